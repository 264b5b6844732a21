/*
 * Selects the major grid lines of the y axis in bartest.xml and moves the grid line palette from
 * its first radio, loaded as major only, to its third. After Apply the XML must hold minor ticks
 * containing a gridline, and Undo restores it; the (?s) flag lets the regex span lines.
 */
package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Test;

public class GridLinePaletteTest {
	private Palettes2Support s;

	@After
	public void tearDown() throws Exception {
		if (s != null)
			s.dispose();
	}

	@Test
	public void majorAndMinorGridLinesApplyAndUndo() throws Exception {
		s = new Palettes2Support("bartest.xml");
		final Palette p = s.select("y_axis", "majorGridLines", Palette.GRID_LINE_PALETTE);
		assertNotNull("grid line palette shown for the y grid lines", p);
		final String before = s.xml();
		s.run(() -> {
			JRadioButton[] radios = Palettes2Support.field(p.getView(), "mRadioButtons");
			assertTrue("major only loaded", radios[0].isSelected());
			radios[2].doClick();
		});
		s.apply();
		assertTrue("minor ticks with grid lines added to the y axis",
				s.xml().matches("(?s).*<minorTicks [^>]*>\\s*<gridline .*"));
		s.undo();
		assertEquals(before, s.xml());
	}
}
