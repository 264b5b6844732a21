/*
 * Builds a palette panel that edits a fill color, a stroke color, a fill pattern and the stroke's
 * weight, dash style and end caps, and shows a rendered preview of those settings. The constructor
 * parses a small chart document, and updateChartXML writes the current control values into its one
 * style and renders the image that the north panel's label paints. setModel must come before
 * loadView, which copies the ColorPaletteModel into the controls and then attaches listeners. Each
 * listener sets one slot of isModifiedFlags and refreshes the preview. getNewData returns only the
 * flagged properties, keyed by style attribute names, and writes changed colors back into the
 * model. The caller's color well is pointed at the active swatch, so colors picked there arrive as
 * background changes on that swatch.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.ColorRadioButton;
import com.qualara.charteditor.component.ColorWellPanel;
import com.qualara.charteditor.component.FloatComboBox;
import com.qualara.charteditor.component.PatternPickerCombo;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.imageWriter.BaseImageWriter;
import com.qualara.charteditor.uimodel.DefaultIconSelectionModel;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.ResUtil;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements a basic <code>PaletteView</code> for displaying a center panel with
 * two color swatch options (fill and stroke) and an editable picker combo-box.
 */
public class ColorPaletteView extends PaletteView implements ActionListener, ChangeListener, PropertyChangeListener, ItemListener
{
	/**
	 * Captions for the two swatches: index 0 is fill and index 1 is stroke (border), matching
	 * colorSwatchButtons and the model's color array.
	 */
	private final String[] swatchLabels = { UILocale.getLabel("ColorPaletteFill"),
											UILocale.getLabel("ColorPaletteBorder") };

	/**
	 * Number of per-property edit flags held in isModifiedFlags.
	 */
	private static final int DIRTY_FLAG_TOTAL = 6;

	// Violation of MVC: Local handle to the PaletteModel (ie "Model").
	private ColorPaletteModel colorUIData;

	/**
	 * Set on the first addListeners call so that later loadView calls do not attach each listener
	 * again.
	 */
	private boolean isListenerOn = false;
	/**
	 * Swatch that the color well currently edits: 0 for fill, 1 for stroke.
	 */
	private int activeColorType = 0;
	/**
	 * Slots are 0 fill, 1 stroke, 2 pattern, 3 weight, 4 dashing and 5 end caps; the listeners set
	 * them, getNewData reads them and setModifiedState(false) clears them all.
	 */
	private boolean[] isModifiedFlags = new boolean[DIRTY_FLAG_TOTAL];

	/**
	 * Chart document with one empty style; it is parsed once, and its style is overwritten with
	 * the control values before every preview render.
	 */
	private String chartXML = "<?xml version=\"1.0\"?><visualization id=\"visualization_1\" " +
        "version=\"2.5\" " +
		"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
        "xmlns=\"http://xml.qualara.com/visualization\" " +
        "xsi:schemaLocation=\"http://xml.qualara.com/visualization http://xml.qualara.com/visualization/vizml-2.5.xsd\" " +
		"style=\"style1\">" + 
		"   <style id=\"style1\"/>" +
		"</visualization>";
	
	/**
	 * Parsed form of chartXML, whose style is rewritten in place by updateChartXML.
	 */
	private VisualizationSpecification mVisSpec = null;
	/**
	 * Latest rendered preview; while it is null the label paints nothing extra.
	 */
	private BufferedImage mPreviewImage = null;
	
	private JLabel previewLabel;
	
	/**
	 * jbInit stacks these three in one column: preview on top, swatches and pattern in the middle,
	 * border style at the bottom.
	 */
	private JPanel northPanel = new JPanel();
	private JPanel centerPanel = new JPanel();
	private JPanel southPanel = new JPanel();
	
	// the color well panel is supplied by the caller
	private ColorWellPanel colorWellPanel;	
	
	/**
	 * itemStateChanged reads this group's selected index to find which swatch became active.
	 */
	private WindowsButtonGroup colorSwatchGroup = new WindowsButtonGroup();
	
	/**
	 * Index 0 is fill and 1 is stroke; each button's background is its shown color, and the two
	 * label arrays below run parallel to it.
	 */
	private ColorRadioButton[] 	colorSwatchButtons = new ColorRadioButton[2];
	private JLabel[]			colorSwatchLabels = new JLabel[2];
	private JLabel[]			colorSwatchRGBs = new JLabel[2];
		
	private PatternPickerCombo patternCombo;
	/**
	 * Weight editor; updateChartXML reads its text, and actionPerformed and getNewData read its
	 * selected string.
	 */
	private FloatComboBox weightComboBox;	
	/**
	 * Its selected index is used as an index into LinesPaletteView.fDashes.
	 */
	private JComboBox styleComboBox;	
	/**
	 * Three localized caps followed by one blank entry that means no cap is chosen.
	 */
	private JComboBox endCapsComboBox;

	
	// Maps the image icon index of the pattern combo-box to/from the pattern index.
	private static int[] mPatternOrder =
	{
	    0, 12, 2, 3, 4, 5, 1, 7, 8, 9, 10, 11, 6, 13, 14, 27, 16, 17, 18, 19, 20, 15, 22, 23, 24, 25, 26, 21, 28, 29
	};
	
