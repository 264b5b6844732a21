package com.qualara.charteditor.util;

import com.qualara.charteditor.EditorInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.BoxPlotPartType;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.axis.MinorTicksSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.domain.FixedCategorySpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.domain.RangeSpecification;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.domain.SortMethodType;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.PositionModifierType;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.SymbolType;

import java.util.HashMap;
import java.util.Vector;

/**
 * This class provides the static methods related to Element
 * 
 */
public class ElementUtil {

    /**
     * Unused within this class; kept as the base stroke style string for callers building dash
     * patterns.
     */
    private static final String kBaseStyle = "stroke:black;stroke-dasharray:none";
    /**
     * Dash patterns used as stroke-dasharray values, in the order line styles are cycled through;
     * index 0 means a solid line.
     */
    private static final String[] kDashTypes = {"none", "12pt,2pt,2pt,10pt,2pt,2pt", "8pt,8pt", "10pt,2pt,2pt",
            "3pt,6pt", "12pt,2pt,2pt,2pt,2pt,2pt,2pt,2pt", "6pt,3pt,6pt", "8pt,1pt,8pt,7pt,2pt,7pt",
            "6pt,2pt,3pt,5pt,2pt,2pt", "15pt,2pt,6pt,2pt", "5pt,5pt", "8pt,2pt,4pt,2pt", "3pt,2pt", "12pt,5pt,3pt,5pt",
            "6pt,3pt,3pt,3pt", "12pt,3pt"};
    /**
     * Fill pattern identifiers kept as strings, parallel in length to the dash table with 16
     * entries each.
     */
    private static final String[] kFillTypes = {"0", "26", "1", "12", "3", "29", "6", "14", "7", "18", "17", "22", "9",
            "20", "10", "21"};

    /**
     * Set a single style attribute on the style specification
     * @param style StyleSpecification
     * @param name String attribute name
     * @param value String attribute value
     */
    public static void setStyleAttribute(StyleSpecification style, String name, String value) {
        // A null style is silently ignored, so callers need not check before setting a single
        // attribute.
        if (style != null) {
            // The resolver takes a map of attributes, so a one-entry map wraps the single
            // name/value pair.
            HashMap styles = new HashMap();
            styles.put(name, value);
            StyleResolver.setStyles(style, styles, false, 1, false);
        }
    }

    /**
     * Retrieve all the aesthetic specifications that have the same
     * [x variables, source name, y variables, and z variables].
     * @param aes AestheticSpecification
     * @return Vector
     */
    public static Vector getAllOtherStyleAesSpecs(AestheticSpecification aes) {
        Vector allOtherStyleAes = new Vector();
        // Only aesthetics that sit directly under an element are matched; any other parent yields
        // an empty vector.
        Specification parent = aes.getParent();
        if (parent instanceof ElementSpecification) {
            ElementSpecification elemSpec = (ElementSpecification) parent;
            VariableSpecification elemX = elemSpec.getX();
            VariableSpecification elemY = elemSpec.getY();
            VariableSpecification elemZ = elemSpec.getZ();
            VariableSpecification variable = aes.getVariable();
            // An empty source name stands for an aesthetic whose variable has no source, so two
            // such aesthetics still compare equal.
            String elemSourceName = "";
            if (variable instanceof SourceVariableSpecification) {
                elemSourceName =
                    ((SourceVariableSpecification) variable).getSourceName();
            }
            ElementSpecification elem = null;
            // The search covers the whole tree from the top, so matching aesthetics may belong to
            // other elements or graphs.
            AestheticSpecification[] aestheticSpecifications =
                (AestheticSpecification[]) aes.getTop().findDescendantsOfType(
                    AestheticSpecification.class);
            // get the all the style aes specs with
            // [x variables, source name, y variables, and z variables]
            for (int index = 0; index < aestheticSpecifications.length; index++) {
                AestheticSpecification aestheticSpecification =
                    aestheticSpecifications[index];
                // The aesthetic passed in is excluded, so the result holds only the others.
                if ((aestheticSpecification != aes)
                    && (VariableUtil.isSubgroupStyleAesthetic(aestheticSpecification))) {
                    // Assumes every subgroup style aesthetic has an element ancestor; if not, the
                    // next line fails on null.
                    elem = (ElementSpecification) aestheticSpecification.findAncestorOfType(ElementSpecification.class);
                    VariableSpecification xVariable = elem.getX();
                    VariableSpecification yVariable = elem.getY();
                    VariableSpecification zVariable = elem.getZ();
                    variable = aestheticSpecification.getVariable();
                    String sourceName = "";
                    if (variable instanceof SourceVariableSpecification) {
                        sourceName =
                            ((SourceVariableSpecification) variable).getSourceName();
                    }
                    // Variables are compared by identity, not equality, so equal but distinct
                    // variable objects do not match.
                    if ((elemX == xVariable) && (elemY == yVariable)
                        && (elemZ == zVariable)
                        && (elemSourceName.equals(sourceName))) {
                        allOtherStyleAes.add(aestheticSpecification);
                    }
                }
            }
        }
        return allOtherStyleAes;
    }

