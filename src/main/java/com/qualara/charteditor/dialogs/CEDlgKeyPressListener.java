/*
 * Makes Enter act as a click on whichever JButton has focus; key events from any other component,
 * and other keys on a button, are ignored.
 */
package com.qualara.charteditor.dialogs;

import java.awt.event.KeyEvent;

import javax.swing.JButton;

//------------------------------------------------------------------------------------------------
public class CEDlgKeyPressListener implements ICEDlgKeyPressListener
{
    public void dialogKeyEvent(KeyEvent evt)
    {
        int keyCode = evt.getKeyCode();
        Object source = evt.getSource();
        if (source instanceof JButton)
        {
            JButton button = (JButton)source;
            if (keyCode == KeyEvent.VK_ENTER)
            {
                button.doClick();
                // Consuming marks the Enter as handled once the click has run.
                evt.consume();
            }
        }
    }
}
//------------------------------------------------------------------------------------------------
