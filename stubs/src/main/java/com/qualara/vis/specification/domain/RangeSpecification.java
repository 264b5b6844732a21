// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.domain;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;

/** A range of an interval domain: min and max (either may be open), exact or widened to nice values. */
public class RangeSpecification extends AbstractSpecification {
    public RangeSpecification() {
    }

    public DataValue getMin() {
        return getDataValue("min");
    }

    public void setMin(DataValue min) {
        setString("min", min);
    }

    public DataValue getMax() {
        return getDataValue("max");
    }

    public void setMax(DataValue max) {
        setString("max", max);
    }

    public void setExact(Boolean exact) {
        setString("exact", exact);
    }
}
