/*
 * Builds the chart toolbar: a horizontal ChartEditorBar with a localized title, filled with
 * buttons whose actions come from the editor's AgentFactory. Separators group the buttons into
 * reference lines, text, chart parts, and rotation and scaling. setupChartToolbar must be called
 * once after construction to fill the bar and add it to its parent panel. updateButtonState later
 * syncs one button's selected state by action name.
 */
package com.qualara.charteditor.toolbars;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.factory.AgentFactory;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.UIManager;

/**
 * Toolbar specific to Chart
 */
public class ChartBar extends ChartEditorBar {

    public ChartBar() {
        super(UILocale.getLabel("ToolbarChart"), JToolBar.HORIZONTAL);
    }

    public void setupChartToolbar(JPanel parent, EditorInfo info) {
        setRollover(true);
        setMargin(new Insets(0, 4, 0, 4));
        // The multi-dock UI is installed only when the current look and feel's name does not
        // contain CobaltLookAndFeel. Under that look and feel, its own toolbar UI is kept.
        if (!UIManager.getLookAndFeel().getName().contains("CobaltLookAndFeel")) {
            setUI(new MultiDockToolBarUI(info));
        }

        // The editor's factory must be an AgentFactory, or this cast throws.
        AgentFactory factory = (AgentFactory) info.getFactory();

        AbstractButton button;
        button = createButton("VertRefLine", factory, info);
        add(button);

        button = createButton("HorzRefLine", factory, info);
        add(button);

        button = createButton("EquRefLine", factory, info);
        add(button);

        addSeparator();

        button = createButton("TitleText", factory, info);
        add(button);

        button = createButton("AnchoredText", factory, info);
        add(button);

        button = createButton("FloatingText", factory, info);
        add(button);

        button = createButton("FootnoteText", factory, info);
        add(button);

        addSeparator();

        button = createButton("BinElement", factory, info);
        add(button);

        button = createButton("ShowGridline", factory, info);
        add(button);

        button = createButton("ShowDerivedAxis", factory, info);
        add(button);

        button = createButton("ShowLegend", factory, info);
        add(button);

        addSeparator();

        // RotationChart is the only toggle button here, so it is the only one that holds a
        // selected state. It is also registered with the frame's mIDButtonConnector, which
        // requires the frame to be a ChartEditorFrame.
        button = createToggleButton("RotationChart", factory, info);
        ((ChartEditorFrame) info.getFrame()).mIDButtonConnector.add(button);
        add(button);

        button = createButton("ScaleTo100", factory, info);
        add(button);

        // The bar adds itself to the parent only after all buttons are in place.
        parent.add(this);
    }

    /**
     * Finds the first button whose action's NAME value equals name and sets its selected state.
     * name must not be null; when no button matches, nothing changes.
     */
    public void updateButtonState(String name, boolean state) {
        int count = this.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component comp = this.getComponentAtIndex(i);
            if ((comp instanceof AbstractButton) &&
                    name.equals((((AbstractButton) comp).getAction()).getValue(ChartEditorAction.NAME))) {
                ((AbstractButton) comp).setSelected(state);
                break;
            }
        }
    }
}
