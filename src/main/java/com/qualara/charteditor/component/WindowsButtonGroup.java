package com.qualara.charteditor.component;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

/**
 * A button group that behaves like a group of Windows radio buttons: the buttons are numbered in
 * the order they were added, only the selected button takes the keyboard focus (unless all are
 * wanted focusable), and the arrow keys move the selection, and with it the focus, to the
 * previous or next enabled button of the group.
 */
@SuppressWarnings("serial")
public class WindowsButtonGroup extends ButtonGroup
{
    /**
     * When true, selecting a button moves the focus to it if the focus is already in the group,
     * and the arrow keys carry the focus along.
     */
    private boolean mFocusOnSelect = true;

    /**
     * Default false: only the selected button is a Tab stop, so Tab enters and leaves the group in
     * one step.
     */
    private boolean mAllFocusable = false;

    private final KeyAdapter mArrowKeys = new KeyAdapter()
    {
        @Override
        public void keyPressed(KeyEvent e)
        {
            int step;
            switch (e.getKeyCode())
            {
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_UP:
                case KeyEvent.VK_KP_LEFT:
                case KeyEvent.VK_KP_UP:
                    step = -1;
                    break;
                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_DOWN:
                case KeyEvent.VK_KP_RIGHT:
                case KeyEvent.VK_KP_DOWN:
                    step = 1;
                    break;
                default:
                    return;
            }
            // Consumed so that the arrow key is not also handled by later listeners or by the
            // button's key bindings.
            e.consume();
            selectNeighbour((AbstractButton)e.getSource(), step);
        }
    };

    @Override
    public void add(AbstractButton b)
    {
        super.add(b);
        b.addKeyListener(mArrowKeys);
        updateFocusable();
    }

    /**
     * Selects the model as a ButtonGroup does; a null model clears the selection.
     */
    @Override
    public void setSelected(ButtonModel m, boolean b)
    {
        if (m == null)
        {
            clearSelection();
        }
        else
        {
            super.setSelected(m, b);
        }
        // This runs after every selection change so that the Tab stop follows the selection.
        updateFocusable();
        if (b && m != null && mFocusOnSelect)
        {
            AbstractButton button = getButton(m);
            // The focus moves only when a button of the group already owns it, so a selection made
            // from elsewhere does not pull the focus in.
            if (button != null && groupHasFocus())
            {
                button.requestFocusInWindow();
            }
        }
    }

    @Override
    public void clearSelection()
    {
        super.clearSelection();
        updateFocusable();
    }

    /**
     * @return the index, in the order of adding, of the selected button; -1 when none is.
     */
    public int getIndexSelected()
    {
        ButtonModel selection = getSelection();
        int index = 0;
        for (Enumeration<AbstractButton> e = getElements(); e.hasMoreElements(); index++)
        {
            if (e.nextElement().getModel() == selection && selection != null)
            {
                return index;
            }
        }
        return -1;
    }

    /**
     * Selects the button at the index, in the order of adding.
     */
    public void setIndexSelected(int index)
    {
        // An index outside 0 to size - 1 throws ArrayIndexOutOfBoundsException.
        buttons.get(index).setSelected(true);
    }

    /**
     * @return whether selecting a button of the group also gives it the focus (true unless
     * turned off).
     */
    public boolean showFocusOnSelect()
    {
        return mFocusOnSelect;
    }

    public void turnOnOrOffFocusOnSelect(boolean on)
    {
        mFocusOnSelect = on;
    }

    /**
     * With true every button of the group takes the focus; with false (the default) only the
     * selected one, or all while none that is shown is selected.
     */
    public void wantAllFocusable(boolean allFocusable)
    {
        mAllFocusable = allFocusable;
        updateFocusable();
    }

    private void updateFocusable()
    {
        AbstractButton selected = getButton(getSelection());
        // A selected button with no parent cannot take the focus, so all buttons stay focusable
        // and the group can still be reached.
        boolean noneShown = selected == null || selected.getParent() == null;
        for (AbstractButton button : buttons)
        {
            button.setFocusable(mAllFocusable || noneShown || button == selected);
        }
    }

    private AbstractButton getButton(ButtonModel m)
    {
        if (m != null)
        {
            for (AbstractButton button : buttons)
            {
                if (button.getModel() == m)
                {
                    return button;
                }
            }
        }
        return null;
    }

    private boolean groupHasFocus()
    {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        return owner instanceof AbstractButton && buttons.contains(owner);
    }

    /**
     * Selects the next (step 1) or previous (step -1) enabled, shown button after the source,
     * going round the end of the group.
     */
    private void selectNeighbour(AbstractButton source, int step)
    {
        int count = buttons.size();
        int start = buttons.indexOf(source);
        // The source itself is never chosen; if no other button is enabled and showing, nothing
        // changes.
        for (int i = 1; i < count; i++)
        {
            // Adding count before the second modulo keeps the index non-negative: with 4 buttons,
            // start 0 and step -1, (0 - 1) % 4 = -1, then (-1 + 4) % 4 = 3, the last button.
            AbstractButton button = buttons.get(((start + step * i) % count + count) % count);
            if (button.isEnabled() && button.isShowing())
            {
                button.setSelected(true);
                if (mFocusOnSelect)
                {
                    button.requestFocusInWindow();
                }
                return;
            }
        }
    }
}
