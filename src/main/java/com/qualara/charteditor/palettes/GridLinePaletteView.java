/*
 * Builds a titled panel of three radio buttons, each paired with a clickable icon, and moves the
 * chosen option between those buttons and a grid line palette model. The model reference arrives
 * through setModel. loadView then selects the buttons whose model state is true, and getNewData
 * writes every button's selection back into the model. Any toggle marks the view as modified.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ControlUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class GridLinePaletteView extends PaletteView implements ItemListener {

    private GridLinePaletteModel mGridModel;
    /**
     * Icon label i and radio button i belong together and share the label key suffix i.
     */
    private ControlUtil.ClickableIconLabel[] mIconLabels = new ControlUtil.ClickableIconLabel[3];
    private JRadioButton[] mRadioButtons = new JRadioButton[3];
    private WindowsButtonGroup mGroup = new WindowsButtonGroup();
    private JPanel buttonPanel;

    public GridLinePaletteView(int template_id, ActionListener pListener) {
        super(template_id, pListener);

        try {
            jbInit();
        } catch (Exception e) {
            // A failure while building the controls is only traced, so the view is still created,
            // possibly without its panel.
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    public void setModel(PaletteModel model) {
        super.setModel(model);

        // loadView and getNewData read state through mGridModel, which is set only when the model
        // is a GridLinePaletteModel.
        if (paletteModel != null) {
            if (paletteModel instanceof GridLinePaletteModel) {
                mGridModel = (GridLinePaletteModel) paletteModel;
            }
        }
    }

    private void jbInit() {
        // Begin: Button panel
        buttonPanel = buildAPanel();
        add(buttonPanel);
        setDesiredPreferredSize(buttonPanel, true, false);
    }

    private JPanel buildAPanel() {
        Dimension size = new Dimension(30, 30);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());
        buttonPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("GridLinePaletteGroupTitle")));

        for (int i = 0; i < mIconLabels.length; i++) {
            mIconLabels[i] = ControlUtil.createClickableIconLabel("grid" + i + ".gif");
            mIconLabels[i].setPreferredSize(size);
            mRadioButtons[i] = new JRadioButton(UILocale.getLabel("GridLinePaletteAt" + i));

            // Each icon is tied to the radio button of the same index.
            mIconLabels[i].attachToggleButton(mRadioButtons[i]);
            mRadioButtons[i].setMnemonic(UILocale.getAccessMnemonic("GridLinePaletteAt" + i));

            mRadioButtons[i].addItemListener(this);

            // All three buttons join one group, through which loadView selects an option by index.
            mGroup.add(mRadioButtons[i]);
        }

        GridBagConstraints gbc1 = new GridBagConstraints();

        addUsingGBL(buttonPanel, mIconLabels[0], gbc1, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5, 5, 5, 5));
        addUsingGBL(buttonPanel, mRadioButtons[0], gbc1, 1, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(10, 0, 5, 0));
        addUsingGBL(buttonPanel, mIconLabels[1], gbc1, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5, 5, 5, 5));
        addUsingGBL(buttonPanel, mRadioButtons[1], gbc1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, new Insets(10, 0, 5, 0));
        addUsingGBL(buttonPanel, mIconLabels[2], gbc1, 0, 2, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5, 5, 5, 5));
        // weightx is raised only before the last button, so the button column, not the icon
        // column, takes the panel's spare width.
        gbc1.weightx = 1;
        addUsingGBL(buttonPanel, mRadioButtons[2], gbc1, 1, 2, 1, 1, GridBagConstraints.NORTHWEST, new Insets(10, 0, 5, 0));

        return buttonPanel;
    }

    public void updateUI() {
        super.updateUI();

        if (buttonPanel != null) {
            // Children are fetched and each is refreshed along with the panel, so a look-and-feel
            // change reaches every control.
            Component[] comps = buttonPanel.getComponents();
            buttonPanel.updateUI();

            for (Component comp : comps) {
                ((JComponent) comp).updateUI();
            }
        }
    }

    public void loadView() {
        for (int i = 0; i <= 2; ++i) {
            // If the model reports more than one true state, later indices are selected after
            // earlier ones.
            if (mGridModel.getViewState(i) == true) {
                mGroup.setIndexSelected(i);
            }
        }
    }

    public HashMap getNewData() {
        for (int i = 0; i <= 2; ++i) {
            mGridModel.setViewState(i, mRadioButtons[i].isSelected());
        }

        // Returns null because the data travels through the model; GridLinePalette.apply ignores
        // this return value.
        return null;
    }

    public boolean isValidPalette() {
        return true;
    }

    public void itemStateChanged(ItemEvent e) {
        // Swing fires an item event both for the button that becomes selected and for the one that
        // loses selection, so one choice can call this twice; setting the flag again does no harm.
        setModifiedState(true);
    }
}
