/*
 * Holds the state of a template's component choices: a description string, a selection path, two
 * parallel sets of boolean flags, an EditorInfo reference and a SaveOptionalReferenceLines object,
 * all reached through plain getters and setters. Each chart component has a Selected flag and a
 * Has flag. setAllSelected raises every Selected flag at once and leaves every Has flag unchanged.
 * Two lookup methods reduce an ElementSpecification to a style main-type string and a style
 * subtype string. They do this by reading the specification, its enclosing GraphSpecification and
 * the TrinityUtil and ElementUtil predicates. No constructor is declared, so every flag starts
 * false and every object field starts null.
 */
package com.qualara.charteditor.template;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.template.savetemplate.SaveOptionalReferenceLines;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.element.EdgeSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PathSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.SchemaSpecification;

/**
 * 
 * A helper class which has the information for templates
 * 
 */
public class TemplateInfo {

	/**
	 * Free-text template description. It stays null until setTemplateDescription is called, and
	 * getTemplateDescription returns it unchanged, so a caller that reads it before any set must
	 * handle null.
	 */
	private String mDescription;
	/**
	 * Path string exposed through getSelectionPath and setSelectionPath. Nothing in this class
	 * reads, parses or checks it, so its format is fixed only by the callers that store and read
	 * it. It is null until first set.
	 */
	private String mSelectionPath;

	// template components selection
	private boolean mLayoutChartSizeSelected;
	/**
	 * Every field in this block defaults to false, because no initializer or constructor sets it.
	 * setAllSelected flips all of them to true together, and afterwards only the matching
	 * individual setter can clear one again. Each flag here has a counterpart in the Has block
	 * further down; that counterpart is a separate field with its own accessors and is never
	 * derived from this one.
	 */
	private boolean mLayoutLocationSelected;
	private boolean mTextTitleSelected;
	private boolean mTextFootnotesSelected;
	private boolean mTextBoxesSelected;
	private boolean mTextAnnotationSelected;
	private boolean mStylesTextFormatSelected;
	private boolean mStylesNonDataFillSelected;
	private boolean mStylesNonDataLineSelected;
	private boolean mStylesNonDataBackplaneSelected;
	private boolean mStylesNonDataWireframeSelected;
	private boolean mStylesDataSimpleSelected;
	private boolean mStylesDataGroupSelected;
	private boolean mStylesDataMarkerSelected;
	private boolean mStylesDataBarWidthSelected;
	private boolean mStylesDataBoxplotSelected;
	private boolean mStylesDataDepthShadowSelected;
	private boolean mStylesData3DRotationSelected;
	private boolean mStylesDataPieFirstSliceSelected;
	private boolean mStylesDataPieExplodeSliceSelected;
	private boolean mAxesScaleLocationSelected; 
	private boolean mAxesScaleOrientationSelected;
	private boolean mAxesScaleRangeSelected;
	private boolean mAxesScaleOriginSelected;
	private boolean mAxesScaleTypeSelected;
	private boolean mAxesScaleScale100Selected;
	private boolean mAxesScaleTickMajorSelected;
	private boolean mAxesScaleTickMinorSelected;
	private boolean mAxesScaleIntervalsSelected;
	private boolean mAxesScaleGridMajorSelected;
	private boolean mAxesScaleGridMinorSelected; 
	private boolean mAxesScaleAxisTitleSelected; 
	private boolean mAxesScaleTickDisplaySelected; 
	private boolean mAxesScaleTickFormatSelected; 
	private boolean mAxesScaleMarginsSelected;
	private boolean mAxesDerivedDisplaySelected;
	private boolean mAxesDerivedTickMajorSelected;
	private boolean mAxesDerivedTickMinorSelected;
	private boolean mAxesDerivedGridMajorSelected;
	private boolean mAxesDerivedGridMinorSelected;
	private boolean mAxesDerivedAxisTitleSelected;
	private boolean mAxesDerivedTickLabelDisplaySelected;
	private boolean mAxesDerivedTickLabelFormatSelected;
	private boolean mAxesCategoryLocationSelected;
	private boolean mCategorySortingSelected;
	private boolean mAxesCategoryCollapseSelected;
	private boolean mAxesCategoryExclusionSelected;
	private boolean mAxesCategoryTickDisplaySelected;
	private boolean mAxesCategoryLabelTitleSelected;
	private boolean mAxesCategoryTickLabelSelected;
	private boolean mAxesCategoryMarginSelected;
	private boolean mValueLabelDisplaySelected;
	private boolean mValueLabelContentSelected;
	private boolean mValueLabelPositionSelected;
	private boolean mValueLabelColorSelected;
	private boolean mValueLabelFormatSelected;
	private boolean mOptionalFitLinesSelected;
	private boolean mOptionalNormalCurvesSelected;
	private boolean mOptionalInterpolationLinesSelected;
	private boolean mOptionalReferenceLinesSelected;
	private boolean mOptionalProjectionLinesSelected;
	private boolean mScatterplotPointBinningSelected;
	private boolean mHistogramBinningSelected;
	private boolean mErrorBarSettingSelected;
	private boolean mLegendsShowHideSelected;
	private boolean mLegendsOrderSelected;
	private boolean mPanelWrappingSelected;
	private boolean mPanelMirroringSelected;
	private boolean mPanelSpacingSelected;
	private boolean mValueLabelFontStyleSelected;
	private boolean mAxesCategoryGridsSelected;
	private boolean mChartsDiagonalSelected;
	private boolean mStylesDataSpikesSelected;
	/**
	 * The three axis-title selection flags are named TextXAxisTitle, TextYAxisTitle and
	 * TextZAxisTitle here. Their counterparts in the Has block use the other word order:
	 * mHasXAxisTextTitle, mHasYAxisTextTitle and mHasZAxisTextTitle. Search for both forms when
	 * tracing one axis title through the code.
	 */
	private boolean mTextXAxisTitleSelected;
	private boolean mTextYAxisTitleSelected;
	private boolean mTextZAxisTitleSelected;

	// Data for review after selection part on the select properties step
	private boolean mHasLayoutChartSize;
	/**
	 * Like the selection flags, these all start false. Unlike them, setAllSelected never touches
	 * any of them, so a template with every component selected can still report false for any Has
	 * flag. Only the individual setHas setters change these values, and none of them consults the
	 * matching selection flag.
	 */
	private boolean mHasLayoutLocation;
	private boolean mHasTextTitle;
	private boolean mHasTextFootnotes;
	private boolean mHasTextBoxes;
	private boolean mHasTextAnnotation;
	private boolean mHasStylesTextFormat;
	private boolean mHasStylesNonDataFill;
	private boolean mHasStylesNonDataLine;
	private boolean mHasStylesNonDataBackplane;
	private boolean mHasStylesNonDataWireframe;
	private boolean mHasStylesDataSimple;
	private boolean mHasStylesDataGroup;
	private boolean mHasStylesDataMarker;
	private boolean mHasStylesDataBarWidth;
	private boolean mHasStylesDataBoxplot;
	private boolean mHasStylesDataDepthShadow;
	private boolean mHasStylesData3DRotation;
	private boolean mHasStylesDataPieFirstSlice;
	private boolean mHasStylesDataPieExplodeSlice;
	private boolean mHasAxesScaleLocation; 
	private boolean mHasAxesScaleOrientation;
	private boolean mHasAxesScaleRange;
	private boolean mHasAxesScaleOrigin;
	private boolean mHasAxesScaleType;
	private boolean mHasAxesScaleScale100;
	private boolean mHasAxesScaleTickMajor;
	private boolean mHasAxesScaleTickMinor;
	private boolean mHasAxesScaleIntervals;
	private boolean mHasAxesScaleGridMajor;
	private boolean mHasAxesScaleGridMinor; 
	private boolean mHasAxesScaleAxisTitle; 
	private boolean mHasAxesScaleTickDisplay; 
	private boolean mHasAxesScaleTickFormat; 
	private boolean mHasAxesScaleMargins;
	private boolean mHasAxesDerivedDisplay;
	private boolean mHasAxesDerivedTickMajor;
	private boolean mHasAxesDerivedTickMinor;
	private boolean mHasAxesDerivedGridMajor;
	private boolean mHasAxesDerivedGridMinor;
	private boolean mHasAxesDerivedAxisTitle;
	private boolean mHasAxesDerivedTickLabelDisplay;
	private boolean mHasAxesDerivedTickLabelFormat;
	private boolean mHasAxesCategoryLocation;
	private boolean mHasCategorySorting;
	private boolean mHasAxesCategoryCollapse;
	private boolean mHasAxesCategoryExclusion;
	private boolean mHasAxesCategoryTickDisplay;
	private boolean mHasAxesCategoryLabelTitle;
	private boolean mHasAxesCategoryTickLabel;
	private boolean mHasAxesCategoryMargin;
	private boolean mHasValueLabelDisplay;
	private boolean mHasValueLabelContent;
	private boolean mHasValueLabelPosition;
	private boolean mHasValueLabelColor;
	private boolean mHasValueLabelFormat;
	private boolean mHasOptionalFitLines;
	private boolean mHasOptionalNormalCurves;
	private boolean mHasOptionalInterpolationLines;
	private boolean mHasOptionalReferenceLines;
	private boolean mHasOptionalProjectionLines;
	private boolean mHasScatterplotPointBinning;
	private boolean mHasHistogramBinning;
	private boolean mHasErrorBarSetting;
	private boolean mHasLegendsShowHide;
	private boolean mHasLegendsOrder;
	private boolean mHasPanelWrapping;
	private boolean mHasPanelMirroring;
	private boolean mHasPanelSpacing;
	private boolean mHasValueLabelFontStyle;
	private boolean mHasAxesCategoryGrids;
	private boolean mHasChartsDiagonal;
	private boolean mHasStylesDataSpikes;
	private boolean mHasXAxisTextTitle;
	private boolean mHasYAxisTextTitle;
	private boolean mHasZAxisTextTitle;

