/*
 * Edits histogram binning options for two axes in a palette. Each axis has a titled panel where
 * bins are automatic or custom, custom bins are set by interval count or by width, and an optional
 * custom anchor sets where bins start. Three radio buttons choose whether the first axis, the
 * second or both are active, and itemStateChanged enables panels and fields to match. setModel
 * must run before initComponents, which copies the HistogramOptionsModel into the controls and
 * creates each anchor field as a number or date field. isValidPalette checks for blanks, the
 * anchor position and the bin count, and getNewData writes the controls back into the model,
 * storing null for disabled fields.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.CETextField;
import com.qualara.charteditor.component.DateTextField;
import com.qualara.charteditor.component.FloatTextField;
import com.qualara.charteditor.component.IntTextField;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.DataValue;
import com.qualara.charteditor.util.VariableUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The main view for "Histogram Options".
 */
public class HistogramOptionsView extends PaletteView implements ActionListener, ItemListener {

    /**
     * Axis count; every per-axis array below holds one entry per axis, with index 0 for the first
     * bin panel and 1 for the second.
     */
    static final int NUM_AXIS = 2;

    // The explicit model for this view that is used as the base container of
    // all data referenced through this view.
    private HistogramOptionsModel mModel;
    
    /**
     * Per-axis checkbox for a custom anchor; actionPerformed enables or disables the matching
     * mBaseTxts entry to follow it.
     */
    private JCheckBox[] mAnchorCusts = {new JCheckBox(UILocale.getLabel("HistogramOptionsCustAnchor")),
                                        new JCheckBox(UILocale.getLabel("HistogramOptionsCustAnchor"))};
    /**
     * mBinAutos and mBinCusts share one group per axis in mGroup1s, so only one of automatic or
     * custom bins can be chosen.
     */
    private JRadioButton [] mBinAutos = {new JRadioButton(UILocale.getLabel("HistogramOptionsAuto")),
                                         new JRadioButton(UILocale.getLabel("HistogramOptionsAuto"))};
    private JRadioButton [] mBinCusts = {new JRadioButton(UILocale.getLabel("HistogramOptionsCustom")),
                                         new JRadioButton(UILocale.getLabel("HistogramOptionsCustom"))};
    /**
     * mBinNumIntvls and mBinWidths share one group per axis in mGroup2s; with custom bins, the
     * choice decides whether the count field or the width field is enabled.
     */
    private JRadioButton [] mBinNumIntvls = {new JRadioButton(UILocale.getLabel("HistogramOptionsNumIntvl")),
                                             new JRadioButton(UILocale.getLabel("HistogramOptionsNumIntvl"))};
    private JRadioButton [] mBinWidths = {new JRadioButton(UILocale.getLabel("HistogramOptionsWidth")),
                                          new JRadioButton(UILocale.getLabel("HistogramOptionsWidth"))};    
    
    /**
     * Anchor fields stay null until initComponents creates them, as a FloatTextField or a
     * DateTextField depending on whether the model marks the axis as a date axis.
     */
    CETextField[] mBaseTxts = new CETextField[NUM_AXIS];
    IntTextField[] mNumBinTxts = {new IntTextField(1, 100, true, applyListener), 
                         new IntTextField(1, 100, true, applyListener)};
    FloatTextField[] mWidthTxts = {new FloatTextField(0, Double.MAX_VALUE, 3, true, applyListener), 
    							   new FloatTextField(0, Double.MAX_VALUE, 3, true, applyListener)};
        
    /**
     * One titled panel per axis, built in buildBinPanel and switched on or off as a whole by
     * setBinPanelEnabl.
     */
    private JPanel[] mBinPanels = {new JPanel(), new JPanel()};
    WindowsButtonGroup [] mGroup1s = {new WindowsButtonGroup(), 
                                      new WindowsButtonGroup()};  
    WindowsButtonGroup [] mGroup2s = {new WindowsButtonGroup(), 
                                      new WindowsButtonGroup()}; 

    /**
     * A single shared handler marks the view modified on any key press in the count, width and
     * anchor fields.
     */
    private KeyAdapter mKeyHandler = new keyHandler();
    
