/*
 * Builds a color picker of 39 swatch buttons in one button group. A top row holds three fixed
 * wells (black, white, no color), and a 6x6 grid holds editable colors, with Edit and Reset
 * buttons and a label for the focused RGB value. Selecting a swatch runs onRadioSelection, which
 * records selectedIndex, pushes the color or transparency onto the attached target swatch and
 * enables Edit only for the grid. Grid colors come from defaults, from Preferences through
 * applyColorPreferences, or from the color chooser opened by Edit or a double click, and
 * storeColorPreferences saves them.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.palettes.PaletteView;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.CETracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class ColorWellPanel extends JPanel implements MouseListener, FocusListener, ItemListener, ActionListener {

	/**
	 * Three fixed wells plus 36 grid swatches; indices 0 to 2 equal the well type constants, so a
	 * type value works as an index.
	 */
	static final int COLORWELL_BUTTON_NUM = 39;

	static final int COLORWELL_WIDTH = 153;
	static final int COLORWELL_HEIGHT = 216;

	public static final String COLORWELL = "colorwell";

	/**
	 * 30 entries for the 36 grid swatches, in grid order from index 3; swatches past the end take
	 * the panel background in both setDefaultColorWell and applyColorPreferences.
	 */
	public static final Color[] defaults = { new Color(0x7C, 0x28, 0x7D), new Color(0x28, 0x2A, 0x73), new Color(0x1A, 0x5F, 0x76),
			new Color(0x0A, 0x56, 0x2C), new Color(0xA2, 0x16, 0x19), new Color(0x33, 0x33, 0x33), new Color(0xBB, 0x3F, 0x7F),
			new Color(0x3E, 0x58, 0xAC), new Color(0x24, 0x8B, 0xAC), new Color(0x0D, 0x8D, 0x46), new Color(0xEF, 0x33, 0x38),
			new Color(0x66, 0x66, 0x66), new Color(0x79, 0x7A, 0xA7), new Color(0x5D, 0x61, 0xFF), new Color(0x00, 0xA6, 0xA4),
			new Color(0x2E, 0xB8, 0x48), new Color(0xF8, 0x98, 0x1D), new Color(0x99, 0x99, 0x99), new Color(0xB8, 0x9B, 0xC9),
			new Color(0x7A, 0xAA, 0xD5), new Color(0x48, 0xC2, 0xC5), new Color(0x70, 0xDC, 0x84), new Color(0xD3, 0xCE, 0x97),
			new Color(0xCC, 0xCC, 0xCC), new Color(0xDD, 0xBA, 0xF1), new Color(0xAC, 0xD0, 0xEE), new Color(0xB6, 0xE7, 0xE8),
			new Color(0xCC, 0xFF, 0xCC), new Color(0xFB, 0xF8, 0x73), new Color(0xE4, 0xE4, 0xE4) };

	ColorRadioButton[] colorWellButtons = new ColorRadioButton[COLORWELL_BUTTON_NUM];
	/**
	 * Added to the group after all 39 swatches and never put in a container; an out-of-range
	 * setSelected asks the group for index COLORWELL_BUTTON_NUM, one past the last swatch.
	 */
	JToggleButton fakeButton = new JToggleButton(); // the invisible radio button for indicating 'none' button group
	JLabel rgbLabel = new JLabel();

	/**
	 * Group index of the latest selection; popupColorChooser edits the swatch at this index.
	 */
	int selectedIndex = 0;

	/**
	 * Swatch outside this panel that receives the chosen color; while it is null, selections
	 * change only this panel.
	 */
	ColorRadioButton targetSwatchButton = null;

	WindowsButtonGroup colorWellGroup;

	JButton editButton = new JButton(UILocale.getLabel("ColorWellPanelEdit"));
	JButton resetButton = new JButton(UILocale.getLabel("ColorWellPanelReset"));

	public ColorWellPanel() {
		super();
		try {
			// Exceptions from building are only traced, leaving the panel with whatever was added
			// before the failure.
			jbInit();
		} catch (Exception ex) {
			CETracer.printStackTrace(ex, MyEditor.debug);
		}

		return;
	}

	public void selectColorSimple(Color aColor, int colorType) {
		// Selection runs between turning the group's focus-on-select off and on, and
		// onRadioSelection touches the target only when showFocusOnSelect() is true.
		// NOCOLOR_SWATCH_BUTTON maps to well 2, black and white map to wells 0 and 1, and any
		// other type is matched by color.
		turnOffFocusOnSelect();
		if (colorType == ColorRadioButton.NOCOLOR_SWATCH_BUTTON) {
			setSelected(ColorRadioButton.NOCOLOR_WELL_BUTTON);
		} else if (colorType == ColorRadioButton.WHITE_COLOR_WELL_BUTTON) {
			setSelected(ColorRadioButton.WHITE_COLOR_WELL_BUTTON);
		} else if (colorType == ColorRadioButton.BLACK_COLOR_WELL_BUTTON) {
			setSelected(ColorRadioButton.BLACK_COLOR_WELL_BUTTON);
		} else {
			setSelected(aColor);
		}
		turnOnFocusOnSelect();
	}

	// BEGIN: Constructing
	private void jbInit() throws Exception {
		JPanel op1 = new JPanel();
		JPanel op2 = new JPanel();
		JPanel op3 = new JPanel();

		GridLayout or1Layout = new GridLayout(1, 3, 3, 3);
		GridLayout mainCompLayout = new GridLayout(6, 6, 3, 3);
		GridBagLayout op3Layout = new GridBagLayout();

		colorWellGroup = new WindowsButtonGroup();

		setLayout(new BorderLayout(0, 2));
		op1.setLayout(or1Layout);
		op2.setLayout(mainCompLayout);

		// Constants 0 to 2 serve as both the button kind and the array index of each well.
		for (int i = ColorRadioButton.BLACK_COLOR_WELL_BUTTON; i <= ColorRadioButton.NOCOLOR_WELL_BUTTON; i++) {
			colorWellButtons[i] = new ColorRadioButton(i);
			// Clearing the disabled icon keeps a disabled swatch painting its color instead of the
			// lock image.
			colorWellButtons[i].setDisabledIcon(null);
			addCommonListeners(colorWellButtons[i]);
			op1.add(colorWellButtons[i]);
			colorWellGroup.add(colorWellButtons[i]);
		}

		// Grid swatches fill indices 3 to 38 row by row; only these get the mouse listener, so
		// double-click editing applies only to them.
		for (int i = ColorRadioButton.NORMAL_COLOR_BUTTON; i < colorWellButtons.length; i++) {
			colorWellButtons[i] = new ColorRadioButton(ColorRadioButton.NORMAL_COLOR_BUTTON);
			colorWellButtons[i].setDisabledIcon(null);
			colorWellButtons[i].addFocusListener(this);
			colorWellGroup.add(colorWellButtons[i]);
			op2.add(colorWellButtons[i], null);
			colorWellButtons[i].addMouseListener(this);
			addCommonListeners(colorWellButtons[i]);
		}
		colorWellGroup.add(fakeButton);

		editButton.addActionListener(this);
		resetButton.addActionListener(this);

		op3.setLayout(op3Layout);

		GridBagConstraints g = new GridBagConstraints();
		PaletteView.setGBCFillWeight(g, GridBagConstraints.HORIZONTAL, 1.0, 0.0);

		PaletteView.addUsingGBL(op3, editButton, g, 0, 0, 1, 1, GridBagConstraints.WEST, new Insets(0, 0, 0, 1));
		PaletteView.addUsingGBL(op3, resetButton, g, 1, 0, 1, 1, GridBagConstraints.WEST, null);

		PaletteView.addUsingGBL(op3, rgbLabel, g, 0, 1, 2, 1, GridBagConstraints.WEST, new Insets(1, 0, 1, 0));

		this.add(op1, BorderLayout.NORTH);
		this.add(op2, BorderLayout.CENTER);
		this.add(op3, BorderLayout.SOUTH);

		// Width is the larger of the two buttons side by side and COLORWELL_WIDTH; height is fixed
		// at COLORWELL_HEIGHT.
		setPreferredSize( new Dimension( Math.max((editButton.getPreferredSize().width + resetButton.getPreferredSize().width),
				COLORWELL_WIDTH), COLORWELL_HEIGHT) );

		editButton.setMnemonic(UILocale.getAccessMnemonic("ColorWellPanelEdit"));
		resetButton.setMnemonic(UILocale.getAccessMnemonic("ColorWellPanelReset"));
	}

	// END: Constructing
	// 共通预处理
	private void addCommonListeners(JToggleButton cw) {
		cw.addFocusListener(this);
		cw.addItemListener(this);
	}

	public void attachTargetSwatchButton(ColorRadioButton aButton) {
		this.targetSwatchButton = aButton;
	}

	/**
	 * Returns the panel's own array, so callers reach the live buttons.
	 */
	public JToggleButton[] getColorWellButtons() {
		return colorWellButtons;
	}

	public void setDefaultColorWell() {
		colorWellButtons[ColorRadioButton.BLACK_COLOR_WELL_BUTTON].setBackground(Color.BLACK); // 0 第1位辞面色 正式黑色
		colorWellButtons[ColorRadioButton.WHITE_COLOR_WELL_BUTTON].setBackground(Color.WHITE); // 1 第2位辞面色 正式白色
		colorWellButtons[ColorRadioButton.NOCOLOR_WELL_BUTTON]	  .setBackground(Color.WHITE); // 2 第3位辞面色 无色填充
		// Example: i = 3 takes defaults[0] and i = 32 takes defaults[29], while i = 33 to 38 get
		// the panel background because 33 is not below 30 + 3.
		for (int i = ColorRadioButton.NORMAL_COLOR_BUTTON; i < COLORWELL_BUTTON_NUM; i++) {
			if (i < defaults.length + ColorRadioButton.NORMAL_COLOR_BUTTON)
				colorWellButtons[i].setBackground(defaults[i - ColorRadioButton.NORMAL_COLOR_BUTTON]);
			else
				colorWellButtons[i].setBackground(this.getBackground());
		}
	}

	public void storeColorPreferences(Preferences preferences) {
		int[] colors = getColorWellArray();
		// Keys run from colorwell0 to colorwell35, one per grid swatch, each holding the packed
		// RGB int.
		for (int i = 0; i < colors.length; i++)
			preferences.putInt(COLORWELL + i, colors[i]);
	}

	public void applyColorPreferences(Preferences preferences) {
		int MAX_COLORWELL_STORED = COLORWELL_BUTTON_NUM - 3;
		int[] stored = new int[MAX_COLORWELL_STORED];
		for (int i = 0; i < stored.length; i++) {
			// A missing key falls back to the same color as setDefaultColorWell, so an empty store
			// gives the default grid; new Color(int) ignores the alpha byte, so colors come back
			// opaque.
			if (i < defaults.length)
				stored[i] = preferences.getInt(COLORWELL + i, defaults[i].getRGB());
			else
				stored[i] = preferences.getInt(COLORWELL + i, this.getBackground().getRGB());
			colorWellButtons[i + ColorRadioButton.NORMAL_COLOR_BUTTON].setBackground(new Color(stored[i]));
		}
	}

	// Get the current color array
	private int[] getColorWellArray() {
		// Covers only the 36 grid swatches; the three fixed wells are never stored.
		int[] colors = new int[COLORWELL_BUTTON_NUM - 3];
		for (int i = 0; i < colors.length; i++)
			colors[i] = colorWellButtons[i + ColorRadioButton.NORMAL_COLOR_BUTTON].getBackground().getRGB();

		return colors;
	}

	private void popupColorChooser() {
		Color triageColor = JColorChooser.showDialog(null, UILocale.getLabel("PDColorChooserTitleKey"), 
				colorWellButtons[selectedIndex].getBackground());
		// The chooser starts from the selected swatch's color and returns null on cancel, which
		// leaves the swatch unchanged.
		if (triageColor != null) {
			colorWellButtons[selectedIndex].setBackground(triageColor);
			// Running the selection handler again pushes the edited color to the target swatch.
			onRadioSelection();		// Update the target swatch

		}
	}

	/**
	 * Deselecting the previous swatch also fires an event; only the newly selected
	 * ColorRadioButton acts.
	 */
	public void itemStateChanged(ItemEvent event) {
		if (event.getSource() instanceof ColorRadioButton && ((ColorRadioButton) event.getSource()).isSelected())
			onRadioSelection();
	}

	private void onRadioSelection() {
		selectedIndex = colorWellGroup.getIndexSelected();
		if (targetSwatchButton != null && colorWellGroup.showFocusOnSelect()) {
			int triageType = colorWellButtons[selectedIndex].getType();
			if (triageType == ColorRadioButton.NOCOLOR_WELL_BUTTON) // Case-1: is NOCOLOR_WELL_BUTTON
			{
				targetSwatchButton.setTransparent(true, null);
				// setTransparent(true) leaves the background untouched, so no background event
				// would fire; this one tells listeners the swatch changed.
				targetSwatchButton.firePropertyChange("background", false, true);
			} 
			else if (triageType == ColorRadioButton.WHITE_COLOR_WELL_BUTTON) // Case-2: is WHITE_COLOR_WELL_BUTTON
			{
				targetSwatchButton.setTransparent(false, colorWellButtons[selectedIndex].getBackground());
				// Component.setBackground fires nothing when the color is equal, and a no-color
				// swatch is painted with a white background, so a switch from transparent to white
				// needs this explicit event.
				targetSwatchButton.firePropertyChange("background", false, true);
			} 
			else // Case-3: not NOCOLOR_WELL_BUTTON or WHITE_COLOR_WELL_BUTTON
			{
				// Here the notice comes from setBackground inside setTransparent when the color
				// differs.
				targetSwatchButton.setTransparent(false, colorWellButtons[selectedIndex].getBackground());
			}
		}

		// Edit is enabled only for grid indices 3 to 38.
		editButton.setEnabled(selectedIndex > ColorRadioButton.NOCOLOR_WELL_BUTTON
						   && selectedIndex < COLORWELL_BUTTON_NUM);
	}

	// =======================================
	// Interface MouseListener:
	// =======================================
	public void mouseClicked(MouseEvent event) {
		JToggleButton me = (JToggleButton) event.getComponent();
		// The first click of the pair already selected this swatch, so selectedIndex points at it
		// when the chooser opens.
		if (event.getClickCount() == 2) { // double click
			popupColorChooser();
		}
	}

	public void mousePressed(MouseEvent event) {
	}

	public void mouseReleased(MouseEvent event) {
	}

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}

	public void focusGained(FocusEvent event) // Interface FocusListener
	{
		// Only ColorRadioButtons are given this listener, so the cast holds; screen readers get
		// the spoken text, and the label shows "(r, g, b)".
		ColorRadioButton rb = (ColorRadioButton) event.getSource();
		AccessibilityUtil.setAccessibleText(rb, rb.toString(true));
		rgbLabel.setText(rb.toString(false));
	}

	public void focusLost(FocusEvent event) {
	}

	// =======================================
	// Interface ActionListener:
	// =======================================
	public void actionPerformed(ActionEvent event) {
		Object who = event.getSource();
		if ((who instanceof JButton) && (who == resetButton)) {
			// Reset restores the wells and the default grid but leaves selectedIndex and the
			// target swatch as they are.
			setDefaultColorWell();
		} else if ((who instanceof JButton) && (who == editButton)) {
			popupColorChooser();
		}
	}

	// Based on the specified color, set as the selected
	// radio button
	public void setSelected(Color theColor) {
		if (theColor == null)
			return;

		for (int i = 0; i < COLORWELL_BUTTON_NUM; i++) {
			// The first match in index order wins: white matches the white well at index 1 before
			// the no-color well or any white grid swatch.
			if (theColor.equals(colorWellButtons[i].getBackground())) {
				setSelected(i);
				return;
			}
		}
		// Customized color or incurrent, deselect it.
		setSelected(-1);
	}

	public void setSelected(int index) {
		if (index < 0 || index >= COLORWELL_BUTTON_NUM) {
			colorWellGroup.setIndexSelected(COLORWELL_BUTTON_NUM); // keep color unchanged: pick up a radio button that
																   // has no actual item
			editButton.setEnabled(false);
			return;
		}
		// When this changes the button's state, itemStateChanged runs and updates selectedIndex,
		// the target swatch and the Edit button.
		colorWellButtons[index].setSelected(true);
		rgbLabel.setText(colorWellButtons[index].toString(false));
		return;
	}

	public void turnOffFocusOnSelect() {
		colorWellGroup.turnOnOrOffFocusOnSelect(false);
	}

	public void turnOnFocusOnSelect() {
		colorWellGroup.turnOnOrOffFocusOnSelect(true);
	}

	public JButton getColorEditButton() {
		return editButton;
	}

	public JButton getColorResetButton() {
		return resetButton;
	}
	
}
