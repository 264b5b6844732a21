/*
 * Keeps the settings of a pie chart's flat, shadow or 3D effect and moves them between the chart
 * specification and the palette. fillAttributeHolder gathers style attributes and
 * coordinate-transform values into one string map, and loadData parses that map into the working
 * fields. loadData infers the effect type and then snapshots the fields into the *Saved copies.
 * The view edits the working fields through setters. apply then writes back only the values that
 * differ from the snapshot: polar start angle and direction, shadow style, rectangular theta and
 * distance, depth style and z location. It converts the element between 2D and 3D when the effect
 * type changes and ends by taking a fresh snapshot.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.factory.agents.ExplodeSliceAgent;
import com.qualara.charteditor.util.ElementConverter;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.coordinate.CoordinateTransformSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.coordinate.InsetTransformSpecification;
import com.qualara.vis.specification.coordinate.PolarTransformSpecification;
import com.qualara.vis.specification.coordinate.RectangularCoordinateSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.HashMap;

/**
 * Each working field is paired with a *Saved field. Change detection in apply depends on loadData
 * having run first, because the snapshot strings are compared with equals and must not be null.
 */
public class DepthAnglePiePaletteModel extends PaletteModel {


	/**
	 * Supplies the top visualization specification in loadData, the exploded-slice check in
	 * expandChart and the frame size.
	 */
	EditorInfo mEditorInfo;

	// Cached Keys
	private static String kForeshortening = "foreshortening";
	/**
	 * Keys under which fillAttributeInfo stores coordinate values and loadData reads them back
	 * from the shared map.
	 */
	private static String kTheta = "theta";
	private static String kStartAngle = "startAngle";
	private static String kLocation = "location";
	private static String kCCW = "ccw";
	private static String kDistance = "distance";

	// effect types
	public static final int EFFECT_FLAT		= 0;
	public static final int EFFECT_SHADOW	= 1;
	public static final int EFFECT_3D		= 2;

	public static final int SLICE_CLOCK = 0;
	public static final int SLICE_COUNTERCLOCK = 1;

	/**
	 * Working values. Angles are whole degrees, depth is a percentage kept as a string, and start
	 * angle, direction and distance are strings parsed only when applied.
	 */
	private int mHorizontalAngle;
	private int mVerticalAngle;
	private int mTheta;
	private String mDepth;
	private int mEffectType;
	private String mColor;
	private String mShadow;
	private String mStartAngle;
	private String mCCW;
	private String mDistance;

	/**
	 * The snapshot that apply diffs against. mTheta, mColor and mShadow have no saved copy.
	 */
	private int mHorizontalAngleSaved;
	private int mVerticalAngleSaved;
	private String mDepthSaved;
	private int mEffectTypeSaved;
	private String mStartAngleSaved;
	private String mCCWSaved;
	private String mDistanceSaved;

	/**
	 * Holds the result of convert2Dto3D. It forces depth and z location to be written in the same
	 * apply and is cleared once apply finishes.
	 */
	private boolean mIsNew3D = false;

	private ISelectedItem mItem;


	/**
	 * Constructor
	 * @param editorInfo Editor information
	 */
	public DepthAnglePiePaletteModel(EditorInfo editorInfo) {
		mEditorInfo = editorInfo;
	}

	/**
	 * Initialize default values.
	 */
	void initialize() {
		// loadData replaces these -999 markers only for the 3D or shadow effect, so a flat chart
		// keeps them.
		mHorizontalAngle = -999;					// no supported transform(shadow supported only.)
		mVerticalAngle = -999;
		mTheta = -60;
		mDepth = "5";
		mEffectType = EFFECT_FLAT;
		mColor = "black";
		mShadow = "black";
		mIsNew3D = false;
		// Defaults used when the map lacks the key: start angle 90, clockwise and distance 0.91.
		mStartAngle = "90";
		mCCW = "false";
		mDistance = "0.91";

	}

	/**
	 * Cache the data of Palette.
	 */
	private void cacheData() {
		// Runs at the end of both loadData and apply. Without it, the next apply would see old
		// differences again and rewrite unchanged values.
		mHorizontalAngleSaved = mHorizontalAngle;
		mVerticalAngleSaved = mVerticalAngle;
		mDepthSaved = mDepth;
		mEffectTypeSaved = mEffectType;
		mStartAngleSaved = mStartAngle;
		mCCWSaved = mCCW;
		mDistanceSaved = mDistance;
	}

