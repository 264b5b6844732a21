/*
 * Reads the selected line or path element's chart specification into palette state, and writes the
 * user's edits back. fillAttributeHolder records the element. loadData then derives the x-role
 * axis kind, the category ticks, any existing projection-line cut expression, the axis data range
 * and the range-bar state, which the view reads through the getters. apply takes the map the view
 * built. For each element in the graph with resolver type 18 it adds, updates or removes a size
 * aesthetic driven by a derived cut variable, and it then adds or removes range-bar interval
 * elements. loadData must follow both fillAttributeHolder and setEditorInfo, since it reads the
 * element and the editor info.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.StyleCycleMgr;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PathSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.LineStyle;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.SymbolType;

import java.awt.Color;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class loads the data required to initialize the Line Options palette.
 */
public class LineOptionsPaletteModel extends PaletteModel {
    //
    // instance data
    //
    private boolean mIsProjLineOn;
    /**
     * Selected position in both category vectors. initialize sets it to 1, and parseCutVarValue
     * replaces it with the position matching the cut value, or 0 when nothing matches.
     */
    private int mCatIndex;
    /**
     * Cut value text for a scalar axis, taken from the second token of the cut expression.
     */
    private String mValue;
    /**
     * 0 when the cut expression uses ">=" and 1 when it uses "<". The view maps its combo index
     * back to the same operators when it rebuilds the expression.
     */
    private int mDirectionIndex;
    /**
     * Raw tick values of a categorical axis; the cut expression stores these, not the display
     * labels. The vector is allocated once and only ever cleared, so getCatOrgVector hands out the
     * same instance each time.
     */
    private Vector mCatOrgVector = new Vector();
    /**
     * Display labels, parallel to mCatOrgVector by index. Null means the axis is scalar or reading
     * its ticks threw.
     */
    private Vector mCatVector;
    /**
     * Line or path element chosen by fillAttributeHolder; loadData does nothing while it is null.
     */
    private ElementSpecification mSelectedLineEl;
    private boolean mIsCategoricalAxis;
    private String mAxisVariableId;
    /**
     * Bounds copied from the axis item info. initialize does not reset them, so a key missing from
     * the item info leaves the earlier value in place.
     */
    private double mMinData;
    private double mMaxData;
    private EditorInfo mEditorInfo;

    /**
     * True only for a categorical axis on a chart that is not simple, where the element has a y
     * value.
     */
    private boolean mNeedEnableRangeBars;
    private boolean mHasRangeBars;
    //
    // constants
    //
    public static final String kShowRangeBarKey = "showRangeBars";
    /**
     * Axis role to which the projection value and the range bars are tied.
     */
    private static String kTiedRole = "x";

    /**
     * Defaults that parseCutVarValue overwrites only when an existing cut expression parses.
     */
    void initialize() {
        /*
         * Default state for palette: projection line off, empty scale value.
         */
        mIsProjLineOn = false;
        mCatIndex = 1;
        mValue = "";
        mDirectionIndex = 1;
    }

    public void release() {
        super.release();
        mSelectedLineEl = null;
        mAxisVariableId = null;
        mCatVector = null;
        // Emptied rather than nulled, so its getter never returns null after release.
        mCatOrgVector.clear();
    }

    /**
     * Set model's mEditorInfo
     * 
     * @param ei
     *            editor info
     */
    public void setEditorInfo(EditorInfo ei) {
        mEditorInfo = ei;
    }

    /**
     * Setup model and load the data from the model.
     */
    void loadData() {
        if (mSelectedLineEl == null) {
            return;
        }
        GraphSpecification graphSpec = (GraphSpecification) mSelectedLineEl
                .findAncestorOfType(GraphSpecification.class);
        initialize();
        // Order matters here: the categorical flag and the raw tick list must exist before
        // loadProjLinePart, whose parsing matches the cut value against them.
        mCatVector = categoricalValues(mSelectedLineEl, kTiedRole,
                mCatOrgVector);
        mIsCategoricalAxis = mCatVector != null;
        mIsProjLineOn = false;
        loadProjLinePart();
        mAxisVariableId = VariableUtil.getVariableIdByRole(mSelectedLineEl,
                kTiedRole, true);
        setDataRange(graphSpec);
        mNeedEnableRangeBars = mIsCategoricalAxis
                && !TrinityUtil.isSimpleChart(graphSpec)
                && (mSelectedLineEl.getY() != null);
        mHasRangeBars = TrinityUtil.hasIntervalRangeChart(mSelectedLineEl);
    }

