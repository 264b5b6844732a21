/*
 * Toggles one of the editor frame's toolbars, the one that toggleToolBarViewState selects with
 * index 1, when its menu command arrives. getAction builds a single action with menu id 32759 and
 * caches it. create compares the event's command string with getActionId and tells the
 * ChartEditorFrame to flip that toolbar's visibility. updateEnableState copies getEnableState,
 * which is always true, onto the cached action once it exists.
 */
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

public class ViewChartBarAgent extends AgentWorker implements Constants{
    private ChartEditorAction cachedAction = null;

    /**
     *
     * @param factory IFactory
     */
    public ViewChartBarAgent(IFactory factory) {
        super(factory);
    }

    /**
     *
     * @param parm Object
     * @throws Exception
     * @return Object
     */
    public Object create(Object parm) throws Exception {
        Object result = null;
        EventState state = (EventState) parm;
        // parm must be an EventState whose event is a MenuItemEvent, because the cast runs before
        // the instanceof test.
        MenuItemEvent mie = (MenuItemEvent) state.getEvent();
        if (mie instanceof MenuItemEvent){
            EditorInfo info = state.getInfo();
            int cmd = mie.getID();
            String cmdS = mie.getActionCommand();
            // Only the command string is compared here, so a null command string would throw.
            if (cmdS.equals(getActionId())){
               ((ChartEditorFrame)info.getFrame()).toggleToolBarViewState(1);
            }
        }
        return result;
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
    protected String getActionId() {return "ViewChartBar";}

    /**
     *
     * @param actionId String
     * @param info EditorInfo
     * @return Action
     */
    public Action getAction(String actionId, EditorInfo info){
        Action rc = null;
        if (actionId.equals(getActionId())){
            // Created lazily on first request and reused after that, keeping the EditorInfo of
            // that first call.
            if (cachedAction == null){
                cachedAction = new ChartEditorAction(info, getActionId(),
                                                     32759);
                cachedAction.configureAction(false);
            }
            rc = cachedAction;
        }
        return rc;
    }

    /**
     *
     * @param info EditorInfo
     */
    public void updateEnableState(EditorInfo info){
        boolean state = getEnableState(info);

        // Nothing is updated until getAction has created the action.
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
        // The action is never disabled by this agent.
        boolean state = true;
        return state;
    }
}