	@Override
	void fillAttributeHolder(ISelectedItem item, AbstractSpecification spec) {
		// Values are stored as strings; loadData casts every entry it reads to String.
		HashMap map = new HashMap();

		// Style attributes go in first, then coordinate values, all into the one map that loadData
		// later reads through attributeHolder.
		fillStyleInfo(item, map, spec);
		fillAttributeInfo(map, spec);

		attributeHolder.addAttributeMap(map);

		mItem = item;
	}

	/**
	 * Loads the data from Selection Item and fills the values into Palette.
	 */
	@Override
	void loadData() {

		// initialize
		initialize();

		// Assumes fillAttributeHolder has already filled this map for the current selection.
		HashMap map = attributeHolder.getMap();

		double angleSlider = 0;
		double horizontalSlider = 0.0;
		double verticalSlider = 0.0;
		double depthSlider = 0.0;

		double vertical = 1.0;

		Object caught = null;

		// angle
		String value = (String)map.get(kTheta);
		if(value != null && value.length() > 0) {
			// getStringNumber cuts off any unit suffix. The int cast then truncates toward zero,
			// so "30.7" gives 30. A value with no leading number gives "" and parseDouble throws
			// NumberFormatException.
			angleSlider = Double.parseDouble(getStringNumber(value));
			mTheta = (int)angleSlider;
		}
		
		value = (String)map.get(kDistance);
		if(value != null && value.length() > 0) {
			mDistance = getStringNumber(value);
		}

		value = (String)map.get(kLocation);
		if(value != null && value.length() > 0) {
			double location = Double.parseDouble(getStringNumber(value));
		}

		// x shadow
		value = (String)map.get("shadow-dx");
		// "~" is treated the same as a missing value.
		if(value != null && value.length() > 0 && !value.equals("~")) {
			horizontalSlider = Double.parseDouble(getStringNumber(value));
		}

		// y shadow
		value = (String)map.get("shadow-dy");
		if(value != null && value.length() > 0 && !value.equals("~")) {
			verticalSlider = Double.parseDouble(getStringNumber(value));
		}

		// depth
		value = (String)map.get("depth");
		if(value != null && value.length() > 0 && !value.equals("~")) {
			depthSlider = Double.parseDouble(getStringNumber(value));
		}

		value = (String)map.get("fill");
		if(value != null && !value.equals("~")) {
			mColor = value;
		}

		value = (String)map.get("shadow");
		if(value != null && !value.equals("~")) {
			mShadow = value;
		}

		value = (String)map.get(kStartAngle);
		if(value != null && value.length() > 0 && !value.equals("~")) {
			mStartAngle = value;
		}

		value = (String)map.get(kCCW);
		if(value != null && value.length() > 0 && !value.equals("~")) {
			mCCW = value;
		}

		// A rectangularTransform anywhere in the top specification means 3D, whatever shadow keys
		// are present. Otherwise a shadow offset key holding any non-null value, even "~", means
		// shadow.
		if(TrinityUtil.getFirstSpecByName(mEditorInfo.getVisualizationSpecification(), "rectangularTransform") != null) {
			mEffectType = EFFECT_3D;
		}
		else {
			if(map.get("shadow-dx") != null || map.get("shadow-dy") != null) {
				mEffectType = EFFECT_SHADOW;
			}
			else {
				mEffectType = EFFECT_FLAT;
			}
		}

		// For 3D, theta -60 gives a vertical angle of -60 and a horizontal angle of 90 - (-60) =
		// 150. For shadow, dx 4 and dy 3 give a horizontal angle of 4 and a vertical angle of -3,
		// because dy is negated.
		switch(mEffectType) {
		case EFFECT_3D:
			mVerticalAngle = (int)angleSlider;
			mHorizontalAngle = 90 - mVerticalAngle;
			mDepth = String.valueOf(depthSlider);
			break;

		case EFFECT_SHADOW:
			mVerticalAngle = -((int)verticalSlider);
			mHorizontalAngle = (int)horizontalSlider;
			break;

		case EFFECT_FLAT:
		default:
			break;
		}

		// cache the data
		cacheData();

	}