    /**
     * Three dimension choices: first axis only, second axis only, or both. jbInit fills them in,
     * and they are indexed by the model's selected dimension.
     */
    JRadioButton[] mSelectButtons = new JRadioButton[3];
    WindowsButtonGroup mGroupSelect = new WindowsButtonGroup();

    public HistogramOptionsView(int paletteId, ActionListener listener) {
        super(paletteId, listener);
        try {
            jbInit();
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * Lays out rows 0 to 2 with the dimension buttons, row 3 with the first axis panel and row 4
     * with the second. The bin panels are built first so that their preferred width can size the
     * padding.
     */
    private void jbInit() throws Exception {
        buildBinPanel();
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        for (int i = 0; i < mSelectButtons.length; i++){
            mSelectButtons[i] = new JRadioButton(UILocale.getLabel("HistogramSelBtn" + i));
            mSelectButtons[i].setMnemonic(UILocale.getAccessMnemonic("HistogramSelBtn" + i));
            mGroupSelect.add(mSelectButtons[i]);
            addUsingGBL(this, mSelectButtons[i], c, 0, i, 1, 1, GridBagConstraints.NORTHWEST, null, 5, 0);	
        }
        addUsingGBL(this, mBinPanels[0], c, 0, 3, 1, 1, GridBagConstraints.NORTHWEST, null, calculateDesiredIpadx(mBinPanels[0]), 5);
        // Only the last row gets vertical weight, so it absorbs spare height and keeps the content
        // pinned at the top.
        c.weighty = 1;
        addUsingGBL(this, mBinPanels[1], c, 0, 4, 1, 1, GridBagConstraints.NORTHWEST, null, calculateDesiredIpadx(mBinPanels[1]), 5);        
        
        addListeners();
        addAccessibility();
        mWidthTxts[0].setAllowMinMax(false, true);
        mWidthTxts[1].setAllowMinMax(false, true);
    }
    
    /**
     * Builds both axis panels. Column 0 holds the radio buttons and the anchor checkbox, and
     * column 1 holds the count and width fields; initComponents adds the anchor field later in row
     * 4.
     */
    private void buildBinPanel() {
    	for (int i = 0; i<NUM_AXIS; i++) {    	
            mBinAutos[i].setMnemonic(UILocale.getAccessMnemonic("HistogramOptionsAutoB"));
            mBinCusts[i].setMnemonic(UILocale.getAccessMnemonic("HistogramOptionsCustom"));
            mBinNumIntvls[i].setMnemonic(UILocale.getAccessMnemonic("HistogramOptionsNumIntvl"));
            mBinWidths[i].setMnemonic(UILocale.getAccessMnemonic("HistogramOptionsWidth"));    
            
            mGroup1s[i].add(mBinAutos[i]);
            mGroup1s[i].add(mBinCusts[i]);
            
            mGroup2s[i].add(mBinNumIntvls[i]);
            mGroup2s[i].add(mBinWidths[i]);
            
            mNumBinTxts[i].setColumns(9);
            mWidthTxts[i].setColumns(9);
                    	
            GridBagConstraints c = new GridBagConstraints();
            mBinPanels[i].setLayout(new GridBagLayout());
            mBinPanels[i].setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("HistogramBinAxis" + i)));
            // Build bin panel.
            addUsingGBL(mBinPanels[i], mBinAutos[i], c, 0, 0, 1, 1, GridBagConstraints.WEST, null);
            addUsingGBL(mBinPanels[i], mBinCusts[i], c, 0, 1, 1, 1, GridBagConstraints.WEST, null);
            // The count and width choices are indented 20 pixels to show that they sit under the
            // custom option.
            addUsingGBL(mBinPanels[i], mBinNumIntvls[i], c, 0, 2, 1, 1, GridBagConstraints.WEST,
                new Insets(0, 20, 0, 0));
            addUsingGBL(mBinPanels[i], mNumBinTxts[i], c, 1, 2, 1, 1, GridBagConstraints.WEST, null);
            addUsingGBL(mBinPanels[i], mBinWidths[i], c, 0, 3, 1, 1, GridBagConstraints.WEST,
                new Insets(0, 20, 0, 0));
            addUsingGBL(mBinPanels[i], mAnchorCusts[i], c, 0, 4, 1, 1, GridBagConstraints.WEST, null);
            // Set before the width field is added so that column 1 takes the extra horizontal
            // space.
            c.weightx = 1;
            addUsingGBL(mBinPanels[i], mWidthTxts[i], c, 1, 3, 1, 1, GridBagConstraints.WEST, null);
            // Fixing the minimum size to the preferred size stops the layout from shrinking the
            // panel below what its controls need.
            mBinPanels[i].setMinimumSize(mBinPanels[i].getPreferredSize());
    	}
    }        
        
