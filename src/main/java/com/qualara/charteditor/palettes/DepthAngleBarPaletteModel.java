/*
 * Keeps the depth and angle settings of a bar palette and moves them between the chart
 * specification and the palette's editable fields. fillAttributeHolder collects style attributes
 * and oblique transform values into a map. loadData reads that map back, picks the flat, shadow or
 * 3D effect, derives the angle, depth and margin fields, and snapshots them with cacheData. The
 * setters change only the working fields. apply compares them with the snapshot and rewrites just
 * the specification parts that differ, then takes a new snapshot. loadData must therefore run
 * before apply, since apply calls equals on the saved strings.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.util.ElementConverter;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.coordinate.InsetTransformSpecification;
import com.qualara.vis.specification.coordinate.ObliqueCoordinateSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.HashMap;

/**
 * Model for the depth and angle palette dealing with rectangles
 */
public class DepthAngleBarPaletteModel extends PaletteModel {
    /**
     * Editor context used for the whole visualization specification (dimension lookup, reference
     * lines) and for the editor frame size.
     */
    EditorInfo mEditorInfo;
    /**
     * Map keys under which fillAttributeInfo stores oblique transform and z location values and
     * under which loadData reads them back.
     */
    private static String kForeshortening = "foreshortening";
    private static String kTheta = "theta";
    private static String kStartAngle = "startAngle";
    private static String kLocation = "location";
    private static String kCCW = "ccw";
    private static String kDistance = "distance";

    /**
     * Values of mEffectType; loadData chooses one and both apply and applyEffectType branch on it.
     */
    public static final int EFFECT_FLAT = 0;
    public static final int EFFECT_SHADOW = 1;
    public static final int EFFECT_3D = 2;
    public static final int SLICE_CLOCK = 0;
    public static final int SLICE_COUNTERCLOCK = 1;

    /**
     * Working values. In shadow mode the two angles are shadow offsets; in 3D the vertical angle
     * is theta and the horizontal is its complement; loadData derives depth and the two margins so
     * that they sum to foreshortening times 100.
     */
    private int mHorizontalAngle;
    private int mVerticalAngle;
    private int mTheta;
    private String mDepth;
    private String mFrontMargin;
    private String mRearMargin;
    private int mEffectType;
    private String mColor;
    private String mShadow;
    private String mDistance;

    /**
     * Snapshot taken by cacheData at the end of loadData and apply, which apply compares against
     * to decide what to rewrite; theta, color and shadow are not saved, so in 3D a theta change is
     * detected through the vertical angle.
     */
    private int mHorizontalAngleSaved;
    private int mVerticalAngleSaved;
    private String mDepthSaved;
    private String mFrontMarginSaved;
    private String mRearMarginSaved;
    private int mEffectTypeSaved;
    private String mDistanceSaved;
    /**
     * Set when applyEffectType converts an element to 3D, so that apply writes depth and margins
     * even if their values did not change.
     */
    private boolean mIsNew3D = false;


    public DepthAngleBarPaletteModel(EditorInfo editorInfo) {
        mEditorInfo = editorInfo;
    }

    void initialize() {
        // -999 stays as the angle whenever the flat effect is loaded, since the flat branch of
        // loadData sets no angle.
        mHorizontalAngle = -999;
        mVerticalAngle = -999;
        mTheta = 30;
        mDepth = "5";
        mFrontMargin = "0";
        mRearMargin = "0";
        mEffectType = EFFECT_FLAT;
        mColor = "black";
        mShadow = "black";
        mIsNew3D = false;
        mDistance = "1.4";
    }

    /**
     * storing the old value for future processing comparisons
     */
    private void cacheData() {
        mHorizontalAngleSaved = mHorizontalAngle;
        mVerticalAngleSaved = mVerticalAngle;
        mDepthSaved = mDepth;
        mFrontMarginSaved = mFrontMargin;
        mRearMarginSaved = mRearMargin;
        mEffectTypeSaved = mEffectType;
        mDistanceSaved = mDistance;
    }

    /**
     * Builds a fresh map, fills it from the element's style and then from its oblique transform,
     * and adds it to the holder that loadData reads through getMap.
     */
    void fillAttributeHolder(ISelectedItem selectedItem,
                             AbstractSpecification spec) {
        HashMap attributeMap = new HashMap();

        // fill style info
        fillStyleInfo(selectedItem, attributeMap, spec);

        // fill attribute info
        fillAttributeInfo(attributeMap, spec);

        // add attibute map
        attributeHolder.addAttributeMap(attributeMap);
    }

