// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

/** Aggregates the cases of each category into one. */
public class AggregateStatisticSpecification extends StatisticSpecification {
    public AggregateStatisticSpecification() {
    }
}
