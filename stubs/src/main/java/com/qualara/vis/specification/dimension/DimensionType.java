// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.dimension;

/** The dimension of a coordinate system. */
public enum DimensionType {
    X("x"), Y("y"), Z("z");

    private final String mName;

    DimensionType(String name) {
        mName = name;
    }

    public static DimensionType get(String name) {
        for (DimensionType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("dimension " + name);
    }

    public String toString() {
        return mName;
    }
}
