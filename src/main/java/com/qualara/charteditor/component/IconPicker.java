/*
 * Shows a grid of icons and lets the user pick one by mouse or keyboard, and can sit inside a
 * JPopupMenu as a menu element. Two indices drive it: mouseOverIndex is the active cell, set by
 * hovering, pressing, focus and keyboard moves, and selectedIndex is the chosen cell, set on mouse
 * release or keyboard selection, which also stores the icon in the selection model so change
 * listeners are told. All geometry comes from the first icon's size plus a margin and the raised
 * bevel's insets, and neighbouring cells overlap by one pixel. A non-empty list must be set before
 * painting or hit testing.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.uimodel.DefaultIconSelectionModel;
import com.qualara.charteditor.util.DrawUtil;
import com.qualara.charteditor.util.TableKeyboardManager;
import com.qualara.charteditor.util.TableKeyboardReciever;
import com.qualara.charteditor.util.TableUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ChangeListener;

/**
 * An IconChooser is a lightweight component which provides a control for 
 * choosing Icons
 * @see IconPickerCombo
 */
public class IconPicker extends JComponent implements MouseMotionListener, TableKeyboardReciever, MenuElement, Accessible {

	// Constants
	public static final int NO_STATE = -1;
	public static final int RAISED = 0;
	public static final int LOWERED = 1;


	/**
	 * Shared empty array returned by getSubElements, as the picker has no child menu elements.
	 */
	private static final MenuElement[] subElements = new MenuElement[0];

	/**
	 * Holds the selected icon and notifies the listeners added through addChangeListener.
	 */
	protected DefaultIconSelectionModel model;

	// Borders
	protected Border borderNoSate = BorderFactory.createEmptyBorder();
	protected Border borderRaised = BorderFactory.createBevelBorder(BevelBorder.RAISED);
	protected Border borderLowered = BorderFactory.createBevelBorder(BevelBorder.LOWERED);

	protected Border border = borderNoSate;

	protected Icon[] iconList;
	protected int numColums;
	/**
	 * Fraction of the first icon's size added as padding on each side of it; a 32-pixel icon gets
	 * (int)(32 * 0.15 + 0.5) = 5 pixels.
	 */
	protected double margin = 0.15;
	/**
	 * -1 means no selection; otherwise an index into iconList.
	 */
	protected int selectedIndex = -1;
	/**
	 * -1 means no active cell; reset to -1 when the mouse leaves or focus is lost.
	 */
	protected int mouseOverIndex = -1;

	/**
	 * True from a press until the release, so the hovered cell is drawn lowered instead of raised.
	 */
	protected boolean dragging = false;


	public IconPicker() {		
		// With a null list initValues returns at once, so setIconList must supply icons before
		// this picker is painted or hit-tested.
		this(null,-1);
	}

	public IconPicker(Icon[] list, int nCols) {			
		model = new DefaultIconSelectionModel();

		setFocusable(true);
		
		addMouseMotionListener(this);
		// A press only highlights a cell; the selection changes on release, and only if the
		// release is over a cell.
		addMouseListener(
				new MouseAdapter() {
					public void mousePressed(MouseEvent e) {
						super.mousePressed(e);
						
						// Mark the cell under the mouse as active while the button is pressed.
						setMouseOverCell(e.getPoint());
						
						dragging = true;
					}
					public void mouseReleased(MouseEvent e) {
						super.mouseReleased(e);
						// Only select when the release happens over a cell.
						if (getCellIndexForPoint(e.getPoint()) >= 0) {
							setSelectedCell(e.getPoint());
						} 
						dragging = false;
					}
					public void mouseExited(MouseEvent e) {
						super.mouseExited(e);
						removeMouseStateUI();
					}
				}
		);
		addFocusListener(
				new FocusAdapter() {
					public void focusGained(FocusEvent e) {
						super.focusGained(e);
						// Gaining focus makes the first cell active, so keyboard moves start from
						// index 0.
						setMouseOverIndex(0);
					}
					public void focusLost(FocusEvent e) {
						super.focusLost(e);
						removeMouseStateUI();
					}					
				}
		);

		initValues(list,nCols);		

		// The manager gets this picker as both the component and the TableKeyboardReciever, whose
		// row and column methods are implemented below.
		new TableKeyboardManager(this, this);

		this.requestFocus();		
	}




