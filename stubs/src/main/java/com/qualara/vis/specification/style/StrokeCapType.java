// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.style;

public enum StrokeCapType {
    BUTT("butt"), ROUND("round"), SQUARE("square");

    private final String mName;

    StrokeCapType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static StrokeCapType get(String name) {
        for (StrokeCapType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
