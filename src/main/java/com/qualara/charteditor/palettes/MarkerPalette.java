/*
 * Applies marker style edits from the marker model to every selected item and adjusts related
 * aesthetics. For each item it may first insert a new style aesthetic for stroke width, then
 * writes the style data through the item's resolver, rescales a size aesthetic from the new size
 * value, and switches a color-component aesthetic between brightness and saturation to match the
 * primary color. doesPaletteApply offers the palette only for four resolver object types. After
 * apply the chart is marked dirty and the model's old data is reset.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.ColorWellPanel;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.StyleCycleMgr;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.SpecificationChangeEvent;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorComponentAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorComponentType;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

public class MarkerPalette extends Palette implements Constants, HelpFileMap
{
   
    /**
     * Constructor
     */
    public MarkerPalette(EditorInfo editorInfo, ActionListener listener, ColorWellPanel panel)
    {
        // The value 13 is also passed to the view constructor below.
        super(13, 205, editorInfo, listener);

        setModel(new MarkerPaletteModel());

        // Create the View and link it to the model.
        setView(new MarkerPaletteView(13, listener, panel));
        getView().setModel(getModel());
    }
	
	public void setEnableState(){
		
	}
	

    public void apply()
    {
    	if(isModified())
    	{
    		VisualizationSpecification vizSpec = editorInfo.getVisualizationSpecification();

			MarkerPaletteModel model = (MarkerPaletteModel)getModel();
			// Unlike LinesPalette, the data map comes from the model's style data, not from the
			// view.
			HashMap data = model.getStyleData();

			// Size and both color values are read once before the loop; a null value means that
			// key isn't in the data and its aesthetic step is skipped.
			String sSizeValue = (String)data.get("size");
			String sColor1 = (String)data.get("color");
			String sColor2 = (String)data.get("color2");
			
			SelectionModel selection =  (SelectionModel)getEditorInfo().getSelection();
			Enumeration e = selection.elements();
			while (e.hasMoreElements()) {
				ISelectedItem selItem = (ISelectedItem)e.nextElement();
				// Handle line width
				hanldeWidthIfNeed(vizSpec, model, data,	selItem);

				StyleResolver sr = selItem.getStyleResolver(vizSpec);
			
				int type = sr.getObjectType();
			
				if (type == 5)
				{
					continue;
				}

				// Clear the secondary color opacity in grouped charts
				if(type == 21 && TrinityUtil.isGroupedChart(vizSpec))
				{
					// The selected spec is cast to an element and its style looked up with an
					// empty name before the secondary color opacity is cleared.
					ElementSpecification es = (ElementSpecification)sr.getSpecForSelection();
					com.qualara.vis.specification.style.StyleSpecification styleSpec =
						(com.qualara.vis.specification.style.StyleSpecification)es.getStyle("");
					
					styleSpec.setSecondaryColorOpacity(null);
				}
				
				AbstractSpecification spec = (AbstractSpecification)vizSpec.getSpecification(selItem.getName());
				// Whether colors are inverted is decided per item from that item's own spec.
				sr.setStyleAttributes(data, false,
					StyleResolver.needInvertColor(spec));

				if(sSizeValue != null){
					SizeAestheticSpecification sizeAes = (SizeAestheticSpecification)TrinityUtil.getFirstSpecByName(spec, "size");
					if(sizeAes != null){
						try{
	    					int iMaxSize = Integer.parseInt(sSizeValue);
	    					// The low size is a tenth of the high one, rounded down and raised to
	    					// at least 1. Example: "25" gives 25pt and 2pt, while "8" gives 8pt
	    					// and 1pt.
	    					int iMinSize = iMaxSize / 10;
	    					if(iMinSize < 1){
	    						iMinSize = 1;
	    					}
	    					sizeAes.setHigh(new Length(iMaxSize + "pt"));
	    					sizeAes.setLow(new Length(iMinSize + "pt"));
						}
						catch(Exception ex){
							// A size value that isn't an integer is traced, and the loop still
							// goes on to the color step for this item.
							CETracer.printStackTrace(ex, MyEditor.debug);
						}
					}
				}
				
				if(sColor1 != null || sColor2 != null){
					ColorComponentAestheticSpecification colorComp 
							= (ColorComponentAestheticSpecification)TrinityUtil.getFirstSpecByName(spec, "colorComponent");
					if(colorComp != null){
						// The default range is 1 down to .1; for the brightness renderer the two
						// ends swap to .1 and 1.
						String sHigh = "1";
						String sLow = ".1";
						Color primaryColor = ColorDecoder.getColor(
								ColorDecoder.getProperStyleColor(data));
						String rendererName = ColorDecoder.getBinningRenderer(primaryColor);
						if(rendererName.equals("brightness")){
							sHigh = ".1";
							sLow = "1";
						}
						// Type and range are written only when the renderer's type differs from
						// the current one, so an existing range with a matching type is kept.
						if(!isSameColorType(colorComp, rendererName)){
							colorComp.setType(getColorType(rendererName));
	    					colorComp.setHigh(Double.valueOf(sHigh));
	    					colorComp.setLow(Double.valueOf(sLow));
						}
					}
				}
			}
			
    		getEditorInfo().setChartDirt(true);
    		model.resetOldData();
    	}
    }

	public void loadData()
	{
		((MarkerPaletteModel)getModel()).loadData();
		((MarkerPaletteView)getView()).initComponents();
		setModifiedState(false);
	}

    public String getTabTitle()
    {
        return UILocale.getLabel("MarkerPaletteTab");
    }

    public boolean doesPaletteApply(ISelectedItem item, AbstractSpecification top, String part)
    {
        boolean flag = false;
        // A null item or top makes the palette not apply.
        if(item != null && top != null)
        {
        	VisualizationSpecification vizSpec = top.getTop();
        	StyleResolver sr = item.getStyleResolver(vizSpec);
        	int type = sr.getObjectType();
        	
        	// Only these four resolver object types get the marker palette.
        	if(type == 21 || type == 43
                || type == 41 || type == 42 )
        	{
        		flag = true;
        	}
        }
        return flag;
    }

	/**
	 *  Get the dialog help id
	 *  @return String the dialog help id
	 */
	public String getDialogHelpID()
	{
        return "IDH_WEBHELP_MARKER_PALETTE";
	}
	
	private boolean isSameColorType(ColorComponentAestheticSpecification colorComp, String rendererName){
		boolean result = false;
		ColorComponentType colorType = colorComp.getType();
		// Only brightness and saturation names can match; any other renderer name returns false,
		// so apply then resets type and range.
		if(("brightness".equals(rendererName) && colorType == ColorComponentType.BRIGHTNESS) ||
				("saturation".equals(rendererName) && colorType == ColorComponentType.SATURATION)){
			result = true;
		}
		return result;
	}
	
	private ColorComponentType getColorType(String rendererName){
		// Any renderer name other than "brightness" maps to saturation.
		ColorComponentType result = ColorComponentType.SATURATION;
		if("brightness".equals(rendererName)){
			result = ColorComponentType.BRIGHTNESS;
		}
		return result;
	}
	
	private void hanldeWidthIfNeed(VisualizationSpecification specification, MarkerPaletteModel model, HashMap data, ISelectedItem selItem)
	{
		String newStrokeWidth = (String)data.get(LinesPaletteModel.LINE_WEIGHT);
		// Runs only for type 2 items when the data holds a stroke width and the model reports
		// border width not enabled.
		if(selItem.getSelectionType() == 2 && newStrokeWidth != null && !model.enableBorderWidth())
		{
			AbstractSpecification spec = (AbstractSpecification)specification.getSpecification(selItem.getName());
			if(spec instanceof ElementSpecification)
			{
				final ElementSpecification element = (ElementSpecification)spec;
				addNewStyleBy(specification, element);
			}
		}
	}
	
	private void addNewStyleBy(VisualizationSpecification specification, final ElementSpecification element)
	{
		AestheticSpecification oldStyle = StyleCycleMgr.getMainStyleAesthetic((ElementSpecification) element);
		
		// The new style aesthetic reuses the variable of the element's main style aesthetic.
		StyleAestheticSpecification newStyle = new StyleAestheticSpecification(oldStyle.getVariable());
		CycleSpecification newCycle = new CycleSpecification();
		// One empty style is added for each style the element's cycle holds, so the new cycle has
		// the same length.
		int numberOfStyles = TrinityUtil.getCycleNumberOfStyles(element);				
		for (int i = 0; i < numberOfStyles; i++)
		{
			StyleSpecification style = new StyleSpecification();
			newCycle.addStyle(style);
		}
		StyleCycleSpecification cycle = new StyleCycleSpecification(new CycleSpecification[] { newCycle });
		ExtensionSpecification spec = new ExtensionSpecification();
		// The cycle is tagged with an extension holding "true" under the stroke-width key.
		spec.put(LinesPaletteModel.LINE_WEIGHT, "true");
		cycle.addExtension(spec);
		
		newStyle.setStyleCycle(cycle);
		
		AestheticSpecification[] oldAesthetics = element.getAestheticSpecifications();
		
		// Removing every existing aesthetic and adding them back after the new one makes the new
		// style the first aesthetic added to the element.
		for (AestheticSpecification aesthetic : oldAesthetics)
		{
			element.remove(aesthetic);
		}
				
		element.addAesthetic(newStyle);
		
		for (AestheticSpecification aesthetic : oldAesthetics)
		{
			element.addAesthetic(aesthetic);
		}
		
		// A redraw event is fired right away, separately from the dirty flag that apply sets
		// later.
		specification.fireSpecificationChangedEvent(new SpecificationChangeEvent(this, "redraw chart"));
	}
}
