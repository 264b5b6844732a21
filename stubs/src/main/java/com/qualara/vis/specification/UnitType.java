// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

/** The unit of a Length. */
public enum UnitType {
    PT("pt"), PX("px"), PERCENT("%"), IN("in"), CM("cm"), MM("mm");

    private final String mName;

    UnitType(String name) {
        mName = name;
    }

    public static UnitType get(String name) {
        for (UnitType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("unit " + name);
    }

    public String toString() {
        return mName;
    }
}
