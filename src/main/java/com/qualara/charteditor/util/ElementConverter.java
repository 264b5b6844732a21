/*
 * Converts chart elements from one kind to another and switches graphs between 2D, 3D-effect and
 * true 3D views, working directly on the specification tree. An instance holds the element being
 * converted (mSpec) and the selected item it came from (mItem). Instance helpers move labeling,
 * legends, faceting methods and element replacements around that element for subclasses to combine
 * in transform. The static helpers filter the editor's current selection down to convertible
 * elements, test whether a conversion is allowed, and add or strip coordinate transforms,
 * dimensions, guides and shadows. Most of them locate the owning GraphSpecification through the
 * element's ancestors before changing anything.
 */
package com.qualara.charteditor.util;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.palettes.VariablePaletteHelper;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.aesthetic.OffsetAestheticSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.coordinate.InsetTransformSpecification;
import com.qualara.vis.specification.coordinate.ObliqueCoordinateSpecification;
import com.qualara.vis.specification.coordinate.PolarTransformSpecification;
import com.qualara.vis.specification.coordinate.RectangularCoordinateSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.dimension.DimensionType;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.domain.FixedCategorySpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.PositionModifierType;
import com.qualara.vis.specification.facet.CrossSpecification;
import com.qualara.vis.specification.facet.ExpressionType;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;
import com.qualara.vis.specification.guide.FrameGuideSpecification;
import com.qualara.vis.specification.guide.GuideSpecification;
import com.qualara.vis.specification.guide.LineGuideSpecification;
import com.qualara.vis.specification.guide.PlaneGuideSpecification;
import com.qualara.vis.specification.guide.PointGuideSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.style.FontWeightType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Base class for element converters, holding the element being converted
 * together with helpers shared by the conversions.
 */
public class ElementConverter {
    /**
     * Part id passed to getStyle to reach the element's main style; every style lookup on the main
     * part goes through this constant.
     */
    protected final static String MAIN_PART_ID = "";
    /**
     * Default fill colour, decoded once from a hex string when the class loads.
     */
    public final static Color DEFAULT_FILL = ColorDecoder.getColor("#D3CE97"); 

    /**
     * Element being converted; the instance helpers read its style, parent graph and root from
     * here.
     */
    protected ElementSpecification mSpec = null;
    /**
     * Selected item that mSpec was resolved from.
     */
    protected ISelectedItem mItem = null;

    /**
     * Constructs new <code>ElementConverter</code>.
     * @param spec <code>ElementSpecification</code>
     * @param item <code>ISelectedItem</code>
     */
    public ElementConverter(ElementSpecification spec, ISelectedItem item){
        mSpec = spec;
        mItem = item;
    }

    /**
     * Converts the element to the target type; this base implementation does nothing.
     * @param targetType target ElementType
     * @return always null here
     * @throws Exception possible exception.
     */
    public String transform(int targetType) throws Exception {
        // Subclasses return their own result; callers of this base version get null back.
        return null;
    }

    /**
     * Returns true as soon as any one of the graph or selection tests holds, so a chart is
     * rejected if it is a simple histogram, 3D, single-axis, a scatterplot or a box plot, or if
     * the selection holds an element the selection model flags as illegal.
     */
    public static boolean isIllegalCDETChartType(EditorInfo editorInfo) {
        VisualizationSpecification visSpec = editorInfo.getVisualizationSpecification();
        GraphSpecification graphSpec       = TrinityUtil.getSelectedGraphSpec(editorInfo);
        SelectionModel sm                  = (SelectionModel)editorInfo.getSelection();
            // The box-plot test is run on the whole visualization, while the other chart tests use
            // the graph that is currently selected.
            return TrinityUtil.isSimpleHistogramChart(graphSpec) || TrinityUtil.is3DChart(graphSpec) || 
                   sm.hasIllegalCDETElementSelected()            || TrinityUtil.hasSingleAxis(graphSpec) ||
                   TrinityUtil.isScatterplotChart(graphSpec)     || TrinityUtil.isBoxPlotChart(visSpec);
    }

