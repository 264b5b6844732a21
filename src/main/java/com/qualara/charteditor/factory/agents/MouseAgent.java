package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.events.AddSelectedItemAtPointEvent;
import com.qualara.charteditor.events.ContextMenuAtPointEvent;
import com.qualara.charteditor.events.SelectItemAtPointEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.guide.PointGuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.EventObject;

import javax.swing.SwingUtilities;

/**
 * Turns the mouse button events of the chart canvas into editor events: a press selects the
 * item under the pointer (Ctrl adds it to the selection, a double click edits or opens the
 * palettes, the popup button also opens the context menu), a press on a handle of a selected
 * frame starts a resize, and a press on a selected frame or guide makes it movable, so that
 * DragElementAgent and MoveElementAgent can drag and drop it.
 */
public class MouseAgent extends AgentWorker
{
	/** Distance in pixels from a handle centre that still counts as a press on the handle. */
	private static final int kHandleReach = 5;
	/** Gap between a selected frame and its handles, as the selection highlight draws them. */
	private static final double kHandleOffset = 4.1;

	public MouseAgent(IFactory factory)
	{
		super(factory);
	}

	/**
	 * Return the class that this agent detects
	 */
	public Class getSpec() throws ClassNotFoundException
	{
		return Class.forName("java.awt.event.ActionEvent");
	}

	/**
	 * Handle mouse presses and releases.
	 * 
	 * @return the event to process next, "" when the mouse event was handled here, or null to
	 *         leave it to the next agent
	 */
	public Object create(Object o) throws Exception
	{
		Object result = null;
		EventState state = (EventState) o;
		EventObject event = state.getEvent();
		Object source = event.getSource();
		if (!(source instanceof MouseEvent))
			return result;

		MouseEvent me = (MouseEvent) source;
		EditorInfo info = state.getInfo();
		// The event id comes from the ActionEvent wrapper. The button, point and modifiers come
		// from the MouseEvent that is its source.
		int id = ((ActionEvent) event).getID();
		if (id == MouseEvent.MOUSE_PRESSED)
		{
			result = mousePressed(info, me);
		}
		else if (id == MouseEvent.MOUSE_RELEASED)
		{
			// A drop is MoveElementAgent's work.
			if (dragging(info))
				return null;
			resetDragState(info.getSelection());
			// Some platforms report the popup trigger on the release.
			if (me.isPopupTrigger())
				result = popup(info, me);
		}
		return result;
	}

	/**
	 * Whether a selected item is being moved or resized by the mouse.
	 * 
	 * @param ei the editor info
	 * @return true while a drag is in progress
	 */
	public static boolean dragging(EditorInfo ei)
	{
		// This returns false when there is no editor info or no selection.
		if (ei == null || ei.getSelection() == null)
			return false;
		for (Enumeration e = ei.getSelection().elements(); e.hasMoreElements();)
		{
			ISelectedItem item = (ISelectedItem) e.nextElement();
			if (item != null && item.isMoving())
				return true;
		}
		return false;
	}

	private Object mousePressed(EditorInfo info, MouseEvent me)
	{
		Point pt = me.getPoint();
		// The right button opens the context menu even where the platform does not report the
		// popup trigger on the press.
		if (me.isPopupTrigger() || SwingUtilities.isRightMouseButton(me))
			return popup(info, me);
		if (!SwingUtilities.isLeftMouseButton(me))
			return null;
		// Ctrl is tested before the click count, so a Ctrl double click adds to the selection
		// instead of editing.
		if (me.isControlDown())
			return new AddSelectedItemAtPointEvent(pt);
		if (me.getClickCount() >= 2)
			return new SelectItemAtPointEvent(pt, false, true, me.isShiftDown());

		// A press on a handle of a selected frame resizes it and keeps the selection.
		ISelection selection = info.getSelection();
		// Handles are tested against the selection as it stands before the press selects anything.
		// A press just outside a selected frame therefore resizes it instead of selecting what
		// lies beneath.
		for (Enumeration e = selection.elements(); e.hasMoreElements();)
		{
			ISelectedItem item = (ISelectedItem) e.nextElement();
			int handle = getHandleAt(info, item, pt);
			if (handle != 0)
			{
				item.setResizable(handle);
				item.setClickPoint(new Point2D.Double(pt.getX(), pt.getY()));
				return "";
			}
		}

		// Select first, then let the selected frame under the pointer follow a drag.
		info.getEditor().actionPerformed(new SelectItemAtPointEvent(pt, false, false, me.isShiftDown()));
		// The selection is read again because the select event above may have replaced it. Only
		// items whose bounds contain the pointer become movable.
		for (Enumeration e = info.getSelection().elements(); e.hasMoreElements();)
		{
			ISelectedItem item = (ISelectedItem) e.nextElement();
			if (isMovable(info, item) && item.getBounds().contains(pt))
				item.setMovable(true);
		}
		return "";
	}

