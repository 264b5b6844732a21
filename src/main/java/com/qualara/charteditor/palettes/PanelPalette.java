/*
 * Provides the palette tab for panel settings and writes its values into the specifications of the
 * selected chart items. The constructor installs a PanelPaletteModel and a PanelPaletteView that
 * shares it. apply walks the editor's selection, looks up each item's specification by name, and
 * lets the model apply the view's dirty bits where doesPaletteApply accepts the item.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;

/**
 * Handles creating the PanelPalette components.
 * 
 */
public class PanelPalette extends Palette {

    private static final String PANEL_PALETTE_TITLE = "PanelPaletteTitle";

    public PanelPalette(EditorInfo editInfo, ActionListener al) {
        super(37, 234,
                editInfo, al);

        // The model must be set first, because the view is built from getModel() on the next line.
        setModel(new PanelPaletteModel());
        setView(new PanelPaletteView(37, al, getModel()));
    }

    /**
     * Applies the palette's data to the specifications of the current selection.
     */
    @Override
    public void apply() {
        getView().getNewData();
        final Enumeration items = editorInfo.getSelection()
                .elements();
        PanelPaletteModel model = (PanelPaletteModel) getModel();
        while (items.hasMoreElements()) {
            ISelectedItem selItem = (ISelectedItem) items.nextElement();
            String sAgentName = selItem.getName();
            String sWhichPart = selItem.getItemPart();
            AbstractSpecification speSpec = (AbstractSpecification) editorInfo
                    .getVisualizationSpecification()
                    .getSpecification(sAgentName);
            // Items whose name maps to no specification are skipped.
            if (speSpec != null) {
                if (doesPaletteApply(selItem, speSpec, sWhichPart)) {
                    if (model.apply((AbstractSpecification) speSpec,
                            ((PanelPaletteView) getView()).getDirtyBits())) {
                        // Other palettes are refreshed only when the model reports a change.
                        editorInfo.getPaletteMgr().refreshPalettes();
                    }
                    // The chart is marked dirty for every accepted item, even when model.apply
                    // returns false.
                    editorInfo.setChartDirt(true);
                }
            }
        }
    }

    /**
     * Gives the title of the PanelPalette
     */
    @Override
    public String getTabTitle() {
        return UILocale.getLabel(PanelPalette.PANEL_PALETTE_TITLE);
    }

    /**
     * Ignores the item and part: only charts that are paneled and within a data frame qualify.
     */
    @Override
    public boolean doesPaletteApply(ISelectedItem selItem, AbstractSpecification spec,
            String sWhichPart) {
        // Only apply palette to panels of paneled charts
        return TrinityUtil.isPanelingChart(spec)
                && TrinityUtil.isWithinDataFrame(spec);
    }

    @Override
    public String getDialogHelpID() {
		return "IDH_WEBHELP_PANEL_PALETTE";
    }

}
