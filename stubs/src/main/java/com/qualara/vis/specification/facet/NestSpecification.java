// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.facet;

/** Nests its first operand within the second. */
public class NestSpecification extends ExpressionSpecification {
    public NestSpecification() {
    }
}
