// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.format;

/** Whether numbers are written in scientific notation. */
public enum ScientificType {
    TRUE("true"), FALSE("false");

    private final String mName;

    ScientificType(String name) {
        mName = name;
    }

    public static ScientificType get(String name) {
        for (ScientificType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("scientific " + name);
    }

    public String toString() {
        return mName;
    }
}
