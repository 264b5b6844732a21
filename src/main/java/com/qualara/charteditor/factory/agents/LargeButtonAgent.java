package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;

import javax.swing.Action;

/**
 * This class responds to menu events that display large button toolbars.
 */
public class LargeButtonAgent extends AgentWorker implements Constants {
	private ChartEditorAction cachedAction = null;
	
	/**********************************************************************************************
	 * Construct a new <code>LargeButtonAgent</code>.
	 ***/
	public LargeButtonAgent(IFactory factory) {
		super(factory);
	}
	
	/**********************************************************************************************
	 * Handle creating or updating the setting.
	 ***/
	public Object create(Object input) throws Exception {
		Object result = null;
		EventState state = (EventState) input;
		MenuItemEvent event = (MenuItemEvent) state.getEvent();
		
		if (event instanceof MenuItemEvent) {
			EditorInfo info = state.getInfo();
			int id = event.getID();
			String actionCommand = event.getActionCommand();
			
			// display the large button toolbar, as appropriate.
			if (id == 32735 || actionCommand.equals("ShowLargeButton")) {
				((ChartEditorFrame)info.getFrame()).updateButtonSizeInToolBar();
			}
		}
		return result;
	}

	/**********************************************************************************************
	 * Return the object that the agent handles.
	 ***/
	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}

	/**********************************************************************************************
	 * Return the action id for the action the agent handles.
	 * 
	 * @return String - the action id that matches the action handled by this agent
	 ***/
	protected String getActionId() {
		return "ShowLargeButton";
	}

	public Action getAction(String id, EditorInfo info) {
		if (id.equals(getActionId()) ){
			// One action is built on the first request and reused, so the enable state set later
			// applies to the same instance the UI holds.
			if (cachedAction == null) {
				cachedAction = new ChartEditorAction(info, getActionId(), 32735);
				cachedAction.configureAction(false);
			}
			return cachedAction;
		}
		return null;
	}

	/**********************************************************************************************
	 * Update the enable state for the ui element that handles this agent.
	 ***/
	public void updateEnableState(EditorInfo info) {
		boolean state = getEnableState(info);
		
		if (cachedAction != null)
			cachedAction.setEnabled(state);
	}
	
	/**********************************************************************************************
	 * Determine what the enable state is for the ui element that handles this agent.
	 ***/
	public boolean getEnableState(EditorInfo info) {
		// This toolbar is always enabled.
		boolean result = true;
		
		return result;
	}
}
