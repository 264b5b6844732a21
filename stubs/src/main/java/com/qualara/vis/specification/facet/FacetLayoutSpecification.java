// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.AbstractSpecification;

/** How the panels are laid out (structured in a table or wrapped), and each level's axes and gap. */
public class FacetLayoutSpecification extends AbstractSpecification {
    public FacetLayoutSpecification() {
    }

    public FacetMethodType getMethod() {
        String method = getString("method");
        return method == null ? null : FacetMethodType.get(method);
    }

    public void setMethod(FacetMethodType method) {
        setString("method", method);
    }

    public FacetLevelSpecification[] getFacetLevels() {
        return getChildrenOfType(FacetLevelSpecification.class);
    }
}
