package com.qualara.charteditor.palettes;

import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.charteditor.util.XmlStringUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.coordinate.ObliqueCoordinateSpecification;
import com.qualara.vis.specification.coordinate.RectangularCoordinateSpecification;
import com.qualara.vis.specification.guide.FrameGuideSpecification;
import com.qualara.vis.specification.guide.GuideSpecification;
import com.qualara.vis.specification.guide.PlaneGuideSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.text.ParseException;

/**
 * Model that holds data of the 3-D Rotate palette
 */
public class ThreeDRotatePaletteModel extends PaletteModel {

    // Indexes into mVisibleFlags[]
    private static final int BACK_PLANE = 0;
    private static final int WIRE_FRAME = 1;

    /**
     * Only the zeta and distance entries of this list have counterparts in mADValues; it is not
     * read by this class.
     */
    private static final String[] kADXMLValues = {
        "phi", "theta", "zeta", "distance" };

    // The range of the distance in the CE UI
    private static final int MAX_DISTANCE_CE = 100;
    private static final int MIN_DISTANCE_CE = 1;
    // The range of the distance in the specification
    private static final float MAX_DISTANCE_VE = (float) 1.5;
    private static final float MIN_DISTANCE_VE = (float) 0.5;

    // some of the default values
    public static final int DEFAULT_ZETA = 0;
    /**
     * Default on the 1..100 UI scale; it maps to a specification distance of 0.5 + 1.0 * 79 / 99,
     * about 1.298.
     */
    private static final int DEFAULT_DISTANCE = 80;

    /**
     * Indexed by ThreeDRotatePaletteView.SPIN (0) and DISTANCE (1); spin is kept in UI sign,
     * distance on the 1..100 UI scale.
     */
    private float[] mADValues = new float[2];
    /**
     * Indexed by BACK_PLANE and WIRE_FRAME, which match the order of the view's check boxes.
     */
    private boolean[] mVisibleFlags = new boolean[2];

    private boolean mIsScatterPlot = false;

    // This object is used to access the XML DOM Model
    private AbstractSpecification mSpec;

    /**
     * Initializes the visibility flags and the spin and distance defaults
     */
    void initialize() {
        // Both flags start visible, so a guide whose style has no visible attribute counts as
        // shown; loadVisible can only turn a flag off.
        mVisibleFlags[BACK_PLANE] = true;
        mVisibleFlags[WIRE_FRAME] = true;

        setADToDefault();
    }

    /**
     * Resets the spin and distance values to their defaults
     */
    public void setADToDefault() {
        mADValues[ThreeDRotatePaletteView.SPIN] = DEFAULT_ZETA;
        mADValues[ThreeDRotatePaletteView.DISTANCE] = DEFAULT_DISTANCE;
    }

    /**
     * Returns the angle values of specified element
     * 
     * @param index
     * @return float the angle values of specified element
     */
    public float getAdValue(int index) {
        return mADValues[index];
    }

    /**
     * Gets the visibility flag of specified element
     * 
     * @param index
     * @return boolean the visibility flag of specified element
     */
    public boolean getVisibleFlag(int index) {
        return mVisibleFlags[index];
    }

    /**
     * This method implements the inherited abstract method fillAttributeHolder.
     * 
     * @param genspec
     * @param Spec
     */
    @Override
    void fillAttributeHolder(ISelectedItem genspec, AbstractSpecification Spec) {

        // A null specification keeps the previous one, so loadData and apply keep working against
        // the last selection.
        if (Spec != null)
            mSpec = Spec;
    }

    /**
     * Load the data from the specification
     */
    @Override
    void loadData() {

        // Every lookup below starts from the enclosing graph, so the palette sees the same guides
        // whichever child of the graph was selected.
        GraphSpecification graphSpec = (GraphSpecification) TrinityUtil.getParentSpecWithTagName(mSpec, "graph");
        mIsScatterPlot = TrinityUtil.isScatterplotChart(graphSpec);

        // Reset before reading so that values from an earlier chart do not survive when this graph
        // lacks a guide or transform.
        initialize();

        // load back planes visibility
        PlaneGuideSpecification planeSpec = (PlaneGuideSpecification) TrinityUtil.getFirstSpecByName(graphSpec,
                "planeGuide");
        if (planeSpec != null) {
            StyleSpecification style = planeSpec.getStyle("");
            loadVisible(style, true);
        }

        // load wireframe visibility
        FrameGuideSpecification frameSpec = (FrameGuideSpecification) TrinityUtil.getFirstSpecByName(graphSpec,
                "frameGuide");
        if (frameSpec != null) {
            StyleSpecification style = frameSpec.getStyle("");
            loadVisible(style, false);
        }

        // load angles and distance
        RectangularCoordinateSpecification rectSpec = (RectangularCoordinateSpecification) TrinityUtil
                .getFirstSpecByName(graphSpec, "rectangularTransform");

        // Without a rectangular transform the defaults from initialize stay in place.
        if (rectSpec != null) {
            mADValues[ThreeDRotatePaletteView.SPIN] = getADValue(rectSpec.getZeta().floatValue(),
                    ThreeDRotatePaletteView.SPIN);

            mADValues[ThreeDRotatePaletteView.DISTANCE] = getADValue(rectSpec.getDistance().floatValue(),
                    ThreeDRotatePaletteView.DISTANCE);
        }

    }