    /**
     * Return a string of the vector content separated by semicolons,
     * such as "a;b"
     * @param vector
     * @return String
     */
    public static String vectorAsString(Vector vector) {
        // An empty vector gives an empty string; every element must be a String or the cast fails.
        String toreturn = "";
        for (int index = 0; index < vector.size(); index++) {
            String singleStr = (String) vector.elementAt(index);
            toreturn += singleStr;
            // The separator is added only between items, so ["a","b"] gives "a;b" with no trailing
            // semicolon.
            if (index < vector.size() - 1) {
                toreturn += ";";
            }
        }
        return toreturn;
    }

    /**
     * Remove the "Y" domain attribute
     * @param viz
     */
    public static void removeYDomainAttribute(VisualizationSpecification viz) {
        DimensionSpecification dimension = TrinityUtil.getDimensionSpecByRole(viz, "y");
        // Removing the domain lets the y axis fall back to the range derived from the data.
        if (dimension != null && dimension.getDomain() != null)
            dimension.setDomain(null);
    }

    /**
     * Return if the element is hidden by a facet style with a "!="
     * condition
     * @param elem ElementSpecification
     * @return boolean
     */
    public static boolean isChartElementInDiagonal(ElementSpecification elem) {
        boolean toreturn = false;
        ConditionalStyleSpecification[] conditionalStyles =
            elem.getFacetStyles();
        // Only the first matching facet style is needed, so the loop stops there.
        for (int index = 0; index < conditionalStyles.length; index++) {
            String when = conditionalStyles[index].getWhen();
            StyleSpecification style = conditionalStyles[index].getStyle();
            // A "!=" condition that hides the element is how a diagonal cell is hidden; a null
            // condition string fails here.
            if (when.indexOf("!=") > -1 && Boolean.FALSE.equals(style.getVisible())) {
                toreturn = true;
                break;
            }
        }
        return toreturn;
    }

    /**
     * isVisible true, if visibility= true
     * @param spec AbstractSpecification
     * @param styleType String ("area" or "line" or "")
     * @return boolean
     */
    public static boolean isVisible(AbstractSpecification spec, String styleType) {
        // Visible is the default when no style or no visible flag is set.
        boolean toreturn = true;
        StyleSpecification style = null;
        if (spec instanceof AbstractVisualSpecification) {
            // Minor ticks keep their visibility in the "mark" style, whatever style type the
            // caller passes.
            if (spec instanceof MinorTicksSpecification) {
                styleType = "mark";
            }
            style =
                ((AbstractVisualSpecification) spec).getStyle(styleType);
        } else if (spec instanceof LabelingSpecification) {
            style =
                (StyleSpecification) ((LabelingSpecification) spec).getStyle();
        } else if (spec instanceof GridlineSpecification) {
            style =
                ((GridlineSpecification) spec).getStyle(styleType);
        }
        if (style != null) {
            Boolean visible = style.getVisible();
            if (visible != null) {
                toreturn = visible.booleanValue();
            }
        }
        return toreturn;
    }

