/*
 * Decides, for the currently selected chart element, which variables a caller should list and
 * which one it should preselect. The static create method inspects the graph and element and
 * returns one concrete subclass. Callers then ask it include(name, vs) for each candidate and
 * getDefault() for the preselected variable. Every instance holds the graph and element it was
 * built with, and the shared helpers resolve roles (labeling, case number, dependent, independent,
 * count, subgroup style) against that element by reference identity. getSummaryVariable maps the
 * "$PERCENT" and "$COUNT" placeholders to real specifications.
 */
package com.qualara.charteditor.util;

import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.BoxPlotPartType;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.PositionModifierType;
import com.qualara.vis.specification.element.SchemaSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.statistic.TukeyStatisticSpecification;

public abstract class VariableFilter
{
    /**
     * Set once by the constructor and never reassigned in the code shown; within this document
     * only the scatter filters read the graph, for their count-dot and single-axis checks.
     */
    GraphSpecification       mGraph = null;
    /**
     * Element whose variables are being filtered; every role helper below looks up its variables
     * relative to this element.
     */
    ElementSpecification     mSelectedElement = null;
    
    public VariableFilter (ElementSpecification selectedElement, GraphSpecification gs )
    {
        mGraph = gs;
        mSelectedElement = selectedElement;
    }


    /**
     * When vs is non-null, every subclass here decides from vs alone and ignores name; name only
     * matters when vs is null, where some filters accept the "$PERCENT" or "$COUNT" placeholder
     * names.
     */
    public abstract boolean include(String attrName, VariableSpecification vs);
    /**
     * May return null when the element has no variable in the preferred role; callers must handle
     * that.
     */
    public abstract VariableSpecification getDefault();
    
    /**
     * The order of tests decides the result: a simple histogram wins whatever the element is, and
     * point elements are tested before the pie check, so a point element in a pie chart gets a
     * scatter-family filter, not PieChartFilter.
     */
    public static VariableFilter create(ElementSpecification selectedElement, GraphSpecification gs )
    {
        VariableFilter retVal = null;
        
        if(TrinityUtil.isSimpleHistogramChart( gs ))
        {
            retVal = new HistogramFilter(selectedElement, gs );
        }
        else
        {   
            if (selectedElement instanceof PointSpecification)
            {
                // Overlay and SPLOM are tested before 3D, so a graph matching both gets the
                // overlay/SPLOM filter.
                if (TrinityUtil.isOverlayChart( gs ) || TrinityUtil.isSPLOMChart( gs ) )
                {
                    retVal = new ScatterOverlaySplomFilter( selectedElement, gs );			
                }
                else if (TrinityUtil.is3DChart( gs) )
                {
                    retVal = new Scatter3DFilter( selectedElement, gs );                	
                }
                else
                {
                    retVal = new ScatterFilter( selectedElement, gs );
                }
            }
            else if (TrinityUtil.isPieChart( gs ))
            {
                retVal = new PieChartFilter( selectedElement, gs );
            }
            else if (selectedElement instanceof LineSpecification)
            {
                // Lines and areas drawn with the MINUS_INTERSECTION modifier share
                // DifferenceAreaFilter; other lines get LineChartFilter.
                if( selectedElement.getPositionModifier() == PositionModifierType.MINUS_INTERSECTION )
                {
                    retVal = new DifferenceAreaFilter( selectedElement, gs );
                }
                else
                {
                    retVal = new LineChartFilter( selectedElement, gs );
                }
            }
            else if (selectedElement instanceof AreaSpecification)
            {
                if( selectedElement.getPositionModifier() == PositionModifierType.MINUS_INTERSECTION )
                {
                    retVal = new  DifferenceAreaFilter( selectedElement, gs );
                }
                else
                {
                    retVal = new AreaChartFilter( selectedElement, gs );
                }
            }
            else if (selectedElement instanceof SchemaSpecification &&
                    (selectedElement.getStatistics().length > 0 ? selectedElement.getStatistics()[0]
                            : null) instanceof TukeyStatisticSpecification)
            {
                // Reached only for a schema element whose first statistic is Tukey; the ternary in
                // the condition yields null for an empty statistics array, so index 0 is never
                // read out of bounds and such schemas fall through to DefaultFilter.
                retVal = new BoxPlotFilter( selectedElement, gs );
            }
            else if (selectedElement instanceof PointSpecification)
            {
                if( selectedElement.getPositionModifier() == PositionModifierType.MINUS_INTERSECTION )
                {
                    retVal = new DifferencePointFilter( selectedElement, gs );
                }
                else
                {
                    retVal = new LineAreaPointFilter( selectedElement, gs );
                }
            }
            else if (selectedElement instanceof IntervalSpecification)
            {
                // Only the first statistic is examined; with none, s is null, instanceof fails and
                // the element gets BarChartFilter.
                StatisticSpecification s = selectedElement.getStatistics().length > 0 ? selectedElement.getStatistics()[0] : null;
                if( s instanceof SummaryStatisticSpecification 
                    && ( (SummaryStatisticSpecification)s).getMethod() == SummaryType.RANGE )
                {
                    // An interval summarised with the RANGE method, e.g. a bar spanning a
                    // low-to-high range, gets RangeBarFilter.
                    retVal = new RangeBarFilter( selectedElement, gs );
                }
                else
                {
                    retVal = new BarChartFilter( selectedElement, gs );
                }
            }
            else
            {
                // Any other element type, including a schema without a Tukey statistic, lands
                // here.
                retVal = new DefaultFilter(selectedElement, gs );
            }
        }
        return retVal;
    }
    
