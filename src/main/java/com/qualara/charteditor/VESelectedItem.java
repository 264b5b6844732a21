/*
 * Represents one selected chart element in the editor and draws its drag feedback. An item carries
 * its name, parent name, case indices, handle and an ItemInfo map, and its bounds are resolved
 * lazily from that map and then cached. During a drag, callers set the resize handle or moving
 * state, the click point and the offset, then call provideFeedback repeatedly. Each call XOR-draws
 * the rectangle from getDragRect and erases the previous one, and endDrag must be called
 * afterwards to forget that rectangle. Selection comparisons use case arrays, names or subpart
 * arrays depending on the selection type, and style lookup goes through a cached StyleResolver.
 */
package com.qualara.charteditor;

import com.qualara.charteditor.factory.agents.LassoSelectAgent;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.DrawUtil;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;

public class VESelectedItem implements ISelectedItem, IFeedback
{
    private final String name;
    private final String parent;
    /**
     * Fixed at construction; the no-argument constructor uses -1.
     */
    private final int handle;
    private int[] cases;
    /**
     * Cached bounds; null means getBounds derives them from itemInfo on its next call, so
     * setBounds(null) forces a recomputation.
     */
    private Rectangle2D bounds = null;
    ItemInfo itemInfo;
    boolean parentRequired = false;
    /**
     * Distance from the item's top-left corner to the grab point, used by getDragRect to keep the
     * item under the cursor while moving; cleared by setMoving(false).
     */
    Point2D offset = null;
    Point2D clickPoint = null;
    boolean moving = false;
    boolean moveable = false;
    /**
     * Zero means not resizable; 1 to 8 select the dragged handle, clockwise from top-middle to
     * top-left, as interpreted by getDragRect.
     */
    int resizeable = 0;
    /**
     * 3 is forced while lasso selection is active and makes isSameCases compare case arrays, 2
     * enables getItemSubPartIndex, and 1 makes isSameSubpart skip its check.
     */
    int selectionType = 0;
    Object[] fValues = null;

    /**
     * Outline drawn by the last feedback call, kept so the next XOR draw can erase it.
     */
    protected Rectangle mLastDragRect = null;
    protected static float[] sDragDash1 = { 1.0f };
    /**
     * One dashed stroke (1 pixel on, 1 off) shared by every item's drag outline.
     */
    protected static BasicStroke sDragStroke = new BasicStroke(1.0f,
            BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, sDragDash1,
            0.0f);

    private StyleResolver mStyleResolver;
    private String mLegendTargetIdRef;

    public VESelectedItem()
    {
        name = null;
        cases = null;
        handle = -1;
        parent = null;
        itemInfo = null;
        bounds = null;
        fValues = null;
    }

    public VESelectedItem(String name, String parent, int[] cases,
                          int handle, ItemInfo ii, Rectangle2D bounds,
                          Object[] values)
    {
        this.name = name;
        this.cases = cases;
        this.handle = handle;
        this.parent = parent;
        itemInfo = ii;
        this.bounds = bounds;
        fValues = values;
    }

    public VESelectedItem(String name, String parent, int[] cases,
                          int handle, ItemInfo ii, Rectangle2D bounds)
    {
        this.name = name;
        this.cases = cases;
        this.handle = handle;
        this.parent = parent;
        itemInfo = ii;
        this.bounds = bounds;
        fValues = null;
    }

    /**
     * Leaves bounds unset, so getBounds computes them from item info on first use.
     */
    public VESelectedItem(String name, String parent, int[] cases,
                          int handle)
    {
        this.name = name;
        this.cases = cases;
        this.handle = handle;
        this.parent = parent;
        itemInfo = null;
        fValues = null;
    }

    public Point2D getOffset()
    {
        return offset;
    }

    public void setOffset(Point2D offset)
    {
        this.offset = offset;
    }

    public boolean isResizable()
    {
        return resizeable != 0;
    }

    public void setResizable(int resizeable)
    {
        this.resizeable = resizeable;
    }

