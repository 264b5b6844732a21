// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

public enum DistributionType {
    BETA("beta"), CHISQUARE("chisquare"), EXPONENTIAL("exponential"), F("f"), GAMMA("gamma"), LOGISTIC("logistic"), NORMAL("normal"), POISSON("poisson"), STUDENTIZEDRANGE("studentizedrange"), T("t"), UNIFORM("uniform"), WEIBULL("weibull");

    private final String mName;

    DistributionType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static DistributionType get(String name) {
        for (DistributionType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
