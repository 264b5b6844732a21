/*
 * Provides the spikes palette tab, which links a SpikesPaletteModel with a SpikesPaletteView. It
 * decides, from the selected element's specification, object type and graph axes, whether the
 * palette applies. apply runs the model against the specification of each selected item and marks
 * the chart dirty when any of them change. loadData refreshes the model first, then the view, then
 * clears the modified state.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.EdgeSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.statistic.SmoothMethodType;
import com.qualara.vis.specification.statistic.SmoothStatisticSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * SpikesPalette
 */
public class SpikesPalette extends Palette 
   implements Constants, HelpFileMap
{
	// Constructor
	public SpikesPalette(EditorInfo info, ActionListener listener)
	{
		super(34, 228, info, listener);

        setModel(new SpikesPaletteModel(editorInfo));
        // The view gets the same model the palette holds, so both sides read and write one object.
        setView(new SpikesPaletteView(34, 
                                      listener));
        (getView()).setModel(getModel());
    }

	/////////////////////////////////////////////////////////////////
    //  apply()
    /////////////////////////////////////////////////////////////////
    public void apply()
    { 
        // Don't apply when there is no work to do.
        HashMap dataMap = getView().getNewData();
        // A null map from the view means there is nothing to apply. The map's contents are not
        // passed on; the model applies its own state.
        if (dataMap == null)
            return;

        Enumeration drawableSet = editorInfo.getSelection().elements();
        SpikesPaletteModel model = (SpikesPaletteModel) getModel();
        VisualizationSpecification vizSpec = editorInfo.getVisualizationSpecification();

        while (drawableSet.hasMoreElements())
        {
            ISelectedItem item = (ISelectedItem) drawableSet.nextElement();
            AbstractSpecification spec = (AbstractSpecification)vizSpec.getSpecification(item.getName());
            // Selected items whose names have no specification are skipped.
            if (spec == null)
                continue;

            // The chart is marked dirty if at least one specification reports an update. Items
            // that report no change leave the flag as it is.
            boolean updated = model.apply(spec);
            if (updated)
                editorInfo.setChartDirt(true);
        }
    }
	
	/////////////////////////////////////////////////////////////////
    //  loadData()
    /////////////////////////////////////////////////////////////////
	public void loadData()
	{				
        ((SpikesPaletteModel) getModel()).loadData();
		((SpikesPaletteView)getView()).initComponents();

		// The model is loaded before the view initializes, so the view's controls start from
		// current data, and then the palette is marked unmodified.
		setModifiedState(false);
	}

	/////////////////////////////////////////////////////////////////
    //  getTabTitle()
    /////////////////////////////////////////////////////////////////
	public String getTabTitle()
	{
		return UILocale.getLabel("SpikesPaletteTitle");
	}

	
	/////////////////////////////////////////////////////////////////
    //  setEnableState()
    /////////////////////////////////////////////////////////////////
	public void setEnableState()
	{
		
	}


	/////////////////////////////////////////////////////////////////
    //  doesPaletteApply()
    /////////////////////////////////////////////////////////////////
	public boolean doesPaletteApply(com.qualara.charteditor.ISelectedItem selectedElt,
                                    com.qualara.vis.specification.AbstractSpecification abstractSpec,
                                    java.lang.String type)
	{
        boolean appliesToCurrentSelection = false;
        
        if (abstractSpec instanceof ElementSpecification)
        {
            VisualizationSpecification vizSpec = abstractSpec.getTop();
            GraphSpecification graphSpec = TrinityUtil.getSelectedGraphSpec(editorInfo);

            // Point-on-interval-range elements and graphs with a single or categorical axis are
            // excluded before the object type is checked.
            if (!TrinityUtil.isPointOnIntervalRangeChart(abstractSpec) &&
                !TrinityUtil.hasSingleAxis(graphSpec) &&
                !TrinityUtil.hasCategoricalAxis(graphSpec))
            {

                StyleResolver resolver = selectedElt.getStyleResolver(vizSpec);
                int objectType = resolver.getObjectType();
                // Edge specifications qualify whatever their object type. Other elements qualify
                // only by object type, with type 22 needing the extra interval check below.
                if (objectType == 21  ||
                    objectType == 43  ||
                    ( abstractSpec instanceof EdgeSpecification ))
                    appliesToCurrentSelection = true;

                else if (objectType == 22 )
                {
                    // intervals only qualify when they are drawn as spikes
                    IntervalSpecification spec = 
                        (IntervalSpecification)resolver.getSpecForSelection();
                    // The cast relies on object type 22 resolving to an IntervalSpecification.
                    appliesToCurrentSelection = isSpikeInterval(spec);
                }
                else if (objectType == 5 )
                {
                    appliesToCurrentSelection = true;
                }

            }

        }

        
        return appliesToCurrentSelection;
    }

    
    private boolean isSpikeInterval(IntervalSpecification spec)
    {
        boolean result = false;
        // True only for a smooth statistic with LINEAR method and spikes set. A null getSpikes
        // counts as not set.
        for (StatisticSpecification stat : spec.getStatistics())
        {
            if (stat instanceof SmoothStatisticSpecification)
            {
                SmoothMethodType method = ((SmoothStatisticSpecification)stat).getMethod();
                Boolean spikes = ((SmoothStatisticSpecification)stat).getSpikes();
                if (method == SmoothMethodType.LINEAR &&
                    Boolean.TRUE.equals(spikes))
                {
                    result = true;
                    break;
                }
            }
        }
        return result;

    }

        



	/**
	 * Returns the fixed help topic key for this palette.
	 */
	@Override
	public String getDialogHelpID()
	{
		return "IDH_WEBHELP_SPIKES_PALETTE";
	}

}
