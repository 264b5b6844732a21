/*
 * A label that is also its own Icon: it keeps an ImageIcon, pins its size to that image's pixel
 * size, and paints the image over its current bounds through DrawUtil, with a black outline unless
 * the border is turned off. getIconWidth and getIconHeight report the component's bounds, not the
 * image's, so the painted area follows any later resizing.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.util.DrawUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * @see IconPicker
 */
 
public class IconCell extends JLabel implements Icon  {

	/**
	 * When true, paintIcon draws a black outline over the edge of the filled image.
	 */
	boolean drawBorder = true;
	/**
	 * Position given by the creator and returned unchanged by getCellIndex.
	 */
	int cellIndex = -1;
	ImageIcon imageIcon;
	
    public IconCell(ImageIcon imageIcon, int cellIndex) {
    	super();
    	this.imageIcon = imageIcon;
    	this.cellIndex = cellIndex;
    	// Current, preferred, minimum and maximum sizes are all set to the image size, so layouts
    	// keep the cell exactly that big.
    	Dimension dim = new Dimension(imageIcon.getIconWidth(),imageIcon.getIconHeight());
        if (dim != null) {
            setSize(dim);
            setPreferredSize(dim);
            setMinimumSize(dim);
            setMaximumSize(dim);
        }
    }
    
    public int getCellIndex()
    {
    	return cellIndex;
    }

    public void paint(Graphics g) {
        Rectangle bounds = getBounds();
        // The image is painted from the top-left corner of the cell, sized by the bounds.
        this.paintIcon(this, g, 0, 0);
    }

    public int getIconWidth() {
    	Rectangle bounds = getBounds();
        return bounds.width;
    }

    public int getIconHeight() {
    	Rectangle bounds = getBounds();
        return bounds.height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        int width = getIconWidth();
        int height = getIconHeight();

        if (this.drawBorder) {
			Rectangle fillR = new Rectangle(x,y,width,height);
			DrawUtil.fillImage(g, imageIcon, fillR, this);

			Rectangle r = new Rectangle(x,y,width,height);
			DrawUtil.drawRect(g, Color.black, r);
                       
        } else {
			Rectangle fillR = new Rectangle(x,y,width,height);
			DrawUtil.fillImage(g, imageIcon, fillR, this);
        }

    }
    public void setDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
    }

}
