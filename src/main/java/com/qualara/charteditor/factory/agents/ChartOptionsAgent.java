/*
 * Opens the palette window and switches it to palette index 6 when a menu event arrives with id
 * 32756 or the command "ChartOptions". getAction lazily builds one ChartEditorAction for the
 * "ChartOptions" id and keeps it in cachedAction, so updateEnableState later enables or disables
 * that same instance. The action is enabled unless isInSpecialMode reports true or a text editor
 * is open.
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
 * handles Action to bring up the Options Tab
 * 
 * 
 */
public class ChartOptionsAgent extends AgentWorker implements Constants
{

	// Save cachedAction for both getAction(String) and enableState()
	private ChartEditorAction	cachedAction	= null;


	public ChartOptionsAgent(IFactory frameworkHandle)
	{
		super(frameworkHandle);
	}


	/**
	 * Names the event class this agent handles, MenuItemEvent, loaded by its name at run time.
	 */
	public Class getSpec() throws ClassNotFoundException
	{
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent"); //$NON-NLS-1$
	}


	protected String getActionId()
	{
		return "ChartOptions"; //$NON-NLS-1$
	}


	/**
	 * Only a matching id gets the cached action and any other id gives null; id must not be null,
	 * since equals is called on it.
	 */
	public Action getAction(String id, EditorInfo myinfo)
	{
		if (id.equals(getActionId()))
		{
			if (cachedAction == null)
			{
				// 32756 is the same number that create accepts as an event id.
				cachedAction = new ChartEditorAction(myinfo, getActionId(), 32756);
				cachedAction.configureAction(true);
			}
			return cachedAction;
		}
		return null;
	}


	public Object create(Object e) throws Exception
	{
		Object obj = null;
		EventState es = (EventState) e;
		MenuItemEvent myevent = (MenuItemEvent) es.getEvent();

		if (myevent instanceof MenuItemEvent)
		{
			EditorInfo myinfo = es.getInfo();
			int id = myevent.getID();
			String myCommand = myevent.getActionCommand();
			// Either the numeric id or the command string triggers the handler; when the id
			// differs, the command must be non-null for equals to be called.
			if ((id == 32756) || (myCommand.equals("ChartOptions"))) //$NON-NLS-1$
			{
				myinfo.getPaletteMgr().showPaletteWin();
				// The window is shown first, and then palette index 6 is selected in it.
				myinfo.getPaletteMgr().getPaletteWin().setSelectedPalette(6);
			}
		}
		return null;
	}


	public void updateEnableState(EditorInfo myinfo)
	{
		// Until getAction has created the action, this method computes a state but changes
		// nothing.
		boolean specialMode = isInSpecialMode(this);
		boolean banTextEditor = (myinfo.getTextEditor() != null);
		boolean newState = false;

		if (!specialMode && !banTextEditor)
		{
			newState = getEnableState(myinfo);
		}

		if (cachedAction != null)
		{
			cachedAction.setEnabled(newState);
		}
	}


	public boolean getEnableState(EditorInfo myinfo)
	{
		return true;
	}
}
