package com.qualara.charteditor.datamodel;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.MyEditor;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.Vector;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * The undo manager of one chart editor. It holds the editor's own edits (data edits, the chart
 * size, a new model) and, through addSpecUndo, the edits of the chart specification: every
 * attribute set and child added or removed is posted to the specification's own undo manager,
 * and from each addSpecUndo call to the next, those edits are collected into one undoable step
 * of this manager. An edit added while a CompoundEdit of this manager is in progress joins it,
 * so an action that adds a CompoundEdit and then calls addSpecUndo undoes as a whole.
 */
public class ChartUndoManager extends UndoManager {
    private EditorInfo mInfo;

    /** The step that collects the specification's edits, or null when none is collecting. */
    private SpecUndoEdit mSpecEdit = null;

    public ChartUndoManager(EditorInfo info) {
        mInfo = info;
    }

    /**
     * Ends the step that was collecting and starts a new one: the specification edits made from
     * now on, up to the next call (or undo, redo, discard), undo and redo as one step. Called
     * before an action changes the chart. Without a chart nothing is recorded.
     */
    public synchronized void addSpecUndo() {
        // Closing the previous step first makes its collector refuse further edits, so edits from
        // now on land in the new step.
        endSpecUndo();

        VisualizationSpecification spec = mInfo.getVisualizationSpecification();
        if (spec == null) {
            return;
        }
        // A specification with no undo manager would post its edits nowhere, so one is installed
        // on first use.
        if (spec.getUndoManager() == null) {
            spec.setUndoManager(new com.qualara.vis.specification.UndoManager());
        }

        mSpecEdit = new SpecUndoEdit(mInfo);
        // The collector joins the specification's manager before the step joins this one, so the
        // step can hold edits posted right after this call.
        spec.getUndoManager().addEdit(mSpecEdit.mCollector);
        // A step that ends with no edits is not significant, so undo and redo of this manager
        // treat it as part of a neighbouring significant step.
        addEdit(mSpecEdit);
    }

    /**
     * Undoes the last step and marks the chart dirty, so that it is drawn again.
     */
    public synchronized void undo() throws CannotUndoException {
        // The step is ended before undoing, so edits posted to the specification by the undo
        // itself are not collected into an open step.
        endSpecUndo();
        super.undo();
        mInfo.setChartDirt(true, true);
    }

    /**
     * Redoes the last undone step and marks the chart dirty, so that it is drawn again.
     */
    public synchronized void redo() throws CannotRedoException {
        // As in undo, edits posted while redoing must not join an open step.
        endSpecUndo();
        super.redo();
        mInfo.setChartDirt(true, true);
    }

    public synchronized void discardAllEdits() {
        // Ends the step so that a step dropped here cannot go on collecting edits that no undo
        // could reach.
        endSpecUndo();
        super.discardAllEdits();
    }

    /** The collecting step, if any, takes no more edits. */
    private void endSpecUndo() {
        if (mSpecEdit != null) {
            // Once the flag is cleared, the collector's addEdit returns false for every later
            // edit.
            mSpecEdit.mCollecting = false;
            mSpecEdit = null;
        }
    }

    /**
     * One undoable step made of the specification edits collected while it was collecting. It is
     * significant only once it holds an edit, so an action that changed nothing adds no undo step.
     * The editor's chart size that the step changed (a title heightens the chart) goes back too.
     */
    private static class SpecUndoEdit extends AbstractUndoableEdit {
        private final Vector<UndoableEdit> mEdits = new Vector<UndoableEdit>();
        private boolean mCollecting = true;
        private final MyEditor mEditor; // none when a chart is only rendered (ChartImager)
        private final int mWidthBefore, mHeightBefore;
        private int mWidthAfter, mHeightAfter;

        SpecUndoEdit(EditorInfo info) {
            mEditor = info.getEditor();
            // Without an editor both sizes stay 0, and resize does nothing because it checks
            // mEditor.
            mWidthBefore = mEditor == null ? 0 : mEditor.getFrameWidth();
            mHeightBefore = mEditor == null ? 0 : mEditor.getFrameHeight();
        }

        private void resize(int width, int height) {
            // The call is skipped when the frame already has that size.
            if (mEditor != null && (width != mEditor.getFrameWidth() || height != mEditor.getFrameHeight())) {
                mEditor.setOuterFrameSize(width, height, false);
            }
        }

        /**
         * Posted to the specification's undo manager: as its last edit, it is handed every edit
         * posted after it, and keeps them while the step is collecting.
         */
        private final UndoableEdit mCollector = new AbstractUndoableEdit() {
            public boolean addEdit(UndoableEdit anEdit) {
                // After the step ends, false tells the specification's manager that the edit was
                // not taken.
                if (!mCollecting) {
                    return false;
                }
                mEdits.add(anEdit);
                return true;
            }

            // The collector holds no change of its own.
            public boolean isSignificant() {
                return false;
            }
        };

        public boolean isSignificant() {
            return !mEdits.isEmpty();
        }

        public void undo() throws CannotUndoException {
            super.undo();
            // Undo closes the step even while it is collecting, so redo replays exactly the edits
            // undone here.
            mCollecting = false;
            // The size after the step is read at undo time, before its edits are undone, so redo
            // can restore it along with any size change made while collecting.
            mWidthAfter = mEditor == null ? 0 : mEditor.getFrameWidth();
            mHeightAfter = mEditor == null ? 0 : mEditor.getFrameHeight();
            // The edits are undone newest first, the reverse of the order they were posted.
            for (int i = mEdits.size() - 1; i >= 0; i--) {
                mEdits.get(i).undo();
            }
            // The size is restored after the edits, so any size the undone edits set is replaced
            // by the size from before the step.
            resize(mWidthBefore, mHeightBefore);
        }

        public void redo() throws CannotRedoException {
            super.redo();
            // Redo replays the edits in posting order, then restores the size recorded by the last
            // undo.
            for (int i = 0; i < mEdits.size(); i++) {
                mEdits.get(i).redo();
            }
            resize(mWidthAfter, mHeightAfter);
        }
    }
}
