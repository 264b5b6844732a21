// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.element;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.ZOrderedVisualSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;

/**
 * A graphic element of a graph (interval, point, line, ...). Its variables are position
 * children &lt;x variable="id"/&gt;, &lt;y .../&gt;, &lt;z .../&gt;; its aesthetics, statistics and
 * facet styles are children; coordinates="id" names the coordinates it is drawn in.
 */
public class ElementSpecification extends ZOrderedVisualSpecification {
    public ElementSpecification() {
    }

    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        setString("name", name);
    }

    // ---- position variables ----

    public VariableSpecification getX() {
        return getPosition("x");
    }

    public void setX(VariableSpecification variable) {
        setPosition("x", variable);
    }

    public VariableSpecification getY() {
        return getPosition("y");
    }

    public void setY(VariableSpecification variable) {
        setPosition("y", variable);
    }

    public VariableSpecification getZ() {
        return getPosition("z");
    }

    public void setZ(VariableSpecification variable) {
        setPosition("z", variable);
    }

    private AbstractSpecification getPositionNode(String role) {
        for (Specification child : getChildren())
            if (child.getIdType().equals(role))
                return (AbstractSpecification) child;
        return null;
    }

    private VariableSpecification getPosition(String role) {
        AbstractSpecification node = getPositionNode(role);
        if (node instanceof Position)
            return ((Position) node).getVariable();
        VisualizationSpecification top = getTop();
        Specification s = node == null || top == null ? null : top.getSpecification(node.getAttribute("variable"));
        return s instanceof VariableSpecification ? (VariableSpecification) s : null;
    }

    private void setPosition(String role, VariableSpecification variable) {
        AbstractSpecification node = getPositionNode(role);
        if (variable == null) {
            if (node != null)
                remove(node);
        } else if (node instanceof Position) {
            ((Position) node).setVariable(variable);
        } else if (node != null) {
            node.setAttribute("variable", variable.getId());
        } else {
            Position position = new Position(role);
            position.setVariable(variable);
            addChild(position);
        }
    }

    /** A position child: the element name is the role ("x", "y", "z"), variable="id". */
    static class Position extends AbstractSpecification {
        Position(String role) {
            super(role);
        }

        VariableSpecification getVariable() {
            Specification s = getReference("variable");
            return s instanceof VariableSpecification ? (VariableSpecification) s : null;
        }

        void setVariable(VariableSpecification variable) {
            setReference("variable", variable);
        }
    }

    // ---- children ----

    public void addAesthetic(AestheticSpecification aesthetic) {
        addChild(aesthetic);
    }

    public AestheticSpecification[] getAestheticSpecifications() {
        return getChildrenOfType(AestheticSpecification.class);
    }

    public void addStatistic(StatisticSpecification statistic) {
        addChild(statistic);
    }

    /**
     * The statistics, in order. The array's type is the statistics' nearest common class (a
     * summary array when there are none), so a caller may take it as an array of that class.
     */
    @SuppressWarnings("unchecked")
    public <T extends StatisticSpecification> T[] getStatistics() {
        StatisticSpecification[] all = getChildrenOfType(StatisticSpecification.class);
        Class<?> common = all.length == 0 ? SummaryStatisticSpecification.class : all[0].getClass();
        for (StatisticSpecification s : all)
            while (!common.isInstance(s))
                common = common.getSuperclass();
        T[] result = (T[]) java.lang.reflect.Array.newInstance(common, all.length);
        System.arraycopy(all, 0, result, 0, all.length);
        return result;
    }

    public void addFacetStyle(ConditionalStyleSpecification style) {
        addChild(style);
    }

    public ConditionalStyleSpecification[] getFacetStyles() {
        return getChildrenOfType(ConditionalStyleSpecification.class);
    }

    public CoordinatesSpecification getCoordinates() {
        Specification s = getReference("coordinates");
        return s instanceof CoordinatesSpecification ? (CoordinatesSpecification) s : null;
    }

    public void setCoordinates(CoordinatesSpecification coordinates) {
        setReference("coordinates", coordinates);
    }

    // ---- attributes ----

    public PositionModifierType getPositionModifier() {
        return PositionModifierType.get(getString("positionModifier"));
    }

    public void setPositionModifier(PositionModifierType modifier) {
        setString("positionModifier", modifier);
    }

    /** dot="true": every case is drawn (a dot plot), not one item per category. */
    public Boolean getDotAll() {
        return getBoolean("dot");
    }

    public void setDotAll(Boolean dotAll) {
        setString("dot", dotAll);
    }

    public Boolean getShowCollidingLabels() {
        return getBoolean("showCollidingLabels");
    }

    public void setShowCollidingLabels(Boolean show) {
        setString("showCollidingLabels", show);
    }

    public void setLabelCollisionHandling(LabelCollisionHandlingType handling) {
        setString("labelCollisionHandling", handling);
    }

    /** Where in depth a 2-D element stands in a 3-D look (0 to 1), or null. */
    public Double getZLocation() {
        return getDouble("zLocation");
    }

    public void setZLocation(Double location) {
        setString("zLocation", location);
    }
}
