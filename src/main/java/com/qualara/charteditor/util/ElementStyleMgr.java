/*
 * Reads and applies element style settings from a chart specification. Locked style aspects are
 * kept as an integer bit mask built from the IMMUTABLE_* flags and stored as a decimal string
 * under "immutables" in the first extension of the element's style cycle; getImmutablesExtension
 * finds that extension and getImmutables decodes it. filterImmutables and mapHasAttributes take a
 * map of style attribute names to string values together with that mask, either to strip locked,
 * glyph and interpolation attributes or to decide whether the map carries attributes that matter.
 * getSelectionStyleByIndicies turns a selected item's aesthetic indices into style indices.
 */
package com.qualara.charteditor.util;

import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.LegendState;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.DashAestheticSpecification;
import com.qualara.vis.specification.aesthetic.PatternAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A collection of useful methods for managing the Element styles
 */
public class ElementStyleMgr {

    // *****************************************************************
    //
    // Public Methods
    //
    // *****************************************************************
	public static boolean isBaseAesthetic(final String id) {
		// Exact, case-sensitive match against twelve aesthetic ids; a null id throws
		// NullPointerException.
		return 
			id.equals("styleBy") ||
			id.equals("size") ||
			id.equals("width") ||
			id.equals("height") ||
			id.equals("color") ||
			id.equals("hue") ||
			id.equals("saturation") ||
			id.equals("brightness") ||
			id.equals("pattern") ||
			id.equals("transparency") ||
			id.equals("rotation") ||
			id.equals("split");
	}
	
	/**
	 * One bit per lockable style aspect; the bits are combined with | into the value stored under
	 * "immutables".
	 */
	public static final int IMMUTABLE_FILL_MASK = 0x01;
	public static final int IMMUTABLE_STROKE_MASK = 0x02;
	public static final int IMMUTABLE_PATTERN_MASK = 0x04;
	public static final int IMMUTABLE_LINESTYLE_MASK = 0x08;
	public static final int IMMUTABLE_MARKER_TYPE_MASK = 0x10;
	public static final int IMMUTABLE_MARKER_SIZE_MASK = 0x20;
	public static final int IMMUTABLE_VISIBILITY_MASK = 0x40;
	public static final int IMMUTABLE_LINE_WEIGHT_MASK = 0x80;
	
	/**
	 * All eight bits set, 0xFF.
	 */
	public static final int ALL_MASKS = IMMUTABLE_FILL_MASK | IMMUTABLE_STROKE_MASK | IMMUTABLE_PATTERN_MASK | IMMUTABLE_LINESTYLE_MASK
										| IMMUTABLE_MARKER_TYPE_MASK | IMMUTABLE_MARKER_SIZE_MASK | IMMUTABLE_VISIBILITY_MASK
										| IMMUTABLE_LINE_WEIGHT_MASK;

	/**
	 * filterImmutables matches this anywhere in a key, not only at its start.
	 */
	public static final String kInterpoltnPrefix = "interpoltn_";

	public static int getImmutables(final ElementSpecification elementSpec) {
	    // Stays 0, nothing locked, when there is no extension or the entry is missing or empty; a
	    // non-numeric entry makes Integer.parseInt throw NumberFormatException.
	    int immutables = 0;
		// create is false, so reading the mask never adds an extension to the specification.
		final ExtensionSpecification immutablesExt = getImmutablesExtension (elementSpec, false);
		if (immutablesExt != null) {
			final String immutablesString = immutablesExt.get ("immutables");
			if (immutablesString != null && immutablesString.length() > 0) {
				immutables = Integer.parseInt (immutablesString);
			}
		}
		return immutables;
	}

