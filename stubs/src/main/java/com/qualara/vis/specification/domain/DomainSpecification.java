// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.domain;

import java.util.ArrayList;
import java.util.List;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;

/** The values a dimension or aesthetic spans: the values of the variables it refers to, and its own. */
public class DomainSpecification extends AbstractSpecification {
    public DomainSpecification() {
    }

    /** Whether the domain is of categories (null when not said). */
    public Boolean getCategorical() {
        return null;
    }

    public void setDate(Boolean date) {
        setString("date", date);
    }

    public void addVariableReference(VariableSpecification variable) {
        addChild(new VariableReferenceSpecification(variable));
    }

    public VariableReferenceSpecification[] getVariableReferences() {
        return getChildrenOfType(VariableReferenceSpecification.class);
    }

    /** Removes the references to the variable. */
    public void removeReference(VariableSpecification variable) {
        for (VariableReferenceSpecification reference : getVariableReferences())
            if (reference.getReference() == variable)
                remove(reference);
    }

    /** The children that are of one of the types, in order. */
    protected List<Specification> childrenOf(Class<?> type1, Class<?> type2) {
        List<Specification> list = new ArrayList<>();
        for (Specification child : getChildren())
            if (type1.isInstance(child) || type2.isInstance(child))
                list.add(child);
        return list;
    }
}
