// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.format;

/** How a month is written. */
public enum MonthRepresentationType {
    PADDED_NUMBER("paddedNumber"), SHORT_NAME("shortName"), LONG_NAME("longName");

    private final String mName;

    MonthRepresentationType(String name) {
        mName = name;
    }

    public static MonthRepresentationType get(String name) {
        for (MonthRepresentationType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("monthRepresentation " + name);
    }

    public String toString() {
        return mName;
    }
}
