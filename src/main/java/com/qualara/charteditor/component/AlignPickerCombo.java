/*
 * Drop-down picker of alignment icons that keeps its accessible name in step with the chosen cell.
 * It shows either a single row of three horizontal choices or a 3x3 grid that adds vertical ones,
 * fixed at construction. A change on the picker's selection model becomes a selected index on the
 * combo, which refreshes the accessible text, and the popup is then closed.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.uimodel.DefaultIconSelectionModel;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.ResUtil;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AlignPickerCombo extends IconPickerCombo implements ChangeListener {
    private static final ImageIcon[] HORZ_IMAGES = new ImageIcon[3];
    private static final ImageIcon[] ALL_IMAGES = new ImageIcon[9];
    private boolean mHasVerticalAlign = false;
    private static final int HORZ_ROWS = 1;
    private static final int HORZ_COLS = 3;
    private static final int ALL_ROWS = 3;
    private static final int ALL_COLS = 3;
    private boolean mUpdating = false;
    
    static {
        // The horizontal set reuses the middle-row images align4 to align6, while the full set
        // loads align1 to align9 in row order.
        for (int i = 0; i < HORZ_IMAGES.length; i++) 
            HORZ_IMAGES[i] = new ImageIcon(ResUtil.getImageResource("align"+(i+4)+".gif"));
        
        for (int i = 0; i < ALL_IMAGES.length; i++) 
            ALL_IMAGES[i] = new ImageIcon(ResUtil.getImageResource("align"+(i+1)+".gif"));
    }
    
    public AlignPickerCombo(boolean hasVerticalAlignment) {
        super(hasVerticalAlignment
                ? ALL_IMAGES
                : HORZ_IMAGES, hasVerticalAlignment ? ALL_ROWS : HORZ_ROWS, hasVerticalAlignment ? ALL_COLS : HORZ_COLS);
        mHasVerticalAlign = hasVerticalAlignment;
        // Listens to the picker's model so clicks in the popup reach stateChanged.
        defaultPicker.addChangeListener(this);
        AccessibilityUtil.setAccessibleText(this, UILocale.getLabel("AlignPickerCombo"));      
    }   

    public void setSelectedIndex(int index) {
        super.setSelectedIndex(index);
        AccessibilityUtil.setAccessibleText(this, createAccessibleText(index));
    }
    
    // Creates accessible text for given index
    private String createAccessibleText(int index) {
    	 String alignkey = null;
    	 // Indices 0 to 2 name the top row in the grid but plain left, center and right in the
    	 // single row; any other index, such as -1, maps to the no-selection label.
    	 switch (index) {
    	     case 0: alignkey =  mHasVerticalAlign ? "AlignPickerComboUpperLeft" : "AlignPickerComboHorzLeft"; break;
    	     case 1: alignkey = mHasVerticalAlign ? "AlignPickerComboUpperCenter" : "AlignPickerComboHorzCenter"; break;
    	     case 2: alignkey = mHasVerticalAlign ? "AlignPickerComboUpperRight" : "AlignPickerComboHorzRight"; break;
    	     case 3: alignkey = "AlignPickerComboMiddleLeft"; break;
    	     case 4: alignkey = "AlignPickerComboMiddleCenter"; break;
    	     case 5: alignkey = "AlignPickerComboMiddleRight"; break;
    	     case 6: alignkey = "AlignPickerComboLowerLeft"; break;
    	     case 7: alignkey = "AlignPickerComboLowerCenter"; break;
    	     case 8: alignkey = "AlignPickerComboLowerRight"; break;
    	     default: alignkey = "AlignPickerComboNoSelection"; break;
    	 }
    	 return UILocale.getLabel(alignkey); 
    }
    
    public void stateChanged(ChangeEvent e) {
        // Guards against re-entry in case setting the index leads back here; the popup is hidden
        // even on a nested call.
        if (!mUpdating) {
            mUpdating = true;
            Icon icon = ((DefaultIconSelectionModel)e.getSource()).getSelectedIcon();
            // The selected icon must be an IconCell, whose cell index becomes the combo's index.
            if (icon != null)
            	setSelectedIndex(((IconCell)icon).getCellIndex());
            mUpdating = false;
        }
        super.hidePopup();
    }
}
