// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

public enum BinMethodType {
    AGGREGATE("aggregate");

    private final String mName;

    BinMethodType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static BinMethodType get(String name) {
        for (BinMethodType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
