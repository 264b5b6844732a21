/*
 * Keeps a dot-chart layout choice for the first point element in a chart specification and writes
 * that choice back to the specification. fillAttributeHolder finds the point element, loadData
 * derives mShapeType from its position modifier, a view changes mShapeType through setShapeType,
 * and apply rewrites the modifier, bin statistic, y dimension and dot size to match. Both loadData
 * and apply do nothing until fillAttributeHolder has found a point element. After applying, apply
 * refreshes the pick info of the matching selected item so the editor selection points at the
 * rebuilt element.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.PositionModifierType;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;
import com.qualara.vis.specification.statistic.GridType;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.Enumeration;

public class DotOptionsPaletteModel extends PaletteModel {
    /**
     * Layout codes stored in mShapeType; the values 0, 1 and 2 also serve as radio-button indices
     * in the palette view.
     */
    public static final int ASYMMETRIC = 0;
    public static final int SYMMETRIC = 1;
    public static final int FLAT = 2;

    /**
     * First point element found by fillAttributeHolder; while it is null, loadData and apply make
     * no changes.
     */
    private PointSpecification mPointSpec = null;
    private int mShapeType = ASYMMETRIC;
    private EditorInfo mEditorInfo = null;

    public DotOptionsPaletteModel(EditorInfo editorInfo) {
        mEditorInfo = editorInfo;
    }

    void initialize() {
    }
    
    void fillAttributeHolder(ISelectedItem item, AbstractSpecification spec)
    {
        // The search starts from the top of the specification tree, so the point element can sit
        // anywhere in the chart, not only under the passed spec; only the first match is kept.
        Specification[] specs =
                spec.getTop().findDescendantsOfType(PointSpecification.class);
        mPointSpec = (specs.length > 0) ? (PointSpecification) specs[0] : null;
    }
    
    void loadData() {
        // PILE maps to ASYMMETRIC, DODGE to SYMMETRIC and no modifier to FLAT; any other modifier
        // leaves mShapeType as it was.
        if (mPointSpec != null) {
            PositionModifierType s = mPointSpec.getPositionModifier();
            if (s != null) {
                if (s == PositionModifierType.PILE)
                    mShapeType = ASYMMETRIC;
                else if (s == PositionModifierType.DODGE)
                    mShapeType = SYMMETRIC;
            } else
                mShapeType = FLAT;
        }
    }

    void apply() {
        if (mPointSpec == null)
            return;
        // ASYMMETRIC and SYMMETRIC both build the dot layout, with applyChange choosing PILE or
        // DODGE from mShapeType; an unknown code returns before the selection refresh.
        switch (mShapeType)
        {
        case ASYMMETRIC:
            applyChange(true);
            break;
        case SYMMETRIC:
            applyChange(true);
            break;
        case FLAT:
            applyChange(false);
            break;
        default:
            return;
        }

        // reselect current selected item.
        try {
			// Only the first selected item whose name equals the point element id is refreshed;
			// its pick info is fetched again by id and item part, and its cases are updated only
			// when that info is found.
			Enumeration n = mEditorInfo.getSelection().elements();
			while (n.hasMoreElements())
			{
				Object obj = n.nextElement();
				if (obj instanceof ISelectedItem)
				{
					ISelectedItem e = (ISelectedItem) obj;
					if (e.getName().equals(mPointSpec.getId()))
					{
						ItemInfo iteminfo = ItemPickHelper.getInstance().getItemInfoById(mPointSpec.getId(), e.getItemPart(), mEditorInfo);
						e.setItemInfo(iteminfo);
						if (iteminfo != null)
							e.setCases((int[]) iteminfo.get(ItemInfo.CASES_KEY));
						e.setSelectionType(1);
						return;
					}
				}
			}
		} catch (Exception e) {
			// Failures during the refresh are logged and not rethrown, so the specification
			// changes already made stay in place.
			CETracer.printStackTrace(e, MyEditor.debug);
		}
    }

    /**
     * With true, the point element becomes stacked dots: a position modifier, a DOT-grid bin
     * statistic, a y dimension and 100 percent dot size; with false these are undone and dots
     * shrink to 5 pt.
     */
    private void applyChange(boolean value) {
        // Find the y dimension specification.
        DimensionSpecification yDim = 
        	TrinityUtil.getDimensionSpecByRole(mPointSpec.getTop(), "y");
        StyleSpecification dotStyle = (StyleSpecification) mPointSpec.getStyle();
        // Only the first statistic is examined, and when present it is kept whatever its kind.
        StatisticSpecification binStat = 
        	(mPointSpec.getStatistics().length > 0) ?
                mPointSpec.getStatistics()[0] : null;
        
        // If the value is true then turn the Dot Shape on.
        // If there is no y dimension, add one.
        // If the value is false then turn the Dot Shape off.
        if (value) {
        	// ASYMMETRIC gives PILE and SYMMETRIC gives DODGE, the same pairing that loadData
        	// reads back.
        	PositionModifierType type = (mShapeType == ASYMMETRIC) ?
        	    PositionModifierType.PILE : PositionModifierType.DODGE;
            mPointSpec.setPositionModifier(type);
            if (binStat == null) {
                binStat = new BinStatisticSpecification();
                ((BinStatisticSpecification) binStat).setGridType(GridType.DOT);
                mPointSpec.addStatistic(binStat);
            }
            if (yDim == null) {
                yDim = createYDimension();
            }
            dotStyle.setSize(new Length(100, UnitType.PERCENT));
            
        }
        else {
            mPointSpec.setPositionModifier(null);
            if (binStat != null)
                mPointSpec.remove(binStat);
            
            // The y dimension is removed from its parent, which must be a coordinates
            // specification for the cast to succeed, and only when no normal curve line exists
            // anywhere in the visualization.
            if (yDim != null && !hasDistributionLine()) {
                CoordinatesSpecification coordSpec =
                    (CoordinatesSpecification) yDim.getParent();
                coordSpec.remove(yDim);
            }
            dotStyle.setSize(new Length(5, UnitType.PT));
        }
    }

    public int getShapeType() {
        return mShapeType;
    }

    /**
     * The code is stored unchecked; a value outside 0 to 2 makes apply return without changing
     * anything.
     */
    public void setShapeType(int shapeType) {
        mShapeType = shapeType;
    }
    
    /**
     * The new y dimension has nice-rounded bounds, zero margins and no union domain; it is
     * attached to the first coordinates of the selected graph, and when the graph has none it is
     * returned unattached.
     */
    private DimensionSpecification createYDimension() {
        DimensionSpecification dimSpec = new DimensionSpecification();
        dimSpec.setNiceLowerMapping(Boolean.TRUE);
        dimSpec.setNiceUpperMapping(Boolean.TRUE);
        dimSpec.setLowerMargin(new Length(0, UnitType.PERCENT));
        dimSpec.setUpperMargin(new Length(0, UnitType.PERCENT));
        dimSpec.setUnionDomain(Boolean.FALSE);
        
        CoordinatesSpecification[] coordSpecs = 
            TrinityUtil.getSelectedGraphSpec(mEditorInfo).getCoordinatesSpecifications();
        if (coordSpecs.length > 0)
            coordSpecs[0].addDimension(dimSpec);
        return dimSpec;
    }
    
    /**
     * Returns true if the visualization contains a normal distribution line.
     */
    private boolean hasDistributionLine() {
    	boolean result = false;
        // Determine if a normal line is already in the visualization.
        LineSpecification[] spec
        	= (LineSpecification[])mEditorInfo.getVisualizationSpecification().findDescendantsOfType( LineSpecification.class );
        for(int i=0; i<spec.length; i++) {
            // The loop stops at the first line that TrinityUtil reports as a normal curve.
            if (TrinityUtil.isNormalCurve( spec[i] ))  {
            	result = true;
            	break;
            }
        }
        return result;
    }
}
