/*
 * Palette tab for bar options, built on a BarOptionsModel. loadData creates the view once, loads
 * the model and then the view, and clears the modified flag. apply passes the view's edited data
 * to the model for each selected item this palette applies to. The string constants are the keys
 * shared by the view's data map and the model.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

public class BarOptionsPalette extends Palette implements HelpFileMap
{
	static final String kBarWidth = "barWidth";
	static final String kClusterWidth = "clusterWidth";
	static final String kIntervalGlyph = "intervalGlyph";
	static final String kIbeam = "ibeam";
	static final String kBar = "square";
	static final String kLine = "line";
	static final String kLinkWidth = "linkWidth";
	/**
	 * Holds "true" or "false"; read by the model's applyWidthByCount.
	 */
	static final String kWidthByCount = "widthByCount";
	static final String kByPercent = "scaleByPercent";

	public BarOptionsPalette( EditorInfo editorInfo, ActionListener origin )
	{
		// palette index and width
		super(3, 213, 
				editorInfo, origin);
		BarOptionsModel model = new BarOptionsModel();
		setModel(model);
	}

	public void initialize()
	{
		
		return;
	}

	public void apply()
	{
		// Nothing is written back unless the view reports an edit.
		HashMap data = getView().getNewData();

		if (isModified())
		{
			Enumeration selected = editorInfo.getSelection().elements();
			BarOptionsModel model = (BarOptionsModel)getModel();
			Specification spec = null;
			while(selected.hasMoreElements())
			{
				ISelectedItem selectedItem = (ISelectedItem)selected.nextElement();
				String itemName = selectedItem.getName();

				String showPart = selectedItem.getItemPart();

				// Each item's spec is looked up by name and skipped unless it is an
				// AbstractSpecification that this palette applies to.
				spec = editorInfo.getVisualizationSpecification().getSpecification(itemName);
				if ( spec instanceof AbstractSpecification && 
					doesPaletteApply(selectedItem, (AbstractSpecification)spec, showPart))
				{		
						model.apply( data,selectedItem, spec);
						// The chart is marked dirty and palettes are refreshed after each applied
						// item.
						editorInfo.setChartDirt( true );
						editorInfo.getPaletteMgr().refreshPalettes();	
				}
			}
		}

	}

	public void loadData()
	{
		BarOptionsView view  = (BarOptionsView)getView();
		if ( view == null )
		{
			// Created on the first load and reused afterwards.
			view = new BarOptionsView( 3, applyListener);
			setView(view);
			view.setModel(getModel());
		}
		PaletteModel model = (PaletteModel)getModel();
		model.loadData();
		view.loadView();
		// Cleared after loading, so unedited loaded values are not applied back.
		setModifiedState(false);
	}

	
	// Bring up the tab with the title name
	public String getTabTitle()
	{
		return UILocale.getLabel("BarPaletteTitle");
	}

	//to determine whether this Palette need to be added to ChartEditor
	// interval, schmea, error bar, boxplot
	public boolean doesPaletteApply(ISelectedItem item, AbstractSpecification spec, String showPart)
	{
		// Decided from the style resolver's object type codes; for the first two codes spike
		// intervals are excluded, and a null spec never applies.
		boolean isApply = false;
		if (spec != null)
		{
			StyleResolver styleHolder = item.getStyleResolver(spec.getTop());
			int objectType = styleHolder.getObjectType();
			isApply = (((objectType == 22) || (objectType == 34)) 
							&& !(styleHolder.isSpikeInterval())) 
							|| (objectType == 40) 
							|| (objectType == 39)
							|| (objectType == 38);
		}
		return isApply;
	}

	public void setEnableState()
	{

		return;
	}

	public String getDialogHelpID()
	{
		return "IDH_WEBHELP_BAR_OPTIONS_PALETTE";
	}

}
