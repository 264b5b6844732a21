// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

public enum LinkToType {
    BASE("base"), CENTROID("centroid"), ORIGIN("origin");

    private final String mName;

    LinkToType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static LinkToType get(String name) {
        for (LinkToType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
