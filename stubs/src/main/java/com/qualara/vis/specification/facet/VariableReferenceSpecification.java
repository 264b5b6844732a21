// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;

/** A reference to a variable by its id (ref="id"), in domains and faceting expressions. */
public class VariableReferenceSpecification extends AbstractSpecification {
    public VariableReferenceSpecification() {
    }

    public VariableReferenceSpecification(VariableSpecification variable) {
        setString("ref", variable.getId());
    }

    public VariableSpecification getReference() {
        VisualizationSpecification top = getTop();
        Specification variable = top == null ? null : top.getSpecification(getString("ref"));
        return variable instanceof VariableSpecification ? (VariableSpecification) variable : null;
    }
}
