// Stand-in for the Windows look and feel classes (com.sun.java.swing.plaf.windows), which the JDK
// has only on Windows: not those classes, a plain Swing replacement.
package com.sun.java.swing.plaf.windows;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Text painting in the Windows style.
 */
public class WindowsGraphicsUtils {

    /**
     * Paints a button's or menu item's text in the rectangle, its mnemonic underlined, moved
     * right and down by the shift offset. Enabled text is painted in the foreground colour;
     * disabled text is etched: in the highlight colour one pixel down and right, then in the
     * shadow colour.
     */
    public static void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text, int textShiftOffset) {
        FontMetrics fm = g.getFontMetrics();
        int mnemonicIndex = b.getDisplayedMnemonicIndex();
        int x = textRect.x + textShiftOffset;
        int y = textRect.y + fm.getAscent() + textShiftOffset;
        if (b.getModel().isEnabled()) {
            g.setColor(b.getForeground());
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemonicIndex, x, y);
        } else {
            g.setColor(UIManager.getColor("controlLtHighlight"));
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemonicIndex, x + 1, y + 1);
            g.setColor(UIManager.getColor("controlShadow"));
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, mnemonicIndex, x, y);
        }
    }
}
