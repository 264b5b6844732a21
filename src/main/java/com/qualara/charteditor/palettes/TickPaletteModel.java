/*
 * Connects an axis's tick, tick-label and title settings to a palette's editable fields.
 * fillAttributeHolder finds the axis for the selected specification and records its attributes as
 * strings in a map. loadData turns that map into the palette fields and snapshots them with
 * cacheData. apply compares the fields with that snapshot through getChangedData and writes only
 * the changed values back to the axis nodes. mIsSPLOM is set during fillAttributeHolder and reused
 * by apply, so the fill must run before apply for the same chart. Reading can change the
 * specification, because a missing minor ticks node is created and a missing dimension title label
 * may be added.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.SpecificationChangeEvent;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.axis.MinorTicksSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.style.RelativeLocationType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.util.HashMap;

/**
 * The model behind the ticks and labels palette.
 * <p>
 * <code>fillAttributeHolder()</code> reads the tick, label and title attributes
 * of the axis as strings into a map that is added to the
 * <code>attributeHolder</code>. <code>getOrCreateMinorTicksNode()</code> is used
 * to ensure that there is a minor ticks node to query.
 * <p>
 * <code>loadData()</code> resets everything with <code>initialize()</code> and
 * then turns the string values of the attribute map into the primitive members
 * that the palette displays. A '~' value means the setting is indeterminate.
 * The number of minor ticks shown is one less than the stored number.
 * <p>
 * <code>cacheData()</code> copies the current members into the
 * <code>mOld*</code> members, and <code>getChangedData()</code> computes the
 * deltas between old and current values, which <code>apply()</code> writes
 * back into the specifications.
 */
public class TickPaletteModel extends PaletteModel {
	/**
	 * Indexed by MAJOR_TICK, MINOR_TICK and LABELS; each prefix is joined with "visibility" or
	 * "position" to form a map key, for example "majorTick_visibility".
	 */
	protected static final String[] kPrefixKeys = {"majorTick_", "minorTick_", "tickLabels_"};
	protected static final String kMajorTicks = "majorTicks";
	protected static final String kMinorTicks = "minorTicks";
	protected static final String kVisible = "visible";
	protected static final String kVisibility = "visibility";
	protected static final String kOpposite = "opposite";
	protected static final String kTrue = "true";
	protected static final String kTickLabelStyle = "tickLabelStyle";
	protected static final String kTitleVisibility = "title_visibility";

	/**
	 * These indexes are shared by kPrefixKeys, visKeys, posKeys and the two-element tick arrays;
	 * only MAJOR_TICK and MINOR_TICK are valid for the tick arrays.
	 */
	protected static final int MAJOR_TICK = 0;
	protected static final int MINOR_TICK = 1;
	protected static final int LABELS = 2;
	
	// These are the keys that end up in the look up hashmap.
	protected static final String[] visKeys = {kPrefixKeys[MAJOR_TICK] + kVisibility, kPrefixKeys[MINOR_TICK] + kVisibility, kPrefixKeys[LABELS] + kVisibility};
	/**
	 * Holds only the two tick entries, because labels have no position; the strings match the keys
	 * that fillAttributeHolder builds from kPrefixKeys.
	 */
	protected static final String[] posKeys = {kPrefixKeys[MAJOR_TICK] + "position", kPrefixKeys[MINOR_TICK] + "position"};

	/**
	 * loadData sets these codes from the "outside", "inside", "cross" and "~" position strings;
	 * getStyleComboBoxValue maps the first three back and gives null for TICK_STYLE_INDETERMINATE.
	 */
	final static int TICK_STYLE_OUTSIDE = 0;
	final static int TICK_STYLE_INSIDE = 1;
	final static int TICK_STYLE_CROSS = 2;
	final static int TICK_STYLE_INDETERMINATE = 3;
	
	/**
	 * loadData picks an orientation from the stored angle: 0 is horizontal, 270 is vertical, 45 is
	 * diagonal, and any other angle is custom; getChangedData reverses this mapping.
	 */
	final static int LABEL_AUTO = 0;
	final static int LABEL_HORIZONTAL = 1;
	final static int LABEL_VERTICAL = 2;
	final static int LABEL_DIAGONAL = 3;
	final static int LABEL_STAGGERED = 4;
	final static int LABEL_CUSTOM = 5;
	final static int LABEL_INDETERMINATE = 6;

	final static int SCALAR_FALSE = 0;
	final static int SCALAR_TRUE = 1;

