package com.qualara.charteditor;

import com.qualara.charteditor.events.KeystrokeSelectEvent;
import com.qualara.charteditor.util.ResUtil;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

import javax.accessibility.AccessibleContext;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.JWindow;

/**
 * Display chart image.
 */
public class ImageComponent extends JPanel {

   /**
    * Chart image drawn at the origin by paintComponent; null means only the background and shadow
    * are painted.
    */
   BufferedImage mImg =null;
   // Highlighted image.
   BufferedImage mHighlightImg =null;
   // Highlighted image with its background made transparent.
   Image mHighlight = null;

   // Editor information.
   EditorInfo mEditInfo = null;

   // Use IMAGE_TYPE_24_Bit.
   boolean mUse24BitImage = false;

   /**
    * Tooltip offset relative to this component, not the screen; showTipWindow does nothing while
    * it is null.
    */
   protected Point mTooltipLocation = null;
   protected JToolTip mToolTip = null;
   protected JWindow mTipWindow = null;

   /**
    * Creates a new ImageComponent.
    *
    * @param editInfo EditorInfo
    */
   public ImageComponent( EditorInfo editInfo) {
      // Delegates first so the null layout is set before the editor info is stored.
      this();
      mEditInfo = editInfo;
      // Makes this panel its own focus cycle root, which routes transferFocus and
      // transferFocusBackward to selection events instead of normal focus traversal.
      setFocusCycleRoot(true);
   }

   /**
    * Creates ImageComponent.
    *
    */
   public  ImageComponent( ) {
      setLayout(null);
   }

   /**
    * Draws the chart.
    *
    * @param img Image object
    */
   public void setImage(BufferedImage img) {
      mImg = img;

      if ( isFocusable() )
      {
         KeyboardFocusManager kfm =
            KeyboardFocusManager.getCurrentKeyboardFocusManager();
         // Each new image makes this panel the global focus cycle root again, so keyboard
         // traversal stays inside the chart.
         kfm.setGlobalCurrentFocusCycleRoot( this );
      }
   } // setImage()

   /**
    * Returns chart image.
    *
    * @return image
    */
   public BufferedImage getImage( ) {
      return mImg;
   }

   /**
    * Sets highlighted image.
    *
    * @param img Image object
    */
   public void setHighlightImage( BufferedImage img ) {
      // Both fields are cleared first, so passing null removes any existing highlight.
      mHighlight = null;
      mHighlightImg =null;
      if (img != null) {
         TransparentFilter s = new TransparentFilter();
         ImageProducer filteredImgProd = new FilteredImageSource( img.getSource(), s );
         // The filtered image is what gets painted; the unfiltered original is kept only so
         // getHighlightImage can return it.
         mHighlight = Toolkit.getDefaultToolkit().createImage( filteredImgProd );
         mHighlightImg = img;
      }
   }

   /**
    * Return highlighted image.
    *
    * @return Image object
    */
   public BufferedImage getHighlightImage( ) {
      return mHighlightImg;
   }

   /**
    * Redraw.
    *
    * @param g Graphics object
    */
   public void paintComponent( Graphics g ) {

      super.paintComponent( g );
      int w;
      int h;

      // Fills the larger of the preferred and actual size so the whole visible area gets the
      // background, even when the panel is bigger or smaller than its preferred size.
      Dimension pref = getPreferredSize();
      Dimension size = getSize();
      w = Math.max( pref.width, size.width );
      h = Math.max( pref.height, size.height );

      Graphics2D g2 = (Graphics2D)g;
      // Draws a background picture.
      Paint old = g2.getPaint();
      g2.setPaint( sBkndPaint );
      g2.fillRect( 0, 0, w, h );
      g2.setPaint( old );

      //Draw a shadow.
      try {
      FontRenderContext frc = new FontRenderContext(null,true,false);
      // The shadow is sized from the visualization's output dimensions, not from mImg, so it can
      // disagree with an image set through drawEmptyImage or drawErrorImage. With a null mEditInfo,
      // as left by the no-argument constructor, no shadow is drawn.
      if (mEditInfo != null) {
         drawShadows(g2, mEditInfo.getVisualization().getOutputWidth(frc),
                     mEditInfo.getVisualization().getOutputHeight(frc));
      }
      } catch( VisualizationException ve ) {
         ve.printStackTrace();
      }
      
      // Painting order matters: background, then shadow, then chart, then the highlight overlay,
      // whose masked pixels are transparent so the chart shows through.
      if ( mImg != null) {
         g.drawImage( mImg, 0, 0, null);
      }
      if ( mHighlight != null ) {
         g.drawImage( mHighlight, 0, 0, null );
      }

   } // paintComponent()

