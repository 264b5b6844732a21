// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

/** The unit of a time span (the tick step of a date axis). */
public enum DurationUnitType {
    SECOND("second"), MINUTE("minute"), HOUR("hour"), DAY("day");

    private final String mName;

    DurationUnitType(String name) {
        mName = name;
    }

    public static DurationUnitType get(String name) {
        for (DurationUnitType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("durationUnit " + name);
    }

    public String toString() {
        return mName;
    }
}