    protected static ExtensionSpecification getImmutablesExtension (final ElementSpecification elementSpec, final boolean create) {
        StyleCycleSpecification style = null;
        ExtensionSpecification result = null;

        // A style aesthetic's cycle takes priority; the other aesthetics are scanned only when
        // none exists.
        StyleAestheticSpecification [] styleSpecifications = (StyleAestheticSpecification [])
            elementSpec.findDescendantsOfType (StyleAestheticSpecification.class);
        if (styleSpecifications.length > 0) {
            StyleAestheticSpecification styleSpecification = styleSpecifications[0];
            if (styleSpecification != null) {
                style = styleSpecification.getStyleCycleSpecification();
            }
        } else {
            AestheticSpecification [] aesSpecifications = (AestheticSpecification [])
                elementSpec.findDescendantsOfType (AestheticSpecification.class);
            // Each color, pattern, dash, shape or size aesthetic that has a cycle overwrites
            // style, so the last one in descendant order wins.
            for (AestheticSpecification aesSpecification : aesSpecifications) {
                if (aesSpecification instanceof ColorAestheticSpecification) {
                    final ColorAestheticSpecification colorAesSpecification = (ColorAestheticSpecification) aesSpecification;
                    if (colorAesSpecification.getCycle() != null) {
                        style = colorAesSpecification.getCycle();
                    }
                } else if (aesSpecification instanceof PatternAestheticSpecification) {
                    final PatternAestheticSpecification patternAesSpecification = (PatternAestheticSpecification) aesSpecification;
                    if (patternAesSpecification.getCycle() != null) {
                        style = patternAesSpecification.getCycle();
                    }
                } else if (aesSpecification instanceof DashAestheticSpecification) {
                    final DashAestheticSpecification dashAesSpecification = (DashAestheticSpecification) aesSpecification;
                    if (dashAesSpecification.getCycle() != null) {
                        style = dashAesSpecification.getCycle();
                    }
                } else if (aesSpecification instanceof ShapeAestheticSpecification) {
                    final ShapeAestheticSpecification shapeAesSpecification = (ShapeAestheticSpecification) aesSpecification;
                    if (shapeAesSpecification.getCycle() != null) {
                        style = shapeAesSpecification.getCycle();
                    }
                } else if (aesSpecification instanceof SizeAestheticSpecification) {
                    final SizeAestheticSpecification sizeAesSpecification = (SizeAestheticSpecification) aesSpecification;
                    if (sizeAesSpecification.getCycle() != null) {
                        style = sizeAesSpecification.getCycle();
                    }
                }
            }
        }

        if (style == null) {
            return null;
        }

        String styleId = style.getId();
        // An empty cycle id refers to the default cycle "styleCycleDefault".
        if (styleId.length() == 0) {
            styleId = "styleCycleDefault";
        }

        if (styleId != null) {
            final StyleCycleSpecification cycle =
                (StyleCycleSpecification) elementSpec.getTop().getSpecification (styleId);
            if (cycle != null) {
                final ExtensionSpecification[] extSpecs = cycle.getExtensionSpecifications();
                // Only the first extension is used; with create set, a cycle without extensions
                // gets a new empty one added, which later reads then find.
                if (extSpecs.length > 0) {
                    result = extSpecs[0];
                } else if (create) {
                    // Create new ExtensionSpecification to hold immutables.
                    result = new ExtensionSpecification();
                    cycle.addExtension (result);
                }
            }
        }
        return result;
    }		
	
	public Vector getSelectionStyleByIndicies (final ISelectedItem item) {
		final Vector result = new Vector();
		final String [] aesthetics = (String []) item.getItemInfo().get (ItemInfo.AESTHETICS_KEY);
		// Each stored index is reduced by one before it is added below, e.g. 3 becomes 2.
		final int [] indices = (int []) item.getItemInfo().get (ItemInfo.AESTHETICS_INDEX_KEY);		
		// For the legend, use the actual legend selections
		if (indices != null) {
			final String legendTargetId = item.getLegendTargetId();
			// Selection type 2 with a non-empty legend target returns the legend's current
			// selection state instead of a newly built Vector.
			if (item.getSelectionType() == 2 && item.getLegendTargetId() != null &&
					legendTargetId != null && legendTargetId.length() > 0) {
				return LegendState.getSelectionState();
			} else if (indices.length == 1) {
				// A single index is used even when aesthetics is null.
				result.add (new Integer (indices[0] - 1));
			} else if (aesthetics != null) {
				final int len = indices.length;
				// Only positions with a non-null aesthetic count, bounded by the shorter array:
				// indices {3, 5} with aesthetics {null, "color"} give [4]. Null indices give an
				// empty Vector.
				for (int i = 0; i < len && i < aesthetics.length; ++i) {
					if (aesthetics[i] != null) {
						result.add (new Integer (indices[i] - 1));
					}
				}				
			}
		}
		return result;
	}
	
