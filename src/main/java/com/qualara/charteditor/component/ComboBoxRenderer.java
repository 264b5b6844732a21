package com.qualara.charteditor.component;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

/**
 * A ListCellRenderer for the ComboBox. inv: method isItemEnabled() can be
 * override by sub-class to return the enabled status of the current item pre:
 * method getEnabledImage return a enabled ImageIcon getDisabledImage return a
 * disabled ImageIcon
 */
public class ComboBoxRenderer extends JLabel implements ListCellRenderer {
	static final String SEPARATOR = "SEPARATOR";
	JSeparator separator;

	public ComboBoxRenderer() {
		setOpaque(true);
		setBorder(new EmptyBorder(1, 1, 1, 1));
		separator = new JSeparator(JSeparator.HORIZONTAL);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// A null value renders as an empty string and never matches the separator marker.
		String str = (value == null) ? "" : value.toString();

		// The "SEPARATOR" entry renders as a line, so a real item with that text cannot be shown.
		if (SEPARATOR.equals(str))
			return separator;

		// Subclasses override isItemEnabled; disabled items are drawn gray but can still be
		// selected.
		boolean enabled = isItemEnabled(index);

		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(enabled ? list.getSelectionForeground() : Color.gray);
		} else {
			setBackground(list.getBackground());
			setForeground(enabled ? list.getForeground() : Color.gray);
		}

		if (value instanceof ImageBag) {
			ImageBag ib = (ImageBag) value;
			// The text set here is replaced below by setText(str), which is the same for an
			// ImageBag.
			setText(ib.toString());

			setIcon(enabled ? ib.getEnabledImage() : ib.getDisabledImage());
		} else if (value instanceof ImageIcon) {
			ImageIcon icon = (ImageIcon) value;
			setText(icon.getDescription());
			setIcon(icon);
		} else if (value instanceof String)
		{
			// Plain strings clear the icon, which this shared label would otherwise carry over
			// from an earlier cell.
			setIcon(null);
		}

		setFont(list.getFont());
		// The final text always comes from value.toString(), even for an ImageIcon.
		setText(str);
		return this;
	}

	/**
	 * invoke by the getListCellRendererComponent() to determine if the current
	 * item is enable or not, it may be overrided by it's sub-class according to
	 * the real implementation
	 * 
	 * @param index
	 *            the index of the item in this combobox
	 * @return the is item enabled status of current item in this combobox
	 */
	public boolean isItemEnabled(int index) {
		return true;
	}

	/**
	 * The pair of ImageIcon which are enable image and disable image
	 */
	static public class ImageBag {
		ImageIcon enabledImage;
		ImageIcon disabledImage;

		public ImageBag(ImageIcon ei, ImageIcon di) {
			enabledImage = ei;
			disabledImage = di;
		}

		public ImageIcon getEnabledImage() {
			return enabledImage;
		}

		public ImageIcon getDisabledImage() {
			return disabledImage;
		}

		/**
		 * Get the description of the enable image as the description of the pair
		 * of images.
		 * 
		 * @return the description of the enable image.
		 */
		public String toString() {
			// Throws if the enabled image is null.
			return enabledImage.getDescription();
		}

		static public ImageBag[] createImageBags(final ImageIcon[] enabledIcons,
				final ImageIcon[] disabledIcons) {
			// Arrays of different length return null, not an empty array; callers must check.
			if (enabledIcons.length != disabledIcons.length) {

				return null;
			}

			ImageBag[] imageBags = new ImageBag[enabledIcons.length];

			for (int i = 0; i < imageBags.length; i++) {
				imageBags[i] = new ImageBag(enabledIcons[i], disabledIcons[i]);
			}

			return imageBags;
		}
	}
}