   /**
    * Draw a shadow.
    *
    * @param g2 Graphics2D
    * @param iWidth int
    * @param iHeight int
    */
   protected void drawShadows( Graphics2D g2, int iWidth, int iHeight ) {
      Paint old =  g2.getPaint();
      g2.setPaint( SystemColor.controlDkShadow );
      int SHADOW_SIZE = 2;
      // Example: for a 400 by 300 output, this fills a 2 by 302 strip at x = 400 and a 402 by 2
      // strip at y = 300, so the two strips meet at the bottom-right corner.
      g2.fillRect( iWidth, 0,  SHADOW_SIZE, iHeight+SHADOW_SIZE);
      g2.fillRect(  0, iHeight,  iWidth+SHADOW_SIZE, SHADOW_SIZE);
      g2.setPaint( old );
   } // drawShadows()

   /**
    * Set use of IMAGE_TYPE_24_Bit.
    *
    * @param use24bit boolean
    */
   public void setUse24BitImage( boolean use24bit ) {
      mUse24BitImage = use24bit;
   }

   /**
    * Return use of IMAGE_TYPE_24_Bit.
    *
    * @return boolean
    */
   public boolean getUse24BitImage() {
      return mUse24BitImage;
   }

   /**
    * Draws a crossed-out placeholder image with an error message.
    *
    * @param d Dimension
    */
   public void drawEmptyImage(Dimension d) {
      GraphicsConfiguration cfg = getGraphicsConfiguration();
      // Fails if the component is not yet displayable, because getGraphicsConfiguration returns
      // null then.
      BufferedImage img = cfg.createCompatibleImage(d.width, d.height);
      Graphics2D g = img.createGraphics();
      g.setPaint(Color.white);
      g.fillRect(0, 0, d.width, d.height);
      g.setPaint(Color.red);
      g.drawLine(0, 0, d.width-1, d.height-1);
      g.drawLine(0, d.height-1, d.width-1, 0);
      g.setPaint(Color.black);
      g.drawRect(0, 0, d.width-1, d.height-1);
      // The text is offset 175 pixels left of centre and 6 pixels above the bottom edge.
      g.drawString( "Error. Please save XML and e-mail to chartbeta@mail.example",
                    d.width/2-175, d.height-6);

      // Replaces the chart image but leaves any highlight in place.
      mImg = img;
   } //drawEmptyImage

   /**
    * Returns true when the outer frame color is fully transparent.
    */
   public boolean hasSolidOuterFrame( ) {
      VisualizationSpecification specification
         =  mEditInfo.getVisualizationSpecification();
      boolean result = false;
      // The style is looked up under the empty-string key. The result is true only when a style
      // with a color exists and that color's alpha is 0.
      StyleSpecification style = specification.getStyle("");
      if (style != null) {
         Color outerframeColor = style.getColor();
         if (outerframeColor!= null) {
            if (outerframeColor.getAlpha() == 0) {
               result = true;
            }
         }
      }
      return result;
   }

   ////////////////////////// Implements the tooltip /////////////////////
   public Point getToolTipLocation( MouseEvent e ) {

      // Returns the stored point whatever the mouse event is; a null result leaves placement to
      // Swing.
      return mTooltipLocation;
   }

   /**
    * Set tooltip location..
    *
    */
   public void setToolTipLocation( Point p) {
      mTooltipLocation = p;
   }

   public void setToolTipText( String text) {
      String old = getToolTipText();
      // Stores the text under the same client property that getToolTipText reads, without
      // registering with ToolTipManager; this class shows its own window instead.
      putClientProperty("ToolTipText", text);
      if (text != null) {
         // The window is shown only when text goes from null to non-null; changing from one text
         // to another does not update or reposition the window.
         if (old == null ) {
            showTipWindow();
            if (mTipWindow != null) {
               // re-rendering the component.
               mTipWindow.getContentPane().add( mToolTip, BorderLayout.CENTER );
               mTipWindow.invalidate();
               mTipWindow.pack();
               mTipWindow.validate();
            }
         }
      } else {
         hideTipWindow();
      }
   }

