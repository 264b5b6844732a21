package com.qualara.charteditor.palettes;

import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.format.DateTimeType;
import com.qualara.vis.specification.format.DayRepresentationType;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.HourRepresentationType;
import com.qualara.vis.specification.format.MonthRepresentationType;

import java.util.HashMap;
import java.util.StringTokenizer;

public class DateFormatPaletteModel extends PaletteModel {
	// Show DateTime element
	public static final int DT_AUTOMATIC = 0;
	public static final int DT_DAYOFMONTH = DT_AUTOMATIC + 1;
	public static final int DT_DAYOFYEAR = DT_DAYOFMONTH + 1;
	public static final int DT_WEEK = DT_DAYOFYEAR + 1;
	public static final int DT_MONTH = DT_WEEK + 1;
	public static final int DT_MONTHNAME = DT_MONTH + 1;
	public static final int DT_MONTHNAME_LONG = DT_MONTHNAME + 1;
	public static final int DT_QUARTER = DT_MONTHNAME_LONG + 1;
	public static final int DT_QUARTER_SUFFIX = DT_QUARTER + 1;
	public static final int DT_QUARTER_PREFIX = DT_QUARTER_SUFFIX + 1;
	public static final int DT_YEAR = DT_QUARTER_PREFIX + 1;
	// used only when DT_YEAR=true
	public static final int DT_YEARCENTURY = DT_YEAR + 1;
	public static final int DT_ERA = DT_YEARCENTURY + 1;
	public static final int DT_HOUR = DT_ERA + 1;
	// used only when DT_HOUR=true
	public static final int DT_HOUR_TWENTYFOUR = DT_HOUR + 1;
	// used only when DT_HOUR=true
	public static final int DT_HOUR_SHOWAMPM = DT_HOUR_TWENTYFOUR + 1;
	public static final int DT_MINUTE = DT_HOUR_SHOWAMPM + 1;
	public static final int DT_SECOND = DT_MINUTE + 1;
	public static final int DT_SECOND_MILLISECOND = DT_SECOND + 1;
	public static final int DT_KEY_COUNT = DT_SECOND_MILLISECOND + 1;
	/**
	 * Entries must stay in the same order as the DT_ constants, because each constant is used as
	 * an index here; the 19 keys match DT_KEY_COUNT, so a new constant needs a key at the same
	 * position.
	 */
	public static String[] kDTXMLKeys = {
					"auto",
					"dayOfMonth",
					"dayOfYear",
					"week",
					"month",
					"monthName",
					"long",
					"quarter",
					"suffix",
					"prefix",
					"year",
					"showCentury",
					"era",
					"hour",
					"twentyFour",
					"showAMPM",
					"minute",
					"second",
					"milliseconds"
	};
	/**
	 * One flag per DT_ constant, filled by loadData() and written back to the spec by
	 * updateDTFormatSpecFromInternalData().
	 */
	private boolean[] mShowDTs = new boolean[DT_KEY_COUNT];

	
	// Date time format element
	private FormatSpecification mDTFormatElement = null;	
	// Date time format element on the variable
	private FormatSpecification mDTFormatElementVar = null; 
	
	// Whether labeling specification
	private boolean mIsLabeling = false;	

	void initialize() {
	}
	
	@Override
	public void release() {
		super.release();		
		
		mDTFormatElement = null;
		mDTFormatElementVar = null;
	}

	/**
	 * Whether the item is shown
	 * @param nIndex -the index of DT_KEY
	 * @return true if the item is shown
	 */
	public boolean getShowDT(int nIndex) {
		return mShowDTs[nIndex];
	}
	
