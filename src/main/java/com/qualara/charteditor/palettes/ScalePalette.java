/*
 * Takes edited scale values from the palette's view and applies them to each selected chart item
 * whose axis the palette accepts, then flags the chart as dirty and in need of rendering. The
 * constructor links one model object to both the palette and its view, and hands the editor info
 * to the model. apply reads the view's changed data, looks up each selected item's specification
 * by name, and passes the data and the view's dirty bits to the model for each accepted item.
 * loadData fills the model first and then the view, and the tab title and help id switch on
 * whether the selected graph is a scatterplot matrix.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.factory.agents.ScaleToDataAgent;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.SwingUtilities;

public class ScalePalette extends Palette
{
	//---------------------------------------------------------------------------------------------
	// ScalePalette	constructor
	// constructor method
	//---------------------------------------------------------------------------------------------
	public ScalePalette( EditorInfo editorInfo, ActionListener actionListener)
	{
		// The two numbers go unchanged to the Palette constructor; the view below is built with
		// the same 16.
		super( 16, 202, editorInfo, actionListener );

		setModel(new ScalePaletteModel());
		setView(new ScalePaletteView(16, actionListener));
		// The view gets the same model instance the palette holds, so the view and apply work on
		// one shared state.
		getView().setModel(getModel());
		((ScalePaletteModel)getModel()).setEditorInfo(getEditorInfo());
	}

	//---------------------------------------------------------------------------------------------
	// initialize
	// nothing to initialize
	//---------------------------------------------------------------------------------------------
	public void initialize() { }

	//---------------------------------------------------------------------------------------------
	// apply
	// overrides Palette.apply method
	//---------------------------------------------------------------------------------------------
	public void apply()
	{
		HashMap	 newData = getView().getNewData();

		// A null or empty map means nothing was edited, so the whole method is skipped, including
		// the dirty and render flags.
		if (newData != null && !newData.isEmpty() )
		{
			ISelection selection = editorInfo.getSelection();
			VisualizationSpecification visSpec  = editorInfo.getVisualizationSpecification();

			for( Enumeration selectedObjects = selection.elements();
				 selectedObjects.hasMoreElements(); )
			{
				ISelectedItem selectedObject =
					(ISelectedItem)selectedObjects.nextElement();

				String selectedItemName = selectedObject.getName();
				String partName			= selectedObject.getItemPart();
				// Items are resolved by name; an item with no specification in the visualization
				// gives null and is skipped.
				AbstractSpecification	 spec =
					(AbstractSpecification)visSpec.getSpecification(selectedItemName);

				if (spec != null)
				{
					// Grid line parts, pie charts, non-scalar axes and axes with transform
					// parameters are rejected here.
					boolean doesPaletteApply = doesPaletteApply(selectedObject, spec, partName);
					if (doesPaletteApply)
					{
						// Every accepted item receives the same new data map and the same dirty
						// bits from the view.
						PaletteModel paletteModel = getModel();
						((ScalePaletteModel)paletteModel).apply(newData, spec,  getView().getDirtyBits());
						// refresh the selection once the change is applied
						SwingUtilities.invokeLater(new Runnable(){
							public void run()
							{
								// The Runnable itself is the event source; one refresh is queued
								// per accepted item and runs after the current event has been
								// handled.
								editorInfo.getSelection().Notify( new java.awt.event.ActionEvent( this, ActionEvent.ACTION_PERFORMED, "refresh"));
							}
						});
					}
				}
			}
			// This runs once after the loop whenever the new data was non-empty, even if no
			// selected item was accepted.
			ScaleToDataAgent.setAllowScale2Data( true );

 			((ScalePaletteModel)getModel()).cacheData();
			// Both flags are set so the editor knows the chart changed and must be redrawn.
			editorInfo.setChartDirt(true);
			editorInfo.setRenderNeeded(true);
		}
	}

	public void loadData()
	{
		((ScalePaletteModel)getModel()).loadData();
		((ScalePaletteView)getView()).loadView();
		// The view now matches the model, so the palette reports no unsaved edits.
		setModifiedState(false);
	}

    public String getTabTitle()
	{
		editorInfo.getVisualizationSpecification();
		// The visualization specification fetched above is not kept; the graph used for the check
		// comes from the selection.
		GraphSpecification selSpec			= TrinityUtil.getSelectedGraphSpec(editorInfo);
    	String tabTitle  = TrinityUtil.isSPLOMChart( selSpec ) ?
    			UILocale.getLabel( "ScalePaletteTab_SPLOM") :
    				UILocale.getLabel( "ScalePaletteTab");
    			return tabTitle;
	}

    /**
     * Returns the help id, which differs for SPLOM charts.
     */
	public int getHelpID()
	{
		editorInfo.getVisualizationSpecification();
		GraphSpecification selSpec			= TrinityUtil.getSelectedGraphSpec(editorInfo);
    	// Scatterplot matrix charts get 229; every other chart gets 202, the same number given to
    	// the superclass.
    	int paletteID  = TrinityUtil.isSPLOMChart(selSpec) ?
    			229 :
    				202;
    			return paletteID;
	}

	/**
	 * overrides Palette.doesPaletteApply	method.  The Scale Palette
	 * applies to scalar axes without transform parameters; it does
	 * not apply for Pie charts or for grid lines.
	 * @param si
	 * @param spec
	 * @param partName
	 * @return true if palette applies, false otherwise
	 */
	public boolean doesPaletteApply(ISelectedItem si, AbstractSpecification spec, String partName)
	{
	  boolean paletteApplies = false;

	  if (spec != null)
	  {
		//cached value to save computation
		AxisSpecification definingAxis = AxisUtil.getAxisNodeBy(spec,
		     false);

		// Every condition must hold: a scalar axis on a pie chart gives false, a "majorGridLines"
		// part gives false, and an axis with one transform parameter gives size 1, which is not <=
		// 0, so false.
		paletteApplies =
		    (definingAxis != null && AxisUtil.isScalarAxis(definingAxis) &&
		     !TrinityUtil.isPieChart(
			TrinityUtil.getSelectedGraphSpec(editorInfo)) &&
		     !"majorGridLines".equals(partName) &&
		     !"minorGridLines".equals(partName) &&
		     definingAxis.getTransformParameters().size() <= 0);
	  } // if

	  // Stays false when spec is null or no defining axis is found.
	  return paletteApplies;
	}

	/**
	 * Places all the palette components in the appropriate state
	 */
	public void setEnableState()
	{
	}

	/**
	 * A fixed help key, the same for every chart type.
	 */
	public String getDialogHelpID(){
		return "IDH_WEBHELP_SCALE_PALETTE";
	}

}	// ScalePalette