    /**
     * Set visibility
     * @param spec AstractSpecification
     * @param styleType String ("area" or "line")
     * @param visible
     */
    public static void setVisibility(AbstractSpecification spec,
        String styleType, boolean visible) {
        StyleSpecification style = null;
        if (spec instanceof AbstractVisualSpecification) {
            style =
                ((AbstractVisualSpecification) spec).getStyle(styleType);
        } else if (spec instanceof LabelingSpecification) {
            style =
                (StyleSpecification) ((LabelingSpecification) spec).getStyle();
        }

        // When no style exists yet, one is created so the visibility flag has somewhere to live;
        // gridlines are not read here as they are in isVisible.
        if(style == null){
            style =TrinityUtil.setStyleForSpecification(spec.getTop(), spec, style, styleType);
        }
            
        //set the visibility
        if(style!=null){
            style.setVisible(new Boolean(visible));
        }
    }

    /**
     * Return if the element specification uses a stacking position modifier
     * @param spec
     * @return
     */
    public static boolean isStackedElement(Specification spec) {
        boolean toreturn = false;
        if (spec instanceof ElementSpecification) {
            ElementSpecification element = (ElementSpecification) spec;
            PositionModifierType modifier = element.getPositionModifier();
            // Only the two stacking modifiers count; dodge or no modifier give false.
            if (modifier != null
                && (modifier == PositionModifierType.STACK
                    || modifier == PositionModifierType.STACK_INTERPOLATING)) {
                toreturn = true;
            }
        }
        return toreturn;
    }

    /**
     * Return if the specification is for an histogram
     * 
     * @param spec
     * @return
     */
    public static boolean isHistogramElement(Specification spec) {
        boolean toreturn = false;
        if (spec instanceof ElementSpecification) {
            ElementSpecification element = (ElementSpecification) spec;
            BinStatisticSpecification[] bins =
                (BinStatisticSpecification[]) element.findDescendantsOfType(BinStatisticSpecification.class);
            SummaryStatisticSpecification[] summaries =
                (SummaryStatisticSpecification[]) element.findDescendantsOfType(SummaryStatisticSpecification.class);
            // A histogram needs both a bin statistic and a summary over the bins; either one alone
            // does not count.
            if (bins.length > 0 && summaries.length > 0) {
                toreturn = true;
            }
        }
        return toreturn;
    }

    /**
     * Return the labeling spec at the given index among the element's
     * labelings, or the last one if there are fewer
     * @param element ElementSpecification
     * @param index int
     * @return LabelingSpecification
     */
    public static LabelingSpecification findLabeling(
        ElementSpecification element, int index) {
        LabelingSpecification labeling = null;
        AestheticSpecification[] aesSpecs =
            element.getAestheticSpecifications();
        // Counts labelings only, so index is the position among labelings, not among all
        // aesthetics.
        int count = 0;
        for (int index1 = 0; index1 < aesSpecs.length; index1++) {
            AestheticSpecification aes = aesSpecs[index1];
            if (aes instanceof LabelingSpecification) {
                labeling = (LabelingSpecification) aes;
                // When index is out of range the loop ends with the last labeling, or null if
                // there is none.
                if (index == count) {
                    break;
                }
                count++;
            }
        }
        return labeling;
    }

    /**
     * Return the labeling spec by specified part "whisker, "box" and "median"
     * @param element ElementSpecification
     * @param part String ("whisker, "box" and "median")
     * @return LabelingSpecification
     */
    public static LabelingSpecification findLabeling(
        ElementSpecification element, String part) {
        LabelingSpecification toreturn = null;
        AestheticSpecification[] aesSpecs =
            element.getAestheticSpecifications();
        for (int index1 = 0; index1 < aesSpecs.length; index1++) {
            AestheticSpecification aes = aesSpecs[index1];
            if (aes instanceof LabelingSpecification) {
                BoxPlotPartType typeToset = ((LabelingSpecification)aes).getPart();
                // The part name is compared to the enum's string form; labelings with no part are
                // skipped.
                if(typeToset != null && part.equals(typeToset.toString())){
                    toreturn = (LabelingSpecification) aes;
                    return toreturn;
                }
            }
        }
        return toreturn;
    }

