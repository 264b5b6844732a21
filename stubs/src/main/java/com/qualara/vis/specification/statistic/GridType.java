// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

public enum GridType {
    DOT("dot"), HEX("hex"), SQUARE("square");

    private final String mName;

    GridType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static GridType get(String name) {
        for (GridType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