	/**
	 * Editor state handed in through setEditorInfo. The explicit null matches the default, so
	 * getEditorInfo returns null until a caller stores a value. Neither style lookup method in
	 * this class reads it.
	 */
	private EditorInfo mEditorInfo = null;
	

	/**
	 * Reference-line settings kept alongside the boolean flags. The setter stores the given
	 * reference and the getter returns that same reference. Nothing in this class ties it to
	 * mOptionalReferenceLinesSelected or mHasOptionalReferenceLines, so callers that use both must
	 * keep them in step themselves.
	 */
	private SaveOptionalReferenceLines mReferenceLine;

	public String getTemplateDescription() {
		return mDescription;
	}
	
	public void setTemplateDescription(String description) {
		mDescription = description;
	}

	public String getSelectionPath() {
		return mSelectionPath;
	}

	public void setSelectionPath(String path) {
		mSelectionPath = path;
	}

	/**
	 * Most selection accessor pairs follow the field order from here through the histogram binning
	 * flag. The exceptions are value-label format, value-label font style, error bars, legends,
	 * panels, category grids, diagonal, spikes and the three axis titles. Their accessors sit
	 * after the Has accessors, mixed in with their Has counterparts.
	 */
	public boolean isLayoutChartSizeSelected() {
		return mLayoutChartSizeSelected;
	}

	public void setLayoutChartSizeSelected(boolean layoutkChartSizeSelected) {
		mLayoutChartSizeSelected = layoutkChartSizeSelected;
	}

	public boolean isLayoutLocationSelected() {
		return mLayoutLocationSelected;
	}

	public void setLayoutLocationSelected(boolean layoutLocationSelected) {
		mLayoutLocationSelected = layoutLocationSelected;
	}

	public boolean isTextTitleSelected() {
		return mTextTitleSelected;
	}

	public void setTextTitleSelected(boolean textTitleSelected) {
		mTextTitleSelected = textTitleSelected;
	}

	public boolean isTextFootnotesSelected() {
		return mTextFootnotesSelected;
	}

	public void setTextFootnotesSelected(boolean textFootnotesSelected) {
		mTextFootnotesSelected = textFootnotesSelected;
	}

	public boolean isTextBoxesSelected() {
		return mTextBoxesSelected;
	}

	public void setTextBoxesSelected(boolean textBoxesSelected) {
		mTextBoxesSelected = textBoxesSelected;
	}

	public boolean isTextAnnotationSelected() {
		return mTextAnnotationSelected;
	}

	public void setTextAnnotationSelected(boolean textAnnotationSelected) {
		mTextAnnotationSelected = textAnnotationSelected;
	}

	/**
	 * Style selection flags. Each setter stores the value exactly as given and does not check the
	 * matching Has flag, so a style component can be marked selected while its Has counterpart
	 * stays false.
	 */
	public boolean isStylesTextFormatSelected() {
		return mStylesTextFormatSelected;
	}

	public void setStylesTextFormatSelected(boolean stylesTextFormatSelected) {
		mStylesTextFormatSelected = stylesTextFormatSelected;
	}

	public boolean isStylesNonDataFillSelected() {
		return mStylesNonDataFillSelected;
	}

	public void setStylesNonDataFillSelected(boolean stylesNonDataFillSelected) {
		mStylesNonDataFillSelected = stylesNonDataFillSelected;
	}

	public boolean isStylesNonDataLineSelected() {
		return mStylesNonDataLineSelected;
	}

	public void setStylesNonDataLineSelected(boolean stylesNonDataLineSelected) {
		mStylesNonDataLineSelected = stylesNonDataLineSelected;
	}

	public boolean isStylesNonDataBackplaneSelected() {
		return mStylesNonDataBackplaneSelected;
	}

	public void setStylesNonDataBackplaneSelected(boolean stylesNonDataBackplaneSelected) {
		mStylesNonDataBackplaneSelected = stylesNonDataBackplaneSelected;
	}

	public boolean isStylesNonDataWireframeSelected() {
		return mStylesNonDataWireframeSelected;
	}

	public void setStylesNonDataWireframeSelected(boolean stylesNonDataWireframeSelected) {
		mStylesNonDataWireframeSelected = stylesNonDataWireframeSelected;
	}

	public boolean isStylesDataSimpleSelected() {
		return mStylesDataSimpleSelected;
	}

	public void setStylesDataSimpleSelected(boolean stylesDataSimpleSelected) {
		mStylesDataSimpleSelected = stylesDataSimpleSelected;
	}

	public boolean isStylesDataGroupSelected() {
		return mStylesDataGroupSelected;
	}

	public void setStylesDataGroupSelected(boolean stylesDataGroupSelected) {
		mStylesDataGroupSelected = stylesDataGroupSelected;
	}

	public boolean isStylesDataMarkerSelected() {
		return mStylesDataMarkerSelected;
	}

	public void setStylesDataMarkerSelected(boolean stylesDataMarkerSelected) {
		mStylesDataMarkerSelected = stylesDataMarkerSelected;
	}

	public boolean isStylesDataBarWidthSelected() {
		return mStylesDataBarWidthSelected;
	}

	public void setStylesDataBarWidthSelected(boolean stylesDataBarWidthSelected) {
		mStylesDataBarWidthSelected = stylesDataBarWidthSelected;
	}

	public boolean isStylesDataBoxplotSelected() {
		return mStylesDataBoxplotSelected;
	}

	public void setStylesDataBoxplotSelected(boolean stylesDataBoxplotSelected) {
		mStylesDataBoxplotSelected = stylesDataBoxplotSelected;
	}

	public boolean isStylesDataDepthShadowSelected() {
		return mStylesDataDepthShadowSelected;
	}

	public void setStylesDataDepthShadowSelected(boolean stylesDataDepthShadowSelected) {
		mStylesDataDepthShadowSelected = stylesDataDepthShadowSelected;
	}

	public boolean isStylesData3DRotationSelected() {
		return mStylesData3DRotationSelected;
	}

	public void setStylesData3DRotationSelected(boolean stylesData3DRotationSelected) {
		mStylesData3DRotationSelected = stylesData3DRotationSelected;
	}

	public boolean isStylesDataPieFirstSliceSelected() {
		return mStylesDataPieFirstSliceSelected;
	}

	public void setStylesDataPieFirstSliceSelected(boolean stylesDataPieFirstSliceSelected) {
		mStylesDataPieFirstSliceSelected = stylesDataPieFirstSliceSelected;
	}

	public boolean isStylesDataPieExplodeSliceSelected() {
		return mStylesDataPieExplodeSliceSelected;
	}

	public void setStylesDataPieExplodeSliceSelected(boolean stylesDataPieExplodeSliceSelected) {
		mStylesDataPieExplodeSliceSelected = stylesDataPieExplodeSliceSelected;
	}
	
