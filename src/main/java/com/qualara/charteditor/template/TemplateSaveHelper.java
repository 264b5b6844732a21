package com.qualara.charteditor.template;

import com.qualara.charteditor.template.savetemplate.SaveTextFootnotes;
import com.qualara.charteditor.template.savetemplate.SaveTextTitles;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.axis.MinorTicksSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.HourRepresentationType;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.guide.FunctionGuideSpecification;
import com.qualara.vis.specification.guide.GuideSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.label.DescriptionGroupSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.SymbolType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Static helpers that turn chart specifications into template XML commands. Most new commands go
 * in before the first style-setting command under the document element, so that style commands
 * stay at the end of the template.
 */
public class TemplateSaveHelper implements TemplateConstants {


    /**
     * Private constructor: the class holds only static helpers and is never instantiated.
     */
    private TemplateSaveHelper(){}


    /**
     * Return true if the axis has a transform or transform parameters, else false.
     *
     * @param axisSpec The axis specification.
     * @return true if axis has a transform, else false.
     */
    public static boolean isDerivedAxis(AxisSpecification axisSpec) {
        return axisSpec.getTransformParameters().size()>0 || axisSpec.getTransform()!=null;
    }

 
    /**
     * Return role string of a given axis of a chart.
     * For a facet axis, the role follows the position of its faceting operand.
     *
     * @param box       The given chart.
     * @param axisSpec  The axis.
     * @return  role string of the axis: x, y, z, x2, y2...
     */
    public static String getRoleStr(VisualizationSpecification box, AxisSpecification axisSpec) {
        String role = "x";
        AbstractSpecification parentSpec = (AbstractSpecification) axisSpec.getParent();
        if (parentSpec instanceof DimensionSpecification) {
            DimensionSpecification dimensionSpec = (DimensionSpecification) parentSpec;
            Specification s = dimensionSpec.getParent();
            if (s instanceof CoordinatesSpecification) {
                CoordinatesSpecification coordinatesSpec = (CoordinatesSpecification) s;
                DimensionSpecification[] dimensionSpecs = coordinatesSpec.getDimensionSpecifications();
                // The dimension's index in its coordinate system gives the role: 0 is x, 1 is y, 2
                // is z. Any higher index falls back to x.
                for (int i = 0; i < dimensionSpecs.length; i++) {
                    if (dimensionSpec == dimensionSpecs[i]) {
                        switch (i) {
                            case 0: role = "x"; break;
                            case 1: role = "y"; break;
                            case 2: role = "z"; break;
                            default:    role = "x";   break;
                        }
                        break;
                    }
                }
            }
            // A DimensionSpecification under an axis is assumed to have a GraphSpecification
            // ancestor. If there is none, this fails with a NullPointerException.
            GraphSpecification graphSpec = (GraphSpecification) dimensionSpec.findAncestorOfType(GraphSpecification.class);
            CoordinatesSpecification[] coordSpecs = graphSpec.getCoordinatesSpecifications();
            for (int i=0; i<coordSpecs.length; i++) {
                // Only the second coordinate system gets the "2" suffix, for example "y" becomes
                // "y2". A third or later system keeps the plain role.
                if (dimensionSpec.getParent()==coordSpecs[i] && i==1) {
                    role = role + "2";
                }
            }
        } else if (parentSpec instanceof FacetLevelSpecification) {
            FacetLevelSpecification facetLevelSpec = (FacetLevelSpecification) parentSpec;
            // Facet levels count VariableReferenceSpecification operands from 1. A level of 2
            // picks the second variable operand, and the role comes from that operand's position
            // in the cross, not from its count.
            Integer integer = facetLevelSpec.getLevel();
            if (integer==null) {
                return role;
            }
            FacetingSpecification facetingSpec = (FacetingSpecification) TrinityUtil.getFirstSpecByName(axisSpec.getTop(), "faceting");
            if (facetingSpec==null) {
                return role;
            }
            Specification expression = facetingSpec.getExpressionChild();
            if (expression instanceof CrossSpecification) {
                CrossSpecification crossSpec = (CrossSpecification) expression;
                int count = 0;
                Specification[] operands = crossSpec.getOperands();
                for (int i = 0; i<operands.length; i++) {
                    if (operands[i] instanceof VariableReferenceSpecification) {
                        count++;
                        if (integer.intValue()==count) {
                            switch (i) {
                                case 0:  return "x";
                                case 1:  return "y";
                                case 2:  return "z";
                                default: return "x";
                            }
                        }
                    }
                }
            }
        }
        return role;
    }

 
    /**
     * Insert a style node before a given node.
     *
     * @param doc   The document.
     * @param style The given style specification
     * @param node  The parent node
     * @param beforeNode The node to be inserted before
     */
    public static void insertImportedStyleElement(Document doc, StyleSpecification style, Element node, Element beforeNode) {
        if (null != style) {
            Element element = cloneStyleElement(doc, style);
            node.insertBefore(element, beforeNode);
        }
    }

        /**
     * Append a style node under a given node.
     *
     * @param doc   The document.
     * @param style The given stylespecification
     * @param node  The node to be appended under
     */
    public static void importStyleElement(Document doc, StyleSpecification style, Element node) {
        if (style != null) {
            // A style child is added only if node has no "style" descendant at any depth. This
            // makes repeated calls idempotent.
            if (getFirstChildElement(doc, node, "style", false)==null) {
                Element element = cloneStyleElement(doc, style);
                node.appendChild(element);
            }
        }
    }

    /**
     * Append a style node under a given node.
     *
     * @param doc   The document.
     * @param style The given stylespecification
     * @param node  The node to be inserted under
     * @param cycleIndex
     */
    public static void importStyleElement(Document doc, StyleSpecification style, Element node, int cycleIndex) {
        // Unlike the two-argument form, this appends without checking for an existing style child.
        if (null != style) {
            Element element = cloneStyleElement(doc, style);
            element.setAttribute("coordinate", String.valueOf(cycleIndex));
            node.appendChild(element);
        }
    }

    /**
     * Append a style node under a given node.
     *
     * @param doc   The document.
     * @param style The given stylespecification
     * @param node  The node to be inserted under
     * @param levelNumber The level value.
     */
    public static void importStyleElement(Document doc, StyleSpecification style, Element node, String levelNumber) {
        // number and coordinate both take levelNumber, for example "2". Readers can then match the
        // style by level, or by coordinate for reference lines.
        if (null != style) {
            Element element = cloneStyleElement(doc, style);
            element.setAttribute("number", levelNumber);
            //And reference line may assign "coordinate" value, like '0, 1, 2'.
            element.setAttribute("coordinate", levelNumber);
            node.appendChild(element);
        }
    }

    /**
     * Insert a style node under a given node, before another node.
     *
     * @param doc   The document.
     * @param style The given stylespecification
     * @param node  The node to be inserted under
     * @param levelNumber The level value.
     * @param before The node to be inserted before
     */
    public static void importStyleElementBefore(Document doc, StyleSpecification style, Element node, String levelNumber, Element before) {
        if (null != style) {
            Element element = cloneStyleElement(doc, style);
            element.setAttribute("number", levelNumber);
            //And reference line may assign "coordinate" value, like '0, 1, 2'.
            element.setAttribute("coordinate", levelNumber);
            node.insertBefore(element, before);
        }
    }

    /**
     * Generate a setStyle node, and attach it to document element node.
     *
     * @param doc       The document.
     * @param style     The style specification
     * @param element   The element specification
     * @param type      The type string
     */
    public static void saveSetStyle(Document doc, ElementSpecification element, StyleSpecification style, String type, String subType) {
        //The hierarchy is like
        //          setStyle
        //              - cycle
        //                  - style
        //              - style
        Element setStyleEl = doc.createElement("setStyle");
        CoordinatesSpecification coord = null;
        if (null != element) {
            coord = element.getCoordinates();
        }

        //For some special elements: series_100, dot, controlchart, biplot, triplot, survival, centroid,
        //element marked with 'special_id' attribute
        boolean isSpecialId = null!=style && isSpecialElement(style.getId());

        // A style is written when its id marks a special element, or when no element in the
        // document has that id yet. The second case keeps a style that was already exported from
        // being written twice. getElementById only finds ids that the DOM knows as ID attributes,
        // so plain "id" attributes may not match.
        if (isSpecialId || null!=style && doc.getElementById(style.getId())==null) {
            // Special elements keep their style id on setStyle instead of type and subtype. In
            // that case the type and subType arguments are not read.
            if (isSpecialId) {
                //Maybe there will be an id attribute like id="[element_dot_1s]area_0s"
                setStyleEl.setAttribute("id", style.getId());
            } else {
                //set type attribute
                if (type.length()>0) {
                    //The type should be 'scatter'.
                    if ("dot".equals(type)) {
                        setStyleEl.setAttribute("type", "scatter");
                    } else {
                        setStyleEl.setAttribute("type", type);
                    }
                }
                if (subType.length() > 0) {
                    setStyleEl.setAttribute("subtype", subType);
                }
            }

            // With a named coordinate system, the style is numbered by that system's index among
            // all coordinate systems in the tree. For example, the second coordinate system gives
            // number="1" and coordinate="1". If no id matches, no style is written, but setStyle
            // is still inserted.
            if (coord!=null && coord.getId()!=null && coord.getId().length()>0) {
                String id = coord.getId();
                // element is non-null whenever coord is non-null, so dereferencing element here
                // cannot fail.
                CoordinatesSpecification[] coords = (CoordinatesSpecification[]) element.getTop().findDescendantsOfType(CoordinatesSpecification.class);
                for (int i=0; i<coords.length; i++) {
                    if (id.equals(coords[i].getId())) {
                        importStyleElement(doc, style, setStyleEl, String.valueOf(i));
                        break;
                    }
                }
            }
            else {
                //Append a style node
                importStyleElement(doc, style, setStyleEl);
            }

            // This also runs when the style element was not appended, so an empty setStyle can
            // reach the document.
            insertBeforeStyle(doc.getDocumentElement(), setStyleEl);
        }
    }

