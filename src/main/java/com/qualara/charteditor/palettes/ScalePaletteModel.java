/*
 * Holds the editable settings of a scale palette for one chart axis (range ends, margins, scale
 * method with log base or power exponent, tick interval, origin and origin line) and moves them
 * between the chart specification and a flat attribute map. fillAttributeHolder builds that map
 * from the rendered item's ItemInfo and from the axis specification. loadData reads the map into
 * the m_ fields and snapshots some of them through cacheData. apply writes a map back into the
 * dimension, scale, domain, major-tick and guide specifications, with changedFlags choosing which
 * groups change. setEditorInfo must come first, and loadData must run before apply, because apply
 * compares fields with the snapshot and reads m_axisRole and m_isDateAxis.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.DataValue;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.charteditor.util.MinMaxVal;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DurationUnitType;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.dimension.ScaleMethodType;
import com.qualara.vis.specification.dimension.ScaleSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.domain.RangeSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.PositionModifierType;
import com.qualara.vis.specification.guide.LineGuideSpecification;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The attributeHolder used by fillAttributeHolder and loadData is not declared here, so it comes
 * from the superclass chain.
 */
public class ScalePaletteModel extends PaletteModel {
	/*
	 * Definitions of the scale.
	 */
	static final int SCALE_LINEAR		= 0;
	/**
	 * Codes stored in m_scaleType. loadData maps LOG and LOG_SAFE to SCALE_LOG and POWER and
	 * POWER_SAFE to SCALE_POWER, and gives each other ScaleMethodType its own code; -1 marks a
	 * method entry that is not a ScaleMethodType.
	 */
	static final int SCALE_LOG			= 1;
	static final int SCALE_POWER		= 2;
	static final int SCALE_LOGIT		= 3;
	static final int SCALE_PROBIT		= 4;
	static final int SCALE_ASN			= 5;
	static final int SCALE_ATANH		= 6;
	static final int SCALE_CLOGLOG		= 7;
	static final int SCALE_PROB		= 8;
	
	/**
	 * Keys of the attribute map. The custom entries hold the scale minimum and maximum and the
	 * data entries the data extent, all as editor DataValues built by fillValueFromItemInfo.
	 */
	static final String MAX_CUSTOM_KEY = "maxCustom";
	static final String MIN_CUSTOM_KEY = "minCustom";
	static final String MAX_DATA_KEY = "maxData";
	static final String MIN_DATA_KEY = "minData";
	
	/**
	 * Mapping entries hold Boolean nice-mapping flags. Margin entries hold a Length when filled
	 * from the specification, while applyChange appends "%" to whatever value it finds.
	 */
	static final String UPPER_MAPPING_KEY = "upperMapping";
	static final String LOWER_MAPPING_KEY = "lowerMapping";
	static final String UPPER_MARGIN_KEY = "upperMargin";
	static final String LOWER_MARGIN_KEY = "lowerMargin";

	static final String METHOD_KEY = "method";
	static final String ROLE_KEY = "role";
	/**
	 * loadData accepts this entry only as a Double, while applyMethodChanges reads it as a String
	 * and parses it.
	 */
	static final String BASE_KEY = "base";	// Also holds the power exponent.
	
	/**
	 * The origin entry holds an editor DataValue. The delta entry is a Double when filled from the
	 * specification, and applyChange parses it as a String.
	 */
	static final String ORIGIN_KEY = "origin";
	static final String DELTA_KEY = "delta";
	
	/**
	 * Written by fillAutoDelta as a String; loadData reads "~" as NaN.
	 */
	static final String AUTO_DELTA_KEY = "auto_delta";
	
	/**
	 * Holds the Boolean visibility of the origin guide line for this axis role.
	 */
	static final String ORIGIN_LINE_KEY = "origin_line";
	
	/**
	 * Compared with "x", "y" and "z". apply dereferences it when the range or origin line changes,
	 * so loadData must have read ROLE_KEY first.
	 */
	String m_axisRole;
	EditorInfo m_editorInfo;
	
	/**
	 * Set at the end of loadData. fillAutoDelta reads it, so a fill sees the value from the
	 * previous load.
	 */
	boolean m_isSplomChart;
	/**
	 * True means the end follows nice automatic mapping instead of a custom value.
	 */
	boolean m_isMaxAuto;
	boolean m_isMinAuto;
	/**
	 * Margins as text holding the integer part of the stored Length, or "" when the stored value
	 * is not a Length.
	 */
	String m_maxMargin;
	String m_minMargin;
	/**
	 * After loadData these are never null, because getValueFromMap turns a missing entry into an
	 * empty string value.
	 */
	DataValue m_maxCustom;
	DataValue m_minCustom;
	DataValue m_maxData;
	DataValue m_minData;
	
	int m_scaleType = 0;
	/**
	 * Defaults are "10" and "0.5". Each becomes "" when the stored value is not a Double.
	 */
	String m_base;
	String m_exponent;
	boolean m_isLogSafe;
	boolean m_isPowerSafe;
	
	/**
	 * loadData clears this when the map has a delta entry. apply clears the specification delta
	 * only when the flag was switched back to automatic.
	 */
	boolean m_isAutoIncrement = true;
	double m_customIncrement = 1.0;
	/**
	 * initialize does not reset this, so when a map has no auto delta entry the value from the
	 * previous load stays.
	 */
	double m_autoDelta = 1.0;	// Auto interval.
	
	boolean m_isAutoOrigin = true;
	DataValue m_customOrigin;
	/**
	 * m_isStackBarOrArea is set by checkStackBar whenever loadData runs.
	 */
	boolean m_showLineOrigin;
	boolean m_isStackBarOrArea;
	
	/**
	 * Set by fillFromEditInfo only when ItemInfo is found, and initialize does not reset it, so it
	 * can carry over from an earlier fill.
	 */
	boolean m_isDateAxis = false;
	/**
	 * Holds the scale minimum on date axes. obtainDomain and applyOriginChanges use it as the date
	 * fallback.
	 */
	DataValue m_defaultAutoDateOrigin;
	DataValue m_defaultAutoNumOrigin = DataValue.createString("0");
	/**
	 * Unit text such as "days" from ItemInfo. convertTimeByUnit and getDurationUnitType read it.
	 */
	String m_timeUnit;
	
	/**
	 * Domain of the dimension most recently handled by applyMinMaxChange. checkRangeByOrigin reads
	 * it through findDefaultRangeSpec and getLowestMin.
	 */
	IntervalDomainSpecification m_domainSpec = null;	// Domain specification.
	
