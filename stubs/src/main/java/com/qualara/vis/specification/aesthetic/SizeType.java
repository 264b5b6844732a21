// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.aesthetic;

public enum SizeType {
    WIDTH("width");

    private final String mName;

    SizeType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static SizeType get(String name) {
        for (SizeType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