    /**
     * Retrieves the convertible elements from the selected items.
     * @param editorInfo the editorInfo
     * @param notAcceptedByType if not null, will be used to exclude elements with same id type
     * @param modifier the position modifier. will be used to exclude elements with its own modifier
     * @return a vector of ISelectedItem
     */
    public static Vector getSelectedElements(EditorInfo editorInfo, String notAcceptedByType, PositionModifierType modifier) {
        // Always returns a Vector, so callers can check size() without a null test.
        Vector selectedItems = new Vector();
        SelectionModel selection = (SelectionModel)editorInfo.getSelection();
        // A missing or empty selection returns the empty vector without reading the visualization.
        if (selection == null || selection.getSelectionAmount() == 0) {
            return selectedItems;
        }
        
        VisualizationSpecification visSpec = editorInfo.getVisualizationSpecification();
        // Each selected item is filtered in turn; only items that pass every test below are added,
        // in selection order.
        Enumeration en = selection.elements();
        while(en.hasMoreElements()) {
            ISelectedItem item = (ISelectedItem)en.nextElement();
            int selectedType = item.getSelectionType();
            // Only selection types 1 and 2 can name an element; any other selection type is
            // skipped.
            if(selectedType != 1 && selectedType != 2) {
                continue;
            }
            
            // The item name is resolved to a specification, and anything that is not an element
            // (including an unresolved name) is skipped.
            AbstractSpecification absSpec = (AbstractSpecification)visSpec.getSpecification(item.getName());
            if(absSpec == null || !(absSpec instanceof ElementSpecification)) {
                continue;
            }
            
            ElementSpecification elementSpec = (ElementSpecification)absSpec;
            // An interval with no Y variable is never offered when it was picked with selection
            // type 2.
            boolean isAreaWithNoY = (elementSpec instanceof IntervalSpecification && elementSpec.getY() == null) ? true : false;
            if(isAreaWithNoY && (selectedType == 2)) {
                continue;
            }
            
            String elemIdType = elementSpec.getIdType();
            boolean dodgedStyle = TrinityUtil.isClusteredRole(elementSpec, "x");
            // An element is excluded only when its id type equals notAcceptedByType and one of
            // three cases holds: its modifier is the requested one, no modifier was requested and
            // its x role is clustered, or it is an area with no modifier. Example:
            // notAcceptedByType "interval" with modifier STACK drops a stacked interval but keeps
            // an unclustered interval that has no modifier.
            boolean excludedType = notAcceptedByType != null && notAcceptedByType.equals(elemIdType) &&
                                   ((modifier == elementSpec.getPositionModifier()) ||
                                    ((modifier == null) && dodgedStyle) ||
                                    ("area".equals(elemIdType) && (elementSpec.getPositionModifier() == null)));
            if(excludedType) {
                continue;
            }
            
            // Range intervals and histogram intervals are never convertible; both flags are
            // checked in the final test below.
            boolean isRange = TrinityUtil.isIntervalRangeElement(elementSpec);           
            // find out if there is a line or point element sharing the same data variables
            ElementSpecification lineOrMarker = getAssociatedLineOrMarker(elementSpec);
            boolean hasPointMarker = lineOrMarker != null;
            
            boolean isHistFit = false;
            if (elementSpec instanceof IntervalSpecification) {
                // will want to exclude only a histogram style from conversions
                IntervalSpecification intervalSpec = (IntervalSpecification)elementSpec;
                isHistFit = TrinityUtil.isHistogramElement(intervalSpec);
            }

            // The remaining candidates must be an interval, area or line, or a point that has no
            // line sharing its variables; a point acting as a line's marker is converted along
            // with that line instead.
            if(!isRange && !isHistFit && 
                (elemIdType.equals("interval") || elemIdType.equals("area") || elemIdType.equals("line") ||
                 (elemIdType.equals("point") && !hasPointMarker))) selectedItems.add(item); 
                
        } 
        return selectedItems;
    }

    /*
     * verify if all the selected elements can be converted to the new type
     * @return true if all of them can be converted. otherwise false.
     */
    public static boolean canChangeTo(EditorInfo ei, Vector selected, boolean newIsStack) {
        // An empty selection fails at once; otherwise the loop runs only while every item so far
        // has passed.
        boolean ret = selected.size() > 0;
        Vector visitedElemSpecVec = new Vector(selected.size());
        visitedElemSpecVec.setSize(selected.size());
        VisualizationSpecification visSpec = ei.getVisualizationSpecification();
        for (int i = 0; i < selected.size() && ret; i++) {
            ISelectedItem item = (ISelectedItem)selected.elementAt(i);
            int selectType = item.getSelectionType();
            ElementSpecification elemSpec = (ElementSpecification)visSpec.getSpecification(item.getName());
            String part = item.getItemPart();
            // An item whose part is set to anything other than "main" fails the whole check and
            // ends the loop.
            if (part.length() > 0 && !part.equals("main")) {
                ret = false;
                break;
            }
            visitedElemSpecVec.set(i, elemSpec);
            // Line elements pass whatever their stacking, so they never block a conversion.
            if (elemSpec instanceof LineSpecification) {
                ret = true;
                continue;
            }
            boolean isStack = (elemSpec.getPositionModifier() == PositionModifierType.STACK);
            // A non-line element passes when its stacking already matches the target, or when it
            // was selected with type 1. Example: newIsStack true and an element without STACK,
            // selected with type 2, gives false and the loop stops.
            ret = (newIsStack == isStack) || (selectType == 1);
        }
        
        return ret;
    }

    // returns the point element for a line, or the line element for a point, sharing its data variables
    public static ElementSpecification getAssociatedLineOrMarker(ElementSpecification element) {
        // Because && binds tighter than ||, the method returns null for a null element or for any
        // id type other than "line" or "point".
        if ((element == null) || !"line".equals(element.getIdType()) && !"point".equals(element.getIdType())) return null;
        // The partner kind is chosen by class: a LineSpecification looks for points, anything else
        // that got through looks for lines.
        String lookupId = (element instanceof LineSpecification) ? "point" : "line";
        // Only siblings under the same parent are searched, by id.
        VisSpecificationList associatedElements = TrinityUtil.getSpecsByName((AbstractSpecification)element.getParent(), lookupId);
        // The first sibling that shares the element's child variables is returned; later matches
        // are ignored.
        for(int i = 0; i < associatedElements.getLength(); i++) {
            ElementSpecification associatedElement = (ElementSpecification)associatedElements.item(i);
            if(TrinityUtil.sharesChildElementVariables(element, associatedElement))
                return associatedElement;
        }
        return null;
    }
    
    /*
     * Remove items from the vector depending on whether their element
     * has a true grouping aesthetic; trimble selects which kind is removed.
     */
    public static void trimGroupTypes(VisualizationSpecification rootSpec, Vector selectedItems, boolean trimble) {
        // Walks backwards so that removing an item does not shift the indexes still to be visited.
        for(int i = selectedItems.size() -1; i >= 0; i--) {
            ISelectedItem item = (ISelectedItem)selectedItems.elementAt(i);
            ElementSpecification elem = (ElementSpecification)rootSpec.getSpecification(item.getName());
            boolean omitPoint = false;
            // interval elements without a Y variable
            if (elem instanceof IntervalSpecification && elem.getY() == null) {         
                omitPoint = !trimble;
            }
            else { // others depend on a true grouping aesthetic
            
                AestheticSpecification groupedStyleBy = findTrueGroupedStyleBy(elem);
                // With trimble true, only elements that have a true grouping aesthetic are
                // removed; with trimble false, ungrouped elements and Y-less intervals are
                // removed, so only grouped ones remain.
                if (groupedStyleBy == null) omitPoint = !trimble;
                else {
                    omitPoint = trimble;                
                }
            
            }
            if (omitPoint) {
                selectedItems.remove(i);                
            }
        }        
    }
    