	/**
	 * Axis-scale selection accessors. Each flag is independent, so selecting the range flag, for
	 * instance, changes neither the origin flag nor the intervals flag. Only setAllSelected sets
	 * them as a group.
	 */
	public boolean isAxesScaleLocationSelected() {
		return mAxesScaleLocationSelected;
	}

	public void setAxesScaleLocationSelected(boolean axesScaleLocationSelected) {
		mAxesScaleLocationSelected = axesScaleLocationSelected;
	}

	public boolean isAxesScaleOrientationSelected() {
		return mAxesScaleOrientationSelected;
	}

	public void setAxesScaleOrientationSelected(boolean axesScaleOrientationSelected) {
		mAxesScaleOrientationSelected = axesScaleOrientationSelected;
	}

	public boolean isAxesScaleRangeSelected() {
		return mAxesScaleRangeSelected;
	}

	public void setAxesScaleRangeSelected(boolean axesScaleRangeSelected) {
		mAxesScaleRangeSelected = axesScaleRangeSelected;
	}

	public boolean isAxesScaleOriginSelected() {
		return mAxesScaleOriginSelected;
	}

	public void setAxesScaleOriginSelected(boolean axesScaleOriginSelected) {
		mAxesScaleOriginSelected = axesScaleOriginSelected;
	}

	public boolean isAxesScaleTypeSelected() {
		return mAxesScaleTypeSelected;
	}

	public void setAxesScaleTypeSelected(boolean axesScaleTypeSelected) {
		mAxesScaleTypeSelected = axesScaleTypeSelected;
	}

	public boolean isAxesScaleScale100Selected() {
		return mAxesScaleScale100Selected;
	}

	public void setAxesScaleScale100Selected(boolean axesScaleScale100Selected) {
		mAxesScaleScale100Selected = axesScaleScale100Selected;
	}

	public boolean isAxesScaleTickMajorSelected() {
		return mAxesScaleTickMajorSelected;
	}

	public void setAxesScaleTickMajorSelected(boolean axesScaleTickMajorSelected) {
		mAxesScaleTickMajorSelected = axesScaleTickMajorSelected;
	}

	public boolean isAxesScaleTickMinorSelected() {
		return mAxesScaleTickMinorSelected;
	}

	public void setAxesScaleTickMinorSelected(boolean axesScaleTickMinorSelected) {
		mAxesScaleTickMinorSelected = axesScaleTickMinorSelected;
	}

	public boolean isAxesScaleIntervalsSelected() {
		return mAxesScaleIntervalsSelected;
	}

	public void setAxesScaleIntervalsSelected(boolean axesScaleIntervalsSelected) {
		mAxesScaleIntervalsSelected = axesScaleIntervalsSelected;
	}

	public boolean isAxesScaleGridMajorSelected() {
		return mAxesScaleGridMajorSelected;
	}

	public void setAxesScaleGridMajorSelected(boolean axesScaleGridMajorSelected) {
		mAxesScaleGridMajorSelected = axesScaleGridMajorSelected;
	}

	public boolean isAxesScaleGridMinorSelected() {
		return mAxesScaleGridMinorSelected;
	}

	public void setAxesScaleGridMinorSelected(boolean axesScaleGridMinorSelected) {
		mAxesScaleGridMinorSelected = axesScaleGridMinorSelected;
	}

	public boolean isAxesScaleAxisTitleSelected() {
		return mAxesScaleAxisTitleSelected;
	}

	public void setAxesScaleAxisTitleSelected(boolean axesScaleAxisTitleSelected) {
		mAxesScaleAxisTitleSelected = axesScaleAxisTitleSelected;
	}

	public boolean isAxesScaleTickDisplaySelected() {
		return mAxesScaleTickDisplaySelected;
	}

	public void setAxesScaleTickDisplaySelected(boolean axesScaleTickDisplaySelected) {
		mAxesScaleTickDisplaySelected = axesScaleTickDisplaySelected;
	}
	
	public boolean isAxesScaleTickFormatSelected() {
		return mAxesScaleTickFormatSelected;
	}

	public void setAxesScaleTickFormatSelected(boolean axesScaleTickFormatSelected) {
		mAxesScaleTickFormatSelected = axesScaleTickFormatSelected;
	}

	public boolean isAxesScaleMarginsSelected() {
		return mAxesScaleMarginsSelected;
	}

	public void setAxesScaleMarginsSelected(boolean axesScaleMarginsSelected) {
		mAxesScaleMarginsSelected = axesScaleMarginsSelected;
	}

	/**
	 * Derived-axis selection accessors. These are separate fields from the scale-axis flags above,
	 * even where the names match, such as tick, grid and axis title. Setting a flag in one group
	 * therefore never changes the same-named flag in the other.
	 */
	public boolean isAxesDerivedDisplaySelected() {
		return mAxesDerivedDisplaySelected;
	}

	public void setAxesDerivedDisplaySelected(boolean axesDerivedDisplaySelected) {
		mAxesDerivedDisplaySelected = axesDerivedDisplaySelected;
	}

	public boolean isAxesDerivedTickMajorSelected() {
		return mAxesDerivedTickMajorSelected;
	}

	public void setAxesDerivedTickMajorSelected(boolean axesDerivedTickMajorSelected) {
		mAxesDerivedTickMajorSelected = axesDerivedTickMajorSelected;
	}

	public boolean isAxesDerivedTickMinorSelected() {
		return mAxesDerivedTickMinorSelected;
	}

	public void setAxesDerivedTickMinorSelected(boolean axesDerivedTickMinorSelected) {
		mAxesDerivedTickMinorSelected = axesDerivedTickMinorSelected;
	}

	public boolean isAxesDerivedGridMajorSelected() {
		return mAxesDerivedGridMajorSelected;
	}

	public void setAxesDerivedGridMajorSelected(boolean axesDerivedGridMajorSelected) {
		mAxesDerivedGridMajorSelected = axesDerivedGridMajorSelected;
	}

	public boolean isAxesDerivedGridMinorSelected() {
		return mAxesDerivedGridMinorSelected;
	}

	public void setAxesDerivedGridMinorSelected(boolean axesDerivedGridMinorSelected) {
		mAxesDerivedGridMinorSelected = axesDerivedGridMinorSelected;
	}

	public boolean isAxesDerivedAxisTitleSelected() {
		return mAxesDerivedAxisTitleSelected;
	}

	public void setAxesDerivedAxisTitleSelected(boolean axesDerivedAxisTitleSelected) {
		mAxesDerivedAxisTitleSelected = axesDerivedAxisTitleSelected;
	}

	public boolean isAxesDerivedTickLabelDisplaySelected() {
		return mAxesDerivedTickLabelDisplaySelected;
	}

	public void setAxesDerivedTickLabelDisplaySelected(boolean axesDerivedTickLabelDisplaySelected) {
		mAxesDerivedTickLabelDisplaySelected = axesDerivedTickLabelDisplaySelected;
	}

	public boolean isAxesDerivedTickLabelFormatSelected() {
		return mAxesDerivedTickLabelFormatSelected;
	}

	public void setAxesDerivedTickLabelFormatSelected(boolean axesDerivedTickLabelFormatSelected) {
		mAxesDerivedTickLabelFormatSelected = axesDerivedTickLabelFormatSelected;
	}

	/**
	 * Category-axis selection accessors. The sorting flag is named without the Axes prefix, as
	 * isCategorySortingSelected and setCategorySortingSelected, unlike its neighbours. Its Has
	 * counterpart follows the same pattern as isHasCategorySorting.
	 */
	public boolean isAxesCategoryLocationSelected() {
		return mAxesCategoryLocationSelected;
	}

	public void setAxesCategoryLocationSelected(boolean axesCategoryLocationSelected) {
		mAxesCategoryLocationSelected = axesCategoryLocationSelected;
	}

	public boolean isCategorySortingSelected() {
		return mCategorySortingSelected;
	}

	public void setCategorySortingSelected(boolean categorySortingSelected) {
		mCategorySortingSelected = categorySortingSelected;
	}

	public boolean isAxesCategoryCollapseSelected() {
		return mAxesCategoryCollapseSelected;
	}

	public void setAxesCategoryCollapseSelected(boolean axesCategoryCollapseSelected) {
		mAxesCategoryCollapseSelected = axesCategoryCollapseSelected;
	}

	public boolean isAxesCategoryExclusionSelected() {
		return mAxesCategoryExclusionSelected;
	}

