/*
 * Ticks the projection box in the line options palette for the line of line.xml, applies, and
 * checks both the XML and the picture: a size aesthetic from 2pt to 4pt, and a last drawn segment
 * measurably thicker than the first. Undo must restore the XML.
 */
package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import javax.swing.JCheckBox;

import com.qualara.vis.ItemInfo;

import org.junit.After;
import org.junit.Test;

public class LineOptionsPaletteTest {
	private Palettes2Support s;

	@After
	public void tearDown() throws Exception {
		if (s != null)
			s.dispose();
	}

	@Test
	public void projectionLineAppliesAndUndoes() throws Exception {
		s = new Palettes2Support("line.xml");
		final Palette p = s.select("line", "main", Palette.LINEOPTIONS_PALETTE);
		assertNotNull("line options shown for the line", p);
		final String before = s.xml();
		s.run(() -> {
			JCheckBox projection = Palettes2Support.field(p.getView(), "mProjectionCheckBox");
			assertFalse(projection.isSelected());
			projection.doClick();
		});
		s.apply();
		// The greedy leading .* keeps the last <size ...> tag in the XML; if there is none, the
		// whole XML is left and searched.
		String size = s.xml().replaceAll("(?s).*(<size [^>]*>).*", "$1");
		assertTrue("projection line: a size aesthetic from 2pt to 4pt: " + size,
				size.contains("low=\"2pt\"") && size.contains("high=\"4pt\""));
		// drawn: the line before the cut (Jan to Feb) thin, the projected part after it thick
		ItemInfo[] segments = s.drawn("line");
		final java.awt.image.BufferedImage[] image = new java.awt.image.BufferedImage[1];
		s.run(() -> image[0] = s.info.getVisualization().makeImage());
		assertTrue(thickness(image[0], segments[segments.length - 1]) > thickness(image[0], segments[0]) + 1);
		s.undo();
		assertEquals(before, s.xml());
	}

	/** The line's red pixels across the middle of a segment, in half pixels' steps along its normal. */
	private static double thickness(java.awt.image.BufferedImage image, ItemInfo segment) {
		// Steps k from -8 to 8 by 0.5 along the unit normal (-dy/n, dx/n) through the midpoint, 33
		// samples, and each reddish pixel adds 0.5. A segment from (0, 50) to (20, 50) is scanned
		// at x = 10 from y = 42 to 58.
		java.awt.geom.Line2D l = (java.awt.geom.Line2D) ((java.awt.Shape[]) segment.get(ItemInfo.SHAPE_KEY))[0];
		double dx = l.getX2() - l.getX1(), dy = l.getY2() - l.getY1(), n = Math.hypot(dx, dy), red = 0;
		for (double k = -8; k <= 8; k += 0.5) {
			java.awt.Color c = new java.awt.Color(image.getRGB((int) ((l.getX1() + l.getX2()) / 2 - k * dy / n),
					(int) ((l.getY1() + l.getY2()) / 2 + k * dx / n)));
			if (c.getRed() > 180 && c.getGreen() < 120)
				red += 0.5;
		}
		return red;
	}
}