    public int getResizeable()
    {
        return resizeable;
    }

    public boolean isMoving()
    {
        return moving;
    }

    public void setMoving(boolean moving)
    {
        this.moving = moving;
        // Ending a move discards the grab state, so a later drag starts from fresh click and
        // offset values.
        if (!this.moving)
        {
            offset = null;
            clickPoint = null;
        }
    }

    public boolean isMovable()
    {
        return moveable;
    }

    public void setMovable(boolean movable)
    {
        this.moveable = movable;
    }

    public void setParentRequired()
    {
        parentRequired = true;
    }

    public boolean needsParent()
    {
        return parentRequired;
    }

    public Point2D getClickPoint()
    {
        return clickPoint;
    }

    public void setClickPoint(Point2D clickPoint)
    {
        this.clickPoint = clickPoint;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Returns the item part, or an empty string if none is set. PART_KEY is defined in ItemInfo.java
     */
    public String getItemPart()
    {
        // Empty when there is no item info or it has no part entry, so callers never receive null.
        String part = new String ("");
        if (itemInfo != null && (itemInfo.get(ItemInfo.PART_KEY) != null))
            part = (String) itemInfo.get(ItemInfo.PART_KEY);
        return part;
    }

    public String getParentName()
    {
        return parent;
    }

    public void setBounds(Rectangle2D bounds)
    {
        this.bounds = bounds;
    }

    public int[] getCases()
    {
        return cases;
    }

    public void setCases(int[] cases)
    {
        this.cases = cases;
    }

    public int getHandle()
    {
        return handle;
    }

    public Rectangle2D getBounds()
    {
        // Computed once and cached: the first shape's bounds, else position plus size, else an
        // empty rectangle at the origin, so the result is never null.
        if (bounds == null)
        {
            if (itemInfo != null)
            {
                Shape[] shapeArray = (Shape[]) itemInfo.get(ItemInfo.SHAPE_KEY);
                if (shapeArray != null && shapeArray.length > 0)
                {
                    // Only the first shape is used; any further shapes do not widen the bounds.
                    bounds = shapeArray[0].getBounds2D();
                }
                else
                {
                    Point p = (Point) itemInfo.get(ItemInfo.POSITION_KEY);
                    Dimension d = (Dimension) itemInfo.get(ItemInfo.SIZE_KEY);
                    if (p != null && d != null)
                        bounds = new Rectangle(p, d);
                }
            }
            if (bounds == null)
                bounds = new Rectangle(0, 0, 0, 0);
        }
        return bounds;
    }

    public void provideFeedback(Graphics g)
    {
        if (isMoving())
        {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setColor(Color.white);
            // In XOR mode a second draw of the same rectangle restores the pixels beneath it,
            // which is how the previous outline is erased.
            g2d.setXORMode(Color.black);
            g2d.setStroke(sDragStroke);
            Rectangle r = getDragRect();
            // On the first call of a drag there is nothing to erase yet.
            if (mLastDragRect != null)
                g2d.drawRect(mLastDragRect.x, mLastDragRect.y, mLastDragRect.width, mLastDragRect.height); // erase the previous rectangle
            g2d.drawRect(r.x, r.y, r.width, r.height); // draw the new rectangle
            mLastDragRect = r;
        }
    }

    public void provideFeedback(Graphics g, Shape containedShape)
    {
        if (isMoving())
        {
            Graphics2D g2d = (Graphics2D) g;
            g2d.setColor(Color.white);
            g2d.setXORMode(Color.black);
            g2d.setStroke(sDragStroke);
            Rectangle r = getDragRect();
            // When the new outline misses the containing shape nothing is drawn and mLastDragRect
            // keeps the older outline, so the next call still erases that one.
            if (containedShape.intersects(r))
            {
                if (mLastDragRect != null)
                    g2d.drawRect(mLastDragRect.x, mLastDragRect.y, mLastDragRect.width, mLastDragRect.height); // erase the previous rectangle
                g2d.drawRect(r.x, r.y, r.width, r.height); // draw the new rectangle
                mLastDragRect = r;
            }
        }
    }

    /**
     * Called when the move/resize is finished, in order to clean up graphic state.
     */
    public void endDrag()
    {
        // Without this reset the next drag would XOR-draw a stale rectangle, leaving a mark
        // instead of erasing it.
        mLastDragRect = null;
    }

    public Rectangle getDragRect()
    {
        Rectangle r = new Rectangle(0, 0, 0, 0);
        double minx = 0, miny = 0, w = 0, h = 0;
        // Resizing takes precedence over moving; the click point must be set beforehand because it
        // is read without a null check.
        if (isResizable())
        {
            Rectangle2D bc = getBounds();
            double px = getClickPoint().getX();
            double py = getClickPoint().getY();
            minx = bc.getMinX();
            miny = bc.getMinY();
            // Each handle moves only the edges it touches. Example: bounds at (10, 20) of size 100
            // by 50, bottom-right handle 4 and click (150, 90) give width 140, height 70 from (10,
            // 20); top-left handle 8 and click (30, 40) give (30, 40) with width 80, height 30.
            switch (getResizeable())
            {
                case 1: //TOP_MIDDLE:
                    miny = py;
                    w = bc.getWidth();
                    h = bc.getMaxY() - py;
                    break;
                case 2: //TOP_RIGHT:
                    miny = py;
                    w = px - bc.getMinX();
                    h = bc.getMaxY() - py;
                    break;
                case 3: //RIGHT_MIDDLE:
                    w = px - bc.getMinX();
                    h = bc.getHeight();
                    break;
                case 4: //BOTTOM_RIGHT:
                    w = px - bc.getMinX();
                    h = py - bc.getMinY();
                    break;
                case 5: //BOTTOM_MIDDLE:
                    w = bc.getWidth();
                    h = py - bc.getMinY();
                    break;
                case 6: //BOTTOM_LEFT:
                    minx = px;
                    w = bc.getMaxX() - px;
                    h = py - bc.getMinY();
                    break;
                case 7: //LEFT_MIDDLE:
                    minx = px;
                    w = bc.getMaxX() - px;
                    h = bc.getHeight();
                    break;
                case 8: //TOP_LEFT:
                    minx = px;
                    miny = py;
                    w = bc.getMaxX() - px;
                    h = bc.getMaxY() - py;
                    break;
                // Any other non-zero handle code yields null instead of a rectangle.
                default:
                    return null;
            }

            // Coordinates are truncated to ints before the rectangle is built.
            r = DrawUtil.normalizedRectangle((int) minx, (int)miny, (int) w, (int) h);
        }
        else if (isMoving())
        {
            // Keeps the grab point under the cursor: click (200, 150) with offset (15, 10) puts
            // the top-left at (185, 140), with the item's own width and height.
            if (getClickPoint() != null && getOffset() != null)
            {
                r.setFrame(getClickPoint().getX() - getOffset().getX(),
                        getClickPoint().getY() - getOffset().getY(),
                        getBounds().getWidth(), getBounds().getHeight());
            }
            else
            {
                // Without grab data the outline sits on the current bounds.
                r.setFrame(getBounds().getMinX(), getBounds().getMinY(), getBounds().getWidth(),
                        getBounds().getHeight());
            }
        }
        // When neither resizing nor moving, this is an empty rectangle at the origin.
        return r;
    }

    /**
     * Returns the ItemInfo instance associated with this SelectedItem.
     */
    public ItemInfo getItemInfo()
    {
        // On first use, creates an item info keyed by the item name with an empty map; if creation
        // throws, the error is traced and null is returned.
        if (itemInfo == null)
        {
            try
            {
                itemInfo = ItemInfo.makeItemInfo(name, new HashMap());
            }
            catch (Exception e)
            {
                CETracer.printStackTrace(e, MyEditor.debug);
            }
        }
        return itemInfo;
    }

    public void setItemInfo(ItemInfo itemInfo)
    {
        this.itemInfo = itemInfo;
    }

    /**
     * While lasso selection is active the argument is ignored and type 3 is stored, so the item
     * later compares by case arrays.
     */
    public void setSelectionType(int iSelectionType)
    {
        // lasso cases
        if ( LassoSelectAgent.inLassoSelectMode() )
            selectionType = 3;
        else
            selectionType = iSelectionType;
    }

    public int getSelectionType()
    {
        return selectionType;
    }

    public void clearStyleResolver()
    {
        mStyleResolver = null;
    }

    /**
     * Built once from the first spec passed; later calls return it whatever spec they pass, until
     * clearStyleResolver drops it.
     */
    public StyleResolver getStyleResolver(VisualizationSpecification inChartSpec)
    {
        if (mStyleResolver == null)
            mStyleResolver = new StyleResolver(inChartSpec, this);

        return mStyleResolver;
    }

    public boolean isSameCases(ISelectedItem other)
    {
        boolean ret = true;
        // Lasso selections match on case arrays, falling back to the aesthetics index when no
        // cases are stored; other selections match on name only.
        if (getSelectionType() == 3)
        {
            int[] cases1 = (int[]) getItemInfo().get(ItemInfo.CASES_KEY);
            if (cases1 == null)
                cases1 = (int[]) getItemInfo().get(ItemInfo.AESTHETICS_INDEX_KEY);

            int[] cases2 = (int[]) other.getItemInfo().get(ItemInfo.CASES_KEY);
            if (cases2 == null)
                cases2 = (int[]) other.getItemInfo().get(ItemInfo.AESTHETICS_INDEX_KEY);

            ret = intArraysEqual(cases1, cases2);
        }
        else
        {
            String myName = getName();
            String otherName = other.getName();
            if (!myName.equals(otherName))
                ret = false;
        }

        return ret;
    }

    /**
     * True for the same reference; otherwise both arrays must be non-null, of equal length and
     * equal at every index, and succ only becomes true once at least one element pair has been
     * compared.
     */
    public static boolean intArraysEqual(int[] a1, int[] a2) {
        boolean succ = false;
        if (a1 == a2)
            return true;
        if (a1 == null || a2 == null)
            return false;

        int length = a1.length;
        if (a2.length == length) {
            for (int i=0; i<length; i++) {
                if (a1[i] != a2[i]) {
                    return false;
                }
                if (!succ) {
                    succ = true;
                }
            }
        }
        return succ;
    }

    public boolean isSameSubpart(ISelectedItem other)
    {
        boolean ret = true;
        // Type 1 selections match any subpart; other types need equal subpart arrays from both
        // item infos.
        if (getSelectionType() != 1)
        {
            int[] parts1 = (int[]) getItemInfo().get(ItemInfo.SUBPARTS_KEY);
            int[] parts2 = (int[]) other.getItemInfo().get(ItemInfo.SUBPARTS_KEY);
            ret = intArraysEqual(parts1, parts2);
        }

        return ret;
    }

    public void setLegendTargetId( String idRef )
    {
        mLegendTargetIdRef = idRef;
    }

    public String getLegendTargetId()
    {
        return mLegendTargetIdRef;
    }

    public int getItemSubPartIndex()
    {
        int index = -1;
        // Only type 2 selections with item info report a subpart; all others get -1.
        if (itemInfo == null || selectionType != 2)
            return index;

        int[] subparts = (int[]) itemInfo.get(ItemInfo.SUBPARTS_KEY);
        // Subparts are stored 1-based, so a first entry of 3 gives index 2; an absent or empty
        // array keeps -1.
        if (subparts != null && subparts.length > 0)
            index = subparts[0] - 1; //1 base to 0 base

        return index;
    }

    public int getObjectType(VisualizationSpecification inChartSpec) {
        // Builds a fresh resolver on each call rather than using the cached one, so the given spec
        // always applies.
        return new StyleResolver(inChartSpec, this).getObjectType();
    }

    public Rectangle getLastDragRect() {
        return mLastDragRect;
    }
}
