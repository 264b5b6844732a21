// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;

/** An operator of a faceting expression over its operands (variable references or expressions). */
public class ExpressionSpecification extends AbstractSpecification {
    public ExpressionSpecification() {
    }

    public Specification[] getOperands() {
        return getChildren();
    }
}