    public boolean isCategoricalAxis() {
        return mIsCategoricalAxis;
    }

    public boolean isProjectionLineOn() {
        return mIsProjLineOn;
    }

    public Vector getCatVector() {
        return mCatVector;
    }

    public Vector getCatOrgVector() {
        return mCatOrgVector;
    }

    public int getCatIndex() {
        return mCatIndex;
    }

    public String getValue() {
        return mValue;
    }

    public int getDirectionIndex() {
        return mDirectionIndex;
    }

    public String getTiedAxisVariableId() {
        return mAxisVariableId;
    }

    public double getMinData() {
        return mMinData;
    }

    public double getMaxData() {
        return mMaxData;
    }

    /**
     * Return whether range bars should be enabled.
     * 
     * @return <code>true</code> if bars should be enabled, <code>false</code>
     *         otherwise.
     */
    public boolean needEnableRangeBars() {
        return mNeedEnableRangeBars;
    }

    /**
     * Return whether the chart already contains range bars.
     * 
     * @return <code>true</code> if range bars are present, <code>false</code>
     *         otherwise.
     */
    public boolean hasRangeBars() {
        return mHasRangeBars;
    }

    /**
     * Only line and path specifications are taken; any other target leaves the previous selection
     * in place.
     */
    void fillAttributeHolder(ISelectedItem si, AbstractSpecification target) {
        if (target instanceof LineSpecification
                || target instanceof PathSpecification) {
            mSelectedLineEl = (ElementSpecification) target;
        }
    }

    /**
     * A size aesthetic on the element is read as the projection line, and its derived variable's
     * value holds the cut expression.
     */
    private void loadProjLinePart() {
        SizeAestheticSpecification projSizeSpec = findSizeSpec(mSelectedLineEl);
        if (projSizeSpec != null) {
            mIsProjLineOn = true;
            VariableSpecification varSpec = projSizeSpec.getVariable();
            if (varSpec instanceof DerivedVariableSpecification) {
                DerivedVariableSpecification derivedVarSpec = (DerivedVariableSpecification) varSpec;
                String value = derivedVarSpec.getValue();
                parseCutVarValue(value);
            }
        }
    }

    /**
     * Takes expressions of the form the view writes, "name op value ? 0 : 1". For "v >= 5 ? 0 : 1"
     * there is no '<', so direction becomes 0. Tokenizing on <, =, > and ? gives "v ", " 5 " and "
     * 0 : 1", and the second token, trimmed to "5", becomes the scalar value or is looked up among
     * the raw ticks.
     */
    private void parseCutVarValue(String value) {

        if (value.length() > 0) {

            if (value.indexOf('<') != -1) {
                mDirectionIndex = 1;
            } else {
                mDirectionIndex = 0;
            }

            StringTokenizer tknzr = new StringTokenizer(value, "<=>?");
            // With fewer than two tokens there is no value part. The direction stays as just set,
            // and the category index and value keep their defaults.
            if (tknzr.countTokens() < 2) {
                return;
            }
            tknzr.nextToken(); // skip var name
            String catVal = tknzr.nextToken().trim();
            if (mIsCategoricalAxis) {
                int index = 0;
                // The first exact match against the raw ticks wins; no match leaves index 0.
                for (int i = 0; i < mCatOrgVector.size(); i++) {
                    if (((String) mCatOrgVector.elementAt(i)).equals(catVal)) {
                        index = i;
                        break;
                    }
                }
                mCatIndex = index;
            } else {
                // Scalar axis
                mValue = catVal;
            }
        }
    }

