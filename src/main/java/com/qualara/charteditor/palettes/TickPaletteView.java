/*
 * Builds and runs the Swing palette that edits an axis's tick settings. The layout has a top row
 * for axis title and location, an increment panel for tick labels (visibility, orientation, custom
 * degree, skipped-tick placement) and two panels for major and minor ticks. loadView copies a
 * TickPaletteModel into the widgets and attaches listeners once, on the first load. The listener
 * callbacks enable or disable dependent controls, set dirty flags and mark the palette modified.
 * getNewData writes the widget values back into the same model. setModel must run before loadView,
 * setEnableState or getNewData, because all three read mUIModel.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.IntTextField;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;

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
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class TickPaletteView extends PaletteView implements ItemListener, ActionListener
{
    /**
     * Three named styles plus a blank fourth entry. initView selects index 3 so a combo shows
     * nothing until the model fills it. actionPerformed counts only indices below 3 as a real
     * style change.
     */
    static final String[] kTickStyles = {UILocale.getLabel("TickPaletteOutside"),
            UILocale.getLabel("TickPaletteInside"), UILocale.getLabel("TickPaletteThrough"), ""};

    static final String[] kAxisOptions = {UILocale.getLabel("TickPaletteAxisDefault"),
            UILocale.getLabel("TickPaletteAxisOpposite")};

    /**
     * Index 0 (auto) disables the degree field on load, and index 5 (custom degree) is the only
     * choice that enables it. The blank index 6 is left out when actionPerformed decides whether
     * to mark the palette modified.
     */
    static final String[] kLabelOrients = {
            UILocale.getLabel("TickPaletteAuto"),
            UILocale.getLabel("TickPaletteHorizontal"),
            UILocale.getLabel("TickPaletteVertical"),
            UILocale.getLabel("TickPaletteDiagonal"),
            UILocale.getLabel("TickPaletteStaggered"),
            UILocale.getLabel("TickPaletteCustomDegree"),
            ""};

    // Increment Panel
    private JCheckBox mDisplayAxisTitle = new JCheckBox(UILocale.getLabel("TickPaletteDisplayTitle"));
    private JCheckBox mDisplayLabels = new JCheckBox(UILocale.getLabel("TickPaletteDisplayLabel"));
    private JRadioButton mAuto = new JRadioButton(UILocale.getLabel("TickPaletteAutoLbl"));
    private JRadioButton mCust = new JRadioButton(UILocale.getLabel("TickPaletteCustLbl"));
    private JComboBox mLabelOrientComboBox = new JComboBox(kLabelOrients);
    /**
     * The degree field is built with the bounds -360 and 360, and the skipped-tick field below
     * with 0 and 300. Both report to the inherited applyListener.
     */
    private IntTextField mLabelDegreeTextField = new IntTextField(-360, 360, applyListener);
    private IntTextField mSkippedTickTextField = new IntTextField(0, 300, true, applyListener);
    private JLabel mPlacementLabel = new JLabel(UILocale.getLabel("TickPalettePlacement"));
    private JLabel mLabelOrientLabel = new JLabel(UILocale.getLabel("TickPaletteOrientation"));
    private JLabel mSkippedTickLabel = new JLabel(UILocale.getLabel("TickPaletteSkip"));

    private JPanel mTopPanel = new JPanel();
    private JPanel mIncrementPanel = new JPanel();

    JLabel mAxisLocationLabel = new JLabel(UILocale.getLabel("TickPaletteAxisLocation"));
    JComboBox mAxisLocationComboBox = new JComboBox(kAxisOptions);

    JPanel mMajorPanel = new JPanel();
    /**
     * The paired arrays are sized 2: index 0 is the major tick, shown in mMajorPanel, and index 1
     * is the minor tick, shown in mMinorPanel. buildMajorPanel fills both slots.
     */
    JCheckBox[] mTickCheckBoxs = new JCheckBox[2];
    JLabel[] mStyleLabels = new JLabel[2];
    JComboBox[] mStyleComboBoxs = new JComboBox[2];

    JPanel mMinorPanel = new JPanel();
    JLabel mMinorTickNumLabel = new JLabel();
    /**
     * Created in buildMajorPanel rather than here, so it is null until jbInit has run.
     */
    IntTextField mMinorTickNumTextField;


    // PRIVATE MEMBERS
    private TickPaletteModel mUIModel;

    /**
     * Becomes true in addListeners. It stops a second loadView from attaching duplicate listeners,
     * and setDirty ignores events while it is false.
     */
    private boolean mIsListenerOn;
    static final int TOTAL_DIRTY = 11;

    /**
     * One flag per dirty-type index below. All of them are cleared whenever the modified state is
     * set to false.
     */
    private boolean[] mIsDirty = new boolean[TOTAL_DIRTY];

    // dirty types
    static final int MAJOR_DISP = 0;
    static final int MAJOR_STYLE = 1;
    static final int MINOR_DISP = 2;
    static final int MINOR_STYLE = 3;
    static final int MINOR_NUM = 6;
    static final int AXIS_LOCATION = 7;
    /**
     * Constructor for TickPaletteView
     *
     * @param id Palette id
     * @param action actionListener assigned by users
     */
    public TickPaletteView(int id, ActionListener action)
    {
        // jbInit builds the whole layout. An exception there is only traced, so the palette can be
        // left partly built.
        super(id, action);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * Validate palette
     *
     * @return always true for Tick Palette
     */
    @Override
    public boolean isValidPalette()
    {
        return true;
    }
    /**
     * Set model
     *
     * @param data Palette model
     */
    @Override
    public void setModel(PaletteModel data)
    {
        super.setModel(data);
        // The cast requires a TickPaletteModel; any other PaletteModel throws ClassCastException.
        mUIModel = (TickPaletteModel) data;
    }

    /**
     * Stacks four panels in one GridBag column. buildMajorPanel must run before buildMinorPanel
     * because it creates the minor check box, style combo, label and count field that
     * buildMinorPanel places.
     */
    void jbInit() throws Exception
    {

        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        buildTopPanel();
        buildIncrementPanel();
        buildMajorPanel();
        buildMinorPanel();

        addUsingGBL(this, mTopPanel, c, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, null);

        // The same constraints object is passed to every later add, so this weight carries over to
        // all three lower panels, which then share the extra height. The top row keeps its
        // preferred height.
        c.weighty = 1.0;

        addUsingGBL(this, mIncrementPanel, c, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, null, calculateDesiredIpadx(mIncrementPanel), 0);
        addUsingGBL(this, mMajorPanel, c, 0, 2, 1, 1, GridBagConstraints.WEST, null, calculateDesiredIpadx(mMajorPanel), 0);
        addUsingGBL(this, mMinorPanel, c, 0, 3, 1, 1, GridBagConstraints.NORTHWEST, null, calculateDesiredIpadx(mMinorPanel), 0);
    }

    private void buildTopPanel()
    {
        mTopPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        mDisplayAxisTitle.setMnemonic(UILocale.getAccessMnemonic("TickPaletteDisplayTitle"));
        // Links the location combo to its label under the given resource key so assistive
        // technology reads the label with the combo.
        AccessibilityUtil.makeComponentAccessible(mAxisLocationComboBox, mAxisLocationLabel, "TickPaletteAxisLocation");

        mTopPanel.add(mDisplayAxisTitle);
        mTopPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        mTopPanel.add(mAxisLocationLabel);
        mTopPanel.add(mAxisLocationComboBox);
    }

    private void buildIncrementPanel()
    {
        mDisplayLabels.setMnemonic(UILocale.getAccessMnemonic("TickPaletteDisplayLabel"));
        AccessibilityUtil.makeComponentAccessible(mLabelOrientComboBox, mLabelOrientLabel, "TickPaletteOrientation");
        mAuto.setMnemonic(UILocale.getAccessMnemonic("TickPaletteAutoLbl"));
        mCust.setMnemonic(UILocale.getAccessMnemonic("TickPaletteCustLbl"));
        AccessibilityUtil.makeComponentAccessible(mSkippedTickTextField, mSkippedTickLabel, "TickPaletteSkip");

        GridBagConstraints c = new GridBagConstraints();

        mIncrementPanel.setLayout(new GridBagLayout());
        mIncrementPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("TickPaletteIncLabel")));

        addUsingGBL(mIncrementPanel, mDisplayLabels, c, 0, 0, 3, 1, GridBagConstraints.WEST,
                new Insets(0, 5, 0, 0));
        addUsingGBL(mIncrementPanel, mLabelOrientLabel, c, 0, 1, 1, 1, GridBagConstraints.WEST,
                new Insets(0, 5, 0, 5));
        addUsingGBL(mIncrementPanel, mLabelOrientComboBox, c, 1, 1, 1, 1, GridBagConstraints.WEST, null);
        addUsingGBL(mIncrementPanel, mLabelDegreeTextField, c, 2, 1, 1, 1, GridBagConstraints.WEST,
                new Insets(0, 5, 0, 10), 10, 0);
        addUsingGBL(mIncrementPanel, mPlacementLabel, c, 0, 2, 3, 1, GridBagConstraints.WEST,
                new Insets(20, 5, 0, 0));
        addUsingGBL(mIncrementPanel, mAuto, c, 0, 3, 2, 1, GridBagConstraints.WEST, new Insets(0, 5, 0, 0));
        addUsingGBL(mIncrementPanel, mCust, c, 0, 4, 2, 1, GridBagConstraints.WEST, new Insets(0, 5, 0, 0));
        addUsingGBL(mIncrementPanel, mSkippedTickLabel, c, 0, 5, 2, 1, GridBagConstraints.NORTHEAST, new Insets(0, 0, 10,
                10));
        // The weights are set only before the last cell, so the skip field's cell takes up the
        // spare space and the earlier rows stay packed at the top left.
        c.weightx = 1.0;
        c.weighty = 1.0;
        addUsingGBL(mIncrementPanel, mSkippedTickTextField, c, 2, 5, 1, 1, GridBagConstraints.NORTHWEST,
                new Insets(0, 0, 10, 0), 10, 0);

        WindowsButtonGroup buttonGroup = new WindowsButtonGroup();
        buttonGroup.add(mAuto);
        buttonGroup.add(mCust);

        addAccessibility();
    }

    private void buildMajorPanel()
    {
        // Creates the major and minor control sets in one pass. The index is appended to the
        // mnemonic and accessibility keys so each set has its own. Only index 0 is placed here;
        // buildMinorPanel places index 1.
        for (int i = 0; i < 2; i++)
        {
            mTickCheckBoxs[i] = new JCheckBox(UILocale.getLabel("TickPaletteTickDisplay"));
            mStyleComboBoxs[i] = new JComboBox(kTickStyles);
            mStyleLabels[i] = new JLabel(UILocale.getLabel("TickPaletteTickStyle"));

            mTickCheckBoxs[i].setMnemonic(UILocale.getAccessMnemonic("TickPaletteTickDisplay" + i));

            String comboName = UILocale.getSpeechLabel("TickPaletteStyle") + ": "
                    + mStyleComboBoxs[i].getSelectedItem().toString();

            AccessibilityUtil.makeComponentAccessible(mStyleComboBoxs[i], mStyleLabels[i], "TickPaletteTickStyle" + i);
        }

        // The minor tick count field is built with the bounds 1 and 100 and four columns.
        mMinorTickNumTextField = new IntTextField(1, 100, true, applyListener);
        mMinorTickNumTextField.setColumns(4);

        mMinorTickNumLabel.setText(UILocale.getLabel("TickPaletteMinorTickNum"));
        AccessibilityUtil.makeComponentAccessible(mMinorTickNumTextField, mMinorTickNumLabel, "TickPaletteMinorTickNum");


        mMajorPanel.setLayout(new GridBagLayout());
        mMajorPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("TickPaletteTick0")));

        GridBagConstraints c = new GridBagConstraints();

        addUsingGBL(mMajorPanel, mTickCheckBoxs[0], c, 0, 0, 2, 1, GridBagConstraints.NORTHWEST, new Insets(0, 5, 3, 0));
        addUsingGBL(mMajorPanel, mStyleLabels[0], c, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 25, 3, 0));
        c.weightx = 1.0;
        addUsingGBL(mMajorPanel, mStyleComboBoxs[0], c, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 5, 5, 0));
    }

    private void buildMinorPanel()
    {

        mMinorPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        mMinorPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("TickPaletteTick1")));
        addUsingGBL(mMinorPanel, mTickCheckBoxs[1], c, 0, 0, 2, 1, GridBagConstraints.NORTHWEST, new Insets(0, 5, 3, 0));
        addUsingGBL(mMinorPanel, mStyleLabels[1], c, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 25, 0, 0));
        addUsingGBL(mMinorPanel, mStyleComboBoxs[1], c, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 5, 0, 0));
        addUsingGBL(mMinorPanel, mMinorTickNumLabel, c, 0, 2, 2, 1, GridBagConstraints.WEST, new Insets(0, 10, 5,
                0));
        c.weightx = 1.0;
        addUsingGBL(mMinorPanel, mMinorTickNumTextField, c, 2, 2, 1, 1, GridBagConstraints.WEST, new Insets(0, 5,
                5, 0));
    }

    /**
     * Reset views to intial state
     */
    private void initView()
    {
        // Index 3 is the blank style entry. A tick the model does not load, such as the minor tick
        // when mScalarValue is not 1, therefore shows a blank style and an empty count.
        mStyleComboBoxs[0].setSelectedIndex(3);
        mStyleComboBoxs[1].setSelectedIndex(3);
        mMinorTickNumTextField.setText(null);
    }

    /**
     * Load views with UIModel
     */
    @Override
    public void loadView()
    {
        initView();
        String property = mUIModel.mAxisRole;
        // true selects entry 0 (default location) and false selects entry 1 (opposite). getNewData
        // reverses this mapping.
        int locIndex = mUIModel.mIsAxisNormLoc ? 0 : 1;

        if (mAxisLocationComboBox.getItemCount() > 0)
            mAxisLocationComboBox.setSelectedIndex(locIndex);

        // Tick

        for (int i = 0; i < 2; i++)
        {
            // The major tick is always loaded. The minor tick is loaded only when mScalarValue is
            // 1, the same value for which setEnableState enables the minor panel.
            if ((i == 0) || (i == 1 && mUIModel.mScalarValue == 1))
            {
                mTickCheckBoxs[i].setSelected(mUIModel.mIsTickVisible[i]);
                // mTickStyle must be an index from 0 to 3; JComboBox.setSelectedIndex throws
                // IllegalArgumentException for anything outside the list.
                mStyleComboBoxs[i].setSelectedIndex(mUIModel.mTickStyle[i]);
            }
        }

        if (mUIModel.mScalarValue == 1)
        {
            if (mUIModel.mMinorTickNum == "")
            {
                mMinorTickNumTextField.setText(null);
            }
            else
            {
                mMinorTickNumTextField.setText(String.valueOf(mUIModel.mMinorTickNum));
            }
        }

        // Tickslabel
        // title
        mDisplayAxisTitle.setSelected(mUIModel.isTitleVisible());

        mDisplayLabels.setSelected(mUIModel.getIsLabelVisible());

        // Must be from 0 to 6 for the same reason. Only 0 disables the degree field here;
        // setEnableState enables it for 5.
        int labelOrientIndex = mUIModel.getLabelOrient();
        mLabelOrientComboBox.setSelectedIndex(labelOrientIndex);
        if (labelOrientIndex == 0)
        {
            setComponentEnableState(mLabelDegreeTextField, false);
        }

        // Non-empty skip text selects Custom; empty text selects Auto. Once listeners are on, this
        // also fires itemStateChanged, which updates the skip field's enabled state.
        if (mUIModel.getTicksSkipped().length() > 0)
        {
            mCust.setSelected(true);
        }
        else
        {
            mAuto.setSelected(true);
        }
        String str = mUIModel.getLabelAngle();
        if (str != null && str.length() > 0)
        {
            String cNumString = mUIModel.getLabelAngle();
            // The angle is stored as decimal text and the int cast truncates toward zero: "45.9"
            // shows 45 and "-30.5" shows -30. Text that is not a number throws
            // NumberFormatException.
            double cNum = Double.parseDouble(cNumString);
            int num = (int) cNum;

            mLabelDegreeTextField.setText(String.valueOf(num));

        }

        mSkippedTickTextField.setText(mUIModel.getTicksSkipped());

        disableForSplom();

        // Listeners are attached only after the first fill, so the programmatic updates above do
        // not call the handlers on that first load.
        if (!mIsListenerOn)
            addListeners();

        if (!mUIModel.mIsTickVisible[1])
        {
            // Posted to the event queue, so it runs after the current event is done and after any
            // enable changes made later in the same dispatch. This leaves the minor controls
            // disabled whenever the model hides the minor tick.
            SwingUtilities.invokeLater(new Runnable() {
                public void run()
                {
                    mStyleComboBoxs[1].setEnabled(false);
                    mStyleLabels[1].setEnabled(false);
                    mMinorTickNumLabel.setEnabled(false);
                    mMinorTickNumTextField.setEnabled(false);
                }
            });
        }
    }

    /**
     * Set palette modify status
     *
     * @param status True if modified
     */
    @Override
    public void setModifiedState(boolean status)
    {
        super.setModifiedState(status);
        // Only clearing the modified state resets the dirty flags. Setting it to true leaves them
        // unchanged.
        if (!status)
        {
            for (int i = 0; i < TOTAL_DIRTY; i++)
            {
                mIsDirty[i] = false;
            }
        }
    }

    /**
     * Add Action, Click listeners
     */
    private void addListeners()
    {
        // Check boxes and radio buttons report item events; combos and the two label check boxes
        // report action events. The key listeners run on key press, before the text changes.
        for (int i = 0; i < 2; i++)
        {
            mTickCheckBoxs[i].addItemListener(this);
            mStyleComboBoxs[i].addActionListener(this);
        }

        mAxisLocationComboBox.addActionListener(this);

        KeyAdapter keylistener3 = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e)
            {
                // Minor count edits set the MINOR_NUM flag. Degree and skip edits only mark the
                // palette modified and set no flag.
                if (e.getSource() == mMinorTickNumTextField)
                    setDirty(MINOR_NUM);
            }
        };
        mMinorTickNumTextField.addKeyListener(keylistener3);

        // increment
        mDisplayAxisTitle.addActionListener(this);
        mDisplayLabels.addActionListener(this);
        mAuto.addItemListener(this);
        mCust.addItemListener(this);
        mLabelOrientComboBox.addActionListener(this);

        KeyAdapter modifiedListener = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e)
            {
                setModifiedState(true);
            }
        };

        mLabelDegreeTextField.addKeyListener(modifiedListener);
        mSkippedTickTextField.addKeyListener(modifiedListener);

        mIsListenerOn = true;
    }

    /**
     * Transfer views data to UIModel
     *
     * @return null
     */
    @Override
    public HashMap getNewData()
    {
        // Tick
        for (int i = 0; i < 2; i++)
        {
            // A style is copied only while its combo is enabled. A disabled combo, for example for
            // a hidden tick, leaves the model's earlier style in place.
            mUIModel.mIsTickVisible[i] = mTickCheckBoxs[i].isSelected();
            if (mStyleComboBoxs[i].isEnabled())
            {
                mUIModel.mTickStyle[i] = mStyleComboBoxs[i].getSelectedIndex();
            }
        }

        // Minor tick stuff

        mUIModel.mMinorTickNum = mMinorTickNumTextField.getText();

        // Entry 0 maps to the normal location; this is the reverse of the mapping in loadView.
        mUIModel.mIsAxisNormLoc = mAxisLocationComboBox.getSelectedIndex() == 0;

        // ticklabels
        // Title
        mUIModel.setIsTitleVisible(mDisplayAxisTitle.isSelected());

        mUIModel.setIsLabelVisible(mDisplayLabels.isSelected());
        mUIModel.setIsLabelAuto(mAuto.isSelected());
        mUIModel.setTicksSkipped(mSkippedTickTextField.getText());
        // Empty whenever the orientation is not custom degree, because actionPerformed clears the
        // field on any other choice.
        mUIModel.setLabelAngle(mLabelDegreeTextField.getText());

        mUIModel.setLabelOrient(mLabelOrientComboBox.getSelectedIndex());

        // The values go into the shared model rather than into a returned map.
        return null;
    }

    /**
     * Set components enable status
     */
    @Override
    public void setEnableState()
    {
        // The minor panel is enabled only when mScalarValue is 1. Both 0 and every other value
        // disable it.
        if (mUIModel.mScalarValue == 1)
            setComponentEnableState(mMinorPanel, true);
        else if (mUIModel.mScalarValue == 0)
            setComponentEnableState(mMinorPanel, false);
        else
        {
            setComponentEnableState(mMinorPanel, false);
        }

        for (int i = 0; i < 2; i++)
        {
            if (mTickCheckBoxs[i].isEnabled())
                mTickCheckBoxs[i].setSelected(mTickCheckBoxs[i].isSelected());
        }

        // Uses the model's label visibility rather than the check box's current state.
        enableControlsByDisplayLabels(mUIModel.getIsLabelVisible());

        // If user selects custom degree, then the text field is enabled
        // otherwise it is disabled.
        if (mLabelOrientComboBox.isEnabled())
        {
            int selectedLabelOrient = mLabelOrientComboBox.getSelectedIndex();
            // Index 5 is the custom-degree entry.
            boolean isDegreeSelected = selectedLabelOrient == 5;
            setComponentEnableState(mLabelDegreeTextField, isDegreeSelected);
        }
    }

    /**
     * Does nothing until listeners are attached. After that it records the change type and marks
     * the palette modified.
     */
    private void setDirty(int type)
    {
        if (mIsListenerOn)
        {
            mIsDirty[type] = true;
            setModifiedState(true);
        }
    }

    /**
     * @param e AWT item event
     */
    public void itemStateChanged(ItemEvent e)
    {
        // Item events fire on both selection and deselection.
        Object source = e.getSource();

        if ((source instanceof JCheckBox))
        {
            JCheckBox checkbox = (JCheckBox) source;
            boolean isSelected = checkbox.isSelected();

            // For example, unticking the minor check box (i = 1) disables its style combo and
            // label and sets MINOR_DISP.
            for (int i = 0; i < 2; i++)
            { // 0 = major
                // 1 = minor
                if (checkbox == mTickCheckBoxs[i])
                {
                    mStyleComboBoxs[i].setEnabled(isSelected);
                    mStyleLabels[i].setEnabled(isSelected);
                    setDirty(i == 0 ? MAJOR_DISP : MINOR_DISP);
                }
            }
        }

        // These branches depend on which radio button raised the event, not on e.getStateChange().
        if (source == mAuto)
        {
            setComponentEnableState(mSkippedTickLabel, false);
            setComponentEnableState(mSkippedTickTextField, false);
            setModifiedState(true);
        }
        else if (source == mCust)
        {
            setComponentEnableState(mSkippedTickLabel, true);
            setComponentEnableState(mSkippedTickTextField, true);
            setModifiedState(true);
        }

        // Runs on every item event, so the minor count label and field always follow the minor
        // check box.
        boolean isMinorSelected = mTickCheckBoxs[1].isSelected();
        mMinorTickNumLabel.setEnabled(isMinorSelected);
        mMinorTickNumTextField.setEnabled(isMinorSelected);
        mMinorTickNumLabel.setEnabled(isMinorSelected);
        setComponentEnableState(mMinorTickNumTextField, isMinorSelected);

    }

    /**
     * Combos fire here on every setSelectedIndex, including calls made in loadView once listeners
     * are on. mark collects the title, orientation and label changes into a single
     * setModifiedState call.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        boolean mark = false;

        if (source instanceof JComboBox)
        {
            JComboBox combobox = (JComboBox) source;
            for (int i = 0; i < 2; i++)
            { // 0 = major
                // 1 = minor
                if ((combobox == mStyleComboBoxs[i]) && (mStyleComboBoxs[i].getSelectedIndex() < 3))
                {
                    setDirty(i == 0 ? MAJOR_STYLE : MINOR_STYLE);
                }
            }

            if (source == mAxisLocationComboBox)
            {
                setDirty(AXIS_LOCATION);
            }
        }

        // tickslabel
        // title
        if (source == mDisplayAxisTitle)
        {
            mark = true;
        }
        // label position based on the label orient combo selection,
        // enable or disable the label degree textbox
        if (source == mLabelOrientComboBox)
        {
            if (mLabelOrientComboBox.getSelectedIndex() == 5)
            {
                setComponentEnableState(mLabelDegreeTextField, true);
            }
            else
            {
                // Leaving custom degree clears the text, so getNewData then stores an empty angle.
                mLabelDegreeTextField.setText(null);
                setComponentEnableState(mLabelDegreeTextField, false);
            }
            // The blank index 6 is the only orientation choice that does not mark the palette
            // modified.
            mark = mLabelOrientComboBox.getSelectedIndex() < 6;
        }
        // label
        if (source == mDisplayLabels)
        {
            if (mDisplayLabels.isSelected())
                enableControlsByDisplayLabels(true);
            else
                enableControlsByDisplayLabels(false);
            mark = true;
        }

        if (mark)
            setModifiedState(true);
    }

    /**
     * The placement caption is put in front of each placement control's accessible text so a
     * screen reader hears the context.
     */
    private void addAccessibility()
    {
        AccessibilityUtil.setAccessibleText(mLabelDegreeTextField, UILocale.getLabel("TickPaletteDegree"));
        AccessibilityUtil.setAccessibleText(mAuto, UILocale.getLabel("TickPalettePlacement") + " "
                + UILocale.getLabel("TickPaletteAutoLbl"));
        AccessibilityUtil.setAccessibleText(mCust, UILocale.getLabel("TickPalettePlacement") + " "
                + UILocale.getLabel("TickPaletteCustLbl"));
        AccessibilityUtil.setAccessibleText(mSkippedTickTextField, UILocale.getLabel("TickPalettePlacement") + " "
                + UILocale.getLabel("TickPaletteCustLbl") + " " + UILocale.getLabel("TickPaletteSkip"));
    }

    /**
     * The controls are enabled in a cascade. Orientation follows label visibility; placement also
     * needs a non-scalar model; the skip field also needs Custom to be enabled and selected.
     * Example: visible labels with a scalar model enable orientation but disable placement and
     * skip.
     */
    private void enableControlsByDisplayLabels(boolean isLabelVisible)
    {
        setComponentEnableState(mLabelOrientLabel, isLabelVisible);
        setComponentEnableState(mLabelOrientComboBox, isLabelVisible);
        isLabelVisible = isLabelVisible && !mUIModel.isScalar();
        setComponentEnableState(mPlacementLabel, isLabelVisible);
        setComponentEnableState(mAuto, isLabelVisible);
        setComponentEnableState(mCust, isLabelVisible);
        isLabelVisible = isLabelVisible && mCust.isEnabled() && mCust.isSelected();
        setComponentEnableState(mSkippedTickLabel, isLabelVisible);
        setComponentEnableState(mSkippedTickTextField, isLabelVisible);

        // Called last so the splom rule overrides any enabling above.
        disableForSplom();
    }

    /**
     * For a splom chart it disables the increment, major and minor panels whatever was enabled
     * before. Otherwise it changes nothing and does not re-enable anything.
     */
    void disableForSplom()
    {
        // all ticks disabled for splom
        if (mUIModel.isSplomChart())
        {
            setComponentEnableState(mIncrementPanel, false);
            setComponentEnableState(mMajorPanel, false);
            setComponentEnableState(mMinorPanel, false);
        }
    }
}
