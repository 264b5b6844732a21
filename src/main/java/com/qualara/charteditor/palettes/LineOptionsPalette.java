/*
 * Palette for line element options that writes the view's values onto each selected element it
 * applies to. apply checks doesPaletteApply again for each selected item and hands the data and
 * the element to the model. It then marks the chart dirty, requests a render and asks the palette
 * manager to refresh. doesPaletteApply accepts element specifications that pass the style checks,
 * but not in SPLOM or overlay scatter charts.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.ElementSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * The palette for the options of line elements.
 */

public class LineOptionsPalette extends Palette {
	public LineOptionsPalette(EditorInfo editorInfo, ActionListener a) {
		super(30, 
				221, 
				editorInfo, a);
		setModel(new LineOptionsPaletteModel());
        setView(new LineOptionsPaletteView(30, a));		
	    getView().setModel(getModel());
	    ((LineOptionsPaletteModel) getModel()).setEditorInfo(editorInfo);
	}

	public void initialize(){
	}
	
	public void apply() {	
		HashMap newData = ((LineOptionsPaletteView) getView()).getNewData();
		if (newData != null && !newData.isEmpty())
		{
            final Enumeration e = editorInfo.getSelection().elements();
            final VisualizationSpecification vis = editorInfo.getVisualizationSpecification();
            final LineOptionsPaletteModel model = (LineOptionsPaletteModel) getModel();
            while (e.hasMoreElements()) {
                ISelectedItem item = (ISelectedItem) e.nextElement();
                String key = item.getName();
                String part = item.getItemPart();
                AbstractSpecification base = (AbstractSpecification) vis.getSpecification(key);
                // Each item is tested again, and items that fail the test or are not elements are
                // skipped. The dirty, render and refresh calls run once for every item that is
                // changed.
                if (base != null && doesPaletteApply(item, base, part) && base instanceof ElementSpecification) {
                	model.apply(newData, (ElementSpecification) base);
                	editorInfo.setChartDirt(true);
                	editorInfo.setRenderNeeded(true);
                	editorInfo.getPaletteMgr().refreshPalettes();
                }
            }
        }
	}

	public void loadData() {		
		((LineOptionsPaletteModel) getModel()).loadData();
		((LineOptionsPaletteView) getView()).loadView();
		setModifiedState(false);
	}

	public String getTabTitle() {
		return UILocale.getLabel("LineOptionsPaletteTitle"); //$NON-NLS-1$
	}
	
	public void setEnableState() {}
	
	public boolean doesPaletteApply(ISelectedItem selection, AbstractSpecification vis, String part) {
		boolean applies = false;
		if (vis != null && vis instanceof ElementSpecification ) {
			StyleResolver resolver = selection.getStyleResolver(vis.getTop());
			
			// The resolver's object type must equal 18, and distribution lines are excluded.
			if (resolver.getObjectType() == 18 &&
				(! StyleResolver.isDistributionLine(resolver.getSpecForSelection()))) 
			{
				GraphSpecification graph = TrinityUtil.getSelectedGraphSpec(editorInfo );
				// The chart kind comes from the graph currently selected in the editor, not from
				// the item passed in, so every item of one selection gets the same answer.
				applies = ! (TrinityUtil.isSPLOMChart(graph) ||
							 TrinityUtil.isOverlayScatterChart(graph));
			}
		}
		
		return applies;
	}
	
	public String getDialogHelpID()
	{
		return "IDH_WEBHELP_LINEOPTIONS_PALETTE";
	}

}