	// Values cached when the data is loaded.
	boolean m_isMaxAutoSaved;
	/**
	 * apply compares m_isAutoIncrement, m_isAutoOrigin and m_showLineOrigin with their saved
	 * copies, so it acts only when the user toggled them.
	 */
	boolean m_isMinAutoSaved;
	boolean m_isAutoIncrementSaved;
	boolean m_isAutoOriginSaved;
	String m_maxMarginSaved;
	String m_minMarginSaved;
	boolean m_showLineOriginSaved;
	boolean m_isLogSafeSaved;
	boolean m_isPowerSafeSaved;
	
	/**
	 * setEditorInfo must be called before loading or applying; most methods dereference
	 * m_editorInfo.
	 */
	public ScalePaletteModel() {
	}
	
	public void setEditorInfo(EditorInfo info) {
		this.m_editorInfo = info;
	}

	/**
	 * Restores defaults before each load, so a key missing from the map falls back here. It leaves
	 * m_axisRole, m_isDateAxis, m_autoDelta, m_timeUnit and m_showLineOrigin untouched.
	 */
	void initialize() {
		this.m_isMaxAuto = true;
		this.m_isMinAuto = true;
		this.m_maxMargin = "0";
		this.m_minMargin = "0";
		this.m_maxCustom = null;
		this.m_minCustom = null;
		this.m_maxData = null;
		this.m_minData = null;
		this.m_scaleType = SCALE_LINEAR;
		this.m_base = "10";
		this.m_exponent = "0.5";
		this.m_isLogSafe = true;
		this.m_isPowerSafe = true;
		
		this.m_isAutoIncrement = true;
		this.m_customIncrement = 1.0;
		
		this.m_isAutoOrigin = true;
		this.m_customOrigin = null;
		
		this.m_defaultAutoNumOrigin = DataValue.createString("0");
		this.m_defaultAutoDateOrigin = null;
	}
	
	/**
	 * loadData calls this last, so the snapshot matches the freshly loaded state that apply
	 * compares against.
	 */
	public void cacheData() {
		m_isMaxAutoSaved = m_isMaxAuto;
		m_isMinAutoSaved = m_isMinAuto;
		m_isAutoIncrementSaved = m_isAutoIncrement;
		m_isAutoOriginSaved = m_isAutoOrigin;
		m_maxMarginSaved = m_maxMargin;
		m_minMarginSaved = m_minMargin;
		m_showLineOriginSaved = m_showLineOrigin;
		m_isLogSafeSaved = m_isLogSafe;
		m_isPowerSafeSaved = m_isPowerSafe;
	}
	
	/**
	 * Reads the map built by fillAttributeHolder into the fields. Each entry is type-checked, and
	 * an entry that is absent or has another type leaves the default from initialize or a
	 * placeholder value.
	 */
	void loadData() {
		initialize();
		
		HashMap attrMap = attributeHolder.getMap();
		Object obj = null;
		
		obj = attrMap.get(ROLE_KEY);	// Axis role obtained here.
		if (null != obj)
			this.m_axisRole = obj.toString();
			
		// Only a Boolean is taken; any other value keeps the automatic default of true.
		obj = attrMap.get(UPPER_MAPPING_KEY);
		if (null != obj && obj instanceof Boolean) {
			this.m_isMaxAuto = ((Boolean)obj).booleanValue();
		}
		
		obj = attrMap.get(LOWER_MAPPING_KEY);
		if (null != obj && obj instanceof Boolean) {
			this.m_isMinAuto = ((Boolean)obj).booleanValue();
		}
		
		// The Length is truncated to an int, so a Length whose getValue() is 5.7 becomes "5".
		obj = attrMap.get(UPPER_MARGIN_KEY);
		if (null != obj) {
			if (obj  instanceof Length) {
				Length length = (Length)obj;
				this.m_maxMargin = String.valueOf((int)length.getValue());
			} else {
				this.m_maxMargin = "";
			}
		}
		
		obj = attrMap.get(LOWER_MARGIN_KEY);
		if (null != obj) {
			if (obj  instanceof Length) {
				Length length = (Length)obj;
				this.m_minMargin = String.valueOf((int)length.getValue());
			} else {
				this.m_minMargin = "";
			}
		}
		
		// Each of these becomes an empty string value when missing or "~", never null.
		this.m_maxCustom = getValueFromMap(attrMap, MAX_CUSTOM_KEY);
		this.m_minCustom = getValueFromMap(attrMap, MIN_CUSTOM_KEY);
		this.m_maxData = getValueFromMap(attrMap, MAX_DATA_KEY);
		this.m_minData = getValueFromMap(attrMap, MIN_DATA_KEY);
		
		// When the key is absent the scale stays SCALE_LINEAR with base "10" and exponent "0.5".
		obj = attrMap.get(METHOD_KEY);
		if (null != obj) {
			if (obj instanceof ScaleMethodType) {
				ScaleMethodType scaleType = (ScaleMethodType)obj;
				
				// The safe and plain log methods share one code. m_isLogSafe tells them apart, and
				// the base comes from BASE_KEY.
				if (scaleType == ScaleMethodType.LOG_SAFE || scaleType == ScaleMethodType.LOG) {
					this.m_scaleType = SCALE_LOG;
					obj = attrMap.get(BASE_KEY);
					if (null != obj) {
						if (obj instanceof Double) {
							this.m_base = obj.toString();
						} else {
							this.m_base = "";
						}
					}
					
					this.m_isLogSafe = (scaleType == ScaleMethodType.LOG_SAFE);
				} else if (scaleType == ScaleMethodType.POWER_SAFE || scaleType == ScaleMethodType.POWER) {
					this.m_scaleType = SCALE_POWER;
					obj = attrMap.get(BASE_KEY);
					if (null != obj) {
						if (obj instanceof Double) {
							this.m_exponent = obj.toString();
						} else {
							this.m_exponent = "";
						}
					}
					
					this.m_isPowerSafe = (scaleType == ScaleMethodType.POWER_SAFE);
				} else if (scaleType == ScaleMethodType.LINEAR) {
					this.m_scaleType = SCALE_LINEAR;
				} else if (scaleType == ScaleMethodType.LOGIT) {
					this.m_scaleType = SCALE_LOGIT;
				} else if (scaleType == ScaleMethodType.PROBIT) {
					this.m_scaleType = SCALE_PROBIT;
				} else if (scaleType == ScaleMethodType.ASN) {
					this.m_scaleType = SCALE_ASN;
				} else if (scaleType == ScaleMethodType.ATANH) {
					this.m_scaleType = SCALE_ATANH;
				} else if (scaleType == ScaleMethodType.CLOGLOG) {
					this.m_scaleType = SCALE_CLOGLOG;
				} else if (scaleType == ScaleMethodType.PROB) {
					this.m_scaleType = SCALE_PROB;
				}
			} else {
				// A method value that is not a ScaleMethodType blanks the type, base and exponent.
				this.m_scaleType = -1;
				this.m_base = "";
				this.m_exponent = "";
			}
		}
		
		// Auto delta(m_autoDelta) is first to load. 
		obj = attrMap.get(AUTO_DELTA_KEY);
		// A value other than "~" must be a String, because it is parsed with Double.parseDouble.
		if (null != obj) {
			if (!obj.equals("~")) {
				this.m_autoDelta = Double.parseDouble((String) obj);
			} else {
				this.m_autoDelta = Double.NaN;
			}
		}
		// By default, assign custom delta with auto delta first.
		this.m_customIncrement = this.m_autoDelta;
		
		// A delta stored in the specification means a custom interval. A non-Double value gives
		// NaN, and without the key the custom increment keeps mirroring the auto delta.
		obj = attrMap.get(DELTA_KEY);
		if (null != obj) {
			this.m_isAutoIncrement = false;
			if (obj instanceof Double) {
				this.m_customIncrement = ((Double)obj).doubleValue();
			} else {
				this.m_customIncrement = Double.NaN;
			}
		}
		
		// Origin; an empty value means automatic origin.
		this.m_customOrigin = getValueFromMap(attrMap, ORIGIN_KEY);
		
		// initialize nulls the date default, so on date axes it is always taken from the scale
		// minimum here.
		if(m_isDateAxis && m_defaultAutoDateOrigin == null){
			m_defaultAutoDateOrigin = getValueFromMap(attrMap, MIN_CUSTOM_KEY);
		}

		// m_customOrigin is never null here. An empty string means automatic, and the field is
		// then replaced by "0" on numeric axes or by the date default, which may itself be empty.
		this.m_isAutoOrigin = m_customOrigin.toString().equals("");
		if (this.m_isAutoOrigin) {
			
			if(m_isDateAxis){
				this.m_customOrigin = m_defaultAutoDateOrigin;
			}else{
				this.m_customOrigin = m_defaultAutoNumOrigin;
			}
		} 
		
		// ORIGIN_LINE_KEY is put into attrMap by fillAttributeHolder.
		obj = attrMap.get(ORIGIN_LINE_KEY);
		// Any value other than Boolean true hides the line. A missing key keeps the previous
		// setting.
		if (null != obj) {
			this.m_showLineOrigin = (obj instanceof Boolean && ((Boolean)obj).booleanValue());
		}
		
		// Recorded here for use by the next fillAutoDelta.
		this.m_isSplomChart = TrinityUtil.isSPLOMChart(TrinityUtil.getSelectedGraphSpec(m_editorInfo));
		
		checkStackBar();
		
		cacheData();
	}

