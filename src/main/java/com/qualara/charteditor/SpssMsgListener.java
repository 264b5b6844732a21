package com.qualara.charteditor;

import java.util.EventObject;

/**
 * Listener for internal messages (events).
 * 
 */
public interface SpssMsgListener {	
	/**
	 * Invoked when a message is received.	
	 * @param e   the event object.
	 */
	public void processMsg(EventObject e);
}
