/*
 * Saves text formatting from a chart specification into the template document: styles of frame
 * labels, value labels, legend titles and tick text, axis labels, and major-tick labels for
 * regular and panel axes. save returns at once unless the text-format option is selected. It then
 * runs the frame-label, value-label and legend passes, and calls the axis-label, regular
 * major-tick and panel major-tick helpers in that order. Commands are looked up through
 * TemplateSaveHelper by name together with a type, role or count. setAvailableStatus is separate
 * and only sets the TemplateInfo flag.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.guide.PointGuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SaveStylesTextFormat implements IBundleSave {
    public void save(Document document, VisualizationSpecification spec, TemplateInfo tInfo) {
        if (!tInfo.isStylesTextFormatSelected()) {
            return;
        }
        LabelSpecification[] allLabelSpec = 
            (LabelSpecification[]) spec.findDescendantsOfType(LabelSpecification.class);
        Specification parent = null;
        LabelFrameSpecification labelFrameSpec = null;
        // Only labels whose parent is a label frame are saved; labels under point guides or any
        // other parent are skipped. As a result, labelFrameSpec always refers to the current
        // label's own frame.
        for (int i = 0; i < allLabelSpec.length; i++) {
            parent = allLabelSpec[i].getParent();
            if (parent instanceof PointGuideSpecification) {
                continue;
            } else if (parent instanceof LabelFrameSpecification) {
                labelFrameSpec = (LabelFrameSpecification) parent;
            } else {
                continue;
            }
            String frameType = TemplateSaveHelper.getFrameType(spec, labelFrameSpec);
            // The addFrame command is matched by the frame type and by the count that
            // determineFrameCount returns for this frame.
            Element setAttrStrs = TemplateSaveHelper.getTheCommandByAttribute(document, 
                                              "addFrame", 
                                              "type", frameType, 
                                              "count", 
                                              String.valueOf(TemplateSaveHelper.determineFrameCount(labelFrameSpec, 
                                                                                                    frameType)));
            Element labelElm = TemplateSaveHelper.getFirstChildElement(document, 
                                                                       (Element) setAttrStrs, 
                                                                       "label", 
                                                                       true);
            Element styleElm = TemplateSaveHelper.getFirstChildElement(document, labelElm, 
                                                                       "style", 
                                                                       false);
            // A style child that is already present is left alone. Otherwise the label's style is
            // imported with the argument "0".
            if (styleElm == null) {
                TemplateSaveHelper.importStyleElement(document, allLabelSpec[i].getStyle(""), 
                                                      labelElm, "0");
            }
            // getFirstChildElement was asked to create the label when it is missing, and a label
            // without a parent is attached to the command here.
            if (labelElm.getParentNode() == null) {
                setAttrStrs.appendChild(labelElm);
            }
            // The frame is marked style-only only when none of the layout-location, text-box,
            // title, footnote or annotation options is selected.
            if (!tInfo.isLayoutLocationSelected() && !tInfo.isTextBoxesSelected() && 
                !tInfo.isTextTitleSelected() && !tInfo.isTextFootnotesSelected() && 
                !tInfo.isTextAnnotationSelected()) {
                setAttrStrs.setAttribute("styleOnly", "true");
            }
        }

        // Value-label styles come only from the first labeling spec. They are saved with no target
        // spec and with empty names.
        if (tInfo.isValueLabelColorSelected() || tInfo.isValueLabelDisplaySelected()) {
            LabelingSpecification labelingSpec = (LabelingSpecification) TrinityUtil.getFirstSpecByName(spec, 
                                                                            "labeling");
            StyleSpecification aStyle = null;
            if (labelingSpec != null) {
                aStyle = (StyleSpecification) labelingSpec.getStyle();
                TemplateSaveHelper.saveSetStyle(document, null, aStyle, "", 
                                                "");
            }
        }


        LegendSpecification[] allLegend = 
            (LegendSpecification[]) spec.findDescendantsOfType(LegendSpecification.class);
        LegendSpecification aLegend = null;
        // The count attribute is i + 1, the legend's 1-based position among all legends found. For
        // example, the third legend found is written as addFrame with type legend and count 3,
        // even when an earlier legend was skipped for lacking a title.
        for (int i = 0; i < allLegend.length; i++) {
            aLegend = allLegend[i];
            LabelSpecification title = aLegend.getTitleChild();
            // Legends without a title are skipped entirely, so their tick text style is not saved
            // either.
            if (title == null) {
                continue;
            }

            StyleSpecification labelStyle = (StyleSpecification) title.getStyle();
            StyleSpecification legendStyle = (StyleSpecification) aLegend.getTickTextStyle();
            if (legendStyle != null || labelStyle != null) {
                Element setAttrStrs = 
                    (Element) TemplateSaveHelper.getTheCommandByAttribute(document, 
                                                         "addFrame", 
                                                         "type", 
                                                         "legend", 
                                                         "count", 
                                                         String.valueOf(i + 1));
                // for legend style
                if (legendStyle != null) {
                    // The tick text style is imported straight into the addFrame element with "1",
                    // while the title style below goes into a new label child with "0".
                    TemplateSaveHelper.importStyleElement(document, legendStyle, setAttrStrs, 
                                                          "1");
                }
                // for label style
                if (labelStyle != null) {
                    Element labelElm = document.createElement("label");
                    TemplateSaveHelper.importStyleElement(document, labelStyle, labelElm, "0");
                    setAttrStrs.appendChild(labelElm);
                }

                // Unlike frame labels, a legend becomes style-only whenever the layout-location
                // option is off.
                if (!tInfo.isLayoutLocationSelected()) {
                    setAttrStrs.setAttribute("styleOnly", "true");
                }
            }
        }

        saveAxisLabelsStyle(document, spec);
        saveRegularMajorTickStyle(document, spec);
        savePanelMajorTickStyle(document, spec);
    }

    /**
     * Visits each graph's dimensions in the order found and names the j-th dimension's role with
     * getStringRole(j); the index restarts at zero in every graph. Dimensions whose role string is
     * empty are skipped, as are dimensions whose first axis sits under a facet level.
     */
    private void saveAxisLabelsStyle(Document aDocument, VisualizationSpecification aSpec) {
        GraphSpecification[] graphSpec = 
            (GraphSpecification[]) aSpec.findDescendantsOfType(GraphSpecification.class);
        int graphLen = graphSpec.length;
        DimensionSpecification[] dimsSpec = null;
        DimensionSpecification dimSpec = null;

        for (int i = 0; i < graphLen; i++) {
            dimsSpec = (DimensionSpecification[]) graphSpec[i].findDescendantsOfType(DimensionSpecification.class);
            for (int j = 0; j < dimsSpec.length; j++) {
                dimSpec = dimsSpec[j];
                String role = TemplateSaveHelper.getStringRole(j);

                if (role.length() > 0) {
                    AxisSpecification[] axisSpec = dimSpec.getAxisSpecifications();
                    if (axisSpec.length > 0 && 
                        !(axisSpec[0].getParent() instanceof FacetLevelSpecification)) {
                        saveAAxisLabelStyle(aDocument, axisSpec[0], role);
                    }
                }
            }
        }
    }

    /**
     * Sets role on the setAxisStyle command first, then returns without adding a second
     * axisLabelStyle when one is already there. A new axisLabelStyle is appended only when the
     * axis has a label with a style.
     */
    private void saveAAxisLabelStyle(Document aDocument, AxisSpecification aAxis, String aRole) {
        Element setAxisParentElement = TemplateSaveHelper.getAxisRelatedCommand(aDocument, 
                                                                "setAxisStyle", aRole, null);
        LabelSpecification axisLabel = aAxis.getLabel();
        
        Element theStyleXml = aDocument.createElement("label");
        setAxisParentElement.setAttribute("role", aRole);
        NodeList nl = setAxisParentElement.getElementsByTagName("axisLabelStyle");
        if (nl.getLength() > 0) {
            return;
        }
        
        Element axisLabelStyle = aDocument.createElement("axisLabelStyle");

        if (theStyleXml != null && axisLabel != null) {
            if (axisLabel.getStyle("") != null) {
                TemplateSaveHelper.importStyleElement(aDocument, axisLabel.getStyle(""), 
                                                      axisLabelStyle);
                setAxisParentElement.appendChild(axisLabelStyle);
            }
        }
    }

    /**
     * Roles follow the dimension's position in the whole specification: index 0 is x, 1 is y, and
     * every later dimension is z. Only the first axis of each dimension is used, and only when
     * that axis has a major-tick child.
     */
    private void saveRegularMajorTickStyle(Document aDocument, VisualizationSpecification aSpec) {
        aDocument.getDocumentElement();
        VisSpecificationList allDims = TrinityUtil.getSpecsByName(aSpec, "dimension");
        int count = allDims.getLength();
        DimensionSpecification dimSpec = null;
        String role = null;
        for (int i = 0; i < count; i++) {
            dimSpec = (DimensionSpecification) allDims.item(i);
            role = i == 0 ? "x" : i == 1 ? "y" : "z";
            if (role != null && role.length() > 0) {
                AxisSpecification[] axisSpecs = dimSpec.getAxisSpecifications();
                if (axisSpecs.length > 0 && axisSpecs[0].getMajorTickChild() != null) {
                    saveAMajorTickStyle(aDocument, axisSpecs[0], role);
                }
            }
        }
    }

    /**
     * Each facet level is mapped to a role by its panel position: -1 means it has no position and
     * is skipped, 0 is x, 1 is y, and anything higher is z. For SPLOM charts, each facet level is
     * also paired with the last level in the list for saveForSplom, so the last level is paired
     * with itself.
     */
    private void savePanelMajorTickStyle(Document aDocument, VisualizationSpecification aSpec) {
        aDocument.getDocumentElement();
        VisSpecificationList facetLevels = TrinityUtil.getSpecsByName(aSpec, "facetLevel");
        int count = facetLevels.getLength();

        FacetLevelSpecification facetSpec = null;
        String role = null;
        boolean isSplom = TrinityUtil.isSPLOMChart(aSpec);
        for (int i = 0; i < count; i++) {
            facetSpec = (FacetLevelSpecification) facetLevels.item(i);

            int sort = TemplateSaveHelper.getPanelPositionByLevel(aSpec, facetSpec.getLevel());

            if (sort != -1) {
                role = sort == 0 ? "x" : sort == 1 ? "y" : "z";
                if (role != null && role.length() > 0) {
                    AxisSpecification[] axisSpecs = facetSpec.getAxis();
                    if (axisSpecs.length > 0 && axisSpecs[0].getMajorTickChild() != null) {
                        saveAMajorTickStyle(aDocument, axisSpecs[0], role);
                    }
                }
            }

            if (isSplom) {
                saveForSplom(aDocument, facetSpec, 
                             (FacetLevelSpecification) facetLevels.item(count - 1));
            }
        }
    }

    /**
     * Gets the setAxisMajorTicks command for the role, with a majorTicks child created if needed.
     * It marks that child with the axis's categorical state and the role, then lets
     * addTickLabelStyleAsNeeded add the label style from the axis's first majorTicks spec.
     */
    private void saveAMajorTickStyle(Document aDocument, AxisSpecification aAxis, String role) {
        Element setAxisMajorTicks = TemplateSaveHelper.getAxisRelatedCommand(aDocument, 
                                                       "setAxisMajorTicks", role, 
                                                       "majorTicks");
        Element majorTicksElement = 
            TemplateSaveHelper.getAxisTickChildElement(aDocument, setAxisMajorTicks, "majorTicks", 
                                                       true);
        if (TrinityUtil.isCategoricalAxis(aAxis)) {
            majorTicksElement.setAttribute("categorical", "true");
        } else {
            majorTicksElement.setAttribute("categorical", "false");
        }

        majorTicksElement.setAttribute("role", role);

        TemplateSaveHelper.addTickLabelStyleAsNeeded(aDocument, 
                                                     (MajorTicksSpecification) 
                                                     TrinityUtil.getFirstSpecByName(aAxis, 
                                                                                    "majorTicks"), 
                                                     majorTicksElement);
    }

    /**
     * Writes panel options for one facet level of a SPLOM chart, taking the tick label style from
     * the other level's first axis. The role index is the level minus one, so level 1 gives
     * getStringRole(0). A null level returns before anything is written.
     */
    private void saveForSplom(Document aDocument, FacetLevelSpecification aHListSpec, 
                              FacetLevelSpecification aVListSpec) {
        Integer outWardStr = aHListSpec.getLevel();
        if (outWardStr == null) {
            return;
        }
        String role = TemplateSaveHelper.getStringRole(outWardStr.intValue() - 1);

        Element aSetPanelOptionsElm = 
            TemplateSaveHelper.getElementWithAttrNameValue(aDocument, 
                                                           "setPanelOptions", 
                                                           "role", role);
        // A setPanelOptions element with this role is reused when one exists. Otherwise a new one
        // is made with the role and the gap of aHListSpec, and documentInsert adds it under the
        // root.
        if (aSetPanelOptionsElm == null) {
            aSetPanelOptionsElm = 
                    aDocument.createElement("setPanelOptions");
            aSetPanelOptionsElm.setAttribute("role", role);
            aSetPanelOptionsElm.setAttribute("gap", 
                                             aHListSpec.getGap().toString());
            // insert aSetPanelOptionsElm node to the document
            TemplateSaveHelper.documentInsert(aDocument.getDocumentElement(), 
                                              aSetPanelOptionsElm);
        }

        AxisSpecification[] axisSpecs = aVListSpec.getAxis();
        if (axisSpecs.length > 0) {
            AxisSpecification axis = axisSpecs[0];
            MajorTicksSpecification majorTicks = (MajorTicksSpecification) 
                                                 TrinityUtil.getFirstSpecByName(axis, "majorTicks");
            if (majorTicks != null) {
                // Both the default and the mark styles of the major ticks go into one
                // tickLabelStyle child. Calling appendChild on a child that is already present
                // moves it to the end of the options element instead of duplicating it.
                if (majorTicks.getStyle("") != null) {
                    Element theStyleElm = 
                        (Element) TemplateSaveHelper.getFirstChildElement(aDocument, 
                                                                          aSetPanelOptionsElm, 
                                                                          "tickLabelStyle", 
                                                                          true);
                    TemplateSaveHelper.importStyleElement(aDocument, majorTicks.getStyle(""), 
                                                          theStyleElm);
                    TemplateSaveHelper.importStyleElement(aDocument, majorTicks.getStyle("mark"), 
                                                          theStyleElm);
                    aSetPanelOptionsElm.appendChild(theStyleElm);
                }
            }
        }
    }


    /**
     * The option is available when the chart has any label. Failing that, any labeling spec is
     * enough. Failing that, and only for SPLOM charts, any major-ticks spec below the graph's
     * facet layout makes it available.
     */
    public void setAvailableStatus(VisualizationSpecification spec, TemplateInfo tInfo) {
        boolean isAvailable = false;
        VisSpecificationList labels = TrinityUtil.getSpecsByName(spec, "label");
        if (labels.getLength() > 0) {
            isAvailable = true;
        }
        if (!isAvailable) {
            VisSpecificationList labeling = TrinityUtil.getSpecsByName(spec, "labeling");
            if (labeling.getLength() > 0) {
                isAvailable = true;
            }
            if (!isAvailable) {
                if (TrinityUtil.isSPLOMChart(spec)) {
                    GraphSpecification graphSpec = TrinityUtil.getGraphSpec(spec);
                    MajorTicksSpecification[] majorTicks = 
                        (MajorTicksSpecification[]) graphSpec.getFacetLayoutChild().findDescendantsOfType(MajorTicksSpecification.class);
                    if (majorTicks.length > 0) {
                        isAvailable = true;
                    }
                }
            }
        }
        tInfo.setHasStylesTextFormat(isAvailable);
    }
}
