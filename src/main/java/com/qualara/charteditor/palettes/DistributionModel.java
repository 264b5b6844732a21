/*
 * Connects a line element's distribution statistic to the palette's editing view.
 * fillAttributeHolder reads the first distribution statistic under a line specification into a
 * map, together with whether the x axis holds dates and that axis's format pattern, and adds the
 * map to the inherited attributeHolder. loadData then resets every field and rebuilds typed values
 * from the holder's map. apply works the other way: it replaces the line's distribution statistics
 * with one built from the view's map and renames the line after the distribution type.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.DataValue;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;
import com.qualara.vis.specification.statistic.DistributionType;

import java.util.HashMap;

public class DistributionModel extends PaletteModel {
	
	private EditorInfo mEditorInfo;
		
	DistributionType mType;

	/**
	 * Parameters as typed for the view: date values parsed with mPattern when mIsDateAxis is set,
	 * otherwise numbers. They stay null when the holder has no usable entry.
	 */
	DataValue   mParamter1;	
	DataValue   mParamter2;	
	/**
	 * Raw parameters last read from the specification by fillAttributeHolder; initialize clears
	 * them.
	 */
	private com.qualara.vis.specification.DataValue mCurveParamter1;	
	private com.qualara.vis.specification.DataValue mCurveParamter2;	
		
	boolean 	mIsDateAxis = false;
	/**
	 * Fallback pattern when the holder supplies none; initialize restores it.
	 */
	String	mPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";

	/**
	 * Map keys shared by fillAttributeHolder, loadData and the view's new-data map read in apply;
	 * CUST_KEY is only read in apply.
	 */
	static String TYPE_KEY 	 = "type";
	static String PARAM_1_KEY = "parameter1";
	static String PARAM_2_KEY = "parameter2";
	static String DATE_KEY	 = "isDate";
	static String PATTERN_KEY = "pattern";
	static String CUST_KEY 	 = "custom";
	
	public DistributionModel(EditorInfo editorInfo) {
		super();
		this.mEditorInfo = editorInfo;
	}

	/**
	 * Resetting first keeps values from an earlier selection from surviving into loadData when the
	 * holder lacks a key.
	 */
	private void initialize() {
		mType = DistributionType.NORMAL;
		mParamter1 = null;
		mParamter2 = null;
		mCurveParamter1 = null;
		mCurveParamter2 = null;		
		mIsDateAxis = false;
		mPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS";
	}
	
	void fillAttributeHolder(ISelectedItem selectedItem, AbstractSpecification spec) {
		if (spec instanceof LineSpecification) {			
			HashMap map = new HashMap();
			
			// Support Date Axis
			AxisSpecification xAxis = AxisUtil.getFirstAxisByRole(spec.getTop(),"x");
			// Assertions only run with -ea; without it a missing x axis reaches isDateAxis as
			// null.
			assert(xAxis != null);
			boolean isDate = AxisUtil.isDateAxis(xAxis,mEditorInfo);
			map.put(DATE_KEY, isDate);

			DistributionStatisticSpecification[] specs = (DistributionStatisticSpecification[])spec.findDescendantsOfType( DistributionStatisticSpecification.class );
			// Only the first statistic is read; a line without one contributes just the date flag.
			if (specs.length > 0 ) {
				map.put(TYPE_KEY, specs[0].getDistributionType());
				
				mCurveParamter1 = specs[0].getParameter();
				mCurveParamter2 = specs[0].getSecondaryParameter();
				
				if (isDate) {
					try {
						// The pattern comes from the x axis "baseline" item info. On failure the
						// trace is printed and the key is left out, so loadData keeps the default
						// pattern.
						ItemInfo itemInfo = ItemPickHelper.getInstance().getItemInfoById(xAxis.getId(), "baseline", mEditorInfo);
						if (itemInfo != null) {
							map.put(PATTERN_KEY, itemInfo.get(ItemInfo.FORMAT_PATTERN_KEY));
						}						
					} catch (Exception e) {
						CETracer.printStackTrace();
					}	
				}
				
				// Parameters travel as strings; loadData converts them back to typed values.
				if (mCurveParamter1 != null)
					map.put(PARAM_1_KEY, mCurveParamter1.toString());
				
				if (mCurveParamter2 != null)				
					map.put(PARAM_2_KEY, mCurveParamter2.toString());				
			}
			attributeHolder.addAttributeMap(map);
		}
	}

	// set the value from the attribute holder to the view
	void loadData() {
		initialize();
		
		HashMap data = attributeHolder.getMap();
		Object obj = null;
		
		obj = data.get(TYPE_KEY);
		if ( obj instanceof DistributionType )
			mType = (DistributionType) obj;	
		

		obj = data.get(DATE_KEY);
		// Entries equal to "~" are skipped and the field keeps its default. Otherwise the entry
		// must be a Boolean, or the cast fails.
		if ( obj != null && !obj.equals("~"))
			mIsDateAxis = (Boolean) obj;
				
		obj = data.get(PATTERN_KEY);
		if ( obj != null && !obj.equals("~"))
			mPattern= (String) obj;
				
		// The date flag and pattern are read before the parameters because they decide the
		// conversion. For example, with isDate true and the default pattern, the value is parsed
		// as a date rather than a number.
		obj = data.get(PARAM_1_KEY);
		if ( obj != null && !obj.equals("~"))
		{
			if (mIsDateAxis)
				mParamter1= DataValue.createValue(obj, mPattern);
			else
				mParamter1= DataValue.createNumber(obj);
		}					
		

		obj = data.get(PARAM_2_KEY);
		if ( obj != null && !obj.equals("~"))
		{
			if (mIsDateAxis)
				mParamter2 = DataValue.createValue(obj, mPattern);
			else
				mParamter2 = DataValue.createNumber(obj);
		}
	}


	// set the value from the view to the specification
	boolean apply(HashMap map, AbstractSpecification spec) {
		
		// Non-line specifications return false, so the palette does not mark the chart dirty for
		// them.
		boolean success = false;

		if (spec instanceof LineSpecification) {
			LineSpecification lineSpec = (LineSpecification)spec;

			// remove the old statistics
			
			  DistributionStatisticSpecification[] existingStats = (DistributionStatisticSpecification[])spec.findDescendantsOfType( DistributionStatisticSpecification.class );
			  
			  // Every existing distribution statistic is removed before one is added, so repeated
			  // applies do not stack curves.
			  for (int i = 0; i < existingStats.length; i++) { lineSpec.remove(existingStats[i]); }
			 
			// set the new statistics
			DistributionStatisticSpecification statSpec = new DistributionStatisticSpecification();
			statSpec.setDistributionType((DistributionType)map.get(TYPE_KEY));
			lineSpec.addStatistic( statSpec );
			
			// The map must carry a Boolean under CUST_KEY; when it is false, the new statistic
			// gets no explicit parameters.
			Boolean cust = (Boolean)map.get(CUST_KEY);
			if ( cust.booleanValue() ) {
				
				Object param1 = map.get(PARAM_1_KEY);
				// The first parameter is only taken when it is the editor's DataValue type, while
				// the second is taken whenever it is non-null; both are copied through toString.
				if (param1 instanceof DataValue) {
					statSpec.setParameter( new com.qualara.vis.specification.DataValue(param1.toString()));
				}
				
				Object param2 = map.get(PARAM_2_KEY);

				if (param2 != null) {
					statSpec.setSecondaryParameter( new com.qualara.vis.specification.DataValue(param2.toString()));
				}
			}
			// The line's name becomes the localized label of the chosen distribution.
			lineSpec.setName(getCurveTypeStr((DistributionType)map.get(TYPE_KEY)));
			success = true;
		}
		return success;
	}
		
	/**
	 * Maps each distribution type to its localized palette label; any type not listed yields null.
	 */
	protected String getCurveTypeStr(DistributionType type) {
		String str = null;
		
		if (type == DistributionType.NORMAL)
			str = UILocale.getLabel("DistCurvePaletteType0");	//$NON-NLS-1$
		else if (type == DistributionType.UNIFORM)
			str = UILocale.getLabel("DistCurvePaletteType1");	//$NON-NLS-1$
		else if (type == DistributionType.EXPONENTIAL)
			str = UILocale.getLabel("DistCurvePaletteType2");	//$NON-NLS-1$
		else if (type == DistributionType.POISSON)
			str = UILocale.getLabel("DistCurvePaletteType3");	//$NON-NLS-1$
		else if (type == DistributionType.BETA)
			str = UILocale.getLabel("DistCurvePaletteOthers0");	//$NON-NLS-1$
		else if (type == DistributionType.CHISQUARE)
			str = UILocale.getLabel("DistCurvePaletteOthers1");	//$NON-NLS-1$
		else if (type == DistributionType.F)
			str  = UILocale.getLabel("DistCurvePaletteOthers2");	//$NON-NLS-1$
		else if (type == DistributionType.GAMMA)
			str  = UILocale.getLabel("DistCurvePaletteOthers3");	//$NON-NLS-1$
		else if (type == DistributionType.LOGISTIC)
			str  = UILocale.getLabel("DistCurvePaletteOthers4");	//$NON-NLS-1$
		else if (type == DistributionType.STUDENTIZEDRANGE)
			str  = UILocale.getLabel("DistCurvePaletteOthers5");	//$NON-NLS-1$
		else if (type == DistributionType.T)
			str  = UILocale.getLabel("DistCurvePaletteOthers6");	//$NON-NLS-1$
		else if (type == DistributionType.WEIBULL)
			str  = UILocale.getLabel("DistCurvePaletteOthers7");	//$NON-NLS-1$
		
		return str;
	}


}
