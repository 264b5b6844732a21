// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.axis;

/** Where tick marks stand relative to the axis line. */
public enum TickPositionType {
    INSIDE("inside"), OUTSIDE("outside"), CROSS("cross");

    private final String mName;

    TickPositionType(String name) {
        mName = name;
    }

    public static TickPositionType get(String name) {
        for (TickPositionType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("tickPosition " + name);
    }

    public String toString() {
        return mName;
    }
}
