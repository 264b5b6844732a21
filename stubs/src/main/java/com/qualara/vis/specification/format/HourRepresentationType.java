// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.format;

/** How an hour is written. */
public enum HourRepresentationType {
    AS_12("as12"), AS_24("as24"), AMPM("ampm");

    private final String mName;

    HourRepresentationType(String name) {
        mName = name;
    }

    public static HourRepresentationType get(String name) {
        for (HourRepresentationType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("hourRepresentation " + name);
    }

    public String toString() {
        return mName;
    }
}
