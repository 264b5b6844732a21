/*
 * Connects a lines model and view into a chart-editor palette that edits stroke color, width, end
 * cap and dashing for the selected chart items. doesPaletteApply decides from the specification
 * type and the selected part whether the palette is offered. loadData fills the model and then
 * initialises the view from it. apply pushes the view's new data through each selected item's
 * style resolver, then marks the chart dirty and has the model cache its current values as the old
 * ones.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.ColorWellPanel;
import com.qualara.charteditor.factory.agents.ShowGridAgent;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.axis.MinorTicksSpecification;
import com.qualara.vis.specification.element.EdgeSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PathSpecification;
import com.qualara.vis.specification.guide.FunctionGuideSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

public class LinesPalette extends Palette implements Constants, HelpFileMap
{

	/**
     * Constructor
     */
    public LinesPalette(EditorInfo editorInfo, ActionListener listener, ColorWellPanel panel)
    {
        // The value 11 is also passed to the view constructor below, so the palette and its view
        // are built with the same first argument.
        super(11, 204, editorInfo, listener);

        setModel(new LinesPaletteModel());

        // Create the View and link it to the model.
        setView(new LinesPaletteView(11, listener, panel));
        // The view is linked only after both model and view exist, so it works on the same model
        // instance that apply later casts to LinesPaletteModel.
        getView().setModel(getModel());
    }
    
    /**
     * Apply the changes to the SelectionModel objects.
     */
    public void apply()
    {
    	// Nothing is written while the modified flag is clear; loadData clears it at the end of
    	// every load.
    	if(isModified())
    	{
			SelectionModel selection =  (SelectionModel)getEditorInfo().getSelection();
			
			LinesPaletteModel model = (LinesPaletteModel)getModel();
			// The data comes from the view rather than the model, and the same map is handed
			// unchanged to every selected item.
			HashMap data = getView().getNewData();
			
			VisualizationSpecification vizSpec = getEditorInfo().getVisualizationSpecification();
			
			Enumeration e = selection.elements();
			while (e.hasMoreElements())
			{
				ISelectedItem item = (ISelectedItem)e.nextElement();
				// Each item builds its own resolver against the whole visualization specification,
				// so one data map can restyle items of different kinds in one pass.
				StyleResolver sr = item.getStyleResolver(vizSpec);
				sr.setStyleAttributes(data, false);
			}
				
			getEditorInfo().setChartDirt(true);
			// Copying the current values into the old ones makes the model's isXChanged checks
			// report false until a setter is called again.
			model.cacheData();
    	}
    }

    /*
     *  To see if Line palette can apply.
     */
    public boolean doesPaletteApply(ISelectedItem item, AbstractSpecification spec, String part)
	{
    	// Element specs qualify only as lines, edges, paths, spike-interval elements or boxplot
    	// whiskers and medians; a line carrying a Z component is rejected before any of these
    	// tests.
    	if(spec instanceof ElementSpecification)
    	{
        
    		// Lines with a Z component are excluded
    		if (spec instanceof LineSpecification && ((LineSpecification)spec).getZ() != null)
    		{
    			return false;
    		}
    		// Whisker and median cases can't be told from the spec type alone, so a resolver is
    		// built against the top of the specification tree.
    		StyleResolver sr = item.getStyleResolver(spec.getTop());

    		if (spec instanceof LineSpecification || spec instanceof EdgeSpecification ||
    			TrinityUtil.isSpikeIntervalElement(spec) || sr.isBoxplotWhisker() ||
    			sr.isBoxplotMedian() || spec instanceof PathSpecification)
    		{
    			return true;
    		}
    		return false;
    	}
    	else if(spec instanceof LegendTargetSpecification)
    	{
    		// Only the swatch part of a legend entry qualifies, compared case-insensitively; it
    		// applies when the entry's element is a line or its aesthetic's parent is a line.
    		if (part.equalsIgnoreCase("swatch"))
    		{
    			LegendTargetSpecification legendTarget = (LegendTargetSpecification)spec;

    			if (legendTarget.getElement() instanceof LineSpecification)
    			{
    				return true;
    			}
    			else
    			{
    				Specification parent = legendTarget.getAesthetic().getParent();
    				if (parent instanceof LineSpecification)
    				{
    					return true;
    				}
    			}
    		}
    		return false;
    	}
    	else if (spec instanceof LineGuideSpecification
    		|| spec instanceof FunctionGuideSpecification)
    	{
    		// Line and function guides qualify whatever part is selected.
    		return true;
    	}
    	else if (spec instanceof GridlineSpecification || spec instanceof AxisSpecification )
    	{
    		// For axes and gridlines a null part falls through to the final return false.
    		if (part != null)
    		{
    			MajorTicksSpecification majorTicks = null;
    			if (part.equals("majorGridLines")){
    				if (spec instanceof AxisSpecification){
    				     // From an axis the first major-ticks descendant is searched for; from a
    				     // gridline spec its parent is cast to a major-ticks spec.
    				     majorTicks = (MajorTicksSpecification)TrinityUtil.findFirstDescendantOfType(spec, MajorTicksSpecification.class);
    				}else{
    					majorTicks = (MajorTicksSpecification)spec.getParent();
    				}    			   
    			}
    			
    			MinorTicksSpecification minorTicks = null;
    			if (part.equals("minorGridLines")){
    				if (spec instanceof AxisSpecification){
    					 minorTicks = (MinorTicksSpecification)TrinityUtil.findFirstDescendantOfType(spec, MinorTicksSpecification.class);
   				}else{
    					minorTicks = (MinorTicksSpecification)spec.getParent();
    				}
   			   
    			}
    			
    			// Baseline and tick parts always qualify; a gridline part qualifies only when its
    			// ticks spec was found and ShowGridAgent reports that grid line visible.
    			if (part.equals("baseline") || part.equals("majorTicks") || part.equals("minorTicks") ||
    				(part.equals("majorGridLines") && majorTicks != null && ShowGridAgent.isGridLineVisible(majorTicks)) ||
    				(part.equals("minorGridLines") && minorTicks != null && ShowGridAgent.isGridLineVisible(minorTicks))
    				)
    			{
    				return true;
    			}
    		}
    	}
        return false;
    }

    /**
     * Get the tab title.
     */
    public String getTabTitle()
    {
        return UILocale.getLabel("LinesPaletteTab");
    }

    /**
     * Perform any subclass initialization.
     */
    public void initialize()
    { }

	/**
	 * Load the data into the model.
	 */
    public void loadData()
    {
        getModel().loadData();

        LinesPaletteView view = (LinesPaletteView)getView();
        // The view is initialised after the model load, so it starts from the freshly parsed
        // values.
        view.initComponents();
		// Clearing the flag after both steps leaves isModified false, so an apply right after a
		// load writes nothing.
		setModifiedState(false);
	}

	public void setEnableState()
	{ }

	/**
	 *  Get the dialog help id
	 *  @return String the dialog help id
	 */
	public String getDialogHelpID()
	{
        return "IDH_WEBHELP_LINE_PALETTE";
	}
}