    /**
     * @see PaletteView#getNewData()
     */  
    public HashMap getNewData() {    	
        // Store data into the model.
    	mModel.setSelectedDimensions(mGroupSelect.getIndexSelected());
    	// Selection flags are copied whether or not their panel is enabled, so the automatic and
    	// interval choices survive and can be restored later.
    	mModel.setBinAutomaticSelected(new boolean[] {mBinAutos[0].isSelected(), mBinAutos[1].isSelected()});
    	mModel.setNumIntervalSelected(new boolean[] {mBinNumIntvls[0].isSelected(), mBinNumIntvls[1].isSelected()});
    	
    	// A disabled field stores null; for example, an axis with its anchor checkbox cleared gets
    	// a null base in the model.
    	mModel.setBase(new DataValue[]{mBaseTxts[0].isEnabled() ? mBaseTxts[0].getValue() : null, 
    			                       mBaseTxts[1].isEnabled() ? mBaseTxts[1].getValue() : null});
    	mModel.setBinCounts(new String[]{mNumBinTxts[0].isEnabled() ? mNumBinTxts[0].getText() : null, 
    			                         mNumBinTxts[1].isEnabled() ? mNumBinTxts[1].getText() : null});
    	mModel.setBinWidth(new String[]{mWidthTxts[0].isEnabled() ? mWidthTxts[0].getText() : null, 
    			                        mWidthTxts[1].isEnabled() ? mWidthTxts[1].getText() : null});
    	mModel.setCustomAnchorSelected(new boolean[] {mAnchorCusts[0].isSelected(), mAnchorCusts[1].isSelected()});
    	
        // The data travels through the model, so the returned map is always empty.
        return new HashMap();
    }
    