    /**
     * loads the current settings from the attribute map
     */
    void loadData() {
        // Resetting first means any key missing from the map falls back to the defaults rather
        // than to values from a previous selection.
        initialize();

        // set data
        HashMap mMap = attributeHolder.getMap();

        // Local fallbacks used when the map lacks a key: foreshortening and location 1, everything
        // else 0.
        double foreshortening = 1;
        double theta = 0;
        double location = 1;
        double shadowDx = 0;
        double shadowDy = 0;
        double depth = 0;
        // Each numeric value is stripped of trailing units before parsing, e.g. "12.5%" gives
        // 12.5.
        String str = (String) mMap.get(kForeshortening);
        if (str != null && str.length() > 0) {
            foreshortening = Double.parseDouble(getStringNumber(str));
        }

        str = (String) mMap.get(kTheta);
        if (str != null && str.length() > 0) {
            theta = Double.parseDouble(getStringNumber(str));
            mTheta = (int) theta;
        }

        str = (String) mMap.get(kDistance);
        if (str != null && str.length() > 0) {
            mDistance = getStringNumber(str);
        }

        str = (String) mMap.get(kLocation);
        if (str != null && str.length() > 0) {
            location = Double.parseDouble(getStringNumber(str));
        }

        str = (String) mMap.get("shadow-dx");
        // "~" counts as no value, the same as a missing key.
        if (str != null && str.length() > 0 && !str.equals("~")) {
            shadowDx = Double.parseDouble(getStringNumber(str));
        }

        str = (String) mMap.get("shadow-dy");
        if (str != null && str.length() > 0 && !str.equals("~")) {
            shadowDy = Double.parseDouble(getStringNumber(str));
        }

        str = (String) mMap.get("depth");
        if (str != null && str.length() > 0 && !str.equals("~")) {
            depth = Double.parseDouble(getStringNumber(str));
        }

        str = (String) mMap.get("fill");
        // Unlike the numeric keys, fill and shadow accept an empty string.
        if (str != null && !str.equals("~")) {
            mColor = str;
        }
        str = (String) mMap.get("shadow");
        if (str != null && !str.equals("~")) {
            mShadow = str;
        }

        // A dimension spec of length 3 means 3D. Otherwise the effect is shadow whenever either
        // shadow offset key has a non-null value, including "~", which then yields an offset of 0.
        if (TrinityUtil.getSpecsByName(mEditorInfo.getVisualizationSpecification(),
                "dimension").getLength() == 3) {
            mEffectType = EFFECT_3D;
        } else if (mMap.get("shadow-dx") == null && mMap.get("shadow-dy") == null) {
            mEffectType = EFFECT_FLAT;
        } else {
            mEffectType = EFFECT_SHADOW;
        }

        switch (mEffectType) {
            case EFFECT_FLAT:
                break;
            case EFFECT_SHADOW:
                // -: down, +: up
                mVerticalAngle = -(int) shadowDy;

                // -: left, +: right
                mHorizontalAngle = (int) shadowDx;
                break;
            case EFFECT_3D:
                // For example, theta 30 gives vertical 30 and horizontal 60.
                mVerticalAngle = (int) theta;
                mHorizontalAngle = 90 - mVerticalAngle;

                // depth * foreshortening
                mDepth = String.valueOf(depth * foreshortening);

                // (loc*100 - depth/2) * foreshortening
                double rearMargin = location * 100 - depth / 2 > 0 ? location * 100 - depth / 2 : 0;
                mRearMargin = String.valueOf(rearMargin * foreshortening);
                // foreshortening * 100 - (rearMargin + depth)
                mFrontMargin = String.valueOf(foreshortening * 100 - Double.parseDouble(mRearMargin) -
                        Double.parseDouble(mDepth));
                break;
            default:
                break;
        }
        // store Data
        cacheData();
    }

