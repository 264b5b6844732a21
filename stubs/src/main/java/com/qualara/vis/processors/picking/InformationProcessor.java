// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.processors.picking;

import com.qualara.vis.DrawnItem;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.Processor;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Answers what is drawn: the items whose shapes meet a shape (topmost first), the data values
 * at a point of a graph's data area, or the items of an id that have the given facts.
 */
public class InformationProcessor implements Processor {
    private Shape mPickShape;
    private Point mCoordinatesPoint;
    private String mId;
    private Map<?, ?> mMatch;
    private boolean mProcessInvisibles;
    private ItemInfo[] mItems = new ItemInfo[0];

    private InformationProcessor() {
    }

    public static InformationProcessor getPickingProcessor(Shape shape) {
        InformationProcessor p = new InformationProcessor();
        p.mPickShape = shape;
        return p;
    }

    public static InformationProcessor getCoordinatesPickingProcessor(Point point) {
        InformationProcessor p = new InformationProcessor();
        p.mCoordinatesPoint = point;
        return p;
    }

    /** Items whose id (or kind of specification) is the id, with every fact of the map. */
    public static InformationProcessor getInfoProcessor(String id, Map<?, ?> match) {
        InformationProcessor p = new InformationProcessor();
        p.mId = id;
        p.mMatch = match;
        return p;
    }

    public void setProcessInvisibles(boolean processInvisibles) {
        mProcessInvisibles = processInvisibles;
    }

    public ItemInfo[] getItems() {
        return mItems;
    }

    public void process(List<DrawnItem> items, Rectangle bounds) {
        List<ItemInfo> out = new ArrayList<>();
        for (DrawnItem it : items) {
            if (!it.visible && !mProcessInvisibles)
                continue;
            if (mPickShape != null) {
                if (it.pickable && meets(it, mPickShape)) {
                    ItemInfo info = it.toItemInfo();
                    if (it.text != null && it.angle == 0)
                        info.put(ItemInfo.CHAR_POSITION_KEY, charAt(it, mPickShape.getBounds2D()));
                    ItemInfo same = it.info.containsKey(ItemInfo.CASES_KEY) ? samePart(out, info) : null;
                    if (same != null)
                        merge(same, info);
                    else
                        out.add(info);
                }
            } else if (mCoordinatesPoint != null) {
                if (it.coordinates != null && it.pickable && it.getBounds() != null
                        && it.getBounds().contains(mCoordinatesPoint)) {
                    ItemInfo info = it.toItemInfo();
                    info.put(ItemInfo.COORDINATES_KEY, it.coordinates.apply(mCoordinatesPoint));
                    out.add(info);
                }
            } else if (mId != null && (mId.equals(it.spec.getId()) || mId.equals(it.spec.getIdType()))) {
                ItemInfo info = it.toItemInfo();
                if (matches(info))
                    out.add(info);
            }
        }
        if (mPickShape != null || mCoordinatesPoint != null)
            Collections.reverse(out);
        mItems = out.toArray(new ItemInfo[0]);
    }

    /** The item picked before of the same element part that holds cases, or null. */
    private static ItemInfo samePart(List<ItemInfo> out, ItemInfo info) {
        for (ItemInfo o : out)
            if (o.getIdentifier() == info.getIdentifier() && o.get(ItemInfo.CASES_KEY) != null
                    && Objects.equals(o.get(ItemInfo.PART_KEY), info.get(ItemInfo.PART_KEY)))
                return o;
        return null;
    }

