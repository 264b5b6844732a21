/*
 * Holds the editable state of a reference-line palette for one guide of a chart specification:
 * either a line guide at a position on an x, y or z axis, or a function guide carrying an
 * equation. fillAttributeHolder reads the guide and finds the axis it sits on through its
 * coordinates. It caches the position, axis title, min and max, whether the axis is scale, date or
 * categorical, and the category labels. The palette reads and changes that cache through the
 * getters and setters. apply writes it back into a guide, moving the line only when the position
 * changed, and shows, hides or creates its attached label. getMeanMedianValues reads the axis
 * variable's column, from the data resolver or else from embedded data, to offer mean and median
 * positions.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.datamodel.DataResolver;
import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.DataValue;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.MinMaxVal;
import com.qualara.charteditor.util.StringComparator;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.uitools.res.UIToolResUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.Visualization;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.guide.FunctionGuideSpecification;
import com.qualara.vis.specification.guide.GuideSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.RelativeLocationType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.font.FontRenderContext;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * fillAttributeHolder must run before apply or the category label methods, since they read
 * mAxisPos, mCatAxisPosVals and the axis fields it sets without loading them.
 */
public class ReferenceLineModel extends PaletteModel {

    EditorInfo mEditorInfo;

    /**
     * Axis the line guide is attached to, found by role in getAxisInfo; the mean/median, label
     * placement and stacking helpers all start from it.
     */
    private AxisSpecification mAxis = null;

    private MinMaxVal mMinMax = null;

    private String mAxisTitle;

    private String mPosAxisName;

    private DataValue mMinVal;

    private DataValue mMaxVal;

    private DataValue mAxisPos;

    /**
     * Category values in axis order, each either the raw value or "value:label" as built by
     * relabeledCategories; the first and last entries give the categorical min and max.
     */
    private Vector mCatAxisPosVals;

    private boolean mIsScaleAxis;

    private boolean mDateAxis;
    
    private boolean mIsFunctionEquation;
    
    /**
     * Maps a raw category value to its display text: "from:to" for relabeled values, or the value
     * itself when the variable has no relabels.
     */
    private Map mCatValueLabels;

    /**
     * Position as last loaded or written; apply compares its string with mAxisPos to decide
     * whether to move the line.
     */
    private DataValue mOldAxisPos;
    
    private String mPattern;

    /**
     * One of X_POS, Y_POS or Z_POS; chooses which coordinate apply sets and where
     * createAttachedLabel places the text.
     */
    private int mPosAxis;

    private static final int X_POS = 0;
    private static final int Y_POS = 1;
    private static final int Z_POS = 2;

    /**
     * Divisor read from the axis major-tick label format; 1.0 means positions are shown unscaled.
     */
    private double mScalingFactor = 1.0;

    /**
     * SCALE_AXIS, CATEGORY_AXIS and CUSTOM_EQUATION are the values getAxisType returns.
     */
    static final int SCALE_AXIS = 0;

    static final int CATEGORY_AXIS = 1;

    static final int CUSTOM_EQUATION = 2;

    /**
     * Equation of a function guide, kept with '.' as decimal point and '-' as minus; getFunction
     * and setFunction convert to and from the locale form.
     */
    private String mFunctionValue = "";
    
    private boolean mIsAggregateVariable = false;

    /**
     * Whether the guide's label should be shown; read from the guide in fillAttributeHolder and
     * acted on in apply through showHideAttachedLabel.
     */
    private boolean mAttachLabel;
    
    /**
     * Locale decimal separator and minus sign used by applyLocale, removeLocale and the date label
     * text in apply; fixed when the model is constructed.
     */
    private DecimalFormatSymbols mSymbol;

    public ReferenceLineModel(final EditorInfo editorInfo) {
        mSymbol = new DecimalFormatSymbols(UIToolResUtil.getSPSSLocale());

        mEditorInfo = editorInfo;

    }
    
    /*
     * Load data -- not used for reference line guides
     */
    void loadData() {
        
    }
    
    /**
     * Drops the cached axis and value references so the next fillAttributeHolder loads them fresh;
     * the scaling factor, attach-label flag and function text keep their values.
     */
    public void release() {
        
        super.release();
        
         mMinMax = null;
         mAxis = null;
         mAxisPos = null;
         mAxisTitle = null;
         mPosAxisName = null;
         mMinVal = null;
         mMaxVal = null;
		 mCatAxisPosVals = null;
		 mCatValueLabels = null;
		 mOldAxisPos = null;
		 mPattern = null;
		 mIsAggregateVariable = false;
         
    }

