// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.coordinate;

import com.qualara.vis.specification.dimension.DimensionType;

/** Mirrors a dimension (in every other panel when alternating). */
public class ReflectionCoordinateSpecification extends CoordinateTransformSpecification {
    public ReflectionCoordinateSpecification() {
    }

    public ReflectionCoordinateSpecification(DimensionType dimension) {
        setString("dimension", dimension);
    }

    public DimensionType getDimension() {
        String dimension = getString("dimension");
        return dimension == null ? null : DimensionType.get(dimension);
    }

    public Boolean getAlternating() {
        return getBoolean("alternating");
    }

    public void setAlternating(Boolean alternating) {
        setString("alternating", alternating);
    }
}
