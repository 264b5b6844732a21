/*
 * Checks the depth and angle palette for bars in bartest.xml. Its effect radios are read by field
 * name; the assertions and comments show index 0 as flat, 1 as shadow and 2 as 3-D. One test
 * applies a shadow and checks both the style attribute and the rendered pixels, then undoes. The
 * other checks that the 3-D sliders come back at the stored values after a switch to shadow.
 */
package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import javax.swing.JRadioButton;
import javax.swing.JSlider;

import com.qualara.vis.ItemInfo;

import org.junit.After;
import org.junit.Test;

public class DepthAngleBarPaletteTest {
	private Palettes2Support s;

	@After
	public void tearDown() throws Exception {
		if (s != null)
			s.dispose();
	}

	@Test
	public void shadowOnBarsAppliesAndUndoes() throws Exception {
		s = new Palettes2Support("bartest.xml");
		final Palette p = s.select("bars", "main", Palette.DEPTH_ANGLE_BAR_PALETTE);
		assertNotNull("depth palette shown for bars", p);
		final String before = s.xml();
		s.run(() -> {
			JRadioButton[] radios = Palettes2Support.field(p.getView(), "mEffectRadios");
			assertTrue("flat loaded", radios[0].isSelected());
			radios[1].doClick();
			JSlider h = Palettes2Support.field(p.getView(), "mHorizAngle");
			// A horizontal angle of 6 becomes a shadow-dx of "6px" in the bar style.
			h.setValue(6);
		});
		s.apply();
		assertEquals("6px", s.spec("barStyle").getAttribute("shadow-dx"));
		// drawn: a grey shadow just right of the rightmost bar, on the graph's background
		java.awt.geom.Rectangle2D right = null;
		// Picks the drawn bar reaching furthest right, so the pixel sampled next to it lies in
		// that bar's shadow.
		for (ItemInfo bar : s.drawn("bars")) {
			java.awt.geom.Rectangle2D b = ((java.awt.Shape[]) bar.get(ItemInfo.SHAPE_KEY))[0].getBounds2D();
			if (right == null || b.getMaxX() > right.getMaxX())
				right = b;
		}
		final java.awt.image.BufferedImage[] image = new java.awt.image.BufferedImage[1];
		s.run(() -> image[0] = s.info.getVisualization().makeImage());
		// Samples 3 pixels right of that bar at its vertical centre; equal red, green and blue
		// below 0xc8 means a grey darker than the background.
		java.awt.Color c = new java.awt.Color(image[0].getRGB((int) right.getMaxX() + 3, (int) right.getCenterY()));
		assertTrue(c.toString(), c.getRed() == c.getGreen() && c.getGreen() == c.getBlue() && c.getRed() < 0xc8);
		s.undo();
		assertEquals(before, s.xml());
	}

	@Test
	public void threeDStartsTheSlidersAtTheStoredDepthAndAngle() throws Exception {
		s = new Palettes2Support("bartest.xml");
		final Palette p = s.select("bars", "main", Palette.DEPTH_ANGLE_BAR_PALETTE);
		final JRadioButton[] radios = Palettes2Support.field(p.getView(), "mEffectRadios");
		final JSlider h = Palettes2Support.field(p.getView(), "mHorizAngle");
		final JSlider v = Palettes2Support.field(p.getView(), "mVertAngle");
		// 3-D with sliders at 20 and 30 is applied, so those become the stored depth and angle.
		s.run(() -> {
			radios[2].doClick();
			h.setValue(20);
			v.setValue(30);
		});
		s.apply();
		s.run(() -> {
			// shadow moves the sliders to 10, 10; back in 3-D they show the stored depth and angle
			radios[1].doClick();
			radios[2].doClick();
			assertEquals(20, h.getValue());
			assertEquals(30, v.getValue());
		});
	}
}
