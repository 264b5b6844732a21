// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.element;

public enum LabelCollisionHandlingType {
    NONE("none");

    private final String mName;

    LabelCollisionHandlingType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static LabelCollisionHandlingType get(String name) {
        for (LabelCollisionHandlingType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