    /**
     * Generate a setStyle node, reusing an existing one of the same type, and attach it to document element node.
     *
     * @param doc               The document.
     * @param style             The style specification
     * @param element           The element specification
     * @param type              The type string
     */
    public static void saveSetStyle(Document doc, ElementSpecification element, StyleSpecification style, String type, String subType, int cycleIndex) {
        //The hierarchy is like
        //          setStyle
        //              - cycle
        //                  - style
        //              - style
        Element setStyleEl = null;
        // The first existing setStyle with an equal type attribute is reused, so several cycle
        // styles can collect under one command. The search compares against the raw type. A "dot"
        // command is stored as "scatter", so a "dot" call never finds it and creates a new command
        // each time.
        NodeList nodes = doc.getElementsByTagName("setStyle");
        Element eachNode = null;
        for (int i=0; i<nodes.getLength(); i++) {
            eachNode = (Element) nodes.item(i);
            if (eachNode.getAttribute("type").equals(type)) {
                setStyleEl = eachNode;
                break;
            }
        }
        if (setStyleEl==null) {
            setStyleEl = doc.createElement("setStyle");
        }

        CoordinatesSpecification coord = null;
        if (null != element) {
            coord = element.getCoordinates();
        }

        //For some special elements: series_100, dot, controlchart, biplot, triplot, centroid, survival...,
        //element marked with 'special_id' attribute
        boolean isSpecialId = null!=style && isSpecialElement(style.getId());

        // Same filter as the five-argument overload. The difference is that without a named
        // coordinate system, the style is tagged with cycleIndex instead of having no coordinate.
        if (isSpecialId || null!=style && doc.getElementById(style.getId())==null) {
            if (isSpecialId) {
                //Maybe there will be an id attribute like id="[element_dot_1s]area_0s"
                setStyleEl.setAttribute("id", style.getId());
            } else {
                //set type attribute
                if (type.length()>0) {
                    //The type should be 'scatter'.
                    if ("dot".equals(type)) {
                        setStyleEl.setAttribute("type", "scatter");
                    } else {
                        setStyleEl.setAttribute("type", type);
                    }
                }
                if (subType.length() > 0) {
                    setStyleEl.setAttribute("subtype", subType);
                }
            }

            if (coord!=null && coord.getId()!=null && coord.getId().length()>0) {
                String id = coord.getId();
                CoordinatesSpecification[] coords = (CoordinatesSpecification[]) element.getTop().findDescendantsOfType(CoordinatesSpecification.class);
                for (int i=0; i<coords.length; i++) {
                    if (id.equals(coords[i].getId())) {
                        importStyleElement(doc, style, setStyleEl, String.valueOf(i));
                        break;
                    }
                }
            }
            else {
                //Append a style node
                importStyleElement(doc, style, setStyleEl, cycleIndex);
            }

            // When setStyleEl was reused, insertBeforeStyle moves it, and it may land before
            // another style command.
            insertBeforeStyle(doc.getDocumentElement(), setStyleEl);
        }
    }