    /**
     * @see PaletteView#isValidPalette()
     */     
    public boolean isValidPalette() {
        // Validation runs in two phases: blank checks first, then range checks only if no field
        // was blank.
        boolean valid = true;

        // check with the data from the model to ensure we have good data
        int i;
        // For each axis, only the first blank enabled field, in the order anchor, count, width,
        // gets a message and focus. Both axes are checked, so two messages can appear.
        for (i=0; i < NUM_AXIS; i++){
        	if (mBaseTxts[i].isEnabled() && mBaseTxts[i].getText().length() == 0) {
        		showErrorMessage(UILocale.getLabel("HistogramErrorNoBlank"), UILocale.getLabel("HistogramErrorTitle"));
        		mBaseTxts[i].requestFocus();
        		valid = false;
        	} else if (mNumBinTxts[i].isEnabled() && mNumBinTxts[i].getText().length() == 0) {
        		showErrorMessage(UILocale.getLabel("HistogramErrorNoBlank"), UILocale.getLabel("HistogramErrorTitle"));
        		mNumBinTxts[i].requestFocus();
        		valid = false;
        	} else if (mWidthTxts[i].isEnabled() && mWidthTxts[i].getText().length() == 0) {
        		showErrorMessage(UILocale.getLabel("HistogramErrorNoBlank"), UILocale.getLabel("HistogramErrorTitle"));
        		mWidthTxts[i].requestFocus();
        		valid = false;
        	}
        }
        
        if (valid){ 
            DataValue [] dataMin = mModel.getDataMin();
            DataValue [] dataMax = mModel.getDataMax();
            
            for (i=0; i < NUM_AXIS; i++){
                try {
                    // An axis needs checking only if it has a custom anchor or a custom width;
                    // without a custom anchor, the data minimum serves as the anchor.
                    if (mBaseTxts[i].isEnabled() || mWidthTxts[i].isEnabled()) {
                        DataValue anchor = mBaseTxts[i].isEnabled() ? mBaseTxts[i].getValue() : dataMin[i];
                        // The anchor may not lie above the smallest data value. With data from 5
                        // to 40, an anchor of 10 is rejected and the field is reset to 5, while an
                        // anchor of 5 or 2 passes.
                        if (dataMin[i].lessThan(anchor)) {
                            showErrorMessage(UILocale.getLabel("HistogramErrorAnchor"), UILocale.getLabel("HistogramErrorTitle"));                                                                        
                            mBaseTxts[i].setValue(mModel.getDataMin()[i]); 
                            mBaseTxts[i].requestFocus();                            
                            valid = false;
                        } 
                        
                        // Checks the bin count that the width implies: the span from anchor to
                        // data maximum divided by the width, truncated to an int.
                        if (mWidthTxts[i].isEnabled()) {
                        	int binCount = 0;            
                        	double width = Double.parseDouble(mWidthTxts[i].getText());
                        	Object min = anchor.getValue();
                        	Object max = dataMax[i].getValue();  

                        	// For a date axis the width counts days; it is converted to
                        	// milliseconds, so 1.5 becomes 129,600,000 ms.
                        	if (min instanceof Date) {
                        		Date anchorDate = (Date) min;
                        		Date maxDate = (Date) max;
                        		Calendar startAnchorDate = Calendar.getInstance();
                        		Calendar endDate = Calendar.getInstance();
                        		startAnchorDate.setTime(anchorDate);
                        		endDate.setTime(maxDate);
                        		long anchorMil = startAnchorDate.getTimeInMillis();
                        		long endMil = endDate.getTimeInMillis();
                        		// Fractional days are kept when converting to milliseconds.
                        		long widthMil = (long)(width * 24 * 60 * 60 * 1000);
                        		// A zero or negative millisecond width leaves the count at 0, so
                        		// the check passes. As an example, a span of 300 days with a 2-day
                        		// width gives 150 bins and fails.
                        		if (widthMil > 0)
                        			binCount = (int)((endMil - anchorMil) / widthMil);
                        	}
                        	else {
                        		// Numeric bounds are parsed back from their string form. With
                        		// anchor 0, maximum 250 and width 2, the count is 125 and fails,
                        		// while width 3 gives 83 and passes. A width of 0 over a positive
                        		// span gives infinity, which the int cast turns into
                        		// Integer.MAX_VALUE, so it fails.
                        		double tempMin = Double.parseDouble(anchor.toString().trim());
                            	double tempMax = Double.parseDouble(dataMax[i].toString().trim());
                            	binCount = (int)((tempMax - tempMin) / width);
                        	}

                            // More than 100 bins is rejected, and focus moves to the anchor field.
                            if (binCount > 100) {
                                showErrorMessage(UILocale.getLabel("HistogramErrorAnchorAndWidth"), UILocale.getLabel("HistogramErrorTitle")); 
                                mBaseTxts[i].requestFocus();
                                valid = false;                                       
                            }                                                 
                        }    
                    }     
                } catch (NumberFormatException ex) {
                // An unparsable width or bound marks the palette invalid and focuses the anchor
                // field without showing a message.
                CETracer.printStackTrace(ex, MyEditor.debug);
                    mBaseTxts[i].requestFocus();
                    valid = false;
                }
            }            
        }
        
        return valid;
    }
   

    /**
     * Radio buttons report through itemStateChanged and the anchor checkboxes through
     * actionPerformed; the text fields only mark the view modified.
     */
    private void addListeners() {
    	for (int i = 0; i<NUM_AXIS; i++) {    	
            mAnchorCusts[i].addActionListener(this);
            mBinAutos[i].addItemListener(this);
            mBinCusts[i].addItemListener(this);
            mBinNumIntvls[i].addItemListener(this);
            mBinWidths[i].addItemListener(this);
            
            mNumBinTxts[i].addKeyListener(mKeyHandler);
            mWidthTxts[i].addKeyListener(mKeyHandler);
    	}
        
        for (int i = 0; i < mSelectButtons.length; i++){
        	mSelectButtons[i].addItemListener(this);
        }
    }

