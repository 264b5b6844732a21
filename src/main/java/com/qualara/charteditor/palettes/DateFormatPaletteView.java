/*
 * Swing palette view that edits how a date/time variable is displayed, holding the choice as
 * numbered boolean flags 0 to 18 in a DateFormatPaletteModel. Three radio buttons pick one of
 * three modes: automatic (flag 0), one of eleven common formats, or a custom mix from four boxes
 * for day, month, year and time. The int tables map each combo entry to the flags it turns on.
 * loadView copies the model into the controls with listeners detached, while user events go
 * through update, which sets enabled states, writes the flags back and redraws a preview. The
 * preview parses mSampleXML once and renders its single sample date to an image that the sample
 * label paints.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.imageWriter.BaseImageWriter;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.format.FormatSpecification;

import java.awt.BorderLayout;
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
import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * DateFormatPaletteView shows the options for changing format of
 * date/time variables.
 */
public class DateFormatPaletteView extends PaletteView implements ActionListener, ItemListener {
    /**
     * Positions of the radio buttons in mRadioButtons and in the button group; the order matches
     * the DateFormatPaletteRadio label keys ending 0, 1 and 2.
     */
    private static final int RADIO_AUTOMATIC = 0;
    private static final int RADIO_COMMON = RADIO_AUTOMATIC + 1;
    private static final int RADIO_CUSTOM = RADIO_COMMON + 1;

    /**
     * Positions of the four custom boxes and their labels; each value is also the number placed
     * into that box's label and item keys.
     */
    private static final int CUSTOM_DAY = 0;
    private static final int CUSTOM_MONTH = CUSTOM_DAY + 1;
    private static final int CUSTOM_YEAR = CUSTOM_MONTH + 1;
    private static final int CUSTOM_TIME = CUSTOM_YEAR + 1;

    /**
     * Day box entries are none, day of month and day of year, so the count is 3, the same value as
     * CUSTOM_TIME.
     */
    private static final int CUSTOM_DAY_COUNT = CUSTOM_TIME;
    /**
     * Each count sets how many items setUpCustomOptions adds, and it must equal the row count of
     * the matching table in the updateByCustom methods, because the selected index picks a row
     * there.
     */
    private static final int CUSTOM_MONTH_COUNT = 7;
    private static final int CUSTOM_YEAR_COUNT = 4;
    private static final int CUSTOM_TIME_COUNT = 12;

    /**
     * Entry indexes in the day box, as returned by determineDayIndex.
     */
    private static final int CUSTOM_DAY_NONE = 0;
    private static final int CUSTOM_DAY_OFMONTH = CUSTOM_DAY_NONE + 1;
    private static final int CUSTOM_DAY_OFYEAR = CUSTOM_DAY_OFMONTH + 1;

    /**
     * Entry indexes in the month box, in the same order as the rows of updateByCustomMonth.
     */
    private static final int CUSTOM_MONTH_NONE = 0;
    private static final int CUSTOM_MONTH_WEEK = CUSTOM_MONTH_NONE + 1;
    private static final int CUSTOM_MONTH_YEAR = CUSTOM_MONTH_WEEK + 1;
    private static final int CUSTOM_MONTH_LONG = CUSTOM_MONTH_YEAR + 1;
    private static final int CUSTOM_MONTH_SHORT = CUSTOM_MONTH_LONG + 1;
    private static final int CUSTOM_MONTH_QUARTSUFFIX = CUSTOM_MONTH_SHORT + 1;
    private static final int CUSTOM_MONTH_QUARTPREFIX = CUSTOM_MONTH_QUARTSUFFIX + 1;

    /**
     * Entry indexes in the year box, in the same order as the rows of updateByCustomYear.
     */
    private static final int CUSTOM_YEAR_NONE = 0;
    private static final int CUSTOM_YEAR_SHORT = CUSTOM_YEAR_NONE + 1;
    private static final int CUSTOM_YEAR_LONG = CUSTOM_YEAR_SHORT + 1;
    private static final int CUSTOM_YEAR_ERA = CUSTOM_YEAR_LONG + 1;