    /**
     * Inserts newChild before the first direct child named setStyle, setStyleCycle, setColor,
     * setSize, setDash, setPattern or setShape. If none of these exists, it appends newChild at
     * the end. Most writers in this class use it, so style commands stay after every other
     * command. If newChild is already in the tree, the DOM moves it rather than copying it.
     */
    public static void insertBeforeStyle(Element parent, Element newChild) {
        boolean success = false;
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i<nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // Only direct children of parent are checked here. A matching element nested deeper
            // does not move the insertion point.
            if (node.getNodeName().equals("setStyle") 
            		|| node.getNodeName().equals("setStyleCycle") 
                    || node.getNodeName().equals("setColor") 
                    || node.getNodeName().equals("setSize") 
                    || node.getNodeName().equals("setDash") 
                    || node.getNodeName().equals("setPattern") 
                    || node.getNodeName().equals("setShape")) {
                parent.insertBefore(newChild, node);
                success = true;
                break;
            }
        }
        if (!success) {
            parent.appendChild(newChild);
        }
    }



    /**
     * Return the position of the faceting operand that belongs to a given level.
     *
     * @param graphSpec The given chart.
     * @param level     The facet level.
     * @return  The operand position, or -1 if none is found.
     */
    public static int getPanelPositionByLevel(VisualizationSpecification graphSpec, int level) {
        int position = -1;
        FacetingSpecification facetingSpec = (FacetingSpecification) TrinityUtil.getFirstSpecByName(graphSpec, "faceting");
        if (facetingSpec==null) {
            return position;
        }
        Specification expression = facetingSpec.getExpressionChild();
        if (expression instanceof CrossSpecification) {
            CrossSpecification crossSpec = (CrossSpecification) expression;
            int count = 0;
            Specification[] operands = crossSpec.getOperands();
            for (int i=0; i<operands.length; i++) {
                if (operands[i] instanceof VariableReferenceSpecification) {
                    count ++;
                }
                // This check runs for every operand, not only variable references. With a level of
                // 0, position 0 is returned even if that operand is not a variable. Level 1
                // returns the index of the first variable operand.
                if (count==level) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    public static void documentInsert(Element parent, Element newChild){
        Node firstNode = null;
        // newChild goes before the first Element or Text child, so leading comments and processing
        // instructions stay first. If there are no children, or only other node types, firstNode
        // is null and newChild is appended.
        boolean bchild = (parent.getChildNodes().getLength()>0);
        if (bchild)
        {
            firstNode = parent.getFirstChild();
            while(firstNode!=null)
            {
                if ((firstNode instanceof Element) || (firstNode instanceof Text)){
                    break;
                }
                firstNode = firstNode.getNextSibling();
            }
        }
        parent.insertBefore(newChild, firstNode);

    }

    public static Element createParameterEl(Document doc, String name, String value) {
        Element param = doc.createElement("parameter");
        param.setAttribute("name", name);
        param.setAttribute("value", value);
        return param;
    }


    /**
     * Generate XML element for a StyleCycle specification.
     *
     * @param styleCycleSpec    A styleCycle specification, the one located under each graph
     * @param setCycleIndex     set cycle index attribute
     */
    public static void saveSetStyleCycle(Document doc, StyleCycleSpecification styleCycleSpec, int setCycleIndex) {
        Element root = doc.getDocumentElement();
        Element setStyleCycleEl = doc.createElement("setStyleCycle");
        setStyleCycleEl.setAttribute("id", styleCycleSpec.getId());
        setStyleCycleEl.setAttribute("styleByNumber", String.valueOf(setCycleIndex));
        CycleSpecification[] cycleSpecs = styleCycleSpec.getCycles();
        CycleSpecification cycleSpec = null;

        for (int i=0; i<cycleSpecs.length; i++) {
            cycleSpec = cycleSpecs[i];
            Element cycleEl = doc.createElement("cycle");
            VisSpecificationList list = TrinityUtil.getSpecsByName(cycleSpec, "style");
            int length = list.getLength();
            for (int j=0; j<length; j++) {
                StyleSpecification specification = (StyleSpecification) list.item(j);
                Element styleEl = cloneStyleElement(doc, specification);
                cycleEl.appendChild(styleEl);
            }
            setStyleCycleEl.appendChild(cycleEl);
        }
        
        root.appendChild(setStyleCycleEl);
    }

    /**
     * Generate XML element for a style cycle.
     *
     * @param doc           The document.
     * @param setStyleCycleEl   The node with tag 'setStyleCycle', which is under 'setStyle' node
     * @param styleCycleSpec    A styleCycle specification, the one located under each graph
     */
    public static void saveCycle(Document doc, Element setStyleCycleEl, StyleCycleSpecification styleCycleSpec) {
        Element root = doc.getDocumentElement();
        if (styleCycleSpec == null){
            return;
        }
        CycleSpecification[] cycleSpecs = styleCycleSpec.getCycles();
        CycleSpecification cycleSpec = null;

        for (int i=0; i<cycleSpecs.length; i++) {
            cycleSpec = cycleSpecs[i];
            Element cycleEl = doc.createElement("cycle");
            VisSpecificationList list = TrinityUtil.getSpecsByName(cycleSpec, "style");
            int length = list.getLength();
            for (int j=0; j<length; j++) {
                StyleSpecification specification = (StyleSpecification) list.item(j);
                Element styleEl = cloneStyleElement(doc, specification);
                cycleEl.appendChild(styleEl);
            }
            setStyleCycleEl.appendChild(cycleEl);
        }
        
        root.appendChild(setStyleCycleEl);
    }

    /**
     * Return style id string, which is located at ElementSpecification.
     *
     * @param spec The ElementSpecification
     * @return id of style spec which is located under this specification.
     */
    public static String getStyleIdStr(AbstractVisualSpecification spec) {
        String id = null;
        StyleSpecification styleSpec = spec.getStyle("");
        if (null != styleSpec) {
            id = styleSpec.getId();
        }
        return id;
    }

    /**
     * Save the 'setAxisMajorTicks' and 'majorTicks' command into the document.
     *
     * @param doc       The owner document.
     * @param axisSpec  The axis specification.
     * @param role      role string:  x, y, z, ...
     * @param derived   The derived string: true false
     * @param isSetTickCommand Indicate if we need to generate 'setAxisMajorTicks' command.
     */
    public static void saveAxisTickMajor(Document doc, Element vizEl, AxisSpecification axisSpec, String role, String derived, boolean isSetTickCommand) {
        /*
          <setAxisMajorTicks role="x" derived="false">
            <label/>
            <majorTicks>
                <style/>
                <markStyle/>
            </majorTicks>
          </setAxisMajorTicks>
         */
        //return if this is a facet axis.
        if (axisSpec.getParent() instanceof FacetLevelSpecification) {
            // Facet axes get no major-tick command. saveAxisTickLabelDisplay skips them in the
            // same way.
            return;
        }

        Element commandEl = doc.createElement("setAxisMajorTicks");
        // If commandEl is new, it has no children, so this creates a fresh majorTicks and inserts
        // it into commandEl. When isSetTickCommand is false, the element is moved to vizEl below.
        Element majorTicksEl = getAxisTickChildElement(doc, commandEl, "majorTicks", false);
        if (isSetTickCommand) {
            commandEl.appendChild(majorTicksEl);
        }

        majorTicksEl.setAttribute("categorical", "false");
        //use the specified role string, since currently, we place x2 on axis 1, y2 on axis 2
        majorTicksEl.setAttribute("role", role);
        majorTicksEl.setAttribute("derived", derived);

        //Set up the attributes
        MajorTicksSpecification majorTickSpec = axisSpec.getMajorTickChild();
        if (null != majorTickSpec) {
            if (majorTickSpec.getPosition()!=null) {
                majorTicksEl.setAttribute("position", majorTickSpec.getPosition().toString());    //outside, inside, none
            } else {
                majorTicksEl.setAttribute("position", "outside");
            }

            NodeList markStyles = majorTicksEl.getElementsByTagName("markStyle");
            // markStyles comes from the element just built, so in practice it is always empty and
            // a markStyle is added whenever the spec has one.
            if (majorTickSpec.getMarkStyle()!=null && markStyles.getLength()==0) {
                Element markStyle = doc.createElement("markStyle");
                majorTicksEl.appendChild(markStyle);
                importStyleElement(doc, (StyleSpecification) majorTickSpec.getMarkStyle(), markStyle);
            }

            // This is an identity comparison with Boolean.TRUE. An equal Boolean made another way,
            // for example with new Boolean(true), would skip the stagger attribute.
            if (majorTickSpec.getStagger()==Boolean.TRUE) {
                majorTicksEl.setAttribute("stagger", majorTickSpec.getStagger().toString());    //true, false
            }
        }

        // When isSetTickCommand is false, majorTicks is appended straight to vizEl and the command
        // element is dropped. When it is true, the whole command goes into the document before the
        // style commands.
        if (!isSetTickCommand) {
            vizEl.appendChild(majorTicksEl);
        } else {
            insertBeforeStyle(doc.getDocumentElement(), commandEl);
        }
    }

    /**
     * Generate 'setAxisMinorTicks' and 'minorTicks' commands with a given axis specification.
     *
     * @param doc           The owner document
     * @param axisSpec      The source axis specification.
     * @param role          role string: x, y, z, ...
     * @param derived       Indicate if the axis is derived: true, false
     * @param isSetTickCommand Indicate if we need to generate 'setAxisMinorTicks' command.
     */
    public static void saveAxisTickMinor (Document doc, Element vizEl, AxisSpecification axisSpec, String role, String derived, boolean isSetTickCommand) {
        /*
          <setAxisMinorTicks role="x" derived="false">
            <minorTicks>
                <markStyle/>
            </minorTicks>
          </setAxisMinorTicks>
         */
        Element vizCommand = doc.createElement("setAxisMinorTicks");
        Element minorTicksEl = doc.createElement("minorTicks");
        if (isSetTickCommand) {
            vizCommand.appendChild(minorTicksEl);
        }
        minorTicksEl.setAttribute("categorical", "false");
        minorTicksEl.setAttribute("role", role);
        minorTicksEl.setAttribute("derived", derived);

        MinorTicksSpecification minorTickSpec = axisSpec.getMinorTickChild();
        if (minorTickSpec!=null) {
            if (minorTickSpec.getPosition()!=null) {
                minorTicksEl.setAttribute("position", minorTickSpec.getPosition().toString());
            } else {
                minorTicksEl.setAttribute("position", "outside");
            }
            if (minorTickSpec.getNumber()!=null) {
                minorTicksEl.setAttribute("number", minorTickSpec.getNumber().toString());
                //attach 'coordinate' attribute for derived axis, since the 'number' of minor ticks is determined by
                //its coordinate parent.
                if (derived.equals("true")) {
                    minorTicksEl.setAttribute("coordinate", minorTickSpec.getNumber().toString());
                }
            }
            if (minorTickSpec.getMarkStyle()!=null) {
                Element markStyle = doc.createElement("markStyle");
                minorTicksEl.appendChild(markStyle);
                importStyleElement(doc, (StyleSpecification) minorTickSpec.getMarkStyle(), markStyle);
            }
        }

        if (!isSetTickCommand) {
            vizEl.appendChild(minorTicksEl);
        } else {
            insertBeforeStyle(doc.getDocumentElement(), vizCommand);
        }
    }


     /**
     * Add the tick label style of a given axis to its 'majorTicks' element.
     *
     * @param doc           The owner document
     * @param axisSpec      The source axis specification.
     * @param role          role string: x, y, z, ...
     * @param derived       Indicate if the axis is derived: true, false
     * @param isSetTickCommand Indicate if the 'majorTicks' element belongs to a 'setAxisMajorTicks' command.
     */
    public static void saveAxisTickLabelDisplay(Document doc, Element vizEl, AxisSpecification axisSpec, String role, String derived, boolean isSetTickCommand) {
        /*
          <setAxisMajorTicks role="x" derived="false">
            <label/>
            <majorTicks>
                <style/>
                <markStyle/>
            </majorTicks>
          </setAxisMajorTicks>
         */
        //return if this is a facet axis.
        if (axisSpec.getParent() instanceof FacetLevelSpecification) {
            return;
        }

        Element majorTicksEl = null;
        if (isSetTickCommand) {
            // This finds or creates the setAxisMajorTicks whose majorTicks child has the same role
            // and derived values. A new command goes in before the style commands.
            Element commandEl = getAxisRelatedCommand(doc, "setAxisMajorTicks", role, "majorTicks", derived);
            // createChild=true appends a new majorTicks at the end of the command.
            majorTicksEl = getAxisTickChildElement(doc, commandEl, "majorTicks", true);
        } else {
            majorTicksEl = getAxisTickChildElement(doc, vizEl, "majorTicks", false);
        }

        majorTicksEl.setAttribute("categorical", "false");
        majorTicksEl.setAttribute("role", role);
        majorTicksEl.setAttribute("derived", derived);

        addTickLabelStyleAsNeeded(doc, axisSpec.getMajorTickChild(), majorTicksEl);
    }

    
    /**
     * Generate the 'setTickLabelFormat' and 'setTickLabelAngle' commands for the given axis.<br>
     * If the 'isTickLabelFormatCommand' is true, then the 'setTickLabelFormat' command holds the format element.
     * Otherwise the 'majorTicks' element under 'vizEl' holds it. The 'labelAngle' is always placed into the
     * 'setTickLabelAngle' command.
     *
     * @param doc           The document.
     * @param vizEl         The element holding 'majorTicks'.
     * @param axisSpec      The axis specification.
     * @param role          The role of the axis: x, y, z...
     * @param derived       derived string: true, false
     * @param isTickLabelFormatCommand Indicate if the format element should be placed into a command 'setTickLabelFormat'.
     */
    public static void saveAxisTickLabelFormat(Document doc, Element vizEl, AxisSpecification axisSpec, String role, String derived, boolean isTickLabelFormatCommand) {
        /*
          <setTickLabelFormat derived="false" role="y">
            <format baseFormat="decimal" maximumFractionDigits="2"/>
          </setTickLabelFormat>
        */
        Element documentElement = doc.getDocumentElement();
        Element commandFormat = null;
        // The format command is inserted before the angle command, so setTickLabelFormat comes
        // first in the document. Both are always inserted, even when they end up with no format or
        // angle.
        if (isTickLabelFormatCommand) {
            commandFormat = doc.createElement("setTickLabelFormat");
            insertBeforeStyle(documentElement, commandFormat);
            commandFormat.setAttribute("categorical", "false");
            commandFormat.setAttribute("derived", derived);
            commandFormat.setAttribute("role", role);
        }

        //Step 1, create the 'setTickLabelAngle' command
        Element commandAngle = doc.createElement("setTickLabelAngle");
        insertBeforeStyle(documentElement, commandAngle);
        commandAngle.setAttribute("categorical", "false");
        commandAngle.setAttribute("derived", derived);
        commandAngle.setAttribute("role", role);

        //Major Ticks
        MajorTicksSpecification majorTickSpec = axisSpec.getMajorTickChild();
        if (null != majorTickSpec) {
            FormatSpecification formatSpec = majorTickSpec.getLabelFormatChild();

            // This may be a new, detached majorTicks. It is only added to vizEl further down, when
            // a format is actually written into it.
            Element majorTicksEl = getFirstChildElement(doc, vizEl, "majorTicks", true);
            //change the parent for ticks label format
            Element formatEl = (isTickLabelFormatCommand) ? commandFormat : majorTicksEl;
            // The axis's own label format comes first. If there is none, the display format of the
            // axis variable is used.
            if (!saveFormatSpec2Doc(doc, formatEl, formatSpec)) {
                //If we cannot find a label format, use the variable's format if there exists one.
                VariableSpecification variable = VariableUtil.getVariableForAxis(axisSpec);
                if (variable!=null) {
                    formatSpec = variable.getDisplayFormatChild();
                    if (formatSpec!=null) {
                        saveFormatSpec2Doc(doc, formatEl, formatSpec);
                        //Place the "majorTicks" into the element tree if it was newly created.
                        if (!isTickLabelFormatCommand && null==majorTicksEl.getParentNode()) {
                            vizEl.insertBefore(majorTicksEl, vizEl.getFirstChild());
                        }
                    }
                }
            } else {
                //Place the "majorTicks" into the element tree if it was newly created.
                if (!isTickLabelFormatCommand && null==majorTicksEl.getParentNode()) {
                    //Find the first 'label' command and insert the 'majorTicks' element just after 'label'.
                    Element labelEl = getFirstChildElement(doc, vizEl, "label", false);
                    Node commandTicksRefer = null;
                    if (labelEl!=null) {
                        commandTicksRefer = labelEl.getNextSibling();
                    }
                    vizEl.insertBefore(majorTicksEl, commandTicksRefer);
                }
            }

            if (majorTickSpec.getLabelAngle()!=null) {
                String angle = majorTickSpec.getLabelAngle().toString();
                // The angle is the toString() of the spec value. An empty string leaves labelAngle
                // unset.
                if (angle!=null && angle.length()>0) {
                    commandAngle.setAttribute("labelAngle", angle);
                }
            }
        }
    }

    /**
     * Save Trinity format spec to XML element. The format spec might be a number format spec, a
     * date/time format spec or a relabel format spec.
     *
     * @param doc           The document. Target document to save into.
     * @param tickSpec      The element to hold the format element.
     * @param formatSpec    format specification, which might be a number format or date/time format.
     *
     * @return  true if succeeded, else false if failed. If it failed, then format information won't be saved
     * into the document.
     */
    public static boolean saveFormatSpec2Doc (Document doc, Element tickSpec, FormatSpecification formatSpec) {
        if (null == formatSpec) {
            return false;
        }

        boolean style = false;

        //If it is a number format, write attributes directly.
        boolean isNumberFormat = TrinityUtil.isNumberFormat(formatSpec);
        if (isNumberFormat) {
            //number format
            Element xmlFormatSpec = doc.createElement("format");
            Integer max = formatSpec.getMaximumFractionDigits();
            if (max!=null) {
                xmlFormatSpec.setAttribute("maximumFractionDigits", max.toString());
            }
            Integer min = formatSpec.getMinimumFractionDigits();
            if (min != null) {
                xmlFormatSpec.setAttribute("minimumFractionDigits", min.toString());
            }
            String prefix = formatSpec.getPrefix();
            if (prefix!=null) {
                xmlFormatSpec.setAttribute("prefix", prefix);
            }

            String suffix = formatSpec.getSuffix();
            if (suffix != null) {
                xmlFormatSpec.setAttribute("suffix", suffix);
            }

            Double scalingFactor = formatSpec.getScalingFactor();
            if (scalingFactor!=null) {
                xmlFormatSpec.setAttribute("scalingFactor", scalingFactor.toString());
            }

            Object scientific = formatSpec.getUseScientific();
            if (scientific!=null) {
                xmlFormatSpec.setAttribute("scientific", scientific.toString());
            }

            Integer maxInt = formatSpec.getMaximumIntegerDigits();
            if (maxInt != null) {
                xmlFormatSpec.setAttribute("maximumIntegerDigits", maxInt.toString());
            }
            Integer minInt = formatSpec.getMinimumIntegerDigits();
            if (minInt != null) {
                xmlFormatSpec.setAttribute("minimumIntegerDigits", minInt.toString());
            }

            // A missing grouping setting is saved as useGrouping="true", so a template always
            // states grouping explicitly.
            Boolean grouping = formatSpec.getUseGrouping();
            if (grouping != null) {
                xmlFormatSpec.setAttribute("useGrouping", grouping.toString());
            } else {
                //use grouping means "Show number grouping separator", such as 20,110
                //The default value is true.
                xmlFormatSpec.setAttribute("useGrouping", "true");
            }
            // The format always becomes the first child of tickSpec, ahead of any existing style
            // or markStyle.
            tickSpec.insertBefore(xmlFormatSpec, tickSpec.getFirstChild());
            style = true;
        } else if (formatSpec.getBaseFormat()!=null){
            //Date/Time format
            Element xmlFormatSpec = doc.createElement("format");
            xmlFormatSpec.setAttribute("baseFormat", formatSpec.getBaseFormat().toString());

            Boolean showDay = formatSpec.getShowDay();
            if (showDay != null) {
                xmlFormatSpec.setAttribute("showDay", showDay.toString());
            }
            if (formatSpec.getDayType() != null) {
                xmlFormatSpec.setAttribute("dayType", formatSpec.getDayType().toString());
            }
            if (formatSpec.getDayPadding() != null) {
                xmlFormatSpec.setAttribute("dayPadding", formatSpec.getDayPadding().toString());
            }

            Boolean showMonth = formatSpec.getShowMonth();
            if (showMonth != null) {
                xmlFormatSpec.setAttribute("showMonth", showMonth.toString());
            }
            if (formatSpec.getMonth() != null) {
                xmlFormatSpec.setAttribute("monthFormat", formatSpec.getMonth().toString());
            }
            Boolean showQuarter = formatSpec.getShowQuarter();
            if (showQuarter != null) {
                xmlFormatSpec.setAttribute("showQuarter", showQuarter.toString());
            }
            // Quarter prefix and suffix are written to the same "prefix" and "suffix" attributes
            // that number formats use.
            String quarterPrefix = formatSpec.getQuarterPrefix();
            if (quarterPrefix != null) {
                xmlFormatSpec.setAttribute("prefix", quarterPrefix);
            }
            String quarterSuffix = formatSpec.getQuarterSuffix();
            if (quarterSuffix!=null) {
                xmlFormatSpec.setAttribute("suffix", quarterSuffix);
            }
            Boolean showWeek = formatSpec.getShowWeek();
            if (showWeek != null) {
                xmlFormatSpec.setAttribute("showWeek", showWeek.toString());
            }
            if (formatSpec.getWeekPadding() != null) {
                xmlFormatSpec.setAttribute("weekPadding", formatSpec.getWeekPadding().toString());
            }
            Boolean showDayOfWeek = formatSpec.getShowDayOfWeek();
            if (showDayOfWeek != null) {
                xmlFormatSpec.setAttribute("showDayOfWeek", showDayOfWeek.toString());
            }
            Boolean showYear = formatSpec.getShowYear();
            if (showYear != null) {
                xmlFormatSpec.setAttribute("showYear", showYear.toString());
            }
            Boolean showEra = formatSpec.getShowEra();
            if (showEra != null) {
                xmlFormatSpec.setAttribute("showEra", showEra.toString());
            }
            Boolean showHour = formatSpec.getShowHour();
            if (showHour != null) {
                xmlFormatSpec.setAttribute("showHour", showHour.toString());
            }
            if (formatSpec.getHourPadding() != null) {
                xmlFormatSpec.setAttribute("hourPadding", formatSpec.getHourPadding().toString());
            }
            HourRepresentationType hourFormat = formatSpec.getHourFormat();
            if (hourFormat != null) {
                xmlFormatSpec.setAttribute("hourFormat", hourFormat.toString());
            }
            Boolean showMillis = formatSpec.getShowMillis();
            if (showMillis != null) {
                xmlFormatSpec.setAttribute("showMillis", showMillis.toString());
            }
            Boolean showMinute = formatSpec.getShowMinute();
            if (showMinute != null) {
                xmlFormatSpec.setAttribute("showMinute", showMinute.toString());
            }
            if (formatSpec.getMinutePadding() != null) {
                xmlFormatSpec.setAttribute("minutePadding", formatSpec.getMinutePadding().toString());
            }
            Boolean showSecond = formatSpec.getShowSecond();
            if (showSecond != null) {
                xmlFormatSpec.setAttribute("showSecond", showSecond.toString());
            }
            if (formatSpec.getSecondPadding()!=null) {
                xmlFormatSpec.setAttribute("secondPadding", formatSpec.getSecondPadding().toString());
            }

            tickSpec.insertBefore(xmlFormatSpec, tickSpec.getFirstChild());
            style = true;
        } else if (formatSpec.getRelabeling().length>0) {
            //relabel format
            Element xmlFormatSpec = doc.createElement("format");
            RelabelSpecification[] relabels = formatSpec.getRelabeling();
            RelabelSpecification eachRelabelSpec = null;
            Element eachRelabelEl = null;
            for (int i=0; i<relabels.length; i++) {
                eachRelabelSpec = relabels[i];
                eachRelabelEl = doc.createElement("relabel");
                // The from and to values are copied as they are. If either is null, the DOM
                // implementation decides what happens.
                eachRelabelEl.setAttribute("from", eachRelabelSpec.getFrom());
                eachRelabelEl.setAttribute("to", eachRelabelSpec.getTo());
                xmlFormatSpec.appendChild(eachRelabelEl);
            }

            tickSpec.insertBefore(xmlFormatSpec, tickSpec.getFirstChild());
            style = true;
        }

        return style;
    }

    /**
     * Set attributes 'upperMapping' and 'lowerMapping' according to Trinity axis specification for the given XML element.
     *
     * @param axisSpec      The Trinity dimension specification
     * @param mappingEl     The XML element to be set attributes 'upperMapping' and 'lowerMapping'
     * @param role          The role string, x, y, z,...
     */
    public static void setAxisMappingAttributes (DimensionSpecification axisSpec, Element mappingEl, String role) {
        mappingEl.setAttribute("role", role);
        if (null != axisSpec.getNiceUpperMapping()) {
            // These are identity checks against Boolean.TRUE. A non-null value that is not that
            // instance is saved as "exact".
            if (axisSpec.getNiceUpperMapping()==Boolean.TRUE) {
                mappingEl.setAttribute("upperMapping", "nice");
            } else {
                mappingEl.setAttribute("upperMapping", "exact");
            }
        }
        if (null != axisSpec.getNiceLowerMapping()) {
            if (axisSpec.getNiceLowerMapping()==Boolean.TRUE) {
                mappingEl.setAttribute("lowerMapping", "nice");
            } else {
                mappingEl.setAttribute("lowerMapping", "exact");
            }
        }
    }

    /**
     * Set 'role', 'upperMargin' and 'lowerMargin' attributes on a given element.
     *
     * @param axisSpec      The source dimension specification.
     * @param marginEl      The XML command element related to margin
     * @param roleStr       role string: x, y, z...
     */
    public static void setAxisMarginAttributes(DimensionSpecification axisSpec, Element marginEl, String roleStr) {
        //Upper margin
        marginEl.setAttribute("role", roleStr);
        if (axisSpec.getUpperMargin()!=null) {
            marginEl.setAttribute("upperMargin", axisSpec.getUpperMargin().toString());
        }
        //Lower margin
        if(axisSpec.getLowerMargin()!=null) {
            marginEl.setAttribute("lowerMargin", axisSpec.getLowerMargin().toString());
        }
    }

    /**
     * Return string 'x' or 'y' or 'z' according to 'roleNumber'.
     * @param roleNumber
     * @return role string.
     */
    public static String getStringRole(int roleNumber) {
        String roleStr = "x";
        // 0 and every value other than 1 or 2 give "x".
        if (roleNumber==1) {
            roleStr = "y";
        }
        else if (roleNumber==2) {
            roleStr = "z";
        }
        return roleStr;
    }

    /**
     * Return a given legend target's variable specification. This might be null.
     * @param legendTarget  The target as below: element location or location and role-interval
     * @return  The variable, or null. If the target is location, return null.
     */
    public static VariableSpecification getVariableForLegend(LegendTargetSpecification legendTarget) {
        AestheticSpecification aesthetic = legendTarget.getAesthetic();
        if (aesthetic != null) {
            return aesthetic.getVariable();
        }
        return null;
    }

    /**
     * Return the label type according to the label spec.
     * @param labelingSpec
     * @return the label type.
     */
    public static String getVarType(LabelingSpecification labelingSpec) {
        String type = null;
        //First judge if it is a '$percent' or '$count'
        SummaryStatisticSpecification summaryChild = labelingSpec.getSummaryChild();
        if (summaryChild != null) {
            SummaryType method = summaryChild.getMethod();
            // Only PERCENT and COUNT summaries decide the type here. Their toString() values are
            // returned as they are.
            if (method!=null && (method==SummaryType.PERCENT || method==SummaryType.COUNT)) {
                type = method.toString();
            }
        }
        //Then judge if it is a labeling variable, and then if it is statistic variable
        if (type==null) {
            VariableSpecification variableSpec = labelingSpec.getVariable();
            if (variableSpec instanceof SourceVariableSpecification) {
                SourceVariableSpecification sourceVar = (SourceVariableSpecification) variableSpec;
                type = getLabelTypeFromSourceVariable(sourceVar);
            }
        }
        //At last see if it is the depending variable of x, y, z, or theta, or color/size/shape/pattern/transparency
        if (type==null) {
            type = getLabelTypeFromDependVariable(labelingSpec);
        }
        return type;
    }

    /**
     * Assume the 'sourceVar' is original variable in some 'labeling' command. Then try to get the label type from
     * the variable.
     *
     * @param sourceVar
     * @return the label type, or null.
     */
    public static String getLabelTypeFromSourceVariable(SourceVariableSpecification sourceVar) {
        String type = null;
        String varName = sourceVar.getSourceName();
        // Special source names come first: $COUNT becomes "count", $CASENUM becomes "casenum" and
        // $PERCENT becomes "percent". After that, only the "statistic" key of the first extension
        // is read.
        if ("$COUNT".equals(varName)) {
            type = "count";
        }
        else if ("$CASENUM".equals(varName)) {
            type = "casenum";
        }
        else if ("$PERCENT".equals(varName)) {
            type = "percent";
        }
        if (type == null) {
            String statName = null;
            ExtensionSpecification[] extList = sourceVar.getExtensionSpecifications();
            if (extList.length>0) {
                statName = extList[0].get("statistic");
            }
            //set as "count" or "percent"
            if (statName != null) {
                if (statName.equals("numberOfCases")) {
                    type = "count";
                } else if (statName.equals("percentOfCases")) {
                    type = "percent";
                }
            }
        }
        return type;
    }

    /**
     * Some labels will be labeled with depending variable such as 'x', 'y', 'z' and 'theta', or labeled for variables
     * of color/size/pattern/shape/transparency. To assign different style to them, just set their names like:
     * "xortheta": for depending variable 'x' or 'theta'
     * "y" : for depending variable 'y'
     * "z" : for depending variable 'z'
     * "legend1" : for legend variables of color/size/shape/pattern/transparency
     * "labeling" : means no special label type.
     *
     * @param labelingSpec  The labeling spec.
     * @return For instance, "xortheta", "y", "z", "legend1", "labeling".
     */
    public static String getLabelTypeFromDependVariable(LabelingSpecification labelingSpec) {
        String labelType = "labeling";
        // The labeling spec's direct parent must be an ElementSpecification, or the cast fails.
        ElementSpecification elementSpec = (ElementSpecification) labelingSpec.getParent();
        //labeling.y
        if (elementSpec.getY()==labelingSpec.getVariable()) {
            labelType = "y";
        }
        //theta or x
        else if (elementSpec.getX()==labelingSpec.getVariable()) {
            labelType = "xortheta";
        }
        //z
        else if (elementSpec.getZ()==labelingSpec.getVariable()) {
            labelType = "z";
        }
        else if (isLegendVariable(labelingSpec)) {
            labelType = "legend1";
        }
        return labelType;
    }

    
    /**
     * 
     * Return a element of the given tagname. if there is no match element
     * already exist, generate a new one.
     * 
     * @param doc
     * @param tagName
     * @return an element of the given tagname
     */
    public static Element getTheCommand(Document doc, String tagName){
        Element retEle = null;
        // The search covers all descendants of the document element. A new element is returned
        // without being inserted, so the caller must insert it.
        NodeList elelist = doc.getDocumentElement().getElementsByTagName(tagName);
        if (elelist.getLength()==0)
            retEle = doc.createElement(tagName);
        else{
            retEle = (Element) elelist.item(0);
        }
        return retEle;
    }

    public static Element getTheCommandWith(Document doc, String tagName, boolean hasChildren)
    {
        Element retEle = null;
        NodeList elelist = doc.getDocumentElement().getElementsByTagName(tagName);
        if (elelist.getLength()>0)
        {
            int k = -1;
            for (int i=0;i<elelist.getLength();i++)
            {
                Element e = (Element) elelist.item(i);
                boolean hasc = (e.getChildNodes().getLength()>0);
                // Of the elements whose child state matches hasChildren, the last one in document
                // order is kept. Any node counts as a child, including whitespace text. A new
                // element is not inserted.
                if (!hasChildren && !hasc || hasChildren && hasc)
                {
                    k = i;
                }
            }
            if (k>=0)
            {
                retEle = (Element) elelist.item(k);
            }
        }
        if (retEle == null)
        {
            retEle = doc.createElement(tagName);
        }
        return retEle;
    }

    /**
     *
     * Find an element with the given tagname and attribute name and value,
     * if not, create one and loaded into document.
     *
     * @param doc - Document
     * @param tagName - element tagname
     * @param attrName1 - attribute name1
     * @param attrVal1  - attribute value1
     * @param attrName2 - attribute name2
     * @param attrVal2 - attribute value2
     * @return the found or created element
     */
    public static Element getTheCommandByAttribute(Document doc, String tagName,
            String attrName1, String attrVal1, String attrName2, String attrVal2) {
        Element retEle = null;
        // Both attributes must match exactly. A missing attribute reads as an empty string.
        Element retEle2 = getElementByAttribute(doc, tagName, attrName1, attrVal1, attrName2, attrVal2);
        Element documentEle = doc.getDocumentElement();

        if (retEle2 == null) {
            retEle2 = doc.createElement(tagName);
            //for command likey <setLegendTarget...agg="sum" aesthetic="{[element43]size}"/>
            retEle2.setAttribute(attrName1, attrVal1);
            retEle2.setAttribute(attrName2, attrVal2);
            insertBeforeStyle(documentEle, retEle2);
            retEle = retEle2;
        } else {
            retEle = retEle2;
        }
        return retEle;
    }



    /**
     *
     * Find an element with the given tagname and attribute name,
     * if not, create one and loaded into document.
     *
     * @param doc - Document
     * @param tagName - element tagname
     * @param attrName1 - attribute name1
     * @return the found or created element
     */
    public static Element getTheCommandWithAttribute(Document doc, String tagName,
            String attrName1) {
        Element retEle = null;
        // This matches the first element that has any non-empty value for attrName1. The value
        // itself is not compared.
        Element retEle2 = getElementWithAttribute(doc, tagName, attrName1);
        Element documentEle = doc.getDocumentElement();

        if (retEle2 == null) {
            retEle2 = doc.createElement(tagName);
            insertBeforeStyle(documentEle, retEle2);
            retEle = retEle2;
        } else {
            retEle = retEle2;
        }
        return retEle;
    }

    /**
     *
     *  Find child element with tagName and attribute
     *
     * @param doc  -  Document
     * @param parentEle - the given parent node
     * @param tagName - the child element tagname
     * @param attrName1 - attribute name
     * @param attrVal1  - attribute value
     * @param bcreate - flag to indicate if need to generate one
     * @return the found or created element, or null
     */
    public static Element getTheChildWithAttribute(Document doc,  Element parentEle, String tagName,
            String attrName1, String attrVal1, boolean bcreate) {
        Element retEle = null;
        // The search covers all descendants of parentEle, not only direct children. A created
        // element is returned detached.
        NodeList elelist = parentEle.getElementsByTagName(tagName);
        for (int i=0;i<elelist.getLength();i++)
        {
            Element e = (Element) elelist.item(i);
            String aval = e.getAttribute(attrName1);
            if (attrVal1.equals(aval))
            {
                retEle = e;
                break;
            }
        }
        if (retEle==null && bcreate)
        {
            retEle = doc.createElement(tagName);
            retEle.setAttribute(attrName1, attrVal1);
        }
        return retEle;
    }

    /**
     * Return the first child element under a given parent element with a given tag name. If the child
     * element doesn't exit, then create one according to 'needCreate' parameter.
     *
     * @param doc           The document
     * @param parent        The given parent element
     * @param tagName       child element tag name
     * @param needCreate    Indicate if we need to create one if it doesn't exist. True means we need to create one
     *                      and False means no need to create.
     * @return  The first found child element in the document.
     */
    public static Element getFirstChildElement(Document doc, Element parent, String tagName, boolean needCreate) {
        Element retEle = null;
        // getElementsByTagName searches every descendant depth, so a nested match counts as the
        // "first child". With needCreate=false and no match, null is returned. A created element
        // is not inserted.
        NodeList elelist = parent.getElementsByTagName(tagName);
        if (elelist.getLength()==0 && needCreate) {
            //create a new command
            retEle = doc.createElement(tagName);
        } else {
            //get first 'tagName' item
            retEle = (Element) elelist.item(0);
        }
        
        return retEle;
    }

    public static Element getFirstChildElementWithAttr(Document doc, Element parent, String tagName,
            String attrName, String attrVal, boolean needCreate) {
        Element retEle = null;
        NodeList elelist = parent.getElementsByTagName(tagName);

        for (int i=0;i<elelist.getLength(); i++)
        {
            Element el = (Element) elelist.item(i);
            String aval = el.getAttribute(attrName);
            if (attrVal.equals(aval))
            {
                retEle = el;
                break;
            }
        }

        if (retEle==null && needCreate) {
            retEle = doc.createElement(tagName);
            retEle.setAttribute(attrName, attrVal);
        }

        return retEle;
    }

    /**
     * Turn a style attribute string into a Map, with attribute name as key and its string value as value.
     *
     * @param stylevalue    String like "stroke-width:2;symbol:bar"
     * @return  A Map object.
     */
    public static Map getStyleMap(String stylevalue) {
        final String anddelimiter = ";";
        final String perdelimiter = ":";
        Map styleMap = new HashMap();

        // Pairs are split on ";" and then on ":". A pair without a value is skipped, and a
        // repeated key keeps the last value. For example, "stroke-width:2;symbol:bar" gives
        // {stroke-width=2, symbol=bar}. A value that contains ":" is cut at the first colon after
        // the key. The input must not be null.
        StringTokenizer tokenizer = new StringTokenizer(stylevalue, anddelimiter);
        while (tokenizer.hasMoreTokens()) {
            String keyvalue = tokenizer.nextToken();
            StringTokenizer keytokenizer = new StringTokenizer(keyvalue, perdelimiter);
            String key = keytokenizer.nextToken();
            if (keytokenizer.hasMoreTokens()) {
                String value = keytokenizer.nextToken();
                styleMap.put(key, value);
            }
        }

        return styleMap;
    }


    /**
     * Generate and return a frame type based on a given frame spec.
     *
     * @param frameSpec A graph, label frame, legend, etc.
     * @return  The frame type string. It is one of: graph, legend, labelFrame, container, statisticsSummary,
     * title, subtitle and footnote
     */
    public static String getFrameType(VisualizationSpecification graph, FrameSpecification frameSpec) {
        String frameType = "labelFrame";
        if (frameSpec instanceof GraphSpecification) {
            frameType = "graph";
        }
        else if (frameSpec instanceof LegendSpecification) {
            frameType = "legend";
        }
        else if (frameSpec instanceof ContainerFrameSpecification) {
            frameType = "container";
        }
        else if (frameSpec instanceof LabelFrameSpecification) {
            //See if this is a statistics summary
            DescriptionGroupSpecification[] desc1 = (DescriptionGroupSpecification[]) frameSpec.findDescendantsOfType(DescriptionGroupSpecification.class);
            if (desc1.length>0) {
                frameType = "statisticsSummary";
            } else {
                //Check if we can find it from SaveTextTitles, and then SaveTextFootnotes. Since the text title and text
                //footnote may also be a labelframe here.
                String frameId = frameSpec.getId();
                if (frameId!=null && frameId.length()>0) {
                    String bundleName = new SaveTextTitles().checkBundle(graph, frameId);
                    if (bundleName==null) {
                        bundleName = new SaveTextFootnotes().checkBundle(graph, frameId);
                    }
                    if (bundleName!=null) {
                        frameType = bundleName;
                    }
                }
            }
            
        }
        return frameType;
    }

    /**
     * Get count of addframe command for a certain frame type. Always starts from 1, since there will be at least one frame
     * for each frame type.
     * @param doc           The document
     * @param frameType     Frame type: graph, legend, footnote...
     * @return  Count of this frame type which will be used to create idref name.
     */
    public static int getFrameCount(Document doc, String frameType) {
        // The count starts at 1 and adds one for each existing addFrame of the same type. Two
        // legend frames already present give 3, which is the number for the next one.
        int count = 1;
        NodeList addFrameList = doc.getElementsByTagName("addFrame");
        int length = addFrameList.getLength();
        for (int i=0; i<length; i++) {
            Element addFrameEl = (Element) addFrameList.item(i);
            if (frameType.equals(addFrameEl.getAttribute("type"))) {
                count++;
            }
        }
        return count;
    }


    /**
     * Return the axis related command element.
     *
     * @param doc           The document
     * @param commandName   command tag name
     * @param roleStr       role string
     * @param childStr      child tag string
     *
     * @return  The command element.
     *
     */
    public static Element getAxisRelatedCommand(Document doc, String commandName, String roleStr, String childStr){
        return getAxisRelatedCommand(doc, commandName, roleStr, childStr, null);
    }

    /**
     * Return the axis related command element. When the command is newly created and there is no child tag,
     * the 'role' and 'derived' attributes are placed into the command element.
     *
     * @param doc           The document
     * @param commandName   command tag name
     * @param roleStr       role string
     * @param childStr      child tag string
     * @param derived       The string "true" or "false". If null, sometimes we don't need to set the attribute
     *
     * @return  The command element.
     *
     */
    public static Element getAxisRelatedCommand(Document doc, String commandName, String roleStr, String childStr, String derived){
        Element retEle = null;
        Element documentEle = doc.getDocumentElement();
        NodeList commandList = documentEle.getElementsByTagName(commandName);
        if (commandList.getLength()>0) {
            for (int i=0; i<commandList.getLength(); i++) {
                Element command = (Element) commandList.item(i);
                //if there is childStr, use the child to find out if it matches the given 'roleStr', else
                //use command element to find
                Element childElement = command;
                // When childStr is given, role and derived are matched on that child, not on the
                // command. A command without the child is skipped.
                if (null != childStr) {
                    childElement = getFirstChildElement(doc, command, childStr, false);
                }
                if (childElement!=null && childElement.getAttribute("role").equals(roleStr) 
                        && (derived==null || childElement.getAttribute("derived").equals(derived))) {
                    retEle = command;
                    break;
                }
            }
        }

        if (retEle == null) {
            retEle = doc.createElement(commandName);
        }

        //Set attributes for a newly created command
        if (retEle.getParentNode()==null) {
            if (null == childStr) {
                //We need to set 'role' since this element is just created
                retEle.setAttribute("role", roleStr);
                if (derived!=null) {
                    retEle.setAttribute("derived", derived);
                }
            }

            insertBeforeStyle(documentEle, retEle);
        }
        return retEle;
    }

    /**
     * Get the 'majorTicks/minorTicks' child from a given command element.
     *
     * @param doc       The owner document.
     * @param axisCommandEl The parent element of 'majorTicks/minorTicks', which is 'setAxisMajorTicks' or 'setAxisMinorTicks'.
     * @param tickElName    The child tag name: majorTicks or minorTicks.
     * @param createChild   true means append the new child at the end, else insert it after 'label'/'majorTicks'
     *
     * @return  The majorTicks/minorTicks command    
     */
    public static Element getAxisTickChildElement(Document doc, Element axisCommandEl, String tickElName, boolean createChild) {
        //at first, find out if there is an existing tick element. If not, create a new one
        Element tickEl = getFirstChildElement(doc, axisCommandEl, tickElName, true);
        
        // With createChild=true, the new tick goes at the end. Otherwise the order is label,
        // majorTicks, minorTicks. If the neighbor it should follow is missing, it goes before the
        // first child.
        Node commandTicksRefer = null;
        //Insert into the element tree
        if (null == tickEl.getParentNode()) {
            //Set the reference node for insert. Element<label/> always goes first if it exists, else use
            //first child
            if (axisCommandEl.getFirstChild()!=null) {
                commandTicksRefer = axisCommandEl.getFirstChild();
            }
            
            if (createChild) {
                axisCommandEl.appendChild(tickEl);
            }
            else {
                //Order is 'label', 'majorTicks', 'minorTicks'.
                if ("majorTicks".equals(tickElName)) {
                    Element axisLabelEl = getFirstChildElement(doc, axisCommandEl, "label", false);
                    if (axisLabelEl!=null) {
                        commandTicksRefer = axisLabelEl.getNextSibling();
                    }
                }
                else if ("minorTicks".equals(tickElName)) {
                    Element axisLabelEl = getFirstChildElement(doc, axisCommandEl, "label", false);
                    Element majorTicksEl = getFirstChildElement(doc, axisCommandEl, "majorTicks", false);
                    if (majorTicksEl!=null) {
                        commandTicksRefer = majorTicksEl.getNextSibling();
                    }
                    else if (axisLabelEl!=null) {
                        commandTicksRefer = axisLabelEl.getNextSibling();
                    }
                }
                axisCommandEl.insertBefore(tickEl, commandTicksRefer);
            }
        }
        return tickEl;
    }

    /**
     * Generate and add <tickLabelStyle> under 'majorTicks' or 'minorTicks' command according to 'tickSpec'.
     *
     * @param doc       The owner XML document.
     * @param tickSpec  Major ticks specification.
     * @param vizEl     The command element, might be 'majorTicks' or 'minorTicks'
     */
    public static void addTickLabelStyleAsNeeded (Document doc, MajorTicksSpecification tickSpec, Element vizEl) {
        if (tickSpec==null || tickSpec.getStyle("")==null) {
            return;
        }
        // If tickLabelStyle already exists anywhere under vizEl, nothing is added. A new one is
        // filled with the major tick style and then appended.
        Element textStyle = getFirstChildElement(doc, vizEl, "tickLabelStyle", true);
        if (null != textStyle.getParentNode()) {
            return;
        }
        importStyleElement(doc, tickSpec.getStyle(""), textStyle);
        vizEl.appendChild(textStyle);
    }

    public static String getRelabeledCategories(VariableSpecification varSpec, String[] categoryArray) {
        String retString = "";
        Vector categories = new Vector(Arrays.asList(categoryArray));
        Vector revisedCats = AxisUtil.relabeledValues(varSpec, categories);
        StringBuffer s = new StringBuffer();
        // Relabeled categories are joined with ";", for example [a, b] becomes "a;b". An empty
        // array gives "".
        for (int i=0; i<revisedCats.size() ;i++)
        {
            if (i == 0)
                s.append(revisedCats.get(i));
            else
                s.append(";"+revisedCats.get(i));
        }
        retString = s.toString();
        return retString;
    }



    /**
     *
     * Look for the element with the given tagname and attribute name and value
     *
     * @param doc - Document
     * @param tagName - element tagname
     * @param attrName1 - attribute name1
     * @param attrVal1  - attribute value1
     * @param attrName2 - attribute name2
     * @param attrVal2 - attribute value2
     * @return the found element, or null
     */
    public static Element getElementByAttribute(Document doc, String tagName,
            String attrName1, String attrVal1, String attrName2, String attrVal2) {
        Element retEle = null;
        NodeList searchEle = doc.getElementsByTagName(tagName);
        int slen = searchEle.getLength();

        for (int i=0; i<slen; i++) {
            Element ele = (Element) searchEle.item(i);
            String attVal1 = ele.getAttribute(attrName1);
            String attVal2 = ele.getAttribute(attrName2);
            if (attrVal1.equals(attVal1) && attrVal2.equals(attVal2)) {
                retEle = ele;
                break;
            }
        }
        return retEle;
    }

    /**
     *
     * Look for the element with the given tagname and a non-empty attribute
     *
     * @param doc - Document
     * @param tagName - element tagname
     * @param attrName1 - attribute name1
     * @return the found element, or null
     */
    public static Element getElementWithAttribute(Document doc, String tagName,
            String attrName1) {
        Element retEle = null;
        NodeList searchEle = doc.getElementsByTagName(tagName);
        int slen = searchEle.getLength();

        for (int i=0; i<slen; i++) {
            Element ele = (Element) searchEle.item(i);
            String attVal1 = ele.getAttribute(attrName1);
            if (attVal1 != null && attVal1.length()>0) {
                retEle = ele;
                break;
            }
        }
        return retEle;
    }

    public static Element getElementWithAttrNameValue(Document doc, String tagName,
            String attrName1, String attrVal1) {
        Element retEle = null;
        NodeList searchEle = doc.getElementsByTagName(tagName);
        int slen = searchEle.getLength();

        for (int i=0; i<slen; i++) {
            Element ele = (Element) searchEle.item(i);
            String attVal1 = ele.getAttribute(attrName1);
            if (attVal1 != null && attrVal1.equals(attVal1)) {
                retEle = ele;
                break;
            }
        }
        return retEle;
    }




    /**
     * Return the frame count for a speicified frame type.
     *
     * @param frameSpec The source frame specification
     * @param frameType The frame type
     * @return  The frame count
     */
    public static int determineFrameCount(FrameSpecification frameSpec, String frameType) {
        // Frame types not listed below keep a count of 1.
        int count = 1;
        ExtensionResolver resolver = new ExtensionResolver(frameSpec.getTop());
        if (frameType.equals("title")) {
            count = getFrameCountByKeyPrefix(resolver, "title", frameSpec);
        }
        else if (frameType.equals("subtitle")) {
            count = getFrameCountByKeyPrefix(resolver, "subtitle", frameSpec);
        }
        else if (frameType.equals("footnote")) {
            count = getFrameCountByKeyPrefix(resolver, "footnote", frameSpec);
        }
        else if (frameType.equals("labelFrame")) {
            count = getFrameCountByKeyPrefix(resolver, "textbox", frameSpec);
        }
        else if (frameType.equals("statisticsSummary")) {
            count = getFrameCountByKeyPrefix(resolver, "statisticsSummary", frameSpec);
        }
        return count;
    }

    /**
     * Get the 'relabeled' value for a given axis and a value string.
     * @param frameSpec
     * @param roleStr
     * @param value
     * @return  A 'relabeled' or raw value
     */
    public static String getRelabeledValue(AbstractSpecification frameSpec, String roleStr, String value) {
        return AxisUtil.relabeledValue(VariableUtil.getVariableForAxis(AxisUtil.getAxisSpecificationByRole(frameSpec, roleStr)), value);
    }


    public static int getFrameCountByKeyPrefix(ExtensionResolver resolver, String keyPrefix, Specification frameSpec) {
        int count = 0;
        // Keys from prefix+1 to prefix+49 are tried, for example "title1" to "title49". Subtitle
        // always uses the plain key "subtitle", so it returns 1 or 0. If the frame is not found, 0
        // is returned. getId() must not be null.
        for (int i=1; i<50; i++) {
            String keyString = null;
            if (keyPrefix.equals("subtitle")) {
                keyString = keyPrefix;
            }
            else {
                keyString = keyPrefix + i;
            }

            if (frameSpec.getId().equals(resolver.get(keyString))) {
                count = i;
                break;
            }
        }
        return count;
    }


  
    /**
     * Add reference line.

     * @param doc               The owner document.
     * @param box               The box
     * @param referenceLine     The guideline.
     * @param singleStyle       Value of the 'styleOnly' attribute.
     * @param useLabel          true means the text labels are saved too.
     * @param createNew         true means always create a new one.
     * @return the 'addReferenceLine' element
     */
    public static Element addReferenceLine(Document doc, VisualizationSpecification box, GuideSpecification referenceLine, boolean singleStyle, boolean useLabel, boolean createNew) {
        // A guide that sets none of x, y or z gives a null role. getElementWithAttribute is then
        // called with a null attribute name.
        String roleStr = getRoleStrForGuideSpec(referenceLine);        
        Element rEl = null;
        
        // Without createNew, any addReferenceLine that has a non-empty attribute named after the
        // role is reused. Its attributes are overwritten and it is moved before the style
        // commands.
        if (!createNew) {
            rEl = getElementWithAttribute(doc, "addReferenceLine", roleStr);
        }
        
        if (rEl == null) {
            rEl = doc.createElement("addReferenceLine");
        }
        insertBeforeStyle(doc.getDocumentElement(), rEl);
        
        if (referenceLine instanceof LineGuideSpecification) {
            LineGuideSpecification lineSpec = (LineGuideSpecification) referenceLine;
            //set value
            if (lineSpec.getX()!=null) {
                String value = lineSpec.getX().toString();
                // The value is relabeled first, then mapped through the categorical relabel table,
                // and then stripped of the display prefix and suffix. For example, "$5%" with
                // prefix "$" and suffix "%" gives "5".
                value = getReferenceValue(box, "x", getRelabeledValue(lineSpec, "x", value));
                value = removePrefixSuffix(value, box, roleStr);
                rEl.setAttribute("x", value);
            } else if (lineSpec.getY()!=null) {
                String value = lineSpec.getY().toString();
                value = getReferenceValue(box, "y", getRelabeledValue(lineSpec, "y", value));
                value = removePrefixSuffix(value, box, roleStr);
                rEl.setAttribute("y", value);
            } else if (lineSpec.getZ()!=null) {
                String value = lineSpec.getZ().toString();
                value = getReferenceValue(box, "z", getRelabeledValue(lineSpec, "z", value));
                value = removePrefixSuffix(value, box, roleStr);
                rEl.setAttribute("z", value);
            }
        } else if (referenceLine instanceof FunctionGuideSpecification) {
            FunctionGuideSpecification funcSpec = (FunctionGuideSpecification) referenceLine;
            if (funcSpec.getValue()!=null) {
                rEl.setAttribute("y", funcSpec.getValue());
                Integer num = funcSpec.getSegments();
                if (num!=null) {
                    rEl.setAttribute("numberPoints", num.toString());
                }
            }
        }
        
        //Attach the 'styleOnly' attribute
        rEl.setAttribute("styleOnly", singleStyle?"true":"false");
        
        //Dual axis situation. For one case, the 'categorical' should be true/false according to y2 variable.
        ElementSpecification[] es = (ElementSpecification[]) box.findDescendantsOfType(ElementSpecification.class);
        if (es.length>0 && roleStr!=null) {
            VariableSpecification varSpec = VariableUtil.getVariableByRole(es[0], roleStr, false);
            if (varSpec!=null && varSpec.getCategorical()!=null) {
                rEl.setAttribute(roleStr + "categorical", varSpec.getCategorical().toString());
            }
        }

        //Set the text labels. Only the first 'text' of each label is used
        if (useLabel) {
            LabelSpecification[] labelSpecs = referenceLine.getLabelSpecifications();
            LabelSpecification labelSpec = null;
            Element labelEl = null;
            for (int i=0; i<labelSpecs.length; i++) {
                labelSpec = labelSpecs[i];
                TextSpecification[] textSpecList = labelSpec.getTextSpecifications();
                // For each label, only the first text is saved, and labels without text are
                // skipped.
                if (textSpecList.length>0 && null!=textSpecList[0].getText()) {
                    labelEl = doc.createElement("label");
                    labelEl.appendChild(doc.createTextNode(textSpecList[0].getText()));
                    rEl.appendChild(labelEl);
                    importStyleElement(doc, labelSpecs[i].getStyle(""), labelEl);
                }
            }
        }
        
        return rEl;
    }

    
    public static boolean isMultiplePaneling(VisualizationSpecification graph) {
        GraphSpecification graphSpec = TrinityUtil.getGraphSpec(graph);
        // This assumes a facet layout child is present. A graph is multi-paneled when it has more
        // than one facet level.
        if (graphSpec.getFacetLayoutChild().getFacetLevels().length>1) {
            return true;
        } else {
            return false;
        }
    }    
    
  
    
    /**
     * Remove the prefix such as 'CCC', suffix such as '%' from a given value.
     * 
     * @param sourceValue
     * @param graph
     * @param role      Value might be 'x', 'y', 'z'
     * @return the value without prefix and suffix
     */
    protected static String removePrefixSuffix(String sourceValue, VisualizationSpecification graph, String role) {
        String value = sourceValue;
        //strip away the prefix of the value
        ElementSpecification[] elements = TrinityUtil.getElementSpecs(graph);
        FormatSpecification formatSpec = null;
        VariableSpecification varSpec = null;
        if (elements.length>0) {
            if ("x".equals(role)) {
                varSpec = elements[0].getX();
            } else if ("y".equals(role)) {
                varSpec = elements[0].getY();
            } else if ("z".equals(role)) {
                varSpec = elements[0].getZ();
            }

            //check if it has prefix and suffix
            if (varSpec!=null) {
                formatSpec = varSpec.getDisplayFormatChild();
                if (formatSpec!=null) {
                    String prefix = formatSpec.getPrefix();
                    // The prefix and suffix are removed once, and only when they are present. They
                    // come from the display format of the first element's variable for that role.
                    if (prefix!=null && prefix.length()>0 && value.startsWith(prefix)) {
                        value = value.substring(prefix.length());
                    }
                    String suffix = formatSpec.getSuffix();
                    if (suffix!=null && suffix.length()>0 && value.endsWith(suffix)) {
                        value = value.substring(0, value.length()-suffix.length());
                    }
                }
            }
        }

        return value;
    }



    protected static Element cloneStyleElement(Document doc, StyleSpecification styleSpec) {    	
        Element style = doc.createElement("style");
        
        Specification ownerSpec = styleSpec.getParent();

        //to make an attribute for boolean values, the 'visible' attribute will always be set.
        style.setAttribute("visible", (styleSpec.getVisible()!=null && styleSpec.getVisible()==Boolean.FALSE )?"false":"true");

        if (styleSpec.getColor()!=null) {
            style.setAttribute("color", StyleResolver.colorToString(styleSpec.getColor()));
        }
        if (styleSpec.getSecondaryColor()!=null) {
            style.setAttribute("color2", StyleResolver.colorToString(styleSpec.getSecondaryColor()));
        }
        if (styleSpec.getPatternIndex()!=null) {
            style.setAttribute("pattern", styleSpec.getPatternIndex().toString());
        }
        if (styleSpec.getTextAngle()!=null) {
            style.setAttribute("labelAngle", styleSpec.getTextAngle().toString());
        }
        if (styleSpec.getTextInside()!=null){
            style.setAttribute("labelInside", styleSpec.getTextInside().toString());
        }
        if (styleSpec.getTextAutoFit()!=null) {
            style.setAttribute("text-fit", styleSpec.getTextAutoFit().toString());
        }
        if (styleSpec.getFontFamily()!=null) {
            style.setAttribute("font-family", styleSpec.getFontFamily());
        }
        if (styleSpec.getFontSize()!=null) {
            style.setAttribute("font-size", StyleResolver.lengthToString(styleSpec.getFontSize()));
        }
        if (styleSpec.getFontStyle()!=null) {
            style.setAttribute("font-style", styleSpec.getFontStyle().toString());
        }
        if (styleSpec.getFontWeight()!=null) {
            style.setAttribute("font-weight", styleSpec.getFontWeight().toString());
        }
        if (styleSpec.getStrokeWidth()!=null) {
            style.setAttribute("stroke-width", StyleResolver.lengthToString(styleSpec.getStrokeWidth()));
        }
        if (styleSpec.getStrokeDecoration()!=null) {
            style.setAttribute("stroke-decoration", styleSpec.getStrokeDecoration().toString());
        }

        //Failures while reading dashing, margins and padding are ignored
        try {
        	if (styleSpec.getStrokeDashing()!=null && styleSpec.getStrokeDashing().length>0) {
            	style.setAttribute("stroke-dasharray", StyleResolver.dashingToString(styleSpec.getStrokeDashing()));
        	}
        	if (styleSpec.getMarginLeft()!=null) {
        		style.setAttribute("margin-left", StyleResolver.lengthToString(styleSpec.getMarginLeft()));
        	}
        	if (styleSpec.getMarginRight()!=null) {
        		style.setAttribute("margin-right", StyleResolver.lengthToString(styleSpec.getMarginRight()));
        	}
        	if (styleSpec.getMarginTop()!=null) {
        		style.setAttribute("margin-top", StyleResolver.lengthToString(styleSpec.getMarginTop()));
        	}
        	if (styleSpec.getMarginBottom()!=null) {
        		style.setAttribute("margin-bottom", StyleResolver.lengthToString(styleSpec.getMarginBottom()));
        	}
        	if (styleSpec.getPaddingLeft() != null) {
        		style.setAttribute("padding-left",StyleResolver.lengthToString(styleSpec.getPaddingLeft()));
        	}
        	if (styleSpec.getPaddingRight() != null) {
        		style.setAttribute("padding-right",StyleResolver.lengthToString(styleSpec.getPaddingRight()));
        	}
        	if (styleSpec.getPaddingTop() != null) {
        		style.setAttribute("padding-top",StyleResolver.lengthToString(styleSpec.getPaddingTop()));
        	}
        	if (styleSpec.getPaddingBottom() != null) {
        		style.setAttribute("padding-bottom",StyleResolver.lengthToString(styleSpec.getPaddingBottom()));
        	}
        }
        catch (Exception e) {
            //do nothing
        }
        
        if (styleSpec.getOpacity() != null) {
        	style.setAttribute("opacity", styleSpec.getOpacity().toString());
        }
        if (styleSpec.getSecondaryOpacity() != null) {
        	style.setAttribute("opacity2", styleSpec.getSecondaryOpacity().toString());
        }
        if (styleSpec.getWidth() != null) {
            style.setAttribute("width", StyleResolver.lengthToString(styleSpec.getWidth()));
        }
        if (styleSpec.getBevelSize() != null){
        	style.setAttribute("bevel-size", StyleResolver.lengthToString(styleSpec.getBevelSize()));
        }
        if (styleSpec.getDepth() != null){
        	style.setAttribute("depth", StyleResolver.lengthToString(styleSpec.getDepth()));
        }
        if (styleSpec.getDepthRelativeToWidth() != null){
        	style.setAttribute("depthRelativeToWidth", styleSpec.getDepthRelativeToWidth().toString());	
        }
        if (styleSpec.getStrokeCap() != null) {
        	style.setAttribute("stroke-linecap", styleSpec.getStrokeCap().toString());
        }
        if (styleSpec.getShadowColor() != null) {
            style.setAttribute("shadow-color", StyleResolver.colorToString(styleSpec.getShadowColor()));
        }
        if (styleSpec.getShadowDx() != null) {
        	style.setAttribute("shadow-dx", StyleResolver.lengthToString(styleSpec.getShadowDx()));
        }
        if (styleSpec.getShadowDy()!=null) {
        	style.setAttribute("shadow-dy", StyleResolver.lengthToString(styleSpec.getShadowDy()));
        }

        // add custom attributes for fill/stroke opacity
        if (styleSpec.getOpacity() != null) {
        	style.setAttribute("fill-opacity", styleSpec.getOpacity().toString());
        }
        if (styleSpec.getSecondaryOpacity() != null) {
        	style.setAttribute("stroke-opacity", styleSpec.getSecondaryOpacity().toString());
        }
        if (styleSpec.getTextAlignment() != null) {
        	style.setAttribute("textAlignment", styleSpec.getTextAlignment().toString());
        }
        
        //add glyph properties, falling back to the owner style
        Double glyphAspect = styleSpec.getSymbolAspect();
        // When a style is nested in another style, the parent style supplies glyph aspect, sides,
        // angle, size and symbol that the child does not set. Only one level is checked.
        if (glyphAspect == null && ownerSpec instanceof StyleSpecification) {
            glyphAspect = ((StyleSpecification)ownerSpec).getSymbolAspect();
        }
        if (glyphAspect != null) {
        	style.setAttribute("glyph-aspect", glyphAspect.toString());
        }

        Integer glyphSides = styleSpec.getSymbolSides();
        if (glyphSides == null && ownerSpec instanceof StyleSpecification) {
            glyphSides = ((StyleSpecification)ownerSpec).getSymbolSides();
        }
        if (glyphSides != null) {                	
            style.setAttribute("glyph-sides", glyphSides.toString());
        }

        Double glyphAngle = styleSpec.getSymbolAngle();
        if (glyphAngle == null && ownerSpec instanceof StyleSpecification) {
            glyphAngle = ((StyleSpecification)ownerSpec).getSymbolAngle();
        }
        if (glyphAngle != null) {
        	style.setAttribute("glyph-angle", glyphAngle.toString());
        }

        Length size = styleSpec.getSize();
        if (size == null && ownerSpec instanceof StyleSpecification) {
            size = ((StyleSpecification)ownerSpec).getSize();
        }
        if (size != null) {
        	style.setAttribute("size", StyleResolver.lengthToString(size));        
        }
        
        if (styleSpec.getTextLocationHorizontal() != null) {
        	style.setAttribute("labelLocationHorizontal", styleSpec.getTextLocationHorizontal().toString());
        }
        if (styleSpec.getTextLocationVertical() != null) {
        	style.setAttribute("labelLocationVertical", styleSpec.getTextLocationVertical().toString());
        }
        
        SymbolType symbol = styleSpec.getSymbol();
        if (symbol == null && ownerSpec instanceof StyleSpecification) {
            symbol = ((StyleSpecification)ownerSpec).getSymbol();
        }
        if (symbol != null) {
        	style.setAttribute("symbol", symbol.toString());
        }        

        return style;
    }

    /**
     * See if the variable of a label spec is used by one of the aesthetics of its element.
     *
     * @param labelingSpecification
     * @return      true if it is for a legend variable, else false
     */
    protected static boolean isLegendVariable(LabelingSpecification labelingSpecification) {
        boolean bLegendVar = false;
        // This assumes the labeling spec has an ElementSpecification ancestor. Variables are
        // compared by identity with each aesthetic's variable.
        ElementSpecification elementSpec = (ElementSpecification) labelingSpecification.findAncestorOfType(ElementSpecification.class);
        AestheticSpecification[] aestheticSpecs = elementSpec.getAestheticSpecifications();
        AestheticSpecification eachSpec = null;
        for (int k = 0; k<aestheticSpecs.length; k++) {
            eachSpec = aestheticSpecs[k];
            if (labelingSpecification.getVariable()==eachSpec.getVariable()) {
                bLegendVar = true;
                break;
            }
        }
        return bLegendVar;
    }


    private static String getRoleStrForGuideSpec(GuideSpecification guide) {
        String roleStr = null;
        // The first set coordinate gives the role, in the order x, y, z. A function guide with a
        // value is always "y". Any other case returns null.
        if (guide instanceof LineGuideSpecification) {
            LineGuideSpecification spec = (LineGuideSpecification) guide;
            if (spec.getX()!=null) {
                roleStr = "x";
            } else if (spec.getY()!=null) {
                roleStr = "y";
            } else if (spec.getZ()!=null) {
                roleStr = "z";
            }
        } else if (guide instanceof FunctionGuideSpecification) {
            FunctionGuideSpecification funcSpec = (FunctionGuideSpecification) guide;
            if (funcSpec.getValue()!=null) {
                roleStr = "y";
            }
        }
        return roleStr;
    }
    
    private static String getReferenceValue(VisualizationSpecification graph, String roleStr, String categoryValue) {
        String retCategoryValue = categoryValue;
        
        //get the element, then get the variable, finally the variable spec
        ElementSpecification element = TrinityUtil.getFirstElementSpec(graph);
        if (element!=null) {
            VariableSpecification varSpec = VariableUtil.getAxisVariableElement(element, roleStr, false);
            // Only categorical axes are remapped. The first relabel whose "from" equals the value
            // and that has a non-null "to" supplies the result. Otherwise the value is returned
            // unchanged.
            if (varSpec!=null && varSpec.getCategorical()==Boolean.TRUE) {
                //Check if it has a "relabel" mapping and use the "relabel.to" value if necessary
                RelabelSpecification[] specs = (RelabelSpecification[]) varSpec.findDescendantsOfType(RelabelSpecification.class);
                for (int k=0; k<specs.length; k++) {
                    if (categoryValue.equals(specs[k].getFrom()) && null!=specs[k].getTo()) {
                        retCategoryValue = specs[k].getTo();
                        break;
                    }
                }
            }
        }
        
        return retCategoryValue;
    }
    
    private static boolean isSpecialElement(String id) {
        //id prefixes of elements whose style keeps its id
        String []elementName = new String[] {"element_AIM_Center_Step_1s",
                "element_series_100_",
                "element_dot_1s",
                "element_controlchart_",
                "element_biplot_",
                "element_triplot_",
                "functionGuideGain1s",
                "lineGuidedash",
                "guide_yFunctionOfX_",
                "element_centroid_",
                "element_survival_"};
        
        boolean ret = false;
        for (int i = 0; i<elementName.length; i++) {
            // Prefix matching on the style id. The id must not be null, or startsWith fails.
            if (id.startsWith(elementName[i])) {
                ret = true;
                break;
            }
        }
        return ret;
    }
}