    /**
     * Get the true grouping (super-categorical) aesthetic on this Element spec
     * if any otherwise returns null
     * in the Trinity world, this has changed a tad such that the categorical style spec may 
     * be broken into discrete parts, like group id, axis label, color
     * @param elem a given ElementSpecification
     * @return an AestheticSpecification
     */
    public static AestheticSpecification findTrueGroupedStyleBy(ElementSpecification elem) {
        // iterate through to find as soon as possible
        AestheticSpecification grouping = null;
        // Candidates come from the element's subgroup aesthetics in list order, and the first one
        // that passes wins.
        VisSpecificationList groupingSpecs = VariableUtil.getSubgroupAestheticSpecs(elem);
        for(int i = 0; i < groupingSpecs.getLength(); i++) {
            AestheticSpecification aes = (AestheticSpecification)groupingSpecs.item(i);
            // Null entries and the style aesthetic used by population pyramids are skipped and do
            // not count as a grouping.
            if (aes != null && !TrinityUtil.isStyleAesForPopPyramid(aes)) {
                grouping = aes;
                break;
            }  
        }
        
        return grouping;
    }
    
    /*
     *  The reference of selected line element will be used to find out the
     *  Point element and then the point element will be deleted together with
     *  its styles.
     */
    public void turnOffLineMarkers(ElementSpecification elementSpec) {
        // A null element or one with no parent is ignored, because the point markers are looked up
        // among the parent's children.
        if (elementSpec == null) return;
        
        AbstractSpecification parent = (AbstractSpecification)elementSpec.getParent();
        if (parent == null) return;

        // maybe more than one point element exists in the sibling of the ElemSpec
        VisSpecificationList pointElemList = TrinityUtil.getSpecsByName(parent, "point");

        // Every point sibling that shares the line's child variables is deleted with its styles,
        // not just the first match.
        for(int i = 0; i < pointElemList.getLength(); i++) {
            ElementSpecification pointElem = (ElementSpecification)pointElemList.item(i);
            if (TrinityUtil.sharesChildElementVariables(elementSpec, pointElem)){
                // delete the point element with style
                TrinityUtil.deleteSpecWithStyles(pointElem);
            }
        }
    }
    // labeling spec is a child and is sticky!
    // have to reparent to the Element owning the Labeling Spec
    /**
     * Moves the labeling specification between the line element and its point element.
     * @param to the target element
     * @param isLineToPoint indecator to convert line or point.
     */
    protected void convertDVL(ElementSpecification to, boolean isLineToPoint) {
        // Line to point: the labeling is taken from mSpec, the element being converted, and
        // attached to the point that goes with the target line.
        if (isLineToPoint) {
            LabelingSpecification labeling = (LabelingSpecification)TrinityUtil.getFirstSpecByName(mSpec, "labeling");
            if (labeling == null) return;
            // The point may come back without a parent; that case is handled once it has been
            // filled in below.
            ElementSpecification point = ToggleDataUtil.getPointElementForLine(to, true);
            ((AbstractSpecification)labeling.getParent()).remove(labeling);
            point.addAesthetic(labeling);
            
            // The point copies the target's X and Y so the labels sit on the same data as the
            // line.
            point.setX(to.getX());
            point.setY(to.getY());
            // A point that is not yet in the tree is appended to the target's graph; its parent is
            // assumed to be a GraphSpecification.
            if (point.getParent() == null) {
                // if point element created, add to graph spec.
                ((GraphSpecification)to.getParent()).addElement(point);
            }
            
        }
        else {
            // Point to line: the first labeling anywhere under the target's parent is moved onto
            // the target element.
            LabelingSpecification labeling = (LabelingSpecification)TrinityUtil.getFirstSpecByName((AbstractSpecification)to.getParent(), "labeling");
            if (labeling == null) return;
            // The old owner is captured before the move so it can be tested and pruned afterwards.
            AbstractSpecification oldParent = (AbstractSpecification)labeling.getParent();
            
            oldParent.remove(labeling);
            to.addAesthetic(labeling);
            
            // also prune off labeling parents if point element
            
            if (oldParent instanceof PointSpecification) {
                // When the labeling came from a point, that point and its styles are deleted,
                // since it only carried the labels.
                TrinityUtil.deleteSpecWithStyles(oldParent);
            }
        }
    }
    
    // the element owning the labeling spec takes the position modifier and is moved to the end of the graph
    protected void postDVLProcess(ElementSpecification to) {
        // Does nothing when no labeling exists under the target's graph.
        LabelingSpecification labelingSpec = (LabelingSpecification)TrinityUtil.getFirstSpecByName((AbstractSpecification)to.getParent(), "labeling");
        if (labelingSpec == null) return;
        ElementSpecification parentPointSpec = (ElementSpecification)labelingSpec.getParent();
        // The owner of the labeling takes the target's position modifier so its labels line up
        // with the target's stacking or dodging.
        parentPointSpec.setPositionModifier(to.getPositionModifier());
        GraphSpecification gs = (GraphSpecification)parentPointSpec.getParent();
        // Removing and re-adding moves the labeling owner to the end of the graph's elements.
        gs.remove(parentPointSpec);
        gs.addElement(parentPointSpec); // re-adds it as the last element
    }
    
    protected void implodePie() { // undo the explosion of the pie
        // remove inset transform
        Specification root = mSpec.getParent();
        if(root instanceof GraphSpecification) {
            InsetTransformSpecification insetTransformSpec = (InsetTransformSpecification)TrinityUtil.getFirstSpecByName((GraphSpecification)root, "insetTransform");
            if(insetTransformSpec != null) {
                TrinityUtil.deleteSpecWithStyles(insetTransformSpec);
            }
        }
        // The offset aesthetic is searched under mSpec itself, not the whole graph.
        OffsetAestheticSpecification offsetSpec = (OffsetAestheticSpecification)TrinityUtil.getFirstSpecByName(mSpec, "offset");
        if (offsetSpec != null) {
            // remove domain
            DomainSpecification domainSpec = offsetSpec.getDomain();
            if (domainSpec != null) {
                TrinityUtil.deleteSpecWithStyles(domainSpec);
            }
            TrinityUtil.deleteSpecWithStyles(offsetSpec);
        }
    }

