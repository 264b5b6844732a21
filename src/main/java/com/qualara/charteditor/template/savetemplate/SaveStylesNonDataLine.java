/*
 * Writes the styles of non-data lines from a chart specification into a template XML document, and
 * reports whether the chart has any such lines. save returns at once unless the non-data-line
 * option is selected. It then walks the specification in fixed passes, each adding or filling
 * command elements under the document's root: statistic and interpolation lines, line and function
 * guides, axis styles, panel axis styles for faceted charts, and finally gridlines.
 * setAvailableStatus does not depend on save and only sets a flag on the TemplateInfo.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.guide.FunctionGuideSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;
import com.qualara.vis.specification.statistic.SmoothStatisticSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SaveStylesNonDataLine implements IBundleSave {
    /**
     * Every pass writes into the same document, so the order of the passes sets the order of the
     * commands. Line styles come first, then guide commands, then axis styles moved ahead of the
     * root's first element child, then panel options and tick commands.
     */
    public void save(Document document, VisualizationSpecification spec, TemplateInfo tInfo) {
        if (!tInfo.isStylesNonDataLineSelected()) {
            return;
        }
        Element theRootElm = document.getDocumentElement();
        VisSpecificationList lineSpecs = TrinityUtil.getSpecsByName(spec, "line");
        int count = lineSpecs.getLength();
        LineSpecification lineSpec = null;
        StatisticSpecification stat = null;
        for (int i = 0; i < count; i++) {
            lineSpec = (LineSpecification) lineSpecs.item(i);

            // When fit lines are not saved as optional content, a fit line whose first statistic
            // is a smoother still has its style kept as a plain line style. A line with no
            // statistics gives a null stat and fails the instanceof test.
            if (!tInfo.isOptionalFitLinesSelected() && TrinityUtil.isFitLineElement(lineSpec)) {
                stat = lineSpec.getStatistics().length > 0 ? lineSpec.getStatistics()[0] : null;
                if (stat instanceof SmoothStatisticSpecification) {
                    TemplateSaveHelper.saveSetStyle(document, lineSpec, lineSpec.getStyle(""), 
                                                    "line", "");
                }
            }

            // Ordinary lines follow the same rule when interpolation lines are not optional, but
            // their style is checked for null before it is saved.
            if (!tInfo.isOptionalInterpolationLinesSelected() && TrinityUtil.isRegularLine(lineSpec)) {
                if (lineSpec.getStyle("") != null) {
                    TemplateSaveHelper.saveSetStyle(document, lineSpec, lineSpec.getStyle(""), "line", 
                                                    "");
                }
            }

            // Normal curves are recognised only by a distribution statistic in first place among
            // the line's statistics.
            if (!tInfo.isOptionalNormalCurvesSelected()) {
                stat = lineSpec.getStatistics().length > 0 ? lineSpec.getStatistics()[0] : null;
                if (stat instanceof DistributionStatisticSpecification) {
                    TemplateSaveHelper.saveSetStyle(document, lineSpec, lineSpec.getStyle(""), 
                                                    "line", "");
                }
            }
        }

        VisSpecificationList lineGuides = TrinityUtil.getSpecsByName(spec, "lineGuide");
        LineGuideSpecification lineGuideSpec = null;
        count = lineGuides.getLength();
        Element addRefLineElm = null;
        for (int i = 0; i < count; i++) {
            lineGuideSpec = (LineGuideSpecification) lineGuides.item(i);
            // The third argument is true exactly when the reference-lines option is off. The
            // returned element is used directly below, so this helper must hand back an element.
            addRefLineElm = TemplateSaveHelper.addReferenceLine(document, spec, lineGuideSpec,
                                                                tInfo.isOptionalReferenceLinesSelected() ? false
                                                                                                         : true,
                                                                false, false);
            NodeList lineNodes = addRefLineElm.getChildNodes();
            // When the command already has children, the style is inserted with its first child as
            // the anchor. An empty command gets the style through importStyleElement instead.
            if (lineNodes.getLength() > 0) {
                TemplateSaveHelper.insertImportedStyleElement(document, lineGuideSpec.getStyle(""),
                                                              addRefLineElm,
                                                              (Element) lineNodes.item(0));
            } else {
                TemplateSaveHelper.importStyleElement(document, lineGuideSpec.getStyle(""),
                                                      addRefLineElm);
            }
        }

        VisSpecificationList funcLineGuides = TrinityUtil.getSpecsByName(spec, "functionGuide");
        FunctionGuideSpecification funcSpec = null;
        count = funcLineGuides.getLength();
        Element addRefFuncElm = null;
        for (int i = 0; i < count; i++) {
            funcSpec = (FunctionGuideSpecification) funcLineGuides.item(i);
            // Function guides go through the same steps as line guides, using the same
            // reference-lines flag.
            addRefFuncElm = TemplateSaveHelper.addReferenceLine(document, spec, funcSpec,
                                                                tInfo.isOptionalReferenceLinesSelected() ? false
                                                                                                         : true,
                                                                false, false);
            NodeList funcNodes = addRefFuncElm.getChildNodes();
            if (funcNodes.getLength() > 0) {
                TemplateSaveHelper.insertImportedStyleElement(document, funcSpec.getStyle(""),
                                                              addRefFuncElm,
                                                              (Element) funcNodes.item(0));
            } else {
                TemplateSaveHelper.importStyleElement(document, funcSpec.getStyle(""),
                                                      addRefFuncElm);
            }
        }

        ArrayList<Element> axisElmList = new ArrayList<Element>();

        VisSpecificationList axisVisSpecs = TrinityUtil.getSpecsByName(spec, "axis");
        AxisSpecification axisSpec = null;
        count = axisVisSpecs.getLength();
        Element setAxisStyleElm = null;
        String role = null;
        for (int i = 0; i < count; i++) {
            axisSpec = (AxisSpecification) axisVisSpecs.item(i);
            // Axes under a facet level are skipped here, because their styles are written into
            // setPanelOptions further down.
            if (axisSpec != null) {
                if (axisSpec.getParent() instanceof FacetLevelSpecification) {
                    continue;
                }
                role = TemplateSaveHelper.getRoleStr(spec, axisSpec);
                setAxisStyleElm = TemplateSaveHelper.getAxisRelatedCommand(document, 
                                                    "setAxisStyle", role, 
                                                    null);
                // An axis whose role string is null or empty gets no role, no categorical flag and
                // no style. It is left out of the list, so it is never moved to the front.
                if (role != null && role.length() > 0) {
                    setAxisStyleElm.setAttribute("role", role);
                    setAxisStyleElm.setAttribute("categorical", 
                                                 TrinityUtil.isCategoricalAxis(axisSpec) ? 
                                                 "true" : "false");
                    TemplateSaveHelper.importStyleElement(document, axisSpec.getStyle(""), 
                                                          setAxisStyleElm);
                    axisElmList.add(setAxisStyleElm);
                }
            }
        }

        // The axis style commands go before the first element child of the root
        Node skipNode = null;
        // skipNode stays null when the root has no children or no element child. DOM insertBefore
        // with a null reference appends, so in that case the commands land at the end.
        boolean hasSetAxisStyle = theRootElm.getChildNodes().getLength() > 0 ? true : false;
        if (hasSetAxisStyle) {
            Node curNode = theRootElm.getFirstChild();
            skipNode = curNode;
            while (skipNode != null && !(skipNode instanceof Element)) {
                skipNode = skipNode.getNextSibling();
            }
        }
        // Inserting each node before the same anchor keeps the list order. A command that is
        // already in the tree is moved rather than duplicated, because DOM insertBefore first
        // removes it from its old place.
        for (Node node : axisElmList) {
            theRootElm.insertBefore(node, skipNode);
        }

        AxisSpecification[] axisDesendants = (AxisSpecification[]) spec.findDescendantsOfType(
                                                     AxisSpecification.class);
        for (AxisSpecification axis : axisDesendants) {
            if (axis.getParent() instanceof FacetLevelSpecification) {
                // Only charts without multiple paneling get panel axis styles. For each
                // facet-level axis, the setPanelOptions command is fetched and handed to
                // insertBeforeStyle before an axisStyle child is built.
                if (!TemplateSaveHelper.isMultiplePaneling(spec)) {
                    Element setPanelOptionsElm = TemplateSaveHelper.getTheCommand(document,
                                "setPanelOptions");
                    TemplateSaveHelper.insertBeforeStyle(theRootElm, setPanelOptionsElm);
                    Element axisStyle = document.createElement("axisStyle");
                    // The axisStyle element is attached only when the axis has a style, so an
                    // unstyled facet axis leaves setPanelOptions without one.
                    if (axis.getStyle("") != null) {
                        TemplateSaveHelper.importStyleElement(document, axis.getStyle(""), 
                                                              axisStyle);
                        setPanelOptionsElm.appendChild(axisStyle);
                    }
                }
            }
        }

        //Save the style of every grid line specification
        GridlineSpecification[] allGridSpec = (GridlineSpecification[]) spec.findDescendantsOfType(GridlineSpecification.class);
        GridlineSpecification gridSpec = null;
        for (int i = 0; i < allGridSpec.length; i++) {
            gridSpec = allGridSpec[i];
            // The role comes from the gridline's dimension ancestor. The gridline's parent picks
            // both the command name and the child tag: under major ticks they are
            // setAxisMajorTicks and majorTicks, and any other parent is treated as minor ticks.
            DimensionSpecification aDim = (DimensionSpecification) gridSpec.findAncestorOfType(DimensionSpecification.class);
            String roleStr = TrinityUtil.getRoleByDimension(aDim);
            String setAxisTicksStr = null;

            Specification parent = gridSpec.getParent();

            String tickType = parent instanceof 
                                        MajorTicksSpecification 
                                        ? "majorTicks" : "minorTicks";
            setAxisTicksStr = parent instanceof 
                              MajorTicksSpecification 
                              ? "setAxisMajorTicks" : "setAxisMinorTicks";
            Element setAxisParentElement = TemplateSaveHelper.getAxisRelatedCommand(document, 
                                                                setAxisTicksStr, roleStr, 
                                                                tickType);
            Element aSeAxisTicksElm = TemplateSaveHelper.getAxisTickChildElement(document, 
                                                         setAxisParentElement, tickType, true);

            // styleOnly is computed before role is set below. A tick element with no attributes
            // yet carries only style, while one already given attributes earlier stays styleOnly
            // false. Setting role first would make every count nonzero, so the order matters.
            boolean isStyleOnly = aSeAxisTicksElm.getAttributes().getLength() == 0 ? true : false;
            aSeAxisTicksElm.setAttribute("styleOnly", isStyleOnly ? "true" : "false");

            Element gridElm = TemplateSaveHelper.getAxisTickChildElement(document, 
                                                                         aSeAxisTicksElm, "gridLines", 
                                                                         false);
            aSeAxisTicksElm.setAttribute("role", roleStr);
            TemplateSaveHelper.importStyleElement(document, gridSpec.getStyle(""), gridElm);

        }
    }

    /**
     * Turns the option on when any line has a smoother first statistic, has no smoother statistic,
     * or has a distribution first statistic. Failing that, a line guide or an axis anywhere in the
     * chart is enough. Once the flag is true the later checks are skipped, though the loop still
     * runs to its end.
     */
    public void setAvailableStatus(VisualizationSpecification spec, TemplateInfo tInfo) {
        boolean isAvailable = false;
        VisSpecificationList lineSpecs = TrinityUtil.getSpecsByName(spec, "line");
        int lineSpecsLen = lineSpecs.getLength();
        LineSpecification lineSpec = null;
        StatisticSpecification stat = null;
        for (int i = 0; i < lineSpecsLen; i++) {
            lineSpec = (LineSpecification) lineSpecs.item(i);

            stat = lineSpec.getStatistics().length > 0 ? lineSpec.getStatistics()[0] : null;
            if (stat instanceof SmoothStatisticSpecification) {
                isAvailable = true;
            }

            lineSpec.getStyle("");

            // A line for which getSmootherStat returns null is enough on its own to make the
            // option available.
            if (!isAvailable && TrinityUtil.getSmootherStat(lineSpec) == null) {
                isAvailable = true;
            }

            stat = lineSpec.getStatistics().length > 0 ? lineSpec.getStatistics()[0] : null;
            if (!isAvailable && stat instanceof DistributionStatisticSpecification) {
                isAvailable = true;
            }
        }

        if (!isAvailable && TrinityUtil.getSpecsByName(spec, "lineGuide").getLength() > 0) {
            isAvailable = true;
        }

        if (!isAvailable && TrinityUtil.getSpecsByName(spec, "axis").getLength() > 0) {
            isAvailable = true;
        }
        tInfo.setHasStylesNonDataLine(isAvailable);
    }
}
