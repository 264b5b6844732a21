/*
 * Puts the chart's current image onto the application clipboard when a menu event arrives with id
 * 32782 or the command "CopyChart". getAction lazily creates and caches one ChartEditorAction.
 * updateEnableState enables it unless the agent is in special mode or a text editor is open,
 * because getEnableState itself always returns true. create returns null in every case.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.uitools.clipboard.AppClipboard;

import javax.swing.Action;

/**
 * Handles the MenuItemEvent[Edit, Copy Chart] by copying the chart image to the clipboard
 * 
 * 
 */
public class CopyChartAgent extends AgentWorker implements Constants
{

	// Save cachedAction for both getAction(String) and enableState()
	ChartEditorAction	cachedAction	= null;


	public CopyChartAgent(IFactory frameworkHandle)
	{
		super(frameworkHandle);
	}


	protected String getActionId()
	{
		return "CopyChart"; //$NON-NLS-1$
	}


	public Action getAction(String id, EditorInfo myinfo)
	{
		if (id.equals(getActionId()))
		{
			if (cachedAction == null)
			{
				// 32782 is the same id that create accepts for this command.
				cachedAction = new ChartEditorAction(myinfo, getActionId(), 32782);
				cachedAction.configureAction(false);

			}
			return cachedAction;
		}
		return null;
	}


	public Class getSpec() throws ClassNotFoundException
	{
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent"); //$NON-NLS-1$
	}


	public Object create(Object e)
	{
		Object obj = null;
		EventState es = (EventState) e;
		MenuItemEvent myevent = (MenuItemEvent) es.getEvent();

		// A null event does nothing, while a non-MenuItemEvent has already failed in the cast
		// above.
		if (myevent != null)
		{
			EditorInfo myinfo = es.getInfo();
			int id = myevent.getID();
			String myCommand = myevent.getActionCommand();

			if ((id == 32782) || (myCommand.equals("CopyChart"))) //$NON-NLS-1$
			{
				// The image is read from the image component when the event is handled and stored
				// under AppClipboard.IMAGE_FLAVOR.
				AppClipboard.getAppClipboard().addClipboardData(AppClipboard.IMAGE_FLAVOR,
				    myinfo.getImageComponent().getImage(), true);
			}
		}
		return obj;
	}


	public void updateEnableState(EditorInfo myinfo)
	{
		boolean specialMode = isInSpecialMode(this);
		// An open text editor disables the action even though getEnableState would allow it.
		boolean banTextEditor = (myinfo.getTextEditor() != null);
		boolean newState = false;

		if (!specialMode && !banTextEditor)
		{
			newState = getEnableState(myinfo);
		}

		// Before getAction has run there is no action, so nothing is updated.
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
