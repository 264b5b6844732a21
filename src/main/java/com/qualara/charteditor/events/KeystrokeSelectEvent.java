package com.qualara.charteditor.events;

import java.awt.event.ActionEvent;

/**
 * 
 * This class represents an action event which moves the selection from the current item to the
 * next one with the keyboard (arrow keys, Tab), or starts text editing (Enter).
 */
public class KeystrokeSelectEvent extends ActionEvent {

    /**
     * Creates a keystroke select event.
     * @param source The object representing the originator of the action.
     * @param direction - the direction in which to move the selection (0 up, 1 down, 2 right,
     *        3 left), or the selection level for text editing; used as the event id.
     * @param actionCmd - the command naming the keystroke, e.g. "SelectUp" or "TextEdit".
     */
    public KeystrokeSelectEvent(Object source, int direction, String actionCmd) {
        // The direction becomes the ActionEvent id, read back with getID. The command string tells
        // the keystrokes apart.
        super(source, direction, actionCmd);
    }
}