	/**
	 * A model color equal to this fully transparent color puts the swatch in transparent mode, and
	 * getNewData stores it back for transparent swatches.
	 */
	private Color mTansparentColor = new Color(0x00, 0x00, 0x00, 0x00);
	

	// NOTE: Don't use 'fEndCaps' for actual dataSet generation.  
	// It gets localized, so we might want to use  'fEndCapsData', which 
	// is just the unlocalized data, instead.
	private String[] fEndCaps = 
	{
		UILocale.getLabel("LineRound"),
		UILocale.getLabel("LineSquare"),
		UILocale.getLabel("LineButted")
	};
	
	/**
	 * Spoken labels for the three end caps, indexed like fEndCaps.
	 */
	private String[] fSpeechEndCaps = 
	{
		UILocale.getLabel("SpeechRound"),
		UILocale.getLabel("SpeechSquare"),
		UILocale.getLabel("SpeechButted")
	};
	
	/**
	 * The chart document is parsed before the controls are built; an exception from either step is
	 * only traced, so the view can be left partly built.
	 */
	public ColorPaletteView(int paletteType, ActionListener applyListener, ColorWellPanel colorWellPanel)
	{
		super(paletteType, applyListener);
		
		// Must be assigned before jbInit, because buildCenterPanel adds this well and
		// setComponentNames names it.
		this.colorWellPanel = colorWellPanel;
		
		try 	
		{
			StringReader stringReader = new StringReader(chartXML);
		    mVisSpec = new VisualizationSpecification(stringReader);

		    jbInit();
		}
		catch (Exception ex)
		{
			CETracer.printStackTrace(ex, MyEditor.debug);
		}
	}
	
	
	/**
	 * Must run before loadView, which reads the model through colorUIData; a model that is not a
	 * ColorPaletteModel fails the cast.
	 */
	public void setModel(PaletteModel model)
	{
		super.setModel(model);
		this.colorUIData = (ColorPaletteModel) model;
	}

	/**
	 * Builds the three sections and stacks them in one column, each stretched to the row's width;
	 * setComponentNames runs last because every control must exist by then.
	 */
	private void jbInit() throws Exception
	{
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		
		buildNorthPanel();
		buildCenterPanel();
		buildSouthPanel();		
		
		GridBagConstraints gbc = new GridBagConstraints();		
		gbc.fill = GridBagConstraints.HORIZONTAL;
		
		addUsingGBL(mainPanel, northPanel, 	 gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, null);
		addUsingGBL(mainPanel, centerPanel, gbc, 0, 1, 1, 1, GridBagConstraints.NORTHWEST , null);
		addUsingGBL(mainPanel, southPanel,  gbc, 0, 2, 1, 1, GridBagConstraints.NORTHWEST , null);
		
		add(mainPanel);
		
		setComponentNames();			
	}

	
	private void buildNorthPanel()
	{
		TitledBorder previewBorder = BorderFactory.createTitledBorder(UILocale.getLabel("ColorPalettePreview"));
		northPanel.setBorder(previewBorder);
		northPanel.setLayout(new BorderLayout());

		// updateChartXML sizes the preview image from this size, minus 13 and 28 pixels, which
		// gives 307 by 25.
		northPanel.setPreferredSize(new Dimension(320, 53));
		northPanel.setMinimumSize(northPanel.getPreferredSize());
		
		// Label subclass that paints the cached preview image at its top-left corner, at the size
		// it was rendered, over the label's normal content.
		previewLabel = new JLabel()
		{

			protected void paintComponent(Graphics g)
			{
				super.paintComponent(g);
				
				Graphics2D g2d = (Graphics2D) g;
				try
				{
					if(null != mPreviewImage)
						g2d.drawImage(mPreviewImage, 0, 0, null);
				}
				catch (Exception ex)
				{
					CETracer.printStackTrace(ex, MyEditor.debug);
				}
			}
		};
		
		
		northPanel.add(previewLabel, BorderLayout.CENTER);
	}
	
	
	

