// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

/**
 * Summarizes the cases of each category into one value: method= (count, mean, sum, percent,
 * ...), base= and summaryBaseIndex= (what a percent is of), percent= (for a percentile),
 * augment= (e.g. add missing categories), summarizeAcrossPanels=.
 */
public class SummaryStatisticSpecification extends StatisticSpecification {
    public SummaryStatisticSpecification() {
    }

    public SummaryStatisticSpecification(SummaryType method) {
        setMethod(method);
    }

    public SummaryType getMethod() {
        return SummaryType.get(getString("method"));
    }

    public void setMethod(SummaryType method) {
        setString("method", method);
    }

    public SummaryBaseType getBase() {
        return SummaryBaseType.get(getString("base"));
    }

    public void setBase(SummaryBaseType base) {
        setString("base", base);
    }

    public Integer getSummaryBaseIndex() {
        return getInteger("summaryBaseIndex");
    }

    public void setSummaryBaseIndex(Integer index) {
        setString("summaryBaseIndex", index);
    }

    public Double getPercent() {
        return getDouble("percent");
    }

    public void setPercent(Double percent) {
        setString("percent", percent);
    }

    public AugmentType getAugment() {
        return AugmentType.get(getString("augment"));
    }

    public void setAugment(AugmentType augment) {
        setString("augment", augment);
    }

    public Boolean getSummarizeAcrossPanels() {
        return getBoolean("summarizeAcrossPanels");
    }

    public void setSummarizeAcrossPanels(Boolean across) {
        setString("summarizeAcrossPanels", across);
    }

    /** convertIntervalToSingleValue="true": an interval result (e.g. a range) is drawn as one value. */
    public void setConvertIntervalToSingleValue(boolean convert) {
        setString("convertIntervalToSingleValue", convert);
    }
}
