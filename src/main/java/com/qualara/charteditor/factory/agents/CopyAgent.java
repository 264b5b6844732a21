/*
 * Copies from the editor's text editor when a menu event arrives with id 32777 or the command
 * "Copy". getAction lazily creates and caches one ChartEditorAction. updateEnableState has no
 * special-mode or text-editor check: it sets that action straight from TrinityUtil.isCopyAllowed.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.util.TrinityUtil;

import javax.swing.Action;

/**
 * Handles the MenuItemEvent[Edit, COPY] by copying from the text editor
 * 
 */
public class CopyAgent extends AgentWorker implements Constants
{
	// action shared by getAction and updateEnableState
	private ChartEditorAction	cachedAction	= null;


	public CopyAgent(IFactory frameworkHandle)
	{
		super(frameworkHandle);
	}


	public Class getSpec() throws ClassNotFoundException
    {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent"); //$NON-NLS-1$
	}

	protected String getActionId()
	{
		return "Copy"; //$NON-NLS-1$
	}

	public Action getAction(String id, EditorInfo myinfo)
	{
		if (id.equals(getActionId())) {
			if (cachedAction == null)
			{
				// The same 32777 is matched as an event id in create.
				cachedAction = new ChartEditorAction(myinfo, getActionId(), 32777);
				cachedAction.configureAction(false);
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
			// Either the id or the command string is enough, and the command is only compared when
			// the id differs.
			if ((id == 32777) || (myCommand.equals("Copy"))) //$NON-NLS-1$
			{
				// A text editor must be open when the event arrives, because the copy call is made
				// on getTextEditor() without a check.
				myinfo.getTextEditor().copy();
			}
		}

		return obj;
	}


	public void updateEnableState(EditorInfo myinfo)
	{
		// This is computed even before the action exists, but it only takes effect once getAction
		// has cached one.
		boolean newState = getEnableState(myinfo);

		if (cachedAction != null)
		{
			cachedAction.setEnabled(newState);
		}

	}


	public boolean getEnableState(EditorInfo myinfo)
	{
		// Whether copying is allowed is decided entirely by TrinityUtil.isCopyAllowed for this
		// editor.
		return TrinityUtil.isCopyAllowed(myinfo);
	}
}
