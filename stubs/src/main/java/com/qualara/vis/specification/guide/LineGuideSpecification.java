// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.guide;

import com.qualara.vis.specification.DataValue;

/**
 * A reference line at a fixed data value: x= gives a line across x at that value, y= one
 * across y, z= one across z; x1= is the other end's x of a line between two values.
 */
public class LineGuideSpecification extends GuideSpecification {
    public LineGuideSpecification() {
    }

    public DataValue getX() {
        return getDataValue("x");
    }

    public void setX(DataValue x) {
        setString("x", x);
    }

    public DataValue getX1() {
        return getDataValue("x1");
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