	boolean mIsScalar = false;
	/**
	 * Becomes SCALAR_TRUE or SCALAR_FALSE in loadData, and -1 when the scalar flag is "~".
	 */
	int mScalarValue = -1;
	String mAxisRole;
	
	/**
	 * Two-element arrays indexed by MAJOR_TICK and MINOR_TICK.
	 */
	boolean mIsTickVisible[] = new boolean[2];
	int mTickStyle[] = new int[2];
	/**
	 * Shown count of minor ticks, one less than the stored number; it is kept as a string so that
	 * it can be empty when the stored value is "~".
	 */
	String mMinorTickNum = "1";
	/**
	 * True when the axis is not on the opposite side, which is the inverse of the "opposite"
	 * attribute.
	 */
	boolean mIsAxisNormLoc;
	private boolean mIsTitleVisible = true;
	
	/**
	 * Label frequency minus one, as text; it stays empty when nothing is skipped or the frequency
	 * is "~".
	 */
	private String mTicksSkipped = "";
	private int mLabelOrient = 4;
	private String mLabelAngle = "";	
	
	boolean mIsLabelVisible = true;
	boolean mIsLabelAuto = true;
	
	/**
	 * The mOld* fields hold the snapshot taken by cacheData; getChangedData reports only the
	 * fields that differ from it.
	 */
	private boolean mOldIsTitleVisible = true;
	
	private boolean mOldIsLabelVisible = true;
	private boolean mOldIsLabelAuto = true;
	private String mOldTicksSkipped = "";
	private int mOldLabelOrient = 4;
	private String mOldLabelAngle = "";	
	
	boolean mOldIsTickVisible[] = new boolean[2];
	int mOldTickStyle[] = new int[2];
	String mOldMinorTickNum = "1";
	boolean mOldIsAxisNormLoc;

	/**
	 * Set in fillAttributeHolder and read again by apply, setTitleVisibilityStyle and
	 * isSplomChart.
	 */
	private boolean mIsSPLOM;
	private EditorInfo mEditorInfo;

	/************************************
	 * Constructor: Takes in the editor info
	 ***********************************/
	public TickPaletteModel(EditorInfo iEditorInfo) {
		super();	
		mEditorInfo = iEditorInfo;
	}

	/************************************
	 * Initialize:
	 ***********************************/
	void initialize() {
		// Defaults are ticks visible with the outside style; loadData replaces them only for keys
		// present in the map. mIsTitleVisible is not reset here, but loadData always assigns it.
		for (int i = 0; i < 2; i++) {
			mIsTickVisible[i] = true;
			mTickStyle[i] = 0;
			
		}
		mMinorTickNum = "3";
		mIsAxisNormLoc = true;
		mIsLabelVisible = true;
		mIsLabelAuto = true;
		mTicksSkipped = "";
		// This is LABEL_INDETERMINATE, but loadData assigns an orientation on every path through
		// its stagger and angle checks, so this value does not survive loadData.
		mLabelOrient = 6;
		mLabelAngle = "";

	}

	/************************************
	 * setIsScalar:
	 ***********************************/
	public void setIsScalar(boolean iIsScalar) {
		mIsScalar = iIsScalar;
	}
	
	/**
	 * isScalar: Specifies whether chart has scalar axis
	 ***********************************/
	public boolean isScalar() {
		return mIsScalar;
	}

	/**
	 * cacheData: Copies the current values into the old values
	 ***********************************/
	public void cacheData() {
		// set old title visible
		mOldIsTitleVisible = mIsTitleVisible;
		
		// set old label palette members
		mOldIsLabelVisible = mIsLabelVisible;
		mOldIsLabelAuto = mIsLabelAuto;
		mOldTicksSkipped = mTicksSkipped;
		mOldLabelOrient = mLabelOrient;
		mOldLabelAngle = mLabelAngle;
		
		// Both tick entries are copied element by element because the old and current arrays are
		// separate objects.
		for (int i = 0; i < 2; i++) {
			mOldIsTickVisible[i] = mIsTickVisible[i];
			mOldTickStyle[i] = mTickStyle[i];
		}
		mOldMinorTickNum = mMinorTickNum;
		mOldIsAxisNormLoc = mIsAxisNormLoc;
	}

