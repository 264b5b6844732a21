/*
 * A toggle button that paints itself as a color swatch: paintComponent hands its full bounds to
 * paintIcon, which fills an inset square and then draws a dashed focus rectangle. The fill is the
 * background color, black or white for the fixed wells, or white with a red cross for the two
 * no-color kinds. buttonType chooses the drawing branch, the tooltip and the text from
 * toString(boolean), and setTransparent switches a swatch between the normal and no-color kinds.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.util.DrawUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * A special <code>JToggleButton</code> class in usage of chart property dialog
 * selection control.</br> The <code>ColorRadioButton</code> is visually
 * represented as a color-fill square swatch with enabled type and outlined
 * border, or with transparency color type and X-cross line.
 * 
 */
public class ColorRadioButton extends JToggleButton implements Icon {
	public static final int BLACK_COLOR_WELL_BUTTON = 0; // 第一位辞面色	正式黑色
	public static final int WHITE_COLOR_WELL_BUTTON = 1; // 第二位辞面色	正式白色
	public static final int NOCOLOR_WELL_BUTTON 	= 2; // 第三位辞面色	无色填充
	public static final int NORMAL_COLOR_BUTTON 	= 3; // 普通可变色位
	public static final int NOCOLOR_SWATCH_BUTTON 	= 4; // 无色类型色块

	private static final int TEXT_XPOSITION = 8;
	private static final int TEXT_YPOSITION = 15;

	/**
	 * Set in the constructor; afterwards only setTransparent changes it, and only to
	 * NORMAL_COLOR_BUTTON or NOCOLOR_SWATCH_BUTTON.
	 */
	private int buttonType = NORMAL_COLOR_BUTTON;

	public ColorRadioButton(int kind) {
		super();
		buttonType = kind;
		setBorderPainted(true);
		setOpaque(false);
		if (buttonType == BLACK_COLOR_WELL_BUTTON) {
			setToolTipText(UILocale.getLabel("ColorRadioButtonBlack"));
		} else if (buttonType == WHITE_COLOR_WELL_BUTTON) {
			setToolTipText(UILocale.getLabel("ColorRadioButtonWhite"));
		} else if (buttonType == NOCOLOR_WELL_BUTTON) {
			setToolTipText(UILocale.getLabel("ColorRadioButtonNone"));
		}
		// paintIcon shows this lock image instead of the swatch when a normal or no-color swatch
		// is disabled; setDisabledIcon(null) keeps the color visible.
		setDisabledIcon(new ImageIcon(UILocale.getImageURL("LOCK")));
		setPreferredSize(new Dimension(18, 18));
	}

	public String toString(boolean speech) {
		String strRet;
		// Both no-color kinds report the localized none label; other kinds read the background,
		// giving for example "(255, 255, 255)" for white, or the spoken form with each channel
		// after its label.
		if (buttonType == NOCOLOR_SWATCH_BUTTON || buttonType == NOCOLOR_WELL_BUTTON) {
			strRet = UILocale.getLabel("ColorRadioButtonNone");
		} else {
			Color cl = getBackground();
			if (!speech)
				strRet = new String("(" + cl.getRed() + ", " + cl.getGreen() + ", " + cl.getBlue() + ")");
			else
				strRet = UILocale.getSpeechLabel("ColorRadioButtonRed") + cl.getRed() + " "
						+ UILocale.getSpeechLabel("ColorRadioButtonGreen") + cl.getGreen() + " "
						+ UILocale.getSpeechLabel("ColorRadioButtonBlue") + cl.getBlue();
		}
		return strRet;
	}

	public void paintComponent(Graphics g) {
		// The button is its own icon, so getIconWidth and getIconHeight return these same bounds.
		paintIcon(this, g, getBounds().width, getBounds().height);
	}

	public int getIconWidth() {
		return getBounds().width;
	}

	public int getIconHeight() {
		return getBounds().height;
	}

	public int getType() {
		return buttonType;
	}

	public void setTransparent(boolean transparent, Color bgcolor) {
		if (transparent)
			buttonType = NOCOLOR_SWATCH_BUTTON;
		else {
			buttonType = NORMAL_COLOR_BUTTON;
			// A null color keeps the current background, so a swatch leaving transparency holds
			// its last color.
			if (bgcolor != null)
				setBackground(bgcolor);
		}
		repaint();
	}

	public boolean isTransparent() {
		return (buttonType == NOCOLOR_SWATCH_BUTTON || buttonType == NOCOLOR_WELL_BUTTON);
	}

	public void paintIcon(Component c, Graphics g, int w, int h) {
		final int border = 0;
		// The swatch is inset one pixel on each side: an 18x18 button fills (1, 1, 16, 16).
		Rectangle r = new Rectangle(border + 1, border + 1, w - 2, h - 2);
		ImageIcon disabledIcon = ((ImageIcon)getDisabledIcon());
		// A disabled swatch of these kinds shows only the lock image at (2, 2) in its own size and
		// returns before any focus rectangle is drawn.
		if (!isEnabled() && ((disabledIcon != null) && 
				(buttonType == NORMAL_COLOR_BUTTON || buttonType == NOCOLOR_SWATCH_BUTTON))) {
			r.setSize(disabledIcon.getIconWidth(), disabledIcon.getIconHeight());
			r.setLocation(2, 2);
			DrawUtil.fillImage(g, disabledIcon, r, null);
			return;
		} else {
			switch (buttonType) {
			case BLACK_COLOR_WELL_BUTTON:
				// Painting resets the background so getBackground matches what is drawn; color
				// matching and toString read it later.
				setBackground(Color.black);
				DrawUtil.fillRect(g, Color.black, r);
				break;
			case WHITE_COLOR_WELL_BUTTON:
				setBackground(Color.white);
				DrawUtil.fillRect(g, Color.white, r);
				break;
			case NOCOLOR_WELL_BUTTON:
			case NOCOLOR_SWATCH_BUTTON:
				setBackground(Color.white);
				DrawUtil.fillRect(g, getBackground(), r);
				DrawUtil.drawForwardLineCross(g, Color.red, r);
				break;
			default:
				DrawUtil.fillRect(g, getBackground(), r);
			}
		}
		paintFocus(this, g, w, h);
	}

	private void paintFocus(JComponent c, Graphics g, int w, int h) {
		if (c.hasFocus()) {
			final Color savedColor = g.getColor();
			g.setColor(DrawUtil.convertIfColorEqualsBackground(c.getBackground(),
					UIManager.getColor("ToggleButton.focus")));
			// The dashed rectangle lies 3 pixels inside the clip area, and the saved color is
			// restored so later painting is unaffected.
			Rectangle rClip = g.getClipBounds();
			rClip.grow(-3, -3);
			BasicGraphicsUtils.drawDashedRect(g, rClip.x, rClip.y, rClip.width, rClip.height);
			g.setColor(savedColor);
		}
	}

	private void paintTextColorButton(Graphics g, Color fc, Color bc, String strPrompt, Rectangle rect) {
		// Keeps bc as the background and writes the prompt in fc at the fixed TEXT_XPOSITION and
		// TEXT_YPOSITION offset, which does not follow rect.
		setBackground(bc);
		DrawUtil.fillRect(g, bc, rect);
		g.setColor(fc);
		g.drawString(strPrompt, TEXT_XPOSITION, TEXT_YPOSITION);
	}
}
