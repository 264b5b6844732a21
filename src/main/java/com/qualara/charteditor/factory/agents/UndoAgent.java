/*
 * Undoes the last recorded change when a MenuItemEvent arrives with id 32770 or command Undo.
 * After the undo it marks the chart dirty, clears highlights and selection, and queues a palette
 * refresh on the Swing event thread. getAction hands out one lazily built ChartEditorAction.
 * updateEnableState enables that action only when no text editor is open, the in-place editor is
 * not editing and the UndoManager can undo.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.palettes.IPaletteManager;
import com.qualara.charteditor.util.InPlaceEditor;

import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;

/**
 *******************************************************************************
 * 
 * @overview Undo the last change made by the user
 * 
 *******************************************************************************
 */
public class UndoAgent extends AgentWorker implements Constants {
	
	/**
	 * Null until the first getAction call with id Undo; updateEnableState skips it while it is
	 * null.
	 */
	ChartEditorAction cachedAction = null;

    /**
     * @param factory -  the factory used to create more agents
     */
    public UndoAgent(IFactory factory) {
        super(factory);
    }

    @Override
    public Class getSpec() throws ClassNotFoundException {
        return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
    }
    
    protected String getActionId()
    {	return "Undo";
    }
    
    public Action getAction(String actionId, EditorInfo info)
    {	if (actionId.equals(getActionId()))
    	{	if ( cachedAction == null )
    		{	cachedAction = new ChartEditorAction(info, getActionId(), 32770);
    			cachedAction.configureAction(true);
    		}
    		return cachedAction;
    	}
    	
    	return null;
    }

    @Override
    public Object create(Object object) {
        Object obj = null;
        EventState eventState = (EventState) object;
        MenuItemEvent event = (MenuItemEvent) eventState.getEvent();
        // A null event is ignored and create returns null.
        if (event != null) {
            EditorInfo info = eventState.getInfo();
            int id = event.getID();
            String action = event.getActionCommand();
            // The id test runs first, so an event with id 32770 is handled without its command
            // being read.
            if (id == 32770 || action.equals("Undo")) {
                undo(info);
            }
        }
        return obj;
    }

    void undo(EditorInfo info) {
        UndoManager undoManager = info.getUndoManager();
        // When nothing can be undone, no step below runs and the editor state is left as it is.
        if (undoManager.canUndo()) {
            undoManager.undo();
            info.setChartDirt(true);
            info.getHighlightItemsHolder().clear();
            info.getSelection().clear(false);
            final IPaletteManager mgr = info.getPaletteMgr();
            // invokeLater runs the refresh after the current event handling finishes, once the
            // undone spec and the cleared selection are in place.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    mgr.refreshPalettes();
                }
            });
            ((SelectionModel) info.getSelection()).releaseStyleReoslver();
        }
    }

	@Override
    public void updateEnableState(EditorInfo info)
	{	boolean disableUodo = info.getTextEditor()  != null;	//disabled while the in-place editor is open
		// With no text editor open, enabled equals getEnableState; for example, an empty undo
		// history gives false, so the action is disabled.
		boolean enabled = ( !(disableUodo) && getEnableState(info) ) ? true : false;
		if (cachedAction != null)
			cachedAction.setEnabled(enabled);
	}

    //	undo is enabled when not editing in place and there is something to undo
    public boolean getEnableState(EditorInfo info)
    {   return ( !InPlaceEditor.isEditing() && info.getUndoManager().canUndo() );
    }
}
