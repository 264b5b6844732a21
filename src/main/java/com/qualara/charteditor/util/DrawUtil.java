/*
 * Static drawing and measurement helpers for Swing painting code: wrappers that set a colour and
 * then fill, outline or draw into a Rectangle, dashed focus rings drawn only while a component has
 * focus, rectangle normalisation, and conversion between points, inches, centimetres and pixels.
 * Every conversion reads the shared static dpi, so setDPI changes the results of all later
 * convertToPx and convertToUserValue calls. The stored user unit type is only read and written
 * through its accessors.
 */
package com.qualara.charteditor.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * A collection of useful Draw related methods
 */

public class DrawUtil {
	
	/**
	 * Unit codes accepted by convertToPx and convertToUserValue; any other code makes those
	 * methods pass the value through unchanged as pixels.
	 */
	public static final int UNIT_TYPE_PT = 0;
	public static final int UNIT_TYPE_IN = 1;
	public static final int UNIT_TYPE_CM = 2;
	public static final int UNIT_TYPE_PX = 3;
	
	private static final float CM_PER_INCH = 2.54f;
	private static final int PICAS_PER_POINT = 12;
	private static final int MM_PER_CM = 10;
	/**
	 * 12 * 6 = 72 points per inch.
	 */
	private static final float POINTS_PER_INCH = PICAS_PER_POINT * 6.0f;
	/**
	 * Shared by all conversions; the default 96 makes 1 inch equal 96 px.
	 */
	private static int dpi = 96;
	private static int userUnits =  UNIT_TYPE_PT;
	
	private static boolean isPesLicensed = false;

	public static void fillRect(Graphics g, Color color, Rectangle r) {
		g.setColor (color);
		g.fillRect (r.x, r.y, r.width, r.height);
	}

	public static void drawRect(Graphics g, Color color, Rectangle r) {
		g.setColor (color);
		g.drawRect (r.x, r.y, r.width, r.height);
	}

	public static void drawForwardLineCross(Graphics g, Color color, Rectangle r) {
		g.setColor (color);
		// Only the width and height are used, so the line runs from (0, height) to (width, 0) in
		// the graphics' own coordinates, whatever r's position.
		g.drawLine (0, r.height, r.width, 0);		
	}

	public static void fillImage(Graphics g, ImageIcon image, Rectangle r, ImageObserver io) {
		g.drawImage (image.getImage(), r.x, r.y, r.width, r.height, io);		
	}

	public static void paintFocus(Graphics g, JComponent jc) {
		if (jc.hasFocus()) {
			g.setColor (UIManager.getColor ("ToggleButton.focus"));
			// The focus ring is inset 3 px from the clip bounds on each side, so it follows
			// whatever area is being repainted.
			Rectangle r = g.getClipBounds();
			r.grow (-3, -3);
			javax.swing.plaf.basic.BasicGraphicsUtils.drawDashedRect (g, r.x,r.y,r.width,r.height);
		}		
	}

	public static void paintFocus(final Graphics g, final Color click, final JComponent jc, final Rectangle r) {
		if (jc.hasFocus()) {
			// A null click colour falls back to the look-and-feel focus colour, and the previous
			// colour is restored afterwards so the caller's painting colour is kept.
			final Color c = (click == null ? UIManager.getColor ("ToggleButton.focus") : click);
			final Color oldColor = g.getColor();
			g.setColor (c);
			javax.swing.plaf.basic.BasicGraphicsUtils.drawDashedRect (g, r.x,r.y,r.width,r.height);
			g.setColor (oldColor);
		}		
	}

	public static String hex(int i) {
		String s = Integer.toHexString (i);
		// Pads a single hex digit to two, e.g. 10 gives "0a" while 255 gives "ff".
		if (i < 16) {
			s = '0'+s;
		}
		return s;
	}

	public static Rectangle normalizedRectangle (final int x, final int y, final int w, final int h) {
		// Turns an origin plus size into two corners so negative sizes flip, e.g. (10, 10, -4, 6)
		// gives x=6, y=10, width 4, height 6.
		return createRectangle (x, y, x + w, h + y);
	}

	public static Rectangle createRectangle (final int x1, final int y1, final int x2, final int y2) {
		return new Rectangle (Math.min (x1, x2), Math.min (y1, y2), Math.abs (x1 - x2), Math.abs (y1 - y2));
	}

	public static Color convertIfColorEqualsBackground(final Color background, final Color aesthetic) {
		Color selectionColor = aesthetic;
		// When the colour would vanish against the background, black becomes white and any other
		// colour is darkened twice; null or differing colours come back unchanged.
		if (aesthetic != null && aesthetic.equals(background)) {
			if (aesthetic.equals(Color.black)) {
				selectionColor = Color.white;
			} else {
				selectionColor = aesthetic.darker().darker();
			}
		}
		return selectionColor;
	}
	
	/**
	 * converts the value in the given type units to the given target units
	 * @param value - the value to convert
	 * @param fromUnits - the units of the value ie PT 
	 * @param toUnits - the units to convert to ie CM
	 * @return the value in the target units
	 */
	public static float convertToUserValue(final float value, final int fromUnits, final int toUnits) {
		// Pixels are the common base. E.g. at 96 dpi, 72 pt is 72*96/72 = 96 px, and in cm that is
		// 96/96*2.54 = 2.54; an unknown toUnits returns the pixel value.
		final float pxValue = convertToPx(value, fromUnits);
		float userValue = pxValue;
		if (toUnits == UNIT_TYPE_PX) {
			userValue = pxValue;
		} else if (toUnits == UNIT_TYPE_CM) {
			userValue = (pxValue / dpi) * CM_PER_INCH;
		} else if (toUnits == UNIT_TYPE_IN) {
			userValue = (pxValue / dpi);
		} else if (toUnits == UNIT_TYPE_PT) {
			userValue = (pxValue / dpi) * POINTS_PER_INCH;			
		}
		return userValue;
	}
	
	public static float convertToPx(final float value, final int fromUnits) {
		float pxValue = value;
		if (fromUnits == UNIT_TYPE_PX) {
			pxValue = value;
		} else if (fromUnits == UNIT_TYPE_CM) {
			pxValue = (value * dpi) / CM_PER_INCH;
		} else if (fromUnits == UNIT_TYPE_IN) {
			pxValue = value * dpi;
		} else if (fromUnits == UNIT_TYPE_PT) {
			pxValue = (value * dpi) / POINTS_PER_INCH;			
		}
		return pxValue;
	}	
	
	/**
	 * The dots per inch used for unit conversions
	 * @param newDpi
	 */
	public static void setDPI(final int newDpi) {
		dpi = newDpi;
	}

	public static int getDPI() {
		return dpi;
	}

	public static int getUserUnitType() {
		return userUnits;
	}
	public static void setUserUnitType(final int newUnits) {
		userUnits = newUnits;
	}
}
