/*
 * Static helpers that query and edit a chart's specification tree. They find graphs, dimensions,
 * elements, styles and legend targets, and they sort a graph into a chart kind from the elements
 * and statistics it holds. Most lookups start from any node and either climb to its graph or the
 * visualization root, or walk descendants by id type through walkThroughSpec. The delete helpers
 * detach styles, style cycles and legend targets before removing a node from its parent. The
 * create helpers add new aesthetics to an element and give each one a matching legend target. A
 * few helpers also read the editor selection, write the specification as XML, or adjust Swing
 * buttons for the operating system.
 */
package com.qualara.charteditor.util;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.vis.ItemInfo;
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
import com.qualara.vis.specification.ZOrderedVisualSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.DashAestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelLocationAestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.aesthetic.OffsetAestheticSpecification;
import com.qualara.vis.specification.aesthetic.PatternAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.coordinate.CoordinateTransformSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.coordinate.InsetTransformSpecification;
import com.qualara.vis.specification.coordinate.PolarTransformSpecification;
import com.qualara.vis.specification.coordinate.TransposeCoordinateSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.UserSourceSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.domain.SortMethodType;
import com.qualara.vis.specification.domain.SortSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.element.BoundarySpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PathSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.DotSpecification;
import com.qualara.vis.specification.facet.ExpressionSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.guide.FrameGuideSpecification;
import com.qualara.vis.specification.guide.FunctionGuideSpecification;
import com.qualara.vis.specification.guide.GuideSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.guide.PlaneGuideSpecification;
import com.qualara.vis.specification.guide.PointGuideSpecification;
import com.qualara.vis.specification.label.DescriptionGroupSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.specification.statistic.AggregateStatisticSpecification;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;
import com.qualara.vis.specification.statistic.RegionStatisticSpecification;
import com.qualara.vis.specification.statistic.SmoothMethodType;
import com.qualara.vis.specification.statistic.SmoothStatisticSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.CycleSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.SymbolType;
import com.qualara.vizimager.VizDataSource;

import java.awt.Color;
import java.io.FileWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * TrinityUtil.java, class TrinityUtil.
 *
 * A utility class for all util functions
 *
 */
public class TrinityUtil {

    /**
     * Lists the four smoothing methods treated as interpolation rather than fitting. Its length
     * sizes the per-type counters in getNextInterpolationType, so changing the array changes how
     * many buckets that method compares. The same four methods are also tested one by one in
     * getInterpolationSmoother and isFitLineElement.
     */
    public static final SmoothMethodType[] kTypes = {
        SmoothMethodType.STEP_CENTER, // 0: step
        SmoothMethodType.STEP_LEFT, // 1: step-left
        SmoothMethodType.STEP_RIGHT, // 2: step-right
        SmoothMethodType.SPLINE}; // 3: cubic spline

    /**
     * Gets the dimension_specification by Role Name
     *
     * @param: VisualizationSpecification,
     * @role name, like "x", "y", "z".
     * @return: dimension_specification instance
     */
    public static DimensionSpecification getDimensionSpecByRole(
            VisualizationSpecification spec, String role) {
        // The graph is resolved through getGraphSpec, so a visualization with several graphs
        // resolves to the first graph that method finds. The role is then read from that graph's
        // first coordinates entry. A null spec gives null.
        if (spec == null) {
            return null;
        }
        GraphSpecification graph = TrinityUtil.getGraphSpec(spec);
        return getDimensionSpecByRole(graph, role);
    }

    /**
     * Gets the dimension_specification by Role Name, default get from
     * CoordinatesSpec at 0
     *
     * @param: GraphSpecification,
     * @role name, like "x", "y", "z".
     * @return: dimension_specification instance
     */
    public static DimensionSpecification getDimensionSpecByRole(
            GraphSpecification graph, String role) {
        // Only the first coordinates entry is read. A null graph, or a graph with no coordinates,
        // returns null.
        DimensionSpecification ret = null;
        if (graph != null) {
            CoordinatesSpecification[] coords = graph.getCoordinatesSpecifications();
            if (coords != null && coords.length > 0) {
                ret = getDimensionSpecByRole(coords[0], role);	//default, get dimensionSpec from first CoordinatesSpec
            }
        }
        return ret;
    }

    /**
     * Gets the dimension_specification by Role Name at a certain
     * CoordinatesSpecification
     *
     * @param: GraphSpecification,
     * @role name, like "x", "y", "z".
     * @return: dimension_specification instance
     */
    public static DimensionSpecification getDimensionSpecByRole(
            GraphSpecification graph, String role, int coordindex) {
        // The bounds check only guards the upper end, so coordindex must not be negative. Example:
        // for a graph with two coordinates entries, index 1 reads the second entry and index 2
        // returns null.
        DimensionSpecification ret = null;
        if (graph != null) {
            CoordinatesSpecification[] coords = graph.getCoordinatesSpecifications();
            if (coords != null && coords.length > coordindex) {
                ret = getDimensionSpecByRole(coords[coordindex], role);
            }
        }
        return ret;
    }

    /**
     * Get dimension_specification by Role Name, using the position of
     * dimensionSpec in CoordinatesSpecification; the Dimension is
     * distinguished by its order in CoordinatesSpecification
     *
     * @param: CoordinatesSpecification,
     * @role name, like "x", "y", "z".
     * @return: dimension_specification instance
     */
    public static DimensionSpecification getDimensionSpecByRole(
            CoordinatesSpecification coord, String role) {
        // Roles map to positions: "x" is index 0, "y" is index 1 and "z" is index 2. Any other
        // role string, including a suffixed one such as "x2", returns null. So does a role whose
        // position is past the end: "y" on an entry with one dimension gives null. coord must not
        // be null.
        DimensionSpecification ret = null;
        DimensionSpecification[] dims = coord.getDimensionSpecifications();
        if (dims.length > 0 && "x".equals(role)) // $NON-NLS-1$
        {
            ret = dims[0];
        } else if (dims.length > 1 && "y".equals(role)) // $NON-NLS-1$
        {
            ret = dims[1];
        } else if (dims.length > 2 && "z".equals(role)) // $NON-NLS-1$
        {
            ret = dims[2];
        }
        return ret;
    }

