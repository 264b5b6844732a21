// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.guide;

import com.qualara.vis.specification.DataValue;

/** A point at fixed data values x=, y=, z=. */
public class PointGuideSpecification extends GuideSpecification {
    public PointGuideSpecification() {
    }

    public DataValue getX() {
        return getDataValue("x");
    }

    public void setX(DataValue x) {
        setString("x", x);
    }

    public DataValue getY() {
        return getDataValue("y");
    }

    public void setY(DataValue y) {
        setString("y", y);
    }

    public DataValue getZ() {
        return getDataValue("z");
    }

    public void setZ(DataValue z) {
        setString("z", z);
    }
}
