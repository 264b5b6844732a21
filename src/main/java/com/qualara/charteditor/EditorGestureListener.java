package com.qualara.charteditor;

import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.vis.ItemInfo;

import java.awt.Cursor;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.geom.Rectangle2D;

/**
 * This class is a DragGestureListener.  This implementation of the listener
 * assumes that the drag gesture is used to relocate a movable entity (e.g. - labeling)
 * and changes the entity to be movable and selected.
 */
public class EditorGestureListener implements DragGestureListener {
	MyEditor mEditor;
	
	/**
	 * Create a graph-editor drag gesture listener.
	 */
	public EditorGestureListener(MyEditor theEditor) {
		super();
		mEditor = theEditor;
	}

	/* (non-Javadoc)
	 * @see java.awt.dnd.DragGestureListener#dragGestureRecognized(java.awt.dnd.DragGestureEvent)
	 */
	public void dragGestureRecognized(DragGestureEvent dge) {
		EditorInfo theEI = mEditor.getEditorInfo();
		// Ignore the gesture while the move cursor is already showing.
		if(theEI.getImageComponent().getCursor().getType() == Cursor.MOVE_CURSOR)
			return;
		ISelection theSel = theEI.getSelection();
		int nSel = theSel.size();
		if(nSel > 0) {
			ISelectedItem hit = theSel.getItem(0);
			String partKey = (String) hit.getItemInfo().get(ItemInfo.PART_KEY);
			if("Labeling".equals(partKey)) {
				// We want to distinguish between the following combinations:
				//    - The point is on the labeling and it is the only selection: just set the "movable" flag
				//    - Otherwise: clear selection and pick the point: if found,
				//         make it selected, moveable, & drag from there.
				Rectangle2D hitBounds = hit.getBounds();
				// Keeps the current item only when it is the sole selection, has selection type 3,
				// and the drag starts inside its bounds.
				if(3 == hit.getSelectionType() && 1 == nSel && 
						hitBounds.contains(dge.getDragOrigin())) {
					hit.setMovable(true);
				}
				else {
					// Clears the old selection before picking, so only the picked item ends up
					// selected.
					theSel.clear(false);
					ISelectedItem hi = ItemPickHelper.getInstance().pick(dge.getDragOrigin(), theEI, false);
					if(hi != null) {
						// Type 3 is the same selection type tested above, so a later drag on this
						// item takes the first branch.
						hi.setSelectionType(3);
						hi.setMovable(true);
						theSel.select(hi, true);
					}
				}
				// The move cursor is set even when the pick found nothing, and it makes later
				// gestures return early until reset.
				theEI.getImageComponent().setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			}				
		}
	}

}
