/*
 * Base toolbar for the chart editor that turns factory actions into compact, icon-only buttons and
 * can switch their icons between small and large sets. Both create methods log any exception
 * through CETracer and return null instead of a button.
 */
package com.qualara.charteditor.toolbars;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.factory.AgentFactory;
import com.qualara.charteditor.util.CETracer;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * default toolbar for Chart Editor
 */
public class ChartEditorBar extends JToolBar implements Constants {

    public ChartEditorBar(String name, int orientation) {
        super(name, orientation);
    }

    /**
     * Wraps the factory action for cmd in a push button with no text, no margin and no focus, so
     * clicking it does not move keyboard focus. Returns null if the factory or the setup throws.
     */
    public AbstractButton createButton(String cmd, AgentFactory factory, EditorInfo info) {
        AbstractButton button = null;
        try {
            button = new JButton(factory.getAction(cmd, info));
            button.setText(null); // the TextLabel is hidden
            // A zero mnemonic clears any mnemonic the action would supply.
            button.setMnemonic('\0');
            button.setMargin(new Insets(0, 0, 0, 0));
            button.setFocusable(false);
            // hide the text label of ChartEditorAction
            button.putClientProperty("hideActionText", new Boolean(true));
        } catch (Exception ex) {
            CETracer.printStackTrace(ex, MyEditor.debug);
        }

        return button;
    }

    /**
     * Same as createButton but builds a JToggleButton, which keeps a selected state. Unlike
     * createButton, it leaves the mnemonic as the action supplies it.
     */
    public AbstractButton createToggleButton(String cmd, AgentFactory factory, EditorInfo info) {
        AbstractButton button = null;
        try {
            button = new JToggleButton(factory.getAction(cmd, info));
            button.setText(null); // the TextLabel is hidden
            button.setMargin(new Insets(0, 0, 0, 0));
            button.setFocusable(false);
            // hide the text label of ChartEditorAction
            button.putClientProperty("hideActionText", new Boolean(true));
        } catch (Exception ex) {
            CETracer.printStackTrace(ex, MyEditor.debug);
        }

        return button;
    }

    /**
     * Swaps every button's icon for the large or small image of its action id. Each button's
     * action must be a ChartEditorAction, or the cast throws. Clearing the disabled icon lets
     * Swing derive it from the new icon instead of keeping one of the old size.
     */
    public void showLargeButton(boolean blarge) {
        int count = this.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component comp = this.getComponentAtIndex(i);
            if (comp instanceof AbstractButton) {
                AbstractButton b = (AbstractButton) comp;
                String cmd = ((ChartEditorAction) b.getAction()).getActionId();
                if (blarge) {
                    b.setIcon(new ImageIcon(UILocale.getLargeImageURL(cmd)));
                } else {
                    b.setIcon(new ImageIcon(UILocale.getImageURL(cmd)));
                }
                b.setDisabledIcon(null);
            }
        }
    }

}
