/*
 * Holds histogram bin settings per axis, with slot 0 for x and slot 1 for z, and moves them
 * between the chart specification and the palette. fillAttributeHolder resets the per-axis flags
 * and reads the item parameters. It then reads the x and z axis baseline data (format pattern,
 * minimum, maximum), and finally the first bin statistic under the element, remapping its
 * dimension-ordered arrays onto the two slots. Callers edit the slots through string and value
 * accessors. apply clears the selected graph's bin statistic and writes back only what the chosen
 * mode and the per-axis flags call for.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.factory.agents.BinElementAgent;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;

import java.util.Map;

public class HistogramOptionsModel extends PaletteModel {

    private EditorInfo mEditorInfo;
    /**
     * Length of every per-axis array here; index 0 is the x axis and index 1 the z axis.
     */
    final static int NUM_AXIS = 2;
    private static String BLANK = ""; //$NON-NLS-1$
    
    /**
     * Per-axis count, width and start after remapping. When the statistic has no dimensions, the
     * statistic's arrays are stored as they come, so their length can differ from NUM_AXIS.
     */
    private int[] mBinCounts;
    private DataValue[] mBinWidths;
    /**
     * Dimension numbers from the bin statistic, in the same order as its count, width and start
     * arrays; 1 maps to slot 0 (x) and 3 to slot 1 (z). Null means those arrays are positional.
     */
    private int[] mBinDimensions;
    private DataValue[] mBinStarts;

    // when custom anchor is selected, the value of this flag is true
    private boolean[] mCustomAnchorSelected;
    /**
     * True for an axis means apply writes neither a count nor a width for it, leaving the
     * statistic to choose.
     */
    private boolean[] mBinAutomaticSelected;
    // when num intervals is selected, the value of this flag is true, otherwise interval width is selected
    private boolean[] mNumIntervalSelected;

    // the min value of data shown in the histogram chart
    private com.qualara.charteditor.util.DataValue mxDataMin;
    /**
     * Bounds of the x and z data, parsed with the axis format pattern on date axes and as numbers
     * otherwise; they stay null until that axis is found.
     */
    private com.qualara.charteditor.util.DataValue mxDataMax;
    private com.qualara.charteditor.util.DataValue mzDataMin;
    private com.qualara.charteditor.util.DataValue mzDataMax;
    /**
     * True for an axis whose baseline info carries a format pattern; setBinWidth then appends a
     * "d" suffix to widths.
     */
    private boolean[] mIsDateAxis;

    /**
     * Mode that picks the branch in apply; mAvailableDimensions reports which axes
     * fillAttributeHolder found, using the same three constants.
     */
    private int mSelectedDimensions;
    private int mAvailableDimensions;
    
    /**
     * Format pattern per axis, indexed by X_AXIS_ONLY and Z_AXIS_ONLY; null on numeric axes.
     */
    String[] mPatterns;

    
    /**
     * X_AXIS_ONLY and Z_AXIS_ONLY double as the slot indices 0 and 1 for mPatterns and
     * mIsDateAxis, while XZ_AXES is used only as a mode.
     */
    protected static final int X_AXIS_ONLY = 0;
    protected static final int Z_AXIS_ONLY = 1;
    protected static final int XZ_AXES = 2;

    
    /**
     * The flag arrays start all false and the bin dimensions start null, so count, width and start
     * are read positionally until a statistic supplies dimensions.
     */
    public HistogramOptionsModel(EditorInfo editorInfo) {
        mBinCounts = new int[] {0,0};
        mBinWidths = new DataValue[] {null,null};
        mBinDimensions = null;
        mBinStarts = new DataValue[] {null, null};
        mCustomAnchorSelected = new boolean[NUM_AXIS];
        mBinAutomaticSelected = new boolean[NUM_AXIS];
        mNumIntervalSelected = new boolean[NUM_AXIS];
        mxDataMin = null;
        mxDataMax = null;
        mzDataMin = null;
        mzDataMax = null;
        mIsDateAxis = new boolean[NUM_AXIS];
        mSelectedDimensions = X_AXIS_ONLY;
        mAvailableDimensions = X_AXIS_ONLY;

        mPatterns = new String[NUM_AXIS];
        mEditorInfo = editorInfo;
    }

    /**
     * Sets all three flags to true for both axes. fillAttributeHolder calls this first, so flags
     * from a previous selection do not carry over; the statistic reading below then only flips the
     * axes it finds.
     */
    void initialize() {
        for (int i = 0; i < NUM_AXIS; i++) {
            mCustomAnchorSelected[i] = true;
            mBinAutomaticSelected[i] = true;
            mNumIntervalSelected[i] = true;
        }
    }

    EditorInfo getEditorInfo() {
        return mEditorInfo;
    }

    /**
     * Drops the bin starts and data bounds, so getBase and getDataMin/getDataMax return null
     * entries until the next fillAttributeHolder.
     */
    public void release() {
        super.release();
        mBinStarts = null;
        mxDataMin = null;
        mxDataMax = null;
        mzDataMin = null;
        mzDataMax = null;
    }

    void fillAttributeHolder(ISelectedItem chartItem, AbstractSpecification spec) {

        initialize();

        // Item parameters fill only the x slot; a bin statistic found later overwrites them when
        // it has counts or widths.
        String id = spec.getId();
        if (id != null) {
            ItemInfo xAxisInfo;
            try {
                xAxisInfo = ItemPickHelper.getInstance().getItemInfoById(id, null, mEditorInfo);
                if (xAxisInfo != null) {
                    Map parms = (Map) xAxisInfo.get(ItemInfo.PARAMETERS_KEY);
                    if ((parms != null) && (parms.size() > 0)) {
                        Object parm; 
                        parm = parms.get("bin-count"); //$NON-NLS-1$
                        // The instanceof test already rejects null. A Double is truncated by
                        // intValue, so 12.7 becomes 12 bins.
                        if ((parm != null) && (parm instanceof Double)) {
                            mBinCounts[0] = ((Double)parm).intValue();                    	
                        }
                        parm = parms.get("bin-width"); //$NON-NLS-1$
                        if ((parm != null) && (parm instanceof DataValue)) {
                            mBinWidths[0] = (DataValue)parm;
                        }
                    }
                }
            } catch (Exception ex) {
                CETracer.printStackTrace(ex, MyEditor.debug);
            }
        }

        // A spec that is not an element stops here, keeping the flags from initialize and any
        // parameter values read above.
        ElementSpecification elementSpec = null;
        if (spec instanceof ElementSpecification) {
            elementSpec = (ElementSpecification) spec;
        }
        if (elementSpec == null) {
            return;
        }

        boolean xAxis = false;        
        
        // check the x axis
        if (BinElementAgent.getIndependentVariableByRole(elementSpec, "x")!=null) { //$NON-NLS-1$
            AxisSpecification aSpec = AxisUtil.getFirstAxisByRole(elementSpec.getTop(), "x"); //$NON-NLS-1$
            if (aSpec != null) {
                String itemId = aSpec.getId();
                try {
                    // Prefers the axis item's "baseline" info and falls back to the first info
                    // registered for the same id.
                    ItemInfo baselineInfo = ItemPickHelper.getInstance().getItemInfoById(itemId, "baseline", mEditorInfo); //$NON-NLS-1$
                    if (baselineInfo == null) {
                        ItemInfo[] infoArray = ItemPickHelper.getInstance().getItemInfosById(itemId, mEditorInfo);
                        if ((infoArray != null) && (infoArray.length > 0)) {
                            baselineInfo = infoArray[0];
                        }
                    }

                    if (baselineInfo != null) {
                        mPatterns[X_AXIS_ONLY] = (String) baselineInfo.get(ItemInfo.FORMAT_PATTERN_KEY);
                        // Presence of a format pattern is what marks a date axis. Minimum and
                        // maximum are then parsed with that pattern, otherwise as numbers.
                        mIsDateAxis[X_AXIS_ONLY] = mPatterns[X_AXIS_ONLY] != null;
                        mxDataMin = mIsDateAxis[X_AXIS_ONLY] ? com.qualara.charteditor.util.DataValue.createValue(baselineInfo.get(ItemInfo.DATA_MINIMUM_KEY), mPatterns[X_AXIS_ONLY]) : com.qualara.charteditor.util.DataValue.createNumber(baselineInfo.get(ItemInfo.DATA_MINIMUM_KEY));
                        mxDataMax = mIsDateAxis[X_AXIS_ONLY] ? com.qualara.charteditor.util.DataValue.createValue(baselineInfo.get(ItemInfo.DATA_MAXIMUM_KEY), mPatterns[X_AXIS_ONLY]) : com.qualara.charteditor.util.DataValue.createNumber(baselineInfo.get(ItemInfo.DATA_MAXIMUM_KEY));

                        xAxis = true;                        
                        mAvailableDimensions = X_AXIS_ONLY;
                    }
                } catch (Exception ex) {
                    CETracer.printStackTrace(ex, MyEditor.debug);
                }
            }
        }

        // check the z axis
        if (BinElementAgent.getIndependentVariableByRole(elementSpec, "z")!=null) { //$NON-NLS-1$
            AxisSpecification aSpec = AxisUtil.getFirstAxisByRole(elementSpec.getTop(), "z"); //$NON-NLS-1$
            if (aSpec != null) {
                String itemId = aSpec.getId();
                try {
                    ItemInfo baselineInfo = ItemPickHelper.getInstance().getItemInfoById(itemId, "baseline", mEditorInfo); //$NON-NLS-1$
                    if (baselineInfo == null) {
                        ItemInfo[] infoArray = ItemPickHelper.getInstance().getItemInfosById(itemId, mEditorInfo);
                        if ((infoArray != null) && (infoArray.length > 0)) {
                            baselineInfo = infoArray[0];
                        }
                    }

                    if (baselineInfo != null) {
                        mPatterns[Z_AXIS_ONLY] = (String) baselineInfo.get(ItemInfo.FORMAT_PATTERN_KEY);
                        mIsDateAxis[Z_AXIS_ONLY] = mPatterns[Z_AXIS_ONLY] != null;
                        mzDataMin = mIsDateAxis[Z_AXIS_ONLY] ? com.qualara.charteditor.util.DataValue.createValue(baselineInfo.get(ItemInfo.DATA_MINIMUM_KEY), mPatterns[Z_AXIS_ONLY]) : com.qualara.charteditor.util.DataValue.createNumber(baselineInfo.get(ItemInfo.DATA_MINIMUM_KEY));
                        mzDataMax = mIsDateAxis[Z_AXIS_ONLY] ? com.qualara.charteditor.util.DataValue.createValue(baselineInfo.get(ItemInfo.DATA_MAXIMUM_KEY), mPatterns[Z_AXIS_ONLY]) : com.qualara.charteditor.util.DataValue.createNumber(baselineInfo.get(ItemInfo.DATA_MAXIMUM_KEY));

                        // Combines with the x result, for example x and z both found gives
                        // XZ_AXES.
                        if (xAxis) {
                            mAvailableDimensions = XZ_AXES;
                        } else {
                            mAvailableDimensions = Z_AXIS_ONLY;
                        }
                    }
                } catch (Exception ex) {
                    CETracer.printStackTrace(ex, MyEditor.debug);
                }
            }
        }
        
        BinStatisticSpecification binStatSpec = (BinStatisticSpecification)TrinityUtil.
        findFirstDescendantOfType(elementSpec, BinStatisticSpecification.class);
        if (binStatSpec != null) {
            // dimension 1 is the x axis, dimension 3 is the z axis
            mBinDimensions = binStatSpec.getDimensions();
            
            int[] binCount = binStatSpec.getBinCount();
            if ((binCount != null) && (binCount.length > 0)){
                if (mBinDimensions == null) {
                    // Without dimensions the count array is taken as is.
                    mBinCounts = binCount;  
                } else {
                    // Fresh zeroed array, so an axis absent from the dimensions gets count 0. For
                    // example, dimensions {3} with counts {10} give {0, 10}, and dimensions {3, 1}
                    // with counts {5, 8} give {8, 5}.
                    mBinCounts = new int[NUM_AXIS];
                    for (int i=0; i<mBinDimensions.length; i++) {
                        if (i==0) {
                            if (mBinDimensions[i] == 1) {
                                mBinCounts[0] = binCount[0];
                            } else if (mBinDimensions[i] == 3) {
                                mBinCounts[1] = binCount[0];
                            }
                        } else if (i==1) {
                            // A second dimension is skipped when the count array has only one
                            // entry.
                            if (binCount.length>1) {
                                if (mBinDimensions[i] == 1) {
                                    mBinCounts[0] = binCount[1];
                                } else if (mBinDimensions[i] == 3) {
                                    mBinCounts[1] = binCount[1];
                                }
                            }
                        }
                    }
                }
            }
            
            // Widths use the same dimension-to-slot mapping as counts.
            DataValue[] binWidth = binStatSpec.getBinWidth();
            if ((binWidth != null) && (binWidth.length > 0)) {
                if (mBinDimensions == null) {
                    mBinWidths = binWidth;
                } else {
                    mBinWidths = new DataValue[NUM_AXIS];
                    for (int i=0; i<mBinDimensions.length; i++) {
                        if (i==0) {
                            if (mBinDimensions[i] == 1) {
                                mBinWidths[0] = binWidth[0];
                            } else if (mBinDimensions[i] == 3) {
                                mBinWidths[1] = binWidth[0];
                            }
                        } else if (i==1) {
                            if (binWidth.length>1) {
                                if (mBinDimensions[i] == 1) {
                                    mBinWidths[0] = binWidth[1];
                                } else if (mBinDimensions[i] == 3) {
                                    mBinWidths[1] = binWidth[1];
                                }
                            }
                        }
                    }
                }
            }            
            
            DataValue[] binStart = binStatSpec.getBinStart();
            if ((binStart != null) && (binStart.length > 0)) {
                // Replaced with an all-false array, so only axes that receive a start end up
                // marked as custom.
                mCustomAnchorSelected = new boolean[NUM_AXIS];
                if (mBinDimensions==null) {
                    mBinStarts = binStart;
                    mCustomAnchorSelected[0] = true;
                    // Without dimensions, z is custom only when a second start exists; for
                    // example, starts {0} mark only x.
                    mCustomAnchorSelected[1] = binStart.length > 1;
                } else {
                    mBinStarts = new DataValue[NUM_AXIS];
                    for (int i=0; i<mBinDimensions.length; i++) {
                        if (i==0) {
                            if (mBinDimensions[i] == 1) {
                                mBinStarts[0] = binStart[0];
                                mCustomAnchorSelected[0] = true;
                            } else if (mBinDimensions[i] == 3) {
                                mBinStarts[1] = binStart[0];
                                mCustomAnchorSelected[1] = true;
                            }
                        } else if(i==1) {
                            if (binStart.length>1) {
                                if (mBinDimensions[i] == 1) {
                                    mBinStarts[0] = binStart[1];
                                    mCustomAnchorSelected[0] = true;
                                } else if (mBinDimensions[i] == 3) {
                                    mBinStarts[1] = binStart[1];
                                    mCustomAnchorSelected[1] = true;
                                }
                            }
                        }
                    }
                }
            } else {
                // No starts in the statistic means neither axis uses a custom anchor.
                mCustomAnchorSelected = new boolean[]{false, false};
            }
            
            // An axis with a count or a width is manual. The second dimension qualifies only when
            // either array has a second entry.
            if (((binCount != null) && (binCount.length > 0)) || ((binWidth != null) && (binWidth.length > 0))) {
                if (mBinDimensions==null) {
                    mBinAutomaticSelected[0] = false;
                    if (((binCount != null) && (binCount.length > 1)) || 
                            ((binWidth != null) && (binWidth.length > 1))) {
                        mBinAutomaticSelected[1] = false;
                    }
                } else {
                    for (int i=0; i<mBinDimensions.length; i++) {
                        if ((i==0) || ((i==1) && (
                                ((binCount != null) && (binCount.length > 1)) || 
                                ((binWidth != null) && (binWidth.length > 1))))) {
                            if (mBinDimensions[i] == 1) {
                                mBinAutomaticSelected[0] = false;
                            } else if (mBinDimensions[i] == 3) {
                                mBinAutomaticSelected[1] = false;
                            }
                        }
                    }
                }
            }
            
            // Counts take precedence over widths. True is already the default from initialize, so
            // this branch confirms the count choice, and only the width branch below sets axes to
            // width mode.
            if ((binCount != null) && (binCount.length > 0)){
                if (mBinDimensions == null) {
                    mNumIntervalSelected[0] = true;
                    if (binCount.length>1) mNumIntervalSelected[1] = true;
                } else {
                    for (int i=0; i<mBinDimensions.length; i++) {
                        if (i==0) {
                            if (mBinDimensions[i] == 1) {
                                mNumIntervalSelected[0] = true;
                            } else if (mBinDimensions[i] == 3) {
                                mNumIntervalSelected[1] = true;
                            }
                        } else if (i==1) {
                            if (binCount.length>1) {
                                if (mBinDimensions[i] == 1) {
                                    mNumIntervalSelected[0] = true;
                                } else if (mBinDimensions[i] == 3) {
                                    mNumIntervalSelected[1] = true;
                                }
                            }
                        }
                    }
                }
            }else if ((binWidth != null) && (binWidth.length > 0)) {
                if (mBinDimensions == null) {
                    mNumIntervalSelected[0] = false;
                    if (binWidth.length>1) mNumIntervalSelected[1] = false;
                } else {
                    for (int i=0; i<mBinDimensions.length; i++) {
                        if (i==0) {
                            if (mBinDimensions[i] == 1) {
                                mNumIntervalSelected[0] = false;
                            } else if (mBinDimensions[i] == 3) {
                                mNumIntervalSelected[1] = false;
                            }
                        } else if (i==1) {
                            if (binWidth.length>1) {
                                if (mBinDimensions[i] == 1) {
                                    mNumIntervalSelected[0] = false;
                                } else if (mBinDimensions[i] == 3) {
                                    mNumIntervalSelected[1] = false;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    void loadData() {
    }

    /**
     * Locates the first bin statistic under the editor's selected graph and clears its count,
     * start, width and dimensions before writing. Settings from a previous mode therefore do not
     * survive; for example, switching from both axes to x alone drops the z width.
     */
    public boolean apply(Specification vizSpec) {
        boolean ret = true;
        
        mEditorInfo.getVisualizationSpecification();
        BinStatisticSpecification binStatSpec = (BinStatisticSpecification)TrinityUtil.
                findFirstDescendantOfType(TrinityUtil.getSelectedGraphSpec(mEditorInfo), BinStatisticSpecification.class);
        
        if (binStatSpec != null) {
            binStatSpec.setBinCount(null);
            binStatSpec.setBinStart(null);
            binStatSpec.setBinWidth((DataValue[])null);
            binStatSpec.setDimensions(null);
        }
        
        if (mSelectedDimensions == X_AXIS_ONLY) {  
            // custom the bin counts on x axis
            binStatSpec.setDimensions(new int[]{1});            
            // An automatic axis leaves count and width unset. Otherwise mNumIntervalSelected picks
            // count or width.
            if (!mBinAutomaticSelected[0]) {
                if (mNumIntervalSelected[0]) {
                    binStatSpec.setBinCount(new int[]{mBinCounts[0]});
                } else {
                    binStatSpec.setBinWidth(new DataValue[] {mBinWidths[0]});
                }
            }
            if (mCustomAnchorSelected[0]) {
                // The start is rebuilt from its text into a new DataValue.
                binStatSpec.setBinStart(new DataValue[]{new DataValue(mBinStarts[0].toString())});
            }
        } else if (mSelectedDimensions == Z_AXIS_ONLY) {
            // custom the bin counts on z axis
            binStatSpec.setDimensions(new int[]{3});            
            if (!mBinAutomaticSelected[1]) {
                if (mNumIntervalSelected[1]) {
                    binStatSpec.setBinCount(new int[]{mBinCounts[1]});
                } else {
                    binStatSpec.setBinWidth(new DataValue[] {mBinWidths[1]});
                }
            }
            if (mCustomAnchorSelected[1]) {
                binStatSpec.setBinStart(new DataValue[]{new DataValue(mBinStarts[1].toString())});
            }            
        } else if (mSelectedDimensions == XZ_AXES) {
            // custom the bin counts on both axes
            binStatSpec.setDimensions(new int[]{1,3});
            // Both axes write into these shared arrays, and each setter call passes the same
            // array. For example, x by count 10 and z by width w end with count {10, 0} and width
            // {null, w}.
            DataValue[] binWidth = new DataValue[] {null,null};
            int[] binCount = new int[] {0,0};
            
            if (!mBinAutomaticSelected[0]) {
                if (mNumIntervalSelected[0]) {
                    binCount[0] = mBinCounts[0];
                    binStatSpec.setBinCount(binCount);
                } else {
                    binWidth[0] = mBinWidths[0];
                    binStatSpec.setBinWidth(binWidth);
                }
            }
            
            if (!mBinAutomaticSelected[1]) {
                if (mNumIntervalSelected[1]) {
                    binCount[1] = mBinCounts[1];
                    binStatSpec.setBinCount(binCount);
                } else {
                    binWidth[1] = mBinWidths[1];
                    binStatSpec.setBinWidth(binWidth);
                }
            }
            
            // The start array is positional for dimensions {1, 3}, so an axis without a custom
            // anchor is padded with "0" to keep the other start in its place.
            if (mCustomAnchorSelected[0] || mCustomAnchorSelected[1]) {
                if (mCustomAnchorSelected[0] && mCustomAnchorSelected[1]) {
                    binStatSpec.setBinStart(new DataValue[]{new DataValue(mBinStarts[0].toString()), new DataValue(mBinStarts[1].toString())});
                } else if (mCustomAnchorSelected[0]) {
                    binStatSpec.setBinStart(new DataValue[]{new DataValue(mBinStarts[0].toString()), new DataValue("0")}); //$NON-NLS-1$                    
                } else if (mCustomAnchorSelected[1]) {
                    binStatSpec.setBinStart(new DataValue[]{new DataValue("0"), new DataValue(mBinStarts[1].toString())}); //$NON-NLS-1$
                }
            }
        }

        // ret is never set to false, so the palette marks the chart dirty whenever this runs.
        return ret;
    }
    

    /**
     * Returns text for each slot present and null otherwise; for example, counts {5} give {"5",
     * null}.
     */
    public String[] getBinCounts() {
        String[] ret = new String[] {null, null};
        if ((mBinCounts != null) && (mBinCounts.length > 0)) {
            ret[0] = String.valueOf(mBinCounts[0]);
        }
        
        if ((mBinCounts != null) && (mBinCounts.length > 1)) {
            ret[1] = String.valueOf(mBinCounts[1]);
        }
        return ret;
    }

    /**
     * Uses Integer.parseInt, so text that is not a whole number throws NumberFormatException, and
     * a null entry leaves 0. The stored array has the input's length, so a one-element input
     * leaves no z slot.
     */
    public void setBinCounts(String[] binCountStr) {
        if (binCountStr == null) mBinCounts = null;
        else {
            int[] binCount = new int[binCountStr.length];
            if ((binCountStr.length > 0) && (binCountStr[0] != null)) {
                binCount[0] = Integer.parseInt(binCountStr[0]);    
            }
            if ((binCountStr.length > 1) && (binCountStr[1] != null)) {
                binCount[1] = Integer.parseInt(binCountStr[1]);
            }
            mBinCounts = binCount;            
        }
    }

    public String[] getBinWidth() {
        String[] ret = new String[] {null, null};
        if ((mBinWidths != null) && (mBinWidths.length > 0) && (mBinWidths[0] != null)){
            ret[0] = String.valueOf(mBinWidths[0].toDouble());
        }
        
        if ((mBinWidths != null) && (mBinWidths.length > 1) && (mBinWidths[1] != null)){
            ret[1] = String.valueOf(mBinWidths[1].toDouble());
        }
        return ret;
    }
    
    /**
     * Reads mIsDateAxis, which fillAttributeHolder sets. On a date axis the text gets a "d"
     * suffix, for example "7" becomes "7d"; a null entry stays null.
     */
    public void setBinWidth(String[] binWidthStr) {
        if (binWidthStr == null) mBinWidths = null;
        else {
            DataValue[] binWidth = new DataValue[binWidthStr.length];
            if ((binWidthStr.length > 0) && (binWidthStr[0] != null)) {
                if (mIsDateAxis[0]) {
                    binWidth[0] = new DataValue(binWidthStr[0] + "d"); //$NON-NLS-1$
                } else {
                    binWidth[0] = new DataValue(binWidthStr[0]);
                }
            }
            if ((binWidthStr.length > 1) && (binWidthStr[1] != null)) {
                if (mIsDateAxis[1]) {
                    binWidth[1] = new DataValue(binWidthStr[1] + "d"); //$NON-NLS-1$
                } else {
                    binWidth[1] = new DataValue(binWidthStr[1]);
                }
            }
            mBinWidths = binWidth;            
        }
    }

    /**
     * Each start is reparsed from its text with that axis's pattern; a numeric axis passes a null
     * pattern.
     */
    public com.qualara.charteditor.util.DataValue[] getBase() {
        com.qualara.charteditor.util.DataValue[] ret = new com.qualara.charteditor.util.DataValue[]{null, null} ;
        if ((mBinStarts != null) && (mBinStarts.length > 0) && (mBinStarts[0] != null)){
            ret[0] = com.qualara.charteditor.util.DataValue.createValue(mBinStarts[0].toString(), mPatterns[0]);
        }
        
        if ((mBinStarts != null) && (mBinStarts.length > 1) && (mBinStarts[1] != null)){
            ret[1] = com.qualara.charteditor.util.DataValue.createValue(mBinStarts[1].toString(), mPatterns[1]);
        }
        return ret;
    }

    /**
     * Converts each value through its text into a specification DataValue, leaving null entries
     * null.
     */
    public void setBase(com.qualara.charteditor.util.DataValue[] binStartValue) {
        if (binStartValue == null) mBinStarts = null;
        else {
            DataValue[] binStart = new DataValue[binStartValue.length];
            if ((binStartValue.length > 0) && (binStartValue[0] != null)) {
                binStart[0] = new DataValue(binStartValue[0].toString());
            }
            if ((binStartValue.length > 1) && (binStartValue[1] != null)) {
                binStart[1] = new DataValue(binStartValue[1].toString());
            }
            mBinStarts = binStart;            
        }
    }


    /**
     * Returns the model's own array, so changes the caller makes to it change the flags apply
     * reads. The same holds for the other boolean-array getters below.
     */
    public boolean[] isCustomAnchorSelected() {
        return mCustomAnchorSelected;
    }

    public void setCustomAnchorSelected(boolean[] isCustomAnchorSelected) {
        this.mCustomAnchorSelected = isCustomAnchorSelected;
    }

    public boolean[] isBinAutomaticSelected() {
        return mBinAutomaticSelected;
    }

    public void setBinAutomaticSelected(boolean[] isBinAutomaticSelected) {
        this.mBinAutomaticSelected = isBinAutomaticSelected;
    }

    public boolean[] isNumIntervalSelected() {
        return mNumIntervalSelected;
    }

    public void setNumIntervalSelected(boolean[] isNumIntervalSelected) {
        this.mNumIntervalSelected = isNumIntervalSelected;
    }

    public boolean[] isDateAxis() {
        return mIsDateAxis;
    }

    /**
     * Builds a new array each call, with x first and z second; entries are null for axes not
     * found.
     */
    public com.qualara.charteditor.util.DataValue[] getDataMin() {
        return new com.qualara.charteditor.util.DataValue[]{mxDataMin, mzDataMin};
    }
    
    public com.qualara.charteditor.util.DataValue[] getDataMax() {
        return new com.qualara.charteditor.util.DataValue[]{mxDataMax, mzDataMax};
    }

    public int getSelectedDimensions() {
        return mSelectedDimensions;
    }

    public void setSelectedDimensions(int selectedDimensions) {
        mSelectedDimensions = selectedDimensions;
    }

    public int getAvailableDimensions() {
        return mAvailableDimensions;
    }

    /**
     * Null means count, width and start are positional rather than mapped by dimension.
     */
    public int[] getBinDimensions() {
        return mBinDimensions;
    }

    public void setBinDimensions(int[] binDimensions) {
        this.mBinDimensions = binDimensions;
    }

}
