/*
 * Pastes into the chart editor's text editor from a menu event. The agent supplies a single cached
 * Swing action with the id "Paste" and code 32778, and `create` runs the paste when a
 * `MenuItemEvent` carries that code or that command. The action's enabled state follows
 * `getEnableState`: enabled only while a text editor exists and the system clipboard has contents.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;

import java.awt.Toolkit;

import javax.swing.Action;

public class PasteAgent extends AgentWorker implements Constants {

	public PasteAgent(IFactory creator) {
		super(creator);
	}

	/**
	 * The action is created on the first matching `getAction` call and then shared by all later
	 * calls.
	 */
	ChartEditorAction cachedAction= null;
	@Override
	protected String getActionId() {
		return "Paste";
	}

	@Override
	public Action getAction(String actionId, EditorInfo info) {
		// The `info` passed on the first call is the one the cached action keeps; later calls
		// return the same action whatever `info` they pass.
		if (actionId.equals(this.getActionId())){
		    if( cachedAction == null){
                cachedAction = new ChartEditorAction(info, this.getActionId(), 32778);
			    cachedAction.configureAction(false);
			}
			return cachedAction;
		}
		return null;
	}

	@Override
	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}

	@Override
	public Object create(Object data) {
		EventState eventState = (EventState)data ;
		MenuItemEvent event = (MenuItemEvent)eventState.getEvent() ;

		if (event instanceof MenuItemEvent) {

		    EditorInfo info = eventState.getInfo() ;

		    int keyEvent = event.getID();
		    String actionCommand = event.getActionCommand() ;

		    // A paste is run if either the event ID or the action command matches, so both paths
		    // reach the text editor.
		    if (keyEvent == 32778 || actionCommand.equals("Paste")) {

				info.getTextEditor().paste() ;

			}
    	}

		return null ;
	}

	@Override
	public void updateEnableState( EditorInfo info)
    {
        boolean bState = getEnableState(info);
        // Before the first `getAction` call there is no action, and this call does nothing.
        if( cachedAction != null )
        	cachedAction.setEnabled(bState);
    }


    @Override
    public boolean getEnableState( EditorInfo info )
    {
        boolean bResult = false ;
        if( info.getTextEditor() != null ) {
        	// Any clipboard contents enable the action, whatever their data flavor; with no text
        	// editor it is disabled without checking the clipboard.
        	Object clipBoardContent =  Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this) ;
			if( clipBoardContent != null)
				bResult = true ;
        }
        return bResult ;
    }
}