    /**
     * Loads palette state from the selected guide; a spec of any other type leaves the position
     * and function fields untouched and only recomputes mAttachLabel.
     */
    void fillAttributeHolder(ISelectedItem selectedItem, AbstractSpecification spec) {

        if (spec instanceof LineGuideSpecification) {

            loadReferenceLine((LineGuideSpecification) spec);

            // Snapshot of the loaded position, so apply rewrites the coordinate only when the user
            // changed it. If getAxisInfo returned early, this copies whatever mAxisPos held
            // before.
            mOldAxisPos = mAxisPos;

            mIsFunctionEquation = false;

        }
        else if (spec instanceof FunctionGuideSpecification) {

            mFunctionValue = ((FunctionGuideSpecification) spec).getValue();

            mIsFunctionEquation = true;
        }

        // attach label follows the visibility of the first label when text specifications exist
        mAttachLabel = false;
        // The label counts as attached only when the guide has some text and its first label is
        // visible for the empty key; a guide with no text starts with the label off.
        final TextSpecification[] textspecs = (TextSpecification[]) spec.findDescendantsOfType(
                TextSpecification.class);
        final int size = textspecs.length;
        if (size > 0) {
            LabelSpecification label = (LabelSpecification) TrinityUtil.findFirstDescendantOfType(
                    (AbstractSpecification) spec, LabelSpecification.class);
            mAttachLabel = ElementUtil.isVisible(label, "");
        }
    }

    /**
     * Uses the first of x, y and z that is set; a guide with none of them leaves all axis fields
     * as they were.
     */
    private void loadReferenceLine(final LineGuideSpecification lineSpec) {

        com.qualara.vis.specification.DataValue value = null;
        String axisPosName = "x";
        int posAxis = X_POS;

        if (lineSpec.getX() != null) {
            value = lineSpec.getX();
            axisPosName = "x";
            posAxis = X_POS;
        }
        else if (lineSpec.getY() != null) {
            value = lineSpec.getY();
            axisPosName = "y";
            posAxis = Y_POS;
        }
        else if (lineSpec.getZ() != null) {
            value = lineSpec.getZ();
            axisPosName = "z";
            posAxis = Z_POS;
        }

        if (value != null) {
        	getAxisInfo(lineSpec, value, axisPosName, posAxis);
        }
    }

	/**
	 * Resolves the axis for the chosen role and fills every axis-dependent field. The line's own
	 * coordinates take priority over the graph's first coordinates; with neither, it returns after
	 * only clearing mDateAxis.
	 */
	void getAxisInfo(final LineGuideSpecification lineSpec,
			final com.qualara.vis.specification.DataValue value,
			String axisPosName, int posAxis) {
		CoordinatesSpecification coorSpec = null;
		mDateAxis = false;
		coorSpec = lineSpec.getCoordinates();

		if (coorSpec == null) {
		    GraphSpecification graphSpec = (GraphSpecification) lineSpec.findAncestorOfType(GraphSpecification.class);
		    coorSpec = graphSpec.getCoordinatesSpecifications().length > 0 ? graphSpec.getCoordinatesSpecifications()[0]
		            : null;
		}

		if (coorSpec == null) {
		    return;
		}

		// The axis is the first child named "axis" of the dimension whose role matches
		// axisPosName; when none exists the other fields keep their previous values.
		mAxis = (AxisSpecification) TrinityUtil.getFirstSpecByName(
		        TrinityUtil.getDimensionSpecByRole(coorSpec, axisPosName), "axis");

		if (mAxis != null) {
		    // Must run before scalingValue below, which divides by the factor loaded here.
		    loadScalingFactor(mAxis);
		    mAxisTitle = getAxisTitle(mAxis);
		    mPosAxisName = axisPosName.toUpperCase();
		    mDateAxis = AxisUtil.isDateAxis(mAxis, mEditorInfo);
		    if (mDateAxis) {
		        try {
		            ItemInfo itemInfo = ItemPickHelper.getInstance().getItemInfoById(mAxis.getId(), "baseline", mEditorInfo);
		            // Fallback pattern when no item info exists; any failure to read or parse is
		            // printed and leaves mAxisPos unchanged.
		            String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";
		            if (itemInfo != null) {
		                pattern = (String) itemInfo.get(ItemInfo.FORMAT_PATTERN_KEY);
		            }

		            mAxisPos = DataValue.createValue(value.toString(), pattern);
		        }
		        catch (Exception e) {
		            CETracer.printStackTrace();
		        }

		    }
		    else {
		        String str = value.toString();
		        // Positions are held in axis display units: with a factor of 1000, a spec value of
		        // 2500 becomes "2.5".
		        str = scalingValue(str);
		        mAxisPos = DataValue.createValue(str, null);
		    }

		    mPosAxis = posAxis;
		    mMinMax = new MinMaxVal();
		    // Fills mMinMax and reports whether the axis is scalar; for categorical axes it also
		    // fills mCatAxisPosVals and mCatValueLabels.
		    mIsScaleAxis = getMinMaxValue(mAxis, mMinMax, axisPosName);

		    if (mIsScaleAxis) {
		        mMaxVal = mMinMax.getMax();
		        mMinVal = mMinMax.getMin();

		    }
		    else {
		        // Categorical min and max are the first and last category strings, including any
		        // ":label" suffix.
		        mMinVal = DataValue.createValue(mMinMax.getCatMin(), null);
		        mMaxVal = DataValue.createValue(mMinMax.getCatMax(), null);
		    }
		}
	}

