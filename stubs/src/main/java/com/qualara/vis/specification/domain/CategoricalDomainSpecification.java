// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.domain;

import java.util.List;

import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;

/** A domain of categories: fixed category lists, variable references and a sort. */
public class CategoricalDomainSpecification extends DomainSpecification {
    public CategoricalDomainSpecification() {
    }

    public CategoricalDomainSpecification(String id) {
        setId(id);
    }

    public Boolean getCategorical() {
        return Boolean.TRUE;
    }

    public void addDomainCategory(FixedCategorySpecification categories) {
        addChild(categories);
    }

    /** The fixed category lists and variable references, in order. */
    public List<Specification> getCategoriesAndReferences() {
        return childrenOf(FixedCategorySpecification.class, VariableReferenceSpecification.class);
    }

    public SortSpecification getSortChild() {
        return getChildOfType(SortSpecification.class);
    }

    public void setSortChild(SortSpecification sort) {
        setChildOfType(SortSpecification.class, sort);
    }
}