    /**
     * Return the visibility of the specification's style
     * 
     * @param specification
     * @return Boolean false if the specification is null, otherwise the
     * style's visibility or true if there is no style
     */
    public static Boolean getVisible(AbstractSpecification specification) {
        Boolean toreturn = Boolean.FALSE;
        if (specification != null) {
            // A specification without a style is treated as visible.
            toreturn = Boolean.TRUE;
            StyleSpecification style = null;
            if (specification instanceof AbstractVisualSpecification) {
                style =
                    ((AbstractVisualSpecification) specification).getStyle("");
            } else if (specification instanceof LabelingSpecification) {
                style =
                    (StyleSpecification) ((LabelingSpecification) specification).getStyle();
            }
            if (style != null) {
                // May return null when the style exists but has no visible flag set.
                toreturn = style.getVisible();
            }
        }
        return toreturn;
    }

    /**
     * Make sure the y dimension has a domain, creating a 0..0 interval domain
     * if it has none. Return null if there is no y dimension or the element
     * has no y variable
     * @param element
     * @return
     */
    public static DimensionSpecification setDomainOnYDimension(ElementSpecification element) {
        DimensionSpecification yDimension = null;
        yDimension =TrinityUtil.getDimensionSpecByRole(element.getTop(), "y");
        if(yDimension != null){
            //No y variable, so no domain is needed
            if(element.getY() == null)
                return null;
            // An existing domain is left as is; only a missing one gets the 0..0 placeholder
            // interval.
            if (yDimension.getDomain() == null) {
                IntervalDomainSpecification domain =
                    new IntervalDomainSpecification();
                RangeSpecification range = new RangeSpecification();
                range.setMin(new DataValue(0.0));
                range.setMax(new DataValue(0.0));
                domain.addDomainInterval(range);
                yDimension.setDomain(domain);
            }
        }
        return yDimension;
    }

    /**
     * Set the domain for the styles if checked. If the domain is created,
     * initialize it according to the current data
     * @param info EditorInfo
     * @param sourceId String
     * @param toSetDomain boolean
     * @return CategoricalDomainSpecification
     */
    public static CategoricalDomainSpecification getStyleByDomain(
        EditorInfo info, String sourceId, boolean toSetDomain) {
        CategoricalDomainSpecification domain = null;
        VisualizationSpecification vizSpec =
            info.getVisualizationSpecification();
        GraphSpecification graphSpec = null;
        graphSpec = TrinityUtil.getSelectedGraphSpec(info);
        AestheticSpecification aes = findTheAestheticSpec(graphSpec, sourceId);
        //Get the first one
        if (aes != null) {
            DomainSpecification domainSpec = aes.getDomain();
            // The cast assumes style aesthetics always carry a categorical domain.
            if (domainSpec != null)
                domain = (CategoricalDomainSpecification) domainSpec;
            //Create new domain and set the data
            if (domain == null && toSetDomain == true) {
                domain = new CategoricalDomainSpecification();
                FixedCategorySpecification fixedCategory =
                    new FixedCategorySpecification();
                // The fixed categories are kept rather than removed, so the domain lists exactly
                // the current data categories.
                fixedCategory.setRemove(Boolean.FALSE);
                domain.addDomainCategory(fixedCategory);
                fixedCategory.setCategories(AxisUtil.unsortedCategories(info,
                    (VariableSpecification) vizSpec.getSpecification(sourceId)));
                SimpleSortSpecification sort = new SimpleSortSpecification();
                sort.setDescending(Boolean.FALSE);
                // Sorted by data order ascending, matching the unsorted category list taken from
                // the data.
                sort.setSortMethod(SortMethodType.DATA);
                domain.setSortChild(sort);
            }
            //If checked or unchecked, set the domain to all the aes
            Vector aestheticVector = getAllOtherStyleAesSpecs(aes);
            // The found aesthetic goes first so it and all its matching siblings get the same
            // domain.
            aestheticVector.insertElementAt(aes, 0);
            for (int aesIndex = 0; aesIndex < aestheticVector.size(); aesIndex++) {
                AestheticSpecification aesthetic =
                    (AestheticSpecification) aestheticVector.get(aesIndex);
                aesthetic.setDomain(domain);
                LegendTargetSpecification legendTarget =
                    FrameUtil.findLegendTargetFor(vizSpec, aesthetic);
                DomainSpecification varDomain =
                    aesthetic.getVariable().getDomain();
                // The legend follows the variable's domain, not the aesthetic's, and is skipped
                // when either is missing.
                if (legendTarget != null && varDomain != null)
                    legendTarget.setDomain(varDomain);
            }
        }
        return domain;
    }

