package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.datamodel.ChartOuterFrameCoordsEdit;
import com.qualara.vis.specification.AbstractSpecification;

import java.awt.event.ActionListener;

public class ChartSizePalette extends Palette
{
	public ChartSizePalette( EditorInfo anEditorInfo, ActionListener anApplyListener)
	{
		// Unlike the category palette, the view is built eagerly here, so loadData never needs to
		// create it.
		super( -1, 208, anEditorInfo, anApplyListener);

		ChartSizePaletteModel model = new ChartSizePaletteModel();
		
		setModel(model);	// model
		setView( new ChartSizePaletteView( -1, anApplyListener));	// view
		getView().setModel(model);	// assign model to view
	}
	public void initialize(){}
	
	public void apply()
	{
		((ChartSizePaletteView)getView()).updateModel();// update the model from the view
		ChartSizePaletteModel model = (ChartSizePaletteModel)getModel();
		
		float pxWidth = model.getPxWidth();
		float pxHeight = model.getPxHeight();
		
		// The pixel sizes are truncated toward zero, not rounded; for example 300.9 becomes 300.
		new ChartOuterFrameCoordsEdit( editorInfo, (int)pxWidth, (int)pxHeight);

		editorInfo.setChartDirt(true);
	}
	
	public void loadData()
	{
		// The current frame size is read on every load, so the fields reflect resizes made
		// elsewhere.
		loadData( editorInfo.getEditor().getFrameWidth(), editorInfo.getEditor().getFrameHeight());
	}
	
	private void loadData( int frameWidth, int frameHeight)
	{
		ChartSizePaletteModel model = (ChartSizePaletteModel)getModel();
		model.setUserMeasureStr( editorInfo.getUserMeasurementStr());
		// The unit string must be set before loadData; when it is null, the model keeps its
		// previous values.
		model.loadData( frameWidth, frameHeight);
		
		ChartSizePaletteView sizeView = (ChartSizePaletteView)getView();
		sizeView.loadView();// view must be loaded from new model data
		
		setModifiedState( false);
	}
	public String getTabTitle()
	{
		return UILocale.getLabel("ChartSizePaletteTab");
	}
	public boolean doesPaletteApply( ISelectedItem aSelectedItem, AbstractSpecification inSpec, String rectID)
	{
		// This palette applies to every selection, including a null specification.
		return true;
	}
	public void setEnableState(){}

	/**
	 * Gets the ID to be used to open context-sensitive help for this palette.
	 *
	 * @return The ID as a String.
	 */
    public String getDialogHelpID()
	{
		return "IDH_WEBHELP_CHART_SIZE_PALETTE";
	}
}
