// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.domain;

import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.statistic.SummaryType;

/** A sort of the categories of a source variable by a statistic variable's values. */
public class StatisticSortSpecification extends SortSpecification {
    public StatisticSortSpecification() {
    }

    /** The statistic the categories are sorted by. */
    public void setMethod(SummaryType method) {
        setString("method", method);
    }

    public void setSourceVariable(VariableSpecification variable) {
        setString("sourceVariable", variable == null ? null : variable.getId());
    }

    public void setStatisticVariable(VariableSpecification variable) {
        setString("statisticVariable", variable == null ? null : variable.getId());
    }
}