    /**
     * Resolves a placeholder name to a real specification; a null name, or any name other than
     * "$PERCENT" or "$COUNT", returns null.
     */
    public VariableSpecification getSummaryVariable( String name )
    {
   		VariableSpecification retVal = null;
        if( name != null )
        {
	        if( name.equals( "$PERCENT" ) )
	        {
	            // "$PERCENT" prefers the element's dependent variable and falls back to the
	            // derived variable whose value is constant("counted").
	            retVal = VariableUtil.getDependentVariable( mSelectedElement );
	            
	            if( retVal == null )
	            {
	                retVal = VariableUtil.findDerivedVariableByValue( mSelectedElement, "constant(\"counted\")" );
	            }
	        }
	        	
	        // A plain if rather than else-if is harmless, because a name cannot equal both
	        // placeholders, so at most one branch assigns retVal.
	        if( name.equals( "$COUNT" ) )
	        {
	            // The independent variable survives only if its first extension marks it as a
	            // numberOfCases statistic and it is not categorical. For example, a categorical
	            // count variable is dropped, and the derived "counted" constant is returned
	            // instead.
	            retVal = VariableUtil.getIndependentVariable( mSelectedElement );
	            //if summary variable is not count variable, ignore it.
	            if( retVal != null && !isCountVariable( retVal ) )
	            {
	                retVal = null;
	            }
	
	            if( retVal != null
	                && retVal.getCategorical() )
	            {
	                // independent categorical var set
	                retVal = null;
	            }
	            
	            if( retVal == null )
	            {
	                retVal = VariableUtil.findDerivedVariableByValue( mSelectedElement, "constant(\"counted\")" );
	            }
	        }
        }
        
        return retVal;
    }
    
    boolean isExternal( VariableSpecification vs )
    {
        // The literal is the receiver of equals, so a null creator yields false; vs itself must
        // not be null.
        return "external_datasource".equals( vs.getCreator() );
    }

    boolean isInternalAggregate( VariableSpecification vs )
    {
        return "internal_aggregate".equals( vs.getCreator() );
    }

    boolean isExternalSystem( VariableSpecification vs )
    {
        return "external_system".equals( vs.getCreator() );
    }
    
    boolean isIDVariable( VariableSpecification vs )
    {
        // Compares by reference, so a different specification object with identical content does
        // not match; if the element has no labeling variable, any non-null vs gives false.
        return vs == ToggleDataUtil.getLabelingVariable(mSelectedElement);
    }
    
    boolean isCaseNumber( VariableSpecification vs )
    {
        // Both conditions must hold: the creator is "external_system" and vs is the very object
        // found under "$CASENUM".
        return isExternalSystem( vs )
               && vs == VariableUtil.findVariable( mSelectedElement, "$CASENUM" );
    }
    
    boolean isDependentVariable( VariableSpecification vs )
    {
        return vs == VariableUtil.getDependentVariable(mSelectedElement);
    }
    
    boolean isIndependentVariable( VariableSpecification vs )
    {
        return vs == VariableUtil.getIndependentVariable( mSelectedElement );
    }
    
