package com.qualara.charteditor.util;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.palettes.PaletteView;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.NumberFormatter;

/**
 * Static helpers that build and size Swing controls for the chart editor palettes; all state here
 * is static and shared.
 */
public class ControlUtil {

	// special values for int and double bounds meaning no limit
	public static final int NO_INT_MIN = 65533;
	/**
	 * Sentinel bounds: passing NO_INT_MIN or NO_INT_MAX to createIntegerField leaves that side
	 * unbounded, so a real bound of exactly 65533 or 65534 cannot be expressed.
	 */
	public static final int NO_INT_MAX = 65534;
	/**
	 * Double sentinels are matched with exact != in createDecimalField, so only these literal
	 * values mean "no limit".
	 */
	public static final double NO_DBL_MIN = -1.997;
	public static final double NO_DBL_MAX = -1.998;
	
	/** widest character that can be used in table as number of columns related to char size **/
	public static char WIDE_CHAR;
	public static ImageIcon sCatIcon;
	public static ImageIcon sScaleIcon;

	
	// icons are loaded once and shared by all renderers
	static {
		// Columns are sized in multiples of this character's width in the table font.
		WIDE_CHAR = 'W';
		sCatIcon = new ImageIcon(ResUtil.getImageResource("categorical.gif"));
		sScaleIcon = new ImageIcon(ResUtil.getImageResource("scale.gif"));
	}

	public ControlUtil() {
	}

	/**
	 * Creates a spinner that marks the given view as modified when a key is typed.
	 * @param model
	 * @param targetPaletteView
	 * @return
	 */
	public static KeySpinner createKeySpinner(SpinnerNumberModel model, PaletteView targetPaletteView) {
		// add spinner with view modified checking
		KeySpinner mySpinner = new KeySpinner(model, targetPaletteView);
		return mySpinner;
	}

	/**
	 * Creates a JLabel that can be used as a button. 
	 * For accessibility reasons, a JLabel had to be used instead of a JButton
	 * since screen readers don't pick up keyboard events. 
	 * 
	 * Basically, this class is a JLabel with a mouse listener which forwards
	 * a click action to a JToggleButton (toolbar button). Thus this class
	 * can be used only for toolbar buttons.
	 * 
	 * The actual click handling is done by the LabelMouseAdapter,
	 * a separate instance per ClickableIconLabel. 
	 * The JToggleButton has to be set up and positioned elsewhere.
	 * 
	 * @param iconFileName
	 * @return
	 */
	public static ClickableIconLabel createClickableIconLabel(String iconFileName) {

		ClickableIconLabel mClickableLabel = new ClickableIconLabel(iconFileName);
		return (mClickableLabel);

	}

	public static ListIconCellRenderer createListIconCellRenderer() {
		return new ListIconCellRenderer();
	}

	public static ComboBoxIconRenderer createComboBoxIconRenderer() {
		return new ComboBoxIconRenderer();
	}

	/**
	 * Creates a checkbox for use in Selection List.
	 * We use the checkbox above the contents of the list in order
	 * to avoid clipping of the long variable names when a scroll bar is visible.
	 * Also, disregard the label from the super since it happens to draw after
	 * the focus rectangle. is unlike regular JCheckbox. We don't
	 * want it drawn at all.
	 * 
	 * Imitate the way the small frame is drawn around the checkbox
	 * by the Metal look and feel.
	 * 
	 * @return
	 */
	public static NoLabelCheckBox createNoLabelCheckBox() {

		return new ControlUtil.NoLabelCheckBox();
	}

	/**
	 * Creates a formatted text field. 
	 * @param scale
	 * @return
	 */
	public static JFormattedTextField createDecimalField(int scale) {
		// A scale of 2 gives the pattern "0.##": at least one integer digit and at most two
		// fraction digits, with trailing zeros dropped.
		String formatStr = "0.";
		for (int i = 0; i < scale; i++) formatStr += "#";
		return createNumberField(formatStr, null, null);
	}
	
	public static JFormattedTextField createDecimalField(int scale, double min, double max) {
		String formatStr = "0.";
		for (int i = 0; i < scale; i++) formatStr += "#";
		return createNumberField(formatStr, 
				min!=NO_DBL_MIN? new Double(min): null,
				max!=NO_DBL_MAX? new Double(max): null);
	}
	

	public static JFormattedTextField createIntegerField() {
		return createNumberField("0", null, null);
	}

	public static JFormattedTextField createIntegerField(int min, int max) {
		return createNumberField("0", 
				min!=NO_INT_MIN? new Integer(min): null,
				max!=NO_INT_MAX? new Integer(max): null);
	}