	/**
	 * Builds the attribute map. ItemInfo supplies the scale and data min/max and the auto delta,
	 * and the specification supplies role, mappings, margins, method, base, origin and delta, so
	 * the two sources fill different keys. ItemInfo runs first because it sets m_isDateAxis, which
	 * fillOrigin reads.
	 */
	void fillAttributeHolder(ISelectedItem item, AbstractSpecification spec) {
		AxisSpecification axisSpec = AxisUtil.getAxisNodeBy(spec, false/*isNumeric*/);
		String formatPattern = null;
		
		HashMap map = new HashMap();
		if (null != item) {	// After user selects an axis, item is not null here.
			try {
				// The item is looked up under "baseline" when the axis is visible for the default
				// class, otherwise with no qualifier.
				boolean isBaseline = ElementUtil.isVisible(axisSpec, ""/*defaultClassName*/);
				ItemPickHelper iph = ItemPickHelper.getInstance();
				ItemInfo ii = iph.getItemInfoById(axisSpec.getId(), isBaseline ? "baseline" : null, m_editorInfo);
				if (ii != null) {
					formatPattern = fillFromEditInfo(ii, map);
				}
			} catch (Exception ex) {
				// Failures are only traced; the map is still filled from the specification below.
				CETracer.printStackTrace();
			}
		}
		
		// Fill dialog data with internal data from specification as a backup plan, 
		// in case anything is missing from ii.
		fillFromInternalData(axisSpec, map, formatPattern);
		
		// Add lineAtOrigin for dialog to populate its checkbox.
		LineGuideSpecification guideSpec = getLineAtOrigin((String)map.get(ROLE_KEY));
		// Uses the role just stored from the specification. A role other than x, y or z finds no
		// guide.
		map.put(ScalePaletteModel.ORIGIN_LINE_KEY, ElementUtil.getVisible(guideSpec));
		
		attributeHolder.addAttributeMap(map);
	}
	
	/**
	 * Normalizes a map entry: missing, null-valued or "~" all become an empty string DataValue, so
	 * callers can call toString() without a null check.
	 */
	DataValue getValueFromMap(HashMap map, String key) {
		DataValue dv = (DataValue)map.get(key);
		if (null == dv || null == dv.getValue()) {
			dv = DataValue.createString("");
		} else if (dv.toString().equals("~")) {
			dv = DataValue.createString("");
		}
		return dv;
	}
	
	/**
	 * @return The axis role.("x", "y" or "z").
	 */
	String getAxisRole() {
		return m_axisRole;
	}
	
	EditorInfo getEditorInfo() {
		return this.m_editorInfo;
	}
	
	/**
	 * Fills the scale min/max, the data min/max and the auto delta from the item info.
	 * 
	 * @return Format pattern, which is used to format DataValue, can be null if is not a Date axis.
	 */
	private String fillFromEditInfo(ItemInfo ii, HashMap map) {
		// A format pattern is present only for date axes, which decides m_isDateAxis.
		String formatPattern = (String)ii.get(ItemInfo.FORMAT_PATTERN_KEY);
		m_isDateAxis = (null != formatPattern);
		
		fillValueFromItemInfo(ii, ItemInfo.SCALE_MINIMUM_KEY, map, MIN_CUSTOM_KEY, formatPattern);
		fillValueFromItemInfo(ii, ItemInfo.SCALE_MAXIMUM_KEY, map, MAX_CUSTOM_KEY, formatPattern);
		fillValueFromItemInfo(ii, ItemInfo.DATA_MINIMUM_KEY, map, MIN_DATA_KEY, formatPattern);
		fillValueFromItemInfo(ii, ItemInfo.DATA_MAXIMUM_KEY, map, MAX_DATA_KEY, formatPattern);
		
		fillAutoDelta(map, ii, formatPattern);
		
		return formatPattern;
	}
	