    boolean isCountVariable( VariableSpecification vs )
    {
        // Only the first extension specification is consulted; an empty array gives false. For
        // example, extensions [{statistic: "numberOfCases"}, ...] give true whatever the later
        // entries hold.
        boolean retVal = false;
        ExtensionSpecification[] extSpecs = vs.getExtensionSpecifications();
        if( extSpecs.length > 0 )
        {
        	Object statistic = extSpecs[0].get("statistic");
        	retVal = "numberOfCases".equals( statistic );
        }
        return retVal;
    }
    
    //Check whether the aesthetic on this vs is subgroup(shape, color, etc.) or not
    boolean isStyleAesVariable( VariableSpecification vs )
    {
    	// Scans the element's aesthetics in order and stops at the first subgroup style aesthetic
    	// whose variable is vs by reference; no match, or no aesthetics, gives false.
    	boolean retVal = false;
    	
    	AestheticSpecification[] aesSpecs = mSelectedElement.getAestheticSpecifications();
        for( int i = 0; i < aesSpecs.length; ++i )
        {
            AestheticSpecification aesSpec = aesSpecs[ i ];
            if( VariableUtil.isSubgroupStyleAesthetic( aesSpec ) &&
            	vs == aesSpec.getVariable() )
            {
            	retVal = true;
            	break;
            }
        }
        return retVal;
    }

    /**
     * Same lookup as isIDVariable uses, so getDefault implementations that start here prefer the
     * labeling variable.
     */
    VariableSpecification getIDVariable()
    {
        return ToggleDataUtil.getLabelingVariable(mSelectedElement);
    }
    
    
    /**
     * Fallback filter: accepts only variables created by the external data source, rejects a null
     * vs whatever its name, and defaults to the independent variable.
     */
    static class DefaultFilter extends VariableFilter
    {
        DefaultFilter( ElementSpecification seledElement, GraphSpecification gs )
        {
           super( seledElement, gs );
        }
        
        public boolean include(String name, VariableSpecification vs)
        {
            boolean retVal = false;
            if (vs != null)
            {
                retVal = isExternal( vs );
            }
            return retVal;
        }
        
        public VariableSpecification getDefault()
        {
            return VariableUtil.getIndependentVariable( mSelectedElement );
        }
    }
    
    /**
     * Histogram filter: include rejects every candidate, including the placeholders.
     */
    static class HistogramFilter extends VariableFilter
    {
        public HistogramFilter( ElementSpecification seledElement, GraphSpecification gs ) 
        {
           super( seledElement, gs );
        }

        public boolean include(String name, VariableSpecification vs)
        {
            return false;
        }

        public VariableSpecification getDefault()
        {
            // The independent variable is the default only when isCountVariable accepts it;
            // otherwise the default is null.
            VariableSpecification retVal = VariableUtil.getIndependentVariable( mSelectedElement );
            if(!isCountVariable( retVal ))
            {
                retVal = null;
            }
            return retVal;
        }
    }    
    
    static class ScatterFilter extends VariableFilter
    {
        ScatterFilter( ElementSpecification seledElement, GraphSpecification gs )
        {
           super( seledElement, gs );
        }
        
        public boolean include(String name, VariableSpecification vs)
        {
            boolean retVal = false;
            // For a count dot plot the "$COUNT" placeholder is accepted, but only while vs is
            // null, because a non-null vs overwrites retVal below.
            if( TrinityUtil.isCountDotPlotElement( mGraph, mSelectedElement ) )
            {
                retVal = name.equals( "$COUNT" );
            }
            
            if (vs != null)
            {
                retVal = isIDVariable( vs ) || isCaseNumber( vs )
                         || isDependentVariable( vs ) || isIndependentVariable( vs );
            }
            return retVal;
        }
        
        public VariableSpecification getDefault()
        {
            // Fallback order is labeling variable, then "$CASENUM", then dependent, then
            // independent only on a single-axis graph; a count dot plot returns null before any
            // fallback.
            VariableSpecification retVal = getIDVariable();
            
            if( TrinityUtil.isCountDotPlotElement( mGraph, mSelectedElement ) )
            {
                return null;
            }

            if( retVal == null ) 
            { 
                // case number
                retVal = VariableUtil.findVariable( mSelectedElement, "$CASENUM" ); 
            }

            if( retVal == null )
            { 
           		// y variable
                retVal = VariableUtil.getDependentVariable( mSelectedElement ); 
            }
            
            // For example, with no labeling, case-number or dependent variable, a two-axis graph
            // gives null, while a single-axis graph gives the independent variable.
            if( retVal == null
                    && TrinityUtil.hasSingleAxis( mGraph ) )
            {
                retVal = VariableUtil.getIndependentVariable( mSelectedElement ); 
            }
            
            return retVal;
        }
    }
    