    /**
     * Must equal the number of rows in COMMON_TRUE_INDEX, because the selected common entry
     * indexes that table.
     */
    private static final int COMMON_ITEM_COUNT = 11;

    // model flags turned on for each entry of the common format combo box
    private static final int[][] COMMON_TRUE_INDEX = {
            {1, 4},
            {1, 4, 10}, {1, 4, 10, 11},
            {1, 4, 10, 11, 13, 15, 16}, {1, 4, 10, 11, 13, 14, 16},
            {1, 5, 10, 11}, {4, 10},
            {5, 10},
            {7, 9, 10, 11}, {13, 15, 16}, {13, 14, 16}
    };

    // model flags turned on for each entry of the custom time combo box
    private static final int[][] CUSTOMTIME_TRUE_INDEX = {
            {-1,},
            {13, 15,},
            {13, 14,},
            {13, 16, 15,},
            {13, 16, 14,},
            {13, 16, 17, 15,},
            {13, 16, 17, 14,},
            {13, 16, 17, 18, 15,},
            {13, 16, 17, 18, 14,},
            {16, 17},
            {16, 17, 18},
            {17, 18}
    };

    /**
     * Sample chart with one categorical variable, id date, holding a single string row that an
     * interval element labels; updateVisSpec overwrites its format child before each render.
     */
    private String mSampleXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
            "<visualization id=\"visualization_1\" version=\"2.5\" " +
            "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
            "xmlns=\"http://xml.qualara.com/visualization\" " +
            "xsi:schemaLocation=\"http://xml.qualara.com/visualization http://xml.qualara.com/visualization/vizml-2.5.xsd\" " +
            "style=\"frameStyle\">" +
            "<location id=\"location_131\" value=\"0.0%\" part=\"left\" method=\"fixed\"/>" +
            "<location id=\"location_132\" value=\"99.6%\" part=\"right\" method=\"fixed\"/>" +
            "<location id=\"location_133\" value=\"0.0%\" part=\"top\" method=\"fixed\"/>" +
            "<location id=\"location_134\" value=\"99.0%\" part=\"bottom\" method=\"fixed\"/>" +
            "<embeddedSource id=\"data\">" +
            "<names>1</names>" +
            "<types>string</types>" +
            "<row>1966-10-13 18:30:00.00</row>" +
            "</embeddedSource>" +
            "<sourceVariable id=\"date\" key=\"false\" sourceName=\"1\" categorical=\"true\" " +
            "label=\"1\" inputDateFormatPattern=\"yyyy-MM-dd\" source=\"data\" weight=\"false\">" +
            "<format yearAbbreviation=\"false\" showDay=\"true\" suffix=\"\" " +
            "baseFormat=\"date\" dayType=\"month\" prefix=\"\" showYear=\"true\" " +
            "monthFormat=\"number\" dayPadding=\"true\" showEra=\"true\" " +
            "showMonth=\"true\"/>" +
            "</sourceVariable>" +
            "<graph id=\"main\">" +
            "<coordinates id=\"coordinates_8\"/>" +
            "<interval id=\"dateElement\" style=\"element_s\" showCollidingLabels=\"false\" name=\"dateElement\" dot=\"false\">" +
            "<labeling id=\"labeling_10\" connectingLines=\"false\" variable=\"date\"/>" +
            "</interval>" +
            "</graph>" +
            "<style id=\"element_s\" color=\"white\" color2=\"transparent\" " +
            "font-weight=\"regular\" font-style=\"regular\"/>" +
            "<style id=\"frameStyle\" color2=\"black\" color=\"transparent\"/>" +
            "</visualization>";
    /**
     * Custom-painted label built in buildSampleLabel; its current size sets the preview image
     * size.
     */
    private JLabel mSampleLabel;

