package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.IntTextField;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 3-D Rotate Palette <br>
 */
public class ThreeDRotatePaletteView extends PaletteView implements ItemListener, ChangeListener,
        PropertyChangeListener, ActionListener {

    // The range of the angles.
    public static final int LOW_ANGLE = -180;
    /**
     * Both the spin slider and the spin text field are bounded by this range; the model folds
     * loaded angles into it.
     */
    public static final int HIGH_ANGLE = 180;

    // Lowend value for the bar sliders
    public static final int LOW_ANGLE_BAR = 0;

    // The range of the distance - CE
    private static final int DISTANCE_HIGH = 100;
    /**
     * Must stay equal to the model's MIN_DISTANCE_CE and MAX_DISTANCE_CE, or the slider and the
     * conversion disagree.
     */
    private static final int DISTANCE_LOW = 1;

    // Index values
    public static final int SPIN = 0;
    /**
     * SPIN and DISTANCE index mSliders, mTextFields, the labels, the dirty bits and the model's
     * values alike.
     */
    public static final int DISTANCE = 1;

    private JCheckBox[] mCheckBoxs = new JCheckBox[2];
    /**
     * Only entries 0 and 1 are ever created; the loops stop at index 1.
     */
    private JSlider[] mSliders = new JSlider[4];
    private IntTextField[] mTextFields = new IntTextField[2];
    private JLabel[] mSliderLabels = new JLabel[2];
    private JLabel[] mTextLabels = new JLabel[2];
    private JButton mResetButton = new JButton(UILocale.getLabel("3DRotatePaletteReset"));

    private boolean[] mVisDirtyBits = new boolean[2];
    private boolean[] mADDirtyBits = new boolean[2];

    // Low end label of the vertical slider, updated for non-scatterplot charts
    private JLabel mVertNumLowEndLabel = null;

    /**
     * Errors while building the UI are traced rather than thrown, so a partly built palette can
     * still be constructed.
     */
    public ThreeDRotatePaletteView(int id, ActionListener model) {
        super(id, model);
        try {
            jbInit();
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * UI building method
     */
    private void jbInit() {

        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        buildNorthPanel(c);

        // build utility panel where rotating options are placed in it.
        buildCenterPanel(c);

    } // end jbInit

    /**
     * Set up 3D Checkboxes which will normally be displayed on the top.
     * 
     * @param gridbag
     * @return void
     */
    private void buildNorthPanel(GridBagConstraints gridbag) {
        JPanel panel = new JPanel();

        // start: setting visibility checkboxes
        setGBCFillWeight(gridbag, GridBagConstraints.BOTH, 0, 0);
        panel.setLayout(new GridLayout(2, 1));

        for (int i = 0; i < mCheckBoxs.length; i++) {
            mCheckBoxs[i] = new JCheckBox(UILocale.getLabel("3DRotatePaletteCheckBox" + i));
            mCheckBoxs[i].setMnemonic(UILocale.getAccessMnemonic("3DRotatePaletteCheckBox" + i));
            panel.add(mCheckBoxs[i]);
        }
        // end: setting visibility checkboxes

        gridbag.weightx = 1.0;
        addUsingGBL(this, panel, gridbag, 0, 0, 1, 1, GridBagConstraints.FIRST_LINE_START, new Insets(5, 5, 5, 5));

    }

    /**
     * Set up Axis rotation Panel, that contains the spin and distance options <br>
     * 
     * @param gridbag
     * @return void
     */
    private void buildCenterPanel(GridBagConstraints gridbag) {
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        panel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("3DRotatePaletteDistance")));

        buildADComponents();

        buildCenterNorthPanel(panel, gridbag);

        buildCenterSouthPanel(panel, gridbag);

        setGBCFillWeight(gridbag, GridBagConstraints.NONE, 0, 1.0);
        addUsingGBL(this, panel, gridbag, 1, 0, 1, 2, GridBagConstraints.FIRST_LINE_END, new Insets(5, 5, 5, 5));
    }

    /**
     * create and set up sliders and textfields, but does NOT add them to any containers <br>
     */
    private void buildADComponents() {

        Dimension hbarSliderDim = new Dimension(100, 30);
        Dimension vbarSliderDim = new Dimension(30, 100);
        KeyAdapter specialKeyAdapter = new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {

                Object obj = e.getSource();

                // Mark the value dirty when a key is pressed in any of the Angle & Distance textfields
                if (obj instanceof JTextField) {
                    // Key presses mark the value dirty before the text field commits, so typing
                    // alone already sets the modified state.
                    int index = whichIndex((JTextField) obj, true);
                    setDirty(index, true);
                }
            }
        };

        for (int i = 0; i <= 1; i++) {

            // set label according to the index of 'i'
            mSliderLabels[i] = new JLabel(UILocale.getLabel("3DRotatePaletteAD" + i));
            mTextLabels[i] = new JLabel(mSliderLabels[i].getText() + ":");
            // center the text in the label
            mSliderLabels[i].setHorizontalAlignment(SwingConstants.CENTER);

            // Create sliders according to the index of 'i'
            // Set High & Low numbers, Major tick, Minor tick, etc..
            if (i == DISTANCE) {
                mSliders[i] = new JSlider(DISTANCE_LOW, DISTANCE_HIGH);
                // (100 - 1) / 4 is 24 under integer division, so major ticks fall every 24 units.
                mSliders[i].setMajorTickSpacing((DISTANCE_HIGH - DISTANCE_LOW) / 4);
                mTextFields[i] = new IntTextField(DISTANCE_LOW, DISTANCE_HIGH, true, applyListener);
            } else {
                mSliders[i] = new JSlider(LOW_ANGLE, HIGH_ANGLE);
                mSliders[i].setMajorTickSpacing(HIGH_ANGLE);
                // Minor ticks every 60 degrees, with major ticks at -180, 0 and 180.
                mSliders[i].setMinorTickSpacing(HIGH_ANGLE / 3);
                mTextFields[i] = new IntTextField(LOW_ANGLE, HIGH_ANGLE, applyListener);
            }

            // Set paint track, ticks, orientation and preferred size, etc..
            mSliders[i].setPaintTrack(true);
            mSliders[i].setPaintTicks(true);
            mSliders[i].setOrientation(i == DISTANCE ? SwingConstants.VERTICAL : SwingConstants.HORIZONTAL);
            mSliders[i].setPreferredSize(i == DISTANCE ? vbarSliderDim : hbarSliderDim);

            // Assign listeners to sliders and the Int textfields
            mSliders[i].addChangeListener(this);
            mTextFields[i].addPropertyChangeListener("value", this);
            mTextFields[i].addKeyListener(specialKeyAdapter);

            // Make the sliders and text fields accessible.
            AccessibilityUtil.makeComponentAccessible(mTextFields[i], mTextLabels[i], "3DRotatePaletteADTx" + i);
            AccessibilityUtil.makeComponentAccessible(mSliders[i], mSliderLabels[i], "3DRotatePaletteAD" + i);
        }
    }

    /**
     * build and add components in this sub-panel to the panel <br>
     * 
     * @return void
     */
    private void buildCenterNorthPanel(JPanel panel, GridBagConstraints gridbag) {
        JPanel sliderspanel = new JPanel();
        sliderspanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JPanel hsliderspanel = new JPanel();
        hsliderspanel.setLayout(new GridBagLayout());

        JPanel vsliderPanel = new JPanel();
        vsliderPanel.setLayout(new BorderLayout());
        vsliderPanel.add(createSliderNumLabel(false), BorderLayout.NORTH);
        mVertNumLowEndLabel = createSliderNumLabel(true);
        vsliderPanel.add(mVertNumLowEndLabel, BorderLayout.SOUTH);

        JPanel vpanel = new JPanel();
        vpanel.setLayout(new BorderLayout());

        JPanel distPanel = new JPanel();
        distPanel.setLayout(new GridBagLayout());
        JLabel label = new JLabel(UILocale.getLabel("3DRotatePaletteDistance"));

        // Make sure the slider makes correct references to itself with this new label
        AccessibilityUtil.makeComponentAccessible(mSliders[DISTANCE], label, "3DRotatePaletteDistance");

        // Closer is paired with 1 and Farther with 100; distLow is placed above the vertical
        // slider, whose top end is the maximum.
        JLabel distHigh = new JLabel(UILocale.getLabel("3DRotatePaletteDCloser") + " (" + DISTANCE_LOW + ")");
        JLabel distLow = new JLabel(UILocale.getLabel("3DRotatePaletteDFarther") + " (" + DISTANCE_HIGH + ")");
        distHigh.setHorizontalAlignment(SwingConstants.CENTER);
        distLow.setHorizontalAlignment(SwingConstants.CENTER);

        addUsingGBL(distPanel, distLow, gridbag, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, null);
        addUsingGBL(distPanel, mSliders[DISTANCE], gridbag, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, null);
        addUsingGBL(distPanel, distHigh, gridbag, 0, 2, 1, 1, GridBagConstraints.NORTHWEST, null);
        vpanel.add(distPanel, BorderLayout.CENTER);

        // For the hidden spin slider these labels keep the grid layout in place even though they
        // are never shown.
        JLabel temp_lowend_label = createSliderNumLabel(true);
        JLabel temp_highend_label = createSliderNumLabel(false);
        addUsingGBL(hsliderspanel, temp_lowend_label, gridbag, 1, 3, 1, 1, GridBagConstraints.EAST, null, 0, 0);

        addUsingGBL(hsliderspanel, temp_highend_label, gridbag, 3, 3, 1, 1, GridBagConstraints.WEST, null);

        addUsingGBL(hsliderspanel, mSliderLabels[SPIN], gridbag, 1, 4, 2, 1, GridBagConstraints.WEST, null);

        sliderspanel.add(hsliderspanel);
        sliderspanel.add(Box.createRigidArea(new Dimension(0, 0)));
        sliderspanel.add(vpanel);

        setGBCFillWeight(gridbag, GridBagConstraints.NONE, 1.0, 0);

        addUsingGBL(panel, sliderspanel, gridbag, 0, 0, 1, 1, GridBagConstraints.CENTER, new Insets(0, 0, 10, 0));
        // hide them initially
        mSliders[0].setVisible(false);
        mSliderLabels[0].setVisible(false);
        temp_lowend_label.setVisible(false);
        temp_highend_label.setVisible(false);
    }

    /**
     * build and add components in this sub-panel to the panel <br>
     * 
     * @return void
     */
    private void buildCenterSouthPanel(JPanel panel, GridBagConstraints gridbag) {

        JPanel subpanel = new JPanel();
        // create an empty in border with width of 8 at left and right
        subpanel.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));
        subpanel.setLayout(new BorderLayout());

        JPanel ptspanel = new JPanel();
        ptspanel.setLayout(new GridLayout(2, 1));

        // We are now going to add the text field to the panel
        ptspanel.add(mTextLabels[DISTANCE]);
        ptspanel.add(mTextFields[DISTANCE]);
        // add it to the top
        subpanel.add(ptspanel, BorderLayout.NORTH);

        JPanel resetpanel = new JPanel();
        resetpanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        mResetButton.addActionListener(this);
        AccessibilityUtil.setAccessibleText(mResetButton, UILocale.getSpeechLabel("3DRotatePaletteReset"));
        mResetButton.setMnemonic(UILocale.getAccessMnemonic("3DRotatePaletteReset"));
        resetpanel.add(mResetButton);
        subpanel.add(resetpanel, BorderLayout.CENTER);

        // add it below the sliders
        setGBCFillWeight(gridbag, GridBagConstraints.BOTH, 1.0, 0);
        addUsingGBL(panel, subpanel, gridbag, 0, 1, 1, 1, GridBagConstraints.NORTH, null, 0, 0);

        // hide them initially
        mTextLabels[SPIN].setVisible(false);
        // The spin text field is hidden to match its hidden slider.
        mTextFields[SPIN].setVisible(false);

    }

    /**
     * This sets the dynamic listeners, listeners that may be added and removed dynamically, as to whether
     * modifications are in progress or not.<br>
     * 
     * @return void
     */
    private void addDynaListeners() {
        // Only the check boxes are detached during loadView; the slider and text-field listeners
        // stay attached.
        for (int i = 0; i < mCheckBoxs.length; i++) {
            mCheckBoxs[i].addItemListener(this);
        }
    }

    /**
     * This removes the dynamic listeners, listeners that may be added and removed dynamically, as to whether
     * modifications are in progress or not.<br>
     * 
     * @return void
     */
    private void removeDynaListeners() {
        for (int i = 0; i < mCheckBoxs.length; i++) {
            mCheckBoxs[i].removeItemListener(this);
        }
    }

    /**
     * This method creates both high and low end labels for sliders, and the
     * high and low numbers are hard-coded in this method <br>
     * 
     * @param high
     *        whether the low end (-180) label should be created instead of the high end (180) one.
     * @return JLabel created label
     */
    private JLabel createSliderNumLabel(boolean high) {

        // The parameter name is inverted: true yields the LOW_ANGLE label, right-aligned.
        Integer endValue = new Integer((high ? LOW_ANGLE : HIGH_ANGLE));
        JLabel label = new JLabel(endValue.toString());
        label.setHorizontalAlignment((high ? SwingConstants.RIGHT : SwingConstants.LEFT));
        return label;

    }

    /**
     * Changes to the modified state of the palette<br>
     * sets to modified when changes have been made for this palettes accompanying<br>
     * instruction set. Sets the modified flags back to false if the state has been<br>
     * set to un-modified
     * 
     * @param state
     * @return void
     */
    @Override
    public void setModifiedState(boolean state) {
        super.setModifiedState(state);
        // Only clearing resets the dirty bits; setting the state to true keeps the bits set by the
        // listeners.
        if (state == false) {
            // set all dirty bits to be false
            for (int i = 0; i < mADDirtyBits.length; i++) {
                mADDirtyBits[i] = false;
            }
            for (int i = 0; i < mVisDirtyBits.length; i++) {
                mVisDirtyBits[i] = false;
            }
        }
    }

    /**
     * Resets the model's spin and distance values to the defaults and then reloads the UI<br>
     */
    private void setDefaults() {
        ThreeDRotatePaletteModel model = (ThreeDRotatePaletteModel) this.paletteModel;
        model.setADToDefault();

        loadView();
    }

    /**
     * Returns if the changes are okay
     * 
     * @return boolean
     */
    @Override
    public boolean isValidPalette() {
        return true;
    }

    /**
     * Reload the UI from the data that is stored in the model
     * 
     * @return void
     */
    @Override
    public void loadView() {

        // Detach first so that setting check boxes from the model is not taken as a user edit that
        // would mark them dirty.
        removeDynaListeners();

        ThreeDRotatePaletteModel model = (ThreeDRotatePaletteModel) this.paletteModel;
        for (int i = 0; i < mCheckBoxs.length; i++) {
            mCheckBoxs[i].setSelected(model.getVisibleFlag(i));
        }

        int val;
        for (int i = 0; i <= 1; i++) {
            val = (int) model.getAdValue(i);
            // setValue fires stateChanged, which marks spin and distance dirty and writes back to
            // the model even during a reload.
            mSliders[i].setValue(val);
            mTextFields[i].setText(String.valueOf(val));
        }

        // If non-scatterplot, set the low end label to the bar low end value
        if (!model.isScatterPlot()) {
            // Updates the label of the vertical distance slider, not an angle, to the bar low
            // value 0.
            Integer endValue = new Integer(LOW_ANGLE_BAR);
            mVertNumLowEndLabel.setText(endValue.toString());
        }

        addDynaListeners();

    }

    /**
     * get the dirty bits for the spin and distance components (sliders, texts) <br>
     * 
     * @return mADDirtyBits
     */
    public boolean[] getADDirtyBits() {
        // The live array is returned, so the caller sees later changes and clearing made by
        // setModifiedState.
        return mADDirtyBits;
    }

    /**
     * get the dirty bits for the visibility of elements
     * 
     * @return mVisDirtyBits
     */
    public boolean[] getVisDirtyBits() {
        return mVisDirtyBits;
    }

    /**
     * This method is inherited and not used
     * <p>
     * 
     * @return null
     */
    @Override
    public HashMap getNewData() {
        return null;
    }

    /**
     * Sets the component's speech, for use with accessibility in the screen reader. Gets the current slider or text
     * field value and then sets the accessible text of the component.
     * 
     * @param component
     *        the slider or text field to set speech to
     * @param compID
     *        used for setting the title to the correct index
     * @return void
     */
    private void updateSpeech(JComponent component, int compID) {

        String speech = UILocale.getSpeechLabel("3DRotatePaletteAD" + compID);
        String componentString = "";

        if (component instanceof JSlider) {
            componentString = String.valueOf(((JSlider) component).getValue());
        } else if (component instanceof JTextField) {
            componentString = ((JTextField) component).getText();
        }

        AccessibilityUtil.setAccessibleText(component, speech + ":" + componentString);

    }

    /**
     * Listens for item events, this will be used for the check boxes.<br>
     * Sets the correct visibility flag.<br>
     * 
     * @param e
     *        the item event
     * @return void
     */
    public void itemStateChanged(ItemEvent e) {
        ThreeDRotatePaletteModel model = (ThreeDRotatePaletteModel) this.paletteModel;
        Object obj = e.getSource();
        if (obj instanceof JCheckBox) {
            JCheckBox box = (JCheckBox) obj;

            // whichIndex returns -1 for an unknown box, and setDirty would then throw on the array
            // index.
            int index = whichIndex(box, false);
            setDirty(index, false);

            model.setVisibleFlags(box.isSelected(), index);
        }

    }

    /**
     * Listens for change events, this will be used for the spin and distance sliders.<br>
     * Sets the change state and tells the model of their new values
     * 
     * @param e
     *        the change event
     * @return void
     */
    public void stateChanged(ChangeEvent e) {
        ThreeDRotatePaletteModel model = (ThreeDRotatePaletteModel) this.paletteModel;
        Object obj = e.getSource();
        if (obj instanceof JSlider) {
            JSlider slider = (JSlider) obj;
            int number = slider.getValue();
            int index = whichIndex(slider, true);

            // Keeps the text field in step with the slider; propertyChange sets the slider back to
            // the same value, which stops the loop.
            mTextFields[index].setText(Integer.toString(number));
            setDirty(index, true);
            // The int value is stored as a float; the model converts it to specification units
            // only when applying.
            model.setADValue(number, index);

            updateSpeech(slider, index);
        }

    }

    /**
     * Sets the dirty bit to true
     * 
     * @param id
     *        record the id of the slider that was moved
     * @param isADElement
     *        boolean whether or not we are setting the distance and angle(s)(true) or the
     *        checkboxes(false)
     * @return void
     */
    private void setDirty(int id, boolean isADElement) {
        if (isADElement)
            mADDirtyBits[id] = true;
        else
            mVisDirtyBits[id] = true;

        // Any single edit marks the whole palette as modified.
        setModifiedState(true);
    }

    /**
     * Returns the index of either slider or checkbox, which is determined by the boolean value '<code>slider</code>'.
     * 
     * @param comp
     * @param slider
     *        tells if this method needs search slider array to return index or checkbox array
     * @return int
     */
    private int whichIndex(JComponent comp, boolean slider) {
        int index = -1;

        if (slider) {
            for (int i = 0; i <= 1; i++) {
                // The type checks let one index lookup serve both the slider and its paired text
                // field.
                if (((comp instanceof JSlider) && (comp == mSliders[i])) // slider
                        || ((comp instanceof JTextField) && (comp == mTextFields[i])) // slider's text
                ) {
                    index = i;
                    break;
                }
            }
        } else {
            for (int i = 0; i < mCheckBoxs.length; i++) {
                if ((comp instanceof JCheckBox) && (comp == mCheckBoxs[i])) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * listens for property changes, this will be used for the spin and distance text fields<br>
     * Sets the sliders & speech values to number of the text field.
     * 
     * @param e
     *        property change event
     * @return void
     */
    public void propertyChange(PropertyChangeEvent e) {
        Object obj = e.getSource();

        if (obj instanceof JTextField) {
            JTextField txtField = (JTextField) obj;

            int index = whichIndex(txtField, true);
            // Events from text fields that are not part of the palette are ignored.
            if (index != -1) {
                String newValue = (String) e.getNewValue();
                // The new value is cast to String and parsed; a non-numeric value throws
                // NumberFormatException here.
                mSliders[index].setValue(Integer.parseInt(newValue));

                // update sliders speech, the new value parsed from the text field
                updateSpeech(txtField, index);
            }
        }
    }

    /**
     * handles action listener events, we used it for the reset button
     * <p>
     * 
     * @param event
     *        action event
     * @return void
     */
    public void actionPerformed(ActionEvent event) {
        // The only action source is the reset button; visibility check boxes are not reset.
        setDefaults();
    }

}