	protected boolean hasGlyphStyles (HashMap mapStyles) {
		// True when any of the five glyph keys maps to a non-null value.
		return mapStyles.get ("angle") != null || mapStyles.get ("sides") != null || 
			mapStyles.get ("aspect") != null || mapStyles.get ("size") != null ||
			mapStyles.get ("type") != null;
	}
	
	protected boolean hasInterpoltnStyles (HashMap mapStyles) {
		return mapStyles.get ("interpoltn_type") != null;
	}

	/**
	 * Exact match; an empty list gives false.
	 */
	protected boolean aestheticInSelList (final String aesthic, final String [] selAesthics) {
		for (int i = 0; i < selAesthics.length; i++) {
			if (selAesthics[i].equals(aesthic)) {
				return true;
			}
		}
		return false;
	}
	
	protected HashMap filterImmutables (HashMap mapStyles, int immutables) {
		// With a zero mask and no glyph or interpolation keys the same map instance is returned;
		// otherwise a new map is built and the input is not modified.
		if (immutables != 0 || hasGlyphStyles (mapStyles) || hasInterpoltnStyles (mapStyles)) {
			HashMap result = new HashMap();
			for (Iterator i = mapStyles.entrySet().iterator(); i.hasNext();) {
				Map.Entry ent = (Map.Entry) i.next();
				String key = (String) ent.getKey();
				String value = (String) ent.getValue();
				// Glyph keys and interpolation keys are always dropped, plain keys only when their
				// bit is set, and the marker type and size bits play no part. E.g. mask 9 (fill |
				// line style) applied to {fill, stroke, stroke-dasharray, size} leaves {stroke}.
				if ((((immutables & IMMUTABLE_FILL_MASK) != 0) && key.equals("fill")) ||
					(((immutables & IMMUTABLE_STROKE_MASK) != 0) && key.equals("stroke")) ||
					(((immutables & IMMUTABLE_PATTERN_MASK) != 0) && key.equals("pattern")) ||
					(((immutables & IMMUTABLE_LINESTYLE_MASK) != 0) && key.equals("stroke-dasharray")) ||
					(((immutables & IMMUTABLE_LINE_WEIGHT_MASK) != 0) && key.equals("stroke-width")) ||
					(((immutables & IMMUTABLE_VISIBILITY_MASK) != 0) && key.equals("visibility")) ||
					key.equals ("size") || key.equals ("sides") ||
					key.equals ("aspect") || key.equals ("angle") ||
					key.equals ("type") || key.indexOf(kInterpoltnPrefix) != -1) {
					continue;
				}
				result.put (key, value);
			}
			mapStyles = result;
		}
		return mapStyles;
	}
	
