/*
 * Saves the number format of each element-owned value label as a labeling child of the
 * addDataLabels command, keyed by the label's variable type, and reports whether any label can
 * supply one. Unlike the display and position savers, save does not stop at the first label. A
 * chart with several qualifying labels therefore yields one labeling element per label, in array
 * order.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.format.FormatSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Save Value Label Format
 */
public class SaveValueLabelFormat implements IBundleSave {
    public void save(Document doc, VisualizationSpecification spec, TemplateInfo info) {
        if (info.isValueLabelFormatSelected()) {
            Element command = TemplateSaveHelper.getTheCommand(doc, "addDataLabels");
            LabelingSpecification[] lt = (LabelingSpecification[]) spec.findDescendantsOfType(LabelingSpecification.class);
            for (int i = 0; i < lt.length; i++) {
                LabelingSpecification objSpec = lt[i];
                if (objSpec.getParent() instanceof ElementSpecification) {
                    // The format is looked up by the spec name "format". A label is saved only
                    // when both this format and its variable type are non-null; otherwise it is
                    // skipped without notice.
                    FormatSpecification fS = (FormatSpecification) TrinityUtil.getFirstSpecByName(objSpec, "format");
                    String varType = TemplateSaveHelper.getVarType(objSpec);
                    if (varType != null && fS != null) {
                        Element labeling = doc.createElement("labeling");
                        labeling.setAttribute("variable", varType);
                        // The helper fills the labeling element from the format spec before that
                        // element is appended under the command.
                        TemplateSaveHelper.saveFormatSpec2Doc(doc, labeling, fS);
                        command.appendChild(labeling);
                        // The attachment check runs for each label, so the command is appended to
                        // the root at most once even when several labels are written.
                        if (command.getParentNode() == null) {
                            doc.getDocumentElement().appendChild(command);
                        }
                    }
                }
            }
        }
    }

    /**
     * Availability needs all three conditions at once: an element parent, a variable type and a
     * format child. The first label that meets them ends the scan.
     */
    public void setAvailableStatus(VisualizationSpecification spec, TemplateInfo info) {
        boolean isAvailable = false;
        LabelingSpecification[] lt = (LabelingSpecification[]) spec.findDescendantsOfType(LabelingSpecification.class);
        for (int i = 0; i < lt.length; i++) {
            LabelingSpecification ls = lt[i];
            if (ls.getParent() instanceof ElementSpecification && TemplateSaveHelper.getVarType(ls) != null && ls.getFormatChild() != null) {
                isAvailable = true;
                break;
            }
        }

        info.setHasValueLabelFormat(isAvailable);
    }
}
