/*
 * Paints the face area of a DropButton with the given paint.
 */
package com.qualara.charteditor.toolbars;

import java.awt.Graphics;
import java.awt.Paint;
import java.awt.Rectangle;

public interface DropButtonDrawer {
        
    public abstract void drawButtonFace(Graphics g, Rectangle rect, Paint paint);
}
