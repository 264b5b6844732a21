/*
 * Swing panel for choosing one of four interpolation types with radio buttons, a side for step or
 * jump lines from two combo boxes, and whether missing values are interpolated. loadView copies
 * the model's type, side and flag into the controls, and getNewData copies the controls back into
 * the model and returns the model's map. itemStateChanged keeps only the combo of the selected
 * step or jump radio enabled and marks the palette modified on any change. isValidPalette refuses
 * a step or jump choice whose combo is still blank. setModel must come before loading or reading
 * data, since both go through the model it stores.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ControlUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class InterpolationPaletteView extends PaletteView implements ItemListener {
	/**
	 * The type constants double as indices into the radio and label arrays and into the model's
	 * type names, and match the key and image suffixes used to build the controls.
	 */
	public static final int LINEAR_TYPE = 0;
	public static final int STEP_TYPE = 1;
	public static final int JUMP_TYPE = 2;
	public static final int SPLINE_TYPE = 3;
	public static final int NUM_TYPES = 4;

	// The empty last entry is a place holder for an unset value.
	private static final String kStepOptions[] = { UILocale.getLabel("InterpoltnPaletteLeftStep"), //$NON-NLS-1$
			UILocale.getLabel("InterpoltnPaletteRightStep"), //$NON-NLS-1$
			UILocale.getLabel("InterpoltnPaletteCenterStep"), //$NON-NLS-1$		
			"", }; //$NON-NLS-1$

	private static final String kJumpOptions[] = { UILocale.getLabel("InterpoltnPaletteLeftJump"), //$NON-NLS-1$
			UILocale.getLabel("InterpoltnPaletteRightJump"), //$NON-NLS-1$
			UILocale.getLabel("InterpoltnPaletteCenterJump"), //$NON-NLS-1$		
			"", }; //$NON-NLS-1$

	private JRadioButton mRadios[] = new JRadioButton[NUM_TYPES];
	private ControlUtil.ClickableIconLabel mLabels[] = new ControlUtil.ClickableIconLabel[NUM_TYPES];
	private JComboBox mStepCombo = new JComboBox(kStepOptions);
	private JComboBox mJumpCombo = new JComboBox(kJumpOptions);

	private WindowsButtonGroup mGroup = new WindowsButtonGroup();
	private JCheckBox mInterpolateMissCheckBox = new JCheckBox(UILocale.getLabel("InterpoltnPaletteInterpolate")); //$NON-NLS-1$

	private InterpolationPaletteModel mLineData;

	/**
	 * Build errors are traced instead of thrown, so construction completes even if some controls
	 * were not built.
	 */
	public InterpolationPaletteView(int paletteId, ActionListener controller) {
		super(paletteId, controller);

		try {
			jbInit();
		} catch (Exception e) {
			CETracer.printStackTrace(e, MyEditor.debug);
		}
	}

	public void setModel(PaletteModel model) {
		super.setModel(model);
		// Any model other than an InterpolationPaletteModel fails here with a ClassCastException.
		mLineData = (InterpolationPaletteModel) model;
	}

	private void jbInit() throws Exception {
		setLayout(new GridBagLayout());
				
		buildLineTypePanel();

		addCheckbox();
		
		setComponentNames();
	}

	private void buildLineTypePanel() {
		String mnemNotUsed = ""; //$NON-NLS-1$
		Dimension iconDims = new Dimension(30, 30);
		Dimension radioDims = new Dimension(130, 21);

		// Build the panel
		JPanel p = new JPanel();
		
		p.setLayout(new GridBagLayout());
		p.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("InterpoltnPaletteTypeTitle")));  //$NON-NLS-1$

		// Image, label and mnemonic keys are built from the index, so index 2 uses
		// "interpoltn2.gif" and "InterpoltnPaletteType2". Each icon label is attached to the radio
		// of the same index.
		for (int i = 0; i < mLabels.length; i++) {
			mLabels[i] = ControlUtil.createClickableIconLabel("interpoltn" + i + ".gif"); //$NON-NLS-1$//$NON-NLS-2$
			mLabels[i].setPreferredSize(iconDims);
			
			mRadios[i] = new JRadioButton(UILocale.getLabel("InterpoltnPaletteType" + i));   //$NON-NLS-1$ 
			mLabels[i].attachToggleButton(mRadios[i]);
			
			mRadios[i].setMnemonic(UILocale.getAccessMnemonic("InterpoltnPaletteType" + i));  //$NON-NLS-1$
			mRadios[i].addItemListener(this);			
	        String speechText = UILocale.getLabel("InterpoltnPaletteTypeTitle") //$NON-NLS-1$
                + ":" + mRadios[i].getText(); //$NON-NLS-1$
			AccessibilityUtil.setAccessibleText(mRadios[i], speechText);

			// All four radios join one group, so updateModel can read the chosen type from the
			// group as a single index.
			mGroup.add(mRadios[i]);
		}

		// Both combos start disabled until itemStateChanged enables the one whose radio is
		// selected. The spoken text joins the radio label with the combo's current item.
		mStepCombo.setEnabled(false);
		mStepCombo.addItemListener(this);
        String speechText = MessageFormat.format(UILocale.getSpeechLabel("InterpoltnPaletteCombo"), mRadios[1].getText())  //$NON-NLS-1$
	        + mStepCombo.getSelectedItem().toString(); 	
		AccessibilityUtil.setAccessibleText(mStepCombo, speechText);

		mJumpCombo.setEnabled(false);
		mJumpCombo.addItemListener(this);
        speechText = MessageFormat.format(UILocale.getSpeechLabel("InterpoltnPaletteCombo"), mRadios[2].getText())  //$NON-NLS-1$
	        + mJumpCombo.getSelectedItem().toString(); 	
		AccessibilityUtil.setAccessibleText(mJumpCombo, speechText);

		// Labels.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		addUsingGBL(p, mLabels[0], gridBagConstraints, 0, 0, 1, 1,
				gridBagConstraints.NORTHWEST, new Insets(5, 5, 5, 5));
		addUsingGBL(p, mRadios[0], gridBagConstraints, 1, 0, 1, 1,
				gridBagConstraints.NORTHWEST, new Insets(10, 0, 5, 0));
		addUsingGBL(p, mLabels[1], gridBagConstraints, 0, 1, 1, 1,
				gridBagConstraints.NORTHWEST, new Insets(5, 5, 5, 5));
		addUsingGBL(p, mRadios[1], gridBagConstraints, 1, 1, 1, 1,
				gridBagConstraints.NORTHWEST, new Insets(10, 0, 5, 0));
		addUsingGBL(p, mLabels[2], gridBagConstraints, 0, 2, 1, 1,
				gridBagConstraints.NORTHWEST, new Insets(5, 5, 5, 5));
		addUsingGBL(p, mRadios[2], gridBagConstraints, 1, 2, 1, 1,
				gridBagConstraints.NORTHWEST, new Insets(10, 0, 5, 0));

		addUsingGBL(p, mLabels[3], gridBagConstraints, 0, 3, 1, 1,
				gridBagConstraints.NORTHWEST, new Insets(5, 5, 5, 5));
		addUsingGBL(p, mRadios[3], gridBagConstraints, 1, 3, 1, 1,
				gridBagConstraints.NORTHWEST, new Insets(10, 0, 5, 0));

		// The combos sit in column 2 on the rows of the step radio (1) and the jump radio (2).
		// weightx is raised only while the jump combo is added and is reset before the panel
		// itself is added.
		addUsingGBL(p, mStepCombo, gridBagConstraints, 2, 1, 1, 1,
				gridBagConstraints.WEST, new Insets(5, 10, 5, 5), 10, 0);
		gridBagConstraints.weightx = 1.0;
		addUsingGBL(p, mJumpCombo, gridBagConstraints, 2, 2, 1, 1,
				gridBagConstraints.WEST, new Insets(5, 10, 5, 5), 10, 0);
		gridBagConstraints.weightx = 0.0;
		addUsingGBL(this, p, gridBagConstraints, 0, 0, 1, 1,
				gridBagConstraints.NORTHWEST, null, calculateDesiredIpadx(p), 0);		
	}

	private void addCheckbox() {
		mInterpolateMissCheckBox.setMnemonic(UILocale.getAccessMnemonic("InterpoltnPaletteInterpolate")); //$NON-NLS-1$
		mInterpolateMissCheckBox.addItemListener(this);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// The weighty of the checkbox row absorbs extra height, so the anchored controls stay at
		// the top.
		gridBagConstraints.weighty = 1.0;
		addUsingGBL(this, mInterpolateMissCheckBox, gridBagConstraints, 0, 1, 1, 1,
				GridBagConstraints.NORTHWEST, null);
	}

	private void initView() {
		// Both combos are reset to the blank entry, so the combo of an unselected type shows no
		// side left over from an earlier load.
		mStepCombo.setSelectedIndex(3);
		mJumpCombo.setSelectedIndex(3);
	}

	public void loadView() {
		initView();
		int type = mLineData.getType();
		if (type != -1) {
			// type must be 0 to 3 to index mRadios. Selecting a radio fires itemStateChanged,
			// which enables its combo and may pick the first side before the model's side is
			// applied below; loadData clears the modified flag afterwards.
			mRadios[type].setSelected(true);
				int value = mLineData.getValue();
				String paletteName = ""; //$NON-NLS-1$
				if (type == InterpolationPaletteView.STEP_TYPE) {
					mStepCombo.setSelectedIndex(value);
				} else if (type == InterpolationPaletteView.JUMP_TYPE) {
					mJumpCombo.setSelectedIndex(value);
				}
		} else
			mGroup.setSelected(null, false);
		
		mInterpolateMissCheckBox.setSelected(mLineData.isInterpoMissOn());
	}

	public HashMap getNewData() {
		// The model is refreshed from the controls first, so the map reflects the screen rather
		// than the last load.
		updateModel();
		return mLineData.getNewData();
	}
	
	private void updateModel() {
		int lineType = -1;
		int val;
		final int index = mGroup.getIndexSelected();
		// The group index is stored as is, and a negative index makes getNewData omit the type.
		// The side is copied only for step or jump, so other types keep the model's previous side.
		mLineData.setType(index);
		if (index == InterpolationPaletteView.STEP_TYPE) {
			val = mStepCombo.getSelectedIndex();
			mLineData.setValue(val);
		} else if (index == InterpolationPaletteView.JUMP_TYPE) {
			val = mJumpCombo.getSelectedIndex();
			mLineData.setValue(val);
		}
		mLineData.setInterpoMissOn(mInterpolateMissCheckBox.isSelected());
	}

	public boolean isValidPalette() {
		boolean isValid = true;
		JComboBox errorCombo = null;
		// Only step or jump with the blank side (index 3) is invalid, and errorCombo is set
		// whenever isValid can become false. On failure there is a beep and a message, and focus
		// moves to that combo.
		if (mRadios[STEP_TYPE].isSelected()) {
			isValid = mStepCombo.getSelectedIndex() != 3;
			errorCombo = mStepCombo;
		} else if (mRadios[JUMP_TYPE].isSelected()) {
			isValid = mJumpCombo.getSelectedIndex() != 3;
			errorCombo = mJumpCombo;
		}
		if (!isValid) {
			Toolkit.getDefaultToolkit().beep();
            showErrorMessage(UILocale.getLabel("InterpoltnPaletteErrorMsg"),  //$NON-NLS-1$
                    UILocale.getLabel("InterpoltnPaletteTab"));  //$NON-NLS-1$
			errorCombo.requestFocus();
		}
		return isValid;
	}

	/**
	 * Enables only the combo of the selected radio and replaces a blank side with the first entry.
	 * Every item event, whether from a radio, a combo or the checkbox, including deselection,
	 * marks the palette modified.
	 */
	public void itemStateChanged(ItemEvent e) {
		final Object source = e.getSource();
		if (source instanceof JRadioButton) {
			final JRadioButton button = (JRadioButton) source;
			if (source == mRadios[STEP_TYPE]) {
				mStepCombo.setEnabled(button.isSelected());
				mJumpCombo.setEnabled(false);
				if (button.isSelected()) {
					String value = (String) mStepCombo.getSelectedItem();
					if (value.length() == 0)
						mStepCombo.setSelectedIndex(0); // Set the first
				}
			} else if (source == mRadios[JUMP_TYPE]) {
				mJumpCombo.setEnabled(button.isSelected());
				mStepCombo.setEnabled(false);
				if (button.isSelected()) {
					String value = (String) mJumpCombo.getSelectedItem();
					if (value.length() == 0)
						mJumpCombo.setSelectedIndex(0); // Set the first
				}
			} else {
				mJumpCombo.setEnabled(false);
				mStepCombo.setEnabled(false);
			}
		}		
		setModifiedState(true);
	}
	
	/**
	 * These names are fixed strings, independent of the localized labels shown to the user.
	 */
	private void setComponentNames() {
		mRadios[0].setName("straightRadio");
		mRadios[1].setName("stepRadio");
		mRadios[2].setName("jumpRadio");
		mRadios[3].setName("splineRadio");
		mStepCombo.setName("stepCombobox");
		mJumpCombo.setName("jumpCombobox");
		mInterpolateMissCheckBox.setName("missValueCheckbox");
	}
}
