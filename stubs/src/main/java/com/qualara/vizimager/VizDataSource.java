// Stand-in for the outside chart engine's data reader (com.qualara.vizimager): not the engine
// itself, a plain replacement that lets the chart editor run.
package com.qualara.vizimager;

import com.qualara.vis.specification.data.UserSourceSpecification;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One data source: an id and named columns of equal length. A number column holds doubles; a
 * string column holds, for each row, the code of its value in the column's list of values
 * (so every cell has a double, and asString turns it back into text).
 */
public class VizDataSource {
    private final String mId;
    private final Map<String, double[]> mColumns = new LinkedHashMap<>();
    /** The values of the string columns, by code. */
    private final Map<String, List<String>> mValues = new LinkedHashMap<>();

    public VizDataSource(String id) {
        mId = id;
    }

    public String getID() {
        return mId;
    }

    public void addColumn(String name, double[] values) {
        mColumns.put(name, values);
    }

    public void addColumn(String name, String[] values) {
        List<String> codes = new ArrayList<>();
        double[] column = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            int code = codes.indexOf(values[i]);
            if (code < 0) {
                code = codes.size();
                codes.add(values[i]);
            }
            column[i] = code;
        }
        mColumns.put(name, column);
        mValues.put(name, codes);
    }

    public String[] getNames() {
        return mColumns.keySet().toArray(new String[0]);
    }

    public boolean isStringColumn(String name) {
        return mValues.containsKey(name);
    }

    public int getRowCount() {
        return mColumns.isEmpty() ? 0 : mColumns.values().iterator().next().length;
    }

    public boolean hasSourceName(String name) {
        return mColumns.containsKey(name);
    }

    public double[] getDoubleColumn(String name) {
        return mColumns.get(name);
    }

    public String[] getDoubleColumnAsString(String name) {
        double[] column = mColumns.get(name);
        if (column == null)
            return null;
        String[] out = new String[column.length];
        for (int i = 0; i < column.length; i++)
            out[i] = asString(column[i], name);
        return out;
    }

    public double getDoubleValue(String name, int row) {
        double[] column = mColumns.get(name);
        return column == null || row < 0 || row >= column.length ? Double.NaN : column[row];
    }

    /** The text of a cell of a string column; null for a number column. */
    public String getStringValue(String name, int row) {
        List<String> codes = mValues.get(name);
        if (codes == null)
            return null;
        return asString(getDoubleValue(name, row), name);
    }

    /** A cell's value as text: the value of a string column's code, or the number written plainly. */
    public String asString(double value, String name) {
        List<String> codes = mValues.get(name);
        if (codes != null) {
            int code = (int) value;
            return code >= 0 && code < codes.size() && code == value ? codes.get(code) : "";
        }
        if (Double.isNaN(value))
            return "";
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return String.valueOf((long) value);
        return String.valueOf(value);
    }

    public boolean setDoubleValue(String name, int row, double value) {
        double[] column = mColumns.get(name);
        if (column == null || row < 0 || row >= column.length)
            return false;
        column[row] = value;
        return true;
    }

    public boolean removeColumn(String name) {
        mValues.remove(name);
        return mColumns.remove(name) != null;
    }

    /**
     * This source written as the chart file's embedded source, to stand in the place of the
     * chart's userSource: it takes the id of the userSource of the same id (else the first one),
     * and the column types from the map (source name to "double" or "string").
     */
    public String toStringWithExternalData(UserSourceSpecification[] userSources, Map<?, ?> dataDefClassMap) {
        String id = mId;
        if (userSources != null && userSources.length > 0) {
            id = userSources[0].getId();
            for (UserSourceSpecification u : userSources)
                if (u.getId().equals(mId))
                    id = mId;
        }
        String[] names = getNames();
        StringBuilder sb = new StringBuilder();
        sb.append("<embeddedSource id=\"").append(escape(id)).append("\">\n");
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            Object type = dataDefClassMap == null ? null : dataDefClassMap.get(names[i]);
            boolean number = type == null ? !isStringColumn(names[i]) : "double".equals(type);
            types.append(i > 0 ? ";" : "").append(number ? "number" : "string");
        }
        sb.append("  <names>").append(escape(String.join(";", names))).append("</names>\n");
        sb.append("  <types>").append(types).append("</types>\n");
        for (int row = 0; row < getRowCount(); row++) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < names.length; i++)
                line.append(i > 0 ? ";" : "").append(asString(getDoubleValue(names[i], row), names[i]));
            sb.append("  <row>").append(escape(line.toString())).append("</row>\n");
        }
        sb.append("</embeddedSource>\n");
        return sb.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
