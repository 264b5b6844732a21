package com.qualara.charteditor.component;

import com.qualara.charteditor.util.ArrowIcon;
import com.qualara.charteditor.util.DrawUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * An IconChooserCombo is a lightweight composite component which
 * provides a combobox for choosing Icons  
 */


public class IconPickerCombo extends JButton implements FocusListener {

	final static int ARROW_PADDING = 10;
	private final JPopupMenu popupMenu;
	protected DefaultIconPicker defaultPicker;
	private boolean isBlankIcon = false;

	/**
     * Creates an <code>IconChooserCombo</code> with
     * specified array of ImageIcons.
     * @param list An array of ImageIcons
     * @param nColums The number of columns in the ImageIcon list
     * @param defaultIndex An integer passed on to the picker
     */
	public IconPickerCombo(ImageIcon[] list, int nColums, int defaultIndex) { 
		this(list,nColums,defaultIndex,true);
	}
	
    /**
     * Creates an <code>IconChooserCombo</code> with specified array of 
     * ImageIcons. 
     * @param list An array of ImageIcons
     * @param nColums The number of columns in the ImageIcon list
     * @param defaultIndex An integer passed on to the picker
     * @param addBlankIcon boolean specifies whether a blank icon icon is added.
     */    
    public IconPickerCombo(ImageIcon[] list, int nColums, int defaultIndex, boolean addBlankIcon) {
        
       	defaultPicker = new DefaultIconPicker(list,nColums,defaultIndex,addBlankIcon);
		// Selection starts at index 0 and is not set to defaultIndex here.
		defaultPicker.setSelectedIndex(0);
		defaultPicker.addFocusListener(this);
		
		popupMenu = new JPopupMenu();		
		// The popup itself does not take focus, so focus can go to the picker inside it.
		popupMenu.setFocusable(false);
		popupMenu.add(defaultPicker);		
		defaultPicker.addKeyListener(
				new KeyAdapter() {
					public void keyPressed(KeyEvent e) {
						if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
							hidePopup();
							e.consume();
						}
					}
				}
		);
		this.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						showPopup();
					}
				}
		);
		// A lightweight popup stays inside the window and is painted as part of the Swing
		// hierarchy.
		popupMenu.setLightWeightPopupEnabled(true);
		
		setOpaque(true);
		
		if (list.length > 0) {
			// Width leaves room for the drop-down arrow; height adds 8 px around the icon. An
			// empty list keeps the default button size.
			Dimension dim = new Dimension(list[0].getIconWidth()+2*ARROW_PADDING + 2,list[0].getIconHeight()+8);
			setPreferredSize(dim);
            setMinimumSize(dim);
            setMaximumSize(dim);
		}
    }
        
 
    public int getSelectedImageIndex() {
    	return defaultPicker.selectedIndex;
    }
    
	private ImageIcon getSelectedImage() {
        
        ImageIcon ii = null;
    	// Bounds check, because the index may be -1 or outside the image list.
    	if ( (defaultPicker.selectedIndex  >= 0) && (defaultPicker.selectedIndex  < defaultPicker.getImageList().length) ) {
        
        	ii = defaultPicker.getImageList()[defaultPicker.selectedIndex ];
  
        }
                    
        return ii;
    } 


    /** 
     * @see javax.swing.JComponent#processKeyEvent(java.awt.event.KeyEvent)
     */
    protected void processKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_SPACE) {
                showPopup();
            }
			// Only KEY_PRESSED events reach super, so typed and released keys are dropped.
			super.processKeyEvent(e);
        }
    }

	private void showPopup() {	
        // Opening the popup clears the blank flag, so the selected image is drawn again.
        isBlankIcon=false;
		// Opening is skipped when the popup is already visible, which prevents it from being shown
		// twice.
		if (popupMenu != null && !popupMenu.isVisible()) {
			// The popup opens directly below the button.
			popupMenu.show(this,0,getHeight());
			defaultPicker.requestFocus();
		}
	}

	protected void hidePopup() {
		if (popupMenu != null) {
			popupMenu.setVisible(false);
		}
		repaint();
		// Focus goes back to the button so keyboard use continues after the popup closes.
		requestFocus();
	}



	// ChangeEvent scheme
	public void addSelChangeListener(ChangeListener l) {
		defaultPicker.addChangeListener(l);
	}
	public void removeSelChangeListener(ChangeListener l) {
		defaultPicker.removeChangeListener(l);
	}

   /**
    * Initalizes the chooser with the specified selection on the pallette.
    */    
    public void setSelectedIndex(int index) {
        defaultPicker.setSelectedIndex(index);
     }
     
  
   public void setBlankIcon(boolean isBlank) {
       this.isBlankIcon=isBlank;  
   }
   
   public boolean isBlankIcon() {
        return isBlankIcon;
   }          
   
    /** 
     * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
     */    
    protected void paintComponent(Graphics g) {
       
    	Rectangle buttonRect = new Rectangle(0, 0, getWidth(), getHeight()); // Always start at (0,0)

		ButtonModel model = this.getModel();
		Color bgColor; 
		if (model.isPressed()) {
			bgColor = this.getBackground().darker();
		} else {
			bgColor = this.getBackground();
		}
		
		DrawUtil.fillRect(g,bgColor,buttonRect);
		int arrowSize = (int) (this.getHeight() * 0.25);

		int xpos = ((int)buttonRect.getWidth())-arrowSize-ARROW_PADDING/2;
		int padding = arrowSize+ARROW_PADDING; // no border
		
		String arrowThemeKey = (this.isEnabled())?	"Label.foreground" : "Label.disabledForeground";
		Color arrowColor = DrawUtil.convertIfColorEqualsBackground(bgColor, UIManager.getColor(arrowThemeKey));
		
		ArrowIcon.drawDownArrow(arrowSize,bgColor, arrowColor,arrowColor,g,xpos,(this.getHeight()-arrowSize)/2);
		
		// The clipped copy excludes the arrow area; the icon area is taken from the same rectangle,
		// not from the clip, so a partial repaint places the icon alike. Drawing still goes to g.
		Graphics gg = g.create(0,0,(int)buttonRect.getWidth()-padding,buttonRect.height);
		try {

			Rectangle r = new Rectangle(0, 0, (int)buttonRect.getWidth()-padding, buttonRect.height);

			Color bgOrDarkerColor;
			if (this.getModel().isPressed()) {
				bgOrDarkerColor = this.getBackground().darker();
			} else {
				bgOrDarkerColor = this.getBackground();
			}
			ImageIcon iIcon = this.isEnabled() ? getSelectedImage() : (ImageIcon)this.getDisabledIcon();


			if (iIcon == null) {
				// The return still runs the finally block, so gg is disposed.
				return;
			}

			r.grow(-3,-3);

			// size the image area to the icon
			int newwidth = iIcon.getIconWidth();
			int newheight = iIcon.getIconHeight();
			r.setSize(newwidth, newheight);

			// The image is skipped only for an enabled blank choice; when disabled, the disabled
			// icon is always drawn.
			if (!isBlankIcon || !this.isEnabled()) {
				DrawUtil.fillImage(g, iIcon,r,this);
			}

            // The bevel is grown 2 px past the image, a little inside the earlier 3 px inset.
            r.grow(2,2);
            Border border = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
            border.paintBorder(this,g,r.x,r.y,r.width,r.height);
			paintFocus(g,this);

		} finally {
			gg.dispose();
		}


    }
    
    
    public void paintFocus(Graphics g,JComponent button) {

		boolean hasFocus = button.hasFocus();
		
		if (hasFocus) {
			g.setColor(UIManager.getColor("Button.focus"));
			Rectangle r = g.getClipBounds();
			// The focus outline is inset 3 px from the clip bounds of whatever Graphics is passed
			// in.
			r.grow(-3, -3);
			BasicGraphicsUtils.drawDashedRect(g,r.x, r.y, r.width, r.height);
		}
    }
    

	/** 
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent e) {
		// noop
		
	}
	


	/** 
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {
		// Losing focus from the picker closes the popup; focus stays where the user moved it.
		popupMenu.setVisible(false);
		repaint();
	}


}
//class IconPickerCombo
