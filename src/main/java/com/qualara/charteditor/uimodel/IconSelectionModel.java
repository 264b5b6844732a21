/*
 * Contract for a model holding one selected Icon, with ChangeListener registration so views can
 * follow changes to that selection.
 */
package com.qualara.charteditor.uimodel;

import javax.swing.Icon;
import javax.swing.event.ChangeListener;

public interface IconSelectionModel
{
    public abstract Icon getSelectedIcon();

    public abstract void setSelectedIcon(Icon selectedIcon);

    public abstract void addChangeListener(ChangeListener changeListener);

    public abstract void removeChangeListener(ChangeListener changeListener);
}
