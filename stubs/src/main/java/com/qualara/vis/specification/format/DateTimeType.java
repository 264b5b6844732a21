// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.format;

/** What a date format shows. */
public enum DateTimeType {
    DATE("date"), TIME("time"), DATETIME("datetime");

    private final String mName;

    DateTimeType(String name) {
        mName = name;
    }

    public static DateTimeType get(String name) {
        for (DateTimeType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("dateTime " + name);
    }

    public String toString() {
        return mName;
    }
}
