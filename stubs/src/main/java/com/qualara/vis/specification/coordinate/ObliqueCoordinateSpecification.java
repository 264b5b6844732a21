// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.coordinate;

/** A 3-D look by an oblique projection: angle (theta), distance, foreshortening and x scale. */
public class ObliqueCoordinateSpecification extends CoordinateTransformSpecification {
    public ObliqueCoordinateSpecification() {
    }

    public Double getTheta() {
        return getDouble("theta");
    }

    public void setTheta(Double theta) {
        setString("theta", theta);
    }

    public Double getDistance() {
        return getDouble("distance");
    }

    public void setDistance(Double distance) {
        setString("distance", distance);
    }

    public Double getForeShortening() {
        return getDouble("foreShortening");
    }

    public void setForeShortening(Double foreShortening) {
        setString("foreShortening", foreShortening);
    }

    public Double getXScale() {
        return getDouble("xScale");
    }

    public void setXScale(Double xScale) {
        setString("xScale", xScale);
    }
}
