/*
 * Handles the help-topics menu command by opening the base help book at its help-menu topic. It
 * also supplies one Swing action for the command, built on first request. The dispatcher passes
 * the event to create inside an EventState, and getSpec names the event class this agent accepts.
 * getAction builds and caches the action, and updateEnableState keeps it enabled.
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
 * the "Topics" menu item. The action is always enabled.
 */
public class HelpTopicsAgent extends AgentWorker implements Constants {
	/**
	 * Built by the first getAction call with a matching command and reused afterwards;
	 * updateEnableState does nothing while it is null.
	 */
	private ChartEditorAction cachedAction= null;

	public HelpTopicsAgent(IFactory factory) {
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
			
			// Either the numeric id or the command string selects this command, and the same id is
			// given to the action built in getAction. create returns this agent only when the
			// command matched; any other event yields null.
			if (id==32721 || cmd.equals("HelpTopics")) {
				
				// invoke the help program
				StatsHelp.getStatsHelp().showHelp(StatsHelp.Book.BASE, "IDH_WEBHELP_HELPMENU");
				
				emf= this;
			}
		}
		
		return emf;
	}

	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}
	
	protected String getActionId() {
		return "HelpTopics";
	}
	
	public Action getAction(String cmd, EditorInfo ei) {
		Action a= null;
		
		if (cmd.equals(getActionId())) {
			if (cachedAction==null) {
				cachedAction= new ChartEditorAction(ei, getActionId(), 32721);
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
