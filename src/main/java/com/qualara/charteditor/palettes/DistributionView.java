/*
 * Presents a palette for choosing a distribution curve and entering its parameters. Four curve
 * radio buttons, plus an "others" radio paired with a combo box, select one of twelve distribution
 * types. Each type has an index from 0 to 11, used in the same order by distributiontype2Index and
 * index2Distributiontype, as the row into mParamterTitles and as the case in setTextFields. An
 * auto/custom radio pair decides whether the parameter fields are enabled, and the fields are
 * swapped among eight pre-built text boxes by type and by whether the model has a date axis.
 * initComponents pushes the model into the controls, and getNewData and isValidPalette read back
 * whichever fields are enabled.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.CETextField;
import com.qualara.charteditor.component.DateTextField;
import com.qualara.charteditor.component.FloatTextField;
import com.qualara.charteditor.component.IntTextField;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.ControlUtil;
import com.qualara.charteditor.util.DataValue;
import com.qualara.vis.specification.statistic.DistributionType;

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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class DistributionView extends PaletteView implements ActionListener, HelpFileMap, ItemListener
{

	/**
	 * Radio indexes 0-3 are the fixed curve types with icons; index 4 is the "others" choice that
	 * defers to mOthersCombo.
	 */
	private final int                   NUM_TYPES         = 5;
	private JRadioButton[]              mTypeRadios       = new JRadioButton[NUM_TYPES];
	private ControlUtil.ClickableIconLabel[] mTypeLabels  = new ControlUtil.ClickableIconLabel[NUM_TYPES];
	private WindowsButtonGroup          mTypeGroup        = new WindowsButtonGroup();
	private WindowsButtonGroup          mAutoGroup        = new WindowsButtonGroup();
	private JComboBox                   mOthersCombo;
	/**
	 * Eight combo entries; entry i stands for type index i+4, so the combo covers indexes 4-11.
	 */
	private String[]                    mOtherTyoesStr    = new String[8];
	/**
	 * One row per type index 0-11: column 0 holds the first parameter title and column 1 the
	 * second.
	 */
	private String[][]                  mParamterTitles   = new String[12][2];
	private JRadioButton                mAutoRadio;
	private JRadioButton                mCustomRadio;
	/**
	 * mParameter1 and mParameter2 point at whichever of the eight text boxes below suits the
	 * current type; setTextFields reassigns them.
	 */
	private CETextField                 mParameter1;
	private CETextField                 mParameter2;
	private JLabel                      mParam1Lbl        = new JLabel(UILocale.getLabel("DistCurvePaletteParam1Title0"));
	private JLabel                      mParam2Lbl        = new JLabel(UILocale.getLabel("DistCurvePaletteParam2Title0"));
	private DistributionModel           mModel;
	private FloatTextField              mNumericText1;
	private FloatTextField              mPositiveNumericText1;
	private IntTextField                mPositiveIntText1;
	private DateTextField               mDateText1;
	private FloatTextField              mNumericText2;
	private FloatTextField              mPositiveNumericText2;
	private IntTextField                mPositiveIntText2;
	private DateTextField               mDateText2;
	/**
	 * Each panel holds exactly one field, and setTextFields replaces it whenever the parameter
	 * fields are swapped.
	 */
	JPanel                              mParameterPanel1;
	JPanel                              mParameterPanel2;
	
	public DistributionView(final int paletteNumber, final ActionListener lstnr)
	{
		super(paletteNumber, lstnr);
		jbInit();
	}

	private void jbInit()
	{
		// Must run before buildParametersPanel, which assigns mNumericText1 and mNumericText2 as
		// the initial parameter fields.
		initTextBoxes();
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		
		// Build curves panel
		JPanel curvesPanel = buildCurvesPanel();
		
		// Build parameters panel
		JPanel parametersPanel = buildParametersPanel();
		
		addUsingGBL(mainPanel, curvesPanel, gbc, 0, 0, 1, 1, GridBagConstraints.CENTER, null);
		addUsingGBL(mainPanel, parametersPanel, gbc, 0, 1, 1, 1, GridBagConstraints.CENTER, null);
		
		add(mainPanel);
		// Listeners are attached only after every component exists, so building the panels fires
		// no item or action events into this view.
		addListeners();
	}

	private void initTextBoxes()
	{
		mNumericText1         = new FloatTextField(5, applyListener);
		mNumericText1.setColumns(20);
		mPositiveNumericText1 = new FloatTextField(-Double.MAX_VALUE, Double.MAX_VALUE,
				5, true, applyListener);
		mPositiveNumericText1.setColumns(20);
		mPositiveIntText1     = new IntTextField(true, applyListener);
		mPositiveIntText1.setColumns(20);
		mDateText1            = new DateTextField(applyListener);
		mDateText1.setColumns(20);
		mNumericText2         = new FloatTextField(5, applyListener);
		mNumericText2.setColumns(20);
		mPositiveNumericText2 = new FloatTextField(-Double.MAX_VALUE, Double.MAX_VALUE,
				5, true, applyListener);
		mPositiveNumericText2.setColumns(20);
		mPositiveIntText2     = new IntTextField(true, applyListener);
		mPositiveIntText2.setColumns(20);
		mDateText2            = new DateTextField(applyListener);
		mDateText2.setColumns(20);
	}
	
	private JPanel buildCurvesPanel()
	{
		JPanel curvesPanel = new JPanel();
		curvesPanel.setBorder(BorderFactory.createTitledBorder(
				UILocale.getLabel("DistCurvePaletteCurves")));
		curvesPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		
		// Initialise radio buttons and labels for radio
		for(int i=0; i<NUM_TYPES; i++)
		{
			mTypeRadios[i] = new JRadioButton(UILocale.getLabel("DistCurvePaletteType"+i));
			mTypeRadios[i].setMnemonic(UILocale.getAccessMnemonic("DistCurvePaletteType"+i));
			// Only the four fixed types get an icon label, so mTypeLabels[4] stays null and the
			// layout below never adds it.
			if (i<4)
			{
				mTypeLabels[i] = ControlUtil.createClickableIconLabel("Curve"+i+".gif");
				mTypeLabels[i].attachToggleButton(mTypeRadios[i]);
			}
			mTypeGroup.add(mTypeRadios[i]);
		}
		
		for(int i=0; i<8; i++)
		{
			mOtherTyoesStr[i] = UILocale.getLabel("DistCurvePaletteOthers"+i);
		}
		
		for(int i=0; i<12; i++)
		{
			mParamterTitles[i][0] = UILocale.getLabel("DistCurvePaletteParam1Title"+i);
			mParamterTitles[i][1] = UILocale.getLabel("DistCurvePaletteParam2Title"+i);
		}
		
		mOthersCombo = new JComboBox(mOtherTyoesStr);
		
		// Add to gbc
		addUsingGBL(curvesPanel, mTypeLabels[0], gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST,
				new Insets(5, 5, 0, 0));
		addUsingGBL(curvesPanel, mTypeRadios[0], gbc, 1, 0, 2, 1,
				GridBagConstraints.NORTHWEST, new Insets(5, 5, 0, 0));
		addUsingGBL(curvesPanel, mTypeLabels[1], gbc, 0, 1, 1, 1, GridBagConstraints.NORTHWEST,
				new Insets(5, 5, 0, 0));
		addUsingGBL(curvesPanel, mTypeRadios[1], gbc, 1, 1, 2, 1,
				GridBagConstraints.NORTHWEST, new Insets(5, 5, 0, 0));
		addUsingGBL(curvesPanel, mTypeLabels[2], gbc, 0, 2, 1, 1, GridBagConstraints.NORTHWEST,
				new Insets(5, 5, 0, 0));
		addUsingGBL(curvesPanel, mTypeRadios[2], gbc, 1, 2, 2, 1,
				GridBagConstraints.NORTHWEST, new Insets(5, 5, 0, 0));
		addUsingGBL(curvesPanel, mTypeLabels[3], gbc, 0, 3, 1, 1, GridBagConstraints.NORTHWEST,
				new Insets(5, 5, 0, 0));
		addUsingGBL(curvesPanel, mTypeRadios[3], gbc, 1, 3, 2, 1,
				GridBagConstraints.NORTHWEST, new Insets(5, 5, 0, 0));
		addUsingGBL(curvesPanel, mTypeRadios[4], gbc, 1, 4, 1, 1, GridBagConstraints.NORTHWEST,
				new Insets(5, 5, 0, 0));
		// weightx is set just before the combo so that it takes the spare width of the row.
		gbc.weightx = 1.0;
		addUsingGBL(curvesPanel, mOthersCombo, gbc, 2, 4, 1, 1, GridBagConstraints.NORTHWEST,
				new Insets(5, 10, 0, 0));
		
		setDesiredPreferredSize(curvesPanel, true, false);
		
		return curvesPanel;
	}
	
	private JPanel buildParametersPanel()
	{
		JPanel parametersPanel = new JPanel();
		parametersPanel.setBorder(BorderFactory.createTitledBorder(
				UILocale.getLabel("DistCurvePaletteParameters")));
		parametersPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		
		mAutoRadio   = new JRadioButton(UILocale.getLabel("DistCurvePaletteAuto"));
		mCustomRadio = new JRadioButton(UILocale.getLabel("DistCurvePaletteCustom"));
		mAutoGroup.add(mAutoRadio);
		mAutoGroup.add(mCustomRadio);
		
		// These are placeholders; the first type selection calls setTextFields, which may swap in
		// positive, integer or date fields.
		mParameter1  = mNumericText1;
		mParameter2  = mNumericText2;
		
		mParameterPanel1 = new JPanel();
		mParameterPanel2 = new JPanel();
		mParameterPanel1.add(mParameter1);
		mParameterPanel2.add(mParameter2);
		
		addUsingGBL(parametersPanel, mAutoRadio, gbc, 0, 0, 2, 1,
				GridBagConstraints.NORTHWEST, new Insets(5, 5, 0, 0));
		addUsingGBL(parametersPanel, mCustomRadio, gbc, 0, 1, 2, 1,
				GridBagConstraints.NORTHWEST, new Insets(5, 5, 0, 0));
		addUsingGBL(parametersPanel, mParam1Lbl, gbc, 0, 2, 2, 1,
				GridBagConstraints.NORTHWEST, new Insets(5, 35, 0, 0));
		addUsingGBL(parametersPanel, mParameterPanel1, gbc, 0, 3, 2, 1,
				GridBagConstraints.NORTHWEST, new Insets(5, 35, 3, 0));
		addUsingGBL(parametersPanel, mParam2Lbl, gbc, 0, 4, 2, 1,
				GridBagConstraints.NORTHWEST, new Insets(5, 35, 0, 0));
		// Giving the last row horizontal weight lets the parameters panel stretch with the
		// palette.
		gbc.weightx = 1.0;
		addUsingGBL(parametersPanel, mParameterPanel2, gbc, 0, 5, 2, 1,
				GridBagConstraints.NORTHWEST, new Insets(5, 35, 5, 0));
		
		return parametersPanel;
	}
	
	private void addListeners()
	{
		for(int i=0; i<NUM_TYPES; i++) mTypeRadios[i].addItemListener(this);
		mAutoRadio.addItemListener(this);
		mCustomRadio.addItemListener(this);
		mOthersCombo.addActionListener(this);
		KeyHandler keyHandler = new KeyHandler();
		mNumericText1.addKeyListener(keyHandler);
		mPositiveNumericText1.addKeyListener(keyHandler);
		mPositiveIntText1.addKeyListener(keyHandler);
		mDateText1.addKeyListener(keyHandler);
		mNumericText2.addKeyListener(keyHandler);
		mPositiveNumericText2.addKeyListener(keyHandler);
		mPositiveIntText2.addKeyListener(keyHandler);
		mDateText2.addKeyListener(keyHandler);
	}

	@Override
	public void setModel(PaletteModel pModel)
	{
		super.setModel(pModel);
		// mModel stays null for any other model type, and initComponents and setTextFields
		// dereference it.
		if (paletteModel instanceof DistributionModel) mModel = (DistributionModel)paletteModel;
	}
	
	@Override
	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();
		// Deselection events are ignored, so switching between radios runs this handler once, for
		// the newly selected button.
		if (e.getStateChange()!=ItemEvent.SELECTED) return;
		
		// Read up front so the type branches can carry the current auto/custom choice over to the
		// second parameter's enable state.
		boolean isCustom = mCustomRadio.isSelected();
		
		if (source==mAutoRadio)
		{
			setComponentEnableState(mParam1Lbl, false);
			setComponentEnableState(mParam2Lbl, false);
			setComponentEnableState(mParameter1, false);
			setComponentEnableState(mParameter2, false);
		}
		else if (source==mCustomRadio)
		{
			setComponentEnableState(mParam1Lbl, true);
			setComponentEnableState(mParameter1, true);
			// The second parameter is enabled only when its label has text, so a type whose second
			// title is empty stays single-parameter.
			if(mParam2Lbl.getText().length() > 0)
			{
				setComponentEnableState(mParam2Lbl, true);
				setComponentEnableState(mParameter2, true);
			}
			else
			{
				setComponentEnableState(mParam2Lbl, false);
				setComponentEnableState(mParameter2, false);
			}
		}
		else if (source==mTypeRadios[0])
		{
			setComponentEnableState(mOthersCombo, false);
			// The enable state is set before setTextFields because that method copies the current
			// enable state onto the fields it swaps in.
			setComponentEnableState(mParam2Lbl, isCustom);
			setComponentEnableState(mParameter2, isCustom);
			mParam1Lbl.setText(mParamterTitles[0][0] + " (1):");
			mParam2Lbl.setText(mParamterTitles[0][1] + " (2):");
			setTextFields(0);
			mAutoRadio.setEnabled(true);
		}
		else if (source==mTypeRadios[1])
		{
			setComponentEnableState(mOthersCombo, false);
			setComponentEnableState(mParam2Lbl, isCustom);
			setComponentEnableState(mParameter2, isCustom);
			mParam1Lbl.setText(mParamterTitles[1][0] + " (1):");
			mParam2Lbl.setText(mParamterTitles[1][1] + " (2):");
			setTextFields(1);
			mAutoRadio.setEnabled(true);
		}
		else if (source==mTypeRadios[2])
		{
			// Exponential and Poisson (indexes 2 and 3) take one parameter: the second field stays
			// disabled and its label gets no " (2):" suffix.
			setComponentEnableState(mOthersCombo, false);
			setComponentEnableState(mParam2Lbl, false);
			setComponentEnableState(mParameter2, false);
			mParam1Lbl.setText(mParamterTitles[2][0] + " (1):");
			mParam2Lbl.setText(mParamterTitles[2][1]);
			setTextFields(2);
			mAutoRadio.setEnabled(true);
		}
		else if (source==mTypeRadios[3])
		{
			setComponentEnableState(mOthersCombo, false);
			setComponentEnableState(mParam2Lbl, false);
			setComponentEnableState(mParameter2, false);
			mParam1Lbl.setText(mParamterTitles[3][0] + " (1):");
			mParam2Lbl.setText(mParamterTitles[3][1]);
			setTextFields(3);
			mAutoRadio.setEnabled(true);
		}
		else if (source==mTypeRadios[4])
		{
			// The combo is enabled only while "others" is chosen; processOthersSelection then
			// applies the combo's current entry.
			setComponentEnableState(mOthersCombo, true);
			processOthersSelection();
		}
		setModifiedState(true);
	}

	/**
	 * Applies the current combo entry: labels come from title row selectedIndex+4, fields are
	 * swapped for that index, and custom mode is forced with auto disabled, so these types always
	 * need typed parameters. For example, combo entry 2 gives index 6 (F); doEnable is true, so
	 * the second label becomes title[6][1] + " (2):" and the second field is enabled.
	 */
	private void processOthersSelection()
	{
		boolean doEnable = doEnableOthersSecondParam();
		String append = (doEnable)?" (2):":"";
		setComponentEnableState(mParam2Lbl, doEnable);
		setComponentEnableState(mParameter2, doEnable);
		int selectedIndex = mOthersCombo.getSelectedIndex();
		mParam1Lbl.setText(mParamterTitles[selectedIndex+4][0] + " (1):");
		mParam2Lbl.setText(mParamterTitles[selectedIndex+4][1] + append);
		setTextFields(selectedIndex+4);
		mCustomRadio.doClick();
		mAutoRadio.setEnabled(false);
	}
	
	/**
	 * Combo entries 0, 2, 4, 5 and 7 (types BETA, F, LOGISTIC, STUDENTIZEDRANGE and WEIBULL after
	 * adding 4) have a second parameter; the rest have one.
	 */
	private boolean doEnableOthersSecondParam()
	{
		int selectedIndex = mOthersCombo.getSelectedIndex();
		return (selectedIndex==0 || selectedIndex==2 || selectedIndex==4 ||
				selectedIndex==5 || selectedIndex==7);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if (e.getSource()==mOthersCombo)
			processOthersSelection();
		// Any action event marks the palette modified, even one from a source other than the
		// combo.
		setModifiedState(true);
	}

	/**
	 * Maps a type to its index 0-11; a type matching none of the branches falls back to 0, the
	 * same index as NORMAL.
	 */
	private int distributiontype2Index(DistributionType dType)
	{
		int index = 0;
		if (dType==DistributionType.NORMAL)
			index = 0;
		else if (dType==DistributionType.UNIFORM)
			index = 1;
		else if (dType==DistributionType.EXPONENTIAL)
			index = 2;
		else if (dType==DistributionType.POISSON)
			index = 3;
		else if (dType==DistributionType.BETA)
			index = 4;
		else if (dType==DistributionType.CHISQUARE)
			index = 5;
		else if (dType==DistributionType.F)
			index = 6;
		else if (dType==DistributionType.GAMMA)
			index = 7;
		else if (dType==DistributionType.LOGISTIC)
			index = 8;
		else if (dType==DistributionType.STUDENTIZEDRANGE)
			index = 9;
		else if (dType==DistributionType.T)
			index = 10;
		else if (dType==DistributionType.WEIBULL)
			index = 11;
		return index;
	}
	
	private DistributionType index2Distributiontype(int index)
	{
		// Inverse of distributiontype2Index; an index outside 0-11 yields NORMAL.
		DistributionType dType = DistributionType.NORMAL;
		switch (index)
		{
			case 0: dType = DistributionType.NORMAL; break;
			case 1: dType = DistributionType.UNIFORM; break;
			case 2: dType = DistributionType.EXPONENTIAL; break;
			case 3: dType = DistributionType.POISSON; break;
			case 4: dType = DistributionType.BETA; break;
			case 5: dType = DistributionType.CHISQUARE; break;
			case 6: dType = DistributionType.F; break;
			case 7: dType = DistributionType.GAMMA; break;
			case 8: dType = DistributionType.LOGISTIC; break;
			case 9: dType = DistributionType.STUDENTIZEDRANGE; break;
			case 10: dType = DistributionType.T; break;
			case 11: dType = DistributionType.WEIBULL; break;
		}
		return dType;
	}
	
	/**
	 * Pushes the model's state into the controls by simulating clicks, so the same item handlers
	 * that drive user input also set labels, enable states and fields. For example, GAMMA maps to
	 * index 7, which clicks the "others" radio and selects combo entry 3.
	 */
	public void initComponents()
	{
		int index = distributiontype2Index(mModel.mType);
		if (index<4)
			mTypeRadios[index].doClick();
		else
		{
			mTypeRadios[4].doClick();
			mOthersCombo.setSelectedIndex(index-4);
		}
		
		// Custom mode is chosen if either stored parameter is non-null; auto mode only when both
		// are null.
		if (mModel.mParamter1==null && mModel.mParamter2==null)
			mAutoRadio.doClick();
		else
			mCustomRadio.doClick();
		
		// Deferred until the current event has finished, so the values go into whichever fields
		// mParameter1 and mParameter2 reference after the clicks above.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (mModel.mParamter1!=null)
				{
					mParameter1.setValue(mModel.mParamter1);
				}
				if (mModel.mParamter2!=null)
				{
					mParameter2.setValue(mModel.mParamter2);
				}
			}
		});
	}

	/**
	 * Swaps the parameter fields to suit type index and axis kind, then puts the chosen fields
	 * into the two holder panels.
	 */
	private void setTextFields(int index)
	{
		// On a date axis the index is ignored: the first field always becomes a date field, and
		// the second only if it is enabled at this point.
		if(mModel.mIsDateAxis)
		{
			mDateText1.setFormatPattern(mModel.mPattern);
			mParameter1 = mDateText1;
			if(mParameter2.isEnabled())
			{
				mDateText2.setFormatPattern(mModel.mPattern);
				mParameter2 = mDateText2;
			}
		}
		else
		{
			// The enable states of the outgoing fields are captured so that the incoming fields
			// can inherit them.
			boolean isEnabled1 = mParameter1.isEnabled();
			boolean isEnabled2 = mParameter2.isEnabled();
			switch (index)
			{
				case 0: mParameter1 = mNumericText1; mParameter2 = mPositiveNumericText2;
					break;
				case 1: mParameter1 = mNumericText1; mParameter2 = mNumericText2;
					break;
				// Cases that do not assign mParameter2 keep whatever second field was already in
				// place.
				case 2: mParameter1 = mPositiveNumericText1;
					break;
				case 3: mParameter1 = mPositiveNumericText1;
					break;
				case 4: mParameter1 = mNumericText1; mParameter2 = mNumericText2;
					break;
				case 5: mParameter1 = mPositiveNumericText1;
					break;
				case 6: mParameter1 = mPositiveNumericText1; mParameter2 = mPositiveNumericText2;
					break;
				case 7: mParameter1 = mPositiveNumericText1;
					break;
				case 8: mParameter1 = mNumericText1; mParameter2 = mNumericText2;
					break;
				case 9: mParameter1 = mPositiveNumericText1;
					break;
				case 10: mParameter1 = mPositiveNumericText1;
					break;
				case 11: mParameter1 = mPositiveNumericText1; mParameter2 = mNumericText2;
					break;
			}
			mParameter1.setEnabled(isEnabled1);
			// Opacity follows the enable state, so a disabled field is drawn without its
			// background.
			mParameter1.setOpaque(isEnabled1);
			mParameter2.setEnabled(isEnabled2);
			mParameter2.setOpaque(isEnabled2);
		}
		// The panels are emptied and refilled so the layout shows the newly chosen fields instead
		// of the old ones.
		mParameterPanel1.removeAll();
		mParameterPanel1.add(mParameter1);
		mParameterPanel2.removeAll();
		mParameterPanel2.add(mParameter2);
	}
	
	@Override
	public HashMap getNewData()
	{
		HashMap datMap = new HashMap();
		DataValue dataValue = null;
		// Radio 4 stands for the combo: for example, combo entry 3 gives index 7, which
		// index2Distributiontype turns into GAMMA.
		int index = mTypeGroup.getIndexSelected();
		if (index==4)
			index = mOthersCombo.getSelectedIndex()+4;
		datMap.put(DistributionModel.TYPE_KEY, index2Distributiontype(index));
		datMap.put(DistributionModel.CUST_KEY, mCustomRadio.isSelected());
		// Only enabled fields contribute, and a null value or one whose text is "NaN" is left out
		// of the map.
		if(mParameter1.isEnabled())
		{
			dataValue = mParameter1.getValue();
			if (dataValue!=null && !"NaN".equals(dataValue.toString()))
			{
				datMap.put(DistributionModel.PARAM_1_KEY, dataValue);
			}
		}
		if(mParameter2.isEnabled())
		{
			dataValue = mParameter2.getValue();
			if (dataValue!=null && !"NaN".equals(dataValue.toString()))
			{
				datMap.put(DistributionModel.PARAM_2_KEY, dataValue);
			}
		}
		return datMap;
	}

	@Override
	public boolean isValidPalette()
	{
		boolean isValid = true;
		DataValue dataValue = null;
		// Each enabled field must hold a value whose text is not "NaN"; the first blank field gets
		// focus and ends the check.
		if(mParameter1.isEnabled())
		{
			dataValue = mParameter1.getValue();
			if (dataValue==null || "NaN".equals(dataValue.toString()))
			{
				showErrorMessage(UILocale.getLabel("HistogramErrorNoBlank"), UILocale.getLabel("HistogramErrorTitle"));
				mParameter1.requestFocus();
				return false;
			}
		}
		if(mParameter2.isEnabled())
		{
			dataValue = mParameter2.getValue();
			if (dataValue==null || "NaN".equals(dataValue.toString()))
			{
				showErrorMessage(UILocale.getLabel("HistogramErrorNoBlank"), UILocale.getLabel("HistogramErrorTitle"));
				mParameter2.requestFocus();
				return false;
			}
		}
		// For the uniform type (radio 1), the first parameter must be strictly less than the
		// second.
		if (mTypeRadios[1].isSelected() && mParameter1.isEnabled() && mParameter2.isEnabled() &&
				(!mParameter1.getValue().lessThan(mParameter2.getValue())))
		{
			showErrorMessage(UILocale.getLabel("DistCurvePaletteLessError"), UILocale.getLabel("HistogramErrorTitle"));
			mParameter1.requestFocus();
			return false;
		}
		// Combo entry 7 is index 11, WEIBULL, whose second parameter must be greater than zero
		// when it holds a Double.
		if(mTypeRadios[4].isSelected() && mOthersCombo.getSelectedIndex()==7)
		{
			if(mParameter1.isEnabled() && mParameter2.isEnabled())
			{
				Object o = mParameter2.getValue().getValue();
				if(o instanceof Double && (Double) o <=0)
				{
					showErrorMessage(UILocale.getLabel("DistCurvePaletteGreatZero"), UILocale.getLabel("HistogramErrorTitle"));
					mParameter2.requestFocus();
					return false;
				}
			}
		}
		return isValid;
	}
	
	// Keylistener
	class KeyHandler extends KeyAdapter
	{
		/**
		 * Any key press marks the palette modified, before the typed value is parsed.
		 */
		public void keyPressed(KeyEvent ke)
		{
			setModifiedState(true);
		}
	}
}