    /**
     * One element part is one picked item: the later (upper) mark's facts, with the shapes and
     * the cases of every mark of the part that meets the pick shape.
     */
    private static void merge(ItemInfo into, ItemInfo info) {
        List<Shape> shapes = new ArrayList<>(java.util.Arrays.asList((Shape[]) into.get(ItemInfo.SHAPE_KEY)));
        shapes.addAll(java.util.Arrays.asList((Shape[]) info.get(ItemInfo.SHAPE_KEY)));
        int[] a = (int[]) into.get(ItemInfo.CASES_KEY), b = (int[]) info.get(ItemInfo.CASES_KEY);
        int[] cases = java.util.stream.IntStream.concat(java.util.Arrays.stream(a), java.util.Arrays.stream(b))
                .distinct().sorted().toArray();
        Map<ItemInfo.Key, Object> keep = into.getAll();
        keep.putAll(info.getAll());
        keep.put(ItemInfo.SHAPE_KEY, shapes.toArray(new Shape[0]));
        keep.put(ItemInfo.CASES_KEY, cases);
        Rectangle2D r = shapes.get(0).getBounds2D();
        for (Shape s : shapes)
            r.add(s.getBounds2D());
        keep.put(ItemInfo.POSITION_KEY, new Point((int) Math.floor(r.getX()), (int) Math.floor(r.getY())));
        keep.put(ItemInfo.SIZE_KEY, new java.awt.Dimension((int) Math.ceil(r.getWidth()), (int) Math.ceil(r.getHeight())));
    }

    private static boolean meets(DrawnItem it, Shape pick) {
        Rectangle2D r = pick.getBounds2D();
        for (Shape s : it.shapes) {
            boolean outline = it.fill == null && it.text == null
                    && (!(s instanceof Rectangle2D) || it.spec.getIdType().equals("frameGuide"));
            if (s instanceof Line2D || outline) {
                // a line, a polyline or an outline: near its stroke
                Rectangle2D grown = new Rectangle2D.Double(r.getX() - 1, r.getY() - 1, r.getWidth() + 2, r.getHeight() + 2);
                Shape stroked = new java.awt.BasicStroke(Math.max(3f, it.strokeWidth)).createStrokedShape(s);
                if (stroked.intersects(grown) && overlaps(stroked, pick))
                    return true;
            } else if (s.intersects(r) && overlaps(s, pick)) {
                return true;
            }
        }
        return false;
    }

    /** True for a rectangle (tested by its bounds already), else when the shape meets the pick area. */
    private static boolean overlaps(Shape s, Shape pick) {
        if (pick instanceof Rectangle2D)
            return true;
        java.awt.geom.Area a = new java.awt.geom.Area(s);
        a.intersect(new java.awt.geom.Area(pick));
        return !a.isEmpty();
    }

    /** The index in the item's text of the character under the middle of the pick shape. */
    private static Integer charAt(DrawnItem it, Rectangle2D pick) {
        java.awt.font.FontRenderContext frc = new java.awt.font.FontRenderContext(null, true, true);
        String[] lines = it.text.split("\n", -1);
        Rectangle2D b = it.getBounds();
        double lineH = it.font.getLineMetrics("Xg", frc).getHeight();
        int line = Math.max(0, Math.min(lines.length - 1, (int) ((pick.getCenterY() - b.getY()) / lineH)));
        int index = 0;
        for (int i = 0; i < line; i++)
            index += lines[i].length() + 1;
        double w = it.font.getStringBounds(lines[line], frc).getWidth();
        double x = b.getX() + (it.alignment == 1 ? (b.getWidth() - w) / 2 : it.alignment == 2 ? b.getWidth() - w : 0);
        int c = 0;
        while (c < lines[line].length()
                && x + it.font.getStringBounds(lines[line].substring(0, c + 1), frc).getWidth() < pick.getCenterX())
            c++;
        return Integer.valueOf(index + c);
    }

    private boolean matches(ItemInfo info) {
        if (mMatch == null)
            return true;
        for (Map.Entry<?, ?> e : mMatch.entrySet()) {
            Object have = info.get((ItemInfo.Key) e.getKey());
            if (e.getKey() == ItemInfo.CASES_KEY && e.getValue() instanceof int[] && have instanceof int[]) {
                // the item must hold one of the cases asked for
                boolean any = false;
                for (int want : (int[]) e.getValue())
                    for (int c : (int[]) have)
                        any |= c == want;
                if (!any)
                    return false;
            } else if (!Objects.deepEquals(have, e.getValue())) {
                return false;
            }
        }
        return true;
    }
}
