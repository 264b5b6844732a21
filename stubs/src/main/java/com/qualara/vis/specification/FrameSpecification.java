// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

/** A rectangle of the chart, placed by its location children. */
public class FrameSpecification extends ZOrderedVisualSpecification {
    public FrameSpecification() {
    }

    public void addFrame(FrameSpecification frame) {
        addChild(frame);
    }

    public void addLocation(LocationSpecification location) {
        addChild(location);
    }

    public LocationSpecification[] getLocations() {
        return getChildrenOfType(LocationSpecification.class);
    }

    /** The location that sets the part, or null. */
    public LocationSpecification getLocation(LocationPartType part) {
        for (LocationSpecification location : getLocations())
            if (location.getPart() == part)
                return location;
        return null;
    }
}
