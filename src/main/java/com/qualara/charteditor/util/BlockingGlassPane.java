/*
 * Puts a transparent panel over a window's content; while blocked it becomes visible with a wait
 * cursor, consumes mouse clicks that land on it, and swallows key events aimed at anything under
 * its parent. Blocking is counted, so nested block(true) and block(false) pairs share one state.
 * Only the first block installs the listener and key dispatcher, and only the return to zero
 * removes them.
 */
package com.qualara.charteditor.util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.FocusManager;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
* This GlassPane is used to block keyboard and mouse for
* all child components of the input component.  This is done
* by installing a KeyEventDispatcher and a MouseListener.  Both
* are properly installed after calling the block(true) method
*
*/
public class BlockingGlassPane extends JPanel
{
   /**
    * Depth of nested block(true) calls: two blocks followed by one unblock leave it at 1, so the
    * pane is still blocked.
    */
   private int mBlockCount = 0;
   private BlockMouse mBlockMouse = new BlockMouse();
   private BlockKeys mBlockKeys = new BlockKeys();   

   public BlockingGlassPane() {
     this.setVisible(false);
     this.setOpaque(false);         
   }

   public void block(boolean close)
   {
      if (close) {
        if (mBlockCount == 0) {
           this.setVisible(true);
           this.addMouseListener(mBlockMouse);
           FocusManager.getCurrentManager().addKeyEventDispatcher(mBlockKeys); 
           this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        mBlockCount++;
      } else {
        mBlockCount--;
        if (mBlockCount == 0) {
           this.removeMouseListener(mBlockMouse);
           FocusManager.getCurrentManager().removeKeyEventDispatcher(mBlockKeys); 
           this.setCursor(Cursor.getDefaultCursor());
           this.setVisible(false);
        }
      }
    }

    public boolean isBlocked() {
      return mBlockCount > 0;
    }

    public boolean isZeroBlockCount() {
      return mBlockCount == 0;
    }


   private class BlockMouse extends MouseAdapter
   {
      public void mouseClicked(MouseEvent e) {
         e.consume();
      }
   }


   /**
    * Registered with the global focus manager, so it sees key events for every window. Returning
    * true marks an event as handled and stops its delivery, while false lets events outside this
    * pane's parent pass through.
    */
   private class BlockKeys implements KeyEventDispatcher
   {
        public boolean dispatchKeyEvent(KeyEvent e) {
            Component comp = e.getComponent();

            if(comp != null) {
              if(SwingUtilities.isDescendingFrom(comp, getParent())) {
                 e.consume();
                 return true;
              }
            }
            return false;
        }
   }

}
