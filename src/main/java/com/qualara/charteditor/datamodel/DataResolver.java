/*
 * Wraps a VizDataProcessor to find data sources by ID or by column name, read and write single
 * cells as strings, and serialize the sources to and from a ByteBuffer. The static helpers do the
 * same kind of work on an EmbeddedSourceSpecification, whose getData() columns are found by their
 * position in getNames(). Every lookup here scans in order and takes the first match. Subclasses
 * supply size().
 */
package com.qualara.charteditor.datamodel;

import com.qualara.charteditor.EditorInfo;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vizimager.VizDataProcessor;
import com.qualara.vizimager.VizDataSource;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Vector;

public abstract class DataResolver {
    /**
     * Most instance methods call this processor directly, and setDataProcessor can swap it at any
     * time.
     */
    protected VizDataProcessor mDataProcessor;

    public DataResolver() {
        mDataProcessor = new VizDataProcessor();
    }

    public DataResolver(VizDataProcessor aDataProcessor) {
        mDataProcessor = aDataProcessor;
    }

    public void setDataProcessor(VizDataProcessor aProcessor) {
        mDataProcessor = aProcessor;
    }

    public VizDataProcessor getDataProcessor() {
        return mDataProcessor;
    }

    public void add(VizDataSource aSource) {
        mDataProcessor.addSource(aSource);
    }

    public Collection<VizDataSource> getSources() {
        if (mDataProcessor == null) {
            return null;
        } else {
            return mDataProcessor.getSources();
        }
    }

    public abstract int size();

    /**
     * Compares each source's getID() with aID in collection order and returns the first match, or
     * null when none matches.
     */
    public VizDataSource getSourceByID(String aID) {
        VizDataSource ds = null;

        Collection<VizDataSource> coll = getSources();

        for (VizDataSource nds : coll) {
            if (nds.getID().equals(aID)) {
                ds = nds;
                break;
            }
        }

        return ds;
    }

    /**
     * Matching uses hasSourceName, so when two sources answer to the same name, the one that comes
     * first is used by getValue, getColumn, removeColumn and setValuesAtRows.
     */
    public VizDataSource getSource(String aSourceName) {
        VizDataSource ds = null;

        Collection<VizDataSource> coll = getSources();

        for (VizDataSource nds : coll) {
            if (nds.hasSourceName(aSourceName)) {
                ds = nds;
                break;
            }
        }

        return ds;
    }

    public void releaseAllData() {
        mDataProcessor.releaseAllData();
    }

    /**
     * The column name is also the key that picks the source. The cell is read as a double and
     * turned into text by that source's asString for this column.
     */
    public String getValue(String aColumn, int aRow) {
        String value = null;

        VizDataSource src = getSource(aColumn);

        if (src != null) {
            double dval = src.getDoubleValue(aColumn, aRow);
            value = src.asString(dval, aColumn);
        }

        return value;
    }

    /**
     * A null aValue writes NaN. A non-numeric string makes parseDouble throw before any source is
     * looked up or changed. In the fallback branch the result is true whatever setDoubleValue
     * returns, while a matched ID returns setDoubleValue's own result. For example, if ID "x"
     * matches nothing and two sources exist, the write goes to the first one the iterator yields.
     */
    public boolean setDataValueInSrc(String aSourceId, String aDataName, int aCase, String aValue) {
        VizDataSource ds = getSourceByID(aSourceId);
        double dval = Double.NaN;
        boolean rval = false;

        if (aValue != null) {
            dval = Double.parseDouble(aValue);
        }

        if (ds != null) {
            rval = ds.setDoubleValue(aDataName, aCase, dval);
        } else {
            // No source with that id: fall back to the first available source.
            Collection<VizDataSource> col = getSources();

            if (col.size() > 0) {
                VizDataSource source = col.iterator().next();
                source.setDoubleValue(aDataName, aCase, dval);
                rval = true;
            }
        }

        return rval;
    }

    public boolean hasSourceName(String name) {
        return getSource(name) != null;
    }

    public String[] getColumn(String aDataName) {
        String[] columns = null;
        VizDataSource src = getSource(aDataName);

        if (src != null) {
            columns = src.getDoubleColumnAsString(aDataName);
        }

        return columns;
    }

    public boolean removeColumn(String aDataName) {
        boolean rval = false;
        VizDataSource src = getSource(aDataName);

        if (src != null) {
            rval = src.removeColumn(aDataName);
        }

        return rval;
    }

