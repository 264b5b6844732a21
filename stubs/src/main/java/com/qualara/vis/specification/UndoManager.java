// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

/**
 * Records the edits made to the specification it belongs to (every attribute set, child added
 * or removed), so that they can be undone and redone.
 */
public class UndoManager extends javax.swing.undo.UndoManager {
    public UndoManager() {
        setLimit(-1);
    }
}