    /**
     * Returns true for scalar axes, whose min and max come from AxisUtil. For a categorical axis
     * with null values or an empty list, minMax and the category fields stay as they were.
     */
    private boolean getMinMaxValue(final AxisSpecification axisSpec, final MinMaxVal minMax, final String axisPosName) {
        final boolean scalarAxis = AxisUtil.isScalarAxis(axisSpec);
        if (scalarAxis) {
            AxisUtil.scalarMinMax(mEditorInfo, axisSpec, minMax);
        } else {// categorical
            String[] values = AxisUtil.getCategoricalValues(mEditorInfo, axisSpec);
            VariableSpecification varSpec = VariableUtil.getVariableForAxis(axisSpec);
            if (values != null) {
                //
                // Compute minimum and maximum
                //
                Vector result = relabeledCategories(axisSpec.getTop(), varSpec, values);
                int length = result.size();
                if (length > 0) {
                    minMax.setCatMin((String) result.get(0));
                    minMax.setCatMax((String) result.get(length-1));
                    mCatAxisPosVals = result;
                    mCatValueLabels = getValueLabelMap(axisSpec, axisPosName);
                    if (mCatValueLabels.size() == 0) {
                        // no relabels: use the raw values as their own labels
                        final int size = values.length;
                        for (int i = 0; i < size; i++) {
                            String val = values[i];
                            mCatValueLabels.put(val, val);
                        }
                    }
                }
            }
        }

        return scalarAxis;
    }

    /**
     * For charts that TrinityUtil.isSPLOMChart accepts, the localized "SplomAxisTitle" text is
     * used. Otherwise the title is the text of the axis label's first text item, or null when the
     * axis has no label or no text.
     */
    private String getAxisTitle(final AxisSpecification axisSpec) {
        String title = null;

        GraphSpecification graphSpec = (GraphSpecification) TrinityUtil.getParentSpecWithTagName(axisSpec, "graph");
        boolean bSplom = TrinityUtil.isSPLOMChart(graphSpec);
        if (bSplom) {
            title = UILocale.getLabel("SplomAxisTitle");
        }
        else if (axisSpec.getLabel() != null) {
            TextSpecification[] textspec = axisSpec.getLabel().getTextSpecifications();
            title = textspec.length > 0 ? textspec[0].getText() : null;
        }

        return title;
    }

    /**
     * Maps each relabel's from value to "from:to" for a source variable; any other variable type
     * gives an empty map. When from values repeat, the last relabel wins.
     */
    private Map getValueLabelMap(final AxisSpecification axisSpec, final String axisPosName) {
        final Map valueLabelMap = new HashMap();
        final VariableSpecification varSpec = VariableUtil.getVariableForAxis(axisSpec);
        
        if( varSpec instanceof SourceVariableSpecification) {
        	
        
        	VisSpecificationList vector =
        	TrinityUtil.getSpecsByName((SourceVariableSpecification)varSpec, "relabel");
        
        
        	final int length = vector.getLength();
        	if (length > 0) {
        		for (int i = 0; i < length; i++) {
        			final RelabelSpecification labelSpec = (RelabelSpecification) vector.item(i);
        			String dataVal = labelSpec.getFrom();
        			String displayVal = labelSpec.getTo();
        			String buf = labelSpec.getFrom();
        			valueLabelMap.put(dataVal, buf + ':' + displayVal);
        		}
        	}
        }
        return valueLabelMap;
    }

    public String getAxisTitle() {
        return mAxisTitle;
    }

    public void setAxisTitle(final String title) {
        mAxisTitle = title;
    }

    public String getPosAxisName() {
        return mPosAxisName;
    }

    public void setPosAxisName(final String name) {
        mPosAxisName = name;
    }

    public DataValue getMinVal() {
        return mMinVal;
    }

    /**
     * Parses str into the existing min value; a ParseException is ignored and keeps the old value.
     */
    public void setMinVal(final String str) {
        try {
            mMinVal.setValue(str);
        }
        catch (ParseException e) {

        }
    }

    public DataValue getMaxVal() {
        return mMaxVal;
    }

    public void setMaxVal(final String str) {
        try {
            mMaxVal.setValue(str);
        }
        catch (ParseException e) {

        }
    }

    public DataValue getAxisPos() {
        return mAxisPos;
    }

    public void setAxisPos(final DataValue pos) {
        mAxisPos = pos;
    }

    public Vector getCatAxisPosVals() {
        return mCatAxisPosVals;
    }

    public void setCatAxisPosVals(Vector vPos) {
        mCatAxisPosVals = vPos;
    }

    public boolean getIsScaleAxis() {
        return mIsScaleAxis;
    }

    public void setIsScaleAxis(final boolean scaleAxis) {
        mIsScaleAxis = scaleAxis;
    }

    public boolean getIsDateAxis() {
        return mDateAxis;
    }

    /**
     * Shows the min category through the label map, falling back to its raw text; returns "" while
     * no label map is loaded.
     */
    public String getCatMinValLbl() {
        String result = "";
        if (mCatValueLabels != null) {
            Object obj = mCatValueLabels.get(mMinVal.toString());
            if (obj != null) {
                result += obj;
            }
            else {
                result = mMinVal.toString();
            }
        }

        return result;
    }

