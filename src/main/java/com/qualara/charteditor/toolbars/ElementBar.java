/*
 * A horizontal toolbar of chart-element actions. setupElementToolbar fills it with buttons from
 * the editor's AgentFactory, grouped by separators, and adds it to the root panel. Two of those
 * buttons are toggle buttons, also registered with the frame's mIDButtonConnector.
 * updateButtonState later finds a button by the action id of its ChartEditorAction and sets its
 * selected state.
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
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ElementBar extends ChartEditorBar {
    
    public ElementBar() {
        super(UILocale.getLabel("ToolbarElement"), SwingConstants.HORIZONTAL);
    }

    public void setupElementToolbar(JPanel rootPanel, EditorInfo ei) {
        setRollover(true);
        setMargin(new Insets(0, 4, 0, 4));

        // The custom toolbar UI is installed unless the look-and-feel name contains the given
        // marker.
        if (!UIManager.getLookAndFeel().getName().contains("CobaltLookAndFeel")) {
            setUI(new MultiDockToolBarUI(ei));
        }
        // The cast requires the EditorInfo's factory to be an AgentFactory.
        AgentFactory factory = (AgentFactory) ei.getFactory();

        AbstractButton btnMarkPoint = createToggleButton("MarkPoint", factory, ei);
        // The frame is cast once and reused for both toggle buttons.
        ChartEditorFrame frame = (ChartEditorFrame) ei.getFrame();
        frame.mIDButtonConnector.add(btnMarkPoint);
        add(btnMarkPoint);

        addSeparator();

        // Show/Hide DataValueLabel
        add(createButton("ShowDataValueLabels", factory, ei));
        
        // Show/Hide Error Bar 
        add(createButton("ShowErrorBar", factory, ei));
        
        AbstractButton btnLineMarker = createToggleButton("ShowLineMarkers", factory, ei);
        frame.mIDButtonConnector.add(btnLineMarker);
        add(btnLineMarker);

        addSeparator();
        
        // Show/Hide Line Fit
        add(createButton("ShowFitLine", factory, ei));

        // Show/Hide Line Fit for Subgroups
        add(createButton("ShowFitLineSubgroup", factory, ei));
        
        // Interpolation line
        add(createButton("ShowInterpolationLine", factory, ei));

        addSeparator();

        // Show/Hide NormalCurve
        add(createButton("ShowNormalCurve", factory, ei));

        // Show/Hide ExplodeSlice
        add(createButton("ShowExplodeSlice", factory, ei));

        rootPanel.add(this);
    }

    /**
     * Set the select/deselect state of the tool bar button behind the action
     * @param actionId action ID
     * @param isSelected select or deselect the button
     */
    public void updateButtonState(String actionId, boolean isSelected) {
        // Components are scanned in bar order; separators are skipped because they are not
        // AbstractButtons.
        final int length = getComponentCount();
        for (int i = 0; i < length; i++) {
            Component comp = getComponentAtIndex(i);
            if (comp instanceof AbstractButton) {
                // The cast requires each button's action to be a ChartEditorAction. If no action
                // id matches, every button is left unchanged.
                if (actionId.equals(((ChartEditorAction) ((AbstractButton) comp).getAction()).getActionId())) {
                    ((AbstractButton) comp).setSelected(isSelected);
                    // Stops at the first match, so only one button per action id changes state.
                    break;
                }
            }
        }
    }
}
