// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.style;

public enum RelativeLocationType {
    CENTER("center"), NEGATIVE("negative"), POSITIVE("positive");

    private final String mName;

    RelativeLocationType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static RelativeLocationType get(String name) {
        for (RelativeLocationType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