    /**
     * Same lookup as getCatMinValLbl, applied to the max value.
     */
    public String getCatMaxValLbl() {
        String result = "";
        if (mCatValueLabels != null) {
            Object obj = mCatValueLabels.get(mMaxVal.toString());
            if (obj != null) {
                result += obj;
            }
            else {
                result = mMaxVal.toString();
            }
        }

        return result;
    }

    /**
     * Display texts for all categories in order; entries are added only while a label map exists,
     * so a null map yields an empty vector.
     */
    public Vector getCatAxisPosValLbls() {
        final Vector result = new Vector();
        final int size = mCatAxisPosVals.size();
        for (int i = 0; i < size; i++) {
            Object obj = mCatAxisPosVals.elementAt(i);
            if (mCatValueLabels != null) {
                if (mCatValueLabels.get(obj) != null) {
                    result.addElement("" + mCatValueLabels.get(obj));
                }
                else {
                    result.addElement("" + obj);
                }
            }
        }

        return result;
    }

    /**
     * Label for the current position; for example, position "1" with relabel 1 to Low gives
     * "1:Low".
     */
    public String getCatAxisPosValLbl() {
        String result = "";
        if (mCatValueLabels != null) {
            Object obj = mCatValueLabels.get(mAxisPos.toString());
            if (obj != null) {
                result += obj;
            }
            else {
                result = mAxisPos.toString();
            }
        }

        return result;
    }
    
    /**
     * Reverse of the label lookup: the first category whose display text equals text becomes the
     * position, and no match leaves mAxisPos unchanged. With a null label map every display text
     * is "", so only an empty text matches.
     */
    public void setCatAxisPos(String text) {
        int size = mCatAxisPosVals.size();
        for (int i = 0; i < size; i++) {
            Object obj = mCatAxisPosVals.elementAt(i);
            String str = "";
            if (mCatValueLabels != null) {
                Object val = mCatValueLabels.get(obj);
                if (val != null) {
                    str += val;
                }
                else {
                    str += obj;
                }

            }
            if (str.equals(text)) {
                // Stores the raw category entry, not its label.
                mAxisPos = DataValue.createValue(obj, null);
                break;
            }
        }
        
    }

    /**
     * Writes the palette state into a guide and returns true for a line or function guide, false
     * for null or other specs.
     */
    public boolean apply(final AbstractSpecification spec) {
        boolean retval = false;
        if (spec == null) {
            return retval;
        }

        if (spec instanceof LineGuideSpecification) {
            final LineGuideSpecification lineSpec = (LineGuideSpecification) spec;
            String posValue = mAxisPos.toString();
            // 58 is the character code of ':'; cutting there turns a relabeled category such as
            // "1:Low" back into "1".
            int index = posValue.indexOf(58);
            if (index > -1) {
                posValue = posValue.substring(0, index);
            }
            
            com.qualara.vis.specification.DataValue value = new com.qualara.vis.specification.DataValue((String) posValue);
            int pos = mPosAxis;

            // The coordinate is set only when the position text differs from the one last loaded
            // or written, so an untouched guide keeps its original value.
            if ((mAxisPos != null) && (mOldAxisPos != null) && !mAxisPos.toString().equals(mOldAxisPos.toString())) {
                switch (pos) {
                    case X_POS:
                        lineSpec.setX(value);
                        break;

                    case Y_POS:
                        lineSpec.setY(value);
                        break;

                    case Z_POS:
                        lineSpec.setZ(value);
                        break;
                }

                // Later applies compare against the value just written.
                mOldAxisPos = mAxisPos;
            }

            if (mIsScaleAxis) {
                if (mDateAxis) {
					try {
						ItemInfo itemInfo = ItemPickHelper.getInstance()
								.getItemInfoById(mAxis.getId(), "baseline",
										mEditorInfo);
						String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";
						if (itemInfo != null) {
							pattern = (String) itemInfo
									.get(ItemInfo.FORMAT_PATTERN_KEY);
						}
						// Date label text is the position formatted with the axis pattern, with
						// '.' replaced by the locale decimal separator.
						showHideAttachedLabel(
								lineSpec,
								DataValue.createValue(value.toString(), pattern)
										.format()
										.replace(
												'.',
												mSymbol.getDecimalSeparator()));
					} catch (Exception e) {
						CETracer.printStackTrace();
					}

				} else {
					// A non-date scale label shows the position text as written into the spec.
					showHideAttachedLabel(lineSpec, value.toString());
				}
            }
            else {
                // for categorical axes, need corresponding relabel specification
                final GraphSpecification graphSpec = (GraphSpecification) spec.findAncestorOfType(GraphSpecification.class);
                final ElementSpecification elementSpec = AxisUtil.elementForAxis(mAxis);
                VariableSpecification varSpec = null;
                // Picks the element's variable for the axis role, passing whether the graph is
                // clustered on that role.
                switch (pos) {
                case X_POS:
                    varSpec = VariableUtil.getVariableByRole(elementSpec, "x", TrinityUtil
                            .isClusteredByRole(graphSpec, "x"));
                    break;

                case Y_POS:
                    varSpec = VariableUtil.getVariableByRole(elementSpec, "y", TrinityUtil
                            .isClusteredByRole(graphSpec, "y"));
                    break;
                    
                case Z_POS:
                    varSpec = VariableUtil.getVariableByRole(elementSpec, "z", TrinityUtil
                            .isClusteredByRole(graphSpec, "z"));
                    break;
                }
                
                if (varSpec != null) {
                    // The label shows the relabeled text; when no variable is found the label is
                    // left alone.
                    showHideAttachedLabel(lineSpec, AxisUtil.relabeledValue(varSpec, value.toString()));
                }
            }

            retval = true;
        }
        else if (spec instanceof FunctionGuideSpecification) {
        	FunctionGuideSpecification fGuideSpec = (FunctionGuideSpecification) spec;
        	fGuideSpec.setValue( mFunctionValue );
        	// Each apply sets the segment count to 200 along with the equation.
        	fGuideSpec.setSegments(new Integer(200));
            showHideAttachedLabel(fGuideSpec, mFunctionValue);
        	
            
        	
        	retval = true;
        }

        return retval;
    }

    
    /*
	 * extract axis scaling factor
	 */
    private void loadScalingFactor(AxisSpecification axisSpec) {
        // Reset first, so a categorical axis or one without a scaling format uses 1.0.
        mScalingFactor = 1.0;
        if (AxisUtil.isScalarAxis(axisSpec)) {
            // The factor comes from the label format of the first "majorTicks" child.
            final MajorTicksSpecification majorTickSpec = 
            	(MajorTicksSpecification) TrinityUtil.getFirstSpecByName(axisSpec, "majorTicks");
            
			if (majorTickSpec != null) {
				FormatSpecification spec = 
					majorTickSpec.getLabelFormatChild();
				if (spec != null) {
					Double val = spec.getScalingFactor();
					if (val != null) {
						mScalingFactor = val.doubleValue();
					}
				}
			}
		}
	}

