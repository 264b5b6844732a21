// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

/**
 * The confidence region of a fit: alpha= (the confidence level, e.g. 0.95), predictIndividuals=
 * (the region of the individual values rather than of the mean), regionType= and degree= of the model.
 */
public class RegionStatisticSpecification extends StatisticSpecification {
    public RegionStatisticSpecification() {
    }

    public Double getAlpha() {
        return getDouble("alpha");
    }

    public void setAlpha(Double alpha) {
        setString("alpha", alpha);
    }

    public Boolean getPredictIndividuals() {
        return getBoolean("predictIndividuals");
    }

    public void setPredictIndividuals(Boolean individuals) {
        setString("predictIndividuals", individuals);
    }

    public void setRegionType(RegionModelType type) {
        setString("regionType", type);
    }

    public void setDegree(Integer degree) {
        setString("degree", degree);
    }
}
