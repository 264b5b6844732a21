package com.qualara.charteditor.dialogs;

import com.qualara.charteditor.Constants;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.util.CETracer;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//------------------------------------------------------------------------------------------------
/**
 * This is a base class to handle text dialogs.
 */
public class TextDlg extends CEBaseDialog implements Constants
{
    // Map for saving Text Format data.
    protected HashMap oldTextMap;
    /**
     * Set by every control listener and cleared by apply; apply does nothing while it is false.
     */
    protected HashMap newTextMap;
    protected boolean isModified;

    JTabbedPane tabbedPane1 = new JTabbedPane();
    JPanel TextPanel = new JPanel();
    JLabel fontLabel = new JLabel();
    JComboBox fontComboBox = new JComboBox();
    JLabel sizeLabel = new JLabel();
    /**
     * Preset point sizes; the size box is editable, so other values can still be typed.
     */
    static final String[] TEXT_SIZES = new String[]{"8", "9", "10", "11", "12", "14", "16", "18",
                                                "20", "22", "24", "26","28", "36", "48", "72"};
    JComboBox sizeComboBox = new JComboBox(TEXT_SIZES);
    JCheckBox smallCapCheckBox = new JCheckBox();
    private static final String[] styleStr1 = new String[]
    {
        UILocale.getLabel("TDNormal"),
        UILocale.getLabel("TDLight"),
        UILocale.getLabel("TDBold"),
        UILocale.getLabel("TDExtraBold")
    };
    JComboBox styleComboBox1 = new JComboBox(styleStr1);
    JLabel styleLabel = new JLabel();
    private static final String[] styleStr2 = new String[]
    {
        UILocale.getLabel("TDNormal"),
        UILocale.getLabel("TDItalics"),
        UILocale.getLabel("TDUnderline"),
        UILocale.getLabel("TDStrike"),
        UILocale.getLabel("TDUnderlinedItalics"),
        UILocale.getLabel("TDItalicsStrike")
    };
    JComboBox styleComboBox2 = new JComboBox(styleStr2);
    JLabel stretchLabel = new JLabel();
    private static final String[] stretchStr = new String[]
    {
        UILocale.getLabel("TDNormal"),
        UILocale.getLabel("TDNarrow"),
        UILocale.getLabel("TDCondensed"),
        UILocale.getLabel("TDWide"),
        UILocale.getLabel("TDExpanded")
    };
    JComboBox stretchComboBox = new JComboBox(stretchStr);
    JCheckBox spacingCheckBox = new JCheckBox();
    /**
     * Range 0 to 200 starting at 0, with labelled ticks every 50; it is enabled only while the
     * spacing box is checked.
     */
    JSlider spacingSlider = new JSlider(JSlider.HORIZONTAL, 0, 200, 0);
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton applyButton = new JButton();
    JButton closeButton = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Create a text dialog.
     * @param frame the frame that wraps this dialog.
     * @param textMap the text data passed to loadTextData when the dialog is created.
     */
    public TextDlg(Frame frame, HashMap textMap)
    {
        // Always modeless.
        super(frame, false);
        try
        {
            jbInit();
            // Loading happens before the size listener is attached, so filling the size box does
            // not mark the dialog as modified. The other listeners are attached in jbInit, before
            // loading.
            loadTextData(textMap);
            sizeComboBox.addItemListener(new ItemListener() {
                /**
                 * Process whether an element selection takes place in any combo box.
                 * This may be through an editable even (if this box is 'editable', i.e.
                 * even in plain selecting a list element or through a keyboard navigating.
                 * @param evt the combo box item event that takes place.
                 */
                public void itemStateChanged(ItemEvent evt)
                {
                    isModified = true;
                }
            });
            // pack runs last so the layout is sized for the loaded data; on an exception it is
            // skipped.
            pack();
        }
        catch(Exception ex)
        {
            CETracer.printStackTrace(ex, MyEditor.debug);
        }
    }