	/**
	 * Derives the tick interval from the rendered ticks, but only when they are evenly spaced. For
	 * ticks 0, 10, 20, 30 the steps are 0 (first tick minus the starting 0, replaced by 1), 10, 10
	 * and 10; the checks from the third tick on pass, and "10.0" is stored. Date ticks are
	 * converted to whole units of m_timeUnit, and the stored value is truncated to an int.
	 */
	private void fillAutoDelta(HashMap map, ItemInfo ii, String formatPattern){
		Object allTicks = ii.getAll().get(ItemInfo.ALL_TICKS_KEY);
		if(m_isDateAxis){
			m_timeUnit = (String)(ii.get(ItemInfo.UNITS_KEY));
		}
		
		boolean canCalculate = false;
		double currentTickValueMilliSec = 0.0;
		double previousTickValueMilliSec;
		double currentDelta = 0.0;
		double previousDelta = 0.0;
		
		// On non-array ticks or a SPLOM chart nothing is stored, and loadData keeps the previous
		// auto delta.
		if(allTicks instanceof Object[] && !m_isSplomChart){
			Object[] at = (Object[])allTicks;
			canCalculate = true;
			
			for(int i = 0; i < at.length; i++){
				previousTickValueMilliSec = currentTickValueMilliSec;
				previousDelta = currentDelta;
				
				// A tick that is neither Double nor String keeps the previous value, giving a zero
				// step that is replaced by 1.
				if(at[i] instanceof Double){
					currentTickValueMilliSec = ((Double)at[i]).doubleValue();
				}else if(at[i] instanceof String){
					if(m_isDateAxis){
						currentTickValueMilliSec = convertTimeByUnit(((Date) (DataValue.createDate(at[i]).getValue())).getTime(), m_timeUnit);
					}else{
						currentTickValueMilliSec = Double.parseDouble((String)at[i]);
					}
				}
				
				currentDelta = currentTickValueMilliSec - previousTickValueMilliSec;
				if(currentDelta == 0){
					currentDelta = 1;
				}
				
				// Comparison starts at the third tick because the first step is measured from 0,
				// not from a tick.
				if(i > 1){
					// Date steps may differ by under 3 percent of the previous step: with a
					// previous step of 100, a step of 102 passes and 104 stops.
					if(m_isDateAxis){
						
						//check approximate
						canCalculate = Math.abs(currentDelta - previousDelta) < previousDelta * 0.03 ;
					}else{
						canCalculate = (currentDelta == previousDelta);
					}
				}
				
				// The first uneven step stops the scan and leaves canCalculate false, so no auto
				// delta is written.
				if(!canCalculate){
					break;
				}
			}
		}

		
		// An empty tick array keeps canCalculate true with a step of 0, which is stored as 1.
		if(canCalculate){
			// for the case current tick value equals previous tick value.
			if(currentDelta == 0){
				currentDelta = 1;
			}
			// Date deltas are truncated, so a step of 7.0 days becomes "7"; numeric deltas keep
			// their decimal form, such as "0.5".
			if(m_isDateAxis){
				map.put(AUTO_DELTA_KEY, String.valueOf((int)currentDelta));
			}else{
				map.put(AUTO_DELTA_KEY, String.valueOf(currentDelta));
			}
		}
	}
	
	/**
	 * Integer division into whole units, for example 90000 ms in "minutes" gives 1. A unit other
	 * than seconds, minutes, hours or days gives 0.
	 */
	private long convertTimeByUnit(long timeMilliSec, String unit){
		long timeInCurrentUnit = 0;
		
		if (unit.equals("seconds")) {
			timeInCurrentUnit = timeMilliSec / (1000);
		} else if (unit.equals("minutes")) {
			timeInCurrentUnit = timeMilliSec / (60 * 1000);
		} else if (unit.equals("hours")) {
			timeInCurrentUnit = timeMilliSec / (60 * 60 * 1000);
		} else if (unit.equals("days")) {
			timeInCurrentUnit = timeMilliSec / (24 * 60 * 60 * 1000);
		}
		return timeInCurrentUnit;
	}
	
	/**
	 * Any unit not recognized falls back to SECOND.
	 */
	private DurationUnitType getDurationUnitType(){
		DurationUnitType duration;
		if (m_timeUnit.equals("seconds")) {
			duration = DurationUnitType.SECOND;
		} else if (m_timeUnit.equals("minutes")) {
			duration = DurationUnitType.MINUTE;
		} else if (m_timeUnit.equals("hours")) {
			duration = DurationUnitType.HOUR;
		} else if (m_timeUnit.equals("days")) {
			duration = DurationUnitType.DAY;
		} else {
			duration = DurationUnitType.SECOND;
		}
		
		return duration;
	}

	/**
	 * A null or empty value leaves the key absent. Otherwise the server text becomes a date value
	 * through the pattern, or a number.
	 */
	private void fillValueFromItemInfo(ItemInfo ii, ItemInfo.Key key, HashMap map, String dataKey, String formatPattern) {
		String value = (String)ii.get(key);
		if (null != value && value.length() > 0) {
			DataValue dv;
			// Server always sends String value back. Need to format value as DataValue.
			if (null != formatPattern) {	// Date axis.
				dv = DataValue.createValue(value, formatPattern);
			} else {	// Number axis.
				dv = DataValue.createNumber(value);
			}
			
			map.put(dataKey, dv);
		}
	}
	
	/**
	 * Copies the specification's own settings into the map, skipping every null so later loads
	 * keep their defaults.
	 */
	private void fillFromInternalData(AxisSpecification axisSpec, HashMap map, String formatPattern) {
		DimensionSpecification dimSpec = (DimensionSpecification)axisSpec.getParent();
		
		String role = TrinityUtil.getRoleByDimension(dimSpec);
		if (null != role) {
			map.put(ROLE_KEY, role);
		}
		
		Object obj = dimSpec.getNiceUpperMapping();
		if (null != obj) {
			map.put(UPPER_MAPPING_KEY, obj);
		}
		
		obj = dimSpec.getNiceLowerMapping();
		if (null != obj) {
			map.put(LOWER_MAPPING_KEY, obj);
		}
		
		obj = dimSpec.getUpperMargin();
		if (null != obj) {
			map.put(UPPER_MARGIN_KEY, obj);
		}
		
		obj = dimSpec.getLowerMargin();
		if (null != obj) {
			map.put(LOWER_MARGIN_KEY, obj);
		}
		
		ScaleSpecification scaleSpec = dimSpec.getScaleChild();
		if (null != scaleSpec) {
			obj = scaleSpec.getMethod();
			if (null != obj) {
				map.put(METHOD_KEY, obj);
			}
			
			obj = scaleSpec.getBase();
			if (null != obj) {
				map.put(BASE_KEY, obj);
			}
			
			// The origin is read only when the dimension has a scale child.
			fillOrigin(map, scaleSpec, formatPattern);
		}
		
		// A delta entry exists only when the specification has an explicit delta, which loadData
		// treats as a custom interval.
		if (null != axisSpec && null != axisSpec.getMajorTickChild()) {
			obj = axisSpec.getMajorTickChild().getDelta();
			if (null != obj) {	// Has internal data.
				map.put(DELTA_KEY, obj);
			}
		}
	}
	
