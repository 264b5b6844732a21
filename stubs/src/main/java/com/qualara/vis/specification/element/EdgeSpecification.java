// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.element;

/** Edges joining linked points (e.g. drop lines). */
public class EdgeSpecification extends ElementSpecification {
    public EdgeSpecification() {
    }
}
