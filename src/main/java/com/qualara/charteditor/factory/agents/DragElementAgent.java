/*
 * Handles mouse-drag action events in the chart editor by moving or resizing the selected items
 * and drawing live feedback while the pointer moves. create accepts only a MOUSE_DRAGGED action
 * whose source is a MouseEvent, records the Shift state, then calls drag if any selected item is
 * movable, or otherwise resize if any selected frame is resizable. When an item starts moving,
 * drag records the offset from its bounds to the pointer, finishes any in-place edit and computes
 * a constraint rectangle in setConstraint; each later click point is passed through a base-class
 * adjust helper with that rectangle. For guide labels, drag draws feedback along the guide's
 * reference line, which it keeps in a static cache, and for guides it may post a coordinate tip to
 * the status bar. The constraint, tooltip flag and tip type are instance state written by
 * setConstraint and read by later drag events.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.ProcessItemAtPoint;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.events.EditInPlaceEvent;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.guide.GuideSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.guide.PointGuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates ICommand objects for an action event.
 */
public class DragElementAgent extends BaseMoveAgent
{
    //*************************************************************
    // Statics
    //*************************************************************
    private static int X_TIP = 0;
    /**
     * Tip modes read by getDragTipText: X_TIP shows only the first value, Y_TIP only the second,
     * and X_AND_Y_TIP shows both as "(x, y)".
     */
    private static int Y_TIP = 1;
    private static int X_AND_Y_TIP = 2;

    //*************************************************************
    // Data Members
    //*************************************************************
    private boolean mShiftDown = false;
    /**
     * Set true only by setConstraint, for labels under a point guide and for line guides; drag
     * reads it to decide whether to update the status bar.
     */
    private boolean mNeedTooltip = false;
    /**
     * Keeps its value between drag events, because items that are already moving skip setup, so
     * later events reuse the rectangle from the first one.
     */
    private Rectangle mConstraint = null;
    /**
     * Starts as X_AND_Y_TIP and is overwritten by setConstraint when a guide item begins to move.
     */
    private int mTipType = X_AND_Y_TIP;

    /**
     * Static, so all instances share it; it maps a selected item's name to the first non-labeling
     * shape found for that guide, and drag only ever adds entries.
     */
    private static HashMap<String, Shape>mRefLineMap = new HashMap<String, Shape>();

    //*************************************************************
    // Constructors
    //*************************************************************
    /**
     * Constructor.
     * 
     */
    public DragElementAgent(IFactory factory)
    {
        super(factory);
    }

    //*************************************************************
    // Agent
    //*************************************************************
    /**
     * Get agent spec.
     * 
     * @return Class - An action command.
     */
    public Class getSpec() throws ClassNotFoundException
    {
        // The agent is registered for ActionEvent; the underlying MouseEvent arrives as that
        // action event's source.
        return Class.forName("java.awt.event.ActionEvent");
    }

