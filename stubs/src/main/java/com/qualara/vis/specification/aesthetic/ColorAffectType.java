// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.aesthetic;

public enum ColorAffectType {
    BOTH("both"), MAIN("main"), SECONDARY("secondary");

    private final String mName;

    ColorAffectType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static ColorAffectType get(String name) {
        for (ColorAffectType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
