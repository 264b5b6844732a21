package com.qualara.charteditor.datamodel;

import com.qualara.charteditor.EditorInfo;
import com.qualara.vizimager.VizDataSource;

import java.util.Collection;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * An undoable change of one value of a data source column: building it sets the value, through the
 * editor's data resolver, and posts the edit to the editor's undo manager. The source is looked
 * up by its id; with no source of that id, the first source is used, as the resolver does.
 */
public class DataModifyEdit extends AbstractUndoableEdit {
    private EditorInfo mInfo;
    private String mSourceID;
    private String mDataName;
    private int mRow;
    private String mOldValue;
    private String mNewValue;

    public DataModifyEdit(EditorInfo info, String sourceID, String dataName, int row, String value) {
        mInfo = info;
        mSourceID = sourceID;
        mDataName = dataName;
        mRow = row;
        mNewValue = value;
        // The old value is read before writeValue, so undo restores the value from before this
        // edit.
        mOldValue = readValue();

        writeValue(mNewValue);
        // The edit is posted only after the new value is written.
        info.getUndoManager().addEdit(this);
    }

    public void undo() throws CannotUndoException {
        super.undo();
        writeValue(mOldValue);
        // Undo and redo mark the data dirty after writing.
        mInfo.setDataDirty(true);
    }

    public void redo() throws CannotRedoException {
        super.redo();
        writeValue(mNewValue);
        mInfo.setDataDirty(true);
    }

    /** The present value as text, null for a missing value or when there is no source. */
    private String readValue() {
        DataResolverEx resolver = EditorInfo.getDataResolver();
        VizDataSource source = resolver.getSourceByID(mSourceID);
        if (source == null) {
            Collection<VizDataSource> sources = resolver.getSources();
            if (sources.size() > 0) {
                source = sources.iterator().next();
            }
        }

        String value = null;
        if (source != null) {
            double dval = source.getDoubleValue(mDataName, mRow);
            // NaN counts as a missing value and becomes null. A stored 3 reads back as "3.0", the
            // text Double.toString gives.
            if (!Double.isNaN(dval)) {
                value = Double.toString(dval);
            }
        }
        return value;
    }

    private void writeValue(String value) {
        // The resolver gets the id as given, not the fallback source that readValue may have used.
        EditorInfo.getDataResolver().setDataValueInSrc(mSourceID, mDataName, mRow, value);
    }
}
