// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.aesthetic;

public enum ColorComponentType {
    BRIGHTNESS("brightness"), SATURATION("saturation");

    private final String mName;

    ColorComponentType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static ColorComponentType get(String name) {
        for (ColorComponentType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