	@Override
	void fillAttributeHolder(ISelectedItem item, AbstractSpecification spec) {
		String sItemPart = (item != null) ? item.getItemPart() : "";
		mIsLabeling = spec instanceof ElementSpecification &&
		sItemPart.equals("Labeling");
		
		HashMap map = new HashMap();
		if (item != null) {
			if (!mIsLabeling) {
				// First is to get it in the variable
				mDTFormatElementVar = getFormatNodeOnVar(spec);

				// Initialize with all "false" (turn off) except "auto"
				initialize(map);

				// Second is to get it on the dimension
				// first attribute is "auto" -> if there is no dimension
				// then auto is true else is false
				FormatSpecification dateTimeFormatType = getFormatNodeOnDimension(spec);
				if (dateTimeFormatType != null) {
					// A format on the axis labels wins over the one on the variable; the
					// variable's format is only a fallback for showing the current state.
					fillMapFromNode(dateTimeFormatType, map);
				} else if (mDTFormatElementVar != null) {
					fillMapFromNode(mDTFormatElementVar, map);
				}
				// "auto" is on only when the axis has no date-time label format of its own; a
				// format taken from the variable still counts as auto.
				String autoFlag = (dateTimeFormatType == null) ? "true" : "false";
				map.put(kDTXMLKeys[DT_AUTOMATIC], autoFlag);
				attributeHolder.addAttributeMap(map);
			} else {
				// Get Labeling
				VisSpecificationList labelingSpecList = TrinityUtil.getSpecsByName(spec,
						"labeling");
				int nItemSubPartIndex = item.getItemSubPartIndex();
				
				for (int i = 0; i < labelingSpecList.getLength(); i++) {
					LabelingSpecification labeling = (LabelingSpecification) labelingSpecList.item(i);
					// A sub-part index of -1 means every labeling is read; otherwise only the
					// labeling at that index is read.
					if (nItemSubPartIndex != -1 && i != nItemSubPartIndex)
						continue;			

					// Initialize with all "false"(turn off) except "auto"
					initialize(map);

					// First is to get it in the variable
					VariableSpecification varSpec = labeling.getVariable();
				
					// Second is to get it on the labeling
					FormatSpecification dateTimeFormatType = labeling.getFormatChild();
					DateTimeType labelDtType = (dateTimeFormatType != null) ? dateTimeFormatType.getBaseFormat() : null;
					FormatSpecification dateTimeFormat = null;
					// The format node when Auto is set, the element per se would be created
					if (labelDtType != null) {
						dateTimeFormat = dateTimeFormatType;
					} else if (varSpec.getDisplayFormatChild() != null){
						FormatSpecification formatType = varSpec.getDisplayFormatChild();
						DateTimeType dtType = (formatType != null) ? formatType.getBaseFormat() : null;
						if (dtType != null)
							dateTimeFormat = varSpec.getDisplayFormatChild();
					}
					
					// "auto" is true only when the labeling has no date time format of its own
					String autoFlag = (labelDtType == null)? "true" : "false";

					// it may want to change the scheme in the future, mDTFormatElementVar
					// used in apply(), maybe
					// we should get a parameter from the apply() and pass it here.
					mDTFormatElementVar = dateTimeFormat;
					map.put(kDTXMLKeys[DT_AUTOMATIC], autoFlag);
					if (dateTimeFormat != null)
						fillMapFromNode(dateTimeFormat, map);
					attributeHolder.addAttributeMap(map);
					
					// Stop once the selected labeling has been handled; the labelings after it are
					// not read.
					if (i == nItemSubPartIndex) 
						break;
				}
			}
		}
	}

	/**
	 * Update the dateTime format spec from variable
	 */
	void updateDTFormatSpecFromVariable(FormatSpecification dtFormat) {
		// Retrieve the dateTime format from the variable
		if (mDTFormatElementVar != null) {
			// Copies every field from the variable's format so dtFormat matches it; when there is
			// no variable format, dtFormat is left unchanged.
			dtFormat.setBaseFormat(mDTFormatElementVar.getBaseFormat());
			dtFormat.setDayOfWeekAbbreviation(mDTFormatElementVar.getDayOfWeekAbbreviation());
			dtFormat.setDayPadding(mDTFormatElementVar.getDayPadding());
			dtFormat.setDayType(mDTFormatElementVar.getDayType());
			dtFormat.setHourFormat(mDTFormatElementVar.getHourFormat());
			dtFormat.setHourPadding(mDTFormatElementVar.getHourPadding());
			dtFormat.setMinutePadding(mDTFormatElementVar.getMinutePadding());
			dtFormat.setMonth(mDTFormatElementVar.getMonth());
			dtFormat.setPrefix(mDTFormatElementVar.getPrefix());
			dtFormat.setQuarterPrefix(mDTFormatElementVar.getQuarterPrefix());
			dtFormat.setQuarterSuffix(mDTFormatElementVar.getQuarterSuffix());
			dtFormat.setSecondPadding(mDTFormatElementVar.getSecondPadding());
			dtFormat.setShowDay(mDTFormatElementVar.getShowDay());
			dtFormat.setShowDayOfWeek(mDTFormatElementVar.getShowDayOfWeek());
			dtFormat.setShowEra(mDTFormatElementVar.getShowEra());
			dtFormat.setShowHour(mDTFormatElementVar.getShowHour());
			dtFormat.setShowMillis(mDTFormatElementVar.getShowMillis());
			dtFormat.setShowMinute(mDTFormatElementVar.getShowMinute());
			dtFormat.setShowMonth(mDTFormatElementVar.getShowMonth());
			dtFormat.setShowQuarter(mDTFormatElementVar.getShowQuarter());
			dtFormat.setShowSecond(mDTFormatElementVar.getShowSecond());
			dtFormat.setShowWeek(mDTFormatElementVar.getShowWeek());
			dtFormat.setShowYear(mDTFormatElementVar.getShowYear());
			dtFormat.setSuffix(mDTFormatElementVar.getSuffix());
			dtFormat.setWeekPadding(mDTFormatElementVar.getWeekPadding());
			dtFormat.setYearAbbreviation(mDTFormatElementVar.getYearAbbreviation());
		}
	}
	