	/** Select the item under the pointer, then ask for the context menu. */
	private Object popup(EditorInfo info, MouseEvent me)
	{
		Point pt = me.getPoint();
		// Selecting first makes the context menu apply to the item under the pointer.
		info.getEditor().actionPerformed(new SelectItemAtPointEvent(pt, true, false, me.isShiftDown()));
		return new ContextMenuAtPointEvent(pt);
	}

	/** A press and release without a drag leaves nothing movable or resizable. */
	private void resetDragState(ISelection selection)
	{
		for (Enumeration e = selection.elements(); e.hasMoreElements();)
		{
			ISelectedItem item = (ISelectedItem) e.nextElement();
			item.setMovable(false);
			// 0 means no handle, as returned by getHandleAt.
			item.setResizable(0);
		}
	}

	/**
	 * Whether a selected item can be dragged to a new place: frames other than the chart itself,
	 * reference lines and the labels of point guides.
	 */
	static boolean isMovable(EditorInfo info, ISelectedItem item)
	{
		Specification spec = findSpec(info, item);
		return (spec instanceof FrameSpecification && !(spec instanceof VisualizationSpecification))
				|| spec instanceof LineGuideSpecification
				|| (spec instanceof LabelSpecification && spec.getParent() instanceof PointGuideSpecification);
	}

	/**
	 * The handle of a selected item under the point: 1 top middle, 2 top right, 3 right middle,
	 * 4 bottom right, 5 bottom middle, 6 bottom left, 7 left middle, 8 top left; 0 for none. Only
	 * frames that show handles when selected have them.
	 */
	static int getHandleAt(EditorInfo info, ISelectedItem item, Point pt)
	{
		Specification spec = findSpec(info, item);
		if (!(spec instanceof LabelFrameSpecification || spec instanceof GraphSpecification
				|| spec instanceof LegendSpecification || spec instanceof ContainerFrameSpecification))
			return 0;
		Rectangle2D b = item.getBounds();
		// A frame with empty bounds has no handles.
		if (b.isEmpty())
			return 0;
		// The outer frame draws its handles on its edge, the others just outside it.
		double off = (spec instanceof VisualizationSpecification) ? 0 : kHandleOffset;
		// For example, a frame spanning x 100 to 200 and y 50 to 150 has its right-middle handle
		// at 204.1, 100. A press at 208, 103 lies within 5 px on both axes, so it returns 3.
		double x0 = b.getMinX() - off, x1 = b.getCenterX(), x2 = b.getMaxX() + off;
		double y0 = b.getMinY() - off, y1 = b.getCenterY(), y2 = b.getMaxY() + off;
		// The array order gives the handle numbers 1 to 8 clockwise from top middle. resizeElement
		// switches on the same numbers.
		double[][] handles = { { x1, y0 }, { x2, y0 }, { x2, y1 }, { x2, y2 },
				{ x1, y2 }, { x0, y2 }, { x0, y1 }, { x0, y0 } };
		for (int i = 0; i < handles.length; i++)
		{
			// The reach is a square test, inclusive on each axis. Where handles overlap on a small
			// frame, the first one in numbering order wins.
			if (Math.abs(pt.getX() - handles[i][0]) <= kHandleReach && Math.abs(pt.getY() - handles[i][1]) <= kHandleReach)
				return i + 1;
		}
		return 0;
	}

	private static Specification findSpec(EditorInfo info, ISelectedItem item)
	{
		String name = item.getName();
		// An unnamed item has no spec, so it is neither movable nor has handles.
		if (name == null || name.length() == 0)
			return null;
		return info.getVisualizationSpecification().getSpecification(name);
	}
}