    /*
     * Convert a 3D chart to a 2D chart, deleting the polar transform where applicable
     */
    public static boolean convert3Dto2D(ElementSpecification elementSpec) {
        return convert3Dto2D(elementSpec, true);
    }

    /**
     * Returns true only when a 3D transform was found and removed; guides, borders and polar
     * transforms are cleaned up either way.
     */
    public static boolean convert3Dto2D(ElementSpecification elementSpec, boolean deletePolar) {
        boolean ret = false;
        elementSpec.getTop();
        GraphSpecification graphSpec = (GraphSpecification)elementSpec.findAncestorOfType(GraphSpecification.class);
        
        // An interval with no Y variable takes a separate path: it looks for the rectangular
        // transform and may lose its polar transform instead of its 3D border.
        boolean isAreaWithNoY = (elementSpec instanceof IntervalSpecification && elementSpec.getY() == null) ? true : false;
        boolean is3D = TrinityUtil.is3DChart(graphSpec);
        
        AbstractSpecification transformSpec = null; 
        // True 3D charts and Y-less intervals use a rectangular transform, while 3D-effect charts
        // use an oblique transform, so the matching kind is the one removed.
        if (is3D || isAreaWithNoY) {
            transformSpec = TrinityUtil.getFirstSpecByName(graphSpec, "rectangularTransform");
        }
        else {
            transformSpec = TrinityUtil.getFirstSpecByName(graphSpec, "obliqueTransform");
        }
            
        // Without a transform of the chosen kind, the element's Z and the z dimension are left as
        // they are.
        if (transformSpec != null) {
            if (elementSpec.getZ() != null) { 
                elementSpec.setZ(null);
            }
                  
            AbstractSpecification parent = (AbstractSpecification) transformSpec.getParent();
            parent.remove(transformSpec); 
            // The Z variable, the transform and the z location are all cleared so nothing still
            // places the element in depth.
            elementSpec.setZLocation(null);         
            
            // The z dimension loses its styles first and is then detached from its parent.
            DimensionSpecification dimSpec = TrinityUtil.getDimensionSpecByRole(graphSpec, "z");
            if (dimSpec != null) {
                TrinityUtil.deleteStyles(dimSpec, true); // let empty blocks prune themselves
                dimSpec.getParent().remove(dimSpec);
            }
            ret = true;
        }
        
        // Clears the Z value of every line and point guide in the graph.
        convertGuides(elementSpec, "line", false);
        convertGuides(elementSpec, "point", false); 
        
        // Plane and frame guides are removed for ordinary elements; for a Y-less interval the
        // polar transform is deleted instead, but only when deletePolar is true.
        if (!isAreaWithNoY) {
            remove3DBorder(elementSpec);
        }
        else if (deletePolar) {
            PolarTransformSpecification polarSpec = (PolarTransformSpecification)TrinityUtil.getFirstSpecByName(graphSpec, "polarTransform");            
            TrinityUtil.deleteSpecWithStyles(polarSpec);
        }
        return ret;
        
    }

    /**
     * Sets up the true 3D coordinates, depth and z dimension, replacing an oblique transform
     * @param graphSpec  a GraphSpecification
     */
    public static void convert3DEffectToTrue3D(GraphSpecification graphSpec) {
        // Only the first element and first coordinates spec of the graph are used; with no
        // coordinates spec nothing changes.
        ElementSpecification elementSpec = graphSpec.getElementSpecifications().length > 0 ? graphSpec.getElementSpecifications()[0] : null;
        CoordinatesSpecification coordSpec = graphSpec.getCoordinatesSpecifications().length > 0 ? graphSpec.getCoordinatesSpecifications()[0] : null;
        if (coordSpec == null) return;
        
        if (elementSpec != null) {
            // The oblique transform is searched across the whole graph, but it is removed below
            // only if the chosen coordinates spec is its direct parent.
            ObliqueCoordinateSpecification oblique = (ObliqueCoordinateSpecification)TrinityUtil.getFirstSpecByName(graphSpec, "obliqueTransform");
            RectangularCoordinateSpecification rectCoordSpec = new RectangularCoordinateSpecification();
            // Fixed view angles for the true 3D view: phi -35, theta 10, zeta 0.
            rectCoordSpec.setPhi(new Double(-35.0));
            rectCoordSpec.setTheta(new Double(10.0));
            rectCoordSpec.setZeta(new Double(0.0));
            
            // scatterplots use a slightly different distance
            double distance = TrinityUtil.isScatterplotChart(graphSpec) ? 1.1 : 1.3;
            rectCoordSpec.setDistance(new Double(distance));        
            ElementUtil.setStyleAttribute(elementSpec.getStyle(MAIN_PART_ID), "depth", "75%");
            // associate rectangular coordinate spec replacing existing oblique one
            if (oblique != null && oblique.getParent() == coordSpec) {
                coordSpec.remove(oblique);
            }
            coordSpec.addCoordinateTransform(rectCoordSpec);
            
            // Makes sure the graph has a z dimension for the new coordinates.
            TrinityUtil.addOrReplaceDimension(graphSpec, "z");
        }
        
    }
    
