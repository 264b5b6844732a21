/*
 * Paints a fixed-size toggle button itself: a plain background box while no icon is on, otherwise
 * a centered image, faded to half opacity when disabled, with a focus mark and a sunken border
 * while selected. setIconOn must be called with true before an icon can be painted, because only
 * then is the image loaded from a ".gif" resource.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.util.DrawUtil;
import com.qualara.charteditor.util.ResUtil;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class IconRadioButton extends JToggleButton {
  static final int BUTTON_WIDTH = 28;
  static final int BUTTON_HEIGHT = 28;
  private boolean mIconOn = false;
  private ImageIcon mImageIcon = null;

  public IconRadioButton() {
    setBorderPainted(true);
    setPreferredSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
    setOpaque(false);
  }
  
  public void setIconOn(boolean state, String resName) {
    // Turning the icon off keeps the loaded image, but paintComponent stops drawing it.
    mIconOn = state;
    if(mIconOn) {
      setImageIcon(resName);
    }
  }
  
  public boolean isIconOn(){
    return mIconOn;
  }
  
  public void paintComponent(Graphics g) {
    //Paint an empty box when this button has no icon on it
    if(!mIconOn) {
      DrawUtil.fillRect(g, this.getBackground(), getBounds());
    }
    else {
      //put icon on the button
      int x = (this.getWidth() - mImageIcon.getIconWidth()) / 2;
      // Centering example: a 28 pixel wide button with a 16 pixel icon gives x = (28 - 16) / 2 =
      // 6; y follows the same rule.
      int y = (this.getHeight() - mImageIcon.getIconHeight()) / 2;
      
      //Draw half-transparent when this button is disabled
      if(!isEnabled()) {
        // The composite stays set on g for the rest of this call, so the focus mark and the border
        // are faded too.
        AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
        ((Graphics2D)g).setComposite(ac);
      }
      
      //Draw the icon centered on the button
      Rectangle rt = new Rectangle(x, y, mImageIcon.getIconWidth(), mImageIcon.getIconHeight());
      DrawUtil.fillImage(g, mImageIcon, rt, this);
      DrawUtil.paintFocus(g, this);
      
      //Paint pressed-in border when the button is on
      if(isSelected()) {
        paintPressedInBorder(getBackground(), this, g);
      }
    }
  }
  
  private void paintPressedInBorder(Color c, Component b, Graphics g)
  {
    // Only the width and height of the bounds are used; lines are drawn in the button's own
    // coordinates, from 0 to w-1 and h-1.
    Rectangle rect = b.getBounds();
    int w = (int) rect.getWidth();
    int h = (int) rect.getHeight();
    
    // The top and left outer lines are one step darker and the inner and lower right lines two
    // steps darker, giving a pressed look; a null colour falls back to the component's background.
    g.setColor(c != null ? c.darker() : b.getBackground().darker());
    g.drawLine(0, 0, 0, h - 1); //outer border
    g.drawLine(1, 0, w - 1, 0); //outer border
    g.setColor(c != null ? c.darker().darker() : b.getBackground().darker().darker());  //inner border
    g.drawLine(1, 1, 1, h - 2);
    g.drawLine(2, 1, w - 1, 1);
    g.setColor(c != null ? c.darker().darker() : b.getBackground().darker().darker());
    g.drawLine(1, h - 1, w - 1, h - 1);  //inner border
    g.drawLine(w - 1, 1, w - 1, h - 2);
    g.setColor(c != null ? c.darker().darker() : b.getBackground().darker().darker()); //3rd border
    g.drawLine(2, h - 2, w - 2, h - 2);  
    g.drawLine(w - 2, 2, w - 2, h - 3);
  }
  
  private void setImageIcon(String resName) {
    if(mIconOn) {
      mImageIcon = new ImageIcon(ResUtil.getImageResource(resName+".gif"));
    }
  }
  
  public void setTooltip(String prefix, int number) {
    setToolTipText(UILocale.getTooltip(prefix + number));
  }
}
