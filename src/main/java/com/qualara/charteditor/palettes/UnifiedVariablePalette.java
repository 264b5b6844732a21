/*
 * Ties a UnifiedVariablePaletteModel to a UnifiedVariablePaletteView. loadData fills the model,
 * then the view, then clears the modified state. apply removes invalid layers when a matrix is
 * waiting to be saved, applies the model, syncs the active element, marks the chart dirty and
 * refreshes the palettes. The palette applies when a visualization specification exists and either
 * an attached object is active or there is at most one graph specification.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.UILocale;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.event.ActionListener;

public class UnifiedVariablePalette extends Palette
{

    public UnifiedVariablePalette(EditorInfo info, ActionListener listener)
    {
        // The id 42 passed here is also passed to the view.
        super(42, 242, info, listener);

        // The model must be set first because the view's constructor receives getModel().
        setModel(new UnifiedVariablePaletteModel(editorInfo));
        setView(new UnifiedVariablePaletteView(42, listener, getModel()));

    }

    @Override
    public void apply()
    {

        UnifiedVariablePaletteModel model = (UnifiedVariablePaletteModel) getModel();
        UnifiedVariablePaletteView view = (UnifiedVariablePaletteView) getView();
        // With a matrix waiting to be saved, invalid layers are removed and the first layer is
        // reselected before the model applies.
        if (model.hasMatrixToSave())
        {
            view.deleteOtherInvalidLayers();
            // reselect the first layer before updating Palette data
            view.setActiveLayerIndex(0);
        }

        model.apply();

        // sync the model's active element with the view's active layer
        model.setActiveElement(view.getActiveLayerIndex());

        editorInfo.setChartDirt(true);

        // Refreshes every palette; the view then reacts to the selection after the refresh.
        editorInfo.getPaletteMgr().refreshPalettes();
        view.handleSelection();
    }

    @Override
    public void loadData()
    {
        UnifiedVariablePaletteModel model = (UnifiedVariablePaletteModel) getModel();
        model.loadData();

        UnifiedVariablePaletteView view = (UnifiedVariablePaletteView) getView();
        view.loadView();

        setModifiedState(false);
    }

    @Override
    public String getTabTitle()
    {
        return UILocale.getLabel("UnifiedVarsPaletteTitle");
    }

    @Override
    public boolean doesPaletteApply(ISelectedItem activeAttachedObject, AbstractSpecification selectedElement,
            String pathAndName)
    {
        // Stays false when there is no visualization specification. With three graph
        // specifications and no active object the result is false; with one graph it is true.
        boolean doesApply = false;
        VisualizationSpecification vizSpec = editorInfo.getVisualizationSpecification();
        SelectionModel selMod = (SelectionModel) editorInfo.getSelection();
        if (vizSpec != null)
        {
            Specification[] gSpecs = vizSpec.findDescendantsOfType(GraphSpecification.class);
            if (activeAttachedObject == null && gSpecs.length > 1)
            {
                doesApply = false;
            }
            else
            {
                doesApply = true;
            }
        }

        return doesApply;
    }

    @Override
    public String getDialogHelpID()
    {
        return "IDH_WEBHELP_CENTRAL_VARIABLE_PALETTE";
    }
}
