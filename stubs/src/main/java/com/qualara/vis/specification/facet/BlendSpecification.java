// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.facet;

/** Layers the facets of its operands on one another. */
public class BlendSpecification extends ExpressionSpecification {
    public BlendSpecification() {
    }
}