   /**
    * Shows the tooltip window.
    *
    */
   public void showTipWindow( ) {
      String tipText = getToolTipText();
      if (tipText == null || mTooltipLocation == null) {
         return;
      }

      if (mToolTip == null) {
         mToolTip = createToolTip();
      }
      mToolTip.setTipText( tipText );

      if (mTipWindow == null) {
         // The window is created once, owned by the editor frame, and reused for later tips.
         mTipWindow = new JWindow(mEditInfo.getFrame());
         mTipWindow.getContentPane().add( mToolTip, BorderLayout.CENTER );
         mTipWindow.invalidate();
         mTipWindow.pack();
      }
      // Fails if the component is not showing on screen.
      Point realCompLoc = getLocationOnScreen();
      Point screenLoc = new Point( realCompLoc.x + mTooltipLocation.x, realCompLoc.y + mTooltipLocation.y);
      mTipWindow.setLocation( screenLoc );
      mTipWindow.setVisible(true);

   } // showTipWindow()

   /**
    * Hide JToolTip.
    *
    */
   public void hideTipWindow() {
      if (mTipWindow != null) {
         mTipWindow.setVisible( false);
      }
   }

   public void transferFocus()
   {
      if ( this.isFocusCycleRoot() )
      {
         // Tab inside the cycle root moves the chart selection instead of focus; 2 and 3 are the
         // ids passed with the right and left selections.
         mEditInfo.getEventScheduler().actionPerformed(
            new KeystrokeSelectEvent( this, 2, "selectRight" ) );
      }
      else
      {
         super.transferFocus();
      }
   } // transferFocus()

   public void transferFocusBackward()
   {
      if ( this.isFocusCycleRoot() )
      {
         mEditInfo.getEventScheduler().actionPerformed(
            new KeystrokeSelectEvent( this, 3, "selectLeft" ) );
      }
      else
      {
         super.transferFocusBackward();
      }
   } // transferFocusBackward()

   public void transferFocusUpCycle()
   {
      super.transferFocusUpCycle();
   } // transferFocusUpCycle()

   public void transferFocusDownCycle()
   {
      super.transferFocusDownCycle();
   } // transferFocusDownCycle()

   /**
    * Makes pixels matching the mask transparent.
    *
    */
   class TransparentFilter extends RGBImageFilter {

      protected int rgbMask;

    /**
     * Constructor.
     */
      public TransparentFilter() {
         // The default mask is light gray.
         this( 0xc0c0c0 ); // light gray
      }

      /**
       * Constructor.
       *
       * @param mask int
       */
      public TransparentFilter( int mask ) {
         rgbMask = mask;
         // The filter does not depend on pixel position, so
         // index color models can be filtered directly.
         canFilterIndexColorModel = true;
      }

    /**
     * Filters RGB.
     *
     * @param x int
     * @param y int
     * @param rgb int
     * @return int
     */
      public int filterRGB( int x, int y, int rgb ) {
         // See if the pixel's RGB value matches the mask.
         // If it does, return a fully transparent pixel.
         // Otherwise, return the data unchanged.
         if ( ( rgb & rgbMask) == rgbMask) {
            // Alpha 0, so the pixel is fully transparent. The test matches any pixel that has
            // every mask bit set, so white also matches the default mask.
            rgb = 0x00ffffff;
         }

         return rgb;
      }
   } // TransparentFilter

   /**
    * Shows error message.
    *
    * @param msg String
    * @param d Dimension
    */
   public void drawErrorImage( String msg, Dimension d) {
      GraphicsConfiguration cfg = getGraphicsConfiguration();
      BufferedImage img = cfg.createCompatibleImage( d.width, d.height );
      Graphics2D g = img.createGraphics();
      g.setPaint( Color.white );
      g.fillRect( 0, 0, d.width, d.height );
      g.setPaint( Color.red );
      g.drawString( msg, 10, 20 );

      mImg = img;
      // Clears the stored highlight but not the painted overlay mHighlight, so an existing overlay
      // is still drawn over the error image.
      mHighlightImg = null;
   }

   protected static TexturePaint sBkndPaint = null;

   /**
    * Builds the tiled background paint.
    */
   static {

      BufferedImage bi =
         new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
      Graphics2D g2 = bi.createGraphics();
      g2.setColor( SystemColor.control );
      g2.fillRect(0,0,32,32);
      ImageIcon pat = new ImageIcon( ResUtil.getImageResource( "bknd_pat.gif" ));
      g2.drawImage( pat.getImage(), null, null );
      Rectangle r = new Rectangle(0,0, pat.getIconWidth(), pat.getIconHeight() );
      sBkndPaint = new TexturePaint(bi, r);

   }

   // Return accessible context
   /**
    * There is no implementation for AccessibleContext.
    *
    */
    public AccessibleContext getAccessibleContext() {
       // Returns a new empty label's context on every call, unrelated to this panel.
       JLabel label = new JLabel();
       AccessibleContext ac = (AccessibleContext)(label.getAccessibleContext());

       return ac;
    }

} // ImageComponent{}
