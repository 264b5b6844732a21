// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A value in data terms, as written in a chart file: a number ("12.5"), a date (written
 * "yyyy-MM-dd'T'HH:mm:ss") or a string. A number may carry a unit letter ("7d").
 */
public class DataValue {
    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private final String mText;

    public DataValue(double value) {
        mText = value == Math.rint(value) && Math.abs(value) < 1e15 ? String.valueOf((long) value) : String.valueOf(value);
    }

    public DataValue(String text) {
        mText = text;
    }

    public DataValue(Date date) {
        mText = new SimpleDateFormat(DATE_PATTERN).format(date);
    }

    /** The value as a number: the number written, a date as milliseconds, else NaN. */
    public double toDouble() {
        String s = mText.trim();
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            // a unit letter, a date or a string
        }
        int end = s.length();
        while (end > 0 && Character.isLetter(s.charAt(end - 1)))
            end--;
        if (end > 0 && end < s.length()) {
            try {
                return Double.parseDouble(s.substring(0, end));
            } catch (NumberFormatException e) {
                // not a number with a unit
            }
        }
        try {
            return new SimpleDateFormat(DATE_PATTERN).parse(s).getTime();
        } catch (ParseException e) {
            return Double.NaN;
        }
    }

    public String toString() {
        return mText;
    }

    public boolean equals(Object o) {
        return o instanceof DataValue && ((DataValue) o).mText.equals(mText);
    }

    public int hashCode() {
        return mText.hashCode();
    }
}
