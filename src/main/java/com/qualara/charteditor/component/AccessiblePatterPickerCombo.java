/*
 * Shows the chosen pattern image on a button and opens a popup grid of toggle buttons, one per
 * image, for picking another. A mouse press on the button, or Space while it has focus, shows the
 * popup and moves focus to the selected cell. The inner panel keeps the selected and hovered
 * indexes, lets arrow keys or the mouse move between cells, and on Enter or a click stores the
 * selection and fires a change event. The popup is then hidden, the button repaints with the new
 * image and focus returns to it.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.util.ArrowIcon;
import com.qualara.charteditor.util.DrawUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/************************************************************************************
 * Button that shows a popup of selectable pattern icons.
 *
 * <p>The popup can be used with the mouse or the keyboard and reports the
 * focused pattern to screen readers.
 */
public class AccessiblePatterPickerCombo extends JButton
{
	/**
	 * Horizontal room set aside for the drop-down arrow, used in the preferred width and in the
	 * icon area left of the arrow.
	 */
	static final int ARROW_PADDING = 10;
	/**
	 * contains the popup menu.
	 */
	private final JPopupMenu popupMenu = new JPopupMenu();
	private IconPickerPanel mIconPanel;
	private boolean isBlankIcon;

	public AccessiblePatterPickerCombo(ImageIcon[] images, int numRows, int numCols, String[] screenReaderTexts)
	{
		// The popup itself is not focusable, so keyboard focus goes to the toggle buttons inside
		// it.
		this.popupMenu.setFocusable(false);
		this.popupMenu.setLightWeightPopupEnabled(true);
		this.mIconPanel = new IconPickerPanel(images, numRows, numCols,screenReaderTexts);
		this.popupMenu.add(this.mIconPanel);
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e) {
				if(isEnabled()){
					// The popup opens just below the button, at its left edge.
					popupMenu.show(AccessiblePatterPickerCombo.this, 0, getHeight());
					mIconPanel.setFocuse();
				}
			}
		});
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_SPACE && isEnabled()) {
					popupMenu.show(AccessiblePatterPickerCombo.this, 0, getHeight());
					mIconPanel.setFocuse();
				}
			}

		});
		// Width is the first image plus arrow room plus 12 pixels of padding, and height is the
		// image plus 8; a 16x16 image gives 38x24. With no images the size is left to the look and
		// feel.
		if (images.length > 0) {
			Dimension buttonDimension = new Dimension(images[0].getIconWidth() 
					+ ARROW_PADDING + 4 + 8, 
					images[0].getIconHeight() + 8);
			setPreferredSize(buttonDimension);
			setMinimumSize(buttonDimension);
			setMaximumSize(buttonDimension);            
		}
		setDisabledIcon(new ImageIcon(UILocale.getImageURL("LOCK")));

	}
	public void setSelectedIndex(int index)
	{
		mIconPanel.setSelectedIndex(index);

	}
	public int getSelectedIndex()
	{
		return mIconPanel.getSelectedIndex();
	}
	public void setBlankIcon( boolean isBlankIcon)
	{
		this.isBlankIcon = isBlankIcon;
	}
	/**
	 *paints the component
	 *@param graphics :- graphics object
	 */
	protected void paintComponent(Graphics graphics)
	{    
		// The fill and the arrow cover the whole button, while the image is drawn only in the area
		// left of the arrow.
		Rectangle bounds = new Rectangle(getSize());

		//fill the back ground
		Color backColor = getModel().isPressed() ? getBackground().darker() :getBackground();
		DrawUtil.fillRect(graphics,backColor,bounds);

		// draw the drop-down arrow
		int arrowLength =(int) (getHeight()* .25);
		// For a 24-pixel-high button the arrow is 6 pixels long, starts 11 pixels from the right
		// edge, and 16 pixels are kept free on the right for it.
		int arrowXCord = (int)bounds.getWidth()-arrowLength-5;
		int totalLeft = arrowLength + ARROW_PADDING;
		Color arrowColor = DrawUtil.convertIfColorEqualsBackground(backColor, UIManager.getColor(isEnabled()?"Label.foreground":"Label.disabledForeground"));
		ArrowIcon.drawDownArrow(arrowLength,backColor,
				arrowColor,
				arrowColor,graphics, arrowXCord, (getHeight()-arrowLength)/2);

		// the area left of the arrow gives the bounds for the icon
		Graphics clipGraphics = graphics.create(0,0,(int) bounds.getWidth()-totalLeft,bounds.height);

		try {
			Rectangle clip = new Rectangle(0, 0, (int) bounds.getWidth()-totalLeft, bounds.height);
			//fill the background
			backColor = 
				this.getModel().isPressed() ? getBackground().darker()
						: getBackground();
			// When disabled, the lock icon set in the constructor is shown instead of the selected
			// pattern.
			ImageIcon currentImage = (this.isEnabled() ? this.mIconPanel.getSelectedImage(): (ImageIcon) getDisabledIcon());
			if (null == currentImage)
			{
				// No image is drawn when the selected index is outside the image array, and the
				// finally block still disposes the created graphics.
				return;
			}
			// The image is inset 3 pixels from the top-left corner, and the bevel border is drawn
			// 2 pixels outside it.
			clip.grow(-3, -3);
			clip.setSize(currentImage.getIconWidth(), currentImage.getIconHeight());
			if(!isBlankIcon)
			{
				DrawUtil.fillImage(graphics,currentImage,clip,this);
			}
			clip.grow(2, 2);
			//adding border
			Border borderBevel= BorderFactory.createBevelBorder(BevelBorder.LOWERED);
			borderBevel.paintBorder(this, graphics, clip.x, clip.y,clip.width,clip.height);
			//draw the focus rectangle
			paintFocus(graphics, this);
		}finally 	{
			clipGraphics.dispose();
		}
	}

	/**
	 * Repainting lets the button show the newly selected image, and requesting focus brings
	 * keyboard focus back from the popup.
	 */
	protected void hidePopup()
	{
		if (this.popupMenu != null) {
			this.popupMenu.setVisible(false);
		}

		repaint();
		requestFocusInWindow();
	}

	private void paintFocus(Graphics g, JComponent c)
	{
		if (c.hasFocus())
		{
			g.setColor(UIManager.getColor("Button.focus"));
			// The dashed focus rectangle is drawn 3 pixels inside the current clip bounds.
			Rectangle bounds = g.getClipBounds();
			bounds.grow(-3, -3);
			BasicGraphicsUtils.drawDashedRect(g, bounds.x, bounds.y, bounds.width, bounds.height);
		}

	}

	class IconPickerPanel extends JPanel
	{
		private ImageIcon[] mImages;

		/**
		 * This defines how much space is around an icon.  It is a scalar where if set to 1.0
		 * then the spacing around the image will be the length of the image's height.  
		 */
		protected double margin = 0.15;
		protected Border borderNoSate = BorderFactory.createEmptyBorder();
		protected Border borderRaised = BorderFactory.createBevelBorder(BevelBorder.RAISED);
		protected Border borderLowered = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
		/**
		 * distributes the gap between each icon on left,top,right,bottom
		 */
		private int gap = 4;

		/**
		 * index over which mouse is over
		 */
		private int mouseOverIndex = -1;

		/**
		 * selected index
		 */
		private int selectedIndex;

		/**
		 * number of columns
		 */
		private int mColCount;

		private JToggleButton[] btns;
		/**
		 * Creates the panel holding one toggle button per icon.
		 *
		 * @param images icons to choose from
		 * @param numRows number of rows
		 * @param numCols number of columns
		 * @param screenReadTexts accessible names, one per icon
		 */
		IconPickerPanel(ImageIcon[] images, int numRows, int numCols,final String[] screenReadTexts)
		{
			super();
			// One cell per image is laid out row by row, so the row and column counts should fit
			// the number of images.
			this.setLayout(new GridLayout(numRows,numCols));
			this.mImages = images;
			this.mColCount = numCols;
			int cellheight = images[0].getIconWidth();
			int cellwidth = images[0].getIconHeight();
			setPreferredSize(new Dimension(this.mColCount * (cellwidth + this.gap), numRows * (cellheight + this.gap)));

			Set<KeyStroke> set = new HashSet<KeyStroke>();
			// Shift+F12 and Ctrl+F12 replace the default traversal keys, so Tab is no longer used
			// to move focus. The toggle buttons inherit these keys, so Tab reaches
			// processKeyPressed and closes the popup.
			set.add(KeyStroke.getKeyStroke(KeyEvent.VK_F12, KeyEvent.SHIFT_MASK));
			this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
					set);

			set.clear();
			set.add(KeyStroke.getKeyStroke(KeyEvent.VK_F12, KeyEvent.CTRL_MASK));
			this.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, set);
			btns=new JToggleButton[this.mImages.length];
			for(int i=0;i<btns.length;i++)
			{
				final int imageIndex=i;
				btns[imageIndex]=new JToggleButton(images[imageIndex])
				{
					@Override
					public void paintComponent(Graphics g)
					{
						// Each cell paints only its image at a 2-pixel offset, and its border is
						// applied by the panel's paint method.
						g.drawImage(mImages[imageIndex].getImage(), 2, 2, null);
					}
				};
				// The name holds the cell's index, which mouseMoved parses back to find the
				// hovered cell.
				btns[imageIndex].setName(""+imageIndex);
				btns[imageIndex].setBorder(this.borderNoSate);
				this.add(btns[imageIndex]);
				final int index=i;
				btns[imageIndex].addFocusListener(new FocusListener()
				{

					@Override
					public void focusGained(FocusEvent e) {
						AbstractButton b=(AbstractButton) e.getSource();
						// The accessible name is set on the panel, not on the button, so screen
						// readers announce the text for the focused pattern.
						b.getParent().getAccessibleContext().setAccessibleName(screenReadTexts[index]);
					}

					@Override
					public void focusLost(FocusEvent e) {
					}
				});
				btns[imageIndex].addMouseMotionListener(new MouseMotionListener()
				{
					@Override
					public void mouseDragged(MouseEvent event)
					{
						//do nothing
					}

					@Override
					public void mouseMoved(MouseEvent e)
					{
						   
						JToggleButton btn=(JToggleButton) e.getSource();
						mouseOverIndex=Integer.parseInt(btn.getName());
						// Hovering moves keyboard focus along with the hover index, so arrow keys
						// continue from the cell under the mouse.
						btn.requestFocusInWindow();
					}
					
				});
				btns[imageIndex].addMouseListener(new MouseAdapter()
				{
					@Override
					public void mousePressed(MouseEvent e)
					{
						// The selection comes from mouseOverIndex, which the last mouseMoved on a
						// button has already set.
						selectedIndex = mouseOverIndex;
						hidePopup();
						e.consume();
						fireStateChanged();
					}
				});
				btns[imageIndex].addKeyListener(new KeyAdapter()
				{
					@Override
					public void keyPressed(KeyEvent e)
					{
						processKeyPressed(e);
					}
				});

			}
			addKeyListener(new KeyAdapter()
			{
				public void keyPressed(KeyEvent e) {
					processKeyPressed(e);
				}
			});

		}

		/**
		 * Borders are reassigned on every paint so they follow the current indexes; the selected
		 * cell is lowered, the hovered one raised, and the rest have none.
		 */
		public void paint(Graphics g)
		{
			Border b=null;
			for(int i=0;i<this.mImages.length;i++)
			{
				b=getBorderForIndex(i);

				btns[i].setBorder(b);
			}
			super.paint(g);
		}
		public void setFocuse()
		{
			// The hover index is reset to the selection, so arrow keys start from the selected
			// cell each time the popup opens.
			int selectedIndex=getSelectedIndex();
			// keyboard navigation starts from the focused button
			this.mouseOverIndex = selectedIndex;
			btns[selectedIndex].requestFocusInWindow();
		}
		private int getSelectedIndex() {
			return this.selectedIndex;
		}

		private int setSelectedIndex(int index) {
			this.selectedIndex = index;
			return this.selectedIndex;
		}

		private int getMouseOverIndex() {
			return this.mouseOverIndex;
		}

		protected Border getBorderForIndex(int index)
		{
			Border borderToUse = this.borderNoSate;

			if (index == getSelectedIndex()) {
				borderToUse = this.borderLowered;
			} else if (index == getMouseOverIndex()) {
				borderToUse = this.borderRaised;
			}

			return borderToUse;
		}


		/**
		 * Escape and Tab close the popup without changing the selection, while Enter commits the
		 * hovered cell. Left and right stop at the first and last cell instead of wrapping. Up and
		 * down move a whole row and do nothing past the edge; with 10 cells in 3 columns, Down
		 * from index 8 would reach 11, so focus stays on 8.
		 */
		private void processKeyPressed(KeyEvent e) {
			if ((e.getKeyCode() == KeyEvent.VK_ESCAPE) || (e.getKeyCode() == KeyEvent.VK_TAB))
			{
				hidePopup();
			}
			else if (e.getKeyCode() == KeyEvent.VK_ENTER)
			{
				this.selectedIndex = this.mouseOverIndex;
				fireStateChanged();
				hidePopup();
			} else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
				if (this.mouseOverIndex < this.btns.length-1) {
					this.mouseOverIndex += 1;
				}
				this.btns[this.mouseOverIndex].requestFocusInWindow();
			}
			else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
				if (this.mouseOverIndex > 0) {
					this.mouseOverIndex -= 1;
				}
				this.btns[this.mouseOverIndex].requestFocusInWindow();
			}
			else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				if (this.mouseOverIndex + this.mColCount < this.btns.length ) {
					this.mouseOverIndex += this.mColCount;
					this.btns[this.mouseOverIndex].requestFocusInWindow();
				}
			}
			else if (e.getKeyCode() == KeyEvent.VK_UP) {
				if (this.mouseOverIndex - this.mColCount >= 0) {
					this.mouseOverIndex -= this.mColCount;
					this.btns[this.mouseOverIndex].requestFocusInWindow();
				}
			}
			// The key is always consumed, so arrow keys and Enter are not also handled by other
			// listeners.
			e.consume();
		}
		private ImageIcon getSelectedImage() {
			if ((getSelectedIndex() >= 0) && (getSelectedIndex() < this.mImages.length))
			{
				return this.mImages[getSelectedIndex()];
			}
			return null;
		}

	}
}