    /**
     * Get all the labeling specifications of the element
     * @param element ElementSpecification
     * @return LabelingSpecification[]
     */
    public static LabelingSpecification[] getAllLabelings(
        ElementSpecification element) {
        Vector aesVector = new Vector();
        AestheticSpecification[] aesSpecs =
            element.getAestheticSpecifications();
        for (int index1 = 0; index1 < aesSpecs.length; index1++) {
            AestheticSpecification aes = aesSpecs[index1];
            if (aes instanceof LabelingSpecification) {
                aesVector.add(aes);
            }
        }
        LabelingSpecification[] toreturn =
            new LabelingSpecification[aesVector.size()];
        for (int index = 0; index < aesVector.size(); index++) {
            toreturn[index] = (LabelingSpecification) aesVector.get(index);
        }
        return toreturn;
    }

    /**
     * Return the aesthetic specification for grouping
     * @param elem
     * @return
     */
    public static AestheticSpecification findTrueGroupedStyleAes(ElementSpecification elem){
        AestheticSpecification grouping = null;
        VisSpecificationList subgroupSpecs = VariableUtil.getSubgroupAestheticSpecs(elem);
        for(int index = 0; index< subgroupSpecs.getLength(); index++){
            AestheticSpecification aes = (AestheticSpecification)subgroupSpecs.item(index);
            if(aes != null){
                // Population pyramid style aesthetics are not a real grouping and are passed over.
                if(TrinityUtil.isStyleAesForPopPyramid(aes))
                    continue;
                else{
                    grouping = aes;
                    break;
                }
            }
        }
        return grouping;
    }
    /**
     * Get the aesthetic specification out of the graph should only have one
     * aesthetic variable for that domain
     * @param graphSpec
     * @param sourceId
     * @return
     */
    public static AestheticSpecification findTheAestheticSpec(GraphSpecification graphSpec, String sourceId){
        AestheticSpecification aesSpec =null;
        ElementSpecification[] elements = graphSpec.getElementSpecifications();
        for(int index = 0; index<elements.length; index++){
            ElementSpecification element = elements[index];
            VisSpecificationList subgroupSpecs = VariableUtil.getSubgroupAestheticSpecs(element);
            for(int index1 = 0; index1 < subgroupSpecs.getLength(); index1++){
                AestheticSpecification aes = (AestheticSpecification)subgroupSpecs.item(index1);
                if(aes != null){
                    // Returns the first match over all elements; a variable without an id makes
                    // equals return false.
                    if(sourceId.equals(aes.getVariable().getId())){
                        aesSpec = aes;
                        return aesSpec;
                    }
                }
            }
        }
        return aesSpec;
    }

    /**
     * Return if using the DVL but invisible point
     * @param element
     * @return
     */
    public static boolean isDVLHiddenPoint(ElementSpecification element){
        boolean toreturn = false;
        if(element instanceof PointSpecification){
            StyleSpecification style = element.getStyle("");
            // Assumes point elements always have a default style; a null style fails here.
            if(style.getSymbol() == SymbolType.NONE)
                toreturn = true;
        }
        return toreturn;
    }
}
