// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.axis;

import com.qualara.vis.specification.AbstractVisualSpecification;

/** The grid lines drawn at the ticks; their style is a reference by id (style="id"). */
public class GridlineSpecification extends AbstractVisualSpecification {
    public GridlineSpecification() {
    }
}
