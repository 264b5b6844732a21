package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import javax.swing.JRadioButton;
import javax.swing.JSlider;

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
			h.setValue(6);
		});
		s.apply();
		assertEquals("6px", s.spec("barStyle").getAttribute("shadow-dx"));
		s.undo();
		assertEquals(before, s.xml());
	}
}