	/**
	 * fillAttributeHolder: Reads the axis attributes into the attribute holder.
	 */
	@Override
	void fillAttributeHolder(ISelectedItem iItem, AbstractSpecification iSpecLevel) {

		AxisSpecification axisNode = null;

		// Let's see if this specification is part of a SPLOM chart.
		mIsSPLOM = TrinityUtil.isSPLOMChart(iSpecLevel);
		// The facet test looks only at the direct parent; apply repeats the same test so that it
		// writes to the axis that was read here.
		if (mIsSPLOM || iSpecLevel.getParent() instanceof FacetLevelSpecification) {
			// Pick up the axis specification for SPLOM and facet level charts.
			axisNode = AxisUtil.getAxisNodeBy(iSpecLevel, true);
		} else {
			axisNode = AxisUtil.getAxisNodeBy(iSpecLevel, false);
		}
		// With no axis, no map is added and the attribute holder is left unchanged.
		if (null == axisNode) {
			return;
		}

		HashMap dataMap = new HashMap();

		MajorTicksSpecification majorNode = axisNode.getMajorTickChild();
		// The helper may create a minor ticks node and fire a change event, so this read can
		// modify the specification.
		MinorTicksSpecification minorNode = getOrCreateMinorTicksNode(axisNode);

		// Each attribute is stored only when it is non-null and non-empty, so an absent key leaves
		// the default from initialize in place when loadData runs.
		String attValue = null;
		// put these in the major ticks.
		//
		if (null != majorNode.getPosition()) {
			attValue = majorNode.getPosition().toString();
		}
		if (null != attValue && attValue.length() > 0) {
			dataMap.put(kPrefixKeys[MAJOR_TICK] + "position", attValue);
		}

		//
		// and these in the major TICK LABELS specification.
		//
		attValue = null;
		if (null != majorNode.getStagger()) {
			attValue = majorNode.getStagger().toString();
		}
		if (attValue != null && attValue.length() > 0) {
			dataMap.put("stagger", attValue);
		}

		attValue = null;
		if (null != majorNode.getLabelFrequency()) {
			attValue = majorNode.getLabelFrequency().toString();
		}
		if (attValue != null && attValue.length() > 0) {
			dataMap.put("labelFrequency", attValue);
		}

		attValue = null;
		if (null != majorNode.getLabelAngle()) {
			attValue = majorNode.getLabelAngle().toString();
		}
		if (attValue != null && attValue.length() > 0) {
			dataMap.put("labelAngle", attValue);
		}

		//
		// and these in the minor ticks child node...
		//
		attValue = null;
		if (null != minorNode.getPosition()) {
			attValue = minorNode.getPosition().toString();
		}
		if (attValue != null && attValue.length() > 0) {
			dataMap.put(kPrefixKeys[MINOR_TICK] + "position", attValue);
		}

		attValue = null;
		if (null != minorNode.getNumber()) {
			attValue = minorNode.getNumber().toString();
		}
		if (attValue != null && attValue.length() > 0) {
			dataMap.put("number", attValue);
		}

		// The role is copied to mAxisRole by loadData.
		attValue = AxisUtil.roleForAxis(axisNode);
		if (attValue != null && attValue.length() > 0) {
			dataMap.put("role", attValue);
		}

		// handle scalar or not scale
		dataMap.put("isScalarKey", (mIsScalar ? "true" : "false"));


		// Major tick visibility comes from the major node's mark style, while label visibility
		// (below) comes from the same node's plain style.
		StyleSpecification tickStyle = (StyleSpecification) majorNode.getMarkStyle();
		if (null != tickStyle) {
			Boolean aBool = tickStyle.getVisible();
			if (aBool != null) {
				dataMap.put(visKeys[0], aBool.toString());
			}
		}

		StyleSpecification minorTicksStyle = (StyleSpecification) minorNode.getMarkStyle();
		if (null != minorTicksStyle) {
			Boolean aBool = minorTicksStyle.getVisible();
			if (aBool != null) {
				dataMap.put(visKeys[1], aBool.toString());
			}
		}

		StyleSpecification labelStyle = (StyleSpecification) majorNode.getStyle();
		if (null != labelStyle) {
			Boolean aBool = labelStyle.getVisible();
			if (aBool != null) {
				dataMap.put(visKeys[2], aBool.toString());
			}
		}

		attValue = null;
		if (null != axisNode.getOpposite()) {
			attValue = axisNode.getOpposite().toString();
		}
		// Unlike the other attributes, an empty string is still stored here; only null is skipped.
		if (attValue != null) {
			dataMap.put(kOpposite, attValue);
		}
		
		// these are for the label palette member variables
		fillFromAxisTitleStyle(iItem, axisNode, dataMap);

		// loadData later reads the holder's map through getMap rather than this local map.
		attributeHolder.addAttributeMap(dataMap);
	}

