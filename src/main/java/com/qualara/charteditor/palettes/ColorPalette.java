package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.ColorWellPanel;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.element.ElementSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * 
 * Facade for a Palette that carries the workload or bussiness rules.
 * 
 * The view is located in ColorPaletteView.
 * The model is located in ColorPaletteModel.
 * 
 * @see ColorPaletteView
 * @see ColorPaletteModel
 */
public class ColorPalette extends Palette implements HelpFileMap
{
	/**
	 * These type codes are package-level constants used to tell the style property kinds apart.
	 */
	final static int COLOR_FILL_TYPE = 0;
	final static int COLOR_STROKE_TYPE = 1;
	final static int PATTERN_TYPE = 2;
	final static int WEIGHT_TYPE = 3;
	final static int DASH_TYPE = 4;
	final static int ENDCAP_TYPE = 5;
	
	final static String kStroke = "stroke";
	final static String kFill = "fill";
	final static String kPattern = "pattern";

	public ColorPalette( EditorInfo anEditorInfo, ActionListener anApplyListener, ColorWellPanel aColorWell)
	{		
		// The first value, 1, is also passed to the view so that the two stay in step.
		super( 1, 201, anEditorInfo, anApplyListener);

		setModel(new ColorPaletteModel());
		setView(new ColorPaletteView( 1, anApplyListener, aColorWell));

		getView().setModel(getModel());
	}

	public PaletteModel getData()
	{
		return getModel();
	}

	/**
	 * Obtains the title for this palette.
	 * @return The title for this palette as a String.
	 */
	public String getTabTitle()
	{
		return UILocale.getLabel("ColorPaletteTab");
	}

	/**
	 * Determines if this palette, implemented by this class, applies to the
	 * received item. Typically the palette will look at the received item
	 * and then it's style resolution to determine if this applies. Also,
	 * some palettes may investigate the tranning specifications to make
	 * determinations.
	 * 
	 * @param aSelectedItem
	 *            Selected item in the chart.
	 * @param inSpec
	 *            Abstract specification of the unique unit of selection.
	 * @param rectID
	 *            This is often an associated string description of an
	 *            abstract specification.
	 * @return true: the palette applies and will show up in the spec-sensitive
	 *         spec adjustor. false: the palette does not apply.
	 */
	public boolean doesPaletteApply( ISelectedItem aSelectedItem, AbstractSpecification inSpec, String rectID)
	{
		boolean result = false;

		if (inSpec != null)
		{
			// The style is resolved against the top of the selected specification's tree, not
			// against inSpec itself.
			StyleResolver stylist = aSelectedItem.getStyleResolver(inSpec.getTop());
			int item = stylist.getObjectType();

			// special case for an element with a z value
			boolean checkPointZ = (item == 18 && ((ElementSpecification)inSpec).getZ() != null);
			if( checkPointZ){
				result = true;
			}
			else{
				// check the item is the one that supports the fill property
				result =stylist.supportsFill() && (item != 21 &&
				item != 43 && item != 42 &&
				item != 41 &&
				!stylist.isSpikeInterval() && !stylist.isBoxplotWhisker() && !stylist.isBoxplotMedian());
			}
		}

		return result;
	}

	/**
	 * Apply the color palette. Take all the new data and distribute it to all
	 * the style resolvers in the selection.
	 */
	public void apply()
	{		
		// Unlike the category palette, applying does nothing unless the view was edited.
		if( isModified())
		{
			// get a reference to the model and the data
			SelectionModel sModel = (SelectionModel)getEditorInfo().getSelection();
			
			HashMap<String, Object> data = (HashMap<String, Object>)getView().getNewData();

			if( data != null)
			{
				// iterate the items in the selection setting the attributes
				Enumeration elements = sModel.elements();
				ISelectedItem item;

				while( elements.hasMoreElements())
				{
					item = (ISelectedItem)elements.nextElement();
					StyleResolver styleReso = item.getStyleResolver(
							editorInfo.getVisualizationSpecification());
					// The same map is applied to every selected item's resolver; the second
					// argument is false in every call.
					styleReso.setStyleAttributes( (HashMap) data, false);
				}

				// tell the editor info that the chart has changed so that it is
				// set as the modified document
				editorInfo.setChartDirt(true);
			}
		}
	}
	
	/**
     * Gets the ID to be used to open context-sensitive help for this palette.
     *
	 * @return The ID as a String.
	 */
    public String getDialogHelpID()
	{
		return "IDH_WEBHELP_COLOR_PALETTE";
	}	
}