    /**
     * Adds the element's Z variable to the scatter set and inherits the scatter default.
     */
    static class Scatter3DFilter extends ScatterFilter
    {
        Scatter3DFilter( ElementSpecification seledElement, GraphSpecification gs ) 
        {
           super( seledElement, gs );
        }
        
        public boolean include(String name, VariableSpecification vs)
        {
            // Unlike ScatterFilter, a null vs always yields false here, so the "$COUNT"
            // placeholder is never accepted.
            boolean retVal = false;
            
            if (vs != null)
            {
                retVal = super.include( name, vs )
                         || vs == mSelectedElement.getZ();
            }
            return retVal;
        }
    }

    /**
     * Overlay and SPLOM charts accept only the labeling and case-number variables; getDefault is
     * inherited from ScatterFilter.
     */
    static class ScatterOverlaySplomFilter extends ScatterFilter
    {
        ScatterOverlaySplomFilter( ElementSpecification seledElement, GraphSpecification gs ) 
        {
           super( seledElement, gs );
        }
        
        public boolean include(String name, VariableSpecification vs)
        {
            boolean retVal = false;
            if (vs != null)
            {
                retVal = isIDVariable( vs ) || isCaseNumber( vs );
            }
            return retVal;
        }
    }

    /**
     * Box plot filter: accepts the labeling, case-number and independent variables,
     * count-statistic variables and subgroup style variables; it also offers a per-part default.
     */
    public static class BoxPlotFilter extends VariableFilter
    {
        BoxPlotFilter( ElementSpecification seledElement, GraphSpecification gs ) 
        {
           super( seledElement, gs );
        }
        
        public boolean include(String name, VariableSpecification vs)
        {
            boolean retVal = false;
            if (vs != null)
            {
                retVal = isIDVariable( vs ) || isCaseNumber( vs )
                         || isIndependentVariable( vs )
                         || isCountVariable( vs )//derived counted
                         || isStyleAesVariable( vs );
            }
            return retVal;
        }
        
        public VariableSpecification getDefault()
        {
            // Prefers the labeling variable and falls back to the independent variable.
            VariableSpecification retVal = getIDVariable();
            
            if( retVal == null ) 
            { 
                retVal = VariableUtil.getIndependentVariable( mSelectedElement ); 
            }
            
            return retVal;
        }
        
        /**
         * The median part defaults to the dependent variable; every other part name gets
         * getDefault(). aesPartName must be non-null.
         */
        public VariableSpecification getDefault( String aesPartName )
        {
            VariableSpecification retVal = null;
            if( aesPartName.equals( BoxPlotPartType.MEDIAN.toString() ) )
            {
                retVal = VariableUtil.getDependentVariable( mSelectedElement );
            }
            else
            {
                retVal = getDefault();
            }
            
            return retVal;
        }
    }
    
    /**
     * Area chart filter: accepts "$PERCENT" only as a name with null vs; real variables qualify by
     * independent, dependent or subgroup style role.
     */
    static class AreaChartFilter extends VariableFilter
    {
        AreaChartFilter( ElementSpecification seledElement, GraphSpecification gs ) 
        {
           super( seledElement, gs );
        }
        
        public boolean include(String name, VariableSpecification vs)
        {
            boolean retVal = name.equals( "$PERCENT" );
            if (vs != null)
            {
                retVal = isIndependentVariable( vs ) || isDependentVariable( vs )
                         || isStyleAesVariable( vs );
            }
            return retVal;
        }
        
        public VariableSpecification getDefault()
        {
            //try get color/linestype/symbol variable
            VariableSpecification retVal = VariableUtil.getFirstSubgroupAestheticVariableSpec( mSelectedElement );
            // With no colour/line-style/symbol subgroup variable, the dependent variable is the
            // default.
            if( retVal == null )
            {
                retVal = VariableUtil.getDependentVariable( mSelectedElement );
            }
            
            return retVal;
        }

    }

