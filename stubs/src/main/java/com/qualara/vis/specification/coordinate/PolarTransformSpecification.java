// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.coordinate;

/** Polar coordinates: the start angle and the direction. */
public class PolarTransformSpecification extends CoordinateTransformSpecification {
    public PolarTransformSpecification() {
    }

    public Double getStartAngle() {
        return getDouble("startAngle");
    }

    public void setStartAngle(Double startAngle) {
        setString("startAngle", startAngle);
    }

    public Boolean getCounterClockwise() {
        return getBoolean("counterClockwise");
    }

    public void setCounterClockwise(Boolean counterClockwise) {
        setString("counterClockwise", counterClockwise);
    }
}
