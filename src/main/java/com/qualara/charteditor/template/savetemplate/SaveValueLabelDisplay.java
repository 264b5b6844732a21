/*
 * Writes the visibility, colliding-label and connecting-line settings of the chart's first
 * element-owned value label into the addDataLabels command of a template document, and reports
 * whether such a label exists. save acts only when the value label display option is selected in
 * the TemplateInfo. setAvailableStatus uses the same parent test as save, so the option is offered
 * exactly when save would find a label to write.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Save ValueLabel Display
 */
public class SaveValueLabelDisplay implements IBundleSave {
    /**
     * Only labels whose parent is an ElementSpecification count, and labels attached elsewhere are
     * skipped. The command element is fetched before the scan, so it is obtained even when no
     * label qualifies. It is attached to the document root only after a qualifying label writes to
     * it.
     */
    public void save(Document doc, VisualizationSpecification spec, TemplateInfo info) {
        if (info.isValueLabelDisplaySelected()) {
            Element command = TemplateSaveHelper.getTheCommand(doc, "addDataLabels");
            LabelingSpecification[] lt = (LabelingSpecification[]) spec.findDescendantsOfType(LabelingSpecification.class);
            for (int i = 0; i < lt.length; i++) {
                LabelingSpecification objSpec = lt[i];
                if (objSpec.getParent() instanceof ElementSpecification) {
                    //set hidden=true/false
                    StyleSpecification styleSpec = (StyleSpecification) objSpec.getStyle();
                    // A null visibility counts as shown: null or Boolean.TRUE give hidden=false,
                    // and any other value gives hidden=true. When the label has no style at all,
                    // no hidden attribute is written.
                    if (styleSpec != null) {
                        if (styleSpec.getVisible() != null) {
                            if (styleSpec.getVisible() == Boolean.TRUE) //label displayed so hidden==false
                            {
                                command.setAttribute("hidden", "false");
                            } else {
                                command.setAttribute("hidden", "true");
                            }
                        } else {
                            command.setAttribute("hidden", "false");
                        }
                    }

                    //set showCollidingLabels
                    ElementSpecification eleSpec = (ElementSpecification) objSpec.getParent();
                    // showCollidingLabels is read from the owning element, not from the label.
                    // Like connectingLines below, it is written only when set, so an unset value
                    // leaves the command's attribute as it was.
                    if (eleSpec.getShowCollidingLabels() != null) {
                        command.setAttribute("showCollidingLabels", eleSpec.getShowCollidingLabels().toString());
                    }

                    if (objSpec.getConnectingLines() != null) {
                        command.setAttribute("connectingLines", objSpec.getConnectingLines().toString());
                    }
                    // The parent check keeps the command from being appended to the root a second
                    // time if it is already in the tree.
                    if (command.getParentNode() == null) {
                        doc.getDocumentElement().appendChild(command);
                    }
                    break; //save only one element spec.
                }
            }
        }
    }

    ;

    /**
     * The display option is enabled when at least one label is owned by an element, and the scan
     * stops at the first match.
     */
    public void setAvailableStatus(VisualizationSpecification spec, TemplateInfo info) {
        boolean isAvailable = false;
        LabelingSpecification[] lt = (LabelingSpecification[]) spec.findDescendantsOfType(LabelingSpecification.class);
        for (int i = 0; i < lt.length; i++) {
            LabelingSpecification ls = lt[i];
            if (ls.getParent() instanceof ElementSpecification) {
                isAvailable = true;
                break;
            }
        }
        info.setHasValueLabelDisplay(isAvailable);
    }
}
