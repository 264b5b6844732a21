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

    public float getValue() {
        return (float) mValue;
    }

    /** A value in this length's unit, in pixels (72 to the inch, a point is a pixel). */
    public float getValueInPixels(float value) {
        switch (mUnit) {
        case IN:
            return value * 72f;
        case CM:
            return value * 72f / 2.54f;
        case MM:
            return value * 72f / 25.4f;
        default:
            return value;
        }
    }

    /** Reads a list of lengths ("3,2" or "3pt 2pt"); null for none. */
    public static Length[] makeLengthArray(String text) {
        if (text == null || text.trim().length() == 0 || text.trim().equals("none"))
            return null;
        String[] parts = text.trim().split("[,\\s]+");
        Length[] lengths = new Length[parts.length];
        for (int i = 0; i < parts.length; i++)
            lengths[i] = new Length(parts[i]);
        return lengths;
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
