// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.style;

public enum LabelInsideType {
    FALSE("false"), TRUE("true");

    private final String mName;

    LabelInsideType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static LabelInsideType get(String name) {
        for (LabelInsideType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