	/**
	 * Applies the data to Specifications in VisualizationSpecification
	 * @param spec
	 * @return Boolean whether any data was applied.
	 */
	public boolean apply(AbstractSpecification spec) {

		boolean bApplied = false;

		// Non-element specifications return false without touching the snapshot.
		if(!(spec instanceof ElementSpecification)) {
			return bApplied;
		}

		boolean bEffectTypeChanged = false;
		if(mEffectTypeSaved != mEffectType)	{
			bEffectTypeChanged = true;
		}

		ElementSpecification elemSpec = (ElementSpecification)spec;

		// apply EffectType
		if(bEffectTypeChanged) {
			applyEffectType(elemSpec);
			bApplied = true;
		}

		// Creates a polar transform if none exists, so one is present after any apply on an
		// element specification, even if nothing else changed.
		PolarTransformSpecification polarSpec = getPolarTransSpec(elemSpec);		

		// Double.valueOf throws NumberFormatException on a non-numeric start angle.
		if(!mStartAngleSaved.equals(mStartAngle) && mStartAngle != null && mStartAngle.length() > 0) {
			polarSpec.setStartAngle(Double.valueOf(mStartAngle));
			bApplied = true;
		}

		// Boolean.valueOf yields true only for "true", ignoring case; any other string becomes
		// clockwise.
		if(!mCCWSaved.equals(mCCW) && mCCW != null && mCCW.length() > 0) {
			polarSpec.setCounterClockwise(Boolean.valueOf(mCCW));
			bApplied = true;
		}


		switch(mEffectType) {
			case EFFECT_FLAT:
			{
				if(bEffectTypeChanged) {
					expandChart(elemSpec);
				}
				break;
			}

			case EFFECT_SHADOW:
			{
				// The shadow is rewritten only when depth is non-empty and something relevant
				// differs from the snapshot. The two angles are passed as the shadow offsets.
				if (mDepth != null && mDepth.length() > 0) {
					if (bEffectTypeChanged || mHorizontalAngleSaved != mHorizontalAngle ||
						mVerticalAngleSaved != mVerticalAngle || !mDepthSaved.equals(mDepth))
					{
						// Insets are enlarged only when switching into shadow, so editing the
						// offsets afterwards does not grow them again.
						if (bEffectTypeChanged) {
							shrinkChart(elemSpec);
						}

						// set shadow
						ElementConverter.applyShadowStyle(elemSpec, mHorizontalAngle, mVerticalAngle);
						
						bApplied = true;
					}
				}

				break;
			}

			case EFFECT_3D:
			{
				if(bEffectTypeChanged) {
					expandChart(elemSpec);
				}

				if(bEffectTypeChanged || mVerticalAngleSaved != mVerticalAngle || mHorizontalAngleSaved != mHorizontalAngle ||
					mDistanceSaved != mDistance)
				{
					// Requires a rectangularTransform in the top specification. If none is found,
					// the following call throws NullPointerException.
					RectangularCoordinateSpecification rectSpec = (RectangularCoordinateSpecification)TrinityUtil.getFirstSpecByName(spec.getTop(), "rectangularTransform");
					// Theta comes from mTheta, which the setter changes, not from the vertical
					// angle.
					rectSpec.setTheta(new Double(mTheta));
					rectSpec.setDistance(Double.valueOf(mDistance));

					bApplied = true;
				}

				if(bEffectTypeChanged || mIsNew3D || !mDepthSaved.equals(mDepth)) {

					if(mDepth != null && mDepth.length() > 0) {

						applyDepthStyle(elemSpec, String.valueOf(mDepth));
						// The z location is derived from depth: depth "5" gives 0.5 + 5/200 =
						// 0.525, and depth "20" gives 0.6.
						applyLocation(elemSpec, String.valueOf(0.5 + (Double.parseDouble(mDepth)/200.0)));
						bApplied = true;
					}

				}
				break;
			}

			default:
				break;
		}

		// cache the data
		cacheData();
		// Cleared so that a later apply rewrites depth only when the depth itself changes.
		mIsNew3D = false;

		return bApplied;
	}

