/*
 * Static helpers that write one edited palette value into a tick or axis specification.
 * applyChange looks up dataKey in the data map. Depending on the key and on whether the target is
 * a major-tick, minor-tick or axis specification, it sets the label angle, stagger, mark or label
 * visibility, minor tick count, position, label frequency or the opposite flag. Boolean fields
 * become TRUE only for the exact string "true", while null clears the numeric and position fields.
 * Setting opposite also gives a sibling axis the reverse value through swapAxisPositionAsNeeded.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.axis.MinorTicksSpecification;
import com.qualara.vis.specification.axis.TickPositionType;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.HashMap;

public class TickPaletteHelper 
{
protected static final String kMajorTicks = "majorTicks";
    
    protected static final String kMinorTicks = "minorTicks";
    
    protected static final String kVisible = "visible";
    
    protected static final String kVisibility = "visibility";

    protected static final int MAJOR_TICK =   0;
    
    protected static final int MINOR_TICK =   1;
    
    protected static final int LABELS =       2;
    
    /**
     * Indexed by MAJOR_TICK, MINOR_TICK and LABELS; keys built from these prefixes name each tick
     * group's settings in the data map.
     */
    protected static final String[] prefixKeys =
    {
            "majorTick_",
            "minorTick_", 
            "tickLabels_"
    };
    
    /**
     * Built from prefixKeys, so the entries are "majorTick_visibility", "minorTick_visibility" and
     * "tickLabels_visibility".
     */
    protected static final String[] visKeys =
    {
        prefixKeys[MAJOR_TICK]+kVisibility,
        prefixKeys[MINOR_TICK]+kVisibility,
        prefixKeys[LABELS]+kVisibility    
    };
    
    /**
     * A missing dataKey does nothing, while a key present with a null value resets its field.
     * singleDataKey is consulted only for labelAngle and stagger; every other branch matches
     * dataKey.
     */
    public static void applyChange(HashMap data, AbstractVisualSpecification selectedSpec, 
            String dataKey, String singleDataKey)
    {
        if (data.containsKey(dataKey))
        {
            String value = (String)data.get(dataKey);
            boolean isMajorAxis = selectedSpec instanceof MajorTicksSpecification;
            boolean isMinorAxis = selectedSpec instanceof MinorTicksSpecification;            
            
            if ("labelAngle".equals(singleDataKey) && isMajorAxis)
            {
            	MajorTicksSpecification majorTickSpec = (MajorTicksSpecification)selectedSpec;
            	// "45" becomes 45.0; non-numeric text makes Double.valueOf throw
            	// NumberFormatException.
            	majorTickSpec.setLabelAngle(value != null? Double.valueOf(value) : null);
            	
            	// Clearing the angle also turns stagger off.
            	if (value == null)
            	{
            		majorTickSpec.setStagger(Boolean.FALSE);
            	}
            }
            
            if ("stagger".equals(singleDataKey) && isMajorAxis)
            {
            	MajorTicksSpecification majorTickSpec = (MajorTicksSpecification)selectedSpec;
            	// equals is case-sensitive, so "true" gives TRUE, while "True" or null gives
            	// FALSE.
            	majorTickSpec.setStagger(value != null && value.equals("true")? Boolean.TRUE : Boolean.FALSE);
            }
            
            if (visKeys[0].equals(dataKey) && isMajorAxis)
            {            	
            	StyleSpecification markStyle = (StyleSpecification)((MajorTicksSpecification)selectedSpec).getMarkStyle();
            	// With no mark style yet, one is created under the "mark" name; if that still
            	// yields null, the change is dropped.
            	if (markStyle == null)
            	{
            		markStyle = TrinityUtil.setStyleForSpecification(selectedSpec.getTop(), selectedSpec, markStyle, "mark");
            	}
            	
            	if (markStyle != null)
            	{
            		markStyle.setVisible(value != null && value.equals("true")? Boolean.TRUE : Boolean.FALSE);
            	}
            }
            
            if (visKeys[1].equals(dataKey) && isMinorAxis)
            {
            	// Same steps as the major-tick branch, but for minor tick marks.
            	StyleSpecification markStyle = (StyleSpecification)((MinorTicksSpecification)selectedSpec).getMarkStyle();
            	if (markStyle == null)
            	{
            		markStyle = TrinityUtil.setStyleForSpecification(selectedSpec.getTop(), selectedSpec, markStyle, "mark");
            	}
            	
            	if (markStyle != null)
            	{
            		markStyle.setVisible(value != null && value.equals("true")? Boolean.TRUE : Boolean.FALSE);
            	}
            }
            
            if (visKeys[2].equals(dataKey) && isMajorAxis)
            {
            	// Label visibility uses the spec's own style rather than its mark style, and a
            	// missing style is created with an empty name.
            	StyleSpecification majorTickLabels = (StyleSpecification)((MajorTicksSpecification)selectedSpec).getStyle();
            	if (majorTickLabels == null)
            	{
            		majorTickLabels = TrinityUtil.setStyleForSpecification(selectedSpec.getTop(), selectedSpec, majorTickLabels, "");
            	}
            	
            	if (majorTickLabels != null)
            	{
            		majorTickLabels.setVisible(value != null && value.equals("true")? Boolean.TRUE : Boolean.FALSE);
            	}
            }
            
            // number and labelFrequency are compared without a prefix; Integer.valueOf throws on
            // non-integer text.
            if (dataKey.equals("number") && isMinorAxis)
            {
                ((MinorTicksSpecification)selectedSpec).setNumber(value != null? Integer.valueOf(value) : null);
            }
            
            // The prefix keeps the two position keys apart: "majorTick_position" here and
            // "minorTick_position" below.
            if (dataKey.equals(prefixKeys[MAJOR_TICK]+"position") && isMajorAxis)
            {
                ((MajorTicksSpecification)selectedSpec).setPosition(value != null? TickPositionType.get(value) : null);
            }
            
            
            if (dataKey.equals(prefixKeys[MINOR_TICK]+"position") && isMinorAxis)
            {
                ((MinorTicksSpecification)selectedSpec).setPosition(value != null? TickPositionType.get(value) : null);
            }
            
            
            if (dataKey.equals("labelFrequency") && isMajorAxis)
            {
                ((MajorTicksSpecification)selectedSpec).setLabelFrequency(value != null? Integer.valueOf(value) : null);
            }
            
            // Sets opposite on the axis, gives one sibling the reverse value, then sets the same
            // value on the node returned by getAxisNodeBy(aySpec, true).
            if (dataKey.equals("opposite") && selectedSpec instanceof AxisSpecification)
            {
            	AxisSpecification aySpec = (AxisSpecification)selectedSpec;
                aySpec.setOpposite(value != null && value.equals("true")? Boolean.TRUE : Boolean.FALSE);
                swapAxisPositionAsNeeded(aySpec, value);
                
                // aySpec is reassigned here; a null result skips the second update.
                aySpec = AxisUtil.getAxisNodeBy(aySpec, true);
                if (aySpec != null)
                	aySpec.setOpposite(value != null && value.equals("true")? Boolean.TRUE : Boolean.FALSE);
            }
            
        }
    }
    
    /**
     * Finds the axes that share selectedSpec's dimension or facet-level parent; any other parent
     * leaves siblings null, and nothing changes.
     */
    private static void swapAxisPositionAsNeeded(AxisSpecification selectedSpec, String value)
    {
        if (selectedSpec != null)
        {
            Specification parent = selectedSpec.getParent();
            AxisSpecification[] siblings = null;
            
            if (parent instanceof DimensionSpecification)
            {
                siblings = ((DimensionSpecification)parent).getAxisSpecifications();
            }
            else if (parent instanceof FacetLevelSpecification)
            {
                siblings = ((FacetLevelSpecification)parent).getAxis();
            }
            
            if (siblings != null)
            {
                for(int i=0; i< siblings.length; i++)
                {
                    // Identity comparison. Only the first other axis is updated before the loop
                    // stops: value "true" sets it to FALSE, and anything else sets it to TRUE.
                    if (siblings[i] != selectedSpec)
                    {
                    	siblings[i].setOpposite(value != null && value.equals("true")? Boolean.FALSE: Boolean.TRUE);
                        break;
                    }
                }
            }
        }
    }
}
