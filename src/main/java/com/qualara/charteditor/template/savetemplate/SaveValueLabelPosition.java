/*
 * Copies the horizontal and vertical text location and the inside-placement flag of the chart's
 * first styled, element-owned value label into the addDataLabels command, and reports whether such
 * a label exists. The location goes onto the command itself, while the inside flag goes onto a
 * style child of the command. save acts only when the position option is selected.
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
 * Save Value Label Position
 */
public class SaveValueLabelPosition implements IBundleSave {
    public void save(Document doc, VisualizationSpecification spec, TemplateInfo info) {
        if (info.isValueLabelPositionSelected()) {
            Element command = TemplateSaveHelper.getTheCommand(doc, "addDataLabels");

            LabelingSpecification[] lt = (LabelingSpecification[]) spec.findDescendantsOfType(LabelingSpecification.class);
            for (int i = 0; i < lt.length; i++) {
                LabelingSpecification objSpec = lt[i];
                // A label without a style is passed over, so the saved label is the first one with
                // both an element parent and a style. The break below ends the loop after it.
                if (objSpec.getParent() instanceof ElementSpecification && objSpec.getStyle() != null) {
                    StyleSpecification styleSpec = (StyleSpecification) objSpec.getStyle();
                    setPositionAttr(styleSpec, command);

                    if (styleSpec.getTextInside() != null) {
                        // The helper is asked for the command's first style child. Only when the
                        // returned element has no parent is it appended under the command, so a
                        // style element that is already attached is not added again.
                        Element commandStyle = TemplateSaveHelper.getFirstChildElement(doc, command, "style", true);
                        commandStyle.setAttribute("labelInside", styleSpec.getTextInside().toString());
                        if (commandStyle.getParentNode() == null) {
                            command.appendChild(commandStyle);
                        }
                    }

                    // The command is attached even when no location or inside attribute was
                    // written, because any styled, element-owned label counts as a saved position.
                    if (command.getParentNode() == null) {
                        doc.getDocumentElement().appendChild(command);
                    }

                    break; //save only one Element spec
                }
            }
        }
    }

    ;

    /**
     * Each axis is written only when the style sets it. A null location leaves that attribute on
     * the command absent, or as it was already.
     */
    private void setPositionAttr(StyleSpecification spec, Element command) {
        if (spec.getTextLocationHorizontal() != null) {
            command.setAttribute("labelLocationHorizontal", spec.getTextLocationHorizontal().toString());
        }
        if (spec.getTextLocationVertical() != null) {
            command.setAttribute("labelLocationVertical", spec.getTextLocationVertical().toString());
        }
    }

    /**
     * Mirrors the save filter: the position option is available when some element-owned label has
     * a style.
     */
    public void setAvailableStatus(VisualizationSpecification spec, TemplateInfo info) {
        boolean isAvailable = false;
        LabelingSpecification[] lt = (LabelingSpecification[]) spec.findDescendantsOfType(LabelingSpecification.class);
        for (int i = 0; i < lt.length; i++) {
            LabelingSpecification ls = lt[i];
            if (ls.getParent() instanceof ElementSpecification && ls.getStyle() != null) {
                isAvailable = true;
                break;
            }
        }
        info.setHasValueLabelPosition(isAvailable);
    }
}
