package com.qualara.charteditor.toolbars;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Descriptor for ColorItem
 */
public class ColorItemDescriptor {
    private int mRow;
    private int mColumn;
    private Rectangle mRect = new Rectangle();
    private Color mColor;

    /**
     * Size is copied into the bounds; the location stays at 0,0 until setLocation is called.
     */
    public ColorItemDescriptor(Dimension size, int row, int column, Color color) {
        mRow = row;
        mColumn = column;
        mColor = color;
        mRect.width = size.width;
        mRect.height = size.height;
    }

    /**
     * updates the location coordinates of this item
     */
    public void setLocation(Point p) {
        mRect.x = p.x;
        mRect.y = p.y;
    }

    /**
     * @return the Rectangle which represents this item
     */
    public final Rectangle getBounds() {
        // Returns the live rectangle, so changes by the caller move or resize this item.
        return mRect;
    }

    /**
     * @return the color of this item
     */
    public Color getColor() {
        return mColor;
    }

    public void setColor(Color color) {
        this.mColor = color;
    }

}
