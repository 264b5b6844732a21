// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.action;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

/** A change to a chart specification, applied by modify. */
public abstract class SpecificationAction {
    /** Applies the change to the specification. */
    public abstract void modify(VisualizationSpecification spec) throws VisualizationException;

    /**
     * Places the frame on one side of the chart's first graph: its facing side attached to the
     * graph, its outer side at the chart's edge, its other two sides the same as the graph's.
     * With no graph, the frame takes a strip along that side of the chart.
     */
    protected static void placeBeside(FrameSpecification frame, VisualizationSpecification spec, LocationPartType part) {
        Specification[] graphs = spec.findDescendantsOfType(GraphSpecification.class);
        GraphSpecification graph = graphs.length == 0 ? null : (GraphSpecification) graphs[0];
        boolean across = part == LocationPartType.LEFT || part == LocationPartType.RIGHT;
        LocationPartType inner = part == LocationPartType.LEFT ? LocationPartType.RIGHT
                : part == LocationPartType.RIGHT ? LocationPartType.LEFT
                : part == LocationPartType.TOP ? LocationPartType.BOTTOM : LocationPartType.TOP;
        boolean outerAtEnd = part == LocationPartType.RIGHT || part == LocationPartType.BOTTOM;
        frame.addLocation(new LocationSpecification(part, new Length(outerAtEnd ? "100%" : "0%")));
        LocationSpecification innerLocation = new LocationSpecification(inner);
        if (graph != null)
            innerLocation.setAttachedTo(graph);
        else
            innerLocation.setFixedValue(new Length(outerAtEnd ? (across ? "80%" : "90%") : (across ? "20%" : "10%")));
        frame.addLocation(innerLocation);
        LocationPartType[] others = across ? new LocationPartType[] { LocationPartType.TOP, LocationPartType.BOTTOM }
                : new LocationPartType[] { LocationPartType.LEFT, LocationPartType.RIGHT };
        for (int i = 0; i < others.length; i++) {
            LocationSpecification location = new LocationSpecification(others[i]);
            if (graph != null)
                location.setSameAs(graph);
            else
                location.setFixedValue(new Length(i == 0 ? "0%" : "100%"));
            frame.addLocation(location);
        }
    }
}