	/* 
	 * Whether or not it has time portion in the hierarchy tree
	 */
	boolean hasTimePortion() {
		return getShowDT(DateFormatPaletteModel.DT_HOUR)
			|| getShowDT(DateFormatPaletteModel.DT_HOUR_TWENTYFOUR)
			|| getShowDT(DateFormatPaletteModel.DT_HOUR_SHOWAMPM)
			|| getShowDT(DateFormatPaletteModel.DT_MINUTE)
			|| getShowDT(DateFormatPaletteModel.DT_SECOND)
			|| getShowDT(DateFormatPaletteModel.DT_SECOND_MILLISECOND);
	}
	
	/* 
	 * Whether or not it has date portion in the hierarchy tree
	 */
	boolean hasDatePortion() {
		return getShowDT(DateFormatPaletteModel.DT_DAYOFMONTH)
				|| getShowDT(DateFormatPaletteModel.DT_DAYOFYEAR)
				|| getShowDT(DateFormatPaletteModel.DT_WEEK)
				|| getShowDT(DateFormatPaletteModel.DT_MONTH)
				|| getShowDT(DateFormatPaletteModel.DT_MONTHNAME)
				|| getShowDT(DateFormatPaletteModel.DT_MONTHNAME_LONG)
				|| getShowDT(DateFormatPaletteModel.DT_QUARTER)
				|| getShowDT(DateFormatPaletteModel.DT_QUARTER_SUFFIX)
				|| getShowDT(DateFormatPaletteModel.DT_QUARTER_PREFIX)
				|| getShowDT(DateFormatPaletteModel.DT_YEARCENTURY)
				|| getShowDT(DateFormatPaletteModel.DT_ERA)
				|| getShowDT(DateFormatPaletteModel.DT_YEAR);
	}
	