    /**
     * Returns false for anything that is not an element specification, and true when this call
     * wrote any change.
     */
    public boolean apply(AbstractSpecification spec) {
        boolean paramChanged = false;

        if (!(spec instanceof ElementSpecification))
            return false;

        // Computed before applyEffectType runs, so the branches below can still force a rewrite
        // after a type switch.
        boolean effectTypeChanged = mEffectTypeSaved != mEffectType;
        ElementSpecification elementSpec = (ElementSpecification) spec;
        if (effectTypeChanged) {
            applyEffectType(elementSpec);
            paramChanged = true;
        }

        // When the element has no oblique transform, the 3D branch skips theta, distance,
        // foreshortening and x scale but still writes location and depth.
        ObliqueCoordinateSpecification oblique = (ObliqueCoordinateSpecification) TrinityUtil.getFirstSpecByName(
                elementSpec.getTop(),
                "obliqueTransform");

        switch (mEffectType) {

            case EFFECT_FLAT:

                // Flat removes any inset transform on every call, but this alone does not report a
                // change.
                expandChart(elementSpec);
                break;

            case EFFECT_SHADOW:
                if (mDepth == null || mDepth.length() <= 0)
                    break;

                // Nothing is rewritten when neither the effect type, the angles nor the depth
                // changed.
                if (!effectTypeChanged && mHorizontalAngleSaved == mHorizontalAngle
                        && mVerticalAngleSaved == mVerticalAngle
                        && mDepthSaved.equals(mDepth))
                    break;

                // The inset transform has to be rebuilt before the shadow style is applied with
                // the current offsets.
                shrinkChart(elementSpec);

                ElementConverter.applyShadowStyle(elementSpec, mHorizontalAngle, mVerticalAngle);
                paramChanged = true;
                break;

            case EFFECT_3D:
                // Removes an inset transform left over from shadow mode.
                expandChart(elementSpec);
                if (effectTypeChanged || mVerticalAngleSaved != mVerticalAngle || mHorizontalAngleSaved != mHorizontalAngle
                        || mDistanceSaved != mDistance) {
                    if (oblique != null) {
                        oblique.setTheta(new Double(mTheta));
                        oblique.setDistance(Double.valueOf(mDistance));
                        paramChanged = true;
                    }

                }
                // Depth and margins are rewritten only after a type switch, a fresh 3D conversion,
                // or an edit to one of them.
                if (!effectTypeChanged && !mIsNew3D && mDepthSaved.equals(mDepth) && mFrontMarginSaved.equals(mFrontMargin)
                        && mRearMarginSaved.equals(mRearMargin)) {
                    break;
                }
                if (mDepth == null || mDepth.length() <= 0 || mFrontMargin == null
                        || mFrontMargin.length() <= 0 || mRearMargin == null || mRearMargin.length() <= 0)
                    break;

                // Example: front 32, depth 16, rear 32 give sum 80, so foreshortening 0.8,
                // location (8 + 32) / 80 = 0.5 and depth 16 * 100 / 80 = 20, which loadData turns
                // back into the same three values.
                double sum = Double.parseDouble(mFrontMargin) + Double.parseDouble(mDepth) +
                        Double.parseDouble(mRearMargin);
                if (oblique != null) {

                    oblique.setForeShortening(new Double(sum / 100));
                    double scale = getXScaleValue(elementSpec);
                    oblique.setXScale(new Double(scale));
                }
                double location = 1;
                double rearLocation = 1;
                double depth = 0;
                // With a sum of 0, location stays 1 and depth 0, so there is no division by zero.
                if (sum > 0) {
                    location = (Double.parseDouble(mDepth) / 2 + Double.parseDouble(mRearMargin)) / (sum);

                    rearLocation = (Double.parseDouble(mDepth) + Double.parseDouble(mRearMargin)) / (sum);

                    depth = Double.parseDouble(mDepth) * 100 / sum;
                }
                applyLocation(String.valueOf(location), String.valueOf(rearLocation), elementSpec);
                applyDepthStyle(elementSpec, String.valueOf(depth));
                modifyReferenceLine(true);

                paramChanged = true;
                break;

            default:
                break;
        }

        // The new snapshot and the cleared flag make the next apply react only to later edits.
        cacheData();
        mIsNew3D = false;
        return paramChanged;
    }

    /**
     * Writes the depth as a percentage length on the element's style stored under the empty name,
     * e.g. "20.0" becomes "20.0%"; nothing happens when that style is absent.
     */
    private void applyDepthStyle(ElementSpecification spec, String depth) {
		// there is one style for element specification:
		// - element style ///for rect element
		StyleSpecification elementStyle = spec.getStyle("");
		if (elementStyle != null) {
			elementStyle.setDepth(depth != null ?
					new Length(depth + "%") : null);
		}

    }

    /**
     * The value is the depth-centre location computed in apply, e.g. "0.5"; Double.valueOf throws
     * on a non-numeric string.
     */
    private void applyLocation(String value, String rearLocation, ElementSpecification spec) {

        spec.setZLocation(Double.valueOf(value));

    }