    /**
     * Determine whether drag element processing is required. If so, drag or
     * resize the selected elements.
     * 
     * @return String - An empty string while dragging, otherwise null.
     */
    public Object create(Object o) throws Exception
    {
        // Return null (no command)
        Object result = null;

        // The argument must be an EventState whose event is an ActionEvent, or these casts throw
        // ClassCastException.
        EventState state = (EventState) o;
        EventObject event = state.getEvent();
        // The action event carries the mouse event's ID, so it is compared directly with
        // MOUSE_DRAGGED.
        if (((ActionEvent) event).getID() == java.awt.event.MouseEvent.MOUSE_DRAGGED)
        {
            Object source = event.getSource();
            if (source instanceof MouseEvent)
            {
                MouseEvent mouseEvent = (MouseEvent) source;
                EditorInfo info = state.getInfo();

                // Stored for resize, which passes it to adjustResizeClickPoint.
                mShiftDown = (mouseEvent.getModifiersEx() & MouseEvent.SHIFT_DOWN_MASK) == MouseEvent.SHIFT_DOWN_MASK;

                ISelection selection = info.getSelection();
                int i = 0;
                ISelectedItem item = selection.getItem(i);
                String prev = (item != null) ? item.getParentName() : "";
                while (item != null && item.needsParent())
                {
                    i++;
                    item = selection.getItem(i);
                    if ((item != null) && prev.equals(item.getName()))
                    {
                        break;
                    }
                }
                // Pointer position in the coordinates of the component that fired the mouse event.
                Point2D.Double p = new Point2D.Double(mouseEvent.getX(),
                        mouseEvent.getY());

                // Moving wins over resizing: resize runs only when no selected item is movable and
                // at least one selected frame is resizable.
                if (this.isAnySelectedItemMovable(selection, info))
                {
                    drag(mouseEvent, selection, p, info);
                }
                else if (this.isAnySelectedItemResizable(selection, info))
                {
                    resize(selection, p, info);
                }

                // A non-null empty string reports the drag as handled; any other event leaves the
                // result null.
                if (mouseEvent.getID() == MouseEvent.MOUSE_DRAGGED)
                {
                    result = new String("");
                }
            }
        }

        return result;
    }

    //*************************************************************
    // Implementation
    //*************************************************************

    private Rectangle getConstraint()
    {
        return mConstraint;
    }

    /**
     * Chooses the area the moving item may use. A visualization or container gets the image
     * component's bounds. A label whose parent is a point guide, or a line guide, gets the cell
     * facet bounds for facet "0" at the pointer and turns on the tooltip. Everything else falls
     * back to the visible area.
     */
    private void setConstraint(EditorInfo info, ISelectedItem item, Point2D physical) throws Exception
    {
        if (item != null)
        {
            VisualizationSpecification vizspec = info
                    .getVisualizationSpecification();
            // Reset first so the previous item's constraint and tooltip flag do not carry over.
            mConstraint = null;
            mNeedTooltip = false;

            // When no specification matches the item's name, node is null and the fallback
            // rectangle below is used.
            Specification node = vizspec.getSpecification(item.getName());
            if (node != null)
            {
                String item_type = node.getIdType();
                Specification parent = node.getParent();
                String parent_type = (parent != null) ? parent.getIdType() : "";
                if (item_type.equals("visualization")
                        || item_type.equals("container"))
                {
                    mConstraint = info.getImageComponent().getBounds();
                }
                else if ((item_type.equals("label") && parent instanceof PointGuideSpecification)
                    || node instanceof LineGuideSpecification)
                {
                    mConstraint = getCellFacetBounds(info, "0", physical);
                    mNeedTooltip = true;

                    if (node instanceof LineGuideSpecification)
                    {
                        LineGuideSpecification lgnode = (LineGuideSpecification)node;
                        // A line guide with neither x nor x1 set gets a tip showing only the y
                        // value; any other line guide shows only the x value.
                        mTipType = (lgnode.getX() == null && lgnode.getX1() == null) ? Y_TIP : X_TIP;
                    }
                    else
                    {
                        // If it is a label refline, the tooltip will have both x & y
                        mTipType = X_AND_Y_TIP;
                    }

                }
            }

            if (mConstraint == null)
            {
                FontRenderContext frc = new FontRenderContext(null, true, false);
                // Fallback takes the smaller of the scroll pane size and the chart's rendered
                // output size in each direction, anchored at the origin; a 800x600 pane with
                // 1000x400 output gives (0, 0, 800, 400).
                mConstraint = new Rectangle(0, 0, Math.min(info.getEditor().getScrollPane().getSize().width, info
                        .getVisualization().getOutputWidth(frc)), Math.min(
                        info.getEditor().getScrollPane().getSize().height, info
                                .getVisualization().getOutputHeight(frc)));
            }
        }
    }

