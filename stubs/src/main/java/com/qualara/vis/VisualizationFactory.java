// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis;

import com.qualara.vis.specification.VisualizationSpecification;

/** Makes the Visualization of a chart specification. */
public class VisualizationFactory {
    private static final VisualizationFactory sInstance = new VisualizationFactory();

    public static VisualizationFactory getInstance() {
        return sInstance;
    }

    public Visualization makeVisualization(VisualizationSpecification spec) {
        return new Visualization(spec);
    }
}
