// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

/**
 * A length with a lower and an upper bound (e.g. a font size that may shrink to fit down to a
 * minimum). The value may be absent (NaN). Written "8pt[6pt,]": the value, then [min,max].
 */
public class BoundedLength extends Length {
    private final Length mMin;
    private final Length mMax;

    public BoundedLength(Length value, Length min, Length max) {
        super(value == null ? Double.NaN : value.getValue(), unitOf(value, min, max));
        mMin = min;
        mMax = max;
    }

    /** Reads the written form (see the class comment). */
    public BoundedLength(String text) {
        this(part(text, 0), part(text, 1), part(text, 2));
    }

    /** A Length or, when the text has bounds, a BoundedLength. */
    public static Length valueOf(String text) {
        return text.indexOf('[') >= 0 ? new BoundedLength(text) : new Length(text);
    }

    private static UnitType unitOf(Length value, Length min, Length max) {
        Length l = value != null ? value : min != null ? min : max;
        return l == null ? UnitType.PT : l.getUnit();
    }

    private static Length part(String text, int index) {
        int open = text.indexOf('[');
        String s;
        if (open < 0)
            s = index == 0 ? text : "";
        else if (index == 0)
            s = text.substring(0, open);
        else {
            String[] bounds = text.substring(open + 1, text.lastIndexOf(']')).split(",", -1);
            s = index - 1 < bounds.length ? bounds[index - 1] : "";
        }
        s = s.trim();
        return s.length() == 0 || s.startsWith("NaN") ? null : new Length(s);
    }

    public Length getMin() {
        return mMin;
    }

    public Length getMax() {
        return mMax;
    }

    public String toString() {
        String value = Double.isNaN(getValue()) ? "" : super.toString();
        return value + "[" + (mMin == null ? "" : mMin.toString()) + "," + (mMax == null ? "" : mMax.toString()) + "]";
    }

    public boolean equals(Object o) {
        return o instanceof BoundedLength && toString().equals(o.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }
}