    /**
     * Fills in mVisibleFlags[] from the visibility of the style
     * 
     */
    private void loadVisible(StyleSpecification style, boolean back) {
        int index;
        if (back)
            index = BACK_PLANE;
        else
            index = WIRE_FRAME;

        // Only an explicit false hides the element; null, meaning unset, leaves the default of
        // visible.
        if (style == null)
            return;
        Boolean flag = style.getVisible();
        if (flag != null && flag == Boolean.FALSE)
            mVisibleFlags[index] = false;
    }

    /**
     * Converts and gets the angle value according to the specified index.
     * 
     * @return float The angle value will be passed back as a float value. But, if index is
     *         ThreeDRotatePaletteView.DISTANCE, then the value will be the CE UI's distance number (e.g. 80).
     */
    private float getADValue(float degree, int index) {
        float value = 0;

        // On a NumberFormatException the value falls back to 0 instead of failing the whole load.
        try {
            if (index == ThreeDRotatePaletteView.DISTANCE)
                value = convertDistanceToCE(degree);
            else {
                value = convertWithinUIRange(degree);
                // Spin is shown with the opposite sign of zeta; applyAngleDistance negates it
                // again, so a round trip keeps the stored sign.
                if (index == ThreeDRotatePaletteView.SPIN)
                    value = oppositeOf(value);
            }
        } catch (NumberFormatException e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }

        return value;
    }

    /**
     * returns an opposite value of the specified degree
     * 
     * @param degree
     * @return float an opposite value of the specified degree
     */
    public float oppositeOf(float degree) {
        // Zero is returned unchanged so that 0 never turns into -0.0.
        return degree == 0 ? degree : -degree;
    }

    /**
     * If the specified degree is greater than 180 or smaller than -180, then this method
     * returns the adjusted value of the degree <br>
     */
    private float convertWithinUIRange(float degree) {
        float value = degree;

        // Folds into the slider range -180..180: 270 becomes -90, and -270 becomes 90 in the next
        // branch. Exactly 180 and -180 are kept.
        if (degree > 180 && degree <= 360) {
            value = degree - 360;
        } else if (degree >= -360 && degree < -180) {
            value = 360 - Math.abs(degree);
        } else if (degree < -360 || degree > 360)
            value = 0; // unknown case

        return value;
    }

    /**
     * It takes j-gvis's graph.rectangularTransform distance property value and return CE UI's distance number <br>
     * Ex: a graph.rectangularTransform distance value of 1.5 will be 100 for CE UI's distance slider
     * 
     * @param veDistance
     * @return float
     */
    private float convertDistanceToCE(float veDistance) {
        // [MIN_DISTANCE_VE ~ MAX_DISTANCE_VE] is mapped to be [MIN_DISTANCE_CE ~ MAX_DISTANCE_CE]
        float value = ((MAX_DISTANCE_CE - MIN_DISTANCE_CE) * (veDistance - MIN_DISTANCE_VE) / (MAX_DISTANCE_VE
                - MIN_DISTANCE_VE))
                + MIN_DISTANCE_CE;
        return value;
    }

    /**
     * This method takes the 3D-Rotate palette 'distance' number and converts it to the XML's distance number. <br>
     * Ex: ThreeDrotatePalette distance number 100 (which is displayed in the palette UI) will be 1.5
     * <p>
     * 
     * @param cEDistance
     * @return double
     */
    public double convertDistanceToVE(double cEDistance) {
        // Formatting the new xml value
        double xml3dDistValue = 0;
        // Inverse of convertDistanceToCE: 100 gives 1.5, 1 gives 0.5, and 50 gives 1.0 * 49 / 99 +
        // 0.5, about 0.995.
        double value = ((MAX_DISTANCE_VE - MIN_DISTANCE_VE) * (cEDistance - MIN_DISTANCE_CE) / (MAX_DISTANCE_CE - MIN_DISTANCE_CE))
                + MIN_DISTANCE_VE;
        try {
            // If formatting throws, 0 is returned and written as the distance, which is outside
            // the 0.5..1.5 range.
            xml3dDistValue = XmlStringUtil.formatDoubleValue(value);

        } catch (ParseException e) {
            CETracer.println("Fail to parse the calculated distance for VE - convertDistanceToVE()");
        }

        return xml3dDistValue;
    }

