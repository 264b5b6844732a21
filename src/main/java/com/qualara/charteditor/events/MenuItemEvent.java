package com.qualara.charteditor.events;

import java.awt.event.ActionEvent;

/**
 * 
 * This class represents an action event which manages item on menu bar/popup.
 */
public class MenuItemEvent extends ActionEvent {

    /**
     * Stays -1 when the command-string constructor is used, so getMenuID returns -1 for events
     * built that way.
     */
    int id = -1;

    /**
     * Creates a menu item.
     * @param source The originator of the action
     * @param actionCmd - the string to become the event's command string.
     */
    public MenuItemEvent(Object source, String actionCmd) {
        // Event id -1 marks a command-based menu event; the menu ID is left at -1.
        super(source, -1, actionCmd);
    }

    /**
     * Creates a menu item with given integer identifier.
     * @param source The object reference representing the originator of the action.
     * @param ID A menu ID to embed in this action; also used as the event id.
     */
    public MenuItemEvent(Object source, int ID) {
        // The menu ID is used both as the event id and as the stored menu ID; the command string
        // is empty.
        super(source, ID, "");
        this.id = ID;
    }

    /**
     * Gets this menu item's ID.
     * @return <code>int</code> the ID of this menu item
     */
    public int getMenuID() {
        return id;
    }
}
