/*
 * Builds a Swing palette tab for editing a line's weight, dash pattern, end cap and color, kept in
 * step with a LinesPaletteModel. Callers construct the view, call setModel, then initComponents,
 * which copies the model into the controls and reads fModel without a null check. Combo actions,
 * key releases in the weight editor and background changes on the color button each write into the
 * model, set a per-property dirty flag, mark the palette modified and repaint a sample swatch. The
 * swatch's paint copies the model into a static style and renders it through the visualization
 * library. getNewData turns only the dirty properties into a map of stroke-* keys.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.ColorRadioButton;
import com.qualara.charteditor.component.ColorWellPanel;
import com.qualara.charteditor.component.FloatComboBox;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.DrawUtil;
import com.qualara.charteditor.util.ResUtil;
import com.qualara.uitools.res.UIToolResUtil;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.processors.Graphics2DProcessor;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.LineStyle;
import com.qualara.vis.specification.style.StrokeCapType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.ComboPopup;

public class LinesPaletteView extends PaletteView implements ListSelectionListener, ActionListener, PropertyChangeListener, HelpFileMap {

    private ColorWellPanel colorWellPanel;
    /**
     * Its background holds the chosen line color. setColorWellPanel attaches it to the color well,
     * and buildColorPanel listens for its "background" property, so a pick in the well reaches
     * propertyChange.
     */
    private ColorRadioButton colorRadioButton = new ColorRadioButton(3);

    private JPanel fLinesPanel = new JPanel();
    private JPanel fColorPanel = new JPanel();

    private JPanel fSamplePanel;

    private FloatComboBox fWeightComboBox;
    private JComboBox fStyleComboBox;
    private JComboBox fEndCapsComboBox;
    private JLabel fColorValue = new JLabel();

    /**
     * Each flag is set only by a user change to that property and cleared only by
     * setModifiedState(false). getNewData emits just the flagged entries.
     */
    private boolean mDirtyWidth;
    private boolean mDirtyDash;
    private boolean mDirtyCap;
    private boolean mDirtyColor;

    /**
     * These are parallel by index to fEndCapsData, fEndCaps and fSpeechEndCaps: index 0 is round,
     * 1 is square, 2 is butt.
     */
    public static String[] fApplyEndCapsData = { "round", "square", "butt" };

    public static double[] fDoubles = { 0.25, 0.5, 1.0, 1.5, 2.0, 2.5, 3.0, 3.5, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0, 10.0 };
    /**
     * The static initializer fills this with the locale-formatted text of fDoubles at the same
     * index.
     */
    public static String[] fWeights = new String[fDoubles.length];

    /**
     * Each index matches the style icon at the same position in fStyles, giving 16 entries. Index
     * 0 is null, which toLengthArray turns into a null dash array.
     */
    public static String[] fDashes;
    /**
     * This static list is shared by every instance. Each constructor clears and refills it, and
     * fStyleComboBox is built directly on it.
     */
    public static Vector<ImageIcon> fStyles;

    private LinesPaletteModel fModel = null;

    /**
     * Holds one spoken label per dash style. Each label becomes the matching icon's description
     * and its toString value.
     */
    public String[] fSpchStyles = {UILocale.getLabel("SpeechStyel0"), UILocale.getLabel("SpeechStyel1"),
    		UILocale.getLabel("SpeechStyel2"), UILocale.getLabel("SpeechStyel3"),
    		UILocale.getLabel("SpeechStyel4"), UILocale.getLabel("SpeechStyel5"),
    		UILocale.getLabel("SpeechStyel6"), UILocale.getLabel("SpeechStyel7"),
    		UILocale.getLabel("SpeechStyel8"), UILocale.getLabel("SpeechStyel9"),
    		UILocale.getLabel("SpeechStyel10"), UILocale.getLabel("SpeechStyel11"),
    		UILocale.getLabel("SpeechStyel12"), UILocale.getLabel("SpeechStyel13"),
    		UILocale.getLabel("SpeechStyel14"), UILocale.getLabel("SpeechStyel15")
    };
    public String[] fEndCaps = {UILocale.getLabel("LineRound"), UILocale.getLabel("LineSquare"), UILocale.getLabel("LineButted")};
    public String[] fSpeechEndCaps = { UILocale.getLabel("SpeechRound"), UILocale.getLabel("SpeechSquare"), UILocale.getLabel("SpeechButted") }; 

    public static StrokeCapType[] fEndCapsData;
    private VisualizationSpecification lineSwatch;
    /**
     * makeLineSwatch reassigns this on every call, so it refers to the style of the most recently
     * built swatch. updateChartXML writes into it.
     */
    private static StyleSpecification lineStyle;

    static {
        // The formatting follows the editor locale, so in a locale with a comma decimal separator
        // 0.25 is shown as "0,25".
        NumberFormat nf = NumberFormat.getNumberInstance(UIToolResUtil.getSPSSLocale());
        for (int i = 0; i < fDoubles.length; i++)
            fWeights[i] = nf.format(fDoubles[i]);

        fDashes = new String[] { null, "3,2", "3,6", "5,5", "8,8", "12,3", "6,3,3,3", "6,3,6", "8,2,4,2", "12,5,3,5", "15,2,6,2",
                "10,2,2,2", "8,1,8,7,2,7", "6,2,3,5,2,2", "12,2,2,10,2,2", "12,2,2,2,2,2,2,2" };

        fStyles = new Vector<ImageIcon>();

        fEndCapsData = new StrokeCapType[] { StrokeCapType.ROUND, StrokeCapType.SQUARE, StrokeCapType.BUTT };

    }

    /**
     * Builds a 300x30 px graph holding one line drawn from embedded data, running from (0,1) to
     * (10,1), so the line is horizontal. The line's style is the static lineStyle, which
     * paint-time updates change without rebuilding the specification.
     */
    private static VisualizationSpecification makeLineSwatch() {
        VisualizationSpecification vs = new VisualizationSpecification();

        double[] x = { 0.0, 10.0 };
        double[] y = { 1.0, 1.0 };
        double[][] data = { x, y };
        String[] columnNames = { "1", "2" };
        EmbeddedSourceSpecification source = new EmbeddedSourceSpecification(columnNames, data);
        SourceVariableSpecification xvar = new SourceVariableSpecification("1", source, false);
        SourceVariableSpecification yvar = new SourceVariableSpecification("2", source, false);

        GraphSpecification graph = new GraphSpecification();
        graph.addLocation(new LocationSpecification(LocationPartType.LEFT, new Length(0, UnitType.PX)));
        graph.addLocation(new LocationSpecification(LocationPartType.TOP, new Length(0, UnitType.PX)));
        graph.addLocation(new LocationSpecification(LocationPartType.WIDTH, new Length(300, UnitType.PX)));
        graph.addLocation(new LocationSpecification(LocationPartType.HEIGHT, new Length(30, UnitType.PX)));

        CoordinatesSpecification cs = new CoordinatesSpecification(2, false);
        graph.addCoordinates(cs);

        // 5% margins on both axes
        cs.getDimensionSpecifications()[0].setUpperMargin(new Length(5, UnitType.PERCENT));
        cs.getDimensionSpecifications()[0].setLowerMargin(new Length(5, UnitType.PERCENT));
        cs.getDimensionSpecifications()[1].setUpperMargin(new Length(5, UnitType.PERCENT));
        cs.getDimensionSpecifications()[1].setLowerMargin(new Length(5, UnitType.PERCENT));

        // The line must share the lineStyle object, because updateChartXML changes only that
        // object before each render.
        LineSpecification line = new LineSpecification();
        graph.addElement(line);
        lineStyle = new StyleSpecification();
        line.setStyle((LineStyle) lineStyle);
        line.setX(xvar);
        line.setY(yvar);
        vs.addFrame(graph);

        return vs;
    }

    private JLabel mWeightLabel;
    private JList fPopupList;

    public LinesPaletteView(int type, ActionListener listener, ColorWellPanel colorWellPanel) {
        super(type, listener);

        // Clearing first keeps repeated construction from appending a second set of icons to the
        // shared list. Image names are 1-based (LineStyle1.gif up to LineStyle16.gif), while indx
        // is the 0-based position in fSpchStyles.
        fStyles.clear();
        for (int i = 1; i <= fSpchStyles.length; i++) {
            final int indx = i - 1;
            // Overriding toString makes string concatenation, such as the accessible text built in
            // buildLinesPanel, produce the spoken label instead of the image path.
            ImageIcon iconForStyle = new ImageIcon(ResUtil.getImageResource("LineStyle" + i + ".gif"), fSpchStyles[indx]) {
                @Override
                public String toString() {
                    return fSpchStyles[indx];
                }
            };
            fStyles.add(iconForStyle);
        }

        // make a swatch object here that we can update and repaint as options are selected
        lineSwatch = makeLineSwatch();

        this.colorWellPanel = colorWellPanel;

        // Any exception from building the UI is only logged, so the view can be left partly built.
        try {
            jbInit();
        } catch (Exception e) {
            CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * The three sub-panels are built before being placed. addListeners must run after the combos
     * exist, and setComponentNames after the color well is set.
     */
    private void jbInit() throws Exception {
        buildSamplePanel();
        buildLinesPanel();
        buildColorPanel();

        JPanel mainPanel = new JPanel();

        mainPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;

        // Add sample panel to main Lines panel.
        addUsingGBL(mainPanel, fSamplePanel, gbc, 0, 0, 1, 1, GridBagConstraints.CENTER, null);

        // Add lines panel to main Lines panel.
        addUsingGBL(mainPanel, fLinesPanel, gbc, 0, 1, 1, 1, GridBagConstraints.CENTER, null);

        // Add color panel to main Lines panel.
        addUsingGBL(mainPanel, fColorPanel, gbc, 0, 2, 1, 1, GridBagConstraints.CENTER, null);

        add(mainPanel);
        AccessibilityUtil.setAccessibleText(this, UILocale.getLabel("SpeechLinePaletteTab"));

        addListeners();
        
        setComponentNames();

    }

    /**
     * fModel changes only when the new model is a LinesPaletteModel; otherwise it keeps its
     * previous value, which starts as null.
     */
    @Override
    public void setModel(PaletteModel model) {
        super.setModel(model);
        if (paletteModel != null && paletteModel instanceof LinesPaletteModel)
            fModel = (LinesPaletteModel) paletteModel;
    }

    /**
     * Copies the model into the controls. refresh runs first so the color well is attached before
     * the color state is read. checkImmutables must run before updateColorLabel, because that
     * method acts only while the color button is enabled.
     */
    public void initComponents() {
        int i = -1;
        refresh();
        StrokeCapType currentCap = fModel.getStrokeCap();

        // Finds the model's cap in fEndCapsData; i stays -1 when no entry equals it.
        for (int n = 0; n < fEndCapsData.length; n++) {
            if (fEndCapsData[n].equals(currentCap)) {
                i = n;
                break;
            }
        }

        if (i >= 0) {
            fEndCapsComboBox.setSelectedIndex(i);
            AccessibilityUtil.setAccessibleText(fEndCapsComboBox, fSpeechEndCaps[i]);
        }

        else {
            // Add a blank to combobox.
            if (fEndCapsComboBox.getItemCount() == 3) {
                fEndCapsComboBox.addItem("");
                fEndCapsComboBox.setSelectedIndex(fEndCapsData.length);
                AccessibilityUtil.setAccessibleText(fEndCapsComboBox, "");
            }
        }

        Length strokeWidth = fModel.getStrokeWidth();

        if (strokeWidth != null) {
            float f = strokeWidth.getValue();
            // The weight is passed in Float.toString form; for example, a 1.5 pt width becomes
            // "1.5".
            fWeightComboBox.setSelectedString(Float.toString(f));
        }

        Color c = fModel.getColor();

        if (c != null) {
            if (c.getAlpha() == 0) {
                colorRadioButton.setTransparent(true, null);
            } else {
                colorRadioButton.setBackground(fModel.getColor());
                colorRadioButton.setTransparent(false, null);
            }
        }

        checkImmutables();
        updateColorLabel(false);
        initColorWellPanel();


        // The search compares parsed dash arrays element by element, so a model dashing of 3,2
        // selects index 1. When nothing matches, indx stays 0.
        int indx = 0;
        for (int n = 0; n < fDashes.length; n++) {
            if (Arrays.equals(Length.makeLengthArray(fDashes[n]), fModel.getDashing())) {
                indx = n;
                break;
            }
        }
        fStyleComboBox.setSelectedIndex(indx);
        
        // A projected line locks the weight controls even when the immutables bits allow editing.
        if (fModel.isProjectLineOn()) {
        	fWeightComboBox.setEnabled(false);
        	mWeightLabel.setEnabled(false);
        }

    }

    /**
     * Decodes the model's immutables bit mask: bit 0x1 locks color, 0x8 locks dash style and 0x80
     * locks weight. For example, a mask of 9 locks color and style but leaves weight editable.
     * This method never changes the end-cap combo.
     */
    private void checkImmutables() {
        boolean colorEnabled = true;
        boolean styleEnabled = true;
        boolean weightEnabled = true;

        int immutables = fModel.getImmutables();

        if ((immutables & 1) != 0)
            colorEnabled = false;
        if ((immutables & 8) != 0)
            styleEnabled = false;
        if ((immutables & 0x80) != 0)
            weightEnabled = false;

        colorRadioButton.setEnabled(colorEnabled);
        fStyleComboBox.setEnabled(styleEnabled);
        fWeightComboBox.setEnabled(weightEnabled);
        mWeightLabel.setEnabled(weightEnabled);

        // A locked weight is also made non-editable, so its text field cannot take typing.
        if (!weightEnabled)
            fWeightComboBox.setEditable(false);

    }

    /**
     * Uses a null layout so the 300 px drawing panel sits at fixed bounds inside the titled
     * border. Each paint pushes the model into lineStyle, builds a fresh Visualization from
     * lineSwatch at 300x30 and renders it into the panel's Graphics2D. A failed render is logged
     * and leaves the panel blank.
     */
    private void buildSamplePanel() {
        fSamplePanel = new JPanel();
        fSamplePanel.setLayout(null);

        JPanel panel = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D g2 = (Graphics2D) g;
                // This runs outside the try block and reads fModel, so painting the swatch relies
                // on a model having been set.
                updateChartXML();
                try {
                    Visualization v = VisualizationFactory.getInstance().makeVisualization(lineSwatch);
                    v.setOutputSize(300, 30);
                    setRenderingHints(g2);
                    v.runProcessor(new Graphics2DProcessor(g2));
                } catch (Exception e) {
                    CETracer.printStackTrace(e, MyEditor.debug);
                }

            }
        };

        panel.setBounds(13, 18, 300, 38);
        fSamplePanel.add(panel);
        fSamplePanel.setPreferredSize(new Dimension(320, 60));
        fSamplePanel.setMinimumSize(new Dimension(320, 60));
        fSamplePanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("LineSample")));

    }

    private void buildLinesPanel() {
        // Setup combo box for Weight.
        mWeightLabel = new JLabel(" " + UILocale.getLabel("LineWeight"));
        
        fWeightComboBox = new FloatComboBox(fWeights, 0.001, 20.0, -1, true, applyListener) {
            // While disabled, the whole combo is painted over in the control color and a lock icon
            // is drawn at (2,2). The icon is reloaded on every paint.
            protected void paintChildren(Graphics g) {
                super.paintChildren(g);
                if (!isEnabled()) {
                    ImageIcon lockIcon = new ImageIcon(UILocale.getImageURL("LOCK"));

                    Rectangle r = new Rectangle(this.getSize());
                    DrawUtil.fillRect(g, SystemColor.control, r);

                    r.setSize(lockIcon.getIconWidth(), lockIcon.getIconHeight());
                    r.setLocation(2, 2);

                    DrawUtil.fillImage(g, lockIcon, r, null);
                }
            }

        };
        fWeightComboBox.setLightWeightPopupEnabled(true);
        fWeightComboBox.setEditable(true);
        fWeightComboBox.setPreferredSize(new Dimension(50, 20));
        AccessibilityUtil.makeEditableComboAccessible(fWeightComboBox, mWeightLabel, "LineWeight");
        AccessibilityUtil.setAccessibleText(fWeightComboBox, MessageFormat.format(UILocale.getLabel("SpeechLineWeight"), fWeightComboBox.getSelectedString()));
        
        // Indexes fWeights by child position, so this loop requires the combo to have no more
        // child components than there are weights.
        for (int i = 0; i < fWeightComboBox.getComponentCount(); i++) {
            AccessibilityUtil.setAccessibleText(fWeightComboBox.getComponent(i), fWeights[i]);
        }

        // Create dash patterns combo box.
        JLabel fillStyleLabel = new JLabel(UILocale.getLabel("LineStyle"));

        fStyleComboBox = new JComboBox(fStyles) {
            public void firePopupMenuWillBecomeVisible() {
                // Drops any items past the 16 dash patterns before the list opens.
                while (getItemCount() > fDashes.length)
                    removeItemAt(fDashes.length);
                super.firePopupMenuWillBecomeVisible();
            }

            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (!isEnabled()) {
                    ImageIcon lockIcon = new ImageIcon(UILocale.getImageURL("LOCK"));
                    Rectangle r = new Rectangle(this.getSize());
                    DrawUtil.fillRect(g, SystemColor.control, r);

                    r.setSize(lockIcon.getIconWidth(), lockIcon.getIconHeight());
                    r.setLocation(2, 2);

                    DrawUtil.fillImage(g, lockIcon, r, null);
                }
            }
        };

        fStyleComboBox.setLightWeightPopupEnabled(true);
        fStyleComboBox.setPreferredSize(new Dimension(150, 20));
        AccessibilityUtil.makeComponentAccessible(fStyleComboBox, fillStyleLabel, "LineStyle"); 
        AccessibilityUtil.setAccessibleText(fStyleComboBox, UILocale.getLabel("SpeechLineStyle") + fStyleComboBox.getSelectedItem());


        // Create end cap pattern combo box.
        JLabel cornerStyleLabel = new JLabel(UILocale.getLabel("LineEndCaps"));

        fEndCapsComboBox = new JComboBox(fEndCaps) {

            public void firePopupMenuWillBecomeVisible() {
                // Removes the blank placeholder that initComponents adds for an unmatched cap, so
                // the open list offers only the three real caps.
                while (getItemCount() > fEndCapsData.length) {
                    removeItemAt(fEndCapsData.length);
                }
                super.firePopupMenuWillBecomeVisible();
            }

        };

        fEndCapsComboBox.setLightWeightPopupEnabled(true);
        AccessibilityUtil.makeComponentAccessible(fEndCapsComboBox, cornerStyleLabel, "LineEndCaps");

        fLinesPanel.setLayout(new GridBagLayout());
        fLinesPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("LineLines")));

        GridBagConstraints gbc = new GridBagConstraints();

        addUsingGBL(fLinesPanel, mWeightLabel, gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 10, 2, 0));
        addUsingGBL(fLinesPanel, fillStyleLabel, gbc, 1, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 10, 2, 0));
        addUsingGBL(fLinesPanel, cornerStyleLabel, gbc, 2, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 10, 2, 0));

        addUsingGBL(fLinesPanel, fWeightComboBox, gbc, 0, 1, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 10, 2, 0));
        addUsingGBL(fLinesPanel, fStyleComboBox, gbc, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 10, 2, 0));
        addUsingGBL(fLinesPanel, fEndCapsComboBox, gbc, 2, 1, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 10, 2, 10), 3, 0);
       
    }

    private void buildColorPanel() {
        fColorPanel.setLayout(new GridBagLayout());
        fColorPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("LineColor")));

        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        JLabel fillColorLabel = new JLabel(UILocale.getLabel("LineLine"));
        addUsingGBL(panel, colorRadioButton, gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 0, 5, 5));
        addUsingGBL(panel, fillColorLabel, gbc, 1, 0, 1, 1, GridBagConstraints.NORTHWEST, null);

        addUsingGBL(panel, fColorValue, gbc, 0, 1, 2, 1, GridBagConstraints.NORTHWEST, null);

        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        // Add this panel to the main Color panel.
        addUsingGBL(fColorPanel, panel, gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5, 10, 0, 0));
        // Places the color well beside the swatch and links the two.
        setColorWellPanel();
        AccessibilityUtil.makeComponentAccessible(colorRadioButton, fillColorLabel, "LineLine"); 
        AccessibilityUtil.setAccessibleText(colorRadioButton, UILocale.getLabel("SpeechFillColorSwatch") + colorRadioButton.toString(true));
        // Only "background" changes are heard, so other property changes on the button do not mark
        // the color as dirty.
        colorRadioButton.addPropertyChangeListener("background", this);

    }

    /**
     * This empty override means listeners registered on this view itself are dropped; the view's
     * own color listening goes through colorRadioButton instead.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    /**
     * Builds a map with only the changed properties. For example, a dirty weight of "1.5" becomes
     * "stroke-width"="1.5pt", and dash index 2 becomes "stroke-dasharray"="3,6". Dash index 0 puts
     * a null value under that key.
     */
    public HashMap getNewData() {
        HashMap<String, Object> ret = new HashMap<String, Object>();
        if (this.mDirtyWidth == true)
            ret.put("stroke-width", fWeightComboBox.getSelectedString() + "pt");
        if (this.mDirtyDash == true)
            ret.put("stroke-dasharray", fDashes[fStyleComboBox.getSelectedIndex()]);
        if (this.mDirtyCap == true) {
            // The blank placeholder at index 3 is skipped, so a dirty flag with no real cap
            // selected adds no entry.
            int i = fEndCapsComboBox.getSelectedIndex();
            if (i >= 0 && i <= 2)
                ret.put("stroke-linecap", fApplyEndCapsData[i]);

        }
        if (this.mDirtyColor) {
            Object stroke = null;
            String fill = null;
            // The color is written as "#" followed by DrawUtil.hex of the red, green and blue
            // channels; alpha is not written, and a transparent button yields "transparent".
            if (getColorButton().isTransparent()) {
                fill = "transparent";
            } else
                fill = "#" + DrawUtil.hex(colorRadioButton.getBackground().getRed()) + DrawUtil.hex(colorRadioButton.getBackground().getGreen())
                + DrawUtil.hex(colorRadioButton.getBackground().getBlue());

            ret.put("stroke", fill);

        }

        return ret;
    }

    public boolean isValidPalette() {
        return true;
    }

    /**
     * Does nothing until a model is set. Each branch writes the chosen value into the model,
     * updates the combo's spoken text and sets that property's dirty flag. Any change then enables
     * apply and repaints the swatch, which re-reads the model.
     */
    public void actionPerformed(ActionEvent e) {

        Object source = e.getSource();

        if (fModel == null)
            return;

        boolean modified = false;

        if (source == fWeightComboBox) {
            String str = fWeightComboBox.getSelectedString();
            // The selected text is parsed with Float.parseFloat and stored in points.
            fModel.setStrokeWidth(new Length(Float.parseFloat(str), UnitType.PT));

            String temp = fWeightComboBox.getSelectedString();
            AccessibilityUtil.setAccessibleText(fWeightComboBox, MessageFormat.format(UILocale.getLabel("SpeechLineWeight"), temp));

            modified = true;

            mDirtyWidth = true;
        }

        if (source == fStyleComboBox) {
            // The combo index maps straight into fDashes, so index 0 gives null dashing and index
            // 6 gives four lengths from "6,3,3,3".
            String tmp = fDashes[fStyleComboBox.getSelectedIndex()];
            Length[] l = toLengthArray(tmp);
            fModel.setDashing(l);
            modified = true;

            String temp = ((ImageIcon) fStyleComboBox.getSelectedItem()).getDescription();
            AccessibilityUtil.setAccessibleText(fStyleComboBox, UILocale.getLabel("SpeechLineStyle") + temp);

            mDirtyDash = true;
        }

        if (source == fEndCapsComboBox) {
            int i = fEndCapsComboBox.getSelectedIndex();
            // Choosing the blank placeholder at index 3 changes neither the model nor the dirty
            // flag.
            if (i >= 0 && i <= 2) {
                fModel.setStrokeCap(fEndCapsData[i]);
                modified = true;

                AccessibilityUtil.setAccessibleText(fEndCapsComboBox, fSpeechEndCaps[i]);

                mDirtyCap = true;
            }
        }


        if (modified) {
            setModifiedState(true);
            fSamplePanel.repaint();
        }
    }

    /**
     * Returns null for null or "none". Otherwise it returns one Length per comma-separated token;
     * for example, "8,2,4,2" gives four entries. If a token fails to parse, the stack trace is
     * printed and the slots after it stay null.
     */
    private Length[] toLengthArray(final String str) {
        if (str == null)
            return null;
        if (str.equals("none"))
            return null;
        final StringTokenizer st = new StringTokenizer(str, ",");
        final Length[] ret = new Length[st.countTokens()];
        int i = 0;
        try {
            while (st.hasMoreTokens()) {
                final Length t = new Length(st.nextToken());
                ret[(i++)] = t;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return ret;

    }

    /**
     * Fired only for the swatch button's background change, so a color change is marked dirty.
     */
    public void propertyChange(PropertyChangeEvent e) {
        updateColorLabel(true);
        setModifiedState(true);
        fSamplePanel.repaint();
    }

    /**
     * Works only while the color button is enabled. It shows the button's text, stores its
     * background in the model and sets the transparent flag from whether that text is
     * "Transparent". The dirty flag is raised only when asked: propertyChange passes true, while
     * initComponents passes false, so loading does not count as an edit.
     */
    private void updateColorLabel(boolean dirtyColorFlag) {
        if (this.colorRadioButton.isEnabled()) {
            String s = colorRadioButton.toString(false);
            fColorValue.setText(s);
            if (dirtyColorFlag)
                this.mDirtyColor = true;

            fModel.setColor(colorRadioButton.getBackground());
            if ("Transparent".equals(s))
                colorRadioButton.setTransparent(true, null);
            else
                colorRadioButton.setTransparent(false, null);
            AccessibilityUtil.setAccessibleText(colorRadioButton, UILocale.getLabel("SpeechFillColorSwatch") + colorRadioButton.toString(true));
        }
    }

    /**
     * Selects the well entry matching the button: the transparent choice when its text is
     * "Transparent", otherwise its background color.
     */
    private void initColorWellPanel() {
        if (this.colorRadioButton.isEnabled()) {
            if ("Transparent".equals(colorRadioButton.toString(false))) {
                colorWellPanel.setSelected(2);
            } else
                colorWellPanel.setSelected(colorRadioButton.getBackground());
        }
    }

    /**
     * Re-attaches the well and reselects its color; initComponents calls this before reading the
     * model.
     */
    public void refresh() {
        setColorWellPanel();
        initColorWellPanel();

    }

    /**
     * Swing removes a component from its former parent when it is added elsewhere, so each call
     * moves the passed-in well into this palette's color panel.
     */
    private void setColorWellPanel() {
        addUsingGBL(fColorPanel, colorWellPanel, new GridBagConstraints(), 1, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 10));
        colorWellPanel.attachTargetSwatchButton(colorRadioButton);
    }

    /**
     * Passing false clears all four dirty flags, so the next getNewData returns an empty map until
     * further edits; passing true enables apply.
     */
    public void setModifiedState(boolean state) {
        super.setModifiedState(state);
        if (state == false) {
            mDirtyWidth = false;
            mDirtyDash = false;
            mDirtyCap = false;
            mDirtyColor = false;

        } else
            enableApply();
    }

    public ColorRadioButton getColorButton() {
        return this.colorRadioButton;
    }

    /**
     * Copies color, width, dashing and cap from the model into lineStyle just before each swatch
     * render.
     */
    private void updateChartXML() {
        lineStyle.setColor(fModel.getColor());
        lineStyle.setStrokeWidth(fModel.getStrokeWidth());
        lineStyle.setStrokeDashing(fModel.getDashing());
        lineStyle.setStrokeCap(fModel.getStrokeCap());
    }

    /**
     * The popup list is reached through accessible child 0 of the weight combo's UI. When that
     * child is a ComboPopup, valueChanged hears list highlighting while the popup is open.
     */
    private void addListeners() {
        // Add list listener.
        Accessible obj = fWeightComboBox.getUI().getAccessibleChild(fWeightComboBox, 0);
        if (obj instanceof ComboPopup) {
            fPopupList = ((ComboPopup) obj).getList();
            fPopupList.addListSelectionListener(this);
        }

        fWeightComboBox.addActionListener(this);
        fStyleComboBox.addActionListener(this);
        fEndCapsComboBox.addActionListener(this);
        addComboboxKeyListener();
    }

    /**
     * Copies the selected weight into the editor's text field and paints it at once, so the field
     * follows the list selection without waiting for the next repaint. This assumes the editor
     * component is a JTextField.
     */
    public void valueChanged(ListSelectionEvent lse) {
        Object source = lse.getSource();
        if ((fModel != null) && (source == fPopupList)) {
            ComboBoxEditor cbe = fWeightComboBox.getEditor();
            if (cbe != null) {
                String str = fWeightComboBox.getSelectedString();
                JTextField tf = (JTextField) cbe.getEditorComponent();
                tf.setText(str);
                tf.paintImmediately(tf.getBounds());
            }
        }
    }

    /**
     * On each key release, the whole editor text is reparsed as a width in points and written to
     * the model. Enter is excluded from marking the palette modified, since an editable JComboBox
     * also fires an action on Enter, which reaches actionPerformed.
     */
    private void addComboboxKeyListener() {
        final Component weightEditor = fWeightComboBox.getEditor().getEditorComponent();
        weightEditor.addKeyListener(new KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent event) {
                Object source = event.getSource();
                boolean modified = false;
                if (source == weightEditor) {
                    fModel.setStrokeWidth(new Length(Float.parseFloat(fWeightComboBox.getText()), UnitType.PT));
                    modified = true;
                }
                if (modified && event.getKeyChar() != KeyEvent.VK_ENTER) {
                    setModifiedState(true);
                    fSamplePanel.repaint();
                }
            }
        });

    }

    /**
     * Sets names on the main components of this palette.
     */
    private void setComponentNames() {
        // Fixed names let code find these components through getName. The passed-in color well
        // takes this name as well.
        fWeightComboBox.setName("weightCombobox");
        fStyleComboBox.setName("styleCombobox");
        fEndCapsComboBox.setName("endCapsCombobox");
        colorWellPanel.setName("colorWell");
        colorRadioButton.setName("colorRadioButton");
    }
}
