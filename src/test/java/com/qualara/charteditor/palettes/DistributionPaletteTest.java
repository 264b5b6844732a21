/*
 * Selects the normal curve in histogram.xml and switches the distribution palette's type from its
 * first radio to its second. After Apply the XML must carry a uniform distributionStatistic, and
 * Undo must restore the XML exactly as it was before.
 */
package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Test;

public class DistributionPaletteTest {
	private Palettes2Support s;

	@After
	public void tearDown() throws Exception {
		if (s != null)
			s.dispose();
	}

	@Test
	public void curveTypeShowsAppliesAndUndoes() throws Exception {
		s = new Palettes2Support("histogram.xml");
		final Palette p = s.select("normal", "main", Palette.DISTRIBUTION_PALETTE);
		assertNotNull("distribution palette shown for the normal curve", p);
		final String before = s.xml();
		s.run(() -> {
			JRadioButton[] types = Palettes2Support.field(p.getView(), "mTypeRadios");
			assertTrue("normal loaded", types[0].isSelected());
			types[1].doClick();
		});
		s.apply();
		assertTrue("a uniform curve", s.xml().contains("<distributionStatistic type=\"uniform\"/>"));
		s.undo();
		assertEquals(before, s.xml());
	}
}
