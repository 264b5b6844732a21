// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.label;

public enum TextPositionType {
    SUPERSCRIPT("superscript");

    private final String mName;

    TextPositionType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static TextPositionType get(String name) {
        for (TextPositionType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
