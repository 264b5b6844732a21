package com.qualara.charteditor.dialogs;

import java.awt.event.KeyEvent;

//------------------------------------------------------------------------------------------------
/**
 * This is an interface for listeners notified of key presses in the controls of a dialog.
 * This interface helps catch 'Enter' in all such controls in a dialog and realize
 * particular reaction on it.
 */
public interface ICEDlgKeyPressListener
{
    /**
     * Called for every key press in any control of the dialog, including Escape after the dialog
     * has been disposed.
     */
    public void dialogKeyEvent(KeyEvent evt);
}
//------------------------------------------------------------------------------------------------