	private static JFormattedTextField createNumberField(
			  String formatStr,
			  Comparable min,
			  Comparable max)
			{
				DecimalFormat fmt = new DecimalFormat(formatStr);

				// create a formatter instance
				NumberFormatter formatter = new NumberFormatter(fmt);
				if (min!=null) formatter.setMinimum(min);
				if (max!=null) formatter.setMaximum(max);
				// Allowing invalid edits lets the user type partial text such as "-" or "1."
				// without it being rejected keystroke by keystroke; bounds are checked when the
				// value is committed.
				formatter.setAllowsInvalid(true);
				JFormattedTextField numberField = new JFormattedTextField(formatter);
				// commit the current value when focus is lost
				numberField.setFocusLostBehavior(JFormattedTextField.COMMIT);
				
				return (numberField);
			}
	
	/**
	 * Move selected items up or down.
	 * @param list a javax.swing.JList to move the items from and to.
	 * @param isShiftUp true to move elements up, false to move them down.
	 */
	public static void repositionSelected(final JList list, boolean isShiftUp) {

		// The selected values are captured before the model changes, because every swap below
		// moves indices and the selection along with them.
		Object[] nl = list.getSelectedValues();

		DefaultListModel model = (DefaultListModel) list.getModel();

		if (isShiftUp) {

			// Items are processed from first to last when moving up, so a block of adjacent
			// selected items moves as one; the caller must make sure index 0 is not selected, or
			// curIndex - 1 becomes -1.
			for (int i = 0; i < nl.length; i++) {

				Object item = nl[i];

				int curIndex = model.indexOf(item);

				// The neighbour's selection state is read before the swap; if the neighbour was
				// also selected, curIndex stays selected after the move.
				boolean isCurSelected = list.getSelectionModel().isSelectedIndex(curIndex - 1);

				model.setElementAt(model.getElementAt(curIndex - 1), curIndex);

				model.setElementAt(item, curIndex - 1);

				if (!isCurSelected)
					list.getSelectionModel().removeIndexInterval(curIndex, curIndex);

				list.getSelectionModel().addSelectionInterval(curIndex - 1, curIndex - 1);

			}
			list.ensureIndexIsVisible(list.getMinSelectionIndex());
		} else {

			// When moving down, the selection is cleared first and rebuilt from the new positions
			// only.
			list.getSelectionModel().clearSelection();

			// Items are processed from last to first so a lower item moves out of the way before
			// the one above it; the caller must make sure the last index is not selected.
			for (int i = nl.length - 1; i >= 0; i--) {

				Object item = nl[i];

				int curIndex = model.indexOf(item);

				// The result of this call is discarded and has no effect.
				list.getSelectionModel().isSelectedIndex(curIndex + 1);
				model.setElementAt(model.getElementAt(curIndex + 1), curIndex);
				model.setElementAt(item, curIndex + 1);

				list.getSelectionModel().addSelectionInterval(curIndex + 1, curIndex + 1);
			}
			list.ensureIndexIsVisible(list.getMaxSelectionIndex());
		}

		list.invalidate();

		// Focus is requested later on the event queue so it lands after the button that triggered
		// the move has finished handling the event.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				list.requestFocus();
			}
		});

	}

	public static void moveSelected(final JList sourceJList, final JList targetJList) {
		Object[] nl = sourceJList.getSelectedValues();

		DefaultListModel realmodel = (DefaultListModel) sourceJList.getModel();
		DefaultListModel destmodel = (DefaultListModel) targetJList.getModel();

		// New items are appended at the end of the target, so the old size is the index of the
		// first moved item.
		int start = targetJList.getModel().getSize();
		targetJList.clearSelection();

		for (int i = 0; i < nl.length; i++) {
			destmodel.addElement(nl[i]);
			// removeElement drops only the first equal element, so duplicates in the source leave
			// their other copies behind.
			realmodel.removeElement(nl[i]);

		}

		// With an empty selection the range is start to start - 1.
		targetJList.setSelectionInterval(start, start + nl.length - 1);
		targetJList.ensureIndexIsVisible(targetJList.getMaxSelectionIndex());

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				targetJList.requestFocus();
			}
		});

	}
	/**
	 * Adds the specified title to the specified panel making sure that the
	 * panel's size is large enough to accommodate it. 
	 * @param panel
	 * @param title
	 */
	public static void fitBorderTitle(JPanel panel, String title) {

		Border titledBorder = BorderFactory.createTitledBorder(title);
		panel.setBorder(titledBorder);

		Insets borderInsets = titledBorder.getBorderInsets(panel);

		FontMetrics fm = panel.getFontMetrics(panel.getFont());
		// The title width is padded by twice the left border inset and twice the panel inset, to
		// stand for the margins on both sides.
		int minWidth = fm.stringWidth(title) + 2 * borderInsets.left + 2 * panel.getInsets().left;

		Dimension preferredSize = panel.getPreferredSize();
		panel.setPreferredSize(new Dimension(Math.max(preferredSize.width, minWidth), preferredSize.height));

	}
	/**
	 * Sets the columns in the table to a fixed width based on the parameters.
	 * Also does the same for rows. Hiding columns is not supported. 
	 * @param table the JTable to set and show its "preferred size"
	 * @param fixedColWidths preferred number of characters per column
	 * @param minColWidth minimum number of characters per column. 0 for no minimum width.
	 * @param numRowsShown number of rows to display 
	 */
	public static void setTableDimensions(final JTable table, final int[] fixedColWidths, int minColWidth, int numRowsShown) {

		TableColumnModel columnModel = table.getColumnModel();
		// widths are measured in units of the width of WIDE_CHAR
		FontMetrics fm = table.getFontMetrics(table.getFont());
		int nnw = fm.charWidth(WIDE_CHAR);
		int rowHeight = table.getRowHeight();
		// The returned width counts characters, not pixels; for example widths {10, 5} give 15,
		// which is multiplied by the character width below.
		int preferredWidth = setPreferredWidths(columnModel, fixedColWidths, nnw);
		setMinColumnWidth(columnModel, minColWidth, nnw);
		
		// set height and widths for scrolling area
		table.setPreferredScrollableViewportSize(new Dimension(nnw * preferredWidth+1, rowHeight * numRowsShown));		
		
	}
	
	/**
	 * Set preferred widths for columns.
	 * Set the width of each column to the value defined, in character widths. 
	 * @param columnModel model to provide access to the columns with
	 * @param fixedColWidths
	 * @return the total number of characters for the table
	 */
	private static int setPreferredWidths(TableColumnModel columnModel, int[] fixedColWidths, int nnw) {
				
		int colPos = 0;
		// The array must not be longer than the table's column count, or getColumn throws; any
		// extra columns keep their own widths.
		for (int i = 0; i < fixedColWidths.length; i++) {
			TableColumn targetColumn = columnModel.getColumn(i);
			colPos += fixedColWidths[i];
			targetColumn.setPreferredWidth(nnw * fixedColWidths[i]);			
		}
		return (colPos);		
	}
	
	/**
	 * Set the minimum column width for all columns.
	 * @param columnModel
	 * @param minColWidth
	 * @return total of the sum of the column widths 
	 */
	private static int setMinColumnWidth(TableColumnModel columnModel, int minColWidth, int nnw) {
		int numCols = columnModel.getColumnCount();
		int minWidth = nnw * minColWidth;

		for (int i=0; i<numCols; i++) {
			columnModel.getColumn(i).setMinWidth(minWidth);
		}
		// The returned total is ignored by setTableDimensions.
		return (minWidth*numCols);
	}

	public static JButton createButton(String controlId, ActionListener listener) {
		JButton button = new JButton(UILocale.getLabel(controlId));
	   // getAccessKey is unboxed directly, so a control id with no access key fails here.
	   button.setMnemonic(UILocale.getAccessKey(controlId).intValue());
	   button.addActionListener(listener);
	   return (button);
	}
	
	/**
	 * Checkbox displayed without an accompanying label,
	 * drawing its own focus rectangle.
	 * @see ControlUtil#createNoLabelCheckBox()
	 *
	 */
	public static class NoLabelCheckBox extends JCheckBox {
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			paintFocus(this, g);
		}
		
		/**
		 * draws a dashed rectangle around the checkbox if component has focus. 
		 * In the Metal look, they draw only the top line but here we try to 
		 * imitate the normal focus rectangle so that it looks the same as for other interactive elements.
		 *
		 */
		private void paintFocus(JComponent c, Graphics g) {
			if (c.hasFocus()){
				// The dashed rectangle follows the clip bounds rather than the component bounds,
				// inset by 2 pixels horizontally so it stays inside the painted area.
				Rectangle drawable = g.getClipBounds();
				// remember to draw inside the window!!!
				BasicGraphicsUtils.drawDashedRect(g, drawable.x+2, drawable.y, drawable.width-4, drawable.height);
			}
		}	
	}

	
	/**
	 * A renderer for use with list that contains VariableObjects. 
	 * Displays the categorical or scale icon depending on the variable type. 
	 */
	public static class ListIconCellRenderer extends JLabel implements ListCellRenderer {
	
		public ListIconCellRenderer() {
			super();
		}
		
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// The value must not be null. Values that are not VariableObject keep whatever icon
			// the previous cell set, because this renderer is reused.
			setText(value.toString());
			if (value instanceof VariableObject) {
				VariableObject colObject = (VariableObject)value;
				setIcon( colObject.isCatType()? sCatIcon: sScaleIcon);
			}
			// Selection colours are shown only while the list has focus, so an unfocused list
			// shows its selection with normal colours.
			if (isSelected && list.hasFocus()) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setEnabled(list.isEnabled());
			setFont(list.getFont());
			this.setOpaque(true);
			return this;
		}
	}
	
	/**
	 * A ClickableIconLabel is 
	 * a JLabel with a mouse listener which forwards
	 * a click action to a JToggleButton (toolbar button). Thus this class
	 * can be used only for toolbar buttons.
	 * 
	 * See ControlUtil#createClickableIconLabel
	 *
	 */
	public static class ClickableIconLabel extends JLabel {
		
		JToggleButton mToggleButton;
			
		public ClickableIconLabel(String iconFilename) {
			super();

			setIcon(new ImageIcon(ResUtil.getImageResource(iconFilename)));
			
			// A single space is set as accessible text, so the label is not read out under its
			// icon name.
			AccessibilityUtil.setAccessibleText(this, " ");
	
			addMouseListener(new LabelMouseAdapter());

		}
		/**
		 * When a user clicks on the label,
		 * the attached ToggleButton is clicked. 
		 * 
		 * @param b
		 */
		public void attachToggleButton(JToggleButton b) {
			mToggleButton = b;
		}
		
		class LabelMouseAdapter extends MouseAdapter {
			/* 
			 * The click action is desired, rather than the press action,
			 * for the accessibility benefit.
			 */
			public void mouseReleased(MouseEvent e) {
				if (e.getComponent() instanceof JLabel) {
					if (mToggleButton!=null && mToggleButton.isEnabled()) {
						// The model goes through pressed and armed, then released, to imitate a
						// full click; the toggle is forced on and is never toggled off by this
						// label.
						mToggleButton.setSelected(true);
						mToggleButton.getModel().setPressed(true);
						mToggleButton.getModel().setArmed(true);
						mToggleButton.getModel().setPressed(false);
						mToggleButton.getModel().setArmed(false);
					}
				}
			}
		}

	}
	/**
	 * Renderer to display an image icon with its description. 
	 *
	 */
	public static class ComboBoxIconRenderer extends JLabel implements ListCellRenderer {
		
			public ComboBoxIconRenderer() {
				super();
				setOpaque(true);
			}
			
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				if (isSelected) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else {
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}
				// we assume here that the value is an ImageIcon
				ImageIcon icon = (ImageIcon)value;
				setText(icon.getDescription());
				setIcon(icon);
				return this;
			}
	}

	/**
	 * JSpinner that marks the PaletteView it is used by as modified
	 * when a key is typed in its text field.
	 *
	 */
	public static class KeySpinner extends JSpinner {
		
		private PaletteView view;
		private JTextField textField;
		/**
		 * Creates a KeySpinner that sets the modified state of the target view
		 * when keys are typed in the editor's text field.
		 * @param model
		 * @param targetPaletteView
		 */
		public KeySpinner(SpinnerNumberModel model, PaletteView targetPaletteView) {
			super(model);

			Dimension dim = this.getPreferredSize();
			// The default preferred size is widened by 5 and made 2 pixels taller.
			dim.width += 5;
			dim.height += 2;
			setPreferredSize(dim);
			
			view = targetPaletteView;
						
			// The cast holds only while the default editor for a SpinnerNumberModel is in use;
			// replacing the editor before construction would break it.
			NumberEditor editor = (NumberEditor)this.getEditor();			
			SpinnerKeyAdapter keyAdapter = new SpinnerKeyAdapter();

			this.textField = editor.getTextField();
			textField.addKeyListener(keyAdapter);
		}
		
		public JTextField getTextField() {
			return textField;
		}
		
		// make sure key handler works for text fields
		class SpinnerKeyAdapter extends KeyAdapter {

			public void keyReleased(KeyEvent e) {
				// Any released key, including navigation keys, marks the view as modified.
				if (view!=null) view.setModifiedState(true);
			}

		}

	}
}
