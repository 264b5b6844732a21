// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.element;

/** An element drawn as a boundary through its points: line, area, path. */
public class BoundarySpecification extends ElementSpecification {
    public BoundarySpecification() {
    }

    /** How a gap for missing values is drawn: interpolated over, or as wings. */
    public BreakRepresentationType getBreakRepresentation() {
        return BreakRepresentationType.get(getString("breakRepresentation"));
    }

    public void setBreakRepresentation(BreakRepresentationType representation) {
        setString("breakRepresentation", representation);
    }

    public Boolean getShowDiscontinuity() {
        return getBoolean("showDiscontinuity");
    }

    public void setShowDiscontinuity(Boolean show) {
        setString("showDiscontinuity", show);
    }
}