	/**
	 * fillFromAxisTitleStyle:
	 */
	void fillFromAxisTitleStyle(ISelectedItem iItem, AxisSpecification axisNode, HashMap iDataMap) {
		
		String attValue = null;

		// find the label node to get the style node.
		LabelSpecification lblNode = null;
		StyleSpecification titleStyle = null;
		VisSpecificationList specs = null;
		
		// Under a dimension, the title visibility comes from the axis's "label" child; otherwise
		// it comes from the style of its major ticks child.
		Specification parent = axisNode.getParent();
		if (parent instanceof DimensionSpecification) {
			specs = TrinityUtil.getSpecsByName(axisNode, "label");
		} else {
			specs = TrinityUtil.getSpecsByName(axisNode, kMajorTicks);
		}
		// Only the first matching child is examined.
		if (specs.getLength() > 0) {
			AbstractSpecification spec = specs.item(0);

			if (null != spec) {
				MajorTicksSpecification majorTicksSpecification = null;

				if (!(parent instanceof DimensionSpecification)) {
					majorTicksSpecification = (MajorTicksSpecification) spec;
					titleStyle = (StyleSpecification) majorTicksSpecification.getStyle();
					// A missing style or a missing visible flag counts as visible, so kTrue is
					// recorded.
					attValue = (null != titleStyle && null != titleStyle.getVisible()) ? titleStyle.getVisible().toString() : kTrue;
				} else {
					lblNode = (LabelSpecification) spec;
					titleStyle = (StyleSpecification) lblNode.getStyle();
					attValue = (null != titleStyle && null != (Boolean) titleStyle.getVisible()) ? ((Boolean) titleStyle.getVisible()).toString() : kTrue;
				}
			}

		} else if (parent instanceof DimensionSpecification) {
			// A dimension axis with no label gets a new label with a default style that is hidden,
			// registered in the container style when one exists, and given a title text.
			lblNode = new LabelSpecification();
			axisNode.setLabel(lblNode);
			titleStyle = new StyleSpecification();
			StyleSpecification container = TrinityUtil.getContainerStyle(axisNode);
			if (null != container) {
				container.addStyle(titleStyle);
			}
			lblNode.setStyle(titleStyle);

			// insert default values for things missing in the stylesheet.
			titleStyle.setColor(Color.black);
			// Alpha 0 makes the secondary colour fully transparent.
			titleStyle.setSecondaryColor(new Color(0, true)); // 100% transparent
			titleStyle.setFontSize(new Length("11pt"));
			titleStyle.setFontBold(Boolean.TRUE);
			titleStyle.setTextLocationHorizontal(RelativeLocationType.CENTER);
			titleStyle.setTextLocationVertical(RelativeLocationType.CENTER);
			titleStyle.setVisible(Boolean.FALSE);

			// This runs after setLabel so that checkForEmptyTitle finds the new label and can fill
			// its text.
			checkForEmptyTitle(axisNode);

			attValue = "false";
		}

		// attValue is still null when a non-dimension axis has no major ticks child or the first
		// match is null; loadData treats a null title value as visible.
		iDataMap.put(kTitleVisibility, attValue);
	}