	/**
	 * Clears the active cell and repaints the whole picker so the hover border disappears.
	 */
	private void removeMouseStateUI() {
		mouseOverIndex = -1;
		repaint();
	}
	public Icon[] getIconList() {
		return iconList;
	}

	/**
	 * A null list or a column count of zero or less is ignored and the previous list stays.
	 */
	public void setIconList(Icon[] list, int nCols) {
		initValues(list,nCols);
	}



	protected void initValues(Icon[] list, int nColums) {
		if (list == null || nColums <= 0) return;

		iconList = list;
		this.numColums = nColums;

		// Cell 0 sits at (0,0), so its rectangle is just the cell size; for a 32-pixel icon with
		// margin 5 and bevel insets b, each side is 42 + 2b, and the width is (41 + 2b) * nColums.
		Rectangle bounds = getCellRectForIndex(0);
		// Neighbouring cells overlap by one pixel so their borders share a line, hence the minus
		// one per cell. A partly filled last row is counted in the preferred height,
		// e.g. 10 icons in 3 columns gives 4 rows.
		int width = (bounds.width-1) * nColums; 
		int height = (bounds.height-1) * ((list.length + nColums - 1)/(nColums));

		setPreferredSize(new Dimension(width,height));		
	}



	/** 
	 * Method to determine the text to annouce for the cell with
	 * the specified index.
	 * 
	 */
	protected String getAccessibleTextForIndex(int index) {
		String text = "";		
		return text;		
	}


	/** 
	 * @return a handle to the <code>AccessibleContext</code> object
	 * that describes this component to accessibility tools.
	 * 
	 */
	public AccessibleContext getAccessibleContext() {

		AccessibleContext ac = super.getAccessibleContext();	
		return ac;
	}


	private void setMouseOverCell(Point p) {
		setMouseOverIndex(getCellIndexForPoint(p));
	}

	/**
	 * Repaints the old cell before and the new cell after the change, so the highlight moves; an
	 * index of -1 repaints an empty rectangle.
	 */
	private void setMouseOverIndex(int index) {

		repaintCellRect(mouseOverIndex);
		int oldMouseOverIndex = mouseOverIndex;
		mouseOverIndex = index;
		repaintCellRect(mouseOverIndex);

		if (oldMouseOverIndex != mouseOverIndex) {
			getAccessibleTextForIndex(mouseOverIndex);
		}
	}

	protected void setSelectedCell(Point p) {		
		setSelectedIndex(getCellIndexForPoint(p));
	}

	/**
	 * The index must be -1 or below iconList.length; -1 puts null in the model, any other index
	 * puts that icon there.
	 */
	protected void setSelectedIndex(int index) {
		repaintCellRect(selectedIndex);
		int oldActiveIndex = mouseOverIndex;
		selectedIndex = index;
		repaintCellRect(selectedIndex);
		model.setSelectedIcon(index >= 0 ? iconList[index] : null);
	}

	private void speakColorAtindex(int index) {
		String text = (index < 0) ? "" : getAccessibleTextForIndex(index);

		if (index >= 0) {
			Container c = getParent();
		}

	}


	public void addChangeListener(ChangeListener changeListener) {
		model.addChangeListener(changeListener);
	}

	public void removeChangeListener(ChangeListener changeListener) {
		model.removeChangeListener(changeListener);
	}

	/**
	 * Repaints only one cell's area; for -1 the rectangle is empty.
	 */
	private void repaintCellRect(int cellIndex) {
		this.repaint(getCellRectForIndex(cellIndex));
	}	







	public void mouseMoved(MouseEvent e) {
		processMouseMove(e);		
	}

	/**
	 * 
	 * @param e the mouse event whose point becomes the active cell
	 */
	private void processMouseMove(MouseEvent e) {
		setMouseOverCell(e.getPoint());
	}

	/**
	 * The whole picker is repainted because dragging switches the hovered cell's border from
	 * raised to lowered.
	 */
	public void mouseDragged(MouseEvent e) {
		processMouseMove(e);		
		dragging = true;
		repaint();
	}



