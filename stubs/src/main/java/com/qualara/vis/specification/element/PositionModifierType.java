// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.element;

public enum PositionModifierType {
    DODGE("dodge"), MINUS_INTERSECTION("minus-intersection"), NONE("none"), PILE("pile"), STACK("stack"), STACK_INTERPOLATING("stack-interpolating");

    private final String mName;

    PositionModifierType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static PositionModifierType get(String name) {
        for (PositionModifierType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
