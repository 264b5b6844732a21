/*
 * Builds the marker tab of a chart palette: a live marker preview, a picker for marker type with
 * size and border-width editors, and fill and border color buttons driven by a shared color well.
 * Control events flow through actionPerformed, propertyChange, stateChanged and a key listener on
 * the combo editors into the MarkerPaletteModel given by setModel; each marks the palette modified
 * and repaints the preview. Painting copies the model into the "markerstyle" style of a one-point
 * sample chart and renders it. For a marker that cannot be filled, the fill button stands in for
 * the border color, so fill edits land in the model's border color. initComponents reloads every
 * control from the model with listeners detached and reattaches them later on the event thread.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.AccessiblePatterPickerCombo;
import com.qualara.charteditor.component.ColorRadioButton;
import com.qualara.charteditor.component.ColorWellPanel;
import com.qualara.charteditor.component.FloatComboBox;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.imageWriter.BaseImageWriter;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.DrawUtil;
import com.qualara.charteditor.util.ResUtil;
import com.qualara.uitools.res.UIToolResUtil;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.SymbolType;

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
import java.io.StringReader;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Marker palette view
 */
public class MarkerPaletteView extends PaletteView implements
        ActionListener,
        PropertyChangeListener,
        ChangeListener,
        HelpFileMap {
    private ColorWellPanel          fColorWellPanel;            //Display all color choices
    private ColorRadioButton []     fColorRadioButtons      = new ColorRadioButton[2];  //fill and Border color radio buttons
    
    //0: fill, 1: border, index of selected color button, set by selecting fill or border color button
    private int                     fColorButtonIndex       = 0;

    /**
     * Sample chart with one data row (1.0, 1.0), plotted as a single point whose style id
     * "markerstyle" is the style that updateSampleSpec looks up and rewrites before each preview
     * paint.
     */
    private String fChartXMLPattern="<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
    "<visualization id=\"sample\" lang=\"en-US\" " +
    "version=\"2.5\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
    "xmlns=\"http://xml.qualara.com/visualization\" " +
    "xsi:schemaLocation=\"http://xml.qualara.com/visualization http://xml.qualara.com/visualization/vizml-2.5.xsd\">" +
    "    <embeddedSource id=\"data\">" +
    "       <names>1;2</names>" +
    "       <types>double;double</types>" +
    "       <row>1.0;1.0</row>" +
    "    </embeddedSource>" +
    "    <sourceVariable id=\"xv\" sourceName=\"1\" source=\"data\" categorical=\"false\" label=\"1\"/> " +
    "    <sourceVariable id=\"yv\" sourceName=\"2\" source=\"data\" categorical=\"false\" label=\"2\"/>" +
    "    <graph id=\"main1\" >" +
    "         <coordinates id=\"coordinates_10\">" +
    "          <dimension domain=\"xv\"/>" +
    "          <dimension domain=\"yv\"/>" +
    "        </coordinates>" +
    "         <point id=\"point1\" name=\"point1\" type=\"point\" style=\"markerstyle\">" +
    "            <x variable=\"xv\"></x>" +
    "            <y variable=\"yv\"></y>" +
    "        </point>" +
    "    </graph>" +
    "    <style id=\"markerstyle\" value=\"\">" +
    "    </style>" +
    "</visualization>";

    private JPanel      fPreviewPanel       = new JPanel(); //Display marker preview
    private JPanel      fMarkerPanel        = new JPanel(); //Panel contains marker type, size, and border width
    private JPanel      fColorPanel         = new JPanel(); //Panel contains fill and border color buttons and color well
    private FloatComboBox fWidthCombobox;                   //Edit or select marker border width
    private FloatComboBox  fSizeCombobox;                    //Edit or select marker size 
    private AccessiblePatterPickerCombo  fTypeCombo;            //Pick marker type by selecting an image 
    /**
     * Border-width choices. The constructor formats them into fWidths with the locale's number
     * format.
     */
    private double []   fDoubles            = {0.25, 0.5, 1, 1.5, 2, 2.5, 3, 3.5, 4, 5, 6, 7, 8, 9, 10};
    private String []   fWidths             = new String [fDoubles.length]; 
    /**
     * Size choices. The model receives the chosen string, and updateSampleSpec appends pt to it.
     */
    private String []   fSizes;
    /**
     * One row per picker icon: symbol type, side count, angle and aspect, all as strings that
     * stateChanged copies straight into the model.
     */
    private String [][] fGlyphStates;
    /**
     * Each glyph row joined into one string, used by initComponents to map the model's current
     * marker back to a picker index.
     */
    private String []   fGlyphStatesStr;

    //used for making accessible image picking combo
    private final int               ROW_NUM     = 6; 
    private final int               COL_NUM     = 5;    
        
    private MarkerPaletteModel      fModel      = null;
    /**
     * Labels under the fill and border buttons showing each button's value as returned by
     * toString(false).
     */
    private JLabel[]                fColorRGBValue  = new JLabel[2];  
    private JLabel                  fFill; //label of the fill radio button
    
    //strings of speech marker names for accessibility of image picker
    private String                  []fSpchMarkerNames;
    
    //number of icons in the marker type picker
    private final int               mNumOfIcons;

    private static final int        fNoFills[]  = {8, 9, 15, 16, 17, 18, 20, 21, 22, 25}; //index list item cannot be filled
    private static final String     DEFAULT_FILL = "#D3CE97";
        
    /**
     * Parsed once from fChartXMLPattern in the constructor and shared by every preview paint.
     */
    private VisualizationSpecification mVisSpec;
    
    /**
     * Initialize marker palette view
     * 
     * @param palIndex
     * @param al
     * @param cwp
     */
    public MarkerPaletteView(int palIndex, ActionListener al, ColorWellPanel cwp) {
        super(palIndex, al);
        
        // Widths are shown in the locale's number format; for example 2.5 is shown as 2,5 where
        // the decimal separator is a comma.
        NumberFormat nf = NumberFormat.getNumberInstance(UIToolResUtil.getSPSSLocale());     
        for (int i = 0; i < fDoubles.length; i++) {
            fWidths[i] = nf.format(fDoubles[i]);
        }
        
        fSizes          = new String [] {"3", "4", "5", "6", "8", "10", "12", "15", "18", "21", "24"};
        fGlyphStates    = new String [][ ] {
           {"square",  "5", "0",   "1.0"},                 //square hollow    
           {"square",  "5", "45",  "1.0"},                 //square solid
           {"polygon",  "4", "90", "0.5"},                 //dimond hollow
           {"square",  "5", "90",  "0.5"},                 //dimond solid
           {"square",  "5", "0",   "0.5"},                 //square cross
           {"circle",  "5", "0",   "1.0"},                 //circle hollow
           {"circle",  "5", "90",  "0.5"},                 //circle solid
           {"circle",  "5", "0",   "0.5"},                 //circle cross
           {"female",  "5", "0",   "1.0"},                 //female symable
           {"male",    "5", "0",   "1.0"},                 //male solid
           {"polygon", "3", "0",   "1.0"},                 //triangle hollow 1
           {"polygon",  "3", "180","1.0"},                 //triangle hollow 2
           {"polygon",  "3", "270","1.0"},                 //triangle hollow 3
           {"polygon",  "3", "90", "1.0"},                 //triangle solid
           {"bowtie",  "5", "0",   "1.0"},                 //SD: hollow
           {"plus",    "5", "0",   "1.0"},                 //Alt: + 
           {"line",  "5",   "0",    "1.0"},                 //Line horiz
           {"line",  "5",   "90",   "1.0"},                 //Line vert
           
           {"arrow",   "5", "0",   "1.0"},                 //SD: solid
           {"bowtie",  "5", "90",  "1.0"},                 //bow cross
           
           {"cross",   "5", "0",   "1.0"},                 //star type
           {"flower",  "3", "0",   "1.0"},                 //3 petal 
           {"flower",  "5", "0",   "1.0"},                 //5 petal
           {"star",    "8", "0",   "1.0"},                 //8 petal
           {"polygon",  "5", "0",  "1.0"},                 //hollow pentagon
           {"ibeam",   "5", "0",   "1.0"}                  //vertical I
           };
        // Sized from fGlyphStates, so every glyph row gets a lookup string in the loop below.
        fGlyphStatesStr = new String [fGlyphStates.length]; 
        
        fSpchMarkerNames = new String [] {
            UILocale.getLabel("SpeechMarkerName0"), UILocale.getLabel("SpeechMarkerName1"),
            UILocale.getLabel("SpeechMarkerName2"), UILocale.getLabel("SpeechMarkerName3"),
            UILocale.getLabel("SpeechMarkerName4"), UILocale.getLabel("SpeechMarkerName5"),
            UILocale.getLabel("SpeechMarkerName6"), UILocale.getLabel("SpeechMarkerName7"),
            UILocale.getLabel("SpeechMarkerName8"), UILocale.getLabel("SpeechMarkerName9"),
            UILocale.getLabel("SpeechMarkerName10"), UILocale.getLabel("SpeechMarkerName11"),
            UILocale.getLabel("SpeechMarkerName12"), UILocale.getLabel("SpeechMarkerName13"),
            UILocale.getLabel("SpeechMarkerName14"), UILocale.getLabel("SpeechMarkerName15"),
            UILocale.getLabel("SpeechMarkerName16"), UILocale.getLabel("SpeechMarkerName17"),
            UILocale.getLabel("SpeechMarkerName18"), UILocale.getLabel("SpeechMarkerName19"),
            UILocale.getLabel("SpeechMarkerName20"), UILocale.getLabel("SpeechMarkerName21"),
            UILocale.getLabel("SpeechMarkerName22"), UILocale.getLabel("SpeechMarkerName23"),
            UILocale.getLabel("SpeechMarkerName24"), UILocale.getLabel("SpeechMarkerName25")};
        // Must equal the number of glyph rows and speech names, since picker cell i, glyph row i
        // and speech name i all describe the same marker.
        mNumOfIcons = 26;
        
        fColorWellPanel = cwp;
        
        // build the lookup strings used to find the marker type index
        for (int i = 0; i < fGlyphStatesStr.length; i++) {
            fGlyphStatesStr[i] = fGlyphStates[i][0] + 
                                 fGlyphStates[i][1] + 
                                 fGlyphStates[i][2] +
                                 fGlyphStates[i][3];
        }
        
        // jbInit needs the tables above and runs first. The spec is parsed afterwards, and a
        // failure in either step is only traced, not rethrown.
        try {   
            jbInit();
            mVisSpec = new VisualizationSpecification(new StringReader(fChartXMLPattern));
        } catch (Exception e) {
        	CETracer.printStackTrace(e, MyEditor.debug);
        }
    }

    /**
     * 
     * @throws Exception
     */
    private void jbInit() throws Exception {
        
        //build component panels
        buildPreviewPanel();
        buildMarkerPanel();
        buildColorPanel();    
        
        // Runs after the three build methods, because it names controls that they create.
        setComponentNames();
        
        //set layout
        setLayout(new GridBagLayout());
        
        //add panels to this class
        GridBagConstraints gbc = new GridBagConstraints();
        // The preview is added before fill is set, so it keeps its preferred size while the panels
        // added afterwards stretch.
        addUsingGBL(this, fPreviewPanel, gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, null, 0, 0);
        
        //preserve empty space
        gbc.fill = GridBagConstraints.BOTH;
        
        //get desired ipadx
        int width = fPreviewPanel.getPreferredSize().width + fMarkerPanel.getPreferredSize().width;
        // The padding comes from the combined preferred widths of the preview and marker panels,
        // which are known only after both are built.
        int desiredIpadx = calculateDesiredIpadx(width);
        
        addUsingGBL(this, fMarkerPanel, gbc, 1, 0, 1, 1, GridBagConstraints.NORTHWEST, null, desiredIpadx, 0);
        // The color panel spans both columns beneath the preview and marker panels.
        addUsingGBL(this, fColorPanel, gbc, 0, 1, 2, 1, GridBagConstraints.NORTHWEST, null, 0, 0);
        
        //Add keylistener to size and width combobox
        addComboboxKeyListener();
        
        AccessibilityUtil.setAccessibleText(this, UILocale.getLabel("MarkerSpeechPaletteTab"));
    }

    /**
     * This palette produces no data entries, so it always returns null.
     */
    public HashMap getNewData() {
    	return null;
    }

    public boolean isValidPalette() {
    	// There is nothing to validate here, so the result is always true.
    	return true;
    }
    
    /******************************************************************************************
     * Start of Listeners
     ******************************************************************************************/
    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent )
     */
    public void actionPerformed(ActionEvent e) {
        // updateDataModel runs first, so fColorButtonIndex already names the clicked button when
        // the well and the RGB labels are synced below.
        Object source = e.getSource();

        //update data model
        updateDataModel(source);

        //it's executed when fill or border button selected        
        if (source == fColorRadioButtons[0] ||
            source == fColorRadioButtons[1]) {      
            
            //init color well panel
            initColorWellPanel();          
            
            // Only the label of the button just made current stays enabled.
            enableRGBLabel();
        }
    }

    /*
     * Update marker table model when a property of marker is changed. Called by
     * actionPerformed before the color well panel is initialized for the
     * selected fill or border button.
     */
    private void updateDataModel(Object source) {
        
        // Set by any of the four handled sources; when it is set, the palette is marked modified
        // and the preview is repainted once at the end.
        boolean isModified = false;
        // Events that arrive before a model is set are ignored.
        if (fModel == null) {
            return;
        }
        
        if (source == fSizeCombobox) {
            // The chosen string goes into the model unchanged; choosing 8 stores "8", which the
            // preview draws as 8pt.
            fModel.setMarkerSize((String) fSizeCombobox.getSelectedString());
            isModified = true;
            
            //set accessible text on the combo
            AccessibilityUtil.setAccessibleText(fSizeCombobox, MessageFormat.format(UILocale
                    .getLabel("MarkerSpeechMarkerSize"), (fSizeCombobox.getSelectedString())));
        }
        
        if (source == fWidthCombobox) {
            fModel.setMarkerWidth((String) fWidthCombobox.getSelectedString());
            isModified = true;
            
            //set accessible text on the combo
            AccessibilityUtil.setAccessibleText(fWidthCombobox, MessageFormat.format(UILocale
                    .getLabel("MarkerSpeechBorderWidth"), (fWidthCombobox.getSelectedString())));
            
        }

        // Clicking a color button only retargets the well and shows its RGB label. The color
        // itself changes later, through propertyChange.
        if (source == fColorRadioButtons[0]) {
 
            fColorButtonIndex = 0;
            fColorWellPanel.attachTargetSwatchButton(fColorRadioButtons[fColorButtonIndex]);

            fColorRGBValue[fColorButtonIndex].setVisible(true);
            isModified = true;
        }

        if (source == fColorRadioButtons[1]) {
    
            fColorButtonIndex = 1;          
            fColorWellPanel.attachTargetSwatchButton(fColorRadioButtons[fColorButtonIndex]);
            
            fColorRGBValue[fColorButtonIndex].setVisible(true);
            isModified = true;
        }
        
        if (isModified) {
            this.setModifiedState(true);
            fPreviewPanel.repaint();
        }             
    }

    /**
     * Receive color change event from color wheel panel
     * 
     */
    public void propertyChange(PropertyChangeEvent evt) { 
        
        // Registered for background changes on both buttons, this reads the button at
        // fColorButtonIndex rather than the event source.
        String colorStr = fColorRadioButtons[fColorButtonIndex].toString(false);
        
        fColorRGBValue[fColorButtonIndex].setText(colorStr);
         
        if (fColorButtonIndex == 0) {
            AccessibilityUtil.setAccessibleText(fColorRadioButtons[fColorButtonIndex], UILocale
                    .getLabel("MarkerSpeechFillSwatch")
                    + fColorRadioButtons[fColorButtonIndex].toString(true));
            
            // For a non-fillable marker, the fill button edits the border color. With marker 8
            // selected, a color picked on the fill button is stored as the border color and the
            // fill color keeps its value.
            if (!isFillable(fTypeCombo.getSelectedIndex())) {
                fModel.setBorderColor(colorStr.equals("Transparent") ? new Color(0, 0, 0, 0) : fColorRadioButtons[fColorButtonIndex].getBackground());
            }
            else {
                // Transparent is stored as a color with alpha 0, which initFillBorderButtons reads
                // back as transparent.
                fModel.setFillColor(colorStr.equals("Transparent") ? 
                        new Color(0, 0, 0, 0) : 
                            fColorRadioButtons[fColorButtonIndex].getBackground());
            }
        } else if (fColorButtonIndex == 1){
            fModel.setBorderColor(colorStr.equals("Transparent") ? new Color(0, 0, 0, 0) : fColorRadioButtons[fColorButtonIndex].getBackground());
            AccessibilityUtil.setAccessibleText(fColorRadioButtons[fColorButtonIndex], UILocale
                    .getLabel("MarkerSpeechBorderSwatch") + fColorRadioButtons[fColorButtonIndex].toString(true));            
        }    
        
        // The button's transparent flag follows its text; updateSampleSpec checks this flag before
        // using the model color.
        if ("Transparent".equals(colorStr)) {
            fColorRadioButtons[fColorButtonIndex].setTransparent(true, null); 
        }
        else {
            fColorRadioButtons[fColorButtonIndex].setTransparent(false, null);
        }

        // Every background change marks the palette modified, including changes made by
        // initFillBorderButtons while this listener is attached.
        this.setModifiedState(true);
        fPreviewPanel.repaint();
    }
        
    /**
     * Handles change events from the dropdown marker type picker.
     */
    public void stateChanged (ChangeEvent e) { 
        // Reinitialize new markertype parameters 
        fModel.setMarkerAngle("0");
        // The reset above runs for every event, so an event from any other source, or a negative
        // selection, leaves angle "0" and empty sides in the model.
        fModel.setMarkerSides("");
        Object source = e.getSource();

        // Only events from the picker are handled; the index read from it addresses the glyph row
        // and the speech name below.
        if (source instanceof AccessiblePatterPickerCombo) {
            AccessiblePatterPickerCombo apc = (AccessiblePatterPickerCombo) (source);
            
            int selectedIndex = apc.getSelectedIndex();

            if (selectedIndex < 0) return;
            //set marker type parameters
            fModel.setMarkerType(fGlyphStates[selectedIndex][0]);
            fModel.setMarkerSides(fGlyphStates[selectedIndex][1]);
            fModel.setMarkerAngle(fGlyphStates[selectedIndex][2]);
            fModel.setMarkerAspect(fGlyphStates[selectedIndex][3]);
            
            // The speech text pairs the type label with the name at the same index as the glyph
            // row.
            AccessibilityUtil.setAccessibleText(fTypeCombo, UILocale.getLabel("MarkerSpeechType") + fSpchMarkerNames[selectedIndex]);
            setModifiedState(true);
            fPreviewPanel.repaint();
  
            
            // This runs last, so that the border controls and the button colors follow the type
            // just stored in the model.
            checkFillable(selectedIndex);
        }
    }
    
    /*******************************************************************************************
     * End of Listeners    
     *******************************************************************************************/
    
    /**
     * Check if current selected symbol type is filled, enable/disable border color button.
     * 
     * @param typeIndex
     */
    private void checkFillable(int typeIndex) {
        // Fillable: the border button and its label are re-enabled and both buttons are reloaded
        // from the model. Not fillable: fill becomes the edited button, the well is synced to it,
        // the button is clicked, and the border controls are disabled.
        if (isFillable(typeIndex)) {                   
            fColorRadioButtons[1].setEnabled(true);
            fColorRGBValue[1].setEnabled (true);
            initFillBorderButtons();
        }
        else {
            fColorButtonIndex = 0;
            fColorWellPanel.attachTargetSwatchButton(fColorRadioButtons[fColorButtonIndex]);
            initColorWellPanel();
            // doClick reaches actionPerformed only while the action listeners are attached, and in
            // that case it also marks the palette modified.
            fColorRadioButtons[0].doClick();
            fColorRadioButtons[1].setEnabled(false);
            fColorRGBValue[1].setEnabled(false);
        }
    }
    
    /**
     * Build marker preview panel
     * 
     */
    private void buildPreviewPanel() {

        // Null layout lets the 107x95 canvas sit at fixed bounds. The 127x120 panel leaves room
        // around it for the titled border.
        fPreviewPanel.setLayout(null);    
        //marker preview
        JPanel markerPrev = new JPanel() {
             protected void paintComponent(Graphics g) {   
                 super.paintComponent(g);
                 Graphics2D g2d = (Graphics2D)g;
                 // Nothing is drawn until updateSampleSpec reports all five symbol fields set;
                 // until then only the cleared background shows.
                 if (updateSampleSpec()) {
                    Visualization fChart;
                    try {
                        // A new visualization is built from the shared spec on each paint, so the
                        // preview always reflects the style as last written.
                        fChart = VisualizationFactory.getInstance().makeVisualization(mVisSpec);
                        fChart.setOutputSize(107, 95);
                        fChart.setRenderingHints(BaseImageWriter.getRendingHints());
                        g2d.drawImage(fChart.makeImage(), 0, 0 , null);
                    } catch (Exception e1) {
                    	CETracer.printStackTrace(e1, MyEditor.debug);
                    }
                 } 
             }
        };
        // These bounds match the output size given to the visualization, so the rendered image
        // fills the canvas exactly.
        markerPrev.setBounds(10, 15, 107, 95);
        fPreviewPanel.setPreferredSize(new Dimension(127,120));
        fPreviewPanel.setMinimumSize(new Dimension(127,120));
        Border b = BorderFactory.createTitledBorder(
                UILocale.getLabel("MarkerPreview")); 
        fPreviewPanel.setBorder(b); 
        fPreviewPanel.add(markerPrev);
    }

    /**
     * Build marker panel
     * 
     */
    private void buildMarkerPanel() {

        fMarkerPanel.setLayout(new GridBagLayout());

        Border b = BorderFactory.createTitledBorder(UILocale
                .getLabel("MarkerMarker"));
        fMarkerPanel.setBorder(b);

        //create labels and set it's mnemonic characters
        JLabel typeLabel = new JLabel(UILocale.getLabel("MarkerType"));

        
        //================================== marker type picker ======================================         
        
        ImageIcon[] gIcons = new ImageIcon [mNumOfIcons];         //part of marker table, parts of icons actiually used
        // Icon i becomes picker cell i, which stateChanged maps to glyph row i.
        for (int i = 0; i  < gIcons.length; i++) {            
            gIcons[i] = new ImageIcon(ResUtil.getImageResource("marker" + i +".gif"));
        }
            
        // setSelectedIndex is overridden to close the popup whenever a cell is selected, including
        // selections made by initComponents.
        fTypeCombo = new AccessiblePatterPickerCombo (gIcons, ROW_NUM, COL_NUM, fSpchMarkerNames) {
            public void setSelectedIndex(int sIndex) {
                super.setSelectedIndex(sIndex);
                hidePopup();
            }
        };
        
        // Change events from the picker go to stateChanged; this listener is not part of the
        // removeListeners and addListeners pair.
        fTypeCombo.addChangeListener(this);
        fTypeCombo.setPreferredSize(new Dimension(38, 24));
        fTypeCombo.setMinimumSize(new Dimension(38, 24));
        AccessibilityUtil.makeComponentAccessible(fTypeCombo, typeLabel, "MarkerType");
        
        // The lock image is what the picker shows once checkImmutables disables it.
        ImageIcon disabledImage = new ImageIcon(UILocale.getImageURL("LOCK"));
        fTypeCombo.setDisabledIcon(disabledImage);
               
        //================================== end marker type picker===================================
        
        //================================== marker size text box ====================================
        JLabel sizeLabel = new JLabel(UILocale.getLabel("MarkerSize"));

        // When disabled, the combo's area is filled with the control color and the lock icon is
        // drawn at (2, 2), because checkImmutables can disable this combo.
        fSizeCombobox = new FloatComboBox(fSizes, 0.001, 100, 3, true, applyListener) {

            /* Overrides one method in the super class to add lock on top of the sub components */
            protected void paintChildren(Graphics g) {
                super.paintChildren(g);

                if (!this.isEnabled()) {
                    ImageIcon lockIcon =  new ImageIcon(UILocale.getImageURL("LOCK"));
                    Rectangle bound = new Rectangle(this.getSize());
                    DrawUtil.fillRect(g, SystemColor.control, bound);
                    bound.setSize (lockIcon.getIconWidth(), lockIcon.getIconHeight());
                    bound.setLocation (2,2);
                    DrawUtil.fillImage (g, lockIcon, bound, null);
                }
            }
            
        };

        fSizeCombobox.setLightWeightPopupEnabled(true);
        fSizeCombobox.setPreferredSize(new Dimension(45, 20));
        fSizeCombobox.setMinimumSize(new Dimension(40, 20));
        fSizeCombobox.setEditable(true);
        AccessibilityUtil.makeEditableComboAccessible(fSizeCombobox, sizeLabel, "MarkerSize");
        // The initial speech text uses whatever the combo shows before the model is loaded;
        // updateDataModel rewrites it on each selection.
        AccessibilityUtil.setAccessibleText(fSizeCombobox, MessageFormat.format(UILocale.getLabel("MarkerSpeechMarkerSize"), (fSizeCombobox.getSelectedString())));
        //================================== end marker size text box ================================
       
        //================================== marker border width text box ==================================
        JLabel widthLabel = new JLabel(UILocale.getLabel("MarkerBorder"));        
        
        // Unlike the size combo, this one has no lock overlay; initComponents enables or disables
        // it from enableBorderWidth.
        fWidthCombobox = new FloatComboBox(fWidths, 0.01, 20, 3, true, applyListener);
        fWidthCombobox.setPreferredSize(new Dimension(40, 20));
        fWidthCombobox.setMinimumSize(new Dimension(40, 20));
        fWidthCombobox.setLightWeightPopupEnabled(true);
        fWidthCombobox.setEditable(true);
        AccessibilityUtil.makeEditableComboAccessible(fWidthCombobox, widthLabel, "MarkerBorder");
        AccessibilityUtil.setAccessibleText(fWidthCombobox, MessageFormat.format(UILocale.getLabel("MarkerSpeechBorderWidth"), (fWidthCombobox.getSelectedString())));

        //================================== end border width text box ====================================
        
        // add components on left panel
        GridBagConstraints gbc = new GridBagConstraints();

        // Grid layout: the type and size labels are on row 0 and their controls on row 1; the
        // border label and width combo take rows 2 and 3 of the left column.
        addUsingGBL(fMarkerPanel, typeLabel, gbc, 0, 0, 1, 1, GridBagConstraints.WEST, null);
        
        addUsingGBL(fMarkerPanel, sizeLabel, gbc, 1, 0, 1, 1, GridBagConstraints.WEST, new Insets(0, 15, 0, 0));        
        
        addUsingGBL(fMarkerPanel, fTypeCombo, gbc, 0, 1, 1, 1, GridBagConstraints.WEST, null);
        
        addUsingGBL(fMarkerPanel, fSizeCombobox, gbc, 1, 1, 1, 1, GridBagConstraints.WEST, new Insets(0, 15, 0, 0));
        
        addUsingGBL(fMarkerPanel, widthLabel, gbc, 0, 2, 1, 1, GridBagConstraints.WEST, new Insets(8, 0, 0, 0));
        
        addUsingGBL(fMarkerPanel, fWidthCombobox, gbc, 0, 3, 1, 1, GridBagConstraints.WEST, new Insets(0, 0, 8, 0));
       
    }
   
    /**
     * Build color panel
     * 
     */
    private void buildColorPanel() {

        fColorPanel.setLayout(new GridBagLayout());

        Border b = BorderFactory.createTitledBorder(UILocale.getLabel("ColorPaletteChangeColor")); //$NON-NLS-1$
        fColorPanel.setBorder(b);
        
        JPanel rbPanel = new JPanel();
        GridBagConstraints gbc = new GridBagConstraints();
        rbPanel.setLayout(new GridBagLayout());

        //init color radio buttons, the template color is replaced by the real color later
        fColorRadioButtons[0] = new ColorRadioButton(3);
        fColorRadioButtons[1] = new ColorRadioButton(3);
        
        // Both color buttons join one group, with wantAllFocusable set to true.
        WindowsButtonGroup group = new WindowsButtonGroup();
        group.wantAllFocusable(true);
        group.add(fColorRadioButtons[0]);
        group.add(fColorRadioButtons[1]);
        
        //create labels and set its mnemonics character
        fFill   = new JLabel(UILocale.getLabel("ColorPaletteFill")); 
        JLabel border = new JLabel(UILocale.getLabel("ColorPaletteBorder")); 
        
        AccessibilityUtil.makeComponentAccessible(fColorRadioButtons[0], fFill, "ColorPalette0"); 
        AccessibilityUtil.makeComponentAccessible(fColorRadioButtons[1], border, "ColorPalette1"); 
        
        //set RGB values of two radio buttons
        fColorRGBValue[0] = new JLabel("(000, 000, 000)");
        // Placeholder text until initFillBorderButtons writes each button's value.
        fColorRGBValue[1] = new JLabel("(000, 000, 000)");
        

        final int VERTICAL_GAP = 4;
        // row moves down after each grid line: fill button and label, fill RGB, border button and
        // label, border RGB.
        int row = 0;
        addUsingGBL(rbPanel, fColorRadioButtons[0], gbc, 0, row, 1, 1, GridBagConstraints.WEST, new Insets(0, 0, 0, 0));
        addUsingGBL(rbPanel, fFill, gbc, 1, row, 1, 1, GridBagConstraints.WEST, new Insets (0, VERTICAL_GAP, 0, 0));

        ++row; //move down one row
        
        addUsingGBL(rbPanel, fColorRGBValue[0], gbc, 0, row, 2, 1, GridBagConstraints.WEST, new Insets(VERTICAL_GAP, 0, VERTICAL_GAP, 0));
        
        ++row;
        addUsingGBL(rbPanel, fColorRadioButtons[1], gbc, 0, row, 1, 1, GridBagConstraints.WEST, new Insets(0, 0, 0, 0));
        addUsingGBL(rbPanel, border, gbc, 1, row, 1, 1, GridBagConstraints.WEST, new Insets (0, VERTICAL_GAP, 0, 0));
        
        ++row;
        addUsingGBL(rbPanel, fColorRGBValue[1], gbc, 0, row, 2, 1, GridBagConstraints.WEST, new Insets(VERTICAL_GAP, 0, 0, 0));

        // Weights are set only after the inner cells are placed, so that the whole button panel
        // takes the spare space in the color panel.
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        addUsingGBL(fColorPanel, rbPanel, gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5, 10, 0, 0));
     
        //set color well panel, refresh()
        setColorWellPanel();

        //add spech text for accessibility of two radio button
        AccessibilityUtil.setAccessibleText(fColorRadioButtons[0], UILocale.getLabel("MarkerSpeechFillSwatch") + 
                                                                   fColorRadioButtons[0].toString(true));
        AccessibilityUtil.setAccessibleText(fColorRadioButtons[1], UILocale.getLabel("MarkerSpeechBorderSwatch") + 
                                                                   fColorRadioButtons[1].toString(true));
        // Registered at build time; initComponents later removes and re-adds these through
        // removeListeners and addListeners.
        fColorRadioButtons[0].addPropertyChangeListener("background", this);
        fColorRadioButtons[1].addPropertyChangeListener("background", this);
        
    }
 
    /**
     * Set a new marker palette model. 
     * 
     * @param model
     *            New palette model
     */

    public void setModel(PaletteModel model) {

        super.setModel(model);

        // Only a MarkerPaletteModel is adopted as fModel, and it also receives references to the
        // two color buttons.
        if (paletteModel != null && paletteModel instanceof MarkerPaletteModel) {
            fModel = (MarkerPaletteModel) paletteModel;
            fModel.setColorRadioButtons(fColorRadioButtons);
        }
    }   
    
    /**
     * Update style spec based on current marker type model parameters
     * 
     */
    private boolean updateSampleSpec() {
        
        // Every non-empty model field is written into the style; this flag reports whether the
        // marker can be drawn.
        boolean markerCanBeDrawn = false;
        StyleSpecification styleSpec =
    		(StyleSpecification) mVisSpec.getSpecification("markerstyle");
        String tempFillColor;
        // A transparent button overrides the model color with the word transparent.
        if(fColorRadioButtons[0].isTransparent()){
        	tempFillColor = "transparent";
        }
        else
        	tempFillColor = ColorDecoder.getColorValue(fModel.getFillColor());
        String tempBorderColor;
        if(fColorRadioButtons[1].isTransparent()){
        	tempBorderColor = "transparent";
        }
        else
        	tempBorderColor = ColorDecoder.getColorValue(fModel.getBorderColor());
        // If the fill value is null, the border value is used as the primary color.
        styleSpec.setColor(ColorDecoder.getColor(
          tempFillColor != null ? tempFillColor: tempBorderColor));
        styleSpec.setSecondaryColor(ColorDecoder.getColor(tempBorderColor));
        // Only the width is checked for null. An empty field is skipped, so the style keeps its
        // previous value; a width of 1.5 becomes the length 1.5pt.
        if (fModel.getMarkerWidth() != null &&
        	fModel.getMarkerWidth().length() > 0) {
        	styleSpec.setStrokeWidth(
                new Length(fModel.getMarkerWidth()+"pt"));
        }
        if (fModel.getMarkerType().length() > 0) {
        	styleSpec.setSymbol(
        		SymbolType.get(fModel.getMarkerType()));
        }
        if (fModel.getMarkerSides().length() > 0) {
        	styleSpec.setSymbolSides(
        		Integer.valueOf(fModel.getMarkerSides()));
        }
        if (fModel.getMarkerAngle().length() > 0) {
        	styleSpec.setSymbolAngle(
        		Double.valueOf(fModel.getMarkerAngle()));
        }
        if (fModel.getMarkerAspect().length() > 0) {
            styleSpec.setSymbolAspect(
            		Double.valueOf(fModel.getMarkerAspect()));
        }
        if (fModel.getMarkerSize().length() > 0) {
            styleSpec.setSize(
            		new Length(fModel.getMarkerSize()+"pt"));
        }
        // True only when type, sides, angle, aspect and size are all non-empty; width and colors
        // play no part.
        if (fModel.getMarkerType().length() > 0  && fModel.getMarkerSides().length() > 0 &&
        		fModel.getMarkerAngle().length() > 0 && fModel.getMarkerAspect().length() > 0 && fModel.getMarkerSize().length() > 0) {
        	markerCanBeDrawn = true;
        }
        
        return markerCanBeDrawn;
     }
    
    /**
     * This method should overwrite PalettView.refresh() for the first time 
     * and set init state of color well panel.
     */
    public void refresh() { 
       
        //set color well panel
        setColorWellPanel();
        // The well is re-added first, because adding a Swing component removes it from any earlier
        // parent; its selection is then synced with the current button.
        initColorWellPanel();
    }

    /**
     * Add color wheel panel to this view.
     */
    private void setColorWellPanel() {

        addUsingGBL(fColorPanel, fColorWellPanel, new GridBagConstraints(), 1, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5, 0, 0, 10));
        fColorWellPanel.attachTargetSwatchButton(fColorRadioButtons[fColorButtonIndex]);
    }

    
    /*
     * (non-Javadoc)
     * 
     * @see com.qualara.charteditor.PaletteView#initComponents()
     */
    public void initComponents() {
        
        //set border button selected as default 
        fColorButtonIndex = 1;
        // The border button starts as the edited one; checkImmutables and checkFillable below may
        // switch it to fill.
        fColorRadioButtons[fColorButtonIndex].setSelected(true);
        // Detached so that the programmatic selections and clicks below reach neither
        // actionPerformed nor propertyChange.
        removeListeners();
        
        //set new selected color to color well panel based on fill or border button and
        //current marker marker color model
        refresh();

        //set marker border width model
        fWidthCombobox.setSelectedString(fModel.getMarkerWidth());
        // The width combo's enablement comes from the model, not from the immutable bits.
        fWidthCombobox.setEnabled(fModel.enableBorderWidth());
        
        //set marker size model
        fSizeCombobox.setSelectedString(fModel.getMarkerSize());
                
        //set marker type model
        String glyphType = "";
        // Stays 0 when the type is empty or no row matches, so row 0 is the one checked for
        // fillability.
        int selectedIndex = 0;
        if (!fModel.getMarkerType().equals("")) {
            glyphType = fModel.getMarkerType()  +
                        fModel.getMarkerSides() +
                        fModel.getMarkerAngle() +
                        fModel.getMarkerAspect();
  
            // For example, type square, sides 5, angle 45 and aspect 1.0 give "square5451.0",
            // which matches row 1.
            for (int i = 0; i < fGlyphStatesStr.length; i++) {
                if (fGlyphStatesStr[i].equals(glyphType)) {
                    selectedIndex = i;
                    break;
                }
            }
            fTypeCombo.setBlankIcon(false);
            // The picker index must be set before initFillBorderButtons, which reads it to decide
            // whether the fill button shows the fill or the border color.
            fTypeCombo.setSelectedIndex(selectedIndex);
            AccessibilityUtil.setAccessibleText(fTypeCombo, UILocale.getLabel("MarkerSpeechType") + fSpchMarkerNames[selectedIndex]);            
        } else {
            fTypeCombo.setBlankIcon(true);
        }
        
        // init models of fill and border buttons
        initFillBorderButtons();
        
        // check Immutables
        checkImmutables();
                
        //check current selected marker: hollow or solid and init fill,border 
        //buttons based on it
        checkFillable(selectedIndex);
        
        // init color well panel when palette view has focus
        initColorWellPanel();
        
        // enable / disable RGB values of two radio buttons
        enableRGBLabel();
        
        //add listeners
        SwingUtilities.invokeLater(new Runnable() {
            // Queued with invokeLater, so that events already posted by the steps above are
            // dispatched before this view listens again.
            public void run() {
                addListeners();
            }
        }); 
    }
    
    private void initFillBorderButtons() {
    	
        // For a non-fillable marker the fill button shows the border color, matching what
        // propertyChange writes for it. An alpha of 0 in a color sets the transparent flag instead
        // of a background.
        Color initFillColor = isFillable(fTypeCombo.getSelectedIndex()) ? fModel.getFillColor() : fModel.getBorderColor(); 
    	if (initFillColor.getAlpha() == 0) {
    		fColorRadioButtons[0].setTransparent(true, null);
    	} else {
    		fColorRadioButtons[0].setBackground(initFillColor);
    		fColorRadioButtons[0].setTransparent(false, null);
    	}
    	
    	// The border button always reflects the model's border color, whatever the marker type.
    	if (fModel.getBorderColor().getAlpha() == 0) {
    		fColorRadioButtons[1].setTransparent(true, null);
    	} else {
    		fColorRadioButtons[1].setBackground(fModel.getBorderColor());
    		fColorRadioButtons[1].setTransparent(false, null);
    	}

        // The labels are written after both buttons are set, so they show the values just applied.
        fColorRGBValue[0].setText(fColorRadioButtons[0].toString(false));
        fColorRGBValue[1].setText(fColorRadioButtons[1].toString(false));
    }
    
    private void checkImmutables() {

        // Every control starts enabled and each bit disables one. If both color bits are set, the
        // border block runs last and leaves fColorButtonIndex at 0.
        boolean enableFill = true;
        boolean enableBorder = true;
        boolean enableMarkerType = true;
        boolean enableMarkerSize = true;

        int immutableFlag = fModel.getImmutables();
        // fill color is immutable
        if ((immutableFlag & 1)!=0) {
            enableFill = false;
            fColorButtonIndex = 1;
            // doClick selects the remaining color button; it reaches updateDataModel only while
            // the action listeners are attached.
            fColorRadioButtons[fColorButtonIndex].doClick();
        }

        // border color is immutable
        if ((immutableFlag & 2)!=0) {
            enableBorder = false;
            fColorButtonIndex = 0;
            fColorRadioButtons[fColorButtonIndex].doClick();
        }
        
        // marker type is immutable
        if ((immutableFlag & 0x10)!=0)
            enableMarkerType = false;

        // marker size is immutable
        if ((immutableFlag & 0x20)!=0)
            enableMarkerSize = false;
            
        fColorRadioButtons[0].setEnabled(enableFill);
        fColorRadioButtons[1].setEnabled(enableBorder);
        
        fTypeCombo.setEnabled(enableMarkerType);

        // The size combo alone follows the 0x20 bit.
        fSizeCombobox.setEnabled(enableMarkerSize);

    }

    /**
     * Check if current selected symbol type is fillable.
     * 
     * @param typeIndex
     * @return flag indicates if typeIndex str be filled
     */
    private boolean isFillable(int typeIndex) {
        // Any index not in fNoFills counts as fillable, including -1 when nothing is selected; for
        // example 15 is not fillable, while 14 is.
        boolean fillable = true;
        //fNoFills stores index of non-fillale marker, end of stroke only.
        for (int i : fNoFills) {
            if (typeIndex == i) {
                fillable = false;
                break;
            }
        }

        return fillable;
    }

    /**
     * Add key listener on size and width combo boxes
     */
    
    private void addComboboxKeyListener() {
        // The listener sits on the editors inside the combos, so typed text reaches the model on
        // each key release without waiting for a selection event.
        final Component sizeEditor  = fSizeCombobox.getEditor().getEditorComponent();
        final Component widtheEditor = fWidthCombobox.getEditor().getEditorComponent();
        
        KeyAdapter listener = 
            new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    Object source = e.getSource();
                    int modified = 0;
                    if (source == sizeEditor) {
                        fModel.setMarkerSize(fSizeCombobox.getText());
                        modified = 1;
                    } else if (source == widtheEditor) {
                        fModel.setMarkerWidth(fWidthCombobox.getText());
                        modified = 1;
                    }
                    // The model takes the text on every release, but Enter skips the modified flag
                    // and the repaint.
                    if (modified != 0 && e.getKeyChar() != '\n') {
                        setModifiedState(true);
                        fPreviewPanel.repaint();
                    }
                }
            }; 
        sizeEditor.addKeyListener(listener);
        widtheEditor.addKeyListener(listener);
    }
       
    /****************************************************************************
     * initialize color well panel
     ***************************************************************************/
    
    private void initColorWellPanel() {
        
        //if the selected rbutton is transparent and enabled
        if ("Transparent".equalsIgnoreCase(fColorRadioButtons[fColorButtonIndex].toString(false)) &&
            fColorRadioButtons[fColorButtonIndex].getDisabledIcon() == null) {
            fColorWellPanel.setSelected(2);
        }
        else {
            // Also reached for a transparent button that has a disabled icon; the well then
            // selects by that button's background color.
            fColorWellPanel.setSelected(fColorRadioButtons[fColorButtonIndex].getBackground());
        }
    }

    /**
     * Enable / dispable color RGB values of fill or border button
     */
    private void enableRGBLabel() {
        // Only the label of the button the well is editing stays enabled.
        if (fColorButtonIndex == 0) {
            fColorRGBValue[0].setEnabled(true);
            fColorRGBValue[1].setEnabled(false);
        } else {
            fColorRGBValue[0].setEnabled(false);
            fColorRGBValue[1].setEnabled(true);
        }
    }

    
    /****************************************************************************
     * Handle listeners
     ***************************************************************************/ 
    private void addListeners() {
        //add listeners
        fWidthCombobox.addActionListener(this);
        // The same six registrations that removeListeners drops; the picker's change listener
        // stays attached throughout.
        fSizeCombobox.addActionListener(this);
        fColorRadioButtons[0].addActionListener(this);
        fColorRadioButtons[1].addActionListener(this);
        fColorRadioButtons[0].addPropertyChangeListener("background", this);
        fColorRadioButtons[1].addPropertyChangeListener("background", this);        
    }

    private void removeListeners() {
        //remove listeners
        fWidthCombobox.removeActionListener(this);
        fSizeCombobox.removeActionListener(this);
        fColorRadioButtons[0].removeActionListener(this);
        fColorRadioButtons[1].removeActionListener(this);
        fColorRadioButtons[0].removePropertyChangeListener("background", this);
        fColorRadioButtons[1].removePropertyChangeListener("background", this);
    }

    /**
     * Set Component names
     */
    private void setComponentNames() {
    
        // Fixed, distinct names for the six controls; jbInit calls this only after all of them
        // exist.
        fWidthCombobox.setName("widthCombo");
        fSizeCombobox.setName("sizeCombo");
        fTypeCombo.setName("typeCombo");
        fColorWellPanel.setName("colorWell");
        fColorRadioButtons[0].setName("fillColor");
        fColorRadioButtons[1].setName("borderColor");

    }
    
}
