// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.facet;

/** Crosses its operands: a facet for each pair of their values. */
public class CrossSpecification extends ExpressionSpecification {
    public CrossSpecification() {
    }
}