	public void setAxesCategoryExclusionSelected(boolean axesCategoryExclusionSelected) {
		mAxesCategoryExclusionSelected = axesCategoryExclusionSelected;
	}

	public boolean isAxesCategoryTickDisplaySelected() {
		return mAxesCategoryTickDisplaySelected;
	}

	public void setAxesCategoryTickDisplaySelected(boolean axesCategoryTickDisplaySelected) {
		mAxesCategoryTickDisplaySelected = axesCategoryTickDisplaySelected;
	}

	public boolean isAxesCategoryLabelTitleSelected() {
		return mAxesCategoryLabelTitleSelected;
	}

	public void setAxesCategoryLabelTitleSelected(boolean axesCategoryLabelTitleSelected) {
		mAxesCategoryLabelTitleSelected = axesCategoryLabelTitleSelected;
	}

	public boolean isAxesCategoryTickLabelSelected() {
		return mAxesCategoryTickLabelSelected;
	}

	public void setAxesCategoryTickLabelSelected(boolean axesCategoryTickLabelSelected) {
		mAxesCategoryTickLabelSelected = axesCategoryTickLabelSelected;
	}
	
	public boolean isAxesCategoryMarginSelected() {
		return mAxesCategoryMarginSelected;
	}

	public void setAxesCategoryMarginSelected(boolean axesCategoryMarginSelected) {
		mAxesCategoryMarginSelected = axesCategoryMarginSelected;
	}
	
	/**
	 * Four of the value-label selection flags have their accessors here. The format and font-style
	 * flags are declared with them but are read and written through accessors placed after the Has
	 * block.
	 */
	public boolean isValueLabelDisplaySelected() {
		return mValueLabelDisplaySelected;
	}

	public void setValueLabelDisplaySelected(boolean valueLabelDisplaySelected) {
		mValueLabelDisplaySelected = valueLabelDisplaySelected;
	}
	
	public boolean isValueLabelContentSelected() {
		return mValueLabelContentSelected;
	}

	public void setValueLabelContentSelected(boolean valueLabelContentSelected) {
		mValueLabelContentSelected = valueLabelContentSelected;
	}
	
	public boolean isValueLabelPositionSelected() {
		return mValueLabelPositionSelected;
	}

	public void setValueLabelPositionSelected(boolean valueLabelPositionSelected) {
		mValueLabelPositionSelected = valueLabelPositionSelected;
	}
	
	public boolean isValueLabelColorSelected() {
		return mValueLabelColorSelected;
	}

	public void setValueLabelColorSelected(boolean valueLabelColorSelected) {
		mValueLabelColorSelected = valueLabelColorSelected;
	}

	/**
	 * Optional-line selection accessors. The reference-lines flag only records whether that
	 * component is selected. The reference-line settings themselves are held in mReferenceLine and
	 * set through setReferenceLine, separately from this flag.
	 */
	public boolean isOptionalFitLinesSelected() {
		return mOptionalFitLinesSelected;
	}

	public void setOptionalFitLinesSelected(boolean optionalFitLinesSelected) {
		mOptionalFitLinesSelected = optionalFitLinesSelected;
	}

	public boolean isOptionalNormalCurvesSelected() {
		return mOptionalNormalCurvesSelected;
	}

	public void setOptionalNormalCurvesSelected(boolean optionalNormalCurvesSelected) {
		mOptionalNormalCurvesSelected = optionalNormalCurvesSelected;
	}
	
	public boolean isOptionalInterpolationLinesSelected() {
		return mOptionalInterpolationLinesSelected;
	}

	public void setOptionalInterpolationLinesSelected(boolean optionalInterpolationLinesSelected) {
		mOptionalInterpolationLinesSelected = optionalInterpolationLinesSelected;
	}

	public boolean isOptionalReferenceLinesSelected() {
		return mOptionalReferenceLinesSelected;
	}

	public void setOptionalReferenceLinesSelected(boolean optionalReferenceLinesSelected) {
		mOptionalReferenceLinesSelected = optionalReferenceLinesSelected;
	}
	
	public boolean isOptionalProjectionLinesSelected() {
		return mOptionalProjectionLinesSelected;
	}

	public void setOptionalProjectionLinesSelected(boolean optionalProjectionLinesSelected) {
		mOptionalProjectionLinesSelected = optionalProjectionLinesSelected;
	}
	
	/**
	 * Binning selection flags for scatterplot points and histograms are kept as two separate
	 * fields, so a template can select one without the other.
	 */
	public boolean isScatterplotPointBinningSelected() {
		return mScatterplotPointBinningSelected;
	}

	public void setScatterplotPointBinningSelected(boolean scatterplotPointBinningSelected) {
		mScatterplotPointBinningSelected = scatterplotPointBinningSelected;
	}
	
	public boolean isHistogramBinningSelected() {
		return mHistogramBinningSelected;
	}

	public void setHistogramBinningSelected(boolean histogramBinningSelected) {
		mHistogramBinningSelected = histogramBinningSelected;
	}
	
	/**
	 * The Has accessors start here and mirror the selection accessors one to one. Reading
	 * isHasLayoutChartSize consults only mHasLayoutChartSize and never mLayoutChartSizeSelected,
	 * and the same holds for every other pair.
	 */
	public boolean isHasLayoutChartSize() {
		return mHasLayoutChartSize;
	}

	public void setHasLayoutChartSize(boolean hasLayoutcChartSize) {
		this.mHasLayoutChartSize = hasLayoutcChartSize;
	}

	public boolean isHasLayoutLocation() {
		return mHasLayoutLocation;
	}

	public void setHasLayoutLocation(boolean hasLayoutLocation) {
		this.mHasLayoutLocation = hasLayoutLocation;
	}

	public boolean isHasTextTitle() {
		return mHasTextTitle;
	}

	public void setHasTextTitle(boolean hasTextTitle) {
		this.mHasTextTitle = hasTextTitle;
	}

	public boolean isHasTextFootnotes() {
		return mHasTextFootnotes;
	}

	public void setHasTextFootnotes(boolean hasTextFootnotes) {
		this.mHasTextFootnotes = hasTextFootnotes;
	}

	public boolean isHasTextBoxes() {
		return mHasTextBoxes;
	}

	public void setHasTextBoxes(boolean hasTextBoxes) {
		this.mHasTextBoxes = hasTextBoxes;
	}

	public boolean isHasTextAnnotation() {
		return mHasTextAnnotation;
	}

	public void setHasTextAnnotation(boolean hasTextAnnotation) {
		this.mHasTextAnnotation = hasTextAnnotation;
	}
	
	/**
	 * Style Has accessors. Some setters in this class assign through this and others assign
	 * directly. The result is the same because no parameter name matches its field name.
	 */
	public boolean isHasStylesTextFormat() {
		return mHasStylesTextFormat;
	}

	public void setHasStylesTextFormat(boolean hasStylesTextFormat) {
		mHasStylesTextFormat = hasStylesTextFormat;
	}

	public boolean isHasStylesNonDataFill() {
		return mHasStylesNonDataFill;
	}

	public void setHasStylesNonDataFill(boolean hasStylesNonDataFill) {
		mHasStylesNonDataFill = hasStylesNonDataFill;
	}

	public boolean isHasStylesNonDataLine() {
		return mHasStylesNonDataLine;
	}

	public void setHasStylesNonDataLine(boolean hasStylesNonDataLine) {
		mHasStylesNonDataLine = hasStylesNonDataLine;
	}

	public boolean isHasStylesNonDataBackplane() {
		return mHasStylesNonDataBackplane;
	}

	public void setHasStylesNonDataBackplane(boolean hasStylesNonDataBackplane) {
		mHasStylesNonDataBackplane = hasStylesNonDataBackplane;
	}

	public boolean isHasStylesNonDataWireframe() {
		return mHasStylesNonDataWireframe;
	}

	public void setHasStylesNonDataWireframe(boolean hasStylesNonDataWireframe) {
		mHasStylesNonDataWireframe = hasStylesNonDataWireframe;
	}

	public boolean isHasStylesDataSimple() {
		return mHasStylesDataSimple;
	}

	public void setHasStylesDataSimple(boolean hasStylesDataSimple) {
		mHasStylesDataSimple = hasStylesDataSimple;
	}

	public boolean isHasStylesDataGroup() {
		return mHasStylesDataGroup;
	}

	public void setHasStylesDataGroup(boolean hasStylesDataGroup) {
		mHasStylesDataGroup = hasStylesDataGroup;
	}

