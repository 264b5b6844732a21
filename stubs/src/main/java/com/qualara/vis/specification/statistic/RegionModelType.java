// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

public enum RegionModelType {
    LINEAR("linear"), POLYNOMIAL("polynomial");

    private final String mName;

    RegionModelType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static RegionModelType get(String name) {
        for (RegionModelType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
