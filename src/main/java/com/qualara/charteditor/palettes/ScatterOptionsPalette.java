/*
 * Palette for scatter-chart point binning. The constructor builds a ScatterOptionsModel and a view
 * and gives the view that model. apply clears the model's applied flag, then passes the view's
 * changed values to the model for each selected item that doesPaletteApply accepts, and marks the
 * chart dirty. Acceptance needs a point-binning visualization that is not a box plot, not a
 * point-on-interval-range chart and has neither a categorical nor a single axis, plus a matching
 * object type for the item.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

public class ScatterOptionsPalette extends Palette implements HelpFileMap
{

	/**
	 *
	 * @param pEditorInfo
	 * @param pActionListener
	 */
	public ScatterOptionsPalette(EditorInfo pEditorInfo, ActionListener pActionListener)
	{
		super( 18, 210, pEditorInfo, pActionListener );

		// Uses the editorInfo field set by the superclass, so the model's constructor can read the
		// chart's aspect ratio.
		setModel(new ScatterOptionsModel(editorInfo));
		setView(new ScatterOptionsView(18, pActionListener));
		getView().setModel(getModel());
	}

	/**
	 * overrides Palette.apply	method
	 */
	public void	apply()
	{
		HashMap	 newData = getView().getNewData();

		// A null or empty map means nothing was edited, so neither the model nor the dirty flag is
		// touched.
		if (newData != null && !newData.isEmpty() )
		{
			VisualizationSpecification visSpec  = editorInfo.getVisualizationSpecification();

			ScatterOptionsModel paletteModel = (ScatterOptionsModel)getModel();
			paletteModel.m_hasApplied = false;  // reset flag

			for( Enumeration selectedObjects = editorInfo.getSelection().elements();
				 selectedObjects.hasMoreElements(); )
			{
				ISelectedItem selectedObject =
					(ISelectedItem)selectedObjects.nextElement();
				String selectedItemName = selectedObject.getName();
				String partName			= selectedObject.getItemPart();
				Specification	 spec = visSpec.getSpecification(selectedItemName);

				if (spec != null)
				{
					boolean doesPaletteApply = doesPaletteApply(selectedObject, (AbstractSpecification)spec, partName);

					if (doesPaletteApply){

						// Each accepted item gets the same new data map; the model itself ignores
						// specifications that are not points.
						paletteModel.apply(newData, spec);
					}
				}
			}

			// Only the dirty flag is set here, and it is set even when no selected item was
			// accepted.
			editorInfo.setChartDirt(true);
		}
	}

	public void loadData()
	{
		((ScatterOptionsModel)getModel()).loadData();
		((ScatterOptionsView)getView()).loadView();
		// The view now matches the model, so the palette reports no unsaved edits.
		setModifiedState(false);
	}

    public String getTabTitle()
	{
    	return UILocale.getLabel("ScatterPaletteTitle");
	}

	public String getDialogHelpID(){
		return "IDH_WEBHELP_SCATTER_OPTIONS_PALETTE";
	}


	/**
	 * overrides Palette.doesPaletteApply	method
	 * @param si
	 * @param spec
	 * @param partName
	 * @return true if palette applies, false otherwise
	 */
	public boolean doesPaletteApply(ISelectedItem si, AbstractSpecification spec, String partName)
	{
		boolean paletteApplies = false;
		if (spec == null) return paletteApplies;

		VisualizationSpecification visSpec  = editorInfo.getVisualizationSpecification();
		GraphSpecification selSpec			= TrinityUtil.getSelectedGraphSpec(editorInfo);

		// Every chart-level check must pass before the selected item's object type is looked at;
		// otherwise the result stays false.
		if (TrinityUtil.isPointBinning(visSpec)
		&&  ! TrinityUtil.isBoxPlotChart( visSpec )
		&&  ! TrinityUtil.isPointOnIntervalRangeChart(spec)
		&&  ! TrinityUtil.hasCategoricalAxis( selSpec )
		&&  ! TrinityUtil.hasSingleAxis( selSpec ) ) {
			// the palette applies only to the object types 21, 43 and 5
			int mark = si.getStyleResolver( visSpec ).getObjectType();
			// For example, an object type of 5 is accepted through the else branch, while any
			// other value outside 21 and 43 gives false.
			if ( mark == 21
			||   mark == 43 ) {
				paletteApplies = true;
			} else {
				paletteApplies = mark == 5;
			}
		}
		return paletteApplies;
	}

}
