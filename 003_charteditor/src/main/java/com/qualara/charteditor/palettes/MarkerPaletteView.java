/*
 * Builds the marker tab of a chart palette: a live preview, a marker-type picker with size and
 * border-width editors, and fill and border color buttons tied to a shared color well. User edits
 * arrive through actionPerformed, propertyChange, stateChanged and a key listener on the combo
 * editors. Each handler writes into the MarkerPaletteModel given by setModel, marks the palette
 * modified and repaints the preview. The preview's paint copies the model into the "markerstyle"
 * style of a one-point sample chart and renders it. initComponents needs fModel set; it loads
 * every control from the model with listeners detached, then reattaches them later on the event
 * thread.
 */
package com.qualara.charteditor.palettes;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.component.ColorRadioButton;
import com.qualara.charteditor.component.ColorWellPanel;
import com.qualara.charteditor.component.FloatComboBox;
import com.qualara.charteditor.component.IconCell;
import com.qualara.charteditor.component.IconPickerCombo;
import com.qualara.charteditor.component.WindowsButtonGroup;
import com.qualara.charteditor.help.HelpFileMap;
import com.qualara.charteditor.imageWriter.BaseImageWriter;
import com.qualara.charteditor.uimodel.DefaultIconSelectionModel;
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
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This one object receives events from the size and width combos, the color buttons' background
 * changes and the marker picker. In every two-element array here, index 0 is fill and index 1 is
 * border.
 */
