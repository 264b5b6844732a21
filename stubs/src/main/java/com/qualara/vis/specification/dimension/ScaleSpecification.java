// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.dimension;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;

/** How a dimension maps data to positions: method (linear, log...), base, origin. */
public class ScaleSpecification extends AbstractSpecification {
    public ScaleSpecification() {
    }

    public ScaleMethodType getMethod() {
        String method = getString("method");
        return method == null ? null : ScaleMethodType.get(method);
    }

    public void setMethod(ScaleMethodType method) {
        setString("method", method);
    }

    public Double getBase() {
        return getDouble("base");
    }

    public void setBase(Double base) {
        setString("base", base);
    }

    /** The origin as a number (a date origin in milliseconds). */
    public Double getOrigin() {
        String origin = getString("origin");
        return origin == null ? null : new DataValue(origin).toDouble();
    }

    public void setOrigin(DataValue origin) {
        setString("origin", origin);
    }
}
