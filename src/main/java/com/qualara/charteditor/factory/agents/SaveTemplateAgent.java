/*
 * Handles the save-as-template menu command. getAction lazily builds one shared action for the
 * "SaveAsTemplate" id. create reacts to a menu event carrying that command by closing any running
 * in-place edit through the agent factory and then passing the event state to the template
 * manager. The enable-state methods keep that action enabled once it exists.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentFactory;
import com.qualara.charteditor.factory.AgentWorker;

import javax.swing.Action;

/**
 * Handle save template menu item
 */
public class SaveTemplateAgent 
	extends AgentWorker
	implements Constants
{
	/**
	 * Shared action, built on the first matching getAction call; until then updateEnableState has
	 * nothing to update.
	 */
	ChartEditorAction cachedAction=null;
	public SaveTemplateAgent(IFactory factory)
	{
		super(factory);
	}
	
	// *************************************************************************
	// Implementation of Abstract & Super Methods
	// *************************************************************************
	public Class getSpec() throws ClassNotFoundException
	{
		Class<?> cls = Class.forName( "com.qualara.charteditor.events.MenuItemEvent" );
		return cls;
	}

	protected String getActionId()
	{
		return "SaveAsTemplate";
	}

	public Action getAction(String action, EditorInfo info)
	{
		ChartEditorAction  result=null;
		if(action.equals(getActionId())) {
			if(cachedAction==null) {
				cachedAction=new ChartEditorAction(info, getActionId(), 32772);
				cachedAction.configureAction(false);
			}
			result=cachedAction;
		}
		return result;
	}

    public Object create(Object obj)
    {
		Object result=null;
		EventState state=(EventState)obj;
		
		MenuItemEvent menuEvent=(MenuItemEvent)state.getEvent();
		
    	if (menuEvent != null){
    		// Only the action command string is checked here, not the event ID.
    		if (menuEvent.getActionCommand().equals("SaveAsTemplate")){
    			// Finish any in-place edit before saving
    			EditorInfo info=state.getInfo();
    			// An open in-place edit is finished first, so the save does not happen while the
    			// editor is still active; this is skipped unless the factory is an AgentFactory.
    			if (InPlaceEditAgent.isEditing()){
    				IFactory factory=info.getFactory();
    				if (factory instanceof AgentFactory)
    					((AgentFactory)factory).finishInPlaceEdit(info);
    			}
    			info.getTemplateManager().saveTemplate(state);
    		}
    	}
    	
    	return result;
    }

	public void updateEnableState( EditorInfo info )
	{
		boolean enabled=getEnableState(info);
		if(cachedAction!=null)
			cachedAction.setEnabled(enabled);
	}

	public boolean getEnableState(EditorInfo info)
	{
		// Saving a template is never disabled by editor state.
		boolean enable=true;
			
		return enable;
	}
}
