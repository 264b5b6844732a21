// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.coordinate;

/** Shrinks the data area to a part of the frame: min and max of each dimension, as fractions. */
public class InsetTransformSpecification extends CoordinateTransformSpecification {
    public InsetTransformSpecification() {
    }

    public Double getMinX() {
        return getDouble("minX");
    }

    public void setMinX(Double minX) {
        setString("minX", minX);
    }

    public Double getMaxX() {
        return getDouble("maxX");
    }

    public void setMaxX(Double maxX) {
        setString("maxX", maxX);
    }

    public Double getMinY() {
        return getDouble("minY");
    }

    public void setMinY(Double minY) {
        setString("minY", minY);
    }

    public Double getMaxY() {
        return getDouble("maxY");
    }

    public void setMaxY(Double maxY) {
        setString("maxY", maxY);
    }

    public Double getMinZ() {
        return getDouble("minZ");
    }

    public void setMinZ(Double minZ) {
        setString("minZ", minZ);
    }

    public Double getMaxZ() {
        return getDouble("maxZ");
    }

    public void setMaxZ(Double maxZ) {
        setString("maxZ", maxZ);
    }
}