   /**
	*  Apply the depth style.
	 */
	private void applyDepthStyle(ElementSpecification elemSpec, String depth) {
		// Uses the style named "". If it is absent, no depth is written, though apply still
		// reports the change as applied.
		StyleSpecification styleSpec = elemSpec.getStyle("");
		if(styleSpec != null) {

			// Depth "5.0" becomes the length "5.0%".
			styleSpec.setDepth(depth != null ? new Length(depth + "%") : null);

		}
	}

   /**
	*  Apply the z location to the element spec.
	 */
	private void applyLocation(ElementSpecification spec, String loc) {
		spec.setZLocation(Double.valueOf(loc));
	}

	/**
	 * Apply the EffectType, converting between flat, shadow and 3D.
	 */
	private  void applyEffectType(ElementSpecification targetSpec) {
		// Flat converts back from 3D and always removes the shadow. Shadow converts back from 3D,
		// and its style is written later in apply. 3D removes a previous shadow before converting
		// up.
		switch(mEffectType) {
		case EFFECT_FLAT:
			{
				if(mEffectTypeSaved == EFFECT_3D) {
					ElementConverter.convert3Dto2D(targetSpec, false);
				}
				ElementConverter.removeShadow(targetSpec);
			}
			break;

		case EFFECT_SHADOW:
			{
				if(mEffectTypeSaved == EFFECT_3D) {
					ElementConverter.convert3Dto2D(targetSpec, false);
				}
			}
			break;

		case EFFECT_3D:
			{
				if(mEffectTypeSaved != EFFECT_3D) {
					if(mEffectTypeSaved == EFFECT_SHADOW) {
						ElementConverter.removeShadow(targetSpec);
					}
					mIsNew3D = ElementConverter.convert2Dto3D(targetSpec, false);
				}
			}
			break;
		}
	}

	/**
	 * Get and fill in Style data
	 * @param item Selected Item
	 * @param map HashMap for attributes.
	 * @param spec Specification
	 */
	private void fillStyleInfo(ISelectedItem item, HashMap map, AbstractSpecification spec) {
		StyleResolver resolver = item.getStyleResolver(spec.getTop());

		// The keys are seeded with null before the resolver call. Any key still null afterwards is
		// treated by loadData as absent.
		map.put("shadow-dx", null);
		map.put("shadow-dy", null);
		map.put("depth", null);
		map.put("fill", null);
		map.put("shadow", null);

		resolver.getStyleAttributes(map, false);
	}

	private void fillAttributeInfo(HashMap map, AbstractSpecification spec) {
		// Only a 3D chart has this transform. Without it, the theta and distance keys are missing
		// and loadData keeps the defaults.
		RectangularCoordinateSpecification rectCoorSpec = (RectangularCoordinateSpecification)TrinityUtil.getFirstSpecByName(spec.getTop(), "rectangularTransform");

		if(rectCoorSpec != null) {
			Double value = rectCoorSpec.getTheta();
			if (value != null) {
				map.put(kTheta, value.toString());
			}

			value = rectCoorSpec.getDistance();
			if (value != null) {
				map.put(kDistance, value.toString());
			}

			value = rectCoorSpec.getPhi();
			if (value != null) {
				map.put("phi", value.toString());
			}
		}

		PolarTransformSpecification polarSpec = (PolarTransformSpecification)TrinityUtil.getFirstSpecByName(spec.getTop(), "polarTransform");

		// The polar transform may be missing here; getPolarTransSpec is the place that
		// creates one when it is missing.
		Double value = polarSpec != null ? polarSpec.getStartAngle() : null;
		if (value != null) {
			map.put(kStartAngle, value.toString());
		}

		Boolean flag = polarSpec != null ? polarSpec.getCounterClockwise() : null;
		if(flag != null) {
			map.put(kCCW, flag.toString());
		}

		// A z location is read only from interval specifications.
		if(spec instanceof IntervalSpecification) {
			value = ((IntervalSpecification)spec).getZLocation();
			if(value != null) {
				map.put(kLocation, value.toString());
			}
		}
	}

