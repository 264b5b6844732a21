package com.qualara.charteditor;

/**
 * Callback notified when the Java chart editor closes; takes no arguments and returns nothing.
 */
public interface CECloseListener {
	
	/**
	 * called when java chart editor is closed
	 */
	public void close();

}
