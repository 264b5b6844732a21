/*
 * Paints a square, bevelled arrow of the given size using colours taken from the host component's
 * background. The darker shade outlines the top and left edges, the brighter one the right side
 * and base, and the background itself fills the inside. paintIcon chooses the drawing routine from
 * the direction, and getIconWidth and getIconHeight both report size.
 */
package com.qualara.charteditor.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class ArrowIcon implements Icon {
	
	public static final int UP = 0;
	public static final int DOWN = 1;
	public static final int LEFT = 2;
	public static final int RIGHT = 3;
	
	protected int size;
	protected int direction;



	public ArrowIcon(int size, int direction) {
		this.size = size;
		this.direction = direction;
	}



	/**
	 * The three colours are worked out from the component on each paint, so the arrow follows any
	 * change to its background.
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Color bg = c.getBackground();
		Color light = bg.brighter();
		Color shade = bg.darker();

		switch (direction) {
			case UP :
				drawUpArrow(bg, light, shade, g, x, y);
				break;
			case DOWN :
				drawDownArrow(size, bg, light, shade, g, x, y);
				break;
			case LEFT :
				break;
			case RIGHT :
				break;
		}
	}



	public int getIconWidth() {
		return size;
	}



	public int getIconHeight() {
		return size;
	}

	
	/**
	 * Instance form that passes this icon's own size to the static routine.
	 */
	public void  drawDownArrow(Color bg, Color light, Color shade, Graphics g, int x, int y)
	{
	  drawDownArrow(size, bg, light, shade, g, x, y);
	}


	/**
	 * Draws from a flat top edge down to a one-pixel tip. Each loop pass draws two rows, moves one
	 * pixel inward and narrows the fill by two. For size 10 the fill widths are 4, 2, 0 and then
	 * negative across rows y+2 to y+9, and the tip lands at (x+5, y+9).
	 */
	public static void drawDownArrow(int size, Color bg, Color light, Color shade, Graphics g, int x, int y) 
	{
		g.setColor(shade);
		g.drawLine(x, y, x + size - 1, y);
		g.drawLine(x, y + 1, x + size - 3, y + 1);

		g.setColor(light);
		g.drawLine(x + size - 2, y + 1, x + size - 1, y + 1);

		int i = x + 1;
		int j = y + 2;
		int lineLen = size - 6;

		while((j + 1) < (y + size)) {
			g.setColor(shade);
			g.drawLine(i, j, i + 1, j);
		 	g.drawLine(i, j + 1, i + 1, j + 1);

			if(0 < lineLen) {
				g.setColor(bg);
				g.drawLine(i + 2, j, i + 1 + lineLen, j);
				g.drawLine(i + 2, j + 1, i + 1 + lineLen, j + 1); 
			}

			g.setColor(light);
			g.drawLine(i + lineLen + 2, j, i + lineLen + 3, j); 
			g.drawLine(i + lineLen + 2, j + 1, i + lineLen + 3, j + 1 );
			i++;
			j += 2;
			lineLen -= 2;
		}
		
	  g.setColor(shade);
		g.drawLine(x + size / 2, y + size - 1, x + size / 2, y + size - 1 );
	}



	/**
	 * Works as the reverse of the down arrow: one tip pixel at the top centre, then two-row steps
	 * that move one pixel outward and widen the fill by two while three rows remain for the base.
	 * For size 10 the steps start on rows y+1, y+3 and y+5, and the base takes rows y+7 to y+9.
	 */
	protected void drawUpArrow( Color bg, Color light, Color shade, Graphics g, int x, int y) {
		
		//new midpoint
		g.setColor(shade);
		int i = x + (size / 2);
		int j = y;
		g.drawLine(i, j, i, j);

		
		
		i--;
		j++;
		int lineLen = 0;
		while (j + 3 < y + size) {
			g.setColor(shade);
			g.drawLine(i, j, i + 1, j);
			g.drawLine(i, j + 1, i + 1, j + 1);

			if (0 < lineLen) {
				g.setColor(bg);
				g.drawLine(i + 2, j, i + 1 + lineLen, j);
				g.drawLine(i + 2, j + 1, i + 1 + lineLen, j + 1);
			}

			g.setColor(light);
			g.drawLine(i + lineLen + 2, j, i + lineLen + 3, j);
			g.drawLine(i + lineLen + 2, j + 1, i + lineLen + 3, j + 1);
			i--;
			j += 2;
			lineLen += 2;
		}
		
		g.setColor(shade);
		g.drawLine(x, y + size - 3, x + 1, y + size - 3);
		g.setColor(light);
		g.drawLine(x + 2, y + size - 2, x + size - 1, y + size - 2);
		g.drawLine(x, y + size - 1, x + size, y + size - 1);			
	}  
}
