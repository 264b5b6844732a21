// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

/** A length with its unit, written "11pt", "50%", "2px". */
public class Length {
    private final double mValue;
    private final UnitType mUnit;

    public Length(double value, UnitType unit) {
        mValue = value;
        mUnit = unit;
    }

    /** Reads the written form; a number with no unit is in points. */
    public Length(String text) {
        text = text.trim();
        int i = text.length();
        while (i > 0 && !Character.isDigit(text.charAt(i - 1)) && text.charAt(i - 1) != '.')
            i--;
        mValue = Double.parseDouble(text.substring(0, i));
        mUnit = i == text.length() ? UnitType.PT : UnitType.get(text.substring(i).trim());
    }

    public double getValue() {
        return mValue;
    }

    public UnitType getUnit() {
        return mUnit;
    }

    public String toString() {
        String v = mValue == Math.rint(mValue) && Math.abs(mValue) < 1e15 ? String.valueOf((long) mValue) : String.valueOf(mValue);
        return v + mUnit;
    }

    public boolean equals(Object o) {
        return o instanceof Length && ((Length) o).mValue == mValue && ((Length) o).mUnit == mUnit;
    }

    public int hashCode() {
        return Double.hashCode(mValue) * 31 + mUnit.hashCode();
    }
}
