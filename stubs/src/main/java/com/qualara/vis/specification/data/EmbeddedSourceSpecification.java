// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.data;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;

/**
 * Data held in the chart file: column names, column types and rows, written
 * &lt;names&gt;a;b&lt;/names&gt; &lt;types&gt;string;number&lt;/types&gt; &lt;row&gt;1;30&lt;/row&gt;...
 * In memory the data are columns of strings; edits to the arrays of getData() are the data.
 */
public class EmbeddedSourceSpecification extends DataSpecification {
    private List<String> mNames;
    private List<String> mTypes;
    private List<String[]> mColumns;

    public EmbeddedSourceSpecification() {
    }

    /** Columns given as arrays: String[] (strings) or double[] (numbers). */
    public EmbeddedSourceSpecification(String[] names, Object[] data) {
        mNames = new ArrayList<>(Arrays.asList(names));
        mTypes = new ArrayList<>();
        mColumns = new ArrayList<>();
        for (Object column : data) {
            if (column instanceof double[]) {
                double[] values = (double[]) column;
                String[] strings = new String[values.length];
                for (int i = 0; i < values.length; i++)
                    strings[i] = String.valueOf(values[i]);
                mColumns.add(strings);
                mTypes.add("number");
            } else {
                Object[] values = (Object[]) column;
                String[] strings = new String[values.length];
                for (int i = 0; i < values.length; i++)
                    strings[i] = values[i] == null ? null : values[i].toString();
                mColumns.add(strings);
                mTypes.add("string");
            }
        }
    }

    /** Reads the names, types and rows children of the file form, once. */
    private void load() {
        if (mColumns != null)
            return;
        mNames = new ArrayList<>();
        mTypes = new ArrayList<>();
        List<String[]> rows = new ArrayList<>();
        for (Specification child : getChildren()) {
            AbstractSpecification node = (AbstractSpecification) child;
            String text = node.getText() == null ? "" : node.getText();
            if (node.getIdType().equals("names"))
                mNames.addAll(Arrays.asList(text.split(";", -1)));
            else if (node.getIdType().equals("types"))
                mTypes.addAll(Arrays.asList(text.split(";", -1)));
            else if (node.getIdType().equals("row"))
                rows.add(text.split(";", -1));
        }
        mColumns = new ArrayList<>();
        for (int c = 0; c < mNames.size(); c++) {
            String[] column = new String[rows.size()];
            for (int r = 0; r < rows.size(); r++)
                column[r] = c < rows.get(r).length ? rows.get(r)[c] : null;
            mColumns.add(column);
        }
    }

    public String[] getNames() {
        load();
        return mNames.toArray(new String[0]);
    }

    /** The columns, each a String[] of the rows. */
    public Object[] getData() {
        load();
        return mColumns.toArray();
    }

    public void addColumn(String name, String[] values) {
        load();
        mNames.add(name);
        mTypes.add("string");
        mColumns.add(values);
    }

    /** Writes the element from the data held now. */
    protected void writeElement(Writer out, int depth) throws IOException {
        load();
        String indent = "  ".repeat(depth);
        out.write(indent + "<" + getIdType());
        for (String name : getAttributeNames())
            out.write(" " + name + "=\"" + escape(getAttribute(name)) + "\"");
        out.write(">\n");
        out.write(indent + "  <names>" + escape(String.join(";", mNames)) + "</names>\n");
        List<String> types = new ArrayList<>(mTypes);
        while (types.size() < mNames.size())
            types.add("string");
        out.write(indent + "  <types>" + escape(String.join(";", types)) + "</types>\n");
        int rows = mColumns.isEmpty() ? 0 : mColumns.get(0).length;
        for (int r = 0; r < rows; r++) {
            StringBuilder row = new StringBuilder();
            for (int c = 0; c < mColumns.size(); c++) {
                if (c > 0)
                    row.append(';');
                String[] column = mColumns.get(c);
                if (r < column.length && column[r] != null)
                    row.append(column[r]);
            }
            out.write(indent + "  <row>" + escape(row.toString()) + "</row>\n");
        }
        out.write(indent + "</" + getIdType() + ">\n");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public Object clone() {
        load();
        EmbeddedSourceSpecification copy = (EmbeddedSourceSpecification) super.clone();
        copy.mNames = new ArrayList<>(mNames);
        copy.mTypes = new ArrayList<>(mTypes);
        copy.mColumns = new ArrayList<>();
        for (String[] column : mColumns)
            copy.mColumns.add(column.clone());
        return copy;
    }
}
