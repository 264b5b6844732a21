// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.facet;

/** Pairs its operands value by value. */
public class DotSpecification extends ExpressionSpecification {
    public DotSpecification() {
    }
}