	/**
	 * Fill the "origin" data info in the map.
	 */
	private void fillOrigin(HashMap map, ScaleSpecification scaleSpec, String formatPattern) {
		// The specification value is converted through its text, using the date pattern only when
		// both the date flag and a pattern are present.
		Object obj = scaleSpec.getOrigin();
		if (null != obj) {
			com.qualara.vis.specification.DataValue data = (com.qualara.vis.specification.DataValue)obj;
			
			DataValue dv = null;
			
			if (m_isDateAxis && formatPattern != null) {
				dv = DataValue.createValue(data.toString(), formatPattern);
			} else {
				dv = DataValue.createNumber(data.toString());
			}
			
			map.put(ORIGIN_KEY, dv);
		}
	}
	
	/**
	 * Apply changes of map to specification.
	 */
	public void apply(HashMap map, AbstractSpecification spec, boolean[] changedFlags) {
		AxisSpecification axisSpec = AxisUtil.getAxisNodeBy(spec, false/*isNumeric*/);
		DimensionSpecification dimSpec = (DimensionSpecification)axisSpec.getParent();
		
		if (null != axisSpec && null != dimSpec) {
			ScaleSpecification scaleSpec = dimSpec.getScaleChild();
			
			if (changedFlags[4]) {	// Margins changed.
				applyChange(map, dimSpec, UPPER_MARGIN_KEY);
				applyChange(map, dimSpec, LOWER_MARGIN_KEY);
			}
			
			if (changedFlags[6]) {	// Scale method changed.
				applyMethodChanges(map, scaleSpec, dimSpec);
			}
			
			if (changedFlags[0]) {	// Range changed.
				// 1. Find histogram chart.
				GraphSpecification grapSpec = TrinityUtil.getSelectedGraphSpec(m_editorInfo);
				// True only for a simple histogram whose axis role is "y".
				boolean isHistX = TrinityUtil.isSimpleHistogramChart(grapSpec) && m_axisRole.equals("y");
				
				/* 2. 
				 * Apply lower mapping.
				 * Once applied, it will affect setting of custom min.
				 */
				applyChange(map, dimSpec, LOWER_MAPPING_KEY);
				// Read back from the specification, so when the map lacks a mapping entry the
				// existing flag is used.
				Boolean isLowerMapping = dimSpec.getNiceLowerMapping();
				applyMinMaxChange(map, dimSpec, isLowerMapping, MIN_CUSTOM_KEY, isHistX);
				
				// 3. Apply upper mapping. 
				applyChange(map, dimSpec, UPPER_MAPPING_KEY);
				Boolean isUpperMapping = dimSpec.getNiceUpperMapping();
				applyMinMaxChange(map, dimSpec, isUpperMapping, MAX_CUSTOM_KEY, isHistX);
				
				// 4. If both upper and lower customs are not set, set union domain true.
				if (isLowerMapping && isUpperMapping) {
					// Both flags are unboxed, so both dimension mappings must be non-null here.
					dimSpec.setUnionDomain(Boolean.TRUE);
				} else {
					dimSpec.setUnionDomain(Boolean.FALSE);
				}
				
				// 5. Apply custom origin here, as custom min/max affects setting origin.
				applyOriginChanges(map, dimSpec.getScaleChild(), dimSpec, axisSpec);
			}
			
			MajorTicksSpecification mtSpec = axisSpec.getMajorTickChild();
			// Switching to automatic removes the explicit delta. A custom delta is written from
			// the map and, on date axes, tagged with the unit from m_timeUnit.
			if (m_isAutoIncrement) {
				if (m_isAutoIncrement != m_isAutoIncrementSaved) {
					mtSpec.setDelta(null);
				}
			} else {
				applyChange(map, mtSpec, DELTA_KEY);
				if(m_isDateAxis){
					mtSpec.setDeltaUnit(getDurationUnitType());
				}
			}
			
			if (changedFlags[5]) {	// Line at origin changed.
				applyLineAtOrigin(axisSpec);
			}
		}
		
		// Called on every apply, but it changes other dimensions only for margin or range flags.
		applyOtherDimensions(map, dimSpec, changedFlags);
	}
	
	/**
	 * When the graph has more than one coordinate system, applies the margin and range
	 * changes to the dimension at the same position in every other coordinate system.
	 */
	private void applyOtherDimensions(HashMap map, DimensionSpecification dimSpec, boolean[] changedFlags) {
		// Dimensions are matched by their index among the descendants of the first coordinate
		// system. If dimSpec is not found there, the index stays 0. Only margins, mappings and
		// custom ends are copied, not method, origin, delta or union domain.
		m_editorInfo.getVisualizationSpecification();
		GraphSpecification graph = TrinityUtil.getSelectedGraphSpec(m_editorInfo);
		CoordinatesSpecification[] coordSpecs = (CoordinatesSpecification[])graph.findDescendantsOfType(
			CoordinatesSpecification.class);
		
		if (coordSpecs.length > 1) {	// Will apply to other dimensions.
			CoordinatesSpecification primeCoord = coordSpecs[0];
			DimensionSpecification[] dimSpecs = (DimensionSpecification[])primeCoord.findDescendantsOfType(
				DimensionSpecification.class);
			
			int index = 0;
			for (int i = 0; i < dimSpecs.length; i++) {
				if (dimSpecs[i] == dimSpec) {
					index = i;
					break;
				}
			}
			
			ArrayList allDimSpecs = new ArrayList();
			for (int i = 1; i < coordSpecs.length; i++) {
				DimensionSpecification[] dimList = (DimensionSpecification[])coordSpecs[i].findDescendantsOfType(
					DimensionSpecification.class);
				if (dimList.length > index) {
					allDimSpecs.add(dimList[index]);
				}
			}
			
			Iterator it = allDimSpecs.iterator();
			while (it.hasNext()) {
				DimensionSpecification dSpec = (DimensionSpecification)it.next();
				if (changedFlags[4]) {
					applyChange(map, dSpec, UPPER_MARGIN_KEY);
					applyChange(map, dSpec, LOWER_MARGIN_KEY);
				}
				
				if (changedFlags[0]) {
					boolean isHistX = TrinityUtil.isSimpleHistogramChart(graph) && m_axisRole.equals("y");
					
					applyChange(map, dSpec, LOWER_MAPPING_KEY);
					applyMinMaxChange(map, dSpec, dSpec.getNiceLowerMapping(), MIN_CUSTOM_KEY, isHistX);
					applyChange(map, dSpec, UPPER_MAPPING_KEY);
					applyMinMaxChange(map, dSpec, dSpec.getNiceUpperMapping(), MAX_CUSTOM_KEY, isHistX);
				}
			}
		}
	}
	