    /**
     * Added to mWinButtonsGrp, whose setIndexSelected picks a button by position in loadView.
     */
    private JRadioButton[] mRadioButtons = new JRadioButton[3];

    private JComboBox mCommonComboBox = new JComboBox();

    /**
     * Indexed from CUSTOM_DAY to CUSTOM_TIME; each label is enabled and disabled together with its
     * box.
     */
    private JLabel[] mCustomLabels = new JLabel[4];
    private JComboBox[] mCustomComboBoxs = new JComboBox[4];

    private WindowsButtonGroup mWinButtonsGrp = new WindowsButtonGroup();

    /**
     * Parsed once in the constructor and then modified in place for every preview.
     */
    private VisualizationSpecification mVisSpec = null;
    /**
     * Last rendered preview, or null when none is available, in which case the label paints only
     * its normal look.
     */
    private BufferedImage mPreviewImage = null;

    /**
     * Constructor.
     *
     * @param managerID this view's manager ID.
     * @param listener  the listener to which this view's events should be signaled;
     */
    public DateFormatPaletteView(int managerID, ActionListener listener) {
        super(managerID, listener);

        // The sample spec is parsed before jbInit builds the components; any failure is only
        // traced, which can leave the view without components or without mVisSpec.
        try {
            StringReader reader = new StringReader(mSampleXML);
            mVisSpec = new VisualizationSpecification(reader);
            jbInit();
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * Initialize this dialog.
     */
    private void jbInit() {
        // add vertical spacing on top of the child panel
        JPanel cpanel = new JPanel();
        // Five pixels of padding at the top, left and right, none at the bottom.
        cpanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        cpanel.setLayout(new GridBagLayout());

        // fill the child panel with the palette's components
        buildMainPanel(cpanel);

        this.add(cpanel);
    }

    /*
     * build main panel
     */
    private void buildMainPanel(JPanel panel) {
        // The sample label must exist before it is added to the titled sample panel below.
        buildSampleLabel();

        JPanel samplePanel = new JPanel();
        samplePanel.setBorder(BorderFactory.createTitledBorder(
                UILocale.getLabel("DateFormatPaletteSample")));
        samplePanel.setLayout(new BorderLayout());
        samplePanel.add(mSampleLabel, BorderLayout.CENTER);

        // Label and mnemonic keys are built from the position, so DateFormatPaletteRadio1 names
        // the common-format button.
        for (int i = 0; i < mRadioButtons.length; i++) {
            mRadioButtons[i] = new JRadioButton(UILocale.getLabel("DateFormatPaletteRadio" + i));
            mRadioButtons[i].setMnemonic(UILocale.getAccessMnemonic("DateFormatPaletteRadio" + i));
            mWinButtonsGrp.add(mRadioButtons[i]);
        }

        setUpCommonOptions();
        AccessibilityUtil.setAccessibleText(mCommonComboBox, UILocale.getSpeechLabel("DateFormatPaletteComCombo"));

        // Each box gets its label, accessible text and items from keys built from i, e.g.
        // DateFormatPaletteCustom2 for the year label.
        for (int i = 0; i < mCustomComboBoxs.length; i++) {
            mCustomLabels[i] = new JLabel(UILocale.getLabel("DateFormatPaletteCustom" + i));
            mCustomComboBoxs[i] = new JComboBox();
            AccessibilityUtil.makeComponentAccessible(mCustomComboBoxs[i], mCustomLabels[i], "DateFormatPaletteCustom" + i);
            AccessibilityUtil.setAccessibleText(mCustomComboBoxs[i], UILocale.getSpeechLabel("DateFormatPaletteCust" + i));
            setUpCustomOptions(i);
        }

        // One constraints object is reused for every add; addUsingGBL is given the cell, span,
        // anchor and insets of each component.
        GridBagConstraints gbc = new GridBagConstraints();

        // Grid rows: sample at 0, automatic at 1, common radio at 2, common box at 3, custom radio
        // at 4, and the day, month, year and time rows at 5 to 8, so each set of controls sits
        // under its radio button.
        addUsingGBL(panel, samplePanel, gbc, 0, 0, 2, 1,
                GridBagConstraints.WEST, null, 320, 28);
        addUsingGBL(panel, mRadioButtons[0], gbc, 0, 1, 2, 1, GridBagConstraints.WEST, null, 0, 0);
        addUsingGBL(panel, mRadioButtons[1], gbc, 0, 2, 2, 1, GridBagConstraints.WEST, null);
        addUsingGBL(panel, mRadioButtons[2], gbc, 0, 4, 2, 1, GridBagConstraints.WEST, null);

        // The 20-pixel left inset indents the box under its radio button; the custom labels use
        // the same indent.
        addUsingGBL(panel, mCommonComboBox, gbc, 0, 3, 2, 1,
                GridBagConstraints.WEST, new Insets(0, 20, 0, 0));

        // Each custom row puts the label in column 0 and its box in column 1, with 6 pixels below
        // the row.
        addUsingGBL(panel, mCustomLabels[0], gbc, 0, 5, 1, 1,
                GridBagConstraints.WEST, new Insets(0, 20, 6, 20));
        addUsingGBL(panel, mCustomComboBoxs[0], gbc, 1, 5, 1, 1,
                GridBagConstraints.WEST, new Insets(0, 5, 6, 0));

        addUsingGBL(panel, mCustomLabels[1], gbc, 0, 6, 1, 1, GridBagConstraints.WEST, new Insets(0, 20, 6, 0));
        addUsingGBL(panel, mCustomComboBoxs[1], gbc, 1, 6, 1, 1, GridBagConstraints.WEST, new Insets(0, 5, 6, 0));

        addUsingGBL(panel, mCustomLabels[2], gbc, 0, 7, 1, 1, GridBagConstraints.WEST, new Insets(0, 20, 6, 0));
        addUsingGBL(panel, mCustomComboBoxs[2], gbc, 1, 7, 1, 1, GridBagConstraints.WEST, new Insets(0, 5, 6, 0));

        addUsingGBL(panel, mCustomLabels[3], gbc, 0, 8, 1, 1, GridBagConstraints.WEST, new Insets(0, 20, 6, 0));
        addUsingGBL(panel, mCustomComboBoxs[3], gbc, 1, 8, 1, 1, GridBagConstraints.WEST, new Insets(0, 5, 6, 0));
    }

    /**
     * Builds the preview label as an anonymous JLabel that paints normally and then draws
     * mPreviewImage unscaled at its top-left corner; drawing errors are traced instead of breaking
     * the paint.
     */
    private void buildSampleLabel() {
        mSampleLabel = new JLabel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (mPreviewImage != null) {
                    Graphics2D g2d = (Graphics2D) g;
                    try {
                        g2d.drawImage(mPreviewImage, 0, 0, null);
                    } catch (Exception e) {
                        CETracer.printStackTrace(e, MyEditor.debug);
                    }
                }
            }
        };
    }

