// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

/** A drawn node with a place in the drawing order: higher z-orders are drawn later, on top. */
public class ZOrderedVisualSpecification extends AbstractVisualSpecification {
    public ZOrderedVisualSpecification() {
    }

    public Double getZOrder() {
        return getDouble("zOrder");
    }

    public void setZOrder(Double zOrder) {
        setString("zOrder", zOrder);
    }
}
