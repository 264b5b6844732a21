// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.style;

public enum FontWeightType {
    BOLD("bold"), REGULAR("regular");

    private final String mName;

    FontWeightType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static FontWeightType get(String name) {
        for (FontWeightType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
