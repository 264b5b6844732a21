/*
 * Holds the stroke color, width, end cap and dash values shown by the lines palette, a copy of the
 * values last loaded or applied, and a mask of immutable-attribute bits. For each selected item
 * fillAttributeHolder requests the four stroke attributes from the item's style resolver and folds
 * the item's immutable bits into the mask. loadData then parses the holder's map into typed values
 * and caches them as the old values. The isXChanged methods compare current with cached values,
 * release clears the mask state, and setProjectLineOn records whether a line's size aesthetic uses
 * a non-empty derived variable.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.LegendState;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.ElementStyleMgr;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.specification.style.StrokeCapType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class LinesPaletteModel extends PaletteModel {

	/**
	 * These keys are used both to request attributes from the resolver and to read them back in
	 * loadData; MarkerPalette reads LINE_WEIGHT from its own style data under the same key.
	 */
	static final String LINE_WEIGHT = "stroke-width";
	static final String LINE_ENDCAP = "stroke-linecap";
	static final String LINE_DASHES = "stroke-dasharray";
	static final String LINE_COLOR  = "stroke";

	// Current style attribute values.
	private Length strokeWidth = null;
	/**
	 * After loadData each current value is null when its attribute is absent from the holder's map
	 * or its value is "~".
	 */
	private Length[] dashing = null;
	private StrokeCapType strokeCap = null;
	private Color  color = null;

	// Previous style attribute values.
	private Length oldStrokeWidth;
	/**
	 * Filled only by cacheData and compared by reference in the isXChanged methods.
	 */
	private Length[] oldDashing;
	private StrokeCapType oldStrokeCap;
	private Color  oldColor;

	// Immutable attribute mask
    private int mImmutables = 0;
	// Immutable attribute mask when multiple aesthetics selected
    private int mTmpImmutables = 0;
    // Aesthetic index set for line(path) composed of multiple aesthetics
    private Set mAestheticsIndexSet = new HashSet();

	private StyleSpecification style;
	/**
	 * Set only by setProjectLineOn, and left at its previous value when that method is given a top
	 * spec that is not a line.
	 */
	private boolean mIsProjOn;
	
	public LinesPaletteModel()
	{
		// default constructor
	}
	
	/**
     * Get the current color data
     */
	public Color getColor()
	{
		return color;
	}

	/**
     * Set the current color data
     */
	public void setColor(Color data)
	{
        color = data;
	}

	/**
     * Get the current dashing data
     */
	public Length[] getDashing()
	{
		return dashing;
	}

	/**
     * Set the current dashing data
     */
	public void setDashing(Length[] data)
	{
        dashing = data;
	}

	/**
     * Get the previous color data.
	 */
    public Color getOldColor()
    {
        return oldColor;
    }

	/**
     * Get the previous dashing data.
	 */
    public Length[] getOldDashing()
    {
        return oldDashing;
    }

	/**
     * Get the previous strokeCap data
	 */
    public StrokeCapType getOldStrokeCap()
    {
        return oldStrokeCap;
    }

	/**
     * Get the previous strokeWidth data
	 */
    public Length getOldStrokeWidth()
    {
        return oldStrokeWidth;
    }

	/**
     * Get the current strokeCap data
     */
    public StrokeCapType getStrokeCap()
    {
        return strokeCap;
    }

	/**
     * Set the current strokeCap data
     */
    public void setStrokeCap(StrokeCapType data)
    {
        strokeCap = data;
    }

	/**
     * Get the current strokeWidth data
     */
    public Length getStrokeWidth()
    {
        return strokeWidth;
    }

	/**
     * Set the current strokeWidth data
     */
    public void setStrokeWidth(Length data)
    {
        strokeWidth = data;
    }
    
	/**
	 * Fill the attribute holder for the given selected item.
	 * @param item a selected item.
	 */
    void fillAttributeHolder(ISelectedItem item, AbstractSpecification top)
    {
        // Items of selection type 1 OR their element's bits into the mask, so the mask grows
        // across several such items.
        if (item.getSelectionType() == 1) {
            String name = item.getName();
            Specification spec = top.getTop().getSpecification(name);
            if (spec instanceof ElementSpecification) {
                mImmutables |= ElementStyleMgr.getImmutables((ElementSpecification)spec);
            }
        }
        // updateImmutable can replace the mask that was just accumulated, so this call must stay
        // after the type 1 step.
        updateImmutable(item, top);
        
        setProjectLineOn(top);

        StyleResolver sr = item.getStyleResolver(top.getTop());

        // Mapping every key to null asks the resolver for all four stroke attributes; its answer
        // is added to the inherited attribute holder that loadData reads.
        HashMap<String, String> attributeMap = new HashMap<String, String>();
        attributeMap.put(LINE_COLOR, null);
        attributeMap.put(LINE_WEIGHT, null);
        attributeMap.put(LINE_ENDCAP, null);
        attributeMap.put(LINE_DASHES, null);

        attributeHolder.addAttributeMap(sr.getStyleAttributes(attributeMap, false));
    }

    private void updateImmutable(ISelectedItem item, AbstractSpecification top) {
        int[] itemIndex = null;
        int type = item.getSelectionType();
        if (item.getItemInfo() != null) {
            // Only items with a non-empty aesthetics index reach the mask logic below; the others
            // return early.
            itemIndex = (int[])item.getItemInfo().get(ItemInfo.AESTHETICS_INDEX_KEY);
            if (itemIndex != null
                    && itemIndex.length > 0
                    && type == 2) {
                // The first index is stored as a string so repeated indices count once; loadData
                // uses mTmpImmutables instead of mImmutables when more than one distinct index was
                // seen.
                mAestheticsIndexSet.add(Integer.toString(itemIndex[0]));
                Specification spec = top.getTop().getSpecification(item.getName());
                if (spec instanceof ElementSpecification && !item.getItemPart().equals("Labeling")) {
                    mTmpImmutables |= ElementStyleMgr.getImmutables((ElementSpecification)spec);
                }
            }
        }
        if (itemIndex == null || itemIndex.length < 1) {
            return;
        }
        // invalid stays 0 when the spec is not an element or the part is "Labeling", so any
        // replacement below then sets the mask to 0.
        int invalid = 0;
        Specification spec = top.getTop().getSpecification(item.getName());
        if (spec instanceof ElementSpecification 
                && !item.getItemPart().equals("Labeling")) {
            invalid = ElementStyleMgr.getImmutables((ElementSpecification)spec);
        }
        if (type == 2 
                && (item.getLegendTargetId() == null)) {
            // The second style aesthetic found under top is the one used; with fewer than two the
            // mask is left unchanged.
            StyleAestheticSpecification[] aesthetics = (StyleAestheticSpecification[]) top.findDescendantsOfType(StyleAestheticSpecification.class);

            if (aesthetics.length > 1) {
                setImmutableByGroup(aesthetics[1].getId(), invalid);
            }
        } else if (type == 2 
                && (item.getLegendTargetId() != null) 
                && LegendState.getSelectionState().size() == 1) {
            String targetId = item.getLegendTargetId();
            LegendTargetSpecification target = (LegendTargetSpecification)top.getTop().getSpecification(targetId);

            if (target != null) {
                AestheticSpecification aestheticSpec = target.getAesthetic();
                if (aestheticSpec != null) {
                    setImmutableByLegend(aestheticSpec.getId(), invalid);
                }
            }
        }
    }

    /**
     * Replaces the mask instead of OR-ing into it; "color" is tested first. Example: invalid 7
     * with an id containing "color" gives 7 & ~4 = 3, and one containing only "pattern" gives 7 &
     * ~1 = 6. An id with neither word leaves the mask unchanged.
     */
    private void setImmutableByGroup(String id, int invalid) {
        if (id != null && id.length() > 0) {
            if (id.indexOf("color") != -1) {
                mImmutables = invalid & ~4;
            } else if (id.indexOf("pattern") != -1) {
                mImmutables = invalid & ~1;
            }
        }
    }

    /**
     * The bit mapping is the reverse of setImmutableByGroup and "pattern" is tested first.
     * Example: invalid 7 with an id containing "pattern" gives 3, and one containing only "color"
     * gives 6.
     */
    private void setImmutableByLegend(String id, int invalid) {
        if (id != null && id.length() > 0) {
            if (id.indexOf("pattern") != -1) {
                mImmutables = invalid & ~4;
            } else if (id.indexOf("color") != -1) {
                mImmutables = invalid & ~1;
            }
        }
    }

    public int getImmutables() {
        return mImmutables;
    }

    public boolean isColorChanged()
    {
        // The comparison is by reference, so a setter given an equal but distinct object counts as
        // a change, while cacheData makes all four checks false.
        boolean changed = (oldColor != color);
        return changed;
    }

    public boolean isDashingChanged()
    {
        boolean changed = (oldDashing != dashing);
        return changed;
    }

    public boolean isStrokeCapChanged()
    {
        boolean changed = (oldStrokeCap != strokeCap);
        return changed;
    }

    public boolean isStrokeWidthChanged()
    {
        boolean changed = (oldStrokeWidth != strokeWidth);
        return changed;
    }


	/**
	 * Load the data into the model.
	 */
    public void loadData()
    {
        HashMap attributeMap = attributeHolder.getMap();

        // Load StrokeWidth
        strokeWidth = null;
        // For width, an absent key leaves null, a key mapped to null gives a default of 1pt, "~"
        // leaves null, and any other string is parsed as a Length.
        if (attributeMap.containsKey(LINE_WEIGHT))
        {
            String sValue = (String)attributeMap.get(LINE_WEIGHT);
            if (sValue != null && !sValue.equals("~"))
                strokeWidth = new Length(sValue);
            else if(sValue == null)
            	strokeWidth = new Length("1pt");
        }

        // Load Dashing
        dashing = null;
        if (attributeMap.containsKey(LINE_DASHES))
        {
            String sValue = (String)attributeMap.get(LINE_DASHES);

			// The dash string is parsed into an array of lengths; an absent key, a null value or
			// "~" leaves dashing null.
			if (sValue != null && !sValue.equals("~"))
			 	dashing = Length.makeLengthArray(sValue);
        }

        // Load StrokeCap
        strokeCap = null;
        if (attributeMap.containsKey(LINE_ENDCAP))
        {
            String sValue = (String)attributeMap.get(LINE_ENDCAP);

            if (sValue != null && !sValue.equals("~"))
                strokeCap = StrokeCapType.get(sValue);
        }

        // Load Color
        color = null;
        if (attributeMap.containsKey(LINE_COLOR))
        {
            String sValue = (String)attributeMap.get(LINE_COLOR);

			if (sValue != null && !sValue.equals("~"))
				color = ColorDecoder.getColor(sValue);
        }
        
        // Two or more distinct aesthetic indices swap in the mask accumulated from all type 2
        // items instead of the last replacement.
        if (mAestheticsIndexSet.size() > 1) {
            mImmutables = mTmpImmutables;
        }
        // Caching right after loading makes the fresh values count as unchanged.
        cacheData();
    }

    /**
     * Called to cache the model data.  Copies the current data values into the
	 * item's oldData.
     */
    protected void cacheData()
    {
        oldStrokeWidth = strokeWidth;
        oldDashing = dashing;
        oldStrokeCap = strokeCap;
        oldColor = color;
    }

    public void release(){
        super.release();
        
        // Clearing both masks and the index set stops bits from one selection carrying into the
        // next fill and load.
        mImmutables = 0;
        mTmpImmutables = 0;
        mAestheticsIndexSet.clear();
    }
    
    public void setProjectLineOn(AbstractSpecification top){
		// Any top spec other than a line leaves the flag untouched.
		if (top instanceof LineSpecification) {
			LineSpecification lineSpec = (LineSpecification)top;
			AestheticSpecification[] aesthetics = lineSpec.getAestheticSpecifications();
			for (AestheticSpecification aes : aesthetics) {
				if (aes instanceof SizeAestheticSpecification) {
					SizeAestheticSpecification sas = (SizeAestheticSpecification)aes;
					VariableSpecification vs = sas.getVariable();
					if (vs instanceof DerivedVariableSpecification) {
						DerivedVariableSpecification dvs = (DerivedVariableSpecification)vs;
						// The first size aesthetic whose derived variable has a non-empty value
						// sets the flag and ends the scan; a line with none sets it to false.
						if (dvs.getValue() != null && dvs.getValue().length() > 0) {
							mIsProjOn = true;
							return;
						}
					}
				}
			}
			mIsProjOn = false;
		}    	
    }
    
    public boolean isProjectLineOn(){
    	return mIsProjOn;
    }

}
