package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.AccessiblePatterPickerCombo;
import com.qualara.charteditor.component.ColorRadioButton;
import com.qualara.charteditor.component.ColorWellPanel;
import com.qualara.charteditor.component.FloatComboBox;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.imageWriter.BaseImageWriter;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.ResUtil;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.uitools.util.DrawUtil;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PathSpecification;
import com.qualara.vis.specification.style.StrokeCapType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * ColorPaletteView displays the contents of the ColorPaletteModel Dispatcher.
 */

public class ColorPaletteView extends PaletteView implements ActionListener, ChangeListener, PropertyChangeListener, ItemListener {

    /**
     * The order must match the swatch indices: 0 is fill and 1 is stroke/border.
     */
    private final String[] swatchLabels = { UILocale.getLabel("ColorPaletteFill"),
            UILocale.getLabel("ColorPaletteBorder") }; // label for 0, 1 swatch button

    // Total number of dirty flag
    private static final int DIRTY_FLAG_TOTAL = 6;

    // UI data
    private ColorPaletteModel colorUIData;

    // To have listeners added only once
    private boolean isListenerOn = false;

    // Index of the active swatch button
    private int activeColorType = 0;

    // 0 : fill 1: stroke 2: pattern 3: weight 4: dash 5: end cap
    private boolean[] isModifiedFlags = new boolean[DIRTY_FLAG_TOTAL];

    /**
     * A minimal specification holding only a style; the preview draws from this style alone.
     */
    private String chartXML = "<?xml version=\"1.0\"?>"
            + "<visualization id=\"visualization_1\" version=\"2.5\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://xml.qualara.com/visualization\" xsi:schemaLocation=\"http://xml.qualara.com/visualization http://xml.qualara.com/visualization/vizml-2.5.xsd\" style=\"style1\">"
            + "   <style id=\"style1\"/>" + "</visualization>";

    private VisualizationSpecification mVisSpec = null;
    private BufferedImage mPreviewImage = null;

    private JLabel previewLabel;

    private JPanel northPanel = new JPanel();
    private JPanel centerPanel = new JPanel();
    private JPanel southPanel = new JPanel();

    private ColorWellPanel colorWellPanel;

    private WindowsButtonGroup colorSwatchGroup = new WindowsButtonGroup(); // the button group

    private ColorRadioButton[] colorSwatchButtons = new ColorRadioButton[2];

    private JLabel[] colorSwatchLabels = new JLabel[2]; // the labels for buttons

    private JLabel[] colorSwatchRGBs = new JLabel[2]; // the rgb strings

    private AccessiblePatterPickerCombo patternCombo;

    private FloatComboBox weightComboBox;

    private JComboBox styleComboBox;

    private JComboBox endCapsComboBox;

    private JLabel endCapsLabel;

    private JPanel colorSwatchPanel;

    private JLabel patternLabel;

    // Pattern order
    private static int[] mPatternOrder = { 0, 12, 2, 3, 4, 5, 1, 7, 8, 9, 10, 11, 6, 13, 14, 27, 16, 17, 18, 19, 20, 15,
            22, 23, 24, 25, 26, 21, 28, 29 };

    private Color mTansparentColor = new Color(0, 0, 0, 0);

    static final int ROW_NUM = 5;
    static final int COL_NUM = 6;

    static final ImageIcon[] patternImages = new ImageIcon[30];

    static final String[] patternReading = new String[30];

    private String[] fEndCaps = { UILocale.getLabel("LineRound"), UILocale.getLabel("LineSquare"), UILocale.getLabel("LineButted") };

    // accessible strings for endcaps
    private String[] fSpeechEndCaps = { UILocale.getLabel("SpeechRound"), UILocale.getLabel("SpeechSquare"),
            UILocale.getLabel("SpeechButted") };

    static {

        // Resource names pattern0.gif to pattern29.gif must exist. The 30 icons fill the 5x6
        // picker grid.
        for (int i = 0; i < patternImages.length; i++) {
            patternImages[i] = new ImageIcon(ResUtil.getImageResource("pattern" + i + ".gif"));
            patternReading[i] = "pattern" + i;
        }
    }