	/**
	 * Copies both swatch colors, the model's pattern, the weight text, the dash string and the end
	 * cap into the specification's style, then renders the preview image. A rendering failure is
	 * traced and the previous image is kept. The result is true on every path, and colorUIData
	 * must already be set.
	 */
	private boolean updateChartXML()
	{
		boolean result = true;
		
		Color fill = colorSwatchButtons[0].getBackground();
		Color stroke = colorSwatchButtons[1].getBackground();
		int pattern = colorUIData.getPatternIndex();
		String weightString = weightComboBox.getText();
		// An empty or null weight text becomes null, which clears the stroke width; "1.5" becomes
		// 1.5.
		Float weight = (null != weightString && weightString.length()>0) ? Float.valueOf(weightString) : null;
		String dash = getCurrentDashString();
		StrokeCapType cap = getCurrentEndCapString();
		
		StyleSpecification styleSpec = (StyleSpecification)mVisSpec.getStyle();
		
		// Every style property is either set or cleared, so a value removed in the controls does
		// not carry over from the previous render.
		if (fill != null)
			styleSpec.setColor(fill);
		else
			styleSpec.setColor(null);
		
		if (stroke != null)
			styleSpec.setSecondaryColor(stroke);
		else
			styleSpec.setSecondaryColor(null);
		
		
		// The model uses -1 for no pattern, and any negative value clears the style's pattern.
		if (pattern > -1)
			styleSpec.setPatternIndex(new Integer(pattern));
		else
			styleSpec.setPatternIndex(null);

		
		// A zero or negative weight clears the stroke width. A weight of 0.5 becomes a 0.5 pt
		// length.
		if (null != weight && weight > 0)
			styleSpec.setStrokeWidth(new Length(weight.floatValue(), UnitType.PT));
		else
			styleSpec.setStrokeWidth(null);
		
		// StyleResolver converts the dash string into the style's dashing; a null or empty string
		// clears it.
		if (null != dash && dash.length()>0)
			styleSpec.setStrokeDashing(StyleResolver.stringToDashing(dash));
		else
			styleSpec.setStrokeDashing(null);
		
		if (null != cap)
			styleSpec.setStrokeCap(cap);
		else
			styleSpec.setStrokeCap(null);
		
				
		VisualizationFactory vizFactory = VisualizationFactory.getInstance();
				
		try
		{
			Visualization mVis = vizFactory.makeVisualization(mVisSpec);
			
			// With the 320 by 53 preferred size from buildNorthPanel, the image comes out at 307
			// by 25 so it fits inside the titled border.
			Dimension panel = northPanel.getPreferredSize();
			panel.width -= 13;
			panel.height -= 28;
			
			mVis.setOutputSize(panel.width, panel.height);
		    mVis.setRenderingHints(BaseImageWriter.getRendingHints());
		    // The label paints this new image on its next paint; refreshPreview repaints it right
		    // after this method returns.
		    mPreviewImage = mVis.makeImage();
		}
		catch (VisualizationException e)
		{
			CETracer.printStackTrace(e, MyEditor.debug);
		}
		
		return result;
	}

	/**
	 * Puts the two swatches, each with its caption and RGB text, in a subpanel at the top left and
	 * the pattern picker below it. The caller's color well goes on the right and spans both rows.
	 */
	private void buildCenterPanel()
	{
		centerPanel.setLayout(new GridBagLayout());
		
		TitledBorder border = BorderFactory.createTitledBorder(UILocale.getLabel("ColorPaletteChangeColor"));
		centerPanel.setBorder(border);
		JPanel subpanel = new JPanel();
		GridBagConstraints gbc = new GridBagConstraints();

		colorSwatchGroup.wantAllFocusable(true);
		for (int i=0; i<colorSwatchButtons.length; ++i) 
		{
			colorSwatchButtons[i] = new ColorRadioButton(3);
			
			colorSwatchGroup.add(colorSwatchButtons[i]);
			colorSwatchLabels[i] = new JLabel(this.swatchLabels[i]);
			colorSwatchRGBs[i] = new JLabel();

			// Set up accessibility.
			AccessibilityUtil.makeComponentAccessible(colorSwatchButtons[i], 
				colorSwatchLabels[i], "ColorPalette" + i);
		}

		subpanel.setLayout(new GridBagLayout());

		addUsingGBL(subpanel, colorSwatchButtons[0], gbc, 0, 0, 1, 1, GridBagConstraints.NORTHWEST, null);
		addUsingGBL(subpanel, colorSwatchLabels[0],  gbc, 1, 0, 1, 1, GridBagConstraints.NORTHWEST, new Insets(0, 10, 0, 0));
		addUsingGBL(subpanel, colorSwatchRGBs[0],  	 gbc, 0, 1, 2, 1, GridBagConstraints.NORTHWEST, new Insets(2, 0, 0, 0));

		addUsingGBL(subpanel, colorSwatchButtons[1], gbc, 0, 2, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5, 0, 0, 0));
		addUsingGBL(subpanel, colorSwatchLabels[1],  gbc, 1, 2, 1, 1, GridBagConstraints.NORTHWEST, new Insets(5, 10, 0, 0));
		addUsingGBL(subpanel, colorSwatchRGBs[1],    gbc, 0, 3, 2, 1, GridBagConstraints.NORTHWEST, new Insets(2, 0, 0, 0));

		addUsingGBL(centerPanel, subpanel,  gbc, 0, 0, 1, 1, GridBagConstraints.WEST, new Insets(5, 10, 0, 0));

		Box subpanelY = Box.createVerticalBox();
		
		JLabel pattern = new JLabel(UILocale.getLabel("ColorPalettePattern"));
		subpanelY.add(pattern);		
		subpanelY.add(Box.createRigidArea(new Dimension(0, 3)));

		patternCombo = new PatternPickerCombo();
		AccessibilityUtil.makeComponentAccessible(patternCombo, pattern, "ColorPalettePattern");		
		
		subpanelY.add(patternCombo);

		// From here on, cells do not stretch their components and take the extra space, so the
		// pattern box and the color well keep their preferred sizes.
		setGBCFillWeight(gbc,GridBagConstraints.NONE,1.0,1.0);
		addUsingGBL( centerPanel, subpanelY, gbc,  0, 1, 1, 1, GridBagConstraints.WEST, new Insets(0, 10, 0, 0));

