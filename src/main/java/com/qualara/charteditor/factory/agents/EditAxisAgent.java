package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ProcessItemAtPoint;
import com.qualara.charteditor.events.EditInPlaceEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.InPlaceEditor;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;

import java.awt.Component;
import java.util.StringTokenizer;

/**
 * A ICommand factory. Creates ICommand objects for an action event.
 * 
 */
public class EditAxisAgent extends AgentWorker 
{
    
    //*************************************************************
    // Data Members
    //*************************************************************
    private static InPlaceEditor editor = null;
    /**
     * Item and info are kept between the start and the finish of an edit because Finish and Cancel
     * arrive as separate events.
     */
    private ISelectedItem item = null;
    private EditorInfo info = null;

    // Tracks the original axis label before the edits took place.
    private String originalLabel = null;
    private VariableSpecification mPanelFacetVariable;
    
    static String kDimension = "dimension";
    static String kRole = "role";
    static String kElement = "element";
    static String kVariable = "variable";
    static String kFrame = "frame";
    static String kCategorical = "categorical";
    static String kTrue = "true";
    static String kFacetLabel = "facetLabel";
    static String kCoordinateFacet = "coordinateFacet";
    static String kFacetVariable = "facetVariable";

    //*************************************************************
    // Constructors
    //*************************************************************
    /**
     * Constructor.
     * 
     */
    public EditAxisAgent()
    {
        init();
    }
    
    /**
     * Constructor.
     * 
     */
    public EditAxisAgent(IFactory factory)
    {
        super(factory);
        init();
    }

    /**
     * Are we editing.
     * 
     */
    public static boolean isEditing()
    {
        return editor != null;
    }
    
    void init()
    {
    }
    
    //*************************************************************
    // Agent
    //*************************************************************
    /**
     * Get agent spec.
     * 
     * @return Class - An action command.
     */
    public Class getSpec() throws ClassNotFoundException
    {
        return Class.forName("com.qualara.charteditor.events.EditInPlaceEvent");
    }
    
    /**
     * Get the component field.
     * 
     * @return Cpmponent - The component field.
     */
    public static Component getComponent()
    {
    	// Throws if no edit is in progress; check isEditing first.
    	return editor.getComponent();
    }
    
    /**
     * Handles the edit in place events for axis labels: starts, finishes
     * or cancels the edit.
     * 
     * @return null - No command is created.
     */
    public Object create(Object o) 
    {
        // Return null (no command)
        Object result = null;

        EventState state = (EventState) o;

        info = state.getInfo();

        EditInPlaceEvent event = (EditInPlaceEvent) state.getEvent();
        // The cast above already fails on other event types, so this test is only ever true.
        if (event instanceof EditInPlaceEvent)
        {
            String action = ((EditInPlaceEvent) event).getActionCommand();
            if (action.equals("Finish"))
            {
                // Finish with no open editor is ignored, so repeated Finish events from drag
                // starts do nothing.
                if (editor != null && editor.getText() != null)
                {
                	this.finishEdit(info);
                    info.setChartDirt(true);
                }
            }
            else if (action.equals("Cancel"))
            {
                // Cancel assumes an editor is open and throws if none is.
                editor.cancelEdit();
                info.getPaletteMgr().enablePalette(true);
                editor = null;
                item = null;
                info = null;
                originalLabel = null;
            }
            else if (editor == null && (action.equals("EditAxis") || action.equals("ActivateAxis")))
            {
                item = ((ProcessItemAtPoint) event.getSource()).getItem(info);
                ItemInfo itemInfo = item.getItemInfo();
                if (itemInfo != null && this.isEditable(item.getName(), info))
                {
                    originalLabel = null;
                    Object[] ticks = (Object[]) itemInfo.get(ItemInfo.TICKS_KEY);
                    if (ticks != null && ticks.length > 0)
                    {
                        // The first tick text is kept as the original label, since recoding needs
                        // the old value to find what to replace.
                        originalLabel = (String) ticks[0];
                    }


                    // The palette is disabled for the whole edit and re-enabled on finish or
                    // cancel.
                    info.getPaletteMgr().enablePalette(false);

                    // When double clicking inside another InPlaceEditor, the
                    // first click is registered as the position to edit, the second
                    // as that offset by the text being inserted when the first
                    // InPlaceEditor is closed. Lookup up the position based the ItemInfo
                    editor = new InPlaceEditor(itemInfo, info);
                    int slowClick = -1;
                    Integer index = (Integer)itemInfo.get(ItemInfo.CHAR_POSITION_KEY);

                    // A slow click places the caret at the clicked character; a double click
                    // passes -1 instead.
                    if(event.getActionCommand().equals("EditAxis") && index != null) {
                        slowClick = index.intValue();
                        CETracer.println("SlowClick = " + slowClick);
                    } else {
                        CETracer.println("DoubleClick");
                    }

                    editor.handleEdit(item, extractScrollPane(info.getFrame()
                            .getContentPane()), slowClick, 2);
                }
            }
        }
        
        return result;
    }