	/**
	 * Returns the dimension's interval domain. When there is none and isCreate is true, it builds
	 * one with a single non-exact range whose min and max both hold the default (0.0, or the date
	 * default, which must then hold a Date) and registers it on the top specification and the
	 * dimension.
	 */
	private IntervalDomainSpecification obtainDomain(DimensionSpecification dimSpec, boolean isCreate) {
		IntervalDomainSpecification ads = null;
		
		AbstractSpecification ds = dimSpec.getDomain();
		if (ds instanceof IntervalDomainSpecification) {
			ads = (IntervalDomainSpecification)ds;
		}
		
		if (null == ads && isCreate) {
			ads = new IntervalDomainSpecification();
			RangeSpecification rangeSpec = new RangeSpecification();
			
			// Set rangeSpec min and max to the same default value.
			rangeSpec.setExact(Boolean.FALSE);
			if (m_isDateAxis) {
				rangeSpec.setMax(new com.qualara.vis.specification.DataValue(((Date)m_defaultAutoDateOrigin.getValue())));
				rangeSpec.setMin(new com.qualara.vis.specification.DataValue(((Date)m_defaultAutoDateOrigin.getValue())));
			} else {
				rangeSpec.setMax(new com.qualara.vis.specification.DataValue(0.0));
				rangeSpec.setMin(new com.qualara.vis.specification.DataValue(0.0));
			}
			
			ads.addDomainInterval(rangeSpec);
			dimSpec.getTop().addDomain(ads);
			dimSpec.setDomain(ads);
		}
		
		return ads;
	}
	
	/**
	 * Applies the custom min or max of the map to the domain of the dimension.
	 * With nice mapping the one-sided range is removed; otherwise an exact
	 * one-sided range holding the custom value is set.
	 */
	private void applyMinMaxChange(HashMap map, DimensionSpecification dimSpec, 
		Boolean isNiceMapping, String key, boolean isHistX) {
		// if key is MAX_CUSTOM_KEY, handle maxCustom, else handle minCustom	
		Object obj = map.get(key);
		
		// A domain is created unless this is the histogram case with no custom value in the map;
		// then nothing is applied.
		m_domainSpec = obtainDomain(dimSpec, (obj != null || !isHistX));
		if (null == m_domainSpec) {
			return;
		}
		
		dimSpec.setDomain(m_domainSpec);
		
		boolean isMax = key.equals(MAX_CUSTOM_KEY);
		boolean isMin = !isMax;
		
		// Remove the range that has both min and max set.
		RangeSpecification rangeSpec = findRangeSpec(m_domainSpec, true, true);
		// The first two-sided range is dropped, including one just created by obtainDomain, so
		// that each end is kept as a separate one-sided range.
		if (null != rangeSpec) {
			((AbstractSpecification)rangeSpec.getParent()).remove(rangeSpec);
		}
		
		RangeSpecification rs = findRangeSpec(m_domainSpec, isMax, isMin);	// For one side, get its maxCustom or minCustom side.
		
		// isNiceMapping is unboxed and must be non-null. Nice mapping removes the one-sided range
		// for this end and clears the major-tick base.
		if (isNiceMapping.booleanValue()) { 
			if (null != rs) {
				((AbstractSpecification)rs.getParent()).remove(rs);
				setMajorTickBase(dimSpec, null);
			}
		} else { // When user chooses custom mapping.
			if (null != obj) {	// Note, obj could be empty string.
				if (null == rs) {	// Needs build a new one.
					rs = new RangeSpecification();
					m_domainSpec.addDomainInterval(rs);
				}
				
				if (null != rs) {	// Has RangeSpecification.
					// The domain's date flag follows the current axis type whenever a custom end
					// is written.
					m_domainSpec.setDate(m_isDateAxis ? Boolean.TRUE : Boolean.FALSE);
					if (key.equals(MIN_CUSTOM_KEY)) {
						com.qualara.vis.specification.DataValue minValue = new com.qualara.vis.specification.DataValue(obj.toString());
						rs.setMin(minValue);	// Set minCustom to specification.
						rs.setExact(Boolean.TRUE);
						
						// Example: a custom min of "5" gives an exact range with min 5, and the
						// first axis's major ticks take 5 as their base.
						setMajorTickBase(dimSpec, minValue);
					} else if (key.equals(MAX_CUSTOM_KEY)) {
						rs.setMax(new com.qualara.vis.specification.DataValue(obj.toString()));	// Set maxCustom to specification.
						rs.setExact(Boolean.TRUE);
					}
				}
			}
		}
	}
	
	/**
	 * Any method other than LINEAR ensures a scale child exists and sets the base when the map
	 * carries one.
	 */
	private void applyMethodChanges(HashMap map, ScaleSpecification scaleSpec, DimensionSpecification dimSpec) {
		Object obj = map.get(METHOD_KEY);
		if (obj != ScaleMethodType.LINEAR) {
			String base = (String)map.get(BASE_KEY);
			if (null == scaleSpec) {
				scaleSpec = new ScaleSpecification();
				dimSpec.setScaleChild(scaleSpec);
			}
			if (null != base) {
				scaleSpec.setBase(new Double(base));
			}
		}
		
		if (null != scaleSpec) {
			scaleSpec.setMethod((ScaleMethodType)obj);

			/* Once the scale changed to be logarithmic, if there is a range specification,
			   a min or max of zero is cleared. */
			if (obj == ScaleMethodType.LOG) {
				// Applies to LOG only, not LOG_SAFE, and checks only the first two-sided range.
				IntervalDomainSpecification ids = obtainDomain(dimSpec, false);
				if (null != ids) {
					RangeSpecification rs = findRangeSpec(ids, true, true);
					if (null != rs) {
						if (rs.getMin().toDouble() == 0.0){
							rs.setMin(null);
						}
						if (rs.getMax().toDouble() == 0.0){
							rs.setMax(null);
						}
					}
				}
			}
		} 
	}
	