	public boolean isHasStylesDataMarker() {
		return mHasStylesDataMarker;
	}

	public void setHasStylesDataMarker(boolean hasStylesDataMarker) {
		mHasStylesDataMarker = hasStylesDataMarker;
	}

	public boolean isHasStylesDataBarWidth() {
		return mHasStylesDataBarWidth;
	}

	public void setHasStylesDataBarWidth(boolean hasStylesDataBarWidth) {
		mHasStylesDataBarWidth = hasStylesDataBarWidth;
	}

	public boolean isHasStylesDataBoxplot() {
		return mHasStylesDataBoxplot;
	}

	public void setHasStylesDataBoxplot(boolean hasStylesDataBoxplot) {
		mHasStylesDataBoxplot = hasStylesDataBoxplot;
	}

	public boolean isHasStylesDataDepthShadow() {
		return mHasStylesDataDepthShadow;
	}

	public void setHasStylesDataDepthShadow(boolean hasStylesDataDepthShadow) {
		mHasStylesDataDepthShadow = hasStylesDataDepthShadow;
	}

	public boolean isHasStylesData3DRotation() {
		return mHasStylesData3DRotation;
	}

	public void setHasStylesData3DRotation(boolean hasStylesData3DRotation) {
		mHasStylesData3DRotation = hasStylesData3DRotation;
	}

	public boolean isHasStylesDataPieFirstSlice() {
		return mHasStylesDataPieFirstSlice;
	}

	public void setHasStylesDataPieFirstSlice(boolean hasStylesDataPieFirstSlice) {
		mHasStylesDataPieFirstSlice = hasStylesDataPieFirstSlice;
	}

	public boolean isHasStylesDataPieExplodeSlice() {
		return mHasStylesDataPieExplodeSlice;
	}

	public void setHasStylesDataPieExplodeSlice(boolean hasStylesDataPieExplodeSlice) {
		mHasStylesDataPieExplodeSlice = hasStylesDataPieExplodeSlice;
	}
	
	/**
	 * Axis-scale Has accessors. Like the selection side, each one is an independent field with no
	 * grouping logic.
	 */
	public boolean isHasAxesScaleLocation() {
		return mHasAxesScaleLocation;
	}

	public void setHasAxesScaleLocation(boolean hasAxesScaleLocation) {
		mHasAxesScaleLocation = hasAxesScaleLocation;
	}

	public boolean isHasAxesScaleOrientation() {
		return mHasAxesScaleOrientation;
	}

	public void setHasAxesScaleOrientation(boolean hasAxesScaleOrientation) {
		mHasAxesScaleOrientation = hasAxesScaleOrientation;
	}

	public boolean isHasAxesScaleRange() {
		return mHasAxesScaleRange;
	}

	public void setHasAxesScaleRange(boolean hasAxesScaleRange) {
		mHasAxesScaleRange = hasAxesScaleRange;
	}

	public boolean isHasAxesScaleOrigin() {
		return mHasAxesScaleOrigin;
	}

	public void setHasAxesScaleOrigin(boolean hasAxesScaleOrigin) {
		mHasAxesScaleOrigin = hasAxesScaleOrigin;
	}

	public boolean isHasAxesScaleType() {
		return mHasAxesScaleType;
	}

	public void setHasAxesScaleType(boolean hasAxesScaleType) {
		mHasAxesScaleType = hasAxesScaleType;
	}

	public boolean isHasAxesScaleScale100() {
		return mHasAxesScaleScale100;
	}

	public void setHasAxesScaleScale100(boolean hasAxesScaleScale100) {
		mHasAxesScaleScale100 = hasAxesScaleScale100;
	}

	public boolean isHasAxesScaleTickMajor() {
		return mHasAxesScaleTickMajor;
	}

	public void setHasAxesScaleTickMajor(boolean hasAxesScaleTickMajor) {
		mHasAxesScaleTickMajor = hasAxesScaleTickMajor;
	}

	public boolean isHasAxesScaleTickMinor() {
		return mHasAxesScaleTickMinor;
	}

	public void setHasAxesScaleTickMinor(boolean hasAxesScaleTickMinor) {
		mHasAxesScaleTickMinor = hasAxesScaleTickMinor;
	}

	public boolean isHasAxesScaleIntervals() {
		return mHasAxesScaleIntervals;
	}

	public void setHasAxesScaleIntervals(boolean hasAxesScaleIntervals) {
		mHasAxesScaleIntervals = hasAxesScaleIntervals;
	}

	public boolean isHasAxesScaleGridMajor() {
		return mHasAxesScaleGridMajor;
	}

	public void setHasAxesScaleGridMajor(boolean hasAxesScaleGridMajor) {
		mHasAxesScaleGridMajor = hasAxesScaleGridMajor;
	}

	public boolean isHasAxesScaleGridMinor() {
		return mHasAxesScaleGridMinor;
	}

	public void setHasAxesScaleGridMinor(boolean hasAxesScaleGridMinor) {
		mHasAxesScaleGridMinor = hasAxesScaleGridMinor;
	}

	public boolean isHasAxesScaleAxisTitle() {
		return mHasAxesScaleAxisTitle;
	}

	public void setHasAxesScaleAxisTitle(boolean hasAxesScaleAxisTitle) {
		mHasAxesScaleAxisTitle = hasAxesScaleAxisTitle;
	}

	public boolean isHasAxesScaleTickDisplay() {
		return mHasAxesScaleTickDisplay;
	}

	public void setHasAxesScaleTickDisplay(boolean hasAxesScaleTickDisplay) {
		mHasAxesScaleTickDisplay = hasAxesScaleTickDisplay;
	}

	public boolean isHasAxesScaleTickFormat() {
		return mHasAxesScaleTickFormat;
	}

	public void setHasAxesScaleTickFormat(boolean hasAxesScaleTickFormat) {
		mHasAxesScaleTickFormat = hasAxesScaleTickFormat;
	}

	public boolean isHasAxesScaleMargins() {
		return mHasAxesScaleMargins;
	}

	public void setHasAxesScaleMargins(boolean hasAxesScaleMargins) {
		mHasAxesScaleMargins = hasAxesScaleMargins;
	}

	/**
	 * Derived-axis Has accessors. These are separate from the scale-axis Has fields even where the
	 * names match.
	 */
	public boolean isHasAxesDerivedDisplay() {
		return mHasAxesDerivedDisplay;
	}

	public void setHasAxesDerivedDisplay(boolean hasAxesDerivedDisplay) {
		mHasAxesDerivedDisplay = hasAxesDerivedDisplay;
	}

	public boolean isHasAxesDerivedTickMajor() {
		return mHasAxesDerivedTickMajor;
	}

	public void setHasAxesDerivedTickMajor(boolean hasAxesDerivedTickMajor) {
		mHasAxesDerivedTickMajor = hasAxesDerivedTickMajor;
	}

	public boolean isHasAxesDerivedTickMinor() {
		return mHasAxesDerivedTickMinor;
	}

	public void setHasAxesDerivedTickMinor(boolean hasAxesDerivedTickMinor) {
		mHasAxesDerivedTickMinor = hasAxesDerivedTickMinor;
	}

	public boolean isHasAxesDerivedGridMajor() {
		return mHasAxesDerivedGridMajor;
	}

	public void setHasAxesDerivedGridMajor(boolean hasAxesDerivedGridMajor) {
		mHasAxesDerivedGridMajor = hasAxesDerivedGridMajor;
	}

	public boolean isHasAxesDerivedGridMinor() {
		return mHasAxesDerivedGridMinor;
	}

	public void setHasAxesDerivedGridMinor(boolean hasAxesDerivedGridMinor) {
		mHasAxesDerivedGridMinor = hasAxesDerivedGridMinor;
	}

	public boolean isHasAxesDerivedAxisTitle() {
		return mHasAxesDerivedAxisTitle;
	}

	public void setHasAxesDerivedAxisTitle(boolean hasAxesDerivedAxisTitle) {
		mHasAxesDerivedAxisTitle = hasAxesDerivedAxisTitle;
	}

	public boolean isHasAxesDerivedTickLabelDisplay() {
		return mHasAxesDerivedTickLabelDisplay;
	}

	public void setHasAxesDerivedTickLabelDisplay(boolean hasAxesDerivedTickLabelDisplay) {
		mHasAxesDerivedTickLabelDisplay = hasAxesDerivedTickLabelDisplay;
	}

