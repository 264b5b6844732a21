/*
 * Defines the text palette tab, which edits font family, size, style, colour and fit for selected
 * chart items. The constructor wires a TextPaletteModel to a TextPaletteView. loadData refreshes
 * the view, has the model parse the collected attributes, redraws the view and clears the modified
 * flag. apply pushes the view's changed attributes to every selected item through each item's
 * style resolver and marks the chart dirty. stripFontSizeUnit splits a size string into its number
 * and a unit that it hands to the view.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.ColorWellPanel;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.uitools.res.UIToolResUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.element.ElementSpecification;

import java.awt.event.ActionListener;
import java.text.DecimalFormatSymbols;
import java.util.Enumeration;
import java.util.HashMap;

public class TextPalette extends Palette implements HelpFileMap {

	static final String	TEXT_TITLE = "title";

	/**
	 * Text colour is stored under the "stroke" attribute, the same key TextPaletteModel reads it
	 * from.
	 */
	static final String	TEXT_FONT_COLOR = "stroke";
	
	static final String TEXT_FONT_FAMILY = "font-family";
	static final String TEXT_FONT_SIZE = "font-size";
	
	static final String TEXT_FONT_MINSIZE = "min-font-size";
	
	static final String TEXT_FONT_FIT = "text-fit";
	
	static final String TEXT_FONT_WEIGHT = "font-weight";
	
	static final String TEXT_FONT_BOLD = "bold";
	static final String TEXT_FONT_ITALIC = "italic";
	
	static final String TEXT_XALIGN = "label-location-x";
	static final String TEXT_YALIGN = "label-location-y";
	
	static final String[] TEXT_SIZES = {"8", "9", "10", "11", "12", "14", "16", "18", "20",
										"22", "24", "26", "28", "36", "48", "72"};

	/**
	 * Order matches NORMAL_IDX to BLANK_IDX below, so a style index from TextPaletteModel selects
	 * its label; the empty entry is shown for mixed styles.
	 */
	private static final String[] styleStrs = {UILocale.getLabel("TextPaletteNormal"), UILocale.getLabel("TextPaletteBold"),
		UILocale.getLabel("TextPaletteItalics"), UILocale.getLabel("TextPaletteBoldItalics"), ""};
	
	static final int	NORMAL_IDX = 0;
	static final int	BOLD_IDX = 1;
	static final int	ITALIC_IDX = 2;
	static final int	BOLDITALIC_IDX = 3;
	static final int	BLANK_IDX = 4;
	
	static final String TICK_LABEL_NODE = "tickLabel";
	static final String LABEL_NODE = "label";
	static final String LABELING_NODE = "labeling";
	
	public TextPalette(EditorInfo editorInfo, ActionListener listener, ColorWellPanel historyView) {
		super(21, 200, editorInfo, listener);

		// The view is given the model so it can read the parsed values when loadView runs.
		setModel(new TextPaletteModel());
		setView(new TextPaletteView(21, listener, historyView));
				
		getView().setModel(getModel());
	}
	
	public String getTabTitle() {
		return UILocale.getLabel("TextPaletteText");
	}

	public void initialize() {
		((TextPaletteView)getView()).initialize();
	}
	
	/**
	 * The model must parse its data before loadView, otherwise the view would show the previous
	 * selection's values.
	 */
	public void loadData() {
		view.refresh();
		((TextPaletteModel)getModel()).loadData();
		TextPaletteView textView = (TextPaletteView)getView();
		textView.loadView();
		// Loading counts as unmodified, so apply does nothing until the user changes a control.
		textView.setModifiedState(false);
	}
		
	public boolean doesPaletteApply(ISelectedItem selInfo, AbstractSpecification spec, String parentNodeType) {
		boolean applies = false;
		// With a null spec the palette never applies; otherwise it applies whenever the top spec's
		// resolver supports text.
		if(spec != null)
			applies = selInfo.getStyleResolver(spec.getTop()).supportsText();
		return applies;
	}

	public void setEnableState() {
	}
	
	public String getDialogHelpID() {
		return "IDH_WEBHELP_TEXT_PALETTE";
	}

	/**
	 * Only runs when the palette is modified and the view returns non-null data, and then writes
	 * that data to every item in the selection.
	 */
	public void apply() {
		if (isModified()) {		
			SelectionModel sm = (SelectionModel)getEditorInfo().getSelection();
			HashMap newData = getView().getNewData();
			if(newData != null){
				VisualizationSpecification visSpec = editorInfo.getVisualizationSpecification();	
				Enumeration enumeration = sm.elements();		
				while(enumeration.hasMoreElements())
				{
					ISelectedItem currentItem = (ISelectedItem)enumeration.nextElement();
					StyleResolver resolver = currentItem.getStyleResolver(visSpec);
					if(currentItem.getItemPart().equals("Labeling")) {
						// A negative subpart index means the whole labeling part was selected, so
						// the same data is written once for each labeling descendant of the
						// element.
						if(currentItem.getItemSubPartIndex() < 0) {						
							ElementSpecification esp = (ElementSpecification)visSpec.getSpecification(currentItem.getName());
							LabelingSpecification[] label_spec = (LabelingSpecification[])esp.findDescendantsOfType(LabelingSpecification.class);
							// setSubpartIndex(i) retargets the resolver before each write, e.g.
							// three labeling specs give writes for indexes 0, 1 and 2.
							for(int i = 0; i < label_spec.length; i++) {
								resolver.setSubpartIndex(i);
								resolver.setStyleAttributes(newData, true);
							}
						}
						else {
							resolver.setStyleAttributes(newData, true);
						}
					}
					else {
						// Non-labeling items are written only if their resolver supports text, so
						// mixed selections skip items without text.
						if(resolver.supportsText()) {
							resolver.setStyleAttributes(newData, true);
						}
					}
				}
				// Marked dirty once after the loop, not per item.
				getEditorInfo().setChartDirt(true);
			}
		}
	}
			
	/**
	 * fontSize must be non-null, since toCharArray is called on it.
	 */
	public String stripFontSizeUnit(String fontSize) {
		String strippedFontSize = fontSize;
		boolean bUnitFound = false;
		int unitStartPos = 0;
		char charArr[] = fontSize.toCharArray();
		// The decimal separator comes from the editor's locale, so "10,5pt" is split at "p" where
		// the separator is a comma.
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(UIToolResUtil.getSPSSLocale());
		for(int i = 0; i < charArr.length; i++) {
			if(!Character.isDigit(charArr[i])){
				if(charArr[i] != dfs.getDecimalSeparator()) {
					unitStartPos = i;
					bUnitFound = true;
					break;
				}
			}
		}
		
		// Splits only when the first non-digit, non-separator character is past position 0: "12pt"
		// returns "12" and sends "pt" to the view. "12" and "pt12" come back unchanged, and the
		// view's unit is not touched.
		if(bUnitFound && unitStartPos > 0) {
			strippedFontSize = fontSize.substring(0, unitStartPos);
			String unit = fontSize.substring(unitStartPos);
			TextPaletteView txtPaletteView = (TextPaletteView)getView();
			txtPaletteView.setFontSizeUnit(unit);
		}
		return strippedFontSize;
	}
}
