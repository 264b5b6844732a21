/*
 * Checks the reference line palette on a histogram: the line's position field shows 170, and
 * typing 180 and applying writes 180 to the line's x attribute. Undo then restores the earlier
 * file form.
 */
package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

public class ReferenceLinePaletteTest {
	private Palettes2Support s;

	@After
	public void tearDown() throws Exception {
		if (s != null)
			s.dispose();
	}

	@Test
	public void positionShowsAppliesAndUndoes() throws Exception {
		s = new Palettes2Support("histogram.xml");
		final Palette p = s.select("mark_170", "main", Palette.REFERENCELINE_PALETTE);
		assertNotNull("reference line palette shown for the line", p);
		final String before = s.xml();
		s.run(() -> {
			JTextComponent position = Palettes2Support.field(p.getView(), "mScaleAxisPosition");
			assertEquals("170", position.getText());
			Palettes2Support.type(position, "180");
		});
		s.apply();
		// The value is parsed as a number, so "180" and "180.0" both pass.
		assertEquals(180, Double.parseDouble(s.spec("mark_170").getAttribute("x")), 0);
		s.undo();
		assertEquals(before, s.xml());
	}
}
