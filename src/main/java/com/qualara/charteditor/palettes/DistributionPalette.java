/*
 * Palette tab for editing the distribution curve of selected chart elements. The constructor pairs
 * a DistributionModel with a DistributionView and links the view to the model. loadData refreshes
 * the model from its attribute holder before the view rebuilds its components, then clears the
 * modified state. apply passes the view's new data through the model into each selected item's
 * specification. The tab is offered only for element specifications that already contain a
 * distribution statistic.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

public class DistributionPalette extends Palette 
									implements Constants, HelpFileMap {

	public DistributionPalette(EditorInfo editorInfo, ActionListener actionListener) {
		super(43, 243, editorInfo, actionListener);
		
		setModel( new DistributionModel(editorInfo));
		setView( new DistributionView(43, actionListener) );
		getView().setModel(getModel());
	}

	public void loadData() {

		((DistributionModel)this.getModel()).loadData();
		((DistributionView)this.getView()).initComponents();
		setModifiedState(false);
	}

	public void apply () {
		HashMap newData = getView().getNewData();
		// A null or empty map from the view means nothing changed, so no specification is touched.
		if (newData == null || newData.size() <= 0) return;
		
		Enumeration selectedItems = editorInfo.getSelection().elements();
		DistributionModel model = (DistributionModel) getModel();
		VisualizationSpecification visSpec = editorInfo.getVisualizationSpecification();
		
		while ( selectedItems.hasMoreElements() ) {
			ISelectedItem selectedItem = (ISelectedItem) selectedItems.nextElement();
			// Selected items are resolved by name; names with no specification are skipped.
			AbstractSpecification spec = (AbstractSpecification) visSpec.getSpecification(selectedItem.getName());
			
			boolean modified = false;
			if (spec != null) {
				if ( model.apply(newData, spec) )
					modified = true;
			}
			if (modified) {
				// The chart is marked dirty once any item is updated; a failed or skipped item
				// leaves the dirty flag unchanged.
				editorInfo.setChartDirt(true);
			}
		}
	}
	
	public  String getTabTitle() {
		return UILocale.getLabel("DistCurvePaletteTitle");
	}

	public boolean doesPaletteApply(ISelectedItem item, AbstractSpecification spec, String plotId) {
		boolean show = false;
		if (spec != null) {
			if (spec instanceof ElementSpecification) {
				ElementSpecification lineSpec = (ElementSpecification)spec;
				DistributionStatisticSpecification[] specs =(DistributionStatisticSpecification[])lineSpec.findDescendantsOfType( DistributionStatisticSpecification.class );
				// Shown only when at least one distribution statistic already exists below the
				// element.
				if (specs.length > 0)					
					show = true;
			} 
		}
		
		return show;
	}
	
	/**
	 * Get help ID for palette.
	 * @return help ID
	 */
	public String getDialogHelpID()
	{
	    return "IDH_WEBHELP_DISTRIBUTION_PALETTE";
	}
}
