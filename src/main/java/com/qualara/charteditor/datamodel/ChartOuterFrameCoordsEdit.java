package com.qualara.charteditor.datamodel;

import com.qualara.charteditor.EditorInfo;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * An undoable change of the chart's outer frame size, in pixels: building it resizes the chart
 * (and lays out its frame again) and posts the edit to the editor's undo manager.
 */
public class ChartOuterFrameCoordsEdit extends AbstractUndoableEdit {
    private EditorInfo mInfo;
    private int mOldWidth;
    private int mOldHeight;
    private int mNewWidth;
    private int mNewHeight;

    public ChartOuterFrameCoordsEdit(EditorInfo info, int width, int height) {
        mInfo = info;
        // The old size is read before the resize below, so undo returns to the size the chart had
        // before this edit.
        mOldWidth = info.getEditor().getFrameWidth();
        mOldHeight = info.getEditor().getFrameHeight();
        mNewWidth = width;
        mNewHeight = height;

        info.getEditor().setOuterFrameSize(mNewWidth, mNewHeight, true);
        // The edit is posted only after the resize has been applied, so the undo manager holds a
        // change that has already been made.
        info.getUndoManager().addEdit(this);
    }

    public void undo() throws CannotUndoException {
        // super.undo throws CannotUndoException when the edit cannot be undone, before the size is
        // touched.
        super.undo();
        mInfo.getEditor().setOuterFrameSize(mOldWidth, mOldHeight, true);
    }

    public void redo() throws CannotRedoException {
        super.redo();
        mInfo.getEditor().setOuterFrameSize(mNewWidth, mNewHeight, true);
    }
}
