package com.qualara.charteditor.datamodel;

import com.qualara.charteditor.EditorInfo;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vizimager.VizDataSource;

import java.nio.DoubleBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The data resolver of one chart editor: the data sources of its data processor (the data a host
 * hands the editor with the chart), seen together with the editor's chart.
 */
public class DataResolverEx extends DataResolver {
    private EditorInfo mEditorInfo;

    public DataResolverEx(EditorInfo aInfo) {
        super();
        mEditorInfo = aInfo;
    }

    public EditorInfo getEditorInfo() {
        return mEditorInfo;
    }

    /**
     * The number of cases: the rows of the first source; 0 with no source or no processor.
     */
    public int size() {
        Collection<VizDataSource> sources = getSources();

        // A null or empty list of sources both count as no cases.
        if (sources == null || sources.isEmpty()) {
            return 0;
        }
        // Only the first source's row count is used. Other sources are not consulted.
        return sources.iterator().next().getRowCount();
    }

    /**
     * The rows whose value in the column, as text, equals aValue; an empty array when the column
     * is not found.
     */
    public int[] getCases(String aColumn, String aValue) {
        List<Integer> rows = new ArrayList<Integer>();
        String[] column = getColumn(aColumn);

        // A null column ends the loop at once and gives an empty array. The match is exact text,
        // so "2" does not match "2.0".
        for (int row = 0; column != null && row < column.length; row++) {
            if (column[row].equals(aValue)) {
                rows.add(row);
            }
        }

        // Matches at rows 0 and 3, for example, give {0, 3}.
        int[] cases = new int[rows.size()];
        for (int i = 0; i < cases.length; i++) {
            cases[i] = rows.get(i);
        }
        return cases;
    }

    /**
     * Puts a number column of the buffer's values (one a row) into the source of that id, or the
     * first source when there is none of that id; a column of the same name is replaced.
     */
    public void setColumn(String aSourceId, String aName, DoubleBuffer aValues) {
        VizDataSource src = getSourceByID(aSourceId);

        // An unknown id falls back to the first source. With no sources, nothing is written.
        if (src == null && getSources().size() > 0) {
            src = getSources().iterator().next();
        }

        if (src != null) {
            // The length comes from the buffer's capacity, and values are read with absolute get,
            // so the buffer's position and limit are ignored and left unchanged.
            double[] column = new double[aValues.capacity()];
            for (int row = 0; row < column.length; row++) {
                column[row] = aValues.get(row);
            }
            // Removing the old column first lets addColumn put the new one under the same name.
            src.removeColumn(aName);
            src.addColumn(aName, column);
        }
    }

    /**
     * Turns the columns of the chart's date variables (source variables with a date or time
     * display format) that hold dates as text into number columns of the dates' milliseconds, the
     * values a date scale is made of. Columns that already hold numbers stay as they are.
     */
    public void setupDateVariables() {
        VisualizationSpecification visSpec = mEditorInfo.getVisualizationSpecification();

        if (visSpec == null) {
            return;
        }

        Specification[] vars = visSpec.findDescendantsOfType(SourceVariableSpecification.class);
        for (int i = 0; i < vars.length; i++) {
            SourceVariableSpecification var = (SourceVariableSpecification) vars[i];
            FormatSpecification format = var.getDisplayFormatChild();

            // Only variables whose display format has a base format are treated as dates.
            if (format == null || format.getBaseFormat() == null) {
                continue;
            }

            String name = var.getSourceName();
            // The source is found by the variable's column name.
            VizDataSource src = getSource(name);

            // Only text columns are converted, so running this again leaves columns that are
            // already numbers as they are.
            if (src != null && src.isStringColumn(name)) {
                String[] text = src.getDoubleColumnAsString(name);
                double[] dates = new double[text.length];

                for (int row = 0; row < text.length; row++) {
                    // Each text value is turned into a double through DataValue.
                    dates[row] = new DataValue(text[row]).toDouble();
                }
                src.removeColumn(name);
                src.addColumn(name, dates);
            }
        }
    }
}
