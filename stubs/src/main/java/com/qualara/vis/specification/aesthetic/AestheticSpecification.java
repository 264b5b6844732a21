// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;

/**
 * A mapping from the values of a variable to a visual property of an element (colour, shape,
 * size, ...): variable="id", domain="id", and an optional summary statistic child.
 */
public class AestheticSpecification extends AbstractVisualSpecification {
    public AestheticSpecification() {
    }

    public AestheticSpecification(VariableSpecification variable) {
        setVariable(variable);
    }

    public VariableSpecification getVariable() {
        Specification s = getReference("variable");
        return s instanceof VariableSpecification ? (VariableSpecification) s : null;
    }

    public void setVariable(VariableSpecification variable) {
        setReference("variable", variable);
    }

    public DomainSpecification getDomain() {
        Specification s = getReference("domain");
        return s instanceof DomainSpecification ? (DomainSpecification) s : null;
    }

    public void setDomain(DomainSpecification domain) {
        setReference("domain", domain);
    }

    public SummaryStatisticSpecification getSummaryChild() {
        return getChildOfType(SummaryStatisticSpecification.class);
    }

    public void setSummaryChild(SummaryStatisticSpecification summary) {
        setChildOfType(SummaryStatisticSpecification.class, summary);
    }

    /**
     * The style cycle whose styles the aesthetic's values take in turn: cycle="id". A cycle that
     * is in no chart yet is kept here as a child.
     */
    protected StyleCycleSpecification getCycleReference() {
        Specification s = getReference("cycle");
        return s instanceof StyleCycleSpecification ? (StyleCycleSpecification) s : null;
    }

    /**
     * The cycle, or for an aesthetic of a chart that names none, the engine's default cycle (the
     * one it draws with, Layout.defaultCycle), then put into the chart as this aesthetic's own so
     * that a change to one of its styles is kept. Putting it in is not an undoable edit.
     */
    protected StyleCycleSpecification getCycleOrDefault() {
        StyleCycleSpecification cycle = getCycleReference();
        java.util.List<java.util.Map<String, String>> styles = com.qualara.vis.Layout.defaultCycle(getIdType());
        if (cycle != null || getAttribute("cycle") != null || getTop() == null || getVariable() == null
                || styles.isEmpty())
            return cycle;
        com.qualara.vis.specification.style.CycleSpecification list = new com.qualara.vis.specification.style.CycleSpecification();
        for (java.util.Map<String, String> attributes : styles) {
            com.qualara.vis.specification.style.StyleSpecification style = new com.qualara.vis.specification.style.StyleSpecification();
            attributes.forEach(style::setAttribute);
            list.addStyle(style);
        }
        StyleCycleSpecification made = new StyleCycleSpecification(new com.qualara.vis.specification.style.CycleSpecification[] { list });
        unrecorded(() -> setCycleReference(made));
        return made;
    }

    protected void setCycleReference(StyleCycleSpecification cycle) {
        StyleCycleSpecification old = getCycleReference();
        if (old != null && old != cycle && old.getParent() == this)
            remove(old);
        if (cycle != null && cycle.getParent() == null)
            addChild(cycle);
        setReference("cycle", cycle);
    }
}
