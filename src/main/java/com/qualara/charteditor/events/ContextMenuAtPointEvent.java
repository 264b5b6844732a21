package com.qualara.charteditor.events;

import com.qualara.charteditor.ProcessItemAtPoint;

import java.awt.Point;
import java.awt.event.ActionEvent;

/**
 * 
 * This class represents an action event which processes an item at a specified point.
 */
public class ContextMenuAtPointEvent extends ActionEvent {

    /**
     * Creates a context menu event at a certain point.
     * @param pt - point to process
     */
    public ContextMenuAtPointEvent(Point pt) {
        // Source wraps the point in a new ProcessItemAtPoint; id 3 and command "Context" set this
        // event apart from select (2) and multiple selection (4).
        super(new ProcessItemAtPoint(pt), 3, "Context");
    }
}
