// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.axis;

/** Where an axis is repeated in a faceted chart. */
public enum AxisRepeatType {
    NEVER("never");

    private final String mName;

    AxisRepeatType(String name) {
        mName = name;
    }

    public static AxisRepeatType get(String name) {
        for (AxisRepeatType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("axisRepeat " + name);
    }

    public String toString() {
        return mName;
    }
}