    /**
     * Returns true at the first movable item; an empty selection gives false.
     */
    private boolean isAnySelectedItemMovable(ISelection selection,
            EditorInfo info)
    {
        Enumeration items = selection.elements();
        while (items.hasMoreElements())
        {
            ISelectedItem item = (ISelectedItem) items.nextElement();
            if (item.isMovable())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Only items whose specification is a FrameSpecification count as resizable here.
     */
    private boolean isAnySelectedItemResizable(ISelection selection,
            EditorInfo info)
    {
        Enumeration items = selection.elements();
        while (items.hasMoreElements())
        {
            ISelectedItem item = (ISelectedItem) items.nextElement();
            if (isFrame(item, info) && item.isResizable())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Null item or a name with no specification gives false.
     */
    private boolean isFrame(ISelectedItem item, EditorInfo info)
    {
        if (item != null)
        {
            VisualizationSpecification vizspec = info
                    .getVisualizationSpecification();
            String id = item.getName();

            Specification node = vizspec.getSpecification(id);
            if (node instanceof FrameSpecification)
            {
                return true;
            }
        }
        return false;
    }

    private boolean isMovable(ISelectedItem item, EditorInfo info)
    {
        if (item != null)
        {
            VisualizationSpecification vizspec = info
                    .getVisualizationSpecification();
            String id = item.getName();

            Specification node = vizspec.getSpecification(id);
            if (node instanceof FrameSpecification)
            {
                return true;
            }
            else if (node instanceof LabelSpecification && node.getParent() instanceof PointGuideSpecification)
            {
                return true;
            }
        }
        return false;
    }

    private void drag(MouseEvent mouseEvent, ISelection selection,
            Point2D p, EditorInfo info) throws Exception
    {
        boolean moving = false;
        Enumeration items = selection.elements();
        while (items.hasMoreElements())
        {
            ISelectedItem item = (ISelectedItem) items.nextElement();
            // Setup runs once per item per drag, since isMoving is then true. With bounds at (100,
            // 50) and the pointer at (130, 70), the stored offset is (30, 20).
            if (!item.isMoving() && item.isMovable())
            {
                double deltaX = p.getX() - item.getBounds().getX();
                double deltaY = p.getY() - item.getBounds().getY();
                item.setOffset(new Point2D.Double(deltaX, deltaY));
                item.setMoving(true);

                // Any in-place label edit is finished before the item moves.
                this.terminatePendingEdits(info);
                // Called for each newly moving item, so when several start together the last
                // item's constraint and tip settings are the ones used.
                setConstraint(info, item, p);

                moving = true;
            }
        }
        if (moving)
        {
            // The selection offset is measured from the combined bounds of the moving items rather
            // than from any single item.
            Rectangle2D bounds = this.getMovingSelectionBounds(selection);
            if (bounds != null)
            {
                selection.setSelectionBounds(bounds);
                double deltaX = p.getX() - bounds.getX();
                double deltaY = p.getY() - bounds.getY();
                selection.setOffset(new Point2D.Double(deltaX, deltaY));
            }
        }

        Rectangle constraint = getConstraint();

        // Draw the drag feedback for each selected item.
        Graphics g = info.getImageComponent().getGraphics();
        items = selection.elements();
        while (items.hasMoreElements())
        {
            ISelectedItem item = (ISelectedItem) items.nextElement();
            // p is reassigned, so each item's adjusted point becomes the input for the next item's
            // adjustment.
            p = adjustClickPoint(selection, constraint.getBounds2D(), p);
            item.setClickPoint(p);
            if (item instanceof VESelectedItem)
            {
                VESelectedItem vesi = (VESelectedItem) item;
                Shape refLineShape = null;
                VisualizationSpecification spec = info
                        .getVisualizationSpecification();
                // A guide's label gets feedback drawn along its reference line shape. That shape
                // is taken from the cache when possible, or else found by picking the item's
                // parts.
                if (spec.getSpecification(vesi.getName()) instanceof GuideSpecification
                        && "Labeling".equals(vesi.getItemPart()))
                {
                    refLineShape = mRefLineMap.get(vesi.getName());
                    if (refLineShape == null)
                    {
                        HashMap pickRequest = new HashMap();
                        ItemInfo hmapRequest = ItemInfo.makeItemInfo(vesi
                                .getName(), pickRequest);
                        ItemPickHelper p_i = ItemPickHelper.getInstance();                        
                        ItemInfo[] retinfo = p_i.getInfo(hmapRequest.getId(),
                                hmapRequest, info, true);
                        for (int i = 0; i < retinfo.length; i++)
                        {
                            // Labeling parts are skipped so the cached shape comes from the guide
                            // itself.
                            if (retinfo[i].get(ItemInfo.PART_KEY) == "Labeling")
                            {
                                continue;
                            }
                            // Only the first shape of the first part that has shapes is cached; if
                            // no part has one, nothing is cached, no feedback is drawn and the
                            // lookup repeats on the next drag.
                            Shape[] shapes = (Shape[]) retinfo[i].get(ItemInfo.SHAPE_KEY);
                            if (shapes != null && shapes.length > 0)
                            {
                                refLineShape = shapes[0];
                                mRefLineMap.put(vesi.getName(), refLineShape);
                                break;
                            }
                        }
                    }
                    if (refLineShape != null)
                    {
                    vesi.provideFeedback(g, refLineShape);
                }
                }
                else
                {
                    vesi.provideFeedback(g);
                }
                
                // Show the tooltip.

                {
                    if (mNeedTooltip)
                    {
                        Rectangle dragRect = vesi.getDragRect();
                        // The tip uses the center of the item's drag rectangle, in whole pixels.
                        String tipText = getDragTipText(info, new Point((int)dragRect.getCenterX(), (int)dragRect.getCenterY()));
                        if (tipText != null)
                        {
                            ChartEditorFrame frame = (ChartEditorFrame)info.getFrame();
                            frame.updateStatusBarHelpText(tipText);
                        }
                    }
                }
            }
        }
        // The Graphics came from getGraphics, so it is disposed once all feedback is drawn.
        g.dispose();
    }

    private void resize(ISelection selection, Point2D p,
            EditorInfo info) throws Exception
    {
        // Unlike drag, setup repeats on every event for each resizable frame, so the offset and
        // constraint follow the current pointer each time.
        boolean resize = false;
        int resizeable = 0;
        Enumeration items = selection.elements();
        while (items.hasMoreElements())
        {
            ISelectedItem item = (ISelectedItem) items.nextElement();
            if (item.isResizable() && isFrame(item, info))
            {
                double deltaX = p.getX() - item.getBounds().getX();
                double deltaY = p.getY() - item.getBounds().getY();
                item.setOffset(new Point2D.Double(deltaX, deltaY));
                item.setMoving(true);

                if (item.isResizable() && resizeable == 0)
                {
                    resizeable = item.getResizeable();
                }

                setConstraint(info, item, p);

                resize = true;
            }
        }
        if (resize)
        {
            Rectangle2D bounds = this.getMovingSelectionBounds(selection);
            if (bounds != null)
            {
                selection.setSelectionBounds(bounds);
                double deltaX = p.getX() - bounds.getX();
                double deltaY = p.getY() - bounds.getY();
                selection.setOffset(new Point2D.Double(deltaX, deltaY));
            }
        }

        Rectangle constraint = getConstraint();

        // Draw the resize feedback for each selected item.
        Graphics g = info.getImageComponent().getGraphics();
        items = selection.elements();
        while (items.hasMoreElements())
        {
            ISelectedItem item = (ISelectedItem) items.nextElement();
            // The Shift state goes to the resize adjustment, and p is again chained from item to
            // item.
            p = adjustResizeClickPoint(item, constraint.getBounds2D(), p,
                    mShiftDown);
            item.setClickPoint(p);
            if (item instanceof VESelectedItem)
            {
                ((VESelectedItem) item).provideFeedback(g);
            }
        }
        g.dispose();
    }

    /**
     * Finishes any edit in place that is still in progress.
     */
    @SuppressWarnings("deprecation")
    void terminatePendingEdits(EditorInfo info)
    {
        // Sends a "Finish" EditInPlaceEvent with no item; EditAxisAgent.create handles "Finish" by
        // committing an open axis-label editor's text.
        if (info != null && info.getEventScheduler() != null)
        {
            EditInPlaceEvent editEvent = new EditInPlaceEvent("Finish",
                    new ProcessItemAtPoint(null));
            info.getEventScheduler().actionPerformed(editEvent);
        }
    }

    /**
     * Returns the tooltip for the rule line.
     *
     * @return tooltip text
     */
    protected String getDragTipText(EditorInfo info, Point2D center)
    {
        // Builds "(x, y)", "(x)" or "(y)" according to mTipType from the values mapped at the
        // point, and returns null when no values are mapped or a needed value is missing.
        String tipText = null;

        VisualizationSpecification viz = info.getVisualizationSpecification();

        String[] dataValues = mapPointToData(center, false);
        if (dataValues != null)
        {
            String[] values = new String[2];
            NumberFormat nf = NumberFormat.getInstance();

            for (int i=0; i<2; i++)
            {
                if ((i == 0 && mTipType == Y_TIP)
                    || (i == 1 && mTipType == X_TIP))
                {
                    continue;
                }

                DimensionSpecification dimSpec = TrinityUtil.getDimensionSpecByRole(viz, "x");
                boolean clusterExists = (dimSpec != null) ? (dimSpec.getClusterVariable() != null) : false;
                // For an X tip, when the x dimension has a cluster variable and a third value
                // exists, that third value is shown in place of the first.
                if ((mTipType == X_TIP) && clusterExists && (dataValues.length > 2))
                {
                    // If this is the x-axis tool tip and has clusters
                    values[i] = dataValues[2];
                }
                else
                {
                    values[i] = dataValues[i];
                }

                // Round the number to two decimal places
                try
                {
                    // The value is parsed with the default locale. For example "1234.5678" is at
                    // least 1 and longer than five characters, so it becomes "1234.57". "0.123456"
                    // is below 1 and "12.5" is too short, so both stay as they are, and text that
                    // fails to parse is also left unchanged.
                    Number number = nf.parse(values[i]);
                    if (number.doubleValue() >= 1.0 && values[i].length() > 5)
                    {
                        nf.setMaximumFractionDigits(2);
                        nf.setGroupingUsed(false);
                        values[i] = nf.format(number.doubleValue());
                    }
                }
                catch (Exception exc)
                {
                }
            }
            // Any value the chosen mode needs that is still null makes the whole tip null.
            if ((mTipType != Y_TIP) && (values[0] == null)
                || (mTipType != X_TIP) && (values[1] == null))
            {
                return null;
            }
            
            // With X_AND_Y_TIP and values "3" and "4.5" the text is "(3, 4.5)"; with Y_TIP and
            // "4.5" it is "(4.5)".
            String tipText1 = "(";
            if (mTipType != Y_TIP)
                tipText1 += values[0];
            if (mTipType == X_AND_Y_TIP)
                tipText1 += ", ";
            if (mTipType != X_TIP)
                tipText1 += values[1];
            tipText1 += ")";

            tipText = tipText1;
        }
        return tipText;
    }
    
    private String[] mapPointToData(Point2D physical, boolean successiveCalls)
    {
        Map cellToPoints = new HashMap();
        
        return (cellToPoints.values().size() > 0) ? (String[])(cellToPoints.values().iterator().next()) : null;
    }
    
    /**
     * Returns the shared cache map itself, not a copy, so callers can read or change its entries.
     */
    public static Map getReferenceLineShapeMap()
    {
        return mRefLineMap;
    }

}