    /*
     * scaling numerical/scale value
     */
    public String scalingValue(String str) {
        // Divides by the factor; a factor of 1.0 or 0.0 returns the text unchanged. A non-numeric
        // str throws NumberFormatException from parseDouble.
        String result = str;
        if ((mScalingFactor != 1.0) && (mScalingFactor != 0.0)) {
            double val = Double.parseDouble(str);
            val = val / mScalingFactor;
            result = Double.toString(val);
        }

        return result;
    }

    /*
     * undo the axis scaling of a numerical/scale value
     */
    public String reverseScalingValue(String str) {
        // Inverse of scalingValue: with factor 1000, "2.5" gives "2500.0".
        String result = str;
        if ((mScalingFactor != 1.0) && (mScalingFactor != 0.0)) {
            double val = Double.parseDouble(str);
            val = val * mScalingFactor;
            result = Double.toString(val);
        }
        return result;
    }

    public double getScaleFactor() {
        return mScalingFactor;
    }

    /**
     * Returns the first function guide of the graph selected in mEditorInfo, or null; the visSpec
     * argument is not consulted.
     */
    private FunctionGuideSpecification findFunctionGuideSpecification(
			VisualizationSpecification visSpec) {
		GuideSpecification[] guideSpec = TrinityUtil.getSelectedGraphSpec(
				mEditorInfo).getGuideSpecifications();
		for (int i = 0; i < guideSpec.length; i++) {
			if (guideSpec[i] instanceof FunctionGuideSpecification) {
				return (FunctionGuideSpecification) guideSpec[i];
			}
		}
		return null;
	}

    /**
     * A function guide reports CUSTOM_EQUATION even if a scale axis was loaded earlier.
     */
    public int getAxisType() {
        int axisType;

        if (mIsFunctionEquation) {
            axisType = CUSTOM_EQUATION;
        }
        else if (getIsScaleAxis()) {
            axisType = SCALE_AXIS;
        }
        else {
            axisType = CATEGORY_AXIS;
        }

        return axisType;
    }

    /**
     * With a comma decimal separator, a stored "x*1.5" is shown as "x*1,5"; setFunction maps it
     * back.
     */
    public String getFunction() {
        return applyLocale( mFunctionValue );
    }

    public void setFunction(final String function) {
        mFunctionValue = removeLocale( function );
    }

	/**
	 * Set by getMeanMedianValues when the axis variable carries a statistic, and cleared by
	 * release.
	 */
	public boolean isAggregateVar() {
		return mIsAggregateVariable;
	}