    //*************************************************************
    // Implementation
    //*************************************************************

    
	/**
	 * Handles recoding variables. The visualization's variable is recoded for the state 
	 * of the axis label changing. This operation is done during the finish operation of the editor.
	 */
	public void finishEdit(EditorInfo info)
	{
		VariableSpecification var = null;

		// Handles the case where the label for the variable has changed for a chart.
		if(editor != null) {
			String newLabel = editor.getText();
			// The editor is closed and cleared before recoding so a failure during recode does not
			// leave a stale editor open.
			editor.cancelEdit();
			editor = null;

			if(newLabel != null)
			{
				VisualizationSpecification viz = info.getVisualizationSpecification();

				// SPLOM axes share one expression variable, so the actual variable is found by
				// matching the original label.
				if (TrinityUtil.isSPLOMChart(viz))
				{
					var = getSPLOMAxisVariable(viz);
				}
				else if (TrinityUtil.isPanelingChart(viz) && mPanelFacetVariable != null)
						
				{
					var = mPanelFacetVariable;
				}
				else
				{
					var = getVariable(item.getName(), viz);
				}					
				if( var != null) {
					// Nothing is recoded if no variable is found; the label edit is then dropped.
					RecodeVariables.recode(var, originalLabel,newLabel, viz);
				}
			}
		}
		info.getPaletteMgr().enablePalette(true);
		item = null;
		var = null;
		originalLabel = null;
	}
    
	/**
	 * Determines if the selected item is editable. If so, it has a categorical
	 * variable reference.
	 * 
	 * @param id
	 * @param info
	 * @return boolean - returns true if the item is editable.
	 */
    public boolean isEditable(String id, EditorInfo info)
    {
        boolean result = true;
        
        VisualizationSpecification viz = info.getVisualizationSpecification();
        
        // In the case of a SPLOM, only an axis that is not an inner
        // axis is editable.
        if (TrinityUtil.isSPLOMChart(viz))
        {
            // In a SPLOM only outer axes are editable; any other axis id counts as editable
            // without checking its variable.
            result = !isInnerAxis(id, viz);
        }
        
        // If it's a paneling chart, the variable may not be directly
        // defined in the visualization definition.
        else
        {
        	if (TrinityUtil.isPanelingChart(viz))
        	{
        		mPanelFacetVariable = getPanelAxisVariable(viz);
        		if (mPanelFacetVariable != null)
        		{
        			// A paneling axis tied to a facet variable is editable without checking it is
        			// categorical.
        			return true;
        		}
        	}
        	VariableSpecification tmpvar = null;
              
        	tmpvar = getVariable(id, viz);

        	if(tmpvar == null)
        	{
        		result = false;            	
        	} 
        	else
        		// The variable is not editable if categorical is false
        		if(tmpvar.getCategorical() == Boolean.FALSE)
        		{
        			result = false;
        		}
        }

        return result;
    }
    
    /**
     * Find the variable associated with the given axis.
     * @param viz for ref.
     * @return null if nothing is found.
     */
    public VariableSpecification getVariable(String axisName, VisualizationSpecification viz)
    {
    	VariableSpecification result = null;
    	AbstractSpecification xobj = (AbstractSpecification)viz.getSpecification(axisName);
    	if(xobj instanceof AxisSpecification)
    	{
    		result = VariableUtil.getVariableForAxis((AxisSpecification) xobj);
    	}
    	return result;
    }
        