    /**
     * Sets or clears the z position of the line and point guides of the element's graph
     */
    protected static void convertGuides(ElementSpecification elementSpec, String targetId, boolean convertToTrue3D) {
        // The targetId argument is not read; every line and point guide in the graph is changed in
        // each call.
        elementSpec.getTop();
        GraphSpecification graphSpec = (GraphSpecification)elementSpec.findAncestorOfType(GraphSpecification.class);
        
        GuideSpecification[] guideSpecs = graphSpec.getGuideSpecifications();
        if (guideSpecs == null || guideSpecs.length == 0) {
            return;
        }
            
        // Line and point guides get the same Z value; other guide kinds are skipped.
        for (int i = 0; i < guideSpecs.length; i++) { 
        //  Line Guides
            if (guideSpecs[i] instanceof LineGuideSpecification) {
                LineGuideSpecification guideCast = (LineGuideSpecification)guideSpecs[i];
                
                if (convertToTrue3D) {
                    // In true 3D mode each guide gets Z 1.0001; otherwise its Z is cleared.
                    guideCast.setZ(new DataValue(1.0001));
                } 
                else {
                    guideCast.setZ(null);
                }
            }
        //  Point Guides
            else if (guideSpecs[i] instanceof PointGuideSpecification) {
                PointGuideSpecification guideCast = (PointGuideSpecification)guideSpecs[i];
                
                if (convertToTrue3D) {
                    guideCast.setZ(new DataValue(1.0001));
                } 
                else {
                    guideCast.setZ(null);
                }
            }
        }        
    }

    /*
     * Remove the 3D border (plane and frame guides) from the graph of the element
     */
    protected static void remove3DBorder(ElementSpecification elementSpec) {
        elementSpec.getTop();
        GraphSpecification graphSpec = (GraphSpecification)elementSpec.findAncestorOfType(GraphSpecification.class);
               
        // Returns early when the graph has no guides.
        GuideSpecification[] guideSpecs = graphSpec.getGuideSpecifications();
        if (guideSpecs == null || guideSpecs.length == 0) {
            return;
        }
                        
        for (int i = 0; i < guideSpecs.length; i++) {         
            // Plane and frame guides are the ones add3DBorder creates, so deleting them removes
            // the 3D walls and frame.
            if ((guideSpecs[i] instanceof PlaneGuideSpecification) || (guideSpecs[i] instanceof FrameGuideSpecification)) {
                TrinityUtil.deleteSpecWithStyles(guideSpecs[i]);
            }
        }
    }

    /*
     * Stripped down version using no element spec for reusability
     */
    public static void remove3DBorder(GraphSpecification graphSpec) {            
        // Same pruning as the element variant, for callers that hold only the graph.
        GuideSpecification[] guideSpecs = graphSpec.getGuideSpecifications();
        if (guideSpecs == null || guideSpecs.length == 0) {
            return;
        }
                        
        for (int i = 0; i < guideSpecs.length; i++) {         
            if ((guideSpecs[i] instanceof PlaneGuideSpecification) || (guideSpecs[i] instanceof FrameGuideSpecification)) {
                TrinityUtil.deleteSpecWithStyles(guideSpecs[i]);
            }
        }
    }

    /*
     * Remove the shadow applied to the selected element
     */
    public static boolean removeShadow(ElementSpecification elementSpec) {
        // Returns false when there is no main style or neither shadow offset was set.
        boolean ret = false;
        StyleSpecification styleSpec = elementSpec.getStyle(MAIN_PART_ID);
        if(styleSpec != null) {
            // Only the two offsets decide the return value; opacity and colour are cleared without
            // being counted.
            ret = styleSpec.getShadowDx() != null || styleSpec.getShadowDy() != null;
            
            if(styleSpec.getShadowDx() != null) styleSpec.setShadowDx(null);
            if(styleSpec.getShadowDy() != null) styleSpec.setShadowDy(null);
            // Each shadow attribute is cleared only when it is set, so an element with no shadow
            // is left untouched.
            if(styleSpec.getShadowOpacity() != null) styleSpec.setShadowOpacity(null);
            if(styleSpec.getShadowColor() != null) styleSpec.setShadowColor(null);
        }
        return ret;
    }

    public void setLegendVisibility(String newVisibility){
    // The root of mSpec is assumed to be the VisualizationSpecification, so every legend in the
    // whole visualization is changed.
    VisualizationSpecification rootSpec = (VisualizationSpecification)mSpec.getTop();
    
    VisSpecificationList legendSpecList = TrinityUtil.getSpecsByName(rootSpec, "legend");
    int len = legendSpecList.getLength();
    for(int i = 0; i < len; i++) {
        LegendSpecification spec = (LegendSpecification)legendSpecList.item(i);
        // Writes the given value to the visible property of each legend's main style.
        StyleResolver.setValue(spec.getStyle(""), "visible", newVisibility, false, 0, false);
    }
    }
    public void deleteLegend(){
        // Deletes every legend under the root together with its styles.
        VisualizationSpecification rootSpec = (VisualizationSpecification)mSpec.getTop();
        
        VisSpecificationList legendSpecList = TrinityUtil.getSpecsByName(rootSpec, "legend");
        int len = legendSpecList.getLength();
        for(int i = 0; i < len; i++) {
            AbstractSpecification spec = (AbstractSpecification)legendSpecList.item(i);
            TrinityUtil.deleteSpecWithStyles(spec);
        }
        }
    
