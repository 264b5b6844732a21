// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.aesthetic;

public enum AestheticType {
    COLOR_BRIGHTNESS("color-brightness"), COLOR_HUE("color-hue"), COLOR_SATURATION("color-saturation"), SIZE("size");

    private final String mName;

    AestheticType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static AestheticType get(String name) {
        for (AestheticType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
