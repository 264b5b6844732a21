/*
 * Holds the interpolation state the palette shows and converts it to and from string maps.
 * fillAttributeHolder builds one map per selected specification from its smoother and boundary
 * flags. loadData reads the holder's map into a type index, a step side and a missing-value flag.
 * The view writes its controls back through the setters, and getNewData turns that state into the
 * strings that the palette's apply parses.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.element.BoundarySpecification;
import com.qualara.vis.specification.element.BreakRepresentationType;
import com.qualara.vis.specification.statistic.SmoothMethodType;
import com.qualara.vis.specification.statistic.SmoothStatisticSpecification;

import java.util.HashMap;

public class InterpolationPaletteModel extends PaletteModel{
	/**
	 * Indices into kXMLValues and into the view's step and jump combo boxes, where BLANK is the
	 * empty fourth combo entry.
	 */
	static final int 	LEFT	= 0;
	static final int 	RIGHT 	= 1;
	static final int 	CENTER 	= 2;
	static final int 	BLANK	= 3;	
	
	/**
	 * kType and kMissingRep key the maps this model fills and returns, and the palette's apply
	 * reads them.
	 */
	static final String kType = "lineDrawingOption";
	static final String kValue = "interpoltn_value";
	static final String kMissingRep = "lineMissingValuesOption";
	
	static final String kXMLValues [] = { "left", "right", "center" };
	/**
	 * Indexed by the view's type constants, from LINEAR_TYPE 0 to SPLINE_TYPE 3.
	 */
	private static final String kXMLTypes [] = { "linear", "step", "jump", "spline" };
	
	private int mType;
	private int mValue;
	private boolean mIsInterpoMissOn = false;

	void initialize() {
		mIsInterpoMissOn = false;
	}
	
	public boolean isInterpoMissOn() {
		return mIsInterpoMissOn;
	}

	void fillAttributeHolder(ISelectedItem selection, AbstractSpecification spec) {
		HashMap path_map = new HashMap();
		// The defaults make both keys present with null values, even for specifications that are
		// not boundaries.
		setDefaultMap(path_map);		
		fillFromInternalStyle( spec, path_map );
		attributeHolder.addAttributeMap(path_map);
	}
	
	private void fillFromInternalStyle(AbstractSpecification spec, HashMap<String, String> map) 
	{
		if ( spec instanceof BoundarySpecification )
		{
			BoundarySpecification boundary = (BoundarySpecification) spec;
						
			SmoothStatisticSpecification smoother = TrinityUtil.getInterpolationSmoother(boundary);
			
			// An element without an interpolation smoother is reported as linear.
			SmoothMethodType method = (smoother == null) ? SmoothMethodType.LINEAR : smoother.getMethod();
			
			Boolean showDisc = boundary.getShowDiscontinuity();
			
			String paletteName = method.toString();
			
			// A shown discontinuity turns a step name into a jump name, the wording that apply
			// reads as showGaps.
			if (showDisc == Boolean.TRUE)
			{
				paletteName = paletteName.replaceAll("step", "jump");
			}
			
			map.put(kType, paletteName);
			
			// The missing-value entry stays null unless the break representation is INTERPOLATE.
			map.put(kMissingRep, boundary.getBreakRepresentation() == BreakRepresentationType.INTERPOLATE ?
					"interpolated" : null);
		}
	}
	
	private void setDefaultMap(HashMap<String, String> map) {
		map.put(kType, null);
		map.put(kMissingRep, null);
	}



	void loadData() {
		HashMap map = attributeHolder.getMap();
		String value;
		value = (String) map.get(kType);
		if (value != null) {			
			// The "~" value sets the type to -1 and the side to BLANK, so the view selects no
			// radio.
			if (!value.equals("~")) { //$NON-NLS-1$
				mType = convertType(value);
				mValue = convertValue(value);
			}
			else
			{
				mType = -1;
				mValue = BLANK;
				
			}
		}
		else
			mValue = CENTER;
		
		value = (String) map.get(kMissingRep);
		mIsInterpoMissOn = (value != null) && value.equals("interpolated");
	}

	private int convertType(String value) {		
		int type = InterpolationPaletteView.LINEAR_TYPE;
		if (value.length() == 0) {
			// Must be linear.
			type = InterpolationPaletteView.LINEAR_TYPE;
		} else if (value.equalsIgnoreCase("spline")) { //$NON-NLS-1$
			type = InterpolationPaletteView.SPLINE_TYPE;
		} else {
			// Only a name with text before a hyphen can be step or jump, so "jump-left" gives
			// JUMP_TYPE and any other unmatched string stays LINEAR_TYPE.
			int hyphen = value.indexOf('-');
			if (hyphen > 0) {
				String typeName = value.substring(0, hyphen);
				if (typeName.equalsIgnoreCase("step")) { //$NON-NLS-1$
					type = InterpolationPaletteView.STEP_TYPE;
				} else if (typeName.equalsIgnoreCase("jump")) { //$NON-NLS-1$
					type = InterpolationPaletteView.JUMP_TYPE;
				}
			}
		}
		return type;
	}

	private int convertValue(String value) {		
		int val = LEFT;
		// The part after the hyphen picks the side, so "step-right" gives RIGHT, while a missing
		// hyphen or an unknown suffix gives LEFT.
		int hyphen = value.indexOf('-');
		if (hyphen > 0) {
			String valueName = value.substring(hyphen+1);			
			for (int i = LEFT; i <= CENTER; i++) {
				if (valueName.equals(kXMLValues[i])) {
					val = i;
					break;
				}
			}
		}
		return val;
	}
	
	/**
	 * @return the Type to set on the radio button group
	 */
	public int getType() {
		return mType;
	}

	/**
	 * @return the step or jump value
	 */
	public int getValue() {
		return mValue;
	}

	public void setType(int mType) {
		this.mType = mType;
	}
	
	public void setValue(int mValue) {
		this.mValue = mValue;
	}
	
	public void setInterpoMissOn(boolean isOn) {
		mIsInterpoMissOn = isOn;
	}
	
	/**
	 * Get the new data properly formatted to set on the current selection.
	 * @return a HashMap
	 */
	public HashMap<String, String> getNewData() {
		HashMap<String, String> data = new HashMap<String, String>();
		// A negative type (nothing chosen) leaves kType out, and apply treats that as keeping each
		// element's own type.
		if (mType >= 0)
			data.put( kType, kXMLTypes[mType] );
		data.put( kMissingRep, (mIsInterpoMissOn ?
				"interpolated" :
				"wings"));
		
		// Step and jump get the side appended, so type 2 with value 0 gives "jump_left". mValue
		// must be LEFT, RIGHT or CENTER here, because kXMLValues has only those three entries.
		if (mType == InterpolationPaletteView.STEP_TYPE  || (mType == InterpolationPaletteView.JUMP_TYPE )) {
			data.put( kType, kXMLTypes[mType] + "_" + kXMLValues[mValue] );
		} else if (mType >= 0) {			
			data.put( kType, kXMLTypes[mType] );			
		}
		return data;
	}	
}