    /*
     * Convert a 2D chart to a 3D chart
     * Handles both non-pie and pie charts
     */
    public static boolean convert2Dto3D(ElementSpecification elementSpec, boolean doDepth) {
        // Returns false when the visualization has no dimension specs; otherwise it adds the 3D
        // setup and returns true.
        boolean ret = false;
        VisualizationSpecification rootSpec = (VisualizationSpecification) elementSpec.getTop();
        GraphSpecification graphSpec = (GraphSpecification)elementSpec.findAncestorOfType(GraphSpecification.class);
        
        boolean isPie = TrinityUtil.isPieChart(graphSpec);
                        
        if (elementSpec != null) {
            // Dimensions are counted across the whole visualization, and the parent of the first
            // one is taken as the coordinates spec to change.
            VisSpecificationList dimSpecList = TrinityUtil.getSpecsByName(rootSpec, "dimension");
            if (dimSpecList.getLength() == 0) {
                return ret;
            }
            // That parent is assumed to be a CoordinatesSpecification.
            CoordinatesSpecification coordSpec = (CoordinatesSpecification)dimSpecList.item(0).getParent();
            if (!isPie) { // 3D needs three dimensions
                // Non-pie charts are padded to three dimensions. Example: with two dimensions the
                // loop runs once (i = 3 > 2) and adds one; with three or more it adds none.
                int z = dimSpecList.getLength();
                for (int i = 3; i > z; i--) {
                    coordSpec.addDimension(new DimensionSpecification());
                }
            }
            
            // Pies get a rectangular transform with phi 0, theta -60 and distance .58, and a depth
            // style when doDepth is set.
            if (isPie) {
                RectangularCoordinateSpecification rectCoordSpec = new RectangularCoordinateSpecification();
                rectCoordSpec.setPhi(new Double(0.0));
                rectCoordSpec.setTheta(new Double(-60.0));
                rectCoordSpec.setDistance(new Double(.58));
                coordSpec.addCoordinateTransform(rectCoordSpec);
                if(doDepth) {
                    StyleResolver.setValue(elementSpec.getStyle(""), "depth", "5%", false, 0, false);
                }
            }
            else {
                // Other charts get an oblique transform at theta 70 and x scale 1; doDepth picks
                // foreshortening .05 and distance 2.0, otherwise 0 and .58.
                ObliqueCoordinateSpecification oblique = new ObliqueCoordinateSpecification();
                oblique.setTheta(new Double(70.0));
                oblique.setForeShortening(new Double(doDepth ? .05 : 0.0));
                oblique.setXScale(new Double(1.0));
                oblique.setDistance(new Double(doDepth ? 2.0 : .58));
                coordSpec.addCoordinateTransform(oblique);
                if(doDepth) {
                    StyleResolver.setValue(elementSpec.getStyle(""), "depth", "5%", false, 0, false);
                }
                if(doDepth) {
                    StyleResolver.setValue(elementSpec.getStyle(""), "depth", "100%", false, 0, false);
                }
            }
            // The element is lifted to z location .58 for a pie and 1.0 for anything else.
            elementSpec.setZLocation(new Double(isPie ? .58 : 1.0));
            convertGuides(elementSpec, "line", true);
            convertGuides(elementSpec, "point", true);
            // Only non-pie charts get the frame and wall guides.
            if (!isPie) {
                add3DBorder(elementSpec);
            }
            ret = true;
        }
        return ret;
    }

    public static void add3DBorder(ElementSpecification elementSpec) {

        // The frame and three walls are added to the element's graph.
        elementSpec.getTop();
        GraphSpecification graphSpec = (GraphSpecification)elementSpec.findAncestorOfType(GraphSpecification.class);
        
    //  Border frame
        FrameGuideSpecification frameSpec = new FrameGuideSpecification();
        // Each guide style is registered with the graph's style container through addToContainer
        // before its guide is added.
        StyleSpecification frameStyle = new StyleSpecification();
        frameStyle.setColor(Color.black);
        frameSpec.setStyle(frameStyle);
        // The frame is drawn in black; the three walls below are light gray.
        TrinityUtil.addToContainer(graphSpec, frameStyle);
        graphSpec.addGuide(frameSpec);
        
    //  Side Wall
        PlaneGuideSpecification sideSpec = new PlaneGuideSpecification();
        // The side wall is normal to X, the back wall to Y and the floor to Z.
        sideSpec.setNormal(DimensionType.X);
        StyleSpecification xStyle = new StyleSpecification();
        xStyle.setColor(Color.lightGray);
        sideSpec.setStyle(xStyle);
        TrinityUtil.addToContainer(graphSpec, xStyle);
        graphSpec.addGuide(sideSpec);
        
    //  Back Wall
        PlaneGuideSpecification backSpec = new PlaneGuideSpecification();
        backSpec.setNormal(DimensionType.Y);
        StyleSpecification yStyle = new StyleSpecification();
        yStyle.setColor(Color.lightGray);
        backSpec.setStyle(yStyle);
        TrinityUtil.addToContainer(graphSpec, yStyle);
        graphSpec.addGuide(backSpec);
        
    //  Floor
        PlaneGuideSpecification floorSpec = new PlaneGuideSpecification();
        floorSpec.setNormal(DimensionType.Z);
        StyleSpecification zStyle = new StyleSpecification();
        zStyle.setColor(Color.lightGray);
        floorSpec.setStyle(zStyle);
        TrinityUtil.addToContainer(graphSpec, zStyle);
        graphSpec.addGuide(floorSpec);
        
    }

    /*
     * Apply a gray, half-opaque shadow offset by dx and -dy pixels
     */
    public static void applyShadowStyle(ElementSpecification elementSpec, int dx, int dy) {
        // Does nothing when the element has no main style.
        StyleSpecification establishedStyle = elementSpec.getStyle(MAIN_PART_ID);
        if (establishedStyle != null) {
            StyleResolver.setValue(establishedStyle, "shadow-dx", String.valueOf(dx) + "px",	false, 0, false);
            // The vertical offset is written negated. Example: dx 3 and dy 3 give shadow-dx "3px"
            // and shadow-dy "-3px".
            StyleResolver.setValue(establishedStyle, "shadow-dy", String.valueOf(-dy) + "px",	false, 0, false);
            StyleResolver.setValue(establishedStyle, "shadow-opacity", "0.5",	false, 0, false);
            // The colour is set directly on the style, while offsets and opacity go through
            // StyleResolver as strings.
            establishedStyle.setShadowColor(Color.gray);
        }
    }

    // does nothing here; subclasses may override
	protected void shrinkChartByDefaultOrUnshrink(boolean shrink, boolean unshrink) {
	}

