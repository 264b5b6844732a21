package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import javax.swing.JCheckBox;

import org.junit.After;
import org.junit.Test;

public class DataLabelsPaletteTest {
	private Palettes2Support s;

	@After
	public void tearDown() throws Exception {
		if (s != null)
			s.dispose();
	}

	@Test
	public void overlapOptionShowsAppliesAndUndoes() throws Exception {
		s = new Palettes2Support("histogram.xml");
		// The "Labeling" part of the histogram, not its main part.
		final Palette p = s.select("histogram", "Labeling", Palette.DATALABELS_PALETTE);
		assertNotNull("data labels palette shown for the bar labels", p);
		final String before = s.xml();
		s.run(() -> {
			JCheckBox[] options = Palettes2Support.field(p.getView(), "mOptionChecks");
			assertTrue("overlapping labels suppressed", options[0].isSelected());
			// Unticking the first option must write showCollidingLabels="true" on Apply.
			options[0].doClick();
		});
		s.apply();
		assertEquals("true", s.spec("histogram").getAttribute("showCollidingLabels"));
		s.undo();
		// Undo restores the XML to the exact text it had.
		assertEquals(before, s.xml());
	}
}
