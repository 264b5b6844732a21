/*
 * Fills the drop-button face with a solid paint. A fully transparent color is drawn as its opaque
 * RGB value crossed by a red diagonal.
 */
package com.qualara.charteditor.toolbars;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

public class FillButtonDrawer implements DropButtonDrawer{
    
    public void drawButtonFace(Graphics g, Rectangle rect, Paint paint){
        Graphics2D g2d = (Graphics2D) g;
        Paint currentPaint = g2d.getPaint();

        boolean bTransparent = false;
        Paint rectPaint = paint;
        if (rectPaint instanceof Color) {
            Color color = (Color) rectPaint;
            int alpha = color.getAlpha();
            // Only alpha 0 counts as transparent; partly transparent colors are painted as they
            // are.
            if (alpha == 0) {
                bTransparent = true;
                int rgb = color.getRGB();
                int rgbValue = rgb & 0xFFFFFF;
                rectPaint = new Color(rgbValue, false);
            }
        }

        g2d.setPaint(rectPaint);
        // This changes the caller's rectangle: (0,1,27,19) becomes (2,3,23,15) and then
        // (3,3,23,15).
        rect.grow(-2, -2);
        rect.x += 1;

        g2d.fillRect(rect.x, rect.y, rect.width, rect.height);


        if (bTransparent) {
            g2d.setPaint(Color.RED);
            g2d.drawLine(rect.x, rect.y + rect.height, rect.x + rect.width, rect.y);
        }

        // Restores the caller's paint so later drawing is unaffected.
        g2d.setPaint(currentPaint);
    }
}
