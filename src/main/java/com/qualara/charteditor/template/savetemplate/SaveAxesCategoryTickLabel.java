/*
 * When the category tick-label option is selected, this code writes tick-label settings of
 * categorical axes into the template document. The first facet-level categorical axis yields one
 * setPanelOptions command holding a tickLabelStyle. Other categorical axes get a majorTicks
 * element in a per-role setAxisMajorTicks command, plus separate setTickLabelAngle and
 * setTickLabelFrequency commands when a major-tick spec exists. Facet axes are skipped under
 * multiple paneling. setAvailableStatus reports whether any non-facet categorical axis exists.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveAxesCategoryTickLabel implements IBundleSave {

    @Override
    public void save(Document doc, VisualizationSpecification vizSpec, TemplateInfo tempInfo) {
        if (tempInfo.isAxesCategoryTickLabelSelected()) {
            boolean isPanelOptionsSet = false;
            Element rootNode = doc.getDocumentElement();
            AxisSpecification[] axes = (AxisSpecification[]) vizSpec.findDescendantsOfType(AxisSpecification.class);
            for (AxisSpecification axis : axes) {
                // The major-tick child is fetched for every axis, including continuous ones, but
                // it is used only inside the categorical branch.
                MajorTicksSpecification majorTicks = axis.getMajorTickChild();
                if (TrinityUtil.isCategoricalAxis(axis)) {
                    if (axis.getParent() instanceof FacetLevelSpecification && TemplateSaveHelper.isMultiplePaneling(vizSpec))
                        continue;

                    // Only the first facet axis becomes panel options; any later facet axis is
                    // written through the axis-command branch with its role.
                    if (!isPanelOptionsSet && axis.getParent() instanceof FacetLevelSpecification) {
                        Element command = TemplateSaveHelper.getTheCommand(doc, "setPanelOptions");
                        TemplateSaveHelper.insertBeforeStyle(rootNode, command);

                        //tickLabelStyle
                        Element tickLabelStyleElement = doc.createElement("tickLabelStyle");
                        if (majorTicks != null && majorTicks.getStyle("") != null) {
                            TemplateSaveHelper.importStyleElement(doc, majorTicks.getStyle(""), tickLabelStyleElement);
                            command.appendChild(tickLabelStyleElement);
                        }

                        isPanelOptionsSet = true;
                    } else {
                        String role = TemplateSaveHelper.getRoleStr(vizSpec, axis);
                        String cmd = "setAxisMajorTicks";
                        Element axisCommand = TemplateSaveHelper.getAxisRelatedCommand(doc, cmd, role, "majorTicks");
                        // The majorTicks child comes from the helper keyed by role, so the
                        // attributes set below apply to whatever element the helper returns for
                        // this role.
                        Element majorChild = TemplateSaveHelper.getAxisTickChildElement(doc, axisCommand, "majorTicks", true);
                        majorChild.setAttribute("categorical", "true");
                        majorChild.setAttribute("role", role);

                        //tickLabelStyle
                        TemplateSaveHelper.addTickLabelStyleAsNeeded(doc, majorTicks, majorChild);

                        //label angle and frequency
                        if (majorTicks != null) {
                            //label angle
                            String commandAngle = "setTickLabelAngle";
                            // Angle and frequency are separate top-level commands rather than
                            // children of setAxisMajorTicks. A new pair is inserted for each
                            // categorical non-facet axis that has a major-tick spec, so two such
                            // axes give two setTickLabelAngle commands.
                            Element labelAngleElement = doc.createElement(commandAngle);
                            // Inserting before the attributes are set is harmless, because the
                            // element is changed in place after it joins the document.
                            TemplateSaveHelper.insertBeforeStyle(rootNode, labelAngleElement);
                            labelAngleElement.setAttribute("categorical", "true");
                            labelAngleElement.setAttribute("role", role);

                            // Without a label angle the command still carries categorical and
                            // role, but no labelAngle attribute.
                            if (majorTicks.getLabelAngle() != null)
                                labelAngleElement.setAttribute("labelAngle", majorTicks.getLabelAngle().toString());

                            //label frequency
                            String commandFrequency = "setTickLabelFrequency";
                            Element labelFrequencyElement = doc.createElement(commandFrequency);
                            TemplateSaveHelper.insertBeforeStyle(rootNode, labelFrequencyElement);
                            labelFrequencyElement.setAttribute("categorical", "true");
                            labelFrequencyElement.setAttribute("role", role);

                            // The same holds for frequency: the command is written even when no
                            // labelFrequency value exists.
                            if (majorTicks.getLabelFrequency() != null)
                                labelFrequencyElement.setAttribute("labelFrequency", majorTicks.getLabelFrequency().toString());

                        }
                    }
                }
            }

        }

    }

    /**
     * Facet axes are excluded regardless of paneling, so this flag tracks only axes that can take
     * the setAxisMajorTicks path.
     */
    public void setAvailableStatus(VisualizationSpecification vizSpec, TemplateInfo tempInfo) {
        boolean foundTheAttribute = false;
        AxisSpecification[] axes = (AxisSpecification[]) vizSpec.findDescendantsOfType(AxisSpecification.class);
        for (int i = 0; i < axes.length; i++) {
            AxisSpecification axis = axes[i];
            if (TrinityUtil.isCategoricalAxis(axis)) {
                //exclude the third dimension axis (facet)
                if (axis.getParent() instanceof FacetLevelSpecification) {
                    continue;
                }
                foundTheAttribute = true;
                break;
            }
        }
        tempInfo.setHasAxesCategoryTickLabel(foundTheAttribute);
    }

}
