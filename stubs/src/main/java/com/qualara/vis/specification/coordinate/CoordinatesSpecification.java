// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.coordinate;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;

/** A coordinate system: its dimensions, in order (x, y, z), and its transforms. */
public class CoordinatesSpecification extends AbstractSpecification {
    public CoordinatesSpecification() {
    }

    /** A system of that many dimensions, each with an axis when asked. */
    public CoordinatesSpecification(int dimensions, boolean withAxes) {
        for (int i = 0; i < dimensions; i++)
            addDimension(new DimensionSpecification(withAxes));
    }

    public void addDimension(DimensionSpecification dimension) {
        addChild(dimension);
    }

    public DimensionSpecification[] getDimensionSpecifications() {
        return getChildrenOfType(DimensionSpecification.class);
    }

    public void addCoordinateTransform(CoordinateTransformSpecification transform) {
        addChild(transform);
    }

    public CoordinateTransformSpecification[] getCoordinateTransformSpecifications() {
        return getChildrenOfType(CoordinateTransformSpecification.class);
    }
}
