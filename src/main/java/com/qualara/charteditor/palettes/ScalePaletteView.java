/*
 * Builds and drives a Swing panel for editing one chart axis's scale. It covers the range rows
 * (minimum, maximum, major increment, origin), each with an auto check box, a custom field and a
 * data label, plus the scale type with its base or exponent, the two end margins and an
 * origin-line check box. setModel must be called before loadView. loadView copies the
 * ScalePaletteModel into the controls, recreates the custom fields as date, integer or float
 * fields to suit the axis, and attaches the listeners. Item and key listeners mark entries in a
 * shared dirty-bit array. isValidPalette checks the entered values, and getNewData turns the dirty
 * groups into a map of changed properties while writing some of them back to the model.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.CETextField;
import com.qualara.charteditor.component.DateTextField;
import com.qualara.charteditor.component.FloatTextField;
import com.qualara.charteditor.component.IntTextField;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ControlUtil;
import com.qualara.charteditor.util.DataValue;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.uitools.res.UIToolResUtil;
import com.qualara.vis.specification.dimension.ScaleMethodType;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
* Description : View for scale palette 
*/
public class ScalePaletteView extends PaletteView implements ItemListener {
    // Indexes of the range rows and of the dirty bits
    static final int RANGE_MIN = 0;
    /**
     * Indexes 0 to 3 name the four range rows and also their dirty bits. Range edits always set
     * bits 0 to 3 together, so getNewData reads only RANGE_MIN for the whole range group.
     * RANGE_MIN and RANGE_MAX also index the two margin fields, lower then upper.
     */
    static final int RANGE_MAX = 1;
    static final int RANGE_INC = 2;
    static final int RANGE_ORIGIN = 3;                  
    /**
     * MARGIN, ORIGIN_LINE and SCALE_METHOD are dirty-bit indexes only and have no row of controls.
     */
    static final int MARGIN = 4;
    static final int ORIGIN_LINE = 5;
    static final int SCALE_METHOD = 6;
    
    /**
     * Display names for the type combo. The selected index maps to a method in getNewData: 0
     * LINEAR, 1 LOG with a base, 2 POWER with an exponent, then LOGIT, PROBIT, ASN, ATANH and
     * CLOGLOG for 3 to 7.
     */
    private String[] SCALE_TYPES = new String[8];
    
    /**
     * One bit for each index from 0 to 6 above.
     */
    static final int TOTAL_DIRTY = 7;    
    /**
     * Set by setDirty from the listeners and cleared only by setModifiedState(false).
     */
    private boolean[] m_isDirty = new boolean[TOTAL_DIRTY]; 
    
    /**
     * Inset sizes in pixels, used throughout the grid-bag layouts.
     */
    static final int smallSpace = 3;
    static final int bigSpace = 5;
    
    /**
     * Upper bound on the ratio of custom range span to major increment, checked in
     * isMajorIncrementBeyondLimit.
     */
    private static int MAX_TOTAL_MAJORINC = 300;
    
    /**
     * Replaced by a new panel on every loadView so that its grid holds the freshly recreated
     * custom fields.
     */
    JPanel rangePanel= new JPanel();
    JPanel typePanel = new JPanel();
    JPanel marginPanel = new JPanel();    
         
    JLabel[] rangeLabels = new JLabel[4];
    JLabel autoLabel = new JLabel(UILocale.getLabel("ScalePaletteRangeCol0"));
    /**
     * One auto check box per range row, indexed RANGE_MIN to RANGE_ORIGIN.
     */
    ControlUtil.NoLabelCheckBox[] autoCheckBoxs = new ControlUtil.NoLabelCheckBox[4];
    JLabel marginLabel = new JLabel(UILocale.getLabel("ScalePaletteRangeCol1"));
    JLabel customLabel = new JLabel(UILocale.getLabel("ScalePaletteRangeCol2"));
    JLabel dataLabel = new JLabel(UILocale.getLabel("ScalePaletteRangeCol3"));
    /**
     * Rebuilt in loadView as a DateTextField, IntTextField or FloatTextField per row, so
     * references to these fields do not stay valid across loads. release sets all four to null.
     */
    CETextField[] customTextFields = {null, null, null, null};
    /**
     * Only the RANGE_MIN and RANGE_MAX entries are given text and a grid cell; they show the
     * observed data minimum and maximum.
     */
    JLabel[] dataLabels = new JLabel[4];

    JComboBox typeCombo;
    JLabel baseLabel = new JLabel(UILocale.getLabel("ScalePaletteBase"));
    FloatTextField baseTextField;
    JCheckBox safeCheckBox = new JCheckBox(UILocale.getLabel("ScalePaletteSafe"));    
    FloatTextField exponentTextField;
    JLabel exponentLabel = new JLabel(UILocale.getLabel("ScalePaletteExponent"));
    
    /**
     * Typed reference to the model passed to setModel. loadView, validation and getNewData all
     * read it without a null check.
     */
    private ScalePaletteModel m_scaleUIData;
    
    /**
     * Becomes true once addStatListeners has run. It stops the static listeners from being added
     * twice and gates setDirty.
     */
    private boolean m_isStatListenerOn;

    // Resource key for the title of the range panel
    private String m_rangeTitleKey = ""; //$NON-NLS-1$

    /**
     * Index 0 is the lower margin and index 1 the upper, matching RANGE_MIN and RANGE_MAX as used
     * in loadView and getNewData.
     */
    JLabel[] marginUnitLabels = new JLabel[2];
    IntTextField[] marginTextFields = new IntTextField[2];
    JCheckBox lineAtOrigin = new JCheckBox(UILocale.getLabel("ScalePaletteAtOrigin"));
    /**
     * A single adapter serves every text field; keyReleased tells them apart by the event source.
     */
    private KeyAdapter mKeyAdapter = new MyKeyAdapter();
    /**
     * Supplies the locale decimal separator that replaces '.' in the formatted data labels.
     */
    private DecimalFormatSymbols mSymbol;
        
