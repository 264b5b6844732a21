package com.qualara.charteditor.component;

import com.qualara.charteditor.util.DrawUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JList;

/**
 * This class is a list component that reader can work with it
 * correctly 
 */
public class AccessibleList extends JList implements FocusListener {
	
	boolean mIsDefaultSelBkg = true;
	
	public AccessibleList(boolean isDefaultSelBkg) {
		mIsDefaultSelBkg = isDefaultSelBkg;
		
		// Making the selection background match the normal background hides the selected-row
		// highlight, leaving only the focus border.
		if (!mIsDefaultSelBkg) {
			setSelectionBackground(getBackground());
			setSelectionForeground(Color.black);
		}
		
	    addFocusListener(this);
	}

	/**
	 * If there is no data for list, there no cell for list
	 * But the cell is needed when paint opaque focus border
	 * So a rectangle with top-left corner (4, 3) and the 
	 * height of 16 is used for the opaque border.
	 */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (hasFocus()) {
            Color c = null;
            Rectangle r = null;
            int iSelectedIndex = getMinSelectionIndex();

            // Painting selects the first row when nothing is selected, so the focus border always
            // has a cell to surround.
            if (getModel().getSize() > 0) {
                if (iSelectedIndex == -1) {
                    setSelectedIndex(0);
                    iSelectedIndex = 0; 
                }
                
                r = getCellBounds(iSelectedIndex, getMaxSelectionIndex());
                
                if (mIsDefaultSelBkg) 
                	c = Color.white;
            } else {
                c = null;
                // Used only for an empty list, where there is no cell; null colour is passed.
                r = new Rectangle(4, 3, getWidth() - 6,  16);
            }
            DrawUtil.paintFocus(g, c, this, r);
        }
    }
	
    /*
     *---------------------interface--FocusListener------------------*
     * Meaning of the following two methods is to paint opaque
     * focus border.
     */
	public void focusGained(FocusEvent e) {
		// Repaints so paintComponent can add or remove the focus border.
		repaint();
	}
	public void focusLost(FocusEvent e) {
		repaint();
	}
}
