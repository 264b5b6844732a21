/*
 * An ActionEvent that also carries a color, fired by DropButton to apply the chosen color.
 */
package com.qualara.charteditor.toolbars;

import java.awt.Color;
import java.awt.event.ActionEvent;

public class DropApplyEvent extends ActionEvent {
    /**
     * The ID used on every apply event that DropButton fires.
     */
    public static final int DROP_BUTTON_APPLY_ID = 2049;

    /**
     * Stays black when the event is built with a constructor that takes no color.
     */
    protected Color mColor = Color.BLACK;

    public DropApplyEvent(Object source, int id, String command, Color color) {
        super(source, id, command);

        mColor = color;
    }

    public DropApplyEvent(Object source, int id, String command, int modifiers) {
        super(source, id, command, modifiers);
    }

    public DropApplyEvent(Object source, int id, String command, long when, int modifiers) {
        super(source, id, command, when, modifiers);
    }

    public Color getColor() {
        return mColor;
    }
}
