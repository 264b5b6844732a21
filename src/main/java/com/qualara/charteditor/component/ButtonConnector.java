/*
 * Keeps several buttons that share an action name in the same selected state. Each added button
 * reports its clicks here, and the clicked button's state is copied to every other registered
 * button whose action has the same name, while setSelectStatus and reset set states directly.
 */
package com.qualara.charteditor.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;

public class ButtonConnector implements ActionListener {
    Vector mItems = new Vector();
    boolean mEnabled = true;
    public ButtonConnector() {
    }

    public void add(AbstractButton b) {
        mItems.add(b);
        b.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        if (mEnabled) {
            // Blocks nested handling while the loop changes other buttons, so a change started
            // here is not broadcast again.
            mEnabled = false; 

            AbstractButton thisButton = (AbstractButton) e.getSource();
            boolean state = thisButton.isSelected();
            String command = (String) thisButton.getAction().getValue(Action.NAME);
            for (int i = 0; i < mItems.size(); i++) {
                AbstractButton b = (AbstractButton) mItems.get(i);
                // Every registered button needs an action with a String name; the clicked button
                // itself is skipped.
                if (command.equals(b.getAction().getValue(Action.NAME))
                        && b != thisButton) {
                    b.setSelected(state);
                }
            }
            
            mEnabled = true;
        }
    }

    public void setSelectStatus(String name, boolean status) {
    	for (int i = 0; i < mItems.size(); i++) {
            AbstractButton b = (AbstractButton) mItems.get(i);
            if (name.equals(b.getAction().getValue(Action.NAME))) {
            	b.setSelected(status);
            }
         }
    }
    
    public void reset() {
        for (int i = 0; i < mItems.size(); i++)  
            ((AbstractButton) mItems.get(i)).setSelected(false);
    }
}
