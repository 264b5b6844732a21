// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.aesthetic;

public enum BoxPlotPartType {
    MEDIAN("median");

    private final String mName;

    BoxPlotPartType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static BoxPlotPartType get(String name) {
        for (BoxPlotPartType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