	/**
	 * Applies the origin of the map, or resets the origin when it was switched to automatic.
	 */
	private void applyOriginChanges(HashMap map, ScaleSpecification scaleSpec, DimensionSpecification dimSpec, 
			AxisSpecification axisSpec) {
		// A dimension without a scale child gets a linear one so the origin has somewhere to live.
		if (null == scaleSpec) {
			scaleSpec = new ScaleSpecification();
			scaleSpec.setMethod(ScaleMethodType.LINEAR);
			dimSpec.setScaleChild(scaleSpec);
		}
		
		DataValue dv = (DataValue)map.get(ORIGIN_KEY);
		String origin = null;
		if (null != dv) {
			origin = dv.toString();
		}
		
		// When the auto-origin flag was toggled, automatic clears the origin and moves the line to
		// "0" (numeric) or to the date default, while custom sets the map origin or else the
		// cached one. Without a toggle, only an origin present in the map is written.
		if (m_isAutoOrigin != m_isAutoOriginSaved) {
			if (m_isAutoOrigin) {	// Reset automatic origin support.
				scaleSpec.setOrigin(null);
				if(!m_isDateAxis){
					updateOriginLinePosition(axisSpec, "0");
					this.checkRangeByOrigin("0");
				}else{
					updateOriginLinePosition(axisSpec, m_defaultAutoDateOrigin.toString());
				}
			} else {	// Set custom origin.
				if (null == origin) {
					// Use the cached custom origin when the map holds none.
					origin = m_customOrigin.toString();
				}
				
				scaleSpec.setOrigin(new com.qualara.vis.specification.DataValue(origin));
				updateOriginLinePosition(axisSpec, origin);
				this.checkRangeByOrigin(origin);
			}
		} else {
			if (null != origin) {
				scaleSpec.setOrigin(new com.qualara.vis.specification.DataValue(origin));
				updateOriginLinePosition(axisSpec, origin);
				this.checkRangeByOrigin(origin);
			}
		}
	}
	
	/**
	 * Widens or clamps the first two-sided range of m_domainSpec around a numeric origin.
	 * getLowestMin never exceeds 0, so with range mins -2 an origin of -5 moves the min to -5,
	 * while an origin of 3 with a min of -2 moves it to 0. Date text fails to parse and changes
	 * nothing.
	 */
	private void checkRangeByOrigin(String customOrigin){
		try{
			double origin = Double.parseDouble(customOrigin);
			double lowestMin = getLowestMin();
			
			RangeSpecification rs = findDefaultRangeSpec();
			if (null != rs) {
				com.qualara.vis.specification.DataValue min = rs.getMin();
				if(origin < lowestMin){
					rs.setMin(new com.qualara.vis.specification.DataValue(origin));
				}else if (origin >= 0 && min!= null && min.toDouble() < 0){
					rs.setMin(new com.qualara.vis.specification.DataValue(0.0));
				}
			}
		}catch(NumberFormatException e){
			//The origin is not a number. Do nothing.
		}
	
		
	}
	
	/**
	 * A missing key leaves the specification unchanged. Margins become a percent Length, so "5"
	 * becomes "5%", and the delta text is parsed into a Double.
	 */
	private void applyChange(HashMap map, AbstractSpecification spec, String key) {
		Object obj = map.get(key);
		if (null != obj) {
			if (spec instanceof DimensionSpecification) {
				if (key.equals(UPPER_MARGIN_KEY)) {
					((DimensionSpecification)spec).setUpperMargin(new Length(obj+"%"));
				} else if (key.equals(LOWER_MARGIN_KEY)) {
					((DimensionSpecification)spec).setLowerMargin(new Length(obj+"%"));
				} else if (key.equals(LOWER_MAPPING_KEY)) {
					((DimensionSpecification)spec).setNiceLowerMapping((Boolean)obj);
				} else if (key.equals(UPPER_MAPPING_KEY)) {
					((DimensionSpecification)spec).setNiceUpperMapping((Boolean)obj);
				}
			} else if (spec instanceof MajorTicksSpecification) {
				if (key.equals(DELTA_KEY)) {
					((MajorTicksSpecification)spec).setDelta(new Double((String)obj));
				}
			}
		}
	}
	
	/**
	 * Moves an existing origin guide to the new value on the coordinate matching the dimension's
	 * role. It never creates a guide.
	 */
	private void updateOriginLinePosition(AxisSpecification axisSpec, String value) {
		Specification parent = axisSpec.getParent();
		if (parent instanceof DimensionSpecification) {
			String role = TrinityUtil.getRoleByDimension((DimensionSpecification)parent);
			if ("x".equals(role)) {
				Specification originLineX = ExtensionResolver.getSpecByExtensionKey(axisSpec.getTop(), "originLineX");
				if (null != originLineX && originLineX instanceof LineGuideSpecification) {
					((LineGuideSpecification)originLineX).setX(new com.qualara.vis.specification.DataValue(value));
				}
			} else if ("y".equals(role)) {
				Specification originLineY = ExtensionResolver.getSpecByExtensionKey(axisSpec.getTop(), "originLineY");
				if (null != originLineY && originLineY instanceof LineGuideSpecification) {
					((LineGuideSpecification)originLineY).setY(new com.qualara.vis.specification.DataValue(value));
				}
			} else if ("z".equals(role)) {
				Specification originLineZ = ExtensionResolver.getSpecByExtensionKey(axisSpec.getTop(), "originLineZ");
				if (null != originLineZ && originLineZ instanceof LineGuideSpecification) {
					((LineGuideSpecification)originLineZ).setZ(new com.qualara.vis.specification.DataValue(value));
				}
			}
		}
	}
	
	/**
	 * Looks up the origin guide registered under the role's extension key. A role other than x, y
	 * or z yields null.
	 */
	private LineGuideSpecification getLineAtOrigin(String role) {
		VisualizationSpecification visSpec = (VisualizationSpecification)m_editorInfo.getVisualizationSpecification();
		LineGuideSpecification guideSpec = null;
		
		if ("x".equals(role)) {
			guideSpec = (LineGuideSpecification)ExtensionResolver.getSpecByExtensionKey(visSpec, 
				"originLineX");
		} else if ("y".equals(role)) {
			guideSpec = (LineGuideSpecification)ExtensionResolver.getSpecByExtensionKey(visSpec,
				"originLineY");
		} else if ("z".equals(role)) {
			guideSpec = (LineGuideSpecification)ExtensionResolver.getSpecByExtensionKey(visSpec,
				"originLineZ");
		}
		
		return guideSpec;
	}
	
	/**
	 * Acts only when the checkbox changed. Showing reuses a hidden guide or creates one, and
	 * resets the flag when creation fails; hiding only makes the guide invisible, without removing
	 * it.
	 */
	private void applyLineAtOrigin(AxisSpecification axisSpec) {
		if (m_showLineOrigin != m_showLineOriginSaved) {
			if (m_showLineOrigin) {
				LineGuideSpecification lineSpec = getLineAtOrigin(m_axisRole);
				if (null != lineSpec) {
					ElementUtil.setVisibility(lineSpec, ""/*className*/, true);
				} else if (!createNewOriginLine(axisSpec)) {
					m_showLineOrigin = false;
				}
			} else {
				LineGuideSpecification lineSpec = getLineAtOrigin(m_axisRole);
				if (null != lineSpec) {
					ElementUtil.setVisibility(lineSpec, ""/*className*/, false);
				}
			}
		}
	}
	
