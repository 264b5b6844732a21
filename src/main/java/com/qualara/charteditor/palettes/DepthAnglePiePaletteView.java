/*
 * Edits a pie chart's depth and angle settings: one of three effect types, angle sliders, a
 * first-slice clock position with slice order, and a viewing distance, each with a live preview.
 * The constructor builds the panels and parses two preview specifications; initComponents then
 * loads mModel into the controls. Swing listeners mark the palette modified and repaint a preview
 * on each change. When painted, each preview canvas rewrites its shared specification in place
 * from the current control values and renders it. getNewData validates and copies the control
 * values back into mModel.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.CESlider;
import com.qualara.charteditor.component.FloatTextField;
import com.qualara.charteditor.component.IntTextField;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.imageWriter.BaseImageWriter;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ControlUtil;
import com.qualara.charteditor.util.ResUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.coordinate.PolarTransformSpecification;
import com.qualara.vis.specification.coordinate.RectangularCoordinateSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.StringReader;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as the change, action and item listener for its own sliders, position combo and radio
 * buttons; each handler tells sources apart by identity and ignores the rest.
 */
public class DepthAnglePiePaletteView extends PaletteView implements
        ChangeListener, ActionListener, ItemListener {
    /**
     * Assigned only by setModel when the model has the matching type; initComponents, getNewData
     * and the slider and distance initializers dereference it, so a matching model must be set
     * before any of them run.
     */
    DepthAnglePiePaletteModel mModel;

    // Effect Panel
    private JPanel mEffectPanel = new JPanel();
    private WindowsButtonGroup mEffectGroup = new WindowsButtonGroup();
    /**
     * Icon labels paired by index with mEffectRadios; each is attached to the radio of the same
     * index.
     */
    private ControlUtil.ClickableIconLabel[] mEffectLabels = new ControlUtil.ClickableIconLabel[3];
    /**
     * The array index is the effect type stored in the model by getNewData and restored by
     * initComponents, and the index every switch on getSelectedEffect tests.
     */
    private JRadioButton[] mEffectRadios = new JRadioButton[3];

    // Angle Panel
    private JPanel mAnglePanel = new JPanel();
    /**
     * Repaints from mAngleVisSpec, which its paint code rewrites first.
     */
    private JPanel mAnglePreview = new AngleCanvas();
    private JSlider mHorizAngle = new CESlider(JSlider.HORIZONTAL);
    /**
     * Besides the preview, its value is copied into mTheta and becomes the theta of the
     * rectangular transform.
     */
    private JSlider mVertAngle = new CESlider(JSlider.VERTICAL);

    private JLabel mDepthLbl = new JLabel(UILocale
            .getLabel("DepthPaletteDepth1"));
    /**
     * Read as a percentage depth by updateStyleSpec and as a z offset by updateZLocation; only
     * effect 2 enables it.
     */
    private FloatTextField mDepthTxt = new FloatTextField(0.0, 100.0, 2, true,
            applyListener);

    // Slice Panel
    private JPanel mSlicePanel = new JPanel();
    private WindowsButtonGroup mSliceGroup = new WindowsButtonGroup();
    private JRadioButton[] mSliceRadios = new JRadioButton[2];
    /**
     * Repaints from mSliceVisSpec, using the combo and slice order radios.
     */
    private JPanel mSlicePreview = new SliceCanvas();
    private static final int CLOCKWISE = 0;
    private JComboBox mPositionCombo;
    /**
     * Combo index i stands for clock position i + 1; clock2Angle and angle2Clock convert between
     * that index and the start angle stored in the model.
     */
    private String[] mPositions = { "1:00", "2:00", "3:00", "4:00", "5:00",
            "6:00", "7:00", "8:00", "9:00", "10:00", "11:00", "12:00" };

    // Distance Panel
    private JPanel mDistancePanel = new JPanel();
    /**
     * Range 1 to 100, kept in step with mDistanceTxt by stateChanged in one direction and by
     * getNewData in the other.
     */
    JSlider mDistanceSlider = new JSlider(JSlider.VERTICAL);
    private JLabel mFartherLbl = new JLabel(UILocale
            .getLabel("DepthPaletteFarther"));
    private JLabel mCloserLbl = new JLabel(UILocale
            .getLabel("DepthPaletteCloser"));
    private JLabel mDistanceLbl = new JLabel(UILocale
            .getLabel("DepthPaletteDistance"));
    /**
     * Holds the same 1 to 100 value as the slider; getDistanceStr parses it with Integer.parseInt,
     * so it must hold an integer whenever effect 2 is previewed or applied.
     */
    private JTextField mDistanceTxt = new IntTextField(1, 100, true,
            applyListener);
    /**
     * Mirrors the vertical slider; stored as the model's theta for effect 2 and used as the
     * preview transform's theta.
     */
    private int mTheta = 0;

    /**
     * Chart frame size from the model; the smaller side scales the offset shadow in
     * updateStyleSpec.
     */
    private int mFrameWidth;
    private int mFrameHeight;
    /**
     * Stays -1 until an effect radio first changes, then holds the last selected effect;
     * initializeSlider restores the model's stored angles only while this is -1 or equals the
     * current effect.
     */
    private int previousEffecte = -1;

    /**
     * Parsed once and then edited in place by the update methods; effect 1 can strip parts of it,
     * so effect 2 may need a fresh parse.
     */
    private VisualizationSpecification mAngleVisSpec;
    /**
     * Set when effect 1 removes the extra dimensions, cleared when effect 2 reparses.
     */
    private boolean mAngleDimensionsRemoved = false;
    /**
     * Edited in place by updateSliceSampleSpec before each slice repaint.
     */
    private VisualizationSpecification mSliceVisSpec;

    // Constructor
    public DepthAnglePiePaletteView(int position, ActionListener applyListener) {
        super(position, applyListener);

        // jbInit and both parses share one try, so an exception while building the panels also
        // skips parsing and leaves both specs null.
        try {
            jbInit();
            // Preview specs are parsed here and then changed in place on every repaint. If parsing
            // fails they stay null and later preview updates will fail.
            mAngleVisSpec = new VisualizationSpecification(
                    new StringReader(DepthAnglePreview.mPieAnglePattern));
            mSliceVisSpec = new VisualizationSpecification(
                    new StringReader(DepthAnglePreview.mSlicePattern));
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * Each panel is built before it is placed, and listeners attach last, because addListeners
     * needs every control, including the combo created in buildSlicePanel.
     */
    private void jbInit() throws Exception {
        buildAnglePanel();
        buildEffectPanel();
        buildSlicePanel();
        buildDistancePanel();

        setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        addUsingGBL(this, mEffectPanel, gbc, 0, 0, 1, 1,
                GridBagConstraints.NORTHWEST, null, 10, 0);
        addUsingGBL(this, mAnglePanel, gbc, 1, 0, 1, 1,
                GridBagConstraints.NORTHWEST, null, 35, 0);
        addUsingGBL(this, mSlicePanel, gbc, 0, 1, 2, 1,
                GridBagConstraints.NORTHWEST, null, 0, 0);

        // The distance panel keeps its natural size instead of stretching like the panels above
        // it.
        gbc.fill = GridBagConstraints.NONE;
        // Only the last row takes extra vertical space, which keeps the upper rows packed at the
        // top.
        gbc.weighty = 1;
        addUsingGBL(this, mDistancePanel, gbc, 0, 2, 2, 1,
                GridBagConstraints.NORTHWEST, null);
        addListeners();
    }

    private void buildEffectPanel() {
        int index = 0;
        // Radio label, mnemonic and icon name all come from the same index i, so effect i,
        // resource key DepthPaletteEffect i and pieEffect i.gif stay together.
        for (int i = 0; i < 3; i++) {
            mEffectRadios[index] = new JRadioButton(UILocale
                    .getLabel("DepthPaletteEffect" + i));
            mEffectRadios[index].setMnemonic(UILocale
                    .getAccessMnemonic("DepthPaletteEffect" + i));
            mEffectLabels[index] = ControlUtil.createClickableIconLabel(
                    "pieEffect" + i + ".gif");
            mEffectLabels[index].attachToggleButton(mEffectRadios[index]);
            mEffectGroup.add(mEffectRadios[index]);
            index++;
        }
        // Keeps the depth field from collapsing when the layout is squeezed.
        mDepthTxt.setMinimumSize(new Dimension(40, 20));

        AccessibilityUtil.makeComponentAccessible(mDepthTxt, mDepthLbl,
                "DepthPaletteDepth1");

        int padding = 5;
        GridBagConstraints gbc = new GridBagConstraints();

        // Effect Panel
        mEffectPanel.setLayout(new GridBagLayout());
        mEffectPanel.setBorder(BorderFactory.createTitledBorder(UILocale
                .getLabel("DepthPaletteEffect")));
        addUsingGBL(mEffectPanel, mEffectLabels[0], gbc, 0, 0, 1, 1,
                GridBagConstraints.NORTHWEST, new Insets(0, padding, padding,
                        padding));
        addUsingGBL(mEffectPanel, mEffectRadios[0], gbc, 1, 0, 2, 1,
                GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, padding));
        addUsingGBL(mEffectPanel, mEffectLabels[1], gbc, 0, 1, 1, 1,
                GridBagConstraints.NORTHWEST, new Insets(0, padding, 0, padding));
        addUsingGBL(mEffectPanel, mEffectRadios[1], gbc, 1, 1, 2, 1,
                GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, padding));
        addUsingGBL(mEffectPanel, mEffectLabels[2], gbc, 0, 2, 1, 1,
                GridBagConstraints.NORTHWEST, new Insets(padding, padding, 0,
                        padding));
        addUsingGBL(mEffectPanel, mEffectRadios[2], gbc, 1, 2, 2, 1,
                GridBagConstraints.NORTHWEST, new Insets(padding, 0, 0, padding));

        addUsingGBL(mEffectPanel, mDepthLbl, gbc, 1, 3, 1, 1,
                GridBagConstraints.NORTHWEST, new Insets(0, padding, 0, 0));

        // The depth field's cell takes the leftover width and height, pushing the rows above it to
        // the top left.
        gbc.weightx = 1;
        gbc.weighty = 1;
        addUsingGBL(mEffectPanel, mDepthTxt, gbc, 2, 3, 1, 1,
                GridBagConstraints.NORTHWEST, new Insets(0, padding, 0, 0));
        // Freezing the minimum at the preferred size stops the outer layout from shrinking this
        // panel below what its contents need.
        mEffectPanel.setMinimumSize(mEffectPanel.getPreferredSize());
    }

    /**
     * Lays out the horizontal slider in row 0 between minus and plus labels, the vertical slider
     * in column 0 with plus above and minus below, and the preview in the 3 by 3 cell block beside
     * them.
     */
    private void buildAnglePanel() {
        // preview
        mAnglePreview.setBackground(Color.white);
        mAnglePreview.setBorder(BorderFactory.createLoweredBevelBorder());

        // Horiz Slider
        mHorizAngle.setPreferredSize(new Dimension(75, 30));
        mHorizAngle.setMinimumSize(new Dimension(75, 30));

        // vert slider
        mVertAngle.setPreferredSize(new Dimension(30, 75));
        mVertAngle.setMinimumSize(new Dimension(30, 75));

        // Labels
        String minus = UILocale.getLabel("DepthPaletteMinus");
        String plus = UILocale.getLabel("DepthPalettePlus");
        JLabel horizMinus = new JLabel(minus);
        JLabel horizPlus = new JLabel(plus);

        JLabel vertMinus = new JLabel(minus);
        vertMinus.setHorizontalAlignment(SwingConstants.CENTER);
        vertMinus.setMinimumSize(new Dimension(30, 10));
        JLabel vertPlus = new JLabel(plus);
        vertPlus.setHorizontalAlignment(SwingConstants.CENTER);
        vertPlus.setMinimumSize(new Dimension(30, 10));

        GridBagConstraints gbc = new GridBagConstraints();

        // Angle Panel
        mAnglePanel.setLayout(new GridBagLayout());
        mAnglePanel.setBorder(BorderFactory.createTitledBorder(UILocale
                .getLabel("DepthPaletteAngle")));
        addUsingGBL(mAnglePanel, horizMinus, gbc, 1, 0, 1, 1,
                GridBagConstraints.EAST, new Insets(0, 0, 0, 3));
        addUsingGBL(mAnglePanel, mHorizAngle, gbc, 2, 0, 1, 1,
                GridBagConstraints.CENTER, null);
        addUsingGBL(mAnglePanel, horizPlus, gbc, 3, 0, 1, 1,
                GridBagConstraints.WEST, new Insets(0, 3, 0, 0));
        addUsingGBL(mAnglePanel, vertPlus, gbc, 0, 1, 1, 1,
                GridBagConstraints.SOUTH, null);
        addUsingGBL(mAnglePanel, mVertAngle, gbc, 0, 2, 1, 1,
                GridBagConstraints.NORTH, null);
        addUsingGBL(mAnglePanel, vertMinus, gbc, 0, 3, 1, 1,
                GridBagConstraints.NORTH, new Insets(0, 0, 3, 0));
        addUsingGBL(mAnglePanel, mAnglePreview, gbc, 1, 1, 3, 3,
                GridBagConstraints.NORTHWEST, new Insets(1, 1, 3, 1));

        mAnglePanel.setMinimumSize(mAnglePanel.getPreferredSize());
    }

    /**
     * Builds the slice preview on the left and, to its right, the first-position combo above a
     * bordered slice order group whose two radios are indices 0 and 1.
     */
    private void buildSlicePanel() {
        for (int i = 0; i < 2; i++) {
            mSliceRadios[i] = new JRadioButton(UILocale
                    .getLabel("DepthPaletteClock" + i));
            mSliceGroup.add(mSliceRadios[i]);
            mSliceRadios[i].setMnemonic(UILocale
                    .getAccessMnemonic("DepthPaletteClock" + i));
        }

        mSlicePreview.setBackground(Color.white);
        mSlicePreview.setBorder(BorderFactory.createLoweredBevelBorder());

        JLabel positionLbl = new JLabel(UILocale
                .getLabel("DepthPaletteFirst"));
        mPositionCombo = new JComboBox(mPositions);
        // Twelve rows lets the drop-down show all clock positions without scrolling.
        mPositionCombo.setMaximumRowCount(12);
        AccessibilityUtil.makeComponentAccessible(mPositionCombo, positionLbl,
                "DepthPaletteFirst");

        GridBagConstraints gbc = new GridBagConstraints();
        // Vertical weight is shared by every cell added in this method, so both panels spread
        // their rows over the available height.
        gbc.weighty = 1;

        JPanel orderPanel = new JPanel();
        orderPanel.setLayout(new GridBagLayout());
        orderPanel.setBorder(BorderFactory.createTitledBorder(UILocale
                .getLabel("DepthPaletteSliceOrder")));
        addUsingGBL(orderPanel, mSliceRadios[0], gbc, 0, 0, 1, 1,
                GridBagConstraints.NORTHWEST, null);
        // Only the second radio gets horizontal weight; the weight is reset afterwards so the
        // preview cell does not claim spare width.
        gbc.weightx = 1;
        addUsingGBL(orderPanel, mSliceRadios[1], gbc, 0, 1, 1, 1,
                GridBagConstraints.NORTHWEST, null);
        orderPanel.setMinimumSize(orderPanel.getPreferredSize());
        gbc.weightx = 0;

        mSlicePanel.setLayout(new GridBagLayout());
        mSlicePanel.setBorder(BorderFactory.createTitledBorder(UILocale
                .getLabel("DepthPalettePosition")));
        addUsingGBL(mSlicePanel, mSlicePreview, gbc, 0, 0, 1, 2,
                GridBagConstraints.WEST, new Insets(0, 5, 5, 7));

        addUsingGBL(mSlicePanel, positionLbl, gbc, 1, 0, 1, 1,
                GridBagConstraints.WEST, null);
        // The order panel fills its two-column cell, then fill is turned off again so the combo
        // keeps its own width.
        gbc.fill = GridBagConstraints.BOTH;
        addUsingGBL(mSlicePanel, orderPanel, gbc, 1, 1, 2, 1,
                GridBagConstraints.NORTHWEST, null);
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.NONE;
        addUsingGBL(mSlicePanel, mPositionCombo, gbc, 2, 0, 1, 1,
                GridBagConstraints.WEST, new Insets(0, 5, 0, 5));
    }

    /**
     * Places Farther above the vertical slider and Closer below it; a higher slider value, shown
     * at the top, maps to a larger distance in getDistanceStr.
     */
    private void buildDistancePanel() {
        GridBagConstraints gbc = new GridBagConstraints();
        mDistancePanel.setLayout(new GridBagLayout());
        mDistancePanel.setBorder(BorderFactory.createTitledBorder(UILocale
                .getLabel("DepthPaletteDistanceTitle")));
        mDistanceSlider.setPreferredSize(new Dimension(30, 75));
        mDistanceSlider.setMinimumSize(new Dimension(30, 75));

        // The maximum is set before the minimum so the range never becomes empty while it is
        // narrowed to 1 to 100.
        mDistanceSlider.setMaximum(100);
        mDistanceSlider.setMinimum(1);
        // Tick marks start at the minimum, so with spacing 19 they fall on 1, 20, 39, 58, 77 and
        // 96.
        mDistanceSlider.setMinorTickSpacing(19);
        mDistanceSlider.setPaintTicks(true);

        mDistanceTxt.setMinimumSize(new Dimension(40, 20));
        mDistanceTxt.setColumns(3);

        AccessibilityUtil.makeComponentAccessible(mDistanceTxt, mDistanceLbl,
                "DepthPaletteDistance");
        addUsingGBL(mDistancePanel, mFartherLbl, gbc, 0, 0, 2, 1,
                GridBagConstraints.WEST, new Insets(0, 5, 0, 5));
        addUsingGBL(mDistancePanel, mDistanceSlider, gbc, 0, 1, 1, 1,
                GridBagConstraints.CENTER, new Insets(0, 5, 0, 5));
        addUsingGBL(mDistancePanel, mDistanceLbl, gbc, 1, 1, 1, 1,
                GridBagConstraints.WEST, new Insets(0, 5, 0, 5));
        addUsingGBL(mDistancePanel, mDistanceTxt, gbc, 2, 1, 1, 1,
                GridBagConstraints.WEST, new Insets(5, 0, 5, 5),
                10, 0);
        gbc.weightx = 1;
        addUsingGBL(mDistancePanel, mCloserLbl, gbc, 0, 2, 2, 1,
                GridBagConstraints.WEST, new Insets(0, 5, 0, 5));
    }

    /**
     * Writes the control values into mModel only when isValidPalette passes; it then returns an
     * empty map, and returns null when validation fails so the caller can tell the two apart.
     */
    public HashMap getNewData() {
        if (isValidPalette()) {
            mModel.setHorizontalAngle(mHorizAngle.getValue());
            mModel.setVerticalAngle(mVertAngle.getValue());
            mModel.setStartAngle(clock2Angle(mPositionCombo.getSelectedIndex()));
            // Depth, theta and distance are stored only for effect 2; other effects leave the
            // model's previous values unchanged.
            if (getSelectedEffect() == 2) {
                mModel.setDepth(mDepthTxt.getText());
                mModel.setTheta(mTheta);
                mModel.setDistance(getDistanceStr());
                // Pushes the typed distance back into the slider, which triggers stateChanged and
                // rewrites the text with the same value.
                mDistanceSlider.setValue(Integer.parseInt(mDistanceTxt
                        .getText()));
            }
            // The first selected radio wins; if none is selected, the stored effect type is left
            // unchanged.
            for (int i = 0; i < 3; i++) {
                if (mEffectRadios[i].isSelected()) {
                    mModel.setEffectType(i);
                    break;
                }
            }

            // Radio 0 maps to CCW "false" and radio 1 to "true", the same mapping initComponents
            // reads back.
            for (int i = 0; i < 2; i++) {
                if (mSliceRadios[i].isSelected()) {
                    if (i == 0) {
                        mModel.setCCW("false");
                    } else {
                        mModel.setCCW("true");
                    }
                }
            }

            return new HashMap();
        }
        return null;
    }

    /**
     * Only effect 2 uses the text fields, so other effects always pass; for effect 2 both fields
     * must be non-empty.
     */
    public boolean isValidPalette() {
        boolean isValid = true;

        if (getSelectedEffect() == 2) {
            boolean isDistanceSet = (mDistanceTxt.getText().length() > 0)
                    ? true : false;
            boolean isDepthSet = (mDepthTxt.getText().length() > 0)
                    ? true : false;

            // Focus goes to the first empty field, distance before depth, while the warning names
            // neither.
            if (!isDistanceSet) {
                mDistanceTxt.requestFocus();
            } else if (!isDepthSet) {
                mDepthTxt.requestFocus();
            }

            isValid = isDistanceSet && isDepthSet;

            if (!isValid) {
                showErrorMessage(UILocale.getLabel("WarningTitle"),
                        UILocale.getLabel("WarningMessage2"));
            }
        }
        return isValid;
    }

    /**
     * Sliders report through stateChanged, radios through itemStateChanged, and the combo through
     * actionPerformed.
     */
    private void addListeners() {
        mHorizAngle.addChangeListener(this);
        mVertAngle.addChangeListener(this);
        mDistanceSlider.addChangeListener(this);

        // Both text fields share one key listener; repaint only queues a paint, so the preview
        // reads the fields' text when it is painted.
        KeyAdapter keyListener = new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                refreshAnglePreview();
                setModifiedState(true);
            }
        };
        mDepthTxt.addKeyListener(keyListener);

        mPositionCombo.addActionListener(this);
        mDistanceTxt.addKeyListener(keyListener);

        for (int i = 0; i < 3; i++) {
            mEffectRadios[i].addItemListener(this);
        }

        for (int i = 0; i < 2; i++) {
            mSliceRadios[i].addItemListener(this);
        }
    }

    /**
     * If the model has a different type, mModel keeps its previous value, which is null for a new
     * view.
     */
    public void setModel(PaletteModel model) {
        super.setModel(model);
        if (paletteModel instanceof DepthAnglePiePaletteModel) {
            mModel = (DepthAnglePiePaletteModel) paletteModel;
        }
    }

    /**
     * Several sources may match one event only in theory, since the three checks compare against
     * different sliders.
     */
    public void stateChanged(ChangeEvent e) {
        Object source = e.getSource();
        if (source == mHorizAngle) {
            refreshAnglePreview();
            setModifiedState(true);
        }
        if (source == mVertAngle) {
            // The vertical slider value is copied so the effect 2 transform and getNewData can
            // read theta without touching the slider.
            mTheta = mVertAngle.getValue();
            refreshAnglePreview();
            setModifiedState(true);
        }

        if (source == mDistanceSlider) {
            // The text field follows the slider; getDistanceStr reads the text, not the slider,
            // when the preview repaints.
            mDistanceTxt
                    .setText(Integer.toString(mDistanceSlider.getValue()));
            refreshAnglePreview();
            setModifiedState(true);
        }
    }

    /**
     * Item events arrive both for the radio losing selection and for the one gaining it, so these
     * blocks can run more than once per click.
     */
    public void itemStateChanged(ItemEvent evt) {
        Object source = evt.getSource();
        if (source == mSliceRadios[0] || source == mSliceRadios[1]) {
            refreshSlicePreview();
            setModifiedState(true);
        }

        if (source == mEffectRadios[0] || source == mEffectRadios[1]
                || source == mEffectRadios[2]) {
            refreshAnglePreview();
            setModifiedState(true);
            // Runs slider setup before the depth and distance setup so that mTheta and the enabled
            // states match the new effect before repainting.
            initializeSlider();
            initializeDepthArea();
            initializeDistanceArea();
            // Recording the effect after setup makes later runs for the same effect restore the
            // model's stored angles instead of the defaults.
            previousEffecte = mEffectGroup.getIndexSelected();
        }
    }

    /**
     * The combo fires an action when its selection changes, including programmatic changes from
     * initComponents.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == mPositionCombo) {
            refreshSlicePreview();
            setModifiedState(true);
        }
    }

    /**
     * Order matters: the reparse has to come first so the later steps find the removed parts
     * again, and updateStyleSpec runs last so that for effect 1 its removals come after any
     * transform or z location the earlier steps could set.
     */
    private void updateAngleSampleSpec() {
        // The offset effect strips extra dimensions from the shared preview spec; the 3-D effect
        // parses it afresh once after that.
        if (mEffectRadios[2].isSelected() && mAngleDimensionsRemoved) {
            try {
                mAngleVisSpec = new VisualizationSpecification(
                        new StringReader(DepthAnglePreview.mPieAnglePattern));
                mAngleDimensionsRemoved = false;
            } catch (Exception e) {
                CETracer.printStackTrace(e, MyEditor.debug);
            }
        }
        updateRectTransSpec();
        updateZLocation();
        updateStyleSpec();
    }

    /**
     * Index 0 of the slice group means clockwise, sent as counterClockwise "false"; the start
     * angle comes from the combo through clock2Angle.
     */
    private void updateSliceSampleSpec() {
        String angle = clock2Angle(mPositionCombo.getSelectedIndex());
        String clock = mSliceGroup.getIndexSelected() == 0 ? "false" : "true";

        // The lookup depends on the identifier inside the slice pattern; the cast fails if the
        // pattern names a different kind of specification there.
        PolarTransformSpecification polarTransSpec = (PolarTransformSpecification) mSliceVisSpec
                .getSpecification("polarTransform_26");
        polarTransSpec.setCounterClockwise(Boolean.valueOf(clock));
        polarTransSpec.setStartAngle(Double.valueOf(angle));
    }

    /**
     * Each clock hour is 30 degrees, measured so that 3:00 is 0 and 12:00 is 90; index 0 (1:00)
     * gives (14 × 30) % 360 = 60, index 2 (3:00) gives 0, index 11 (12:00) gives 90.
     */
    private String clock2Angle(int position) {
        // Used when no combo item is selected (index -1); 270 is the angle clock2Angle gives index
        // 5, the 6:00 position.
        String angle = "270";

        if (position >= 0 && position <= 11) {
            angle = Integer.toString(((14 - position) * 30) % 360);
        }
        return angle;
    }

    /**
     * Reverses clock2Angle by truncating to whole 30-degree steps: 60 gives (14 - 2) % 12 = 0, 0
     * gives 2, 90 gives 11, and 270 gives (14 - 9) % 12 = 5.
     */
    private int angle2Clock(String angle) {
        double angleDbl = Double.parseDouble(angle);
        // The modulo runs before rounding, so an angle of 360 maps to 0 and ends up at index 2,
        // the same as 0.
        int rounded = (int) Math.round(angleDbl % 360);
        int rst = (14 - rounded / 30) % 12;
        return rst;
    }

    /**
     * Marks the palette modified here as well, so callers that skip setModifiedState still flag
     * the change.
     */
    private void refreshAnglePreview() {
        setModifiedState(true);
        mAnglePreview.repaint();
    }

    private void refreshSlicePreview() {
        setModifiedState(true);
        mSlicePreview.repaint();
    }

    // Public method
    public void initComponents() {
        // Icons are loaded here rather than in the constructor; the effect radio must be selected
        // before the initializers, which all branch on getSelectedEffect.
        for (int i = 0; i < 3; i++) {
            mEffectLabels[i].setIcon(new ImageIcon(ResUtil
                    .getImageResource("pieEffect" + i + ".gif")));
        }
        // The stored effect type indexes the radio array directly, so it must be 0, 1 or 2;
        // selecting a new radio also fires itemStateChanged.
        mEffectRadios[mModel.getEffectType()].setSelected(true);
        mTheta = mModel.getTheta();
        initializeSlider();
        initializeDepthArea();
        initializeDistanceArea();

        mDepthTxt.setText(mModel.getDepth());
        // Converts the stored start angle to a combo index; the resulting selection event repaints
        // the slice preview.
        mPositionCombo.setSelectedIndex(angle2Clock(mModel.getStartAngle()));
        if ("true".equals(mModel.getCCW())) {
            mSliceRadios[1].setSelected(true);
        } else {
            mSliceRadios[0].setSelected(true);
        }

        // Frame size is read last; it only affects the offset preview computed in updateStyleSpec
        // at the next paint.
        mFrameWidth = mModel.getFrameWidth();
        mFrameHeight = mModel.getFrameHeight();
    }

    /**
     * For effect 2 with a distance typed, reuses the spec's first rectangular transform or creates
     * one and adds it under coordinates_11, so repeated repaints update a single transform instead
     * of stacking new ones.
     */
    private void updateRectTransSpec() {
        if (mEffectRadios[2].isSelected() && mDistanceTxt.getText().length() > 0) {
            CoordinatesSpecification coordinatesSpec = (CoordinatesSpecification) mAngleVisSpec
                .getSpecification("coordinates_11");
            TrinityUtil.getSpecsByName(mAngleVisSpec, "dimension");

            boolean isAdd = false;

            RectangularCoordinateSpecification rectTrns = (RectangularCoordinateSpecification) TrinityUtil
                .getFirstSpecByName(mAngleVisSpec, "rectangularTransform");
            if (rectTrns == null) {
                isAdd = true;
                rectTrns = new RectangularCoordinateSpecification();
            }

            rectTrns.setDistance(Double.valueOf(getDistanceStr()));
            // Theta follows the vertical slider while phi is fixed at 0, so effect 2 only tilts
            // the pie about one axis.
            rectTrns.setTheta(new Double(mTheta));
            rectTrns.setPhi(new Double(0));
            if (isAdd) {
                coordinatesSpec.addCoordinateTransform(rectTrns);
            }
        }
    }

    /**
     * Maps depth into z location: depth 0 gives 0.5, 50 gives 0.75, 100 gives 1.0; an empty field
     * falls back to 1.
     */
    private void updateZLocation() {
        if (mEffectRadios[2].isSelected()) {
            String depth = mDepthTxt.getText();
            IntervalSpecification element = (IntervalSpecification) mAngleVisSpec
                .getSpecification("element1");
            if (depth != null && depth.length() > 0) {
                double depthDbl = Double.parseDouble(depth);
                double zLoc = 0.5 + (depthDbl / 200);
                element.setZLocation(new Double(zLoc));
            } else {
                element.setZLocation(new Double(1));
            }
        }
    }

    /**
     * Reconfigures the style named deep for the selected effect; effects 1 and 2 return early when
     * the depth field is empty, leaving the spec as the last repaint left it.
     */
    private void updateStyleSpec() {
        StyleSpecification style = (StyleSpecification) mAngleVisSpec
                .getSpecification("deep");

        if (mEffectRadios[1].isSelected()) {
            String depth = mDepthTxt.getText();
            if (depth == null || depth.length() <= 0) {
                return;
            }
            // A tiny or unset frame size would blow up the shadow, so anything under 5 pixels is
            // treated as 500.
            int minFromHorzVert = Math.min(mFrameWidth, mFrameHeight);
            if (minFromHorzVert < 5) {
                minFromHorzVert = 500;
            }

            // Integer division truncates toward zero: horizontal 10 with a 400 by 300 frame gives
            // 1000 / 300 = 3px, and vertical 10 gives -1000 / 300 = -3px, so a positive vertical
            // value moves the shadow up.
            String dx = String.valueOf((mHorizAngle.getValue() * 100)
                    / minFromHorzVert);
            String dy = String.valueOf((-mVertAngle.getValue() * 100)
                    / minFromHorzVert);
            style.setColor(Color.white);
            style.setShadowDx(new Length(dx + "px"));
            style.setShadowDy(new Length(dy + "px"));
            style.setShadowColor(Color.gray);

            // Keeps only the first of three dimensions, dropping the higher index first, and
            // records the removal so updateAngleSampleSpec reparses when effect 2 returns.
            VisSpecificationList dimensionSpecs = TrinityUtil.getSpecsByName(mAngleVisSpec, "dimension");
            if (dimensionSpecs.getLength() == 3) {
                ((AbstractSpecification)dimensionSpecs.item(2).getParent()).remove(dimensionSpecs.item(2));
                ((AbstractSpecification)dimensionSpecs.item(1).getParent()).remove(dimensionSpecs.item(1));
                mAngleDimensionsRemoved = true;
            }

            // Drops any transform left from effect 2 so the offset preview is drawn flat.
            RectangularCoordinateSpecification rectTrans = (RectangularCoordinateSpecification) TrinityUtil
                .getFirstSpecByName(mAngleVisSpec, "rectangularTransform");
            if (rectTrans != null) {
                ((AbstractSpecification)rectTrans.getParent()).remove(rectTrans);
            }
            IntervalSpecification interval = (IntervalSpecification) mAngleVisSpec
                    .getSpecification("element1");
            // Clearing z location undoes what updateZLocation set while effect 2 was selected.
            interval.setZLocation(null);
        } else if (mEffectRadios[2].isSelected()) {
            String depth = mDepthTxt.getText();
            if (depth == null || depth.length() <= 0) {
                return;
            }
            // A fully transparent fill with a depth in percent, while the shadow from effect 1 is
            // cleared so it does not linger.
            style.setColor(new Color(0, 0, 0, 0));
            style.setDepth(new Length(depth + "%"));
            style.setShadowColor(null);
            style.setShadowDx(null);
            style.setShadowDy(null);
        } else if (mEffectRadios[0].isSelected()) {
            // Effect 0 only recolours and narrows the style; no transform or dimensions are
            // touched.
            style.setColor(Color.gray);
            style.setWidth(new Length("30%"));
        }
    }

    /**
     * Returns the group's selected index, which the switches here treat as the effect number.
     */
    private int getSelectedEffect() {
        return mEffectGroup.getIndexSelected();
    }

    /**
     * Sets the slider ranges and enabled states for the current effect; values are set after the
     * range, and setting a value fires stateChanged, which repaints and marks the palette
     * modified.
     */
    private void initializeSlider() {
        int value = mModel.getHorizontalAngle();
        int vertAng = mModel.getVerticalAngle();
        int selectedEffectIndex = getSelectedEffect();

        switch (selectedEffectIndex) {
            // Effect 0 only disables the controls and does not reset the panel title, so a title
            // set by effect 1 stays until effect 2 is chosen.
            case (0): {
                mHorizAngle.setEnabled(false);
                mVertAngle.setEnabled(false);
                mAnglePreview.setEnabled(false);
                mHorizAngle.setMaximum(30);
                mHorizAngle.setMinimum(-30);
                mVertAngle.setMaximum(30);
                mVertAngle.setMinimum(-30);
                mHorizAngle.setMinorTickSpacing(15);
                mHorizAngle.setPaintTicks(true);
                mVertAngle.setMinorTickSpacing(15);
                mVertAngle.setPaintTicks(true);
                break;
            }
            case (1): {
                // offset
                mAnglePanel.setBorder(BorderFactory.createTitledBorder(
                        UILocale.getLabel("DepthPaletteOffset")));
                mHorizAngle.setEnabled(true);
                mVertAngle.setEnabled(true);
                mAnglePreview.setEnabled(true);
                mHorizAngle.setMaximum(30);
                mHorizAngle.setMinimum(-30);
                mVertAngle.setMaximum(30);
                mVertAngle.setMinimum(-30);
                mHorizAngle.setMinorTickSpacing(15);
                mHorizAngle.setPaintTicks(true);
                mVertAngle.setMinorTickSpacing(15);
                mVertAngle.setPaintTicks(true);

                // -999 in the model means no stored angle; a stored angle is also ignored after
                // switching in from another effect, so the 10 degree default applies.
                if ((value != -999) &&
                     (previousEffecte == -1||previousEffecte == selectedEffectIndex)) {
                    mHorizAngle.setValue(value);
                } else {
                    mHorizAngle.setValue(10);
                }

                if ((vertAng != -999)
                      && (previousEffecte == -1 || previousEffecte == selectedEffectIndex)) {
                    mVertAngle.setValue(vertAng);
                } else {
                    mVertAngle.setValue(10);
                }
                break;
            }
            case (2): {
                mAnglePanel.setBorder(BorderFactory.createTitledBorder(
                        UILocale.getLabel("DepthPaletteAngle")));
                mHorizAngle.setEnabled(false);
                // Effect 2 uses only the vertical angle, widened to ±90, with -60 as its default.
                mVertAngle.setEnabled(true);
                mAnglePreview.setEnabled(true);
                mHorizAngle.setMaximum(90);
                mHorizAngle.setMinimum(-90);
                mVertAngle.setMaximum(90);
                mVertAngle.setMinimum(-90);
                mHorizAngle.setMinorTickSpacing(45);
                mHorizAngle.setPaintTicks(true);
                mVertAngle.setMinorTickSpacing(45);
                mVertAngle.setPaintTicks(true);

                if ((vertAng != -999) &&
                    (previousEffecte == -1||previousEffecte == selectedEffectIndex)) {
                    mVertAngle.setValue(vertAng);
                } else {
                    mVertAngle.setValue(-60);
                }
                break;
            }
        }
        // Copying the final vertical value keeps mTheta valid even when the value came from a
        // range clamp rather than an explicit set.
        mTheta = mVertAngle.getValue();
    }

    /**
     * Only enables the depth controls for effect 2; disabling them for effects 0 and 1 is left to
     * initializeDistanceArea, which runs after it.
     */
    private void initializeDepthArea() {
        int selectedEffectIndex = getSelectedEffect();
        switch (selectedEffectIndex) {
            case (2): {
                setComponentEnableState(mDepthLbl, true);
                setComponentEnableState(mDepthTxt, true);
                break;
            }
        }
    }

    private void initializeDistanceArea() {
        int selectedEffectIndex = getSelectedEffect();
        switch (selectedEffectIndex) {
            case (0): {
                setComponentEnableState(mDistancePanel, false);
                setComponentEnableState(mDepthTxt, false);
                setComponentEnableState(mDepthLbl, false);
                break;
            }
            case (1): {
                // Offset
                setComponentEnableState(mDistancePanel, false);
                setComponentEnableState(mDepthTxt, false);
                setComponentEnableState(mDepthLbl, false);
                break;
            }
            case (2): {
                setComponentEnableState(mDistancePanel, true);
                setComponentEnableState(mDepthTxt, true);
                setComponentEnableState(mDepthLbl, true);
                // The slider value is derived from the model's distance string, so that string
                // must parse as a number; setting it also writes the text field through
                // stateChanged.
                mDistanceSlider.setValue(getDistanceSliderVal());
                mDistanceTxt.setText(
                        Integer.toString(getDistanceSliderVal()));
                break;
            }
        }
    }

    // Maps the slider value (1..100) piecewise linearly to a viewing distance.
    private String getDistanceStr() {
        // Piecewise linear mapping: values 1 to 30 cover distances 0.59 to 0.91, values 31 to 100
        // cover about 0.954 to 4.0; for example 30 gives 0.91 and 100 gives 4.0.
        int val = Integer.parseInt(mDistanceTxt.getText());
        String rst;
        if (val <= 30) {
            rst = Double.toString(
                0.91 + 0.32 * (val - 30) / 29.0);
        } else {
            rst = Double.toString(
                4.0 + 3.09 * (val - 100) / 70.0);
        }
        return rst;
    }

    // Inverse of getDistanceStr: maps the model's distance back to a slider value.
    private int getDistanceSliderVal() {
        // Uses the same breakpoints as getDistanceStr: 0.59 gives 30 - 29 = 1, 0.91 gives 30, and
        // 4.0 gives 100; results are rounded and not clamped to the slider range.
        int val;
        double distDbl = Double.parseDouble(mModel.getDistance());
        if (distDbl <= 0.91) {
            val = (int) Math.round(
                30 + 29.0 * (distDbl - 0.91) / 0.32);
        } else {
            val = (int) Math.round(
                100 + 70.0 * (distDbl - 4.0) / 3.09);
        }
        return val;
    }

    /**
     * Renders the slice preview at the canvas's current size from mSliceVisSpec.
     */
    class SliceCanvas extends JPanel {
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);

            // A disabled canvas only turns light grey and skips rendering.
            if (!isEnabled()) {
                setBackground(Color.lightGray);
                return;
            }

            // The spec is updated on every paint, so the preview always reflects the combo and
            // radios at paint time.
            updateSliceSampleSpec();
            setBackground(Color.white);

            Graphics2D g2D = (Graphics2D) g;

            // Draw the source image on the passed in graphics object
            try {
                VisualizationFactory visFac = VisualizationFactory.getInstance();
                Visualization visSample = visFac.makeVisualization(mSliceVisSpec);
                // A new visualization and image are made on each paint; failures are only traced,
                // leaving the canvas blank.
                visSample.setOutputSize(getWidth(), getHeight());
                visSample.setRenderingHints(BaseImageWriter.getRendingHints());
                Image sampleImage = visSample.makeImage();
                g2D.drawImage(sampleImage, 0, 0, null);
            } catch (Exception e) {
                CETracer.printStackTrace(e, MyEditor.debug);
            }
        }

        public Dimension getPreferredSize() {
            return new Dimension(95, 95);
        }

        public Dimension getMinimumSize() {
            return getPreferredSize();
        }
    }

    /**
     * Renders the angle preview from mAngleVisSpec at a fixed 95 by 95 pixels, matching its
     * preferred size.
     */
    class AngleCanvas extends JPanel {
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);

            if (!isEnabled()) {
                setBackground(Color.lightGray);
                return;
            }

            // All effect-dependent spec edits happen here, just before rendering, rather than in
            // the listeners.
            updateAngleSampleSpec();

            Graphics2D g2D = (Graphics2D) g;

            // Draw the source image on the passed in graphics object
            try {
                VisualizationFactory visFac = VisualizationFactory.getInstance();
                Visualization visSample = visFac.makeVisualization(mAngleVisSpec);
                visSample.setOutputSize(95, 95);
                visSample.setRenderingHints(BaseImageWriter.getRendingHints());
                Image sampleImage = visSample.makeImage();
                g2D.drawImage(sampleImage, 0, 0, null);
            } catch (Exception e) {
                CETracer.printStackTrace(e, MyEditor.debug);
            }
        }

        public Dimension getPreferredSize() {
            return new Dimension(95, 95);
        }

        public Dimension getMinimumSize() {
            return getPreferredSize();
        }
    }
}
