// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.format;

/** How a day is written: day of the month or of the year. */
public enum DayRepresentationType {
    MONTH("month"), YEAR("year");

    private final String mName;

    DayRepresentationType(String name) {
        mName = name;
    }

    public static DayRepresentationType get(String name) {
        for (DayRepresentationType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("dayRepresentation " + name);
    }

    public String toString() {
        return mName;
    }
}