    /*
     * computes the mean (value[0]) and median (value[1]) of the axis variable,
     * weighted when a weight variable exists.
     */
    public boolean getMeanMedianValues(final DataValue[] value) {
        // value needs at least two slots. Both stay as they were when the axis variable is not a
        // source variable or no data is found; the method returns true whenever it returns.
        boolean meanMedianValues = true;
        VariableSpecification varSpec = AxisUtil.variableForAxis(mAxis);
        AxisUtil.getAxisRole(mAxis);
        if (varSpec instanceof SourceVariableSpecification) {
        	SourceVariableSpecification source = (SourceVariableSpecification)varSpec;
        	
        	ExtensionSpecification[] statExt = source.getExtensionSpecifications();
            if ( statExt.length > 0 ) {
            	// Only the first extension is checked; a non-empty "statistic" marks the variable
            	// as aggregated.
            	String statistic = statExt[0].get("statistic");
            	if (statistic != null && statistic.length() > 0) {
            		mIsAggregateVariable = true;
            	}
            }
            
            //weight variable
            SourceVariableSpecification weightVar = null;
            // The weight variable is the first source variable under the top specification whose
            // weight flag is Boolean.TRUE.
            VisualizationSpecification element = source.getTop();
            SourceVariableSpecification[] children = (SourceVariableSpecification[]) 
            		element.findDescendantsOfType(SourceVariableSpecification.class); 
            for (int i = 0; i < children.length; i++) {
                Boolean isWeight = children[i].getWeight();
                if (isWeight == Boolean.TRUE) {
                	weightVar = children[i];
                	break;
                }
            }
            
            String varName = source.getSourceName();
            DataResolverEx resolver = EditorInfo.getDataResolver();
            // A resolver with columns is preferred; otherwise the specification's embedded data is
            // read.
            if ( resolver != null && resolver.size()>0 ) {
            	String[] dataValues = resolver.getColumn( varName );
            // --------CALCULATE MEAN AND MEDIAN----------
	            if (weightVar != null) {
	                
	            	String[] vals = resolver.getColumn( weightVar.getSourceName() );
	                value[0] = getMean(dataValues, vals);
	                value[1] = getMedian(dataValues, vals);
	            } 
	            else {
	                value[0] = getMean(dataValues, null);
	                value[1] = getMedian(dataValues, null);
	            }
            }
            else {
                //no data resolver found for this file
                //one EmbeddedSpecification should be present in VisSpecs
                EmbeddedSourceSpecification embedded = TrinityUtil.findFirstEmbeddedSourceSpec(varSpec.getTop());
                if (embedded != null) {
	            	Object[] data = embedded.getData(); // String[][]
	            	
	            	// The column index for the source name selects the entry of data, which is
	            	// cast to a String array.
	            	int index = DataResolver.getColumnBySourceName(embedded, varName);
	
	            	if (weightVar != null) {
	            		// This branch is taken when the resolver is null or empty, so the weight
	            		// column is read from the embedded data as well.
	            		int wIndex = DataResolver.getColumnBySourceName(embedded, weightVar.getSourceName());
	            		String[] vals = (String[]) data[wIndex];
	            		value[0] = getMean( (String[])data[index], vals );
	            		value[1] = getMedian( (String[])data[index], vals );
	            	}
	            	else {
	            		value[0] = getMean( (String[])data[index], null );
	            		value[1] = getMedian( (String[])data[index], null );
	            	}
            	}
            }
            
        }

        return meanMedianValues;
    }

    /**
     * Arithmetic mean over non-null values, weighted when weightValues is given; rows with a null
     * weight are skipped. Example: values 2 and 4 with weights 1 and 3 give (2+12)/4 = 3.5. The
     * minimum is passed to doubleToDataValue for its data-minimum shift.
     */
    private DataValue getMean(final String[] dataValues, final String[] weightValues) {
    	
    	// null for missing or empty data; when every entry is null the division is 0.0/0.0 and
    	// yields NaN.
    	if ( dataValues == null || dataValues.length == 0 ) {
    		return null;
    	}
    	
        int i = 0;
        double minimum = Double.MAX_VALUE;
        double wSum = 0;
        double xbar = 0;
        final int size = dataValues.length;
        
        if (weightValues == null) {
            for (i = 0; i < size; i++) {
            	if (dataValues[i] != null){
	                double val = Double.parseDouble(dataValues[i]);
	                if (val < minimum) {
	                    minimum = val;
	                }
                
	                xbar += val;
	                wSum ++;
            	}
            }
        }
        else {
            
            for (i = 0; i < size; i++) {
            	if (dataValues[i] != null){
            		
	                if (weightValues[i] == null) {
	                    continue;
	                }
	                double val = Double.parseDouble(dataValues[i]);
	                if (val < minimum) {
	                    minimum = val;
	                }
	                double wght = Double.parseDouble(weightValues[i]);
	                xbar += val * wght;
	                wSum += wght;
            	}
            }
        }
        double mean = xbar / wSum;
        return doubleToDataValue(String.valueOf(mean), minimum);
    }