    /**
     * Add an Axis specification to a dimensionSpecification.  If requested, label the axis
     * with the variable's label or if there's no label, the short label.
     * 
     * @param dimSpec
     */
    public static void addAxis(DimensionSpecification dimSpec, VariableSpecification varSpec, boolean addLabel) {
        // Every axis gets major ticks and its own base style; the label is added only when
        // addLabel is true.
        AxisSpecification axisSpec = new AxisSpecification();
        StyleSpecification baseStyle = new StyleSpecification();        
        axisSpec.setMajorTickChild(new MajorTicksSpecification());
        axisSpec.setStyle(baseStyle);
        if(addLabel){
            LabelSpecification labelSpec = new LabelSpecification();
        StyleSpecification labelStyle = new StyleSpecification();
        labelStyle.setColor(Color.black);
        // The secondary colour has alpha zero, so it is fully transparent.
        labelStyle.setSecondaryColor(new Color(0x00000000, true));
        labelStyle.setFontSize(new Length("11pt"));
        labelStyle.setFontBold(Boolean.TRUE);
        TrinityUtil.setStyleForSpecification(dimSpec.getTop(), labelSpec, labelStyle, "");
        
        String label = varSpec.getLabel();
        // Falls back to the short label when the label is null or has no characters.
        if (label == null || label.length() == 0) label = varSpec.getShortLabel();
        labelSpec.addText(label);
        axisSpec.setLabel(labelSpec);
        }
        dimSpec.addAxis(axisSpec);
    }

    protected CategoricalDomainSpecification createDomainSpec(String[] accepts, String[] rejects, Boolean acceptMissing, Boolean ignoreMissing) {
        // The domain holds two fixed categories, accepts first and rejects second, in that order.
        CategoricalDomainSpecification domainSpec = new CategoricalDomainSpecification(); 
        
        FixedCategorySpecification trueSpec = new FixedCategorySpecification(accepts);
        
        FixedCategorySpecification falseSpec = new FixedCategorySpecification(rejects);
        
            // acceptMissing sets the remove flag on the accepts category and ignoreMissing sets it
            // on the rejects category.
            trueSpec.setRemove(acceptMissing);
            domainSpec.addDomainCategory(trueSpec);
            falseSpec.setRemove(ignoreMissing);
            domainSpec.addDomainCategory(falseSpec); 
        return domainSpec;
    }

    /**
     * Every element must be a String; any other type throws ClassCastException.
     */
    protected String[] vector2StringArray (Vector vec){
        String[] retVal = new String[vec.size()];
        for(int i = 0 ; i < vec.size(); i++){
            retVal[i] = (String)vec.elementAt(i);
        }
        return retVal;
    }

    protected Vector getSelectedIndex(Vector input) {
        // Returns the toString form of each element in iteration order; a null element throws
        // NullPointerException.
        Vector output = new Vector();
        Iterator iter = input.iterator();
        while(iter.hasNext()) {
            output.add(iter.next().toString());
        }
        return output;
    }

    protected Vector getAllIndex(VariableSpecification varSpec) {
        // Collects the from value of each relabel spec under the variable, in the order they are
        // found.
        Vector output = new Vector();
        VisSpecificationList list = TrinityUtil.getSpecsByName(varSpec, "relabel");
        for(int i = 0; i < list.getLength(); i++) {
            RelabelSpecification relabelSpec = (RelabelSpecification)(Object)list.item(i);
            output.add(relabelSpec.getFrom());
        }
        return output;
    }

    /*
     * Create a target element spec and copy the style from current one to it
     * current element is not added to the graph container spec, so the new
     * element will only replace the current later
     *
     * @param type is the new element spec type
     *
     * @return the new element spec
     *
     * @exception Exception if the element cannot be instantiated
     */
    protected ElementSpecification createElementSpec(Class type) throws Exception {
        // The class must be an ElementSpecification with an accessible no-argument constructor, or
        // the reflective call throws.
        ElementSpecification newElement = (ElementSpecification)type.newInstance();
        // this is to retain existing style
        newElement.setStyle(mSpec.getStyle(MAIN_PART_ID));
        return newElement;
    }

    /*
     * Add the given new element to graph container spec, then
     * remove the old element with its styles
     */
    protected void replaceElementSpecs(ElementSpecification oldElementSpec, ElementSpecification newElementSpec) {
        // Nothing happens unless the old element's parent is a GraphSpecification.
        AbstractSpecification rootSpec = (AbstractSpecification)oldElementSpec.getParent();
        if(rootSpec instanceof GraphSpecification) {
            GraphSpecification g = (GraphSpecification)rootSpec;
            // The new element is added before the old one is deleted, so the graph always holds at
            // least one of them.
            g.addElement(newElementSpec);
            TrinityUtil.deleteSpecWithStyles(oldElementSpec);
        }
    }

    protected void addDimensionSpec(CoordinatesSpecification coordSpec, VariableSpecification varSpec) {
        // The dimension is given nice lower and upper mappings and an axis without a title.
        DimensionSpecification dimSpec = new DimensionSpecification();
        dimSpec.setNiceLowerMapping(Boolean.TRUE);
        dimSpec.setNiceUpperMapping(Boolean.TRUE);
        addAxis(dimSpec, varSpec, false);
        coordSpec.addDimension(dimSpec);
    }