    /**
     * Construct a ColorPaletteView
     * 
     * @param paletteType Type of palette. Can be one of the "palette type" enumerations in PaletteView.
     * @param applyButtonListener The listener for the Apply button.
     * @param panel the color well panel
     */
    public ColorPaletteView(int paletteType, ActionListener applyButtonListener, ColorWellPanel panel) {
        super(paletteType, applyButtonListener);
        this.colorWellPanel = panel;
        try {
            // Make a VisualizationSpecification object from the XML
            StringReader sr = new StringReader(chartXML);
            // If parsing the XML or building the UI throws, the error is only traced, and later
            // calls can then meet null components.
            mVisSpec = new VisualizationSpecification(sr);
            jbInit();
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * Set an instance of ColorPaletteModel
     */
    public void setModel(PaletteModel model) {
        super.setModel(model);
        colorUIData = (ColorPaletteModel) model;
    }

    private void jbInit() throws Exception {
        JPanel parent = new JPanel();
        parent.setLayout(new GridBagLayout());

        buildNorthPanel();
        buildCenterPanel();
        buildSouthPanel();

        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        addUsingGBL(parent, northPanel, constraints, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, null);
        addUsingGBL(parent, centerPanel, constraints, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, null);
        addUsingGBL(parent, southPanel, constraints, 0, 2, 1, 1, GridBagConstraints.NORTHWEST, null);

        add(parent);
        setComponentNames();
    }

    /**
     * Build the north panel of this color palettte dispatcher. This panel has the preview of the chart.
     */
    private void buildNorthPanel() {
        northPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("ColorPalettePreview")));
        northPanel.setLayout(new BorderLayout());
        northPanel.setPreferredSize(new Dimension(320, 53));
        northPanel.setMinimumSize(northPanel.getPreferredSize());
        previewLabel = new JLabel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D g2d = (Graphics2D) g;
                try {
                    if (mPreviewImage != null) {
                        DrawUtil.setRenderingHint(g2d);
                        g2d.drawImage(mPreviewImage, 0, 0, null);
                    }
                } catch (Exception ex) {
                    CETracer.printStackTrace(ex, MyEditor.debug);
                }
            }
        };
        northPanel.add(previewLabel, BorderLayout.CENTER);
    }

    /**
     * Update the preview specification and rebuild the preview image.
     */
    private boolean updateChartXML() {

        try {

            // Get fill color
            Color fillColor = colorSwatchButtons[0].getBackground();
            // Get outline color
            Color outlineColor = colorSwatchButtons[1].getBackground();
            // Get pattern
            int pattern = colorUIData.getPatternIndex();
            // Get weight(stroke-width)
            String strWeight = weightComboBox.getText();
            // Float.valueOf throws NumberFormatException on non-numeric text. That exception is
            // not caught by the VisualizationException handler below.
            Float weight = (strWeight != null && strWeight.length() > 0) ? Float.valueOf(strWeight) : null;
            // Get current dash string
            String currentDashString = getCurrentDashString();
            // Get current end cap string
            StrokeCapType currentEndCapString = getCurrentEndCapString();

            StyleSpecification styleSpec = (StyleSpecification) mVisSpec.getStyle();
            // Fill color
            if (fillColor != null) {
                styleSpec.setColor(fillColor);
            } else {
                styleSpec.setColor(null);
            }
            // Outline color
            if (outlineColor != null) {
                styleSpec.setSecondaryColor(outlineColor);
            } else {
                styleSpec.setSecondaryColor(null);
            }
            // Pattern
            if (pattern > -1) {
                styleSpec.setPatternIndex(new Integer(pattern));
            } else {
                styleSpec.setPatternIndex(null);
            }
            // Weight
            if (weight != null && weight > 0) {
                styleSpec.setStrokeWidth(new Length(weight.floatValue(), UnitType.PT));
            } else {
                styleSpec.setStrokeWidth(null);
            }
            // Dash
            if (currentDashString != null && currentDashString.length() > 0) {
                styleSpec.setStrokeDashing(StyleResolver.stringToDashing(currentDashString));
            } else {
                styleSpec.setStrokeDashing(null);
            }
            // End cap
            if (currentEndCapString != null) {
                styleSpec.setStrokeCap(currentEndCapString);
            } else {
                styleSpec.setStrokeCap(null);
            }

            VisualizationFactory visFactory = VisualizationFactory.getInstance();
            Visualization vis = visFactory.makeVisualization(mVisSpec);

            Dimension preferredSize = northPanel.getPreferredSize();
            // The image is rendered smaller than the panel to leave room for the titled border:
            // 320x53 becomes 307x25.
            vis.setOutputSize(preferredSize.width - 13, preferredSize.height - 28);

            vis.setRenderingHints(BaseImageWriter.getRendingHints());

            mPreviewImage = vis.makeImage();
        } catch (VisualizationException e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
        // The method returns true even when rendering fails; in that case the previous preview
        // image stays in place.
        return true;
    }

    /**
     * Build center panel. center panel contains the color swatch buttons, pattern button, and the colorwellpanel.
     */
    private void buildCenterPanel() {
        centerPanel.setLayout(new GridBagLayout());
        centerPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("ColorPaletteChangeColor")));

        // build the color swatch panel and its buttons
        colorSwatchPanel = new JPanel();
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        colorSwatchGroup.wantAllFocusable(true);

        for (int i = 0; i < colorSwatchButtons.length; i++) {
            colorSwatchButtons[i] = new ColorRadioButton(3);
            colorSwatchGroup.add(colorSwatchButtons[i]);
            colorSwatchLabels[i] = new JLabel(swatchLabels[i]);
            colorSwatchRGBs[i] = new JLabel();
            AccessibilityUtil.makeComponentAccessible(colorSwatchButtons[i], colorSwatchLabels[i], "ColorPalette" + i);
        }

        colorSwatchPanel.setLayout(new GridBagLayout());

        addUsingGBL(colorSwatchPanel, colorSwatchButtons[0], gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, null);
        addUsingGBL(colorSwatchPanel, colorSwatchLabels[0], gridBagConstraints, 1, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(
                0, 10, 0, 0));
        addUsingGBL(colorSwatchPanel, colorSwatchRGBs[0], gridBagConstraints, 0, 1, 2, 1, GridBagConstraints.NORTHWEST, new Insets(2,
                0, 0, 0));

        addUsingGBL(colorSwatchPanel, colorSwatchButtons[1], gridBagConstraints, 0, 2, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5,
                0, 0, 0));
        addUsingGBL(colorSwatchPanel, colorSwatchLabels[1], gridBagConstraints, 1, 2, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5,
                10, 0, 0));
        addUsingGBL(colorSwatchPanel, colorSwatchRGBs[1], gridBagConstraints, 0, 3, 2, 1, GridBagConstraints.NORTHWEST, new Insets(2,
                0, 0, 0));
        addUsingGBL(centerPanel, colorSwatchPanel, gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.WEST, new Insets(5, 10, 0, 0));

        // build the pattern panel and its components
        Box patternBox = Box.createVerticalBox();
        patternLabel = new JLabel(UILocale.getLabel("ColorPalettePattern"));
        patternBox.add(patternLabel);
        patternBox.add(Box.createRigidArea(new Dimension(0, 3)));
        patternCombo = new AccessiblePatterPickerCombo(patternImages, ROW_NUM, COL_NUM, patternReading);
        AccessibilityUtil.makeComponentAccessible(patternCombo, patternLabel, "ColorPalettePattern");
        patternBox.add(patternCombo);

        setGBCFillWeight(gridBagConstraints, 0, 1.0, 1.0);
        addUsingGBL(centerPanel, patternBox, gridBagConstraints, 0, 1, 1, 1, GridBagConstraints.WEST, new Insets(0, 10, 0, 0));

        // Initiate colorWellPanel with default colorWell panel
        colorWellPanel.setDefaultColorWell();
        // Add colorWellPanel
        addUsingGBL(centerPanel, colorWellPanel, gridBagConstraints, 1, 0, 1, 2, GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 10));
    }

    /**
     * Construct the panel with all the combo boxes that control the stroke color
     */
    private void buildSouthPanel() {

        southPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        southPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("ColorPaletteBorderStyle")));

        JLabel weightLabel = new JLabel(" " + UILocale.getLabel("LineWeight"));
        weightComboBox = new FloatComboBox(LinesPaletteView.fWeights, 0.001, 20.0, -1, true, applyListener);
        weightComboBox.setEditable(true);
        weightComboBox.setPreferredSize(new Dimension(50, 21));
        AccessibilityUtil.setAccessibleText(weightComboBox, MessageFormat.format(UILocale.getLabel("SpeechLineWeight"),
                new Object[] { weightComboBox.getSelectedString() }));

        JLabel styleLabel = new JLabel(UILocale.getLabel("LineStyle"));

        styleComboBox = new JComboBox(LinesPaletteView.fStyles) {

            public void firePopupMenuWillBecomeVisible() {
                // Items past fDashes.length are removed each time the popup opens, so the extra
                // image item added after construction is dropped before the user can pick it. This
                // keeps every selectable index valid for fDashes in getCurrentDashString.
                while (getItemCount() > LinesPaletteView.fDashes.length) {
                    removeItemAt(LinesPaletteView.fDashes.length);
                }
                super.firePopupMenuWillBecomeVisible();
            }

        };

        styleComboBox.setLightWeightPopupEnabled(true);

        // Mac needs a taller combo
        int styleComboHeight = 21;
        if (TrinityUtil.isMacOS()) {
            styleComboHeight += 3;
        }
        styleComboBox.setPreferredSize(new Dimension(150, styleComboHeight));
        // This extra item sits beyond the fDashes range until the first popup removes it.
        styleComboBox.addItem(new ImageIcon(ResUtil.getImageResource("LineStyle0.gif"), ""));

        endCapsLabel = new JLabel(UILocale.getLabel("LineEndCaps"));
        endCapsComboBox = new JComboBox<String>(fEndCaps);
        // The trailing empty item, at index fEndCaps.length, stands for "no end cap".
        // getCurrentEndCapString and actionPerformed treat any index outside 0..2 as no selection.
        endCapsComboBox.addItem("");

        int lessInset = 3;
        int moreTopInset = 5;
        addUsingGBL(southPanel, weightLabel, gridBagConstraints, 0, 0, 1, 1, GridBagConstraints.WEST, new Insets(moreTopInset,
                lessInset, lessInset, 0));
        addUsingGBL(southPanel, styleLabel, gridBagConstraints, 1, 0, 1, 1, GridBagConstraints.WEST, new Insets(moreTopInset,
                moreTopInset, lessInset, 0));
        addUsingGBL(southPanel, endCapsLabel, gridBagConstraints, 2, 0, 1, 1, GridBagConstraints.WEST, new Insets(moreTopInset,
                moreTopInset, lessInset, 0));

        addUsingGBL(southPanel, weightComboBox, gridBagConstraints, 0, 1, 1, 1, GridBagConstraints.WEST, new Insets(0, lessInset,
                lessInset, lessInset));
        addUsingGBL(southPanel, styleComboBox, gridBagConstraints, 1, 1, 1, 1, GridBagConstraints.WEST, new Insets(0, moreTopInset,
                lessInset, lessInset));
        addUsingGBL(southPanel, endCapsComboBox, gridBagConstraints, 2, 1, 1, 1, GridBagConstraints.WEST, new Insets(0,
                moreTopInset, lessInset, lessInset));

        // Make them accessible
        AccessibilityUtil.makeEditableComboAccessible(weightComboBox, weightLabel, "LineWeight");
        AccessibilityUtil.makeComponentAccessible(styleComboBox, styleLabel, "LineStyle");
        AccessibilityUtil.makeComponentAccessible(endCapsComboBox, endCapsLabel, "LineEndCaps");
    }

    /**
     * Load/reload updated data into the view
     */
    public void loadView() {

        // checkImmutables must run before refresh, because refresh uses the activeColorType it
        // sets.
        checkImmutables();
        refresh();

        loadColorSwatchButtons();
        loadPickerCombo();
        loadBorderStyle();
        addListeners();
        // This also initializes the RGB text fields
        setActiveType(activeColorType);
        // Builds the first preview
        updateChartXML();
    }

    /**
     * Check the initial enabled/disabled states of the types (fill, stroke, pattern).
     * 
     * IMPORTANT: colorSwatchButtons[0] corresponds to the fill colors, and colorSwatchButtons[1] corresponds to the stroke colors
     * [0] [1]
     *  
     */
    private void checkImmutables() {

        // Listen to the enable/disable status
        boolean fillEnabled = true;
        boolean strokeEnabled = true;
        boolean patternEnabled = true;

        int status = colorUIData.getImmutables();
        activeColorType = 0;
        // FILL
        if ((status & 1) != 0) {
            fillEnabled = false;
            activeColorType = 1;
        }

        // STROKE
        if ((status & 2) != 0) {
            strokeEnabled = false;
            activeColorType = 0;
        }

        // Pattern
        if (((status & 4) != 0) || !fillEnabled) {
            patternEnabled = false;
        }

        for (int i = 0; i < colorSwatchButtons.length; i++) {
            colorSwatchButtons[i].setSelected(activeColorType == i);
        }
        colorSwatchButtons[0].setEnabled(fillEnabled);
        colorSwatchButtons[1].setEnabled(strokeEnabled);
        patternCombo.setEnabled(patternEnabled);
        // Line weight can be edited only for selection type 1.
        weightComboBox.setEnabled(colorUIData.getSelectionType() == 1);

    }

    /**
     * Add all necessary listeners
     */
    private void addListeners() {

        // The guard makes sure each listener is registered only once, since loadView runs on every
        // reload.
        if (!isListenerOn) {

            isListenerOn = true;

            for (int i = 0; i < colorSwatchButtons.length; i++) {
                colorSwatchButtons[i].addItemListener(this);
                colorSwatchButtons[i].addPropertyChangeListener("background", this);
            }

            patternCombo.addChangeListener(this);
            weightComboBox.addActionListener(this);
            styleComboBox.addActionListener(this);
            endCapsComboBox.addActionListener(this);

            addComboboxKeyListener();

            // Add mouse listener to the buttons of colorWellPanel.
            // To set the dirty flag when the user selects a color by clicking one of color well button.
            JToggleButton[] buttons = colorWellPanel.getColorWellButtons();
            // A mouse release on any well button marks the palette modified, because picking a
            // color from the well is a user edit.
            if (buttons != null && buttons.length > 0) {
                for (int i = 0; i < buttons.length; i++) {
                    buttons[i].addMouseListener(new MouseAdapter() {
                        public void mouseReleased(MouseEvent e) {
                            setModifiedState(true);
                        }
                    });
                }
            }
        }
    }

    /**
     * Clearing the modified state also resets all six per-property flags, so the next getNewData
     * returns only changes made after that point.
     */
    public void setModifiedState(boolean isModifiedFlag) {
        super.setModifiedState(isModifiedFlag);
        if (!isModifiedFlag) {
            for (int i = 0; i < DIRTY_FLAG_TOTAL; i++) {
                isModifiedFlags[i] = false;
            }
        }
    }

    /**
     * Set the active fill/stroke radio button group.
     */
    public void setActiveType(int index) {

        activeColorType = index;

        // Tell the well which button is active
        colorWellPanel.attachTargetSwatchButton(colorSwatchButtons[activeColorType]);

        // Update the RGB top fields
        updateColorSwatchRGBs();
    }

    /**
     * Get the active color type index
     */
    public int getActiveType() {
        return activeColorType;
    }

    /**
     * @return the colorSwatchButtons[1], the stroke color button
     */
    public JToggleButton getStrokeRadioButton() {
        return colorSwatchButtons[1];
    }

    /**
     * @return the colorSwatchButtons[0], the fill color button
     */
    public JToggleButton getFillRadioButton() {
        return colorSwatchButtons[0];
    }

    /**
     * Get current selected color.
     */
    public Color getCurrentColorSelection() {
        return colorSwatchButtons[activeColorType].getBackground();
    }

    /**
     * Set the RGB triple at the top of the swatch buttons.
     */
    private void updateColorSwatchRGBs() {
        Color c = null;

        for (int i = 0; i < colorSwatchRGBs.length; i++) {
            String indeterminateString;
            if (isIndeterminateColor(i)) {
                indeterminateString = UILocale.getLabel("ColorPaletteMultiSelection");
            } else {
                indeterminateString = colorSwatchButtons[i].toString(false);
            }

            colorSwatchRGBs[i].setText(indeterminateString);

            // Only the label of the active button is enabled
            colorSwatchRGBs[i].setEnabled(i == activeColorType);

            // Set the accessible text of the swatch button
            String speechLabel = UILocale.getSpeechLabel("ColorPalette" + i);
            String accessibleText = speechLabel + " " + colorSwatchButtons[i].toString(true);
            AccessibilityUtil.setAccessibleText(colorSwatchButtons[i], accessibleText);
        }

    }

    /**
     * Load the color swatch buttons. Also set the selected button and load the RGBs panel
     */
    private void loadColorSwatchButtons() {

        for (int i = 0; i < colorSwatchButtons.length; i++) {
            loadColorField(i);
            colorSwatchButtons[i].setSelected(activeColorType == i);
        }
    }

    public Color getColorSwatchBackground(int index) {
        return colorSwatchButtons[index].getBackground();
    }

    /**
     * Load the color button of index idx from the model/adapter
     * 
     * @param idx 0 for the fill color, 1 for the stroke color
     */
    private void loadColorField(int idx) {

        if (!ColorPaletteModel.INDETERMINATE_COLOR.equals(colorUIData.getColors()[idx])) {
            Color backgroundColor = colorUIData.getColors()[idx];
            // Fully transparent black (alpha 0) is the model's marker for "transparent". It is
            // shown with the swatch's transparent mode rather than painted as a color.
            if (mTansparentColor.equals(backgroundColor)) {
                // Tranparent color if an entry is transparent
                colorSwatchButtons[idx].setTransparent(true, null);

            } else {
                colorSwatchButtons[idx].setTransparent(false, backgroundColor);
            }

        } else {
            // An indeterminate color is shown by copying the container background onto the swatch;
            // isIndeterminateColor relies on this exact match.
            colorSwatchButtons[idx].setBackground(this.getBackground());
        }
    }

    /**
     * Get all new data from View
     */
    public HashMap getNewData() {
        HashMap dataMap = new HashMap();
        // Fill
        if (isModifiedFlags[0]) {
            dataMap.put("fill", getCurrentColorString(colorSwatchButtons[0]));

            if (colorSwatchButtons[0].isTransparent()) {
                colorUIData.getColors()[0] = mTansparentColor;

            } else {
                colorUIData.getColors()[0] = colorSwatchButtons[0].getBackground();

            }
        }

        // Stroke
        if (isModifiedFlags[1]) {
            dataMap.put("stroke", getCurrentColorString(colorSwatchButtons[1]));
            if (colorSwatchButtons[1].isTransparent()) {
                colorUIData.getColors()[1] = mTansparentColor;

            } else {
                colorUIData.getColors()[1] = colorSwatchButtons[1].getBackground();
            }
        }

        // Pattern
        if (isModifiedFlags[2]) {
            // Get current pattern string
            dataMap.put("pattern", getCurrentPatternString());

        }

        // Weight
        if (isModifiedFlags[3]) {
            // Get current weight string
            String currentWeightString = weightComboBox.getSelectedString();
            // An empty weight string produces no stroke-width entry, even when the weight flag is
            // set.
            if (currentWeightString.length() > 0) {
                dataMap.put("stroke-width", currentWeightString + "pt");
            }
        }

        // Dash
        if (isModifiedFlags[4]) {
            // Get current dash string
            String currentDashString = getCurrentDashString();
            String originalDash = currentDashString;
            // A null dash string is still stored under stroke-dasharray as null.
            if (currentDashString != null) {
                originalDash = appendDashUnits(currentDashString);
            }
            dataMap.put("stroke-dasharray", originalDash);
        }

        // End cap
        if (isModifiedFlags[5]) {
            StrokeCapType endCap = getCurrentEndCapString();
            if (endCap != null) {
                dataMap.put("stroke-linecap", endCap);
            }
        }

        return dataMap;
    }

    /**
     * 
     * @param button the button to pull the color out of
     * @return String the string representation of the color of the button
     */
    private String getCurrentColorString(ColorRadioButton button) {
        String color = null;
        if (button.isTransparent()) {
            color = "transparent";
        } else {
            color = ColorDecoder.getColorValue(button.getBackground());
        }

        return color;
    }

    /**
     * Gets current dash string from UI
     * 
     * @return dash string
     */
    private String getCurrentDashString() {

        int selectedIndex = styleComboBox.getSelectedIndex();

        return LinesPaletteView.fDashes[selectedIndex];
    }

    /**
     * Gets current pattern string from UI
     * 
     * @return pattern string
     */
    private String getCurrentPatternString() {

        return Integer.toString(colorUIData.getPatternIndex());
    }

    /**
     * Gets current weight (stroke width) string from UI
     * 
     * @return weight (stroke width) string
     */
    private String getCurrentWeightString() {

        return weightComboBox.getText();
    }

    /**
     * Gets current end cap string from UI
     * 
     * @return end cap string
     */
    private StrokeCapType getCurrentEndCapString() {

        StrokeCapType endCap = null;
        if (endCapsComboBox.getSelectedItem() instanceof String) {
            int selectedIndex = endCapsComboBox.getSelectedIndex();
            // Only indices 0..2 map to fEndCapsData. The blank trailing item, or no selection at
            // all, yields null, and then no stroke-linecap is written.
            if (selectedIndex < 0 || selectedIndex > 2) {
                return endCap;
            }
            endCap = LinesPaletteView.fEndCapsData[selectedIndex];
        }

        return endCap;
    }

    public boolean isValidPalette() {
        return true;
    }

    /**
     * Load all combo into the view from UI data
     */
    private void loadPickerCombo() {

        boolean patternIsOK = true;
        int currentPatternIndex = colorUIData.getPatternIndex();
        // Any index outside the mPatternOrder range leaves the picker unselected and shows a blank
        // icon instead.
        if (currentPatternIndex == -1 || currentPatternIndex < 0 || currentPatternIndex >= mPatternOrder.length) {
            patternIsOK = false;
        }
        if (patternIsOK) {
            patternCombo.setSelectedIndex(convertPatternIndex(currentPatternIndex));
            AccessibilityUtil.setAccessibleText(patternCombo,
                    (new StringBuilder()).append("Current Pattern is ").append(currentPatternIndex).toString());
        }
        patternCombo.setBlankIcon(!patternIsOK);

    }

    /**
     * Load all combo into the view from UI data
     */
    private void loadBorderStyle() {

        weightComboBox.setSelectedString(colorUIData.getWeight());

        int selectedIndex = 0;
        String dashString = colorUIData.getDashes();
        // Select dash combo data.
        if (dashString != null) {
            if (dashString.length() > 0) {
                // The search starts at 1 because index 0 is the fallback when no dash string
                // matches.
                for (int i = 1; i < LinesPaletteView.fDashes.length; i++) { // index 0 is used when nothing matches
                    if (LinesPaletteView.fDashes[i].equals(colorUIData.getDashes())) {
                        selectedIndex = i;
                        break;
                    }
                }
                styleComboBox.setSelectedIndex(selectedIndex);
            } else {
                // No dashes
                styleComboBox.setSelectedIndex(0);
            }

        } else {
            styleComboBox.setSelectedIndex(0);
        }

        // Select endCaps combo data
        String endCapsString = colorUIData.getEndCaps();
        if (endCapsString.length() > 0) {
            selectedIndex = 0;
            for (int i = 0; i < LinesPaletteView.fEndCapsData.length; i++) {
                if (LinesPaletteView.fEndCapsData[i].toString().equals(colorUIData.getEndCaps())) {
                    selectedIndex = i;
                    break;
                }
            }
            endCapsComboBox.setSelectedIndex(selectedIndex);
        } else {
            // An empty end cap string from the model selects the blank trailing item.
            endCapsComboBox.setSelectedIndex(fEndCaps.length);
            AccessibilityUtil.setAccessibleText(endCapsComboBox, "");
        }

        StyleResolver styleResolver = colorUIData.getStyleResolver();

        AbstractSpecification curSelectedSpec = styleResolver.getSpecForSelection();
        // End caps apply only when the current selection is a line or a path; for every other
        // element the controls are disabled.
        boolean validState = curSelectedSpec instanceof LineSpecification || curSelectedSpec instanceof PathSpecification;
        endCapsLabel.setEnabled(validState);
        endCapsComboBox.setEnabled(validState);

    }

    /**
     * returns true if the color is the indeterminate (multiselection) color. The multiselection color is the background color so
     * this compares to the background color of this container
     * 
     * @param idx
     * @return boolean if the color is indeterminate
     */
    private boolean isIndeterminateColor(int idx) {

        // The indeterminate (multi-selection) state is signalled by the swatch taking this
        // container's background color (see loadColorField), so a real color equal to that
        // background is also reported as indeterminate.
        return (colorSwatchButtons[idx].getBackground().equals(this.getBackground()));
    }

    /**
     * pull in all of the stuff from the combo boxes and repaint the preview. Setting this to true marks the palette as
     * modified
     * 
     * @param isKeepFlag Flag that decides whether the modified state should be set
     */
    private void refreshPreview(boolean isKeepFlag) {

        if (isKeepFlag) {
            setModifiedState(true);
        }

        // updates mVisSpec with new values and recreates the preview image
        updateChartXML();
        // refresh the preview
        previewLabel.repaint();
    }

    /**
     * Refresh view except controls.
     */
    public void refresh() {
        // Color well panel
        addUsingGBL(centerPanel, colorWellPanel, new GridBagConstraints(), 1, 0, 1, 2, GridBagConstraints.NORTHWEST, new Insets(0, 0, 0,
                10));
        colorWellPanel.attachTargetSwatchButton(colorSwatchButtons[activeColorType]);
        // Inits the color well button with cur color.
        initColorWellPanel(colorSwatchButtons[activeColorType].getType());
        patternCombo.repaint();
    }

    /**
     * Update the preview ... because the colors have changed.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        patternCombo.repaint();
        updateColorSwatchRGBs();
        // A background change is credited only when the active swatch fires it; a pattern turning
        // the stroke black does not mark the fill. Flags 0 and 1 line up with fill and stroke.
        if (evt.getSource() == colorSwatchButtons[activeColorType])
            isModifiedFlags[activeColorType] = true;
        // Color changes refresh the preview without calling setModifiedState; the modified state
        // for a well click comes from the mouse listener instead.
        refreshPreview(false);
    }

    /**
     * Update the preview ... because the stroke weight, dash style or end cap changed.
     */
    public void actionPerformed(ActionEvent evt) {
        boolean refreshPreview = false;
        Object src = evt.getSource();
        if (src == weightComboBox) {
            AccessibilityUtil.setAccessibleText(weightComboBox, MessageFormat.format(UILocale.getLabel("SpeechLineWeight"),
                    new Object[] { weightComboBox.getSelectedString() }));
            isModifiedFlags[3] = true;
            refreshPreview = true;
        } else if (src == styleComboBox) {
            AccessibilityUtil.setAccessibleText(styleComboBox,
                    (new StringBuilder()).append(UILocale.getLabel("SpeechLineStyle")).append(styleComboBox.getSelectedItem())
                            .toString());
            isModifiedFlags[4] = true;
            refreshPreview = true;
        } else if (src == endCapsComboBox) {
            int selectedIndex = endCapsComboBox.getSelectedIndex();
            // Choosing the blank item neither marks the end cap as modified nor refreshes the
            // preview.
            if (selectedIndex < 0 || selectedIndex > 2) {
                return;
            }
            AccessibilityUtil.setAccessibleText(endCapsComboBox, fSpeechEndCaps[selectedIndex]);
            isModifiedFlags[5] = true;
            refreshPreview = true;
        }
        if (refreshPreview) {
            refreshPreview(true);
        }
    }

    /**
     * Update the preview ... because the pattern picker combo changed.
     */
    public void stateChanged(ChangeEvent evt) {

        Object src = evt.getSource();
        if (src instanceof AccessiblePatterPickerCombo) {
            isModifiedFlags[2] = true;
            int selectedIndex = patternCombo.getSelectedIndex();
            if (selectedIndex >= 0 && selectedIndex < mPatternOrder.length) {
                // The picker reports grid positions, but the model stores pattern indices, so the
                // position is translated through mPatternOrder before it is stored; position 1,
                // for instance, stores pattern 12.
                colorUIData.setPatternIndex(mPatternOrder[selectedIndex]);
                AccessibilityUtil.setAccessibleText(patternCombo,
                        (new StringBuilder()).append("Current Pattern is ").append(selectedIndex).toString());
            }

            // Give the stroke button a solid black color when a pattern is chosen
            final ColorRadioButton strokeButton = colorSwatchButtons[1];
            // Only positions above 0 force the stroke to solid black, and only when the stroke
            // button's type is 4. This also marks the stroke as modified, so getNewData will send
            // the new stroke color.
            if (selectedIndex > 0 && strokeButton.getType() == 4) {
                colorSwatchButtons[1].setTransparent(false, Color.BLACK);
                isModifiedFlags[1] = true;
            }

            refreshPreview(true);

        }

    }

    public void itemStateChanged(ItemEvent evt) {
        Object src = evt.getSource();
        if (src instanceof ColorRadioButton) {
            ColorRadioButton rButton = (ColorRadioButton) src;

            int buttonSelected = colorSwatchGroup.getIndexSelected();

            // Reacts only to the selection event of the button the group reports as selected,
            // which ignores the matching deselection event.
            if (rButton.isSelected() && colorSwatchButtons[buttonSelected] == rButton) {
                setActiveType(buttonSelected);
                initColorWellPanel(rButton.getType());
            }
        }
    }

    /**
     * Translates a picker position to a model pattern index. Positions outside 1..length-1,
     * including 0 and negatives, return mPatternOrder[0], so position 0 and any out-of-range
     * position give the same result.
     */
    public static int getPattern(int index) {

        if (index < mPatternOrder.length && index > 0) {
            return mPatternOrder[index];
        }
        return mPatternOrder[0];
    }

    /**
     * Appends "pt" to dash unit because may be "6,2" for example.
     * 
     * @param pattern
     * @return String with units
     */
    private String appendDashUnits(String pattern) {

        // "none" passes through unchanged. Otherwise each comma-separated token gets "pt", so
        // "6,2" becomes "6pt,2pt". Empty tokens are dropped by the tokenizer.
        if ("none".equals(pattern)) {
            return pattern;
        }

        StringBuffer ptDash = new StringBuffer("");
        StringTokenizer tokenizer = new StringTokenizer(pattern, ",");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (ptDash.length() == 0) {
                ptDash.append(token).append("pt");
            } else {
                ptDash.append(",").append(token).append("pt");
            }
        }

        return ptDash.toString();
    }

    /**
     * Maps a model pattern index to its position in the picker grid, the inverse of mPatternOrder;
     * an index not found in the table falls back to grid position 0. For example, model index 12
     * sits at mPatternOrder[1], so it maps to position 1.
     */
    private int convertPatternIndex(int unconverted) {
        int converted = 0;
        for (int i = 0; i < mPatternOrder.length; i++) {
            if (unconverted == mPatternOrder[i]) {
                converted = i;
                break;
            }
        }
        return converted;
    }

    /**
     * @param buttonStrokeType
     *        int. the type of the active swatch button
     */
    private void initColorWellPanel(int buttonStrokeType) {
        // Indexes the model colors by activeColorType, so it assumes the swatches and the model
        // share the 0 = fill, 1 = stroke order.
        Color curColor = colorUIData.getColors()[activeColorType];
        colorWellPanel.selectColorSimple(curColor, buttonStrokeType);
    }

    /**
     * Add the key listener
     */
    private void addComboboxKeyListener() {

        final Component weightEditor = weightComboBox.getEditor().getEditorComponent();
        weightEditor.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Object src = e.getSource();
                boolean refreshPreview = false;
                if (src == weightEditor) {
                    refreshPreview = true;
                }
                // The Enter key is excluded so that it does not trigger a refresh here; Enter is
                // left to the combo's action event.
                if (refreshPreview && e.getKeyChar() != '\n') {
                    refreshPreview(true);
                }
            }
        });
    }

    private void setComponentNames() {
        colorWellPanel.setName("colorWell");
        patternCombo.setName("patternCombo");
        weightComboBox.setName("weightCombo");
        styleComboBox.setName("styleCombo");
        endCapsComboBox.setName("endCapsCombo");
        colorSwatchButtons[0].setName("fillColor");
        colorSwatchButtons[1].setName("borderColor");
    }

    public void updateUI() {
        super.updateUI();

        if (southPanel != null) {
            southPanel.updateUI();

            Component[] componentList = southPanel.getComponents();
            // The cast assumes every child is a JComponent.
            for (Component comp : componentList) {
                ((JComponent) comp).updateUI();
            }
        }

        if (centerPanel != null) {
            centerPanel.updateUI();
            patternCombo.updateUI();
            patternLabel.updateUI();
            Component[] componentList = centerPanel.getComponents();
            for (Component comp : componentList) {
                ((JComponent) comp).updateUI();
            }
        }

        if (northPanel != null) {
            northPanel.updateUI();
            Component[] componentList = northPanel.getComponents();
            for (Component comp : componentList) {
                ((JComponent) comp).updateUI();
            }
        }

        // Color well panel
        if (colorWellPanel != null) {
            colorWellPanel.updateUI();
        }

        if (colorSwatchPanel != null) {
            colorSwatchPanel.updateUI();
            Component[] componentList = colorSwatchPanel.getComponents();
            for (Component comp : componentList) {
                ((JComponent) comp).updateUI();
            }
        }
    }
}
