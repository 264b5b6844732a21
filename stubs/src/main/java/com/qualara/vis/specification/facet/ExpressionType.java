// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.facet;

/** The operator of a faceting expression. */
public enum ExpressionType {
    CROSS("cross"), NEST("nest"), DOT("dot");

    private final String mName;

    ExpressionType(String name) {
        mName = name;
    }

    public static ExpressionType get(String name) {
        for (ExpressionType t : values())
            if (t.mName.equals(name))
                return t;
        throw new IllegalArgumentException("expression " + name);
    }

    public String toString() {
        return mName;
    }
}
