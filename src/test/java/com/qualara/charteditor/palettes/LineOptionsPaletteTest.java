package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import javax.swing.JCheckBox;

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
		String size = s.xml().replaceAll("(?s).*(<size [^>]*>).*", "$1");
		assertTrue("projection line: a size aesthetic from 2pt to 4pt: " + size,
				size.contains("low=\"2pt\"") && size.contains("high=\"4pt\""));
		s.undo();
		assertEquals(before, s.xml());
	}
}
