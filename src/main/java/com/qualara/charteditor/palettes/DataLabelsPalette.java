/*
 * Provides a chart-editor palette for data labels. Its model and view share the editor info. apply
 * gathers the changed values from the view and passes them to the model for each selected element
 * spec. It then fires a menu event when the model's include list is empty, refreshes all palettes
 * if a font decoration changed, and marks the chart dirty. loadData reloads the model and then the
 * view, and doesPaletteApply decides whether the palette is offered for a selection.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

public class DataLabelsPalette extends Palette {

  public DataLabelsPalette(EditorInfo editorInfo,
      ActionListener actionListener) {
    super(29, 219, editorInfo,
        actionListener);

    // The model must exist before the view is created and linked to it on the lines below.
    setModel(new DataLabelsPaletteModel(this.editorInfo));

    setView(new DataLabelsPaletteView(29, actionListener));

    getView().setModel(getModel());
  }

  public void apply() {
    //
    // Prepare the data for apply
    //
    HashMap map = getView().getNewData();

    // A null or empty map means nothing changed, so no spec is touched and the chart is not marked
    // dirty.
    if (map != null && !map.isEmpty()) {
      //
      // Apply properties
      //
      Enumeration selections = editorInfo.getSelection().elements();

      DataLabelsPaletteModel model = (DataLabelsPaletteModel) getModel();
      VisualizationSpecification vSpec = editorInfo
          .getVisualizationSpecification();
      boolean fontDecorationChanged = false;

      while (selections.hasMoreElements()) {
        ISelectedItem item = (ISelectedItem) selections.nextElement();
        // Each selected item is looked up by name in the current visualization spec, and items
        // whose spec is not an element are skipped.
        AbstractSpecification spec = (AbstractSpecification) vSpec
            .getSpecification(item.getName());

        if (spec instanceof ElementSpecification) {
          // One item reporting a font decoration change is enough to trigger a single palette
          // refresh after the loop.
          if (model.apply(item, map, (ElementSpecification) spec)) {
            fontDecorationChanged = true;
          }
        }
      }

      //
      // Remove all data labels when none are left included
      //
      if (model.isIncludeListEmpty()) {
        // Sent after the loop, so the editor sees the state after every item has been applied.
        MenuItemEvent me = new MenuItemEvent(this, 32781);

        editorInfo.getEditor().actionPerformed(me);
      }

      //
      // Refresh the palettes
      //
      if (fontDecorationChanged) {
        editorInfo.getPaletteMgr().refreshPalettes();
      }

      //
      // Mark the chart as dirty
      //
      editorInfo.setChartDirt(true);
    }
  }

  public void loadData() {
    ((DataLabelsPaletteModel) getModel()).loadData();

    ((DataLabelsPaletteView) getView()).loadView();

    // Freshly loaded values count as unmodified rather than as pending changes.
    setModifiedState(false);
  }

  public String getTabTitle() {
    return UILocale.getLabel("DataLabelsPaletteTitle");
  }

  public void setEnableState() {
  }

  public boolean doesPaletteApply(ISelectedItem selectedItem,
      AbstractSpecification vSpec, String targetName) {
    boolean retVal = false;

    // Requires object type 23 from the style resolver. If no labeling specs are found, that result
    // stands; otherwise the first labeling spec whose style is absent or not Boolean.FALSE-visible
    // returns true.
    if (vSpec instanceof ElementSpecification) {
      retVal = (selectedItem.getStyleResolver(vSpec.getTop()).getObjectType() == 23);

      // Data labels may be marked invisible in their style, so check
      // that at least one labeling style is visible.
      if (retVal) {
        VisSpecificationList lSpecs = TrinityUtil.getSpecsByName(vSpec,
            "labeling");

        for (int i = 0; i < lSpecs.getLength(); i++) {
          LabelingSpecification labelingSpec = (LabelingSpecification) lSpecs
              .item(i);
          StyleSpecification styleSpec = (StyleSpecification) labelingSpec
              .getStyle();

          if (styleSpec != null) {
            // A null visibility counts as visible here.
            if (styleSpec.getVisible() != Boolean.FALSE) {
              return true;
            }
          } else {
            return true;
          }

          retVal = false;
        }
      }
    }

    return retVal;
  }

  public String getDialogHelpID() {
    return "IDH_WEBHELP_DATALABELS_PALETTE";
  }

}
