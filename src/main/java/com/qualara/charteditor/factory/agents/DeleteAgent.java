package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.FrameUtil;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.charteditor.util.WhiteSpaceManager;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.axis.TicksSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.label.DescriptionGroupSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.Enumeration;

import javax.swing.Action;

/**
 * An Agent implementation which does a deletion of graphical elements
 * from a visualization
 *
 */
public class DeleteAgent extends AgentWorker implements Constants
{
    static final String kLabel = "label";
    static final String kFrame = "frame";
    static final String kElement = "element";
    static final String kType = "type";
    static final String kLine = "line";
    static final String kInterpolation = "interpolation";
	static final String kGuide = "guide";
	static final String kFunction = "function";
    
    /**
     * Built on the first matching getAction call and reused afterwards; updateEnableState does
     * nothing until then.
     */
    ChartEditorAction cachedAction = null;

	/**
	 * Constructor
	 * @param factory factory
	 */
	public DeleteAgent(IFactory factory)
	{
		super(factory);
	}

    /**
     * Return the class that this agent detects
     * @return the class that this agent detects
     * @throws ClassNotFoundException if agent class was not found
     */
	public Class getSpec() throws ClassNotFoundException
	{		
 		Class specClass = Class.forName("com.qualara.charteditor.events.MenuItemEvent");
 		return specClass;
	}
	
	/**
	 * Get the action id
	 * @return action id
	 */
	protected String getActionId()
	{
		return "Delete";
	}
	
	/**
	 * Get action associated with this resource
	 * @param actionName resource name
	 * @param info editor information
	 * @return action or null if action not available for given resource
	 */
	public Action getAction(String actionName, EditorInfo info)
	{
		ChartEditorAction action = null;
		if (actionName.equals(getActionId()))
		{			
			if (this.cachedAction == null)
			{
				// Created once with the editor info of the first call; later calls with a
				// different info still get this same action.
				this.cachedAction = new ChartEditorAction(info, this.getActionId(), 32710);
				this.cachedAction.configureAction(false);						
			}	
			action = this.cachedAction;								
		}
		return action;
	}	

    /**
     * Create and return result
     * @param spec spec that the agent detected
     * @return result from agent
     */    
	public Object create(Object spec)
	{
		Object compEvent = null;
		EventState eventState = (EventState)spec;
		MenuItemEvent menuItemEvent = (MenuItemEvent)eventState.getEvent();
		if (menuItemEvent != null)
		{
			EditorInfo info = eventState.getInfo();	            				
			int id = menuItemEvent.getID();
			String actionCommand = menuItemEvent.getActionCommand();

			// Handles the event when either the numeric id or the "Delete" command matches, so
			// both routes end in the same deletion.
			if (id == 32765 || actionCommand.equals("Delete"))
			{  
				// The undo snapshot is taken before anything changes, even if nothing ends up
				// deleted or hidden.
				info.getUndoManager().addSpecUndo();
                if (deleteOrHideObjects(info))
                {                
			        info.setChartDirt(true);                
					info.getPaletteMgr().showPaletteWin();
                }
			}
		}

		return compEvent;   
	}

	/**
	 * Delete any selected objects
	 * @param info editor info
     * @return true if at least one object was deleted, otherwise false
	 */
	private boolean deleteOrHideObjects(EditorInfo info)
	{
        boolean bDeleted = false;
        ISelection selection = info.getSelection();
		Enumeration iter = selection.elements();
		while (iter.hasMoreElements())            
		{
			ISelectedItem selectedItem = (ISelectedItem)iter.nextElement();
            // Uses |= rather than || so that every selected item is processed, even after an
            // earlier one has already reported a change.
            bDeleted |=  deleteOrHideSelectedObject(info, selectedItem);
        }
        
        if (bDeleted)
        {
            // The selection is cleared only when something changed, because after a deletion it
            // may name specs that no longer exist.
            selection.clear(false);
            
        }
        return bDeleted;
  	}
	