	/**
	 * Keeps the leading run of digits, dots and a minus sign in the first position, and stops at
	 * the first other character. "12.5%" gives "12.5", "-3px" gives "-3" and "abc" gives "".
	 * Repeated dots are kept, so "1.2.3" later fails to parse.
	 */
	private String getStringNumber(String number) {
		StringBuffer buf = new StringBuffer("");
		for(int i=0; i<number.length(); i++) {
			char digit = number.charAt(i);
			if(Character.isDigit(digit) || digit == '.' || (digit == '-' && i==0)) {
				buf.append(digit);
			}
			else {
				break;
			}
		}

		return buf.toString();
	}

	private PolarTransformSpecification getPolarTransSpec(ElementSpecification elemSpec) {
		// A new polar transform is put first in the coordinate transform list, ahead of every
		// existing transform. This path requires a coordinates specification to exist.
		PolarTransformSpecification polarSpec = (PolarTransformSpecification)TrinityUtil.getFirstSpecByName(elemSpec.getTop(), "polarTransform");

		if(polarSpec == null) {
			polarSpec = new PolarTransformSpecification();
			CoordinatesSpecification coorSpec = (CoordinatesSpecification)TrinityUtil.getFirstSpecByName(elemSpec.getTop(), "coordinates");
			CoordinateTransformSpecification[] transSpec = coorSpec.getCoordinateTransformSpecifications();

			// re-add the existing transforms after the new polar transform
			for(int i=0; i<transSpec.length; i++) {
				coorSpec.remove(transSpec[i]);
			}

			coorSpec.addCoordinateTransform(polarSpec);
			for(int i=0; i<transSpec.length; i++) {
				coorSpec.addCoordinateTransform(transSpec[i]);
			}
		}

		return polarSpec;
	}


	/**
	 * This method shrinks the chart to leave room for the shadow.
	 *
	 * @param spec Element specification
	 */
	private void shrinkChart(ElementSpecification spec) {

		// Every inset bound that is present grows by 0.1 each time this runs.
		InsetTransformSpecification insetSpec = (InsetTransformSpecification)TrinityUtil.getFirstSpecByName(spec.getTop(), "insetTransform");
		if(insetSpec != null) {
			Double x= insetSpec.getMaxX();
			Double y = insetSpec.getMaxY();
			Double z = insetSpec.getMaxZ();
			Double minX= insetSpec.getMinX();
			Double minY = insetSpec.getMinY();
			Double minZ = insetSpec.getMinZ();

			if(x != null) {
				insetSpec.setMaxX(x.doubleValue() + 0.1);
			}

			if(y != null) {
				insetSpec.setMaxY(y.doubleValue() + 0.1);
			}

			if(z != null) {
				insetSpec.setMaxZ(z.doubleValue() + 0.1);
			}

			if(minX != null) {
				insetSpec.setMinX(minX.doubleValue() + 0.1);
			}

			if(minY != null) {
				insetSpec.setMinY(minY.doubleValue() + 0.1);
			}

			if(minZ != null) {
				insetSpec.setMinZ(minZ.doubleValue() + 0.1);
			}
		}
		else {
			// With no inset yet, a new one gets 0.1 on the four x and y bounds, leaves z unset,
			// and is appended after the existing transforms.
			CoordinatesSpecification coorSpec = (CoordinatesSpecification)TrinityUtil.getFirstSpecByName(spec.getTop(), "coordinates");
			insetSpec = new InsetTransformSpecification();


			insetSpec.setMinX(0.1);
			insetSpec.setMinY(0.1);
			insetSpec.setMaxX(0.1);
			insetSpec.setMaxY(0.1);
			coorSpec.addCoordinateTransform(insetSpec);

		}

	}

