// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.style;

public enum StrokeDecorationType {
    ;

    private final String mName;

    StrokeDecorationType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static StrokeDecorationType get(String name) {
        for (StrokeDecorationType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
