/*
 * Builds and drives the palette for a chart reference line: three stacked panels for a scale axis,
 * a category axis and a custom equation, plus a checkbox for attaching the label. The constructor
 * lays out every panel once. After setModel supplies a ReferenceLineModel, initComponents enables
 * only the panel that matches the model's axis type (0, 1 or 2) and fills it from the model.
 * Listeners mark the palette modified as the user edits. isValidPalette checks a scale-axis entry
 * against the model's range, and getNewData writes the entries back into the model, so setModel
 * must be called before any of these.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.CETextField;
import com.qualara.charteditor.component.DateTextField;
import com.qualara.charteditor.component.FloatTextField;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.DataValue;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ReferenceLineView extends PaletteView implements ItemListener
{
	private	ReferenceLineModel	mModel;
	private JPanel				mScalePanel = new JPanel();
	private JPanel				mCategoricalPanel = new JPanel();
	private JPanel				mEquationPanel = new JPanel();
	private JCheckBox			mAttachCheckbox = new JCheckBox( UILocale.getLabel("RefLineAttachLabel") );		
	private JPanel              mChangablePanel = new JPanel();
	private JLabel				mScaleAxisTitle = new JLabel();
	private JLabel				mScaleAxisPositionLbl = new JLabel(UILocale.getLabel("AxisPosition"));
	/**
	 * Only a placeholder until initComponents replaces it with a date or float field for the
	 * current axis, so anything attached to it must be set up again at that point.
	 */
	private CETextField			mScaleAxisPosition = null;
	JLabel						mSetToLbl;
	/**
	 * The positions matter: 0 is blank, 1 is mean and 2 is median, matching mStats[0] and
	 * mStats[1] in itemStateChanged and selectSetToCombo.
	 */
	String[]					mSetTo = {"", UILocale.getLabel("RefLineMean"), UILocale.getLabel("RefLineMedian")};
	private JComboBox<String>	mSetToCombo = new JComboBox<String>(mSetTo);
	private JLabel				mCategoricalAxisTitle = new JLabel();
	private JComboBox<String>	mCategoricalAxisPosition = new JComboBox<String>();
	private JTextArea			mCustomAxisPosition = new JTextArea(3, 30);
	/**
	 * Mean at index 0 and median at index 1, filled by the model in initComponents; if either is
	 * null, selectSetToCombo leaves the combo alone.
	 */
	private DataValue[]			mStats = new DataValue[2];

	public ReferenceLineView( int paletteType, ActionListener applyListener) {
		super( paletteType, applyListener);
		buildUI();
	}

	/**
	 * Only the checkbox row, added last, gets weight in both directions, so it absorbs the spare
	 * space and keeps the three panels packed at the top-left.
	 */
	private void buildUI() {
		buildScalePanel();
		buildCategoricalPanel();
		buildEquationPanel();
		setLayout( new GridBagLayout());
		
		GridBagConstraints	gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;	// Always want this coponent to used up all horizonatal space
		addUsingGBL( this, mScalePanel, gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets( 2, 5, 2, 5));
		addUsingGBL( this, mCategoricalPanel, gbc, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, new Insets( 2, 5, 2, 5));
		addUsingGBL( this, mEquationPanel, gbc, 0, 2, 1, 1, GridBagConstraints.NORTHWEST, new Insets( 2, 5, 2, 5));

		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		mAttachCheckbox.setMnemonic(UILocale.getAccessMnemonic("RefLineAttachLabel"));
		addUsingGBL( this, mAttachCheckbox, gbc, 0, 3, 1, 1, GridBagConstraints.NORTHWEST, new Insets( 2, 5, 2, 5));
		
		// Called last so the listeners see components that are already built and placed.
		addListeners();
	}

	private void buildScalePanel() {
		mScalePanel.setBorder( BorderFactory.createTitledBorder(UILocale.getLabel("ScaleAxis")));
		mScalePanel.setLayout( new GridBagLayout());
		JLabel variable = new JLabel(UILocale.getLabel("RefLineVariable"));
		mSetToLbl = new JLabel(UILocale.getLabel("RefLineSetTo"));
		mChangablePanel.setLayout( new FlowLayout( FlowLayout.LEFT));
		
		// Gives the panel a sized field at build time; initComponents swaps in a field suited to
		// the axis before the user sees it.
		mScaleAxisPosition = new FloatTextField(3, applyListener);
		mScaleAxisPosition.setColumns(15);
		mChangablePanel.add(mScaleAxisPosition);
		// Widens the combo by 20 pixels past its natural width, so the blank first entry does not
		// make it collapse to a narrow box.
		mSetToCombo.setPreferredSize(new Dimension(mSetToCombo.getPreferredSize().width+20, mSetToCombo.getPreferredSize().height));

		GridBagConstraints	gbc = new GridBagConstraints();
		addUsingGBL( mScalePanel, variable, gbc, 0, 0, 1, 1, GridBagConstraints.WEST, new Insets( 2, 5, 2, 0));
		addUsingGBL( mScalePanel, mScaleAxisTitle, gbc, 1, 0, 2, 1, GridBagConstraints.WEST, new Insets( 2, 5, 2, 5));
		addUsingGBL( mScalePanel, mScaleAxisPositionLbl, gbc, 0, 1, 1, 1, GridBagConstraints.WEST, new Insets( 2, 5, 2, 0));
		addUsingGBL( mScalePanel, mChangablePanel, gbc, 1, 1, 2, 1, GridBagConstraints.WEST, new Insets( 2, 5, 2, 5));
		addUsingGBL( mScalePanel, mSetToLbl, gbc, 1, 2, 1, 1, GridBagConstraints.WEST, new Insets( 2, 5, 2, 0));
		// Set after the earlier rows are added, so only the combo's column takes the horizontal
		// slack.
		gbc.weightx = 1.0;
		addUsingGBL( mScalePanel, mSetToCombo, gbc, 2, 2, 1, 1, GridBagConstraints.WEST, new Insets( 2, 5, 2, 5));

		setDesiredPreferredSize(mScalePanel, true, false);
		AccessibilityUtil.makeComponentAccessible(mScaleAxisPosition, mScaleAxisPositionLbl, "AxisPosition");
		AccessibilityUtil.makeComponentAccessible(mSetToCombo, mSetToLbl, "RefLineSetTo");
	}

	private void buildCategoricalPanel() {
		mCategoricalPanel.setBorder( BorderFactory.createTitledBorder(UILocale.getLabel("CategoryAxis")));
		mCategoricalPanel.setLayout( new GridBagLayout());
		JLabel variable = new JLabel(UILocale.getLabel("RefLineVariable"));
		JLabel axisPositionLbl = new JLabel(UILocale.getLabel("AxisPosition"));
		mCategoricalAxisPosition.setPreferredSize(new Dimension(mCategoricalAxisPosition.getPreferredSize().width+60, mCategoricalAxisPosition.getPreferredSize().height));

		GridBagConstraints	gbc = new GridBagConstraints();
		addUsingGBL( mCategoricalPanel, variable, gbc, 0, 0, 1, 1, GridBagConstraints.WEST, new Insets( 2, 5, 2, 0));
		addUsingGBL( mCategoricalPanel, mCategoricalAxisTitle, gbc, 1, 0, 1, 1, GridBagConstraints.WEST, new Insets( 2, 5, 2, 5));
		addUsingGBL( mCategoricalPanel, axisPositionLbl, gbc, 0, 1, 1, 1, GridBagConstraints.WEST, new Insets( 2, 5, 2, 0));
		gbc.weightx = 1.0;
		addUsingGBL( mCategoricalPanel, mCategoricalAxisPosition, gbc, 1, 1, 1, 1, GridBagConstraints.WEST, new Insets( 2, 5, 2, 5));

		setDesiredPreferredSize(mCategoricalPanel, true, false);
		AccessibilityUtil.makeComponentAccessible(mCategoricalAxisPosition, axisPositionLbl, "AxisPosition");
	}

	private void buildEquationPanel() {
		mEquationPanel.setBorder( BorderFactory.createTitledBorder(UILocale.getLabel("RefLineEquation")));
		mEquationPanel.setLayout( new GridBagLayout());
		mCustomAxisPosition.setLineWrap(true);
		JLabel eqnVarLbl = new JLabel(UILocale.getLabel("RefLineYLabel"));
		JLabel eqnNoteLbl = new JLabel(UILocale.getLabel("RefLineValidExpressionLabel"));

		GridBagConstraints	gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		addUsingGBL( mEquationPanel, eqnVarLbl, gbc, 0, 0, 1, 1, GridBagConstraints.NORTH, new Insets( 2, 20, 2, 0));
		addUsingGBL( mEquationPanel, new JScrollPane(mCustomAxisPosition), gbc, 1, 0, 1, 1, GridBagConstraints.WEST, new Insets( 2, 5, 2, 20));
		gbc.weightx = 1.0;
		addUsingGBL( mEquationPanel, eqnNoteLbl, gbc, 1, 1, 1, 1, GridBagConstraints.WEST, new Insets( 2, 5, 2, 5));

		setDesiredPreferredSize(mEquationPanel, true, false);
		AccessibilityUtil.makeComponentAccessible(mCustomAxisPosition, eqnVarLbl, "RefLineYLabel");
	}
	/**
	 * Only the two combos route through itemStateChanged. The scale field gets its key listener in
	 * initComponents instead, because that field is replaced there.
	 */
	private void addListeners() {
		mCategoricalAxisPosition.addItemListener(this);
		mSetToCombo.addItemListener(this);
		mAttachCheckbox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				setModifiedState(true);
			}
		});

		mCustomAxisPosition.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent event) {
				setModifiedState(true);
			}
		});
	}
	
	/**
	 * Writes the entry for the current axis type into the model and returns an empty map. It
	 * returns null when the scale entry is missing or reads as NaN, and in that case the model's
	 * axis position is left as it was. A numeric entry is passed through the model's
	 * reverseScalingValue before it is stored, and a date entry is stored as a clone of the
	 * field's value. The attach-label flag is stored in every case, including when null is
	 * returned.
	 */
	public HashMap getNewData() {
		HashMap<String, String>	newData = new HashMap<String, String>();
		if (mModel.getAxisType() == 0) {
			DataValue dataValue = mScaleAxisPosition.getValue();
			if (dataValue != null && !"NaN".equals(dataValue.toString())) {
				if (dataValue instanceof DataValue.NumericValue) {
					Object val = ((DataValue.NumericValue)dataValue).getValue();
					if (val instanceof Double) {
						dataValue = DataValue.createNumber(mModel.reverseScalingValue(val.toString()));
					}
				} else if (dataValue instanceof DataValue.DateValue) {
					dataValue = (DataValue.DateValue)dataValue.clone();
				}
				mModel.setAxisPos(dataValue);
			} else {
				newData = null;
			}
		} else if (mModel.getAxisType() == 1) {
			mModel.setCatAxisPos((String)mCategoricalAxisPosition.getSelectedItem());
		} else if (mModel.getAxisType() == 2 && mCustomAxisPosition.getText().length() > 0) {
			mModel.setFunction(mCustomAxisPosition.getText());
		}
		mModel.setAttachLabel(mAttachCheckbox.isSelected());
		return newData;
	}
	
	/**
	 * Only an enabled, non-empty scale-axis field is checked; any other case returns true. Date
	 * entries are compared with the model's raw bounds. Numeric bounds are first passed through
	 * scalingValue so they match the units of the typed number. For example, with bounds 0 and 100
	 * that scaling leaves unchanged, an entry of 150 fails 150 > 100, shows the range warning and
	 * returns false. A number that fails to parse returns false with no message. Any failure moves
	 * focus back to the field.
	 */
	public boolean isValidPalette() {
		boolean valid = true;
		if (mModel.getIsScaleAxis() && mScaleAxisPosition.isEnabled() &&
				mScaleAxisPosition.getText().length() > 0) {
			boolean warn = false;
			DataValue lowRange = mModel.getMinVal();
			DataValue highRange = mModel.getMaxVal();
			// These start as the raw bounds for the date message and are replaced with the scaled
			// strings on the numeric path.
			Object shownLow = lowRange;
			Object shownHigh = highRange;
			try {
				if (mModel.getIsDateAxis()) {
					DataValue.DateValue dvLow = (DataValue.DateValue)lowRange;
					DataValue.DateValue dvHigh = (DataValue.DateValue)highRange;
					DataValue dvInput = mScaleAxisPosition.getValue();
					// A date that does not parse is rejected without showing the range warning.
					if (dvInput == null)
						valid = false;
					else if (dvInput.lessThan(dvLow) || dvHigh.lessThan(dvInput))
						warn = true;					
				} else {
					double entry = Double.parseDouble(mScaleAxisPosition.getText().trim());
					shownLow = mModel.scalingValue(lowRange.toString().trim());
					shownHigh = mModel.scalingValue(highRange.toString().trim());
					double dv1 = Double.parseDouble(mModel.scalingValue(lowRange.toString().trim()));
					double dv2 = Double.parseDouble(mModel.scalingValue(highRange.toString().trim()));
					if (entry > dv2 || entry < dv1)
						warn = true;
				}
				if (warn) {
					showErrorMessage(MessageFormat.format(UILocale.getLabel("RangeWarning"), shownLow, shownHigh),
						UILocale.getLabel("WarningTitle"));
					valid = false;
				}
			} catch (NumberFormatException e) {
				CETracer.printStackTrace(e, MyEditor.debug);
				valid = false;
			}
		}
		if (!valid)
			mScaleAxisPosition.requestFocus();
		return valid;
	}
	
	/**
	 * If the model is not a ReferenceLineModel, mModel keeps whatever it held before.
	 */
	public void setModel( PaletteModel model) {
		super.setModel( model);
		if( paletteModel != null && paletteModel instanceof ReferenceLineModel) {
			mModel = (ReferenceLineModel)paletteModel;
		}
	}

	public void initComponents() {
		if( mModel.getAxisType() == 0) {
			setComponentEnableState (mScalePanel, true);
			setComponentEnableState (mCategoricalPanel, false);
			setComponentEnableState (mEquationPanel, false);
			setComponentEnableState (mCustomAxisPosition, false);
			mScaleAxisTitle.setText(mModel.getAxisTitle());

			// A fresh field is created on each call, so the key listener, width, value and
			// accessibility tags below must all be applied to it before it replaces the changeable
			// panel's contents.
			if (mModel.getIsDateAxis()) {
				mScaleAxisPosition = new DateTextField(applyListener);
			} else {
				mScaleAxisPosition = new FloatTextField(14, applyListener);
			}
			mScaleAxisPosition.addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent event) {
					selectSetToCombo();
					setModifiedState(true);
				}
			});
			mScaleAxisPosition.setColumns(15);
			mScaleAxisPosition.setMinimumSize(mScaleAxisPosition.getPreferredSize());
			mScaleAxisPosition.setValue(mModel.getAxisPos());
			mChangablePanel.removeAll();
			mChangablePanel.add(mScaleAxisPosition);
			// Recreate the accessibility tags now that we have a new Text Widget
			AccessibilityUtil.makeComponentAccessible(mScaleAxisPosition, mScaleAxisPositionLbl, "AxisPosition");
			// Loads the statistics before selectSetToCombo compares the new field's value with
			// them.
			mModel.getMeanMedianValues(mStats);
			// For stack charts the mean and median shortcuts are blanked and disabled.
			if (mModel.isStackChart()) {
				mSetToCombo.setSelectedIndex(0);
				mSetToCombo.setEnabled(false);
				mSetToLbl.setEnabled(false);
			} else {
				selectSetToCombo();
				mSetToCombo.setEnabled(true);
				mSetToLbl.setEnabled(true);
			}
		} else if( mModel.getAxisType() == 1) {
			setComponentEnableState (mScalePanel, false);
			setComponentEnableState (mCategoricalPanel, true);
			setComponentEnableState (mEquationPanel, false);
			setComponentEnableState (mCustomAxisPosition, false);
			mCategoricalAxisTitle.setText (mModel.getAxisTitle());
			// Without position values the combo keeps its previous items and selection.
			if (mModel.getCatAxisPosVals() != null) {
				mCategoricalAxisPosition.setModel(new DefaultComboBoxModel<String>(mModel.getCatAxisPosValLbls()));
				mCategoricalAxisPosition.setSelectedItem (mModel.getCatAxisPosValLbl());
				AccessibilityUtil.makeComponentAccessible(mCategoricalAxisPosition, mScaleAxisPositionLbl, "AxisPosition");
			}
		} else if (mModel.getAxisType() == 2) {
			setComponentEnableState (mScalePanel, false);
			setComponentEnableState (mCategoricalPanel, false);
			setComponentEnableState (mEquationPanel, true);
			setComponentEnableState (mCustomAxisPosition, true);
			mCustomAxisPosition.setText (mModel.getFunction());
		}

		mAttachCheckbox.setSelected (mModel.isAttachLabel());
	}

	/**
	 * Choosing mean or median copies that statistic into the scale field; the blank entry leaves
	 * the typed value as it is. Selection changes made by selectSetToCombo also arrive here
	 * through Swing's item events, so every combo change, including programmatic ones, marks the
	 * palette modified.
	 */
	public void itemStateChanged(ItemEvent event) {
		if (event.getSource() == mSetToCombo) {
			if (mSetToCombo.getSelectedIndex() == 1)
				mScaleAxisPosition.setValue(mStats[0]);
			else if (mSetToCombo.getSelectedIndex() == 2)
				mScaleAxisPosition.setValue(mStats[1]);
		} 
		setModifiedState(true);
	}

	/**
	 * Dates use the default locale's date format. Numbers use no grouping separators and at most
	 * three fraction digits, so 1234.56789 is shown as 1234.568.
	 */
	public Format getFormatForVar() {
		Format fmt = null;
		if (mModel.getIsDateAxis()) {
			fmt = DateFormat.getDateInstance();
		} else {
			fmt = NumberFormat.getNumberInstance();
			((NumberFormat)fmt).setGroupingUsed(false);
			((NumberFormat)fmt).setMaximumFractionDigits(3);
		}
		return fmt;
	}
	
	/**
	 * Keeps the combo in step with the typed value: index 1 when it equals the mean, 2 when it
	 * equals the median, otherwise blank. The mean is tested first, so when the two statistics are
	 * equal the combo shows mean.
	 */
	protected void selectSetToCombo() {
		if (mScaleAxisPosition == null || mStats[0] == null ||
				mStats[1] == null) return;
		if (mStats[0].equalTo(mScaleAxisPosition.getValue())) {
			mSetToCombo.setSelectedIndex(1);
		} else if (mStats[1].equalTo(mScaleAxisPosition.getValue())) {
			mSetToCombo.setSelectedIndex(2);
		} else {
			mSetToCombo.setSelectedIndex(0);
		}
	}
}
