/*
 * Selects the histogram in histogram.xml and checks that its options palette loads with custom
 * bins by number of intervals and a count of 6. Typing 4 into the first count field and applying
 * writes binCount="4" on histogram_bins, and Undo restores the XML. Each control is the first of
 * an array the view keeps.
 */
package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class HistogramOptionsPaletteTest {
	private Palettes2Support s;

	@After
	public void tearDown() throws Exception {
		if (s != null)
			s.dispose();
	}

	@Test
	public void binCountShowsAppliesAndUndoes() throws Exception {
		s = new Palettes2Support("histogram.xml");
		final Palette p = s.select("histogram", "main", Palette.HISTOGRAM_OPTIONS_PALETTE);
		assertNotNull("histogram options shown for the histogram", p);
		final String before = s.xml();
		s.run(() -> {
			JRadioButton[] custom = Palettes2Support.field(p.getView(), "mBinCusts");
			JRadioButton[] number = Palettes2Support.field(p.getView(), "mBinNumIntvls");
			JTextField[] count = Palettes2Support.field(p.getView(), "mNumBinTxts");
			assertTrue("custom bins loaded", custom[0].isSelected());
			assertTrue(number[0].isSelected());
			assertEquals("6", count[0].getText());
			Palettes2Support.type(count[0], "4");
		});
		s.apply();
		assertEquals("4", s.spec("histogram_bins").getAttribute("binCount"));
		s.undo();
		assertEquals(before, s.xml());
	}
}
