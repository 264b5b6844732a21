package com.qualara.charteditor.datamodel;

import com.qualara.charteditor.EditorInfo;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * An undoable change of one cell of a column of data held in the chart (an embedded source):
 * building it sets the cell and posts the edit to the editor's undo manager.
 */
public class DataValueEdit extends AbstractUndoableEdit {
    private Object[] mColumn;
    private int mRow;
    private Object mOldValue;
    private Object mNewValue;

    /**
     * An out-of-range row throws before anything is changed or posted.
     */
    public DataValueEdit(EditorInfo info, Object[] column, int row, String value) {
        mColumn = column;
        mRow = row;
        // The old cell is read before the write, so undo restores it.
        mOldValue = column[row];
        mNewValue = value;

        // The caller's array is changed in place. Undo and redo write into that same array.
        mColumn[mRow] = mNewValue;
        info.getUndoManager().addEdit(this);
    }

    public void undo() throws CannotUndoException {
        super.undo();
        mColumn[mRow] = mOldValue;
    }

    public void redo() throws CannotRedoException {
        super.redo();
        mColumn[mRow] = mNewValue;
    }
}
