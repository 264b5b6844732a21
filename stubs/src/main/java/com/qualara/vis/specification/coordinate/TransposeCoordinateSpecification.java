// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.coordinate;

/** Swaps the first two dimensions (x drawn vertically, y horizontally). */
public class TransposeCoordinateSpecification extends CoordinateTransformSpecification {
    public TransposeCoordinateSpecification() {
    }
}