    /**
     * The string is parsed once and the same double goes to every listed row, so a repeated row is
     * just written twice. When no source has the name, aValue is never parsed.
     */
    public void setValuesAtRows(String aName, int[] aRows, String aValue) {
        VizDataSource src = getSource(aName);

        if (src != null) {
            double value = Double.parseDouble(aValue);

            for (int row : aRows) {
                src.setDoubleValue(aName, row, value);
            }
        }
    }

    /**
     * Every row index is checked against aRows, so the cost is rows times aRows. Indices outside
     * the column are ignored and do not throw. The cell becomes the String aValue, replacing
     * whatever object was stored there.
     */
    public static void setDataValuesAtRows(EmbeddedSourceSpecification aSpec, String aColumn, int[] aRows,
            String aValue) {
        int column = getColumnBySourceName(aSpec, aColumn);
        Object[] data = aSpec.getData();

        if ((column > -1) && (data[column] instanceof Object[])) {
            Object[] columnData = (Object[]) data[column];

            for (int row = 0; row < columnData.length; row++) {
                boolean edit = false;

                for (int colRow : aRows) {
                    if (row == colRow) {
                        edit = true;
                        break;
                    }
                }

                if (edit) {
                    columnData[row] = aValue;
                }
            }
        }
    }

    /**
     * Returns the cell's toString(). The result is null when the name is absent, when the entry is
     * not an array, or when aIdx is at or past the column length.
     */
    public static String getDataValue(EmbeddedSourceSpecification aSpec, String aDataName, int aIdx) {
        Object[] columns = aSpec.getData();
        String value = null;
        int column = getColumnBySourceName(aSpec, aDataName);

        if ((column > -1) && (columns[column] instanceof Object[])) {
            Object[] columnData = (Object[]) columns[column];

            if (columnData != null && aIdx < columnData.length) {
                value = columnData[aIdx].toString();
            }
        }

        return value;
    }

    /**
     * Nothing is written here directly. The change is handed to a new DataValueEdit built from
     * aInfo, the column array, the index and the value.
     */
    public static void setDataValue(EmbeddedSourceSpecification aSpec, String aDataName, int aIdx, String aValue,
            EditorInfo aInfo) {
        Object[] columns = aSpec.getData();
        int column = getColumnBySourceName(aSpec, aDataName);

        if ((column > -1) && (columns[column] instanceof Object[])) {
            Object[] columnData = (Object[]) columns[column];

            if (columnData != null && aIdx < columnData.length) {
                new DataValueEdit(aInfo, columnData, aIdx, aValue);
            }
        }
    }

    /**
     * Returns the position of the first name equal to aDataName, or -1 when no name matches. That
     * position is then used as an index into getData().
     */
    public static int getColumnBySourceName(EmbeddedSourceSpecification aSpec, String aDataName) {
        String[] names = aSpec.getNames();
        int index = -1;

        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(aDataName)) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Only the first column is counted. For example, data {{1,2,3},{4,5,6}} gives 3, and an empty
     * data array or a non-array first entry gives 0.
     */
    public static int getRowCount(EmbeddedSourceSpecification aSpec) {
        Object[] columns = aSpec.getData();
        int rows = 0;

        if (columns.length > 0 && (columns[0] instanceof Object[])) {
            Object[] column = (Object[]) columns[0];
            rows = column.length;
        }

        return rows;
    }

    /**
     * Each cell is converted with toString(). When the column is missing this returns an empty
     * array, whereas the instance getColumn returns null.
     */
    public static String[] getColumn(EmbeddedSourceSpecification aSpec, String aSourceName) {
        Vector<Object> col = new Vector<Object>();
        Object[] dataColumns = aSpec.getData();
        int column = getColumnBySourceName(aSpec, aSourceName);

        if ((column > -1) && (dataColumns[column] instanceof Object[])) {
            Object[] myColumn = (Object[]) dataColumns[column];

            for (int row = 0; myColumn != null && row < myColumn.length; row++) {
                col.add(myColumn[row]);
            }
        }

        String[] array = new String[col.size()];

        for (int i = 0; i < col.size(); i++) {
            array[i] = col.get(i).toString();
        }

        return array;
    }

    /**
     * Hands the buffer to the processor and returns the int it reports.
     */
    public int readDataSources(ByteBuffer aBuffer) {
        return mDataProcessor.readDataSources(aBuffer);
    }

    public ByteBuffer writeDataSources() {
        return mDataProcessor.writeDataSources();
    }

}
