/*
 * When the derived minor-grid option is selected, this code writes the minor gridline style of
 * continuous derived axes into the template document. Each minor-tick spec whose direct parent is
 * a derived continuous axis with a role yields its own setAxisMinorTicks command, built completely
 * and then inserted before the style section. setAvailableStatus applies the same tests to set the
 * availability flag on TemplateInfo.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.axis.MinorTicksSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveAxesDerivedGridMinor implements IBundleSave {

    @Override
    public void save(Document doc, VisualizationSpecification vizSpec, TemplateInfo tempInfo) {
        if (tempInfo.isAxesDerivedGridMinorSelected()) {
            Element rootNode = doc.getDocumentElement();
            // Iteration runs over minor-tick specs; only those whose direct parent is an
            // AxisSpecification are considered, and facet axes are not excluded.
            MinorTicksSpecification[] minorTicks = (MinorTicksSpecification[]) vizSpec.findDescendantsOfType(MinorTicksSpecification.class);
            for (int i = 0; i < minorTicks.length; i++) {
                MinorTicksSpecification minorTick = minorTicks[i];

                Specification parentSpec = minorTick.getParent();

                //derived
                if (parentSpec instanceof AxisSpecification) {
                    AxisSpecification axis = (AxisSpecification) parentSpec;
                    if (!TrinityUtil.isCategoricalAxis(axis) && TemplateSaveHelper.isDerivedAxis(axis)) {
                        String role = TemplateSaveHelper.getRoleStr(vizSpec, axis);
                        GridlineSpecification dervidedGridLineSpec = minorTick.getGridLinesChild();
                        // A gridline spec and a non-empty role are both required before anything
                        // is written.
                        if (dervidedGridLineSpec != null && role != null && role.length() > 0) {
                            String miNorticks = "setAxisMinorTicks";
                            // Unlike the major-grid saver, the command is created fresh instead of
                            // looked up by role, so two qualifying minor-tick specs with the same
                            // role produce two separate setAxisMinorTicks commands.
                            Element axisCommand = doc.createElement(miNorticks);
                            Element minorElement = doc.createElement("minorTicks");
                            // The gridLines element is obtained through the helper and then placed
                            // by the appendChild below; appendChild detaches a node already in the
                            // tree, so it ends up once, as the last child of minorTicks.
                            Element gridlineElement = TemplateSaveHelper.getAxisTickChildElement(doc, minorElement, "gridLines", false);
                            // The attributes mark this as a non-categorical, derived minor-tick
                            // entry for the role.
                            minorElement.setAttribute("categorical", "false");
                            minorElement.setAttribute("derived", "true");
                            minorElement.setAttribute("role", role);

                            //gridline Style element
                            TemplateSaveHelper.importStyleElement(doc, dervidedGridLineSpec.getStyle(""), gridlineElement);
                            minorElement.appendChild(gridlineElement);

                            // The whole command is assembled off-document before it is inserted,
                            // so a partly built command never appears in the document.
                            axisCommand.appendChild(minorElement);
                            //Insert into correct position
                            TemplateSaveHelper.insertBeforeStyle(rootNode, axisCommand);
                        }
                    }
                }
            }
            
        }
    }

    @Override
    public void setAvailableStatus(VisualizationSpecification vizSpec, TemplateInfo tempInfo) {
        boolean foundTheAttribute = false;
        MinorTicksSpecification[] minorTicks = (MinorTicksSpecification[]) vizSpec.findDescendantsOfType(MinorTicksSpecification.class);
        for (int i = 0; i < minorTicks.length; i++) {
            MinorTicksSpecification minorTick = minorTicks[i];
            Specification parentSpec = minorTick.getParent();

            //derived axis
            if (parentSpec instanceof AxisSpecification) {
                AxisSpecification axis = (AxisSpecification) parentSpec;
                if (!TrinityUtil.isCategoricalAxis(axis) && TemplateSaveHelper.isDerivedAxis(axis)) {
                    String role = TemplateSaveHelper.getRoleStr(vizSpec, axis);
                    // These conditions match save, so the flag is true only if save would write at
                    // least one command.
                    if (minorTick.getGridLinesChild() != null && role != null && role.length() > 0) {
                        foundTheAttribute = true;
                        break;
                    }
                }
            }
            
        }
        // The flag is false when there are no minor-tick specs or none qualify.
        tempInfo.setHasAxesDerivedGridMinor(foundTheAttribute);
    }

}
