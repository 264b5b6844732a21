package com.qualara.charteditor.events;

import com.qualara.charteditor.ProcessItemAtPoint;

import java.awt.event.ActionEvent;

/**
 * 
 * This class represents an action event which begins an in place (direct) edit.
 */
public class EditInPlaceEvent extends ActionEvent {

    /**
     * Creates an in-place edit event.
     * @param actionCmd - the command representing the item being edited
     * @param pt - item to process
     */
    public EditInPlaceEvent(String actionCmd, ProcessItemAtPoint pt) {
        // Event id 1 is shared with EditAxisEvent; handlers must go by class or command string,
        // not by id.
        super(pt, 1, actionCmd);
    }
}
