// Stand-in for the outside chart engine's data reader (com.qualara.vizimager): not the engine
// itself, a plain replacement that lets the chart editor run.
package com.qualara.vizimager;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds data sources, and reads and writes them in the stand-in's packed form: UTF-8 text, one
 * statement a line, values separated by ';':
 * <pre>
 * source data
 * names category;group;count
 * types string;string;number
 * row Apples;North;12
 * row Apples;South;7
 * </pre>
 * A "source" line starts a new source; blank lines and lines starting with '#' are skipped.
 */
public class VizDataProcessor {
    private final List<VizDataSource> mSources = new ArrayList<>();

    public void addSource(VizDataSource source) {
        mSources.add(source);
    }

    public Collection<VizDataSource> getSources() {
        return mSources;
    }

    public void releaseAllData() {
        mSources.clear();
    }

    /** Reads the sources in the buffer (from its position) and adds them; returns how many. */
    public int readDataSources(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        String id = null;
        String[] names = null, types = null;
        List<String[]> rows = new ArrayList<>();
        int count = 0;
        for (String line : (new String(bytes, StandardCharsets.UTF_8) + "\nsource").split("\r?\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            int space = line.indexOf(' ');
            String word = space < 0 ? line : line.substring(0, space);
            String rest = space < 0 ? "" : line.substring(space + 1).trim();
            if (word.equals("source")) {
                if (id != null && names != null) {
                    mSources.add(makeSource(id, names, types, rows));
                    count++;
                }
                id = rest;
                names = types = null;
                rows = new ArrayList<>();
            } else if (id == null) {
                return count;
            } else if (word.equals("names")) {
                names = rest.split(";", -1);
            } else if (word.equals("types")) {
                types = rest.split(";", -1);
            } else if (word.equals("row")) {
                rows.add(rest.split(";", -1));
            }
        }
        return count;
    }

    private static VizDataSource makeSource(String id, String[] names, String[] types, List<String[]> rows) {
        VizDataSource source = new VizDataSource(id);
        for (int c = 0; c < names.length; c++) {
            boolean number = types != null && c < types.length && types[c].trim().equals("number");
            String[] text = new String[rows.size()];
            double[] values = new double[rows.size()];
            for (int r = 0; r < rows.size(); r++) {
                text[r] = c < rows.get(r).length ? rows.get(r)[c].trim() : "";
                if (number) {
                    try {
                        values[r] = Double.parseDouble(text[r]);
                    } catch (NumberFormatException e) {
                        values[r] = Double.NaN;
                    }
                }
            }
            if (number)
                source.addColumn(names[c].trim(), values);
            else
                source.addColumn(names[c].trim(), text);
        }
        return source;
    }

    /** All sources in the form readDataSources reads. */
    public ByteBuffer writeDataSources() {
        StringBuilder sb = new StringBuilder();
        for (VizDataSource source : mSources) {
            String[] names = source.getNames();
            sb.append("source ").append(source.getID()).append('\n');
            sb.append("names ").append(String.join(";", names)).append('\n');
            StringBuilder types = new StringBuilder();
            for (int i = 0; i < names.length; i++)
                types.append(i > 0 ? ";" : "").append(source.isStringColumn(names[i]) ? "string" : "number");
            sb.append("types ").append(types).append('\n');
            for (int row = 0; row < source.getRowCount(); row++) {
                StringBuilder line = new StringBuilder();
                for (int i = 0; i < names.length; i++)
                    line.append(i > 0 ? ";" : "").append(source.asString(source.getDoubleValue(names[i], row), names[i]));
                sb.append("row ").append(line).append('\n');
            }
        }
        return ByteBuffer.wrap(sb.toString().getBytes(StandardCharsets.UTF_8));
    }
}