	/**
	 * loadData: Turns the string values of the attribute map into the palette members.
	 */
	@Override
	void loadData() {
		// Resetting first stops values from an earlier selection surviving when a key is absent
		// from the map.
		initialize();
		HashMap map = attributeHolder.getMap();

		String majorVisible = (String) map.get(visKeys[MAJOR_TICK]);
		if (null != majorVisible) {
			mIsTickVisible[MAJOR_TICK] = majorVisible.equals(kTrue);
		}
		String minorVisible = (String) map.get(visKeys[MINOR_TICK]);
		if (null != minorVisible) {
			mIsTickVisible[MINOR_TICK] = minorVisible.equals(kTrue);
		}
		String role = (String) map.get("role");
		if (null != role) {
			mAxisRole = role;
		}

		// Only the major and minor entries are read; an unrecognised position string leaves the
		// outside style set by initialize.
		for (int i = 0; i <= MINOR_TICK; i++) {
			String position = (String) map.get(kPrefixKeys[i] + "position");
			if (null != position) {
				if (position.equals("inside")) {
					mTickStyle[i] = TICK_STYLE_INSIDE;
				} else if (position.equals("outside")) {
					mTickStyle[i] = TICK_STYLE_OUTSIDE;
				} else if (position.equals("cross")) {
					mTickStyle[i] = TICK_STYLE_CROSS;
				} else if (position.equals("~")) {
					mTickStyle[i] = TICK_STYLE_INDETERMINATE;
				}
			}
		}

		// the palette shows one less than the stored number of minor ticks
		String number = (String) map.get("number");
		// Example: a stored "3" is shown as "2"; "~" shows as an empty field. Any other value must
		// be integer text for parseInt.
		if (null != number) {
			if (number.equals("~") == false) {
				mMinorTickNum = String.valueOf(Integer.parseInt(number) - 1);
			} else {
				mMinorTickNum = "";
			}
		}

		String scalar = (String) map.get("isScalarKey");
		if (null != scalar) {
			if (scalar.equals("~")) {
				mScalarValue = -1;
			} else if (scalar.equals(kTrue)) {
				mScalarValue = SCALAR_TRUE;
			} else if (scalar.equals("false")) {
				mScalarValue = SCALAR_FALSE;
			}
		}

		String opposite = (String) map.get(kOpposite);
		if (null != opposite) {
			// Only the exact text "true" moves the axis to the opposite side; any other value
			// keeps the normal location.
			mIsAxisNormLoc = !opposite.equals(kTrue);
		}

		// label palette members
		String labelVisible = (String) map.get(visKeys[LABELS]);
		if (null != labelVisible) {
			mIsLabelVisible = labelVisible.equals(kTrue);
		}

		String stagger = (String) map.get("stagger");
		// A stagger value of true takes precedence over any angle, because the angle block below
		// is skipped for LABEL_STAGGERED.
		if (null != stagger && stagger.equals(kTrue)) {
			mLabelOrient = LABEL_STAGGERED;
		}
		if (mLabelOrient != LABEL_STAGGERED) {
			String labelAngle = (String) map.get("labelAngle");
			if (null != labelAngle) {
				if (labelAngle.equals("~") == false) {
					// The angle is truncated before it is compared. Example: "45.0" gives 45, so
					// the orientation is diagonal; "30.5" gives 30, so it is custom, and
					// mLabelAngle keeps "30.5". A missing angle means the orientation is
					// automatic.
					int angle = (int) Double.parseDouble(labelAngle);
					if (angle == 270) {
						mLabelOrient = LABEL_VERTICAL;
					} else if (angle == 0) {
						mLabelOrient = LABEL_HORIZONTAL;
					} else if (angle == 45) {
						mLabelOrient = LABEL_DIAGONAL;
					} else {
						mLabelOrient = LABEL_CUSTOM;
					}
					mLabelAngle = labelAngle;
				} else {
					mLabelOrient = LABEL_INDETERMINATE;
				}
			} else {
				mLabelOrient = LABEL_AUTO;
			}
		}

		String labelFrequency = (String) map.get("labelFrequency");
		if (null != labelFrequency) {
			// Any stored frequency, even "~", turns automatic labelling off.
			mIsLabelAuto = false;
			if (labelFrequency.equals("~") == false) {
				// Example: a frequency of "3" gives skipped "2"; a frequency of "1" gives 0, so
				// mTicksSkipped stays empty.
				int skipped = Integer.parseInt(labelFrequency) - 1;
				if (skipped > 0) {
					mTicksSkipped = Integer.toString(skipped);
				}
			}
		} else {
			mIsLabelAuto = true;
		}

		String titleVisible = (String) map.get(kTitleVisibility);
		if (null != titleVisible) {
			// Only the exact text "true" is treated as visible; a missing value defaults to
			// visible.
			mIsTitleVisible = kTrue.equals(titleVisible);
		} else {
			mIsTitleVisible = true;
		}

		// Snapshot the loaded state so that the old and current values match until the user edits
		// something.
		cacheData();
	}
	
