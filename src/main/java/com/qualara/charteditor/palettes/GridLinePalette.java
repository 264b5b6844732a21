/*
 * Connects the grid line palette's model and view to the editor's current selection. Loading
 * copies state from the model into the view and marks the palette unmodified. Applying pushes the
 * view's radio states into the model and lets the model update each selected specification node.
 * It may then replace the selection with the affected grid lines. The palette is offered only when
 * the selected node's axis shows a major or minor grid line.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.factory.agents.ShowGridAgent;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.axis.MinorTicksSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class GridLinePalette extends Palette implements HelpFileMap {

    public GridLinePalette(EditorInfo info, ActionListener listener) {
        super(36, 231, info, listener);

        setModel(new GridLinePaletteModel());
        setView(new GridLinePaletteView(36, listener));
        getView().setModel(getModel());
    }

    public void initialize() {
    }

    public void apply() {
        // Must run first: it copies the radio button states into the model, which apply and
        // getChangedData then read.
        getView().getNewData();
        ISelection selection = editorInfo.getSelection();
        Enumeration e = selection.elements();
        GridLinePaletteModel model = (GridLinePaletteModel) getModel();
        // Emptied before the loop so grid lines gathered by an earlier apply are not selected
        // again.
        model.clearGridLinesToSelect();

        Object applyInfo = null;
        HashMap changedData = model.getChangedData();

        while (e.hasMoreElements()) {
            String refID = ((ISelectedItem) e.nextElement()).getName();
            AbstractSpecification node = (AbstractSpecification) editorInfo.getVisualizationSpecification().getSpecification(refID);
            // Items whose name resolves to no specification are skipped; the chart is marked dirty
            // as soon as the model reports a change for any node.
            if (node != null && model.apply(node, changedData)) {
                editorInfo.setChartDirt(true);
            }
        }
        model.cacheData();

        // if grid lines should be selected,
        // clean selection and select grid lines
        if (model.hasAnyGridLineToSelect()) {
            // The old selection is cleared only when there is something to select in its place, so
            // an apply that gathers no grid lines keeps the user's selection.
            selection.clear(false);
            Vector[] v = model.getGridLinesToSelect();

            // Index 0 of the returned array holds major grid lines and any other index minor ones,
            // which decides the part name built below.
            for (int i = 0; i < v.length; i++) {
                Vector majorOrMinor = v[i];

                for (int j = 0; j < majorOrMinor.size(); j++) {
                    GridlineSpecification gridline = (GridlineSpecification) majorOrMinor.get(j);
                    // A grid line's grandparent is expected to be its axis; entries under any
                    // other kind of node are left unselected.
                    Specification node = gridline.getParent().getParent();

                    if (node instanceof AxisSpecification) {
                        String cmpt = (i == 0) ? "majorGridLines" : "minorGridLines";
                        ItemInfo ii = ItemInfo.makeItemInfo(node.getId(), ItemInfo.PART_KEY, cmpt);
                        VESelectedItem si = new VESelectedItem(node.getId(), null, new int[0], 0);
                        si.setItemInfo(ii);
                        selection.add(si, true);
                    }
                }
            }
        }
    }

    public void loadData() {
        GridLinePaletteModel model = (GridLinePaletteModel) getModel();
        model.loadData();

        GridLinePaletteView view = (GridLinePaletteView) getView();
        view.loadView();

        view.updateUI();

        // Cleared last, after the view shows the loaded values, so the freshly loaded state counts
        // as unmodified.
        setModifiedState(false);
    }

    public String getTabTitle() {
        return UILocale.getLabel("GridLinePaletteTitle");
    }

    public void setEnableState() {
    }

    public boolean doesPaletteApply(ISelectedItem refItem, AbstractSpecification node, String objType) {
        boolean applicable = false;

        if (null != node) {
            // Resolves the axis related to the selected node; with no axis both tick children stay
            // null and the palette does not apply.
            AxisSpecification axisNode = AxisUtil.getAxisNodeBy(node, false);
            MajorTicksSpecification majorTick1 = axisNode != null ? ((AxisSpecification) axisNode).getMajorTickChild() : null;
            MinorTicksSpecification majorTick2 = axisNode != null ? ((AxisSpecification) axisNode).getMinorTickChild() : null;

            final boolean majorGridLineVisible = majorTick1 != null && ShowGridAgent.isGridLineVisible(majorTick1);
            final boolean minorGridLineVisible = majorTick2 != null && ShowGridAgent.isGridLineVisible(majorTick2);
            applicable = majorGridLineVisible || minorGridLineVisible;

        }
        return applicable;
    }

    public String getDialogHelpID() {
        return "IDH_WEBHELP_GRIDLINE_PALETTE";
    }
}
