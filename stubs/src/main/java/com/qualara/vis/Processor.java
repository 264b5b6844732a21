// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis;

import com.qualara.vis.exception.VisualizationException;

import java.awt.Rectangle;
import java.util.List;

/** What Visualization.runProcessor runs: it reads the drawn items of one layout pass. */
public interface Processor {
    void process(List<DrawnItem> items, Rectangle bounds) throws VisualizationException;
}
