package com.qualara.charteditor.component;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BoundedRangeModel;
import javax.swing.JSlider;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * This slider supports display value of something allowed to be set to the slider location
 * when user draging the slider's handle. Or in other words, use can see the value in a tip
 * when draggong the slider's handle.
 */
public class CESlider extends JSlider implements MouseMotionListener, MouseListener 
{

    /**
     * Shows the current value in a tooltip popup next to the slider thumb while it is being
     * dragged.
     */
    private PopupFactory factory = PopupFactory.getSharedInstance();
    private JToolTip tip = new JToolTip();
    private CESliderUI sliderUI = null;
    private Popup popup = null;
	
    /**
     * 
     * Construct a slider setter
     * @see javax.swing.JSlider#JSlider()
     */
    public CESlider() 
    {
        super();
        init();
    }

    /**
     * Construct a slider setter with specific orientation 
     * @see javax.swing.JSlider#JSlider(int)
     * @param orientation
     */
    public CESlider( int orientation ) 
    {
        super(orientation);
        init();
    }

    /**
     * Construct a slider setter with specific minimum and maximum axis value
     * @see javax.swing.JSlider#JSlider(int, int)
     * @param min
     * @param max
     */
    public CESlider( int min, int max ) 
    {
        super(min, max);
        init();
    }

    /**
     * Construct a slider setter with specific minimum and maximum axis value and default
     * numerical value
     * @see javax.swing.JSlider#JSlider(int, int, int)
     * @param min
     * @param max
     * @param value
     */
    public CESlider( int min, int max, int value ) 
    {
        super(min, max, value);
        init();
    }

    /**
     * Construct a slider setter with specific orientation, minimum and maximum axis value and default
     * numerical value
     * @see javax.swing.JSlider#JSlider(int, int, int, int)
     * @param orientation
     * @param min
     * @param max
     * @param value
     */
    public CESlider( int orientation, int min, int max, int value ) 
    {
        super(orientation, min, max, value);
        init();
    }

    /**
     * Construct a slider setter with specific data model
     * @see javax.swing.JSlider#JSlider(javax.swing.BoundedRangeModel)
     * @param brm
     */
    public CESlider( BoundedRangeModel brm ) 
    {
        super(brm);
        init();
    }
    

    /**
     * 
     * Initiate the slider
     */
    private void init()
    {
    	sliderUI = new CESliderUI(this);
    	this.setUI(sliderUI);  	
    	this.addMouseListener(this);
    	this.addMouseMotionListener(this);
    }
    
    /**
     * 
     * Display the value of the location when it is allowed to do that
     */
    public void mouseDragged(MouseEvent e) 
    {
    	// Only user drags that are changing the value show the tip.
    	if ( !this.getValueIsAdjusting() )
    		return;
    	
    	// A Popup cannot be moved, so the old one is hidden and a new one is created at the
    	// thumb's new position on each drag event.
    	if ( popup != null )
    		popup.hide();
    	
    	Rectangle r = sliderUI.getThumbRectangle();
    	Point p = null;
    	if ( this.getOrientation() == SwingConstants.HORIZONTAL ) {
    		// Horizontal: the tip sits near the bottom centre of the thumb. Vertical: near the
    		// right edge, centred vertically. Both are inset by 2 pixels.
    		p = new Point((int)(r.getX() + r.getWidth()/2.0), (int)(r.getY() + r.getHeight() - 2.0) );
    	} else {
    		p = new Point((int)(r.getX() + r.getWidth() - 2.0), (int)(r.getY() + r.getHeight()/2.0) );
    	}
    	
        SwingUtilities.convertPointToScreen( p, this );
    	tip.setTipText( Integer.toString(this.getValue()));
        // Uses the shared PopupFactory; the position is in screen coordinates because of the
        // conversion above.
        popup = factory.getPopup(this, tip, (int)p.getX(), (int)p.getY());
        popup.show();
    }
    
    
    /**
     * Do nothing
     */
    public void mouseMoved(MouseEvent arg0) 
    {	
    }

    /**
     *  Do nothing    
     */
    public void mouseClicked(MouseEvent arg0) 
    {	
    }

    /**
     *  Do nothing
     */
    public void mousePressed(MouseEvent arg0) 
    {	
    }

    /**
     *  Hide the tip window when mouse is release
     */
    public void mouseReleased(MouseEvent arg0) 
    {
        // The popup reference is kept after hiding; hiding it again on a later event has no
        // further effect.
        if ( popup != null )
        	popup.hide();
    }

    /**
     *  Do nothing
     */
    public void mouseEntered(MouseEvent arg0) 
    {
    }

    /**
     *  Do nothing
     */
    public void mouseExited(MouseEvent arg0) 
    {
    }
    
    /**
     * This calss provide a way to get the slider's handle rectangle so that user
     * can know where to display the tip window.
     * 
     */
    class CESliderUI extends BasicSliderUI 
    {
    	/**
    	 * A constructor
    	 * @param b
    	 */
    	public CESliderUI( JSlider b ) 
    	{
    		super(b);   		 	
    	}
    	
    	/**
    	 * Get rectangle of the slide's handle
    	 * @return the slide's hanlde rectangle
    	 */
    	public Rectangle getThumbRectangle() 
    	{
    		// Exposes the protected thumbRect field from BasicSliderUI, which holds the layout
    		// from the most recent paint or layout.
    		return thumbRect;
    	}
    }
    
}
