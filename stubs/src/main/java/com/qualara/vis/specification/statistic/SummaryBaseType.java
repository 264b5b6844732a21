// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

public enum SummaryBaseType {
    COORDINATE("coordinate");

    private final String mName;

    SummaryBaseType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static SummaryBaseType get(String name) {
        for (SummaryBaseType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