    private VariableSpecification getSPLOMAxisVariable(VisualizationSpecification viz)
    {
    	VariableSpecification result = null;
    	
        AbstractSpecification axis = (AbstractSpecification) viz.getSpecification(item.getName());
    	AxisSpecification outerAxis = AxisUtil.getAxisNodeBy(axis, false);
    	if(outerAxis != null)
    	{
    		VariableSpecification splomOuterGroup = VariableUtil.getVariableForAxis(outerAxis);
    		if(splomOuterGroup instanceof ExpressionVariableSpecification)
    		{
    			ExpressionVariableSpecification exp = (ExpressionVariableSpecification) splomOuterGroup;

    			String varGroup = exp.getExpression();
    			// The expression is split on "+" into terms, and each term on "/"; the second "/"
    			// token names the variable, and a term without "/" throws.
    			StringTokenizer st = new StringTokenizer(varGroup, "+");
    			while(st.hasMoreTokens()) 
    			{
    				String vaExp = st.nextToken();

    				StringTokenizer st2 = new StringTokenizer(vaExp, "/");
    				st2.nextToken();

    				String varob = st2.nextToken().trim();
    				VariableSpecification vspec = (VariableSpecification) viz.getSpecification(varob);

    				String vlabel = (vspec != null) ? vspec.getLabel() : "";
    				// A derived variable without a label uses the text inside constant(...) as its
    				// label.
    				if (vlabel.length() == 0 && vspec instanceof DerivedVariableSpecification)
    				{
    					vlabel = ((DerivedVariableSpecification)vspec).getValue();
    					int start = vlabel.indexOf("constant(");
    					int end = vlabel.lastIndexOf(")");
    					if (start > -1 && end > -1)
    					{
    						vlabel = vlabel.substring(start + 9, end);
    					}
    				}

    				// An empty label never matches, so unnamed variables are never picked.
    				if(vlabel.length() > 0 && vlabel.equals(originalLabel))
    				{
    					result = vspec;
    					break;
    				}
    			}
    		}
    	}
    	return result;

    }

    /*
     * Are we on a a Gpl axis within which other axes are found.
     * 
     * This is the case for a Scatterplot matrix chart, which is 
     * defined using one axis with multiple text profiles attached. 
     * The extra labels show up as part of the label point when "Labeling" 
     * is the point part of ProcessItemAtPoint.
     * 
     * @param id - id of the axis
     * @param viz - visualization specification of the current chart.
     * @return boolean - true if the item is a splom child, otherwise false.
     */
    private boolean isInnerAxis(String id, VisualizationSpecification viz)
    {
        boolean result = false;
        AbstractSpecification obj = (AbstractSpecification) viz.getSpecification(id);
        if (obj != null)
        {
            // An axis whose parent is a dimension is an inner SPLOM axis.
            result = (obj.getParent() instanceof DimensionSpecification) ? true : false;
        }
        return result;
    }       
    
    /**
     * get the variable for the faceting axis
     * @param viz
     * @return
     */
    private VariableSpecification getPanelAxisVariable(VisualizationSpecification viz)
    {
    	VariableSpecification result = null;
    	
    	// find out which part of the faceting we're on
    	FacetingSpecification facetSpec = (FacetingSpecification)TrinityUtil.getFirstSpecByName(viz, "faceting");
    	if (facetSpec == null) return null;
    		
        AbstractSpecification spec = (AbstractSpecification) viz.getSpecification(item.getName());
        if (spec instanceof AxisSpecification)
        {
        	if (spec.getParent() instanceof FacetLevelSpecification)
        	{
            	FacetLevelSpecification flSpec = (FacetLevelSpecification)spec.getParent();
            	// The facet level picks the cross operand, e.g. level 1 takes the second operand;
            	// out of range or non-reference operands give null.
            	Integer level = flSpec.getLevel();
            	if (level == null) return null;
            	
            	int dim = level.intValue();
            	Specification expression = facetSpec.getExpressionChild();

            	if (expression instanceof CrossSpecification)
            	{
            		CrossSpecification cSpec = (CrossSpecification)expression;
            		Specification[] operands = cSpec.getOperands();
            		if (operands != null && dim < operands.length 
            				&& operands[dim] instanceof VariableReferenceSpecification)
            		{
            			result = ((VariableReferenceSpecification)operands[dim]).getReference();
            		}
            	}
        	}
        }

        return result;
    }    
  
}