    /**
     * Asks the item-pick helper for the x axis's "baseline" item info and copies its minimum and
     * maximum. Any exception, including one from a missing axis, is traced and the previous bounds
     * stay.
     */
    private void setDataRange(GraphSpecification gSpec) {
        AxisSpecification axisSpec = AxisUtil.getAxisSpecificationByRole(gSpec,
                kTiedRole);

        try {
            ItemPickHelper helper = ItemPickHelper.getInstance();
            ItemInfo info = helper.getItemInfoById(axisSpec.getId(),
                    "baseline", mEditorInfo);
            if (info != null) {
                Double min = extractDouble(info.get(ItemInfo.DATA_MINIMUM_KEY));
                if (min != null) {
                    mMinData = min.doubleValue();
                }

                Double max = extractDouble(info.get(ItemInfo.DATA_MAXIMUM_KEY));
                if (max != null) {
                    mMaxData = max.doubleValue();
                }
            }
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * Accepts a Double as is or parses a String. Any other type, or a string that fails to parse,
     * gives null, so the caller keeps its current bound.
     */
    private Double extractDouble(Object obj) {

        Double val = null;

        if (obj instanceof Double) {
            val = (Double) obj;
        } else if (obj instanceof String) {
            try {
                val = new Double(Double.parseDouble((String) obj));
            } catch (Exception e) {
            }
        }
        return val;
    }

    /**
     * Apply any modifications made in the view to the model.
     * 
     * @param newData
     *            Map of data collected from the view.
     * @param targetEl
     *            Old GPL fragment to update based on the new data.
     */
    public void apply(HashMap newData, ElementSpecification targetEl) {
        // Loop through all line elements of the graph and apply any
        // change to all lines.
        ElementSpecification elements[] = ((GraphSpecification) targetEl
                .findAncestorOfType(GraphSpecification.class))
                .getElementSpecifications();

        // Every element of the enclosing graph whose resolver type is 18 gets the same projection
        // change, not only targetEl. Range bars are handled once afterwards, for targetEl alone.
        for (int i = 0; i < elements.length; i++) {
            ElementSpecification el = elements[i];
            int resolverType = StyleResolver.getResolverTypeForSpec(el, "");
            if (resolverType == 18) {
                applyProjection(newData, el);
            }

        }
        applyRangeBars(newData, targetEl);
    }

    /**
     * A missing "value" key means the projection part was not edited. A null value turns the
     * projection off. A non-null value is the cut expression, written into the existing derived
     * variable, with the size aesthetic and variable created first as needed.
     */
    private void applyProjection(HashMap newData, ElementSpecification el) {

        if (!newData.containsKey("value")) {
            return;
        }

        String val = (String) newData.get("value");

        SizeAestheticSpecification projSizeSpec;
        projSizeSpec = findSizeSpec(el);

        if (val != null) {
            // Means projection line is ON and needs to be applied
            if (projSizeSpec == null) {
                // Means projection line is being turned on
                projSizeSpec = new SizeAestheticSpecification();
                // Widths come from mSelectedLineEl, not el, so every line switched on in one apply
                // gets the same pair. For example, a 1.5pt stroke gives low 1.5pt and high 3pt
                // over the domain 0 to 1.
                Length preProjectionLineWidth = getPreProjectionLineWidth();
                Length postProjectionLineWidth = calculatePostLineWidth(preProjectionLineWidth);
                projSizeSpec.setLow(preProjectionLineWidth);
                projSizeSpec.setHigh(postProjectionLineWidth);
                IntervalDomainSpecification domainSpec = new IntervalDomainSpecification(
                        0.0D, 1.0D);
                projSizeSpec.setDomain(domainSpec);
                el.addAesthetic(projSizeSpec);
            }
            // The size aesthetic's variable is expected to be a derived variable or null here.
            DerivedVariableSpecification varSpec = (DerivedVariableSpecification) projSizeSpec
                    .getVariable();
            if (varSpec != null) {
                varSpec.setValue(val);
            } else {
                // Means a user is reinstating projection line
                // with non-default vals. Need to add a new var spec to
                // size aesthetic
                DerivedVariableSpecification newVarSpec = createCutVariable(val);
                // The new variable is registered on the top specification before the aesthetic
                // refers to it.
                el.getTop().addVariable(newVarSpec);
                projSizeSpec.setVariable(newVarSpec);

            }

        } else {
            // Means projection line is OFF and needs to be removed
            if (projSizeSpec != null) {
                // Removes the variable from the top specification and the aesthetic from its
                // parent, undoing both additions made when the projection was turned on.
                Specification parent = projSizeSpec.getParent();
                VariableSpecification varSpec = projSizeSpec.getVariable();
                projSizeSpec.getTop().remove(varSpec);
                ((AbstractSpecification) parent).remove(projSizeSpec);
            }
        }

        // Runs for both on and off, so the size flag follows the projection state.
        updateImmutables(el, val != null);

    }

    /**
     * Sets or clears bit 0x80 of the element's immutables and leaves the other bits alone. For
     * example, 0x03 becomes 0x83 when the projection is on, and 0x83 becomes 0x03 when it is off.
     */
    private void updateImmutables(ElementSpecification el, boolean val) {
        int prev = StyleCycleMgr.getImmutables(el);
        int next;
        // 0x80 marks the size as immutable
        if (val) {
            next = prev | 0x80;
        } else {
            next = prev & ~0x80;
        }
        StyleCycleMgr.setImmutables(el, next, true);
    }

    /**
     * Doubles the value and keeps the unit, so 1pt becomes 2pt.
     */
    private Length calculatePostLineWidth(Length preProjectionLineWidth) {
        float val = preProjectionLineWidth.getValue();
        UnitType unit = preProjectionLineWidth.getUnit();
        return new Length((float) (val * 2.0D), unit);
    }

    /**
     * Reads the stroke width of the selected line's style under the empty key.
     */
    private Length getPreProjectionLineWidth() {

        Length preProjectionLineWidth = null;
        LineStyle ls = mSelectedLineEl.getStyle("");
        if (ls != null) {
            Length length = ls.getStrokeWidth();
            if (length != null) {
                preProjectionLineWidth = length;
            }
        }
        if (preProjectionLineWidth == null) {
            // Means no strokeWidth was assigned in the style
            // therefore assume 1pt
            preProjectionLineWidth = new Length("1pt");
        }

        return preProjectionLineWidth;
    }

    /**
     * Builds the non-categorical derived variable that holds the cut expression, tagged with
     * creator "internal_cutVariable" and given an empty format child. The caller adds it to the
     * top specification.
     */
    private DerivedVariableSpecification createCutVariable(String value) {
        DerivedVariableSpecification varSpec = new DerivedVariableSpecification();
        FormatSpecification fSpec = new FormatSpecification();
        varSpec.setCreator("internal_cutVariable");
        varSpec.setCategorical(Boolean.FALSE);
        varSpec.setValue(value);
        varSpec.setDisplayFormatChild(fSpec);
        return varSpec;
    }

    /**
     * A missing key means the checkbox was not touched. mHasRangeBars is updated after each
     * change, so repeated applies without a reload neither insert a second bar nor search for one
     * already gone.
     */
    private void applyRangeBars(HashMap newData, ElementSpecification targetEl) {
        if (!newData.containsKey(kShowRangeBarKey)) {
            return;
        }

        Boolean show = (Boolean) newData.get(kShowRangeBarKey);
        boolean showBars = show.booleanValue();

        if (showBars && (!mHasRangeBars)) {
            // insert range bar
            IntervalSpecification rangeBar = createRangeBar(targetEl);
            // Insertion goes to targetEl's direct parent, while removal below searches the
            // enclosing graph.
            GraphSpecification parent = (GraphSpecification) targetEl
                    .getParent();
            parent.addElement(rangeBar);
            mHasRangeBars = true;
        } else if (!showBars && (mHasRangeBars)) {
            // get range bar element and delete it
            ElementSpecification elements[] = ((GraphSpecification) targetEl
                    .findAncestorOfType(GraphSpecification.class))
                    .getElementSpecifications();
            // Deletes every range-bar interval in the graph, together with its styles, not just
            // the first one found.
            for (int i = 0; i < elements.length; i++) {
                ElementSpecification el = elements[i];
                if (el instanceof IntervalSpecification
                        && TrinityUtil
                                .isRangeBar((IntervalSpecification) el)) {
                    TrinityUtil.deleteSpecWithStyles(el);
                    mHasRangeBars = false;
                }

            }
        }
    }

    /**
     * Builds an interval element with the same role variables as the line and a RANGE summary
     * statistic. It gets a style with a line symbol and a black secondary colour, applied through
     * the top specification.
     */
    private IntervalSpecification createRangeBar(ElementSpecification targetEl) {
        IntervalSpecification rangeEl = new IntervalSpecification();

        // copy over all of the target variables to the range element.
        VariableUtil.copyRoleVariables(targetEl, rangeEl);
        SummaryStatisticSpecification summarySpec = new SummaryStatisticSpecification();
        summarySpec.setMethod(SummaryType.RANGE);
        rangeEl.addStatistic(summarySpec);

        StyleSpecification ss = new StyleSpecification();
        ss.setSymbol(SymbolType.LINE);
        ss.setSecondaryColor(Color.black);
        TrinityUtil.setStyleForSpecification(targetEl.getTop(), rangeEl, ss, "");
        return rangeEl;
    }

    /**
     * Helper Method returning the display values of a categorical axis, or
     * <code>null</code> for a scale axis. The original values are put into
     * orgVector.
     */
    private Vector categoricalValues(ElementSpecification elementSpec,
            String role, Vector orgVector) {

        // For a categorical axis, raw tick values go into orgVector and display labels into the
        // result at the same index. A relabel that comes back empty falls back to the raw value.
        // For example, tick "A" relabeled "Alpha" adds "A" and "Alpha", while an unrelabeled "B"
        // adds "B" to both.
        Vector catVector = null;
        // Cleared first so that repeated loads do not append to old ticks.
        orgVector.clear();

        VisualizationSpecification vizSpec = mEditorInfo
                .getVisualizationSpecification();

        AxisSpecification axisSpec = AxisUtil.getAxisSpecificationByRole(
                elementSpec, role);

        boolean isCatAxis = !AxisUtil.isScalarAxis(axisSpec);

        if (isCatAxis) {
            catVector = new Vector();
            String modGPLTiedVarId = VariableUtil.getVariableIdByRole(
                    elementSpec, role, true);

            try {
                ItemPickHelper helper = ItemPickHelper.getInstance();

                ItemInfo info = helper.getItemInfoById(axisSpec.getId(),
                        "baseline", mEditorInfo);

                Object all_ticks = null;

                // With no item info or no tick array, the result is an empty but non-null vector,
                // so the axis still counts as categorical.
                if (info != null) {
                    all_ticks = info.getAll().get(ItemInfo.ALL_TICKS_KEY);
                }

                if (all_ticks instanceof Object[]) {
                    Object[] ticks = (Object[]) all_ticks;
                    for (int j = 0; j < ticks.length; j++) {
                        Object o = ticks[j];
                        orgVector.add(o.toString());
                        String catVal = AxisUtil.relabeledValue(vizSpec,
                                modGPLTiedVarId, o.toString());
                        if (catVal.length() == 0) {
                            catVal = o.toString();
                        }
                        catVector.add(catVal);
                    }
                }
            } catch (Exception e) {
                CETracer.printStackTrace(e, MyEditor.debug);
                // Null makes the caller treat the axis as scalar, while orgVector may still hold
                // the ticks added before the exception.
                return null;
            }
        }
        return catVector;
    }

    /**
     * Returns the last size aesthetic in the element's list, or null if it has none.
     */
    private SizeAestheticSpecification findSizeSpec(ElementSpecification el) {
        SizeAestheticSpecification projSizeSpec = null;
        AestheticSpecification[] aes = el.getAestheticSpecifications();
        for (int j = 0; j < aes.length; j++) {
            AestheticSpecification aesSpec = aes[j];
            if (aesSpec instanceof SizeAestheticSpecification) {
                projSizeSpec = (SizeAestheticSpecification) aesSpec;
            }
        }
        return projSizeSpec;
    }
}
