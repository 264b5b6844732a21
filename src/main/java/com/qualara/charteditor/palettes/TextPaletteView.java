/*
 * Provides a Swing palette for editing a chart element's text format: font family, style, a fixed
 * or automatic ("Auto") size, preferred and minimum sizes for automatic fitting, and colour, with
 * a live preview sample. loadView copies values from the TextPaletteModel into the controls and
 * then attaches the listeners. From then on, the item, key and property-change listeners set one
 * modified flag per field, mark the palette modified and redraw the preview. isValidPalette checks
 * the three size fields before getNewData turns only the flagged fields into a map of property
 * names to string values. Colour is picked in a shared ColorWellPanel that targets the radio
 * swatch, and swatch background changes come back through propertyChange.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.ColorRadioButton;
import com.qualara.charteditor.component.ColorWellPanel;
import com.qualara.charteditor.component.FloatComboBox;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.DrawUtil;
import com.qualara.charteditor.util.XmlStringUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.font.TextAttribute;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.FontUIResource;

@SuppressWarnings("serial")
public class TextPaletteView extends PaletteView implements PropertyChangeListener
{
  /**
   * Preset point sizes shared by the size, preferred-size and minimum-size combos; the size combo
   * also gets an "Auto" entry inserted ahead of them at index 0.
   */
  static final String[] TEXT_SIZES = new String[] { "4", "6", "8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "26", "28", "36", "48", "72" };

	/**
	 * Entry order matches NORMAL_IDX through BLANK_IDX, so a selected index maps directly onto a
	 * style; the trailing empty entry is selected when the model says no style should be shown.
	 */
	private static final String[] STYLE_STRS = new String[] { 
		UILocale.getLabel("TextPaletteNormal"), 
		UILocale.getLabel("TextPaletteBold"), 
		UILocale.getLabel("TextPaletteItalics"), 
		UILocale.getLabel("TextPaletteBoldItalics"), "" };
	
	/**
	 * Preview border titles: the first is used while automatic fitting is on, the second for a
	 * fixed size (see updatePreviewTitle).
	 */
	private static final String kPreviewTitlePref = UILocale.getLabel("TextPalettePreviewPref"); 
	private static final String kPreviewTitle = UILocale.getLabel("TextPalettePreview"); 
	
  public static final int HORZ_JUST_LEFT   = 0;
  public static final int HORZ_JUST_CENTER = 1;
  public static final int HORZ_JUST_RIGHT  = 2;
  
	/**
	 * Indices into STYLE_STRS; getNewData turns BOLD_IDX and ITALIC_IDX into separate bold and
	 * italic flags, with BOLDITALIC_IDX setting both.
	 */
	public static final int NORMAL_IDX     = 0;   
	public static final int BOLD_IDX       = 1;
	public static final int ITALIC_IDX     = 2;
	public static final int BOLDITALIC_IDX = 3;
	public static final int BLANK_IDX      = 4;

	/**
	 * Text editors inside the three editable size combos, kept so key listeners can be attached to
	 * them and focus can be moved to them after a validation error.
	 */
	private Component mSizeEditor = null;
	private Component mPrefSizeEditor = null;
	private Component mMinSizeEditor = null;
	
	/**
	 * Per-field dirty flags set by the listeners and cleared together by setModifiedState(false);
	 * getNewData emits only the fields whose flag is set.
	 */
	private boolean isFontModified 		   = false;
	private boolean isStyleModified 	   = false;
	private boolean isSizeModified         = false;
  private boolean isPrefSizeModified     = false;
  private boolean isMinSizeModified      = false;
	private boolean isColorModified        = false;
  
	private MyItemListener         myItemListener   = new MyItemListener();
	private MyKeyAdapter           myKeyAdapter     = new MyKeyAdapter();

	private TextPaletteModel       mTextModel       = null;
	
	/**
	 * Sample text whose font, size and colour updateSample rewrites after each change.
	 */
	private JLabel                 mPreviewSample     = new JLabel(UILocale.getLabel("TextPaletteTextSample"), SwingConstants.CENTER);
	private TitledBorder           mPreviewBorder;
	private JComboBox              mFontComboBox      = new JComboBox();
	private JLabel                 mSizeLabel         = new JLabel(UILocale.getLabel("TextPaletteSize"));
	/**
	 * The three size combos accept values in the range 0 to 256 with two decimals, per the
	 * constructor arguments, and report to applyListener.
	 */
	private FloatComboBox          mSizeComboBox      = new FloatComboBox(TEXT_SIZES, 0.0, 256, 2, true, applyListener);
	private JLabel                 mPrefSizeLabel     = new JLabel(UILocale.getLabel("TextPalettePrefSize"));
	private JLabel                 mMinSizeLabel      = new JLabel(UILocale.getLabel("TextPaletteMinSize"));
	private FloatComboBox          mPrefSizeComboBox  = new FloatComboBox(TEXT_SIZES, 0.0, 256, 2, true, applyListener);
	private FloatComboBox          mMinSizeComboBox   = new FloatComboBox(TEXT_SIZES, 0.0, 256, 2, true, applyListener);
	private JComboBox              mStyleComboBox     = new JComboBox(STYLE_STRS); 
	/**
	 * Tracks whether the listeners are attached, so addListeners and removeListeners never
	 * register or remove them twice.
	 */
	boolean                        mListenersOn       = false;

	private ColorWellPanel         mColorWellPanel     = null;
	private JLabel                 mColorLabel         = new JLabel(UILocale.getLabel("ToolbarFormatTextColor")); 
	private ColorRadioButton       mColorRadioButton   = new ColorRadioButton(3);
	private JLabel                 mColorValue         = new JLabel();

	private JPanel                 mColorPanel         = new JPanel();
  private JPanel                 mFontPanel          = new JPanel();
  private JPanel                 mPreviewPanel       = new JPanel();
  
  /**
   * Unit suffix appended to size values in getNewData; initialize resets it to "pt".
   */
  private String mFontSizeUnit;

	/**
	 * Constructor
	 * @param paletteType     - type of the palette
	 * @param paletteListener - the listener of the PaletteView
	 * @param colorWell       - the color well panel
	 */
	public TextPaletteView(int paletteType, ActionListener paletteListener, ColorWellPanel colorWell)
	{
		// The colour well must be stored before jbInit, because buildColorPanel adds it to the
		// layout and attaches the swatch to it.
		super(paletteType, paletteListener);
		this.mColorWellPanel = colorWell;

		try 
		{
			// Any exception from building the layout is only printed, leaving a partly built view
			// rather than failing construction.
			jbInit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Keeps the typed model only when it is a TextPaletteModel; otherwise mTextModel keeps its
	 * previous value, which loadView, propertyChange and indexToAlign read without a null check.
	 */
	public void setModel(PaletteModel paletteModel)
	{
		super.setModel(paletteModel);
		if (paletteModel != null && paletteModel instanceof TextPaletteModel)
			mTextModel = (TextPaletteModel)paletteModel;
	}

	private void jbInit() throws Exception 
	{
		// Builds the three sections, then stacks them in one column (preview, font, colour) and
		// finally resets the controls.
		buildPreviewPanel();
		buildFontPanel();
		buildColorPanel();
		
		JPanel textFixedPanel = new JPanel();
		textFixedPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill= GridBagConstraints.BOTH;

		// row 1
		addUsingGBL(textFixedPanel, mPreviewPanel,   gbc, 0,0,1,1,GridBagConstraints.NORTHWEST,null);
		// row 2
		addUsingGBL(textFixedPanel, mFontPanel,       gbc, 0,1,1,1,GridBagConstraints.NORTHWEST,null);
		// row 3
		addUsingGBL(textFixedPanel, mColorPanel,      gbc, 0,2,1,1,GridBagConstraints.NORTHWEST,null);
		
		add(textFixedPanel);
    
		initialize();
	}

	/**
   * Clear all controls and reset to default states
   */
  public void initialize()
  {
    // Listeners come off first so that clearing the combos and resetting the colour well below
    // does not set any modified flag.
    removeListeners();
    
    mFontComboBox.setSelectedItem("");
    mSizeComboBox.setSelectedItem("");
    mPrefSizeComboBox.setSelectedItem("");
    mMinSizeComboBox.setSelectedItem("");
    // Index -1 leaves the style combo with no selection, unlike BLANK_IDX, which selects the empty
    // entry.
    mStyleComboBox.setSelectedIndex(-1);
		
		mFontSizeUnit = "pt";
		
		mColorRadioButton.setSelected(true);
		if (mColorWellPanel != null)
		  mColorWellPanel.setDefaultColorWell();
  }
	
  /**
   * Fixes the preview at 320 by 70 pixels; the internal padding of 64 by 20 is later replaced by
   * reAlignPreviewSample once the panel has a real size.
   */
  private void buildPreviewPanel()
  {
    Dimension d = new Dimension(320,70);
    mPreviewPanel.setPreferredSize(d);
    mPreviewSample.setMaximumSize(d);
    mPreviewBorder = BorderFactory.createTitledBorder(kPreviewTitle);
    mPreviewPanel.setBorder(mPreviewBorder);
    mPreviewPanel.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    addUsingGBL(mPreviewPanel, mPreviewSample, gbc,0,0,1,1,GridBagConstraints.CENTER, new Insets(-2, 0, 4, 0), 64, 20);
  }
  
  private void buildFontPanel()
	{
    mFontPanel.setLayout(new GridBagLayout());
    mFontPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("TextPaletteFont")));
	  JLabel fontLabel  = new JLabel(UILocale.getLabel("TextPaletteFamily"));
	  
	  // Gets a list of currently available font
		GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// The family list is filled once, from the fonts installed at construction time, with
		// names localised for the UI locale.
		String[] fontNames = gEnv.getAvailableFontFamilyNames(UILocale.getLocale());
		
		int i, totalNum = fontNames.length;
		for (i=0; i<totalNum; i++)
		{
			mFontComboBox.addItem(fontNames[i]);
		}

		// The family combo is not editable, so a family can only be chosen from the installed
		// list.
		mFontComboBox.setEditable(false);
		
		// Add "Auto" 
		mSizeComboBox.insertItemAt(UILocale.getLabel("TickPaletteAuto"), 0);
		Dimension d = new Dimension(60, 21);
		mSizeComboBox.setPreferredSize(d);
		mSizeComboBox.setEditable(true);
		mSizeComboBox.turnOffBeep();
    // Editor components are captured only after setEditable(true), so each one is the editor that
    // the user actually types into.
    mSizeEditor = mSizeComboBox.getEditor().getEditorComponent();
		
		mPrefSizeComboBox.setPreferredSize(d);
		mPrefSizeComboBox.setEditable(true);
    mPrefSizeEditor = mPrefSizeComboBox.getEditor().getEditorComponent();
		
    mMinSizeComboBox.setPreferredSize(d);
    mMinSizeComboBox.setEditable(true);
    mMinSizeEditor = mMinSizeComboBox.getEditor().getEditorComponent();
    
		mStyleComboBox.setEditable(false);

		JLabel styleLabel = new JLabel(UILocale.getLabel("TextPaletteStyle"));
    
    // The size combo is not registered here; updateAccessibilityForSizeCombo does that later,
    // because its accessible form depends on whether "Auto" is selected.
    AccessibilityUtil.makeEditableComboAccessible(mFontComboBox,   fontLabel,         "TextPaletteFamily");
    AccessibilityUtil.makeEditableComboAccessible(mPrefSizeComboBox, mPrefSizeLabel,  "TextPalettePrefSize");
    AccessibilityUtil.makeEditableComboAccessible(mMinSizeComboBox,  mMinSizeLabel,   "TextPaletteMinSize");
    AccessibilityUtil.makeComponentAccessible(mStyleComboBox, styleLabel, "TextPaletteStyle");
    
    GridBagConstraints gbc = new GridBagConstraints();

    //1st Row
		addUsingGBL(mFontPanel,       fontLabel,       gbc,0,0,2,1,GridBagConstraints.WEST, new Insets(0,10,3,0));
    addUsingGBL(mFontPanel,       styleLabel,      gbc,2,0,1,1,GridBagConstraints.WEST, new Insets(0,10,3,0));

    //2nd Row
    addUsingGBL(mFontPanel,       mFontComboBox,      gbc,0,1,2,1,GridBagConstraints.WEST, new Insets(0,10,3,0),8,0);
    addUsingGBL(mFontPanel,       mStyleComboBox,     gbc,2,1,1,1,GridBagConstraints.WEST, new Insets(0,10,3,3),3,0);

    //3rd Row
    addUsingGBL(mFontPanel,       mSizeLabel,      gbc,0,2,1,1,GridBagConstraints.WEST, new Insets(3,10,3,0),0,0);
    addUsingGBL(mFontPanel,       mPrefSizeLabel,  gbc,1,2,1,1,GridBagConstraints.WEST, new Insets(3,10,3,0));
    addUsingGBL(mFontPanel,       mMinSizeLabel,   gbc,2,2,1,1,GridBagConstraints.WEST, new Insets(3,10,3,0));

    //4th Row
    addUsingGBL(mFontPanel,       mSizeComboBox,      gbc,0,3,1,1,GridBagConstraints.WEST, new Insets(0,10,3,0),40,0);
    addUsingGBL(mFontPanel,       mPrefSizeComboBox,  gbc,1,3,1,1,GridBagConstraints.WEST, new Insets(0,10,3,0),0,0);
    // Only the last column gets horizontal weight, so extra width goes to the right of the
    // minimum-size combo rather than stretching the other columns.
    gbc.weightx = 1;
    addUsingGBL(mFontPanel,       mMinSizeComboBox,   gbc,2,3,1,1,GridBagConstraints.WEST, new Insets(0,10,3,0));
	}
	
  /**
   * With "Auto" (index 0) selected, the size combo is described as a plain component; with a fixed
   * size it is described as an editable combo.
   */
  private void updateAccessibilityForSizeCombo() 
  {
    if (mSizeComboBox.getSelectedIndex() == 0) 
    {
  	  // Automatic text font size
  	  AccessibilityUtil.makeComponentAccessible(mSizeComboBox, mSizeLabel, "TextPaletteSize");
    } 
    else 
    {
  	  // Fixed text font size
      AccessibilityUtil.makeEditableComboAccessible(mSizeComboBox, mSizeLabel, "TextPaletteSize");
    }
  }
  
	/**
	 * Puts the single colour radio button in its own group, shows its label and a text form of its
	 * colour underneath, then places the shared colour well beside it.
	 */
	private void buildColorPanel()
	{
    mColorPanel.setLayout(new GridBagLayout());
    mColorPanel.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("TextPaletteColor")));
    
    JPanel colorPanel = new JPanel();
    colorPanel.setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    WindowsButtonGroup colorGroup = new WindowsButtonGroup();

    colorGroup.add(mColorRadioButton);

    // 1st row
    addUsingGBL(colorPanel, mColorRadioButton, gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 0, 5, 5));
    addUsingGBL(colorPanel, mColorLabel,       gbc, 1, 0, 1, 1, GridBagConstraints.NORTHWEST, null);

    // 2nd row
    addUsingGBL(colorPanel, mColorValue,       gbc, 0, 1, 2, 1, GridBagConstraints.NORTHWEST, null);
    
    gbc.weightx = 1;
    gbc.weighty = 1;
    
    addUsingGBL(mColorPanel, colorPanel, gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(3, 5, 0, 0));

    // setColorWellPanel dereferences mColorWellPanel, so this requires the well passed to the
    // constructor to be non-null.
    setColorWellPanel();
	}	
	
	/**
	 * Load the view panel from the model
	 */
	public void loadView()
	{
	  
	  // Requires setModel to have supplied a TextPaletteModel; every value is pushed into the
	  // controls before addListeners, so the item listeners' flag setting does not fire for loaded
	  // values whenever initialize has already detached them.
	  String  fontSize    = "";
	  String  prefSize    = "";
	  String  minSize     = "";

		// Font family name
		if (mTextModel.isFontToShow())
		  setFontName(mTextModel.getFontName());
		else
		  setFontName("");
		
		// Automatic or manual text scaling
		int autoFit = mTextModel.getAutoFit();
		// autoFit 1 selects "Auto" and disables the fixed editor; 0 shows a fixed size; any other
		// value means unset and is treated as a fixed size with an empty field.
		fontSize = XmlStringUtil.getStrippedNumber(mTextModel.getFontSize());
		if (autoFit == 1)
		{
		  // Automatic text scaling
		  if (mTextModel.isSizeToShow(fontSize))
	      setFontSize(fontSize, true);
	    else
	      setFontSize("", true);
		}
		else if (autoFit == 0)
		{
		  // Manual text scaling
      if (mTextModel.isSizeToShow(fontSize))
        setFontSize(fontSize, false);
      else
        setFontSize(mSizeComboBox, "");
		}
		else
		{
		  // Not set -> manual scaling with no size shown
      setFontSize("4", false);
      // The earlier call switches the combo into fixed-size mode with a placeholder size, and this
      // call then blanks the text so no size appears.
      setFontSize(mSizeComboBox, "");		  
		}
		
		// Preferred size
		prefSize = mTextModel.getPrefSize();
		// The preferred size is checked before being stripped, whereas the main font size above is
		// stripped first and then checked.
		if (mTextModel.isSizeToShow(prefSize))
		{
		  prefSize = XmlStringUtil.getStrippedNumber(prefSize);
      setFontSize(mPrefSizeComboBox, prefSize);
		}
    else
      setFontSize(mPrefSizeComboBox, "");
		// Runs after the size combo has been set above, so the accessible description matches Auto
		// or fixed mode.
		updateAccessibilityForSizeCombo();
		
    // Minimum size
    minSize = mTextModel.getMinSize();
    // The minimum size follows the same pattern: show the stripped value or leave the field empty.
    if (mTextModel.isSizeToShow(minSize))
    {
      minSize = XmlStringUtil.getStrippedNumber(minSize);
      setFontSize(mMinSizeComboBox, minSize);
    }
    else
      setFontSize(mMinSizeComboBox, "");
    
		// Font style
		if (mTextModel.isStyleToShow())
		  setFontStyle(mTextModel.getFontStyle());
		else
		  setFontStyle(BLANK_IDX);
		
    // Font color
		
		if (mTextModel.isColorToShow() && mTextModel.getColor() != null)
		  setTextColor(mTextModel.getColor());
		else
		  setTextColor(Color.black);
	  
		// Listeners are attached only after all values are loaded, and addListeners also redraws
		// the preview from the loaded values.
		addListeners();
		
		// Runs last, so the well's selection reflects the swatch colour that was just loaded.
		initColorWellPanel();
	}

	/**
	 * Adds the shared well to the colour section and makes the radio swatch its target; refresh
	 * repeats this when the same well has to be shown again in this palette.
	 */
	public void setColorWellPanel()
	{
	  addUsingGBL(mColorPanel, mColorWellPanel, new GridBagConstraints(), 1, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 5));
	  mColorWellPanel.attachTargetSwatchButton(mColorRadioButton);
	}
	
	public void refresh()
	{
	  setColorWellPanel();
	  initColorWellPanel();
	}
	
	////////////////////////////////
	// Public getter and setter methods
	////////////////////////////////
	
	public boolean isFontModified()
	{
	  return this.isFontModified;
	}
	
	public String getFontName()
	{
		// Returns null when nothing is selected, and getNewData calls length() on this value.
		return (String)mFontComboBox.getSelectedItem();
	}
	
	public void setFontName(String fontName)
	{
	  mFontComboBox.setSelectedItem(fontName);
	  // Throws if the combo ends up with no selected item after the call, because toString is
	  // called on it directly.
	  AccessibilityUtil.setAccessibleText(mFontComboBox, UILocale.getLabel("TextSpeechFont") + mFontComboBox.getSelectedItem().toString());
	}
	
	public boolean isSizeModified()
  {
    return this.isSizeModified;
  }
  
	public String getFontSize()
	{
	  // While "Auto" is selected, the preferred size stands in for the font size. For example,
	  // Auto plus a preferred size of 14 returns "14", which getNewData sends as font-size.
	  return (mSizeComboBox.getSelectedIndex()==0)? mPrefSizeComboBox.getText(): mSizeComboBox.getText();
	}
	
	/**
	 * Raw editor text of any size combo; it may be empty.
	 */
	public String getFontPMSize(FloatComboBox fcb)
	{
	  return fcb.getText();
	}
	
	public void setFontSize(String size, boolean isFitEnabled)
	{
	  // setDocument(true) is passed only for a fixed size; in Auto mode, index 0 is selected
	  // instead of text.
	  mSizeComboBox.setDocument(!isFitEnabled);
	  if (!isFitEnabled)
	    setFontSize(mSizeComboBox, size); // can set the manual size
	  else
	    mSizeComboBox.setSelectedIndex(0); // disabled. Set to Automatic
	  
	  // The preferred and minimum controls are enabled only with automatic fitting, and keyboard
	  // focus moves accordingly.
	  triggerEnableState(isFitEnabled);
	}
	
	public void setFontSize(FloatComboBox fcb, String s)
	{
	  fcb.setSelectedString(s);
	}
	
	public boolean isStyleModified()
	{
    return this.isStyleModified;
  }
	
	public int getStyleIndex()
	{
	  return mStyleComboBox.getSelectedIndex();
	}
	
	public String getFontStyle()
	{
	  return (String)mStyleComboBox.getSelectedItem();
	}
  
	public void setFontStyle(int style)
	{
		mStyleComboBox.setSelectedIndex(style);
		// Throws if index -1 is passed, since no item is then selected.
		AccessibilityUtil.setAccessibleText(mStyleComboBox, UILocale.getLabel("TextSpeechStyle") + mStyleComboBox.getSelectedItem().toString());
	}
	
	public void setFontSizeUnit(String s)
	{
	  this.mFontSizeUnit = s;
	}
	
	public String getFontSizeUnit()
	{
	  return this.mFontSizeUnit;
	}
	
	/**
	 * An alpha of 0 marks the swatch as transparent and leaves its background untouched. Any other
	 * colour becomes the swatch background, which fires a background property change and reaches
	 * propertyChange when listeners are attached.
	 */
	public void setTextColor(Color c)
	{
	    if (c.getAlpha() == 0)
      {
        mColorRadioButton.setTransparent(true, null);
      } 
      else
      {
        mColorRadioButton.setBackground(c);
        mColorRadioButton.setTransparent(false, null);
      }
		// The visible colour text and the spoken text are refreshed after either branch, so they
		// always describe the swatch's current state.
		mColorValue.setText(mColorRadioButton.toString(false));
		AccessibilityUtil.makeComponentAccessible(mColorRadioButton, mColorLabel, "ToolbarFormatTextColor");
		AccessibilityUtil.setAccessibleText(mColorRadioButton, UILocale.getLabel("SpeechFillColorsWatch") + mColorRadioButton.toString(true));
	}
	
	//////////////////////////////////
	// Private methods               
	//////////////////////////////////
	
  private void updateSample()
  {
		// Falls back to 12 when the size field is empty; sizeAsFloat converts any typed value from
		// points to screen pixels.
		float fontSize = 12;
		
    String fontSizeStr = getFontSize();
    if (fontSizeStr != null && fontSizeStr.length() > 0)
			fontSize = sizeAsFloat(fontSizeStr);
		
		// Create new Fonts using the attributes from the FontUIResource.
		Map m = (new FontUIResource(getFontName(), getStyleIndex(), 1)).getAttributes();
		m.put(TextAttribute.SIZE, new Float(fontSize));
		Font  font = new Font(m);
		mPreviewSample.setFont(font);
		
		Color color = mColorRadioButton.getBackground();
		// When the swatch reports type 4, the preview takes the label's own background as its text
		// colour.
		if (mColorRadioButton.getType() == 4)
			color = mPreviewSample.getBackground();		
		mPreviewSample.setForeground(color);
		
		// The layout is validated before reAlignPreviewSample so that the panel and sample sizes
		// it reads are current.
		mPreviewSample.validate();
		mPreviewPanel.invalidate();
    mPreviewPanel.validate();
    
		reAlignPreviewSample();

		mPreviewSample.repaint();
	}
  
	/**
	 * Re-adds the sample with padding that fills the panel minus margins, nudged by font size:
	 * pixel sizes below 18 use deBottom 6, above 22 use -4, and 18 to 22 use 0. For example, a
	 * 320x70 panel and a 100x30 sample with deBottom 6 give ipadx 200 and ipady 24.
	 */
	private void reAlignPreviewSample()
	{
		Dimension d = mPreviewSample.getPreferredSize();	
		Dimension panelSize = mPreviewPanel.getSize();
		// Skipped until the panel has been laid out; with an empty size field the panel is emptied
		// and the sample is not put back.
		if (panelSize != null && panelSize.width != 0 && panelSize.height != 0)
		{
			mPreviewPanel.removeAll();
			int deBottom = 0;
			float fontSize = 12;
			
      String fontSizeStr = getFontSize();
      if (fontSizeStr != null && fontSizeStr.length() > 0)
      {
        fontSize = sizeAsFloat(fontSizeStr);
  			if (fontSize < 18)
  				deBottom = 6;
  			else if (fontSize > 22)
  				deBottom = -4;
  
  			GridBagConstraints gbc = new GridBagConstraints();
  			gbc.anchor = GridBagConstraints.CENTER;
  			gbc.fill = GridBagConstraints.NONE;
  			gbc.gridx = 0;
  			gbc.gridy = 0;
  			gbc.gridwidth = 1;
  			gbc.gridheight = 1;
  
  			gbc.ipadx = panelSize.width - d.width - 20;
  			gbc.ipady = panelSize.height - d.height - 10 - deBottom;
  			gbc.insets = new Insets(-4, 0, 4, 0);
  
  			mPreviewPanel.add(mPreviewSample, gbc);
      }			
		}		
	}
  
  /**
   * Convert a string containing font size as an integer or a float point number.
   * The return value will be a truncated integer number scaled with actual screen resolution.
   * @param point - font size in unit of point
   * @return the actual number of pixels 
   *         0 if the string cannot be parsed as number
   */
  private float sizeAsFloat(String point)
  {
    // Integers are tried first, then floats. With a DPI of 96, "12" gives 12*96/72 = 16 and "10.5"
    // gives 14.0 → 14. Unparseable text is logged and returns 0.
    float s = 0;
    boolean isInt = true;
    try 
    {
      s = Integer.parseInt(point);
    }
    catch (NumberFormatException e) { isInt = false; }
    if (!isInt)
    {
      try { s = Float.parseFloat(point); }
      catch (NumberFormatException ee) 
      {      
        CETracer.println("Cannot parse font size: " + point);
        return 0;
      }      
    }
    // The cast truncates the pixel size to a whole number before it is returned as a float.
    return (int)(s * (DrawUtil.getDPI() / 72.0));
  }
  
  
  /**
   * Registered only for the swatch's "background" property, so it runs when the colour well
   * changes the swatch. It writes the colour straight into the model as well as setting the colour
   * flag.
   */
  public void propertyChange(PropertyChangeEvent pce)
	{
	  mColorValue.setText(mColorRadioButton.toString(false));
	  mTextModel.setColor(mColorRadioButton.getBackground());
	  AccessibilityUtil.setAccessibleText(mColorRadioButton, UILocale.getLabel("SpeechFillColorsWatch") + mColorRadioButton.toString(true));
	  
	  this.isColorModified = true;
	  setModifiedState(true);
	  updateSample();
	}
    
  /**
   * Returns true for "Auto" in the main size combo and for an empty field. Otherwise the value
   * must lie in the range 0 (excluded) to 256: "300" and "0" fail, "0.5" passes as a float, and
   * "abc" fails both parses. Each failure shows the error dialog.
   */
  private boolean mSizeComboBox_validate(FloatComboBox fcb)
  {
    // Automatic text scaling
    if (fcb == mSizeComboBox && fcb.getSelectedIndex() == 0)
      return true;
    
    // Manual text scaling
    String s = fcb.getSelectedString();
    s.trim();
    if (s.length() > 0)
    {
      // First, parse the value as an integer.
      int                v = 0;
      try
      { 
        // Integer parsing is tried first; decimal input falls through to the float check in the
        // catch block.
        v = Integer.parseInt(s); 
        if (v > 0 && v <= 256)
          return true;
        else {
          showErrorDialog();
          return false;
        }
      }
      catch (NumberFormatException e)
      { 
        try
        {            
          // It's not an integer. Try a float instead.
          float f = Float.parseFloat(s); 
          if (f <= 0 || f > 256)
          {
            showErrorDialog();
            return false;
          }
          else
            return true;
        }
        catch (NumberFormatException ee)
        { 
          showErrorDialog(); 
          return false; 
        }
      }
    }
    return true;
  }    
  
  private void showErrorDialog()
  {
    showErrorMessage(UILocale.getLabel("TextPaletteInvalidSizeMsg"), UILocale.getLabel("TextPaletteInvalidSizeTitle"));
    // Focus always returns to the main size editor, even when the invalid value was in the
    // preferred or minimum field.
    mSizeEditor.requestFocus();
  }
  
	public void addListeners()
	{
	  // Guarded so repeated calls do not add the listeners twice, but the preview is refreshed on
	  // every call.
	  if (!mListenersOn) 
		{
		  mListenersOn = true;
		  mFontComboBox.addItemListener(myItemListener);
      mSizeComboBox.addItemListener(myItemListener);
      mPrefSizeComboBox.addItemListener(myItemListener);
      mMinSizeComboBox.addItemListener(myItemListener);
      mSizeEditor.addKeyListener(myKeyAdapter);
      mPrefSizeEditor.addKeyListener(myKeyAdapter);
      mMinSizeEditor.addKeyListener(myKeyAdapter);
			mStyleComboBox.addItemListener(myItemListener);
			// Only background changes on the swatch are observed, which matches what
			// propertyChange handles.
			mColorRadioButton.addPropertyChangeListener("background", this);
		}
		
		updateSample();
	}

	private void removeListeners()
	{
    if (mListenersOn) 
    {
      mListenersOn = false;
      mFontComboBox.removeItemListener(myItemListener);
      mSizeComboBox.removeItemListener(myItemListener);
      mPrefSizeComboBox.removeItemListener(myItemListener);
      mMinSizeComboBox.removeItemListener(myItemListener);
      mSizeEditor.removeKeyListener(myKeyAdapter);
      mPrefSizeEditor.removeKeyListener(myKeyAdapter);
      mMinSizeEditor.removeKeyListener(myKeyAdapter);
      mStyleComboBox.removeItemListener(myItemListener);
      mColorRadioButton.removePropertyChangeListener("background", this);
    }
	}
	
	/**
	 * Builds a map from property names to string values for the flagged fields only. Empty font
	 * names and sizes are skipped, and sizes get the unit suffix; for example, Auto with preferred
	 * size 14 gives text-fit "true" and font-size "14pt".
	 */
	public HashMap getNewData()
	{
	  HashMap map = new HashMap();
	  
	  //----- Font family -----
	  if (isFontModified)
	  {
	    String fontName = getFontName();
	    if (fontName.length() > 0)
	      map.put("font-family", fontName);
	  }
	  
	  //----- Minimum size -----
	  if (isMinSizeModified)
	  {
	    String minSize = getFontPMSize(mMinSizeComboBox);
	    if (minSize.length() > 0)
	      map.put("min-font-size", minSize + getFontSizeUnit());
	  }
	  
	  //----- Text fit -----
    if (isSizeModified || isPrefSizeModified)
    {      
      // Automatic text scaling
      map.put("text-fit", mSizeComboBox.getSelectedIndex() == 0? "true": "false");
      
      // Manual text font size
      String fontSize = getFontSize();
      if (fontSize.length() > 0)
        map.put("font-size", fontSize + getFontSizeUnit());
    }
	        
	  //----- Style -----
	  int fontStyle = getStyleIndex();
	  // Index -1 (no selection) sends nothing. Otherwise both keys are always put; Normal or the
	  // blank entry maps them to null values.
	  if (isStyleModified && fontStyle > -1)
	  {
	    String bold   = null;
	    String italic = null;
	    
	    if (fontStyle == TextPaletteView.BOLD_IDX || fontStyle == TextPaletteView.BOLDITALIC_IDX)
        bold = "true";
      if (fontStyle == TextPaletteView.ITALIC_IDX || fontStyle == TextPaletteView.BOLDITALIC_IDX)
        italic = "true";
      
      map.put("bold", bold);
      map.put("italic", italic);
	  }
    
	  //----- Color -----
    if (isColorModified)
    {
      String stroke;
      // A transparent swatch is sent as "transparent" rather than as a colour value.
      if (mColorRadioButton.isTransparent())
        stroke = "transparent";
      else            
        stroke = ColorDecoder.getColorValue(mColorRadioButton.getBackground());  
      
      map.put("stroke", stroke);
    }
	  	  
	  return map;
	}
	
	/**
	 * Clearing the modified state also clears every per-field flag, so the next getNewData starts
	 * from nothing. Setting it to true leaves the flags as they are.
	 */
	public void setModifiedState(boolean isModified)
	{
	  super.setModifiedState(isModified);
	  if (isModified == false)
	  {
	    isFontModified 	   = false;
      isStyleModified 	 = false;
      isSizeModified     = false;
      isPrefSizeModified = false;
      isMinSizeModified  = false;
      isColorModified    = false;
	  }
	}

	public boolean isValidPalette()
	{
		boolean allValid = true;
		
		// Short-circuit evaluation stops at the first invalid combo, so at most one error dialog
		// appears.
		if (!mSizeComboBox_validate(mSizeComboBox) ||
		    !mSizeComboBox_validate(mPrefSizeComboBox) ||
		    !mSizeComboBox_validate(mMinSizeComboBox))
		  allValid = false;
		else
		{
		  // Make sure preferred size is not smaller than the minimum size.
		  String prefSize = getFontPMSize(mPrefSizeComboBox);
		  String minSize = getFontPMSize(mMinSizeComboBox);
		  // The comparison runs only when both fields are filled and already valid, so parseDouble
		  // will not fail here. For example, preferred 10 with minimum 12 is rejected and focus
		  // moves to the preferred editor.
		  if (prefSize.length() > 0 && minSize.length() > 0)
		  {
		    if (Double.parseDouble(prefSize) < Double.parseDouble(minSize))
		    {
		      showErrorMessage(UILocale.getLabel("TextPaletteInvalidPrefSizeMsg"), UILocale.getLabel("TextPaletteTab"));
		      mPrefSizeEditor.requestFocus();
		      allValid = false;
		    }
		  }
		}
		
		return allValid;
	}
	
	private void updatePreviewTitle(boolean isPref)
	{
	  String title = isPref? kPreviewTitlePref: kPreviewTitle; 
	  
	  mPreviewBorder.setTitle(title);
	  mPreviewPanel.repaint();
	}
	
	/**
	 * Shifts a non-negative index by 3 for non-framed labels (for example 1 becomes 4) and leaves
	 * -1 unchanged.
	 */
	int indexToAlign(int index)
	{
		int idx = index;

		// Non-framed labels use the alignment entries after the first three
		if (idx > -1 && !mTextModel.isFramedLabel())
			idx += 3;
		
		return idx;
	}
  
  /**
   * In Auto mode the main combo is made non-editable and focused as a whole; in fixed mode its
   * text editor gets focus.
   */
  public void triggerEnableState(boolean isFitEnabled)
  {
    mPrefSizeLabel.setEnabled(isFitEnabled);
    mMinSizeLabel.setEnabled(isFitEnabled);

    mPrefSizeComboBox.setEnabled(isFitEnabled);
    mMinSizeComboBox.setEnabled(isFitEnabled);
    
    mSizeComboBox.setEditable(!isFitEnabled);

    updatePreviewTitle(isFitEnabled);
    
    if (isFitEnabled)
      mSizeComboBox.requestFocus();
    else
      mSizeEditor.requestFocus();
  }
  
  /**
   * Relies on the swatch's text form reading "Transparent" (compared case-insensitively) to select
   * well entry 2. Otherwise the well is selected by the swatch's background colour.
   */
  public void initColorWellPanel()
	{
  	if ("Transparent".equalsIgnoreCase(mColorRadioButton.toString(false)))
  	{
  		mColorWellPanel.setSelected(2);
  	}
  	else
  	{
  		mColorWellPanel.setSelected(mColorRadioButton.getBackground());
  	}
	}
  
	// The key adapter to listen when an combo edit text is modified
	class MyKeyAdapter extends KeyAdapter
	{
    public void keyTyped(KeyEvent ke) {}  
    public void keyPressed(KeyEvent ke) {}
    
		/**
		 * The field flag is set for every key released, including Enter, but Enter does not mark
		 * the palette modified or redraw the preview.
		 */
		public void keyReleased(KeyEvent ke)
		{
			Object source = ke.getSource();
			// Key listeners are attached only to the three size editors, so the source is compared
			// against those editor components rather than the combos.
			if (source == mFontComboBox)
				isFontModified = true;
			else if (source == mSizeEditor)
				isSizeModified = true;
      else if (source == mPrefSizeEditor)
        isPrefSizeModified = true;
      else if (source == mMinSizeEditor)
        isMinSizeModified = true;
			
			if (ke.getKeyChar() != '\n')
			{
  			setModifiedState(true);
  			updateSample();
			}			
		}
	}

	/////////////////////////////////////
	// An item listener to listen when the font, style and size selections
	// change and mark them as modified.
	/////////////////////////////////////
	class MyItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent ie) 
		{
			// Only SELECTED events are handled, so the DESELECTED event from the same change does
			// not run this work twice.
			if (ie.getStateChange() == ItemEvent.SELECTED)
			{
		    Object source = ie.getSource();
		    
		    if (source == mFontComboBox)
		    {
		      AccessibilityUtil.setAccessibleText(mFontComboBox, UILocale.getLabel("TextSpeechFont") + mFontComboBox.getSelectedItem().toString());
		      isFontModified = true;
		    }
		    else if (source == mStyleComboBox)
		    {
		      AccessibilityUtil.setAccessibleText(mStyleComboBox, UILocale.getLabel("TextSpeechStyle") + mStyleComboBox.getSelectedItem().toString());
		      isStyleModified = true;
		    }
		    else if (source == mSizeComboBox)
		    {
		      // Index 0 is "Auto". Any other index k picks the matching preset in the preferred
		      // list at k-1, because of the inserted "Auto" entry; for example, size index 7
		      // ("12") selects preferred index 6 ("12").
		      int idx = mSizeComboBox.getSelectedIndex();
		      boolean isFit = (idx == 0);
		      mSizeComboBox.setDocument(!isFit);
		      if (idx > 0)
		        mPrefSizeComboBox.setSelectedIndex(idx - 1);
		      triggerEnableState(isFit);
		      
		      updateAccessibilityForSizeCombo();
		      isSizeModified = true;
		    }
		    else if (source == mPrefSizeComboBox)
		    {
		      isPrefSizeModified = true;
		    }
		    else if (source == mMinSizeComboBox)
		    {
		      isMinSizeModified = true;
		    }
		    
				// Every selection change marks the palette modified and redraws the preview,
				// whichever combo it came from.
				setModifiedState(true);
				updateSample();
			}
		}
	}
}
