/*
 * Swing palette for a line element, with a range-bars checkbox and a projection section holding a
 * category combo, a numeric value field and a direction combo. loadView copies
 * LineOptionsPaletteModel state into the controls. Listeners on the controls set one of two dirty
 * flags and mark the palette modified. getNewData then puts only the edited parts into the map,
 * under the keys the model's apply reads: "value" with the cut expression or null, and the
 * range-bars Boolean.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.FloatTextField;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Line Options palette.
 * 
 */
public class LineOptionsPaletteView extends PaletteView implements ItemListener,
        ActionListener {
    //
    // instance data
    //
    private String[] kDirectionOptions = {
            UILocale.getLabel("LineOptionsPaletteBefore"),
            UILocale.getLabel("LineOptionsPaletteAfter") };

    private JCheckBox mProjectionCheckBox = new JCheckBox(
            UILocale.getLabel("LineOptionsPaletteProjectionCB"));
    private JLabel mStartLabel = new JLabel(
            UILocale.getLabel("LineOptionsPaletteStart"));
    private JLabel mCatLabel = new JLabel(
            UILocale.getLabel("LineOptionsPaletteCat"));
    private JLabel mValueLabel = new JLabel(
            UILocale.getLabel("LineOptionsPaletteValue"));

    private JLabel mDirectionLabel = new JLabel(
            UILocale.getLabel("LineOptionsPaletteDirection"));
    private JComboBox mCatCombo = new JComboBox();
    /**
     * Created in the constructor rather than here because it needs the listener passed in.
     */
    private FloatTextField mValueTextField;
    /**
     * Combo index 0 produces ">=" and index 1 produces "<" in getValueString, matching the
     * direction index the model parses.
     */
    private JComboBox mDirectionCombo = new JComboBox(kDirectionOptions);

    private JCheckBox mRangeBarsCheckBox = new JCheckBox(
            UILocale.getLabel("LineOptionsPaletteCatBars"));

    private LineOptionsPaletteModel mLineOptionModel;

    /**
     * getNewData sends only the parts whose flag is set: this one for the projection controls, the
     * next for the range-bars checkbox.
     */
    private boolean mDirtyProjectionLine;
    private boolean mDirtyRangeBars;

    public LineOptionsPaletteView(int type,
            ActionListener listener) {
        super(type, listener);
        try {
            // The value field must exist before jbInit, since the layout and accessibility setup
            // use it. An exception here is traced and leaves the panel partly built.
            mValueTextField = new FloatTextField(listener);
            jbInit();
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    public void setModel(PaletteModel model) {
        super.setModel(model);
        // The model must be a LineOptionsPaletteModel, or the cast throws ClassCastException.
        mLineOptionModel = (LineOptionsPaletteModel) model;
    }

    /**
     * Set the modification state, overriding PaletteView's implementation in
     * order to clear local dirty indicators.
     * 
     * @param state
     *            The new modification state
     */
    public void setModifiedState(boolean state) {
        super.setModifiedState(state);
        // clear local dirty flags when no longer modified.
        if (!state) {
            mDirtyProjectionLine = false;
            mDirtyRangeBars = false;
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();

        addCheckbox(gbc);
        buildProjectionPanel(gbc);

        setComponentNames();
    }

    private void addCheckbox(GridBagConstraints gbc) {
        mRangeBarsCheckBox
                .setMnemonic(UILocale.getAccessMnemonic("LineOptionsPaletteCatBars"));
        mRangeBarsCheckBox.addItemListener(this);
        // The range-bars checkbox sits in cell (0,0); the projection panel is added below it at
        // (0,1).
        addUsingGBL(this, mRangeBarsCheckBox, gbc, 0, 0, 1, 1,
                GridBagConstraints.NORTHWEST, new Insets(8, 5, 3, 0));
    }

    private void buildProjectionPanel(GridBagConstraints gbc) {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder(UILocale
                .getLabel("LineOptionsPaletteProjection")));
        panel.setLayout(new GridBagLayout());
        mProjectionCheckBox.setMnemonic(UILocale
                .getAccessMnemonic("LineOptionsPaletteProjectionCB"));
        AccessibilityUtil.makeComponentAccessible(mCatCombo, mCatLabel,
                "LineOptionsPaletteCat");
        AccessibilityUtil.makeComponentAccessible(mValueTextField, mValueLabel,
                "LineOptionsPaletteValue");
        AccessibilityUtil.makeComponentAccessible(mDirectionCombo,
                mDirectionLabel, "LineOptionsPaletteDirection");

        mProjectionCheckBox.addItemListener(this);
        mCatCombo.addActionListener(this);
        mValueLabel.setLabelFor(mValueTextField);
        mDirectionLabel.setLabelFor(mDirectionCombo);
        mDirectionCombo.addActionListener(this);

        // Only the value text field gets this listener. Each released key is first passed to the
        // palette's own processKeyEvent, then marks the projection part edited, even for keys that
        // change no text.
        KeyAdapter l = new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                processKeyEvent(e);
                Object o = e.getSource();
                if (o instanceof JTextField) {
                    mDirtyProjectionLine = true;
                    setModifiedState(true);
                }
            }
        };

        mValueTextField.addKeyListener(l);

        // Two column layout
        gbc.weightx = 1.0;
        // The checkbox spans both columns with horizontal weight 1. The weight is reset to 0
        // before the label column and control column rows are added.
        addUsingGBL(panel, mProjectionCheckBox, gbc, 0, 0, 2, 1,
                GridBagConstraints.WEST, null);
        gbc.weightx = 0.0;
        addUsingGBL(panel, mStartLabel, gbc, 0, 1, 1, 1,
                GridBagConstraints.WEST, new Insets(0, 20, 0, 0));
        addUsingGBL(panel, mCatLabel, gbc, 0, 2, 1, 1,
                GridBagConstraints.WEST, new Insets(5, 30, 0, 0));
        addUsingGBL(panel, mValueLabel, gbc, 0, 3, 1, 1,
                GridBagConstraints.WEST, new Insets(5, 30, 0, 0));
        addUsingGBL(panel, mValueTextField, gbc, 1, 3, 1, 1,
                GridBagConstraints.WEST, new Insets(5, 5, 0, 0));
        addUsingGBL(panel, mDirectionLabel, gbc, 0, 4, 1, 1,
                GridBagConstraints.WEST, new Insets(5, 20, 0, 0));
        addUsingGBL(panel, mCatCombo, gbc, 1, 2, 1, 1,
                GridBagConstraints.WEST, new Insets(5, 5, 0, 0), 20, 0);
        addUsingGBL(panel, mDirectionCombo, gbc, 1, 4, 1, 1,
                GridBagConstraints.WEST, new Insets(5, 5, 5, 0), 20, 0);
        setGBCFillWeight(gbc, GridBagConstraints.HORIZONTAL, 1.0, 1.0);
        addUsingGBL(this, panel, gbc, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
                new Insets(0, 3, 0, 3), 0, 0);
    }

    /**
     * The category combo is usable only for a categorical axis and the value field only for a
     * scalar one, and both only while projection is on. getValueString and isValidPalette read
     * these enabled states to decide where the cut value comes from.
     */
    private void setSensibleEnableState(boolean projection, boolean isCategorical) {
        mStartLabel.setEnabled(projection);
        mCatLabel.setEnabled(projection & isCategorical);
        mCatCombo.setEnabled(projection & isCategorical);
        mValueLabel.setEnabled(projection & !isCategorical);
        mValueTextField.setEnabled(projection & !isCategorical);
        mValueTextField.setEditable(projection & !isCategorical);
        mDirectionLabel.setEnabled(projection);
        mDirectionCombo.setEnabled(projection);
    }

    public void loadView() {
        boolean isCategorical = mLineOptionModel.isCategoricalAxis();
        if (isCategorical) {
            // The combo shows display labels but is selected by the model's index, which lines up
            // with the raw values getValueString reads. Selection is skipped when the tick list is
            // empty.
            mCatCombo.setModel(new DefaultComboBoxModel(mLineOptionModel
                    .getCatVector()));
            if (mCatCombo.getModel().getSize() > 0) {
                mCatCombo.setSelectedIndex(mLineOptionModel.getCatIndex());
            }
        } else {
            mValueTextField.setText(mLineOptionModel.getValue());
        }

        mDirectionCombo.setSelectedIndex(mLineOptionModel.getDirectionIndex());

        boolean isProjectionLineOn = mLineOptionModel.isProjectionLineOn();
        mProjectionCheckBox.setSelected(isProjectionLineOn);
        setSensibleEnableState(isProjectionLineOn, isCategorical);
        // The range-bars checkbox is enabled according to needEnableRangeBars and ticked according
        // to hasRangeBars.
        mRangeBarsCheckBox.setEnabled(mLineOptionModel.needEnableRangeBars());
        mRangeBarsCheckBox.setSelected(mLineOptionModel.hasRangeBars());
    }

    public HashMap getNewData() {
        HashMap map = new HashMap();
        if (mDirtyProjectionLine) {
            // The entry is null when the projection checkbox is cleared, which the model reads as
            // a request to remove the projection line.
            map.put("value", getValueString());
        }
        if (mDirtyRangeBars) {
            map.put(LineOptionsPaletteModel.kShowRangeBarKey, new Boolean(
                    mRangeBarsCheckBox.isSelected()));
        }
        return map;
    }

    /**
     * Builds the cut expression. For example, variable id "v", direction index 0 and value "5"
     * give "v >= 5 ? 0 : 1". On a categorical axis the raw tick at the selected index is used, not
     * its label. Returns null when projection is off.
     */
    private String getValueString() {
        String valueString = null;
        int catIndex = -1;
        String operator = null;
        String catValue = null;
        if (mProjectionCheckBox.isSelected()) {
            operator = (mDirectionCombo.getSelectedIndex() == 0) ? ">=" : "<";
            if (mCatCombo.isEnabled()) {
                catIndex = mCatCombo.getSelectedIndex();
                catValue = (String) mLineOptionModel.getCatOrgVector()
                        .elementAt(catIndex);
            } else if (mValueTextField.isEnabled()) {
                catValue = mValueTextField.getText();
            }
            String varName = mLineOptionModel.getTiedAxisVariableId();
            valueString = varName + " " + operator + " " + catValue + " ? 0 : 1";
        }
        return valueString;
    }

    /**
     * Checks only while the value field is enabled. The text must parse as a double within the
     * model's bounds, inclusive. With min 0 and max 10, "10" passes, while "12" or "abc" show an
     * error and return focus to the field.
     */
    public boolean isValidPalette() {
        boolean valid = true;
        if (mValueTextField.isEnabled()) {
            String value = mValueTextField.getText();
            try {
                double d = Double.parseDouble(value);
                if ((d < mLineOptionModel.getMinData())
                        || (d > mLineOptionModel.getMaxData())) {
                    valid = false;
                }
            } catch (NumberFormatException fe) {
                valid = false;
            }
            if (!valid) {
                showErrorMessage(
                        UILocale.getLabel("LineOptionsPaletteErrorMsg"),
                        UILocale.getLabel("LineOptionsPaletteTitle"));
                mValueTextField.requestFocus();
            }
        }
        return valid;
    }

    /**
     * Fires on both ticking and clearing. The projection box also switches which controls are
     * enabled.
     */
    public void itemStateChanged(ItemEvent event) {
        Object obj = event.getSource();
        if (obj instanceof JCheckBox) {
            JCheckBox checkbox = (JCheckBox) obj;
            boolean isSelected = checkbox.isSelected();
            if (checkbox == mProjectionCheckBox) {
                setSensibleEnableState(isSelected,
                        mLineOptionModel.isCategoricalAxis());
                mDirtyProjectionLine = true;
            } else if (checkbox == mRangeBarsCheckBox) {
                mDirtyRangeBars = true;
            }
            setModifiedState(true);
        }
    }

    /**
     * Both combos belong to the projection part, so any combo action marks it edited.
     */
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if (obj instanceof JComboBox) {
            mDirtyProjectionLine = true;
            setModifiedState(true);
        }
    }

    /*
     * Give the components names.
     */
    private void setComponentNames() {
        // Fixed names let each control be looked up by name.
        mRangeBarsCheckBox.setName("rangeBarsCheckbox");
        mProjectionCheckBox.setName("projectionCheckbox");
        mCatCombo.setName("categoryCombobox");
        mValueTextField.setName("valueTextfield");
        mDirectionCombo.setName("directionCombobox");
    }
}
