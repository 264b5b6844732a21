// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.interaction;

/** A kind of information an image map item carries. */
public enum InformationType {
    COORDINATES("coordinates"), FACET("facet"), PART("part"), CASES("cases"), NUMERIC_VALUE("numericValue"), TICKS("ticks"), AESTHETICS("aesthetics"), CLASS("class"), POPUP("popup"), META("meta"), PARAMETERS("parameters"), ATTACH("attach");

    private final String mName;

    InformationType(String name) {
        mName = name;
    }

    public static InformationType get(String name) {
        for (InformationType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("information " + name);
    }

    public String toString() {
        return mName;
    }
}
