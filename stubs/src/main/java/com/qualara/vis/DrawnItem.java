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
    /** The fill pattern's index (0 a plain fill): lines of the outline colour over the fill colour. */
    public int pattern;
    /** The area the shapes are drawn within (the data area for marks), or null. */
    public Shape clip;
    /** A shadow of the shapes: its colour (null for none) and its offset. */
    public Color shadow;
    public Point2D shadowOffset;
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

    /** The paint of the fill: the fill colour, or a tile of its pattern. */
    public java.awt.Paint fillPaint() {
        if (pattern <= 0 || fill == null)
            return fill;
        // patterns 1-29: six kinds (horizontal, vertical, rising, falling, grid, diagonal grid)
        // at five spacings, 4 to 12 pixels
        int kind = (pattern - 1) % 6, n = 4 + 2 * (((pattern - 1) / 6) % 5);
        java.awt.image.BufferedImage tile = new java.awt.image.BufferedImage(n, n, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = tile.createGraphics();
        g.setColor(fill);
        g.fillRect(0, 0, n, n);
        g.setColor(stroke != null ? stroke : Color.black);
        if (kind == 0 || kind == 4)
            g.drawLine(0, 0, n - 1, 0);
        if (kind == 1 || kind == 4)
            g.drawLine(0, 0, 0, n - 1);
        if (kind == 2 || kind == 5)
            g.drawLine(0, n - 1, n - 1, 0);
        if (kind == 3 || kind == 5)
            g.drawLine(0, 0, n - 1, n - 1);
        g.dispose();
        return new java.awt.TexturePaint(tile, new Rectangle2D.Double(0, 0, n, n));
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