    /**
     * Line chart filter: same acceptance rules and default order as AreaChartFilter.
     */
    static class LineChartFilter extends VariableFilter
    {
        LineChartFilter( ElementSpecification seledElement, GraphSpecification gs ) 
        {
           super( seledElement, gs );
        }
        
        public boolean include(String name, VariableSpecification vs)
        {
            boolean retVal = name.equals( "$PERCENT" );
            if (vs != null)
            {
                retVal = isIndependentVariable( vs ) || isDependentVariable( vs )
                         || isStyleAesVariable( vs );
            }
            return retVal;
        }
        
        public VariableSpecification getDefault()
        {
        	//try get color/linestype/symbol variable
            VariableSpecification retVal = VariableUtil.getFirstSubgroupAestheticVariableSpec( mSelectedElement );
            if( retVal == null )
            {
                retVal = VariableUtil.getDependentVariable( mSelectedElement );            	
            }
        
            return retVal;
         }
    }
  
    /**
     * Bar chart filter: the "$PERCENT" placeholder plus dependent, independent and subgroup style
     * variables; default is the dependent variable.
     */
    static class BarChartFilter extends VariableFilter
    {
        BarChartFilter( ElementSpecification seledElement, GraphSpecification gs ) 
        {
           super( seledElement, gs );
        }
        
        public boolean include(String name, VariableSpecification vs)
        {
            boolean retVal = name.equals( "$PERCENT" );
            if (vs != null)
            {
                retVal = isDependentVariable( vs ) || isIndependentVariable( vs )
                         || isStyleAesVariable( vs );
            }
            return retVal;
        }
        
        public VariableSpecification getDefault()
        {
            VariableSpecification retVal = VariableUtil.getDependentVariable( mSelectedElement );
            return retVal;
        }
    }

    /**
     * Accepts count-statistic or independent variables; the default is looked up by the name
     * "numberOfCases" rather than through the extension check isCountVariable uses.
     */
    static class ErrorBarFilter extends VariableFilter
    {
        ErrorBarFilter( ElementSpecification seledElement, GraphSpecification gs ) 
        {
           super( seledElement, gs );
        }
        
        public boolean include(String name, VariableSpecification vs)
        {
            boolean retVal = false;
            if (vs != null)
            {
                retVal = isCountVariable( vs )
                         || isIndependentVariable( vs );
            }
            return retVal;
        }
        
        public VariableSpecification getDefault()
        {
            VariableSpecification retVal = VariableUtil.findVariable( mSelectedElement, "numberOfCases" );
            return retVal;
        }
    }

    /**
     * Accepts only the independent or dependent variable and defaults to the dependent one.
     */
    static class ErrorBarPointFilter extends VariableFilter
    {
        ErrorBarPointFilter( ElementSpecification seledElement, GraphSpecification gs ) 
        {
           super( seledElement, gs );
        }
        
        public boolean include(String name, VariableSpecification vs)
        {
            boolean retVal = false;
            if (vs != null)
            {
                retVal = isIndependentVariable( vs )
                         || isDependentVariable( vs );
            }
            return retVal;
        }
        
        public VariableSpecification getDefault()
        {
            VariableSpecification retVal = VariableUtil.getDependentVariable( mSelectedElement );            	
            return retVal;
        }
    }

    /**
     * Accepts subgroup style or independent variables and defaults to the independent variable.
     */
    static class HighLowCloseFilter extends VariableFilter
    {
        HighLowCloseFilter( ElementSpecification seledElement, GraphSpecification gs ) 
        {
           super( seledElement, gs );
        }
        
        public boolean include(String name, VariableSpecification vs)
        {
            boolean retVal = false;
            if (vs != null)
            {
                retVal = isStyleAesVariable( vs )
                         || isIndependentVariable( vs );
            }
            return retVal;
        }
        
        public VariableSpecification getDefault()
        {
            VariableSpecification retVal = VariableUtil.getIndependentVariable( mSelectedElement );
            return retVal;
        }
    }

    /**
     * Accepts independent, dependent or subgroup style variables and defaults to the dependent
     * one.
     */
    static class HighLowClosePointFilter extends VariableFilter
    {
        HighLowClosePointFilter( ElementSpecification seledElement, GraphSpecification gs ) 
        {
           super( seledElement, gs );
        }
        
