// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;

/** How a graph is split into panels: one expression (or variable reference) child. */
public class FacetingSpecification extends AbstractSpecification {
    public FacetingSpecification() {
    }

    public Specification getExpressionChild() {
        for (Specification child : getChildren())
            if (child instanceof ExpressionSpecification || child instanceof VariableReferenceSpecification)
                return child;
        return null;
    }

    /** The operator: as set, else that of the expression child. */
    public ExpressionType getMethod() {
        String method = getString("method");
        if (method != null)
            return ExpressionType.get(method);
        Specification child = getExpressionChild();
        if (child instanceof CrossSpecification)
            return ExpressionType.CROSS;
        if (child instanceof NestSpecification)
            return ExpressionType.NEST;
        if (child instanceof DotSpecification)
            return ExpressionType.DOT;
        return null;
    }

    public void setMethod(ExpressionType method) {
        setString("method", method);
    }
}
