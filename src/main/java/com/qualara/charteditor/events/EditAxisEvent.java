package com.qualara.charteditor.events;

import com.qualara.charteditor.ProcessItemAtPoint;

import java.awt.event.ActionEvent;

/**
 * 
 * This class represents an action event which edits an axis item.
 */
public class EditAxisEvent extends ActionEvent {

    /**
     * Creates an edit axis event.
     * @param actionCmd - the command representing the axis type
     * @param pt - item to process
     */
    public EditAxisEvent(String actionCmd, ProcessItemAtPoint pt) {
        // Uses event id 1, the same as EditInPlaceEvent, so the command string and the class are
        // what tell the two apart.
        super(pt, 1, actionCmd);
    }
}
