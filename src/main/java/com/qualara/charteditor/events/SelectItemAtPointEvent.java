package com.qualara.charteditor.events;

import com.qualara.charteditor.ProcessItemAtPoint;

import java.awt.Point;
import java.awt.event.ActionEvent;

/**
 * 
 * This class represents an action event which selects an item at a given point.
 */
public class SelectItemAtPointEvent extends ActionEvent {

    /**
     * All flags default to false when the one-argument constructor is used.
     */
    private boolean mDoPopup = false;
    private boolean mDoDblClick = false;
    private boolean mShiftKeyDown = false;

    /**
    * Creates a select item at point event.
    * @param pt - the point where to do the select
    */
    public SelectItemAtPointEvent(Point pt) {
        // Event id 2 and command "Select"; the source is a new ProcessItemAtPoint wrapping the
        // point.
        super(new ProcessItemAtPoint(pt), 2, "Select");
    }

    /**
    * Creates a select item at point event.
    * @param pt - the point where to do the select
    * @param doPopup - flag to indicate whether a popup menu is wanted as well.
    * @param doDblClick - flag to indicate a double-clicking
    * @param shiftKeyDown - flag to indicate whether the shift key is also down
    */
    public SelectItemAtPointEvent(Point pt, boolean doPopup, boolean doDblClick, boolean shiftKeyDown) {
        // Delegates first so the source, id and command match the simple form, then sets the
        // flags.
        this(pt);
        mDoPopup = doPopup;
        mDoDblClick = doDblClick;
        mShiftKeyDown = shiftKeyDown;
    }

    /**
     * Gets whether a popup menu should be shown.
     * 
     * @return <code>boolean</code> true if a popup menu should be shown.
     */
    public boolean doPopupMenu() {
        return mDoPopup;
    }

    /**
     * Gets whether a double-click has been done.
     * 
     * @return <code>boolean</code> true if a double-click has been done.
     */
    public boolean doDblClick() {
        return mDoDblClick;
    }

    /**
     * Gets whether the shift key is presently down.
     * 
     * @return <code>boolean</code> true if shift key is down.
     */
    public boolean isShiftKeyDown() {
        return mShiftKeyDown;
    }
}