    /**
     * The handler ignores whether its source was selected or deselected, so either event runs the
     * same branch, and the final enabled state comes from the last event handled.
     */
    public void itemStateChanged(ItemEvent e) {
        Object check = e.getSource();
        
        // Dimension buttons: button 0 activates the first axis panel, button 1 the second, and
        // button 2 both.
        if (check == mSelectButtons[0]) {
        	setBinPanelEnabl(mBinPanels[0], true);
        	setBinPanelEnabl(mBinPanels[1], false);       	
        } else if (check == mSelectButtons[1]) {
        	setBinPanelEnabl(mBinPanels[0], false);
        	setBinPanelEnabl(mBinPanels[1], true);    	        	
        } else if (check == mSelectButtons[2]) {
        	setBinPanelEnabl(mBinPanels[0], true);
        	setBinPanelEnabl(mBinPanels[1], true);    	        	
        }                
        
        // Per-axis mode changes. Automatic disables both mode choices and both fields. Custom
        // enables the choices plus the field for the current mode. Picking count or width enables
        // only its own field.
        for (int i = 0; i<NUM_AXIS; i++) {    	    	        
            if (check == mBinAutos[i]) {
                setComponentEnableState(mNumBinTxts[i], false);
                setComponentEnableState(mWidthTxts[i], false);
                setComponentEnableState(mBinNumIntvls[i], false);
                setComponentEnableState(mBinWidths[i], false);            
            } else if (check == mBinCusts[i]) {
                setComponentEnableState(mBinNumIntvls[i], true);
                setComponentEnableState(mBinWidths[i], true);
                
                if (mBinNumIntvls[i].isSelected()) {
                    setComponentEnableState(mNumBinTxts[i], true);
                    setComponentEnableState(mWidthTxts[i], false);
                } else {
                    setComponentEnableState(mNumBinTxts[i], false);
                    setComponentEnableState(mWidthTxts[i], true);
                }                     
            } else if (check == mBinNumIntvls[i]) {
                setComponentEnableState(mNumBinTxts[i], true);
                setComponentEnableState(mWidthTxts[i], false);   
            } else if (check == mBinWidths[i]) {
                setComponentEnableState(mNumBinTxts[i], false);
                setComponentEnableState(mWidthTxts[i], true);   
            }                    
        }
        // Every item event marks the view modified.
        setModifiedState(true);
    }    
    
    /**
     * Only the anchor checkboxes reach this handler; the matching anchor field follows the box's
     * checked state.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        for (int i = 0; i<NUM_AXIS; i++) {    	      
            if (source == mAnchorCusts[i]) {
                if (mAnchorCusts[i].isSelected()) {
                    setComponentEnableState(mBaseTxts[i], true);   
                } else {
                    setComponentEnableState(mBaseTxts[i], false); 
                }
            } 
        }
        setModifiedState(true);
    }  
    
    /**
     * @see PaletteView#setModel(PaletteModel)
     */
    public void setModel(PaletteModel paletteModel) {
        super.setModel(paletteModel);

        // A model of another type is ignored and mModel keeps its previous value, which is null if
        // no histogram model was ever set.
        if ((this.paletteModel != null) && (this.paletteModel instanceof HistogramOptionsModel)) {
            mModel = (HistogramOptionsModel)this.paletteModel;
        }
    }
    