	/******************************************
	 * apply:
	 ****************************++**************/
	public boolean apply(AbstractSpecification iRefSpec, StyleResolver iStyleResolver) {
		// Becomes true when a tick change or a title visibility change is written.
		boolean retVal = false;

		AxisSpecification axisNode = null;
		// This mirrors the axis lookup in fillAttributeHolder, so changes are written to the same
		// axis node that was read; both facet tests look only at the direct parent.
		if (mIsSPLOM || iRefSpec.getParent() instanceof FacetLevelSpecification) {
			// Pick up the axis specification for SPLOM and facet level charts.
			axisNode = AxisUtil.getAxisNodeBy(iRefSpec, true);
		} else {
			axisNode = AxisUtil.getAxisNodeBy(iRefSpec, false);
		}

		// Holds only the fields edited since the last cacheData; its keys match those
		// fillAttributeHolder reads.
		HashMap dataMap = getChangedData();

		if (null != axisNode) {
			// apply the stuff for the palette attributes.
			if (dataMap.isEmpty() == false) {
				MajorTicksSpecification majorNode = axisNode.getMajorTickChild();
				MinorTicksSpecification minorNode = getOrCreateMinorTicksNode(axisNode);

				TickPaletteHelper.applyChange(dataMap, majorNode, posKeys[MAJOR_TICK], "position");

				TickPaletteHelper.applyChange(dataMap, majorNode, "labelFrequency", "labelFrequency");
				TickPaletteHelper.applyChange(dataMap, majorNode, "labelAngle", "labelAngle");
				TickPaletteHelper.applyChange(dataMap, majorNode, "stagger", "stagger");

				TickPaletteHelper.applyChange(dataMap, minorNode, posKeys[MINOR_TICK], "position");
				TickPaletteHelper.applyChange(dataMap, minorNode, "number", "number");

				// Major tick visibility and label visibility both target the major node under
				// "visible"; only their keys differ.
				TickPaletteHelper.applyChange(dataMap, majorNode, visKeys[MAJOR_TICK], "visible");
				TickPaletteHelper.applyChange(dataMap, minorNode, visKeys[MINOR_TICK], kVisible);
				TickPaletteHelper.applyChange(dataMap, majorNode, visKeys[LABELS], "visible");
				TickPaletteHelper.applyChange(dataMap, axisNode, kOpposite, kOpposite);

				// Put the axis on top.
				axisNode.setZOrder(1.0);

				retVal = true;
			}
			// Now handle the label style.
			if (mOldIsTitleVisible != mIsTitleVisible) {
				setTitleVisibilityStyle(axisNode);

				// SPLOM charts only toggle visibility; other charts also fill an empty title text
				// when the title becomes visible.
				if (!mIsSPLOM) {
					if (mIsTitleVisible) {
						checkForEmptyTitle(axisNode);
					}
				}
				retVal = true;
			}

		}
		return retVal;
	}	
	/**
	 * Returns the existing minor ticks node, or creates and attaches one, firing the change event
	 * only in that case.
	 */
	public static MinorTicksSpecification getOrCreateMinorTicksNode(AxisSpecification iAxisNode) {
		MinorTicksSpecification minorTicksNode = iAxisNode.getMinorTickChild();
		if (null == minorTicksNode) {
			StyleSpecification container = TrinityUtil.getContainerStyle(iAxisNode);
			minorTicksNode = new MinorTicksSpecification();
			StyleSpecification minorTicksStyle = new StyleSpecification();
			if (null != container) {
				container.addStyle(minorTicksStyle);
			}
			minorTicksNode.setMarkStyle(minorTicksStyle);

			// insert default values for things missing in the stylesheet.
			minorTicksStyle.setColor(Color.black);

			// The new node stores 2, which loadData shows as 1 minor tick.
			minorTicksNode.setNumber(new Integer(2));

			iAxisNode.setMinorTickChild(minorTicksNode);

			// Visibility is set after the node is attached, so a newly created minor tick row
			// starts hidden.
			minorTicksStyle.setVisible(Boolean.FALSE);

			SpecificationChangeEvent evt = new SpecificationChangeEvent(iAxisNode, "xml changed");
			iAxisNode.getTop().fireSpecificationChangedEvent(evt);
		}

		return minorTicksNode;
	}

	/*************************************
	 * setIsTitleVisible: Changes the visibility of the title
	 *************************************/
	public void setIsTitleVisible(boolean iIsTitleVisible) {
		mIsTitleVisible = iIsTitleVisible;
	}	

	/*************************************
	 * isTitleVisible: Returns whether the title is visible.
	 ************************************/
	public boolean isTitleVisible() {
		return mIsTitleVisible;
	}

	/************************************
	 * getIsLabelVisible: 
	 ***********************************/
	public boolean getIsLabelVisible() {
		return mIsLabelVisible;
	}

