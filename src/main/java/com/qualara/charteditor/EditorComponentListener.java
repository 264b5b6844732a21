package com.qualara.charteditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * A component listener that forwards resize and show events to an action
 * listener as "Resize" actions.
 */
public class EditorComponentListener extends ComponentAdapter {
	ActionListener listener;

	/**
	 * @param al the listener that receives the "Resize" actions
	 */
	public EditorComponentListener(ActionListener al) {	
		listener = al;
	}
	
/* (non-Javadoc)
 * @see java.awt.event.ComponentAdapter#componentResized(java.awt.event.ComponentEvent)
 */
    @Override
    public void componentResized(ComponentEvent e) {
    	// Id 101 and the "Resize" command are what the listener sees; the component event is the
    	// source.
    	ActionEvent ae = new ActionEvent(e, 101, "Resize");
    	listener.actionPerformed(ae);
    }
    
    @Override
    public void componentShown(ComponentEvent e) {
    	// Showing is reported as a resize too, so the listener also handles the first layout.
    	ActionEvent ae = new ActionEvent(e, 101, "Resize");
    	listener.actionPerformed(ae);
    }
}
