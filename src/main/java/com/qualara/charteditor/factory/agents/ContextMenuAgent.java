/*
 * Shows a popup ContextMenu when a ContextMenuAtPointEvent arrives. The event's source is taken as
 * a ProcessItemAtPoint. Its point both builds the menu and places it over the editor's image
 * component. Any other event type is ignored, and create always returns null.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ProcessItemAtPoint;
import com.qualara.charteditor.dialogs.ContextMenu;
import com.qualara.charteditor.events.ContextMenuAtPointEvent;
import com.qualara.charteditor.factory.AgentWorker;

import java.util.EventObject;

/**
 * Shows the context menu at the point given by a ContextMenuAtPointEvent
 * 
 * 
 */
public class ContextMenuAgent extends AgentWorker
{

	public ContextMenuAgent(IFactory frameWorkHandle)
	{
		super(frameWorkHandle);
	}


	public Class getSpec() throws ClassNotFoundException
	{
		return Class.forName("com.qualara.charteditor.events.ContextMenuAtPointEvent"); //$NON-NLS-1$
	}


	public Object create(Object e)
	{
		ContextMenuAtPointEvent myEvent;
		Object obj = null;
		EventState es = (EventState) e;
		EventObject evtobj = es.getEvent();

		if (evtobj instanceof ContextMenuAtPointEvent)
		{
			myEvent = (ContextMenuAtPointEvent) evtobj;
			// The cast throws ClassCastException if the event was raised by any other source type.
			ProcessItemAtPoint procPt = (ProcessItemAtPoint) myEvent.getSource();

			// A new menu is built for each event, from the point it carries.
			ContextMenu procPopup = new ContextMenu(es.getInfo(), procPt.getPoint());

			procPopup.show(es.getInfo().getImageComponent(), procPt.getPoint().x, procPt.getPoint().y);
		}
		return obj;
	}
}