    void jbInit() throws Exception
    {
        // search names in the existing fonts list with check of
        // locale for better international fonts.
        GraphicsEnvironment ce = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Font names are lower-cased using the UI locale, so any value chosen to match them must
        // be lower-cased the same way.
        String [] fonts = ce.getAvailableFontFamilyNames(UILocale.getLocale());
        for(int i = 0; i < fonts.length; i++)
        {
            String str = fonts[i].toLowerCase(UILocale.getLocale());
            fontComboBox.addItem(str);
        }
        fontComboBox.addItemListener(new ItemListener() {
            /**
             * Process whether an element selection takes place in any combo box.
             * This may be through an editable even (if this box is 'editable', i.e.
             * even in plain selecting a list element or through a keyboard navigating.
             * @param evt the combo box item event that takes place.
             */
            public void itemStateChanged(ItemEvent evt)
            {
                isModified = true;
            }
            
        });
        TextPanel.setLayout(gridBagLayout1);
        fontLabel.setText(UILocale.getLabel("TDFont"));
        sizeLabel.setText(UILocale.getLabel("TDSize"));
        smallCapCheckBox.setText(UILocale.getLabel("TDSmallCaps"));
        smallCapCheckBox.addItemListener(new ItemListener() {
            /**
             * Process whether the small caps check box is selected, down or up.
             * @param evt the item event that takes place.
             */
            public void itemStateChanged(ItemEvent evt)
            {
                isModified = true;
            }
            
        });
        styleLabel.setText(UILocale.getLabel("TDStyle"));
        styleComboBox1.addItemListener(new ItemListener() {
            /**
             * Process whether any element selection takes place in the combo box where a style
             * is defined.
             * @param evt the item event that takes place.
             */
            public void itemStateChanged(ItemEvent evt)
            {
                isModified = true;
            }
        });
        styleComboBox2.addItemListener(new ItemListener() {
            /**
             * Process whether any element selection takes place in the combo box where a style
             * is defined.
             * @param evt the item event that takes place.
             */
            public void itemStateChanged(ItemEvent evt)
            {
                isModified = true;
            }
        });
        stretchLabel.setText(UILocale.getLabel("TDStretch"));
        stretchComboBox.addItemListener(new ItemListener() {
            /**
             * Process whether an element selection takes place in any combo box.
             * This may be through an editable even (if this box is 'editable', i.e.
             * even in plain selecting a list element or through a keyboard navigating.
             * @param evt the combo box item event that takes place.
             */
            public void itemStateChanged(ItemEvent evt)
            {
                isModified = true;
            }
        });
        spacingCheckBox.setSelected(false);
        spacingCheckBox.setText(UILocale.getLabel("TDSpacing"));
        spacingCheckBox.addItemListener(new ItemListener() {
            /**
             * Process whether or not the 'character etc.spacing' check box is selected.
             * @param evt the event that cases this method to be called.
             */
            public void itemStateChanged(ItemEvent evt)
            {
                isModified = true;
                spacingSlider.setEnabled(spacingCheckBox.isSelected());
            }
        });
        spacingSlider.setMajorTickSpacing(50);
        spacingSlider.setMinorTickSpacing(10);
        spacingSlider.setPaintTicks(true);
        spacingSlider.setPaintLabels(true);
        spacingSlider.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
        spacingSlider.setEnabled(false);
        spacingSlider.addChangeListener(new ChangeListener() {
            /**
             * Put any action in response to having the spacing slider state change.
             * At the moment, it does nothing except setting a flag that there is changes
             * which need be applied.
             * @param evt the change event that invokes this method.
             */
            public void stateChanged(ChangeEvent evt)
            {
                isModified = true;
            }
        });
        getContentPane().setLayout(borderLayout1);
        applyButton.setText(UILocale.getLabel("ApplyKey"));
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                applyButton_actionPerformed(e);
            }
        });
        closeButton.setText(UILocale.getLabel("CloseKey"));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                closeButton_actionPerformed(e);
            }
        });
        // Editable, so the selected size may be any string the user types, not only one from
        // TEXT_SIZES.
        sizeComboBox.setEditable(true);
        TextPanel.add(fontLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 9, 0, 0), 28, 4));
        TextPanel.add(fontComboBox, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(9, 0, 0, 6), 81, 0));
        TextPanel.add(styleLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 26, 4));
        TextPanel.add(styleComboBox1, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 17, 0));
        // A negative internal padding narrows this box below its preferred width.
        TextPanel.add(styleComboBox2, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 7, 0, 6), -48, 0));
        TextPanel.add(smallCapCheckBox, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 7, 0, 6), 9, -4));
        TextPanel.add(sizeComboBox, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), -25, 1));
        TextPanel.add(sizeLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 12), 17, 4));
        TextPanel.add(stretchLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 14, 4));
        TextPanel.add(stretchComboBox, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 7, 0));
        TextPanel.add(spacingCheckBox, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 53), -8, -4));
        TextPanel.add(spacingSlider, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 8, 53), -41, 1));
        getContentPane().add(tabbedPane1, BorderLayout.CENTER);
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(applyButton, null);
        jPanel1.add(closeButton, null);
        tabbedPane1.add(TextPanel,  UILocale.getLabel("TDTextTab"));
    }
    /**
     * Load the given text data into the dialog; does nothing in this class.
     * @param textMap the text data.
     */
    public void loadTextData(HashMap textMap)
    {
    }
    //Return the text data set in the dialog; an empty map in this class
    public HashMap getNewTextData()
    {
        // Subclasses return the current settings; the empty map here gives an empty concatenation.
        return new HashMap();
    }
    /**
     * Form a text-concatenated string from the data given in a hash map.
     * @param textMap a map that includes the data to be concatenated in the final string.
     * @return a string concatenated from the hash map keys and values, in the form
     * [key1]:[val1];[key2]:[val2];.;.;. such that all the pairs [key]:[val] are inserted
     * into the result with the delimiters ':' and ';', the values in lower case.
     */
    public String getTextConcatString(HashMap textMap)
    {
        StringBuffer textBuff = new StringBuffer();
        Set aSet = textMap.entrySet();
        Iterator iter = aSet.iterator();
        while (iter.hasNext())
        {
            Map.Entry aText = (Map.Entry)iter.next();
            String textKey = (String)aText.getKey();
            String textVal = (String)aText.getValue();
            textBuff.append(textKey);
            textBuff.append(":");
            textBuff.append(textVal.toLowerCase(UILocale.getLocale()));
            textBuff.append(";");
        }
        // Delete trailing semicolon
        int idx = textBuff.length() - 1;
        // An empty map produces an empty string, and nothing is deleted.
        if (idx >= 0 && textBuff.charAt(idx) == ';')
        {
            textBuff.deleteCharAt(idx);
        }
        return textBuff.toString();
    }
    /**
     * Handle a window event, closing the dialog when the window is closing.
     * @param evnt the event that takes place in the window.
     */
    protected void processWindowEvents(WindowEvent evnt)
    {
        // This overload is not processWindowEvent, so the window system never calls it; only
        // explicit callers get the close.
        if(evnt.getID() == WindowEvent.WINDOW_CLOSING)
            close();
        super.processWindowEvent(evnt);
    }

    public void close()
    {
        dispose();
    }
    //Press the close button
    void closeButton_actionPerformed(ActionEvent e)
    {
        if (e.getSource() == closeButton)
        {
            close();
        }
    }
    //Press the apply button
    void applyButton_actionPerformed(ActionEvent e)
    {
        if (isModified)
        {
            // The concatenated string is built and then discarded; only the flag reset has an
            // effect.
            getTextConcatString(getNewTextData());
            isModified = false;
        }
    }
}
//------------------------------------------------------------------------------------------------
