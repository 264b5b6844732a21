package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.util.CETracer;

/**
 * Passes the cases chosen in the chart on to the host's data editor, which selects them (and
 * scrolls to them) in its data view. The host is reached through the native functions of the
 * vizutil library, as ChartUpdater reaches it; without that library (a Java client, or no host at
 * all) the request is only traced.
 */
public class DataEditorNotifier
{
	/**
	 * Stays false when the library cannot be loaded, so the native method is never called then.
	 */
	private boolean isValid = false;

	public DataEditorNotifier()
	{
		try
		{
			// Each instance tries the load itself. A missing library only leaves isValid false
			// instead of failing construction.
			System.loadLibrary("vizutil");
			isValid = true;
		}
		catch (UnsatisfiedLinkError err)
		{
			CETracer.println("Can't locate vizutil.dll for data editor notifications");
		}
	}

	/**
	 * Select one case in the data editor.
	 * 
	 * @param threadId the id of the editor window, as the host knows it
	 * @param caseNum the case number
	 * @param unselectAll whether the cases selected before are unselected first
	 * @param scrollToCase whether the data editor scrolls to the case
	 */
	public void selectDataCase(int threadId, int caseNum, boolean unselectAll, boolean scrollToCase)
	{
		// A single case is sent as a one-element array through the same path.
		selectDataCases(threadId, new int[] { caseNum }, unselectAll, scrollToCase);
	}

	/**
	 * Select cases in the data editor.
	 * 
	 * @param threadId the id of the editor window, as the host knows it
	 * @param caseNums the case numbers
	 * @param unselectAll whether the cases selected before are unselected first
	 * @param scrollToCase whether the data editor scrolls to the first case
	 */
	public void selectDataCases(int threadId, int[] caseNums, boolean unselectAll, boolean scrollToCase)
	{
		if (isValid)
		{
			sendSelectCases(threadId, caseNums, unselectAll, scrollToCase);
		}
		else
		{
			// caseNums must be non-null even here, because its length is logged. The window id is
			// printed in hex, so 255 appears as ff.
			CETracer.println("No data editor to select " + caseNums.length + " case(s) in, window "
					+ Integer.toString(threadId, 16));
		}
	}

	/**
	 * Sends the case selection message through the native code.
	 */
	private native void sendSelectCases(int threadId, int[] caseNums, boolean unselectAll, boolean scrollToCase);
}
