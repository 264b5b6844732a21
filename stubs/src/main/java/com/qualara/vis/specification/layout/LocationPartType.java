// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.layout;

/** The side or size of a frame that a location sets. */
public enum LocationPartType {
    LEFT("left"), RIGHT("right"), TOP("top"), BOTTOM("bottom"), WIDTH("width"), HEIGHT("height");

    private final String mName;

    LocationPartType(String name) {
        mName = name;
    }

    public static LocationPartType get(String name) {
        for (LocationPartType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("locationPart " + name);
    }

    public String toString() {
        return mName;
    }
}