    /**
     * Median by sorted order, with weights applied by repeating each value; the smallest sorted
     * value is passed on as the minimum.
     */
    private DataValue getMedian(final String[] dataValues, final String[] weightValues) {
    	
    	if ( dataValues == null || dataValues.length == 0 ) {
    		return null;
    	}
    	
        int i = 0;
        int j = 0;
        double minimum;
        String median;
        int size = dataValues.length;
        
        if (weightValues == null) {
            
            // Add the dataValues into List and sort them
            String[] vals = dataValues;
            // The sorted copy keeps the null entries, so its length can exceed the non-null count
            // j.
            ArrayList list = new ArrayList(Arrays.asList(vals));
            Collections.sort(list, StringComparator.ASCENDING);
            
            // Get the median value (n/2)
            for ( i = 0; i <size; i++) {
            if (dataValues[i] != null ) j++;
            }
            
            // The median index is the count of non-null values halved; StringComparator puts
            // the nulls last, so for 5 non-null values index 2 is taken among them.
            j = j/2;
            // For 4 non-null values j becomes 2, the upper of the two middle values; the two are
            // never averaged.
            median = (String) list.get(j);
            minimum = Double.parseDouble((String) list.get(0));
        }
        else {

            // As the dataValue is directly proportional to weight.
            // first duplicate dataValue with weight into temporary list
            // and then sort the temp list
            ArrayList temp = new ArrayList();
            // Rows with a null weight or value are dropped, and a weight of zero or less adds no
            // copies. The median is then element size/2 of the copies, for example index 3 of 7.
            size = dataValues.length;
            for (i = 0; i < size; i++) {
                if (weightValues[i] != null && dataValues[i] != null) {
                    double wght = Double.parseDouble( weightValues[i] );
                    
                    // Each value is repeated once per whole unit of weight, rounded up for
                    // fractions: a weight of 2.5 adds it three times.
                    for (j = 0; j < wght; j++) {
                        temp.add(dataValues[i]);
                    }
                }
            }
            
            // StringComparator compares numbers by value, so "9" comes before "10".
            Collections.sort(temp, StringComparator.ASCENDING);
            
            // Get the median value (n/2)
            median = (String) temp.get(temp.size() / 2);
            minimum = Double.parseDouble((String) temp.get(0));
        }

        return doubleToDataValue(median, minimum);
    }

    /**
     * Turns a mean or median string into a DataValue for the axis. On date axes a numeric string
     * becomes a DateValue from that number, and other text is parsed with the axis pattern. On
     * other axes, when the item info reports a data minimum above min, the value is shifted by the
     * difference and then divided by the scaling factor.
     */
    private DataValue doubleToDataValue(String value, double min) {
        
        DataValue dataValue = null;
        double val = 0.0;
        ItemInfo itemInfo = null;

        try {
            // A failed lookup is printed and leaves itemInfo null, which selects the default date
            // pattern and skips the minimum shift.
            itemInfo = ItemPickHelper.getInstance().getItemInfoById(mAxis.getId(), "baseline", mEditorInfo);
        }
        catch (Exception e) {
            CETracer.printStackTrace();
        }

        if (mDateAxis) {
            String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";
            if (itemInfo != null) {
                pattern = (String) itemInfo.get(ItemInfo.FORMAT_PATTERN_KEY);
            }

            try {
                val = Double.parseDouble(value);
                dataValue = new DataValue.DateValue(new Double(val), new SimpleDateFormat(pattern));

            }
            catch (NumberFormatException e) {
                // not a number: parse it with the date pattern
                dataValue = DataValue.createValue(value, pattern);
            }
        }
        else {
            if (itemInfo != null) {
                String vismin = (String) itemInfo.get(ItemInfo.DATA_MINIMUM_KEY);
                if ((vismin != null) && (vismin.length() > 0)) {
                    final double vmin = Double.parseDouble(vismin);
                    if (vmin > min) {
                        // Example: min 2, reported data minimum 5 and value 10 give 13.
                        val = Double.parseDouble(value) + vmin - min;
                        value = String.valueOf(val);
                    }
                }
            }

            if (value != null) {
                value = scalingValue(value);
                dataValue = DataValue.createNumber(value);
            }
        }
        return dataValue;
    }

    public boolean isAttachLabel() {
        return mAttachLabel;
    }

    public void setAttachLabel(final boolean attachLabel) {
        mAttachLabel = attachLabel;
    }

    /**
     * When the label is attached, the first text receives text and its parent label is made
     * visible, or a new label is created if the guide has no text. Otherwise every label of the
     * guide is hidden, but only when the guide has some text.
     */
    protected void showHideAttachedLabel(final GuideSpecification guideSpec, final String text) {
    	final TextSpecification[] aTextSpecs = (TextSpecification[]) guideSpec.findDescendantsOfType(
                TextSpecification.class);
        if (mAttachLabel) {
            if (aTextSpecs.length > 0) {
            	aTextSpecs[0].setText(text);
            	
            	LabelSpecification lableSpec = (LabelSpecification)aTextSpecs[0].getParent();
            	ElementUtil.setVisibility(lableSpec, "", true);
            }
            else {
                createAttachedLabel(guideSpec, text);
            }
        }
        else {
            if (aTextSpecs.length > 0) {
                LabelSpecification[] labelSpecs = guideSpec.getLabelSpecifications();
                for (int i = 0; i < labelSpecs.length; i++) {
                    ElementUtil.setVisibility(labelSpecs[i], "", false);
                }
            }
        }
    }

