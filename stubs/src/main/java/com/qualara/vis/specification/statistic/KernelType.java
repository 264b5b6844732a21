// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

public enum KernelType {
    EPANECHNIKOV("epanechnikov"), UNIFORM("uniform"), GAUSSIAN("gaussian"), BIWEIGHT("biweight"), TRIWEIGHT("triweight"), TRICUBE("tricube"), CAUCHY("cauchy");

    private final String mName;

    KernelType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static KernelType get(String name) {
        for (KernelType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
