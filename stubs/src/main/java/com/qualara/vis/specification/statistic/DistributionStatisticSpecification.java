// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

import com.qualara.vis.specification.DataValue;

/** A distribution curve fitted to the data (e.g. a normal curve); parameter= and parameter2=. */
public class DistributionStatisticSpecification extends StatisticSpecification {
    public DistributionStatisticSpecification() {
    }

    /** The type written; a distribution without one is normal, as the editor and the layout take it. */
    public DistributionType getDistributionType() {
        String type = getString("type");
        return type == null ? DistributionType.NORMAL : DistributionType.get(type);
    }

    public void setDistributionType(DistributionType type) {
        setString("type", type);
    }

    public DataValue getParameter() {
        return getDataValue("parameter");
    }

    public void setParameter(DataValue parameter) {
        setString("parameter", parameter);
    }

    public DataValue getSecondaryParameter() {
        return getDataValue("parameter2");
    }

    public void setSecondaryParameter(DataValue parameter) {
        setString("parameter2", parameter);
    }
}