	/************************************
	 * setIsLabelVisible: 
	 ***********************************/
	public void setIsLabelVisible(boolean isLabelVisible) {
		this.mIsLabelVisible = isLabelVisible;
	}

	/***********************************
	 * getIsLabelAuto: 
	 **********************************/
	public boolean getIsLabelAuto(){
		return mIsLabelAuto;
	}
	
	/**********************************************
	 * setIsLabelAuto:
	 *********************************************/
	public void setIsLabelAuto(boolean iIsLabelAuto){
		this.mIsLabelAuto = iIsLabelAuto;
	}

	/**********************************************
	 * getTicksSkipped:
	 *********************************************/
	public String getTicksSkipped() {
		return mTicksSkipped;
	}

	/*********************************************
	 * setTicksSkipped:
	 *******************************************/
	public void setTicksSkipped(String mTicksSkipped) {
		this.mTicksSkipped = mTicksSkipped;
	}

	public int getLabelOrient() {
		return mLabelOrient;
	}

	public void setLabelOrient(int iLabelOrient) {
		this.mLabelOrient = iLabelOrient;
	}

	public String getLabelAngle() {
		return mLabelAngle;
	}


	public void setLabelAngle(String labelAngle) {
		this.mLabelAngle = labelAngle;
	}

	/**
	 * getChangedData:
	 */
	private HashMap getChangedData() {
		// A key appears only when its field differs from the mOld* snapshot; a null value means
		// the setting goes back to automatic.
		HashMap dataMap = new HashMap();

		// handle label palette style stuff.
		if (mIsLabelVisible != mOldIsLabelVisible) {
			if(mIsLabelVisible)
				dataMap.put("tickLabels_visibility", kTrue);
			else
				dataMap.put("tickLabels_visibility", "false");
		}
		
		if (mIsLabelAuto != mOldIsLabelAuto) {
			if (mIsLabelAuto) {
				// Switching to automatic stores the key with a null value. Switching to manual
				// with an empty skip count adds nothing.
				dataMap.put("labelFrequency", null);
			} else {
				if (null != mTicksSkipped && mTicksSkipped.length() > 0) {
					// Example: skipped "2" is stored as frequency "3". The text must be an
					// integer.
					dataMap.put("labelFrequency", Integer.toString(Integer.parseInt(mTicksSkipped)+1));
				}
			}
		} else {
			// This applies only when the auto flag is unchanged and the new skip count is
			// non-empty.
			if (mTicksSkipped.equalsIgnoreCase(mOldTicksSkipped) == false && null != mTicksSkipped && mTicksSkipped.length() > 0) {
				dataMap.put("labelFrequency", Integer.toString(Integer.parseInt(mTicksSkipped)+1));
			}
		}

		// An orientation change always writes the stagger flag as well; LABEL_CUSTOM writes an
		// angle only when mLabelAngle is non-empty.
		if (mLabelOrient != mOldLabelOrient) {
			switch (mLabelOrient) {
			case LABEL_AUTO:
				dataMap.put("labelAngle", null);
				break;
			case LABEL_HORIZONTAL:
				dataMap.put("labelAngle", "0");
				break;
			case LABEL_VERTICAL:
				dataMap.put("labelAngle", "270");
				break;
			case LABEL_DIAGONAL:
				dataMap.put("labelAngle", "45");
				break;
			case LABEL_STAGGERED:
				dataMap.put("labelAngle", null);
				break;
			case LABEL_CUSTOM:
				if (mLabelAngle.length() > 0) {
					dataMap.put("labelAngle", mLabelAngle);
				}
				break;
			}
			if (mLabelOrient == LABEL_STAGGERED) {
				dataMap.put("stagger", "true");
			} else {
				dataMap.put("stagger", "false");
			}
		} else {
			if (mLabelAngle != mOldLabelAngle) {
				if (mLabelAngle.length() > 0) {
					dataMap.put("labelAngle", mLabelAngle);
				}
			}
		}

		// determine what changed in the ticks
		for (int i = 0; i <= MINOR_TICK; i++) {
			if (mIsTickVisible[i] != mOldIsTickVisible[i]) {
				dataMap.put(visKeys[i], (mIsTickVisible[i] == true) ? kTrue : "false");
			}
			if (mTickStyle[i] != mOldTickStyle[i]) {
				dataMap.put(posKeys[i], getStyleComboBoxValue(mTickStyle[i]));
			}
		}
		// Example: a shown value of "1" is stored as "2"; an empty field writes nothing.
		if (mMinorTickNum.equals(mOldMinorTickNum) == false && mMinorTickNum.length() > 0) {
			int minorTicks = Integer.parseInt(mMinorTickNum) + 1;
			dataMap.put("number", String.valueOf(minorTicks));
		}
		if (mIsAxisNormLoc != mOldIsAxisNormLoc) {
			// The inverse of loadData: the normal location is stored as opposite "false".
			dataMap.put(kOpposite, (mIsAxisNormLoc == true) ? "false" : kTrue);
		}

		return dataMap;
	}

