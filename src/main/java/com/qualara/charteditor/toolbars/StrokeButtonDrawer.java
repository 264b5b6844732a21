/*
 * Paints a drop-button face as a 3-pixel-high horizontal stripe in the given paint, centred
 * vertically. A fully transparent Color is drawn opaque and crossed by a red diagonal, and the
 * caller's paint is put back afterwards.
 */
package com.qualara.charteditor.toolbars;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

public class StrokeButtonDrawer implements DropButtonDrawer
{
	public void drawButtonFace(Graphics g, Rectangle buttonRect, Paint fillPaint)
	{
		// Centres the stripe: a height of 20 gives (20-3)/2 = 8, so rows y+8 to y+10 are filled.
		int iStrokeYPos = buttonRect.y + (buttonRect.height - 3) / 2;
		Graphics2D g2d = (Graphics2D)g;
		Paint oldPaint = g2d.getPaint();
		boolean bTransParent = false;
		Paint newPaint = fillPaint;
		if(newPaint instanceof Color)
		{
			Color colorPaint = (Color)newPaint;
			if(colorPaint.getAlpha() == 0)
			{
				bTransParent = true;
				newPaint = new Color(colorPaint.getRGB());
			}
		}
		g2d.setPaint(newPaint);
		g2d.fillRect(buttonRect.x + 2, iStrokeYPos, buttonRect.width - 3, 3);
		if(bTransParent)
		{
			g2d.setPaint(Color.RED);
			g2d.drawLine(buttonRect.x + 2, buttonRect.y + buttonRect.height - 2, buttonRect.x + buttonRect.width - 2, buttonRect.y + 2);
		}
		g2d.setPaint(oldPaint);
	}
}
