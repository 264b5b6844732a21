/*
 * Empties the editor's selection when a menu event arrives with id 32765 or the command
 * "ClearSelection". Listeners are notified, a render is requested and the palette window is shown
 * only when clear reports a change. getAction lazily creates one ChartEditorAction and reuses it.
 * updateEnableState does nothing, so this agent never changes that action's enabled state.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Handles the MenuItemEvent[Edit, CLEAR] by clearing the selection
 * 
 */
public class ClearSelectionAgent extends AgentWorker implements Constants
{
	// Save cachedAction for both getAction(String) and enableState()
	ChartEditorAction	cachedAction	= null;


	public ClearSelectionAgent(IFactory frameworkHandle)
	{
		super(frameworkHandle);
	}


	public Class getSpec() throws ClassNotFoundException
	{
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent"); //$NON-NLS-1$
	}


	protected String getActionId()
	{
		return "ClearSelection"; //$NON-NLS-1$
	}


	public Action getAction(String id, EditorInfo myinfo)
	{
		if (id.equals(getActionId()))
		{
			if (cachedAction == null)
			{
				cachedAction = new ChartEditorAction(myinfo, getActionId(), 32765);
				cachedAction.configureAction(false);
			}
			return cachedAction;
		}
		return null;
	}


	/**
	 * Returns null on every path; getEvent must yield a MenuItemEvent or null, since any other
	 * type makes the cast throw ClassCastException.
	 */
	public Object create(Object e)
	{
		Object obj = null;
		EventState es = (EventState) e;
		MenuItemEvent myevent = (MenuItemEvent) es.getEvent();

		// A null event skips all handling.
		if (myevent != null)
		{
			EditorInfo myinfo = es.getInfo();
			int id = myevent.getID();
			String myCommand = myevent.getActionCommand();

			if ((id == 32765) || (myCommand.equals("ClearSelection"))) { //$NON-NLS-1$

					// refresh if and only if the selection has actually changed
					if (myinfo.getSelection().clear(true))
					{
						// 1001 is ActionEvent.ACTION_PERFORMED, and the "refresh" command goes to
						// the selection's listeners through Notify.
						myinfo.getSelection().Notify(new ActionEvent(this, 1001, "refresh")); //$NON-NLS-1$
						myinfo.setRenderNeeded(true);
						myinfo.getPaletteMgr().showPaletteWin();
				}
			}
		}

		return obj;
	}


	/**
	 * Left empty, so the action keeps the state set when configureAction(false) ran.
	 */
	public void updateEnableState(EditorInfo myinfo)
	{
	}


	public boolean getEnableState(EditorInfo myinfo)
	{
		return false;
	}

}
