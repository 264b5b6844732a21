// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.element;

/** Bars: one interval per category (or per bin). */
public class IntervalSpecification extends ElementSpecification {
    public IntervalSpecification() {
    }
}
