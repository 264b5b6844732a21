// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.facet;

/** How facets are laid out. */
public enum FacetMethodType {
    STRUCTURED("structured"), UNSTRUCTURED("unstructured");

    private final String mName;

    FacetMethodType(String name) {
        mName = name;
    }

    public static FacetMethodType get(String name) {
        for (FacetMethodType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("facetMethod " + name);
    }

    public String toString() {
        return mName;
    }
}