	protected boolean mapHasAttributes (final HashMap map, final int immutables, final boolean selectionStyle) {
		boolean result = false;
		// For a selection style, true means the map touches something locked: a marker attribute
		// whose marker bit is set or a plain attribute whose bit is set, and any interpolation
		// type also gives true.
		if(selectionStyle) {
			// When glyph keys are present, only the marker type and size bits are checked and
			// plain attributes are not examined.
			if (hasGlyphStyles (map)) {
                    if (((immutables & IMMUTABLE_MARKER_TYPE_MASK) != 0)) {
                        if (map.containsKey ("type") ||
                        		map.containsKey ("angle") ||
                        		map.containsKey ("aspect") ||
                        		map.containsKey ("sides")) {
                            result = true;
                        }
                    }
                    if (((immutables & IMMUTABLE_MARKER_SIZE_MASK) != 0)) {
                        if (map.containsKey ("size")) {
                            result = true;
                        }
                    }
			} else {
				if (map.containsKey ("fill") && ((immutables & IMMUTABLE_FILL_MASK) != 0)) {
					result = true;
				} else if (map.containsKey ("stroke") && ((immutables & IMMUTABLE_STROKE_MASK) != 0)) {
					result = true;
				} else if (map.containsKey ("pattern") && ((immutables & IMMUTABLE_PATTERN_MASK) != 0)) {
					result = true;
				} else if (map.containsKey ("stroke-dasharray") && ((immutables & IMMUTABLE_LINESTYLE_MASK) != 0)) {
					result = true;
				} else if (map.containsKey ("stroke-width") && ((immutables & IMMUTABLE_LINE_WEIGHT_MASK) != 0)) {
					result = true;
				} else if (map.containsKey ("visibility") && ((immutables & IMMUTABLE_VISIBILITY_MASK) != 0)) {
					result = true;
				}
			}
			if (hasInterpoltnStyles (map)) {
				result = true;
			}
		} else {
			// Otherwise true means the map holds something still editable, starting with type or
			// size when their marker bit is clear; angle, aspect or sides alone do not count.
			if (hasGlyphStyles (map)) {	// has glyph attributes
					if ((immutables & IMMUTABLE_MARKER_TYPE_MASK) == 0) {
						result = map.containsKey ("type");
					}
					if (!result && (immutables & IMMUTABLE_MARKER_SIZE_MASK) == 0) {
						result = map.containsKey ("size");
					}
			}
			// Mask 0 only strips glyph and interpolation keys, leaving the plain attributes to
			// test.
			HashMap plainStyles = filterImmutables (map, 0);	// glyph and interpolation attributes removed
			Map.Entry ent = null;
			// Stops at the first editable attribute, and a key outside the six known ones always
			// counts as editable. E.g. mask 1 with {fill, stroke} is true because of stroke, while
			// mask 1 with {fill} alone is false.
			for (Iterator i = plainStyles.entrySet().iterator(); i.hasNext() && !result;) {
				ent = (Map.Entry) i.next();
				String key = (String) ent.getKey();
				if (key.equals ("fill")) {
					if ((immutables & IMMUTABLE_FILL_MASK) == 0) {
						result = true;
					}
				} else if (key.equals ("stroke")) {
					if ((immutables & IMMUTABLE_STROKE_MASK) == 0) {
						result = true;
					}
				} else if (key.equals ("stroke-dasharray")) {
					if ((immutables & IMMUTABLE_LINESTYLE_MASK) == 0) {
						result = true;						
					}
				} else if (key.equals ("stroke-width")) {
					if ((immutables & IMMUTABLE_LINE_WEIGHT_MASK) == 0) {
						result = true;						
					}
				} else if (key.equals ("pattern")) {
					if ((immutables & IMMUTABLE_PATTERN_MASK) == 0) {
						result = true;						
					}
				} else if (key.equals ("visibility")) {
					if ((immutables & IMMUTABLE_VISIBILITY_MASK) == 0) {
						result = true;						
					}
				} else {
					result = true;
				}
			}
		}
		return result;
	}

    // *****************************************************************
    //
    // Private Methods
    //
    // *****************************************************************
    private Map parseAttribute2Map (final String attribute) {
        Map map = new HashMap();
        // Parses "key:value;key:value", e.g. "fill:red;stroke:blue" gives fill=red and
        // stroke=blue. Each pass takes two tokens, so "a:b:c:d" yields a=b and c=d, and a pair
        // without a value makes nextToken throw NoSuchElementException.
        for (StringTokenizer st = new StringTokenizer (attribute, ";", false); st.hasMoreTokens();) {
        	final String pairKv = st.nextToken();
        	for (StringTokenizer st2 = new StringTokenizer (pairKv, ":", false); st2.hasMoreTokens();) {
        		map.put (st2.nextToken(), st2.nextToken());
        	}
        }
        return map;
    }

}
