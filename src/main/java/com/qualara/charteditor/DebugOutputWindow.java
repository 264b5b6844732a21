package com.qualara.charteditor;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * This class produces a window to display debugging information
 * separate from that in the Java console.  Call {@code setVisible(true)}
 * to show the window, then use the method {@code println} to send text into the
 * debugging window.
 * 
 */
public class DebugOutputWindow {
	protected JFrame mFrame = null;
	protected JTextArea mContentArea;
	/**
	 * Overwritten in the constructor from the system property, so the true default never takes
	 * effect.
	 */
	protected boolean mDebug = true;

	protected static final int MAX_CONTENT_ROWS = 100;
	
	// A ChartUpdater object allows us to output a trace message through the native code.
	protected ChartUpdater mCU = null;
	
	public DebugOutputWindow() {
		String debugKey = System.getProperty("com.qualara.charteditor.DebugWindow");
		// Only "yes" or "true" in any letter case turns the window on; unset or other values leave
		// it off and the frame null.
		mDebug = (debugKey != null) && (debugKey.equalsIgnoreCase("yes") || debugKey.equalsIgnoreCase("true"));
		if(mDebug) {
			mFrame = new JFrame();
			mContentArea = new JTextArea();
			JScrollPane theSP = new JScrollPane(mContentArea);
			mFrame.getContentPane().add(theSP);
			mFrame.setTitle("Debug Window");
			// Closing disposes the frame, and the listener below stops further appends to the
			// hidden area.
			mFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			mFrame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					// Ensure that we don't waste time outputting when the window is closed.
					mDebug = false;
				}
			});
			mFrame.setSize(new Dimension(400, 250));
		}
		try {
			// Failure to create the updater only disables native trace output; printing to the
			// console and window still works.
			mCU = new ChartUpdater();
		}
		catch(Exception err) {
			mCU = null;
		}
	}
	
	void setVisible(final boolean visible) {
		if(mDebug) {
			// Do this in an invokeLater, since the caller could be on the event-dispatch thread:
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					mFrame.setVisible(visible);
				}
			});
		}
	}

	public void println(String msg) {
		System.out.println(msg);
		if(mDebug) {
 			try {
				// Line count before the append; topLine - 1 is the index of the line the new text
				// starts on, used to place the caret.
				int topLine = mContentArea.getLineCount();
				mContentArea.append(msg + '\n');
				mContentArea.setCaretPosition(mContentArea.getLineEndOffset(topLine - 1));
				// Trimming starts once the area passes MAX_CONTENT_ROWS, e.g. at 101 lines the
				// first line is removed.
				if(topLine > MAX_CONTENT_ROWS) {
					removeTopLines();
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		// Native output is attempted only when the library loaded; the message is prefixed and
		// ended with a newline.
		if(mCU != null && mCU.isValid()) {
			mCU.outputDebugMessage("Editor: " + msg + "\n");
		}
	}
	
	// Remove rows from the beginning of the text area until the text area has MAX_CONTENT_ROWS.
	private void removeTopLines() {
		try {
			while(mContentArea.getLineCount() > MAX_CONTENT_ROWS) {
				int lineStart = mContentArea.getLineStartOffset(0);
				int lineEnd = mContentArea.getLineEndOffset(0);
				// Replacing with null deletes the first line including its newline, so the loop
				// shrinks the count by one each pass.
				mContentArea.replaceRange(null, lineStart, lineEnd);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
