/*
 * Drawing hook: an implementer paints its feedback onto the given Graphics.
 */
package com.qualara.charteditor;

import java.awt.Graphics;

public interface IFeedback
{
	public void provideFeedback( Graphics g );
}
