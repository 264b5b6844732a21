/*
 * Two checks on the depth and angle palette for the pie slices of pie.xml. The first switches the
 * slice direction from the first radio to the second, expects the polar specification's
 * counterClockwise attribute to read "true" and the first slice's arc extent to turn positive,
 * then undoes and expects the old XML and a negative extent. The second applies the effect at
 * radio index 1 twice, with horizontal angles 10 then 20, and expects an insetTransform with
 * minX="0.1" still in the XML.
 */
package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Test;

public class DepthAnglePiePaletteTest {
	private Palettes2Support s;

	@After
	public void tearDown() throws Exception {
		if (s != null)
			s.dispose();
	}

	@Test
	public void sliceDirectionShowsAppliesAndUndoes() throws Exception {
		s = new Palettes2Support("pie.xml");
		final Palette p = s.select("slices", "main", Palette.DEPTH_ANGLE_PIE_PALETTE);
		assertNotNull("depth and angle palette shown for the pie", p);
		final String before = s.xml();
		s.run(() -> {
			JRadioButton[] direction = Palettes2Support.field(p.getView(), "mSliceRadios");
			assertTrue("clockwise loaded", direction[0].isSelected());
			direction[1].doClick();
		});
		s.apply();
		assertEquals("true", s.spec("polar").getAttribute("counterClockwise"));
		assertTrue("drawn counter-clockwise", firstSliceExtent() > 0);
		s.undo();
		assertEquals(before, s.xml());
		assertTrue("drawn clockwise", firstSliceExtent() < 0);
	}

	private double firstSliceExtent() throws Exception {
		return ((java.awt.geom.Arc2D) ((java.awt.Shape[]) s.drawn("slices")[0].get(com.qualara.vis.ItemInfo.SHAPE_KEY))[0]).getAngleExtent();
	}

	@Test
	public void movingTheShadowAgainKeepsTheInsets() throws Exception {
		s = new Palettes2Support("pie.xml");
		for (int angle : new int[] { 10, 20 }) {
			final Palette p = s.select("slices", "main", Palette.DEPTH_ANGLE_PIE_PALETTE);
			s.run(() -> {
				((JRadioButton[]) Palettes2Support.field(p.getView(), "mEffectRadios"))[1].doClick();
				((javax.swing.JSlider) Palettes2Support.field(p.getView(), "mHorizAngle")).setValue(angle);
			});
			s.apply();
		}
		assertTrue(s.xml(), s.xml().matches("(?s).*<insetTransform[^>]* minX=\"0\\.1\".*"));
	}
}