    /**
     * Get the Role name when knowing the dimension_specification reference
     *
     * @param: dimension_specification instance
     * @return: "x", "y", "z", "x2" or so on
     */
    public static String getRoleByDimension(DimensionSpecification dimSpec) {
        // Finds the coordinates entry that holds dimSpec by identity, then dimSpec's position
        // inside that entry. Position 0 gives "x" and position 1 gives "y", each with no suffix in
        // the first entry. Position 2 always gives "z" with no suffix. A later position, or a
        // dimension not found, gives null. The dimension must sit under a graph, because the graph
        // ancestor is used without a check.
        String ret = null;
        if (dimSpec != null) {
            GraphSpecification graphSpec
                    = (GraphSpecification) dimSpec.findAncestorOfType(GraphSpecification.class);
            CoordinatesSpecification[] coordSpecArray = graphSpec.getCoordinatesSpecifications();
            for (int i = 0; i < coordSpecArray.length; i++) {
                CoordinatesSpecification tempCoordSpec = coordSpecArray[i];
                CoordinatesSpecification dimParent = (CoordinatesSpecification) dimSpec.getParent();
                if (dimParent == tempCoordSpec) {
                    DimensionSpecification[] dims = dimParent.getDimensionSpecifications();
                    for (int index = 0; index < dims.length; index++) {
                        if (dimSpec == dims[index]) {
                            if (index == 0) {
                                // ++i turns the zero-based entry index into the suffix: i = 1
                                // gives "x2" and i = 2 gives "x3". The return right after means
                                // the change to i has no later effect.
                                ret = "x" + (i == 0 ? "" : ++i); // $NON-NLS-1$ $NON-NLS-1$
                            } else if (index == 1) {
                                ret = "y" + (i == 0 ? "" : ++i); // $NON-NLS-1$ $NON-NLS-1$
                            } else if (index == 2) {
                                ret = "z"; // $NON-NLS-1$
                            }
                            return ret;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Get related GraphSpecification when knows inside spec
     *
     * @param: AbstractSpecification instance
     * @return: GraphSpecification instance
     */
    public static GraphSpecification getGraphSpec(AbstractSpecification thisSpec) {
        // Tries the nearest graph ancestor first. When thisSpec sits outside any graph, such as
        // the visualization root or a legend, it falls back to the first graph among the root's
        // descendants. A node with no top returns null.
        if (thisSpec == null || thisSpec.getTop() == null) {
            return null;
        }
        GraphSpecification graphSpec
                = (GraphSpecification) thisSpec.findAncestorOfType(GraphSpecification.class);
        if (graphSpec == null) {
            graphSpec = (GraphSpecification) TrinityUtil.findFirstDescendantOfType(thisSpec.getTop(),
                    GraphSpecification.class);
        }
        return graphSpec;
    }

    /**
     * Get all the graph specifications
     *
     * @param: VisualizationSpecification instance
     * @return: all GraphSpecification instances
     */
    public static GraphSpecification[] getAllGraphSpecs(VisualizationSpecification vSpec) {
        if (vSpec == null) {
            return null;
        }
        // Returns every graph descendant, nested ones included, in findDescendantsOfType order. A
        // null visualization gives null rather than an empty array, so callers that loop over the
        // result must check for null.
        return (GraphSpecification[]) vSpec.findDescendantsOfType(GraphSpecification.class);
    }

    /**
     * Returns the first actual selected GraphSpecification, returns null
     * when there is no selected graph spec
     *
     * @param: EditorInfo instance
     * @return: GraphSpecification instance
     */
    public static GraphSpecification getTrueSelectedGraphSpec(EditorInfo info) {
        // Walks the selection in enumeration order and returns the graph ancestor of the first
        // qualifying item. An item qualifies when it has a non-empty name that resolves to a
        // specification inside a graph. Unnamed items, unknown names and items outside graphs are
        // skipped, so null means no selected item lies in a graph.
        VisualizationSpecification vSpec = info.getVisualizationSpecification();
        GraphSpecification ret = null;
        ISelection selection = info.getSelection();
        Enumeration selItems = selection.elements();
        while (selItems.hasMoreElements()) {
            ISelectedItem selectedItem = (ISelectedItem) selItems.nextElement();
            String selectedItemName = selectedItem.getName();
            if (null == selectedItemName || selectedItemName.length() <= 0) {
                continue;
            }
            Specification selSpec = vSpec.getSpecification(selectedItemName);
            if (selSpec == null) {
                continue;
            }
            ret = (GraphSpecification) selSpec.findAncestorOfType(GraphSpecification.class);
            if (ret != null) {
                break;
            }
        }
        return ret;
    }

    /**
     * Returns the selected GraphSpecification, or the first graph when
     * nothing in a graph is selected
     *
     * @param: EditorInfo instance
     * @return: GraphSpecification instance
     */
    public static GraphSpecification getSelectedGraphSpec(EditorInfo info) {
        // The fallback is getGraphSpec on the visualization, which gives the first graph in the
        // tree.
        GraphSpecification ret = getTrueSelectedGraphSpec(info);
        if (ret == null) {
            VisualizationSpecification vSpec = info.getVisualizationSpecification();
            ret = getGraphSpec(vSpec);
        }
        return ret;
    }

    /**
     * Returns the GraphSpecifications of the selected items, or all of them
     * when nothing is selected
     *
     * @param: EditorInfo instance
     * @return: GraphSpecification array
     */
    public static GraphSpecification[] getSelectedGraphSpecArray(VisualizationSpecification vSpec,
            EditorInfo info) {
        // An empty selection returns every graph in vSpec. Otherwise each selected item that
        // resolves to a specification adds its graph ancestor. The HashSet drops duplicates when
        // several items share a graph, and the array order does not follow the selection order.
        // The selection is read from info, while names are resolved against vSpec.
        GraphSpecification ret = null;
        ISelection selection = info.getSelection();
        if (selection.size() == 0) {
            GraphSpecification[] graphs = (GraphSpecification[]) vSpec.findDescendantsOfType(GraphSpecification.class);
            return graphs;
        }
        Set graphList = new HashSet();
        Enumeration selItems = selection.elements();
        while (selItems.hasMoreElements()) {
            ISelectedItem selectedItem = (ISelectedItem) selItems.nextElement();
            String selectedItemName = selectedItem.getName();
            AbstractSpecification selSpec = (AbstractSpecification) vSpec.getSpecification(selectedItemName);
            if (selSpec == null) {
                continue;
            }
            ret = (GraphSpecification) selSpec.findAncestorOfType(GraphSpecification.class);
            graphList.add(ret);
        }
        return (GraphSpecification[]) graphList.toArray(new GraphSpecification[graphList.size()]);
    }


    /**
     * Returns the ElementSpecification array of the graphspecification
     *
     * @param: AbstractSpecification instance
     * @return: ElementSpecification array
     */
    public static ElementSpecification[] getElementSpecs(
            AbstractSpecification spec) {
        // Elements come from the graph that getGraphSpec resolves, so passing the visualization
        // root gives the first graph's elements. The result is null when no graph is found.
        ElementSpecification[] ret = null;
        GraphSpecification graph = TrinityUtil.getGraphSpec(spec);
        if (graph != null) {
            ret = graph.getElementSpecifications();
        }
        return ret;
    }

    /**
     * Returns the first ElementSpecification in this visualization
     *
     * @param: AbstractSpecification instance
     * @return: ElementSpecification instance
     */
    public static ElementSpecification getFirstElementSpec(
            AbstractSpecification spec) {
        // Returns null both when there is no graph and when the graph has no elements.
        ElementSpecification ret = null;
        ElementSpecification[] specs = getElementSpecs(spec);
        if (specs != null && specs.length > 0) {
            ret = specs[0];
        }
        return ret;
    }

    /**
     * Returns the first AbstractSpecification instance by the node name type
     *
     * @param: AbstractSpecification instance
     * @return: AbstractSpecification instance
     */
    public static AbstractSpecification getFirstSpecByName(
            AbstractSpecification spec, String name) {
        // Returns the first match of the pre-order walk, so the match nearest the start of the
        // tree wins. A null spec gives null.
        VisSpecificationList specList = getSpecsByName(spec, name);
        if (specList.getLength() > 0) {
            return (AbstractSpecification) specList.item(0);
        }
        return null;
    }

    /**
     * Returns the descendant specifications with the given node name
     *
     * @param: AbstractSpecification instance
     * @return: VisSpecificationList instance
     */
    public static VisSpecificationList getSpecsByName(
            AbstractSpecification spec, String name) {
        // A null spec gives an empty list, never null. The walk tests only descendants, never spec
        // itself.
        VisSpecificationList specs = new VisSpecificationList();

        if (spec != null) {
            walkThroughSpec(name, (AbstractSpecification) spec, specs);
        }
        return specs;
    }

    /**
     * Returns the graphs, of those given, that are direct children of the given parent, in the
     * order given
     *
     * @param: graphs, parent
     * @return: GraphSpecification array
     */
    public static GraphSpecification[] getGraphsIn(Specification[] graphs, Specification parent) {
        // The parent is compared by identity, so only direct children count; a graph nested deeper
        // under parent is left out. Each entry of graphs must be a GraphSpecification, since every
        // match is cast to one.
        ArrayList<GraphSpecification> children = new ArrayList<GraphSpecification>();
        for (int i = 0; i < graphs.length; i++) {
            if (graphs[i].getParent() == parent) {
                children.add((GraphSpecification) graphs[i]);
            }
        }
        return children.toArray(new GraphSpecification[children.size()]);
    }

    /**
     * Returns the first SourceVariableSpecification with the given source
     * name, or null if there is none
     *
     * @param: VisualizationSpecification instance, Sourcename
     * @return: SourceVariableSpecification instance
     */
    public static SourceVariableSpecification findVarSpecBySourceName(
            VisualizationSpecification vSpec, String srcName) {
        // Scans every node of id type "sourceVariable" in pre-order. On a name mismatch srcVarSpec
        // is reset to null, so a loop that ends without a match returns null rather than the last
        // variable seen.
        SourceVariableSpecification srcVarSpec = null;

        AbstractSpecification vspec = null;
        VisSpecificationList specs = getSpecsByName(vSpec,
                "sourceVariable");	//$NON-NLS-1$
        for (int i = 0; i < specs.getLength(); i++) {
            vspec = (AbstractSpecification) specs.item(i);
            if (vspec instanceof SourceVariableSpecification) {
                srcVarSpec = (SourceVariableSpecification) vspec;
                String srcVarSpecName = srcVarSpec.getSourceName();
                if (srcVarSpecName.equals(srcName)) {
                    break;
                }
                srcVarSpec = null;
            }
        }
        return srcVarSpec;
    }

    public static int extractCaseNum(DataResolverEx dataResolver,
            SourceVariableSpecification curVar, int labelIndex)
            throws NumberFormatException {
        // Reads the numeric value in curVar's column at row labelIndex, from the data source whose
        // id matches curVar's source, and truncates it to int: a stored 3.7 gives 3.
        int idx = -1;
        String srcId = curVar.getSource().getId();
        String varName = curVar.getSourceName();
        idx = (int) dataResolver.getSourceByID(srcId).getDoubleValue(varName, labelIndex);
        return idx;
    }

    static void walkThroughSpec(String name, AbstractSpecification parent,
            VisSpecificationList specs) {
        // Pre-order, depth-first walk. Each child whose id type equals name is added before its
        // own children are searched, so results follow tree order. A null child array ends that
        // branch.
        Specification[] children = parent.getChildren();
        AbstractSpecification child;
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.length; i++) {
            child = (AbstractSpecification) children[i];
            if (child.getIdType().equals(name)) {
                specs.add(child);
            }
            walkThroughSpec(name, (AbstractSpecification) child, specs);
        }
    }

    public static String getSourceName(ElementSpecification elemSpec,
            String role) {
        // Only the "x", "y" and "z" roles are read. Any other role returns null. So does a
        // variable on the role that is not a source variable, such as an expression variable.
        String sourceName = null;
        VariableSpecification var = null;
        if ("x".equals(role)) // $NON-NLS-1$
        {
            var = elemSpec.getX();
        } else if ("y".equals(role)) // $NON-NLS-1$
        {
            var = elemSpec.getY();
        } else if ("z".equals(role)) {
            var = elemSpec.getZ(); // $NON-NLS-1$
        }
        if (var instanceof SourceVariableSpecification) {
            sourceName = ((SourceVariableSpecification) var).getSourceName();
        }
        return sourceName;
    }

    /**
     * Write visualization specification to xml file
     *
     * @param: VisualizationSpecification instance
     */
    public static void writeVisToFile(VisualizationSpecification vSpec) {
        FileWriter out;
        // The path is relative, so the file lands in the process's working directory and is
        // overwritten on every call. Any failure, including one thrown by writeXml, is reported
        // through CETracer with the editor's debug flag and is not rethrown.
        String fileUrl = "visFile.xml"; // $NON-NLS-1$

        try {
            out = new FileWriter(fileUrl);
            vSpec.writeXml(out);
            out.close();
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * Moves the main color of the leading style aesthetics to the secondary
     * color and makes the main color transparent, or restores it
     *
     * @param: ElementSpecification instance
     */
    public static void makeStyleAestheticCopyColor(ElementSpecification elem,
            boolean toWhite) {
        // Stops at the first aesthetic that is not a style aesthetic, so only the leading run
        // changes. With aesthetics [style, color, style], only the first style aesthetic is
        // processed.
        AestheticSpecification[] specs = elem.getAestheticSpecifications();
        for (int i = 0; i < specs.length; i++) {
            if (!(specs[i] instanceof StyleAestheticSpecification)) {
                break;
            }
            StyleAestheticSpecification aes = (StyleAestheticSpecification) specs[i];
            makeStyleAestheticCopyColor(aes.getStyleCycleSpecification(), toWhite);
        }
    }

    public static void makeStyleAestheticCopyColor(
            StyleCycleSpecification styleCycleSpec, boolean toWhite) {
        // Applies to every style of every cycle. A null styleCycleSpec, null cycles and null style
        // arrays are skipped without error.
        if (styleCycleSpec != null) {
            CycleSpecification[] cycleSpecs = styleCycleSpec.getCycles();
            if (cycleSpecs != null) {
                for (int ii = 0; ii < cycleSpecs.length; ii++) {
                    StyleSpecification[] styleSpecs = cycleSpecs[ii].getStyles();
                    if (styleSpecs != null) {
                        for (int jj = 0; jj < styleSpecs.length; jj++) {
                            if (toWhite) {
                                // The main color moves into the secondary slot before the main
                                // color becomes fully transparent black (alpha 0). This keeps the
                                // original color available to the restoring branch below.
                                Color secondaryColor = styleSpecs[jj].getColor();
                                styleSpecs[jj].setSecondaryColor(secondaryColor);
                                styleSpecs[jj].setColor(new Color(0, 0, 0, 0));
                            } else {
                                // Restores the main color from the secondary slot. A style that
                                // never had a secondary color gets opaque black.
                                Color secondaryColor = styleSpecs[jj].getSecondaryColor();
                                if (secondaryColor == null) {
                                    secondaryColor = Color.black;
                                }
                                styleSpecs[jj].setColor(secondaryColor);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * used for determine if it is scatterplot
     *
     * @param: GraphSpecification instance
     */
    public static boolean isScatterplotChart(GraphSpecification graphSpec) {
        // Three conditions must all hold. The graph has a visible point element. At least one
        // element has both x and y variables. Either no element uses a categorical variable on any
        // role, or the graph is 3D with a z axis. Example: visible points with a categorical x in
        // a 2D graph do not count as a scatterplot.
        boolean ret = false;
        boolean containVarSpec = false;
        ElementSpecification[] elements = graphSpec.getElementSpecifications();
        for (int i = 0; i < elements.length; i++) {
            ElementSpecification elem = elements[i];
            if (elem.getX() != null && elem.getY() != null) {
                containVarSpec = true;
                break;
            }
        }
        if (hasPointSpecification(graphSpec) && containVarSpec
                && (false == hasCategoricalAxis(graphSpec) || is3DChart(graphSpec))) {
            ret = true;
        }
        return ret;
    }

    /**
     * used for determine if it is histogram
     *
     * @param: GraphSpecification instance
     */
    public static boolean isHistogramChart(GraphSpecification graphSpec) {
        // True as soon as one interval element passes isHistogramElement; other element kinds are
        // ignored.
        boolean ret = false;
        ElementSpecification[] elements = graphSpec.getElementSpecifications();
        for (int i = 0; i < elements.length; i++) {
            ElementSpecification elem = elements[i];
            if (elem instanceof IntervalSpecification && isHistogramElement((IntervalSpecification) elem)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * used for determine if any axis is category axis
     *
     * @param: GraphSpecification instance
     */
    public static boolean hasCategoricalAxis(GraphSpecification graphSpec) {
        // Checks the x, y and z variables of every element and returns true at the first
        // categorical one. An unset categorical flag counts as not categorical.
        ElementSpecification[] elements = graphSpec.getElementSpecifications();
        for (int i = 0; i < elements.length; i++) {
            ElementSpecification elem = elements[i];

            if (TrinityUtil.isCategorical(elem.getX())) {
                return true;
            }
            if (TrinityUtil.isCategorical(elem.getY())) {
                return true;
            }
            if (TrinityUtil.isCategorical(elem.getZ())) {
                return true;
            }
        }
        return false;
    }

    /**
     * used for determine if X axis is category axis
     *
     * @param: GraphSpecification instance
     */
    public static boolean hasCategoricalXAxis(GraphSpecification graphSpec) {
        // Only the x variable of each element is inspected.
        ElementSpecification[] elements = graphSpec.getElementSpecifications();
        for (int i = 0; i < elements.length; i++) {
            ElementSpecification elem = elements[i];
            if (TrinityUtil.isCategorical(elem.getX())) {
                return true;
            }
        }
        return false;
    }

    /**
     * used for determine if chart has area
     *
     * @param: VisualizationSpecification instance
     */
    public static boolean hasAreaElement(VisualizationSpecification visSpec) {
        // Searches every graph in the visualization, not only the first.
        GraphSpecification[] graphSpecs = getAllGraphSpecs(visSpec);
        for (GraphSpecification graphSpec : graphSpecs) {
            ElementSpecification[] elements = graphSpec.getElementSpecifications();
            for (int i = 0; i < elements.length; i++) {
                if (elements[i] instanceof AreaSpecification) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * used for determine if variable is categorical
     *
     * @param: VariableSpecification instance
     */
    public static boolean isCategorical(VariableSpecification var) {
        // A null variable and an unset flag both read as false, so only an explicit true counts.
        if (var == null) {
            return false;
        }
        Boolean cat = var.getCategorical();
        if (cat == null) {
            return false;
        }
        return cat.booleanValue();
    }

    /**
     * used for determine if the axis is category axis
     *
     * @param: AxisSpecification instance
     */
    public static boolean isCategoricalAxis(AxisSpecification axisSpec) {
        boolean ret = false;
        // Two cases are handled. An axis directly under a dimension is handled after this block,
        // and an axis under a facet level inside it. Any other parent, or no parent, gives false.
        AbstractSpecification parent = (AbstractSpecification) axisSpec.getParent();
        if (parent == null || !(parent instanceof DimensionSpecification)) // parent is faceting
        {
            if (!(parent instanceof FacetLevelSpecification)) {
                return false;
            }

            // Under a facet level, the level number picks an operand of the faceting expression;
            // level 1 reads operand 1. The axis is categorical only when that operand is a
            // variable reference whose variable is flagged true. Each of these gives false: no
            // faceting node, an unset level, a child that is not an expression, an out-of-range
            // level, or an operand that is not a reference.
            FacetingSpecification facetSpec = (FacetingSpecification) getFirstSpecByName(axisSpec.getTop(),
                    "faceting");
            if (facetSpec == null) {
                return false;
            }
            Integer level = ((FacetLevelSpecification) parent).getLevel();
            if (level == null) {
                return false;
            }
            Specification exprsSpec = facetSpec.getExpressionChild();
            if (!(exprsSpec instanceof ExpressionSpecification)) {
                return false;
            }

            Specification specs[] = ((ExpressionSpecification) exprsSpec).getOperands();
            if (specs == null || level >= specs.length || !(specs[level] instanceof VariableReferenceSpecification)) {
                return false;
            }

            VariableReferenceSpecification vref = (VariableReferenceSpecification) specs[level];
            VariableSpecification varSpec = vref.getReference();
            Boolean isCat = varSpec.getCategorical();
            return isCat == Boolean.TRUE;
        }

        DimensionSpecification dimSpec = (DimensionSpecification) parent;
        // A cluster variable on the dimension decides on its own. Otherwise AxisUtil gives the
        // axis role, and that role picks the x, y or z variable of the graph's first element.
        VariableSpecification varSpec = dimSpec.getClusterVariable();
        if (varSpec != null) {
            ret = TrinityUtil.isCategorical(varSpec);
        } else {
            String role = AxisUtil.roleForAxis(axisSpec);

            GraphSpecification graph = getGraphSpec(axisSpec);
            ElementSpecification[] elems = graph.getElementSpecifications();
            // only the first element decides
            if (elems.length > 0) {
                ElementSpecification elem = elems[0];
                if (role.equals("x")) { // $NON-NLS-1$
                    ret = TrinityUtil.isCategorical(elem.getX());
                } else if (role.equals("y")) { // $NON-NLS-1$
                    ret = TrinityUtil.isCategorical(elem.getY());
                } else if (role.equals("z")) // $NON-NLS-1$
                {
                    ret = TrinityUtil.isCategorical(elem.getZ());
                }
            }
        }
        return ret;
    }

    /**
     * used for has point spec in graphSpec
     *
     * @param: GraphSpecification instance
     */
    public static boolean hasPointSpecification(GraphSpecification graph) {
        if (graph == null) {
            return false;
        }
        boolean ret = false;
        ElementSpecification[] elems = graph.getElementSpecifications();
        for (int i = 0; i < elems.length; i++) {
            ElementSpecification elem = elems[i];
            if (elem instanceof PointSpecification) {
                // Visibility is checked on the "" style part, so a hidden point element does not
                // count.
                if (ElementUtil.isVisible(elem, "")) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Returns true if it is three-dimensional
     *
     * @param: GraphSpecification instance
     * @return: boolean
     */
    public static boolean is3DChart(GraphSpecification graph) {
        // Delegates with the axis check on, so a third dimension without an axis does not count as
        // 3D.
        return is3DChart(graph, true);
    }

    public static boolean is3DChart(GraphSpecification graph, boolean checkAxisType) {
        if (graph == null) {
            return false;
        }

        boolean ret = false;
        // Only coordinates entries with exactly three dimensions are considered. With
        // checkAxisType false, any such entry is enough. With it true, the third dimension must
        // also carry at least one axis.
        CoordinatesSpecification[] coords = graph.getCoordinatesSpecifications();
        for (int i = 0; i < coords.length; i++) {
            DimensionSpecification[] dims = coords[i].getDimensionSpecifications();
            if (dims.length != 3) {
                continue;
            }
            if (false == checkAxisType || dims[2].getAxisSpecifications().length != 0) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static boolean hasSingleAxis(GraphSpecification graph) {
        if (graph == null) {
            return false;
        }
        // Counts the dimensions, across all coordinates entries, that own at least one axis;
        // several axes on one dimension still count once. An x axis alone gives 1 and true, x and
        // y axes give 2 and false, and no axes give false.
        int axisNum = 0;
        CoordinatesSpecification[] coords = graph.getCoordinatesSpecifications();
        for (int i = 0; i < coords.length; i++) {
            DimensionSpecification[] dims = coords[i].getDimensionSpecifications();
            for (int j = 0; j < dims.length; j++) {
                AxisSpecification[] axis = dims[j].getAxisSpecifications();
                if (axis.length > 0) {
                    axisNum += 1;
                }
            }
        }
        return axisNum == 1;
    }

    public static boolean isOverlayScatterChart(GraphSpecification graph) {
        if (graph == null) {
            return false;
        }
        // Only point elements are checked. A blended expression on any of x, y or z makes the
        // graph an overlay scatter.
        ElementSpecification[] elemSpecArray = graph.getElementSpecifications();
        for (ElementSpecification elemSpec : elemSpecArray) {
            if (elemSpec instanceof PointSpecification) {
                VariableSpecification x = elemSpec.getX();
                if (isBlendVariable(x)) {
                    return true;
                }

                VariableSpecification y = elemSpec.getY();
                if (isBlendVariable(y)) {
                    return true;
                }

                VariableSpecification z = elemSpec.getZ();
                if (isBlendVariable(z)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasDerivedGPLAesthetics(GraphSpecification graph) {
        if (graph == null) {
            return false;
        }
        // Looks for a color, pattern, dash, shape or size aesthetic whose variable is a derived
        // variable. The break leaves only the inner loop, but the flag stays true, so the result
        // is unchanged.
        boolean hasDerived = false;
        ElementSpecification[] elements = graph.getElementSpecifications();
        for (int i = 0; i < elements.length; i++) {
            AestheticSpecification[] aesArray
                    = elements[i].getAestheticSpecifications();
            if (aesArray != null && aesArray.length > 0) {
                for (AestheticSpecification aesthetic : aesArray) {
                    if (isGPLStyleAesthetic(aesthetic)) {
                        VariableSpecification var = aesthetic.getVariable();
                        if (var instanceof DerivedVariableSpecification) {
                            hasDerived = true;
                            break;
                        }
                    }
                }
            }
        }

        return hasDerived;
    }

    public static boolean isBlendVariable(VariableSpecification var) {
        if (!(var instanceof ExpressionVariableSpecification)) {
            return false;
        }

        // Examples: "a+b" is a blend, "a+b*2" and "a+b/2" are not, and "+a" is not because a '+'
        // at position 0 is not counted.
        String expr = ((ExpressionVariableSpecification) var).getExpression();
        if (expr == null || expr.length() <= 0) {
            return false;
        }

        if (expr.indexOf('+') > 0) {
            if (expr.indexOf('/') > 0) {
                // A '+' together with '/' or '*' is not a blend. Any other non-empty expression
                // with a '+' is.
                return false;
            } else if (expr.indexOf('*') > 0) {
                return false;
            }
        }
        return expr.indexOf('+') > 0;
    }

    /**
     * Returns true if any element has a subgroup style aesthetic
     *
     * @param: VisualizationSpecification instance
     * @return: boolean
     */
    public static boolean isGroupedChart(VisualizationSpecification vSpec) {
        boolean isGrouped = false;
        // Only the elements of the graph found by getElementSpecs are examined. The result is true
        // when any of them has an aesthetic that VariableUtil treats as a subgroup style
        // aesthetic.
        ElementSpecification[] elems = TrinityUtil.getElementSpecs(vSpec);
        if (elems != null) {
            for (int i = 0; i < elems.length; i++) {
                AestheticSpecification[] specs = elems[i].getAestheticSpecifications();
                if (specs != null && specs.length > 0) {
                    for (int j = 0; j < specs.length; j++) {
                        if (VariableUtil.isSubgroupStyleAesthetic(specs[j])) {
                            return true;
                        }
                    }
                }
            }
        }
        return isGrouped;
    }

    public static boolean isSelectionVisible(ISelectedItem selItem,
            EditorInfo info) {
        // The map is passed to the resolver with the "visible" key present and read back
        // afterwards. If the value stays null the item counts as visible; any value other than
        // "true" hides it. A null item counts as not visible.
        VisualizationSpecification vSpec = info.getVisualizationSpecification();
        boolean ret = true;

        if (selItem == null) {
            return false;
        }

        HashMap attrMap = new HashMap();
        attrMap.put("visible", null);

        StyleResolver styleRes = selItem.getStyleResolver(vSpec);
        styleRes.getStyleAttributes(attrMap, false);
        String visible = (String) attrMap.get("visible");
        if (null != visible && false == visible.equals("true")) // $NON-NLS-1$
        {
            ret = false;
        }
        return ret;
    }

    public static boolean isAnyStyleVisible(StyleSpecification[] styles) {
        // Null entries and styles with no visible flag are skipped, so a true result needs at
        // least one explicit true. An empty or null array gives false.
        boolean ret = false;
        if (styles != null) {
            for (int i = 0; i < styles.length; i++) {
                if (styles[i] == null || styles[i].getVisible() == null) {
                    continue;
                }
                if (styles[i].getVisible() == true) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    public static StyleSpecification[] getStylesFromAesthetic(
            ElementSpecification elem) {
        // Collects every style of every cycle of each style aesthetic, in aesthetic, cycle and
        // style order. Other aesthetic kinds and empty cycles add nothing. An element with no
        // style aesthetics yields an empty array.
        AestheticSpecification[] aesSpecs = elem.getAestheticSpecifications();
        ArrayList list = new ArrayList();
        for (int i = 0; i < aesSpecs.length; i++) {
            if (!(aesSpecs[i] instanceof StyleAestheticSpecification)) {
                continue;
            }

            StyleAestheticSpecification stAesSpec
                    = (StyleAestheticSpecification) aesSpecs[i];
            StyleCycleSpecification styleCycleSpec = stAesSpec.getStyleCycleSpecification();
            if (styleCycleSpec == null) {
                continue;
            }
            CycleSpecification[] cycles = styleCycleSpec.getCycles();
            if (cycles == null) {
                continue;
            }
            for (int j = 0; j < cycles.length; j++) {
                StyleSpecification[] styles = cycles[j].getStyles();
                if (styles != null) {
                    for (int k = 0; k < styles.length; k++) {
                        list.add(styles[k]);
                    }
                }
            }
        }

        StyleSpecification[] styles = new StyleSpecification[list.size()];
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                styles[i] = (StyleSpecification) list.get(i);
            }
        }
        return styles;
    }

    public static PointSpecification getAssociatedPoint(VisualizationSpecification vSpec,
            ElementSpecification elem) {
        if (elem == null) {
            return null;
        }

        // Returns the first point element anywhere in the visualization whose x and y are equal to
        // elem's, so a point passed as elem returns itself. The z variable is not compared. elem's
        // x and y must both be set, because equals is called on them.
        VariableSpecification elemX = elem.getX();
        VariableSpecification elemY = elem.getY();
        ElementSpecification[] elems = (ElementSpecification[]) vSpec.findDescendantsOfType(ElementSpecification.class);
        for (int i = 0; i < elems.length; i++) {
            if (!(elems[i] instanceof PointSpecification)) {
                continue;
            }
            if (elemX.equals(elems[i].getX()) && elemY.equals(elems[i].getY())) {
                return (PointSpecification) elems[i];
            }
        }
        return null;
    }

    /**
     * Returns true if only one group visible.
     *
     * @param vSpec, targetSpec
     * @return: boolean
     */
    public static boolean oneGroupOnly(VisualizationSpecification vSpec,
            AbstractSpecification targetSpec) {
        // The checks run in order. An ungrouped chart gives false, a target that is not an element
        // gives false, and an element with no aesthetics gives true. After that, the first style
        // aesthetic that StyleCycleMgr does not mark as an exception supplies the style cycle.
        boolean oneGroupOnly = false;
        int visibleGroupNum = 0;

        if (!isGroupedChart(vSpec)) {
            return oneGroupOnly;
        }

        AestheticSpecification[] aesSpecs = null;
        if (targetSpec instanceof ElementSpecification) {
            aesSpecs = ((ElementSpecification) targetSpec).getAestheticSpecifications();
            if (aesSpecs == null || aesSpecs.length == 0) {
                return true;
            }
        } else {
            return oneGroupOnly;
        }

        VariableSpecification var = null;
        StyleCycleSpecification styleCycle = null;
        StyleAestheticSpecification styleAesSpec = null;

        for (int i = 0; i < aesSpecs.length; i++) {
            if (aesSpecs[i] instanceof StyleAestheticSpecification) {
                if (StyleCycleMgr.isExceptionAesthetic(aesSpecs[i])) {
                    continue;
                } else {
                    styleAesSpec = (StyleAestheticSpecification) aesSpecs[i];
                    break;
                }
            }
        }

        styleCycle = (styleAesSpec == null) ? null
                : styleAesSpec.getStyleCycleSpecification();
        if (styleCycle == null) {
            return oneGroupOnly;
        }
        // Styles with no visible flag count as visible. Example: in a cycle of three styles where
        // two are explicitly hidden, one group stays visible, so the result is true.
        VisSpecificationList styleList = TrinityUtil.getSpecsByName(styleCycle,
                "style");
        for (int i = 0; i < styleList.getLength(); i++) {
            StyleSpecification styleSpec = (StyleSpecification) styleList.item(i);
            if (styleSpec.getVisible() == null
                    || styleSpec.getVisible() == Boolean.TRUE) {
                visibleGroupNum += 1;
            }
        }
        oneGroupOnly = (visibleGroupNum == 1);

        var = styleAesSpec.getVariable();

        // With several visible styles, the variable's domain can still limit the chart to one
        // group. A domain for which AxisUtil.getListCats lists a single category also gives true.
        if (!oneGroupOnly && var != null) {
            DomainSpecification domSpec = var.getDomain();
            if (domSpec != null) {
                oneGroupOnly = (AxisUtil.getListCats(domSpec, true).size() == 1);
            }
        }
        return oneGroupOnly;
    }

    /**
     * Returns true if it is box plot
     *
     * @param: vSpec
     * @return: boolean
     */
    public static boolean isBoxPlotChart(VisualizationSpecification vSpec) {
        // A box plot is recognised by any node of id type "schema" anywhere in the visualization.
        VisSpecificationList schemaSpecs = getSpecsByName(vSpec, "schema");
        if (schemaSpecs.getLength() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if it is pie-chart
     *
     * @param: GraphSpecification
     * @return: boolean
     */
    public static boolean isPieChart(GraphSpecification graphSpec) {
        boolean hasInterval = false, isPolar = false;
        if (graphSpec == null) {
            return false;
        }

        // The interval test calls getFirstElementSpec on the root, which resolves through
        // getGraphSpec to the first graph in the tree. The polar test below reads graphSpec's own
        // coordinates.
        ElementSpecification elemSpec = getFirstElementSpec(graphSpec.getTop());
        if (elemSpec instanceof IntervalSpecification) {
            hasInterval = true;
        }

        CoordinatesSpecification[] coorSpecs = graphSpec.getCoordinatesSpecifications();
        // Any polar transform in any coordinates entry is enough. The break leaves only the inner
        // loop, but isPolar stays set.
        for (int i = 0; coorSpecs != null && i < coorSpecs.length; i++) {
            CoordinateTransformSpecification[] transSpecs = coorSpecs[i].getCoordinateTransformSpecifications();
            for (int j = 0; transSpecs != null && j < transSpecs.length; j++) {
                if (transSpecs[j] instanceof PolarTransformSpecification) {
                    isPolar = true;
                    break;
                }
            }
        }

        return hasInterval && isPolar;
    }

    /**
     * Returns true if it is dot plot
     *
     * @param: GraphSpecification instance
     * @return: boolean
     */
    public static boolean isDotPlotChart(GraphSpecification graph) {
        // The graph must have no polar transform anywhere, at least one point element, exactly one
        // dimension with an axis (hasSingleAxis), and must not be accepted by isSPLOMChart.
        PolarTransformSpecification pTSpec
                = (PolarTransformSpecification) findFirstDescendantOfType(
                        graph, PolarTransformSpecification.class);
        boolean isSPLOM = isSPLOMChart(graph);

        PointSpecification[] specs
                = (PointSpecification[]) graph.findDescendantsOfType(PointSpecification.class);
        boolean hasPointSpec = specs.length > 0;
        return (pTSpec == null && hasPointSpec
                && hasSingleAxis(graph) && !isSPLOM);
    }

    /**
     * Returns true if it is dot plot element
     *
     * @param: ElementSpecification instance
     * @return: boolean
     */
    public static boolean isDotPlotElement(
            GraphSpecification graph, ElementSpecification elem) {
        if (!(elem instanceof PointSpecification)) {
            return false;
        }

        // The element must be a point with an x variable and no y variable, in a graph with no
        // polar transform.
        PolarTransformSpecification pTSpec = (PolarTransformSpecification) findFirstDescendantOfType(
                graph, PolarTransformSpecification.class);
        VariableSpecification varY = elem.getY();
        VariableSpecification varX = elem.getX();
        return (pTSpec == null && varX != null && varY == null);
    }

    /**
     * Returns true if it has cluster by role
     *
     * @param: ElementSpecification instance, @para: String
     * @return: boolean
     */
    public static boolean isClusteredRole(ElementSpecification elem, String role) {
        boolean ret = false;
        if (elem == null) {
            return ret;
        }

        // Uses the role's dimension in the graph's first coordinates entry; a cluster variable
        // there makes the role clustered. A null element gives false.
        GraphSpecification graphSpec = getGraphSpec(elem);
        DimensionSpecification dimSpec = getDimensionSpecByRole(graphSpec, role);
        if (dimSpec != null) {
            ret = dimSpec.getClusterVariable() != null;
        }
        return ret;
    }

    public static StyleSpecification getContainerStyle(AbstractSpecification spec) {
        StyleSpecification style = null;
        if (spec != null) {
            // The container style is looked up by the fixed id "c-o-n-t-a-i-n-er" across the whole
            // tree. A node of another type under that id, or no node, gives null.
            Specification temp = spec.getTop().getSpecification(
                    "c-o-n-t-a-i-n-er");
            if (temp instanceof StyleSpecification) {
                style = (StyleSpecification) temp;
            }
        }
        return style;
    }

    public static StyleSpecification setStyleForSpecification(
            VisualizationSpecification vSpec, Specification spec,
            StyleSpecification style, String styleType) {
        if (spec == null) {
            return null;
        }

        StyleSpecification ret = null;
        // A null style is replaced by a new one. Otherwise the given style object itself is
        // attached, not a copy.
        if (style == null) {
            ret = new StyleSpecification();
        } else {
            ret = style;
        }

        // The style is added to the tree first, under the container style when present and under
        // the visualization otherwise. Only then is it assigned to spec, so this registration has
        // already happened if the dispatch below throws.
        StyleSpecification containerStyle = getContainerStyle(vSpec);
        if (containerStyle != null) {
            containerStyle.addStyle(ret);
        } else {
            vSpec.addStyle(ret);
        }

        // The first matching instanceof branch wins. Most types take the style under the part
        // named styleType, while labeling takes it with no part. Point guides also get their
        // symbol set to SymbolType.NONE. A facet level is accepted only for the "" part, and any
        // other type throws UnsupportedOperationException.
        if (spec instanceof FrameSpecification) {
            ((FrameSpecification) spec).setStyle(styleType, ret);
        } else if (spec instanceof PointGuideSpecification) {
            ret.setSymbol(SymbolType.NONE);
            ((PointGuideSpecification) spec).setStyle(styleType, ret);
        } else if (spec instanceof ElementSpecification) {
            ((ElementSpecification) spec).setStyle(styleType, ret);
        } else if (spec instanceof LabelingSpecification) {
            ((LabelingSpecification) spec).setStyle(ret);
        } else if (spec instanceof LineGuideSpecification) {
            ((LineGuideSpecification) spec).setStyle(styleType, ret);
        } else if (spec instanceof LabelSpecification) {
            ((LabelSpecification) spec).setStyle(styleType, ret);
        } else if (spec instanceof AxisSpecification) {
            ((AxisSpecification) spec).setStyle(styleType, ret);
        } else if (spec instanceof MajorTicksSpecification) {
            ((MajorTicksSpecification) spec).setStyle(styleType, ret);
        } else if (spec instanceof PlaneGuideSpecification) {
            ((PlaneGuideSpecification) spec).setStyle(styleType, ret);
        } else if (spec instanceof FrameGuideSpecification) {
            ((FrameGuideSpecification) spec).setStyle(styleType, ret);
        } else if (spec instanceof FacetLevelSpecification && "".equals(styleType)) {
            ((FacetLevelSpecification) spec).setStyle(styleType, ret);
        } else {
            throw new UnsupportedOperationException("Unsupported spec type"); //$NON-NLS-1$
        }
        return ret;
    }

    /**
     * Return true if data fits in scatter plot type. type: 1, overlay chart; 2,
     * SPLOM chart
     *
     * @param: GraphSpecification instance
     * @return: boolean
     */
    private static boolean checkScatterType(GraphSpecification graphSpec,
            int type) {
        // An element's x variable is compared through VariableUtil.getVariableExpressionType.
        // Elements whose first summary statistic is RANGE are skipped, so their x does not decide.
        // The first remaining element whose x has the requested type gives true.
        boolean ret = false;
        ElementSpecification[] elements = graphSpec.getElementSpecifications();
        for (int i = 0; i < elements.length; i++) {
            ElementSpecification elem = elements[i];
            if (isIntervalRangeElement(elem)) {
                continue;
            }
            VariableSpecification var = elem.getX();
            if (var != null && type == VariableUtil.getVariableExpressionType(var)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static boolean isSPLOMChart(AbstractSpecification vSpec) {
        boolean ret = false;
        GraphSpecification graphSpec = getGraphSpec(vSpec);
        if (graphSpec != null) {
            // Expression type 2 on an element's x is what this method tests for.
            ret = checkScatterType(graphSpec, 2);
        }
        return ret;
    }

    public static boolean isBarWithMethod(IntervalSpecification barElem,
            SummaryType summaryType) {
        // Only the first statistic is compared. An element with no statistics, or whose first
        // statistic is of another kind, gives false.
        StatisticSpecification[] stats = barElem.getStatistics();
        StatisticSpecification stat = stats.length > 0 ? stats[0] : null;
        boolean isRangeBar = false;
        if (stat instanceof SummaryStatisticSpecification
                && ((SummaryStatisticSpecification) stat).getMethod()
                == summaryType) {
            isRangeBar = true;
        }
        return isRangeBar;
    }

    public static boolean isRangeBar(IntervalSpecification barElem) {
        return isBarWithMethod(barElem, SummaryType.RANGE);
    }

    public static boolean isDropLineElement(IntervalSpecification dropLineElem) {
        // A drop line is a range bar that shares its x variable and its y variable, by equals,
        // with an element of id type "point" in the same graph. A bar with no y variable never
        // qualifies. Each point element must have x and y set, because equals is called on them.
        boolean ret = false;
        if (dropLineElem != null && isRangeBar(dropLineElem)) {
            VariableSpecification xVar = dropLineElem.getX();
            VariableSpecification yVar = dropLineElem.getY();
            GraphSpecification graph = getGraphSpec(dropLineElem);
            ElementSpecification[] elemSpecArray = graph.getElementSpecifications();

            for (int i = 0; i < elemSpecArray.length; i++) {
                ElementSpecification elemSpec = elemSpecArray[i];
                if (!elemSpec.getIdType().equals("point")) {
                    continue;
                }
                boolean isSamePosition = elemSpec.getX().equals(xVar) && yVar != null && elemSpec.getY().equals(yVar);
                if (isSamePosition) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    public static boolean isErrorBarElement(IntervalSpecification errBarElem) {
        // Null bars, bars that are not range bars and drop lines are excluded first. After that,
        // the result is whether the bar's "" style has a symbol set.
        if (errBarElem == null) {
            return false;
        }

        if (!isRangeBar(errBarElem)) {
            return false;
        }

        if (isDropLineElement(errBarElem)) {
            return false;
        }

        StyleSpecification style = errBarElem.getStyle("");
        boolean visible = (style.getSymbol() != null);
        if (visible && (isBarWithMethod(errBarElem, SummaryType.CONFI_OF_MEAN)
                || isBarWithMethod(errBarElem, SummaryType.SE)
                || isBarWithMethod(errBarElem, SummaryType.SD))) {
            return true;
        }
        return visible;
    }

    public static boolean isHistogramElement(ElementSpecification histElem) {
        // Points never qualify. Any other element needs at least one bin statistic and one summary
        // statistic among its descendants, and no aggregate statistic. Bin plus a count summary is
        // a histogram; adding an aggregate statistic makes it not one.
        if (histElem == null || histElem instanceof PointSpecification) {
            return false;
        }
        boolean isHist = false;
        BinStatisticSpecification[] binSpecs = (BinStatisticSpecification[]) histElem.findDescendantsOfType(BinStatisticSpecification.class);
        SummaryStatisticSpecification[] summarySpecs = (SummaryStatisticSpecification[]) histElem.findDescendantsOfType(SummaryStatisticSpecification.class);
        AggregateStatisticSpecification[] aggSpecs = (AggregateStatisticSpecification[]) histElem.findDescendantsOfType(AggregateStatisticSpecification.class);

        if (binSpecs.length > 0 && summarySpecs.length > 0 && (aggSpecs.length == 0)) {
            isHist = true;
        }
        return isHist;
    }

    public static boolean isFitLineElement(LineSpecification lineElem) {
        if (lineElem == null) {
            return false;
        }

        boolean ret = false;
        // Only the first smooth or region statistic decides. A region statistic always marks a fit
        // line. A smooth statistic marks one unless its method is one of the four in kTypes, so a
        // spline smoother gives false.
        StatisticSpecification[] stats = lineElem.getStatistics();
        for (int i = 0; i < stats.length; i++) {
            StatisticSpecification stat = stats[i];
            if (stat instanceof SmoothStatisticSpecification
                    || stat instanceof RegionStatisticSpecification) {
                ret = true;
                if (stat instanceof SmoothStatisticSpecification) {
                    SmoothMethodType type = ((SmoothStatisticSpecification) stat).getMethod();
                    if (type == SmoothMethodType.STEP_LEFT
                            || type == SmoothMethodType.STEP_CENTER
                            || type == SmoothMethodType.STEP_RIGHT
                            || type == SmoothMethodType.SPLINE) {
                        ret = false;
                    }
                }
                break;
            }
        }
        return ret;
    }

    public static boolean isNormalCurve(ElementSpecification lineSpec) {
        boolean ret = false;
        if (lineSpec != null) {
            // Only the first statistic is inspected. The element is a normal curve when that
            // statistic is a distribution statistic, and a null element gives false.
            StatisticSpecification stats[] = lineSpec.getStatistics();
            StatisticSpecification firstStat = stats.length > 0 ? stats[0] : null;
            ret = firstStat instanceof DistributionStatisticSpecification;
        }
        return ret;
    }

    public static boolean isParetoLine(ElementSpecification lineElem) {
        boolean ret = false;
        if (lineElem instanceof LineSpecification) {
            // The element must be a line whose first statistic is a summary with method
            // CUMULATIVE_SUM; any other element gives false.
            StatisticSpecification stats[] = lineElem.getStatistics();
            StatisticSpecification firstStat = stats.length > 0 ? stats[0] : null;
            if (firstStat instanceof SummaryStatisticSpecification) {
                SummaryType type = ((SummaryStatisticSpecification) firstStat).getMethod();
                ret = type == SummaryType.CUMULATIVE_SUM;
            }
        }
        return ret;
    }

    public static SmoothStatisticSpecification getInterpolationSmoother(
            ElementSpecification boundary) {
        SmoothStatisticSpecification interpolationSmoother = null;
        // Returns the element's first smooth statistic only when its method is one of the four in
        // kTypes. A first smoother with any other method gives null, even if a later smoother
        // would qualify.
        SmoothStatisticSpecification smoother = getSmootherStat(boundary);
        if (smoother != null) {
            SmoothMethodType type = smoother.getMethod();
            boolean isPredefined = (type == SmoothMethodType.STEP_CENTER
                    || type == SmoothMethodType.STEP_LEFT
                    || type == SmoothMethodType.STEP_RIGHT
                    || type == SmoothMethodType.SPLINE);
            if (isPredefined) {
                interpolationSmoother = smoother;
            }
        }
        return interpolationSmoother;
    }

    public static SmoothStatisticSpecification getSmootherStat(
            ElementSpecification boundary) {
        SmoothStatisticSpecification smoother = null;
        // Statistics are scanned in element order, and the first smooth one wins.
        StatisticSpecification[] stats = boundary.getStatistics();
        for (int i = 0; i < stats.length; i++) {
            if (stats[i] instanceof SmoothStatisticSpecification) {
                smoother = (SmoothStatisticSpecification) stats[i];
                break;
            }
        }
        return smoother;
    }

    public static Vector<String> aestheticValues(VariableSpecification vSpec) {
        Vector<String> values = new Vector<String>();
        if (vSpec == null) {
            return values;
        }

        String fromStr = null;

        // A source variable yields the "from" side of each relabel entry in its display format. An
        // expression variable yields the numbers 1 to n, where n is one more than the number of
        // '+' signs: "a+b+c" gives "1", "2", "3". Other variable kinds, and a source variable
        // without a display format, give an empty vector.
        if (vSpec instanceof SourceVariableSpecification) {
            FormatSpecification formatSpec = vSpec.getDisplayFormatChild();
            if (formatSpec != null) {
                RelabelSpecification[] relabelSpecs = formatSpec.getRelabeling();
                for (int i = 0; i < relabelSpecs.length; i++) {
                    fromStr = relabelSpecs[i].getFrom();
                    values.add(fromStr);
                }
            }
        } else if (vSpec instanceof ExpressionVariableSpecification) {
            String expression = ((ExpressionVariableSpecification) vSpec).getExpression();
            // Each pass cuts the expression after the next '+', so index ends up counting the
            // operands.
            int spikePos = expression.indexOf('+');
            int index = 1;
            while (spikePos != -1) {
                expression = expression.substring(spikePos + 1);
                spikePos = expression.indexOf('+');
                index++;
            }
            for (int i = 1; i <= index; i++) {
                values.add(String.valueOf(i));
            }
        }

        return values;
    }

    public static LegendTargetSpecification getLegendTargetSpec(
            ElementSpecification elem) {
        LegendTargetSpecification legendSpec = null;
        // Scans every legend target in the tree and returns the first one whose aesthetic's parent
        // is elem, or whose element is elem. Both checks compare by identity, and null is returned
        // when none matches.
        VisSpecificationList legendTargetSpecs = getSpecsByName(elem.getTop(),
                "legendTarget");
        int length = legendTargetSpecs.getLength();
        for (int i = 0; i < length; i++) {
            LegendTargetSpecification temp
                    = (LegendTargetSpecification) (Object) legendTargetSpecs.item(i);
            ElementSpecification tempElem = temp.getElement();
            AestheticSpecification tempAes = temp.getAesthetic();
            if (tempAes != null && tempAes.getParent() == elem) {
                legendSpec = temp;
                break;
            }
            if (tempElem != null && tempElem == elem) {
                legendSpec = temp;
                break;
            }
        }
        return legendSpec;
    }

    public static String getElementId(LegendTargetSpecification legendSpec) {
        String tempId = null;
        AestheticSpecification tempAesSpec = legendSpec.getAesthetic();
        ElementSpecification tempElemSpec = legendSpec.getElement();
        GuideSpecification tempGuidSpec = legendSpec.getGuide();
        // Precedence is aesthetic, then element, then guide. For an aesthetic target the id is
        // that of the aesthetic's parent. A target with none of the three gives null.
        if (tempAesSpec != null) {
            tempId = tempAesSpec.getParent().getId();
        } else if (tempElemSpec != null) {
            tempId = tempElemSpec.getId();
        } else if (tempGuidSpec != null) {
            tempId = tempGuidSpec.getId();
        }
        return tempId;
    }

    public static AbstractSpecification getSourceSpec(
            LegendTargetSpecification legendSpec) {
        AbstractSpecification tempSpec = null;
        // Same precedence as getElementId without the guide case, so a guide-only target gives
        // null.
        AestheticSpecification tempAesSpec = legendSpec.getAesthetic();
        ElementSpecification tempElemSpec = legendSpec.getElement();
        if (tempAesSpec != null) {
            tempSpec = tempAesSpec;
        } else if (tempElemSpec != null) {
            tempSpec = tempElemSpec;
        }
        return tempSpec;
    }

    public static IntervalSpecification findErrorBarElement(
            VisualizationSpecification vSpec) {
        IntervalSpecification errBarElem = null;
        // Searches only the elements returned by getElementSpecs and returns the first interval
        // that isErrorBarElement accepts.
        ElementSpecification[] elemSpecArray = getElementSpecs(vSpec);
        for (int i = 0; i < elemSpecArray.length; i++) {
            ElementSpecification elem = elemSpecArray[i];
            if (elem instanceof IntervalSpecification) {
                IntervalSpecification bar = (IntervalSpecification) elem;
                if (isErrorBarElement(bar)) {
                    errBarElem = bar;
                    break;
                }
            }
        }
        return errBarElem;
    }

    public static ElementSpecification getChartElementInDiagonal(GraphSpecification graph) {
        ElementSpecification matchElem = null;
        // A graph with one coordinates entry returns null without scanning its elements.
        boolean needChartInDiag = graph.getCoordinatesSpecifications().length > 1;
        if (needChartInDiag == false) {
            return matchElem;
        }

        ElementSpecification elemSpecArray[] = graph.getElementSpecifications();
        for (int i = 0; i < elemSpecArray.length; i++) {
            ElementSpecification elemSpec = elemSpecArray[i];
            if (ElementUtil.isChartElementInDiagonal(elemSpec)) {
                matchElem = elemSpec;
                break;
            }
        }

        return matchElem;
    }

    public static ElementSpecification[] getChartElementsInDiagonal(GraphSpecification graph) {
        // Collects every element that ElementUtil marks as a diagonal chart, in element order. The
        // array is empty when the graph has one coordinates entry or nothing matches.
        boolean needChartInDiag = graph.getCoordinatesSpecifications().length > 1;
        ArrayList chartElements = new ArrayList();
        if (needChartInDiag) {
            ElementSpecification elemSpecArray[] = graph.getElementSpecifications();
            for (int i = 0; i < elemSpecArray.length; i++) {
                ElementSpecification elemSpec = elemSpecArray[i];
                if (ElementUtil.isChartElementInDiagonal(elemSpec)) {
                    chartElements.add(elemSpec);
                }
            }
        }

        return (ElementSpecification[]) chartElements.toArray(new ElementSpecification[chartElements.size()]);
    }

    public static boolean hasVisibleLegend(VisualizationSpecification vSpec) {
        boolean hasVisibleLegend = false;

        // A legend counts when it is visible and either has no container frame ancestor or a
        // visible one. If no legend qualifies, label frames that hold a description group are
        // tested the same way, so such frames also count.
        VisSpecificationList legendSpecList = TrinityUtil.getSpecsByName(
                vSpec, "legend"); //$NON-NLS-1$
        int length = legendSpecList.getLength();
        for (int i = 0; i < length; i++) {
            LegendSpecification legendSpec = (LegendSpecification) legendSpecList.item(i);
            boolean isVisible = ElementUtil.isVisible(legendSpec, "");
            ContainerFrameSpecification containerSpec = (ContainerFrameSpecification) legendSpec.findAncestorOfType(
                    ContainerFrameSpecification.class);

            if (isVisible
                    && (containerSpec == null || ElementUtil.isVisible(containerSpec, ""))) {
                hasVisibleLegend = true;
                break;
            }
        }

        if (!hasVisibleLegend) {
            ArrayList frameContainLegendList = TrinityUtil.getDescLegendFrames(vSpec);
            for (Iterator iter = frameContainLegendList.iterator(); iter.hasNext();) {
                LabelFrameSpecification labelFrameSpec = (LabelFrameSpecification) iter.next();
                boolean isVisible = ElementUtil.isVisible(labelFrameSpec, "");
                ContainerFrameSpecification containerSpec = (ContainerFrameSpecification) labelFrameSpec.findAncestorOfType(
                        ContainerFrameSpecification.class);

                if (isVisible
                        && (containerSpec == null || ElementUtil.isVisible(containerSpec, ""))) {
                    hasVisibleLegend = true;
                    break;
                }
            }
        }

        return hasVisibleLegend;
    }

    public static boolean isProjectedLine(ElementSpecification linearSpec) {
        boolean isOK = false;
        if (linearSpec instanceof LineSpecification) {
            // A line counts as projected when its first "size" descendant is a size aesthetic with
            // a low bound set.
            AbstractSpecification aesSpec = getFirstSpecByName(linearSpec, "size"); //$NON-NLS-1$
            if (aesSpec instanceof SizeAestheticSpecification) {
                if (((SizeAestheticSpecification) aesSpec).getLow() != null) {
                    isOK = true;
                }
            }
        }
        return isOK;
    }

    public static boolean isPurelyBarChart(GraphSpecification graphSpec) {
        boolean isPurelyBar = true;

        // Every element must be an interval; a graph with no elements also returns true.
        ElementSpecification[] elemSpecArray = graphSpec.getElementSpecifications();
        for (int i = 0; i < elemSpecArray.length; i++) {
            ElementSpecification elemSpec = elemSpecArray[i];
            if (!(elemSpec instanceof IntervalSpecification)) {
                isPurelyBar = false;
                break;
            }
        }

        return isPurelyBar;
    }

    public static boolean isTrue3DBarChart(GraphSpecification graphSpec) {
        // Requires bar elements only plus a three-dimension coordinates entry whose third
        // dimension has an axis.
        return TrinityUtil.isPurelyBarChart(graphSpec)
                && TrinityUtil.is3DChart(graphSpec);
    }

    public static boolean isSimpleHistogramChart(AbstractSpecification vSpec) {
        boolean ret = false;
        GraphSpecification graphSpec = getGraphSpec(vSpec);
        // Graphs that isSPLOMChart accepts are excluded. Otherwise any element accepted by
        // ElementUtil.isHistogramElement gives true; that test is ElementUtil's, not this class's
        // isHistogramElement.
        if (graphSpec == null || isSPLOMChart(graphSpec)) {
            return ret;
        }

        ElementSpecification[] elemSpecs = graphSpec.getElementSpecifications();
        for (int i = 0; i < elemSpecs.length; i++) {
            ElementSpecification elemSpec = elemSpecs[i];
            if (ElementUtil.isHistogramElement(elemSpec)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static boolean isSimpleChart(GraphSpecification graphSpec) {
        // Any aesthetic anywhere in the graph that VariableUtil treats as a subgroup style
        // aesthetic makes the chart not simple. Nested aesthetics count too, unlike
        // isGroupedElement, which reads only an element's own list.
        AestheticSpecification[] aestheticSpecs
                = (AestheticSpecification[]) graphSpec.findDescendantsOfType(AestheticSpecification.class);
        for (int i = 0; i < aestheticSpecs.length; i++) {
            if (VariableUtil.isSubgroupStyleAesthetic(aestheticSpecs[i])) {
                return false;
            }
        }

        return true;
    }

    public static CycleSpecification findTheCycleFromRepository(
            VisualizationSpecification vSpec, String sAttName) {
        // The repository is the style cycle with id "styleCycleRepository"; without it the result
        // is null.
        StyleCycleSpecification styleCycleSpec = getRepository(vSpec);
        return findTheCycle(styleCycleSpec, sAttName);
    }

    private static StyleCycleSpecification getRepository(
            VisualizationSpecification vSpec) {
        // The cast assumes the node under that id, when present, is a style cycle.
        Specification temp = vSpec.getSpecification("styleCycleRepository");
        return (StyleCycleSpecification) temp;
    }

    public static CycleSpecification findTheCycle(StyleCycleSpecification styleCycleSpec,
            String sAttName) {
        // Returns the first cycle that holds any style whose attribute sAttName has a non-empty
        // string value. All styles of one cycle are checked before the next cycle.
        if (styleCycleSpec != null) {
            CycleSpecification[] cycleSpecs = styleCycleSpec.getCycles();
            for (int i = 0; i < cycleSpecs.length; ++i) {
                CycleSpecification cycleSpec = cycleSpecs[i];
                StyleSpecification[] styles = cycleSpec.getStyles();
                for (int j = 0; j < styles.length; ++j) {
                    StyleSpecification style = styles[j];
                    String attValue = style.getAttributeAsString(sAttName);
                    if (attValue != null && attValue.length() > 0) {
                        return cycleSpecs[i];
                    }
                }
            }
        }
        return null;
    }

    public static void deleteSpecWithStyles(AbstractSpecification elem) {
        // A fit line first loses its R-square label frame, through deleteRSquare. It then loses
        // every function guide that ExtensionResolver finds for its id plus '_': a line with id
        // "fit1" is looked up with "fit1_". Each guide is removed from its own parent.
        if (elem instanceof LineSpecification) {
            LineSpecification lineSpec = (LineSpecification) elem;
            if (isFitLineElement(lineSpec)) {
                deleteRSquare(elem);
                String fitLineSpecId = elem.getId() + '_';
                LinkedList funcGuideSpecs = ExtensionResolver.findTheSpecs(elem.getTop(),
                        fitLineSpecId);

                if (funcGuideSpecs != null && funcGuideSpecs.size() > 0) {
                    for (Iterator iter = funcGuideSpecs.iterator(); iter.hasNext();) {
                        FunctionGuideSpecification funcGuideSpec = (FunctionGuideSpecification) iter.next();

                        Specification parent = funcGuideSpec.getParent();
                        parent.remove(funcGuideSpec);
                    }
                }
            }
        }

        // The parent is read before the cleanup. Styles, legend targets and the style cycle are
        // removed while elem is still attached, since these calls read elem.getTop() and elem's
        // aesthetics. elem leaves its parent last.
        Specification parent = elem.getParent();
        deleteStyles(elem, true);
        deleteLegendTarget(elem.getTop(), elem);
        deleteStyleCycle(elem);
        parent.remove(elem);
    }

    public static void deleteSpecWithStylesOnly(AbstractSpecification elem) {
        // Legend targets and style cycles are left in place.
        Specification parent = elem.getParent();
        deleteStyles(elem, true);
        parent.remove(elem);
    }

    public static void deleteStyles(AbstractSpecification elem,
            boolean isRecursive) {
        // Post-order: descendants lose their styles before elem does. With isRecursive false, only
        // elem's own styles are deleted.
        Specification[] specs = elem.getChildren();
        if (specs != null && specs.length > 0 && isRecursive) {
            for (int i = 0; i < specs.length; i++) {
                AbstractSpecification aSpec = (AbstractSpecification) specs[i];
                if (aSpec != null) {
                    deleteStyles(aSpec, isRecursive);
                }
            }
        }
        deleteStyle(elem);
    }

    public static void deleteStyle(AbstractSpecification aSpec) {
        try {
            if (aSpec instanceof AbstractVisualSpecification) {
                // For every style part, a set style is detached from its parent in the tree and
                // the part is then cleared; parts with no style are cleared too. Exceptions are
                // printed and swallowed, so a failure part way through leaves the remaining parts
                // as they were.
                String[] parts = ((AbstractVisualSpecification) aSpec).getStyleParts();
                for (int i = 0; i < parts.length; i++) {
                    StyleSpecification style = ((AbstractVisualSpecification) aSpec).getStyle(parts[i]);
                    if (style != null) {
                        Specification parentSpec = style.getParent();
                        if (parentSpec != null) {
                            parentSpec.remove(style);
                        }
                    }

                    ((AbstractVisualSpecification) aSpec).setStyle(parts[i], null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteStyle(AbstractSpecification aSpec,
            String stylePart) {
        try {
            if (aSpec instanceof AbstractVisualSpecification) {
                // Handles a single part with the same detach-then-clear order and the same
                // exception handling.
                StyleSpecification style = ((AbstractVisualSpecification) aSpec).getStyle(stylePart);
                if (style != null) {
                    Specification parentSpec = style.getParent();
                    if (parentSpec != null) {
                        parentSpec.remove(style);
                    }
                }

                ((AbstractVisualSpecification) aSpec).setStyle(stylePart, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteLegendTarget(VisualizationSpecification vSpec, AbstractSpecification elem) {
        // Removes the legend target for elem itself. For an element it also removes each legend
        // target tied to any of its descendant aesthetics.
        LegendTargetSpecification legendSpec = FrameUtil.findLegendTargetFor(
                vSpec, elem);
        if (legendSpec != null) {
            deleteLegendTarget(legendSpec);
        }

        if (elem instanceof ElementSpecification) {
            AestheticSpecification[] aesSpecs = (AestheticSpecification[]) (elem.findDescendantsOfType(AestheticSpecification.class));
            for (int i = 0; i < aesSpecs.length; i++) {
                legendSpec = FrameUtil.findLegendTargetFor(vSpec, aesSpecs[i]);
                if (legendSpec != null) {
                    deleteLegendTarget(legendSpec);
                }
            }
        }
    }

    public static void deleteLegendTarget(LegendTargetSpecification legendTargetSpec) {
        // A null target, or one already detached, is ignored.
        if (legendTargetSpec == null || legendTargetSpec.getParent() == null) {
            return;
        }

        legendTargetSpec.getParent().remove(legendTargetSpec);
    }

    public static void deleteLegendFrameWhenEmpty(VisualizationSpecification vSpec) {
        // Every legend with no legend target descendant goes to FrameUtil.deleteLegendFrame. Call
        // this after deleting targets, so that legends emptied by the deletion are removed as
        // well.
        LegendSpecification[] legendSpecs = (LegendSpecification[]) vSpec.findDescendantsOfType(LegendSpecification.class);
        for (int i = 0; i < legendSpecs.length; i++) {
            LegendSpecification legendSpec = legendSpecs[i];
            LegendTargetSpecification[] legendTargetSpecs = (LegendTargetSpecification[]) legendSpec.findDescendantsOfType(LegendTargetSpecification.class);
            if (legendTargetSpecs.length == 0) {
                FrameUtil.deleteLegendFrame(legendSpec);
            }
        }
    }

    /**
     * Returns the element the legend target depends on, directly or through
     * its aesthetic
     *
     * @param: LegendTargetSpecification instance
     * @return: ElementSpecification instance
     */
    protected static ElementSpecification getLegendDependElementSpec(
            LegendTargetSpecification specLegendTarget) {
        // A target bound to an element returns that element. One bound to an aesthetic returns the
        // nearest element ancestor of the aesthetic, and one bound to neither returns null.
        ElementSpecification depeElemSpec = specLegendTarget.getElement();
        if (depeElemSpec == null) {
            AestheticSpecification aesSpec = specLegendTarget.getAesthetic();
            if (aesSpec != null) {
                depeElemSpec = getParentElementSpec((AbstractSpecification) aesSpec);
            }
        }
        return depeElemSpec;
    }

    public static void deleteStyleCycle(AbstractSpecification elementSpec) {
        // The cycles with ids "styleCycleDefault" and "styleCycleRepository" are left in place;
        // only any other cycle found for the element is detached.
        StyleCycleSpecification styleCycle = getStyleCycleForElement(elementSpec);
        if (styleCycle != null
                && !"styleCycleDefault".equals(styleCycle.getId())
                && !"styleCycleRepository".equals(styleCycle.getId())) {
            deleteStyleCycle(styleCycle);
        }
    }

    public static void deleteStyleCycle(StyleCycleSpecification styleCycle) {
        if (styleCycle != null) {
            AbstractSpecification parent = (AbstractSpecification) styleCycle.getParent();
            if (parent != null) {
                parent.remove(styleCycle);
            }
        }
    }

    public static void deleteStyleBy(StyleAestheticSpecification styleAesSpec) {
        // Removes, in order, the aesthetic's style cycle, its legend targets and the aesthetic
        // itself. The aesthetic is detached last, after the steps that read its top.
        StyleCycleSpecification styleCycle = styleAesSpec.getStyleCycleSpecification();
        deleteStyleCycle(styleCycle);

        // delete legendTarget
        VisualizationSpecification visSpec
                = styleAesSpec.getTop();
        deleteLegendTarget(visSpec, styleAesSpec);
        AbstractSpecification parent = (AbstractSpecification) styleAesSpec.getParent();
        parent.remove(styleAesSpec);
    }

    public static StyleCycleSpecification getStyleCycleForElement(
            AbstractSpecification element) {
        // Returns the cycle of the first aesthetic that has one. Style aesthetics are read through
        // getStyleCycleSpecification, and color, pattern, dash, shape and size aesthetics through
        // getCycle. Other aesthetic kinds are passed over, and anything that is not an element
        // gives null.
        StyleCycleSpecification styleCycle = null;
        if (element instanceof ElementSpecification) {
            AestheticSpecification[] aestheticChildren
                    = ((ElementSpecification) element).getAestheticSpecifications();
            for (int i = 0; i < aestheticChildren.length; ++i) {
                if (aestheticChildren[i] instanceof StyleAestheticSpecification) {
                    styleCycle = (StyleCycleSpecification) ((StyleAestheticSpecification) aestheticChildren[i]).getStyleCycleSpecification();
                } else if (aestheticChildren[i] instanceof ColorAestheticSpecification) {
                    styleCycle = (StyleCycleSpecification) ((ColorAestheticSpecification) aestheticChildren[i]).getCycle();
                } else if (aestheticChildren[i] instanceof PatternAestheticSpecification) {
                    styleCycle = (StyleCycleSpecification) ((PatternAestheticSpecification) aestheticChildren[i]).getCycle();
                } else if (aestheticChildren[i] instanceof DashAestheticSpecification) {
                    styleCycle = (StyleCycleSpecification) ((DashAestheticSpecification) aestheticChildren[i]).getCycle();
                } else if (aestheticChildren[i] instanceof ShapeAestheticSpecification) {
                    styleCycle = (StyleCycleSpecification) ((ShapeAestheticSpecification) aestheticChildren[i]).getCycle();
                } else if (aestheticChildren[i] instanceof SizeAestheticSpecification) {
                    styleCycle = (StyleCycleSpecification) ((SizeAestheticSpecification) aestheticChildren[i]).getCycle();
                }
                if (styleCycle != null) {
                    break;
                }
            }
        }
        return styleCycle;
    }

    public static void deleteParentSpecWithStyles(AbstractSpecification elem) {
        // The parent is cast to PointGuideSpecification, so elem must be a child of a point guide.
        // The whole guide is then deleted together with its styles.
        AbstractSpecification parentSpec = (AbstractSpecification) elem.getParent();
        if (parentSpec != null) {
            deleteSpecWithStyles((PointGuideSpecification) parentSpec);
        }
    }

    public static boolean isLineMarker(AbstractSpecification elem) {
        boolean bool = false;

        // A point counts as a line marker when some regular line under the same parent has exactly
        // the same x, y and z variable objects. A regular line is one that is neither a fit line
        // nor a normal curve.
        if (elem instanceof PointSpecification) {
            Specification parentSpec = elem.getParent();
            Specification[] specs = parentSpec.findDescendantsOfType(LineSpecification.class);

            for (int i = 0; i < specs.length; ++i) {
                LineSpecification lineSpec = (LineSpecification) specs[i];
                if (isRegularLine(lineSpec)) {
                    if (sharesChildElementVariables(lineSpec, (PointSpecification) elem)) {
                        return true;
                    }
                }
            }
        }

        return bool;
    }

    public static boolean isAreaMarker(AbstractSpecification elem) {
        boolean bool = false;
        // Any area under the same parent with identical x, y and z variables qualifies; there is
        // no regular-line test.
        if (elem instanceof PointSpecification) {
            Specification parentSpec = elem.getParent();
            Specification[] specs = parentSpec.findDescendantsOfType(AreaSpecification.class);

            for (int i = 0; i < specs.length; ++i) {
                AreaSpecification areaSpec = (AreaSpecification) specs[i];
                if (sharesChildElementVariables(areaSpec, (PointSpecification) elem)) {
                    return true;
                }
            }
        }
        return bool;
    }

    public static void deleteRSquare(AbstractSpecification fitLineElem) {
        //delete rSquare
        VisSpecificationList desOfFrames = getSpecsByName(fitLineElem.getTop(), "descriptionGroup"); //$NON-NLS-1$

        // Each description group whose target is this fit line, by identity, has its nearest
        // "labelFrame" ancestor removed from that frame's parent. Groups with no such ancestor are
        // left alone.
        for (int j = 0, len = desOfFrames.getLength(); j < len; ++j) {
            DescriptionGroupSpecification desOfFrameSpec = (DescriptionGroupSpecification) desOfFrames.item(j);
            AbstractSpecification specAbs = (AbstractSpecification) desOfFrameSpec.getTarget();
            if (specAbs != null) {
                if (specAbs == fitLineElem) {
                    AbstractSpecification labelFrameSpec = getParentSpecWithTagName(desOfFrameSpec, "labelFrame"); //$NON-NLS-1$
                    if (labelFrameSpec != null) {
                        Specification parentSpec = labelFrameSpec.getParent();
                        parentSpec.remove(labelFrameSpec);
                    }
                }
            }
        }
    }

    public static AbstractSpecification getParentSpecWithTagName(
            AbstractSpecification aSpec, String tagName) {
        // The search starts at aSpec's parent, so aSpec itself never matches. Null when no
        // ancestor has that id type.
        AbstractSpecification pSpec = null;

        AbstractSpecification parentSpec = (AbstractSpecification) aSpec.getParent();

        while (parentSpec != null) {
            if (tagName.equals(parentSpec.getIdType())) {
                pSpec = parentSpec;
                break;
            }
            parentSpec = (AbstractSpecification) parentSpec.getParent();
        }
        return pSpec;
    }

    public static ElementSpecification getParentElementSpec(
            AbstractSpecification aSpec) {
        ElementSpecification elementSpec = null;

        // The search also starts at the parent, so an element passed in returns its nearest
        // element ancestor, not itself.
        AbstractSpecification parentSpec = (AbstractSpecification) aSpec.getParent();

        while (parentSpec != null) {
            if (parentSpec instanceof ElementSpecification) {
                elementSpec = (ElementSpecification) parentSpec;
                break;
            }
            parentSpec = (AbstractSpecification) parentSpec.getParent();
        }
        return elementSpec;
    }

    public static void deleteFitlineSpike(AbstractSpecification elementSpec) {
        // Removes every element in the tree that holds a smoother with spikes explicitly true, but
        // only when its style cycle is the same object as elementSpec's. Two elements with no
        // cycle (both null) also count as sharing one. The function guides found for elementSpec's
        // id plus '_' are removed afterwards.
        StyleCycleSpecification styleCycle = getStyleCycleForElement(elementSpec);

        VisSpecificationList smoothSpecList = getSpecsByName(elementSpec.getTop(), "smoothStatistic"); //$NON-NLS-1$
        for (int i = 0, length = smoothSpecList.getLength(); i < length; ++i) {
            SmoothStatisticSpecification smoothSpec = (SmoothStatisticSpecification) smoothSpecList.item(i);
            if (smoothSpec.getSpikes() == Boolean.TRUE) {
                ElementSpecification elemSpec = TrinityUtil.getParentElementSpec(smoothSpec);
                if (elemSpec != null) {
                    boolean isUsedCommonStyleCycle = (styleCycle == getStyleCycleForElement(elemSpec));
                    if (!isUsedCommonStyleCycle) {
                        continue;
                    }

                    Specification parentSpec = elemSpec.getParent();
                    parentSpec.remove(elemSpec);
                }
            }
        }

        //delete FunctionGuide specs
        String tempId = elementSpec.getId();
        String fitLineSpecId = tempId + '_';
        LinkedList funcGuideSpecs = ExtensionResolver.findTheSpecs(elementSpec.getTop(),
                fitLineSpecId);

        if (funcGuideSpecs != null && funcGuideSpecs.size() > 0) {
            for (Iterator iter = funcGuideSpecs.iterator(); iter.hasNext();) {
                FunctionGuideSpecification funcGuideSpec = (FunctionGuideSpecification) iter.next();

                Specification parent = funcGuideSpec.getParent();
                parent.remove(funcGuideSpec);
            }
        }
    }

    public static boolean isOneFrameSelected(VisualizationSpecification vSpec, ISelection selection) {
        boolean ret = false;
        // True only for a single selected item that resolves to a frame, or to a label directly
        // under a label frame, and is neither a container frame nor the visualization itself.
        if (selection == null || selection.getSelectionAmount() != 1) {
            return ret;
        }

        ISelectedItem selectedItem = null;
        Enumeration elements = selection.elements();

        // With exactly one item selected, the first element of the enumeration is that item.
        selectedItem = (ISelectedItem) elements.nextElement();
        if (selectedItem == null) {
            return false;
        }

        String strItemName = selectedItem.getName();
        Specification tempSpec = vSpec.getSpecification(strItemName);
        if (tempSpec == null) {
            return false;
        }

        boolean isContainerOrVis = (tempSpec instanceof ContainerFrameSpecification) || (tempSpec instanceof VisualizationSpecification);
        boolean isFrame = (tempSpec instanceof FrameSpecification);
        boolean isLabel = (tempSpec instanceof LabelFrameSpecification) || ((tempSpec.getParent() instanceof LabelFrameSpecification) && (tempSpec instanceof LabelSpecification));
        ret = !isContainerOrVis && (isFrame || isLabel);
        return ret;
    }

    public static boolean isOverlayChart(AbstractSpecification vSpec) {
        boolean ret = false;
        // Expression type 1 on an element's x is what this method tests for.
        GraphSpecification graphSpec = getGraphSpec(vSpec);
        if (graphSpec != null) {
            ret = checkScatterType(graphSpec, 1);
        }
        return ret;
    }

    public static boolean hasErrorBarChart(GraphSpecification graphSpec) {
        boolean hasErrorBar = false;

        // True at the first interval element that isErrorBarElement accepts.
        ElementSpecification[] elemSpecArray = graphSpec.getElementSpecifications();
        for (int i = 0; i < elemSpecArray.length; i++) {
            ElementSpecification elemSpec = elemSpecArray[i];
            if (elemSpec instanceof IntervalSpecification
                    && isErrorBarElement((IntervalSpecification) elemSpec)) {
                hasErrorBar = true;
                break;
            }
        }

        return hasErrorBar;
    }

    public static boolean hasLineOrAreaMarker(GraphSpecification graphSpec) {
        boolean hasLineOrAreaMarker = false;
        ElementSpecification[] elemSpecArray = graphSpec.getElementSpecifications();

        for (int i = 0; i < elemSpecArray.length; i++) {
            ElementSpecification elemSpec = elemSpecArray[i];
            // Each element is tested as a line marker or an area marker against its siblings.
            if (isLineMarker(elemSpec) || isAreaMarker(elemSpec)) {
                hasLineOrAreaMarker = true;
                break;
            }
        }
        return hasLineOrAreaMarker;
    }

    public static boolean hasIntervalRangeChart(ElementSpecification elem) {
        boolean hasRangeChart = false;

        // Only an element whose direct parent is a graph can report a range chart.
        Specification parent = elem.getParent();

        if (parent instanceof GraphSpecification) {
            if (isIntervalRangeChart((GraphSpecification) parent)) {
                hasRangeChart = true;
            }
        }
        return hasRangeChart;
    }

    public static boolean isIntervalRangeChart(GraphSpecification graphSpec) {
        boolean isIntervalRange = false;
        if (graphSpec == null) {
            return isIntervalRange;
        }

        // A graph is a range chart when any interval element's first statistic is a RANGE summary.
        // A null graph gives false.
        ElementSpecification[] elemSpecArray = graphSpec.getElementSpecifications();

        for (int i = 0; i < elemSpecArray.length; i++) {
            ElementSpecification elemSpec = elemSpecArray[i];
            if (elemSpec instanceof IntervalSpecification) {
                StatisticSpecification[] stats = elemSpec.getStatistics();
                StatisticSpecification stat = stats.length > 0 ? stats[0] : null;
                if (stat instanceof SummaryStatisticSpecification) {
                    SummaryType type = ((SummaryStatisticSpecification) stat).getMethod();
                    if (type == SummaryType.RANGE) {
                        isIntervalRange = true;
                        break;
                    }
                }
            }
        }

        return isIntervalRange;
    }

    public static boolean hasErrorBarChart(ElementSpecification elem) {
        boolean hasErrorBar = false;

        // Runs the error-bar test on elem's parent when that parent is a graph; any other parent
        // gives false.
        Specification parent = elem.getParent();
        if (parent instanceof GraphSpecification) {
            ElementSpecification[] elemSpecArray = ((GraphSpecification) parent).getElementSpecifications();

            for (int i = 0; i < elemSpecArray.length; i++) {
                ElementSpecification elemSpec = elemSpecArray[i];
                if (elemSpec instanceof IntervalSpecification
                        && isErrorBarElement((IntervalSpecification) elemSpec)) {
                    hasErrorBar = true;
                    break;
                }
            }
        }
        return hasErrorBar;
    }

    public static boolean hasDropLineChart(GraphSpecification graphSpec) {
        boolean hasDropLine = false;

        // True when any interval element passes isDropLineElement.
        ElementSpecification[] elemSpecArray = graphSpec.getElementSpecifications();

        for (int i = 0; i < elemSpecArray.length; i++) {
            ElementSpecification elemSpec = elemSpecArray[i];
            if (elemSpec instanceof IntervalSpecification
                    && isDropLineElement((IntervalSpecification) elemSpec)) {
                hasDropLine = true;
                break;
            }
        }

        return hasDropLine;
    }

    public static boolean hasHistogramChart(GraphSpecification graphSpec) {
        boolean hasHisto = false;

        ElementSpecification[] elemSpecArray = graphSpec.getElementSpecifications();

        for (int i = 0; i < elemSpecArray.length; i++) {
            ElementSpecification elemSpec = elemSpecArray[i];
            if (elemSpec instanceof IntervalSpecification && isHistogramElement(elemSpec)) {
                // Only a histogram interval whose aesthetic array is null counts; an empty array
                // does not.
                AestheticSpecification[] aesSpecArray = elemSpec.getAestheticSpecifications();
                if (aesSpecArray == null) {
                    hasHisto = true;
                    break;
                }
            }
        }

        return hasHisto;
    }

    public static StyleSpecification findFirstVisibleStyleInCycle(
            StyleCycleSpecification styleCycleSpec) {
        StyleSpecification hit = null;
        // Styles are taken in descendant order. A style explicitly hidden with Boolean.FALSE is
        // skipped, and an unset flag counts as visible. Null when every style is hidden.
        StyleSpecification[] styles
                = (StyleSpecification[]) (styleCycleSpec.findDescendantsOfType(StyleSpecification.class));

        for (int i = 0; i < styles.length; ++i) {
            StyleSpecification tempStyle = styles[i];
            if (tempStyle.getVisible() == Boolean.FALSE) {
                continue;
            } else {
                hit = tempStyle;
                break;
            }
        }
        return hit;
    }

    /**
     * Adds the style to the spec tree: as a child of the container style if
     * it exists, otherwise as a child of the visualization
     *
     * @param vSpec
     * @param styleSpec
     */
    public static void addStyleToModel(VisualizationSpecification vSpec,
            StyleSpecification styleSpec) {
        // The style goes under the container style when it exists, otherwise directly under the
        // visualization, as in setStyleForSpecification.
        StyleSpecification conStyle = TrinityUtil.findContainerStyle(vSpec);
        if (conStyle != null) {
            conStyle.addStyle(styleSpec);
        } else {
            vSpec.addStyle(styleSpec);
        }
    }

    /**
     * Finds the container style in the spec tree
     *
     * @param vSpec
     * @return the container style, or null
     */
    private static StyleSpecification findContainerStyle(
            VisualizationSpecification vSpec) {
        // Looked up by the same fixed id as getContainerStyle; a missing id gives null.
        return ((StyleSpecification) vSpec.getSpecification("c-o-n-t-a-i-n-er"));
    }

    /**
     * find the first EmbeddedSourceSpecification in VisSpec; if none is
     * found, return null
     *
     * @param vSpec
     * @return the first EmbeddedSourceSpecification, or null
     */
    public static EmbeddedSourceSpecification findFirstEmbeddedSourceSpec(
            VisualizationSpecification vSpec) {
        EmbeddedSourceSpecification spec = null;
        // Only the visualization's top-level data specifications are searched, in stored order.
        DataSpecification[] dses = vSpec.getDataSpecifications();
        for (int i = 0; i < dses.length; ++i) {
            if (dses[i] instanceof EmbeddedSourceSpecification) {
                spec = (EmbeddedSourceSpecification) dses[i];
                break;
            }
        }
        return spec;
    }

    public static boolean sharesChildElementVariables(
            ElementSpecification eSpec1, ElementSpecification eSpec2) {
        boolean ret = false;
        // All three roles must hold the same variable objects, compared by identity, and an unset
        // role matches only another unset one. Example: two elements with the same x and y and no
        // z share variables. Either element being null gives false.
        if (eSpec1 == null || eSpec2 == null) {
            return ret;
        }

        if (!(eSpec1.getX() != eSpec2.getX()
                || eSpec1.getY() != eSpec2.getY()
                || eSpec1.getZ() != eSpec2.getZ())) {
            ret = true;
        }
        return ret;
    }

    /**
     * Returns true if it is population pyramid, used in style aesthetic specs
     *
     * @param: AestheticSpecification instance
     * @return: boolean
     */
    public static boolean isStyleAesForPopPyramid(AestheticSpecification styleAes) {
        boolean isStyleAesForPopPyramid = false;
        // A style aesthetic serves a population pyramid when the tree's first faceting node has a
        // cross or dot expression referring to the aesthetic's variable. The reference can match
        // the variable itself or one with the same source name.
        if (styleAes != null) {
            FacetingSpecification facetSpec
                    = (FacetingSpecification) getFirstSpecByName(styleAes.getTop(), "faceting");
            if (facetSpec != null) {
                Specification child = facetSpec.getExpressionChild();
                if (child instanceof CrossSpecification || child instanceof DotSpecification) {
                    isStyleAesForPopPyramid = findVariableReference((ExpressionSpecification) child,
                            styleAes.getVariable());
                }
            }
        }
        return isStyleAesForPopPyramid;
    }

    private static boolean findVariableReference(ExpressionSpecification exprSpec,
            VariableSpecification varSpec) {
        boolean ret = false;
        // Searches the expression depth-first, recursing into nested expressions; a direct
        // reference match stops the scan. The instanceof check also rules out a null reference.
        Specification[] childs = exprSpec.getChildren();
        for (int i = 0; i < childs.length; i++) {
            if (childs[i] instanceof VariableReferenceSpecification) {
                VariableSpecification child = ((VariableReferenceSpecification) childs[i]).getReference();
                if (child instanceof VariableSpecification) {
                    if (child == varSpec || isSameSourceName((VariableSpecification) child, varSpec)) {
                        ret = true;
                        break;
                    }
                }
            } else if (childs[i] instanceof ExpressionSpecification) {
                ret = findVariableReference((ExpressionSpecification) childs[i], varSpec);
            }
        }
        return ret;
    }

    /**
     * Returns true if it is an interval-range element
     *
     * @param: ElementSpecification instance
     * @return: boolean
     */
    public static boolean isIntervalRangeElement(ElementSpecification elemSpec) {
        boolean isIntervalRange = false;
        // Reads the element's first "summaryStatistic" descendant in pre-order; none gives false.
        SummaryStatisticSpecification tempStat = (SummaryStatisticSpecification) getFirstSpecByName(elemSpec,
                "summaryStatistic");
        if (tempStat != null) {
            isIntervalRange = SummaryType.RANGE == tempStat.getMethod();
        }
        return isIntervalRange;
    }

    /**
     * Returns true if it is a population pyramid element.
     *
     * @param: ElementSpecification instance
     * @return: boolean
     */
    public static boolean isPopulationPyramidElement(ElementSpecification element) {
        boolean isPoptPyrmdElem = false;
        if (element == null) {
            return isPoptPyrmdElem;
        }
        // True when any of the element's aesthetics passes isStyleAesForPopPyramid. A null element
        // gives false.
        AestheticSpecification[] styleAesSpecs = element.getAestheticSpecifications();
        for (int i = 0, length = styleAesSpecs.length; i < length; i++) {
            boolean isForPoptPyrmd = TrinityUtil.isStyleAesForPopPyramid(styleAesSpecs[i]);
            if (isForPoptPyrmd) {
                isPoptPyrmdElem = true;
                break;
            }
        }
        return isPoptPyrmdElem;
    }

    public static LinkedList<Specification> getSpecsByIds(VisualizationSpecification visSpec,
            String[] selIds) {
        // Ids are resolved in the given order. Unknown ids, and ids that resolve to something
        // other than an AbstractSpecification, are skipped, so the list can be shorter than
        // selIds.
        LinkedList<Specification> elemSpecList = new LinkedList<Specification>();
        for (int i = 0; i < selIds.length; i++) {
            Specification spec = visSpec.getSpecification(selIds[i]);
            if (spec instanceof AbstractSpecification) {
                elemSpecList.add(spec);
            }
        }
        return elemSpecList;
    }

    public static Specification getNamedParent(Specification spec, String name) {
        Specification graphspec = spec;

        // spec itself is tested first, unlike getParentSpecWithTagName. Null when neither spec nor
        // any ancestor has that id type.
        while (graphspec != null) {
            if (graphspec.getIdType().equals(name)) {
                break;
            }
            graphspec = graphspec.getParent();
        }
        return graphspec;
    }

    public static boolean isDiagonalChartVisible(GraphSpecification graphSpec) {
        boolean isDiagChartVisible = false;
        // Only a graph with several coordinates entries can have a diagonal chart. Visibility is
        // read from that chart's "" style part.
        boolean isMatrix = (graphSpec.getCoordinatesSpecifications().length > 1);

        if (isMatrix) {
            ElementSpecification elem
                    = TrinityUtil.getChartElementInDiagonal(graphSpec);

            if (elem != null) {
                isDiagChartVisible = ElementUtil.isVisible(elem, "");
            }
        }
        return isDiagChartVisible;
    }

    public static boolean isWithinDataFrame(Specification elem) {
        GraphSpecification graphSpec = null;
        if (elem instanceof GraphSpecification) {
            graphSpec = (GraphSpecification) elem;
        } else {
            // A node counts as inside a data frame when it is a graph or has an ancestor of id
            // type "graph".
            graphSpec = (GraphSpecification) getNamedParent(elem, "graph"); //$NON-NLS-1$
        }
        return graphSpec != null;
    }

    public static void addToContainer(AbstractSpecification axisSpec,
            StyleSpecification style) {
        VisualizationSpecification visSpec = axisSpec.getTop();
        if (visSpec != null) {
            // Without a container style nothing is added; unlike addStyleToModel, there is no
            // fallback to the visualization.
            StyleSpecification containerStyle
                    = TrinityUtil.getContainerStyle(visSpec);
            if (containerStyle != null) {
                containerStyle.addStyle(style);
            }
        }
    }

    public static boolean isSpikeIntervalElement(Specification elemSpec) {
        if (!(elemSpec instanceof IntervalSpecification)) {
            return false;
        }
        // An interval element qualifies when any smooth statistic among its descendants has spikes
        // explicitly true.
        SmoothStatisticSpecification[] smoothStatisitcSpecs = (SmoothStatisticSpecification[]) elemSpec.findDescendantsOfType(SmoothStatisticSpecification.class);
        if (smoothStatisitcSpecs.length < 1) {
            return false;
        }

        for (int i = 0; i < smoothStatisitcSpecs.length; ++i) {
            SmoothStatisticSpecification smoothStatisticSpec = smoothStatisitcSpecs[i];
            boolean isSpike = (Boolean.TRUE.equals(smoothStatisticSpec.getSpikes()));
            if (isSpike) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the selected item belongs to the paneling of a
     * paneled chart
     *
     * @param vsSpec
     * @param selectedItem
     * @return boolean
     */
    public static boolean isPanelingItem(VisualizationSpecification vsSpec, ISelectedItem selectedItem) {
        boolean ret = false;

        // Only charts whose graph has faceting qualify. Object type 44 always counts, and types 9
        // and 8 count only when the resolver reports them within a paneling facet level.
        StyleResolver styleResolver = selectedItem.getStyleResolver(vsSpec);
        // object type codes as returned by StyleResolver.getObjectType()
        int matchedObjectType = styleResolver.getObjectType();
        boolean isPanelingChart = isPanelingChart(TrinityUtil.getGraphSpec(vsSpec));
        if (isPanelingChart) {
            if (matchedObjectType == 44) {
                ret = true;
            } else if (matchedObjectType == 9 || matchedObjectType == 8) {
                boolean isWithPanelingFacetLevel = styleResolver.isWithinPanelingFacetLevel();
                if (isWithPanelingFacetLevel) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    public static boolean isPanelingChart(AbstractSpecification elem) {
        boolean ret = false;
        // A paneling chart is one whose graph has a faceting child.
        GraphSpecification graphSpec = (GraphSpecification) TrinityUtil.getGraphSpec(elem);
        if (graphSpec != null) {
            FacetingSpecification facetSpec = graphSpec.getFacetingChild();
            if (facetSpec != null) {
                ret = true;
            }
        }
        return ret;
    }

    public static boolean isPointOnIntervalRangeChart(AbstractSpecification vSpec) {
        boolean ret = false;
        // True for a point whose parent graph holds an interval element whose first statistic is
        // RANGE.
        if (vSpec != null && vSpec instanceof PointSpecification) {
            ret = TrinityUtil.hasIntervalRangeChart((PointSpecification) vSpec);
        }
        return ret;
    }

    public static boolean isClusteredByRole(GraphSpecification graphSpec,
            String role) {
        boolean isClusteredByRole = false;
        // Reads the role's dimension in the first coordinates entry only; a cluster variable there
        // makes the result true.
        DimensionSpecification dimSpec = getDimensionSpecByRole(graphSpec, role);
        if (dimSpec != null) {
            VariableSpecification varSpec = dimSpec.getClusterVariable();
            if (varSpec != null) {
                isClusteredByRole = true;
            }
        }

        return isClusteredByRole;
    }

    public static boolean isClusterChart(GraphSpecification graphSpec) {
        boolean isClusterChart = false;

        // Any dimension anywhere in the graph with a cluster variable counts, unlike
        // isClusteredByRole, which reads one role.
        DimensionSpecification[] dimSpecArray
                = (DimensionSpecification[]) graphSpec.findDescendantsOfType(DimensionSpecification.class);
        if (dimSpecArray == null || dimSpecArray.length <= 0) {
            return isClusterChart;
        }

        for (DimensionSpecification dimSpec : dimSpecArray) {
            VariableSpecification grpBySpec = dimSpec.getClusterVariable();
            if (grpBySpec != null) {
                isClusterChart = true;
                break;
            }
        }

        return isClusterChart;
    }

    public static boolean isPanelingFacetLevel(FacetLevelSpecification facetLevel) {
        boolean isPanel = false;
        // Any non-null facet level counts as paneling, apart from the case below. Example: in a
        // graph isSPLOMChart accepts, level 3 is paneling and level 2 is not. The level must be
        // set, since it is unboxed for the comparison.
        if (facetLevel != null) {
            isPanel = true;
            Integer level = facetLevel.getLevel();
            GraphSpecification graph = TrinityUtil.getGraphSpec(facetLevel);
            if (TrinityUtil.isSPLOMChart(graph) && level <= 2) {
                isPanel = false;//SPLOM only got paneling in the 3rd level and above
            }
        }
        return isPanel;
    }

    public static Specification findFirstDescendantOfType(
            AbstractSpecification specification, Class clazz) {
        Specification spec
                = null;
        // Returns the first result of findDescendantsOfType, or null when there is none.
        Specification[] specs = specification.findDescendantsOfType(clazz);
        if (specs != null && specs.length > 0) {
            spec = specs[0];
        }
        return spec;
    }

    public static void addRemoveInset(VisualizationSpecification vSpec, boolean add) {
        boolean hasOffset = false;
        // Whether an offset aesthetic exists decides how removal works further down.
        OffsetAestheticSpecification offsetSpec = (OffsetAestheticSpecification) getFirstSpecByName(vSpec, "offset");
        if (offsetSpec != null) {
            hasOffset = true;
        }

        InsetTransformSpecification inseTrans
                = (InsetTransformSpecification) TrinityUtil.getFirstSpecByName(vSpec, "insetTransform");
        // Adding sets an existing inset to 0.2 on all four sides. Otherwise a new inset with 0.1
        // on each side is created and attached to the tree's first coordinates node; with no
        // coordinates node it is not attached.
        if (add) {
            if (inseTrans != null) {
                inseTrans.setMaxX(new Double(0.2));
                inseTrans.setMaxY(new Double(0.2));
                inseTrans.setMinX(new Double(0.2));
                inseTrans.setMinY(new Double(0.2));
            } else {
                // add inset to CoordinatesSpecifications
                inseTrans = new InsetTransformSpecification();
                inseTrans.setMaxX(new Double(0.1));
                inseTrans.setMaxY(new Double(0.1));
                inseTrans.setMinX(new Double(0.1));
                inseTrans.setMinY(new Double(0.1));

                CoordinatesSpecification corSpec = (CoordinatesSpecification) getFirstSpecByName(vSpec,
                        "coordinates");
                if (corSpec != null) {
                    corSpec.addCoordinateTransform(inseTrans);
                }
            }
        } else {
            // With an offset present, removal only resets the inset to 0.1 on each side. Without
            // an offset, the inset is deleted together with its styles. With no inset there is
            // nothing to do.
            if (inseTrans != null) {
                if (hasOffset) {
                    inseTrans.setMaxX(new Double(0.1));
                    inseTrans.setMaxY(new Double(0.1));
                    inseTrans.setMinX(new Double(0.1));
                    inseTrans.setMinY(new Double(0.1));
                } else {
                    deleteSpecWithStyles(inseTrans);
                }
            }
        }
    }

    public static void removeAllManualLabelingLocationAsNeeded(EditorInfo info,
            VisualizationSpecification vSpec) {
        // For each manual label location aesthetic, connecting lines are turned off on its
        // labeling parent and the aesthetic is removed. Its variable is then removed from the
        // variable's own parent. The variable is read before the aesthetic is detached, and it
        // must be a source variable.
        LabelLocationAestheticSpecification[] labelLocationAestheticSpecs
                = (LabelLocationAestheticSpecification[]) vSpec.findDescendantsOfType(LabelLocationAestheticSpecification.class);
        if (labelLocationAestheticSpecs.length > 0) {
            for (int i = 0; i < labelLocationAestheticSpecs.length; ++i) {
                LabelingSpecification labelSpec = (LabelingSpecification) labelLocationAestheticSpecs[i].getParent();
                labelSpec.setConnectingLines(Boolean.FALSE);

                SourceVariableSpecification labelVar = (SourceVariableSpecification) labelLocationAestheticSpecs[i].getVariable();

                labelSpec.remove(labelLocationAestheticSpecs[i]);
                Specification workbook = ((SourceVariableSpecification) labelVar).getParent();
                workbook.remove(labelVar);
            }
        }
    }

    public static void deleteLegendTargetFor(VisualizationSpecification vSpec, Specification aesthetic) {
        // Removes from its legend the target that FrameUtil finds for the aesthetic. The parent is
        // cast to LegendSpecification.
        LegendTargetSpecification spec = FrameUtil.findLegendTargetFor(vSpec, aesthetic);
        if (spec != null) {
            Specification leg = (LegendSpecification) spec.getParent();
            leg.remove(spec);
        }
    }

    public static void deleteSpecWithinSpecs(VisualizationSpecification vSpec, Class clazz, Class labelingClazz) {
        // For each node of clazz, only its first descendant of labelingClazz is deleted. Its
        // styles go with it, but legend targets and cycles are kept.
        Specification[] lLabelSpecs = vSpec.findDescendantsOfType(
                clazz);
        Specification labelChild = null;
        for (int j = 0; j < lLabelSpecs.length; ++j) {
            labelChild = findFirstDescendantOfType(
                    (AbstractSpecification) lLabelSpecs[j], labelingClazz);

            if (labelChild != null) {
                deleteSpecWithStylesOnly((AbstractSpecification) labelChild);
            }
        }
    }

    public static void deleteSpecWinthinDimension(GraphSpecification graph, String role, Class clazz) {
        // Reads the role's dimension in the graph's first coordinates entry, which must exist, and
        // deletes its first descendant of clazz together with its styles.
        DimensionSpecification dimension = getDimensionSpecByRole(graph, role);
        Specification labelChild = findFirstDescendantOfType(dimension, clazz);
        if (labelChild != null) {
            deleteSpecWithStylesOnly((AbstractSpecification) labelChild);
        }
    }

    public static DimensionSpecification addOrReplaceDimension(GraphSpecification graph, String roleName) {
        VisualizationSpecification vSpec = graph.getTop();
        // Builds a new dimension for roleName. Its upper margin comes from the old dimension, or
        // is "5%" when there is no old dimension or it has no margin. Its axis, major-tick and
        // label styles are copied from the x dimension's first axis. The x dimension must exist in
        // the first coordinates entry.
        DimensionSpecification xDimSpec, dimSpec = getDimensionSpecByRole(graph, roleName);

        xDimSpec = getDimensionSpecByRole(graph, "x"); //$NON-NLS-1$

        // step 1 new dimension add to Coordination
        DimensionSpecification dimSpecNew = new DimensionSpecification(true);

        Length uperMargin = (dimSpec == null || dimSpec.getUpperMargin() == null) ? new Length("5%") : dimSpec.getUpperMargin(); //$NON-NLS-1$
        dimSpecNew.setUpperMargin(uperMargin);
        // step 2 Axis Style copy
        AxisSpecification axisSpecNew = dimSpecNew.getAxisSpecifications()[0];
        // The x dimension's first axis is the style source. When that dimension has no axis, the
        // new axis keeps its default styles.
        AxisSpecification axisSpecNGPY = xDimSpec.getAxisSpecifications().length > 0 ? xDimSpec.getAxisSpecifications()[0] : null;

        StyleSpecification axisStyleNGPY = axisSpecNGPY != null ? (StyleSpecification) axisSpecNGPY.getStyle() : null;
        if (axisStyleNGPY != null) {
            // Styles are cloned, so the new axis shares no style objects with the x axis.
            // setStyleForSpecification registers each clone under the container style or the
            // visualization.
            StyleSpecification axisStyleNew = (StyleSpecification) axisStyleNGPY.clone();
            TrinityUtil.setStyleForSpecification(graph.getTop(),
                    axisSpecNew, axisStyleNew, "");
        }

        // step 3 majorticks Style copy
        MajorTicksSpecification majorSpecNew = (MajorTicksSpecification) axisSpecNew.getMajorTickChild();
        // Three major-tick parts are copied when set: "tickFrame", "" and "mark".
        MajorTicksSpecification majorSpecNGPY = axisSpecNGPY != null ? (MajorTicksSpecification) axisSpecNGPY.getMajorTickChild() : null;
        if (majorSpecNGPY != null) {
            StyleSpecification majorStyleNGPY = (StyleSpecification) majorSpecNGPY.getTickFrameStyle();
            if (majorStyleNGPY != null) {
                StyleSpecification majorStyleNew = (StyleSpecification) majorStyleNGPY.clone();

                TrinityUtil.setStyleForSpecification(vSpec,
                        majorSpecNew, majorStyleNew, "tickFrame");
            }

            StyleSpecification majorStyleNGPY2 = (StyleSpecification) majorSpecNGPY.getStyle();
            if (majorStyleNGPY2 != null) {
                StyleSpecification majorStyleNew2 = (StyleSpecification) majorStyleNGPY2.clone();

                TrinityUtil.setStyleForSpecification(vSpec,
                        majorSpecNew, majorStyleNew2, "");
            }

            StyleSpecification majorStyleNGPY3 = (StyleSpecification) majorSpecNGPY.getMarkStyle();
            if (majorStyleNGPY3 != null) {
                StyleSpecification majorStyleNew3 = (StyleSpecification) majorStyleNGPY3.clone();

                TrinityUtil.setStyleForSpecification(vSpec,
                        majorSpecNew, majorStyleNew3, "mark");
            }
        }

        //step 4 AxisLabel Style copy
        LabelSpecification labelSpecNGPY = axisSpecNGPY != null ? axisSpecNGPY.getLabel() : null;
        if (labelSpecNGPY != null) {
            // The label itself is cloned, given clones of its "textFrame" and "" styles, and then
            // set as the new axis's label.
            LabelSpecification labelSpecNew = (LabelSpecification) labelSpecNGPY.clone();

            StyleSpecification axisLabelStyleNGPY = (StyleSpecification) labelSpecNGPY.getTextFrameStyle();
            if (axisLabelStyleNGPY != null) {
                StyleSpecification axisLabelStyleNew = (StyleSpecification) axisLabelStyleNGPY.clone();

                TrinityUtil.setStyleForSpecification(vSpec,
                        labelSpecNew, axisLabelStyleNew, "textFrame");
            }

            StyleSpecification axisLabelStyleNGPY2 = (StyleSpecification) labelSpecNGPY.getStyle();
            if (axisLabelStyleNGPY2 != null) {
                StyleSpecification axisLabelStyleNew2 = (StyleSpecification) axisLabelStyleNGPY2.clone();

                TrinityUtil.setStyleForSpecification(vSpec,
                        labelSpecNew, axisLabelStyleNew2, "");
            }

            axisSpecNew.setLabel(labelSpecNew);
        }

        // step 5 remove from coordinates and add
        CoordinatesSpecification parentCoord = (CoordinatesSpecification) xDimSpec.getParent();
        // The old dimension is removed and the new one appended to the x dimension's coordinates.
        // Roles follow position, so with dimensions [x, y], replacing "y" gives [x, new], and the
        // new one reads as "y".
        if (dimSpec != null) {
            parentCoord.remove(dimSpec);
        }
        parentCoord.addDimension(dimSpecNew);
        return dimSpecNew;
    }

    public static LinkedList<Specification> getAllTheSpecs(VisualizationSpecification vSpec, Class clazz) {
        // Copies every descendant of clazz into a new list in findDescendantsOfType order.
        LinkedList<Specification> allCoords = new LinkedList<Specification>();
        Specification[] lAllCoords = vSpec.findDescendantsOfType(
                clazz);

        for (int j = 0; j < lAllCoords.length; ++j) {
            allCoords.add(lAllCoords[j]);
        }
        return allCoords;
    }

    /**
     * Returns the vis spec with external data inserted
     *
     * @param: EditorInfo instance, boolean on whether to include external
     * data values
     * @return: String of visSpec
     */
    public static String visSpecToString(EditorInfo info,
            boolean includeExternalData) throws Exception {
        // The specification is serialized first. External data is spliced into the text only when
        // requested, when a data resolver exists with at least one source, and when the tree holds
        // a user source.
        StringWriter stringWriter = new StringWriter();
        VisualizationSpecification vsSpec = info.getVisualizationSpecification();
        vsSpec.writeXml(stringWriter);
        StringBuffer sb = stringWriter.getBuffer();
        stringWriter.close();

        DataResolverEx dataResolver = EditorInfo.getDataResolver();
        if (includeExternalData && dataResolver != null) {
            Collection sourcObjs = dataResolver.getSources();
            if (sourcObjs != null && sourcObjs.size() > 0) {
                UserSourceSpecification[] userSourcSpecs = (UserSourceSpecification[]) vsSpec.findDescendantsOfType(UserSourceSpecification.class);
                if (userSourcSpecs.length > 0) {
                    // The splice needs the userSource tag past the first characters. The end of
                    // the replaced region is the earliest of the three variable tags; if none is
                    // found, end becomes start + 1, so only one character is replaced.
                    int start = sb.indexOf("<userSource");  //$NON-NLS-1$
                    if (start > 1) {
                        int end1 = sb.indexOf("<sourceVariable");  //$NON-NLS-1$
                        int end2 = sb.indexOf("<derivedVariable");  //$NON-NLS-1$
                        int end3 = sb.indexOf("<expressionVariable");  //$NON-NLS-1$
                        int end = getPositiveMinimum(end1, end2, end3);
                        if (end <= 0) {
                            end = start + 1;
                        }
                        Map dataDefClassMap = new HashMap();
                        SourceVariableSpecification[] sourceSpecs = (SourceVariableSpecification[]) vsSpec.findDescendantsOfType(SourceVariableSpecification.class);
                        for (SourceVariableSpecification varSpec : sourceSpecs) {
                            // Declares each source variable's column type by source name. It is
                            // "double" only when the categorical flag is explicitly false, and
                            // "string" otherwise, including when the flag is unset. A later
                            // variable with the same source name overwrites an earlier one.
                            if (varSpec.getCategorical() == Boolean.FALSE) {
                                dataDefClassMap.put(varSpec.getSourceName(), "double");
                            } else {
                                dataDefClassMap.put(varSpec.getSourceName(), "string");
                            }
                        }

                        Iterator it = sourcObjs.iterator();
                        // The first source's text replaces the characters from start up to end.
                        // Each further source's text is inserted before the first
                        // "<sourceVariable" tag found at that moment. A source that is not a
                        // VizDataSource, or a missing tag, is skipped.
                        if ((start > 0) && (end > 0) && it.hasNext()) {
                            Object source = it.next();
                            if (source instanceof VizDataSource) {
                                String sourceInfo = ((VizDataSource) source).toStringWithExternalData(userSourcSpecs, dataDefClassMap);
                                sb.replace(start, end, sourceInfo);
                            }
                        }
                        while (it.hasNext()) {
                            int pos = sb.indexOf("<sourceVariable");  //$NON-NLS-1$
                            Object source = it.next();
                            if ((pos > 0) && source instanceof VizDataSource) {
                                String sourceInfo = ((VizDataSource) source).toStringWithExternalData(userSourcSpecs, dataDefClassMap);
                                sb.insert(pos, sourceInfo);
                            }
                        }

                    }
                }
            }
        }
        return sb.toString();
    }

    private static int getPositiveMinimum(int d1, int d2, int d3) {
        // Returns the smallest strictly positive argument, or -1 when there is none; zero counts
        // as not found. Example: (-1, 40, 25) gives 25 and (-1, 0, -1) gives -1.
        int ret = -1;
        ret = d1 > 0 ? d1 : ret;
        if (d2 > 0) {
            ret = (ret > 0) ? Math.min(d2, ret) : d2;
        }
        if (d3 > 0) {
            ret = (ret > 0) ? Math.min(d3, ret) : d3;
        }
        return ret;
    }

    public static boolean supportZOrder(VisualizationSpecification vSpec, ISelection selection) {
        boolean ret = false;
        // Requires exactly one selected item. Legend targets are skipped. Otherwise the resolver's
        // specification for the selection is used, a label is replaced by its parent, and a
        // z-ordered visual specification makes the result true.
        if (selection == null || selection.getSelectionAmount() != 1) {
            return ret;
        }

        ISelectedItem selectedItem = null;
        Enumeration elements = selection.elements();
        while (elements.hasMoreElements()) {
            selectedItem = (ISelectedItem) elements.nextElement();
            if (selectedItem == null) {
                continue;
            }

            // The specification looked up by name is used only to skip legend targets; the
            // resolver's answer replaces it.
            Specification selSpec = vSpec.getSpecification(selectedItem.getName());
            StyleResolver res = new StyleResolver(vSpec, selectedItem);
            if (selSpec instanceof LegendTargetSpecification) {
                continue;
            }
            selSpec = res.getSpecForSelection();

            if (selSpec instanceof LabelSpecification) {
                selSpec = selSpec.getParent();	// get the package spec
            }

            if (selSpec != null && selSpec instanceof ZOrderedVisualSpecification) {
                ret = true;
            }
        }
        return ret;
    }

    public static boolean isCopyAllowed(EditorInfo info) {
        boolean ret = false;
        // Copying is allowed only when the editor's text pane exists and has a non-empty text
        // selection.
        JTextPane editor = info.getTextEditor();
        if (editor != null) {
            String sel = editor.getSelectedText();
            if (sel != null) {
                ret = sel.length() > 0;
            }
        }
        return ret;
    }

    public static boolean isPointBinning(VisualizationSpecification vSpec) {
        boolean ret = false;
        // True when any bin statistic sits under a point element.
        BinStatisticSpecification[] bins
                = (BinStatisticSpecification[]) (vSpec.findDescendantsOfType(BinStatisticSpecification.class));

        for (int i = 0; i < bins.length; ++i) {
            BinStatisticSpecification bin = bins[i];
            ElementSpecification elementSpec
                    = (ElementSpecification) (bin.findAncestorOfType(ElementSpecification.class));
            if (elementSpec instanceof PointSpecification) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static boolean isTransposedChart(VisualizationSpecification vSpec) {
        boolean ret = false;
        // Any transpose node anywhere in the tree marks the chart as transposed.
        TransposeCoordinateSpecification[] transposed
                = (TransposeCoordinateSpecification[]) (vSpec.findDescendantsOfType(TransposeCoordinateSpecification.class));
        ret = (transposed.length > 0);
        return ret;
    }

    /**
     * Remove Percent scaling and suffix for bar_stack chart
     *
     * @param: ElementSpecification instance
     */
    public static void removeScalePercentForStackedBar(ElementSpecification barElemSpec) {
        // Removes the first FRACTION summary statistic, if any. updateScalingFactor then strips
        // the percent scaling from the y axis format and multiplies reference values by 100.
        StatisticSpecification[] stats = barElemSpec.getStatistics();
        if (null == stats) {
            return;
        }

        StatisticSpecification fracStatSpec = null;
        if (stats.length > 0) {
            for (StatisticSpecification statSpec : stats) {
                if (statSpec instanceof SummaryStatisticSpecification) {
                    SummaryStatisticSpecification summStatSpec
                            = (SummaryStatisticSpecification) statSpec;
                    if (summStatSpec.getMethod() == SummaryType.FRACTION) {
                        fracStatSpec = statSpec;
                        break;
                    }
                }
            }
        }

        if (fracStatSpec != null) {
            barElemSpec.remove(fracStatSpec);
        }

        // remove format scaling & suffix from the y axis format
        updateScalingFactor(barElemSpec, false);
    }

    public static void updateScalingFactor(ElementSpecification barElemSpec, boolean forPattern) {
        // Needs the y dimension of the graph's first coordinates entry; without one nothing
        // changes.
        GraphSpecification graphSpec = getGraphSpec(barElemSpec);
        // not get y axis, return
        DimensionSpecification dimSpec = getDimensionSpecByRole(graphSpec, "y"); //$NON-NLS-1$
        if (dimSpec == null) {
            return;
        }

        // y axis major tick label format
        if (forPattern == true) {
            // Turning percent on uses the y axis's major-tick label format. When that format is
            // absent, one is created with the base format of the axis variable's display format.
            // Scaling 0.01 and suffix "%" are set only for a plain number format, meaning one with
            // no base format and no relabel entries.
            AxisSpecification axisSpec = dimSpec.getAxisSpecifications().length > 0 ? dimSpec.getAxisSpecifications()[0] : null;
            if (axisSpec != null) {
                MajorTicksSpecification majorTickSpec = axisSpec.getMajorTickChild();
                FormatSpecification curMajorTicsFormatSpec= majorTickSpec.getLabelFormatChild();
                if (curMajorTicsFormatSpec == null) {
                    FormatSpecification formatSpec = null;
                    VariableSpecification varSpec = AxisUtil.variableForAxis(axisSpec);
                    if (varSpec != null) {
                        formatSpec = varSpec.getDisplayFormatChild();
                    }

                    curMajorTicsFormatSpec = new FormatSpecification();
                    if (formatSpec != null && formatSpec.getBaseFormat() != null) {
                        curMajorTicsFormatSpec.setBaseFormat(formatSpec.getBaseFormat());
                    }
                }
                majorTickSpec.setLabelFormatChild(curMajorTicsFormatSpec);

                if (TrinityUtil.isNumberFormat(curMajorTicsFormatSpec)) {
                    curMajorTicsFormatSpec.setScalingFactor(0.01);
                    curMajorTicsFormatSpec.setSuffix("%");
                }

                // Guide y values are scaled by 0.01 here whether or not the format above received
                // the percent scaling; a guide at 50 becomes 0.5.
                rescaleReferenceLineAnnotaion(barElemSpec, 0.01);
            }
        } else {
           // Turning percent off reads the first "format" descendant of the y dimension. A plain
           // number format loses its scaling and suffix, and guide y values are multiplied by 100,
           // so 0.5 returns to 50. Any other format leaves the guides untouched.
           FormatSpecification yAxisLableFormat = (FormatSpecification) (Object) TrinityUtil.getFirstSpecByName(dimSpec,
                    "format"); //$NON-NLS-1$
           if(yAxisLableFormat!=null&&isNumberFormat(yAxisLableFormat)){
               yAxisLableFormat.setScalingFactor(null);
               yAxisLableFormat.setSuffix(null);

               rescaleReferenceLineAnnotaion(barElemSpec, 100);
           }
            
        }
    }

    private static void rescaleReferenceLineAnnotaion(ElementSpecification barElemSpec, double scaleFactor) {
        GraphSpecification graphSpec = getGraphSpec(barElemSpec);
        // Only point and line guides with a y value change; each gets a new DataValue equal to y
        // times scaleFactor.
        GuideSpecification[] guideArray = graphSpec.getGuideSpecifications();
        for (int i = 0; i < guideArray.length; i++) {
            GuideSpecification guideSpec = guideArray[i];
            if (!(guideSpec instanceof PointGuideSpecification
                    || guideSpec instanceof LineGuideSpecification)) {
                continue;
            }

            com.qualara.vis.specification.DataValue y;
            if (guideSpec instanceof PointGuideSpecification) {
                y = ((PointGuideSpecification) guideSpec).getY();
            } else //LineGuideSpecification
            {
                y = ((LineGuideSpecification) guideSpec).getY();
            }

            if (y != null) {
                double d = y.toDouble() * scaleFactor;
                com.qualara.vis.specification.DataValue dataValue = new com.qualara.vis.specification.DataValue(d);
                if (guideSpec instanceof PointGuideSpecification) {
                    ((PointGuideSpecification) guideSpec).setY(dataValue);
                } else //LineGuideSpecification
                {
                    ((LineGuideSpecification) guideSpec).setY(dataValue);
                }
            }
        }
    }

    public static boolean isRegularLine(LineSpecification lineSpec) {
        boolean isRegularLine = true;
        // A regular line is any line that is neither a fit line nor a normal curve, so
        // interpolation lines count as regular.
        if (isFitLineElement(lineSpec) || isNormalCurve(lineSpec)) {
            isRegularLine = false;
        }
        return isRegularLine;
    }

    public static Specification findFirstNormalCurveSpec(GraphSpecification graphSpec) {
        Specification lineSpec = null;

        // Returns the first line anywhere in the graph whose first statistic is a distribution
        // statistic, or null.
        Specification[] lines = graphSpec.findDescendantsOfType(LineSpecification.class);
        for (int i = 0; i < lines.length; i++) {
            StatisticSpecification[] stats = ((LineSpecification) lines[i]).getStatistics();
            StatisticSpecification stat = stats.length > 0 ? stats[0] : null;
            if (stat instanceof DistributionStatisticSpecification) {
                lineSpec = lines[i];
                break;
            }
        }
        return lineSpec;
    }

    public static AxisSpecification findAxisByVariable(VariableSpecification thisVarSpec) {
        AxisSpecification axisFound = null;

        // Scans every axis in the tree, comparing only categorical axes that TemplateSaveHelper
        // does not mark as derived. The first one whose variable is thisVarSpec, by identity, is
        // returned.
        Specification spec = thisVarSpec.getTop();
        AxisSpecification[] axisArray = (AxisSpecification[]) spec.findDescendantsOfType(AxisSpecification.class);
        for (int i = 0; i < axisArray.length; i++) {
            AxisSpecification axisSpec = axisArray[i];
            if (!TrinityUtil.isCategoricalAxis(axisSpec)) {
                continue;
            }

            if (TemplateSaveHelper.isDerivedAxis(axisSpec)) {
                continue;
            }

            VariableSpecification varSpec = VariableUtil.getVariableForAxis(axisSpec);
            if (varSpec == thisVarSpec) {
                axisFound = axisSpec;
                break;
            }
        }

        return axisFound;
    }

    public static LegendTargetSpecification findLegendTargetByVariable(VariableSpecification thisVarSpec) {
        LegendTargetSpecification legendTargetFound = null;

        Specification spec = thisVarSpec.getTop();
        // Returns the first legend target whose aesthetic uses thisVarSpec, compared by identity.
        LegendTargetSpecification[] legendTargetArray = (LegendTargetSpecification[]) spec.findDescendantsOfType(LegendTargetSpecification.class);

        for (int i = 0; i < legendTargetArray.length; i++) {
            LegendTargetSpecification legendTarget = legendTargetArray[i];
            AestheticSpecification aesSpec = legendTarget.getAesthetic();
            if (aesSpec != null && aesSpec.getVariable() == thisVarSpec) {
                legendTargetFound = legendTarget;
                break;
            }
        }

        return legendTargetFound;
    }

    /**
     * Return true when domain has been sorted by the CUSTOM method.
     */
    public static boolean isCustomSorting(DomainSpecification domSpec) {
        // Only a categorical domain with a simple sort child can be custom-sorted.
        boolean isSorted = false;
        if (domSpec instanceof CategoricalDomainSpecification) {
            CategoricalDomainSpecification catDomSpec = (CategoricalDomainSpecification) domSpec;
            SortSpecification sortSpecChild = catDomSpec.getSortChild();
            if (sortSpecChild instanceof SimpleSortSpecification) {
                isSorted
                        = ((SimpleSortSpecification) sortSpecChild).getSortMethod()
                        == SortMethodType.CUSTOM;
            }
        }
        return isSorted;
    }

    public static DomainSpecification getDomainSpec(VariableSpecification varSpec) {
        // Looks the domain up without storing a dimension's domain on the variable.
        return getDomainSpec(varSpec, false);
    }

    /**
     * Get category Domain spec by variable.
     *
     * @param: thisVarSpec,setDomain
     * @return: DomainSpecification instance
     */
    public static DomainSpecification getDomainSpec(VariableSpecification thisVarSpec,
            boolean setDomain) {
        // Lookup order: the variable's own domain; else the domain of its dimension, when that
        // dimension has no cluster variable; else the first categorical domain in the tree that
        // refers to the variable. A domain found by the last search is always stored on the
        // variable, even when setDomain is false.
        DomainSpecification domain = null;
        if (thisVarSpec != null) {
            domain = (DomainSpecification) thisVarSpec.getDomain();
            if (domain == null) {
                DimensionSpecification dimSpec = AxisUtil.getDimensionForVar(thisVarSpec);

                if (dimSpec != null && dimSpec.getClusterVariable() == null) {
                    AbstractSpecification absDomain = dimSpec.getDomain();
                    if (absDomain instanceof DomainSpecification) {
                        domain = (DomainSpecification) absDomain;
                    }
                } else {
                    Specification spec = thisVarSpec.getTop();
                    CategoricalDomainSpecification[] domainArray = (CategoricalDomainSpecification[]) spec.findDescendantsOfType(CategoricalDomainSpecification.class);

                    for (int i = 0; i < domainArray.length; i++) {
                        CategoricalDomainSpecification thisDomain = domainArray[i];
                        VariableReferenceSpecification[] varArray = (VariableReferenceSpecification[]) thisDomain.findDescendantsOfType(VariableReferenceSpecification.class);

                        for (int j = 0; j < varArray.length; j++) {
                            VariableReferenceSpecification varRefSpec = varArray[j];
                            if (varRefSpec.getReference() == thisVarSpec) {
                                domain = thisDomain;
                                thisVarSpec.setDomain(domain);
                                return domain;
                            }
                        }
                    }
                }
            }
            if (setDomain && domain != null) {
                thisVarSpec.setDomain(domain);
            }
        }
        return domain;
    }

    //return 0: linear, 1: step, 2: jump, 3: spline
    // return the type used by the fewest matching lines
    public static int getNextInterpolationType(GraphSpecification graphSpec,
            ElementSpecification newBoundaryElem, boolean isLinearPlot) {
        // One counter per entry of kTypes, indexed by the return codes listed above.
        int[] typeCount = new int[TrinityUtil.kTypes.length];
        for (int i = 0; i < TrinityUtil.kTypes.length; ++i) {
            typeCount[i] = 0;
        }

        ElementSpecification[] elemSpecArray = graphSpec.getElementSpecifications();
        for (int i = 0; i < elemSpecArray.length; i++) {
            ElementSpecification elemSpec = elemSpecArray[i];

            // Only regular lines and paths are counted. With isLinearPlot, newBoundaryElem itself
            // is left out. Each counted element must have the same x, y and z variable objects as
            // newBoundaryElem.
            if (!((elemSpec instanceof LineSpecification && isRegularLine((LineSpecification) elemSpec)))
                    && !((Object) elemSpec instanceof PathSpecification)) {
                continue;
            }
            if (isLinearPlot && elemSpec == newBoundaryElem) {
                continue;
            }

            // Path elements pass the test above and are matched like lines.
            if (!isLineMatchElement(elemSpec, newBoundaryElem)) {
                continue;
            }
            // The element is cast to BoundarySpecification, so every line or path that reaches
            // here must be one.
            BoundarySpecification boundary = (BoundarySpecification) elemSpec;
            SmoothStatisticSpecification smoother = getInterpolationSmoother(boundary);
            // A line with no interpolation smoother counts as linear. When discontinuity is shown,
            // "step" in the method name becomes "jump". "linear" goes to bucket 0 and "spline" to
            // bucket 3. A name whose part before the first '-' is "step" or "jump" goes to bucket
            // 1 or 2. Any other name is not counted.
            SmoothMethodType type = smoother == null ? SmoothMethodType.LINEAR
                    : smoother.getMethod();
            Boolean isDiscont = boundary.getShowDiscontinuity();
            String typeStr = type.toString();
            if (isDiscont == Boolean.TRUE) {
                typeStr = typeStr.replaceAll("step", "jump");
            }
            if (typeStr.equals("linear")) {
                typeCount[0] = typeCount[0] + 1;
            } else if (typeStr.equals("spline")) {
                typeCount[3] = typeCount[3] + 1;
            } else {
                int index = typeStr.indexOf('-');
                if (index > 0) {
                    String typeStr2 = typeStr.substring(0, index);
                    if (typeStr2.equals("step")) {
                        typeCount[1] = typeCount[1] + 1;
                    } else if (typeStr2.equals("jump")) {
                        typeCount[2] = typeCount[2] + 1;
                    }
                }
            }
        }

        // Picks the bucket with the fewest lines, and ties go to the lowest index: counts [2, 0,
        // 1, 0] return 1. With no matching lines every count is 0, so 0 is returned.
        int smallestIndex = 0;
        int smallestCount = 0xFFFF;
        for (int i = 0; i < TrinityUtil.kTypes.length; ++i) {
            if (smallestCount > typeCount[i]) {
                smallestCount = typeCount[i];
                smallestIndex = i;
            }
        }
        return smallestIndex;
    }

    public static boolean isInterpolationLine(LineSpecification lineElem) {
        boolean isInterpolation = false;
        // A line is an interpolation line when its name equals the localized
        // "LegendInterpoltnLine" label. Renaming the line, or changing that label's text, ends the
        // match.
        String interpolation = UILocale.getLabel("LegendInterpoltnLine");
        String lineName = lineElem.getName();
        if (interpolation.equals(lineName)) {
            isInterpolation = true;
        }
        return isInterpolation;
    }

    public static Vector getAllTicks(Specification legendTarget, EditorInfo info) {
        Vector tickLabels = null;
        if (legendTarget == null) {
            return tickLabels;
        }

        try {
            // The item group is "tickLabel" for legend targets, "baseline" for axes and "" for
            // anything else. Null is returned when the item is not found, or when an exception
            // occurs, which is traced and swallowed.
            String groupName = "";
            if (legendTarget instanceof LegendTargetSpecification) {
                groupName = "tickLabel";
            } else if (legendTarget instanceof AxisSpecification) {
                groupName = "baseline";
            }

            ItemInfo iteminfo = ItemPickHelper.getInstance().getItemInfoById(
                    legendTarget.getId(), groupName, info);
            if (iteminfo != null) {
                String[] ticks = (String[]) iteminfo.get(ItemInfo.ALL_TICKS_KEY);
                tickLabels = new Vector(Arrays.asList(ticks));
            }
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
        return tickLabels;
    }

    public static RelabelSpecification[] findRelabelSpecs(VariableSpecification varSpec, String value, boolean to) {
        ArrayList list = null;
        RelabelSpecification relabelSpec = null;

        // With to false, the "from" side of each relabel entry is matched against value; with to
        // true, the "to" side. Matches keep their order. A null variable, or one without a display
        // format, gives an empty array.
        list = new ArrayList();
        if (varSpec != null) {
            FormatSpecification formatSpec = varSpec.getDisplayFormatChild();
            if (formatSpec != null) {
                RelabelSpecification[] relables = formatSpec.getRelabeling();
                for (int i = 0; i < relables.length; i++) {
                    relabelSpec = relables[i];
                    if ((!to && relabelSpec.getFrom().equals(value))
                            || (to && relabelSpec.getTo().equals(value))) {
                        list.add(relabelSpec);
                    }
                }
            }
        }

        RelabelSpecification[] relabels = new RelabelSpecification[list.size()];
        for (int i = 0; i < list.size(); i++) {
            relabels[i] = (RelabelSpecification) list.get(i);
        }
        return relabels;

    }

    public static DescriptionGroupSpecification findDescriptionGroupSpec(ElementSpecification fitLineSpec) {
        DescriptionGroupSpecification desOfFrameSpec = null;

        // Returns the first description group in the tree whose target is this fit line, by
        // identity. bFound keeps the last scanned group from being returned when nothing matched.
        VisSpecificationList desOfFrames = getSpecsByName(fitLineSpec.getTop(), "descriptionGroup"); //$NON-NLS-1$

        boolean bFound = false;
        for (int j = 0, len = desOfFrames.getLength(); j < len; ++j) {
            desOfFrameSpec = (DescriptionGroupSpecification) desOfFrames.item(j);
            AbstractSpecification specAbs = (AbstractSpecification) desOfFrameSpec.getTarget();
            if (specAbs != null) {
                if (specAbs == fitLineSpec) {
                    bFound = true;
                    break;
                }
            }
        }

        return bFound ? desOfFrameSpec : null;
    }

    public static boolean isGPLStyleAesthetic(AestheticSpecification aesSpec) {
        // Style aesthetics are not among these five kinds.
        return (aesSpec instanceof ColorAestheticSpecification
                || aesSpec instanceof PatternAestheticSpecification
                || aesSpec instanceof DashAestheticSpecification
                || aesSpec instanceof ShapeAestheticSpecification
                || aesSpec instanceof SizeAestheticSpecification);
    }

    public static VisSpecificationList getStyleSpecsForGPLGroup(StyleResolver styleResolver,
            ElementSpecification elem, String styleType) {
        // Collects the styles of the cycle that drives styleType on elem. If elem already has a
        // matching aesthetic, that cycle's styles are returned. Otherwise a new aesthetic of the
        // needed kind is built from elem's first color or shape aesthetic, added to elem with a
        // legend target, and its styles returned. So this call can change the tree.
        VisSpecificationList availableStyleSpecs = new VisSpecificationList();

        if ("fill".equals(styleType)
                || "stroke".equals(styleType)
                || "color".equals(styleType)
                || "color2".equals(styleType)) {
            boolean bDefaultStyle = true;
            ColorAestheticSpecification[] colorAesSpecs
                    = (ColorAestheticSpecification[]) elem.findDescendantsOfType(ColorAestheticSpecification.class);

            if (colorAesSpecs.length > 0) {
                for (ColorAestheticSpecification c : colorAesSpecs) {
                    // A color aesthetic serves "stroke" or "color2" when the resolver supports
                    // fill and it affects the secondary color. It also serves them when fill is
                    // unsupported and it affects the main color or has no affect set. It serves
                    // "fill" or "color" when it affects the main color. Every matching aesthetic
                    // contributes. Example: a MAIN color aesthetic on a fill-capable element
                    // serves "fill" but not "stroke".
                    if ((styleResolver.supportsFill()
                            && ColorAffectType.SECONDARY == c.getAffect()
                            || (styleResolver.supportsFill() == false)
                            && (ColorAffectType.MAIN == c.getAffect()
                            || c.getAffect() == null))
                            && ("stroke".equals(styleType)
                            || "color2".equals(styleType))) {
                        bDefaultStyle = false;

                        TrinityUtil.walkThroughSpec("style",
                                (AbstractSpecification) c.getCycle(),
                                availableStyleSpecs);
                    } else if (ColorAffectType.MAIN == c.getAffect()
                            && ("fill".equals(styleType)
                            || "color".equals(styleType))) {
                        bDefaultStyle = false;

                        TrinityUtil.walkThroughSpec("style",
                                (AbstractSpecification) c.getCycle(),
                                availableStyleSpecs);
                    }
                }
            }

            // No color aesthetic matched, so a new color aesthetic is built. It comes from the
            // first color aesthetic, or if there is none from the first shape aesthetic, using the
            // first extension of that aesthetic's cycle. With neither, the list stays empty.
            if (bDefaultStyle) {
                ShapeAestheticSpecification[] shapeAesSpecs
                        = (ShapeAestheticSpecification[]) elem.findDescendantsOfType(ShapeAestheticSpecification.class);
                if (colorAesSpecs.length > 0) {
                    ColorAestheticSpecification thePartialAes
                            = colorAesSpecs[0];

                    ColorAestheticSpecification tempColorAesSpec
                            = createColorAestheticSpec(elem, thePartialAes, styleType,
                                    getFirstExtensionSpecByStyleCycle(thePartialAes.getCycle()));
                    TrinityUtil.walkThroughSpec("style",
                            (AbstractSpecification) tempColorAesSpec.getCycle(),
                            availableStyleSpecs);
                } else if (shapeAesSpecs.length > 0) {
                    ShapeAestheticSpecification thePartialAes = shapeAesSpecs[0];

                    ColorAestheticSpecification tempColorAesSpec
                            = createColorAestheticSpec(elem, thePartialAes, styleType,
                                    getFirstExtensionSpecByStyleCycle(thePartialAes.getCycle()));
                    TrinityUtil.walkThroughSpec("style",
                            (AbstractSpecification) tempColorAesSpec.getCycle(),
                            availableStyleSpecs);
                }
            }
        } else if ("symbol".equals(styleType)
                || "glyph-angle".equals(styleType)
                || "glyph-sides".equals(styleType)
                || "glyph-aspect".equals(styleType)) {
            // Symbol-related parts use the first shape aesthetic. Without one, a shape aesthetic
            // with circle symbols is created from the first color aesthetic.
            boolean bDefaultStyle = true;
            ShapeAestheticSpecification[] shapeAesSpecArray
                    = (ShapeAestheticSpecification[]) elem.findDescendantsOfType(ShapeAestheticSpecification.class);

            if (shapeAesSpecArray.length > 0) {
                bDefaultStyle = false;

                TrinityUtil.walkThroughSpec("style",
                        (AbstractSpecification) shapeAesSpecArray[0].getCycle(),
                        availableStyleSpecs);
            }

            if (bDefaultStyle) {
                ColorAestheticSpecification[] colorAesSpecArray
                        = (ColorAestheticSpecification[]) elem.findDescendantsOfType(ColorAestheticSpecification.class);
                if (colorAesSpecArray.length > 0) {
                    ColorAestheticSpecification partialColorAesSpec = colorAesSpecArray[0];
                    ShapeAestheticSpecification tempShapeSpec
                            = createShapeAestheticSpec(elem, partialColorAesSpec,
                                    getFirstExtensionSpecByStyleCycle(partialColorAesSpec.getCycle()));
                    TrinityUtil.walkThroughSpec("style",
                            (AbstractSpecification) tempShapeSpec.getCycle(),
                            availableStyleSpecs);
                }
            }
        } else if ("stroke-dasharray".equals(styleType)) {
            // Dash parts use the first dash aesthetic. Without one, a dash aesthetic is created
            // from the first color aesthetic, or else from the first shape aesthetic.
            boolean bDefaultStyle = true;
            DashAestheticSpecification[] dashArray = (DashAestheticSpecification[]) elem.findDescendantsOfType(DashAestheticSpecification.class);

            if (dashArray.length > 0) {
                bDefaultStyle = false;

                TrinityUtil.walkThroughSpec("style",
                        (AbstractSpecification) dashArray[0].getCycle(),
                        availableStyleSpecs);
            }

            if (bDefaultStyle) {
                ColorAestheticSpecification[] colorAesSpecArray
                        = (ColorAestheticSpecification[]) elem.findDescendantsOfType(ColorAestheticSpecification.class);
                ShapeAestheticSpecification[] shapeAesSpecArray
                        = (ShapeAestheticSpecification[]) elem.findDescendantsOfType(ShapeAestheticSpecification.class);
                if (colorAesSpecArray.length > 0) {
                    ColorAestheticSpecification partialColorAesSpec = colorAesSpecArray[0];
                    DashAestheticSpecification tempDashSpec
                            = createDashAestheticSpec(elem, partialColorAesSpec,
                                    getFirstExtensionSpecByStyleCycle(partialColorAesSpec.getCycle()));
                    TrinityUtil.walkThroughSpec("style",
                            (AbstractSpecification) tempDashSpec.getCycle(),
                            availableStyleSpecs);
                } else if (shapeAesSpecArray.length > 0) {
                    ShapeAestheticSpecification partialDashSpec = shapeAesSpecArray[0];
                    DashAestheticSpecification tempDashSpec
                            = createDashAestheticSpec(elem, partialDashSpec,
                                    getFirstExtensionSpecByStyleCycle(partialDashSpec.getCycle()));
                    TrinityUtil.walkThroughSpec("style",
                            (AbstractSpecification) tempDashSpec.getCycle(),
                            availableStyleSpecs);
                }
            }
        } else if ("size".equals(styleType)
                || "stroke-width".equals(styleType)) {
            boolean bDefaultStyle = true;
            // New size styles use 5pt, or 1pt for "stroke-width".
            String defaultSizeValue = "5";
            if ("stroke-width".equals(styleType)) {
                defaultSizeValue = "1";
            }
            SizeAestheticSpecification[] sizeAesArray
                    = (SizeAestheticSpecification[]) elem.findDescendantsOfType(SizeAestheticSpecification.class);

            if (sizeAesArray.length > 0) {
                bDefaultStyle = false;

                TrinityUtil.walkThroughSpec("style",
                        (AbstractSpecification) sizeAesArray[0].getCycle(),
                        availableStyleSpecs);
            }

            if (bDefaultStyle) {
                ColorAestheticSpecification[] colorAesSpecArray
                        = (ColorAestheticSpecification[]) elem.findDescendantsOfType(ColorAestheticSpecification.class);
                ShapeAestheticSpecification[] shapeAesSpecArray
                        = (ShapeAestheticSpecification[]) elem.findDescendantsOfType(ShapeAestheticSpecification.class);

                if (colorAesSpecArray.length > 0) {
                    ColorAestheticSpecification partialColorAesSpec = colorAesSpecArray[0];
                    SizeAestheticSpecification tempSizeAesSpec
                            = createSizeAestheticSpec(elem, partialColorAesSpec,
                                    getFirstExtensionSpecByStyleCycle(partialColorAesSpec.getCycle()),
                                    defaultSizeValue);
                    TrinityUtil.walkThroughSpec("style",
                            (AbstractSpecification) tempSizeAesSpec.getCycle(),
                            availableStyleSpecs);
                } else if (shapeAesSpecArray.length > 0) {
                    ShapeAestheticSpecification partialShapeAesSpec = shapeAesSpecArray[0];
                    SizeAestheticSpecification tempSizeAesSpec
                            = createSizeAestheticSpec(elem, partialShapeAesSpec,
                                    getFirstExtensionSpecByStyleCycle(partialShapeAesSpec.getCycle()),
                                    defaultSizeValue);
                    TrinityUtil.walkThroughSpec("style",
                            (AbstractSpecification) tempSizeAesSpec.getCycle(),
                            availableStyleSpecs);
                }
            }
        } else if ("pattern".equals(styleType)) {
            // Patterns follow the same order: an existing pattern aesthetic, else one created from
            // the first color aesthetic, else from the first shape aesthetic. Any style type not
            // handled above returns an empty list.
            PatternAestheticSpecification[] patternArray
                    = (PatternAestheticSpecification[]) elem.findDescendantsOfType(PatternAestheticSpecification.class);
            if (patternArray.length > 0) {
                TrinityUtil.walkThroughSpec("style",
                        (AbstractSpecification) patternArray[0].getCycle(),
                        availableStyleSpecs);
            } else {
                ColorAestheticSpecification[] colorArray
                        = (ColorAestheticSpecification[]) elem.findDescendantsOfType(ColorAestheticSpecification.class);
                ShapeAestheticSpecification[] shapeArray
                        = (ShapeAestheticSpecification[]) elem.findDescendantsOfType(ShapeAestheticSpecification.class);

                if (colorArray.length > 0) {
                    ColorAestheticSpecification partialPattern = colorArray[0];
                    PatternAestheticSpecification tempPattern
                            = createPatternAestheticSpec(elem, partialPattern,
                                    getFirstExtensionSpecByStyleCycle(partialPattern.getCycle()));
                    TrinityUtil.walkThroughSpec("style",
                            (AbstractSpecification) tempPattern.getCycle(),
                            availableStyleSpecs);
                } else if (shapeArray.length > 0) {
                    ShapeAestheticSpecification partialShapeAesSpec = shapeArray[0];

                    PatternAestheticSpecification tempPattern
                            = createPatternAestheticSpec(elem, partialShapeAesSpec,
                                    getFirstExtensionSpecByStyleCycle(partialShapeAesSpec.getCycle()));
                    TrinityUtil.walkThroughSpec("style",
                            (AbstractSpecification) tempPattern.getCycle(),
                            availableStyleSpecs);
                }
            }
        }

        return availableStyleSpecs;
    }

    public static int getCycleNumberOfStyles(ElementSpecification elem) {
        VisualizationSpecification visSpec = elem.getTop();
        // Defaults to 30 styles. When the repository exists and its first cycle has styles, that
        // cycle's style count is used instead.
        int numberOfSytles = 30;

        StyleCycleSpecification styleCycleRepositoryChild
                = getRepository(visSpec);

        if (styleCycleRepositoryChild != null) {
            CycleSpecification[] cycleArray = styleCycleRepositoryChild.getCycles();
            if (cycleArray == null) {
                return numberOfSytles;
            }

            StyleSpecification[] styleArray = cycleArray.length > 0 ? cycleArray[0].getStyles() : null;
            numberOfSytles = (styleArray == null || styleArray.length <= 0) ? numberOfSytles : styleArray.length;
        }
        return numberOfSytles;
    }

    public static boolean isBlendedOverlay(ElementSpecification elem) {
        boolean isBlendedOverlay = false;

        VariableSpecification varSpec = elem.getX();
        if (varSpec != null) {
            int type = VariableUtil.getVariableExpressionType(varSpec);

            // 1: blended (binary plus) expression
            if (1 == type) {
                isBlendedOverlay = true;
            }
        }

        return isBlendedOverlay;
    }

    public static int[] getBlendedOverlayAestheticIndex(EditorInfo info, ElementSpecification elem, String[] selCats) {
        // Returns a one-element array holding the 1-based position of the first selected category
        // among the tick labels of a legend. The legend is the one for elem's first subgroup
        // aesthetic variable. The value is 0 when nothing matches. Example: ticks ["A", "B", "C"]
        // with selCats[0] = "B" give [2].
        int[] index = new int[1];

        VariableSpecification varSpec
                = VariableUtil.getFirstSubgroupAestheticVariableSpec(elem);

        if (varSpec != null && selCats != null && selCats.length > 0) {
            LegendTargetSpecification legendTarget = TrinityUtil.findLegendTargetByVariable(varSpec);
            if (legendTarget != null) {
                index = new int[1];
                Vector allTicks = TrinityUtil.getAllTicks(legendTarget,
                        info);

                for (int i = 0; i < allTicks.size(); i++) {
                    if (selCats[0].equals(allTicks.get(i))) {
                        index[0] = i + 1;
                        break;
                    }
                }
            }
        }
        return index;
    }

    protected static SizeAestheticSpecification createSizeAestheticSpec(ElementSpecification elem,
            AestheticSpecification partialAesSpec, ExtensionSpecification partialExtension,
            String sizeValue) {
        // Copies the variable and domain of partialAesSpec. It builds one cycle of
        // getCycleNumberOfStyles styles, each sized sizeValue plus "pt", so "5" becomes "5pt". A
        // clone of the extension is attached when one is given, and the aesthetic is added to
        // elem.
        SizeAestheticSpecification tempAesSpec
                = new SizeAestheticSpecification(partialAesSpec.getVariable());
        tempAesSpec.setDomain(partialAesSpec.getDomain());

        // create style cycle
        CycleSpecification cyclSpec = new CycleSpecification();
        int clen = getCycleNumberOfStyles(elem);
        for (int i = 0; i < clen; ++i) {
            StyleSpecification styleSpec = new StyleSpecification();
            styleSpec.setSize(new Length(sizeValue + "pt")); //$NON-NLS-1$

            cyclSpec.addStyle(styleSpec);
        }

        StyleCycleSpecification styleCycSpec
                = new StyleCycleSpecification(new CycleSpecification[]{cyclSpec});
        if (partialExtension != null) {
            ExtensionSpecification extSpec
                    = (ExtensionSpecification) partialExtension.clone();
            styleCycSpec.addExtension(extSpec);
        }

        tempAesSpec.setCycle(styleCycSpec);
        elem.addAesthetic(tempAesSpec);

        // add legendTarget
        LegendTargetSpecification legendTargetSpec = findLegendTargetByAesthetic(
                partialAesSpec);
        // When the source aesthetic has a legend target, a new target with the same domain,
        // pointing at the new aesthetic, is added to that same legend.
        if (legendTargetSpec != null) {
            LegendTargetSpecification newLegendTargetSpec = new LegendTargetSpecification();

            newLegendTargetSpec.setDomain(legendTargetSpec.getDomain());
            newLegendTargetSpec.setTarget(tempAesSpec);
            ((LegendSpecification) legendTargetSpec.getParent()).addLegendTarget(
                    newLegendTargetSpec);
        }

        return tempAesSpec;
    }

    protected static ColorAestheticSpecification createColorAestheticSpec(
            ElementSpecification elem,
            AestheticSpecification partialAesSpec,
            String styleType,
            ExtensionSpecification partialExtension) {
        ColorAestheticSpecification colorSpec
                = new ColorAestheticSpecification(partialAesSpec.getVariable());
        colorSpec.setDomain(partialAesSpec.getDomain());

        // "stroke" and "color2" produce a secondary-color aesthetic; every other style type
        // produces a main-color one.
        if ("stroke".equals(styleType)
                || "color2".equals(styleType)) {
            colorSpec.setAffect(ColorAffectType.SECONDARY);
        } else {
            colorSpec.setAffect(ColorAffectType.MAIN);
        }

        // A color source has its cycle cloned. For a point element with a main-color aesthetic,
        // every cloned style takes the element's current "" style color.
        if (partialAesSpec instanceof ColorAestheticSpecification) {
            StyleCycleSpecification partialCycle
                    = ((ColorAestheticSpecification) partialAesSpec).getCycle();

            if (partialCycle != null) {
                StyleCycleSpecification tempCycle = (StyleCycleSpecification) partialCycle.clone();
                colorSpec.setCycle(tempCycle);
                if (elem instanceof PointSpecification) {
                    if (colorSpec.getAffect() == ColorAffectType.MAIN) {
                        Color origColor = elem.getStyle("").getColor();
                        StyleSpecification[] tempStyleArray = (StyleSpecification[]) tempCycle.findDescendantsOfType(StyleSpecification.class);
                        for (StyleSpecification style : tempStyleArray) {
                            style.setColor(origColor);
                        }
                    }
                }
            }
        } else {
            // Without a color source, the new styles are opaque black for secondary and fully
            // transparent for main.
            Color c = (ColorAffectType.SECONDARY == colorSpec.getAffect())
                    ? new Color(0, 0, 0) : new Color(0, 0, 0, 0);

            // create style cycle
            CycleSpecification cyclSpec = new CycleSpecification();
            int clen = getCycleNumberOfStyles(elem);
            for (int i = 0; i < clen; ++i) {
                StyleSpecification styleSpec = new StyleSpecification();
                styleSpec.setColor(c);

                cyclSpec.addStyle(styleSpec);
            }

            StyleCycleSpecification styleCycSpec
                    = new StyleCycleSpecification(new CycleSpecification[]{cyclSpec});
            if (partialExtension != null) {
                ExtensionSpecification extSpec
                        = (ExtensionSpecification) partialExtension.clone();
                styleCycSpec.addExtension(extSpec);
            }

            colorSpec.setCycle(styleCycSpec);
        }
        elem.addAesthetic(colorSpec);

        // add legendTarget
        LegendTargetSpecification legendTargetSpec = findLegendTargetByAesthetic(
                partialAesSpec);
        // The aesthetic itself is passed to addLegendTarget, rather than a new target object as in
        // the size variant.
        if (legendTargetSpec != null) {
            ((LegendSpecification) legendTargetSpec.getParent()).addLegendTarget(
                    colorSpec);
        }

        return colorSpec;
    }

    protected static ShapeAestheticSpecification createShapeAestheticSpec(ElementSpecification elem,
            AestheticSpecification partialAesSpec,
            ExtensionSpecification partialExtension) {
        ShapeAestheticSpecification tempAesSpec
                = new ShapeAestheticSpecification(partialAesSpec.getVariable());
        tempAesSpec.setDomain(partialAesSpec.getDomain());

        // A shape source has its cycle cloned. Otherwise every new style gets SymbolType.CIRCLE,
        // and partialExtension is cloned without a null check, so on that path it must not be
        // null.
        if (partialAesSpec instanceof ShapeAestheticSpecification) {
            StyleCycleSpecification partialCycle
                    = ((ShapeAestheticSpecification) partialAesSpec).getCycle();

            if (partialCycle != null) {
                StyleCycleSpecification tempCycle = (StyleCycleSpecification) partialCycle.clone();
                tempAesSpec.setCycle(tempCycle);
            }
        } else {
            // create style cycle
            CycleSpecification cyclSpec = new CycleSpecification();
            int clen = getCycleNumberOfStyles(elem);
            for (int i = 0; i < clen; ++i) {
                StyleSpecification styleSpec = new StyleSpecification();
                styleSpec.setSymbol(SymbolType.CIRCLE);

                cyclSpec.addStyle(styleSpec);
            }

            StyleCycleSpecification styleCycSpec
                    = new StyleCycleSpecification(new CycleSpecification[]{cyclSpec});
            ExtensionSpecification extSpec
                    = (ExtensionSpecification) partialExtension.clone();
            styleCycSpec.addExtension(extSpec);

            tempAesSpec.setCycle(styleCycSpec);
        }
        elem.addAesthetic(tempAesSpec);

        // add legendTarget
        LegendTargetSpecification legendTargetSpec = findLegendTargetByAesthetic(
                partialAesSpec);
        if (legendTargetSpec != null) {
            ((LegendSpecification) legendTargetSpec.getParent()).addLegendTarget(
                    tempAesSpec);
        }

        return tempAesSpec;
    }

    protected static DashAestheticSpecification createDashAestheticSpec(ElementSpecification elem,
            AestheticSpecification partialAesSpec,
            ExtensionSpecification partialExtension) {
        DashAestheticSpecification tempAesSpec
                = new DashAestheticSpecification(partialAesSpec.getVariable());
        tempAesSpec.setDomain(partialAesSpec.getDomain());

        // A dash source has its cycle cloned; otherwise the cycle holds blank styles.
        if (partialAesSpec instanceof DashAestheticSpecification) {
            StyleCycleSpecification partialCycle
                    = ((DashAestheticSpecification) partialAesSpec).getCycle();

            if (partialCycle != null) {
                StyleCycleSpecification tempCycle = (StyleCycleSpecification) partialCycle.clone();
                tempAesSpec.setCycle(tempCycle);
            }
        } else {
            // create style cycle
            CycleSpecification cyclSpec = new CycleSpecification();
            int clen = getCycleNumberOfStyles(elem);
            for (int i = 0; i < clen; ++i) {
                StyleSpecification styleSpec = new StyleSpecification();
                cyclSpec.addStyle(styleSpec);
            }

            StyleCycleSpecification styleCycSpec
                    = new StyleCycleSpecification(new CycleSpecification[]{cyclSpec});
            if (partialExtension != null) {
                ExtensionSpecification extSpec
                        = (ExtensionSpecification) partialExtension.clone();
                styleCycSpec.addExtension(extSpec);
            }

            tempAesSpec.setCycle(styleCycSpec);
        }
        elem.addAesthetic(tempAesSpec);

        // add legendTarget
        LegendTargetSpecification legendTargetSpec = findLegendTargetByAesthetic(
                partialAesSpec);
        if (legendTargetSpec != null) {
            ((LegendSpecification) legendTargetSpec.getParent()).addLegendTarget(
                    tempAesSpec);
        }

        return tempAesSpec;
    }

    protected static PatternAestheticSpecification createPatternAestheticSpec(ElementSpecification elem,
            AestheticSpecification partialAesSpec,
            ExtensionSpecification partialExtension) {
        PatternAestheticSpecification tempAesSpec
                = new PatternAestheticSpecification(partialAesSpec.getVariable());
        tempAesSpec.setDomain(partialAesSpec.getDomain());

        // A pattern source has its cycle cloned; otherwise each new style uses pattern index 0.
        if (partialAesSpec instanceof PatternAestheticSpecification) {
            StyleCycleSpecification partialCycle
                    = ((PatternAestheticSpecification) partialAesSpec).getCycle();

            if (partialCycle != null) {
                StyleCycleSpecification tempCycle = (StyleCycleSpecification) partialCycle.clone();
                tempAesSpec.setCycle(tempCycle);
            }
        } else {
            // create style cycle
            CycleSpecification cyclSpec = new CycleSpecification();
            int clen = getCycleNumberOfStyles(elem);
            for (int i = 0; i < clen; ++i) {
                StyleSpecification styleSpec = new StyleSpecification();
                styleSpec.setPatternIndex(0);
                cyclSpec.addStyle(styleSpec);
            }

            StyleCycleSpecification styleCycSpec
                    = new StyleCycleSpecification(new CycleSpecification[]{cyclSpec});
            if (partialExtension != null) {
                ExtensionSpecification extSpec
                        = (ExtensionSpecification) partialExtension.clone();
                styleCycSpec.addExtension(extSpec);
            }

            tempAesSpec.setCycle(styleCycSpec);
        }
        elem.addAesthetic(tempAesSpec);

        // add legendTarget
        LegendTargetSpecification legendTargetSpec = findLegendTargetByAesthetic(
                partialAesSpec);
        if (legendTargetSpec != null) {
            ((LegendSpecification) legendTargetSpec.getParent()).addLegendTarget(
                    tempAesSpec);
        }

        return tempAesSpec;
    }

    protected static StyleAestheticSpecification createStyleAestheticSpec(ElementSpecification elem,
            AestheticSpecification partialAesSpec,
            ExtensionSpecification partialExtension) {
        StyleAestheticSpecification tempAesSpec
                = new StyleAestheticSpecification(partialAesSpec.getVariable());

        // A style source has its cycle cloned, with main and secondary colors swapped in each
        // style. Otherwise blank styles are created, and partialExtension, which is cloned without
        // a check, must not be null.
        if (partialAesSpec instanceof StyleAestheticSpecification) {
            StyleCycleSpecification styleCycleSpec
                    = ((StyleAestheticSpecification) partialAesSpec).getStyleCycleSpecification();

            if (styleCycleSpec != null) {
                StyleCycleSpecification tempCycle = (StyleCycleSpecification) styleCycleSpec.clone();
                for (StyleSpecification style : (StyleSpecification[]) (tempCycle.findDescendantsOfType(StyleSpecification.class))) {
                    Color color = style.getColor();
                    style.setColor(style.getSecondaryColor());
                    style.setSecondaryColor(color);
                }

                tempAesSpec.setStyleCycle(tempCycle);
            }
        } else {
            // create style cycle
            CycleSpecification cyclSpec = new CycleSpecification();
            int clen = getCycleNumberOfStyles(elem);
            for (int i = 0; i < clen; ++i) {
                StyleSpecification styleSpec = new StyleSpecification();
                cyclSpec.addStyle(styleSpec);
            }

            StyleCycleSpecification styleCycSpec
                    = new StyleCycleSpecification(new CycleSpecification[]{cyclSpec});
            ExtensionSpecification extSpec
                    = (ExtensionSpecification) partialExtension.clone();
            styleCycSpec.addExtension(extSpec);

            tempAesSpec.setStyleCycle(styleCycSpec);
        }
        elem.addAesthetic(tempAesSpec);

        // add legendTarget
        LegendTargetSpecification legendTargetSpec = findLegendTargetByAesthetic(
                partialAesSpec);
        if (legendTargetSpec != null) {
            ((LegendSpecification) legendTargetSpec.getParent()).addLegendTarget(
                    tempAesSpec);
        }

        return tempAesSpec;
    }

    public static LegendTargetSpecification findLegendTargetByAesthetic(
            AestheticSpecification thisAesSpec) {
        LegendTargetSpecification legendTargetFound = null;

        Specification spec = thisAesSpec.getTop();
        // Matches the aesthetic by identity and returns the first target in descendant order.
        LegendTargetSpecification[] legendTargetArray = (LegendTargetSpecification[]) spec.findDescendantsOfType(LegendTargetSpecification.class);

        for (LegendTargetSpecification legendTarget : legendTargetArray) {
            if (legendTarget.getAesthetic() == thisAesSpec) {
                legendTargetFound = legendTarget;
                break;
            }
        }

        return legendTargetFound;
    }

    /**
     * return true if a variable carries a statistic in its first extension.
     *
     * @param: VisualizationSpecification instance
     * @return: boolean
     */
    public static boolean isAggregatedChart(VisualizationSpecification visSpec) {
        boolean isAggregate = false;
        // The chart counts as aggregated when some variable carries a "statistic" entry in its
        // first extension.
        String statistic = getStatValueInExtension(visSpec);
        if (statistic != null) {
            isAggregate = true;
        }
        return isAggregate;
    }

    public static String getStatValueInExtension(VisualizationSpecification visSpec) {
        String statistic = null;

        // Variables are scanned in order, and only each variable's first extension is read. The
        // first non-null "statistic" value is returned.
        VariableSpecification[] varSpecArray = visSpec.getVariableSpecifications();
        for (int i = 0; i < varSpecArray.length; i++) {
            VariableSpecification variable = varSpecArray[i];
            ExtensionSpecification[] extensionSpecArray = variable.getExtensionSpecifications();

            if (extensionSpecArray.length <= 0) {
                continue;
            }

            ExtensionSpecification extensionSpec = extensionSpecArray[0];
            statistic = extensionSpec.get("statistic");
            if (statistic != null) {
                break;
            }
        }

        return statistic;
    }

    public static boolean isDualAxis(GraphSpecification graph, String role) {
        int num = 0;
        // "x", or a null role, is never dual. For other roles, the method counts coordinates
        // entries whose dimension for that role has an axis; exactly two means dual. Two entries
        // each with a y axis give true, and three give false.
        if (role == null || role.equals("x")) {
            return false;
        }

        CoordinatesSpecification[] coords = graph.getCoordinatesSpecifications();
        for (int i = 0; i < coords.length; i++) {
            DimensionSpecification dim = getDimensionSpecByRole(coords[i], role);
            if (dim == null) {
                continue;
            }

            AxisSpecification[] axises = (AxisSpecification[]) dim.findDescendantsOfType(AxisSpecification.class);
            if (axises != null && axises.length > 0) {
                num++;
            }
        }
        return num == 2;
    }

    private static boolean isLineMatchElement(ElementSpecification lineSpec, ElementSpecification element) {
        boolean bLinePlot = false;

        // Compares all three role variables by identity, as sharesChildElementVariables does, but
        // with no null checks on the elements.
        if (lineSpec.getX() == element.getX()
                && lineSpec.getY() == element.getY()
                && lineSpec.getZ() == element.getZ()) {
            bLinePlot = true;
        }
        return bLinePlot;
    }


    /**
     * Returns true if the element is a count dot plot element
     *
     * @param: GraphSpecification instance
     * @param: ElementSpecification instance
     * @return: boolean
     */
    public static boolean isCountDotPlotElement(GraphSpecification graph,
            ElementSpecification elemSpec) {
        boolean isCountDotPlot = false;
        // Requires an element that passes isDotPlotElement and has a COUNT summary among its
        // statistics.
        if (!isDotPlotElement(graph, elemSpec)) {
            return isCountDotPlot;
        }

        StatisticSpecification[] stats = elemSpec.getStatistics();
        for (int i = 0; i < stats.length; i++) {
            StatisticSpecification stat = stats[i];
            if (stat instanceof SummaryStatisticSpecification) {
                SummaryType type = ((SummaryStatisticSpecification) stat).getMethod();
                if (type == SummaryType.COUNT) {
                    isCountDotPlot = true;
                    break;
                }
            }
        }

        return isCountDotPlot;
    }

    public static SummaryStatisticSpecification getSummaryStatFor(ElementSpecification elemSpec) {
        SummaryStatisticSpecification sumStat = null;

        // Scans backwards, so the last summary statistic is returned: statistics [bin, count,
        // mean] give the mean.
        StatisticSpecification[] stats = elemSpec.getStatistics();
        int index = stats.length - 1;
        while (index >= 0) {
            if (stats[index] instanceof SummaryStatisticSpecification) {
                sumStat = (SummaryStatisticSpecification) stats[index];
                break;
            }
            index--;
        }

        return sumStat;
    }

    /**
     * Returns true if the chart is a count dot plot chart
     *
     * @param: GraphSpecification instance
     * @return: boolean
     */
    public static boolean isCountDotPlotChart(GraphSpecification graphSpec) {
        boolean isCountDotPlot = false;
        // The graph needs exactly one dimension with an axis and at least one count dot plot
        // element.
        if (!hasSingleAxis(graphSpec)) {
            return isCountDotPlot;
        }

        ElementSpecification[] elements = graphSpec.getElementSpecifications();
        for (ElementSpecification elem : elements) {
            isCountDotPlot = isCountDotPlotElement(graphSpec, elem);
            if (isCountDotPlot) {
                break;
            }
        }

        return isCountDotPlot;
    }

    public static boolean isNumberFormat(FormatSpecification labelFormat) {
        // A "number format" here is one with no base format and no relabel entries. Null gives
        // false.
        boolean ret = false;
        if (labelFormat != null
                && labelFormat.getBaseFormat() == null
                && labelFormat.getRelabeling().length == 0) {
            ret = true;
        }
        return ret;
    }

    private static boolean isSameSourceName(VariableSpecification var1,
            VariableSpecification var2) {
        boolean ret = false;
        // Both must be source variables, and their source names must be equal and non-null.
        if (false == var1 instanceof SourceVariableSpecification
                || false == var2 instanceof SourceVariableSpecification) {
            return ret;
        }

        SourceVariableSpecification sourceVar1 = (SourceVariableSpecification) var1;
        SourceVariableSpecification sourceVar2 = (SourceVariableSpecification) var2;
        String name1 = sourceVar1.getSourceName();
        String name2 = sourceVar2.getSourceName();
        if (name1 != null) {
            ret = name1.equals(name2);
        }
        return ret;
    }

    public static void insertStatisticAtFirst(ElementSpecification elemSpec,
            StatisticSpecification statSpec) {
        // The array fetched first drives both loops. After the removal the new statistic is added,
        // then the old ones in their original order: [a, b] with s becomes [s, a, b].
        StatisticSpecification[] stats = elemSpec.getStatistics();

        StatisticSpecification[] backup = stats;	//for backup and restore StatisticsSpecifications
        for (StatisticSpecification stat : backup) {
            elemSpec.remove(stat);
        }

        elemSpec.addStatistic(statSpec);

        backup = stats;
        for (StatisticSpecification stat : backup) {
            elemSpec.addStatistic(stat);
        }
    }

    private static ExtensionSpecification getFirstExtensionSpecByStyleCycle(
            StyleCycleSpecification partialCycle) {
        ExtensionSpecification extSpec = null;
        // partialCycle must not be null. Returns its first extension, or null when it has none.
        ExtensionSpecification[] eSpecArray
                = partialCycle.getExtensionSpecifications();
        if (eSpecArray.length > 0) {
            extSpec = eSpecArray[0];
        }

        return extSpec;
    }

    public static boolean isMacOS() {
        boolean ret = false;
        // A missing "os.name" property reads as "Windows", and the comparison ignores case.
        String osName = System.getProperty("os.name", "Windows");
        osName = osName.toLowerCase();
        if (osName.startsWith("mac os x")) {
            ret = true;
        }
        return ret;
    }

    public static boolean isMacOSXLeopardOrLater() {
        boolean ret = false;
        if (isMacOS()) {
            // Keeps at most the first two version numbers: "10.6.8" becomes "10.6", which reads as
            // 10.6 and passes the 10.5 threshold. A two-part string such as "10.5" is used as is.
            String osVersion = System.getProperty("os.version", "");
            int beginIndex = osVersion.lastIndexOf(".");
            if (beginIndex != osVersion.indexOf(".")) {
                osVersion = osVersion.substring(0, beginIndex);
            }

            if (Double.valueOf(osVersion).doubleValue() >= 10.5d) {
                ret = true;
            }
        }
        return ret;
    }

    public static boolean isSPSSLookAndFeel() {
        boolean ret = false;
        // True when the current look-and-feel's name contains either of the two listed substrings.
        LookAndFeel laf = UIManager.getLookAndFeel();
        String lafName = laf.getName();
        if (lafName.contains("Plastic") || lafName.contains("Cobalt")) {
            ret = true;
        }
        return ret;
    }

    public static void setupMacHelpButton(JButton button) {
        // The client property is always set. The label text is cleared only on macOS 10.5 or later
        // with a look-and-feel other than those two. The localized "Help_LABEL" text then stays
        // available as the accessible name.
        button.putClientProperty("JButton.buttonType", "help");
        if (isMacOS() && isMacOSXLeopardOrLater() && !isSPSSLookAndFeel()) {
            button.setText("");
            button.getAccessibleContext().setAccessibleName(ResUtil.getString("Help_LABEL"));
        }

    }

    public static AestheticSpecification cloneAestheticSpec(ElementSpecification elemSpec, AestheticSpecification partialAesSpec) {
        AestheticSpecification aesSpec = null;

        // Creates a new aesthetic of the same kind on elemSpec from partialAesSpec, passing the
        // first extension of its cycle. Color copies use the "color" style type, which gives a
        // main-color aesthetic, and size copies use 5pt. Any other kind returns null.
        if (partialAesSpec instanceof ColorAestheticSpecification) {
            ColorAestheticSpecification colorSpec = (ColorAestheticSpecification) partialAesSpec;
            aesSpec = TrinityUtil.createColorAestheticSpec(elemSpec,
                    partialAesSpec, "color",
                    getFirstExtensionSpecByStyleCycle(colorSpec.getCycle()));
        } else if (partialAesSpec instanceof PatternAestheticSpecification) {
            PatternAestheticSpecification patternSpec = (PatternAestheticSpecification) partialAesSpec;
            aesSpec = TrinityUtil.createPatternAestheticSpec(elemSpec,
                    partialAesSpec,
                    getFirstExtensionSpecByStyleCycle((patternSpec).getCycle()));
        } else if (partialAesSpec instanceof DashAestheticSpecification) {
            DashAestheticSpecification dashSpec = (DashAestheticSpecification) partialAesSpec;
            aesSpec = TrinityUtil.createDashAestheticSpec(elemSpec,
                    partialAesSpec,
                    getFirstExtensionSpecByStyleCycle((dashSpec).getCycle()));
        } else if (partialAesSpec instanceof ShapeAestheticSpecification) {
            ShapeAestheticSpecification shapeSpec = (ShapeAestheticSpecification) partialAesSpec;
            aesSpec = TrinityUtil.createShapeAestheticSpec(elemSpec,
                    partialAesSpec,
                    getFirstExtensionSpecByStyleCycle((shapeSpec).getCycle()));
        } else if (partialAesSpec instanceof SizeAestheticSpecification) {
            SizeAestheticSpecification sizeSpec = (SizeAestheticSpecification) partialAesSpec;
            aesSpec = TrinityUtil.createSizeAestheticSpec(elemSpec,
                    partialAesSpec,
                    getFirstExtensionSpecByStyleCycle(sizeSpec.getCycle()),
                    "5");
        } else if (partialAesSpec instanceof StyleAestheticSpecification) {
            StyleAestheticSpecification styleSpec = (StyleAestheticSpecification) partialAesSpec;
            aesSpec = TrinityUtil.createStyleAestheticSpec(elemSpec,
                    partialAesSpec,
                    getFirstExtensionSpecByStyleCycle(styleSpec.getStyleCycleSpecification()));
        }
        return aesSpec;
    }

    public static boolean hasDateTimeFormat(Specification visSpec) {
        boolean dateTimeFormat = false;
        // Any format with a base format counts as a date-time format here.
        FormatSpecification[] formats = (FormatSpecification[]) visSpec.findDescendantsOfType(FormatSpecification.class);
        int len = formats.length;
        for (int i = 0; i < len; i++) {
            FormatSpecification format = formats[i];
            if (format.getBaseFormat() != null) {
                dateTimeFormat = true;
                break;
            }
        }
        return dateTimeFormat;
    }

    public static boolean hasSummaryStatWithinElement(GraphSpecification graph) {
        boolean has = false;
        // True when any element has a summary statistic, found by getSummaryStatFor.
        ElementSpecification[] elems = graph.getElementSpecifications();
        for (ElementSpecification el : elems) {
            SummaryStatisticSpecification stat = getSummaryStatFor(el);
            if (stat != null) {
                has = true;
                break;
            }
        }
        return has;
    }

    public static ContainerFrameSpecification getLengendContainer(VisualizationSpecification visSpec) {
        ContainerFrameSpecification container = null;
        //legend and LabelFrame both share ContainerFrameSpecification
        ContainerFrameSpecification[] containers = (ContainerFrameSpecification[]) visSpec.findDescendantsOfType(ContainerFrameSpecification.class);
        // Returns the first container frame in descendant order that is not the visualization
        // itself, or null.
        for (ContainerFrameSpecification ct : containers) {
            if (!((Object) ct instanceof VisualizationSpecification)) {
                container = ct;
                break;
            }
        }
        return container;
    }


    public static ArrayList<LabelFrameSpecification> getDescLegendFrames(VisualizationSpecification visSpec) {
        ArrayList<LabelFrameSpecification> legendFrames = new ArrayList<LabelFrameSpecification>();

        // Keeps label frames that contain at least one description group, in descendant order.
        LabelFrameSpecification[] labelframes = (LabelFrameSpecification[]) visSpec.findDescendantsOfType(LabelFrameSpecification.class);
        for (LabelFrameSpecification lf : labelframes) {
            DescriptionGroupSpecification[] descriptionGroups = (DescriptionGroupSpecification[]) lf.findDescendantsOfType(DescriptionGroupSpecification.class);
            if (descriptionGroups.length > 0) {
                legendFrames.add(lf);
            }
        }

        return legendFrames;
    }

    public static boolean isGroupedElement(ElementSpecification elem) {
        boolean ret = false;
        // Only elem's own aesthetic list is examined, unlike isSimpleChart, which also sees nested
        // aesthetics.
        AestheticSpecification[] specs = elem.getAestheticSpecifications();
        if (specs != null && specs.length > 0) {
            for (AestheticSpecification spec : specs) {
                if (VariableUtil.isSubgroupStyleAesthetic(spec)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

}
