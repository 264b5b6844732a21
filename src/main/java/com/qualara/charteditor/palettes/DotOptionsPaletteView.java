/*
 * Shows the three dot layouts as icon and radio-button pairs and moves the chosen one between the
 * radio group and a DotOptionsPaletteModel. The group index and the model's shape code are the
 * same number, so loadView selects button getShapeType() and getNewData writes the selected index
 * back with setShapeType. setModel must be called before loadView or getNewData, since both use
 * the model it stores. Any radio toggle marks the palette modified.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ControlUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class DotOptionsPaletteView extends PaletteView
                                implements ItemListener {
    private DotOptionsPaletteModel mDotOptionsModel;
    /**
     * Index i of mRadios and mLabels is layout code i, matching ASYMMETRIC, SYMMETRIC and FLAT in
     * the model.
     */
    private JRadioButton[] mRadios = new JRadioButton[3];
    private ControlUtil.ClickableIconLabel[] mLabels = new ControlUtil.ClickableIconLabel[3];
    private WindowsButtonGroup mGroup = new WindowsButtonGroup();


    public DotOptionsPaletteView(int paletteID, 
                             ActionListener handler)
    {
        super(paletteID, handler);
        // Layout failures are logged, so the palette is still constructed even if some controls
        // are missing.
        try {
            jbInit();
        } catch (Exception e) {
        	CETracer.printStackTrace(e, MyEditor.debug);
        }
    }
    
    public void setModel(PaletteModel model) {
        super.setModel(model);
        // Any other model type makes this cast throw ClassCastException.
        mDotOptionsModel = (DotOptionsPaletteModel) model;
    }

    private void jbInit() {

        createComponents();

        JPanel shapePanel = new JPanel();
        shapePanel.setBorder(BorderFactory.createTitledBorder(
        		UILocale.getLabel("DotOptionsPaletteLayout")));
        shapePanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Icons fill column 0 and radio buttons column 1, one row per layout; the last row adds a
        // 5-pixel bottom inset.
        addUsingGBL(shapePanel, mLabels[0], c, 0, 0, 1, 1,
                    GridBagConstraints.WEST, new Insets(5, 10, 0, 0));
        addUsingGBL(shapePanel, mRadios[0], c, 1, 0, 1, 1,
                    GridBagConstraints.WEST, new Insets(5, 3, 0, 0));
        addUsingGBL(shapePanel, mLabels[1], c, 0, 1, 1, 1,
                    GridBagConstraints.WEST, new Insets(5, 10, 0, 0));
        addUsingGBL(shapePanel, mRadios[1], c, 1, 1, 1, 1,
                    GridBagConstraints.WEST, new Insets(5, 3, 0, 0));
        addUsingGBL(shapePanel, mLabels[2], c, 0, 2, 1, 1,
                    GridBagConstraints.WEST, new Insets(5, 10, 5, 0));
        // The same constraints object is reused, so this weightx also applies when shapePanel is
        // added, and weighty then lets that panel take extra vertical space anchored at the top
        // left.
        c.weightx = 1;
        addUsingGBL(shapePanel, mRadios[2], c, 1, 2, 1, 1,
                    GridBagConstraints.WEST, new Insets(5, 3, 5, 0));

        c.weighty = 1;
        addUsingGBL(this, shapePanel, c, 0, 1, 1, 1,
                    GridBagConstraints.NORTHWEST, new Insets(0, 3, 0, 3));
        setDesiredPreferredSize(shapePanel, true, false);
    }

    private void createComponents() {
        Dimension iconSize = new Dimension(30, 30);
        // File and label keys are built from the index; for example, index 1 loads dotShape1.gif
        // and label key DotOptionsPaletteLayout1, and clicking an icon toggles its attached radio
        // button.
        for (int i = 0; i < mLabels.length; ++i) {
            mLabels[i] = ControlUtil.createClickableIconLabel(
            		"dotShape" + i + ".gif");
            mLabels[i].setPreferredSize(iconSize);
            mRadios[i] = new JRadioButton(UILocale.getLabel(
                                          "DotOptionsPaletteLayout" + i));
            mLabels[i].attachToggleButton(mRadios[i]);
            mRadios[i].setMnemonic(
            UILocale.getAccessMnemonic("DotOptionsPaletteLayout" + i));
            mRadios[i].addItemListener(this);
            mGroup.add(mRadios[i]);
        }
    }

    public void loadView() {
        mGroup.setIndexSelected(mDotOptionsModel.getShapeType());
    }

    /**
     * Returns null, because the choice is passed only by updating the model, whose apply makes the
     * specification changes.
     */
    public HashMap getNewData() {
        updateModel();
        return null;
    }

    private void updateModel() {
        int arrangementIdx = mGroup.getIndexSelected();
        mDotOptionsModel.setShapeType(arrangementIdx);
    }

    public boolean isValidPalette() {
		return true;
    }

    public void itemStateChanged(ItemEvent e) {
        // A selection change fires for both the deselected and the selected button, and either
        // event marks the palette modified.
        setModifiedState(true);
    }
}