	/**
	 * @see javax.swing.JComponent#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {

		int x = 0;
		int y = 0;
		int borderWidth = getBorderWidth();
		Icon icon = null;
		Dimension dim = calculateCellDimension();
		int index = 0;

		// Cells are laid out row by row, with x and y carried from one icon to the next instead of
		// being computed from the index.
		while (index < iconList.length) {

			icon = (Icon) iconList[index];

			// The selected cell gets a filled background, plain when it is also the active cell
			// and brighter otherwise.
			if (index == selectedIndex) {
				Color fillColor = (index == mouseOverIndex) ? getBackground() : getBackground().brighter();
				DrawUtil.fillRect(g,fillColor,new Rectangle(x,y,(int)dim.getWidth(),(int)dim.getHeight()));
			}

			Border border = getBorderForIndex(index);
			border.paintBorder(this,g,x,y,(int)dim.getWidth(),(int)dim.getHeight());

			if (icon != null) {
				icon.paintIcon(this,g,
						x + getBorderWidth() + calculateMarginWidth() ,
						y + getBorderHeight() + calculateMarginHeight()
				);
				// IEEEremainder is exactly 0 when index + 1 is a multiple of the column count;
				// with 3 columns, indices 2, 5 and 8 end a row.
				if (Math.IEEEremainder(index+1, numColums) == 0d) {
					// End of Row
					y += getYPosIncrement(dim);
					x = 0;
				} else {
					x += getXPosIncrement();
				}
			}

			index += 1;
		}

	}

	/**
	 * Returns the Border object to use for the given item index.
	 * @param index The requested index
	 * @return The Border object (one of borderNoSate, borderRaised, borderLowered)
	 */
	protected Border getBorderForIndex(int index) {
		// Selection takes priority over the active cell; the active cell looks pressed while a
		// drag is in progress.
		Border border = borderNoSate;
		if (index == selectedIndex) {
			border = borderLowered;
		} else if (index == mouseOverIndex) {
			if (dragging) {
				border = borderLowered;
			} else {
				border = borderRaised;
			}
		}
		return border;
	}

	private int getXPosIncrement() {
		return getXPosIncrement(calculateCellDimension());
	}

	/**
	 * One pixel less than the cell width, so the right edge of one cell is the left edge of the
	 * next.
	 */
	private int getXPosIncrement(Dimension dim) {
		return (int)dim.getWidth() - 1;
	}

	private int getYPosIncrement() {
		return getYPosIncrement(calculateCellDimension());
	}

	private int getYPosIncrement(Dimension dim) {
		return (int)dim.getHeight() - 1;
	}


	protected Rectangle getCellRectForPoint(Point point) {
		return getCellRectForIndex(getCellIndexForPoint(point));
	}

	/**
	 * Row is cellIndex / numColums and column the remainder; IEEEremainder rounds the quotient to
	 * nearest, so it can be negative: index 2 in 3 columns gives 2 - 3 = -1, then +3 = 2.
	 */
	protected Rectangle getCellRectForIndex(int cellIndex) {

		Rectangle bounds = new Rectangle(0,0,0,0);
		if (cellIndex != -1) {		
			int y = (cellIndex / numColums) *  getYPosIncrement();			
			double remainder = Math.IEEEremainder(cellIndex, numColums);
			if (remainder < 0 ) remainder += numColums;
			int x = (int)(remainder * getXPosIncrement());
			Dimension dim = calculateCellDimension();
			bounds = new Rectangle(x,y,dim.width,dim.height);
		}
		return bounds;
	}

	/**
	 * Tests each cell's rectangle in index order and returns the first one containing the point,
	 * so a shared border pixel goes to the lower index; returns -1 if none contains it.
	 */
	protected int getCellIndexForPoint(Point p) {

		Rectangle bounds = new Rectangle(0,0,0,0);
		int x = 0;
		int y = 0;
		int index = 0;
		int incr = getXPosIncrement();
		int yIncr = getYPosIncrement();

		while (index < iconList.length) {

			Dimension dim = calculateCellDimension();

			y = (index / numColums) * yIncr;

			double remainder = Math.IEEEremainder(index, numColums);
			if (remainder < 0) remainder += numColums;

			x = (int)(remainder * incr);

			bounds = new Rectangle(x,y,(int)dim.getWidth(),(int)dim.getHeight());

			if (bounds.contains(p)) {
				break;
			}

			index += 1;
		}

		if (index < iconList.length ) {
			return index;
		} else {
			return -1;
		}
	}

