/*
 * Swing action that forwards every invocation to the editor's event scheduler as a menu item event
 * carrying its action id. The same id keys the UILocale lookups that configure its icon, label,
 * tooltip, mnemonic and accelerator.
 */
package com.qualara.charteditor;

import com.qualara.charteditor.events.MenuItemEvent;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class ChartEditorAction extends AbstractAction {
    protected EditorInfo info;
    protected String actionId;
    protected int menuId;

    public ChartEditorAction( EditorInfo ei, String actId, int menuId ) {
        super();
        info = ei;
        actionId = actId;
        this.menuId = menuId;
    }

    public void actionPerformed( ActionEvent ae  ) {
        // The original event source is passed through unchanged.
        info.getEventScheduler().actionPerformed( new MenuItemEvent( ae.getSource(),  actionId ) );
    }
    
    public void configureAction( boolean bShowIcons ) {
        // A lookup returning null skips its putValue, so an earlier value for that key stays in
        // place.
        if ( bShowIcons )
            putValue(SMALL_ICON, new ImageIcon( UILocale.getImageURL(actionId) ) );
        String s = UILocale.getActionLabel(actionId);
        if ( s != null )
            putValue(NAME, s);
        s = UILocale.getTooltip(actionId);
        if ( s != null )
            putValue(SHORT_DESCRIPTION, s);
        Integer in = UILocale.getAccessKey(actionId);
        if ( in != null )
            putValue(MNEMONIC_KEY, in);
        KeyStroke ks = UILocale.getShortcut(actionId);
        if ( ks != null )
            putValue(ACCELERATOR_KEY, ks );
    }

    public void configureActionEx( boolean bShowIcons, String pref ) {
        // Prefix "1 " with label "Open" gives name "1 Open"; with no label, the name is left as
        // is.
        configureAction( bShowIcons );
        String s = UILocale.getActionLabel(actionId);
        if ( s != null )
            putValue(NAME, pref + s);
    }

    public String getActionId() {
        return actionId;
    }

}
