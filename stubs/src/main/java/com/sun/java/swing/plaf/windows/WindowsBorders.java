// Stand-in for the Windows look and feel classes (com.sun.java.swing.plaf.windows), which the JDK
// has only on Windows: not those classes, a plain Swing replacement.
package com.sun.java.swing.plaf.windows;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

/**
 * Borders in the Windows style.
 */
public class WindowsBorders {

    /**
     * The border of a tool bar: a floatable bar shows a raised grip on its leading side (left,
     * or right for right-to-left, and top for a vertical bar).
     */
    @SuppressWarnings("serial")
    public static class ToolBarBorder extends AbstractBorder implements UIResource, SwingConstants {

        protected Color shadow;
        protected Color highlight;

        public ToolBarBorder(Color shadow, Color highlight) {
            this.shadow = shadow;
            this.highlight = highlight;
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            if (!(c instanceof JToolBar) || !((JToolBar) c).isFloatable()) {
                return;
            }
            Color oldColor = g.getColor();
            if (((JToolBar) c).getOrientation() == HORIZONTAL) {
                int gx = c.getComponentOrientation().isLeftToRight() ? x + 3 : x + width - 6;
                g.setColor(highlight);
                g.drawLine(gx, y + 3, gx, y + height - 4);
                g.drawLine(gx, y + 3, gx + 1, y + 3);
                g.setColor(shadow);
                g.drawLine(gx + 2, y + 3, gx + 2, y + height - 4);
                g.drawLine(gx, y + height - 4, gx + 2, y + height - 4);
            } else {
                int gy = y + 3;
                g.setColor(highlight);
                g.drawLine(x + 3, gy, x + width - 4, gy);
                g.drawLine(x + 3, gy, x + 3, gy + 1);
                g.setColor(shadow);
                g.drawLine(x + 3, gy + 2, x + width - 4, gy + 2);
                g.drawLine(x + width - 4, gy, x + width - 4, gy + 2);
            }
            g.setColor(oldColor);
        }

        @Override
        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c, new Insets(1, 1, 1, 1));
        }

        /** One pixel all round, with room for the 9-pixel grip when the bar is floatable. */
        @Override
        public Insets getBorderInsets(Component c, Insets insets) {
            insets.top = 1;
            insets.left = 1;
            insets.bottom = 1;
            insets.right = 1;
            if (c instanceof JToolBar && ((JToolBar) c).isFloatable()) {
                if (((JToolBar) c).getOrientation() == HORIZONTAL) {
                    if (c.getComponentOrientation().isLeftToRight()) {
                        insets.left = 9;
                    } else {
                        insets.right = 9;
                    }
                } else {
                    insets.top = 9;
                }
            }
            return insets;
        }
    }
}
