// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.domain;

/** How the categories of a domain are ordered. */
public enum SortMethodType {
    NATURAL("natural"), NATURAL_USING_LABEL("naturalUsingLabel"), DATA("data"), CUSTOM("custom");

    private final String mName;

    SortMethodType(String name) {
        mName = name;
    }

    public static SortMethodType get(String name) {
        for (SortMethodType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("sortMethod " + name);
    }

    public String toString() {
        return mName;
    }
}
