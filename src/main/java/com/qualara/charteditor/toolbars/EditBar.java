/*
 * A horizontal toolbar with a localized title. When setupEditToolbar runs, it fills itself with
 * edit action buttons from the editor's AgentFactory and adds itself to the root panel. Three of
 * the buttons are toggle buttons and are also registered with the frame's mIDButtonConnector. The
 * order of the add calls sets the order of the buttons.
 */
package com.qualara.charteditor.toolbars;

import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.factory.AgentFactory;

import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class EditBar extends ChartEditorBar {
    
    public EditBar() {
        super(UILocale.getLabel("ToolbarEdit"), SwingConstants.HORIZONTAL);
    }

    public void setupEditToolbar(JPanel rootPanel, EditorInfo ei) {
        setRollover(true);
        setMargin(new Insets(0, 4, 0, 4));
        // The custom toolbar UI is installed unless the look-and-feel name contains the given
        // marker; in that case the look and feel's own toolbar UI stays.
        if (!UIManager.getLookAndFeel().getName().contains("CobaltLookAndFeel")) {
            setUI(new MultiDockToolBarUI(ei));
        }
        // The cast requires the EditorInfo's factory to be an AgentFactory, and the casts below
        // require its frame to be a ChartEditorFrame.
        AgentFactory factory = (AgentFactory) ei.getFactory();

        add(createButton("Undo", factory, ei));
        add(createButton("Redo", factory, ei));

        addSeparator();
        
        add(createButton("ViewPaletteWin", factory, ei));

        add(createButton("SelectHorizontalAxis", factory, ei));
        add(createButton("SelectVerticalAxis", factory, ei));


        // Each toggle button is added both to the bar and to the frame's mIDButtonConnector.
        AbstractButton btnRescaling = createToggleButton("RescaleChart", factory, ei);
        ((ChartEditorFrame)ei.getFrame()).mIDButtonConnector.add(btnRescaling);
        add(btnRescaling);
        
        add(createButton("ScaleToData", factory, ei));

        AbstractButton btnRotate3D = createToggleButton("Rotation3D", factory, ei);
        ((ChartEditorFrame)ei.getFrame()).mIDButtonConnector.add(btnRotate3D);
        add(btnRotate3D);

        AbstractButton btnLasso = createToggleButton("LassoSelect", factory, ei);
        ((ChartEditorFrame)ei.getFrame()).mIDButtonConnector.add(btnLasso);
        add(btnLasso);

        addSeparator();


        add(createButton("GotoCase", factory, ei));

        // Each call adds another full set of buttons and adds the bar to the panel again.
        rootPanel.add(this);
    }
}
