// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

/** The Tukey (box plot) statistic: quartiles, whiskers and outliers. */
public class TukeyStatisticSpecification extends StatisticSpecification {
    public TukeyStatisticSpecification() {
    }
}
