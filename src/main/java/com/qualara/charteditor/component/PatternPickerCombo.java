/*
 * Combo box that offers 30 pattern images in a 5 by 6 grid picker. The images load once, shared by
 * all instances, from resources named pattern0.gif up to pattern29.gif. Picking a cell in the grid
 * reaches stateChanged, which copies that cell's index into the combo's selection, updates the
 * accessible text and closes the popup.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.uimodel.DefaultIconSelectionModel;
import com.qualara.charteditor.util.AccessibilityUtil;
import com.qualara.charteditor.util.ResUtil;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PatternPickerCombo extends IconPickerCombo implements ChangeListener {

	static final int ROW_NUM = 5;
	static final int COL_NUM = 6;
	/**
	 * Array length is ROW_NUM * COL_NUM, i.e. 5 * 6 = 30 slots, one per grid cell.
	 */
	static final ImageIcon[] patternImages = new ImageIcon[ROW_NUM*COL_NUM];
	static {
		for (int i=0; i<patternImages.length; i++) {
			String iconName = "pattern" + i + ".gif";
			patternImages[i] = new ImageIcon(ResUtil.getImageResource(iconName));
		}
	}

	private boolean updating = false;

	public PatternPickerCombo() {
		super(patternImages, PatternPickerCombo.ROW_NUM, PatternPickerCombo.COL_NUM);
		// Listening to the inherited grid picker is what turns a click in the popup into a call to
		// stateChanged.
		defaultPicker.addChangeListener(this);
		AccessibilityUtil.setAccessibleText(this, UILocale.getLabel("PatternPickerCombo"));
		setDisabledIcon(new ImageIcon(UILocale.getImageURL("LOCK")));
	}

	public void setSelectedIndex(int index) {
		super.setSelectedIndex(index);
		// The accessible text follows every selection change, e.g. index 7 gives "Current Pattern
		// is 7".
		AccessibilityUtil.setAccessibleText(this, createAccessibleText(index));
	}

	private String createAccessibleText(int index) {
		return "Current Pattern is " + index;
	}
	/*
	 * (non-javadoc)
	 * handle the defaultPicker's state change
	 */
	public void stateChanged(ChangeEvent e) {
		Icon icon;
		// The flag stops a nested stateChanged call, made while setSelectedIndex runs, from
		// repeating the update.
		if (!updating) {
			updating = true;
			DefaultIconSelectionModel selectionModel = (DefaultIconSelectionModel)e.getSource();
			icon = selectionModel.getSelectedIcon();
			if (icon != null) {
				// The selected icon must be an IconCell, since its cell index becomes the combo's
				// selected index.
				setSelectedIndex(((IconCell)icon).getCellIndex());
			}
			updating = false;
		}
		// The popup is hidden on every picker change, including nested calls skipped by the flag.
		this.hidePopup();
	}
}
