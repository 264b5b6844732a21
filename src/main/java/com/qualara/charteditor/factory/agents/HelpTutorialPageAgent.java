/*
 * Opens the tutorial help book at its introduction page when the help-tutorial menu command
 * arrives. It also supplies one Swing action for the command, built on first request. create
 * receives the event inside an EventState, and getSpec names the event class it accepts.
 * updateEnableState refreshes the cached action, which getEnableState always reports as enabled.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.uitools.help.StatsHelp;

import javax.swing.Action;

/**
 * This class creates an action that is used to respond to ActionEvents fired by
 * the help tutorial menu item. The action is always enabled.
 */
public class HelpTutorialPageAgent extends AgentWorker implements Constants {
	/**
	 * Created by the first getAction call with a matching command and shared after that; stays
	 * null until then, so updateEnableState skips it.
	 */
	private ChartEditorAction cachedAction= null;

	public HelpTutorialPageAgent(IFactory factory) {
		super(factory);
	}
	
	public Object create(Object o) throws Exception {
		
		// Initialize
		Object emf= null;
		
		EventState es= (EventState)o;			
		MenuItemEvent e= (MenuItemEvent)es.getEvent();
		
		if (e instanceof MenuItemEvent) {	
			es.getInfo();
			int id= e.getID();
			String cmd= e.getActionCommand();
			
			// The numeric id or the command string selects this command. The same id is given to
			// the cached action, and create returns null whether or not help was shown.
			if (id==32717 || cmd.equals("HelpTutorial")) {
				
				// invoke the help program
				StatsHelp.getStatsHelp().showHelp(StatsHelp.Book.TUTORIAL, "bcharttut_intro");
			}
		}
		
		return emf;
	}

	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}
	
	protected String getActionId() {
		return "HelpTutorial";
	}
	
	public Action getAction(String cmd, EditorInfo ei) {
		Action a= null;
		
		if (cmd.equals(getActionId())) {
			if (cachedAction==null) {
				cachedAction= new ChartEditorAction(ei, getActionId(), 32717);
				cachedAction.configureAction(false);		
			}
			
			a= cachedAction;
		}
		
		return a;
	}
	
	public void updateEnableState(EditorInfo ei) {
		boolean result= getEnableState(ei);
		
		if (cachedAction!=null) {
			cachedAction.setEnabled(result);
		}
	}
	
	public boolean getEnableState(EditorInfo ei) {
		return true;
	}
}
