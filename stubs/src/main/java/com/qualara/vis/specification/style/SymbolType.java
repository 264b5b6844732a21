// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.style;

/** The marker shapes, by the names written in the chart file. */
public enum SymbolType {
    CIRCLE("circle"), LINE("line"), NONE("none"), SQUARE("square"), POLYGON("polygon"), FEMALE("female"), MALE("male"), BOWTIE("bowtie"), PLUS("plus"), ARROW("arrow"), CROSS("cross"), FLOWER("flower"), STAR("star"), IBEAM("ibeam");

    private final String mName;

    SymbolType(String name) {
        mName = name;
    }

    /** The constant of that written name, or null. */
    public static SymbolType get(String name) {
        for (SymbolType t : values())
            if (t.mName.equals(name))
                return t;
        return null;
    }

    public String toString() {
        return mName;
    }
}
