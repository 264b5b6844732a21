/*
 * Holds the font, size, style, colour and auto-fit values shown by the text palette.
 * fillAttributeHolder asks the selected item's style resolver for seven text attributes and adds
 * them to the shared attribute holder. loadData then turns the holder's strings into fields: "~"
 * marks values that differ across the selection and becomes a mixed state, and "true"/"false"
 * become flags and indexes. The view reads the results through the getters and the is...ToShow
 * checks.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.vis.specification.AbstractSpecification;

import java.awt.Color;
import java.util.HashMap;

public class TextPaletteModel extends PaletteModel {

	private String mFont = null;
	private String mSize = null;
	private String mPrefSize = null;
	private String mMinSize = null;
	/**
	 * Holds one of the TextPalette style indexes, so it can be used to index its label array.
	 */
	private int    mStyle = TextPalette.NORMAL_IDX;

	private Color mTextColor = Color.black;
	
	/**
	 * Auto-fit has three states; the third stands for a "~" text-fit value.
	 */
	static public final int AUTO_FIT_FALSE = 0;
	static public final int AUTO_FIT_TRUE = 1;
	static public final int AUTO_FIT_MIX = 2;
	
	private int mAutoFit = AUTO_FIT_TRUE;
	

	/**
	 * These flags record whether loadData found a usable style or colour; needDisableAll reads
	 * them.
	 */
	private boolean mHasStyle = false;
	private boolean mHasColor = false;
	private boolean mFramedLabel = false;
	
	public void TextPaletteModel(){
		loadData();
	}
	
	public void initialize() {
	}
	
	public void fillAttributeHolder(ISelectedItem selInfo, AbstractSpecification spec) {
		// get the info of the object to be set to palettes
		StyleResolver resolver = selInfo.getStyleResolver(spec.getTop());
		// The subpart index is set before the supportsText check so the resolver targets the
		// selected subpart.
		resolver.setSubpartIndex(selInfo.getItemSubPartIndex());
		
		if(resolver.supportsText()) {
			HashMap map = new HashMap();
			map.put("stroke", null);
			map.put("font-family", null);
			map.put("font-size", null);
			map.put("text-fit", null);
			map.put("min-font-size", null);
			map.put("bold", null);
			map.put("italic", null);
			resolver.getStyleAttributes(map, true);
			attributeHolder.addAttributeMap(map);
		}
	}

	public void loadData() {
		HashMap map = attributeHolder.getMap();
		mFont = extractFirstFont((String)map.get("font-family"));
		mPrefSize = (String)map.get("font-size");
		mSize = mPrefSize;
		String autoFitStr = (String)map.get("text-fit");
		// A missing, empty or unrecognised text-fit value leaves auto-fit off.
		mAutoFit = AUTO_FIT_FALSE;
		if(autoFitStr != null && autoFitStr.length() > 0) {
			if(autoFitStr.equals("true"))
				mAutoFit = AUTO_FIT_TRUE;
			else if(autoFitStr.equals("false"))
				mAutoFit = AUTO_FIT_FALSE;
			else if(autoFitStr.equals("~"))
				mAutoFit = AUTO_FIT_MIX;
			
		}
		mMinSize = (String)map.get("min-font-size");
			// check for styles
		mStyle = TextPalette.BLANK_IDX;
		String bold = (String)map.get("bold");
		String italic = (String)map.get("italic");
		boolean bBold = (bold != null && bold.equals("true"));
		boolean bItalic = (italic != null && italic.equals("true"));
		boolean isMixed = (bold != null && bold.equals("~")) || (italic != null && italic.equals("~"));
		// A "true" flag outranks a mixed one: bold "~" with italic "true" gives ITALIC_IDX. Both
		// null gives NORMAL_IDX, and BLANK_IDX results only when neither is "true" and at least
		// one is "~".
		if (bBold && bItalic)
			mStyle = TextPalette.BOLDITALIC_IDX;
		else if (bItalic)
			mStyle = TextPalette.ITALIC_IDX;
		else if (bBold)
			mStyle = TextPalette.BOLD_IDX;
		else if(!isMixed)
			mStyle = TextPalette.NORMAL_IDX;
		else
			mStyle = TextPalette.BLANK_IDX;
		
		mHasStyle = (mStyle != TextPalette.BLANK_IDX);

		// When the stroke is missing or "~", mTextColor keeps its previous value and only
		// mHasColor reports that it is not to be shown.
		mHasColor = false;
		String color = (String)map.get("stroke");
		if(color != null && !color.equals("~")) {
			setColor(ColorDecoder.getColor(color));
			mHasColor = true;
		}
	}	

	/**
	 * True only when size and font are both missing and neither a style nor a colour was found; a
	 * "~" size or font is non-null and so does not count as missing.
	 */
	public boolean needDisableAll() {
		return mSize == null && mFont == null && !mHasStyle && !mHasColor;
	}
	
	public String getFontName() {
		return mFont;
	}

	public String getFontSize() {
		return mSize;
	}
	
	public String getPrefSize(){
		return mPrefSize;
	}
	
	public String getMinSize(){
		return mMinSize;
	}

	public int getFontStyle() {
		return mStyle;
	}
	
	public boolean isFramedLabel(){
		return mFramedLabel;
	}

	/**
	 * Both a missing font and a mixed "~" font hide the font control.
	 */
	public boolean isFontToShow(){
		if(mFont == null || (mFont != null && mFont.equals("~")))
			return false;
		return true;
	}
	
	/**
	 * Takes the size as an argument so callers can check either the preferred or the minimum size
	 * the same way.
	 */
	public boolean isSizeToShow(String fontSize){
		if(fontSize == null || (fontSize != null && fontSize.equals("~")))
			return false;
		return true;
	}
	
	public boolean isStyleToShow(){
		return mHasStyle;
	}
	
	public Color getColor() {
		return mTextColor;
	}

	public void setColor(Color c) {
		mTextColor = c;
	}

	public boolean isColorToShow() {
		return mHasColor;
	}

	private String extractFirstFont(String fontFamily) {
		String font = fontFamily;
		return font;
	}
	
	public int getAutoFit() {
		return mAutoFit;
	}

	public void setAutoFit(int autoFit) {
		mAutoFit = autoFit;
	}
	
	
}
