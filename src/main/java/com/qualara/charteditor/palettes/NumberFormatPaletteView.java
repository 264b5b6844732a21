/*
 * Builds a Swing form for number-format settings (decimal places, a scaling divisor, prefix,
 * suffix, digit grouping and a three-way scientific-notation choice) and turns the user's edits
 * into a map of changed values. setModel must run before loadView, because loadView fills the
 * fields from the NumberFormatPaletteModel and then renders the sample from the label text that
 * setModel stores. Key and action events mark per-field dirty flags, call setModifiedState(true)
 * and redraw a sample of one million formatted with the current inputs. getNewData reads those
 * flags so that only edited settings go back. Palette.loadData calls loadView and then
 * setModifiedState(false), which clears every flag.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.FloatTextField;
import com.qualara.charteditor.component.IntTextField;
import com.qualara.charteditor.component.StringTextField;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class NumberFormatPaletteView
    extends PaletteView
    implements ActionListener, KeyListener
{
    // Members...
    private JPanel displayPanel = new JPanel();
    private GridBagLayout gridBagLayout0 = new GridBagLayout();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JPanel samplePanel = new JPanel();
    private JLabel sampleLabel = new JLabel();
    private JLabel sample = new JLabel();
    private JLabel decimalsLabel = new JLabel();
    /**
     * Field initializers run after the super constructor call, so applyListener here is whatever
     * that constructor left in the inherited field.
     */
    private JTextField decimalsText = new IntTextField(0, 10, true, applyListener);
    private JLabel scalingLabel = new JLabel();
    private FloatTextField scalingText = new FloatTextField(0, Double.MAX_VALUE, -1, true, applyListener);
    private JLabel leadingLabel = new JLabel();
    private JTextField leadingText = new StringTextField(applyListener, 16);
    private JLabel trailingLabel = new JLabel();
    private JTextField trailingText = new StringTextField(applyListener, 16);
    private JCheckBox groupingCheckBox = new JCheckBox();
    private JPanel notationPanel = new JPanel();
    private JRadioButton automaticButton = new JRadioButton();
    private JRadioButton alwaysButton = new JRadioButton();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JRadioButton neverButton = new JRadioButton();
    /**
     * Holds the automatic, always and never radio buttons; jbInit adds them.
     */
    private WindowsButtonGroup buttons = new WindowsButtonGroup();
    /**
     * Message pattern set in setModel; getSample fills {0} with the prefix, {1} with the formatted
     * number and {2} with the suffix.
     */
    private String sampleString;
    private NumberFormatPaletteModel m_NumberUIData;

    // Dirty flags (values have changed)...
    private boolean m_isDirty_decimals = false;
    private boolean m_isDirty_scaling = false;
    private boolean m_isDirty_leading = false;
    private boolean m_isDirty_trailing = false;
    private boolean m_isDirty_grouping = false;
    private boolean m_isDirty_notation = false;

    public NumberFormatPaletteView(int id, ActionListener applyListener) {
       super(id, applyListener);

       // Any exception while building the layout is only traced, so construction still completes
       // with whatever components were added before the failure.
       try {
          jbInit();
       }
       catch (Exception e) {
          CETracer.printStackTrace(e, MyEditor.debug);
       }
    }

    /**
     * Lays out the sample panel in row 0 across two columns, the four label and field pairs in
     * rows 1 to 4, the grouping box in row 5 and the notation panel in row 6. It registers no
     * listeners; addListeners does that from loadView.
     */
    private void jbInit() throws Exception {
       this.displayPanel.setEnabled(true);
       this.decimalsText.setColumns(6);
       this.scalingText.setAllowMinMax(false, true);
       this.scalingText.setColumns(6);
       this.leadingText.setColumns(12);
       this.trailingText.setColumns(12);
       buttons.add(automaticButton);
       buttons.add(alwaysButton);
       buttons.add(neverButton);
       samplePanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("NumberPaletteSampleTitle")));
       notationPanel.setLayout(gridBagLayout2);
       notationPanel.setBorder(
           BorderFactory.createTitledBorder(UILocale.getLabel("NumberPaletteNotationTitle")));
       displayPanel.setLayout(gridBagLayout1);

       this.sample.setText(UILocale.getLabel("NumberPaletteSample"));
       // A fixed preferred size keeps the sample label's space the same as its text changes
       // length.
       this.sample.setPreferredSize(new Dimension(300, 30));
       this.sampleLabel.setText(UILocale.getLabel("NumberPaletteSampleLabel"));
       this.decimalsLabel.setText(UILocale.getLabel("NumberPaletteDecimal"));
       this.scalingLabel.setText(UILocale.getLabel("NumberPaletteScale"));
       this.leadingLabel.setText(UILocale.getLabel("NumberPaletteLeading"));
       this.trailingLabel.setText(UILocale.getLabel("NumberPaletteTrailing"));
       this.groupingCheckBox.setText(UILocale.getLabel("NumberPaletteDigits"));
       this.automaticButton.setText(UILocale.getLabel("NumberPaletteAutomatic"));
       this.alwaysButton.setText(UILocale.getLabel("NumberPaletteAlways"));
       this.neverButton.setText(UILocale.getLabel("NumberPaletteNever"));

       AccessibilityUtil.makeComponentAccessible(this.decimalsText, this.decimalsLabel,
           "NumberPaletteDecimal");
       AccessibilityUtil.makeComponentAccessible(this.scalingText, this.scalingLabel, "NumberPaletteScale");
       AccessibilityUtil.makeComponentAccessible(this.leadingText, this.leadingLabel, "NumberPaletteLeading");
       AccessibilityUtil.makeComponentAccessible(this.trailingText, this.trailingLabel,
           "NumberPaletteTrailing");
       this.groupingCheckBox.setMnemonic(UILocale.getAccessMnemonic("NumberPaletteDigits"));
       this.automaticButton.setMnemonic(UILocale.getAccessMnemonic("NumberPaletteAutomatic"));
       this.alwaysButton.setMnemonic(UILocale.getAccessMnemonic("NumberPaletteAlways"));
       this.neverButton.setMnemonic(UILocale.getAccessMnemonic("NumberPaletteNever"));

       samplePanel.setLayout(gridBagLayout0);
       samplePanel.add(this.sampleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
           GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
       samplePanel.add(this.sample, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
           GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 10, 0));
       displayPanel.add(samplePanel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
           GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
       displayPanel.add(this.decimalsLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
           GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 5, 0), 0, 0));
       displayPanel.add(this.decimalsText, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
           GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 5, 5, 0), 0, 0));
       displayPanel.add(this.scalingLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
           GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 5, 0), 0, 0));
       displayPanel.add(this.scalingText, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
           GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 5, 5, 0), 0, 0));
       displayPanel.add(this.leadingLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
           GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 5, 0), 10, 0));
       displayPanel.add(this.leadingText, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
           GridBagConstraints.NONE, new Insets(6, 5, 5, 0), 0, 0));
       displayPanel.add(this.trailingLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
           GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 5, 0), 0, 0));
       displayPanel.add(this.trailingText, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
           GridBagConstraints.NONE, new Insets(6, 5, 5, 0), 0, 0));
       displayPanel.add(this.groupingCheckBox,
           new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
               new Insets(6, 0, 5, 0), 0, 0));
       displayPanel.add(notationPanel, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
           GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 80, 0));
       notationPanel.add(automaticButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
           GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
       notationPanel.add(alwaysButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
           GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
       // Only this last button has weightx 1, so it takes the panel's spare horizontal space.
       notationPanel.add(neverButton, new GridBagConstraints(0, 2, 1, 1, 1, 0.0, GridBagConstraints.WEST,
           GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

       GridBagConstraints gbc = new GridBagConstraints();
       addUsingGBL(this, displayPanel, gbc, 0, 0, 3, 1, GridBagConstraints.NORTHWEST, null);
    }

    //
    // ActionListener methods...
    //
    public void actionPerformed(ActionEvent e) {
       final Object source = e.getSource();

       // An action in the prefix or suffix field applies the palette.
       if( (source == this.leadingText) || (source == this.trailingText) ) {
          final ActionEvent applyEvent = new ActionEvent(this, 0, "Apply");
          this.applyListener.actionPerformed(applyEvent);
       }

       // A notation or grouping change also marks decimals dirty, so minimumFractionDigits is sent
       // along with the new setting.
       if( source instanceof JRadioButton) {
          this.m_isDirty_notation = true;
          this.m_isDirty_decimals = true;
          setModifiedState(true);
       }
       if( source instanceof JCheckBox) {
          this.m_isDirty_grouping = true;
          this.m_isDirty_decimals = true;
          setModifiedState(true);
       }

       // A null sample means a numeric field would not parse; the label then keeps its previous
       // text.
       String s = getSample();
       if (s != null)
          this.sample.setText(s);
    } // end actionPerformed()

    //
    // KeyListener methods...
    //
    public void keyPressed(KeyEvent e) {
    }
    /**
     * Every key release marks the palette modified, even one that leaves the text unchanged, such
     * as an arrow key.
     */
    public void keyReleased(KeyEvent e) {
       final Object source = e.getSource();
       if( source == this.decimalsText ) {
          this.m_isDirty_decimals = true;
       }
       if( source == this.scalingText ) {
          this.m_isDirty_scaling = true;
       }
       if( source == this.leadingText ) {
          this.m_isDirty_leading = true;
       }
       if( source == this.trailingText ) {
          this.m_isDirty_trailing = true;
       }
       String s = getSample();
       if (s != null)
          this.sample.setText(s);
       setModifiedState(true);
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Values go out as strings keyed by setting name; clean settings are absent, so an untouched
     * palette yields an empty map.
     */
    @Override
    public HashMap getNewData() {
       HashMap newData = new HashMap();
       String newValue;

       // Blank decimals and scaling fields are left out of the map.
       if( this.m_isDirty_decimals ) {
          if( this.decimalsText.getText().length() > 0 ) {
             newValue = this.decimalsText.getText();
             newData.put("minimumFractionDigits", newValue);
          }
       }
       if( this.m_isDirty_scaling ) {
          // A blank scaling field is left out, while a blank prefix or suffix is still sent, as an
          // empty string.
          if( this.scalingText.getText().length() > 0 ) {
             newValue = this.scalingText.getText();
             newData.put("scalingFactor", newValue);
          }
       }
       if( this.m_isDirty_leading ) {
          newValue = limitWidth(this.leadingText.getText(), 16);
          newData.put("prefix", newValue);
       }
       if( this.m_isDirty_trailing ) {
          newValue = limitWidth(this.trailingText.getText(), 16);
          newData.put("suffix", newValue);
       }
       if( this.m_isDirty_grouping ) {
          newValue = (this.groupingCheckBox.isSelected()) ? "true" : "false";
          newData.put("useGrouping", newValue);
       }
       // When no notation button is selected, no "scientific" key is written even if the flag is
       // set.
       if( this.m_isDirty_notation ) {
          if( this.automaticButton.isSelected() ) {
             newValue = "auto";
             newData.put("scientific", newValue);
          }
          if( this.alwaysButton.isSelected() ) {
             newValue = "always";
             newData.put("scientific", newValue);
          }
          if( this.neverButton.isSelected() ) {
             newValue = "never";
             newData.put("scientific", newValue);
          }
       }

       return newData;
    } // end getNewData()

    /**
     * The base Palette.isValidPalette delegates here, so this palette always counts as valid to
     * apply.
     */
    public boolean isValidPalette() {
       return true;
    }

    public void loadView() {
      this.decimalsText.setText(this.m_NumberUIData.getDecimals());
      this.scalingText.setText(this.m_NumberUIData.getScaling());
      this.leadingText.setText(this.m_NumberUIData.getPrefix());
      this.trailingText.setText(this.m_NumberUIData.getSuffix());
      this.groupingCheckBox.setSelected(this.m_NumberUIData.isDigitGroupingDisplayed());
      // Each notation button is only ever selected here, never cleared; the button group decides
      // what happens to the others.
      if (this.m_NumberUIData.isAlways())
         this.alwaysButton.setSelected(this.m_NumberUIData.isAlways());
      if (this.m_NumberUIData.isNever())
         this.neverButton.setSelected(this.m_NumberUIData.isNever());
      if (this.m_NumberUIData.isAutomatic())
         this.automaticButton.setSelected(this.m_NumberUIData.isAutomatic());
      String s = getSample();
      if (s != null)
         this.sample.setText(s);
      // Listeners are attached after the fields are filled; each call to loadView attaches another
      // set.
      addListeners();
   }

   /**
    * Formats one million divided by the scaling factor. Blank decimals mean 0 and a blank scaling
    * factor means 1. With scaling "4" the value is 250000; with scaling "0" or a negative value
    * the division is skipped and 1000000 is formatted. Text that will not parse returns null.
    */
   private String getSample() {
      UILocale.getLabel("NumberPaletteMillion");
      String decimals = this.decimalsText.getText();
      String scaling = this.scalingText.getText();
      try {
         int d1 = (decimals.length() > 0) ? Integer.parseInt(decimals) : 0;
         double f = (scaling.length() > 0) ? Double.parseDouble(scaling) : 1;
         DecimalFormat nf = new DecimalFormat("");

         // "Always" switches to an engineering-style exponent pattern and ignores the decimals
         // field; otherwise a positive decimals count fixes both the minimum and maximum fraction
         // digits.
         if (this.alwaysButton.isSelected()) {
           nf.applyPattern("##0.#####E0");
         } else if (d1 > 0) {
             nf.setMaximumFractionDigits(d1);
             nf.setMinimumFractionDigits(d1);
         }
         if (!this.groupingCheckBox.isSelected()) {
           // A grouping size of 0 leaves the sample without digit grouping separators.
           nf.setGroupingSize(0);
         }

         double d = (f > 0) ? 1000 * 1000 / f : 1000 * 1000;

         String sVal = nf.format(new Double(d));
         // The sample shows the same 16-character cut of the prefix and suffix that getNewData
         // sends.
         Object s[] = { limitWidth(this.leadingText.getText(), 16), sVal, limitWidth(this.trailingText.getText(), 16) };
         return MessageFormat.format(this.sampleString, s);

      } catch (NumberFormatException ex) {
         return null;
      }
   } // end getSample()

   /**
    * Keeps only the first limit characters: with limit 16, an 18-character prefix loses its last
    * two characters. The argument must not be null.
    */
   private String limitWidth(String s, int limit) {
      return (s.length() <= limit) ? s : s.substring(0, limit);
   }

   /**
    * The four text fields get key listeners and the three radio buttons plus the check box get
    * action listeners, all routed to this view.
    */
   private void addListeners() {
      this.decimalsText.addKeyListener(this);
      this.scalingText.addKeyListener(this);
      this.leadingText.addKeyListener(this);
      this.trailingText.addKeyListener(this);
      this.automaticButton.addActionListener(this);
      this.alwaysButton.addActionListener(this);
      this.neverButton.addActionListener(this);
      this.groupingCheckBox.addActionListener(this);
   }

   @Override
   public void setModel(PaletteModel model) {
      super.setModel(model);
      // The cast throws ClassCastException when given any model other than a
      // NumberFormatPaletteModel.
      this.m_NumberUIData = (NumberFormatPaletteModel)model;
      this.sampleString = UILocale.getLabel("NumberPaletteSample");
   }

   @Override
   public void setModifiedState(boolean modified) {
      super.setModifiedState(modified);
      // Only a reset clears the dirty flags; setModifiedState(true) keeps them, so edits
      // accumulate until the palette is reloaded or reset.
      if( !modified ) {
         this.m_isDirty_decimals = false;
         this.m_isDirty_scaling = false;
         this.m_isDirty_leading = false;
         this.m_isDirty_trailing = false;
         this.m_isDirty_grouping = false;
         this.m_isDirty_notation = false;
      }
   }

} // end class NumberFormatPaletteView