    /**
     * Depth and angle manipulations
     */
    private void applyEffectType(ElementSpecification spec) {
        // Converts the element according to the saved and new types. Leaving 3D converts back to
        // 2D, and the flat effect also removes the shadow. Entering 3D first removes any shadow,
        // then records whether the conversion reported a new 3D setup. The shadow style itself is
        // added later by apply.
        switch (mEffectType) {
            case EFFECT_FLAT:
                if (mEffectTypeSaved == EFFECT_3D) {
                    ElementConverter.convert3Dto2D(spec);
                }

                ElementConverter.removeShadow(spec);
                modifyReferenceLine(false);
                break;

            case EFFECT_SHADOW:
                if (mEffectTypeSaved == EFFECT_3D) {
                    ElementConverter.convert3Dto2D(spec);

                }

                modifyReferenceLine(false);
                break;

            case EFFECT_3D:
                if (mEffectTypeSaved != EFFECT_3D) {

                    if (mEffectTypeSaved == EFFECT_SHADOW) {
                        ElementConverter.removeShadow(spec);
                    }
                    mIsNew3D = ElementConverter.convert2Dto3D(spec, false);
                }
                break;

        }
    }

    /**
     * fill the style information from the element
     */
    private void fillStyleInfo(ISelectedItem selectedItem, HashMap attributeMap, AbstractSpecification spec) {

        // Each style key that loadData reads is put with null before the resolver call, so a key
        // still null afterwards is read there as absent.
        StyleResolver sr = selectedItem.getStyleResolver(spec.getTop());

        attributeMap.put("shadow-dx", null);
        attributeMap.put("shadow-dy", null);
        attributeMap.put("depth", null);
        attributeMap.put("fill", null);
        attributeMap.put("shadow", null);
        sr.getStyleAttributes(attributeMap, false);
    }

    /**
     * fill the attributes of the element for getting the old data
     */
    private void fillAttributeInfo(HashMap attributeMap, AbstractSpecification spec) {

        // obliqueCoordinate
        ObliqueCoordinateSpecification oblique = (ObliqueCoordinateSpecification) TrinityUtil.getFirstSpecByName(
                spec.getTop(),
                "obliqueTransform");

        // Without an oblique transform, no values are added here, not even the z location, and
        // loadData keeps its defaults.
        if (oblique == null) {
            return;
        }

        // - foreshortening
        Double d = oblique.getForeShortening();
        if (d != null)
            attributeMap.put(kForeshortening, d.toString());

        // - theta
        d = oblique.getTheta();
        if (d != null)
            attributeMap.put(kTheta, d.toString());
        // - distance

        d = oblique.getDistance();
        if (d != null)
            attributeMap.put(kDistance, d.toString());

        // intervalspecfication
        if (spec instanceof IntervalSpecification) {
            IntervalSpecification interval = (IntervalSpecification) spec;
            // - location
            d = interval.getZLocation();
            if (d != null)
                attributeMap.put(kLocation, d.toString());
        }
    }

