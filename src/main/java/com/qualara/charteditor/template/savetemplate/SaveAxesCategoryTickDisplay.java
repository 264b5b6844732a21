/*
 * When the category tick-display option is selected, this code copies major-tick settings of
 * categorical axes into the template document. The first facet-level categorical axis becomes a
 * single setPanelOptions command carrying the tick mark style. Other categorical axes fill a
 * majorTicks element inside a setAxisMajorTicks command looked up per role through
 * TemplateSaveHelper. Facet axes are skipped entirely when the visualization uses multiple
 * paneling. setAvailableStatus reports whether any non-facet categorical axis exists.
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
import com.qualara.vis.specification.style.StyleSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SaveAxesCategoryTickDisplay implements IBundleSave {

    @Override
    public void save(Document doc, VisualizationSpecification vizSpec, TemplateInfo tempInfo) {
        if (tempInfo.isAxesCategoryTickDisplaySelected()) {
            // This flag lets only the first facet axis produce panel options; once it is true, any
            // later facet axis falls into the else branch and is written as an axis command under
            // its role.
            boolean isPanelOptionsSet = false;
            Element rootNode = doc.getDocumentElement();
            AxisSpecification[] axes = (AxisSpecification[]) vizSpec.findDescendantsOfType(AxisSpecification.class);
            for (AxisSpecification axis : axes) {
                if (TrinityUtil.isCategoricalAxis(axis)) {
                    // Under multiple paneling, facet axes produce neither panel options nor axis
                    // commands.
                    if (axis.getParent() instanceof FacetLevelSpecification && TemplateSaveHelper.isMultiplePaneling(vizSpec))
                        continue;
                    
                    MajorTicksSpecification majorTicks = null;
                    // The role is computed for every categorical axis but used only in the
                    // setAxisMajorTicks branch.
                    String role = TemplateSaveHelper.getRoleStr(vizSpec, axis);
                    majorTicks = axis.getMajorTickChild();

                    if (!isPanelOptionsSet && axis.getParent() instanceof FacetLevelSpecification) {
                        Element command = TemplateSaveHelper.getTheCommand(doc, "setPanelOptions");
                        // The command is placed in the document before its markStyle child is
                        // added; the child still ends up in the document because it is appended to
                        // the already placed element.
                        TemplateSaveHelper.insertBeforeStyle(rootNode, command);
                        
                        //markStyle
                        if (majorTicks != null && majorTicks.getMarkStyle() != null) {
                            // A markStyle is written only when the axis has a major-tick spec and
                            // that spec has a mark style; otherwise the panel command stays
                            // without children from this method.
                            Element markStyleElement = doc.createElement("markStyle");
                            TemplateSaveHelper.importStyleElement(doc, (StyleSpecification) majorTicks.getMarkStyle(), markStyleElement);
                            command.appendChild(markStyleElement);
                        }

                        isPanelOptionsSet = true;
                    } else {
                        String cmd = "setAxisMajorTicks";
                        Element axisCommand = TemplateSaveHelper.getAxisRelatedCommand(doc, cmd, role, "majorTicks");
                        Element majorChild = TemplateSaveHelper.getAxisTickChildElement(doc, axisCommand, "majorTicks", true);
                        // categorical and role are set even when the axis has no major-tick spec,
                        // so the majorTicks element is still marked for this role.
                        majorChild.setAttribute("categorical", "true");
                        majorChild.setAttribute("role", role);
                        // Position falls back to "outside" when the spec gives none. Stagger is
                        // written only when getStagger() is Boolean.TRUE, so the attribute is
                        // "true" whenever it is present.
                        if (majorTicks != null) {
                            //set position
                            if (majorTicks.getPosition() != null)
                                majorChild.setAttribute("position", majorTicks.getPosition().toString());
                            else
                                majorChild.setAttribute("position", "outside");
                            //set stagger
                            if (majorTicks.getStagger() == Boolean.TRUE)
                                majorChild.setAttribute("stagger", majorTicks.getStagger().toString());
                        }

                        //markStyle
                        if (majorTicks != null && majorTicks.getMarkStyle() != null) {
                            // getElementsByTagName searches all descendants, so a markStyle
                            // already placed under majorChild is found here.
                            NodeList existedMarkStyles = majorChild.getElementsByTagName("markStyle");
                            Element markStyleElement = doc.createElement("markStyle");
                            TemplateSaveHelper.importStyleElement(doc, (StyleSpecification) majorTicks.getMarkStyle(), markStyleElement);

                            // An existing markStyle is replaced, so repeated saves never leave
                            // two. Otherwise the new one goes before the first tickLabelStyle,
                            // keeping markStyle ahead of it. For example, majorChild holding only
                            // a tickLabelStyle ends up as markStyle, then tickLabelStyle. Only
                            // with neither element present is the markStyle appended at the end.
                            if (existedMarkStyles.getLength() > 0) {
                                majorChild.replaceChild(markStyleElement, existedMarkStyles.item(0));
                            } else {
                                NodeList tickLabelStyles = majorChild.getElementsByTagName("tickLabelStyle");
                                if (tickLabelStyles.getLength() > 0) {
                                    majorChild.insertBefore(markStyleElement, tickLabelStyles.item(0));
                                } else {
                                    majorChild.appendChild(markStyleElement);
                                }
                            }
                        }

                    }
                }
            }
            
        }

    }

    /**
     * Facet axes never count here, whatever the paneling, so an axis that save would write only as
     * panel options does not turn the flag on.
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
        // The flag is false when there are no axes, or when every categorical axis sits under a
        // facet level.
        tempInfo.setHasAxesCategoryTickDisplay(foundTheAttribute);
    }

}
