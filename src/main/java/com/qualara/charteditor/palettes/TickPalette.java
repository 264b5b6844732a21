/*
 * Editor palette for the tick settings of a selected axis. The constructor builds a
 * TickPaletteModel and a TickPaletteView bound to it. doesPaletteApply checks whether the
 * selection is an axis under a dimension or facet level, and if so tells the model whether the
 * axis is scalar. loadData fills the model and then the view, and apply pushes the view's edits
 * through the model onto each selected item's specification.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;

public class TickPalette extends Palette 
{
	public TickPalette(EditorInfo ei, ActionListener listener)
	{
	    super(22, 203, ei, listener);	
		setModel(new TickPaletteModel(ei));
		setView(new TickPaletteView(22, listener));
		
		// The view is linked to the model only after both have been created by the setters above.
		getView().setModel(getModel());
	}

	public void initialize() 
	{
	}

	public void apply() 
	{
		// View data is gathered once, before the loop applies the model to every selected item.
		getView().getNewData();
		
	    Enumeration items = editorInfo.getSelection().elements();	    
	    TickPaletteModel model = (TickPaletteModel)getModel();
	    boolean changeEffectedImage = false;
	    VisualizationSpecification spec = editorInfo.getVisualizationSpecification();
	    
	    while(items.hasMoreElements())
	    {
	        ISelectedItem item = (ISelectedItem)items.nextElement();
	        // Items whose name has no matching specification are skipped.
	        AbstractSpecification relatedSpec = (AbstractSpecification) spec.getSpecification(item.getName());
	        
	        if (relatedSpec != null)
	        {
	        	boolean localApply = model.apply(relatedSpec, item.getStyleResolver(relatedSpec.getTop()));
	        	// One item reporting a change is enough to mark the chart dirty after the loop;
	        	// the non-short-circuit OR still applies the model to every item.
	        	changeEffectedImage = changeEffectedImage | localApply;
	        }
	    }
	    
	    // The cache is refreshed even when no item changed.
	    model.cacheData();
	    if (changeEffectedImage)
	    	editorInfo.setChartDirt(true);
	}
	
	public void loadData() 
	{
		((TickPaletteModel)getModel()).loadData();
		((TickPaletteView)getView()).loadView();
		// Freshly loaded values count as unmodified.
		setModifiedState(false);
	}
	
	public String getTabTitle()
	{
		return UILocale.getLabel("TickPaletteTab");
	}
  
	public boolean doesPaletteApply(ISelectedItem item, AbstractSpecification selectionSpec, String dataSourceName) 
	{
		boolean doesApply = false;
		AxisSpecification subSelSpec = null;
		
		if (selectionSpec != null)
		{
			boolean splomTest = TrinityUtil.isSPLOMChart(TrinityUtil.getSelectedGraphSpec(editorInfo));
				  // The second argument is true for a scatterplot matrix, or when the selection's
				  // parent has id type "facetLabel".
				  subSelSpec = AxisUtil.getAxisNodeBy(selectionSpec, splomTest || 
						 (selectionSpec.getParent() != null && selectionSpec.getParent().getIdType().equals("facetLabel")));
			
			// Applies only to an axis whose parent is a dimension or facet level, and never when
			// the data source is major or minor grid lines (compared ignoring case).
			doesApply = subSelSpec != null && (subSelSpec.getParent() instanceof DimensionSpecification || subSelSpec.getParent() instanceof FacetLevelSpecification)
			&& !"majorGridLines".equalsIgnoreCase(dataSourceName) && !"minorGridLines".equalsIgnoreCase(dataSourceName);
		}
		
		if (doesApply)
		{
			// The scalar flag is set only on success, so a rejected selection leaves the model's
			// previous flag in place.
			boolean isScale = AxisUtil.isScalarAxis(subSelSpec);
			
			((TickPaletteModel)getModel()).setIsScalar(isScale);
		}
		
		return doesApply;
	}

	public void setEnableState()
	{
		((TickPaletteView)getView()).setEnableState();
	}
	  
	public String getDialogHelpID()
	{		
		return "IDH_WEBHELP_TICK_PALETTE";
	}
}