	public boolean isHasAxesDerivedTickLabelFormat() {
		return mHasAxesDerivedTickLabelFormat;
	}

	public void setHasAxesDerivedTickLabelFormat(boolean hasAxesDerivedTickLabelFormat) {
		mHasAxesDerivedTickLabelFormat = hasAxesDerivedTickLabelFormat;
	}

	/**
	 * Category-axis Has accessors. The sorting accessor again omits the Axes prefix, as
	 * isHasCategorySorting and setHasCategorySorting.
	 */
	public boolean isHasAxesCategoryLocation() {
		return mHasAxesCategoryLocation;
	}

	public void setHasAxesCategoryLocation(boolean hasAxesCategoryLocation) {
		mHasAxesCategoryLocation = hasAxesCategoryLocation;
	}

	public boolean isHasCategorySorting() {
		return mHasCategorySorting;
	}

	public void setHasCategorySorting(boolean hasCategorySorting) {
		mHasCategorySorting = hasCategorySorting;
	}

	public boolean isHasAxesCategoryCollapse() {
		return mHasAxesCategoryCollapse;
	}

	public void setHasAxesCategoryCollapse(boolean hasAxesCategoryCollapse) {
		mHasAxesCategoryCollapse = hasAxesCategoryCollapse;
	}

	public boolean isHasAxesCategoryExclusion() {
		return mHasAxesCategoryExclusion;
	}

	public void setHasAxesCategoryExclusion(boolean hasAxesCategoryExclusion) {
		mHasAxesCategoryExclusion = hasAxesCategoryExclusion;
	}

	public boolean isHasAxesCategoryTickDisplay() {
		return mHasAxesCategoryTickDisplay;
	}

	public void setHasAxesCategoryTickDisplay(boolean hasAxesCategoryTickDisplay) {
		mHasAxesCategoryTickDisplay = hasAxesCategoryTickDisplay;
	}

	public boolean isHasAxesCategoryLabelTitle() {
		return mHasAxesCategoryLabelTitle;
	}

	public void setHasAxesCategoryLabelTitle(boolean hasAxesCategoryLabelTitle) {
		mHasAxesCategoryLabelTitle = hasAxesCategoryLabelTitle;
	}

	public boolean isHasAxesCategoryTickLabel() {
		return mHasAxesCategoryTickLabel;
	}

	public void setHasAxesCategoryTickLabel(boolean hasAxesCategoryTickLabel) {
		mHasAxesCategoryTickLabel = hasAxesCategoryTickLabel;
	}

	public boolean isHasAxesCategoryMargin() {
		return mHasAxesCategoryMargin;
	}

	public void setHasAxesCategoryMargin(boolean hasAxesCategoryMargin) {
		mHasAxesCategoryMargin = hasAxesCategoryMargin;
	}

	/**
	 * Value-label Has accessors for display, content, position and colour. The format and
	 * font-style Has accessors appear later, next to their selection accessors.
	 */
	public boolean isHasValueLabelDisplay() {
		return mHasValueLabelDisplay;
	}

	public void setHasValueLabelDisplay(boolean hasValueLabelDisplay) {
		mHasValueLabelDisplay = hasValueLabelDisplay;
	}

	public boolean isHasValueLabelContent() {
		return mHasValueLabelContent;
	}

	public void setHasValueLabelContent(boolean hasValueLabelContent) {
		mHasValueLabelContent = hasValueLabelContent;
	}

	public boolean isHasValueLabelPosition() {
		return mHasValueLabelPosition;
	}

	public void setHasValueLabelPosition(boolean hasValueLabelPosition) {
		mHasValueLabelPosition = hasValueLabelPosition;
	}

	public boolean isHasValueLabelColor() {
		return mHasValueLabelColor;
	}

	public void setHasValueLabelColor(boolean hasValueLabelColor) {
		mHasValueLabelColor = hasValueLabelColor;
	}

	/**
	 * Optional-line Has accessors. The reference-lines Has flag is not set automatically when
	 * setReferenceLine stores an object.
	 */
	public boolean isHasOptionalFitLines() {
		return mHasOptionalFitLines;
	}

	public void setHasOptionalFitLines(boolean hasOptionalFitLines) {
		mHasOptionalFitLines = hasOptionalFitLines;
	}

	public boolean isHasOptionalNormalCurves() {
		return mHasOptionalNormalCurves;
	}

	public void setHasOptionalNormalCurves(boolean hasOptionalNormalCurves) {
		mHasOptionalNormalCurves = hasOptionalNormalCurves;
	}

	public boolean isHasOptionalInterpolationLines() {
		return mHasOptionalInterpolationLines;
	}

	public void setHasOptionalInterpolationLines(boolean hasOptionalInterpolationLines) {
		mHasOptionalInterpolationLines = hasOptionalInterpolationLines;
	}
	
	public boolean isHasOptionalReferenceLines() {
		return mHasOptionalReferenceLines;
	}

	public void setHasOptionalReferenceLines(boolean hasOptionalReferenceLines) {
		mHasOptionalReferenceLines = hasOptionalReferenceLines;
	}

	public boolean isHasOptionalProjectionLines() {
		return mHasOptionalProjectionLines;
	}

	public void setHasOptionalProjectionLines(boolean hasOptionalProjectionLines) {
		mHasOptionalProjectionLines = hasOptionalProjectionLines;
	}
	
	public boolean isHasScatterplotPointBinning() {
		return mHasScatterplotPointBinning;
	}

	public void setHasScatterplotPointBinning(boolean hasScatterplotPointBinning) {
		mHasScatterplotPointBinning = hasScatterplotPointBinning;
	}
	
	public boolean isHasHistogramBinning() {
		return mHasHistogramBinning;
	}

	public void setHasHistogramBinning(boolean hasHistogramBinning) {
		mHasHistogramBinning = hasHistogramBinning;
	}

	/**
	 * From here to the end of the flag accessors, Selected and Has accessors appear side by side
	 * by topic. They cover the flags whose accessors were not placed in the two main blocks above.
	 */
	public boolean isValueLabelFontStyleSelected() {
		return mValueLabelFontStyleSelected;
	}

	public void setValueLabelFontStyleSelected(boolean valueLabelFontStyleSelected) {
		this.mValueLabelFontStyleSelected = valueLabelFontStyleSelected;
	}

	public boolean isHasValueLabelFontStyle() {
		return mHasValueLabelFontStyle;
	}

	public void setHasValueLabelFontStyle(boolean hasValueLabelFontStyle) {
		mHasValueLabelFontStyle = hasValueLabelFontStyle;
	}

	/**
	 * Error-bar, legend and panel selection accessors come first in this run, and their Has
	 * accessors follow as a group after the panel spacing pair.
	 */
	public boolean isErrorBarSettingSelected() {
		return mErrorBarSettingSelected;
	}

	public void setErrorBarSettingSelected(boolean errorBarSettingSelected) {
		this.mErrorBarSettingSelected = errorBarSettingSelected;
	}

	public boolean isLegendsShowHideSelected() {
		return mLegendsShowHideSelected;
	}

	public void setLegendsShowHideSelected(boolean legendsShowHideSelected) {
		this.mLegendsShowHideSelected = legendsShowHideSelected;
	}
	
	public boolean isLegendsOrderSelected() {
		return mLegendsOrderSelected;
	}

	public void setLegendsOrderSelected(boolean legendsOrderSelected) {
		mLegendsOrderSelected = legendsOrderSelected;
	}

	public boolean isPanelWrappingSelected() {
		return mPanelWrappingSelected;
	}

	public void setPanelWrappingSelected(boolean panelWrappingSelected) {
		mPanelWrappingSelected = panelWrappingSelected;
	}

	public boolean isPanelMirroringSelected() {
		return mPanelMirroringSelected;
	}

	public void setPanelMirroringSelected(boolean panelMirroringSelected) {
		mPanelMirroringSelected = panelMirroringSelected;
	}

	public boolean isPanelSpacingSelected() {
		return mPanelSpacingSelected;
	}

	public void setPanelSpacingSelected(boolean panelSpacingSelected) {
		mPanelSpacingSelected = panelSpacingSelected;
	}
	
	public boolean isHasErrorBarSetting() {
		return mHasErrorBarSetting;
	}

	public void setHasErrorBarSetting(boolean hasErrorBarSetting) {
		mHasErrorBarSetting = hasErrorBarSetting;
	}

