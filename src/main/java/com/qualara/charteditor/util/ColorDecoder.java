/*
 * Turns color names or hex strings into java.awt.Color objects, and Color objects back into
 * strings, for chart styling. A static lookup table of lowercase names is filled once when the
 * class loads; getColor checks it first and falls back to parsing a "#RRGGBB" string. The two
 * getProperStyleColor methods pick one representative color from a style's fill and stroke: they
 * skip white and fully transparent colors and default to "red". getColorValue renders the chosen
 * Color as a string. The binning helper names a property to bin on, depending on whether the color
 * is black.
 */
package com.qualara.charteditor.util;

import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class ColorDecoder {
	/**
	 * Maps lowercase color names to Color values. The static block below fills it once, and the
	 * shown code only reads it afterward, through getColor. New names must be added in lowercase,
	 * because lookups lowercase the key first.
	 */
	private static Map fColorTable;

	static {
		// Several entries are aliases with identical values, such as gray/grey, aqua/cyan and
		// fuchsia/magenta, so either spelling decodes to the same Color.
		fColorTable = new HashMap();
		fColorTable.put("aliceblue", new Color(240, 248, 255)); //$NON-NLS-1$
		fColorTable.put("antiquewhite", new Color(250, 235, 215)); //$NON-NLS-1$
		fColorTable.put("aqua", new Color(0, 255, 255)); //$NON-NLS-1$
		fColorTable.put("aquamarine", new Color(127, 255, 212)); //$NON-NLS-1$
		fColorTable.put("azure", new Color(240, 255, 255)); //$NON-NLS-1$
		fColorTable.put("beige", new Color(245, 245, 220)); //$NON-NLS-1$
		fColorTable.put("bisque", new Color(255, 228, 196)); //$NON-NLS-1$
		fColorTable.put("black", new Color(0, 0, 0)); //$NON-NLS-1$
		fColorTable.put("blanchedalmond", new Color(255, 235, 205)); //$NON-NLS-1$
		fColorTable.put("blue", new Color(0, 0, 255)); //$NON-NLS-1$
		fColorTable.put("blueviolet", new Color(138, 43, 226)); //$NON-NLS-1$
		fColorTable.put("brown", new Color(165, 42, 42)); //$NON-NLS-1$
		fColorTable.put("burlywood", new Color(222, 184, 135)); //$NON-NLS-1$
		fColorTable.put("cadetblue", new Color(95, 158, 160)); //$NON-NLS-1$
		fColorTable.put("chartreuse", new Color(127, 255, 0)); //$NON-NLS-1$
		fColorTable.put("chocolate", new Color(210, 105, 30)); //$NON-NLS-1$
		fColorTable.put("coral", new Color(255, 127, 80)); //$NON-NLS-1$
		fColorTable.put("cornflowerblue", new Color(100, 149, 237)); //$NON-NLS-1$
		fColorTable.put("cornsilk", new Color(255, 248, 220)); //$NON-NLS-1$
		fColorTable.put("crimson", new Color(220, 20, 60)); //$NON-NLS-1$
		fColorTable.put("cyan", new Color(0, 255, 255)); //$NON-NLS-1$
		fColorTable.put("darkblue", new Color(0, 0, 139)); //$NON-NLS-1$
		fColorTable.put("darkcyan", new Color(0, 139, 139)); //$NON-NLS-1$
		fColorTable.put("darkgoldenrod", new Color(184, 134, 11)); //$NON-NLS-1$
		fColorTable.put("darkgray", new Color(169, 169, 169)); //$NON-NLS-1$
		fColorTable.put("darkgreen", new Color(0, 100, 0)); //$NON-NLS-1$
		fColorTable.put("darkgrey", new Color(169, 169, 169)); //$NON-NLS-1$
		fColorTable.put("darkkhaki", new Color(189, 183, 107)); //$NON-NLS-1$
		fColorTable.put("darkmagenta", new Color(139, 0, 139)); //$NON-NLS-1$
		fColorTable.put("darkolivegreen", new Color(85, 107, 47)); //$NON-NLS-1$
		fColorTable.put("darkorange", new Color(255, 140, 0)); //$NON-NLS-1$
		fColorTable.put("darkorchid", new Color(153, 50, 204)); //$NON-NLS-1$
		fColorTable.put("darkred", new Color(139, 0, 0)); //$NON-NLS-1$
		fColorTable.put("darksalmon", new Color(233, 150, 122)); //$NON-NLS-1$
		fColorTable.put("darkseagreen", new Color(143, 188, 143)); //$NON-NLS-1$
		fColorTable.put("darkslateblue", new Color(72, 61, 139)); //$NON-NLS-1$
		fColorTable.put("darkslategray", new Color(47, 79, 79)); //$NON-NLS-1$
		fColorTable.put("darkslategrey", new Color(47, 79, 79)); //$NON-NLS-1$
		fColorTable.put("darkturquoise", new Color(0, 206, 209)); //$NON-NLS-1$
		fColorTable.put("darkviolet", new Color(148, 0, 211)); //$NON-NLS-1$
		fColorTable.put("deeppink", new Color(255, 20, 147)); //$NON-NLS-1$
		fColorTable.put("deepskyblue", new Color(0, 191, 255)); //$NON-NLS-1$
		fColorTable.put("dimgray", new Color(105, 105, 105)); //$NON-NLS-1$
		fColorTable.put("dimgrey", new Color(105, 105, 105)); //$NON-NLS-1$
		fColorTable.put("dodgerblue", new Color(30, 144, 255)); //$NON-NLS-1$
		fColorTable.put("firebrick", new Color(178, 34, 34)); //$NON-NLS-1$
		fColorTable.put("floralwhite", new Color(255, 250, 240)); //$NON-NLS-1$
		fColorTable.put("forestgreen", new Color(34, 139, 34)); //$NON-NLS-1$
		fColorTable.put("fuchsia", new Color(255, 0, 255)); //$NON-NLS-1$
		fColorTable.put("gainsboro", new Color(220, 220, 220)); //$NON-NLS-1$
		fColorTable.put("ghostwhite", new Color(248, 248, 255)); //$NON-NLS-1$
		fColorTable.put("gold", new Color(255, 215, 0)); //$NON-NLS-1$
		fColorTable.put("goldenrod", new Color(218, 165, 32)); //$NON-NLS-1$
		fColorTable.put("gray", new Color(128, 128, 128)); //$NON-NLS-1$
		fColorTable.put("grey", new Color(128, 128, 128)); //$NON-NLS-1$
		fColorTable.put("green", new Color(0, 128, 0)); //$NON-NLS-1$
		fColorTable.put("greenyellow", new Color(173, 255, 47)); //$NON-NLS-1$
		fColorTable.put("honeydew", new Color(240, 255, 240)); //$NON-NLS-1$
		fColorTable.put("hotpink", new Color(255, 105, 180)); //$NON-NLS-1$
		fColorTable.put("indianred", new Color(205, 92, 92)); //$NON-NLS-1$
		fColorTable.put("indigo", new Color(75, 0, 130)); //$NON-NLS-1$
		fColorTable.put("ivory", new Color(255, 255, 240)); //$NON-NLS-1$
		fColorTable.put("khaki", new Color(240, 230, 140)); //$NON-NLS-1$
		fColorTable.put("lavender", new Color(230, 230, 250)); //$NON-NLS-1$
		fColorTable.put("lavenderblush", new Color(255, 240, 245)); //$NON-NLS-1$
		fColorTable.put("lawngreen", new Color(124, 252, 0)); //$NON-NLS-1$
		fColorTable.put("lemonchiffon", new Color(255, 250, 205)); //$NON-NLS-1$
		fColorTable.put("lightblue", new Color(173, 216, 230)); //$NON-NLS-1$
		fColorTable.put("lightcoral", new Color(240, 128, 128)); //$NON-NLS-1$
		fColorTable.put("lightcyan", new Color(224, 255, 255)); //$NON-NLS-1$
		fColorTable.put("lightgoldenrodyellow", new Color(250, 250, 210)); //$NON-NLS-1$
		fColorTable.put("lightgray", new Color(211, 211, 211)); //$NON-NLS-1$
		fColorTable.put("lightgreen", new Color(144, 238, 144)); //$NON-NLS-1$
		fColorTable.put("lightgrey", new Color(211, 211, 211)); //$NON-NLS-1$
		fColorTable.put("lightpink", new Color(255, 182, 193)); //$NON-NLS-1$
		fColorTable.put("lightsalmon", new Color(255, 160, 122)); //$NON-NLS-1$
		fColorTable.put("lightseagreen", new Color(32, 178, 170)); //$NON-NLS-1$
		fColorTable.put("lightskyblue", new Color(135, 206, 250)); //$NON-NLS-1$
		fColorTable.put("lightslategray", new Color(119, 136, 153)); //$NON-NLS-1$
		fColorTable.put("lightslategrey", new Color(119, 136, 153)); //$NON-NLS-1$
		fColorTable.put("lightsteelblue", new Color(176, 196, 222)); //$NON-NLS-1$
		fColorTable.put("lightyellow", new Color(255, 255, 224)); //$NON-NLS-1$
		fColorTable.put("lime", new Color(0, 255, 0)); //$NON-NLS-1$
		fColorTable.put("limegreen", new Color(50, 205, 50)); //$NON-NLS-1$
		fColorTable.put("linen", new Color(250, 240, 230)); //$NON-NLS-1$
		fColorTable.put("magenta", new Color(255, 0, 255)); //$NON-NLS-1$
		fColorTable.put("maroon", new Color(128, 0, 0)); //$NON-NLS-1$
		fColorTable.put("mediumaquamarine", new Color(102, 205, 170)); //$NON-NLS-1$
		fColorTable.put("mediumblue", new Color(0, 0, 205)); //$NON-NLS-1$
		fColorTable.put("mediumorchid", new Color(186, 85, 211)); //$NON-NLS-1$
		fColorTable.put("mediumpurple", new Color(147, 112, 219)); //$NON-NLS-1$
		fColorTable.put("mediumseagreen", new Color(60, 179, 113)); //$NON-NLS-1$
		fColorTable.put("mediumslateblue", new Color(123, 104, 238)); //$NON-NLS-1$
		fColorTable.put("mediumspringgreen", new Color(0, 250, 154)); //$NON-NLS-1$
		fColorTable.put("mediumturquoise", new Color(72, 209, 204)); //$NON-NLS-1$
		fColorTable.put("mediumvioletred", new Color(199, 21, 133)); //$NON-NLS-1$
		fColorTable.put("midnightblue", new Color(25, 25, 112)); //$NON-NLS-1$
		fColorTable.put("mintcream", new Color(245, 255, 250)); //$NON-NLS-1$
		fColorTable.put("mistyrose", new Color(255, 228, 225)); //$NON-NLS-1$
		fColorTable.put("moccasin", new Color(255, 228, 181)); //$NON-NLS-1$
		fColorTable.put("navajowhite", new Color(255, 222, 173)); //$NON-NLS-1$
		fColorTable.put("navy", new Color(0, 0, 128)); //$NON-NLS-1$
		fColorTable.put("oldlace", new Color(253, 245, 230)); //$NON-NLS-1$
		fColorTable.put("olive", new Color(128, 128, 0)); //$NON-NLS-1$
		fColorTable.put("olivedrab", new Color(107, 142, 35)); //$NON-NLS-1$
		fColorTable.put("orange", new Color(255, 165, 0)); //$NON-NLS-1$
		fColorTable.put("orangered", new Color(255, 69, 0)); //$NON-NLS-1$
		fColorTable.put("orchid", new Color(218, 112, 214)); //$NON-NLS-1$
		fColorTable.put("palegoldenrod", new Color(238, 232, 170)); //$NON-NLS-1$
		fColorTable.put("palegreen", new Color(152, 251, 152)); //$NON-NLS-1$
		fColorTable.put("paleturquoise", new Color(175, 238, 238)); //$NON-NLS-1$
		fColorTable.put("palevioletred", new Color(219, 112, 147)); //$NON-NLS-1$
		fColorTable.put("papayawhip", new Color(255, 239, 213)); //$NON-NLS-1$
		fColorTable.put("peachpuff", new Color(255, 218, 185)); //$NON-NLS-1$
		fColorTable.put("peru", new Color(205, 133, 63)); //$NON-NLS-1$
		fColorTable.put("pink", new Color(255, 192, 203)); //$NON-NLS-1$
		fColorTable.put("plum", new Color(221, 160, 221)); //$NON-NLS-1$
		fColorTable.put("powderblue", new Color(176, 224, 230)); //$NON-NLS-1$
		fColorTable.put("purple", new Color(128, 0, 128)); //$NON-NLS-1$
		fColorTable.put("red", new Color(255, 0, 0)); //$NON-NLS-1$
		fColorTable.put("rosybrown", new Color(188, 143, 143)); //$NON-NLS-1$
		fColorTable.put("royalblue", new Color(65, 105, 225)); //$NON-NLS-1$
		fColorTable.put("saddlebrown", new Color(139, 69, 19)); //$NON-NLS-1$
		fColorTable.put("salmon", new Color(250, 128, 114)); //$NON-NLS-1$
		fColorTable.put("sandybrown", new Color(244, 164, 96)); //$NON-NLS-1$
		fColorTable.put("seagreen", new Color(46, 139, 87)); //$NON-NLS-1$
		fColorTable.put("seashell", new Color(255, 245, 238)); //$NON-NLS-1$
		fColorTable.put("sienna", new Color(160, 82, 45)); //$NON-NLS-1$
		fColorTable.put("silver", new Color(192, 192, 192)); //$NON-NLS-1$
		fColorTable.put("skyblue", new Color(135, 206, 235)); //$NON-NLS-1$
		fColorTable.put("slateblue", new Color(106, 90, 205)); //$NON-NLS-1$
		fColorTable.put("slategray", new Color(112, 128, 144)); //$NON-NLS-1$
		fColorTable.put("slategrey", new Color(112, 128, 144)); //$NON-NLS-1$
		fColorTable.put("snow", new Color(255, 250, 250)); //$NON-NLS-1$
		fColorTable.put("springgreen", new Color(0, 255, 127)); //$NON-NLS-1$
		fColorTable.put("steelblue", new Color(70, 130, 180)); //$NON-NLS-1$
		fColorTable.put("tan", new Color(210, 180, 140)); //$NON-NLS-1$
		fColorTable.put("teal", new Color(0, 128, 128)); //$NON-NLS-1$
		fColorTable.put("thistle", new Color(216, 191, 216)); //$NON-NLS-1$
		fColorTable.put("tomato", new Color(255, 99, 71)); //$NON-NLS-1$
		fColorTable.put("turquoise", new Color(64, 224, 208)); //$NON-NLS-1$
		fColorTable.put("violet", new Color(238, 130, 238)); //$NON-NLS-1$
		fColorTable.put("wheat", new Color(245, 222, 179)); //$NON-NLS-1$
		fColorTable.put("white", new Color(255, 255, 255)); //$NON-NLS-1$
		fColorTable.put("whitesmoke", new Color(245, 245, 245)); //$NON-NLS-1$
		fColorTable.put("yellow", new Color(255, 255, 0)); //$NON-NLS-1$
		fColorTable.put("yellowgreen", new Color(154, 205, 50)); //$NON-NLS-1$
		// The one entry with alpha 0. getColorValue turns any alpha-0 Color back into
		// "transparent", so this name round-trips through getColor and getColorValue.
		fColorTable.put("transparent", new Color(0, 0, 0, 0)); //$NON-NLS-1$
	}

	/**
	 * Private so the class is used only through its static methods and is never instantiated.
	 */
	private ColorDecoder() {
	}

	/**
	 * Decodes a well known color name, or a "#RRGGBB" string, into a Color.
	 * 
	 * @param String color name
	 * @return Color if given name is unrecognized, null will be returned.
	 */
	public static Color getColor(String colorName) {
		// Lowercasing makes name lookup case-insensitive, so "Red" and "RED" both find the red
		// entry. A null argument throws NullPointerException here, before any fallback.
		Color c = (Color) fColorTable.get(colorName.toLowerCase());
		if (c == null) {
			// Unknown names go to the hex parser with their original casing. Integer.parseInt with
			// radix 16 accepts both upper- and lowercase digits, so "#FF8000" and "#ff8000" both
			// decode to (255, 128, 0).
			return makeRGBColor(colorName);
		} else {
			return c;
		}
	}
	
	/**
	 * Returns null, not an exception, for anything that is not exactly '#' followed by six
	 * characters, which getColor passes straight back to its caller.
	 */
	private static Color makeRGBColor(String colorString) {
		// Requiring length 7 guarantees three two-character slices at offsets 1, 3 and 5, so the
		// substring calls cannot go out of bounds.
		if (colorString.startsWith("#") && colorString.length()==7) { 
			try {
				// Each two-character slice parses independently. For "#336699" this gives red
				// 0x33=51, green 0x66=102 and blue 0x99=153.
				int red = Integer.parseInt(colorString.substring(1, 3), 16); 
				int green = Integer.parseInt(colorString.substring(3, 5), 16); 
				int blue = Integer.parseInt(colorString.substring(5, 7), 16); 
				// Two valid hex digits give 0..255, the range the Color constructor needs. A slice
				// such as "-1" parses to -1 and makes the constructor throw instead.
				return new Color(red, green, blue);
			} catch (Exception e) {
			}
		}
		// Reached both for strings of the wrong shape and for the swallowed failures above. For
		// example, "#GG0000" fails the first parseInt, and the catch sends it here.
		return null;
	}

	// Black is binned by brightness, every other color by saturation.
	public static String getBinningRenderer(Color color) {
		Color blackColor = null;
		double grayScale =
			color.getBlue() * 0.15 + color.getRed() * 0.3 + color.getGreen() * 0.55;
		// "saturation" is the default. Only a color equal to Color.BLACK switches it.
		String property = "saturation"; //$NON-NLS-1$
		float[] hsbvals = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue() , null);
		if (color != null) {
			// Color.equals compares the packed ARGB value, so only opaque (0,0,0) matches. The
			// transparent table entry (0,0,0,0) still gets "saturation".
			if (color.equals(Color.BLACK))
				property = "brightness"; //$NON-NLS-1$
		}
		return property;
	}

	/**
	 * Reads "stroke" and "fill" as String values from the map. A non-String value under either key
	 * throws ClassCastException at the casts below.
	 */
	public static String getProperStyleColor(Map styleInfo) {
		String properColorString = "red"; //$NON-NLS-1$
		// Both colors start fully transparent. A missing, empty or undecodable entry therefore
		// never qualifies in the checks below, and the result can only come from a color that
		// actually decoded.
		Color fillColor = new Color(0, 0, 0, 0);
		Color strokeColor = new Color(0, 0, 0, 0);

		String strokeName = (String) styleInfo.get("stroke"); //$NON-NLS-1$
		String fillName = (String) styleInfo.get("fill"); //$NON-NLS-1$

		if (strokeName != null && strokeName.length() > 0) {
			// An unrecognized name makes getColor return null, which leaves the transparent
			// default in place rather than failing.
			Color decodedStroke = ColorDecoder.getColor(strokeName);
			if (decodedStroke != null) {
				strokeColor = decodedStroke;
			}
		}
		if (fillName != null && fillName.length() > 0) {
			Color decodedFill = ColorDecoder.getColor(fillName);
			if (decodedFill != null) {
				fillColor = decodedFill;
			}
		}

		// Fill wins over stroke. A color is skipped if it is opaque white or has alpha 0, since
		// either would be a poor representative. With fill "white" and stroke "#336699", the fill
		// is skipped and the stroke's string is returned. With neither set, "red" is returned.
		if (!fillColor.equals(Color.WHITE) && fillColor.getAlpha() != 0) {
			properColorString = ColorDecoder.getColorValue(fillColor);
		} else if (!strokeColor.equals(Color.WHITE) && strokeColor.getAlpha() != 0) {
			properColorString = ColorDecoder.getColorValue(strokeColor);
		}
		return properColorString;
	}
	
	/**
	 * Applies the same selection rule as the Map overload, but takes colors already decoded on the
	 * specification. The secondary color plays the stroke role and the main color plays the fill
	 * role.
	 */
	public static String getProperStyleColor(StyleSpecification styleSpec) {
		String properColorString = "red"; //$NON-NLS-1$
		Color fillColor = new Color(0, 0, 0, 0);
		Color strokeColor = new Color(0, 0, 0, 0);

		Color secondaryColor = styleSpec.getSecondaryColor();
		Color specColor = styleSpec.getColor();

		
		// A null color from the specification keeps the transparent default, so that side is
		// treated as absent.
		if (secondaryColor != null) {
			strokeColor = secondaryColor; 
		}
		if (specColor != null) {
			fillColor = specColor;
		}

		// As in the Map overload, the fill color is tried first. Stroke is used only when the fill
		// is white or fully transparent, and "red" is used when both are.
		if (!fillColor.equals(Color.WHITE) && fillColor.getAlpha() != 0) {
			properColorString = ColorDecoder.getColorValue(fillColor);
		} else if (!strokeColor.equals(Color.WHITE) && strokeColor.getAlpha() != 0) {
			properColorString = ColorDecoder.getColorValue(strokeColor);
		}
		
		return properColorString;
	}
	
	/**
	 * Transform a java.awt.Color object to its hexadecimal RGB <br>
	 * representation. 
	 * 
	 * @param Color
	 * @return String
	 */
	public static String getColorValue(Color color) {
		// Returns null for a null color, so callers must handle a null result.
		String colorString = null;
		if (color != null) {
			// Any color with alpha 0 becomes "transparent" whatever its RGB channels hold, which
			// matches the table entry that getColor looks up.
			if (color.getAlpha() == 0) {
				colorString = "transparent"; //$NON-NLS-1$
			} else {
				// For colors with nonzero alpha, only the red, green and blue channels are
				// written, each formatted by DrawUtil.hex. Partial transparency is dropped from
				// the string.
				colorString = "#" + DrawUtil.hex(color.getRed()) //$NON-NLS-1$
								+ DrawUtil.hex(color.getGreen())
								+ DrawUtil.hex(color.getBlue());
			}
		} 
		return colorString;
	}

}
