/*
 * Holds the four transform values of a derived axis (base-match, derived-match, base-ratio and
 * derived-ratio) between an axis specification and the palette. fillAttributeHolder reads each
 * axisTransformParameter of an axis into a name-to-value map, and loadData copies the four known
 * entries into fields. Edits pass through setters that accept a value only after its matching
 * changed flag is set. apply then writes the fields back into the parameters that carry the same
 * names.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.DataValue;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.AxisTransformParameterSpecification;

import java.util.HashMap;

/**
 * DerivedAxisPaletteModel
 *
 * The model class of the derived axis palette.
 *
 */
public class DerivedAxisPaletteModel extends PaletteModel
{
    private DataValue mScaleRatio = null;
    private DataValue mDerivedRatio = null;

    private DataValue mScaleMatch = null;
    private DataValue mDerivedMatch = null;
    
    /**
     * Public and false by default; when true, fillAttributeHolder parses the two match parameters
     * with the axis format pattern instead of as numbers.
     */
    public boolean mIsDateAxis = false;
    
    /**
     * Each flag gates its setter: while a flag is false, that setter keeps the old value, and
     * release does not reset the flags.
     */
    private boolean mIsScaleRatioChanged;
    private boolean mIsDerivedRatioChanged;
    private boolean mIsScaleMatchChanged;    
    private boolean mIsDerivedMatchChanged;
    
    /**
     * Parameter names as stored in the axis transform parameters, also used as keys of the
     * attribute map; kAxis, kTransform and kId are not read in this class.
     */
    public static final String kAxis = "axis";
    public static final String kTransform = "transform";
    public static final String kBaseMatch = "base-match";
    public static final String kDerivedMatch = "derived-match";
    public static final String kBaseRatio = "base-ratio";
    public static final String kDerivedRatio = "derived-ratio";
    public static final String kId = "id";
    
    private EditorInfo mEditorInfo;

    public DerivedAxisPaletteModel(EditorInfo ei) 
    {
        mEditorInfo = ei;
    }

    void initialize()
    {
    }
    
    public void release()
    {
        super.release();

        // Clears only the loaded values; the change flags and mIsDateAxis keep their state.
        mScaleRatio = null;
        mDerivedRatio = null;

        mScaleMatch = null;
        mDerivedMatch = null;
    }

    void fillAttributeHolder(ISelectedItem selectedItem, AbstractSpecification spec)
    {
        HashMap propertiesMap = new HashMap();

        // A non-axis specification adds nothing to the attribute holder.
        if(!(spec instanceof AxisSpecification)) return;
        
        AxisSpecification axisSpec = (AxisSpecification)spec;
        String axisPattern = getAxisPattern(axisSpec);
        
        VisSpecificationList transformParameters 
            = TrinityUtil.getSpecsByName(axisSpec, "axisTransformParameter");

        for(int i = 0, length = transformParameters.getLength(); i < length; i++)
        {
            AxisTransformParameterSpecification params
                = (AxisTransformParameterSpecification)transformParameters.item(i);
            
            String value = params.getValue();
            String key = params.getParameterName();
            // Only the two match values may be parsed as dates. Ratios, and any other parameter,
            // always go through createNumber, so a base-ratio of 2 on a date axis still becomes a
            // number.
            boolean isPatternable = (key.equals(kBaseMatch) || key.equals(kDerivedMatch));
            DataValue dataValue = (mIsDateAxis && isPatternable)
                ?   DataValue.createValue(value, axisPattern) : DataValue.createNumber(value);

            // A repeated parameter name overwrites the earlier entry, so the last one wins.
            propertiesMap.put(key, dataValue);
        }
        
        attributeHolder.addAttributeMap(propertiesMap);
    }