    /**
     * Rebuilds mPreviewImage from the current selection by pushing the format into mVisSpec,
     * rendering a visualization at the label's size and keeping the image; update repaints the
     * label afterwards.
     */
    private void updateSampleXML() {
        // Cleared first so that a failed render leaves no stale image.
        mPreviewImage = null;

        Dimension dimension = mSampleLabel.getSize();
        // Before layout the label has no size, so the call is queued on the event thread and
        // repeated until the label has been sized.
        if (dimension.width <= 0 || dimension.height <= 0) {
            // retry once the label has been laid out
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    updateSampleXML();
                }
            });
            return;
        }
        // update visSepc
        updateVisSpec();

        // The image is the label's width and its height less 3 pixels, e.g. a label of 300 by 40
        // gives a 300 by 37 image.
        VisualizationFactory vb = VisualizationFactory.getInstance();
        try {
            // make visualization using visualization specification
            Visualization vis = vb.makeVisualization(mVisSpec);

            // set the size of image
            vis.setOutputSize(dimension.width, dimension.height - 3);
            vis.setRenderingHints(BaseImageWriter.getRendingHints());

            // make image based on the created visualization
            mPreviewImage = vis.makeImage();
        } catch (VisualizationException e) {
            // A rendering error is traced and leaves mPreviewImage null.
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * Copies the palette's choice into the display format of the sample variable with id date,
     * returning without change when the variable, its format child or that child's base format is
     * missing. Automatic mode uses the model's updateDTFormatSpecFromVariable, and common and
     * custom modes use updateDTFormatSpecFromInternalData.
     */
    private void updateVisSpec() {
        VariableSpecification varSpec = (VariableSpecification) mVisSpec.getSpecification("date");

        FormatSpecification formatSpec = null;
        if (varSpec != null)
            formatSpec = varSpec.getDisplayFormatChild();

        if (formatSpec == null || formatSpec.getBaseFormat() == null)
            return;

        DateFormatPaletteModel model = (DateFormatPaletteModel) paletteModel;
        if (mRadioButtons[RADIO_AUTOMATIC].isSelected()) {
            model.updateDTFormatSpecFromVariable(formatSpec);
        } else if (mRadioButtons[RADIO_COMMON].isSelected() || mRadioButtons[RADIO_CUSTOM].isSelected()) {
            model.updateDTFormatSpecFromInternalData(formatSpec);
        }
    }

    /**
     * Adds the localized entries in table order, so entry i corresponds to row i of
     * COMMON_TRUE_INDEX.
     */
    private void setUpCommonOptions() {
        for (int i = 0; i < COMMON_ITEM_COUNT; i++) {
            mCommonComboBox.addItem(UILocale.getLabel("DateFormatPaletteCommon" + i));
        }
    }

    /**
     * Fills the custom box at index with its count of localized items. Entry 0 uses the shared
     * None key and the others use DateFormatPalette followed by the box and item numbers, e.g. box
     * 2, item 3 gives DateFormatPalette23. An unknown index leaves count at 0 and adds nothing.
     */
    private void setUpCustomOptions(int index) {
        int count = 0;
        switch (index) {
            case CUSTOM_DAY:
                count = CUSTOM_DAY_COUNT;
                break;
            case CUSTOM_MONTH:
                count = CUSTOM_MONTH_COUNT;
                break;
            case CUSTOM_YEAR:
                count = CUSTOM_YEAR_COUNT;
                break;
            case CUSTOM_TIME:
                count = CUSTOM_TIME_COUNT;
                break;
            default:
                break;
        }

        for (int i = 0; i < count; i++) {
            Object item = null;
            String labelKey = (i == 0) ? "DateFormatPaletteCustomNone" : "DateFormatPalette" + index + i;

            mCustomComboBoxs[index].addItem(UILocale.getLabel(labelKey));
        }
    }

    /*
     * add listeners for UI components
     */
    private void addListeners() {
        // Radio buttons report through itemStateChanged and the combo boxes through
        // actionPerformed; removeListeners detaches the same set so that programmatic changes
        // raise no events.
        for (int i = 0; i < mRadioButtons.length; i++) {
            mRadioButtons[i].addItemListener(this);
        }

        for (int i = 0; i < mCustomComboBoxs.length; i++) {
            mCustomComboBoxs[i].addActionListener(this);
        }
        mCommonComboBox.addActionListener(this);
    }

    /*
     * remove listeners for UI components
     */
    private void removeListeners() {
        for (int i = 0; i < mRadioButtons.length; i++) {
            mRadioButtons[i].removeItemListener(this);
        }

        for (int i = 0; i < mCustomComboBoxs.length; i++) {
            mCustomComboBoxs[i].removeActionListener(this);
        }
        mCommonComboBox.removeActionListener(this);
    }

    /**
     * Load up the view.
     */
    @Override
    public void loadView() {
        // remove listeners for UI components while initializing UI components
        removeListeners();

        DateFormatPaletteModel model = (DateFormatPaletteModel) paletteModel;

        // Flag 0 means automatic; otherwise the first common entry the model matches is chosen,
        // and custom is chosen only when no common entry matches.
        boolean isAutomatic = model.getShowDT(0);
        // The custom boxes are loaded from the model in every mode, so switching to custom starts
        // from the current flags.
        updateCustomCombosByModel();
        if (isAutomatic) {
            mWinButtonsGrp.setIndexSelected(RADIO_AUTOMATIC);
        } else {
            int index = determineCommonIndex(model);
            if (index != -1) {
                mWinButtonsGrp.setIndexSelected(RADIO_COMMON);
                mCommonComboBox.setSelectedIndex(index);
            } else {
                mWinButtonsGrp.setIndexSelected(RADIO_CUSTOM);
            }
        }

        // Sets enabled states and redraws the preview without writing back to the model, since the
        // controls were just read from it.
        update(true, false);

        // add listeners for UI components again
        addListeners();
    }

    /**
     * Selects in each custom box the entry that the model's flags describe; a -1 from a determine
     * method selects None.
     */
    private void updateCustomCombosByModel() {
        DateFormatPaletteModel model = (DateFormatPaletteModel) paletteModel;

        selectComboBox(mCustomComboBoxs[CUSTOM_DAY] /* day */, determineDayIndex(model));
        selectComboBox(mCustomComboBoxs[CUSTOM_MONTH] /* month */, determineMonthIndex(model));
        selectComboBox(mCustomComboBoxs[CUSTOM_YEAR] /* year */, determineYearIndex(model));
        selectComboBox(mCustomComboBoxs[CUSTOM_TIME] /* time */, determineTimeIndex(model));
    }

    /**
     * Selects index, or entry 0 (None) when index is -1, so each custom box keeps a selection that
     * the updateByCustom tables can index.
     */
    private void selectComboBox(JComboBox combo, int index) {
        if (index != -1) {
            combo.setSelectedIndex(index);
        } else {
            combo.setSelectedIndex(0); // None
        }
    }

    /**
     * Returns the first COMMON_TRUE_INDEX row that the model's checkCondition accepts over flags 0
     * to 18, or -1. Rows are tried in order, so when two rows are accepted the earlier one wins.
     */
    private int determineCommonIndex(DateFormatPaletteModel model) {
        int index = -1;

        for (int i = 0; i < COMMON_TRUE_INDEX.length; i++) {
            if (model.checkCondition(0, 18, COMMON_TRUE_INDEX[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Flag 1 is tested before flag 2, so with both set the result is day of month.
     */
    private int determineDayIndex(DateFormatPaletteModel model) {
        int index;
        if (model.getShowDT(1)) {
            index = CUSTOM_DAY_OFMONTH;
        } else if (model.getShowDT(2)) {
            index = CUSTOM_DAY_OFYEAR;
        } else {
            index = CUSTOM_DAY_NONE;
        }
        return index;
    }

    /**
     * Flag 3 gives week, 4 month of year, 5 without 6 the short name, 6 the long name, and 7 with
     * 8 or 9 a quarter. For example, flags 5 and 6 together give CUSTOM_MONTH_LONG, the reverse of
     * row {5, 6} in updateByCustomMonth. Flag 7 without 8 or 9 leaves -1.
     */
    private int determineMonthIndex(DateFormatPaletteModel model) {
        int index = -1;

        if (model.getShowDT(3)) {
            index = CUSTOM_MONTH_WEEK;
        } else if (model.getShowDT(4)) {
            index = CUSTOM_MONTH_YEAR;
        } else if (model.getShowDT(5) && !model.getShowDT(6)) {
            index = CUSTOM_MONTH_SHORT;
        } else if (model.getShowDT(6)) {
            index = CUSTOM_MONTH_LONG;
        } else if (model.getShowDT(7)) {
            if (model.getShowDT(8)) {
                index = CUSTOM_MONTH_QUARTSUFFIX;
            } else if (model.getShowDT(9)) {
                index = CUSTOM_MONTH_QUARTPREFIX;
            }
        } else {
            index = CUSTOM_MONTH_NONE;
        }
        return index;
    }

    /**
     * Flag 10 is needed for any year; under it flag 12 is checked before flag 11, so the era row
     * {12, 10, 11} of updateByCustomYear reads back as CUSTOM_YEAR_ERA.
     */
    private int determineYearIndex(DateFormatPaletteModel model) {
        int index;
        if (model.getShowDT(10)) {
            if (model.getShowDT(12)) {
                index = CUSTOM_YEAR_ERA;
            } else if (model.getShowDT(11)) {
                index = CUSTOM_YEAR_LONG;
            } else {
                index = CUSTOM_YEAR_SHORT;
            }
        } else {
            index = CUSTOM_YEAR_NONE;
        }
        return index;
    }

    /**
     * Returns the first CUSTOMTIME_TRUE_INDEX row that checkCondition accepts over flags 13 to 18,
     * or -1, which selectComboBox shows as None.
     */
    private int determineTimeIndex(DateFormatPaletteModel model) {
        int index = -1;
        for (int i = 0; i < CUSTOMTIME_TRUE_INDEX.length; i++) {
            if (model.checkCondition(13, 18, CUSTOMTIME_TRUE_INDEX[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Gets the new data from the view.
     *
     * @return a hash map containing the new data.
     */
    @Override
    public HashMap getNewData() {
        return null; // not used.
    }

    //update model by selection
    private void updateModel() {
        // Only the controls under the active radio are read; in automatic mode only flag 0 is set,
        // so flags 1 to 18 keep their earlier values.
        DateFormatPaletteModel model = (DateFormatPaletteModel) paletteModel;
        if (mRadioButtons[RADIO_AUTOMATIC].isSelected()) {
            model.turnOnOrOffByIndex(0, true);
        } else if (mRadioButtons[RADIO_COMMON].isSelected()) {
            // The selected common row sets the listed flags within 0 to 18 through updateBy, and
            // flag 0 is switched off afterwards so automatic is cleared.
            model.updateBy(0, 18,
                    COMMON_TRUE_INDEX[mCommonComboBox.getSelectedIndex()]);
            model.turnOnOrOffByIndex(0, false);
        } else if (mRadioButtons[RADIO_CUSTOM].isSelected()) {
            // The four boxes write the separate flag ranges 1-2, 3-9, 10-12 and 13-18, which
            // together cover flags 1 to 18.
            updateByCustomDay(model);
            updateByCustomMonth(model);
            updateByCustomYear(model);
            updateByCustomTime(model);
            model.turnOnOrOffByIndex(0, false);
        }
    }

    /**
     * The selected index picks a row; the {-1} row for None lists no real flag.
     */
    private void updateByCustomDay(DateFormatPaletteModel model) {
        int index = mCustomComboBoxs[CUSTOM_DAY].getSelectedIndex();
        model.updateBy(1, 2,
                new int[][]{
                        {-1}, // none
                        {1}, // day of month
                        {2} // day of year
                }[index]);
    }

    /**
     * Rows follow the CUSTOM_MONTH order; e.g. entry 4, abbreviated name, sets flag 5 alone, which
     * determineMonthIndex reads back as CUSTOM_MONTH_SHORT.
     */
    private void updateByCustomMonth(DateFormatPaletteModel model) {
        int index = mCustomComboBoxs[CUSTOM_MONTH].getSelectedIndex();
        model.updateBy(3, 9,
                new int[][]{
                        {-1}, // none
                        {3}, // week of year
                        {4}, // month of year
                        {5, 6}, // month name
                        {5}, // abbreviated month name
                        {7, 8}, // quarter with suffix
                        {7, 9} // quarter with prefix
                }[index]);
    }

    /**
     * Rows follow the CUSTOM_YEAR order; the era row also lists flag 10, which determineYearIndex
     * requires before it checks flag 12.
     */
    private void updateByCustomYear(DateFormatPaletteModel model) {
        int index = mCustomComboBoxs[CUSTOM_YEAR].getSelectedIndex();
        model.updateBy(10, 12,
                new int[][]{
                        {-1}, // none
                        {10}, // 2-digit year
                        {10, 11}, // 4-digit year
                        {12, 10, 11} // era and year
                }[index]);
    }

    /**
     * Shares CUSTOMTIME_TRUE_INDEX with determineTimeIndex, so writing and reading use the same
     * rows.
     */
    private void updateByCustomTime(DateFormatPaletteModel model) {
        model.updateBy(13, 18,
                CUSTOMTIME_TRUE_INDEX[mCustomComboBoxs[CUSTOM_TIME].getSelectedIndex()]);
    }

    /**
     * Determines if this view has valid data.
     *
     * @return false if the view has invalid data.
     */
    @Override
    public boolean isValidPalette() {
        return true;
    }

    /**
     * When update is true the enabled states are refreshed; when updateChart is true the controls
     * are written into the model before the preview is rebuilt. Nothing else happens until a model
     * has been set.
     */
    private void update(boolean update, boolean updateChart) {
        if (update) {
            updateEnableState();
        }
        // after initializing UI components in Model
        if (paletteModel != null) {
            if (updateChart) {
                updateModel();
            }
            updateSampleXML();
            mSampleLabel.repaint();

            // Every call with a model marks the palette modified, including the call from
            // loadView.
            setModifiedState(true);
        }
    }

    /**
     * Only the controls under the selected radio are enabled; automatic disables both the common
     * box and all custom rows.
     */
    private void updateEnableState() {
        mCommonComboBox.setEnabled(mRadioButtons[RADIO_COMMON].isSelected());
        setEnabledForCustom(mRadioButtons[RADIO_CUSTOM].isSelected());
    }

    private void setEnabledForCustom(boolean enabled) {
        for (int i = CUSTOM_DAY; i <= CUSTOM_TIME; i++) {
            mCustomLabels[i].setEnabled(enabled);
            mCustomComboBoxs[i].setEnabled(enabled);
        }
    }

    /**
     * Invoked when an item has been selected or deselected by the user.
     * The code written for this method performs the operations
     * that need to occur when an item is selected (or deselected).
     */
    public void itemStateChanged(ItemEvent ie) {
        // Listeners are detached during handling so that changes made inside update raise no
        // further events.
        removeListeners();

        Object source = ie.getSource();
        // Only the newly selected button acts; the deselection event from the previous button is
        // ignored.
        if (source instanceof JRadioButton && ((JRadioButton) source).isSelected()) {
            update(true, true);
        }
        addListeners();
    }

    /**
     * Listens for actions occurring in the UI.
     */
    public void actionPerformed(ActionEvent ae) {
        removeListeners();

        Object source = ae.getSource();
        // A combo change leaves the enabled states as they are and writes the model before the
        // preview is redrawn.
        if (source instanceof JComboBox) {
            update(false, true);
            // A chosen common entry is in the model once update has written it; the custom boxes
            // then show it, so switching to custom starts from that format.
            if (source == mCommonComboBox) {
                updateCustomCombosByModel();
            }

            // The spoken text is refreshed for whichever box changed.
            updateSpeech((JComboBox) source);
        }
        addListeners();
    }

    /**
     * Sets the accessible text to the box's accessible name followed directly by the selected
     * item's text, with no separator.
     */
    private void updateSpeech(JComboBox comboBox) {
        String title = comboBox.getAccessibleContext().getAccessibleName();
        AccessibilityUtil.setAccessibleText(comboBox, title + comboBox.getSelectedItem());
    }
}
