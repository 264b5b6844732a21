package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ImageComponent;
import com.qualara.charteditor.factory.AgentWorker;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.EventObject;

/**
 * Sets the canvas cursor as the mouse moves: a resize cursor over a handle of a selected frame, the
 * move cursor over a selected frame or guide that can be dragged, the default cursor elsewhere. It
 * never consumes an event, so the agents hired after it still see every mouse event.
 */
public class CursorChangeAgent extends AgentWorker
{
	/** Cursors for the handles 1 to 8, see MouseAgent.getHandleAt. */
	private static final int[] kHandleCursors = { Cursor.N_RESIZE_CURSOR, Cursor.NE_RESIZE_CURSOR,
			Cursor.E_RESIZE_CURSOR, Cursor.SE_RESIZE_CURSOR, Cursor.S_RESIZE_CURSOR, Cursor.SW_RESIZE_CURSOR,
			Cursor.W_RESIZE_CURSOR, Cursor.NW_RESIZE_CURSOR };

	public CursorChangeAgent(IFactory factory)
	{
		super(factory);
	}

	/**
	 * Return the class that this agent detects
	 */
	public Class getSpec() throws ClassNotFoundException
	{
		// Mouse events arrive as the source of an ActionEvent, so that class is the one this agent
		// listens for.
		return Class.forName("java.awt.event.ActionEvent");
	}

	/**
	 * Update the cursor on mouse moves and releases.
	 * 
	 * @return always null, so the event goes on to the other agents
	 */
	public Object create(Object o) throws Exception
	{
		EventState state = (EventState) o;
		EventObject event = state.getEvent();
		Object source = event.getSource();
		// The cast assumes every event routed here is an ActionEvent.
		int id = ((ActionEvent) event).getID();
		if (source instanceof MouseEvent
				&& (id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_RELEASED)
				&& !isInSpecialMode(this))
		{
			EditorInfo info = state.getInfo();
			ImageComponent canvas = info.getImageComponent();
			// A drag in progress keeps its cursor until the drop.
			if (canvas != null && !MouseAgent.dragging(info))
			{
				int type = getCursorType(info, ((MouseEvent) source).getPoint());
				if (canvas.getCursor().getType() != type)
					canvas.setCursor(Cursor.getPredefinedCursor(type));
			}
		}
		return null;
	}

	private int getCursorType(EditorInfo info, Point pt)
	{
		int type = Cursor.DEFAULT_CURSOR;
		for (Enumeration e = info.getSelection().elements(); e.hasMoreElements();)
		{
			ISelectedItem item = (ISelectedItem) e.nextElement();
			// A result of 0 means no handle. 1 to 8 index kHandleCursors after subtracting one.
			int handle = MouseAgent.getHandleAt(info, item, pt);
			if (handle != 0)
				return kHandleCursors[handle - 1];
			if (MouseAgent.isMovable(info, item) && item.getBounds().contains(pt))
				type = Cursor.MOVE_CURSOR;
		}
		return type;
	}
}