public class MarkerPaletteView extends PaletteView implements ActionListener,
		PropertyChangeListener, ChangeListener, HelpFileMap
{

	private ColorWellPanel fColorWellPanel;

	private ColorRadioButton[] fColorRadioButtons = new ColorRadioButton[2];

	/**
	 * Says which color button the shared well currently edits (0 fill, 1 border). Clicking a
	 * button, checkImmutables, checkFillable and initComponents all change it.
	 */
	private int fColorButtonIndex = 0;

	private FloatComboBox fWidthCombobox;

	private FloatComboBox fSizeCombobox;

	private IconPickerCombo fTypeCombo;

	/**
	 * Border-width choices. The constructor formats each one with the locale's number format into
	 * fWidths, so where the decimal separator is a comma, 0.25 is shown as 0,25.
	 */
	private double[] fDoubles = { 0.25, 0.5, 1, 1.5, 2, 2.5, 3, 3.5, 4, 5, 6,
			7, 8, 9, 10 };

	private String[] fWidths = new String[fDoubles.length]; // width of marker

	private String[] fSizes; // size of marker

	/**
	 * One row per picker icon, in the same order as the marker images and fSpchMarkerNames. The
	 * strings are copied unchanged into the model by stateChanged.
	 */
	private String[][] fGlyphStates; // type, sides, angle, aspect 

	/**
	 * Each glyph row joined into one string; for example square, 5, 45, 1.0 gives "square5451.0".
	 * initComponents builds the same string from the model to find the matching icon index.
	 */
	private String[] fGlyphStatesStr;

	private final int ROW_NUM;

	private final int COL_NUM;

	private JPanel fPreviewPanel;

	private JPanel fMarkerPanel;

	private JPanel fColorPanel;

	private MarkerPaletteModel fModel = null;

	/**
	 * Labels under each color button that show the button's value as returned by toString(false).
	 */
	private JLabel[] fColorRGBValue = new JLabel[2];

	private JLabel fFill;

	/**
	 * Picker indices that isFillable reports as not fillable; selecting one of them disables the
	 * border button.
	 */
	private static final int fNoFills[] = { 8, 9, 15, 16, 17, 18, 20, 21, 22,
			25 }; 

	private String[] fSpchMarkerNames;

	/**
	 * Count of picker icons, loaded as marker0.gif upward. It has to match the row counts of
	 * fGlyphStates and fSpchMarkerNames, because one index addresses all three.
	 */
	private final int mNumOfIcons;
	
	private static final String DEFAULT_FILL = "#D3CE97";

	/**
	 * Sample chart with one data row (1.0, 1.0), drawn as a single point whose style id
	 * "markerstyle" is the style that updateSampleSpec rewrites before each preview paint.
	 */
	private String fChartXMLPattern = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<visualization id=\"sample\" lang=\"en-US\" version=\"2.5\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
			+ "xmlns=\"http://xml.qualara.com/visualization\" xsi:schemaLocation=\"http://xml.qualara.com/visualization http://xml.qualara.com/visualization/vizml-2.5.xsd\">"
			+ "    <embeddedSource id=\"data\">       <names>1;2</names>     "
			+ "  <types>string;string</types>       <row>1.0;1.0</row>    </embeddedSource>    "
			+ "<sourceVariable id=\"xv\" sourceName=\"1\" source=\"data\" categorical=\"false\" label=\"1\"/> "
			+ "    <sourceVariable id=\"yv\" sourceName=\"2\" source=\"data\" categorical=\"false\" label=\"2\"/>"
			+ "    <graph id=\"main1\" > "
			+ "        <coordinates id=\"coordinates_10\">          <dimension domain=\"xv\"/>          <dimension domain=\"yv\"/>"
			+ "        </coordinates> "
			+ "        <point id=\"point1\" name=\"point1\" type=\"point\" style=\"markerstyle\">            <x variable=\"xv\"></x>  "
			+ "          <y variable=\"yv\"></y>        </point>    </graph>    <style id=\"markerstyle\" value=\"\">    "
			+ "</style></visualization>";

	/**
	 * Parsed once from fChartXMLPattern in the constructor and reused by every preview paint.
	 */
	private VisualizationSpecification mVisSpec;

	/**
	 * Default Construction
	 * 
	 * @param serialID
	 *            Serial ID
	 * @param buttonListener
	 *            ActionListener
	 * @param colorWellPanel
	 *            shared color well panel
	 */
	public MarkerPaletteView(int serialID, ActionListener buttonListener,
			ColorWellPanel colorWellPanel)
	{
		// The string tables are filled before jbInit because buildMarkerPanel reads fSizes,
		// fWidths and mNumOfIcons while creating the combos and the picker.
		super(serialID, buttonListener);
		fPreviewPanel = new JPanel();
		fMarkerPanel = new JPanel();
		fColorPanel = new JPanel();

		NumberFormat localeFormat = NumberFormat.getNumberInstance(UIToolResUtil.getSPSSLocale());
		
		for (int i = 0; i < fDoubles.length; i++)
			fWidths[i] = localeFormat.format(fDoubles[i]);
		
		fSizes = new String[]{"3","4","5","6","8","10","12","15","18","21","24"};
		
		fGlyphStates = new String[][] {
		{"square","5","0","1.0"},{"square","5","45","1.0"},{"polygon","4","90","0.5"},
		{"square","5","90","0.5"},{"square","5","0","0.5"},{"circle","5","0","1.0"},
		{"circle","5","90","0.5"},{"circle","5","0","0.5"},{"female","5","0","1.0"},
		{"male","5","0","1.0"},{"polygon","3","0","1.0"},{"polygon","3","180","1.0"},
		{"polygon","3","270","1.0"},{"polygon","3","90","1.0"},{"bowtie","5","0","1.0"},
		{"plus","5","0","1.0"},{"line","5","0","1.0"},{"line","5","90","1.0"},
		{"arrow","5","0","1.0"},{"bowtie","5","90","1.0"},{"cross","5","0","1.0"},
		{"flower","3","0","1.0"},{"flower","5","0","1.0"},{"star","8","0","1.0"},
		{"polygon","5","0","1.0"},{"ibeam","5","0","1.0"}
		};
		
		fGlyphStatesStr = new String[26];
		ROW_NUM = 6; // row number to be used by IconPickerCombo
		COL_NUM = 5; // column number to be used by IconPickerCombo
		
		fSpchMarkerNames = new String[]{ UILocale.getLabel("SpeechMarkerName0"),
		UILocale.getLabel("SpeechMarkerName1"),
		UILocale.getLabel("SpeechMarkerName2"),
		UILocale.getLabel("SpeechMarkerName3"),
		UILocale.getLabel("SpeechMarkerName4"),
		UILocale.getLabel("SpeechMarkerName5"),
		UILocale.getLabel("SpeechMarkerName6"),
		UILocale.getLabel("SpeechMarkerName7"),
		UILocale.getLabel("SpeechMarkerName8"),
		UILocale.getLabel("SpeechMarkerName9"),
		UILocale.getLabel("SpeechMarkerName10"),
		UILocale.getLabel("SpeechMarkerName11"),
		UILocale.getLabel("SpeechMarkerName12"),
		UILocale.getLabel("SpeechMarkerName13"),
		UILocale.getLabel("SpeechMarkerName14"),
		UILocale.getLabel("SpeechMarkerName15"),
		UILocale.getLabel("SpeechMarkerName16"),
		UILocale.getLabel("SpeechMarkerName17"),
		UILocale.getLabel("SpeechMarkerName18"),
		UILocale.getLabel("SpeechMarkerName19"),
		UILocale.getLabel("SpeechMarkerName20"),
		UILocale.getLabel("SpeechMarkerName21"),
		UILocale.getLabel("SpeechMarkerName22"),
		UILocale.getLabel("SpeechMarkerName23"),
		UILocale.getLabel("SpeechMarkerName24"),
		UILocale.getLabel("SpeechMarkerName25")};
		
		mNumOfIcons = 26;
		
		fColorWellPanel = colorWellPanel;

		// The loop length comes from fGlyphStatesStr (26), so fGlyphStates must hold at least that
		// many rows.
		for (int i = 0; i < fGlyphStatesStr.length; i++)
		{
			fGlyphStatesStr[i] = fGlyphStates[i][0] + fGlyphStates[i][1]
					+ fGlyphStates[i][2] + fGlyphStates[i][3];
		}

		// The spec is parsed only after jbInit. If either step throws, the exception is only
		// traced and construction carries on with what was built so far.
		try
		{
			jbInit();
			
			mVisSpec = new VisualizationSpecification(new StringReader(
					fChartXMLPattern));
		}
		catch (Exception ex)
		{
			CETracer.printStackTrace(ex, MyEditor.debug);
		}
	}

	/**
	 * build panel used by parent of palette
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception
	{
		buildPreviewPanel();
		buildMarkerPanel();
		buildColorPanel();
		setComponentNames();
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// The preview sits at the top left, the marker panel to its right, and the color panel
		// spans both columns below.
		addUsingGBL(this, fPreviewPanel, gbc, 0, 0, 1, 1,
				GridBagConstraints.NORTHWEST, null, 0, 0);
		// fill is set only after the preview is added, so just the marker and color panels
		// stretch.
		gbc.fill = GridBagConstraints.BOTH;
		int totalWidth = fPreviewPanel.getPreferredSize().width
				+ fMarkerPanel.getPreferredSize().width;
		// Extra horizontal padding for the marker panel is computed from the combined preferred
		// widths of the two top panels, measured after both are built.
		addUsingGBL(this, fMarkerPanel, gbc, 1, 0, 1, 1,
				GridBagConstraints.NORTHWEST, null, calculateDesiredIpadx(totalWidth), 0);
		addUsingGBL(this, fColorPanel, gbc, 0, 1, 2, 1,
				GridBagConstraints.NORTHWEST, null, 0, 0);
		// reflect edits in the size and width editors into the model
		addComboboxKeyListener(); 
		AccessibilityUtil.setAccessibleText(this, UILocale.getLabel("MarkerSpeechPaletteTab"));
	}

	/**
	 * Returns null,because there is no data to be changed by this palette
	 * 
	 * @return null
	 */
	public HashMap getNewData()
	{
		return null;
	}

	/**
	 * Returns always true,because there is no data to be verified for this
	 * palette
	 * 
	 * @return boolean true
	 */
	public boolean isValidPalette()
	{
		return true;
	}

	/** 
	 * ActionListener -- Combobox(marker,border), RadioButton (color)
	 *  
	 */
	public void actionPerformed(ActionEvent e)
	{
	
		// The model is updated first, so that fColorButtonIndex already names the clicked button
		// when the well and the RGB labels are synced below.
		Object source = e.getSource();
		
		updateDataModel(source);

		if (source == fColorRadioButtons[0]
				|| source == fColorRadioButtons[1])
		{
			initColorWellPanel();
			enableRGBLabel();
		}
	}

	private void updateDataModel(Object source)
	{
		// Only the four known sources count. Any other source, or a null model, changes nothing
		// and triggers no repaint.
		boolean needUpdate = false;
		if (fModel != null)
		{
			if (source == fSizeCombobox)
			{
				// The combo's selected string goes into the model as is; for example choosing 8
				// stores "8", which the preview later draws as 8pt.
				fModel.setMarkerSize(fSizeCombobox.getSelectedString());
				AccessibilityUtil.setAccessibleText(fSizeCombobox, MessageFormat.format(UILocale.getLabel("MarkerSpeechMarkerSize"), 
						fSizeCombobox.getSelectedString()));
				needUpdate = true;
			}
			if (source == fWidthCombobox)
			{
				fModel.setMarkerWidth(fWidthCombobox.getSelectedString());
				AccessibilityUtil.setAccessibleText(fWidthCombobox, MessageFormat.format(UILocale.getLabel("MarkerSpeechBorderWidth"),
						 fWidthCombobox.getSelectedString()));
				needUpdate = true;
			}
			// A color-button click only retargets the well and shows that button's label. It still
			// counts as a modification even though no color has changed yet.
			if (source == fColorRadioButtons[0])
			{
				fColorButtonIndex = 0;
				fColorWellPanel
						.attachTargetSwatchButton(fColorRadioButtons[fColorButtonIndex]);
				fColorRGBValue[fColorButtonIndex].setVisible(true);
				needUpdate = true;		
				
			}
			if (source == fColorRadioButtons[1])
			{
				fColorButtonIndex = 1;
				fColorWellPanel
						.attachTargetSwatchButton(fColorRadioButtons[fColorButtonIndex]);
				fColorRGBValue[fColorButtonIndex].setVisible(true);
				needUpdate = true;

			}
			if (needUpdate)
			{
				setModifiedState(true);
				fPreviewPanel.repaint();
			}
		}
	}

	/**
	 * PropertyChangeListener -- ColorRadioButton
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{ 
		
		// Registered for "background" changes on both color buttons. It reads the button at
		// fColorButtonIndex, not the event's source.
		String curColor = fColorRadioButtons[fColorButtonIndex].toString(false);
		fColorRGBValue[fColorButtonIndex].setText(curColor);

		if (fColorButtonIndex == 0)
		{
			// a transparent fill is stored as a fully transparent color
			fModel.setFillColor(curColor.equals("Transparent")?new Color(0,0,0, 0):fColorRadioButtons[fColorButtonIndex].getBackground());				
			
		
			AccessibilityUtil.setAccessibleText(fColorRadioButtons[fColorButtonIndex],
					UILocale.getLabel("MarkerSpeechFillSwatch") + fColorRadioButtons[fColorButtonIndex].toString(true));
		}
		else
			if (fColorButtonIndex == 1)
			{
				// Transparent is stored as a color with alpha 0, which initFillBorderButtons later
				// reads back as transparent.
				fModel.setBorderColor(curColor.equals("Transparent")?new Color(0,0,0, 0):fColorRadioButtons[fColorButtonIndex].getBackground());					
				AccessibilityUtil.setAccessibleText(fColorRadioButtons[fColorButtonIndex],
						UILocale.getLabel("MarkerSpeechBorderSwatch") + fColorRadioButtons[fColorButtonIndex].toString(true));
			}
		
		// The button's own transparent flag follows its text; updateSampleSpec reads this flag
		// instead of the model color.
		if ("Transparent".equals(curColor))			
			fColorRadioButtons[fColorButtonIndex].setTransparent(true, null);		
		else
			fColorRadioButtons[fColorButtonIndex].setTransparent(false, null);
	
		
		setModifiedState(true);
		fPreviewPanel.repaint();
	}

	/**
	 * ChangeListener -- IconPickerCombo
	 */
	public void stateChanged(ChangeEvent e)
	{
		// Angle and sides are reset first, so if no icon is selected the model keeps angle "0" and
		// empty sides.
		fModel.setMarkerAngle("0");
		fModel.setMarkerSides("");
		
		// Angle and sides have already been reset above. A negative cell index then returns
		// without repainting.
		Icon iconObj = ((DefaultIconSelectionModel) e.getSource()).getSelectedIcon();
		if (iconObj != null)
		{
			int iconIdx = ((IconCell) iconObj).getCellIndex();

			if ( iconIdx < 0) return;
			
			// The combo's index is brought in step with the chosen cell before the glyph row at
			// that index is copied into the model.
			fTypeCombo.setSelectedIndex(iconIdx);
			fModel.setMarkerType(fGlyphStates[iconIdx][0]); 	
			fModel.setMarkerSides(fGlyphStates[iconIdx][1]);
			fModel.setMarkerAngle(fGlyphStates[iconIdx][2]);
			fModel.setMarkerAspect(fGlyphStates[iconIdx][3]);
			
			AccessibilityUtil.setAccessibleText(fTypeCombo,UILocale.getLabel("MarkerSpeechType")+fSpchMarkerNames[iconIdx]);
			
			setModifiedState(true);
			fPreviewPanel.repaint();

			// This runs last, so that a non-fillable choice can switch the well to the fill button
			// after the model already holds the new type.
			checkFillable(iconIdx);
		}
	}

	/**
	 * check whether the selected marker is fillable, such as hexagon, circle
	 * ... if it isn't, then the border color can't be selected, only the
	 * fill color
	 * 
	 * @param index
	 *            checked marker index
	 */
	private void checkFillable(int index)
	{
		// Fillable: the border controls are re-enabled and both buttons are reloaded from the
		// model. Not fillable (for example index 8): the fill button becomes the edited one, the
		// well is synced and the button clicked, and the border button and its label are disabled.
		if (isFillable(index))
		{
			fColorRadioButtons[1].setEnabled(true);
			fColorRGBValue[1].setEnabled(true);
			initFillBorderButtons();
		}
		else
		{
			fColorButtonIndex = 0;
			fColorWellPanel.attachTargetSwatchButton(fColorRadioButtons[fColorButtonIndex]);
			initColorWellPanel();
			// doClick reaches actionPerformed only while the action listeners are attached, and
			// then it also marks the palette modified.
			fColorRadioButtons[0].doClick();
			fColorRadioButtons[1].setEnabled(false);
			fColorRGBValue[1].setEnabled(false);
		}
	}

	/**
	 * build the panel show the marker preview
	 */
	private void buildPreviewPanel()
	{
		// Null layout lets the 107x95 canvas sit at fixed bounds. The 127x120 panel leaves room
		// for the titled border: 20 pixels of width and 25 of height beyond the canvas.
		fPreviewPanel.setLayout(null);
		JPanel cp = new JPanel() {
			protected void paintComponent(Graphics g)
			{
				super.paintComponent(g);
				Graphics2D g2 = (Graphics2D)g;
				// A new visualization is built and rendered on every paint. Nothing is drawn until
				// type, sides, angle, aspect and size are all set.
				if (updateSampleSpec())
				{
					try
					{
						Visualization vis = VisualizationFactory.getInstance()
								.makeVisualization(mVisSpec);

						// The output size matches the canvas bounds set below.
						vis.setOutputSize(107, 95);
						
						vis.setRenderingHints(BaseImageWriter.getRendingHints());

						g2.drawImage(vis.makeImage(), 0, 0, null);
						
					}
					catch (Exception e)
					{
						CETracer.printStackTrace(e, MyEditor.debug);
					}
				}
			}
		};
		cp.setBounds(10, 15, 107, 95);
		fPreviewPanel.setPreferredSize(new Dimension(127, 120));
		fPreviewPanel.setMinimumSize(new Dimension(127, 120));
		fPreviewPanel.setBorder(BorderFactory
				.createTitledBorder(UILocale.getLabel("MarkerPreview")));
		fPreviewPanel.add(cp);

	}

	/**
	 * build panel show the marker type and size, width
	 * 
	 */
	private void buildMarkerPanel()
	{
		fMarkerPanel.setLayout(new GridBagLayout());
		fMarkerPanel.setBorder(BorderFactory
		.createTitledBorder(UILocale.getLabel("MarkerMarker")));
		JLabel label = new JLabel(UILocale.getLabel("MarkerType"));

		ImageIcon[] iconList = new ImageIcon[mNumOfIcons];
		
		for (int i = 0; i < iconList.length; i++) {

			iconList[i] = new ImageIcon(ResUtil
					.getImageResource("marker"+i+".gif"));
		}
		
		// setSelectedIndex is overridden so that the popup closes whenever a cell is selected,
		// whether by the user or by initComponents.
		IconPickerCombo iconPicker = 
			new IconPickerCombo(iconList, ROW_NUM, COL_NUM, false) { public void setSelectedIndex(int index) {super.setSelectedIndex(index);hidePopup();} };

		fTypeCombo = iconPicker;
		fTypeCombo.addSelChangeListener(this);
		fTypeCombo.setPreferredSize(new Dimension(38, 24));
		fTypeCombo.setMinimumSize(new Dimension(38, 24));
		
		AccessibilityUtil.makeComponentAccessible(fTypeCombo, label, "MarkerType");
		
		ImageIcon lock = new ImageIcon(
				UILocale.getImageURL("LOCK"));
		fTypeCombo.setDisabledIcon(lock);		

		JLabel l = new JLabel(UILocale.getLabel("MarkerSize"));

		// When disabled, the combo is painted over with the control color and a lock icon is drawn
		// at (2, 2); checkImmutables can disable this combo.
		fSizeCombobox = new FloatComboBox(fSizes, 0.001, 100, 3, true,
				applyListener) {

				protected void paintChildren(Graphics g)
				{
					// Draw lock icon over combo to show it disabled
					super.paintChildren(g);
					if (!isEnabled())
					{
						ImageIcon lock = new ImageIcon(
								UILocale.getImageURL("LOCK"));
						Rectangle r = new Rectangle(getSize());
						DrawUtil.fillRect(g, SystemColor.control, r);
						r.setSize(lock.getIconWidth(), lock.getIconHeight());
						r.setLocation(2, 2);
						DrawUtil.fillImage(g, lock, r, null);
					}
				}
		};
		
		fSizeCombobox.setLightWeightPopupEnabled(true);
		fSizeCombobox.setPreferredSize(new Dimension(45, 20));
		fSizeCombobox.setMinimumSize(new Dimension(40, 20));
		fSizeCombobox.setEditable(true);
		AccessibilityUtil.makeEditableComboAccessible(fSizeCombobox, l, "MarkerSize");
		// The initial speech text uses whatever the combo shows before initComponents loads the
		// model. updateDataModel rewrites it on each selection.
		AccessibilityUtil.setAccessibleText(fSizeCombobox, MessageFormat.format(UILocale.getLabel("MarkerSpeechMarkerSize"),
				fSizeCombobox.getSelectedString())); 

		JLabel l2 = new JLabel(UILocale.getLabel("MarkerBorder"));
		fWidthCombobox = new FloatComboBox(fWidths, 0.01, 20, 3, true,
				applyListener);
		fWidthCombobox.setPreferredSize(new Dimension(40, 20));
		fWidthCombobox.setMinimumSize(new Dimension(40, 20));
		fWidthCombobox.setLightWeightPopupEnabled(true);
		fWidthCombobox.setEditable(true);
		AccessibilityUtil.makeEditableComboAccessible(fWidthCombobox, l2, "MarkerBorder");
		AccessibilityUtil.setAccessibleText(fWidthCombobox, MessageFormat.format(UILocale.getLabel("MarkerSpeechBorderWidth"),
				fWidthCombobox.getSelectedString())); 

		GridBagConstraints c = new GridBagConstraints();

		// Grid layout: the type and size labels are on row 0 and their controls on row 1; the
		// border label and the width combo take rows 2 and 3 of the left column.
		addUsingGBL(fMarkerPanel, label, c, 0, 0, 1, 1,
				GridBagConstraints.WEST, null);
		addUsingGBL(fMarkerPanel, l, c, 1, 0, 1, 1, GridBagConstraints.WEST,
				new Insets(0, 15, 0, 0));
		addUsingGBL(fMarkerPanel, fTypeCombo, c, 0, 1, 1, 1,
				GridBagConstraints.WEST, null);
		addUsingGBL(fMarkerPanel, fSizeCombobox, c, 1, 1, 1, 1,
				GridBagConstraints.WEST, new Insets(0, 15, 0, 0));
		addUsingGBL(fMarkerPanel, l2, c, 0, 2, 1, 1,
				GridBagConstraints.WEST, new Insets(8, 0, 0, 0));
		addUsingGBL(fMarkerPanel, fWidthCombobox, c, 0, 3, 1, 1,
				GridBagConstraints.WEST, new Insets(0, 0, 8, 0));
	}

	/**
	 * create panel with marker fill and border color radiobutton, over each
	 * button will show the color used
	 * 
	 */
	private void buildColorPanel()
	{
		fColorPanel.setLayout(new GridBagLayout());
		fColorPanel.setBorder(BorderFactory
				.createTitledBorder(UILocale.getLabel("ColorPaletteChangeColor")));

		JPanel subPanel = new JPanel();
		subPanel.setLayout(new GridBagLayout());
		GridBagConstraints subGBC = new GridBagConstraints();
		fColorRadioButtons[0] = new ColorRadioButton(3);
		fColorRadioButtons[1] = new ColorRadioButton(3);
		WindowsButtonGroup radioGroup = new WindowsButtonGroup();
		radioGroup.wantAllFocusable(true);
		radioGroup.add(fColorRadioButtons[0]);
		radioGroup.add(fColorRadioButtons[1]);

		fFill = new JLabel(UILocale.getLabel("ColorPaletteFill"));
		JLabel fill2 = new JLabel(UILocale.getLabel("ColorPaletteBorder"));

		// Color Radio button
		AccessibilityUtil.makeComponentAccessible(fColorRadioButtons[0], fFill, "ColorPalette0");
		AccessibilityUtil.makeComponentAccessible(fColorRadioButtons[1], fill2, "ColorPalette1");
				
		// Placeholder text until initFillBorderButtons writes the buttons' real values.
		fColorRGBValue[0] = new JLabel("(000, 000, 000)");
		fColorRGBValue[1] = new JLabel("(000, 000, 000)");

		int ty = 4; // gap between components
		addUsingGBL(subPanel, fColorRadioButtons[0], subGBC, 0, 0, 1, 1,
				GridBagConstraints.WEST, new Insets(0, 0, 0, 0));
		addUsingGBL(subPanel, fFill, subGBC, 1, 0, 1, 1,
				GridBagConstraints.WEST, new Insets(0, ty, 0, 0));
		addUsingGBL(subPanel, fColorRGBValue[0], subGBC, 0, 1,
				2, 1, GridBagConstraints.WEST, new Insets(ty, 0, ty, 0));
		addUsingGBL(subPanel, fColorRadioButtons[1], subGBC, 0, 2,
				1, 1, GridBagConstraints.WEST, new Insets(0, 0, 0, 0));
		addUsingGBL(subPanel, fill2, subGBC, 1, 2, 1, 1,
				GridBagConstraints.WEST, new Insets(0, ty, 0, 0));
		addUsingGBL(subPanel, fColorRGBValue[1], subGBC, 0, 3, 2, 1,
				GridBagConstraints.WEST, new Insets(ty, 0, 0, 0));

		// Weights are set only after the inner cells are placed, so that the sub-panel itself
		// takes the spare space in the color panel.
		subGBC.weightx = 1;
		subGBC.weighty = 1;
		addUsingGBL(fColorPanel, subPanel, subGBC, 0, 0, 1, 1, GridBagConstraints.NORTHWEST,
				new Insets(5, 10, 0, 0));
		// Places the shared well in column 1 beside the buttons and targets the currently indexed
		// button.
		setColorWellPanel();

		AccessibilityUtil.setAccessibleText(fColorRadioButtons[0], UILocale.getLabel("MarkerSpeechFillSwatch")+fColorRadioButtons[0].toString(true));
		AccessibilityUtil.setAccessibleText(fColorRadioButtons[1], UILocale.getLabel("MarkerSpeechBorderSwatch")+fColorRadioButtons[1].toString(true));
		
		// These registrations are made at build time; initComponents later removes and re-adds
		// them through removeListeners and addListeners.
		fColorRadioButtons[0].addPropertyChangeListener("background", this);
		fColorRadioButtons[1].addPropertyChangeListener("background", this);

	}

	/**
	 * Sets PaletteModel
	 * 
	 * @param model
	 */
	public void setModel(PaletteModel model)
	{
		super.setModel(model);
		// Only a MarkerPaletteModel is adopted as fModel, and it is also handed references to the
		// two color buttons.
		if (paletteModel != null && paletteModel instanceof MarkerPaletteModel)
		{
			fModel = (MarkerPaletteModel) paletteModel;
			fModel.setColorRadioButtons(fColorRadioButtons);
		}
	}

	/**
	 * apply the model to the sample style and check whether all marker
	 * parameters are set
	 * 
	 * @return boolean right parameter is set or not
	 */
	private boolean updateSampleSpec()
	{
		boolean ret = false;
		StyleSpecification markerStyle = (StyleSpecification) mVisSpec
				.getSpecification("markerstyle");

		// A transparent button overrides the model color with the word transparent.
		String fillColor = fColorRadioButtons[0].isTransparent()? "transparent": ColorDecoder.getColorValue(fModel.getFillColor());
		String borderColor = fColorRadioButtons[1].isTransparent() ? "transparent": ColorDecoder.getColorValue(fModel.getBorderColor());
		
		// If the fill value is null, the border value is used as the primary color.
		markerStyle.setColor(
				ColorDecoder.getColor(fillColor != null ? fillColor : borderColor));
		
		markerStyle.setSecondaryColor(ColorDecoder.getColor(borderColor));
		
		// Width and size get a pt suffix, so a width of 1.5 becomes the length 1.5pt. Empty fields
		// are not written, so the style keeps whatever value it last had.
		if ((fModel.getMarkerWidth() != null)
				&& (fModel.getMarkerWidth().length() > 0))
		
			markerStyle.setStrokeWidth(new Length(
					fModel.getMarkerWidth() + "pt"));
		
		if (fModel.getMarkerType().length() > 0)
			markerStyle.setSymbol(SymbolType.get(fModel.getMarkerType()));
		
		if (fModel.getMarkerSides().length() > 0)
			markerStyle.setSymbolSides(Integer.valueOf(fModel.getMarkerSides()));
		
		if (fModel.getMarkerAngle().length() > 0)
			markerStyle.setSymbolAngle(Double.valueOf(fModel.getMarkerAngle()));
		
		if (fModel.getMarkerAspect().length() > 0)
			markerStyle.setSymbolAspect(Double.valueOf(fModel.getMarkerAspect()));
		
		if (fModel.getMarkerSize().length() > 0)
			markerStyle.setSize(new Length(fModel.getMarkerSize() + "pt"));
		
		// Returns true only when all five symbol fields are non-empty; width and colors play no
		// part in the decision.
		if ((fModel.getMarkerType().length() > 0)
				&& (fModel.getMarkerSides().length() > 0)
				&& (fModel.getMarkerAngle().length() > 0)
				&& (fModel.getMarkerAspect().length() > 0)
				&& (fModel.getMarkerSize().length() > 0))
		{
			ret = true;
		}
		return ret;
	}

	/**
	 * refresh radio button and color well panel
	 */
	public void refresh()
	{ 
		// Re-adds the shared well to this color panel, since adding a Swing component removes it
		// from any earlier parent, then syncs the well's selection with the current button.
		setColorWellPanel();
		initColorWellPanel();
	}

	/**
	 * set color well panel to right position
	 */
	private void setColorWellPanel()
	{
		GridBagConstraints c = new GridBagConstraints();
		addUsingGBL(fColorPanel, fColorWellPanel, c, 1, 0, 1, 1,
				GridBagConstraints.NORTHWEST, new Insets(5, 0, 0, 10));
		fColorWellPanel
				.attachTargetSwatchButton(fColorRadioButtons[fColorButtonIndex]);
	}

	/**
	 * init Components,when palette is displayed on the dialog box
	 */
	public void initComponents()
	{
		// The border button starts as the edited one; checkImmutables and checkFillable below may
		// switch it to fill.
		fColorButtonIndex = 1;
		fColorRadioButtons[fColorButtonIndex].setSelected(true); 
		
		// Listeners are detached first, so the programmatic selections and doClick calls below
		// neither write back through actionPerformed or propertyChange nor mark the palette
		// modified.
		removeListeners();

		refresh();
		initFillBorderButtons();
		
		fWidthCombobox.setSelectedString(fModel.getMarkerWidth());
		fWidthCombobox.setEnabled(fModel.enableBorderWidth()); 
		
		fSizeCombobox.setSelectedString(fModel.getMarkerSize());
		
		// The index stays 0 when the type is empty or no row matches, so the first icon's
		// fillability is the one checked.
		int index = 0;
		
		if (!fModel.getMarkerType().equals("")) {
			
			String data = fModel.getMarkerType() + fModel.getMarkerSides()
					+ fModel.getMarkerAngle() + fModel.getMarkerAspect();
			
			// For example, type circle, sides 5, angle 90 and aspect 0.5 build "circle5900.5",
			// which matches row 6.
			for (int i = 0; i < fGlyphStatesStr.length; i++) {
				
				if (fGlyphStatesStr[i].equals(data)) {
					index = i;
					break;
				}
			}
			fTypeCombo.setBlankIcon(false);
			fTypeCombo.setSelectedIndex(index);
			
			AccessibilityUtil.setAccessibleText(fTypeCombo,UILocale.getLabel("MarkerSpeechType")+fSpchMarkerNames[index]);
			
		} else
			fTypeCombo.setBlankIcon(true);
		
		// checkFillable runs after checkImmutables and may reset fColorButtonIndex to 0, for a
		// non-fillable marker, after the immutable bits have chosen a button.
		checkImmutables();
		
		checkFillable(index);
		initColorWellPanel();		
		enableRGBLabel();
		// Queued with invokeLater, so that events already posted by the steps above are dispatched
		// before this view listens again.
		SwingUtilities.invokeLater(new Runnable() 
		{
			public void run() 
			{ 
				addListeners();
			}	
		}
		);
	}
	
	/**
	 * Initialize Fill and Border Buttons
	 */
	private void initFillBorderButtons()
	{
		// Fill - is it transparent? set Transparent():T|F + color if !T 
		if (fModel.getFillColor().getAlpha() == 0)			
			fColorRadioButtons[0].setTransparent(true, null);
		else
		{
			fColorRadioButtons[0].setBackground(fModel.getFillColor());				
			fColorRadioButtons[0].setTransparent(false, null);
		}
			
		//Border - is it transparent? set Transparent():T|F + color if !T 
		if (fModel.getBorderColor().getAlpha() == 0)
			fColorRadioButtons[1].setTransparent(true, null);
		else
		{
			
			fColorRadioButtons[1].setBackground(fModel.getBorderColor());
			fColorRadioButtons[1].setTransparent(false, null);
		}
		// The labels are written last, after each button has taken either its model color or, for
		// an alpha of 0, the transparent flag.
		fColorRGBValue[0].setText(fColorRadioButtons[0].toString(false));
		fColorRGBValue[1].setText(fColorRadioButtons[1].toString(false));
	}

	private void checkImmutables()
	{
		// Each control starts enabled and is disabled by its bit. If both color bits are set, the
		// border block runs second and leaves fColorButtonIndex at 0.
		boolean fillEnabled = true;
		boolean borderEnabled = true;  
		boolean typeEnabled = true;
		boolean widthEnabled = true;
		
		
		int immutables = fModel.getImmutables();
		
		// bit flags: 0x1 fill color, 0x2 border color, 0x10 marker type, 0x20 marker size
		if ((immutables & 0x1) != 0)
		{  
			fillEnabled = false;
			fColorButtonIndex = 1;
			// doClick selects the other color button; it reaches updateDataModel only if the
			// action listeners are attached at that moment.
			fColorRadioButtons[fColorButtonIndex].doClick();
		}
		if ((immutables & 0x2) != 0)
		{
			borderEnabled = false;
			fColorButtonIndex = 0;
			fColorRadioButtons[fColorButtonIndex].doClick();
		}
		if ((immutables & 0x10) != 0)
			typeEnabled = false;
		if ((immutables & 0x20) != 0)
			widthEnabled = false;
		
		fColorRadioButtons[0].setEnabled(fillEnabled);
		fColorRadioButtons[1].setEnabled(borderEnabled);
		fTypeCombo.setEnabled(typeEnabled);
		// The 0x20 bit drives the size combo; the border-width combo's enablement is set from
		// enableBorderWidth in initComponents.
		fSizeCombobox.setEnabled(widthEnabled);
	}

	
	/**
	 * test whether object is fillable
	 * 
	 * @param index
	 *            object index
	 * @return boolean fillable or not
	 */
	private boolean isFillable(int index)
	{
		// Linear scan of fNoFills: 8 returns false, 7 returns true, and any index not listed,
		// including -1, counts as fillable.
		boolean ret = true;
		int[] nofillIndexs = fNoFills;
		for (int i = 0; i < nofillIndexs.length; i++)
		{
			if (index == nofillIndexs[i])
			{
				ret = false;
				break;
			}
		}
		return ret;
	}
	
	private void addComboboxKeyListener()
	{
		// The listener sits on the editors inside the combos, so typed text reaches the model on
		// every key release without waiting for a selection event.
		final Component sizeEditor = fSizeCombobox.getEditor().getEditorComponent();
		final Component widtheEditor = fWidthCombobox.getEditor().getEditorComponent();
		KeyAdapter  keyAdapter = new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				Object source = e.getSource();
				boolean doRepaint = false;	
				if (source == sizeEditor) {
					fModel.setMarkerSize(fSizeCombobox.getText());
					doRepaint = true;
				}
				else if (source == widtheEditor) {
					fModel.setMarkerWidth(fWidthCombobox.getText());
					doRepaint = true;
				}

				if (doRepaint)
				{
					// Enter is left out of the modified-and-repaint step, though the model has
					// already taken the text.
					if (e.getKeyChar() != KeyEvent.VK_ENTER)
					{
						setModifiedState(true);
						fPreviewPanel.repaint();
					}	
				
				}
			}

		};
		sizeEditor.addKeyListener(keyAdapter);
		widtheEditor.addKeyListener(keyAdapter);
	}

	/**
	 * color well panel initialize
	 */
	private void initColorWellPanel()
	{
		// Transparency is detected from the button's text, ignoring case; any other value selects
		// the button's background color in the well.
		String colorstr = fColorRadioButtons[fColorButtonIndex].toString(false);
		if ("Transparent".equalsIgnoreCase(colorstr))
		{
			// select the transparent well
			fColorWellPanel.setSelected(2); 
		}
		else
		{
			fColorWellPanel
				.setSelected(fColorRadioButtons[fColorButtonIndex].getBackground());
		}		
	}

	/**
	 * enable or disable RGB label base on which one is selected
	 */
	private void enableRGBLabel()
	{
		// Only the RGB label of the button the well is editing stays enabled.
		if (fColorButtonIndex == 0)
		{
			fColorRGBValue[0].setEnabled(true);
			fColorRGBValue[1].setEnabled(false);
		}
		else
		{
			fColorRGBValue[0].setEnabled(false);
			fColorRGBValue[1].setEnabled(true);
		}
	}

	/**
	 * add All listener
	 */
	private void addListeners()
	{
		// The same six registrations that removeListeners drops. The picker's selection listener,
		// added in buildMarkerPanel, is not touched by either method.
		fWidthCombobox.addActionListener(this);
		fSizeCombobox.addActionListener(this);
		fColorRadioButtons[0].addActionListener(this);
		fColorRadioButtons[1].addActionListener(this);
		fColorRadioButtons[0].addPropertyChangeListener("background", this);
		fColorRadioButtons[1].addPropertyChangeListener("background", this);
	}

	/**
	 * remove all Listeners
	 */
	private void removeListeners()
	{
		fWidthCombobox.removeActionListener(this);
		fSizeCombobox.removeActionListener(this);
		fColorRadioButtons[0].removeActionListener(this);
		fColorRadioButtons[1].removeActionListener(this);
		fColorRadioButtons[0].removePropertyChangeListener("background", this);
		fColorRadioButtons[1].removePropertyChangeListener("background", this);
	}

	private void setComponentNames()
	{
		fWidthCombobox.setName("widthCombo");
		fSizeCombobox.setName("sizeCombo");
		fTypeCombo.setName("typeCombo");
		fColorWellPanel.setName("colorWell");
		fColorRadioButtons[0].setName("fillColor");		
		fColorRadioButtons[1].setName("borderColor");
	}
}
