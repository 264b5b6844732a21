/*
 * When the derived major-grid option is selected, this code writes the major gridline style of
 * continuous derived axes into the template document. It starts from each major-tick spec whose
 * direct parent is an axis, and writes a gridLines element under the majorTicks child of that
 * axis's addDerivedAxis command. setAvailableStatus applies the same tests to set the availability
 * flag on TemplateInfo.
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
import com.qualara.vis.specification.axis.MajorTicksSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveAxesDerivedGridMajor implements IBundleSave {

    @Override
    public void save(Document doc, VisualizationSpecification vizSpec, TemplateInfo tempInfo) {
        if (tempInfo.isAxesDerivedGridMajorSelected()) {
            doc.getDocumentElement();
            // Iteration runs over major-tick specs rather than axes; a tick spec whose parent is
            // not an AxisSpecification is ignored.
            MajorTicksSpecification[] majorTicks = (MajorTicksSpecification[]) vizSpec.findDescendantsOfType(MajorTicksSpecification.class);
            for (int i = 0; i < majorTicks.length; i++) {
                MajorTicksSpecification majorTick = majorTicks[i];
                Specification parentSpec = majorTick.getParent();

                //derived
                if (parentSpec instanceof AxisSpecification) {
                    AxisSpecification axis = (AxisSpecification) parentSpec;
                    // Unlike the title and display savers, no facet-level exclusion applies here.
                    if (!TrinityUtil.isCategoricalAxis(axis) && TemplateSaveHelper.isDerivedAxis(axis)) {
                        String role = TemplateSaveHelper.getRoleStr(vizSpec, axis);
                        GridlineSpecification dervidedGridLineSpec = majorTick.getGridLinesChild();
                        // A gridline spec and a non-empty role are both required, so an axis with
                        // no resolvable role writes nothing.
                        if (dervidedGridLineSpec != null && role != null && role.length() > 0) {
                            String adddevived = "addDerivedAxis";
                            Element axisCommand = TemplateSaveHelper.getAxisRelatedCommand(doc, adddevived, role, null);
                            // The majorTicks child is reached through the per-role addDerivedAxis
                            // command, so gridlines for a role land in the same command that other
                            // derived-axis savers fill.
                            Element majorElement = TemplateSaveHelper.getAxisTickChildElement(doc, axisCommand, "majorTicks", true);
                            Element gridlineElement = TemplateSaveHelper.getAxisTickChildElement(doc, majorElement, "gridLines", false);
                            // The attributes mark the element as a non-categorical, derived
                            // major-tick entry for this role.
                            majorElement.setAttribute("categorical", "false");
                            majorElement.setAttribute("derived", "true");
                            majorElement.setAttribute("role", role);

                            //gridline Style element
                            TemplateSaveHelper.importStyleElement(doc, dervidedGridLineSpec.getStyle(""), gridlineElement);
                            // DOM insertBefore first detaches a node that is already in the tree,
                            // so the gridLines element ends up first under majorTicks with no
                            // duplicate, whether or not the helper attached it.
                            majorElement.insertBefore(gridlineElement, majorElement.getFirstChild());
                        }
                    }
                }
            }
            
        }

    }

    @Override
    public void setAvailableStatus(VisualizationSpecification vizSpec, TemplateInfo tempInfo) {
        boolean foundTheAttribute = false;
        MajorTicksSpecification[] majorTicks = (MajorTicksSpecification[]) vizSpec.findDescendantsOfType(MajorTicksSpecification.class);
        for (int i = 0; i < majorTicks.length; i++) {
            MajorTicksSpecification majorTick = majorTicks[i];
            Specification parentSpec = majorTick.getParent();

            //derived axis
            if (parentSpec instanceof AxisSpecification) {
                AxisSpecification axis = (AxisSpecification) parentSpec;
                if (!TrinityUtil.isCategoricalAxis(axis) && TemplateSaveHelper.isDerivedAxis(axis)) {
                    String role = TemplateSaveHelper.getRoleStr(vizSpec, axis);
                    // These are the same conditions save uses, so the flag is true only if save
                    // would write at least one gridLines element.
                    if (majorTick.getGridLinesChild() != null && role != null && role.length() > 0) {
                        foundTheAttribute = true;
                        break;
                    }
                }
            }
        }
        // The flag is false when no major-tick spec qualifies.
        tempInfo.setHasAxesDerivedGridMajor(foundTheAttribute);
    }

}
