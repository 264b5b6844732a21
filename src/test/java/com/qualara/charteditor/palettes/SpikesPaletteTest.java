package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Test;

public class SpikesPaletteTest {
	private Palettes2Support s;

	@After
	public void tearDown() throws Exception {
		if (s != null)
			s.dispose();
	}

	@Test
	public void spikesToOriginApplyAndUndo() throws Exception {
		s = new Palettes2Support("scatter.xml");
		final Palette p = s.select("points", "main", Palette.SPIKES_PALETTE);
		assertNotNull("spikes shown for the points", p);
		final String before = s.xml();
		s.run(() -> {
			JRadioButton[] radios = Palettes2Support.field(p.getView(), "mTypeRadios");
			assertTrue("no spikes loaded", radios[0].isSelected());
			radios[2].doClick();
		});
		s.apply();
		assertTrue("an edge links each point to the origin",
				s.xml().matches("(?s).*<edge .*<linkStatistic x=\"origin\" y=\"origin\"/>.*</edge>.*"));
		s.undo();
		assertEquals(before, s.xml());
	}
}
