// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis;

import com.qualara.vis.specification.AbstractSpecification;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * One item of the layout pass: the specification it comes from, its part, its shapes and its
 * style. Every processor reads the same list of these.
 */
public class DrawnItem {
    public final AbstractSpecification spec;
    public final String part;
    public final List<Shape> shapes = new ArrayList<>();
    /** Fill and stroke colours; null draws no fill or no outline. */
    public Color fill;
    public Color stroke;
    public float strokeWidth = 1f;
    public float[] dash;
    /** Text, drawn from the origin (the first line's base line), turned by the angle (radians). */
    public String text;
    public Font font;
    public Color textColor = Color.black;
    public Point2D textOrigin;
    public double angle;
    public int alignment;
    public boolean visible = true;
    /** False for items that answer questions by id but are not picked by a point. */
    public boolean pickable = true;
    /** The data area's point-to-values mapping, for items of a graph's data area. */
    public Function<Point2D, String[]> coordinates;
    public final Map<ItemInfo.Key, Object> info = new HashMap<>();

    public DrawnItem(AbstractSpecification spec, String part) {
        this.spec = spec;
        this.part = part;
    }

    public Rectangle2D getBounds() {
        Rectangle2D r = null;
        for (Shape s : shapes) {
            if (r == null)
                r = s.getBounds2D();
            else
                r.add(s.getBounds2D());
        }
        return r;
    }

    /** The facts of this item as an ItemInfo. */
    public ItemInfo toItemInfo() {
        Map<ItemInfo.Key, Object> map = new HashMap<>(info);
        map.put(ItemInfo.PART_KEY, part);
        map.put(ItemInfo.SHAPE_KEY, shapes.toArray(new Shape[0]));
        map.put(ItemInfo.CLASS_KEY, spec.getIdType());
        Rectangle2D b = getBounds();
        if (b != null) {
            map.put(ItemInfo.POSITION_KEY, new Point((int) Math.floor(b.getX()), (int) Math.floor(b.getY())));
            map.put(ItemInfo.SIZE_KEY, new Dimension((int) Math.ceil(b.getWidth()), (int) Math.ceil(b.getHeight())));
        }
        if (text != null) {
            map.put(ItemInfo.CONTENT_KEY_STYLED, new AttributedString(text.isEmpty() ? " " : text).getIterator());
            map.put(ItemInfo.FONT_KEY, font);
            map.put(ItemInfo.FOREGROUND_COLOR_KEY, textColor);
            map.put(ItemInfo.ALIGNMENT_X_KEY, Integer.valueOf(alignment));
            map.put(ItemInfo.ANGLE_KEY, Double.valueOf(angle));
        }
        if (fill != null && !map.containsKey(ItemInfo.FOREGROUND_COLOR_KEY))
            map.put(ItemInfo.FOREGROUND_COLOR_KEY, fill);
        return new ItemInfo(spec.getId(), spec, map);
    }
}
