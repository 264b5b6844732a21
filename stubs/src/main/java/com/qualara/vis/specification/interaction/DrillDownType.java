// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.interaction;

/** The mouse event an image map link reacts to. */
public enum DrillDownType {
    ON_CLICK("onClick"), ON_DOWN("onDown"), ON_UP("onUp"), ON_OVER("onOver"), ON_OUT("onOut");

    private final String mName;

    DrillDownType(String name) {
        mName = name;
    }

    public static DrillDownType get(String name) {
        for (DrillDownType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("drillDown " + name);
    }

    public String toString() {
        return mName;
    }
}
