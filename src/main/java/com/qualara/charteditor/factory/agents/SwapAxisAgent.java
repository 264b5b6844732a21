/*
 * Supplies a cached Swing action with id SwapAxes and registers for MenuItemEvent through getSpec.
 * create only casts the incoming EventState and its event, then returns null. updateEnableState
 * leaves the action's enabled state unchanged.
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

/**
 *******************************************************************************
 * 
 * @overview Swap the X and Y axes on the chart
 *
 *******************************************************************************
 */
public class SwapAxisAgent extends AgentWorker implements Constants {

	/**
	 * Built on the first matching getAction call and reused after that, so the EditorInfo passed
	 * to later calls has no effect on it.
	 */
	ChartEditorAction cachedAction = null;

	/**
	 * @param factory - the factory used to create additional agents in the
	 * chain
	 */
	public SwapAxisAgent(IFactory factory)
	{	super(factory);
	}

	protected String getActionId()
	{	return "SwapAxes";
	}

	public Action getAction(String actionId, EditorInfo info)
	{	if (actionId.equals(getActionId()))
		{ 	if ( cachedAction == null )
			{	cachedAction = new ChartEditorAction(info, getActionId(), 32764);
				cachedAction.configureAction(false);
			}
			return cachedAction;
		}
		// Any id other than SwapAxes yields null.
		return null;
	}

	@Override
    public Class getSpec() throws ClassNotFoundException
	{	return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}

	public Object create(Object object)
	{	Object obj = null;
		EventState eventState = (EventState) object;
		// The cast throws ClassCastException if the scheduled event is not a MenuItemEvent.
		MenuItemEvent event = (MenuItemEvent) eventState.getEvent();
		return obj;
	}
	
	@Override
    public void updateEnableState(EditorInfo info) {
    }
}