    /**
     * Needs a histogram model from setModel first. It can run more than once, because each run
     * removes the old anchor field before adding a new one.
     */
    public void initComponents() {
    	for (int i = 0; i < NUM_AXIS; i++) {
    		if (mBaseTxts[i] != null) {    			
    			mBinPanels[i].remove(mBaseTxts[i]);
    		}
            DataValue base = mModel.getBase()[i];
            // The precision limit is the precision of the specification's x-axis variable plus 2,
            // and it is used for both axes; a precision of 3 allows 5 decimals.
            int precisionMax = VariableUtil.getAxisVariablePrecision(((HistogramOptionsModel)getModel()).getEditorInfo().getVisualizationSpecification(), "x") + 2;
            if (!mModel.isDateAxis()[i]) {
            	mBaseTxts[i] = new FloatTextField(precisionMax, applyListener);
            } else {
            	// A date field gets a fallback value: the stored base, or the data minimum when no
            	// base is stored.
            	mBaseTxts[i] = new DateTextField(applyListener);
            	if (base != null) {
            		((DateTextField)mBaseTxts[i]).setFallBackValue(base);
            	} else {
            		((DateTextField)mBaseTxts[i]).setFallBackValue(mModel.getDataMin()[i]);
            	}
            }
                    	           
            GridBagConstraints c = new GridBagConstraints();
            // Placed at column 1, row 4, beside the anchor checkbox.
            addUsingGBL(mBinPanels[i], mBaseTxts[i], c, 1, 4, 1, 1, GridBagConstraints.WEST, null);
            mBaseTxts[i].addKeyListener(mKeyHandler);
            mBaseTxts[i].setColumns(9);
            
            if (mModel.isCustomAnchorSelected()[i]) {
                mAnchorCusts[i].setSelected(true);
                mBaseTxts[i].setEnabled(true);
            } else {
                mAnchorCusts[i].setSelected(false);
                mBaseTxts[i].setEnabled(false);
            }
            
            // With automatic bins, the stored count-or-width choice is still selected, though
            // disabled, so switching to custom restores it.
            if (mModel.isBinAutomaticSelected()[i]) {
                mBinAutos[i].setSelected(true);
                setComponentEnableState(mBinNumIntvls[i], false);
                setComponentEnableState(mBinWidths[i], false);
                setComponentEnableState(mNumBinTxts[i], false);
                setComponentEnableState(mWidthTxts[i], false);
                if (mModel.isNumIntervalSelected()[i]) {
                    mBinNumIntvls[i].setSelected(true);
                } else {
                    mBinWidths[i].setSelected(true);
                }
            } else {
                mBinCusts[i].setSelected(true);
                setComponentEnableState(mBinNumIntvls[i], true);
                setComponentEnableState(mBinWidths[i], true);
                if (mModel.isNumIntervalSelected()[i]) {
                    mBinNumIntvls[i].setSelected(true);
                    setComponentEnableState(mNumBinTxts[i], true);
                    setComponentEnableState(mWidthTxts[i], false);
                } else {
                    mBinWidths[i].setSelected(true);
                    setComponentEnableState(mNumBinTxts[i], false);
                    setComponentEnableState(mWidthTxts[i], true);
                }   
            }
                     
            DataValue end = null;      
            
            // Without a stored base, the anchor shows the data minimum, the same value
            // isValidPalette compares against.
            if (base != null) {
                mBaseTxts[i].setValue(base);
            } else {
            	mBaseTxts[i].setValue(mModel.getDataMin()[i]);
            }      

            
            // A null or empty stored value leaves the field's existing text unchanged.
            String numBinCount = mModel.getBinCounts()[i];
            if (numBinCount != null && numBinCount.length() > 0) {
                mNumBinTxts[i].setText(numBinCount);
                mNumBinTxts[i].setColumns(9);
            }
                
            String binWidth = mModel.getBinWidth()[i];            
            if (binWidth != null && binWidth.length() > 0){                
                // The width field's precision limit is set only when a width is stored.
                mWidthTxts[i].setMaxPrecision(precisionMax);
                mWidthTxts[i].setText(binWidth);
                mWidthTxts[i].setColumns(9);            	         
            }
        }
        
        // Available dimensions 0 enables only the first-axis button, 1 only the second-axis
        // button, and 2 all three; any other value leaves the buttons as they were.
        if (0 == mModel.getAvailableDimensions()) {
        	mSelectButtons[0].setEnabled(true);
        	mSelectButtons[1].setEnabled(false);
        	mSelectButtons[2].setEnabled(false);
        } else if (1 == mModel.getAvailableDimensions()) {
        	mSelectButtons[0].setEnabled(false);
        	mSelectButtons[1].setEnabled(true);
        	mSelectButtons[2].setEnabled(false);        	
        } else if (2 == mModel.getAvailableDimensions()) {
        	mSelectButtons[0].setEnabled(true);
        	mSelectButtons[1].setEnabled(true);
        	mSelectButtons[2].setEnabled(true);                
        }
        // Clicking, or a direct call when the button is already selected, runs itemStateChanged(),
        // which sets the panels' enabled state to match the stored selection.
        JRadioButton selBtn = mSelectButtons[mModel.getSelectedDimensions()];
        // The stored selection indexes mSelectButtons directly, so it must be 0, 1 or 2.
        if (selBtn.isSelected()) {
            itemStateChanged(new ItemEvent(selBtn, ItemEvent.ITEM_STATE_CHANGED, selBtn, ItemEvent.SELECTED));
        } else {
            selBtn.doClick();
        }
    } 
    
