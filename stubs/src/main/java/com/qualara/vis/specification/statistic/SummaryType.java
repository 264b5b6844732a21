// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

public enum SummaryType {
    CONFI_OF_MEAN("confi-of-mean"), COUNT("count"), CUMULATIVE_COUNT("cumulative-count"), CUMULATIVE_PERCENT("cumulative-percent"), CUMULATIVE_PERCENT_COUNT("cumulative-percent-count"), CUMULATIVE_SUM("cumulative-sum"), FRACTION("fraction"), MEAN("mean"), MEDIAN("median"), PERCENT("percent"), PERCENT_COUNT("percent-count"), RANGE("range"), SD("sd"), SE("se"), SUM("sum");

    private final String mName;

    SummaryType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static SummaryType get(String name) {
        for (SummaryType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