    /**
     * Keeps the leading run of digits, dots and a minus at index 0, stopping at the first other
     * character: "-12.5px" gives "-12.5", "1e3" gives "1", and "abc" gives "", which
     * Double.parseDouble rejects with NumberFormatException.
     */
    private String getStringNumber(String str) {
        StringBuffer sb = new StringBuffer("");
        char[] ch = null;
        ch = str.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            if (!(Character.isDigit(ch[i]) || ch[i] == '.' || (ch[i] == '-' && i == 0)))
                break;

            sb.append(ch[i]);
        }
        return sb.toString();
    }

    /**
     * gets the xscale
     */
    private double getXScaleValue(ElementSpecification spec) {
        // Width over height of the graph's fixed location box, e.g. left 10, right 410, top 20,
        // bottom 220 give 400 / 200 = 2; the result is 1 when there is no graph, no locations, or
        // a missing side.
        double scale = 1;
        GraphSpecification graph = (GraphSpecification) spec.findAncestorOfType(GraphSpecification.class);
        if (graph != null) {
            LocationSpecification[] ls = graph.getLocations();

            if (ls != null) {
                Length bottom = null;
                Length left = null;
                Length right = null;
                Length top = null;
                for (int i = 0; i < ls.length; i++) {
                    LocationPartType type = ls[i].getPart();
                    if (LocationPartType.BOTTOM == type) {
                        bottom = ls[i].getFixedValue();
                    } else if (LocationPartType.LEFT == type) {
                        left = ls[i].getFixedValue();
                    } else if (LocationPartType.RIGHT == type) {
                        right = ls[i].getFixedValue();
                    } else if (LocationPartType.TOP == type) {
                        top = ls[i].getFixedValue();
                    }
                }
                if (bottom == null || left == null || right == null || top == null)
                    return scale;
                scale = (right.getValue() - left.getValue()) / (bottom.getValue() - top.getValue());
            }
        }
        return scale;
    }

    /**
     * Any existing inset is removed first, so the element keeps a single one. Each nonzero angle
     * insets that side by |angle| / 200: horizontal -20 gives minX 0.1 and vertical 30 gives maxY
     * 0.15; an angle of 0 adds nothing on that axis.
     */
    private void shrinkChart(ElementSpecification spec) {
        // remove previous inset transform
        expandChart(spec);

        // add new insetTransform
        InsetTransformSpecification inset = new InsetTransformSpecification();

        if (mHorizontalAngle < 0) {
            inset.setMinX(Double.valueOf(Double.toString(Math.abs(mHorizontalAngle) / 200.0)));
        }
        if (mHorizontalAngle > 0) {
            inset.setMaxX(Double.valueOf(Double.toString(Math.abs(mHorizontalAngle) / 200.0)));
        }
        if (mVerticalAngle < 0) {
            inset.setMinY(Double.valueOf(Double.toString(Math.abs(mVerticalAngle) / 200.0)));
        }
        if (mVerticalAngle > 0) {
            inset.setMaxY(Double.valueOf(Double.toString(Math.abs(mVerticalAngle) / 200.0)));
        }

        CoordinatesSpecification coordinates =
                (CoordinatesSpecification) TrinityUtil.getFirstSpecByName(
                        spec.getTop(), "coordinates");
        coordinates.addCoordinateTransform(inset);

    }

    /**
     * Removes only the first inset transform found under the element's top specification.
     */
    private void expandChart(ElementSpecification spec) {
        // remove the insetTransform
        InsetTransformSpecification inset = (InsetTransformSpecification) TrinityUtil.getFirstSpecByName(
                spec.getTop(),
                "insetTransform");

        if (inset == null) {
            return;
        }
        ((AbstractSpecification) inset.getParent()).remove(inset);

    }

    /**
     * reference lines get a z value in 3D and lose it otherwise
     */
    private void modifyReferenceLine(boolean is3D) {
        // Affects every line guide in the whole visualization, not only the selected element.
        LineGuideSpecification[] gSpecs =
                (LineGuideSpecification[]) mEditorInfo.getVisualizationSpecification().findDescendantsOfType(
                        LineGuideSpecification.class);

        for (LineGuideSpecification gSpec : gSpecs) {
            if (is3D) {
                gSpec.setZ(new DataValue("1"));
            } else {
                gSpec.setZ(null);
            }
        }
    }

    public int getHorizontalAngle() {
        return mHorizontalAngle;
    }

    public void setHorizontalAngle(int horizontalAngle) {
        this.mHorizontalAngle = horizontalAngle;
    }

    public int getVerticalAngle() {
        return mVerticalAngle;
    }

    public void setVerticalAngle(int verticalAngle) {
        this.mVerticalAngle = verticalAngle;
    }

    public String getDepth() {
        return mDepth;
    }

    public void setDepth(String depth) {
        this.mDepth = depth;
    }

    public String getFrontMargin() {
        return mFrontMargin;
    }

    public void setFrontMargin(String frontMargin) {
        this.mFrontMargin = frontMargin;
    }

    public String getRearMargin() {
        return mRearMargin;
    }

    public void setRearMargin(String rearMargin) {
        this.mRearMargin = rearMargin;
    }

    public int getEffectType() {
        return mEffectType;
    }

    public void setEffectType(int effectType) {
        this.mEffectType = effectType;
    }

    public String getColor() {
        return mColor;
    }

    public String getShadow() {
        return mShadow;
    }

    public int getTheta() {
        return mTheta;
    }

    public void setTheta(int theta) {
        this.mTheta = theta;
    }

    /**
     * Frame dimensions come from the editor.
     */
    public int getFrameWidth() {
        return mEditorInfo.getEditor().getFrameWidth();
    }

    public int getFrameHeight() {
        return mEditorInfo.getEditor().getFrameHeight();
    }

    /**
     * An empty distance is replaced by "0.58" and kept, so later calls and applies see that value.
     */
    public String getDistance() {
        if (mDistance.length() == 0) {
            mDistance = "0.58";
        }
        return mDistance;
    }

    public void setDistance(String distance) {
        this.mDistance = distance;
    }
}
