/*
 * Backs the text layout palette with alignment, orientation and padding values for the selected
 * text item. fillAttributeHolder must run first: it resets state, reads the item's rendered angle,
 * derives from the style resolver's object type which controls apply, and requests the matching
 * style attributes. loadData then turns the collected strings into a 3x3 alignment cell index, an
 * integer padding and an angle in the range 0 to 359. The view reads these back through the
 * getters and can override the alignment with setAlignFromView.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.XmlStringUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;

import java.util.HashMap;

public class TextLayoutPaletteModel extends PaletteModel {
	private boolean mFramedLabel = false;
	/**
	 * Starts at -1, the same value loadData resets to and setAlignment uses for mixed values.
	 */
	private int mAlignment = -1;
	private int mPadding = 0;
	private boolean mEnableAlign = true; 
	/**
	 * Degrees, kept non-negative by setInitialLabelAngle and loadData.
	 */
	private int	mOrientation;
	private boolean mOrientEnabled = false;
	private boolean mEnablePadding = false;
	private EditorInfo mEditorInfo;
	private boolean mIsAxisTitle;

	public TextLayoutPaletteModel(EditorInfo editorInfo) {
		mEditorInfo = editorInfo;
	}

	/**
	 * Resets only the angle and the axis-title flag; the other enable flags are recomputed by
	 * fillAttributeHolder after it returns from setInitialLabelAngle.
	 */
	void initialize() {
		mOrientation = 0;
		mIsAxisTitle = false;
	}
	
	void fillAttributeHolder(ISelectedItem selInfo, AbstractSpecification spec) {
		// Must run before setInitialLabelAngle, which may leave mOrientation untouched when the
		// item has no angle, so the value falls back to 0.
		initialize();
		StyleResolver resolver = selInfo.getStyleResolver(spec.getTop());
		if(resolver.supportsText()) {
			String nodeType = spec.getIdType();
			String parentNodeType = spec.getParent().getIdType();
			try {
				// If the lookup throws, the method returns without adding attributes, and the
				// enable flags keep the values from the previous call.
				setInitialLabelAngle(selInfo);
			} catch (Exception e) {
				CETracer.printStackTrace(e, MyEditor.debug);
				return;
			}
			int objectType = resolver.getObjectType();
			boolean isNonHidingTick = (objectType == 6);
			// mIsAxisTitle is read later by setAlignment, so loadData depends on this call having
			// run first.
			this.mIsAxisTitle = (objectType == 8);
			boolean isGuide = (objectType == 9);
			boolean isLabel = (objectType == 24);
			boolean isFlatLabel = (objectType == 23);
			boolean isAxisLabel = (objectType == 47);
			// A label counts as framed either when it is itself a labelFrame node or when it is a
			// label node directly under one.
			mFramedLabel = ((nodeType.equalsIgnoreCase("label") && parentNodeType.equalsIgnoreCase("labelFrame")) || nodeType.equalsIgnoreCase("labelFrame"));
			mEnableAlign = (mFramedLabel || isNonHidingTick || mIsAxisTitle);
			mOrientEnabled = (mFramedLabel || mIsAxisTitle || isLabel || isAxisLabel || isFlatLabel);
			mEnablePadding = (mFramedLabel || isLabel || isAxisLabel || isFlatLabel);
			// Keys name the attributes to fetch, and loadData later reads their values from the
			// attribute holder's map.
			HashMap map = new HashMap();
			if (mOrientEnabled)
				map.put("labelAngle", null);
			if (mEnableAlign) {
				map.put("labelLocationHorizontal", null);
				map.put("labelLocationVertical", null);
				map.put("textAlignment", null);
			}
			// Padding is requested whenever the padding control is enabled.
			if (mEnablePadding)
				map.put("padding", null);
			resolver.getStyleAttributes(map, true);
			attributeHolder.addAttributeMap(map);
		}
	}

	void loadData() {
		HashMap map = attributeHolder.getMap();
		// Cleared so that an item without alignment support reports -1 rather than the previous
		// selection's cell.
		mAlignment = -1;
		if(mEnableAlign) {
			String horizontalAlign = (String)map.get("labelLocationHorizontal");
			String verticalAlign = (String)map.get("labelLocationVertical");
			String textAlignment = (String)map.get("textAlignment");
			
			// Missing attributes default to "center", which puts the cell in the middle of the
			// grid unless another value says otherwise.
			if (horizontalAlign == null)
				horizontalAlign = "center";
			if (verticalAlign == null)
				verticalAlign = "center";
			if (textAlignment == null)
				textAlignment = "center";
			if(horizontalAlign != null || verticalAlign != null || textAlignment != null)
				setAlignment(horizontalAlign, verticalAlign, textAlignment);
		}
		
		mPadding = 0;
		String paddingStr = (String)map.get("padding");
		if(paddingStr != null && paddingStr.length() > 0) {
			// The value is stripped to its number before parsing, e.g. a padding of "4pt" would be
			// read as 4 if getStrippedNumber removes the unit.
			mPadding = Integer.valueOf(XmlStringUtil.getStrippedNumber(paddingStr)).intValue();
		}
		
		String angleStr = (String)map.get("labelAngle");
		if(angleStr != null && angleStr.length() > 0) {
			// The cast truncates toward zero, e.g. "45.9" gives 45 and "-10.7" gives -10.
			double mAngle = (int)Double.parseDouble(angleStr);
			// mOrientation can be -ve. If it is the case, we will change the negative value to +ve (in degree). Ex: -10 means 350
			if(mAngle < 0) {
				mAngle = 360 - Math.abs(mAngle);
			}
			mOrientation = (int)mAngle;
		}
	}

	boolean isFramedLabel(){
		return mFramedLabel;
	}
	
	boolean isAlignmentToShow() {
		return mEnableAlign;
	}
	
	void setAlignFromView(int alignment) {
		mAlignment = alignment;
	}

	int getAlignment() {
		return mAlignment;
	}
	
	int getPadding() {
		return mPadding;
	}
	
	// mAlignment is a cell index 0-8 of a 3x3 alignment grid, -1 for mixed values
	void setAlignment(String horizontalAlign, String verticalAlign, String textAlignment) {
		// Axis titles take their column from textAlignment with "left"/"right"; other items take
		// it from the horizontal location with "negative"/"positive".
		String leftAlign = isAxisTitle() ? "left" : "negative";
		String rightAlign = isAxisTitle() ? "right" : "positive";
		String compareAlignment = isAxisTitle() ? textAlignment : horizontalAlign;

		// Index is row*3+column, with row 0 for vertical "positive", 1 for center and 2 for
		// "negative". Columns run left to right in the same way, e.g. right with negative gives
		// 2*3+2 = 8. A "~" in any input yields -1.
		if ((compareAlignment != null && compareAlignment.equals("~")) || (verticalAlign != null && verticalAlign.equals("~")) || (textAlignment != null && textAlignment.equals("~")))
			mAlignment = -1;
		else if ((compareAlignment == null) || (compareAlignment.equals("center"))) {
			// An unrecognised vertical value matches no branch and leaves mAlignment as it was.
			if (verticalAlign == null || verticalAlign.equalsIgnoreCase("center"))
				mAlignment = 4;
			else if (verticalAlign.equalsIgnoreCase("negative"))
				mAlignment = 7;
			else if (verticalAlign.equalsIgnoreCase("positive"))
				mAlignment = 1;
		} else if (compareAlignment.equals(leftAlign)) {
			if (verticalAlign == null || verticalAlign.equalsIgnoreCase("center"))
				mAlignment = 3;
			else if (verticalAlign.equalsIgnoreCase("negative"))
				mAlignment = 6;
			else if (verticalAlign.equalsIgnoreCase("positive"))
				mAlignment = 0;						
		}else if (compareAlignment.equals(rightAlign)) {
				if (verticalAlign == null || verticalAlign.equalsIgnoreCase("center"))
					mAlignment  = 5;							
				else if (verticalAlign.equalsIgnoreCase("negative"))
					mAlignment = 8;							
				else if (verticalAlign.equalsIgnoreCase("positive"))
					mAlignment = 2;
		}else {
			// Any column value not recognised falls back to the centre cell.
			mAlignment = 4;							
		}
	}
	

	boolean isAlignEnabled() {
		return mEnableAlign;
	}
	
	int getOrientAngle() {
		return mOrientation;
	}
	
	boolean isOrientEnabled() {
		return mOrientEnabled;
	}

	boolean isPaddingEnabled(){
		return mEnablePadding;
	}
	
	/**
	 * Reads the angle in radians from the picked item's info and stores it as whole degrees in
	 * mOrientation, leaving it unchanged when there is no item info or no angle.
	 */
	private void setInitialLabelAngle(ISelectedItem selItem) throws Exception{
		ItemInfo itemInfo = ItemPickHelper.getInstance().getItemInfoById(selItem.getName(), null, mEditorInfo);
		if(itemInfo != null) {
			Double dAngleInRadian = (Double)itemInfo.get(ItemInfo.ANGLE_KEY);
			if(dAngleInRadian != null) {
				double mAngle = dAngleInRadian * 180 / Math.PI;
				// Java's % keeps the sign, e.g. 630° gives 270 and -450° gives -90, which the next
				// step turns into 270.
				if (mAngle >= 360 || mAngle <= -360)
					mAngle = mAngle % 360;
				
				// mOrientation can be -ve. If it is the case, we will change the negative value to +ve (in degree). Ex: -10 means 350
				if(mAngle < 0) {
					mAngle = 360 - Math.abs(mAngle);
				}
				mOrientation = (int)mAngle;
			} 
		}
	}

	public boolean isAxisTitle() {
		return this.mIsAxisTitle;
	}

}