	/**
	 * Undoes shrinkChart by taking 0.1 off each bound that is present. A bound that would drop
	 * below zero keeps its value, so 0.05 stays 0.05, while 0.1 becomes 0.0. Nothing happens when
	 * there is no inset.
	 */
	private void expandChart(ElementSpecification spec) {
		Double x= 0.0;
		Double y= 0.0;
		Double z= 0.0;
		Double minX= 0.0;
		Double minY= 0.0;
		Double minZ= 0.0;

		InsetTransformSpecification insetSpec = (InsetTransformSpecification)TrinityUtil.getFirstSpecByName(spec.getTop(), "insetTransform");
		if(insetSpec == null) {
			return;	 
		}

		x= insetSpec.getMaxX();
		y = insetSpec.getMaxY();
		z = insetSpec.getMaxZ();
		minX= insetSpec.getMinX();
		minY = insetSpec.getMinY();
		minZ = insetSpec.getMinZ();

		// With exploded slices and max insets of 0.2 or less, the insets are left as they are so
		// the exploded slices keep their room. A missing max inset counts as within that limit.
		if(ExplodeSliceAgent.isExploded(mEditorInfo) && ((x == null || x <= 0.2) && (y == null || y <= 0.2))) {
			return;
		}

		// Each bound is checked and lowered on its own, so insets can end up uneven.
		if(x != null && x-0.1 >= 0.0) {
			insetSpec.setMaxX(x - 0.1);
		}

		if(y != null && y-0.1 >= 0.0) {
			insetSpec.setMaxY(y- 0.1);
		}

		if(z != null && z-0.1 >= 0.0) {
			insetSpec.setMaxZ(z - 0.1);
		}

		if(minX != null && minX-0.1 >= 0.0) {
			insetSpec.setMinX(minX - 0.1);
		}

		if(minY != null && minY-0.1 >= 0.0) {
			insetSpec.setMinY(minY - 0.1);
		}

		if(minZ != null && minZ-0.1 >= 0.0) {
			insetSpec.setMinZ(minZ- 0.1);
		}
	}


	/**
	 * Return the current horizontal angle
	 *
	 * @return int angle
	 */
	public int getHorizontalAngle() {
		return mHorizontalAngle;
	}

	/**
	 * Set the current horizontal angle. This method is called when view is created.
	 *
	 * @param angle horizontal rotation angle
	 */
	public void setHorizontalAngle(int angle) {
		mHorizontalAngle = angle;
	}

	/**
	 * Return the current vertical angle
	 *
	 * @return int angle
	 */
	public int getVerticalAngle() {
		return mVerticalAngle;
	}

	/**
	 * Set the current vertical angle. This method is called when view is created.
	 *
	 * @param angle vertical rotation angle
	 */
	public void setVerticalAngle(int angle) {
		mVerticalAngle = angle;
	}

	/**
	 * Return the current depth
	 *
	 * @return String depth
	 */
	public String getDepth() {
		return mDepth;
	}

	/**
	 * Set the current depth. This method is called when view is created.
	 *
	 * @param depth
	 */
	public void setDepth(String depth) {
		mDepth = depth;
	}

	public int getEffectType() {
		return mEffectType;
	}

	/**
	 * apply treats a type different from the snapshot as a switch and converts the element.
	 */
	public void setEffectType(int type) {
		mEffectType = type;
	}

	public String getColor() {
		return mColor;
	}

	public String getShadow() {
		return mShadow;
	}

	public int getTheta() {
		return mTheta;
	}

	public void setTheta(int theta) {
		mTheta = theta;
	}

	public String getStartAngle() {
		return mStartAngle;
	}

	public void setStartAngle(String angle) {
		mStartAngle = angle;
	}

	public String getCCW() {
		return mCCW;
	}

	public void setCCW(String flag) {
		mCCW = flag;
	}

	/* Gets frame width
	 * 
	 * @return int
	 */
	public int getFrameWidth() {
		// Read from the editor on every call; nothing is cached here.
		return mEditorInfo.getEditor().getFrameWidth();

	}

	/* Gets frame height
	 * 
	 * @return int
	 */
	public int getFrameHeight() {
		return mEditorInfo.getEditor().getFrameHeight();
	}

	/* Gets distance, defaulting to "0.58" when empty
	 * 
	 * @return String
	 */
	public String getDistance() {
		// An empty distance is replaced by "0.58" in the field itself, so the default stays. A
		// null distance throws NullPointerException here.
		if(mDistance.length() == 0) {
			mDistance = "0.58";
		}
		return mDistance;
	}

	public void setDistance(String dist) {
		mDistance = dist;
	}


}
