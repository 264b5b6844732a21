/*
 * Connects the histogram options model and view inside a palette and decides which selections the
 * palette serves. doesPaletteApply admits element specs carrying a bin statistic on charts that
 * have a single axis or are not scatterplots. apply writes the model into the bin statistic
 * through the first selected item and marks the chart dirty on success. loadData reinitializes the
 * view and clears the modified state.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;

public class HistogramOptionsPalette extends Palette implements Constants, HelpFileMap {

    public HistogramOptionsPalette(EditorInfo editorInfo, ActionListener ae) {
        super(8, 217, editorInfo, ae);
        
        // The view is given the same model instance, so edits in the view reach what apply writes.
        PaletteModel model = new HistogramOptionsModel(editorInfo);

        setModel(model);

        setView(new HistogramOptionsView(8, ae));

        getView().setModel(getModel());

    }

    public void initialize() {        
    }

    public void apply() {
        
        // With no new data from the view, nothing is written and the chart is left clean.
        if (getView().getNewData() == null) return;
        
        Enumeration en = editorInfo.getSelection().elements();
        HistogramOptionsModel model = (HistogramOptionsModel)getModel();
        VisualizationSpecification viz = editorInfo.getVisualizationSpecification();
                
        // Only the first selected item is used; any further selections are ignored.
        if (en.hasMoreElements()) {
            ISelectedItem chartItem = (ISelectedItem)en.nextElement();  

            Specification spec = viz.getSpecification(chartItem.getName());
            if (spec != null) {
                if (model.apply(spec))
                    editorInfo.setChartDirt(true);
            }
        }
    }

    public void loadData() {
        ((HistogramOptionsModel)getModel()).loadData();
        ((HistogramOptionsView)getView()).initComponents();
        // Cleared after reinitializing the view, so the freshly loaded values do not count as
        // edits.
        setModifiedState(false);
    }

    public String getTabTitle() {
        return UILocale.getLabel("HistogramOptionsTitle");
    }

    public void setEnableState() {        
    }

    public boolean doesPaletteApply(ISelectedItem chartItem, AbstractSpecification spec, String selectedElement) {
        boolean res = false;
        if (spec == null) return res;
        
        editorInfo.getVisualizationSpecification();
        GraphSpecification topSpec = TrinityUtil.getSelectedGraphSpec(editorInfo);        

        if (spec instanceof ElementSpecification) {
    		if (TrinityUtil.hasSingleAxis(topSpec) || !TrinityUtil.isScatterplotChart(topSpec)) {
                // Only the first bin statistic found is checked, matching what the model reads.
                BinStatisticSpecification[] binSpecs = (BinStatisticSpecification[])
                        spec.findDescendantsOfType(BinStatisticSpecification.class);
                if (binSpecs.length > 0) {
                    int[] dimensions = binSpecs[0].getDimensions();
                    boolean isMultipleAxis = false;
                    if (dimensions != null) {
                        for (int dim=0; dim<dimensions.length; dim++) {
                            // A dimension of 2 has no slot in the model, which maps only 1 and 3,
                            // so such a statistic is rejected.
                            if (dimensions[dim] == 2) {
                                isMultipleAxis = true;
                            }
                        }
                    }
                    if (!isMultipleAxis) res= true;
                }
            }
        }
        return res;
    }

	public String getDialogHelpID() {
		return "IDH_WEBHELP_HISTOGRAM_PALETTE";
	}
    
    
}
