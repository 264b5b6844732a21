/*
 * Joins the diagonal chart-type model and its radio-button view into one palette. loadData reads
 * the current type into the model and then shows it in the view. apply pushes the chosen type from
 * the view into the model, converts the chart element, and then reselects whichever element ends
 * up in the diagonal.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.element.ElementSpecification;

import java.awt.event.ActionListener;

/**
 * Type Diagonal Chart's palette.
 */
public class DiagonalPalette extends Palette
{
	public DiagonalPalette( EditorInfo info, ActionListener al )
	{
		super(40, 240, info, al);
		setModel( new DiagonalPaletteModel(info));
		setView( new DiagonalPaletteView(40, al));
		getView().setModel( getModel());
	}
	public void initialize()
	{
		// Nothing to do here
	}
	public void apply()
	{
		// The return value is ignored; the call copies the selected radio index into the model as
		// the new type, which applyChanges then reads.
		getView().getNewData();
		SelectionModel selModel = (SelectionModel)editorInfo.getSelection();
		DiagonalPaletteModel model = (DiagonalPaletteModel) getModel();
		model.applyChanges();
		// The selection is cleared and rebuilt because applyChanges may delete the selected
		// element and put a new one in its place.
		selModel.clear(false);
		ElementSpecification element = model.getChartElement();
		VESelectedItem selItem = new VESelectedItem(element.getId(), null, new int[0], 0);
		selItem.setItemInfo(ItemInfo.makeItemInfo(element.getId()));
		selModel.add(selItem,true);
		
		editorInfo.getPaletteMgr().refreshPalettes();
		getEditorInfo().setRenderNeeded( true );    
		getEditorInfo().setChartDirt( true );        
	}
	public void loadData()
	{
		((DiagonalPaletteModel) getModel()).loadData();
		((DiagonalPaletteView) getView()).loadView();
		// A fresh load counts as unchanged, so the palette starts unmodified even though loadView
		// may have fired selection events.
		setModifiedState(false);
	}
	public String getTabTitle()
	{
		return UILocale.getLabel("DiagonalPaletteTitle");
	}
	public void setEnableState()
	{
		// Nothing to do here
	}  
	public boolean doesPaletteApply( ISelectedItem selItem, AbstractSpecification selSpec, String elementTypeToTab )
	{
		boolean bApply = false;

		if (selSpec != null)
		{
			selSpec.getTop();
			// True only for a selection inside the data frame of a graph whose diagonal chart is
			// visible; a null selSpec gives false.
			bApply = TrinityUtil.isDiagonalChartVisible(TrinityUtil.getSelectedGraphSpec(editorInfo)) && TrinityUtil.isWithinDataFrame(selSpec);
		}
		
		return bApply;
	}   
	public String getDialogHelpID()
	{
		return "IDH_WEBHELP_DIAGONAL_PALETTE";
	}
}
