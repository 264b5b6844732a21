/*
 * Palette tab holding the depth and angle settings for pie items. The constructor builds the model
 * and view and links them. loadData refreshes the model and then the view, and clears the modified
 * state. apply pushes the model onto each selected element specification and marks the chart dirty
 * when any of them changes.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.element.ElementSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;

public class DepthAnglePiePalette extends Palette implements Constants, HelpFileMap {

    public DepthAnglePiePalette(EditorInfo editorInfo, ActionListener ca) {
        super(35, 230,
              editorInfo, ca);

        // The model must exist before the view is given it through getModel.
        setModel(new DepthAnglePiePaletteModel(editorInfo));
        setView(new DepthAnglePiePaletteView(35, ca));
        getView().setModel(getModel());
    }

    public void apply() {
        // Without new data from the view, nothing is applied.
        if (getView().getNewData() == null)
            return;

        Enumeration e = editorInfo.getSelection().elements();
        Object data = null;
        String selectedElement;
        DepthAnglePiePaletteModel model = (DepthAnglePiePaletteModel) getModel();

        while (e.hasMoreElements()) {
            selectedElement = ((ISelectedItem) e.nextElement()).getName();
            // Selected names are resolved against the visualization specification, and selections
            // that are not element specifications are skipped.
            data = editorInfo.getVisualizationSpecification().getSpecification(selectedElement);

            if (data instanceof ElementSpecification) {
                ElementSpecification elementSpec = (ElementSpecification) data;

                // One changed element is enough to mark the chart dirty; the flag is never cleared
                // here.
                if (model.apply(elementSpec) == true)
                    editorInfo.setChartDirt(true);
            }
        }

    }

    public void loadData() {
        DepthAnglePiePaletteModel model = (DepthAnglePiePaletteModel) getModel();
        // The model is loaded before the view so that initComponents reads fresh values.
        model.loadData();

        DepthAnglePiePaletteView view = (DepthAnglePiePaletteView) getView();
        view.initComponents();

        setModifiedState(false);
    }

    public String getTabTitle() {
        return UILocale.getLabel("DepthPaletteTitle");
    }

    public void setEnableState() {

    }

    /**
     * Returns whether this palette applies to the selected item.
     */
    public boolean doesPaletteApply(ISelectedItem sel, AbstractSpecification cs, String chartType) {
        boolean rval = false;

        if (cs != null) {

            // The palette applies only when the resolver reports one of the two listed object
            // types; a null specification always gives false.
            int itemType = sel.getStyleResolver(editorInfo.getVisualizationSpecification()).getObjectType();

            // handle the pies
            if (itemType == 5 ||
                    itemType == 25)

                rval = true;
        }
        return rval;

    }

    // Help
    public String getDialogHelpID() {
        return "IDH_WEBHELP_DEPTHANGLE_PIE_PALETTE";
    }

}