    /**
     * Sets the specified value into the ADValues array based on the index
     * 
     * @param value
     * @param index
     * @return void
     */
    public void setADValue(int value, int index) {
        mADValues[index] = value;
    }

    /**
     * Sets the visibility flag of specified index
     * 
     * @param flag
     * @param index
     * @return void
     */
    public void setVisibleFlags(boolean flag, int index) {
        mVisibleFlags[index] = flag;
    }

    /**
     * This method applies the palette changes to the Specification objects.
     * 
     * @param isADDirty
     * @param isVDirty
     */
    public void apply(boolean isADDirty[], boolean isVDirty[]) {

        // Visibility is written only for elements the user touched, so guides without a visible
        // attribute are left unset otherwise.
        if (isVDirty[BACK_PLANE]) {
            applyBackplanes();
        }
        if (isVDirty[WIRE_FRAME]) {
            applyWireframe();
        }
        // Zeta and distance are written on every apply; the dirty bits are passed but not
        // consulted.
        applyAngleDistance(isADDirty);

    }

    /**
     * Applies the changes made to backplanes
     * 
     * @return void
     */
    private void applyBackplanes() {
        // Every plane guide under the top specification is updated, while loading reads only the
        // first one in the graph.
        VisSpecificationList planes = TrinityUtil.getSpecsByName(mSpec.getTop(), "planeGuide");

        for (int i = 0; i < planes.getLength(); i++) {
            PlaneGuideSpecification spec = (PlaneGuideSpecification) planes.item(i);
            applyStyleVisible(spec, mVisibleFlags[BACK_PLANE] ? Boolean.TRUE : Boolean.FALSE);
        }

    }

    /**
     * Applies the change made to wireframe
     * 
     * @return void
     */
    private void applyWireframe() {
        GraphSpecification graphSpec = (GraphSpecification) TrinityUtil.getParentSpecWithTagName(mSpec, "graph");
        FrameGuideSpecification spec = (FrameGuideSpecification) TrinityUtil.getFirstSpecByName(
                graphSpec, "frameGuide");

        // A missing frame guide is ignored by applyStyleVisible.
        applyStyleVisible(spec, mVisibleFlags[WIRE_FRAME] ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Applies changes made to zeta and distance
     * 
     * @param dirtyBits
     * @return void
     */
    private void applyAngleDistance(boolean[] dirtyBits) {
        // Get the parent "graph" spec
        GraphSpecification graphSpec = (GraphSpecification) TrinityUtil.getParentSpecWithTagName(mSpec, "graph");

        RectangularCoordinateSpecification ractSpec = (RectangularCoordinateSpecification) TrinityUtil
                .getFirstSpecByName(graphSpec, "rectangularTransform");

        if (ractSpec != null) {
            ractSpec.setZeta((double) oppositeOf(mADValues[ThreeDRotatePaletteView.SPIN]));
            ractSpec.setDistance(convertDistanceToVE(mADValues[ThreeDRotatePaletteView.DISTANCE]));
        }

        // Get the Oblique coordinate and apply the distance
        ObliqueCoordinateSpecification[] specs = (ObliqueCoordinateSpecification[]) graphSpec
                .findDescendantsOfType(ObliqueCoordinateSpecification.class);
        if (specs != null && specs.length > 0) {
            ObliqueCoordinateSpecification obliqueCoordSpec = specs[0];
            obliqueCoordSpec.setDistance(convertDistanceToVE(mADValues[ThreeDRotatePaletteView.DISTANCE]));
        }

    }

    /**
     * Applies the modified state to the first child style spec
     * 
     * @param guide
     * @param flag
     * @return void
     */
    private void applyStyleVisible(GuideSpecification guide, Boolean flag) {
        if (guide == null)
            return;

        StyleSpecification style = guide.getStyle("");
        if (style == null) {
            // Creates the style when it is missing and then fetches it again, because the setter
            // is only reached through the guide.
            TrinityUtil.setStyleForSpecification(mSpec.getTop(), guide, style, "");
            style = guide.getStyle("");
        }

        if (style != null)
            style.setVisible(flag);
    }

    /**
     * Accessor for the scatter plots flag
     * 
     * @return boolean Whether scatter plots
     */
    public boolean isScatterPlot() {
        return mIsScatterPlot;
    }

}
