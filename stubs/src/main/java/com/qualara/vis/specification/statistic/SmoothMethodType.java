// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

public enum SmoothMethodType {
    LINEAR("linear"), LOESS("loess"), POLYNOMIAL("polynomial"), SPLINE("spline"), STEP_CENTER("step-center"), STEP_LEFT("step-left"), STEP_RIGHT("step-right");

    private final String mName;

    SmoothMethodType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static SmoothMethodType get(String name) {
        for (SmoothMethodType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
