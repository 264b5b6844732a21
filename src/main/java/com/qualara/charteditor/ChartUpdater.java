package com.qualara.charteditor;

import com.qualara.charteditor.util.CETracer;

/**
 * The {@code ChartUpdater} class gives access to the native update and
 * trace functions of the vizutil library.
 */
public class ChartUpdater {
	/**
	 * Stays false when the library cannot be loaded, so callers must check isValid() before
	 * calling any native method.
	 */
	private boolean isValid = false;

	public ChartUpdater() throws Exception {
		// First load the DLL in a try block to handle errors.
		try {
			System.loadLibrary("vizutil");
			// Set only after loadLibrary returns, so a failed load leaves the object usable but
			// marked invalid.
			isValid = true;
		}
		catch(UnsatisfiedLinkError err)
		{
			// The link error is logged and swallowed; the constructor never throws for a missing
			// library.
			CETracer.println("Can't locate vizutil.dll for updates");
		}
	}
	
	// Convenience method to detect when this object is valid for use.
	public boolean isValid() {
		return isValid;
	}

	/**
	 * Sends an update message through the native code.
	 * 
	 * @param updateCode the kind of update to send
	 */
	public native void sendUpdateMessage(int updateCode);
	
	/**
	 * Write a debugging trace message through the native code.
	 */
	public native void outputDebugMessage(String msg);
	
	/**
	 * Retrieve the screen DPI through the native code.
	 */
	public native int getDPI();
}
