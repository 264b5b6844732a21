// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

/**
 * A smoother or fit through the data: method= (linear, polynomial of degree=, loess with
 * proportion= and kernel=, spline, steps), intercept= (a fixed intercept), spikes= (lines from
 * the points to the fit), bounded=.
 */
public class SmoothStatisticSpecification extends StatisticSpecification {
    public SmoothStatisticSpecification() {
    }

    public SmoothStatisticSpecification(SmoothMethodType method) {
        setMethod(method);
    }

    /** The method written; a smoother without one is linear, as the editor and the layout take it. */
    public SmoothMethodType getMethod() {
        String method = getString("method");
        return method == null ? SmoothMethodType.LINEAR : SmoothMethodType.get(method);
    }

    public void setMethod(SmoothMethodType method) {
        setString("method", method);
    }

    public Integer getDegree() {
        return getInteger("degree");
    }

    public void setDegree(Integer degree) {
        setString("degree", degree);
    }

    public Double getProportion() {
        return getDouble("proportion");
    }

    public void setProportion(Double proportion) {
        setString("proportion", proportion);
    }

    public KernelType getKernel() {
        return KernelType.get(getString("kernel"));
    }

    public void setKernel(KernelType kernel) {
        setString("kernel", kernel);
    }

    public Double getIntercept() {
        return getDouble("intercept");
    }

    public void setIntercept(Double intercept) {
        setString("intercept", intercept);
    }

    public Boolean getSpikes() {
        return getBoolean("spikes");
    }

    public void setSpikes(Boolean spikes) {
        setString("spikes", spikes);
    }

    public void setBounded(Boolean bounded) {
        setString("bounded", bounded);
    }
}
