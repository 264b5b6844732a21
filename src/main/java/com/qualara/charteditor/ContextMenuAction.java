package com.qualara.charteditor;

import com.qualara.charteditor.dialogs.ContextMenu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This class implements an action associated with the editor component.  The action causes
 * the context menu to be displayed as if the user had right-clicked.  This action is used
 * to provide an accelerator key for this action.
 */
public class ContextMenuAction extends AbstractAction {
	MyEditor mEditor;
	public ContextMenuAction(MyEditor theEditor) {
		mEditor = theEditor;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
        // Assumes the editor already has an EditorInfo; only the image component is checked for
        // null.
        EditorInfo theEI = mEditor.getEditorInfo();
        ImageComponent theIC = theEI.getImageComponent();
        if(theIC != null) {
        		// Show the menu at the center of the image component.
        		ContextMenu theCM = new ContextMenu(theEI, null);
        		// Integer halves place the menu at the middle, e.g. a 501 by 300 component gives
        		// 250, 150.
        		theCM.show(theIC, theIC.getWidth() / 2, theIC.getHeight() / 2);
        }
	}
}