		// The well is reset to its default state before it is first added.
		this.colorWellPanel.setDefaultColorWell();
		addUsingGBL(centerPanel, this.colorWellPanel, gbc,  1, 0, 1, 2, GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 10));
	}

	/**
	 * Lays out the weight, line style and end cap controls in a two-row grid, with each label
	 * above its box.
	 */
	private void buildSouthPanel()
	{
		southPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		
		TitledBorder border = BorderFactory.createTitledBorder(UILocale.getLabel("ColorPaletteBorderStyle"));
		southPanel.setBorder(border);

		JLabel weightLabel = new JLabel(" " + UILocale.getLabel("LineWeight"));
		// Uses the lines palette's weight list and passes on applyListener from the base class.
		weightComboBox = new FloatComboBox(LinesPaletteView.fWeights, 
			0.001, 20.0, -1, true, applyListener);
		weightComboBox.setEditable(true);
		weightComboBox.setPreferredSize(new Dimension(50, 21));
		// The spoken text includes the current weight, and actionPerformed rebuilds it each time
		// the weight changes.
		AccessibilityUtil.setAccessibleText(weightComboBox, MessageFormat.format(
			UILocale.getLabel("SpeechLineWeight"), weightComboBox.getSelectedString()));

		JLabel styleLabel = new JLabel(UILocale.getLabel("LineStyle"));
		// Before the popup opens, every item at or beyond the length of LinesPaletteView.fDashes
		// is removed, so any item the user picks has a dash string at the same index for
		// getCurrentDashString.
		styleComboBox = new JComboBox(LinesPaletteView.fStyles)
		{
			public void firePopupMenuWillBecomeVisible()
			{
				while (this.getItemCount() > LinesPaletteView.fDashes.length)
					this.removeItemAt(LinesPaletteView.fDashes.length);
				super.firePopupMenuWillBecomeVisible();
			}
		};

		styleComboBox.setLightWeightPopupEnabled(true);
		
		// The box is 21 pixels tall, or 24 on macOS.
		int height = 21;
		if (TrinityUtil.isMacOS())
			height += 3;
		styleComboBox.setPreferredSize(new Dimension(150, height));

		// Extra trailing icon item; the popup override above removes it if its index is at or
		// beyond fDashes.length.
		styleComboBox.addItem(new ImageIcon(ResUtil.getImageResource("LineStyle0.gif"), ""));

		JLabel capsLabel = new JLabel(UILocale.getLabel("LineEndCaps"));
		endCapsComboBox = new JComboBox(fEndCaps);
		// Its index equals fEndCaps.length, 3; loadBorderStyle selects it when the model has no
		// end cap, and getCurrentEndCapString maps it to null.
		endCapsComboBox.addItem(""); // blank item for an empty selection

		// The top margin value is also used as the left gap of the second and third columns.
		int leftMargin = 3;
		int topMargin = 5;	
		int widthSpacing = 3;
		int heightSpacing = 3;	
		
		addUsingGBL(southPanel, weightLabel, gbc, 0, 0, 1, 1, GridBagConstraints.WEST, 
				new Insets(topMargin, leftMargin, heightSpacing, 0));

		addUsingGBL(southPanel, styleLabel, gbc, 1, 0, 1, 1, GridBagConstraints.WEST, 
				new Insets(topMargin, topMargin, heightSpacing, 0));
		
		addUsingGBL(southPanel, capsLabel, gbc, 2, 0, 1, 1, GridBagConstraints.WEST, //add end caps label into southPanel.
				new Insets(topMargin, topMargin, heightSpacing, 0));
		

		addUsingGBL(southPanel, weightComboBox, gbc, 0, 1, 1, 1, GridBagConstraints.WEST, 
				new Insets(0, leftMargin, heightSpacing, widthSpacing));
		
		addUsingGBL(southPanel, styleComboBox, gbc, 1, 1, 1, 1, GridBagConstraints.WEST, 
				new Insets(0, topMargin, heightSpacing, widthSpacing));
		
		addUsingGBL(southPanel, endCapsComboBox, gbc, 2, 1, 1, 1, GridBagConstraints.WEST, //add the end caps combo into the southPanel.
				new Insets(0, topMargin, heightSpacing, widthSpacing));


		// set up accessibility for the controls.
		AccessibilityUtil.makeEditableComboAccessible(weightComboBox, 
			weightLabel, "LineWeight");
		AccessibilityUtil.makeComponentAccessible(styleComboBox, styleLabel, "LineStyle");
		AccessibilityUtil.makeComponentAccessible(endCapsComboBox, capsLabel, "LineEndCaps");
		
	}

	/* (non-Javadoc)
	 * @see com.qualara.charteditor.palettes.PaletteView#loadView()
	 */
	public void loadView()
	{
		// Runs first because it chooses the active swatch, which refresh and the loaders then use.
		checkImmutables();

		refresh();
		
		loadColorSwatchButtons();
		loadPickerCombo();
		loadBorderStyle();
		
		// Attached after the controls are loaded, so on the first load the loaders' selections set
		// no edit flags.
		addListeners();
		setActiveType(this.activeColorType);
		
		// Renders the freshly loaded values into the preview image, which the label shows on its
		// next paint.
		updateChartXML();
	}

	/** Disables the fill or stroke color selections, if applicable.  Also, disables pattern selection */
	private void checkImmutables()
	{
		boolean fillEnabled = true;
		boolean strokeEnabled = true;
		boolean patternEnabled = true;
		
		// The value 1 locks fill, 2 locks stroke and 4 locks the pattern, and a locked fill also
		// locks the pattern. For example, 3 disables both swatches and the pattern and leaves fill
		// (0) active, because the stroke check runs second.
		int immutables = this.colorUIData.getImmutables();
		// Defaults to fill and moves to stroke only when fill is locked and stroke is not.
		this.activeColorType = 0;
		
		// Disable fields if the appropriate immutable flag is set.
		if ((immutables & 1) != 0)
		{
			fillEnabled = false;
			this.activeColorType = 1;
		}
		
		if ((immutables & 2) != 0)
		{
			strokeEnabled = false;
			this.activeColorType = 0;
		}
		
		if ((immutables & 4) != 0 || !fillEnabled)
			patternEnabled = false;

		// Update the interface.
		for(int i=0; i<colorSwatchButtons.length; ++i)
			this.colorSwatchButtons[i].setSelected(this.activeColorType == i);

		colorSwatchButtons[0].setEnabled(fillEnabled);
		colorSwatchButtons[1].setEnabled(strokeEnabled);
		patternCombo.setEnabled(patternEnabled);
	}
	
	/** (Re-)Adds listeners to buttons and controls in the palette display.  This is generally called only once per instance */
	private void addListeners()
	{
		// Without this guard, a second loadView would attach every listener again, so each event
		// would set flags and refresh the preview twice.
		if(!isListenerOn)
		{	
			isListenerOn = true;
			for(int i=0;i<colorSwatchButtons.length;++i)
			{
				colorSwatchButtons[i].addItemListener(this);
				// Only background changes are watched; color well picks and the stroke recoloring
				// in stateChanged reach propertyChange this way.
				colorSwatchButtons[i].addPropertyChangeListener("background", this);
			}

			// Pattern selections arrive in stateChanged.
			patternCombo.addSelChangeListener(this);
			
			weightComboBox.addActionListener(this);
			styleComboBox.addActionListener(this);
			endCapsComboBox.addActionListener(this);

			addComboboxKeyListener();
			
			
			// Releasing the mouse on any well button marks the palette modified through the base
			// class; the per-property flags are set separately in propertyChange.
			JToggleButton[] colorWellButtons = this.colorWellPanel.getColorWellButtons();
			if(null!=colorWellButtons && colorWellButtons.length > 0)
				for(int i=0; i<colorWellButtons.length; ++i)
					colorWellButtons[i].addMouseListener(new MouseAdapter()
					{
						public void mouseReleased(MouseEvent e)
						{
							setModifiedState(true);
						}
					});
		}
	}
	
	/*
	 * overwrite super's setModifiedState().
	 * @see com.qualara.charteditor.palettes.PaletteView#setModifiedState(boolean)
	 */
	public void setModifiedState(boolean modified)
	{
		super.setModifiedState(modified);
		
		// When the state is cleared, every per-property flag is cleared too, so getNewData returns
		// an empty map until something is edited again.
		if(!modified)
			for(int i=0; i<ColorPaletteView.DIRTY_FLAG_TOTAL; ++i)
				this.isModifiedFlags[i] = false;
	}
	
	/** Active swatch may be fill (0) or stroke (1).*/
	public void setActiveType(int activeType)
	{
		// There is no range check: activeType must be 0 or 1, or the array access below throws.
		this.activeColorType = activeType;
		// Points the shared color well at the chosen swatch, so the well's picks recolor that
		// button.
		colorWellPanel.attachTargetSwatchButton(colorSwatchButtons[this.activeColorType]);
		// Rebuilds the RGB labels so that only the active swatch's text is enabled.
		updateColorSwatchRGBs();
	}
	
	public int getActiveType()
	{
		return this.activeColorType;
	}

	public JToggleButton getStrokeRadioButton()
	{
		return colorSwatchButtons[1];
	}

	public JToggleButton getFillRadioButton()
	{
		return colorSwatchButtons[0];
	}

	public Color getCurrentColorSelection()
	{
		Color color = null;
		
		// For an indeterminate swatch this returns the panel's background, not a model color.
		color = colorSwatchButtons[this.activeColorType].getBackground();

		return color;
	}	
	
	/** Sets the RGB text labels of both the STROKE and FILL color swatches,
	    which update in response to user actions,
	    e.g. mouse clicks, color well tracking, etc. */
	private void updateColorSwatchRGBs()
	{
		String swatchRGBText = null;
		String accessibilityString = null;
		for(int i=0; i<colorSwatchRGBs.length; ++i)
		{
			// A swatch whose background equals the panel's own is treated as indeterminate and
			// shows the localized multi-selection text instead of its RGB value.
			if (isIndeterminateColor(i))
				swatchRGBText = UILocale.getLabel("ColorPaletteMultiSelection");
			else
				swatchRGBText = colorSwatchButtons[i].toString(false);
			
			colorSwatchRGBs[i].setText(swatchRGBText);	
			colorSwatchRGBs[i].setEnabled(i == this.activeColorType);

			// Set up accessibility for the color swatches.
			accessibilityString = UILocale.getSpeechLabel("ColorPalette" + i);	
			// The spoken text is the swatch's speech label followed by the button's spoken form of
			// its color.
			accessibilityString += " " + colorSwatchButtons[i].toString(true);
			AccessibilityUtil.setAccessibleText(colorSwatchButtons[i],accessibilityString);
		}
	}

	private void loadColorSwatchButtons()
	{
		for(int i=0; i<colorSwatchButtons.length; ++i)
		{
			loadColorField(i);
			
			colorSwatchButtons[i].setSelected(this.activeColorType == i);
		}
	}

	public Color getColorSwatchBackground(int swatchIndex)
	{
		return colorSwatchButtons[swatchIndex].getBackground();
	}
	
	private void loadColorField(int index)
	{
		// An indeterminate model color is shown by giving the swatch the panel's background, which
		// isIndeterminateColor later recognizes. A transparent model color turns on the swatch's
		// transparent mode instead of setting a color.
		if(!ColorPaletteModel.INDETERMINATE_COLOR.equals(this.colorUIData.getColors()[index]))
		{
			Color color = this.colorUIData.getColors()[index];
			if (mTansparentColor.equals(color))
				colorSwatchButtons[index].setTransparent(true, null);
			else
				colorSwatchButtons[index].setTransparent(false, color);
		}
		else
			colorSwatchButtons[index].setBackground(this.getBackground());
	}	

	// Method for accessing the newly saved settings for this palette
	/* (non-Javadoc)
	 * @see com.qualara.charteditor.palettes.PaletteView#getNewData()
	 */
	public HashMap getNewData()
	{
		String currentValue = null;
		// Only flagged properties are added. Changed colors are also written into the model's
		// color array, so a later load shows them.
		HashMap result = new HashMap();

		if(this.isModifiedFlags[0])
		{
			// The color value is "transparent" or the string ColorDecoder gives for the swatch's
			// background.
			result.put("fill", getCurrentColorString(colorSwatchButtons[0]));
			if (colorSwatchButtons[0].isTransparent())
				colorUIData.getColors()[0] = mTansparentColor;
			else
				colorUIData.getColors()[0] = colorSwatchButtons[0].getBackground();
		}

		if(this.isModifiedFlags[1])
		{
			result.put("stroke", getCurrentColorString(colorSwatchButtons[1]));
			if (colorSwatchButtons[1].isTransparent())
				colorUIData.getColors()[1] = mTansparentColor;
			else
				colorUIData.getColors()[1] = colorSwatchButtons[1].getBackground();
		}

		if(this.isModifiedFlags[2])
		{
			result.put("pattern", getCurrentPatternString());
		}
		
		
		if(this.isModifiedFlags[3])
		{
			currentValue = weightComboBox.getSelectedString();
			// An empty weight adds nothing, rather than a bare "pt".
			if(currentValue.length() > 0)
			{
				result.put("stroke-width", currentValue + "pt");
			}
		}		
		
			
		if(this.isModifiedFlags[4])
		{
			currentValue = getCurrentDashString();
			// Each dash length gets a pt unit, so "4,2" becomes "4pt,2pt"; the key is put even
			// when the dash string is null.
			currentValue = (currentValue != null) ? appendDashUnits(currentValue) : null;
			result.put("stroke-dasharray", currentValue);
		}

		if(this.isModifiedFlags[5])
		{
			StrokeCapType linecap = getCurrentEndCapString();
			// The blank end cap gives null, so no key is added for it.
			if(linecap != null)
				result.put("stroke-linecap", linecap);
		}

		return result;
	}
		
	private String getCurrentColorString(ColorRadioButton button)
	{
		String result = null;
		if (button.isTransparent())
			result = "transparent";
		else
			result = ColorDecoder.getColorValue(button.getBackground());
		return result;
	}

	private String getCurrentDashString()
	{
		// Relies on the popup trimming in buildSouthPanel to keep the selected index inside
		// fDashes.
		int index = styleComboBox.getSelectedIndex();
		return LinesPaletteView.fDashes[index];
	}
	
	private String getCurrentPatternString()
	{
		return Integer.toString(colorUIData.getPatternIndex());
	}
	
	private String getCurrentWeightString()
	{
		return weightComboBox.getText();
	}
	
	private StrokeCapType getCurrentEndCapString()
	{
		StrokeCapType result = null;
		
		// The blank item is also a String, so the index test does the real work: 0 to 2 map to
		// LinesPaletteView.fEndCapsData, and the blank at 3 gives null.
		if(endCapsComboBox.getSelectedItem() instanceof String)
		{
			int selectedIndex = endCapsComboBox.getSelectedIndex();
			
			if ((selectedIndex >= 0) && (selectedIndex <= 2))
				result = LinesPaletteView.fEndCapsData[selectedIndex];
			
		}		
		
		return result;
	}	

	public boolean isValidPalette()
	{
		return true;
	}

	private void loadPickerCombo()
	{	
		boolean foundValue = true;
		
		int pattern = colorUIData.getPatternIndex();
		// Valid pattern numbers are 0 to 29. For example, pattern 12 selects icon position 1
		// through convertPatternIndex; any other value, including -1, leaves the selection as it
		// is and shows the blank icon.
		foundValue = (pattern != -1 && pattern >= 0 && pattern < mPatternOrder.length);

		if (foundValue)
			patternCombo.setSelectedIndex(convertPatternIndex(pattern));	// which has an image icon

		// if no selection is present, show a "blank/empty" image instead
		patternCombo.setBlankIcon(!foundValue);
	}
	
	/** Initializes the border style controls */
	private void loadBorderStyle()
	{
		// init weight
		weightComboBox.setSelectedString(colorUIData.getWeight());
		
		// init dashing
		String dashes = colorUIData.getDashes();
		// A null or empty dash string selects style 0. Otherwise the first matching fDashes entry
		// from index 1 on is selected, and a string that matches none also selects 0.
		if(dashes != null)
		{
			if(dashes.length() > 0)
			{
				int dashingIndex = 0;
				for(int i=1; i<LinesPaletteView.fDashes.length; ++i)
				{
					if(LinesPaletteView.fDashes[i].equals(colorUIData.getDashes()))
					{
						dashingIndex = i;
						break;
					}
				}
				
				styleComboBox.setSelectedIndex(dashingIndex);
			}
			else
			{
				styleComboBox.setSelectedIndex(0);
			}
		}
		else
		{
			styleComboBox.setSelectedIndex(0);
		}
		
		// The model's end cap is compared with the text form of each fEndCapsData entry; a value
		// that matches none selects index 0, the first cap.
		if(colorUIData.getEndCaps().length() > 0)
		{
			int endCapIndex = 0;
			for(int i=0; i<LinesPaletteView.fEndCapsData.length; ++i)
			{
				if(LinesPaletteView.fEndCapsData[i].toString().equals(colorUIData.getEndCaps()))
				{
					endCapIndex = i;
					break;
				}

			}
			
			endCapsComboBox.setSelectedIndex(endCapIndex);
		}
		else
		{
			endCapsComboBox.setSelectedIndex(fEndCaps.length); // index of blank item
			AccessibilityUtil.setAccessibleText(endCapsComboBox,""); // no speech label
		}
	}

	private boolean isIndeterminateColor(int index)
	{
		return colorSwatchButtons[index].getBackground().equals(this.getBackground());
	}

	
	/**
	 * The image is rendered before the repaint because paintComponent draws whatever image is
	 * cached at that moment.
	 */
	private void refreshPreview(boolean isModified)
	{
		if(isModified)
			setModifiedState(true);
		
		updateChartXML();
		previewLabel.repaint();
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.palettes.PaletteView#refresh()
	 */
	public void refresh()
	{		
		// A Swing component has only one parent, so adding the caller's well here takes it back
		// from any other container that holds it.
		addUsingGBL(centerPanel, colorWellPanel, new GridBagConstraints(),  1, 0, 1, 2, GridBagConstraints.NORTHWEST, new Insets(0, 0, 0, 10));

		this.colorWellPanel.attachTargetSwatchButton(colorSwatchButtons[this.activeColorType]);

		// The well receives the active swatch's model color rather than the swatch's current
		// background.
		initColorWellPanel(colorSwatchButtons[this.activeColorType].getType());

		patternCombo.repaint();
	}

	/*
	 * (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		patternCombo.repaint();
		updateColorSwatchRGBs();
		
		// Colors arrive through the background property of the active swatch, fill (0) or stroke (1).
		// A change fired by the other swatch, such as a pattern turning the stroke black, is not
		// charged to the active one.
		if (evt.getSource() == colorSwatchButtons[this.activeColorType])
			isModifiedFlags[this.activeColorType] = true;
		// Passing false leaves the base modified state unchanged here; the flag set above is what
		// getNewData reads.
		refreshPreview(false);	
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt)
	{
		// Each of the three combos sets its own flag and triggers a refresh that also marks the
		// palette modified.
		boolean needRepaint = false;
		Object src = evt.getSource();
	
		if (src == weightComboBox)
		{
	  	AccessibilityUtil.setAccessibleText(weightComboBox, 
	  		MessageFormat.format(UILocale.getLabel("SpeechLineWeight"),
	  		weightComboBox.getSelectedString()));

			isModifiedFlags[3] = true;
			needRepaint = true;
		}
		else if(src == styleComboBox)
		{
	  	AccessibilityUtil.setAccessibleText(styleComboBox, 
	  		UILocale.getLabel("SpeechLineStyle") + styleComboBox.getSelectedItem());

			isModifiedFlags[4] = true;
			needRepaint = true;
		}
		else if(src == endCapsComboBox)
		{
			int selectedIndex = endCapsComboBox.getSelectedIndex();
		
			// Choosing the blank end cap at index 3 sets no flag and does not refresh, so
			// getNewData does not report it.
			if ((selectedIndex >= 0) && (selectedIndex <= 2))
			{
				AccessibilityUtil.setAccessibleText(endCapsComboBox, fSpeechEndCaps[selectedIndex]);

				isModifiedFlags[5] = true;
				needRepaint = true;
			}
		}

		if (needRepaint)
			refreshPreview(true);
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	public void stateChanged(ChangeEvent e)
	{
		// Only pattern selections are handled. The icon position is mapped through mPatternOrder,
		// so position 6 stores pattern 1.
		if (e.getSource() instanceof DefaultIconSelectionModel)
		{
			isModifiedFlags[2] = true;
			int index = patternCombo.getSelectedImageIndex();
			if (index >= 0 && index < mPatternOrder.length)
				colorUIData.setPatternIndex(mPatternOrder[index]);
			
			// If the stroke swatch is transparent and we select a pattern, 
			// change its color to black.  
			ColorRadioButton strokeSwatch = ColorPaletteView.this.colorSwatchButtons[1];
			// Icon position 0 does not recolor the stroke. Flag 1 is set here so that getNewData
			// reports the new stroke color.
			if (index > 0 && strokeSwatch.getType() == 4)
			{
				colorSwatchButtons[1].setTransparent(false, Color.BLACK);
				this.isModifiedFlags[1] = true;
			}
			
			refreshPreview(true);
		}
	}

	public void itemStateChanged(ItemEvent evt)
	{
		Object item = evt.getSource();
		if(item instanceof ColorRadioButton)
		{
			ColorRadioButton colorRadioButton = (ColorRadioButton) item;

			// The group's selected index names the newly selected swatch. Acting only when the
			// event's button is that swatch ignores the deselection event from the other swatch.
			int oldActiveType = colorSwatchGroup.getIndexSelected();

			if(colorRadioButton.isSelected() && colorSwatchButtons[oldActiveType] == colorRadioButton)
			{
				setActiveType(oldActiveType);

				// Loads the model color of the newly active swatch into the color well.
				initColorWellPanel(colorRadioButton.getType());
			}
		}
	}
	
	/**
	 * Maps an icon position to a pattern number; position 15 gives 27, and position 0 or any
	 * out-of-range position gives mPatternOrder[0], which is 0.
	 */
	public static int getPattern(int index)
	{
		if (index < mPatternOrder.length && index > 0)
			return mPatternOrder[index];
		
		return mPatternOrder[0];
	}
	
	/**
	 * Returns "none" unchanged; otherwise appends pt to each comma-separated length, so "3,1"
	 * becomes "3pt,1pt", and an empty string stays empty.
	 */
	private String appendDashUnits(String dashes)
	{
		if("none".equals(dashes))
			return dashes;
		
		StringBuffer buff = new StringBuffer("");
		StringTokenizer tokens = new StringTokenizer(dashes, ",");
		String token = null;
		while(tokens.hasMoreTokens())
		{
			token = tokens.nextToken();
			if(buff.length() == 0)
				buff.append(token).append("pt");
			else
				buff.append(",").append(token).append("pt");
		}
		return buff.toString();
	}	
	

	/**
	 * This is the reverse of mPatternOrder: it returns the first icon position holding the pattern
	 * number, or 0 when none does. For example, pattern 12 gives position 1.
	 */
	private int convertPatternIndex(int index)
	{
		int newIndex = 0;
		
		// The table holds each number from 0 to 29 exactly once, so the first match is the only
		// match.
		for (int i = 0; i<mPatternOrder.length; i++)
		{
			if (index == mPatternOrder[i])
			{
				newIndex = i;
				break;
			}
		}
		
		return newIndex;
	}
	
	private void initColorWellPanel(int colorType)
	{
		// The color comes from the model, so a swatch change that getNewData has not yet written
		// back is not what the well shows.
		Color color = colorUIData.getColors()[this.activeColorType];		
		colorWellPanel.selectColorSimple(color, colorType);
	}
	
	/** Refreshes the preview when a key is released in the weight editor, except for Enter. */
	private void addComboboxKeyListener()
	{
		final Component weightEditor = weightComboBox.getEditor().getEditorComponent();
		weightEditor.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e)
			{
				Object src = e.getSource();
				boolean needRepaint = false;

				if (src == weightEditor)
				{
					needRepaint = true;
				}
				// Typed keys re-render the preview from the editor's text and mark the palette
				// modified, but do not set flag 3; only actionPerformed sets that flag.
				if (needRepaint && e.getKeyChar() != KeyEvent.VK_ENTER)
				{
					refreshPreview(true);
				}
			}
		});
	}
	
	/** Sets the names of the components. */
	private void setComponentNames()
	{
		colorWellPanel.setName("colorWell");
		patternCombo.setName("patternCombo");
		weightComboBox.setName("weightCombo");
		styleComboBox.setName("styleCombo");
		endCapsComboBox.setName("endCapsCombo");
		colorSwatchButtons[0].setName("fillColor");
		colorSwatchButtons[1].setName("borderColor");
	}	
}
