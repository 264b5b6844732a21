// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.axis;

/** The transform of a derived axis. */
public enum AxisTransformType {
    LINEAR("linear");

    private final String mName;

    AxisTransformType(String name) {
        mName = name;
    }

    public static AxisTransformType get(String name) {
        for (AxisTransformType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("axisTransform " + name);
    }

    public String toString() {
        return mName;
    }
}
