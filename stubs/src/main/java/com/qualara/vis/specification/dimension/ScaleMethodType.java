// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.dimension;

/** How a scale maps data values to positions. */
public enum ScaleMethodType {
    LINEAR("linear"), LOG("log"), LOG_SAFE("logSafe"), POWER("power"), POWER_SAFE("powerSafe"), ASN("asn"), ATANH("atanh"), CLOGLOG("cloglog"), LOGIT("logit"), PROB("prob"), PROBIT("probit");

    private final String mName;

    ScaleMethodType(String name) {
        mName = name;
    }

    public static ScaleMethodType get(String name) {
        for (ScaleMethodType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("scaleMethod " + name);
    }

    public String toString() {
        return mName;
    }
}
