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
 * Handles the MenuItemEvent[Edit, CUT] by cutting from the text editor: the selected text is
 * copied, as CopyAgent does, and then deleted.
 */
public class CutAgent extends AgentWorker implements Constants
{
	// action shared by getAction and updateEnableState
	private ChartEditorAction	cachedAction	= null;


	public CutAgent(IFactory frameworkHandle)
	{
		super(frameworkHandle);
	}


	public Class getSpec() throws ClassNotFoundException
	{
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent"); //$NON-NLS-1$
	}

	protected String getActionId()
	{
		return "Cut"; //$NON-NLS-1$
	}

	public Action getAction(String id, EditorInfo myinfo)
	{
		if (id.equals(getActionId())) {
			// Built on the first matching request and then reused. The EditorInfo of that first
			// call is the one bound to it.
			if (cachedAction == null)
			{
				cachedAction = new ChartEditorAction(myinfo, getActionId(), 32776);
				cachedAction.configureAction(false);
			}
			return cachedAction;
		}
		return null;
	}


	public Object create(Object e) throws Exception
	{
		Object obj = null;
		// The cast throws for any other event type, so the instanceof test below only rules out a
		// null event.
		EventState es = (EventState) e;
		MenuItemEvent myevent = (MenuItemEvent) es.getEvent();

		if (myevent instanceof MenuItemEvent)
		{
			EditorInfo myinfo = es.getInfo();
			int id = myevent.getID();
			String myCommand = myevent.getActionCommand();
			// When the ID is not 32776 the command is dereferenced, so such events must carry a
			// non-null command.
			if ((id == 32776) || (myCommand.equals("Cut"))) //$NON-NLS-1$
			{
				// Like Copy, this relies on isCopyAllowed keeping the action disabled while no
				// text editor is open.
				myinfo.getTextEditor().cut();
			}
		}

		return obj;
	}


	/**
	 * Enabled, like Copy, while text is selected in the open text editor.
	 */
	public void updateEnableState(EditorInfo myinfo)
	{
		boolean newState = getEnableState(myinfo);

		// Nothing changes until getAction has built the action.
		if (cachedAction != null)
		{
			cachedAction.setEnabled(newState);
		}

	}


	public boolean getEnableState(EditorInfo myinfo)
	{
		return TrinityUtil.isCopyAllowed(myinfo);
	}
}
