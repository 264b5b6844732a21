// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.coordinate;

/** A 3-D view of rectangular coordinates: rotation angles (theta, phi, zeta) and distance. */
public class RectangularCoordinateSpecification extends CoordinateTransformSpecification {
    public RectangularCoordinateSpecification() {
    }

    public Double getTheta() {
        return getDouble("theta");
    }

    public void setTheta(Double theta) {
        setString("theta", theta);
    }

    public Double getPhi() {
        return getDouble("phi");
    }

    public void setPhi(Double phi) {
        setString("phi", phi);
    }

    public Double getZeta() {
        return getDouble("zeta");
    }

    public void setZeta(Double zeta) {
        setString("zeta", zeta);
    }

    public Double getDistance() {
        return getDouble("distance");
    }

    public void setDistance(Double distance) {
        setString("distance", distance);
    }
}