	/**
	 * Update the dateTime format spec from the value from the model(checkbox)
	 */
	void updateDTFormatSpecFromInternalData(FormatSpecification dtFormat) {
		// Base format.
		boolean hasDatePortion = hasDatePortion(); 
		boolean hasTimePortion = hasTimePortion();
		// Both portions give DATETIME and only a time portion gives TIME; every other case,
		// including no flags set, gives DATE.
		DateTimeType baseFormat = hasDatePortion && hasTimePortion ? 
				DateTimeType.DATETIME
				: (hasTimePortion ? 
						DateTimeType.TIME 
						: DateTimeType.DATE);
		dtFormat.setBaseFormat(baseFormat);
		
		// Day Info.
		DayRepresentationType dayType = null;
		// Day of month wins if both day flags are set; with neither set the day type is null and
		// the day is hidden.
		if (getShowDT(DateFormatPaletteModel.DT_DAYOFMONTH))
			dayType = DayRepresentationType.MONTH;
		else if (getShowDT(DateFormatPaletteModel.DT_DAYOFYEAR))
			dayType = DayRepresentationType.YEAR;
		dtFormat.setDayType(dayType);
		dtFormat.setShowDay(new Boolean(dayType != null));
	
		dtFormat.setShowWeek(new Boolean(getShowDT(DateFormatPaletteModel.DT_WEEK)));
		
		// Month.
		boolean showMonth = getShowDT(DateFormatPaletteModel.DT_MONTH) 
			|| getShowDT(DateFormatPaletteModel.DT_MONTHNAME)
			|| getShowDT(DateFormatPaletteModel.DT_MONTHNAME_LONG);
		dtFormat.setShowMonth(new Boolean(showMonth));
		MonthRepresentationType monthType = null;
		if (showMonth) {
			// A month without a name flag is shown as a padded number; the long flag is only
			// honored when DT_MONTHNAME is also on.
			monthType = MonthRepresentationType.PADDED_NUMBER;
			if (getShowDT(DateFormatPaletteModel.DT_MONTHNAME)) {
				if (getShowDT(DateFormatPaletteModel.DT_MONTHNAME_LONG))
					monthType = MonthRepresentationType.LONG_NAME;
				else
					monthType = MonthRepresentationType.SHORT_NAME;
			} 
		}
		dtFormat.setMonth(monthType);
		
		// Quarter.
		dtFormat.setShowQuarter(new Boolean(getShowDT(DateFormatPaletteModel.DT_QUARTER)));
		if (getShowDT(DateFormatPaletteModel.DT_QUARTER)) {
			// The prefix is only written when the flag is on, so the spec keeps whatever prefix it
			// already had when the flag is off.
			if (getShowDT(DateFormatPaletteModel.DT_QUARTER_PREFIX))
			    dtFormat.setQuarterPrefix("Q");
			    
			// A suffix is always written for a shown quarter, a single space when the suffix flag
			// is off, so the quarter stays apart from the text that follows.
			if (getShowDT(DateFormatPaletteModel.DT_QUARTER_SUFFIX))
				dtFormat.setQuarterSuffix("Q ");
			else
				dtFormat.setQuarterSuffix(" ");
		}
	
		//Year.
		dtFormat.setShowYear(new Boolean(getShowDT(DateFormatPaletteModel.DT_YEAR)));
		// The spec stores the opposite of the flag: showing the century means the year is not
		// abbreviated.
		dtFormat.setYearAbbreviation(new Boolean(!getShowDT(DateFormatPaletteModel.DT_YEARCENTURY)));
		
		// Era.
		dtFormat.setShowEra(new Boolean(getShowDT(DateFormatPaletteModel.DT_ERA)));
		
		// Hour.
		dtFormat.setShowHour(new Boolean(getShowDT(DateFormatPaletteModel.DT_HOUR)));
		HourRepresentationType hourType = null;
		// Precedence is 24-hour, then AM/PM, then 12-hour; with no time flags set the hour format
		// stays null.
		if (hasTimePortion) {
			if (getShowDT(DateFormatPaletteModel.DT_HOUR_TWENTYFOUR))
				hourType = HourRepresentationType.AS_24;
			else if (getShowDT(DateFormatPaletteModel.DT_HOUR_SHOWAMPM))
				hourType = HourRepresentationType.AMPM;
			else if (getShowDT(DateFormatPaletteModel.DT_HOUR))
				hourType = HourRepresentationType.AS_12;	
		}
		dtFormat.setHourFormat(hourType);
		// Minute.
		dtFormat.setShowMinute(new Boolean(getShowDT(DateFormatPaletteModel.DT_MINUTE)));
		
		// Second.
		dtFormat.setShowSecond(new Boolean(getShowDT(DateFormatPaletteModel.DT_SECOND)));
		dtFormat.setSecondPadding(new Boolean(getShowDT(DateFormatPaletteModel.DT_SECOND)));
		// Milli-Second.
		dtFormat.setShowMillis(new Boolean(getShowDT(DateFormatPaletteModel.DT_SECOND_MILLISECOND)));	
	}

	

	/* Load the show flags from the attribute map.
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.palettes.PaletteModel#loadData()
	 */
	@Override
	void loadData() {
    	HashMap aMap = attributeHolder.getMap();
    	String currValue = null;
        for (int i = 0; i < mShowDTs.length; i++) {
        	// A key missing from the map leaves the current flag unchanged, so values from an
        	// earlier load remain.
        	currValue = (String) aMap.get(kDTXMLKeys[i]);
        	// If user specified some values
        	if (currValue != null) {
        		// Only the exact string "true" turns a flag on; "~" and every other value turn it
        		// off.
        		if (!currValue.equals("~") && "true".equals(currValue))
        			mShowDTs[i] = true;
        		else
        			mShowDTs[i] = false;
        	}
        }
	}

