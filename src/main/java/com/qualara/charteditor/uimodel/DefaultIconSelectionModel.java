package com.qualara.charteditor.uimodel;

import javax.swing.Icon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The icon selection model of the icon pickers: holds the selected icon and tells the listeners
 * each time an icon is set, also when the same icon is picked again (the picker combos hide their
 * popup on that event).
 */
public class DefaultIconSelectionModel implements IconSelectionModel
{
    private Icon selectedIcon;

    private final EventListenerList listenerList = new EventListenerList();

    public Icon getSelectedIcon()
    {
        return selectedIcon;
    }

    public void setSelectedIcon(Icon selectedIcon)
    {
        // There is no equality check, so picking the same icon again still fires, and the picker
        // combos rely on that to close their popup.
        this.selectedIcon = selectedIcon;
        fireStateChanged();
    }

    public void addChangeListener(ChangeListener changeListener)
    {
        listenerList.add(ChangeListener.class, changeListener);
    }

    public void removeChangeListener(ChangeListener changeListener)
    {
        listenerList.remove(ChangeListener.class, changeListener);
    }

    private void fireStateChanged()
    {
        // One event is shared by all listeners. getListeners returns a new array, so a listener
        // may remove itself while being notified.
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : listenerList.getListeners(ChangeListener.class))
        {
            listener.stateChanged(event);
        }
    }
}