	public boolean isHasLegendsShowHide() {
		return mHasLegendsShowHide;
	}

	public void setHasLegendsShowHide(boolean hasLegendsShowHide) {
		mHasLegendsShowHide = hasLegendsShowHide;
	}

	public boolean isHasLegendsOrder() {
		return mHasLegendsOrder;
	}

	public void setHasLegendsOrder(boolean hasLegendsOrder) {
		mHasLegendsOrder = hasLegendsOrder;
	}

	public boolean isHasPanelWrapping() {
		return mHasPanelWrapping;
	}

	public void setHasPanelWrapping(boolean hasPanelWrapping) {
		mHasPanelWrapping = hasPanelWrapping;
	}

	public boolean isHasPanelMirroring() {
		return mHasPanelMirroring;
	}

	public void setHasPanelMirroring(boolean hasPanelMirroring) {
		mHasPanelMirroring = hasPanelMirroring;
	}

	public boolean isHasPanelSpacing() {
		return mHasPanelSpacing;
	}

	public void setHasPanelSpacing(boolean hasPanelSpacing) {
		mHasPanelSpacing = hasPanelSpacing;
	}
	
	/**
	 * Value-label format accessors are placed here, away from the other value-label accessors,
	 * although the field itself is declared with them.
	 */
	public boolean isValueLabelFormatSelected() {
		return mValueLabelFormatSelected;
	}

	public void setValueLabelFormatSelected(boolean valueLabelFormatSelected) {
		this.mValueLabelFormatSelected = valueLabelFormatSelected;
	}

	public boolean isHasValueLabelFormat() {
		return mHasValueLabelFormat;
	}

	public void setHasValueLabelFormat(boolean hasValueLabelFormat) {
		mHasValueLabelFormat = hasValueLabelFormat;
	}

	/**
	 * Category-grid flag pair. The selection flag is set by setAllSelected like the rest, while
	 * the Has flag changes only through setHasAxesCategoryGrids.
	 */
	public boolean isAxesCategoryGridsSelected() {
		return mAxesCategoryGridsSelected;
	}

	public void setAxesCategoryGridsSelected(boolean axesCategoryGridsSelected) {
		this.mAxesCategoryGridsSelected = axesCategoryGridsSelected;
	}

	public boolean isHasAxesCategoryGrids() {
		return mHasAxesCategoryGrids;
	}

	public void setHasAxesCategoryGrids(boolean hasAxesCategoryGrids) {
		mHasAxesCategoryGrids = hasAxesCategoryGrids;
	}
	
	/**
	 * Diagonal chart flag pair, handled the same way as every other Selected and Has pair.
	 */
	public boolean isChartsDiagonalSelected() {
		return mChartsDiagonalSelected;
	}

	public void setChartsDiagonalSelected(boolean chartsDiagonalSelected) {
		this.mChartsDiagonalSelected = chartsDiagonalSelected;
	}

	public boolean isHasChartsDiagonal() {
		return mHasChartsDiagonal;
	}

	public void setHasChartsDiagonal(boolean hasChartsDiagonal) {
		mHasChartsDiagonal = hasChartsDiagonal;
	}

	public boolean isStylesDataSpikesSelected() {
		return mStylesDataSpikesSelected;
	}

	public void setStylesDataSpikesSelected(boolean stylesDataSpikesSelected) {
		this.mStylesDataSpikesSelected = stylesDataSpikesSelected;
	}

	public boolean isHasStylesDataSpikes() {
		return mHasStylesDataSpikes;
	}

	public void setHasStylesDataSpikes(boolean hasStylesDataSpikes) {
		mHasStylesDataSpikes = hasStylesDataSpikes;
	}
	
	/**
	 * The axis-title selection accessors use the TextXAxisTitle naming. The matching Has accessors
	 * below use isHasXAxisTextTitle and its Y and Z forms instead.
	 */
	public boolean isTextXAxisTitleSelected() {
		return mTextXAxisTitleSelected;
	}

	public void setTextXAxisTitleSelected(boolean textXAxisTitleSelected) {
		this.mTextXAxisTitleSelected = textXAxisTitleSelected;
	}

	public boolean isTextYAxisTitleSelected() {
		return mTextYAxisTitleSelected;
	}

	public void setTextYAxisTitleSelected(boolean textYAxisTitleSelected) {
		this.mTextYAxisTitleSelected = textYAxisTitleSelected;
	}

	public boolean isTextZAxisTitleSelected() {
		return mTextZAxisTitleSelected;
	}

	public void setTextZAxisTitleSelected(boolean textZAxisTitleSelected) {
		this.mTextZAxisTitleSelected = textZAxisTitleSelected;
	}

	public boolean isHasXAxisTextTitle() {
		return mHasXAxisTextTitle;
	}

	public void setHasXAxisTextTitle(boolean hasXAxisTextTitle) {
		mHasXAxisTextTitle = hasXAxisTextTitle;
	}

	public boolean isHasYAxisTextTitle() {
		return mHasYAxisTextTitle;
	}

	public void setHasYAxisTextTitle(boolean hasYAxisTextTitle) {
		mHasYAxisTextTitle = hasYAxisTextTitle;
	}

	public boolean isHasZAxisTextTitle() {
		return mHasZAxisTextTitle;
	}

	public void setHasZAxisTextTitle(boolean hasZAxisTextTitle) {
		mHasZAxisTextTitle = hasZAxisTextTitle;
	}
	
	/**
	 * Sets every selection flag declared above to true, all seventy-six of them, in declaration
	 * order. It does not touch any Has flag, the description, the selection path, mEditorInfo or
	 * mReferenceLine. No method clears them as a group, so undoing this requires the individual
	 * setters. A newly added selection field must also be listed here, or a select-all will leave
	 * it false.
	 */
	public void setAllSelected(){
		mLayoutChartSizeSelected = true;
		mLayoutLocationSelected = true;
		mTextTitleSelected = true;
		mTextFootnotesSelected= true;
		mTextBoxesSelected = true;
		mTextAnnotationSelected = true;
		mStylesTextFormatSelected = true;
		mStylesNonDataFillSelected = true;
		mStylesNonDataLineSelected = true;
		mStylesNonDataBackplaneSelected = true;
		mStylesNonDataWireframeSelected = true;
		mStylesDataSimpleSelected = true;
		mStylesDataGroupSelected = true;
		mStylesDataMarkerSelected = true;
		mStylesDataBarWidthSelected = true;
		mStylesDataBoxplotSelected = true;
		mStylesDataDepthShadowSelected = true;
		mStylesData3DRotationSelected = true;
		mStylesDataPieFirstSliceSelected = true;
		mStylesDataPieExplodeSliceSelected = true;
		mAxesScaleLocationSelected = true; 
		mAxesScaleOrientationSelected = true;
		mAxesScaleRangeSelected = true;
		mAxesScaleOriginSelected = true;
		mAxesScaleTypeSelected = true;
		mAxesScaleScale100Selected = true;
		mAxesScaleTickMajorSelected = true;
		mAxesScaleTickMinorSelected = true;
		mAxesScaleIntervalsSelected = true;
		mAxesScaleGridMajorSelected = true;
		mAxesScaleGridMinorSelected = true; 
		mAxesScaleAxisTitleSelected = true; 
		mAxesScaleTickDisplaySelected = true; 
		mAxesScaleTickFormatSelected = true; 
		mAxesScaleMarginsSelected = true;
		mAxesDerivedDisplaySelected = true;
		mAxesDerivedTickMajorSelected = true;
		mAxesDerivedTickMinorSelected = true;
		mAxesDerivedGridMajorSelected = true;
		mAxesDerivedGridMinorSelected = true;
		mAxesDerivedAxisTitleSelected = true;
		mAxesDerivedTickLabelDisplaySelected = true;
		mAxesDerivedTickLabelFormatSelected = true;
		mAxesCategoryLocationSelected = true;
		mCategorySortingSelected = true;
		mAxesCategoryCollapseSelected = true;
		mAxesCategoryExclusionSelected = true;
		mAxesCategoryTickDisplaySelected = true;
		mAxesCategoryLabelTitleSelected = true;
		mAxesCategoryTickLabelSelected = true;
		mAxesCategoryMarginSelected = true;
		mValueLabelDisplaySelected = true;
		mValueLabelContentSelected = true;
		mValueLabelPositionSelected = true;
		mValueLabelColorSelected = true;
		mValueLabelFormatSelected = true;
		mOptionalFitLinesSelected = true;
		mOptionalNormalCurvesSelected = true;
		mOptionalInterpolationLinesSelected = true;
		mOptionalReferenceLinesSelected = true;
		mOptionalProjectionLinesSelected = true;
		mScatterplotPointBinningSelected = true;
		mHistogramBinningSelected = true;
		mErrorBarSettingSelected = true;
		mLegendsShowHideSelected = true;
		mLegendsOrderSelected = true;
		mPanelWrappingSelected = true;
		mPanelMirroringSelected = true;
		mPanelSpacingSelected = true;
		mValueLabelFontStyleSelected = true;
		mAxesCategoryGridsSelected = true;
		mChartsDiagonalSelected = true;
		mStylesDataSpikesSelected = true;
		mTextXAxisTitleSelected = true;
		mTextYAxisTitleSelected = true;
		mTextZAxisTitleSelected = true;
	}

