/*
 * Holds the chart frame size for the size palette in the user's unit of measurement and converts
 * it back to pixels. The palette must call setUserMeasureStr before loadData(int, int), which
 * turns the pixel frame width and height into user values and records their ratio. The view reads
 * and writes the Float values through the getters and setters, and getPxWidth and getPxHeight
 * convert them back to pixels with the same unit string.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.ISelectedItem;
import com.qualara.uitools.util.DrawUtil;
import com.qualara.vis.specification.AbstractSpecification;

public class ChartSizePaletteModel extends PaletteModel
{
	private Float mHeightValue;	// user-friendly value show in spinner
	private Float mWidthValue;	// user-friendly value
	/**
	 * Width divided by height, fixed when loadData runs; the setters do not change it, so the
	 * view's ratio lock always uses the size the frame had on load.
	 */
	private float mAspectRatio;

	private String mUserMeasureStr;
	
	
	void initialize(){}
	void fillAttributeHolder( ISelectedItem anItem, AbstractSpecification inSpec){}
	void loadData(){}
	
	/**
	 * With no unit string set this does nothing, and the values from the previous load stay in
	 * place.
	 */
	protected void loadData( int frameWidth, int frameHeight)
	{
		if( mUserMeasureStr != null)
		{
			int type = DrawUtil.getMeasurementUnitType( mUserMeasureStr);
			mHeightValue = com.qualara.charteditor.util.DrawUtil.convertToUserValue( frameHeight, 3, type);
			mWidthValue = com.qualara.charteditor.util.DrawUtil.convertToUserValue( frameWidth, 3, type);
			
			// Float division, so a zero height gives infinity or NaN rather than an exception.
			mAspectRatio = mWidthValue / mHeightValue;
		}
	}
	
	public void setHeightValue( Float aValue)
	{
		mHeightValue = aValue;
	}
	public void setWidthValue( Float aValue)
	{
		mWidthValue = aValue;
	}
	public Float getHeightValue()
	{
		return mHeightValue;
	}
	public Float getWidthValue()
	{
		return mWidthValue;
	}
	public String getUserMeasureStr()
	{
		return mUserMeasureStr;
	}
	public void setUserMeasureStr( String aString)
	{
		mUserMeasureStr = aString;
	}
	public float getAspectRatio()
	{
		return mAspectRatio;
	}
	/**
	 * The unit type is worked out again from the string on each call, so it follows whatever
	 * setUserMeasureStr last stored.
	 */
	public float getPxWidth()
	{
		int type = DrawUtil.getMeasurementUnitType( mUserMeasureStr);
		return com.qualara.charteditor.util.DrawUtil.convertToPx( mWidthValue, type);
	}
	
	public float getPxHeight()
	{
		int type = DrawUtil.getMeasurementUnitType( mUserMeasureStr);
		return com.qualara.charteditor.util.DrawUtil.convertToPx( mHeightValue, type);
	}
}