	/**
	 * Delete the objects represented by the selected item
	 * @param info editor info
	 * @param selectedItem selected item
     * @return true if at least one object was deleted, otherwise false
	 */
	private boolean deleteOrHideSelectedObject(EditorInfo info, ISelectedItem selectedItem)
	{
        boolean bDeleted = false;
   		VisualizationSpecification visSpec = info.getVisualizationSpecification();
   		// If the selected name no longer resolves to a spec, the item is skipped and counts as not
   		// deleted.
   		AbstractSpecification spec = (AbstractSpecification)visSpec.getSpecification(selectedItem.getName());
  		if (spec != null)
  		{  			
            StyleResolver resolver = selectedItem.getStyleResolver(visSpec);            			
  			int type = resolver.getObjectType();
            // Worked out before the switch because case 16 acts only when the frame holds legends
            // and is not the visualization itself.
            boolean isLegendContainerFrame = isLegendContainerFrame(resolver);
  			switch (type)
  			{   	
                case 1:
                {  					                					
  					// A selected label frame is not deleted here; only the chart layout is redone
  					// around it, and this still counts as a change.
  					if (spec instanceof LabelFrameSpecification)
  					{
   						LabelFrameSpecification l = (LabelFrameSpecification)spec;
                        WhiteSpaceManager.layoutChartByLabelFrame(info.getVisualization(), l);
                        return true;
   					}
  					if (spec.getParent() instanceof LabelFrameSpecification)
  					{
   						// A label frame that holds description groups is hidden, the layout is
   						// adjusted, and then the frame and its styles are deleted. Without
   						// description groups it is only hidden.
   						DescriptionGroupSpecification[] dgs = (DescriptionGroupSpecification [])spec.findDescendantsOfType(DescriptionGroupSpecification.class);
                        if (dgs.length > 0)
                        {
  							LabelFrameSpecification labelFrame = (LabelFrameSpecification)spec.getParent();
							ContainerFrameSpecification containerFrameSpec = (ContainerFrameSpecification)
								labelFrame.findAncestorOfType(ContainerFrameSpecification.class);
                            
                            ElementUtil.setVisibility(labelFrame, "", false);
                            // When the enclosing container is the visualization itself, only the
                            // legend layout is redone; any other container is re-laid out only if
                            // FrameUtil says it should now be hidden.
                            if (containerFrameSpec instanceof VisualizationSpecification)
                            {   
                                WhiteSpaceManager.layoutChartByLegend(labelFrame, true);   
                            }
                            else if (FrameUtil.shouldContainerHidden(containerFrameSpec))
                        	{
                        		WhiteSpaceManager.layoutChartByLegendContainer(containerFrameSpec, false);
                        	}
                            TrinityUtil.deleteSpecWithStyles(labelFrame);   
                        }
                        else
                        {
                            ElementUtil.setVisibility((LabelFrameSpecification)spec.getParent(), "", false);
                        }
                        return true;
   					}
  					// Type 1 reports a change even when neither label-frame branch matched.
  					return true;
  				}
				case 3:
				case 34:
				{
                    // This case casts the spec to LegendSpecification, so the type 3 and 34 specs
                    // must be legends.
                    ElementUtil.setVisibility(spec, "", false);                            		       
                    WhiteSpaceManager.layoutChartByLegend((LegendSpecification)spec, true);										                                        					
        			
        			ContainerFrameSpecification containerFrameSpec = (ContainerFrameSpecification)
        				spec.findAncestorOfType(ContainerFrameSpecification.class);
        			// After its legend is hidden, the enclosing container is hidden as well if
        			// FrameUtil says it should be.
        			if (containerFrameSpec != null && FrameUtil.shouldContainerHidden(containerFrameSpec))
					{	
        				ElementUtil.setVisibility(containerFrameSpec, "", false);	
						
						WhiteSpaceManager.layoutChartByLegendContainer(containerFrameSpec, false);
					}
					return true;
				}					
                case 19:
				{
                	// The spec-specific extras are removed first; execution then falls into the
                	// next cases, which delete the spec itself.
                	TrinityUtil.deleteRSquare(spec);	
                	TrinityUtil.deleteFitlineSpike(spec);  
				}
                // falls through: the spec itself is deleted as well
                case 18:
				case 27:
				case 32:
				case 43:
				case 45:
				{						
                    // The layout is adjusted while the spec is still in the tree, and only then is
                    // the spec deleted.
                    WhiteSpaceManager.layoutChartByLabelLegend(spec, true);  
                    
					TrinityUtil.deleteSpecWithStyles(spec);  			
  					bDeleted = true;					
					break;												 				
                }                    
  				case 11:
  				{
					// Deletes the nearest axis spec of the selection, not necessarily the selected
					// spec.
					TrinityUtil.deleteSpecWithStyles(AxisUtil.getProximateAxisSpecification((AbstractVisualSpecification)spec));
                    return true;
				}
  				case 12:
  				{
					// Major gridlines belong to type 12 and minor gridlines to type 14. Both cast
					// the spec to AxisSpecification.
					deleteGridLine((AxisSpecification)spec, true);
  					return true;
  				}
  				case 14:
  				{
   					deleteGridLine((AxisSpecification)spec, false);
  					return true;
  				}
  				case 23:
  				{
					hideOrDeleteLabeling((ElementSpecification)spec);
					return true;
  				}  	
                case 16:
                {                    	
					// A frame of type 16 without legends, or the visualization itself, is left
					// unchanged and reports no deletion.
					if (isLegendContainerFrame)
					{
						ElementUtil.setVisibility(spec, "", false);
						
						WhiteSpaceManager.layoutChartByLegendContainer((ContainerFrameSpecification)spec, false);
                        bDeleted =  true;
					}						
						
					break;
                }										
                case 24:
  				{
  					// Deletes the parent of the selected spec together with its styles.
  					TrinityUtil.deleteParentSpecWithStyles(spec);
  					return true;
  				} 
                default:
  					break;
  			}						
  		}	
        
        return bDeleted;
	}
	
