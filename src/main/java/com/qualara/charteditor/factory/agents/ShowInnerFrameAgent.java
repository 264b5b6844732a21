/*
 * Supplies the "ShowInnerFrame" action bound to ID 32746, created once by getAction and configured
 * with false. Its enable state is always false, and updateEnableState leaves the action unchanged.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;

import javax.swing.Action;

public class ShowInnerFrameAgent extends AgentWorker implements Constants {
	/**
	 * Created on the first matching getAction call and returned on every later one.
	 */
	private ChartEditorAction cachedAction = null;

	public ShowInnerFrameAgent(IFactory fact) {
		super(fact);
	}

	/**
	 * The result is always null.
	 */
	public Object create(Object spec) throws Exception {
		Object result = null;
		EventState state = (EventState) spec;
		MenuItemEvent event = (MenuItemEvent) state.getEvent();
		if (event instanceof MenuItemEvent) {
			state.getInfo();
			int id = event.getID();
			String command = event.getActionCommand();

			if (id != 32746
					&& command.equals("ShowInnerFrame")) {
			}
		}
		return null;
	}

	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}

    protected String getActionId() {
        return "ShowInnerFrame";
    }

	/**
	 * Returns the cached action only for the "ShowInnerFrame" id, otherwise null. The EditorInfo
	 * from the first matching call stays bound to the action.
	 */
	public Action getAction(String actionId, EditorInfo info) {
		if (actionId.equals(getActionId())) {
			if (cachedAction == null) {
				cachedAction = new ChartEditorAction(info, getActionId(),
						32746);
				cachedAction.configureAction(false);
			}
			return cachedAction;
		}
		return null;
	}

	public void updateEnableState(EditorInfo info) {
	}

	/**
	 * Always false, so the action is never reported as available.
	 */
	public boolean getEnableState(EditorInfo info) {
		return false;
	}
}