	/**
	 * Check whether the items in the given range are shown exactly for the
	 * given indexes.
	 * 
	 * @param beginningIndex
	 *            the first DT_KEY index of the range
	 * @param endIndex
	 *            the last DT_KEY index of the range
	 * @param trueIndexes
	 *            the DT_KEY indexes that must be shown
	 * @return true if required conditions are satisfied
	 * 
	 */
	public boolean checkCondition(final int beginningIndex, final int endIndex,
			final int[] trueIndexes) {
		// The range is inclusive and must match exactly: with range 4..6 and {5}, the call is true
		// only if flag 5 is on and flags 4 and 6 are off.
		for (int i = beginningIndex; i <= endIndex; i++) {
			boolean valueTody = false;
			for (int j = 0; j < trueIndexes.length; j++) {
				if (i == trueIndexes[j]) {
					valueTody = true;
					break;
				}
			}
			if ((valueTody && !mShowDTs[i])
					|| (!valueTody && mShowDTs[i])) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Turn on or off an item
	 * 
	 * @param nIndex
	 *            the DT_KEY index for this item
	 * @param flag
	 *            true for on and false for off
	 */
	public void turnOnOrOffByIndex(final int nIndex, final boolean flag) {
		mShowDTs[nIndex] = flag;		
	}

	/**
	 * Turn on the items in the range given as true and turn off the others
	 * 
	 * @param beginIndex
	 * @param endIndex
	 * @param indexsWithTrue
	 *            the index of components with true flag
	 * 
	 */
	public void updateBy(final int beginIndex, final int endIndex,
			final int[] indexsWithTrue) {
		// Flags outside the inclusive range are left as they are; inside it, every flag not listed
		// is switched off.
		for (int i = beginIndex; i <= endIndex; i++) {
			boolean valueTody = false;
			for (int j = 0; j < indexsWithTrue.length; j++) {
				if (i == indexsWithTrue[j]) {
					valueTody = true;
					break;
				}
			}
			mShowDTs[i] = valueTody;
		}
	}

	/**
	 * Apply the model to the spec and clean some attributes in models if
	 * necessary
	 * 
	 * @param aSpec
	 * @param itemSelected
	 */
	public void apply(AbstractSpecification aSpec, ISelectedItem itemSelected) {
		// apply to axis's labeling.
		if (!mIsLabeling) {
			// Remove the item for "auto" and set the "auto" format node.
			// First find the axis specification 
			AxisSpecification axis = (AxisSpecification)TrinityUtil.getNamedParent(aSpec, "axis");
			// Without an enclosing axis there is nothing to write to, so the model is not applied.
			if(axis == null) return;
			
			FormatSpecification dateTimeFormatType = getFormatNodeOnDimension(aSpec);
			MajorTicksSpecification majorTicks = axis.getMajorTickChild();
			// The old label format is removed first so that "auto" leaves no format on the major
			// ticks and non-auto replaces it.
			if (dateTimeFormatType != null && majorTicks != null) {
				majorTicks.remove(dateTimeFormatType);
			}
			// For "auto", we do nothing.
			// For non-"auto"s, we create format on axisSpec to override the "auto" 
			if (!mShowDTs[DateFormatPaletteModel.DT_AUTOMATIC]) {
				// Day, minute and second padding are always on for new formats; the rest comes
				// from the checkbox flags.
				FormatSpecification formatSpec = new FormatSpecification();
				formatSpec.setDayPadding(Boolean.TRUE);
				formatSpec.setSecondPadding(Boolean.TRUE);
				formatSpec.setMinutePadding(Boolean.TRUE);
				
				// Major ticks are created only when a format has to be stored; "auto" does not add
				// them.
				if(majorTicks == null) {
					majorTicks = new MajorTicksSpecification();
					axis.setMajorTickChild(majorTicks);
				}
				
				// The format is attached before it is filled, so it is filled in place on the
				// spec.
				majorTicks.setLabelFormatChild(formatSpec);
				updateDTFormatSpecFromInternalData(formatSpec);
			}
		} else {
			VisSpecificationList labelingSpecList = TrinityUtil.getSpecsByName(aSpec,
					"labeling");
			// As in fillAttributeHolder, -1 applies to every labeling, otherwise only the selected
			// one.
			int nItemSubPartIndex = itemSelected.getItemSubPartIndex();
			
			for (int i = 0; i < labelingSpecList.getLength(); i++) {
				LabelingSpecification labeling = (LabelingSpecification) labelingSpecList.item(i);
				if (nItemSubPartIndex != -1 && i != nItemSubPartIndex)
					continue;			

				FormatSpecification dateTimeFormatType = labeling.getFormatChild();
				FormatSpecification dateTimeFormat = null;
				// The format node when Auto is set, the element per se would be created
				if (dateTimeFormatType != null) {
					dateTimeFormat = dateTimeFormatType;
				}
				
				// For "auto", we do nothing.
				// For non-"auto"s, we create format on the labeling to override the "auto" 
				if (dateTimeFormat != null) {
					// Any existing labeling format is removed, so choosing "auto" leaves the
					// labeling without its own format.
					labeling.remove(dateTimeFormat);
				}
				if (!mShowDTs[DateFormatPaletteModel.DT_AUTOMATIC]) {
					FormatSpecification formatSpec = new FormatSpecification();
					formatSpec.setDayPadding(Boolean.TRUE);
					formatSpec.setMinutePadding(Boolean.TRUE);
					formatSpec.setSecondPadding(Boolean.TRUE);
					
					labeling.setFormatChild(formatSpec);
					updateDTFormatSpecFromInternalData(formatSpec);
				}
				
				if (i == nItemSubPartIndex)
					break;
			}
		}
	}

	/* 
	 * Initialize the whole hash map
	 */
	private void initialize(HashMap aMap) {
		// The reset state is "auto" on and every other key off; the keys from DT_DAYOFMONTH to
		// DT_SECOND_MILLISECOND cover the whole table after "auto".
		aMap.put(kDTXMLKeys[DateFormatPaletteModel.DT_AUTOMATIC], "true");
		for (int i = DateFormatPaletteModel.DT_DAYOFMONTH; i <= DateFormatPaletteModel.DT_SECOND_MILLISECOND; i++)
			aMap.put(kDTXMLKeys[i], "false");
	}
	
	/* 
	 * Try to get the data from DimensionAxisSpec
	 */
	private FormatSpecification getFormatNodeOnDimension(AbstractSpecification spec) {
		
		AxisSpecification axis = (AxisSpecification) TrinityUtil.getNamedParent(spec,
				"axis");
		FormatSpecification formatSpec = null;
		if(axis != null && axis.getMajorTickChild() != null){
			// if there is format on label
			 FormatSpecification formatSpecOnLabel = axis.getMajorTickChild().getLabelFormatChild();
			 // A label format without a base format is ignored, so fillAttributeHolder treats that
			 // axis as "auto".
			 if(formatSpecOnLabel != null && formatSpecOnLabel.getBaseFormat() != null){			 	
				formatSpec = axis.getMajorTickChild().getLabelFormatChild();
			}
		}
		
		return formatSpec;		
	}
	
	/* 
	 * Try to get the data from Variable
	 */
	private FormatSpecification getFormatNodeOnVar(AbstractSpecification spec) {
		FormatSpecification formatSpec = null;
		AxisSpecification axis = (AxisSpecification) TrinityUtil.getNamedParent(spec,
				"axis");
		
		if(axis != null){
			// if there is format on variable
			VariableSpecification var = AxisUtil.variableForAxis(axis);
			if(var != null){
				if (var instanceof ExpressionVariableSpecification) {					
					// get expression node
					String expStr = ((ExpressionVariableSpecification)var).getExpression();
					// An expression such as "a + b" is split on "+" and each trimmed name is
					// looked up at the top of the spec tree; the first variable with a display
					// format is used.
					StringTokenizer st = new StringTokenizer(expStr, "+");
					DTVar: while(st.hasMoreTokens()){
						String varStr = st.nextToken();
						// If no name yields a display format, var keeps the result of the last
						// lookup, which may be null.
						var = (VariableSpecification)(spec.getTop().getSpecification(varStr.trim()));
						if(var != null
							&& var.getDisplayFormatChild() != null) 
								break DTVar;						
					}
				} 
				if (var != null) {
					FormatSpecification formatSpecOnVar = var.getDisplayFormatChild();
					// Only a display format with a base format is returned, so a format without
					// one gives null.
					if (formatSpecOnVar != null
							&& formatSpecOnVar.getBaseFormat() != null)
						formatSpec = var.getDisplayFormatChild();					
				}
			}
		}
								
		return formatSpec;
	}

	/*
	 * Fill the hash map from the value in format node
	 */
	private void fillMapFromNode(FormatSpecification formatSpecOnDim, HashMap aMap) {
		// Hour and day info.
		HourRepresentationType hourAttr = formatSpecOnDim.getHourFormat();
		DayRepresentationType dayType = formatSpecOnDim.getDayType();		
		// Month.
		MonthRepresentationType monthName = formatSpecOnDim.getMonth();
		
		Boolean showYear = formatSpecOnDim.getShowYear();
		// Flags are only ever set to "true" here; the keys stay at the reset values from
		// initialize() unless the format turns them on.
		if (showYear == Boolean.TRUE) {
			// Show years
			 Boolean yearExp = formatSpecOnDim.getYearAbbreviation();
			 if (yearExp != null) 
				aMap.put(kDTXMLKeys[DT_YEARCENTURY], yearExp == Boolean.TRUE ? "false" : "true");
			aMap.put(kDTXMLKeys[DT_YEAR], "true");
		}
		
		// Quarter.
		if (formatSpecOnDim.getShowQuarter() == Boolean.TRUE) {
			aMap.put(kDTXMLKeys[DT_QUARTER], "true");
			String prefix = formatSpecOnDim.getQuarterPrefix();
			if (prefix != null && prefix.trim().length() != 0)
				aMap.put(kDTXMLKeys[DT_QUARTER_PREFIX], "true");
			String suffix = formatSpecOnDim.getQuarterSuffix();
			if (suffix != null && suffix.trim().length() != 0 )
				aMap.put(kDTXMLKeys[DT_QUARTER_SUFFIX], "true");
		}
		
		// Hour.
		if (hourAttr != null) {
			// Both hour sub-flags are written, so AS_12 leaves both off.
			aMap.put(kDTXMLKeys[DT_HOUR_TWENTYFOUR], hourAttr == HourRepresentationType.AS_24 ? "true" : "false");
			aMap.put(kDTXMLKeys[DT_HOUR_SHOWAMPM], hourAttr == HourRepresentationType.AMPM ? "true" : "false");
		}
		
		// Milli-Second.
		Boolean s2m = formatSpecOnDim.getShowMillis();
		if (s2m != null) {
			// The map holds the strings "true" and "false", which matches what loadData() parses.
			aMap.put(kDTXMLKeys[DT_SECOND_MILLISECOND], s2m.toString());
		}
		if (dayType != null && dayType == DayRepresentationType.MONTH) {
			aMap.put(kDTXMLKeys[DT_DAYOFMONTH], "true");
		}
		else if (dayType != null && dayType == DayRepresentationType.YEAR) {
			aMap.put(kDTXMLKeys[DT_DAYOFYEAR], "true");
		}
		
		if (formatSpecOnDim.getShowWeek() == Boolean.TRUE) {
			aMap.put(kDTXMLKeys[DT_WEEK], "true");
		}
		
		// The three month keys are exclusive; a format with no month type leaves them all off.
		if (formatSpecOnDim.getShowMonth() == Boolean.TRUE && monthName != null) {
			aMap.put(kDTXMLKeys[DT_MONTHNAME_LONG], monthName == MonthRepresentationType.LONG_NAME ? "true"
					: "false");
			aMap.put(kDTXMLKeys[DT_MONTH], monthName == MonthRepresentationType.PADDED_NUMBER ? "true"
					: "false");
			aMap.put(kDTXMLKeys[DT_MONTHNAME], monthName == MonthRepresentationType.SHORT_NAME ? "true"
					: "false");
		}
		if (formatSpecOnDim.getShowEra() == Boolean.TRUE) {
			aMap.put(kDTXMLKeys[DT_ERA], "true");
		}
		
		if (formatSpecOnDim.getShowHour() == Boolean.TRUE) {
			aMap.put(kDTXMLKeys[DT_HOUR], "true");
		}
		if (formatSpecOnDim.getShowMinute() == Boolean.TRUE) {
			aMap.put(kDTXMLKeys[DT_MINUTE], "true");
		}
		if (formatSpecOnDim.getShowSecond() == Boolean.TRUE) {
			aMap.put(kDTXMLKeys[DT_SECOND], "true");
		}
	
	}
}