    /*
     * Convert to a true 3D chart
     */
    public static boolean convert2DtoTrue3D(GraphSpecification graphSpec) {
        boolean ret = false;        
        ElementSpecification elementSpec;
        
        //step1: add rectangular coordinate
        elementSpec = (ElementSpecification)TrinityUtil.findFirstDescendantOfType(graphSpec, ElementSpecification.class);
        // Nothing is changed and false is returned when the graph has no element.
        if (elementSpec != null) {
            RectangularCoordinateSpecification rectCoordSpec = new RectangularCoordinateSpecification();
            rectCoordSpec.setPhi(new Double(-35.0));
            rectCoordSpec.setTheta(new Double(10.0));
            rectCoordSpec.setZeta(new Double(0.0));
            
            double distance = TrinityUtil.isScatterplotChart(graphSpec) ? 1.1 : 1.3;
            rectCoordSpec.setDistance(new Double(distance));
            
            // A missing main style is created and attached first, so the depth can always be
            // written.
            StyleSpecification styleSpec = elementSpec.getStyle("");
            if(styleSpec == null) {
                styleSpec = TrinityUtil.setStyleForSpecification(graphSpec.getTop(), elementSpec, styleSpec, "");
            }
            
            // The depth is set to 75% of the available space.
            styleSpec.setDepth(new Length("75%"));
            
            CoordinatesSpecification coordSpec;
            // The rectangular transform goes onto the first coordinates spec found under the
            // graph; no existing oblique transform is removed here.
            coordSpec = (CoordinatesSpecification)TrinityUtil.findFirstDescendantOfType(graphSpec, CoordinatesSpecification.class);
            coordSpec.addCoordinateTransform(rectCoordSpec);

            // Steps then run in order: z dimension, guide Z values, frame and walls, and finally
            // removal of every fit line.
            TrinityUtil.addOrReplaceDimension(graphSpec, "z");
            
            convertGuides(elementSpec, "line", true);
            convertGuides(elementSpec, "point", true);
            add3DBorder(elementSpec);            
            VariablePaletteHelper.removeAllFitLines(graphSpec);
            ret = true;
        }
        
        return ret;
    }

    /**
     * True when the x dimension of the visualization has a domain set.
     */
    private static boolean hasXAxisDomain(EditorInfo editorInfo) {
        boolean ret = false;
        VisualizationSpecification visSpec = editorInfo.getVisualizationSpecification();
        DimensionSpecification dimSpec = TrinityUtil.getDimensionSpecByRole(visSpec, "x");
        if(dimSpec != null && dimSpec.getDomain() != null) {
            ret = true;
        }
        return ret;
    }

    /**
     * Stops at the first line element whose interpolation has a smoother.
     */
    private static boolean hasParameterOnInterpolation(GraphSpecification graphSpecification) {
        boolean ret = false;
        LineSpecification[] elemSpecs =
                (LineSpecification[])graphSpecification.findDescendantsOfType(LineSpecification.class);
        for(int i = 0; i < elemSpecs.length; i++) {
            //this should imply that a smoother is instantiated
            if(TrinityUtil.getInterpolationSmoother((LineSpecification)elemSpecs[i]) != null) {
                ret = true;
                break;
            } 
        }
        return ret;
    }
    
    /**
      * This function is to add title by the variable label or short label and set the axis label to that title. 
      * @param var -- chosen varible
      * @param dimRole - the dimension of the chosen variable
      **/
    protected void addAxisTitle(VariableSpecification var, String dimRole){
        // Uses the variable's label, or its short label when the label is empty; with neither,
        // nothing is changed.
        VisualizationSpecification rootSpec = (VisualizationSpecification)var.getTop();
        String title=var.getLabel();
        if(title == null || title.length() == 0)
            title = var.getShortLabel();
        if(title != null && title.length() > 0) {
            // The dimension is found by role across the whole visualization.
            DimensionSpecification dimSpec = (DimensionSpecification) TrinityUtil.getDimensionSpecByRole(rootSpec, dimRole);
            AxisSpecification[] axisSpec = dimSpec.getAxisSpecifications();
            // Only the first axis of the dimension is labelled.
            if( axisSpec.length > 0 ){
                // An axis that already has a label keeps it, so the method never overwrites a
                // title.
                if(axisSpec[0].getLabel() == null){
                    LabelSpecification dimLabel = new LabelSpecification(title);
                    StyleSpecification style = new StyleSpecification();
                    style.setFontSize(new Length("11pt"));
                    style.setFontWeight(FontWeightType.BOLD);
                    TrinityUtil.setStyleForSpecification(rootSpec, dimLabel, style,  "");             
        
                    axisSpec[0].setLabel(dimLabel);
                }
            }
        }
    }

    /**
     * Write the new method to current facet spec
     * @param method ExpressionType
     */
    protected void updateFacetingMethod(ExpressionType method){
    // Uses the first faceting spec in mSpec's graph.
    GraphSpecification gs = (GraphSpecification)mSpec.findAncestorOfType(GraphSpecification.class);
    FacetingSpecification facetSpec = (FacetingSpecification)TrinityUtil.getFirstSpecByName(gs, "faceting");
        // The method is written only when a faceting spec exists and its method differs from the
        // new one.
        if(facetSpec != null && method != facetSpec.getMethod()) {
            facetSpec.setMethod(method);

    }        
    }

    /*
     * Returns the variables referenced by a crossed faceting expression, or null if there are none
     */
    protected ArrayList getReferenceVariables(){
    ArrayList refs = null;
    // The faceting spec is searched from the root of mSpec, not from its graph.
    FacetingSpecification fs = (FacetingSpecification)TrinityUtil.getFirstSpecByName(mSpec.getTop(), "faceting");

    if(fs != null){
        // Only a cross expression is read; any other expression yields null.
        Specification exp = fs.getExpressionChild();
        if(exp instanceof CrossSpecification){
            VariableReferenceSpecification[] varArr = ((VariableReferenceSpecification[])exp.findDescendantsOfType(VariableReferenceSpecification.class));
            // The list is created only when references exist, so null means none were found, while
            // an empty list means none of them pointed to a variable.
            if(varArr.length > 0){
                refs = new ArrayList();
        
                for (int i = 0; i < varArr.length; i++) {
                    VariableReferenceSpecification var = (VariableReferenceSpecification)varArr[i];
                    Specification spec = var.getReference();
                    // References to anything other than a VariableSpecification are skipped.
                    if(spec instanceof VariableSpecification){
                        refs.add((VariableSpecification)spec);     }
                }
            }

        }
    }
    return refs;
    }
}
