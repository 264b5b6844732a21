/*
 * Builds a dot-options palette from its model and view and decides when it is offered. The
 * constructor links the model and view. loadData refreshes the model, then the view, and clears
 * the modified flag. apply collects the view's data, applies the model and marks the chart dirty.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.element.PointSpecification;

import java.awt.event.ActionListener;

public class DotOptionsPalette extends Palette
{
	public DotOptionsPalette(EditorInfo EI, final ActionListener listener)
	{
		super(39, 237, EI, listener);
		setModel(new DotOptionsPaletteModel(EI));
		setView(new DotOptionsPaletteView(39, listener));
		getView().setModel(getModel());
	}
	
	@Override
	public void initialize()
	{
	}	
	
	@Override
	public void apply()
	{
		getView().getNewData();
		((DotOptionsPaletteModel) getModel()).apply();
		editorInfo.setChartDirt(true);
	}
	
	@Override
	public void loadData()
	{
		((DotOptionsPaletteModel) getModel()).loadData();
		((DotOptionsPaletteView) getView()).loadView();
		setModifiedState(false);
	}		
	
	@Override
	public String getTabTitle()
	{
		return UILocale.getLabel("DotOptionsPaletteTitle");
	}
	
	@Override
	public void setEnableState()
	{
	}
	
	@Override
	public boolean doesPaletteApply(ISelectedItem clickedItem, AbstractSpecification clkSpec, String modePtr)
	{
		// The palette applies only when a spec was clicked, the selected graph has a single axis
		// and is not a pie chart, and the clicked spec is a point or AxisUtil finds an axis for
		// it.
		boolean applies = false;
		if(clkSpec != null)
		{
			AxisSpecification yAxis = AxisUtil.getAxisNodeBy(clkSpec, false);
			GraphSpecification graphSpec = TrinityUtil.getSelectedGraphSpec(editorInfo);
			boolean isOneYAxis = TrinityUtil.hasSingleAxis(graphSpec);
			boolean isPieChart = TrinityUtil.isPieChart(graphSpec);
			if(isOneYAxis && !isPieChart)
			{
				if((clkSpec instanceof PointSpecification) || yAxis != null)
				{
					applies = true;
				}
			}
		}
		return applies;	
	}
	
	@Override
	public String getDialogHelpID()
	{
		return "IDH_WEBHELP_DOTOPTIONS_PALETTE";
	}
}