    void loadData()
    {
        // A key missing from the map leaves the matching field null.
        HashMap propertiesMap = attributeHolder.getMap();
        mScaleMatch = (DataValue)propertiesMap.get(kBaseMatch);
        mDerivedMatch = (DataValue)propertiesMap.get(kDerivedMatch);
        mScaleRatio = (DataValue)propertiesMap.get(kBaseRatio);
        mDerivedRatio = (DataValue)propertiesMap.get(kDerivedRatio);
    }

    public void apply(AbstractSpecification spec)
    {
        // Nothing is written when canGetValidScale fails or the spec is not an axis.
        if(canGetValidScale() && spec instanceof AxisSpecification)
        {
            VisSpecificationList transformParameters 
                = TrinityUtil.getSpecsByName((AxisSpecification)spec, "axisTransformParameter");

            for(int i = 0, length = transformParameters.getLength(); i < length; i++)
            {
                AxisTransformParameterSpecification params
                    = (AxisTransformParameterSpecification)transformParameters.item(i);
                String name = params.getParameterName();
                // Parameters with other names are left as they are. A field must be non-null
                // whenever its parameter is present, because toString is called on it.
                if(kBaseMatch.equals(name))
                {
                    params.setValue(mScaleMatch.toString());
                }
                else if(kDerivedMatch.equals(name))
                {
                    params.setValue(mDerivedMatch.toString());
                }
                else if(kBaseRatio.equals(name))
                {
                    params.setValue(mScaleRatio.toString());
                }
                else if (kDerivedRatio.equals(name))
                {
                    params.setValue(mDerivedRatio.toString());
                }
            }
        }
    }

    // "~" marks an unknown value
    private boolean canGetValidScale()
    {
        // Both ratio fields must be set before this runs, since equals is called on them directly.
        return !mScaleRatio.equals("~")
            && !mDerivedRatio.equals("~");
    }

    public DataValue getScaleRatio() { return mScaleRatio; }
    
    public void setScaleRatio(DataValue scaleRatio) 
    {
        // Example: with the flag false, setScaleRatio(v) leaves the loaded ratio in place, so call
        // setScaleRatioChanged(true) first; null is ignored in either case.
        if(scaleRatio != null && mIsScaleRatioChanged) this.mScaleRatio = scaleRatio;
    }

    public DataValue getDerivedRatio() { return mDerivedRatio; }
    
    public void setDerivedRatio(DataValue derivedRatio) 
    {
        if(derivedRatio != null && mIsDerivedRatioChanged) this.mDerivedRatio = derivedRatio;
    }

    public DataValue getScaleMatch() { return mScaleMatch; }
    
    public void setScaleMatch(DataValue scaleMatch) 
    {
        if(scaleMatch != null && mIsScaleMatchChanged) this.mScaleMatch = scaleMatch;
    }

    public DataValue getDerivedMatch() { return mDerivedMatch; }
    
    public void setDerivedMatch(DataValue derivedMatch) 
    {
        if(derivedMatch != null && mIsDerivedMatchChanged) this.mDerivedMatch = derivedMatch;
    }

    public void setScaleRatioChanged(boolean scaleRatioChanged)    { mIsScaleRatioChanged = scaleRatioChanged; }
    public void setDerivedRatioChanged(boolean derivedRatioChanged)  { mIsDerivedRatioChanged = derivedRatioChanged; }
    public void setScaleMatchChanged(boolean scaleMatchChanged)   { mIsScaleMatchChanged = scaleMatchChanged; }
    public void setDerivedMatchChanged(boolean derivedMatchChanged) { mIsDerivedMatchChanged = derivedMatchChanged; }
    
    String getAxisPattern(AxisSpecification axisSpec)
    {
        String axisPattern = null;
        
        // Yields null when no item info is found for the axis, and fillAttributeHolder can then
        // pass that null pattern to DataValue.createValue.
        ItemInfo itemInfo = AxisUtil.getVEItemInfo(axisSpec, mEditorInfo);

        if(itemInfo != null)
        {
             axisPattern = (String)itemInfo.get(ItemInfo.FORMAT_PATTERN_KEY);
        }
        return axisPattern;
    }
}
