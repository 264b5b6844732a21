/*
 * Draws one sample character in the given paint, centred in the icon rectangle, in bold Serif at
 * 16 points unless setFontSize changes it. A fully transparent Color is drawn opaque and struck
 * through in red, and the caller's font and paint are restored afterwards.
 */
package com.qualara.charteditor.toolbars;

import com.qualara.charteditor.UILocale;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.plaf.FontUIResource;

public class TextButtonDrawer implements DropButtonDrawer {

	Font mRenderFont = null;
	Paint mRenderPaint = Color.BLACK;
	String mTextChar =  UILocale.getLabel("ToolbarFormatSampleChar");

	int mFontSize = 16;
	public TextButtonDrawer() {
        mRenderFont = new FontUIResource("Serif", Font.BOLD, mFontSize);
	}

	public void setFontSize(int size)
	{
		// The font is rebuilt here because drawing never reads mFontSize, so changing the field
		// alone would not change the drawn size.
		mFontSize = size;
        mRenderFont = new FontUIResource("Serif", Font.BOLD, mFontSize);
	}
	public void drawButtonFace(Graphics g, Rectangle iconRect, Paint fillPaint)
	{
		Graphics2D g2d = (Graphics2D)g;
		Paint oldPaint = g2d.getPaint();
		Font oldFont = g2d.getFont();
		boolean bTransParent = false;
		Paint newPaint = fillPaint;
		if(newPaint instanceof Color)
		{
			Color colorPaint = (Color)newPaint;
			// fully transparent colours are drawn opaque and crossed out
			if(colorPaint.getAlpha() == 0)
			{
				bTransParent = true;
				newPaint = new Color(colorPaint.getRGB());
			}
		}
                
		g2d.setPaint(newPaint);
		g2d.setFont(mRenderFont);

		int textWidth = g2d.getFontMetrics().stringWidth(mTextChar);
		int textHeight = g2d.getFontMetrics().getHeight();
		int textAbove = g2d.getFontMetrics().getAscent();
		int textX = iconRect.x + (iconRect.width - textWidth)/2 + 1;
		// drawString takes a baseline, so the ascent is added to the top of a vertically centred
		// line box: for y=0, height 24, line height 19 and ascent 15, textY = 2 + 15 - 1 = 16.
		int textY = iconRect.y + (iconRect.height - textHeight)/2 + textAbove -1;
		g2d.drawString(mTextChar, textX, textY);
		if(bTransParent)
		{
			g2d.setPaint(Color.RED);
			g2d.drawLine(iconRect.x + 2, iconRect.y + iconRect.height - 2, iconRect.x + iconRect.width - 2, iconRect.y + 2);
		}
		g2d.setFont(oldFont);
		g2d.setPaint(oldPaint);
                                   
	}
}
