// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.DataValue;

/** A statistic that an element (or an aesthetic) applies to its data before drawing. */
public class StatisticSpecification extends AbstractSpecification {
    public StatisticSpecification() {
    }

    /** A list attribute of numbers, written "1;3". */
    protected int[] getIntArray(String name) {
        String v = getString(name);
        if (v == null)
            return null;
        String[] parts = v.length() == 0 ? new String[0] : v.split(";");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++)
            values[i] = Integer.parseInt(parts[i].trim());
        return values;
    }

    protected void setIntArray(String name, int[] values) {
        if (values == null) {
            setString(name, null);
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++)
            sb.append(i > 0 ? ";" : "").append(values[i]);
        setString(name, sb.toString());
    }

    /** A list attribute of data values, written "0;2.5". */
    protected DataValue[] getDataValueArray(String name) {
        String v = getString(name);
        if (v == null)
            return null;
        String[] parts = v.length() == 0 ? new String[0] : v.split(";");
        DataValue[] values = new DataValue[parts.length];
        for (int i = 0; i < parts.length; i++)
            values[i] = parts[i].length() == 0 ? null : new DataValue(parts[i]);
        return values;
    }

    protected void setDataValueArray(String name, DataValue[] values) {
        if (values == null) {
            setString(name, null);
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++)
            sb.append(i > 0 ? ";" : "").append(values[i] == null ? "" : values[i].toString());
        setString(name, sb.toString());
    }
}