    public ScalePaletteView(int index, ActionListener listener) {
        super(index, listener);
        // The combo labels are looked up before jbInit, because jbInit builds the combo from
        // SCALE_TYPES.
        SCALE_TYPES[0] = UILocale.getLabel("ScalePaletteType0"); //$NON-NLS-1$
        SCALE_TYPES[1] = UILocale.getLabel("ScalePaletteType1"); //$NON-NLS-1$
        SCALE_TYPES[2] = UILocale.getLabel("ScalePaletteType2"); //$NON-NLS-1$
        SCALE_TYPES[3] = UILocale.getLabel("ScalePaletteType3"); //$NON-NLS-1$
        SCALE_TYPES[4] = UILocale.getLabel("ScalePaletteType4"); //$NON-NLS-1$
        SCALE_TYPES[5] = UILocale.getLabel("ScalePaletteType5"); //$NON-NLS-1$
        SCALE_TYPES[6] = UILocale.getLabel("ScalePaletteType6"); //$NON-NLS-1$
        SCALE_TYPES[7] = UILocale.getLabel("ScalePaletteType7"); //$NON-NLS-1$
        mSymbol = new DecimalFormatSymbols(UIToolResUtil.getSPSSLocale());
        // A failure in jbInit is traced and swallowed, so construction still returns, possibly
        // with a partly built view.
        try {
            jbInit();            
        }
        catch(Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }
    
    /**
     * Links the specified model to this view, and sets this view's model
     * to the specified object.
     * 
     * @param model the paletteModel to link to
     * @see PaletteView#setModel
     */
    public void setModel(PaletteModel model) {
        // The superclass link comes first, then the typed reference that every later load reads.
        super.setModel(model); 
        m_scaleUIData = (ScalePaletteModel)model;
    }
    
    /**
     * Get the dirty bits for this view.
     * 
     * @return reference to the set of dirty bits
     */
    public boolean[] getDirtyBits() {
        // Returns the live array rather than a copy. Callers see later changes, and any writes
        // they make change this view's bits.
        return m_isDirty;
    }
    
    /**
     * Builds every control and the type and margin panels once. The range panel's content is laid
     * out here, but only loadView attaches that panel to this view, and loadView also replaces the
     * custom fields made here.
     */
    private void jbInit() throws Exception {
        for (int i = RANGE_MIN; i <= RANGE_ORIGIN; i++) {
            autoCheckBoxs[i] = ControlUtil.createNoLabelCheckBox();
                       
            dataLabels[i] = new JLabel();
            // Placeholder float fields; loadView replaces them with fields typed for the axis.
            customTextFields[i] = new FloatTextField(applyListener);
            customTextFields[i].setColumns(9);
            rangeLabels[i] = new JLabel(UILocale.getLabel("ScalePaletteRangeRow" + i));             
            // Column 0 gives each auto check box an accessible name built from its row and column
            // headers.
            setSpeechForRangeComps(autoCheckBoxs[i], i, 0);
        }
        lineAtOrigin.setMnemonic(UILocale.getAccessMnemonic("ScalePaletteAtOrigin")); //$NON-NLS-1$
                        
        for (int ip = 0; ip < 2; ip++) {
            marginUnitLabels[ip] = new JLabel(UILocale.getLabel("ScalePaletteMargin" + ip));                                                
            
            // Margins are whole numbers between 0 and 50.
            marginTextFields[ip] = new IntTextField(0, 50, true, applyListener);
            marginTextFields[ip].setAllowMinMax(true, false);
            AccessibilityUtil.makeComponentAccessible(marginTextFields[ip], marginUnitLabels[ip], "ScalePaletteMargin" + ip);
        }
        
        //scale type panel and controls
        JLabel scaleTypeLabel = new JLabel(UILocale.getLabel("ScalePaletteTab"));
        typeCombo = new JComboBox(SCALE_TYPES);
        AccessibilityUtil.makeComponentAccessible(typeCombo, scaleTypeLabel, "ScalePaletteTab");
        // The log base field accepts values from 1.0 upward.
        baseTextField = new FloatTextField(1.0, Double.MAX_VALUE, -1, true, applyListener);
        baseTextField.setAllowMinMax(false, true);
        safeCheckBox.setMnemonic(UILocale.getAccessMnemonic("ScalePaletteSafeLog"));
        exponentTextField = new FloatTextField(applyListener);
        
        // Each accessible name joins the type label with the field label, for example the type-1
        // name followed by the base label.
        AccessibilityUtil.makeComponentAccessible(baseTextField, new JLabel(
                UILocale.getLabel("ScalePaletteType1") + " " + UILocale.getLabel("ScalePaletteBase")), "ScalePaletteBase");
        
        AccessibilityUtil.makeComponentAccessible(exponentTextField, new JLabel(
                UILocale.getLabel("ScalePaletteType2") + " " + UILocale.getLabel("ScalePaletteExponent")), "ScalePaletteExponent");
                
        //panel for scale type options       
        typePanel.setLayout(new GridBagLayout());
        // setViewSpecialAsNeeded later replaces this border with a title suited to the chart kind.
        typePanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("ScalePaletteType")));
        GridBagConstraints gbcType = new GridBagConstraints();
                
        // Layout: the type label is in row 0, the combo in row 1, base in row 2 and exponent in
        // row 3, with the safe check box beside the combo in column 2.
        addUsingGBL(typePanel, scaleTypeLabel, gbcType, 0, 0, 3, 1,
                GridBagConstraints.WEST, new Insets(0, bigSpace, smallSpace, 0));
        gbcType.fill = GridBagConstraints.HORIZONTAL;
        addUsingGBL(typePanel, typeCombo, gbcType, 0, 1, 2, 1,
                GridBagConstraints.WEST, new Insets(0, bigSpace, 0, 0));
        gbcType.fill = GridBagConstraints.NONE;
        addUsingGBL(typePanel, baseLabel, gbcType, 0, 2, 1, 1,
                GridBagConstraints.WEST, new Insets(bigSpace, 30, bigSpace, bigSpace));
        addUsingGBL(typePanel, baseTextField, gbcType, 1, 2, 1, 1,
                GridBagConstraints.WEST, null);
        addUsingGBL(typePanel, exponentLabel, gbcType, 0, 3, 1, 1,
                GridBagConstraints.WEST, new Insets(smallSpace, 30, bigSpace, bigSpace));
        addUsingGBL(typePanel, exponentTextField, gbcType, 1, 3, 1, 1,
                GridBagConstraints.WEST, new Insets(0, 0, bigSpace, 0));
        // weightx is set on the shared constraints only just before the last cell, the safe check
        // box.
        gbcType.weightx = 1;
        addUsingGBL(typePanel, safeCheckBox, gbcType, 2, 1, 1, 1,
                GridBagConstraints.WEST, new Insets(0, 2 * bigSpace, 0, 0));
        //range panel
        layoutRangePanel();        
                
        //panel for margin options        
        marginPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbcMargin = new GridBagConstraints();
        marginPanel.setBorder(new EmptyBorder(bigSpace, bigSpace, bigSpace,
                bigSpace));
        