	/**
	 * Updates enable state of this Action
	 * @param info Editor information
	 */
	public void updateEnableState(EditorInfo info)
	{
		boolean enableState = this.getEnableState( info );
		if(this.cachedAction != null)
		{			
			this.cachedAction.setEnabled( enableState );
		}		
	}
	
	/**
	 * Gets the enable state
	 * @param info editor information
	 * @return  True if this agent is enabled
	 */
	public boolean getEnableState( EditorInfo info )
	{
 		boolean enableState = true;
 		// While an in-place edit is active, the delete action follows the copy rule instead of the
 		// selection-type rule.
 		if (InPlaceEditAgent.isEditing())
 		{
 			enableState = TrinityUtil.isCopyAllowed(info);	
 		}
 		else
 		{
			enableState = this.isDeleteAllowed( info );
 		}
		return enableState;
	}

    /**
     * Is deletion allowed for the selected objects
     * @param info editor information
     * @return true if deletion is allowed, otherwise false
     */
	public boolean isDeleteAllowed(EditorInfo info)
	{
		// Enabled if at least one selected item is deletable; an empty or null selection leaves
		// the action disabled.
		boolean enabled = false;
		SelectionModel selectionModel = (SelectionModel)info.getSelection();
		if (selectionModel != null && selectionModel.size() != 0)
		{
			VisualizationSpecification visSpec = info.getVisualizationSpecification();
			
			Enumeration iter = selectionModel.elements();
			while (iter.hasMoreElements())
			{
   				ISelectedItem selectedItem  = (ISelectedItem)iter.nextElement();
                StyleResolver resolver = selectedItem.getStyleResolver(info.getVisualizationSpecification());
				int objType = resolver.getObjectType();
				// This list has to match the cases handled in deleteOrHideSelectedObject.
				if (objType == 1 ||
					objType == 18 ||
					objType == 19 || 
					objType == 3 ||
					objType == 24 || 
					objType == 27 ||
					objType == 32 ||
					objType == 12  ||
					objType == 14 || 
					objType == 34 ||
					objType == 11 ||
					objType == 43 ||
					objType == 45 ||
					objType == 23  ||
                    isLegendContainerFrame(resolver))
      			{	
					enabled = true;
                    // Checks only the item just matched. A later deletable item can still turn
                    // enabled back on, so this veto does not hold for the whole selection.
                    if (objType == 19)
                    {
                        ElementSpecification elemSpec = (ElementSpecification)resolver.getSpecForSelection();
                        if (TrinityUtil.isBlendVariable(elemSpec.getX()) && selectedItem.getItemInfo().get(ItemInfo.AESTHETICS_KEY) != null)
                        {
                            enabled = false;
                        }
                    }                    
				}											
			}
		}
		return enabled;
	}
	
    /**
     * Deletes a gridline
     * @param axisSpec axis specification to delete gridline from
     * @param major true if major gridline, false if minor gridline
     */
	private void deleteGridLine(AxisSpecification axisSpec, boolean major)
	{
  		// A missing tick child or gridline child is not an error; nothing happens.
  		GridlineSpecification gridLineSpec = null;
		
		TicksSpecification ticks = null;
		if (major)
		{
			ticks = axisSpec.getMajorTickChild();
		}
		else
		{
			ticks = axisSpec.getMinorTickChild();
		}
		if (ticks != null)
		{
			gridLineSpec = ticks.getGridLinesChild();
			if (gridLineSpec != null)
			{
 				TrinityUtil.deleteSpecWithStyles(gridLineSpec);
 			}
		}
  	}

	/**
     * Hides labeling that has a style; labeling without a style is deleted.
	 * @param element element spec to hide or delete labeling for
	 */
	private void hideOrDeleteLabeling(ElementSpecification element)
	{
			
			VisSpecificationList labelingList = TrinityUtil.getSpecsByName(element, "labeling");
			int length = labelingList.getLength();
			for (int i=0; i<length; i++)
			{	
				LabelingSpecification labeling = (LabelingSpecification)labelingList.item(i);
				StyleSpecification style = (StyleSpecification)labeling.getStyle();
				// Labeling that has a style is only made invisible, keeping its settings.
				if (style != null)
				{ 
					style.setVisible(Boolean.FALSE);
				}
				else
				{
					TrinityUtil.deleteSpecWithStyles(labeling);
				}
		}
			
	}
	
	/**
	 * Determines if passed in resolver represents a legend container frame,
	 * i.e. a frame other than the visualization itself that contains
	 * at least one legend spec.
	 * 
	 * @param resolver resolver to check
	 * @return true if representing legend container frame, otherwise false
	 */
	private boolean isLegendContainerFrame(StyleResolver resolver)
	{
        boolean rv = false;
		int type = resolver.getObjectType();
		Specification spec = resolver.getSpecForSelection();
		// The visualization itself is never treated as a legend container, even when it holds
		// legends.
		if (type == 16 && 
			!(spec instanceof VisualizationSpecification))
		{
			LegendSpecification[] specs = (LegendSpecification[])spec.findDescendantsOfType(LegendSpecification.class);
			if (specs != null && specs.length > 0)
			{
				rv = true;
			}
		}
		return rv;
	}
   
}