	/**
	 * setTitleVisibilityStyle:
	 */
	private void setTitleVisibilityStyle(AxisSpecification axisNode) {
		StyleSpecification titleStyle = null;

		// For SPLOM the title style is the major ticks style of the axis found from axisNode; for
		// other charts it is the style of the axis label.
		if (mIsSPLOM) {
			AxisSpecification titleSrcAxisSpec = AxisUtil.getAxisNodeBy(axisNode, true);
			// the SPLOM title style is taken from the major ticks node
			if (null != titleSrcAxisSpec) {
				titleStyle = (StyleSpecification) titleSrcAxisSpec.getMajorTickChild().getStyle();
			}
		} else {
			LabelSpecification lblNode = axisNode.getLabel();
			if (null != lblNode) {
				titleStyle = (StyleSpecification) lblNode.getStyle();
			}
		}

		// if there is no style to edit then do nothing.
		if (null != titleStyle) {
			// Nothing changes when no style was found.
			titleStyle.setVisible((mIsTitleVisible == true) ? Boolean.TRUE : Boolean.FALSE);
		}
	}

	/**
	 * checkForEmptyTitle:
	 * 
	 * Only the first text of the label is checked.
	 */
	private void checkForEmptyTitle(AxisSpecification iAxisNode) {
		// Acts only when a label exists, its first text is missing or empty, and the axis has a
		// variable.
		LabelSpecification lblNode = iAxisNode.getLabel();
		if (null != lblNode) {
			String LabelValue = null;
			TextSpecification textSpecs[] = lblNode.getTextSpecifications();
			LabelValue = (textSpecs.length > 0) ? textSpecs[0].getText() : null;

			if (null == LabelValue || LabelValue.length() == 0) {
				VariableSpecification varSpec = AxisUtil.variableForAxis(iAxisNode);
				if (varSpec != null) {
					LabelValue = varSpec.getShortLabel();
					if (LabelValue == null || LabelValue.length() == 0) {
						// "-" stays as the title when the parent is not a dimension or its role is
						// not x, y or z.
						LabelValue = "-";
						// if we're filling in, we'll need a default name which we can get from UILocale
						// we need the role to get the proper short name
						Specification ref = iAxisNode.getParent();
						if (ref instanceof DimensionSpecification) {
							String role = TrinityUtil.getRoleByDimension((DimensionSpecification) ref);
							if ("x".equals(role)) {
								LabelValue = UILocale.getLabel("XAxisTitle");
							} else if ("y".equals(role)) {
								LabelValue = UILocale.getLabel("YAxisTitle");
							} else if ("z".equals(role)) {
								LabelValue = UILocale.getLabel("ZAxisTitle");
							}
						}
					}

					TextSpecification textSpec = null;
					// Adds a text when the label has none; otherwise it overwrites only the first
					// text.
					if (textSpecs.length == 0) {
						textSpec = new TextSpecification(LabelValue);
						lblNode.addText(textSpec);
					} else {
						textSpec = textSpecs[0];
						textSpec.setText(LabelValue);
					}
				}
			}
		}
	}

	/**************************************
	 * getStyleComboBoxValue
	 **************************************/
	private String getStyleComboBoxValue(int iStyle) {
		// Returns null for TICK_STYLE_INDETERMINATE or any other unlisted code.
		String comboValue = null;
		switch (iStyle) {
		case TICK_STYLE_OUTSIDE:
			comboValue = "outside";
			break;

		case TICK_STYLE_INSIDE:
			comboValue = "inside";
			break;
			
		case TICK_STYLE_CROSS:
			comboValue = "cross";
			break;
		}
		return comboValue;

	}

	/****************************************
	 * isSplomChart:
	 **************************************/
	public boolean isSplomChart() {
		// Reflects the chart last read by fillAttributeHolder.
		return mIsSPLOM;
	}
}