	/**
	 * Every cell takes the first icon's size plus a margin and a border on each side, so icons of
	 * other sizes share that cell size.
	 */
	protected Dimension calculateCellDimension() {
		Icon firstIcon = iconList[0];
		int width = firstIcon.getIconWidth();
		int height = firstIcon.getIconHeight();									
		width += 2 * calculateMarginWidth() + 2 * getBorderWidth();
		height += 2 * calculateMarginHeight() + 2 * getBorderHeight();
		return new Dimension(width,height);
	}

	protected int calculateMarginWidth() {
		// Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
		return (int) (iconList[0].getIconWidth() * margin + 0.5d);
	}

	protected int calculateMarginHeight() {
		return (int) (iconList[0].getIconHeight() * margin + 0.5d);
	}

	/**
	 * Border thickness is read from the raised bevel's insets, asked with no component.
	 */
	protected int getBorderWidth() {
		return borderRaised.getBorderInsets(null).right;
	}

	protected int getBorderHeight() {
		return borderRaised.getBorderInsets(null).top;
	}


	// TableKeyboardReciever API

	/**
	 * @see TableKeyboardReciever#setCellActive(int, int)
	 */
	public void setCellActive(int row,int col) {
		setMouseOverIndex(TableUtilities.calculateIndex(row,col,numColums));
	}

	/**
	 * @see TableKeyboardReciever#setSelection(int, int)
	 */
	public void setSelection(int row, int col) {
		// A row and column in the partly filled last row can map past the last icon; such an index
		// is ignored.
		int index = TableUtilities.calculateIndex(row,col,numColums);
		if (index < iconList.length)
			setSelectedIndex(index);
	}

	/**
	 * @see TableKeyboardReciever#getColumnCount()
	 */
	public int getColumnCount() {
		return numColums;
	}

	/**
	 * @see TableKeyboardReciever#getRowCount()
	 */
	public int getRowCount() {
		// Rounded up, so a partial last row is counted.
		return (iconList.length + numColums - 1)/numColums;
	}

	/**
	 * @see TableKeyboardReciever#getSelectedRow()
	 */
	public int getSelectedRow() {
		// With no selection, -1 is passed to TableUtilities unchanged.
		return TableUtilities.calculateRowFromIndex(selectedIndex,numColums);
	}

	/**
	 * @see TableKeyboardReciever#getSelectedCol()
	 */
	public int getSelectedCol() {
		return TableUtilities.calculateColFromIndex(selectedIndex,numColums);
	}

	/**
	 * @see TableKeyboardReciever#getActiveRow()
	 */
	public int getActiveRow() {
		return TableUtilities.calculateRowFromIndex(mouseOverIndex,numColums);
	}

	/**
	 * @see TableKeyboardReciever#getActiveCol()
	 */
	public int getActiveCol() {
		return TableUtilities.calculateColFromIndex(mouseOverIndex,numColums);
	}

	// Implement MenuElement

	/**
	 * @see javax.swing.MenuElement#processMouseEvent(java.awt.event.MouseEvent, javax.swing.MenuElement[], javax.swing.MenuSelectionManager)
	 */
	public void processMouseEvent(MouseEvent event, MenuElement[] path, MenuSelectionManager manager) {
		// Menu-driven events go into the normal JComponent processing, so the mouse and key
		// listeners added to this picker still run while it is in a popup menu.
		processMouseEvent(event);
	}
	/**
	 * @see javax.swing.MenuElement#processKeyEvent(java.awt.event.KeyEvent, javax.swing.MenuElement[], javax.swing.MenuSelectionManager)
	 */
	public void processKeyEvent(KeyEvent event, MenuElement[] path, MenuSelectionManager manager) {
		processKeyEvent(event);
	}
	/**
	 * @see javax.swing.MenuElement#menuSelectionChanged(boolean)
	 */
	public void menuSelectionChanged(boolean selected) {
	}
	/**
	 * @see javax.swing.MenuElement#getSubElements()
	 */
	public MenuElement[] getSubElements() {
		return subElements;
	}
	/**
	 * @see javax.swing.MenuElement#getComponent()
	 */
	public Component getComponent() {
		// The picker itself is the component the menu system shows.
		return this;
	}


}
//class IconPicker
