/*
 * Builds a Swing options panel for scatter binning with four two-choice radio groups (marker,
 * position, layout, automatic versus custom bin counts) and three bin-count text fields. loadView
 * copies the ScatterOptionsModel given to setModel into the controls and then attaches listeners.
 * After that, item, key and glyph mouse events set per-setting dirty flags and mark the view
 * modified. getNewData turns the dirty radio choices and the current bin-count text into a
 * key/value map for the caller to apply. setModel must run before loadView, because loadView and
 * enableControls read m_UIData.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.IntTextField;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ControlUtil;
import com.qualara.charteditor.util.ResUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * ScatterOptionsView
 */
public class ScatterOptionsView extends PaletteView 
    implements KeyListener, ItemListener, MouseListener
{
    //Construct and Setup the View
    ScatterOptionsView(int paletteType, ActionListener apply)
    {
        super(paletteType, apply);
        try
        {
            // Field initializers run after super() returns and before this call, so every
            // component used in jbInit already exists here.
            jbInit();
        }
        catch (Exception ex)
        {
            // Failures while building the layout are only traced, not rethrown, so the view can
            // come back partly built.
            CETracer.printStackTrace(ex, MyEditor.debug);
        }
    }

	/////////////////////////////////////////////////////////////////
    // setModel
    // locally set m_UIData as well
    /////////////////////////////////////////////////////////////////
    public void setModel(PaletteModel model)
    {
        super.setModel(model);
        // Keeps a typed reference so loadView, enableControls and getNewData can read
        // scatter-specific fields without casting each time.
        m_UIData = (ScatterOptionsModel) model;
    }

    //Post View Initialization
    private void jbInit() throws Exception
    {
        sizeButton.setText(UILocale.getLabel("ScatterSize"));
        sizeGlyph.setIcon(new ImageIcon(ResUtil.getImageResource("SB_Size.gif")));
        intensityButton.setText(UILocale.getLabel("ScatterIntensity"));
        intensityGlyph.setIcon(new ImageIcon(ResUtil.getImageResource("SB_Color.gif")));
        positionPanel.setLayout(gridBagLayout3);
        meanButton.setText(UILocale.getLabel("ScatterMean"));
        centerButton.setText(UILocale.getLabel("ScatterCenter"));
        layoutPanel.setLayout(new GridBagLayout());
        gridButton.setText(UILocale.getLabel("ScatterGrid"));
        hexButton.setText(UILocale.getLabel("ScatterHex"));
        binSizePanel.setLayout(gridBagLayout4);
        automaticButton.setText(UILocale.getLabel("ScatterAutomatic"));
        customButton.setText(UILocale.getLabel("ScatterCustom"));
        yAxisBinsLabel.setText(UILocale.getLabel("ScatterYBins"));
        xAxisBinsLabel.setText(UILocale.getLabel("ScatterXBins"));
        zAxisBinsLabel.setText(UILocale.getLabel("ScatterZBins"));
        sizeButton.setMnemonic(UILocale.getAccessMnemonic("ScatterSize"));
        intensityButton.setMnemonic(UILocale.getAccessMnemonic("ScatterIntensity"));
        centerButton.setMnemonic(UILocale.getAccessMnemonic("ScatterCenter"));
        meanButton.setMnemonic(UILocale.getAccessMnemonic("ScatterMean"));
        gridButton.setMnemonic(UILocale.getAccessMnemonic("ScatterGrid"));
        hexButton.setMnemonic(UILocale.getAccessMnemonic("ScatterHex"));
        automaticButton.setMnemonic(UILocale.getAccessMnemonic("ScatterAutomatic"));
        customButton.setMnemonic(UILocale.getAccessMnemonic("ScatterCustom"));
        // Assign accessible name and label components
        AccessibilityUtil.makeComponentAccessible(yAxisBins,yAxisBinsLabel,"ScatterYBins");
        AccessibilityUtil.makeComponentAccessible(xAxisBins,xAxisBinsLabel,"ScatterXBins");
        AccessibilityUtil.makeComponentAccessible(zAxisBins,zAxisBinsLabel,"ScatterZBins");
        // Each WindowsButtonGroup makes its two buttons mutually exclusive, so selecting one
        // deselects the other and both fire item events.
        markerGroup.add(sizeButton); // Size / Intensity go together
        markerGroup.add(intensityButton);
        positionGroup.add(centerButton); // Centroid / mean go together
        positionGroup.add(meanButton); // Centroid / mean go together
        layoutGroup.add(gridButton); // Grid / Hex go together
        layoutGroup.add(hexButton);  // Grid / Hex go together
        binNumberingGroup.add(automaticButton); // Auto/Custom go together
        binNumberingGroup.add(customButton); // Auto/Custom go together
        basePanel.setLayout(new GridBagLayout());
        binMarkerPanel.setLayout(gridBagLayout2);
        binMarkerPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("ScatterBinCount")));
        layoutPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("ScatterBinLayout")));       
        binSizePanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("ScatterBinSize")));

        // One constraints object is passed to every addUsingGBL call below, so the horizontal fill
        // set on it before the first call carries to all four sub-panels.
        GridBagConstraints constraints = new GridBagConstraints();
        // The marker panel puts each glyph in column 0 and its radio button across columns 1–2,
        // with the second row indented 5 pixels from the top.
        binMarkerPanel.add(sizeGlyph,        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        binMarkerPanel.add(sizeButton,         new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        binMarkerPanel.add(intensityGlyph,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        binMarkerPanel.add(intensityButton,    new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // The base grid is three rows: the marker panel across both columns, then position and
        // layout side by side, then bin size across both columns.
        addUsingGBL(basePanel, binMarkerPanel, constraints, 0, 0, 2, 1,
                    GridBagConstraints.NORTHWEST, null);

        positionPanel.add(centerButton,           new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        positionPanel.add(meanButton,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        addUsingGBL(basePanel, positionPanel, constraints, 0, 1, 1, 1,
                    GridBagConstraints.NORTHWEST, null);

        layoutPanel.add(gridButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        layoutPanel.add(hexButton,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        addUsingGBL(basePanel, layoutPanel, constraints, 1, 1, 1, 1,
                    GridBagConstraints.NORTHWEST, null);

        binSizePanel.add(automaticButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        binSizePanel.add(customButton,        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        binSizePanel.add(yAxisBinsLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
        binSizePanel.add(yAxisBins,  new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        binSizePanel.add(xAxisBinsLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
        binSizePanel.add(xAxisBins,  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        binSizePanel.add(zAxisBinsLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
        binSizePanel.add(zAxisBins,  new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));

        // The padding is computed only after all of binSizePanel's children have been added, so
        // the calculation sees the complete panel.
        addUsingGBL(basePanel, binSizePanel, constraints, 0, 2, 2, 1,
                    GridBagConstraints.NORTHWEST, null,
                    calculateDesiredIpadx(binSizePanel), 0);

       // positionPanel gets its titled border here instead of with the other panels above, through
       // the helper that fits the title to the panel.
       ControlUtil.fitBorderTitle(positionPanel, UILocale.getLabel("ScatterBinPosition"));       

        add(basePanel);
    }

	/////////////////////////////////////////////////////////////////
    //  setEnableState() 
    /////////////////////////////////////////////////////////////////
    public void setEnableState(boolean isEnabled)
    {
        // Applies the enabled state to this view and, by way of the helper, to the components it
        // contains.
        setComponentEnableState(this, isEnabled);
    }

	/////////////////////////////////////////////////////////////////
    // addListeners() (helper)
    /////////////////////////////////////////////////////////////////
    void addListeners() 
    {
        sizeButton.addItemListener(this);
        intensityButton.addItemListener(this);
        centerButton.addItemListener(this);
        meanButton.addItemListener(this);
        gridButton.addItemListener(this);
        hexButton.addItemListener(this);
        automaticButton.addItemListener(this);
        customButton.addItemListener(this);
        intensityGlyph.addMouseListener(this);
        sizeGlyph.addMouseListener(this);
        yAxisBins.addKeyListener(this);
        xAxisBins.addKeyListener(this);
        zAxisBins.addKeyListener(this);
    }

	/////////////////////////////////////////////////////////////////
    // loadView() (helper)
    /////////////////////////////////////////////////////////////////
    public void loadView()
    {
        // A stored value of 0 selects the first button of each pair; any other value, not only 1,
        // selects the second.
        if (m_UIData.m_binMarker == 0)
            sizeButton.setSelected(true);
        else
            intensityButton.setSelected(true);

        if (m_UIData.m_binPosition == 0)
            centerButton.setSelected(true);
        else
            meanButton.setSelected(true);

        if (m_UIData.m_binLayout == 0)
            gridButton.setSelected(true);
        else        
            hexButton.setSelected(true);
            
        // set becomes true only when all three bin counts are either their default or 0. For
        // example, x at X_BIN_DEFAULT, y 0 and z 30 gives automatic mode. x at default, y 25 and z
        // 30 gives custom mode.
        boolean set = false;
        if ( m_UIData.m_xAxisBins == m_UIData.X_BIN_DEFAULT ||
             m_UIData.m_xAxisBins == 0)    // auto
        {
            if ( m_UIData.m_yAxisBins == 20 ||
                 m_UIData.m_yAxisBins == 0)
            {
                if ( m_UIData.m_zAxisBins == 30 ||
                     m_UIData.m_zAxisBins == 0)
                {
                    automaticButton.setSelected(true);
                    set = true;
                }
                else
                    customButton.setSelected(true);
            }
            else
            {
                customButton.setSelected(true);
            }
        }
        else
        {
            customButton.setSelected(true); // not auto, is custom
        }
        
        // In automatic mode the fields show the defaults even if the model held 0. In custom mode
        // they show the stored counts as they are, so x at default, y 25, z 30 shows those three
        // numbers.
        xAxisBins.setText(Integer.toString(set ? m_UIData.X_BIN_DEFAULT : m_UIData.m_xAxisBins));
        yAxisBins.setText(Integer.toString(set ? 20 : m_UIData.m_yAxisBins));
        zAxisBins.setText(Integer.toString(set ? 30 : m_UIData.m_zAxisBins));

        // Radio buttons are always enabled here. The bin fields are enabled only in custom mode.
        enableControls(true, !set);

        // Selections and field text are filled in before this call, so those programmatic changes
        // do not reach the listeners it adds. setModifiedState(false) then clears the modified
        // state and every dirty flag.
        addListeners();
        setModifiedState(false);
    }

	/////////////////////////////////////////////////////////////////
    // enableControls() (helper)
    /////////////////////////////////////////////////////////////////
    void enableControls(boolean enable, boolean thirdEnable)
    {
        sizeButton.setEnabled(enable);
        intensityButton.setEnabled(enable);
        centerButton.setEnabled(enable);
        meanButton.setEnabled(enable);
        gridButton.setEnabled(enable);
        hexButton.setEnabled(enable);
        automaticButton.setEnabled(enable);
        customButton.setEnabled(enable);

        xAxisBins.setEnabled(        enable && thirdEnable && m_UIData.m_enableXaxisBins);
        xAxisBinsLabel.setEnabled(   enable && thirdEnable && m_UIData.m_enableXaxisBins);
        yAxisBins.setEnabled(        enable && thirdEnable);
        yAxisBinsLabel.setEnabled(   enable && thirdEnable);
        zAxisBins.setEnabled(        enable && thirdEnable && m_UIData.m_enableZaxisBins);
        zAxisBinsLabel.setEnabled(   enable && thirdEnable && m_UIData.m_enableZaxisBins);
    }

	/////////////////////////////////////////////////////////////////
    // setModifiedState()
    /////////////////////////////////////////////////////////////////
    public void setModifiedState(boolean modified)
    {
        super.setModifiedState(modified);
        // Dirty flags are cleared only on a reset to unmodified. Marking the view modified leaves
        // them as they are.
        if (!modified)
        {
            m_isDirty_Binning  = false;
            m_isDirty_Marker   = false;
            m_isDirty_Position = false;
            m_isDirty_xAxisBins= false;
            m_isDirty_yAxisBins= false;
            m_isDirty_zAxisBins= false;
            m_isDirty_Layout   = false;
            m_isDirty_AutoCustom   = false;
        }
    }

	/////////////////////////////////////////////////////////////////
    //  addPropertyChangeListener() 
    /////////////////////////////////////////////////////////////////
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        listener = listener;
    }

	/////////////////////////////////////////////////////////////////
    //  isValidPalette() 
    /////////////////////////////////////////////////////////////////
    public boolean isValidPalette()
    {
        return (true);
    }


	/////////////////////////////////////////////////////////////////
    //  getNewData() 
    /////////////////////////////////////////////////////////////////
    public HashMap getNewData()
    {
        // Radio choices go into the map only when their dirty flag is set. Bin counts are written
        // whenever the automatic button is enabled, regardless of the bin dirty flags.
        HashMap map = new HashMap();
        
        // Intensity selected maps kBinMarker to kIntensity, otherwise to kSize. The next two lines
        // follow the same on/off pattern for position and layout.
        addMapData(map, m_isDirty_Marker, intensityButton.isSelected(), ScatterOptionsModel.kBinMarker, ScatterOptionsModel.kIntensity, ScatterOptionsModel.kSize);
        addMapData(map, m_isDirty_Position, centerButton.isSelected(), ScatterOptionsModel.kLocation, ScatterOptionsModel.kGrid, ScatterOptionsModel.kCentroid);
        addMapData(map, m_isDirty_Layout, gridButton.isSelected(), ScatterOptionsModel.kGrid, ScatterOptionsModel.kRectangular, ScatterOptionsModel.kHexagonal);

        if (automaticButton.isEnabled())
        {
            if (automaticButton.isSelected())
            {
                // Automatic mode puts all three bin keys with null values, so the keys are present
                // in the map but carry no count.
                map.put(ScatterOptionsModel.kYaxisBins, null);
                map.put(ScatterOptionsModel.kXaxisBins, null);
                map.put(ScatterOptionsModel.kZaxisBins, null);
            }
            else
            {
                // Custom mode sends the raw field text, not parsed integers. The y count is always
                // included, while x and z are included only when their fields are enabled.
                map.put(ScatterOptionsModel.kYaxisBins, yAxisBins.getText());
                if (xAxisBins.isEnabled())
                    map.put(ScatterOptionsModel.kXaxisBins, xAxisBins.getText());
                if (zAxisBins.isEnabled())
                    map.put(ScatterOptionsModel.kZaxisBins, zAxisBins.getText());

            }
        }


        return map;
    }
    
 	/////////////////////////////////////////////////////////////////
    // addMapData() (helper)
     /////////////////////////////////////////////////////////////////
    public void addMapData(HashMap map, boolean dirty, boolean checked,          // condition
                           String attribName, String attribOn, String attribOff) // mapping
    {
        // Nothing is added for a clean setting. For example, dirty true and checked false puts
        // attribName mapped to attribOff.
        if (dirty)
            map.put(attribName, checked ? attribOn : attribOff);   
    }

    /////////////////////////////////////////////////////////////////
    //  keyReleased() 
    /////////////////////////////////////////////////////////////////
    public void keyReleased(KeyEvent e)
    {
        // Any key release in a bin field, including a navigation key, marks that axis and binning
        // dirty.
        Object source = e.getSource();
    
        if (source == xAxisBins)
        {
            m_isDirty_xAxisBins= true;
            m_isDirty_Binning  = true;
        }

        if (source == yAxisBins)
        {
            m_isDirty_yAxisBins= true;
            m_isDirty_Binning  = true;
        }

        if (source == zAxisBins)
        {
            m_isDirty_zAxisBins= true;
            m_isDirty_Binning  = true;
        }

        // The view is marked modified on every release event, even when the source matches none of
        // the three fields.
        setModifiedState(true);

    }

    public void keyTyped(KeyEvent e)
    {
        // not used
    }

    public void keyPressed(KeyEvent e)
    {
        // not used
    }


    /////////////////////////////////////////////////////////////////
    //  itemStateChanged() (ItemListener)
    /////////////////////////////////////////////////////////////////
    public void itemStateChanged(ItemEvent e)
    {
        // An ItemEvent arrives for both the newly selected and the deselected button of a pair, so
        // one switch usually runs two branches below. The flags they set are the same either way.
        Object source = e.getSource();

        if (source == intensityButton)
        { m_isDirty_Marker   = true;
          m_isDirty_Binning  = true; }
        
        if (source == sizeButton)
        { m_isDirty_Marker = true;
          m_isDirty_Binning  = true;}

        if (source == centerButton)
        { m_isDirty_Position  = true;
          m_isDirty_Binning  = true;}

        if (source == meanButton)
        { m_isDirty_Position  = true;
          m_isDirty_Binning  = true; }

        if (source == gridButton)
        { m_isDirty_Layout  = true;
          m_isDirty_Binning  = true; }

        if (source == hexButton)
        { m_isDirty_Layout  = true;
          m_isDirty_Binning  = true;}

        if (source == automaticButton)
        { m_isDirty_AutoCustom     = true;
          m_isDirty_Binning        = true;
          // Switching to automatic puts the default counts back into the fields, the same values
          // loadView shows in automatic mode.
          xAxisBins.setText(Integer.toString(ScatterOptionsModel.X_BIN_DEFAULT));
          yAxisBins.setText(Integer.toString(20));
          zAxisBins.setText(Integer.toString(30));
          // Both the automatic and the custom branch pass the current custom selection rather than
          // the event's state. This way the final enable state is right whichever of the two
          // paired events arrives last.
          enableControls(true, customButton.isSelected()); }
        
        if (source == customButton)
        { m_isDirty_AutoCustom     = true;
          m_isDirty_Binning        = true;
          enableControls(true, customButton.isSelected());}
        
        setModifiedState(true);
    }




    ////////// MouseListener //////////
    public void mouseReleased(MouseEvent e)
    {
        // Lets a click on a marker glyph act like a click on its radio button.
        Object source = e.getSource();

        // clicking a glyph selects its radio button
        for (int i=0; i < imageArray.length; ++i)
        {
            if (source == imageArray[i][0] )
            {
                JRadioButton button = (JRadioButton)imageArray[i][1];
                if (button.isEnabled())
                {
                    // Selecting through the group fires itemStateChanged, which sets the marker
                    // dirty flags.
                    button.setSelected(true);
                }
            }
        }   
    }

    public void mouseClicked(MouseEvent e){}
    public void mousePressed(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}






    // VARIABLE DEFINITIONS

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel basePanel = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JPanel binMarkerPanel = new JPanel();
    JLabel sizeGlyph = new JLabel();
    JRadioButton sizeButton = new JRadioButton();
    JLabel intensityGlyph = new JLabel();
    JRadioButton intensityButton = new JRadioButton();
    JPanel positionPanel = new JPanel();
    JRadioButton meanButton = new JRadioButton();
    JRadioButton centerButton = new JRadioButton();
    JPanel layoutPanel = new JPanel();
    JRadioButton gridButton = new JRadioButton();
    JRadioButton hexButton = new JRadioButton();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JPanel binSizePanel = new JPanel();
    /**
     * Each bin field is built with the applyListener inherited from the superclass, which this
     * field initializer reads after the super constructor has returned.
     */
    JTextField yAxisBins = new IntTextField(1, 100, true, applyListener);
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    JRadioButton automaticButton = new JRadioButton();
    JRadioButton customButton = new JRadioButton();
    JLabel yAxisBinsLabel = new JLabel();
    JLabel xAxisBinsLabel = new JLabel();
    JLabel zAxisBinsLabel = new JLabel();
    JTextField zAxisBins = new IntTextField(1, 100, true, applyListener);
    JTextField xAxisBins = new IntTextField(1, 100, true, applyListener);
  	WindowsButtonGroup displayGroup = new WindowsButtonGroup(); 
    WindowsButtonGroup markerGroup = new WindowsButtonGroup(); 
    WindowsButtonGroup positionGroup = new WindowsButtonGroup(); 
    WindowsButtonGroup layoutGroup = new WindowsButtonGroup(); 
    WindowsButtonGroup binNumberingGroup = new WindowsButtonGroup(); 
    /**
     * Pairs each glyph label with its radio button. mouseReleased scans these rows to find the
     * button to select.
     */
    JComponent[][] imageArray = {   
                    {sizeGlyph,       (JRadioButton)sizeButton }
                    , {intensityGlyph,  (JRadioButton)intensityButton}
                                        };

    /**
     * Set by setModel. It stays null until then, so loadView and enableControls must not run
     * before it.
     */
    ScatterOptionsModel m_UIData;



    /////////////////////////////////////////////////////////////////
    // dirty flags
    /////////////////////////////////////////////////////////////////
    boolean m_isDirty_Binning    = false; // whether something was changed
    /**
     * Each flag below records a change to one setting since the last setModifiedState(false).
     * getNewData reads the marker, position and layout flags to decide which radio choices to
     * send.
     */
    boolean m_isDirty_Marker     = false;

    boolean m_isDirty_Position   = false;
    boolean m_isDirty_Layout     = false;
    boolean m_isDirty_AutoCustom      = false;
    boolean m_isDirty_yAxisBins  = false;
    boolean m_isDirty_xAxisBins  = false;
    boolean m_isDirty_zAxisBins  = false;

}
