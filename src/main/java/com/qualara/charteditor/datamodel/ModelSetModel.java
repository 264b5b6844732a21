package com.qualara.charteditor.datamodel;

import com.qualara.charteditor.EditorInfo;
import com.qualara.vis.specification.VisualizationSpecification;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * An undoable change of the chart's model: building it puts a new specification in place of the
 * chart's present one and posts the edit to the editor's undo manager; undo puts the old one back.
 */
public class ModelSetModel extends AbstractUndoableEdit {
    private EditorInfo mInfo;
    private VisualizationSpecification mOldSpec;
    private VisualizationSpecification mNewSpec;

    public ModelSetModel(EditorInfo info, VisualizationSpecification spec) {
        mInfo = info;
        // The old specification is kept by reference, so undo puts back that same object.
        mOldSpec = info.getVisualizationSpecification();
        mNewSpec = spec;

        // The new specification is set before the edit is posted, so the manager holds only a
        // change that has been applied.
        mInfo.getVisualization().setSpecification(mNewSpec);
        info.getUndoManager().addEdit(this);
    }

    public void undo() throws CannotUndoException {
        super.undo();
        // Nothing is marked dirty here; ChartUndoManager.undo marks the chart dirty after any
        // step.
        mInfo.getVisualization().setSpecification(mOldSpec);
    }

    public void redo() throws CannotRedoException {
        super.redo();
        mInfo.getVisualization().setSpecification(mNewSpec);
    }
}