    /**
     * Called from jbInit. The labels are never added to a container; they only set the labelFor
     * link that screen readers use.
     */
    private void addAccessibility() {
    	for (int i = 0; i<NUM_AXIS; i++) {
	        // NOTE: the following are all fictitious labels linked together only to give the screen reader
	        //       some context when a field such as the Anchor text field is traversed.
	        JLabel tempAccess1 = new JLabel(UILocale.getLabel("HistogramOptionsCustAnchor"));
	        JLabel tempAccess3 = new JLabel(UILocale.getLabel("SpeechHistogramBinCount"));
	        JLabel tempAccess4 = new JLabel(UILocale.getLabel("SpeechHistogramBinWidth"));
	        
	        tempAccess1.setLabelFor(mBaseTxts[i]);
	        tempAccess3.setLabelFor(mNumBinTxts[i]);
	        tempAccess4.setLabelFor(mWidthTxts[i]);
    	}
    }    
    
    /**
     * Disabling just disables the panel. Enabling first enables the panel, then reapplies the
     * per-axis rules, so fields that should stay off, such as the count field in width mode, are
     * turned off again. A panel other than the two bin panels is only enabled.
     */
    protected void setBinPanelEnabl(JPanel panel, boolean state) {
    	if (state) {
    		// enable the target panel first
    		setComponentEnableState(panel, true);
    		
    		if (panel == mBinPanels[0]) {
    			if (mBinCusts[0].isSelected()) {
	                if (mBinNumIntvls[0].isSelected()) {
	                    mBinNumIntvls[0].setSelected(true);
	                    setComponentEnableState(mNumBinTxts[0], true);
	                    setComponentEnableState(mWidthTxts[0], false);
	                } else {
	                    mBinWidths[0].setSelected(true);
	                    setComponentEnableState(mNumBinTxts[0], false);
	                    setComponentEnableState(mWidthTxts[0], true);
	                }   
	            } else {
	            	mBinNumIntvls[0].setEnabled(false);
	            	mBinWidths[0].setEnabled(false);
	                setComponentEnableState(mNumBinTxts[0], false);
	                setComponentEnableState(mWidthTxts[0], false);
	            }
    			
	            // The anchor checkbox is always enabled along with its panel, while the anchor
	            // field follows the checkbox.
	            mAnchorCusts[0].setEnabled(true);
	            
	            if (mAnchorCusts[0].isSelected()) {
	            	mBaseTxts[0].setEnabled(true);
	            } else {
	            	mBaseTxts[0].setEnabled(false);
	            }
    		} else if (panel == mBinPanels[1]) {
    			// Same rules for the second axis.
    			if (mBinCusts[1].isSelected()) {
	                if (mBinNumIntvls[1].isSelected()) {
	                    mBinNumIntvls[1].setSelected(true);
	                    setComponentEnableState(mNumBinTxts[1], true);
	                    setComponentEnableState(mWidthTxts[1], false);
	                } else {
	                    mBinWidths[1].setSelected(true);
	                    setComponentEnableState(mNumBinTxts[1], false);
	                    setComponentEnableState(mWidthTxts[1], true);
	                }   
	            } else {
	            	mBinNumIntvls[1].setEnabled(false);
	            	mBinWidths[1].setEnabled(false);
	                setComponentEnableState(mNumBinTxts[1], false);
	                setComponentEnableState(mWidthTxts[1], false);
	            }
    			
                mAnchorCusts[1].setEnabled(true);
                
                if (mAnchorCusts[1].isSelected()) {
                	mBaseTxts[1].setEnabled(true);
                } else {
                	mBaseTxts[1].setEnabled(false);
                }    			
    		}
    	} else {
    		setComponentEnableState(panel, false);
    	}
    }
    
    /**
     * Marks the view modified on any key press, whether or not the text actually changes.
     */
    class keyHandler extends KeyAdapter {        
        public void keyPressed(KeyEvent e) {
            setModifiedState(true);
        }
    }
}
