// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.element;

/** A filled area under a boundary. */
public class AreaSpecification extends BoundarySpecification {
    public AreaSpecification() {
    }
}
