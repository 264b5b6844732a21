// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.style;

public enum TextAlignmentType {
    CENTER("center"), LEFT("left"), RIGHT("right");

    private final String mName;

    TextAlignmentType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static TextAlignmentType get(String name) {
        for (TextAlignmentType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
