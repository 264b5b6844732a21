/*
 * Brings up the palette window for its menu command or, when Rotate3dAgent.inRotate3dMode()
 * reports true, hands focus to the rotate agent's dialog instead. There are two cached actions: a
 * plain ChartEditorAction from getAction, and a ViewPaletteAction from getActionEx that replaces
 * its caller-supplied text with a localized label. Both use menu id 32779, which create accepts
 * alongside the command string. updateEnableState disables only the plain action, and it does so
 * in special mode or while a text editor is open.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;

import javax.swing.Action;

public class ViewPaletteWinAgent extends AgentWorker implements Constants {
    private ChartEditorAction cachedAction = null;
    /**
     * Holds the ViewPaletteAction instance, so its label comes from the inner class rather than
     * from the text passed to getActionEx.
     */
    private ChartEditorAction cachedActionEx = null;

    /**
     *
     * @param factory IFactory
     */

    public ViewPaletteWinAgent(IFactory factory) {
        super(factory);
    }

    /**
     *
     * @throws ClassNotFoundException
     * @return Class
     */

    public Class getSpec() throws ClassNotFoundException {
        return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
    }

    /**
     *
     * @return String
     */

    protected String getActionId() {return "ViewPaletteWin";}

    /**
     *
     * @param actionId String
     * @param info EditorInfo
     * @return Action
     */

    public Action getAction(String actionId, EditorInfo info){
        Action rc = null;
        if (actionId.equals(getActionId())){
            if (cachedAction == null){
                cachedAction = new ChartEditorAction(info, getActionId(),
                                                     32779);
                // Built once on the first matching request and reused, keeping the EditorInfo of
                // that call.
                cachedAction.configureAction(true);
            }
            rc = cachedAction;
        }
        return rc;
    }

    /**
     *
     * @param actionId String
     * @param info EditorInfo
     * @param text String
     * @return Action
     */

    public Action getActionEx(String actionId, EditorInfo info, String text){
        Action rc = null;
        if (actionId.equals(getActionId())){
            if (cachedActionEx == null){
                cachedActionEx = new ViewPaletteAction(info, getActionId(),
                                                     32779);
                // The text is forwarded, but ViewPaletteAction discards it in favour of its own
                // label.
                cachedActionEx.configureActionEx(true,text);

            }
            rc = cachedActionEx;
        }
        return rc;
    }

    /**
     *
     * @param parm Object
     * @return Object
     */

    public Object create(Object parm){
        Object result = null;
        String cmdS;
        int cmd;

        EventState state = (EventState) parm;
        MenuItemEvent mie = (MenuItemEvent) state.getEvent();
        if (mie instanceof MenuItemEvent){
            EditorInfo info = state.getInfo();
            cmd = mie.getID();
            cmdS = (String)mie.getActionCommand();

            // Matches either the numeric menu id or the command string; the constant-first equals
            // also handles a null command string.
            if (cmd == 32779 || "ViewPaletteWin".equals(cmdS)){
              // In rotate mode the palette window is not shown; if the editor has no rotate agent,
              // nothing happens at all.
              if (Rotate3dAgent.inRotate3dMode()){
                 Rotate3dAgent ragent = info.getRotate3dAgent();
                 if (ragent != null){
                    ragent.dialogFocus();
                 }
              } else {
                  info.getPaletteMgr().showPaletteWin();
              }
            }
        }
        return result;
    }
    /**
     *
     * @param info EditorInfo
     */

	public void updateEnableState(EditorInfo info){

      // The action is disabled in special mode or while a text editor is open; otherwise it takes
      // getEnableState, which is always true.
      boolean oldRotate3DState = isInSpecialMode(this);
      boolean isEditorOpen = info.getTextEditor() != null;
      boolean state = !oldRotate3DState && !isEditorOpen && getEnableState(info);

	  // Only the plain action is updated here, and the extended action keeps whatever enabled
	  // state it has.
	  if (cachedAction != null) {
		  cachedAction.setEnabled(state);
	  }
    }

    /**
     *
     * @param info EditorInfo
     * @return boolean
     */

    public boolean getEnableState(EditorInfo info){
        boolean state = true;
        return state;
    }

    /**
     * An inner class whose label is fixed by this class, whatever text is offered by callers.
     */
    class ViewPaletteAction extends ChartEditorAction {

        public ViewPaletteAction(EditorInfo info, String actionId, int menuId) {
            super(info, actionId, menuId);
        }

        /**
         *
         * @param useImages boolean
         * @param text String
         */

        public void configureActionEx(boolean useImages, String text) {
            // An empty string is passed in place of the caller's text, then the name is set to the
            // localized "ContextMenuPropWin" label when one exists; otherwise the superclass's
            // result is kept.
            super.configureActionEx( useImages, "");

            String label = UILocale.getLabel("ContextMenuPropWin");
            if (label != null) {
                putValue(Action.NAME, label);
            }
        }

    }
}
