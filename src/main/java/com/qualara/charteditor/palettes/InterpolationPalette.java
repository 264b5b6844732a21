/*
 * Applies interpolation settings from the view to the selected line or area elements, and decides
 * when the palette is offered. apply reads a map from the view and turns its type string into a
 * smoothing method, a gap flag and a missing-value mode. It then writes these onto each selected
 * BoundarySpecification and marks the chart dirty. loadData refreshes the model from the selection
 * before the view reads it, and then clears the modified state.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.element.BoundarySpecification;
import com.qualara.vis.specification.element.BreakRepresentationType;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.statistic.SmoothMethodType;
import com.qualara.vis.specification.statistic.SmoothStatisticSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

public class InterpolationPalette extends Palette {

	public InterpolationPalette(EditorInfo editorInfo, ActionListener a) {
		super(25, 
				211, 
				editorInfo, 
				a);
		// The view keeps a typed reference to this model and uses it for both loading and reading
		// back, so the model is attached as soon as both exist.
		setModel(new InterpolationPaletteModel());
        setView(new InterpolationPaletteView(25, a));
        getView().setModel(getModel());		
	}

	public void apply() 
	{
		// The model always adds the missing-value key, so this map is never empty in practice and
		// apply goes ahead for any selection.
		HashMap newData = ((InterpolationPaletteView) getView()).getNewData();
		if (newData != null && !newData.isEmpty())
		{
            final Enumeration e = editorInfo.getSelection().elements();
            final VisualizationSpecification vis = editorInfo.getVisualizationSpecification();
            	
            // A mixed selection with no type chosen carries no type string; then only the
            // missing-value choice is applied and each line keeps its own type.
            String smoothStyle = (String) newData.get(InterpolationPaletteModel.kType);
            final boolean keepType = (smoothStyle == null);
            if (keepType)
                smoothStyle = "";
            String missingVal = (String) newData.get(InterpolationPaletteModel.kMissingRep);
            
            // Any missing-value string other than "interpolated" (case ignored), including "wings"
            // or none at all, selects WINGS below.
            final boolean interpolateValues = ((missingVal != null) && (missingVal.compareToIgnoreCase("interpolated") == 0));
            // The flags come from substrings of the type string: "jump_left" gives showGaps true
            // and left true, so it becomes STEP_LEFT with gaps shown, while "linear" matches none
            // of them.
            final Boolean showGaps = Boolean.valueOf((smoothStyle.indexOf("jump") > -1));
                        
            final boolean left =    (smoothStyle.indexOf("left") > -1);
            final boolean right =   (smoothStyle.indexOf("right") > -1);
            final boolean center =  (smoothStyle.indexOf("center") > -1);
            SmoothMethodType smooth = null;

            // Step and jump both map to a step smoother and differ only in showGaps, and a step
            // with neither left nor right is centered. "linear" and the empty keepType string
            // leave smooth null, which removes an existing smoother below.
            if ((smoothStyle.indexOf("step") > -1) || (smoothStyle.indexOf("jump") > -1))
            {
            	if (left)
            		smooth = SmoothMethodType.STEP_LEFT;
            	else if (right)
            		smooth = SmoothMethodType.STEP_RIGHT;
            	else
            		smooth = SmoothMethodType.STEP_CENTER;
            }
            else if (smoothStyle.indexOf("spline") > -1)
            {
               	smooth = SmoothMethodType.SPLINE;
            }
            
            while (e.hasMoreElements()) 
            {
                ISelectedItem item = (ISelectedItem) e.nextElement();
                String key = item.getName();             // Get the part of the selection corresponding to the active element in the View
                AbstractSpecification selVis = (AbstractSpecification) vis.getSpecification(key);
                // Items whose specification is missing or is not a BoundarySpecification fail this
                // test and are skipped.
                if ( selVis instanceof BoundarySpecification )
                {            	                
                    BoundarySpecification spec = (BoundarySpecification) selVis;
                    
                    spec.setBreakRepresentation(interpolateValues ?
                    		BreakRepresentationType.INTERPOLATE :
                    		BreakRepresentationType.WINGS);
                    // With no type chosen, only the break representation changes, and each element
                    // keeps its own gap flag and smoother.
                    if (keepType)
                        continue;

                    spec.setShowDiscontinuity(showGaps);
                   
                    SmoothStatisticSpecification smoother = TrinityUtil.getInterpolationSmoother(spec);
                    
                    // add a smooth style if it isn't there 
                    if (smoother == null && smooth != null)
                    	spec.addStatistic(new SmoothStatisticSpecification(smooth));
                    // remove a smooth style if it is there and shouldn't be
                    else if (smoother != null && smooth == null)
                    	spec.remove(smoother);
                    // update the smooth style if it is there and should be
                    else if (smoother != null && smooth != null)
                    	smoother.setMethod(smooth);
                }
            }
            // The chart is marked dirty after the loop even if no selected item was a boundary.
            getEditorInfo().setChartDirt(true);
		}
	}

	public void loadData() 
	{		
		((InterpolationPaletteModel) getModel()).loadData();
		((InterpolationPaletteView) getView()).loadView();
		// Loading has just synced the controls to the selection, so the palette does not count as
		// edited.
		setModifiedState(false);
	}

	public String getTabTitle() {
		return UILocale.getLabel("InterpoltnPaletteTab"); //$NON-NLS-1$
	}
	
	public void setEnableState() {}
	
	/**
	 * Offers the palette for line or area specifications whose resolved object type is 18 and that
	 * are not distribution lines. A projected line is accepted only when the selection type is not
	 * 3.
	 */
	public boolean doesPaletteApply(ISelectedItem selection, AbstractSpecification vis, String part) {
		boolean applies = false;
		if ( vis instanceof LineSpecification  || 
			 vis instanceof AreaSpecification) 
		{
			StyleResolver resolver = selection.getStyleResolver(vis.getTop());
			if (resolver.getObjectType() == 18 &&
				(! StyleResolver.isDistributionLine(resolver.getSpecForSelection())))
			{
				if (TrinityUtil.isProjectedLine((ElementSpecification) vis))
				{
					applies = selection.getSelectionType() != 3;
				}
				else
					applies = true;
			}
		}

		return applies;		
	}
	
	public String getDialogHelpID()
	{
		return "IDH_WEBHELP_INTERPOLTN_PALETTE";
	}
}
