package com.qualara.charteditor.component;

import com.qualara.charteditor.uimodel.DefaultIconSelectionModel;
import com.qualara.charteditor.util.DrawUtil;
import com.qualara.charteditor.util.TableKeyboardManager;
import com.qualara.charteditor.util.TableKeyboardReciever;
import com.qualara.charteditor.util.TableUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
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
 * Grid of icons drawn by hand in one component, able to act as a popup menu element; keyboard
 * movement is delegated to TableKeyboardManager through the TableKeyboardReciever methods.
 */
public class IconPicker extends JComponent
implements MouseMotionListener,TableKeyboardReciever,MenuElement,Accessible
{
	private static final MenuElement[] subElements = new MenuElement[0];
	protected DefaultIconSelectionModel model = new DefaultIconSelectionModel();


	public static final int NO_STATE = -1;
	public static final int RAISED = 0;
	public static final int LOWERED = 1;

	protected Border borderNoSate = BorderFactory.createEmptyBorder();
	protected Border borderRaised = BorderFactory.createBevelBorder(BevelBorder.RAISED);
	protected Border borderLowered = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
	protected Border border = this.borderNoSate;

	protected Icon[] iconList;
	protected int numColums;

	/**
	 * This defines how much space is around an icon.  It is a scalar where if set to 1.0
	 * then the spacing around the image will be the length of the image's height.
	 */
	protected double margin = 0.15;
	/**
	 * Contains the index to current selected item.
	 */ 
	protected int selectedIndex = -1;
	/**
	 * Contains the index where mouse is currently over.
	 */
	protected int mouseOverIndex = -1;

	/**
	 * Indicates whether the mouse button is pressed.
	 */ 
	protected boolean dragging = false;

	/**
	 * Default constructor.
	 */
	public IconPicker()
	{
		// Null list leaves iconList unset; paint and hit testing read iconList, so setIconList
		// must be called before the component is shown.
		this(null, -1);
	}

	/**
	 * Overloaded constructor.
	 * @param list Array of Icons representing the choices.
	 * @param numCols Number of columns.
	 */
	public IconPicker(Icon[] list, int numCols)
	{		
		this.setFocusable(true);

		this.addMouseMotionListener(this);

		this.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				super.mousePressed(e);
				setMouseOverCell(e.getPoint());
				dragging = true;
			}

			public void mouseReleased(MouseEvent e)
			{
				super.mouseReleased(e);
				int index = getCellIndexForPoint(e.getPoint());
				if (index >= 0)
					setSelectedCell(e.getPoint());
				dragging = false;
			}

			public void mouseExited(MouseEvent e)
			{
				super.mouseExited(e);
				removeMouseStateUI();
			}

		});

		this.addFocusListener(new FocusAdapter()
		{
			public void focusGained(FocusEvent e)
			{
				super.focusGained(e);
				// Gaining focus always makes the first cell active, whatever was selected.
				setMouseOverIndex(0);
			}

			public void focusLost(FocusEvent e)
			{
				super.focusLost(e);
				removeMouseStateUI();
			}
		});

		initValues(list, numCols);

		TableKeyboardManager manager = new TableKeyboardManager(this, this);

		this.requestFocusInWindow();

	}

	/**
	 * Clears the active cell so that no cell is shown as active.
	 */
	private void removeMouseStateUI()
	{
		/**
		 *  When focus is lost or the mouse exits, remove the current mouse
		 *  over index to indicate that no cell is active.  When focus is
		 *  gained anew then the first icon will be active.
		 */
		this.mouseOverIndex = -1;
		this.repaint();
	}

	/**
	 * Returns the icon list.
	 * @return Array of Icons representing the allowed choices.
	 */
	public Icon[] getIconList()
	{
		return this.iconList;
	}

	/**
	 * Sets the icon list and number of cols.
	 * @param list Array of Icons
	 * @param numCols Number of columns.
	 */
	public void setIconList(Icon[] list, int numCols)
	{
		this.initValues(list, numCols);
	}

	protected void initValues(Icon[] list, int numCols)
	{		
		if ((list != null) && (numCols > 0))
		{
			this.iconList = list;
			this.numColums = numCols;

			// Cells overlap by one pixel so neighbouring borders share a line, hence width minus
			// 1. Rows round up, so a partial last row gets its full height; 10 icons in 3
			// columns give 4 rows.
			Rectangle firstRect = getCellRectForIndex(0);
			int prefWidth = (firstRect.width - 1) * this.numColums;
			int prefHeight = (firstRect.height - 1) * ((this.iconList.length + this.numColums - 1)/this.numColums);
			setPreferredSize(new Dimension(prefWidth, prefHeight));
		}				
	}

	protected String getAccessibleTextForIndex(int index)
	{
		String text = "";
		return text;
	}
	/**
	 * Returns the accessible context of this component.
	 */
	public AccessibleContext getAccessibleContext()
	{
		AccessibleContext ac = super.getAccessibleContext();
		return ac; 
	}

	private void setMouseOverCell(Point p)
	{
		int index = this.getCellIndexForPoint(p);
		setMouseOverIndex(index);
	}

	/**
	 * Repaints both the old and new cell so the hover border moves cleanly; index -1 yields an
	 * empty rectangle.
	 */
	private void setMouseOverIndex(int newIndex)
	{
		//Unpaint previous one
		this.repaintCellRect(this.mouseOverIndex);

		int tempIndex = this.mouseOverIndex;
		this.mouseOverIndex = newIndex;

		//Paint the new one
		this.repaintCellRect(this.mouseOverIndex);

		//Look up the accessible text of the new one
		if (tempIndex != newIndex)
		{
			String showString = this.getAccessibleTextForIndex(this.mouseOverIndex);
		}
	}

	protected void setSelectedCell(Point p)
	{
		int index = this.getCellIndexForPoint(p);
		setSelectedIndex(index);
	}

	protected void setSelectedIndex(int newIndex)
	{
		this.repaintCellRect(this.selectedIndex);

		int tempIndex = this.mouseOverIndex;
		this.selectedIndex = newIndex;

		this.repaintCellRect(this.selectedIndex);

		// A negative index clears the model's icon; other listeners hear about changes only
		// through this model.
		this.model.setSelectedIcon((newIndex >= 0) ? this.iconList[newIndex] : null);
	}

	/**
	 * Looks up the accessible text at index; nothing is spoken.
	 * @param index Current position.
	 */     
	private void speakColorAtindex(int index)
	{
		if (index >= 0)
		{
			String speakString = this.getAccessibleTextForIndex(index);

			Object parentObj = this.getParent();
		}
	}

	/**
	 * Registers change listeners in the data model.
	 * @param l Change listener to be registered to detect changes in the model state. 
	 */
	public void addChangeListener(ChangeListener l)
	{
		this.model.addChangeListener(l);
	}

	/**
	 * Removes the registered change listener from the data model.
	 * @param l Change listener registered for detecting changes in the model.
	 */
	public void removeChangeListener(ChangeListener l)
	{
		this.model.removeChangeListener(l);
	}

	private void repaintCellRect(int index)
	{
		Rectangle r = getCellRectForIndex(index);
		this.repaint(r);
	}

	public void mouseMoved(MouseEvent evt)
	{
		processMouseMove(evt);
	}

	private void processMouseMove(MouseEvent evt)
	{        
		setMouseOverCell(evt.getPoint());
	}

	public void mouseDragged(MouseEvent evt)
	{
		processMouseMove(evt);
		this.dragging = true;
		repaint();
	}

	public void paint(Graphics g)
	{
		int curX = 0;
		int curY = 0;
		int borderWidth = getBorderWidth();
		int borderHeight = getBorderHeight();

		Dimension cellSize = calculateCellDimension();
		for (int i = 0; i < this.iconList.length; i++)
		{

			// Fill the background of the icon that is selected.
			Icon icon = this.iconList[i];
			if (i == this.selectedIndex)
			{	
				// A selected cell is lighter unless it is also hovered, which gives hover feedback
				// on the lowered cell.
				Color backgroundColor = (i == this.mouseOverIndex) ? getBackground() : getBackground().brighter();
				DrawUtil.fillRect(g, backgroundColor, new Rectangle(curX, curY, (int)cellSize.getWidth(), (int)cellSize.getHeight()));
			}

			// Draw the border for this particular icon cell.
			Border borderToUse = getBorderForIndex(i);  
			borderToUse.paintBorder(this, g, curX, curY, (int) cellSize.getWidth(), (int) cellSize.getHeight());

			// Paint the icon.
			if (icon != null)
			{
				// The position only advances when the icon is non-null, so a null entry makes the
				// next icon draw in the same cell and breaks the layout.
				icon.paintIcon(this,g, curX+borderWidth+calculateMarginWidth(),curY+borderHeight+calculateMarginHeight());				

				// Increment the positioning point.
				if (Math.IEEEremainder(i+1, this.numColums) == 0)
				{
					// This is past the end of the row so reset to the starting X value
					// and increment to the next row down.
					curY += getYPosIncrement(cellSize);
					curX = 0; 
				} else
					curX += getXPosIncrement();
			}
		}

	}

	/** 
	 * Returns the border to be used for a given index.
	 * @param index Position of the icon the border will enclose.
	 * @return Border that applies to this particular index/position.
	 */ 
	protected Border getBorderForIndex(int index)
	{
		Border borderToUse = this.borderNoSate;

		if (index == this.selectedIndex)
			borderToUse = this.borderLowered;
		else if (index == this.mouseOverIndex)
			borderToUse = (this.dragging) ? this.borderLowered : this.borderRaised; 

		return borderToUse;
	}

	private int getXPosIncrement()
	{
		Dimension d = calculateCellDimension();
		return getXPosIncrement(d);
	}

	private int getXPosIncrement(Dimension cellDimension)
	{
		return ((int)cellDimension.getWidth())-1;
	}

	private int getYPosIncrement()
	{
		Dimension d = calculateCellDimension();
		return getYPosIncrement(d);
	}

	private int getYPosIncrement(Dimension cellDimension)
	{
		return ((int)cellDimension.getHeight())-1;
	}

	protected Rectangle getCellRectForPoint(Point p)
	{
		int index = this.getCellIndexForPoint(p);
		return this.getCellRectForIndex(index);
	}

	protected Rectangle getCellRectForIndex(int index)
	{
		Rectangle r = new Rectangle(0,0,0,0);

		if (index != -1)
		{
			int curY = ((index / this.numColums) * this.getYPosIncrement());
			// Math.IEEEremainder rounds to nearest, so it can be negative, e.g. 2 in 3 columns
			// gives -1; adding the column count restores column 2.
			double remainder = Math.IEEEremainder(index, this.numColums);
			if (remainder < 0)
			{
				remainder += this.numColums;
			}
			int curX = (int) (remainder * this.getXPosIncrement());

			Dimension cellSize = calculateCellDimension();
			r = new Rectangle(curX, curY, cellSize.width, cellSize.height);  
		}

		return r;
	}

	protected int getCellIndexForPoint(Point p)
	{
		Rectangle r = new Rectangle(0,0,0,0);
		int curX = 0;
		int curY = 0;
		int i = 0;

		int xIncrement = getXPosIncrement();
		int yIncrement = getYPosIncrement();

		// Linear scan over all cells; points on a shared edge go to the lower index, and no hit
		// returns -1.
		for (i = 0; i < this.iconList.length; i++)
		{                     
			Dimension cellSize = calculateCellDimension();

			curY = ((i / this.numColums) * yIncrement);
			double remainder = Math.IEEEremainder(i, this.numColums);
			if (remainder < 0)
			{
				remainder += this.numColums;
			}
			curX = (int) (remainder * xIncrement);

			r = new Rectangle(curX, curY, (int) cellSize.getWidth(), (int) cellSize.getHeight());
			if (r.contains(p))
				break;
		}    

		return (i < this.iconList.length) ? i : -1;
	}

	protected Dimension calculateCellDimension()
	{   
		// All cells take their size from the first icon, so an empty list throws here.
		Icon sizeIcon = this.iconList[0];
		int cellWidth = sizeIcon.getIconWidth();
		int cellHeight = sizeIcon.getIconHeight();
		cellWidth+=calculateMarginWidth()*2;
		cellHeight+=calculateMarginHeight()*2;

		int borderWidth = getBorderWidth();
		int borderHeight = getBorderHeight();

		cellWidth+=borderWidth*2;
		cellHeight+=borderHeight*2;   

		return new Dimension(cellWidth,cellHeight);
	}

	protected int calculateMarginWidth()
	{
		int w = this.iconList[0].getIconWidth();
		// Margin is rounded to the nearest pixel: a 20 pixel icon with margin 0.15 gives 3, so the
		// cell grows by 6 before the border.
		return (int)(w*this.margin+.5);
	}

	protected int calculateMarginHeight()
	{
		int h = this.iconList[0].getIconHeight();
		return (int)(h*this.margin+.5);
	}

	protected int getBorderWidth()
	{
		// Insets come from the raised bevel for all states; the empty border has none, so the icon
		// sits in the same place whatever border is drawn.
		Insets insets = this.borderRaised.getBorderInsets(null);
		return insets.right;
	}

	protected int getBorderHeight()
	{
		Insets insets = this.borderRaised.getBorderInsets(null);
		return insets.top;
	}

	/** 
	 * @see com.qualara.charteditor.util.TableKeyboardReciever#setCellActive(int, int)
	 **/
	public void setCellActive(int row, int col)
	{
		int index = TableUtilities.calculateIndex(row, col, this.numColums);
		this.setMouseOverIndex(index);
	}

	/** 
	 * @see TableKeyboardReciever#setSelection(int, int)
	 **/
	public void setSelection(int row, int col)
	{
		int index = TableUtilities.calculateIndex(row, col, this.numColums);
		if (index < this.iconList.length)
			this.setSelectedIndex(index);
	}

	/** 
	 * @see TableKeyboardReciever#getColumnCount()
	 **/
	public int getColumnCount()
	{
		return this.numColums;
	}

	/** 
	 * @see TableKeyboardReciever#getRowCount()
	 **/
	public int getRowCount()
	{
		return ((this.iconList.length + this.numColums - 1)/this.numColums);
	}

	/** 
	 * @see TableKeyboardReciever#getSelectedRow()
	 **/
	public int getSelectedRow()
	{
		return TableUtilities.calculateRowFromIndex(this.selectedIndex, this.numColums);
	}

	/** 
	 * @see TableKeyboardReciever#getSelectedCol()
	 **/
	public int getSelectedCol()
	{
		return TableUtilities.calculateColFromIndex(this.selectedIndex, this.numColums);
	}

	/** 
	 * @see TableKeyboardReciever#getActiveRow()
	 **/
	public int getActiveRow()
	{
		return TableUtilities.calculateRowFromIndex(this.mouseOverIndex, this.numColums);
	}

	/** 
	 * @see TableKeyboardReciever#getActiveCol()
	 **/
	public int getActiveCol()
	{
		return TableUtilities.calculateColFromIndex(this.mouseOverIndex, this.numColums);
	}

	/**
	 * @see javax.swing.MenuElement#processMouseEvent(
	 * java.awt.event.MouseEvent, javax.swing.MenuElement[], javax.swing.MenuSelectionManager)
	 */
	public void processMouseEvent(MouseEvent e, MenuElement[] path,
			MenuSelectionManager manager)
	{
		// Menu events are handed to the ordinary component handlers so the picker behaves the same
		// inside a popup menu.
		this.processMouseEvent(e);
	}

	/**
	 * @see javax.swing.MenuElement#processKeyEvent(
	 * java.awt.event.KeyEvent, javax.swing.MenuElement[], javax.swing.MenuSelectionManager)
	 */
	public void processKeyEvent(KeyEvent e, MenuElement[] path,
			MenuSelectionManager manager)
	{
		this.processKeyEvent(e);
	}

	/**
	 * @see javax.swing.MenuElement#menuSelectionChanged(boolean)
	 */
	public void menuSelectionChanged(boolean isIncluded)
	{

	}

	/**
	 * @see javax.swing.MenuElement#getSubElements()
	 */
	public MenuElement[] getSubElements()
	{
		return IconPicker.subElements;
	}

	/**
	 * @see javax.swing.MenuElement#getComponent()
	 */
	public Component getComponent()
	{
		return this;
	}    

}