        public boolean include(String name, VariableSpecification vs)
        {
            boolean retVal = false;
            if (vs != null)
            {
                retVal = isIndependentVariable( vs )
                         || isDependentVariable( vs )
                         || isStyleAesVariable( vs );
            }
            return retVal;
        }
        
        public VariableSpecification getDefault()
        {
            VariableSpecification retVal = VariableUtil.getDependentVariable( mSelectedElement );            	
            return retVal;
        }
    }

    /**
     * Pie chart filter: the only filter here that accepts both "$PERCENT" and "$COUNT" when vs is
     * null; real variables qualify by independent, dependent or style role.
     */
    static class PieChartFilter extends VariableFilter
    {
        PieChartFilter( ElementSpecification seledElement, GraphSpecification gs ) 
        {
           super( seledElement, gs );
        }
        
        public boolean include(String name, VariableSpecification vs)
        {
            boolean retVal = name.equals( "$PERCENT" ) || name.equals( "$COUNT" );
            if (vs != null)
            {
                retVal = isIndependentVariable( vs ) || isDependentVariable( vs )
                		 || isStyleAesVariable( vs );
            }
            return retVal;
        }
        
        public VariableSpecification getDefault()
        {
            VariableSpecification retVal = VariableUtil.getDependentVariable( mSelectedElement );            	
            return retVal;
        }
    }

    /**
     * Difference line/area filter: the dependent variable is not offered; only independent and
     * subgroup style variables qualify, and the independent one is the default.
     */
    static class DifferenceAreaFilter extends VariableFilter
    {
        DifferenceAreaFilter( ElementSpecification seledElement, GraphSpecification gs ) 
        {
           super( seledElement, gs );
        }

        public boolean include(String name, VariableSpecification vs)
        {
            boolean retVal = false;
            if (vs != null)
            {
                retVal = isIndependentVariable( vs )
                		  || isStyleAesVariable( vs );
            }
            return retVal;
        }
        
        public VariableSpecification getDefault()
        {
            VariableSpecification retVal = VariableUtil.getIndependentVariable( mSelectedElement );            	
            return retVal;
        }
    }

    /**
     * Same rules as DifferenceAreaFilter, applied to points drawn with MINUS_INTERSECTION.
     */
    static class DifferencePointFilter extends VariableFilter
    {
        DifferencePointFilter( ElementSpecification seledElement, GraphSpecification gs ) 
        {
           super( seledElement, gs );
        }
        
        public boolean include(String name, VariableSpecification vs)
        {
            boolean retVal = false;
            if (vs != null)
            {
                retVal = isIndependentVariable( vs )
                		  || isStyleAesVariable( vs );
            }
            return retVal;
        }
        
        public VariableSpecification getDefault()
        {
            VariableSpecification retVal = VariableUtil.getIndependentVariable( mSelectedElement );            	
            return retVal;
        }
    }
    
    /**
     * Accepts dependent, subgroup style or independent variables and defaults to the dependent
     * variable.
     */
    static class LineAreaPointFilter extends VariableFilter
    {
        LineAreaPointFilter( ElementSpecification seledElement, GraphSpecification gs ) 
        {
           super( seledElement, gs );
        }
        
        public boolean include(String name, VariableSpecification vs)
        {
            boolean retVal = false;
            if (vs != null)
            {
                retVal = isDependentVariable( vs )
            		      || isStyleAesVariable( vs )
            			  || isIndependentVariable( vs );
            }
            return retVal;
        }
        
        public VariableSpecification getDefault()
        {
            VariableSpecification retVal = VariableUtil.getDependentVariable( mSelectedElement );            	
            return retVal;
        }
    }

    /**
     * Range bar filter: only subgroup style and independent variables qualify, and the default is
     * the independent one.
     */
    static class RangeBarFilter extends VariableFilter
    {
        RangeBarFilter( ElementSpecification seledElement, GraphSpecification gs ) 
        {
           super( seledElement, gs );
        }
        
        public boolean include(String name, VariableSpecification vs)
        {
            boolean retVal = false;
            if (vs != null)
            {
                retVal = isStyleAesVariable( vs )
    		             	 || isIndependentVariable( vs );
            }
            return retVal;
        }
        
        public VariableSpecification getDefault()
        {
            VariableSpecification retVal = VariableUtil.getIndependentVariable( mSelectedElement );            	
            return retVal;
        }
    }
}
