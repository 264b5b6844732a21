/*
 * Holds the marker (glyph) style values shown in a chart editor palette and turns the user's edits
 * back into style data. fillAttributeHolder reads the style attributes of each selected item into
 * the inherited attributeHolder, loadData copies the merged map into the editable fields and
 * snapshots them through resetOldData, and getStyleData later returns only the values that differ
 * from that snapshot. The "~" value in the merged map becomes a blank string or
 * SystemColor.control. The two color radio buttons must be supplied before getStyleData runs,
 * because a changed color asks them whether transparency was chosen.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.component.ColorRadioButton;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.StyleCycleMgr;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.HashMap;

public class MarkerPaletteModel extends PaletteModel {
    /**
     * Stands for a value the merged map marks as "~", so the view can show an empty field.
     */
    private final static String BLANK_STRING = "";

    /**
     * These defaults are the same ones initialize restores before every loadData.
     */
    private String fMarkerType = BLANK_STRING;
    private String fMarkerSides = "5";  // set default value
    private String fMarkerAngle = "0";  // set default value
    private String fMarkerAspect = "1.0";  // set default value
    private String fSize = "5"; // set default value
    private String fWidth  = "1"; // set default value

    /**
     * Bit flags OR'd together from the selected element specifications; cleared at the start of
     * fillAttributeHolder and by release.
     */
    private int fImmutables = 0;
    private Color fFillColor =  ColorDecoder.getColor("transparent");
    private Color fBorderColor = ColorDecoder.getColor("transparent");

    /**
     * Index 0 belongs to the fill color and index 1 to the border color; getStyleData reads both
     * through isTransparent.
     */
    private ColorRadioButton fColorRadioButtons[] = new ColorRadioButton[2];

    private boolean fEnableBorderWidth = true;

    /**
     * Snapshot taken by resetOldData after each load; getStyleData and addGlyphData compare
     * against it to send only changed values.
     */
    private String fOldMarkerType;
    private String fOldMarkerSides;
    private String fOldMarkerAngle;
    private String fOldMarkerAspect;
    private String fOldSize;
    private String fOldWidth;
    private Color fOldFillColor;
    private Color fOldBorderColor;

    static final String MARKER_FILL  = "fill";
    static final String MARKER_BORDER = "stroke";
    static final String MARKER_SIZE = "size";
    static final String MARKER_WIDTH = "stroke-width";
    static final String MARKER_TYPE = "symbol";
    static final String MARKER_SIDES = "glyph-sides";
    static final String MARKER_ANGLE = "glyph-angle";
    static final String MARKER_ASPECT = "glyph-aspect";
    static final String MARKER_COLOR = "color";
    static final String MARKER_COLOR2 = "color2";

    /**
     * initialize default data. An AttributeHolder holds all the style attributes of a selected item.
     * if not specified, use default data
     */

    void initialize() {
        // Only the text values are reset here; the fill and border colors keep their previous
        // values when the map has no entry for them.
        fMarkerType = BLANK_STRING;
        fMarkerSides = "5";
        fMarkerAngle = "0";
        fMarkerAspect = "1.0";
        fSize = "5";
        fWidth = "1";
    }

    void fillAttributeHolder(ISelectedItem item, AbstractSpecification topSpec) {
        // Flags are reset here, so each call reflects only the current item and topSpec.
        fImmutables = 0;
        boolean ignoreImmutables = false;

        AbstractSpecification elementSpec = (AbstractSpecification) topSpec.getTop().
                        getSpecification(item.getName());
        // For selection type 2 no immutables are collected, and border width support is instead
        // checked on the specification.
        if (item.getSelectionType() != 2) {
            if (elementSpec instanceof ElementSpecification) {
                // The immutables come from elementSpec, the selected element's specification.
                fImmutables |= StyleCycleMgr.getImmutables((ElementSpecification)elementSpec);
            }
        } else {
            ignoreImmutables = true;
        }

        // only selection type 2 checks whether the border width is supported
        fEnableBorderWidth = !ignoreImmutables || isBorderWidthSupported(elementSpec);

        boolean invertColor = StyleResolver.needInvertColor(topSpec);

        StyleResolver sr = item.getStyleResolver(topSpec.getTop());
        // The keys seeded here with null name the marker attributes requested from the style
        // resolver.
        HashMap tempMap = new HashMap();

        tempMap.put(MARKER_FILL, null);
        tempMap.put(MARKER_BORDER, null);
        tempMap.put(MARKER_SIZE, null);
        tempMap.put(MARKER_WIDTH, null);
        tempMap.put(MARKER_TYPE, null);
        tempMap.put(MARKER_SIDES, null);
        tempMap.put(MARKER_ANGLE, null);
        tempMap.put(MARKER_ASPECT, null);

        boolean all = false;
        sr.getStyleAttributes(tempMap, all, invertColor);
        // Runs before the map is merged, so a circle's sides and angle are already set to the
        // defaults when loadData reads them.
        normalizeType(tempMap);
        attributeHolder.addAttributeMap(tempMap);
    }

    /**
     * load data from an AttributeHolder(holds the style attributes of a selected item)
     */

    void loadData() {
        // Resetting first means a key missing from the map leaves the default value rather than
        // one left from an earlier load.
        initialize();
        HashMap styleList = attributeHolder.getMap();

        String type = (String)styleList.get(MARKER_TYPE);
        if ((type != null) && (!type.equals("~"))) {
            fMarkerType = type;
        } else if (type != null && type.equals("~")) {
            fMarkerType = BLANK_STRING;
        }
        String sides = (String)styleList.get(MARKER_SIDES);
        if ((sides != null) && (!sides.equals("~"))) {
            fMarkerSides = sides;
        } else if (sides != null && sides.equals("~")) {
            fMarkerSides = BLANK_STRING;
        }
        String angle = (String)styleList.get(MARKER_ANGLE);
        if ((angle != null) && (!angle.equals("~"))) {
            fMarkerAngle = angle;
        } else if (angle != null && angle.equals("~")) {
            fMarkerAngle = BLANK_STRING;
        }
        String aspect = (String)styleList.get(MARKER_ASPECT);
        if ((aspect != null) && (!aspect.equals("~"))) {
            fMarkerAspect = aspect;
        } else if (aspect != null && aspect.equals("~")) {
            fMarkerAspect = BLANK_STRING;
        }

        String size = (String)styleList.get(MARKER_SIZE);

        // For example "50%" leaves fSize at "5", while "12pt" becomes "12" through
        // getStringNumber.
        if( size != null && size.endsWith("%")) {
            // percentage sizes keep the default value
        } else  if ((size != null) && (!size.equals("~"))) {
                fSize = getStringNumber(size);
        } else if (size != null && size.equals("~")) {
            fSize = BLANK_STRING;
        }
        String width  = (String)styleList.get(MARKER_WIDTH);
        if ((width != null) && (!width.equals("~"))) {
            fWidth = getStringNumber(width);
        } else if (width != null && width.equals("~")) {
            fWidth = BLANK_STRING;
        }

        String filloc = (String)styleList.get(MARKER_FILL );
        if ((filloc != null) && (!filloc.equals("~"))) {
            Color temp = ColorDecoder.getColor(filloc);
            fFillColor = temp;
        } else if (filloc != null && filloc.equals("~")) {
            fFillColor = SystemColor.control; // we cannot get the default color in this way.
        }

        String lineloc = (String)styleList.get(MARKER_BORDER);
        if ((lineloc != null) && (!lineloc.equals("~"))) {
            fBorderColor = ColorDecoder.getColor(lineloc);
        } else if (lineloc != null && lineloc.equals("~")) {
            fBorderColor = SystemColor.control; // we cannot get the default color in this way.
        }

        // Must come last so the snapshot matches the loaded values and an untouched palette yields
        // an empty getStyleData map.
        resetOldData();
    }

    public String getMarkerAngle()
    {
        // A blank angle, for example one loaded from "~", reads as "0".
        String angle = "0";

        if ((fMarkerAngle != null) && (fMarkerAngle.length() > 0)) {
            // Parses as a double and truncates, so "45.7" gives "45"; text that is not numeric
            // throws NumberFormatException.
            angle = String.valueOf(Double.valueOf(fMarkerAngle).intValue());
        }
        return angle;
    }

    public void setMarkerAngle(String a)
    {
        fMarkerAngle = a;
    }

    public String getMarkerAspect()
    {
        return fMarkerAspect;
    }

    public void setMarkerAspect(String a)
    {
        fMarkerAspect = a;
    }

    public String getMarkerSides()
    {
        return fMarkerSides;
    }

    public void setMarkerSides(String a)
    {
        fMarkerSides = a;
    }

    public String getMarkerType()
    {
        return fMarkerType;
    }

    public void setMarkerType(String a)
    {
        fMarkerType = a;
    }


    public String getMarkerSize()
    {
        return fSize;
    }

    public void setMarkerSize(String a )
    {
        fSize = a;
    }

    public String getMarkerWidth()
    {
        return fWidth;
    }

    public void setMarkerWidth(String a )
    {
        fWidth = a;
    }


    public Color getFillColor()
    {
        return fFillColor;
    }


    public void setFillColor(Color a )
    {
        fFillColor = a;
    }

    public Color getBorderColor()
    {
        return fBorderColor;
    }


    public void setBorderColor(Color a )
    {
        fBorderColor = a;
    }

    public String getOldMarkerType()
    {
        return fOldMarkerType;
    }

    public String getOldMarkerSides()
    {
        return fOldMarkerSides;
    }

    public String getOldMarkerAngle()
    {
        return fOldMarkerAngle;
    }

    public String getOldMarkerAspect()
    {
        return fOldMarkerAspect;
    }

    public String getOldMarkerSize()
    {
        return fOldSize;
    }

    public String getOldMarkerWidth()
    {
        return fOldWidth;
    }

    public Color getOldFillColor()
    {
        return fOldFillColor;
    }

    public Color getOldBorderColor()
    {
        return fOldBorderColor;
    }

    /**
    * check if the border width is enabled.  This method is called by the view to set enable or
    * disable the UI component
    */
    public boolean enableBorderWidth() {
        return fEnableBorderWidth;
    }

    /**
    * Returns the leading run of digits and "." characters, or an empty string
    * if that run is followed by a "%".
    */
    private String getStringNumber(String a) {
        // Worked cases: "12.5pt" gives "12.5", "50%" gives "", "12pt%" gives "12" because the 'p'
        // ends the scan before the '%', and "pt" gives "".
        StringBuffer buff = new StringBuffer("");
        for (int i = 0;  i < a.length(); i++) {
            char aChar = a.charAt(i);
            if (Character.isDigit(aChar) || aChar =='.') {
                buff.append(aChar);
            } else if (aChar == '%') {
            	return BLANK_STRING;
            }
            else {
                return buff.toString();
            }
        }
        return buff.toString();
    }

    /**
    * return the style values that changed since the data was loaded
    */
    public HashMap getStyleData() {
        HashMap tempMap = new HashMap();

        // Width is compared as text and sent with a "pt" unit, for example "2" becomes "2pt".
        if (!getMarkerWidth().equals(getOldMarkerWidth())) {
            String value = getMarkerWidth() + "pt";
            tempMap.put(MARKER_WIDTH, value );
        }

        // Colors are compared by reference, so any Color object other than the snapshot counts as
        // a change even if it has the same value; a null color is never sent.
        if ((getFillColor() != null) && getFillColor() != getOldFillColor()) {
            String value = null;

            // The key written is "color" rather than "fill", and a transparent choice on the
            // button overrides the chosen color.
            if (fColorRadioButtons[0].isTransparent()) {
                value = "transparent";
            }
            else {
                value = ColorDecoder.getColorValue(getFillColor());
            }
            
            tempMap.put(MARKER_COLOR, value );
        }

        if ((getBorderColor() != null) && (getBorderColor() != getOldBorderColor())) {
            String value = null;

            if (fColorRadioButtons[1].isTransparent()) {
                value = "transparent";
            }
            else {
                value = ColorDecoder.getColorValue(getBorderColor());
            }

            // The border color is written under "color2", not under "stroke".
            tempMap.put(MARKER_COLOR2, value );
        }

        // Glyph values are added last and only as a group, so the returned map may hold width and
        // colors without them.
        addGlyphData(tempMap);

        return tempMap;
    }

    public void setColorRadioButtons(ColorRadioButton[] buttons)
    {
        fColorRadioButtons = buttons;
    }

    /**
    * Inserts the glyph data in the passed in HashMap, if it is different
    * than the old data.
    *
    * @param tempMap HashMap of style data that gets the glyph data
    *                if any glyph value changed
    *
    * @return true if the glyph data changed
    */
    protected boolean addGlyphData(HashMap tempMap) {
        boolean retValue = false;

        // When any one of the five glyph values differs from the snapshot, all five are written
        // together.
        if ( !getMarkerSides().equals(getOldMarkerSides()) ||
                !getMarkerAngle().equals(getOldMarkerAngle()) ||
                !getMarkerAspect().equals(getOldMarkerAspect()) ||
                !getMarkerSize().equals(getOldMarkerSize()) ||
                !getMarkerType().equals(getOldMarkerType()) ) {

            tempMap.put(MARKER_SIDES, getMarkerSides() );
            // Uses the getter, so the angle sent is the truncated whole number, and an unchanged
            // "0.0" becomes "0".
            tempMap.put(MARKER_ANGLE, getMarkerAngle() );
            tempMap.put(MARKER_ASPECT, getMarkerAspect() );
            tempMap.put(MARKER_SIZE, getMarkerSize() );
            tempMap.put(MARKER_TYPE, getMarkerType() );
            retValue = true;
        }

        return retValue;
    }

    void resetOldData() {
        fOldMarkerType = fMarkerType;
        fOldMarkerSides = fMarkerSides;
        // Stored through the getter so the snapshot holds the same truncated form that
        // addGlyphData compares with.
        fOldMarkerAngle = getMarkerAngle();
        fOldMarkerAspect = fMarkerAspect;
        fOldSize = fSize;
        fOldWidth = fWidth;
        fOldFillColor = fFillColor;
        fOldBorderColor = fBorderColor;
    }

    public int getImmutables() {
        return fImmutables;
    }

    /**
    * Releases the content in the object
    */
    public void release() {
        // Only the immutables are cleared here; the other fields keep their values until the next
        // initialize or loadData.
        super.release();
        fImmutables = 0;
    }

    
    private boolean isBorderWidthSupported(Specification elementSpec) {
        // A non-element specification counts as supporting border width.
        boolean actual = true;
        
        if (elementSpec instanceof ElementSpecification) {
            AestheticSpecification styleAes = StyleCycleMgr.getMainStyleAesthetic((ElementSpecification)elementSpec);
            StyleCycleSpecification cycle = null;

            if ((styleAes != null) && (styleAes instanceof StyleAestheticSpecification)) {
                cycle = ((StyleAestheticSpecification)styleAes).getStyleCycleSpecification();
            }

            // False only when a main style aesthetic exists but yields no style cycle, either
            // because it is not a StyleAestheticSpecification or because its cycle is null.
            if ((styleAes != null) && (cycle == null)) {
                actual = false;
            }
        }
        
        return actual;
    }

    /**
     * Resets sides and angle for circles whose aspect is unset or 1.0.
     */
    private void normalizeType(HashMap<String, String> tempMap) {
        // An aspect of "2.0" or a non-circle type leaves the map unchanged; the forced values
        // match the defaults set by initialize.
        if ("circle".equals((String) tempMap.get(MARKER_TYPE))
            && (tempMap.get(MARKER_ASPECT) == null || "1.0".equals(tempMap.get(MARKER_ASPECT)))) {
            tempMap.put(MARKER_ANGLE, "0");
            tempMap.put(MARKER_SIDES, "5");
        }
    }

}
