/*
 * Performs a redo step on the chart editor when a matching menu event arrives. getAction lazily
 * builds one action for the "Redo" id and menu id 32769. create unpacks the EventState into its
 * MenuItemEvent and EditorInfo and passes matching events to redo. redo replays the UndoManager
 * edit and refreshes the editor state. updateEnableState and getEnableState decide from the undo
 * manager, the in-place editor and the text editor whether that cached action is enabled.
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

public class RedoAgent extends AgentWorker implements Constants {

        // pointer to the cached action
        ChartEditorAction cachedAction = null;

        public RedoAgent(IFactory factory) {
                super(factory);
        }

        //ID used by UILocale and ResUtil to find strings in property files
        protected String getActionId() {
                return "Redo";
        }




        //returns the cached action for this factory, creating it on first call, if it doesn't exist yet
        public Action getAction(String id, EditorInfo info) {
                // Any other id yields null, so a caller asking this agent for an action only gets
                // one back for "Redo".
                if (id.equals(getActionId())) {
                        if (cachedAction == null) {
                                        // Created on the first matching call and reused
                                        // afterwards, so later calls return this same object even
                                        // if a different info is passed.
                                        cachedAction = new ChartEditorAction(info, getActionId(), 32769);
                                        cachedAction.configureAction(true);
                        }
                        return cachedAction;
                }

                //else
                return null;
        }






        //gets the interface to fire off events to the create method of this factory
        public Class getSpec() throws ClassNotFoundException {
                return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
        }


        //handles the creation
        public Object create(Object eventState) {
                Object retVal = null;

                EventState theEventState = (EventState) eventState;
                MenuItemEvent event = (MenuItemEvent) theEventState.getEvent();

                if (event instanceof MenuItemEvent) {
                        // get information that is attached to this panel
                        EditorInfo infoHolder = theEventState.getInfo();

                        int menuID = event.getID();
                        String theActionCommand = event.getActionCommand();

                        // Either match is enough: an event with id 32769 but some other command
                        // still triggers redo, and so does the "Redo" command with any id.
                        if (menuID == 32769 || "Redo".equals(theActionCommand)) {
                                redo(infoHolder);
                        }
                }


                // Always null; the work is done as a side effect of redo.
                return retVal;
        }


        void redo(EditorInfo infoHolder) {
                UndoManager undoManager = infoHolder.getUndoManager();
                // With nothing to redo, the method returns without touching the dirty flag,
                // highlights, selection or palettes.
                if (undoManager.canRedo()) {
                        undoManager.redo();
                        infoHolder.setChartDirt(true);

                        //clear the highlight items
                        infoHolder.getHighlightItemsHolder().clear();

                        //refresh the selection and, later on the event thread, the palettes
                        ((SelectionModel) infoHolder.getSelection()).refreshSelection();
                        final IPaletteManager mgr =  infoHolder.getPaletteMgr(); 
                        // The palette refresh is deferred to the Swing event thread, so it runs
                        // after the selection refresh; mgr is a final local so the anonymous
                        // Runnable can reach it.
                        SwingUtilities.invokeLater(new Runnable() {
	                        public void run() {
	                        		mgr.refreshPalettes();
	                        }
                    	});

                        ((SelectionModel) infoHolder.getSelection()).releaseStyleReoslver();
                }
        }

        public void updateEnableState(EditorInfo infoHolder) {
        		boolean isTextEditing = (infoHolder.getTextEditor() != null);
                // Disabled while a text editor is open, whether or not a redo is available.
                boolean newState = !isTextEditing && getEnableState(infoHolder);
                // Before getAction has created the action there is nothing to update, so the call
                // has no effect.
                if (cachedAction != null) {
                        cachedAction.setEnabled(newState);
                }
        }

        public boolean getEnableState(EditorInfo infoHolder) {
                // This check also fails while InPlaceEditor reports editing, so both editing
                // states must be clear for redo to be enabled.
                return !InPlaceEditor.isEditing() && infoHolder.getUndoManager().canRedo();
        }



}
