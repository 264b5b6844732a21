/*
 * When the derived-axis-title option is selected, this code writes the label of each continuous
 * derived axis into that axis's addDerivedAxis command in the template document. Facet-level axes
 * are skipped in both save and setAvailableStatus. setAvailableStatus uses the same test as save
 * to report whether any qualifying axis exists.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SaveAxesDerivedAxisTitle implements IBundleSave {

    @Override
    public void save(Document doc, VisualizationSpecification vizSpec, TemplateInfo tempInfo) {
        if (tempInfo.isAxesDerivedAxisTitleSelected()) {
            doc.getDocumentElement();
            AxisSpecification[] axes = (AxisSpecification[]) vizSpec.findDescendantsOfType(AxisSpecification.class);
            for (int i = 0; i < axes.length; i++) {
                AxisSpecification axis = axes[i];
                //continuous & derived axis
                if (!TrinityUtil.isCategoricalAxis(axis) && TemplateSaveHelper.isDerivedAxis(axis)) {
                    //exclude the third dimension axis (facet)
                    if (axis.getParent() instanceof FacetLevelSpecification)
                        continue;
                    
                    // The role selects which addDerivedAxis command the helper returns; passing
                    // null as the child name asks for the command itself rather than a tick child.
                    String role = TemplateSaveHelper.getRoleStr(vizSpec, axis);
                    Element axisCommand = TemplateSaveHelper.getAxisRelatedCommand(doc, "addDerivedAxis", role, null);
                    LabelSpecification axisLabel = axis.getLabel();
                    //label
                    if (axisLabel != null) {
                        //label
                        Element axisTitleElement = doc.createElement("label");
                        // When the command has no children yet, firstchild is null and DOM
                        // insertBefore then appends, so the label always ends up as the first
                        // child.
                        Node firstchild = axisCommand.getFirstChild();
                        axisCommand.insertBefore(axisTitleElement, firstchild);
                        // The label's style is imported into the title element before any text is
                        // added.
                        TemplateSaveHelper.importStyleElement(doc, axisLabel.getStyle(""), axisTitleElement);

                        TextSpecification[] texts = axisLabel.getTextSpecifications();
                        // Only the first text spec is used. With no text specs, or a null text,
                        // the label element stays without text content but keeps its style.
                        if (texts.length > 0 && texts[0].getText() != null) {
                            axisTitleElement.appendChild(doc.createTextNode(texts[0].getText()));
                        }
                    }
                }
            }

        }

    }

    @Override
    public void setAvailableStatus(VisualizationSpecification vizSpec, TemplateInfo tempInfo) {
        boolean foundTheAttribute = false;
        AxisSpecification[] axes = (AxisSpecification[]) vizSpec.findDescendantsOfType(AxisSpecification.class);
        for (int i = 0; i < axes.length; i++) {
            AxisSpecification axis = axes[i];
            //continuous & derived axis
            if (!TrinityUtil.isCategoricalAxis(axis) && TemplateSaveHelper.isDerivedAxis(axis)) {
                //exclude the third dimension axis (facet)
                if (axis.getParent() instanceof FacetLevelSpecification)
                    continue;
                // This mirrors the save conditions, so the flag is true exactly when save would
                // find an axis to write.
                foundTheAttribute = true;
                break;
            }
        }
        // The flag is false when there are no axes at all.
        tempInfo.setHasAxesDerivedAxisTitle(foundTheAttribute);
    }

}
