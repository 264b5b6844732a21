/*
 * Presents the editing controls for a chart text label's layout and a live rendered preview of a
 * sample label. The controls are a 3x3 alignment picker, horizontal and vertical padding spinners,
 * and four orientation choices with a custom-angle spinner. The expected cycle is setModel, then
 * loadView, which copies the TextLayoutPaletteModel's alignment, padding and angle into the
 * controls and only then attaches listeners, so loading is not counted as an edit. User edits
 * reach stateChanged or itemStateChanged, which mark the palette modified and repaint the preview;
 * painting calls updateSampleSpec, which writes the current control values into the style of a
 * parsed sample chart before rendering it. getNewData turns the same control values into style
 * property strings for saving.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.AlignPickerCombo;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.imageWriter.BaseImageWriter;
import com.qualara.charteditor.uimodel.CyclingSpinnerNumberModel;
import com.qualara.charteditor.uimodel.DefaultIconSelectionModel;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ControlUtil;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.StringReader;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * View for Text Layout Palette: text alignment, padding and orientation,
 * with a rendered preview of a sample label.
 */
public class TextLayoutPaletteView extends PaletteView
        implements ChangeListener, ItemListener {
    // for orienting text
    static final int ORIENT_HORIZONTAL = 0;
    /**
     * The four orientation codes double as indexes into mOrientRadios, mOrientLabels and the
     * button group, so index 3, the custom choice, is the one that enables the angle spinner.
     */
    static final int ORIENT_TOP_DOWN = 1;
    static final int ORIENT_BOTTOM_UP = 2;
    static final int ORIENT_CUSTOM = 3;

    // the model we observe/listen to
    private TextLayoutPaletteModel mTextModel = null;

    // the align picker
    private JPanel mJustificationPanel = new JPanel();
    /**
     * Replaced rather than reused whenever the justification panel is rebuilt;
     * buildJustificationPanel and reloadAlignCombo move this view's selection listener from the
     * old instance to the new one.
     */
    private AlignPickerCombo mAlignmentPicker; // Alignment picking boxes
    private JLabel mJustLabel = null;
    /**
     * True only between addListeners and removeListeners; the rebuild methods read it to decide
     * whether the new picker should get this view as its selection listener.
     */
    private boolean mListenersOn = false;

    // the preview
    private JPanel mPreviewPanel = new JPanel();

    // the padding (horz, vert) controls
    private JPanel mPaddingPanel = new JPanel();
    /**
     * Padding spinners with range 0..50 and step 1; their editor text fields, not the spinner
     * values, are what getNewData and the preview read.
     */
    private ControlUtil.KeySpinner mHorzSpinner;
    private ControlUtil.KeySpinner mVertSpinner;
    private JTextField mHorzTextField;
    private JTextField mVertTextField;
    private JLabel mHorzLabel;
    private JLabel mVertLabel;

    // the orientation controls
    private JPanel mOrientationPanel = new JPanel();
    /**
     * The selected index of this group is the orientation code; loadView sets it, while
     * addListeners and getOrientAngleString read it.
     */
    private WindowsButtonGroup mOrientGroup = new WindowsButtonGroup();
    /**
     * Each icon label is attached to the radio with the same index, so clicking the icon toggles
     * that radio.
     */
    private ControlUtil.ClickableIconLabel mOrientLabels[] = new ControlUtil.ClickableIconLabel[4];
    private JRadioButton mOrientRadios[] = new JRadioButton[4];
    private ControlUtil.KeySpinner mCustSpinner;
    private JTextField mCustTextField;

    // the character orientation controls
    private JLabel mCharOrientLbl = new JLabel(UILocale.getLabel("TextLayoutCharOrient"));

    /**
     * Hidden in buildOrientationPanel; its item listener is attached once there and is not handled
     * by addListeners or removeListeners, so a change only marks the palette modified and
     * repaints.
     */
    private JComboBox mCharOrientCmb = new JComboBox(new String[]{
        UILocale.getLabel("TextLayoutCharOrientOption0"),
        UILocale.getLabel("TextLayoutCharOrientOption1"),
        UILocale.getLabel("TextLayoutCharOrientOption2")});

    /** Currently selected alignment code (0..8, -1 for none). */
    private int mSelectedAlign = 0;

    /** Whether the user changed the alignment (decides if it is written back). */
    private boolean isAlignModified = false;

    /** Validates values typed into the spinner text fields */
    MyKeyAdapter mKeyHandler = new MyKeyAdapter();

    /** Sample chart XML for the preview; its style is modified to reflect the current settings */
    private String fChartXMLPattern =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<visualization id=\"sample\" lang=\"en-US\" " + "version=\"2.5\" "
            + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \t"
            + "xmlns=\"http://xml.qualara.com/visualization\" \t"
            + "xsi:schemaLocation=\"http://xml.qualara.com/visualization "
            + "http://xml.qualara.com/visualization/vizml-2.5.xsd\">"
            + "<labelFrame id=\"labelFrame_292\""
            + "><label id=\"label_293\" style=\"style_297\">"
            + "<text id=\"text_300\"> Title </text>"
            + "</label>" + "</labelFrame>"
            + "<style id=\"style_297\" />"
            + "</visualization>";
    /**
     * Parsed once in the constructor from fChartXMLPattern; updateSampleSpec looks up "style_297"
     * by id, so the style id in the XML and that lookup must stay in step. If parsing throws, the
     * exception is only printed and this stays null.
     */
    private VisualizationSpecification mVisSpec; // sample chart spec

    /**
     * construct the panel
     */
    public TextLayoutPaletteView(int viewType, ActionListener controller) {
        super(viewType, controller);
        try {
            // Building the panels does not read mVisSpec; only painting the preview does, after
            // construction.
            jbInit();
            // parse the sample chart XML
            mVisSpec = new VisualizationSpecification(new StringReader(fChartXMLPattern));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * init the view
     */
    private void jbInit() throws Exception {
        // The four sub-panels must exist before they are placed in miscPanel below.
        // buildJustificationPanel runs while mTextModel is still null, so the first picker is
        // built with the non-framed layout.
        buildPreviewPanel();
        buildJustificationPanel();
        buildPaddingPanel();
        buildOrientationPanel();

        // Grid layout: the preview spans both columns of row 0, justification and padding sit side
        // by side in row 1, and orientation spans both columns in row 2.
        JPanel miscPanel = new JPanel();
        miscPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbC = new GridBagConstraints();
        gbC.fill = GridBagConstraints.BOTH;

        addUsingGBL(miscPanel, mPreviewPanel, gbC, 0, 0, 2, 1, // colspan rowspan
                GridBagConstraints.NORTHWEST, null);

        addUsingGBL(miscPanel, mJustificationPanel, gbC, 0, 1, // grid x, grid y
                1, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 3));

        addUsingGBL(miscPanel, mPaddingPanel, gbC, 1, 1, // grid x, grid y,
                1, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 3, 0, 0));

        addUsingGBL(miscPanel, mOrientationPanel, gbC, 0, 2, // grid x, grid y,
                2, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 3, 0, 0));

        this.add(miscPanel);
        // initialize needs mAlignmentPicker, which buildJustificationPanel has just created; it
        // leaves the picker with no selection.
        initialize();
    } // end jbInit()

    // preview panel
    private void buildPreviewPanel() {
        mPreviewPanel.setBorder(BorderFactory
                .createTitledBorder(UILocale.getLabel("TextLayoutPreview")));

        // Preferred size is also the minimum, so the layout cannot shrink the preview below the
        // image plus its titled border.
        mPreviewPanel.setPreferredSize(new Dimension(320, 90));
        mPreviewPanel.setMinimumSize(mPreviewPanel.getPreferredSize());

        // Anonymous canvas that regenerates the preview image on every paint from the current
        // control values rather than from cached state.
        JPanel previewCanvas = new JPanel() {
            // override to allow our painting
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D g2 = (Graphics2D) g;
                // updateSampleSpec first pushes alignment, padding and angle into the sample
                // style, so the image reflects unsaved edits; it relies on mTextModel and mVisSpec
                // being set.
                if (updateSampleSpec()) {
                    try {
                        // Generate and draw chart image
                        Visualization oViz = VisualizationFactory.getInstance().makeVisualization(mVisSpec);
                        // The output size matches the canvas preferred size of 150 x 50, and the
                        // image is drawn at the canvas origin.
                        oViz.setOutputSize(150, 50);

                        oViz.setRenderingHints(BaseImageWriter.getRendingHints());
                        g2.drawImage(oViz.makeImage(), 0, 0, null);
                    } catch (Exception e) {
                        // Rendering failures are traced rather than rethrown, so a value the
                        // renderer cannot handle leaves the canvas without an image instead of
                        // breaking painting.
                        CETracer.printStackTrace(e, MyEditor.debug);
                    }
                }
            }
        };
        previewCanvas.setPreferredSize(new Dimension(150, 50));
        mPreviewPanel.add(previewCanvas);
    } // buildPreviewPanel

    // justification/alignment panel
    private void buildJustificationPanel() {
        // Detaches this view from the picker about to be discarded, so the old instance stops
        // reporting selection changes.
        if (mListenersOn) {
            mAlignmentPicker.removeSelChangeListener(this);
        }
        mJustificationPanel.removeAll();
        mJustificationPanel.setLayout(new GridBagLayout());
        mJustificationPanel.setBorder(BorderFactory
                .createTitledBorder(UILocale.getLabel("TextPaletteJustTitle")));

        mJustificationPanel.setPreferredSize(new Dimension(106, 80));

        GridBagConstraints gbC = new GridBagConstraints();
        mAlignmentPicker = null;
        mJustLabel = new JLabel(UILocale.getLabel("TextPaletteJust"));
        // The picker's cell layout depends on whether the label is framed; with no model yet it
        // falls back to false.
        mAlignmentPicker = new AlignPickerCombo((mTextModel != null)
                ? mTextModel.isFramedLabel()
                : false);

        mAlignmentPicker.setPreferredSize(new Dimension(40, 24));
        AccessibilityUtil.makeComponentAccessible(mAlignmentPicker, mJustLabel, "TextPaletteJust");
        addUsingGBL(mJustificationPanel, mJustLabel, gbC, 0, 0, // grid x, grid y,
                1, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 0, 2, 0)); // insets

        addUsingGBL(mJustificationPanel, mAlignmentPicker, gbC, 0, 1, // grid x, grid y,
                1, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 0, 2, 0)); // insets
        // Re-attaches only when listeners are currently on, keeping the new picker's registration
        // consistent with mListenersOn.
        if (mListenersOn) {
            mAlignmentPicker.addSelChangeListener(this);
        }

    } // buildJustificationPanel

    // padding panel
    private void buildPaddingPanel() {
        mPaddingPanel.setBorder(BorderFactory
                .createTitledBorder(UILocale.getLabel("TextLayoutPadding")));

        mPaddingPanel.setPreferredSize(new Dimension(213, 80));
        mPaddingPanel.setMinimumSize(new Dimension(213, 80));
        mPaddingPanel.setLayout(new GridBagLayout());

        // Both padding spinners share these Float bounds: start 0, range 0..50, step 1; the key
        // handler checks typed text against the same upper bound of 50.
        Float init = 0.0f;
        Float max = 50.0f;
        Float min = 0.0f;
        Float inter = 1.0f;
        mHorzSpinner = ControlUtil.createKeySpinner(new CyclingSpinnerNumberModel(init, min, max, inter), this);

        // the text field has its own border; remove the spinner's to avoid a double border
        mHorzSpinner.setBorder(BorderFactory.createEmptyBorder());

        mHorzSpinner.setPreferredSize(new Dimension(70, 21));
        mVertSpinner = ControlUtil.createKeySpinner(new CyclingSpinnerNumberModel(init, min, max, inter), this);
        mVertSpinner.setBorder(BorderFactory.createEmptyBorder());
        mVertSpinner.setPreferredSize(new Dimension(70, 21));
        GridBagConstraints gbC = new GridBagConstraints();
        mHorzLabel = new JLabel(UILocale.getLabel("TextLayoutHorizontal"));
        mHorzLabel.setDisplayedMnemonic(UILocale.getAccessMnemonic("TextLayoutHorizontal"));
        mVertLabel = new JLabel(UILocale.getLabel("TextLayoutVertical"));
        mVertLabel.setDisplayedMnemonic(UILocale.getAccessMnemonic("TextLayoutVertical"));
        addUsingGBL(mPaddingPanel, mHorzLabel, gbC, 0, 0, // grid x, grid y,
                1, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 0, 2, 5)); // insets

        addUsingGBL(mPaddingPanel, mVertLabel, gbC, 1, 0, // grid x, grid y,
                1, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 5, 2, 0)); // insets

        addUsingGBL(mPaddingPanel, mHorzSpinner, gbC, 0, 1, // grid x, grid y,
                1, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 0, 2, 10)); // insets

        addUsingGBL(mPaddingPanel, mVertSpinner, gbC, 1, 1, // grid x, grid y,
                1, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 10, 2, 0)); // insets

        // The cast assumes the spinner's editor is a JSpinner.NumberEditor; its text field gets
        // the key handler so typed values are checked on each key release.
        mHorzTextField = ((JSpinner.NumberEditor) mHorzSpinner.getEditor()).getTextField();

        mHorzTextField.addKeyListener(mKeyHandler);
        mVertTextField = ((JSpinner.NumberEditor) mVertSpinner.getEditor()).getTextField();

        mVertTextField.addKeyListener(mKeyHandler);

    } // buildPaddingPanel

    // orientation panel
    private void buildOrientationPanel() {
        mOrientationPanel.setBorder(BorderFactory
                .createTitledBorder(UILocale.getLabel("TextLayoutOrientationTitle")));
        for (int i = 0; i < 4; i++) {
            // Label keys and icon names use the loop index 0..3, so index i of each array and of
            // the group refers to the same orientation.
            mOrientRadios[i] = new JRadioButton(UILocale.getLabel("TextLayoutOrient" + i));
            mOrientLabels[i] = ControlUtil.createClickableIconLabel("textOrient" + i + ".gif");
            mOrientLabels[i].attachToggleButton(mOrientRadios[i]);
            mOrientGroup.add(mOrientRadios[i]);
            mOrientRadios[i].setMnemonic(UILocale.getAccessMnemonic("TextLayoutOrient" + i));
        }

        // The custom angle runs from 0 to 359 degrees in steps of 1, matching the 359 limit the
        // key handler checks.
        Float init = 0.0f;
        Float max = 359.0f;
        Float min = 0.0f;
        Float inter = 1.0f;

        mCustSpinner = ControlUtil.createKeySpinner(new CyclingSpinnerNumberModel(init, min, max, inter), this);

        mCustSpinner.setPreferredSize(new Dimension(70, 21));

        mCustTextField = ((JSpinner.NumberEditor) mCustSpinner.getEditor()).getTextField();

        mCustTextField.addKeyListener(mKeyHandler);

        // fix the look of the panel
        mOrientationPanel.setLayout(new GridBagLayout());
        // Rows 0..3 put an icon in column 0 and its radio in column 1; the first three radios span
        // two columns, while the custom radio spans one so the angle spinner fits in column 2 of
        // the same row.
        GridBagConstraints gbC = new GridBagConstraints();

        // LINE 1
        addUsingGBL(mOrientationPanel, mOrientLabels[0], gbC, 0, 0, // grid x, grid y,
                1, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 5, 0, 0));

        addUsingGBL(mOrientationPanel, mOrientRadios[0], gbC, 1, 0, // grid x, grid y,
                2, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 5, 0, 0));

        // LINE 2
        addUsingGBL(mOrientationPanel, mOrientLabels[1], gbC, 0, 1, // grid x, grid y,
                1, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 5, 0, 0));

        addUsingGBL(mOrientationPanel, mOrientRadios[1], gbC, 1, 1, // grid x, grid y,
                2, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 5, 0, 0));

        // LINE 3
        addUsingGBL(mOrientationPanel, mOrientLabels[2], gbC, 0, 2, // grid x, grid y,
                1, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 5, 0, 0));

        addUsingGBL(mOrientationPanel, mOrientRadios[2], gbC, 1, 2, // grid x, grid y,
                2, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 5, 0, 0));

        // LINE 4
        addUsingGBL(mOrientationPanel, mOrientLabels[3], gbC, 0, 3, // grid x, grid y,
                1, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 5, 0, 0));

        addUsingGBL(mOrientationPanel, mOrientRadios[3], gbC, 1, 3, // grid x, grid y,
                1, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 5, 0, 0));

        addUsingGBL(mOrientationPanel, mCustSpinner, gbC, 2, 3, // grid x, grid y,
                1, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 5, 0, 0));

        // LINE 5: character orientation controls
        gbC.weightx = 1.0;
        // weightx was set to 1.0 on the shared constraints just before this row, so only this last
        // row is added with horizontal weight.
        JPanel labelAndCombo = new JPanel();
        labelAndCombo.add(mCharOrientLbl);
        labelAndCombo.add(mCharOrientCmb);
        addUsingGBL(mOrientationPanel, labelAndCombo, gbC, 0, 4, 3, 1, GridBagConstraints.NORTHWEST, new Insets(0, 5, 0, 0));
        mCharOrientCmb.addItemListener(this);

        // hidden by default
        mCharOrientLbl.setVisible(false);
        mCharOrientCmb.setVisible(false);

        // make the panel wider
        mOrientationPanel.setPreferredSize(new Dimension(320, mOrientationPanel.getPreferredSize().height));
        // Width is forced to 320 to line up with the preview panel, keeping the height the layout
        // computed.
        mOrientationPanel.setMinimumSize(new Dimension(320, mOrientationPanel.getPreferredSize().height));
    } // end buildOrientationPanel

    public void initialize() {
        // Listeners come off first so resetting the picker to no selection (-1) is not taken as a
        // user edit.
        removeListeners();

        mAlignmentPicker.setSelectedIndex(-1);
    }

    /**
     * for derived classes to retrieve from model stuff to display on view and
     * retrieve any extra data from the model...
     */
    public void loadView() {
        // align
        if (mTextModel.isAlignmentToShow()) {
            // When the model says alignment should not be shown, -1 clears the picker selection.
            setAlignment(mTextModel.getAlignment());
        } else {
            setAlignment(-1);
        }

        // padding
        int padVal = mTextModel.getPadding();
        // A negative padding from the model leaves both text fields with their previous text; one
        // value is loaded into both, so horizontal and vertical padding start equal.
        if (padVal > -1) {
            mHorzTextField.setText(Integer.toString(padVal));
            mVertTextField.setText(Integer.toString(padVal));
        }

        // orientation
        int iRadioToSelect = getOrientIndex();
        // getOrientIndex classifies the model angle: for example 270 selects the bottom-up radio,
        // while 45 selects custom and the spinner below shows 45.0.
        mOrientGroup.setIndexSelected(iRadioToSelect);

        if (ORIENT_CUSTOM == iRadioToSelect) {
            int orientAngle = mTextModel.getOrientAngle();
            mCustSpinner.setValue(Float.valueOf(((float) orientAngle)));
        } else // reset the spinner
        {
            // Any preset orientation resets the custom spinner to 0, so a stale angle from an
            // earlier label is not shown.
            mCustSpinner.setValue(Float.valueOf(0.0f));
        }

        boolean bEnableOrient = mTextModel.isOrientEnabled();
        boolean selectedIsCustom = ((ORIENT_CUSTOM == iRadioToSelect) ? true : false);
        // The angle spinner and its field are usable only when orientation is enabled and the
        // custom radio is selected.
        mCustSpinner.setEnabled(bEnableOrient && selectedIsCustom);
        mCustTextField.setEnabled(bEnableOrient && selectedIsCustom);

        // finally, add the handlers
        addListeners();
    }

    /**
     * returns new data to be saved back to model
     */
    public HashMap<String, Object> getNewData() {
        // Alignment keys are added only when isAlignModified is set, so an untouched picker leaves
        // the stored alignment as it is.
        HashMap map = new HashMap<String, Object>();
        // alignment is written back only when the user changed it
        if (isAlignModified) {
            setNewAlignment(getAlignment(), map);
        }

        // padding
        String paddingH = mHorzTextField.getText();
        String paddingV = mVertTextField.getText();
        // Padding is written as the raw field text: horizontal text goes to left and right,
        // vertical to top and bottom. Example: fields "4" and "2" give padding-left and
        // padding-right "4", padding-top and padding-bottom "2".
        map.put("padding-left", paddingH);
        map.put("padding-right", paddingH);
        map.put("padding-top", paddingV);
        map.put("padding-bottom", paddingV);

        // The angle comes from the selected radio and the custom spinner, not from the model; see
        // getOrientAngleString.
        map.put("labelAngle", getOrientAngleString());
        return map;
    }

    /*
    set new alignment values to map based on align value
     */
    private void setNewAlignment(int alignVal, HashMap map) {
        String horzAlignVal = null;
        String vertAlignVal = null;
        // Axis titles store horizontal placement under "textAlignment", other labels under
        // "labelLocationHorizontal"; vertical placement always uses "labelLocationVertical".
        String labelPos = (mTextModel.isAxisTitle()) ? "textAlignment" : "labelLocationHorizontal";
        // Codes form a 3x3 grid read row by row: code / 3 is the row (0 top "positive", 1 middle
        // "center", 2 bottom "negative") and code % 3 the column (0 "negative", 1 "center", 2
        // "positive"). Example: 7 is row 2, column 1, giving horizontal "center" and vertical
        // "negative".
        switch (alignVal) {
            case 0:
                horzAlignVal = "negative";
                vertAlignVal = "positive";
                break;
            case 1:
                horzAlignVal = "center";
                vertAlignVal = "positive";
                break;
            case 2:
                horzAlignVal = "positive";
                vertAlignVal = "positive";
                break;
            case 3:
                // The middle-row codes 3 and 5 use "left" and "right" for axis titles instead of
                // "negative" and "positive"; code 5 on an axis title gives textAlignment "right"
                // and labelLocationVertical "center".
                horzAlignVal = (mTextModel.isAxisTitle()) ? "left" : "negative";
                vertAlignVal = "center";
                break;
            case 4:
                horzAlignVal = "center";
                vertAlignVal = "center";
                break;
            case 5:
                horzAlignVal = (mTextModel.isAxisTitle()) ? "right" : "positive";
                vertAlignVal = "center";
                break;
            case 6:
                horzAlignVal = "negative";
                vertAlignVal = "negative";
                break;
            case 7:
                horzAlignVal = "center";
                vertAlignVal = "negative";
                break;
            case 8:
                horzAlignVal = "positive";
                vertAlignVal = "negative";
                break;
            // Any code outside 0..8, including -1, leaves both values null, and those nulls are
            // still put under the two keys.
            default:
                break;
        }
        map.put(labelPos, horzAlignVal);
        map.put("labelLocationVertical", vertAlignVal);
    }

    /**
     * This palette is always valid.
     */
    public boolean isValidPalette() {
        // Nothing is checked here; typed values are only screened by MyKeyAdapter as keys are
        // released.
        boolean isValid = true;

        return isValid;
    }

    /**
     * State changed (a spinner or the align picker has been changed).
     */
    public void stateChanged(ChangeEvent evt) {
        Object source = evt.getSource();
        // The picker reports through its icon selection model, while spinner changes skip this
        // branch. The picker index is converted to an alignment code, so on a non-framed label
        // index 0 becomes code 3.
        if (source instanceof DefaultIconSelectionModel) {
            mSelectedAlign = indexToAlign(mAlignmentPicker.getSelectedImageIndex());
            isAlignModified = true;
        }

        // Every change, from the picker or a spinner, marks the palette modified and redraws the
        // preview from the new values.
        setModifiedState(true);
        mPreviewPanel.repaint();
    }

    /**
     * state changed for one of the radio buttons (also called from the combo
     * box).
     */
    public void itemStateChanged(ItemEvent evt) {
        Object source = evt.getSource();
        // Index 3 is the custom radio; any other radio disables the angle spinner. Events from the
        // character orientation combo fall through both branches and only mark the palette
        // modified.
        if (source == mOrientRadios[3]) {
            mCustSpinner.setEnabled(true);
        } else if (source instanceof JRadioButton) {
            mCustSpinner.setEnabled(false);
        }

        setModifiedState(true);
        mPreviewPanel.repaint();
    }

    public void setModel(PaletteModel model) {
        super.setModel(model);
        // The typed reference is updated only when the model is a TextLayoutPaletteModel;
        // otherwise mTextModel keeps its previous value, which loadView and the alignment methods
        // dereference.
        if (paletteModel != null && paletteModel instanceof TextLayoutPaletteModel) {
            mTextModel = (TextLayoutPaletteModel) paletteModel;
        }
    }

    /**
     * Picker index to alignment code: framed labels show all nine cells, so the index is the code;
     * non-framed labels show only the middle row, so 3 is added, e.g. index 2 gives code 5. An
     * index of -1 for no selection stays -1.
     */
    int indexToAlign(int iImage) {
        int align = iImage;

        // non-framed labels only offer the middle row (codes 3..5)
        if (align > -1 && !mTextModel.isFramedLabel()) {
            align += 3;
        }
        return align;
    }

    /**
     * Inverse of indexToAlign. mSelectedAlign keeps the code as passed, even when the non-framed
     * picker cannot show it: for a non-framed label code 4 selects picker index 1, while code 0
     * selects nothing (-1).
     */
    public void setAlignment(int align) {
        boolean isAxisTitle = !mTextModel.isFramedLabel();

        int iImage = align;

        // set align in temp.
        mSelectedAlign = align;
        // The picker is rebuilt before the selection is set, so its layout follows the current
        // model's framed flag and the selection lands on the new instance rather than the
        // discarded one.
        reloadAlignCombo();

        // only the middle row is shown, map it to picker indexes 0..2
        if (isAxisTitle) {
            switch (align) {
                case 3:
                    iImage = 0;
                    break;
                case 4:
                    iImage = 1;
                    break;
                case 5:
                    iImage = 2;
                    break;
                default:
                    iImage = -1;
                    break;
            }
        }
        mAlignmentPicker.setSelectedIndex(iImage);
    }

    /**
     * Repeats the picker part of buildJustificationPanel without resetting the border or preferred
     * size, moving this view's listener to the new picker when listeners are on.
     */
    private void reloadAlignCombo() {
        if (mListenersOn) {
            mAlignmentPicker.removeSelChangeListener(this);
        }
        mJustificationPanel.removeAll();
        mJustificationPanel.setLayout(new GridBagLayout());

        GridBagConstraints gbC = new GridBagConstraints();
        mAlignmentPicker = null;
        mJustLabel = new JLabel(UILocale.getLabel("TextPaletteJust"));
        mAlignmentPicker = new AlignPickerCombo((mTextModel != null)
                ? mTextModel.isFramedLabel()
                : false);

        mAlignmentPicker.setPreferredSize(new Dimension(40, 24));
        AccessibilityUtil.makeComponentAccessible(mAlignmentPicker, mJustLabel, "TextPaletteJust");
        addUsingGBL(mJustificationPanel, mJustLabel, gbC, 0, 0, // grid x, grid y,
                1, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 0, 2, 0)); // insets

        addUsingGBL(mJustificationPanel, mAlignmentPicker, gbC, 0, 1, // grid x, grid y,
                1, 1, // grid width, grid height,
                GridBagConstraints.NORTHWEST, new Insets(0, 0, 2, 0)); // insets
        if (mListenersOn) {
            mAlignmentPicker.addSelChangeListener(this);
        }
    }

    public boolean isAlignModified() {
        return isAlignModified;
    }

    /*
    return selected align
     */
    public int getAlignment() {
        // Returns the stored code, -1 for none, without re-reading the picker.
        return mSelectedAlign;
    }

    /**
     * Column of the 3x3 code grid as a Swing constant: codes 0, 3 and 6 give LEFT, 1, 4 and 7 give
     * CENTER, 2, 5 and 8 give RIGHT, and -1 or any other code keeps CENTER.
     */
    private int alignForX() {
        int x = SwingConstants.CENTER;

        switch (mSelectedAlign) {
            case 0:
            case 3:
            case 6:
                x = SwingConstants.LEFT;
                break;
            case 1:
            case 4:
            case 7:
                x = SwingConstants.CENTER;
                break;
            case 2:
            case 5:
            case 8:
                x = SwingConstants.RIGHT;
                break;
            default:
                break;
        }
        return x;
    }

    /**
     * Row of the code grid: 0..2 give TOP, 3..5 CENTER, 6..8 BOTTOM, anything else CENTER.
     * Together with alignForX, code 8 gives RIGHT and BOTTOM.
     */
    private int alignForY() {
        int y = SwingConstants.CENTER;

        switch (mSelectedAlign) {
            case 0:
            case 1:
            case 2:
                y = SwingConstants.TOP;
                break;
            case 3:
            case 4:
            case 5:
                y = SwingConstants.CENTER;
                break;
            case 6:
            case 7:
            case 8:
                y = SwingConstants.BOTTOM;
                break;
            default:
                break;
        }
        return y;
    }

    public void setModifiedState(boolean flag) {
        super.setModifiedState(flag);

        // Clearing the modified state also clears isAlignModified, so a later getNewData omits
        // alignment until the picker changes again.
        if (flag == false) {
            isAlignModified = false;
        }
    }

    /** Helper function to add listeners. */
    public void addListeners() {
        // The guard prevents double registration when addListeners is called repeatedly; the
        // enabling code below still runs on every call.
        if (!mListenersOn) {
            mListenersOn = true;

            mAlignmentPicker.addSelChangeListener(this);
            mHorzSpinner.addChangeListener(this);
            mVertSpinner.addChangeListener(this);
            mCustSpinner.addChangeListener(this);

            for (int i = 0; i < 4; i++) {
                mOrientRadios[i].addItemListener(this);
            }
        }

        // gray out where neccessary
        boolean alignState = mTextModel.isAlignEnabled();
        boolean paddingState = mTextModel.isPaddingEnabled();
        boolean orientState = mTextModel.isOrientEnabled();

        ((TitledBorder) mJustificationPanel.getBorder())
                .setTitleColor(((alignState) ? SystemColor.controlText : SystemColor.gray));
        mJustLabel.setEnabled(alignState);

        ((TitledBorder) mPaddingPanel.getBorder())
                .setTitleColor(((paddingState) ? SystemColor.controlText : SystemColor.gray));
        mAlignmentPicker.setEnabled(alignState);
        mHorzSpinner.setEnabled(paddingState);
        mVertSpinner.setEnabled(paddingState);
        mHorzTextField.setEnabled(paddingState);
        mVertTextField.setEnabled(paddingState);
        mHorzLabel.setEnabled(paddingState);
        mVertLabel.setEnabled(paddingState);

        ((TitledBorder) mOrientationPanel.getBorder())
                .setTitleColor(((orientState) ? SystemColor.controlText : SystemColor.gray));
        for (int i = 0; i < mOrientLabels.length; i++) {
            mOrientLabels[i].setEnabled(orientState);
        }
        for (int i = 0; i < mOrientRadios.length; i++) {
            mOrientRadios[i].setEnabled(orientState);
        }

        // The angle spinner and field are enabled only when orientation is enabled and the custom
        // radio is the current choice.
        int indexSelected = mOrientGroup.getIndexSelected();
        boolean selectedIsCustom = false;
        if (ORIENT_CUSTOM == indexSelected) {
            selectedIsCustom = true;
        }

        mCustSpinner.setEnabled(orientState && selectedIsCustom);
        mCustTextField.setEnabled(orientState && selectedIsCustom);

        // repaint the preview
        mPreviewPanel.repaint();
    }

    /** Remove the listeners. */
    private void removeListeners() {
        // Runs only when listeners are on, and resets the flag so the next addListeners registers
        // again.
        if (mListenersOn) {
            mListenersOn = false;

            mAlignmentPicker.removeSelChangeListener(this);
            mHorzSpinner.removeChangeListener(this);
            mVertSpinner.removeChangeListener(this);

            for (int i = 0; i < 4; i++) {
                mOrientRadios[i].removeItemListener(this);
            }
        }
    }

    /**
     * for padding and custom angle text fields:
     */
    class MyKeyAdapter extends KeyAdapter {

        /**
         * Diagnose data values
         */
        public void keyReleased(KeyEvent evt) {
            // Only non-empty text is checked, on every key release, so each intermediate value of
            // a number being typed is screened.
            Object aSource = evt.getSource();
            if (aSource instanceof JTextField) {
                String sData = ((JTextField) aSource).getText();
                if (sData != null && sData.length() > 0) {
                    try {
                        Float values = new Float(sData);
                        // Padding fields reject values above 50 and the angle field values above
                        // 359, matching the spinner maxima; the text is then replaced with the
                        // spinner's current value. Lower bounds are not checked here.
                        if (values > 50.0f && (aSource == mHorzTextField || aSource == mVertTextField)) {
                            showErrorMessage(UILocale.getLabel("TextLayoutPaddingError"), MyEditor.getMessageBoxTitle());
                            refreshSpinner(aSource);
                        } else if (values > 359.0f && aSource == mCustTextField) {
                            showErrorMessage(UILocale.getLabel("TextLayoutOrientError"), MyEditor.getMessageBoxTitle());
                            refreshSpinner(aSource);
                        }
                    } catch (NumberFormatException nfe) {
                        // Text that does not parse as a float, such as "1a", beeps and is reverted
                        // the same way.
                        Toolkit.getDefaultToolkit().beep();
                        refreshSpinner(aSource);
                    }
                }
            }
        }

        /**
         * Setting each spinner to its own value and writing that value back to the field discards
         * the typed text; the field is then fully selected so the next key replaces it.
         */
        private void refreshSpinner(Object locObj) {
            if (locObj == mHorzTextField) {
                mHorzSpinner.setValue(mHorzSpinner.getValue());
                mHorzTextField.setText(mHorzSpinner.getValue().toString());
                mHorzTextField.selectAll();
            } else if (locObj == mVertTextField) {
                mVertSpinner.setValue(mVertSpinner.getValue());
                mVertTextField.setText(mVertSpinner.getValue().toString());
                mVertTextField.selectAll();
            } else if (locObj == mCustTextField) {
                mCustSpinner.setValue(mCustSpinner.getValue());
                mCustTextField.setText(mCustSpinner.getValue().toString());
                mCustTextField.selectAll();
            }
        }
    } // end MyKeyAdapter class

    /** translate anchor x,y to anchor value */
    private int getAnchorVal(int x, int y) {
        // Maps an x/y Swing constant pair to a value from 10 to 18: the centre gives 10, then
        // clockwise from top centre 11 to top-left 18. Pairs not listed stay 10.
        int anchor = 10;
        if (x == SwingConstants.CENTER && y == SwingConstants.CENTER) {
            anchor = 10;
        } else if (x == SwingConstants.CENTER && y == SwingConstants.TOP) {
            anchor = 11;
        } else if (x == SwingConstants.RIGHT && y == SwingConstants.TOP) {
            anchor = 12;
        } else if (x == SwingConstants.RIGHT && y == SwingConstants.CENTER) {
            anchor = 13;
        } else if (x == SwingConstants.RIGHT && y == SwingConstants.BOTTOM) {
            anchor = 14;
        } else if (x == SwingConstants.CENTER && y == SwingConstants.BOTTOM) {
            anchor = 15;
        } else if (x == SwingConstants.LEFT && y == SwingConstants.BOTTOM) {
            anchor = 16;
        } else if (x == SwingConstants.LEFT && y == SwingConstants.CENTER) {
            anchor = 17;
        } else if (x == SwingConstants.LEFT && y == SwingConstants.TOP) {
            anchor = 18;
        }
        return anchor;
    }

    private int getOrientIndex() {
        int iRet = 0;
        // Only exact angles select presets: 0 or 360 horizontal, 90 top-down, -90 or 270
        // bottom-up; any other value, such as 180, is treated as custom.
        int orientAngle = mTextModel.getOrientAngle();
        switch (orientAngle) {
            case 0:
            case 360:
                iRet = TextLayoutPaletteView.ORIENT_HORIZONTAL;
                break;
            case 90:
                iRet = TextLayoutPaletteView.ORIENT_TOP_DOWN;
                break;
            case -90:
            case 270:
                iRet = TextLayoutPaletteView.ORIENT_BOTTOM_UP;
                break;
            default:
                iRet = TextLayoutPaletteView.ORIENT_CUSTOM;
                break;
        }
        return iRet;
    }

    /** Helper function to create the orientation angle value as a string. */
    private String getOrientAngleString() {
        // Preset radios produce fixed strings, so bottom-up is written as "-90" even when it was
        // loaded from 270. The custom case writes the Float's text, e.g. "45.0"; if the spinner
        // value is not a Float the result stays "0".
        String retVal = "0";

        int index = mOrientGroup.getIndexSelected();
        switch (index) {
            case TextLayoutPaletteView.ORIENT_HORIZONTAL:
                retVal = "0";
                break;
            case TextLayoutPaletteView.ORIENT_TOP_DOWN:
                retVal = "90";
                break;
            case TextLayoutPaletteView.ORIENT_BOTTOM_UP:
                retVal = "-90";
                break;
            case TextLayoutPaletteView.ORIENT_CUSTOM: {
                Object value = mCustSpinner.getValue();
                if (value instanceof Float) {
                    Float locAngle = (Float) value;
                    retVal = locAngle.toString();
                }
                break;
            }
            default:
                break;
        }
        return retVal;
    }

    private boolean updateSampleSpec() {
        // find the sample spec to modify
        StyleSpecification titleStyle = (StyleSpecification) mVisSpec.getSpecification("style_297");

        // add text alignment/label position, for text anchored position
        HashMap map = new HashMap();
        // The alignment map is rebuilt from the current code on every call, whether or not
        // isAlignModified is set, so the preview always shows the picker's choice.
        setNewAlignment(getAlignment(), map);
        // labelPos follows the same axis-title rule as setNewAlignment, so the horizontal value is
        // read back from the key just written.
        String labelPos = (mTextModel.isAxisTitle()) ? "textAlignment" : "labelLocationHorizontal";
        String alignValueHor = mTextModel.isAxisTitle()
                ? (String) map.get("textAlignment")
                : (String) map.get("labelLocationHorizontal");
        String alignValueVer = (String) map.get("labelLocationVertical");
        // Padding and angle come from the same fields and radios that getNewData reads, so the
        // preview matches what would be saved.
        String padValue = mHorzTextField.getText();
        String padValueV = mVertTextField.getText();
        String orientAngle = getOrientAngleString();

        // modify style
        StyleResolver.setValue(titleStyle, labelPos, alignValueHor, false, 0, false);
        // Each property is written into the one sample style held by mVisSpec, overwriting the
        // values from the previous paint.
        StyleResolver.setValue(titleStyle, "labelLocationVertical", alignValueVer, false, 0, false);
        StyleResolver.setValue(titleStyle, "padding-left", padValue, false, 0, false);
        StyleResolver.setValue(titleStyle, "padding-right", padValue, false, 0, false);
        StyleResolver.setValue(titleStyle, "padding-top", padValueV, false, 0, false);
        StyleResolver.setValue(titleStyle, "padding-bottom", padValueV, false, 0, false);
        StyleResolver.setValue(titleStyle, "labelAngle", orientAngle, false, 0, false);

        // Always true, so the preview is rendered on every paint.
        return true;
    }
}