        // Labels sit in columns 0 and 2 and fields in columns 1 and 3, with the lower margin
        // first.
        addUsingGBL(marginPanel, marginUnitLabels[0], gbcMargin, 0, 0, 1, 1,
                GridBagConstraints.WEST, new Insets(0, 0, 0, bigSpace));
        addUsingGBL(marginPanel, marginUnitLabels[1], gbcMargin, 2, 0, 1, 1,
                GridBagConstraints.WEST, new Insets(0, 0, 0, bigSpace));
        
        addUsingGBL(marginPanel, marginTextFields[1], gbcMargin, 3, 0, 1, 1,
                GridBagConstraints.WEST, null);
        // weightx is set after the other three cells have been added, just before the lower margin
        // field.
        gbcMargin.weightx = 1;
        addUsingGBL(marginPanel, marginTextFields[0], gbcMargin, 1, 0, 1, 1,
                GridBagConstraints.WEST, null);        
        //overall layout        
        setLayout(new GridBagLayout());
        GridBagConstraints gbcMain = new GridBagConstraints();    
        
        gbcMain.fill = GridBagConstraints.HORIZONTAL;        
        // The type panel takes row 1 and the margin panel row 2. Row 0 is left for the range
        // panel, which loadView inserts.
        addUsingGBL(this, typePanel, gbcMain, 0, 1, 1, 1,
                GridBagConstraints.WEST, null);
        setGBCFillWeight(gbcMain, 0, 0, 1);
        addUsingGBL(this, marginPanel, gbcMain, 0, 2, 1, 1,
                GridBagConstraints.NORTHWEST, null, calculateDesiredIpadx(marginPanel), 0);
    }    
    
    /**
     * Disables the base, exponent and safe controls so that the loaded type can re-enable what it
     * needs, and picks the range title key. It must run before layoutRangePanel in loadView.
     */
    private void initView() {
        setComponentEnableState(baseTextField, false);
        setComponentEnableState(exponentTextField, false);
        setComponentEnableState(safeCheckBox, false);
        m_rangeTitleKey = m_scaleUIData.m_isSplomChart ? "ScalePaletteRange_SPLOM" : "ScalePaletteRange"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Order matters. Headers are set first, then the custom fields are rebuilt and the range panel
     * is re-laid out, then values are copied from the model, then the type selection drives the
     * enable states, and listeners are attached last.
     */
    public void loadView() {
        initView();
        setViewSpecialAsNeeded();
        
        int precision;
        // Example: an axis variable precision of 3 gives precision 5. Custom float fields are
        // built with 5, while the data labels show at most 3 fraction digits.
        precision = VariableUtil.getAxisVariablePrecision(m_scaleUIData.getEditorInfo().getVisualizationSpecification(), m_scaleUIData.getAxisRole()) + 2;
        NumberFormat nf = NumberFormat.getNumberInstance(UIToolResUtil.getSPSSLocale());
        // Grouping is turned off so that the data labels show plain digits.
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(precision - 2);
        
        // Recreate the custom fields to match the axis type.
        
        for (int i = 0; i <= RANGE_ORIGIN; i++) {
            if (m_scaleUIData.m_isDateAxis) {
                if (i == RANGE_INC) {// date increment is a whole number
                    customTextFields[i] = new IntTextField(0, Integer.MAX_VALUE, true, applyListener);
                    customTextFields[i].setAllowMinMax(false, true);
                } else {
                    customTextFields[i] = new DateTextField(applyListener);
                    // The minimum and origin date fields fall back to the model's custom minimum;
                    // the maximum date field falls back to the custom maximum.
                    if (i == 0 || i == 3) {
                        ((DateTextField)customTextFields[i]).setFallBackValue(m_scaleUIData.m_minCustom);
                    } else if (i == 1) {
                        ((DateTextField)customTextFields[i]).setFallBackValue(m_scaleUIData.m_maxCustom);
                    }
                }
            } else {
                if (i == RANGE_INC) {
                    // A numeric increment is bounded below by 0.0.
                    customTextFields[i] = new FloatTextField(0.0, Double.MAX_VALUE, precision, true, applyListener);
                    customTextFields[i].setAllowMinMax(false, true);
                } else {
                    customTextFields[i] = new FloatTextField(precision, applyListener);
                }
            }
            customTextFields[i].setColumns(9);
            customTextFields[i].setMinimumSize(new Dimension(60, 21));

            // Column 2 gives each custom field an accessible name from its row and the custom
            // header.
            setSpeechForRangeComps(customTextFields[i], i, 2);
            AccessibilityUtil.makeComponentAccessible(customTextFields[i],  rangeLabels[i],"ScalePaletteRangeRow" + i);
        }
        
        // The old panel still holds the previous field objects, so it is removed and a new panel
        // is laid out with the current ones at row 0.
        remove(rangePanel);
        rangePanel = new JPanel(); // to get alignment/sizing right
        layoutRangePanel();
        GridBagConstraints gbcMain = new GridBagConstraints();
        gbcMain.fill = GridBagConstraints.HORIZONTAL;        
        addUsingGBL(this, rangePanel, gbcMain, 0, 0, 1, 1,
                GridBagConstraints.WEST, null);
        
        // On the first load no listeners are attached yet, and setDirty ignores calls until
        // m_isStatListenerOn is set. So these assignments mark nothing dirty at that point.
        autoCheckBoxs[RANGE_MAX].setSelected(m_scaleUIData.m_isMaxAuto);
        autoCheckBoxs[RANGE_MIN].setSelected(m_scaleUIData.m_isMinAuto);
        
        // Margin index 0 holds the lower margin and index 1 the upper.
        marginTextFields[RANGE_MIN].setText(m_scaleUIData.m_minMargin);
        marginTextFields[RANGE_MAX].setText(m_scaleUIData.m_maxMargin);
        
        // it is assumed that by this point the individual field elements are of the correct type for the axis
        customTextFields[RANGE_MAX].setValue(m_scaleUIData.m_maxCustom);
        customTextFields[RANGE_MIN].setValue(m_scaleUIData.m_minCustom);

        String max, min;
        // The maximum's type decides the formatting for both labels. Date values use their own
        // format, and then any run of Q characters is shortened by removeExtraQ.
        if (m_scaleUIData.m_maxData instanceof DataValue.DateValue) {
            max = m_scaleUIData.m_maxData.format();
            max = max.replace('.', mSymbol.getDecimalSeparator());
            min = m_scaleUIData.m_minData.format();
            min = min.replace('.', mSymbol.getDecimalSeparator());
            dataLabels[RANGE_MAX].setText(removeExtraQ((DataValue.DateValue)m_scaleUIData.m_maxData, max));
            dataLabels[RANGE_MIN].setText(removeExtraQ((DataValue.DateValue)m_scaleUIData.m_minData, min));
            
        } else {
            max = m_scaleUIData.m_maxData.format(nf);
            max = max.replace('.', mSymbol.getDecimalSeparator());
            // When the fixed-digit text is longer than 20 characters, the value's toString form is
            // shown instead, also with the locale separator.
            if (max.length() > 20) {
                max = m_scaleUIData.m_maxData.toString().replace('.', mSymbol.getDecimalSeparator());
            }
            dataLabels[RANGE_MAX].setText(max);

            min = m_scaleUIData.m_minData.format(nf);
            min = min.replace('.', mSymbol.getDecimalSeparator());
            if (min.length() > 20) {
                min = m_scaleUIData.m_minData.toString().replace('.', mSymbol.getDecimalSeparator());
            }
            dataLabels[RANGE_MIN].setText(min);
        }
        baseTextField.setText(m_scaleUIData.m_base);
        exponentTextField.setText(m_scaleUIData.m_exponent);
        // Scale type 1 shows the log safe flag and type 2 the power safe flag. Any other type
        // leaves the box checked.
        boolean isSafe = true;
        if (m_scaleUIData.m_scaleType == 1) {
            isSafe = m_scaleUIData.m_isLogSafe;
        } else if (m_scaleUIData.m_scaleType == 2) {
            isSafe = m_scaleUIData.m_isPowerSafe;
        }
        safeCheckBox.setSelected(isSafe);
        
        autoCheckBoxs[RANGE_INC].setSelected(m_scaleUIData.m_isAutoIncrement);
        // Date axes hold a whole-number increment, so the stored double is truncated; for example,
        // 7.9 becomes 7.
        if (customTextFields[RANGE_INC] instanceof IntTextField) {
            customTextFields[RANGE_INC].setText(Integer.toString((int)m_scaleUIData.m_customIncrement));        
        } else {
            customTextFields[RANGE_INC].setText(Double.toString(m_scaleUIData.m_customIncrement));        
        }
        autoCheckBoxs[RANGE_ORIGIN].setSelected(m_scaleUIData.m_isAutoOrigin);
        customTextFields[RANGE_ORIGIN].setValue(m_scaleUIData.m_customOrigin);
   
        // Type -1 clears the combo selection. Type 8 disables the combo and leaves its selection
        // as it was. Types 0 to 7 select the matching entry and fire an item event for the combo.
        int method = m_scaleUIData.m_scaleType;
        if (method != -1) {
            if (method == 8) {
                typeCombo.setEnabled(false);
            } else {
                typeCombo.setSelectedIndex(method);
                fireItemEvent(this, typeCombo);
            }
        } else {
            typeCombo.setSelectedItem(null);
        }        
        
        lineAtOrigin.setSelected(m_scaleUIData.m_showLineOrigin);
        // Stacked bar or area charts disable the origin row and the origin line. The origin field
        // also stays disabled if it already was.
        setComponentEnableState(rangeLabels[RANGE_ORIGIN], !m_scaleUIData.m_isStackBarOrArea);
        setComponentEnableState(autoCheckBoxs[RANGE_ORIGIN], !m_scaleUIData.m_isStackBarOrArea);
        setComponentEnableState(customTextFields[RANGE_ORIGIN], customTextFields[RANGE_ORIGIN].isEnabled() && !m_scaleUIData.m_isStackBarOrArea);
        
        setComponentEnableState(lineAtOrigin, !m_scaleUIData.m_isStackBarOrArea);
       
        // For SPLOM charts, rows left on auto are shown empty.
        emptyCustomFieldsOnSPLOMAuto();
        // Static controls survive reloads, so their listeners are added only once. The custom
        // fields are new on each load, so they always get the key listener.
        if (!m_isStatListenerOn) {
            addStatListeners();
        }
        addDynaListeners();
    }

    
    private void addStatListeners() {        
        typeCombo.addItemListener(this);
        baseTextField.addKeyListener(mKeyAdapter);
        exponentTextField.addKeyListener(mKeyAdapter);
        
        safeCheckBox.addItemListener(this);
        
        for (int i = 0; i < 4; i++) {
            autoCheckBoxs[i].addItemListener(this);
        }
        marginTextFields[0].addKeyListener(mKeyAdapter);
        marginTextFields[1].addKeyListener(mKeyAdapter);
        
        lineAtOrigin.addItemListener(this);
        m_isStatListenerOn = true;
    }
    
    private void addDynaListeners() {
        for (int i = 0; i <= RANGE_ORIGIN; i++) {
            customTextFields[i].addKeyListener(mKeyAdapter);            
        }

    }

    /**
     * Grid layout: header row 0 holds the auto, custom and data columns 1 to 3. Rows 1 to 4 hold
     * minimum, maximum, increment and origin, and row 5 holds the origin-line check box across
     * four columns.
     */
    private void layoutRangePanel() {
        rangePanel.setBorder(BorderFactory.createTitledBorder(UILocale
                .getLabel(m_rangeTitleKey)));
        rangePanel.setLayout(new GridBagLayout());
        GridBagConstraints gbcRange = new GridBagConstraints();
        addUsingGBL(rangePanel, autoLabel, gbcRange, 1, 0, 1, 1,
                GridBagConstraints.WEST, new Insets(smallSpace, bigSpace, smallSpace,
                bigSpace));
        addUsingGBL(rangePanel, customLabel, gbcRange, 2, 0, 1, 1,
                GridBagConstraints.WEST, new Insets(smallSpace, 2 * bigSpace, smallSpace,
                2 * bigSpace));
        addUsingGBL(rangePanel, dataLabel, gbcRange, 3, 0, 1, 1,
                GridBagConstraints.WEST, new Insets(smallSpace, bigSpace, smallSpace,
                bigSpace));
        addUsingGBL(rangePanel, rangeLabels[RANGE_MIN], gbcRange, 0, 1, 1, 1,
                GridBagConstraints.WEST, new Insets(smallSpace, bigSpace, 0, 0));
        addUsingGBL(rangePanel, autoCheckBoxs[RANGE_MIN], gbcRange, 1, 1, 1, 1,
                GridBagConstraints.CENTER, null);
        addUsingGBL(rangePanel, customTextFields[RANGE_MIN], gbcRange, 2, 1, 1, 1,
                GridBagConstraints.WEST, new Insets(smallSpace, 2 * bigSpace, smallSpace,
                2 * bigSpace));
        addUsingGBL(rangePanel, dataLabels[RANGE_MIN], gbcRange, 3, 1, 1, 1,
                GridBagConstraints.WEST, new Insets(0, bigSpace, 0, 0));
        
        addUsingGBL(rangePanel, rangeLabels[RANGE_MAX], gbcRange, 0, 2, 1, 1,
                GridBagConstraints.WEST, new Insets(0, bigSpace, 0, 0));
        addUsingGBL(rangePanel, autoCheckBoxs[RANGE_MAX], gbcRange, 1, 2, 1, 1,
                GridBagConstraints.CENTER, null);
        addUsingGBL(rangePanel, customTextFields[RANGE_MAX], gbcRange, 2, 2, 1, 1,
                GridBagConstraints.WEST, new Insets(smallSpace, 2 * bigSpace, smallSpace,
                2 * bigSpace));
        addUsingGBL(rangePanel, rangeLabels[RANGE_INC], gbcRange, 0, 3, 1, 1,
                GridBagConstraints.WEST, new Insets(0, bigSpace, 0, 0));
        addUsingGBL(rangePanel, autoCheckBoxs[RANGE_INC], gbcRange, 1, 3, 1, 1,
                GridBagConstraints.CENTER, null);
        addUsingGBL(rangePanel, customTextFields[RANGE_INC], gbcRange, 2, 3, 1, 1,
                GridBagConstraints.WEST, new Insets(smallSpace, 2 * bigSpace, smallSpace,
                2 * bigSpace));
        addUsingGBL(rangePanel, rangeLabels[RANGE_ORIGIN], gbcRange, 0, 4, 1, 1,
                GridBagConstraints.WEST, new Insets(0, bigSpace, 0, 0));
        addUsingGBL(rangePanel, autoCheckBoxs[RANGE_ORIGIN], gbcRange, 1, 4, 1, 1,
                GridBagConstraints.CENTER, null);
        addUsingGBL(rangePanel, customTextFields[RANGE_ORIGIN], gbcRange, 2, 4, 1, 1,
                GridBagConstraints.WEST, new Insets(smallSpace, 2 * bigSpace, smallSpace,
                2 * bigSpace));
                
        addUsingGBL(rangePanel, lineAtOrigin, gbcRange, 0, 5, 4, 1,
                GridBagConstraints.WEST, new Insets(smallSpace, bigSpace, smallSpace, 0));                                
        
        // weightx is set just before the final cell, the maximum's data label.
        gbcRange.weightx = 1;
        addUsingGBL(rangePanel, dataLabels[RANGE_MAX], gbcRange, 3, 2, 1, 1,
                GridBagConstraints.WEST, new Insets(0, bigSpace, 0, 0));
    }

    /**
     * Only when the value's SimpleDateFormat pattern contains a run of ten Q characters is the
     * first such run in the formatted text cut to a single Q. Other formats return the text
     * unchanged.
     */
    protected String removeExtraQ(DataValue.DateValue dt, String value) {
        String newValue = value;
        if (dt.getDateFormat() instanceof SimpleDateFormat
                && ((SimpleDateFormat) dt.getDateFormat()).toPattern().indexOf("QQQQQQQQQQ") != -1) { //$NON-NLS-1$
            newValue = value.replaceFirst("QQQQQQQQQQ", "Q"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return newValue;
    }

    /**
     * With allDirty set, the index is ignored and bits 0 to 3 are all set; otherwise only the
     * given bit is set. Nothing happens until the static listeners are on.
     */
    private void setDirty(int index, boolean allDirty) {
        if (m_isStatListenerOn) {
            if (!allDirty) {
                m_isDirty[index] = true;
            } else {
                for (int i = 0; i <= RANGE_ORIGIN; i++) {
                    m_isDirty[i] = true;
                }
            }
            setModifiedState(true);
        }
    }

    /**
     * Clearing the modified state resets every dirty bit; setting it leaves the bits alone.
     */
    public void setModifiedState(boolean state) {
        super.setModifiedState(state);
        if (!state) {
            for (int i = 0; i < m_isDirty.length; i++) {
                m_isDirty[i] = false;
            }
        }
    }

    /**
     * Returns a hashtable containing new scale information, assuming the values
     * are legal.
     * 
     * @return the changed scale properties
     * @see com.qualara.charteditor.palettes.PaletteView#getNewData()
     */
    public HashMap getNewData() {
        // Keys are added only for dirty groups. Some entries are also written back into the model,
        // so calling this has side effects.
        HashMap scaleData = new HashMap();
        
        Object min = null;
        Object max = null;
        // Bit RANGE_MIN stands for the whole range group, because every range edit sets bits 0 to
        // 3 together.
        if (m_isDirty[RANGE_MIN]) {
            // Both auto states are sent whenever the range group is dirty, even if only one row
            // changed.
            scaleData.put("upperMapping", new Boolean(autoCheckBoxs[RANGE_MAX].isSelected()));
            scaleData.put("lowerMapping", new Boolean(autoCheckBoxs[RANGE_MIN].isSelected()));            
            if (autoCheckBoxs[RANGE_MAX].isSelected()) {
                m_scaleUIData.m_isMaxAuto = true;
            } else {
                m_scaleUIData.m_isMaxAuto = false;
                // An empty custom field, or one whose value comes back null, adds no key.
                if (customTextFields[RANGE_MAX].getText().length() > 0) {
                    DataValue v = customTextFields[RANGE_MAX].getValue();
                    if (v != null) {
                        scaleData.put("maxCustom", v);
                    }
                }
            }
            if (autoCheckBoxs[RANGE_MIN].isSelected()) {
                m_scaleUIData.m_isMinAuto = true;
            } else {
                m_scaleUIData.m_isMinAuto = false;
                if (customTextFields[RANGE_MIN].getText().length() > 0) {
                    DataValue v = customTextFields[RANGE_MIN].getValue();
                    if (v != null) {
                        scaleData.put("minCustom", v);
                    }
                }
            }
            if (autoCheckBoxs[RANGE_INC].isSelected()) {
                m_scaleUIData.m_isAutoIncrement = true;                
            } else {
                m_scaleUIData.m_isAutoIncrement = false;
                String value = customTextFields[RANGE_INC].getText();
                if (value.length() > 0) {
                    // The increment is sent as raw text, not as a parsed value.
                    scaleData.put("delta", value);
                }
            }
            if (autoCheckBoxs[RANGE_ORIGIN].isSelected()) {
                m_scaleUIData.m_isAutoOrigin = true;
            } else {
                m_scaleUIData.m_isAutoOrigin = false;
                if (customTextFields[RANGE_ORIGIN].getText().length() > 0) {
                    // The origin is also stored in the model, unlike the custom minimum and
                    // maximum.
                    m_scaleUIData.m_customOrigin = customTextFields[RANGE_ORIGIN].getValue();
                    scaleData.put("origin", m_scaleUIData.m_customOrigin);
                }
            }
        }
        
        // Index 1 sends the base text and index 2 the exponent text, both under the key 'base' and
        // both stored in m_base. The safe box picks the _SAFE method variants.
        if (m_isDirty[SCALE_METHOD]) {
            int selIndex = typeCombo.getSelectedIndex();
            if (selIndex == 0) {
                scaleData.put("method", ScaleMethodType.LINEAR);
            }
            else if (selIndex == 1) {
                m_scaleUIData.m_base = baseTextField.getText();
                scaleData.put("base", m_scaleUIData.m_base);
                scaleData.put("method", safeCheckBox.isSelected()
                        ? ScaleMethodType.LOG_SAFE : ScaleMethodType.LOG);
            }
            else if (selIndex == 2) {
                m_scaleUIData.m_base = exponentTextField.getText();
                scaleData.put("base", m_scaleUIData.m_base);
                scaleData.put("method", safeCheckBox.isSelected()
                        ? ScaleMethodType.POWER_SAFE : ScaleMethodType.POWER);
            }
            else if (selIndex == 3) {
                scaleData.put("method", ScaleMethodType.LOGIT);
            }
            else if (selIndex == 4) {
                scaleData.put("method", ScaleMethodType.PROBIT);
            }
            else if (selIndex == 5) {
                scaleData.put("method", ScaleMethodType.ASN);
            }
            else if (selIndex == 6) {
                scaleData.put("method", ScaleMethodType.ATANH);
            }
            else if (selIndex == 7) {
                scaleData.put("method", ScaleMethodType.CLOGLOG);
            }            
        }

        // A margin is sent only if it is non-empty and differs from the model's saved value. For
        // example, an upper margin of '5' against a saved '5' sends nothing.
        if (m_isDirty[MARGIN]) {
            String marg = marginTextFields[RANGE_MAX].getText();
            if (marg != null && marg.length() > 0
                    && !marg.equals(m_scaleUIData.m_maxMarginSaved)) {
                m_scaleUIData.m_maxMargin = marg;
                scaleData.put("upperMargin", marg);
            }
            marg = marginTextFields[RANGE_MIN].getText();
            if (marg != null && marg.length() > 0
                    && !marg.equals(m_scaleUIData.m_minMarginSaved)) {
                m_scaleUIData.m_minMargin =marg;
                scaleData.put("lowerMargin", marg);
            }
        }
        if (m_isDirty[ORIGIN_LINE]) {
            // The origin line state goes to the model and to the map.
            m_scaleUIData.m_showLineOrigin = lineAtOrigin.isSelected();
            scaleData.put("origin_line", new Boolean(m_scaleUIData.m_showLineOrigin));
        }
        
        return scaleData;
    }

    /**
     * After this, isValidPalette returns false because the minimum and maximum fields are null.
     */
    public void release() {
        super.release();
        for (int i = 0; i <= RANGE_ORIGIN; i++) {
            customTextFields[i] = null;
        }
    }

    /**
     * Checks run in this order: the fields exist; custom minimum and maximum are not empty and the
     * minimum is below the maximum; the increment count is within the limit; the exponent is above
     * zero; then checkLog. The first failure shows a message, focuses the field and returns false.
     */
    public boolean isValidPalette() {
        if (   customTextFields[RANGE_MIN] == null
            || customTextFields[RANGE_MAX] == null)
                return false;
        try {
            // Both values are read before any check. A NumberFormatException anywhere in the try
            // block returns false without a message.
            DataValue max = customTextFields[RANGE_MAX].getValue();
            DataValue min = customTextFields[RANGE_MIN].getValue();
            // Are both custom fields valid?
            if (!(autoCheckBoxs[RANGE_MAX].isSelected()
                    && autoCheckBoxs[RANGE_MIN].isSelected())) {
                // A row counts as empty only if the range group is dirty, its auto box is off and
                // its text is empty. When both rows are empty, the minimum is reported.
                boolean isMinEmpty = m_isDirty[RANGE_MIN] && !autoCheckBoxs[RANGE_MIN].isSelected()
                        && customTextFields[RANGE_MIN].getText().length() == 0;
                boolean isMaxEmpty = m_isDirty[RANGE_MAX] && !autoCheckBoxs[RANGE_MAX].isSelected()
                        && customTextFields[RANGE_MAX].getText().length() == 0;

                if (isMinEmpty || isMaxEmpty) {
                    String rangeid = isMinEmpty ? "ScalePaletteRangeRow0" : "ScalePaletteRangeRow1";
                    CETextField invalidEmptyField = isMinEmpty ? customTextFields[RANGE_MIN]
                            : customTextFields[RANGE_MAX];
                    showErrorMessage(MessageFormat.format(
                            UILocale.getLabel("ScalePaletteInvalidCustomMsg1"), UILocale.getLabel(rangeid)), //$NON-NLS-1$
                            UILocale.getLabel("ScalePaletteTab")); //$NON-NLS-1$

                    invalidEmptyField.requestFocus();

                    return false;
                } else if (customTextFields[RANGE_MAX].getText().length() > 0
                        && customTextFields[RANGE_MIN].getText().length() > 0) {
                    
                    // If max field lower than min field, invalid
                	if (!min.lessThan(max)) {
                			// Equal values fail too, because the test requires the minimum to be
                			// strictly below the maximum.
                			showErrorMessage(UILocale.getLabel("ScalePaletteInvalidCustomMsg"), //$NON-NLS-1$
                    		UILocale.getLabel("ScalePaletteTab")); //$NON-NLS-1$
                			// Focus goes to the minimum field if it is enabled, otherwise to the
                			// maximum.
                			CETextField rangeFieldToFocus = customTextFields[RANGE_MIN].isEnabled() ? (CETextField)customTextFields[RANGE_MIN]
                  			: (CETextField)customTextFields[RANGE_MAX];
                  			rangeFieldToFocus.requestFocus();
						
            		return false;
                	}
                }
            }
            // Is increment field valid?
                       
            if (customTextFields[RANGE_INC].isEnabled() && isMajorIncrementBeyondLimit(
                    customTextFields[RANGE_INC].getValue(),
                    min, max)){
                // The increment is checked only while its field is enabled, which itemStateChanged
                // allows only for linear scales.
                showErrorMessage(UILocale.getLabel("ScalePaletteInvalidIncMsg"), //$NON-NLS-1$
                UILocale.getLabel("ScalePaletteTab")); //$NON-NLS-1$

                customTextFields[RANGE_INC].requestFocus();
                return false;
            }
            // the exponent must be a double > 0
            double power = Double.parseDouble(exponentTextField.getText());
            // The exponent text is parsed on every validation whatever the scale type, so
            // non-numeric text there makes the palette invalid through the catch below.
            if (power <= 0) {
                showErrorMessage(UILocale.getLabel("ScalePaletteNonZeroPowerMsg"),
                        UILocale.getLabel("ScalePaletteTab")); //$NON-NLS-1$
                exponentTextField.requestFocus();
                return false;
            }
            // log and power scales need positive custom values
            return checkLog();

        } catch (NumberFormatException e) {
            // A parse failure is traced and the palette is reported invalid.
            CETracer.printStackTrace(e, MyEditor.debug);
            return false;
        }
    }

    /**
     * The span is taken as max minus min and divided by the increment.
     */
    private boolean isMajorIncrementBeyondLimit(DataValue increment, DataValue min, DataValue max){
        Object majorIncrement = increment.getValue();

        Object maxData = max.getValue();
        Object minData = min.getValue();
        if (maxData instanceof Double && minData instanceof Double && majorIncrement instanceof Double){
            double maxMinDiff = ((Double)maxData).doubleValue() - ((Double)minData).doubleValue();
            double majorIncDouble = ((Double)majorIncrement).doubleValue();

            // Example: minimum 0, maximum 1000 and increment 2 give 500, which is above 300, so
            // the result is true; an increment of 5 gives 200, so the result is false.
            return maxMinDiff / majorIncDouble > MAX_TOTAL_MAJORINC;
        }
        // Any of the three values that is not a Double, such as a date value, skips the check.
        return false;
    }

    /**
     * Column 0 uses the speech label for its header, other columns the plain label. The accessible
     * text is the row label, a space, then the column label.
     */
    private void setSpeechForRangeComps(JComponent comp, int row, int col) {
        String rowText = UILocale.getLabel("ScalePaletteRangeRow" + row);
        
        String colText = col == 0? UILocale.getSpeechLabel("ScalePaletteRangeCol" + col) 
                : UILocale.getLabel("ScalePaletteRangeCol" + col);        
        AccessibilityUtil.setAccessibleText(comp, rowText + " " + colText); //$NON-NLS-1$
    }
 
    //Checks the selected state of the event source
    //for auto values, the value is taken from the model or set to null for SPLOMs
    //otherwise the user must (re)enter the value (defaultFieldValue will retain any
    //existing such value).
    public void itemStateChanged(ItemEvent e) {
        // Check boxes, the combo and the origin-line box all come here. The modified state is set
        // at the end for every event.
        Object source = e.getSource();
        if (source instanceof JCheckBox) {
            JCheckBox box = (JCheckBox) source;
            if (box == autoCheckBoxs[RANGE_MAX]) {
                defaultFieldValue(RANGE_MAX, box.isSelected());
                // Each auto box marks the whole range group through the allDirty flag.
                setDirty(RANGE_MIN, true);
            } else if (box == autoCheckBoxs[RANGE_MIN]) {
                defaultFieldValue(RANGE_MIN, box.isSelected());
                setDirty(RANGE_MIN, true);
            } else if (box == autoCheckBoxs[RANGE_INC]) {
                defaultFieldValue(RANGE_INC, box.isSelected());
                setDirty(RANGE_MIN, true);
            } else if (box == autoCheckBoxs[RANGE_ORIGIN]) {
                defaultFieldValue(RANGE_ORIGIN, box.isSelected());
                setDirty(RANGE_MIN, true);
            } else if (box == safeCheckBox) {
                setDirty(SCALE_METHOD, false);
            }
        } else if (source instanceof JComboBox) {
            // enableRange becomes true only for index 0, so the increment row is editable only for
            // linear scales.
            boolean enableRange = false;
            int selIndex = ((JComboBox) source).getSelectedIndex();
            setDirty(SCALE_METHOD, false);
            if (selIndex == 0) {
                enableRange = true;
                safeCheckBox.setEnabled(false);
                setComponentEnableState(baseTextField, false);
                setComponentEnableState(exponentTextField, false);
            }
            else if (selIndex == 1) {
                safeCheckBox.setEnabled(true);
                setComponentEnableState(baseTextField, true);
                setComponentEnableState(exponentTextField, false);
            }
            else if (selIndex == 2) {
                safeCheckBox.setEnabled(true);
                setComponentEnableState(baseTextField, false);
                setComponentEnableState(exponentTextField, true);
            }
            else if (selIndex == 3 || selIndex == 4 || selIndex == 5 || selIndex == 6 || selIndex == 7){
                safeCheckBox.setEnabled(false);
                setComponentEnableState(baseTextField, false);
                setComponentEnableState(exponentTextField, false);
            }
            // the increment is only editable for linear scales
            boolean isAutoValue = autoCheckBoxs[RANGE_INC].isSelected();            
            setComponentEnableState(rangeLabels[RANGE_INC], enableRange);
            setComponentEnableState(autoCheckBoxs[RANGE_INC], enableRange);
            setComponentEnableState(customTextFields[RANGE_INC], enableRange);
            if (customTextFields[RANGE_INC] != null) {
                // The increment text shows the model's auto delta when auto is on, otherwise its
                // custom increment. A NaN leaves the text unchanged, and a disabled row is
                // blanked.
                double val = isAutoValue? m_scaleUIData.m_autoDelta:  m_scaleUIData.m_customIncrement;
                if (!Double.isNaN(val)) {
                    String strVal = m_scaleUIData.m_isDateAxis ?
                            Integer.toString((int)val) :  Double.toString(val);
                    customTextFields[RANGE_INC].setText(enableRange ? strVal : "");
                }
            }
        }
        // The origin-line box is also a JCheckBox, so it passes through the branch above without a
        // match before reaching this test.
        if (source == lineAtOrigin) {
            setDirty(ORIGIN_LINE, false);
        }
        // Called even before the dirty gate opens, so any item event marks the view modified.
        setModifiedState(true);
        // Runs last, so SPLOM rows on auto end up empty even after defaultFieldValue has refilled
        // them.
        emptyCustomFieldsOnSPLOMAuto();
    }

    /**
     * Turning auto off on a non-SPLOM chart keeps the typed custom value. In every other case the
     * field is refilled from the model.
     */
    private void defaultFieldValue(int fieldID, boolean isSelected) {
        CETextField field = customTextFields[fieldID];
    	if (!isSelected) {
     	//when auto is switched off, standard axes keep any custom value; SPLOMs renew it
     		if (!m_scaleUIData.m_isSplomChart) {
     			return;
     		}    		 			
     	}
    	switch(fieldID) {
    	//data min and max - custom data
    	case RANGE_MIN:
    		field.setValue(m_scaleUIData.m_minCustom);
    		break;
    	case RANGE_MAX:
    		field.setValue(m_scaleUIData.m_maxCustom);
    		break;
    		//increment values
    	case RANGE_INC:
    		// A NaN auto delta leaves the increment text as it is.
    		if (!Double.isNaN(m_scaleUIData.m_autoDelta)) {
        		// On a date axis the delta is truncated to a whole number; for example, 3.0
        		// becomes "3".
        		String val = m_scaleUIData.m_isDateAxis ? 
        				Integer.toString((int)m_scaleUIData.m_autoDelta)
        	            	:  Double.toString(m_scaleUIData.m_autoDelta);
        			field.setText(val);
    		}
    		break;
    	case RANGE_ORIGIN:
    		field.setValue(m_scaleUIData.m_customOrigin);
    		break;    		
    	}
    }

    /*
     * Checks that custom values are positive for unsafe log and power scales
     */
    private boolean checkLog() {
        // Applies only to the unsafe variants; the safe box skips the check.
        boolean logSafe = true;
        
        boolean typeLog = typeCombo.getSelectedIndex() == 1 && !safeCheckBox.isSelected();
        boolean typePower = typeCombo.getSelectedIndex() == 2 && !safeCheckBox.isSelected();
        // A power scale needs the positive-value check only when its exponent is not positive.
        if (typePower) {
            double power = Double.parseDouble(exponentTextField.getText());
            if (power > 0)
                typePower = false;
        }
        
        if (typeLog || typePower) {
            // Checks every non-auto row, including the increment, and stops at the first value of
            // zero or below.
            for (int i = 0; i <= RANGE_ORIGIN; i++) {
                //auto values need no check
                if (autoCheckBoxs[i].isSelected()) continue;
                // An empty or non-numeric field throws a NumberFormatException, which
                // isValidPalette catches because checkLog runs inside its try block.
                double v = Double.parseDouble(customTextFields[i].getText());
                if (v <= 0) {
                    showErrorMessage(typeLog ? UILocale.getLabel("ScalePaletteInvalidLogMsg") : //$NON-NLS-1$
                        UILocale.getLabel("ScalePaletteInvalidPowerMsg"), //$NON-NLS-1$
                        UILocale.getLabel("ScalePaletteTab")); //$NON-NLS-1$
                            
                    customTextFields[i].requestFocus();
                    logSafe = false;
                    break;
                }
            }
        }
        return logSafe;
    }

    /**
     * SPLOM charts get two-line HTML headers for the auto and custom columns and a different type
     * title; other charts get the single-line labels.
     */
    private void setViewSpecialAsNeeded() {
        if (m_scaleUIData.m_isSplomChart) {
            typePanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("ScalePaletteType_SPLOM")));

            // NLS messages: "<html> AAA<br>BBB...CCC</html>"
            String firstPart = "<html>"
                    + UILocale.getLabel("ScalePaletteRangeCol0") + "<br>"; //$NON-NLS-1$ //$NON-NLS-2$

            String secondPart = UILocale.getLabel("ScalePaletteInd") + "</html>"; //$NON-NLS-1$

            String autoStr = firstPart + secondPart;

            firstPart = "<html>"
                    + UILocale.getLabel("ScalePaletteRangeCol2") + "<br>"; //$NON-NLS-1$ //$NON-NLS-2$

            secondPart = UILocale.getLabel("ScalePaletteAll") + "</html>"; //$NON-NLS-1$

            String customStr = firstPart + secondPart;

            autoLabel.setText(autoStr);
            customLabel.setText(customStr);
        } else{
            typePanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("ScalePaletteType")));
            autoLabel.setText(UILocale.getLabel("ScalePaletteRangeCol0"));
            customLabel.setText(UILocale.getLabel("ScalePaletteRangeCol2"));
            }
            // Minimum sizes follow the new preferred sizes so that the grid cannot shrink the
            // headers below their text.
            autoLabel.setMinimumSize(autoLabel.getPreferredSize());
            customLabel.setMinimumSize(customLabel.getPreferredSize());
        }
    
    /**
     * Blanks the custom field of every SPLOM row whose auto box is checked.
     */
    private void emptyCustomFieldsOnSPLOMAuto() {
        if (m_scaleUIData.m_isSplomChart) {
            for (int i = RANGE_MIN; i <= RANGE_ORIGIN; i++) {
                if (autoCheckBoxs[i].isSelected())
                customTextFields[i].setText("");  
            }
        }
    }
    
    /**
     * Typing in a custom field marks the range group dirty and unchecks that row's auto box. The
     * unchecking fires itemStateChanged only when the box was checked.
     */
    class MyKeyAdapter extends KeyAdapter {
        
    	public void keyReleased(KeyEvent e) {   
            Object source = e.getSource();
            // Either margin field marks only the MARGIN bit.
            if ((source == marginTextFields[0] || source == marginTextFields[1])) {
                setDirty(MARGIN, false);
            } else if ((source == customTextFields[RANGE_MIN] || source == customTextFields[RANGE_MAX] || source == customTextFields[RANGE_INC] || source == customTextFields[RANGE_ORIGIN])) {
                    setDirty(RANGE_MIN, true);
                    if (source == customTextFields[RANGE_MIN]) {
                    	autoCheckBoxs[RANGE_MIN].setSelected(false);
                    }
                    if (source == customTextFields[RANGE_MAX]) {
                        autoCheckBoxs[RANGE_MAX].setSelected(false);
                    }
                    if (source == customTextFields[RANGE_INC]) {
                        autoCheckBoxs[RANGE_INC].setSelected(false);
                    }
                    if (source == customTextFields[RANGE_ORIGIN]) {
                        autoCheckBoxs[RANGE_ORIGIN].setSelected(false);
                    }      
            } else if (source == baseTextField) {
                // Base and exponent edits mark the scale method dirty, because getNewData sends
                // them together with the method.
                setDirty(SCALE_METHOD, false);
            } else if (source == exponentTextField) {
                setDirty(SCALE_METHOD, false);
            }
        }
    }
}
