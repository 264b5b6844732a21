package com.qualara.charteditor.events;

import com.qualara.charteditor.ProcessItemAtPoint;

import java.awt.Point;
import java.awt.event.ActionEvent;

/**
 * This class represents an action event which processes an item at a specified point.
 */
public class AddSelectedItemAtPointEvent extends ActionEvent {

    /**
    * Creates an add selected item at point event.
    * @param pt - point to process
    */
    public AddSelectedItemAtPointEvent(Point pt) {
        // The event source is a new ProcessItemAtPoint wrapping the point, not the caller; the id
        // 4 and command "MultipleSelection" are what set this apart from the other point events.
        super(new ProcessItemAtPoint(pt), 4, "MultipleSelection");
    }
}
