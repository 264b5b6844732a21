package com.qualara.charteditor.events;

import java.awt.event.ActionEvent;

/**
 * 
 * This class represents an action event which moves the current item in a certain direction.
 */
public class MoveItemEvent extends ActionEvent {

    /** The direction to move in (up). */
    public static final int UP = 0;

    /** The direction to move in (down). */
    public static final int DOWN = 1;

    /** The direction to move in (right). */
    public static final int RIGHT = 2;

    /** The direction to move in (left). */
    public static final int LEFT = 3;

    /** Start processing event; subsequent event(s) are expected. */
    public static final int START = 0;

    /** The event is an incremental move (continue). */
    public static final int CONTINUE = 1;

    /** The move is complete (end). */
    public static final int END = 3;
    /**
     * Both fields stay -1 only if never assigned; the constructor always sets them.
     */
    int direction = -1;
    int mode = -1;

    /**
     * Creates a move item event for the selected item in the specified direction.
     * @param source The object representing the originator of the action.
     * @param direction - 2D direction in which to move this item: up, down, right, left; also used as the event id.
     * @param actionCmd - command that specifies the type of object that gets moved.
     * @param subId - the mode of the move (START, CONTINUE or END).
     */
    public MoveItemEvent(Object source, int direction, String actionCmd, int subId) {
        // The direction doubles as the event id, so the id ranges over UP..LEFT (0..3) rather than
        // a distinct event type.
        super(source, direction, actionCmd);
        this.direction = direction;
        // Mode is stored as given and not checked against START, CONTINUE or END.
        mode = subId;
    }

    /**
     * Gets the direction the item will be moved in.
     * @return <code>int</code> The direction
     */
    public int getDirection() {
        return direction;
    }

    /**
     * Gets the mode.
     * @return <code>int</code> The mode
     */
    public int getMode() {
        return mode;
    }
}