	/**
	 * A line is created only when the custom origin text is non-empty. After an automatic-origin
	 * load on a numeric axis it holds "0", while the date default may be empty.
	 */
	private boolean createNewOriginLine(AxisSpecification axisSpec) {
		boolean isCreated = false;
		
		Specification parent = axisSpec.getParent();
		if (parent instanceof DimensionSpecification) {
			// Compute the axis min/max.
			MinMaxVal mmObj = new MinMaxVal();
			AxisUtil.scalarMinMax(m_editorInfo, axisSpec, mmObj);
			
			// Check if custom origin contains value before drawing line.
			String origin = m_customOrigin.toString();
			if (null != origin && origin.length() > 0) {
				createLine(origin);
				isCreated = true;
			}
		}
		
		return isCreated;
	}
	
	/**
	 * Places the guide on the coordinate of m_axisRole, styles it, adds it to the selected graph
	 * and registers it under the extension key so getLineAtOrigin finds it later.
	 */
	private void createLine(String origin) {
		LineGuideSpecification guideSpec = new LineGuideSpecification();
		
		String extensionKey = null;
		if (m_axisRole.equals("x")) {
			guideSpec.setX(new com.qualara.vis.specification.DataValue(origin));
			extensionKey = "originLineX";
		} else if (m_axisRole.equals("y")) {
			guideSpec.setY(new com.qualara.vis.specification.DataValue(origin));
			extensionKey = "originLineY";
		} else if (m_axisRole.equals("z")) {
			guideSpec.setZ(new com.qualara.vis.specification.DataValue(origin));
			extensionKey = "originLineZ";
		}
		
		VisualizationSpecification visSpec = (VisualizationSpecification)m_editorInfo.getVisualizationSpecification();
		
		TrinityUtil.setStyleForSpecification(visSpec, guideSpec, null/*propertiesDialog*/, ""/*defaultClassName*/);
		
		GraphSpecification graphSpec = TrinityUtil.getSelectedGraphSpec(m_editorInfo);
		graphSpec.addGuide(guideSpec);
		
		// Specification added to extension for UI control.
		ExtensionResolver.putSpecInExtension(visSpec, guideSpec, extensionKey, false/*isEditable*/);
	}
	
	/**
	 * True when any interval element stacks, with STACK or STACK_INTERPOLATING.
	 */
	private void checkStackBar() {
		m_isStackBarOrArea = false;
		
		GraphSpecification graphSpec = TrinityUtil.getSelectedGraphSpec(m_editorInfo);
		ElementSpecification[] elementSpecs = graphSpec.getElementSpecifications();
		for (int i = 0; i < elementSpecs.length; i++) {
			ElementSpecification elementSpec = elementSpecs[i];
			if (elementSpec instanceof IntervalSpecification) {
				PositionModifierType type = 
					((IntervalSpecification)elementSpec).getPositionModifier();
				
				if (type != null && 
						(type == PositionModifierType.STACK 
						|| type == PositionModifierType.STACK_INTERPOLATING)) {
					m_isStackBarOrArea = true;
					break;
				}
			}
		}
	}
	

	/**
	 * Returns the first range of exactly the requested shape: (true, false) max only, (false,
	 * true) min only, and (true, true) both ends. (false, false) never matches, and neither does a
	 * null domain, so both give null.
	 */
	private RangeSpecification findRangeSpec(IntervalDomainSpecification dSpec, boolean isMax, boolean isMin) {
		RangeSpecification rSpec = null;
		
		if (null != dSpec) {
			List list = dSpec.getIntervalsAndReferences();
			for (int i = 0; i < list.size(); i++) {
				Object obj = list.get(i);
				if (obj instanceof RangeSpecification) {
					RangeSpecification range = (RangeSpecification)obj;
					com.qualara.vis.specification.DataValue max = range.getMax();
					com.qualara.vis.specification.DataValue min = range.getMin();
					
					if (isMax && !isMin && max != null && min == null) {
						rSpec = range;
						break;
					} else if (!isMax && isMin && min != null && max == null) {
						rSpec = range;
						break;
					} else if (isMax && isMin && max != null && min != null) {
						rSpec = range;
						break;
					}
				}
			}
		}
		
		return rSpec;
	}
	
	/**
	 * Returns the first range of m_domainSpec with both ends set, or null.
	 */
	private RangeSpecification findDefaultRangeSpec(){
		RangeSpecification rSpec = null;
		if (null != m_domainSpec) {
			List list = m_domainSpec.getIntervalsAndReferences();
			for (int i = 0; i < list.size(); i++) {
				Object obj = list.get(i);
				if (obj instanceof RangeSpecification) {
					RangeSpecification range = (RangeSpecification)obj;
					com.qualara.vis.specification.DataValue max = range.getMax();
					com.qualara.vis.specification.DataValue min = range.getMin();
					if (max != null && min != null) {
						rSpec = range;
						break;
					} 
				}
			}
		}
		return rSpec;
	}
	
	/**
	 * Starts from 0, so the result is never positive: mins of 3 and -4 give -4, and mins of 3 and
	 * 7 give 0.
	 */
	private double getLowestMin(){
		double lowestMin = 0;
		if (null != m_domainSpec) {
			List list = m_domainSpec.getIntervalsAndReferences();
			for (int i = 0; i < list.size(); i++) {
				Object obj = list.get(i);
				if (obj instanceof RangeSpecification) {
					RangeSpecification range = (RangeSpecification)obj;
					com.qualara.vis.specification.DataValue min = range.getMin();
					if (min != null) {
						double minValue = min.toDouble();
						if(minValue < lowestMin){
							lowestMin = minValue;
						}
					} 
				}
			}
		}
		return lowestMin;
	}
	
	/**
	 * Only the dimension's first axis is updated. A null minValue clears the tick base.
	 */
	private void setMajorTickBase(DimensionSpecification dimSpec, com.qualara.vis.specification.DataValue minValue) {
		AxisSpecification axisSpec = (dimSpec.getAxisSpecifications().length > 0) ? dimSpec.getAxisSpecifications()[0] : null;
		if (null != axisSpec) {
			MajorTicksSpecification mtSpec = axisSpec.getMajorTickChild();
			if (null != mtSpec)
				mtSpec.setBase(minValue);
		}
	}
}
