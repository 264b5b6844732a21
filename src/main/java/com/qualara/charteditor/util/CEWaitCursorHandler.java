package com.qualara.charteditor.util;

import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.EditorInfo;

/**
* This class process Busy and Not Busy state for CE Windows
*
*
* Rules:
*  - Only Editor main window and palette window get the busy state;
*  - Any other user input windows are all modal or non-active;
*
*/

public class CEWaitCursorHandler 
{

  private static final int FRAME_WIN=0; // Editor frame
  private static final int PALETTE_WIN=1; // Palette window
  /**
   * There is one pane per window, indexed by FRAME_WIN and PALETTE_WIN.
   */
  BlockingGlassPane[] mGlassPanes = new BlockingGlassPane[2];

  
  public CEWaitCursorHandler(EditorInfo einfo)
  {
	 mGlassPanes[FRAME_WIN] = ((ChartEditorFrame)einfo.getFrame()).getBlockingGlassPane();
	 // get glass pane from palette window
	 mGlassPanes[PALETTE_WIN] =  einfo.getPaletteMgr().getPaletteWin().getBlockingGlassPane();
  }
  

  /**
  * Block/UnBlock Editor and Palette windows
  */
  public synchronized void blockCEWindows(boolean block)
  {
	// we have a max of two windows to block
	for(int i=0; i <= PALETTE_WIN; i++)
	{
		// Both panes are always blocked together, so their counts stay equal. This is why the
		// status methods check only the frame pane.
		mGlassPanes[i].block(block);
	}
  }

  /**
  * Check Editor and Paletter Window statue
  */
  public synchronized boolean isCENoBlock()
  {
	 // This is not simply the negation of isCEBlocked: after an unpaired unblock the count is
	 // negative and both methods return false.
	 return mGlassPanes[FRAME_WIN].isZeroBlockCount();
  }

  public synchronized boolean isCEBlocked()
  {
	  return mGlassPanes[FRAME_WIN].isBlocked();
  }
  
}
