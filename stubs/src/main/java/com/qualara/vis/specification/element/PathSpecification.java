// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.element;

/** A path through the points in data order. */
public class PathSpecification extends BoundarySpecification {
    public PathSpecification() {
    }
}