	/**
	 * Return the EditorInfo
	 * 
	 * @return the EditorInfo
	 */
	public EditorInfo getEditorInfo() {
		return mEditorInfo;
	}

	/**
	 * Set the EditorInfo.
	 * 
	 * @param info
	 *            the EditorInfo
	 */
	public void setEditorInfo(EditorInfo info) {
		mEditorInfo = info;
	}
	
	/**
	 * Determine the style main type for the given data element specification
	 * 
	 * @param spec
	 *            the data element specification
	 * @return the style main type
	 */
	public String determineStyleMainTypeForDataElement(ElementSpecification spec) {
		// Returns the empty string for any specification outside the six handled element classes.
		// It also returns the empty string for a null spec, because every instanceof test is false
		// for null. An empty result therefore means that no main type was determined.
		String mainType = "";
		if (spec instanceof IntervalSpecification) {
			// Interval elements start as bar. They then run through independent if statements
			// rather than an else-if chain, so when several predicates match, the last matching
			// one wins. For example, an interval that is a histogram element inside a pie chart
			// ends as pie.
			mainType = "bar";
			
			// The enclosing graph is looked up once and is used only for the pie-chart test below.
			// The other interval tests work on spec itself.
			GraphSpecification graphSpec = (GraphSpecification) spec
					.findAncestorOfType(GraphSpecification.class);
			
			
			// The casts to IntervalSpecification cannot fail here, because this branch is entered
			// only after the instanceof check succeeds.
			if (TrinityUtil.isRangeBar((IntervalSpecification)spec)) {
				mainType = "range";
			}
			if (TrinityUtil.isErrorBarElement((IntervalSpecification)spec)) {
				mainType = "errorbar";
			}
			if (TrinityUtil.isDropLineElement((IntervalSpecification)spec)) {
				mainType = "dropline";
			}
			// Histogram is tested after range, error bar and drop line. A histogram element that
			// also matched one of those tests is therefore reported as histogram.
			if (TrinityUtil.isHistogramElement(spec)) {
				mainType = "histogram";
			}
			// The pie test overrides every interval type chosen above, including histogram,
			// whenever the enclosing graph counts as a pie chart.
			if(TrinityUtil.isPieChart(graphSpec)){
				mainType = "pie";
			}
			// The population-pyramid test runs last and overrides even pie. It chooses bar or
			// histogram from the categorical flag of the first axis it finds, checking x before y.
			// For example, a pyramid with a categorical x gives bar, and one with a
			// non-categorical x gives histogram.
			if(TrinityUtil.isPopulationPyramidElement(spec)){
				if(spec.getX()!=null){
					if(spec.getX().getCategorical())
						mainType="bar";
					else
						mainType="histogram";
				}else{
					// Reached only when x is null. If y is also null, the type keeps whatever the
					// earlier tests chose, such as bar or pie.
					if(spec.getY()!=null){
						if(spec.getY().getCategorical())
							mainType="bar";
						else
							mainType="histogram";
					}
				}
			}
		} else if ((spec instanceof LineSpecification)
				|| (spec instanceof PathSpecification)
				|| (spec instanceof EdgeSpecification)) {
			// Line, path and edge elements all share the line main type, so the returned value
			// alone does not tell the three apart.
			mainType = "line";
		} else if (spec instanceof AreaSpecification) {
			mainType = "area";
		} else if (spec instanceof PointSpecification) {
			// Point elements map to scatter rather than to a name that matches their class.
			mainType = "scatter";
		} else if (spec instanceof SchemaSpecification) {
			// handle Box plot edge/median styles.
			mainType = "schema";
		}
		// A LineSpecification returns line with no further checks. An error-bar
		// IntervalSpecification returns errorbar unless a later histogram, pie or pyramid test
		// also matches.
		return mainType;
	}

	/**
	 * Determine the style subtype for the given data element specification
	 * 
	 * @param spec
	 *            the data element specification
	 * @param parentTag
	 *            the child element name or empty string for top
	 * @return the style subtype
	 */
	public String determineStyleSubtypeForDataElement(ElementSpecification spec, String parentTag){
		// Starts from simple and applies overrides in a fixed order, where each later rule can
		// undo an earlier one. spec must be non-null, because spec.getTop() is called
		// unconditionally on the next line.
		String type = "simple";
		// The x dimension is looked up from the top of the specification tree, not from spec
		// itself, so the cluster test reflects the x dimension of the whole tree. A null result
		// simply skips the clustered rule.
		DimensionSpecification dim = TrinityUtil.getDimensionSpecByRole(spec.getTop(), "x");
		//if it contains cluster_varable, replace the type with "clustered"
		if(dim!=null&&dim.getClusterVariable()!=null)
			type="clustered";
		//in case of stacked position, change the type to simple.
		if(ElementUtil.isStackedElement(spec)){
			// Stacking wins over clustering. A stacked element whose top x dimension has a cluster
			// variable goes from clustered back to simple.
			type = "simple";
		}
		// graphSpec is used only by the dot-plot and categorical-axis predicates that follow.
		GraphSpecification graphSpec = (GraphSpecification) spec
				.findAncestorOfType(GraphSpecification.class);
		// A dot plot with a categorical axis is forced to simple, overriding clustered. A dot plot
		// without a categorical axis keeps the type chosen so far.
		if (TrinityUtil.isDotPlotChart(graphSpec)) {
			// For dotplot, refer to style for simple bar chart 
			if(TrinityUtil.hasCategoricalAxis(graphSpec)){
				type="simple";
			}
		}
		// The interval rules come after the chart-level rules, so they override both clustered and
		// simple. Drop line gives interval. Histogram and population pyramid set the subtype to
		// the empty string, which beats interval when more than one matches.
		if (spec instanceof IntervalSpecification) {
			if(TrinityUtil.isDropLineElement(((IntervalSpecification)spec))){
				type="interval";
			}
			if(TrinityUtil.isHistogramElement((IntervalSpecification)spec)){
				type="";
			}
			if(TrinityUtil.isPopulationPyramidElement(spec)){
				type="";
			}
		}
		// parentTag is read only for schema elements, because the && short-circuits for everything
		// else. For schema elements it must be non-null, and an empty string skips the mapping. A
		// tag outside the five listed keeps the type from the rules above, such as simple or
		// clustered.
		if(spec instanceof SchemaSpecification&&parentTag.length()>0){
			if (parentTag.equals("extreme")) {
				type = "extremeStyle";
			} else if (parentTag.equals("fence")) {
				type = "fenceStyle";
			} else if (parentTag.equals("hinge")) {
				type = "hingeStyle";
			} else if (parentTag.equals("median")) {
				type = "medianStyle";
			} else if (parentTag.equals("outlier")) {
				type = "outlierStyle";
			}
		}
		// A bar that is not stacked, whose top x dimension has a cluster variable, returns
		// clustered. A histogram interval returns the empty string. A schema element with
		// parentTag median returns medianStyle, while an unlisted tag such as whisker keeps the
		// earlier simple or clustered value.
		return type;
	}

	/**
	 * Returns the object last passed to setReferenceLine as the same reference, or null before any
	 * call.
	 */
	public SaveOptionalReferenceLines getRefrenceLine() {
		return mReferenceLine;
	}

	/**
	 * Stores the given reference as is, and a null argument clears it. The reference-line
	 * selection and Has flags are not updated to match.
	 */
	public void setReferenceLine(SaveOptionalReferenceLines referenceLine) {
		this.mReferenceLine = referenceLine;
	}
}
