// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.coordinate;

import com.qualara.vis.specification.AbstractSpecification;

/** A transform applied to a coordinate system. */
public class CoordinateTransformSpecification extends AbstractSpecification {
    public CoordinateTransformSpecification() {
    }
}