    /**
     * Adds a new label holding value to the guide and styles it: at most half the visualization
     * output width in pixels, a white and black frame under the "textFrame" key, and a text
     * location that depends on mPosAxis.
     */
    protected void createAttachedLabel(GuideSpecification guideSpec, String value) {
        final Visualization viz = mEditorInfo.getVisualization();
        final VisualizationSpecification vizSpec = mEditorInfo.getVisualizationSpecification();

        LabelSpecification textSpec = new LabelSpecification(value);
        guideSpec.addLabel(textSpec);

        // Set the property of text specification
        StyleSpecification labelStyleSpec = new StyleSpecification();
        try {
        	FontRenderContext fontRenderContext = new FontRenderContext(null, true, false);
            // A failure to measure the output width is printed, and no width is set.
            labelStyleSpec.setTextMaxAttachedWidth(new Length(viz.getOutputWidth(fontRenderContext) / 2, UnitType.PX));

        }
        catch (VisualizationException e) {
            e.printStackTrace();
        }
        
        TrinityUtil.setStyleForSpecification(vizSpec, textSpec, labelStyleSpec, "");
        StyleSpecification txtStyleSpec = new StyleSpecification();
        
        
        //Turn on frame to enable attach label
        
        txtStyleSpec.setColor(Color.white); 
        txtStyleSpec.setSecondaryColor(Color.black);
        TrinityUtil.setStyleForSpecification(vizSpec, textSpec, txtStyleSpec, "textFrame");
        
        GraphSpecification graphSpec;
        
        switch (mPosAxis) {
			case X_POS: {
				labelStyleSpec.setTextLocationHorizontal(RelativeLocationType.CENTER);
				labelStyleSpec.setTextLocationVertical(RelativeLocationType.POSITIVE);
				break;
			}
			case Y_POS: {
				RelativeLocationType textAlign = RelativeLocationType.POSITIVE;
				graphSpec = TrinityUtil.getGraphSpec(guideSpec);
				
				// With dual y axes, a guide whose coordinates are the graph's first coordinates
				// puts its text on the negative side; every other case uses the positive side.
				if (TrinityUtil.isDualAxis(graphSpec, "y") == false) {
					//one y axis
					textAlign = RelativeLocationType.POSITIVE;
				} else {
					
					//axis may not be initialized yet
					//test axis from line guide
					
					CoordinatesSpecification cs = guideSpec.getCoordinates();
		            // This is an identity comparison, so the guide must hold that exact
		            // coordinates object.
		            if ( cs != null && cs == graphSpec.getCoordinatesSpecifications()[0] ) {
		            	textAlign = RelativeLocationType.NEGATIVE; //left axis;
		            }
				}
				labelStyleSpec.setTextLocationHorizontal(textAlign);
				labelStyleSpec.setTextLocationVertical(RelativeLocationType.CENTER);
				
				break;
				
			}	
			case Z_POS: {
				//Z axis - no text location set
				break;
			}
			default: {
				labelStyleSpec.setTextLocationHorizontal(RelativeLocationType.POSITIVE);
				labelStyleSpec.setTextLocationVertical(RelativeLocationType.POSITIVE);
				break;
			}
			
		}
         
        
    }

    
    /**
     * Converts the locale form to the stored form: with a comma separator, " -1,5 " becomes
     * "-1.5"; null stays null.
     */
    private String removeLocale(String str) {

        String newStr = null;

        if (str != null) {
            newStr = str.replace(mSymbol.getDecimalSeparator(), '.');
            newStr = newStr.replace(mSymbol.getMinusSign(), '-');
            newStr = newStr.trim();
        }

        return newStr;
    }

    /**
     * Reverse of removeLocale; every '.' is replaced, so the stored text is expected to use '.'
     * only as a decimal point.
     */
    private String applyLocale(String str) {

        String newStr = null;

        if (str != null) {
            newStr = str.replace('.', mSymbol.getDecimalSeparator());
            newStr = newStr.replace('-', mSymbol.getMinusSign());
            newStr = newStr.trim();
        }
        return newStr;
    }
    
    /**
     * Returns false when the axis has no element.
     */
    public boolean isStackChart() {
    	
    	boolean isStack = false;
    	ElementSpecification element = AxisUtil.elementForAxis(mAxis);
    	if (element != null) {
    		isStack = ElementUtil.isStackedElement(element);	
    	}
    	
    	return isStack;
    }
    
    /**
     * Pairs each raw value with its relabel as "value:label", keeping the raw value alone when the
     * relabel text is null or empty; order and duplicates are kept.
     */
    private Vector relabeledCategories(final VisualizationSpecification spec, final VariableSpecification varSpec,  
		        						final String[] values) {
		    	
		final Vector result = new Vector();
		if (values != null) {
		    for (int i = 0; i < values.length; i++) {
		    	String buf = values[i];
		        String temp =  AxisUtil.relabeledValue(spec, varSpec.getId(), buf);
		        if (temp!=null && temp.length() > 0) {
		        	buf += ':' + temp;
		        }
		        result.add(buf);
		    }
		}
		
		return result;
    }
}
