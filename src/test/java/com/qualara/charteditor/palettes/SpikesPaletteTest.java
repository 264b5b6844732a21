/*
 * Checks the spikes palette on a scatter chart: with no spikes loaded, it picks the third type
 * radio and applies. It then checks for an edge linked to the origin and one line per point ending
 * there, and undo restores the file form.
 */
package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import javax.swing.JRadioButton;

import com.qualara.vis.ItemInfo;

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
		// (?s) lets .* cross line breaks, so the edge and its linkStatistic child may stand on
		// different lines of the written file form.
		assertTrue("an edge links each point to the origin",
				s.xml().matches("(?s).*<edge .*<linkStatistic x=\"origin\" y=\"origin\"/>.*</edge>.*"));
		// drawn: a spike from each of the 12 points to the origin, the data area's lower left corner
		java.awt.geom.Rectangle2D area = ((java.awt.Shape[]) s.drawn("coordinates")[0].get(ItemInfo.SHAPE_KEY))[0].getBounds2D();
		ItemInfo[] spikes = s.drawn("edge");
		assertEquals(12, spikes.length);
		for (ItemInfo spike : spikes) {
			java.awt.geom.Line2D l = (java.awt.geom.Line2D) ((java.awt.Shape[]) spike.get(ItemInfo.SHAPE_KEY))[0];
			// Screen y grows downward, so the bottom edge of the data area is its maxY, paired
			// here with its minX.
			assertEquals(new java.awt.geom.Point2D.Double(area.getMinX(), area.getMaxY()), l.getP2());
		}
		s.undo();
		assertEquals(before, s.xml());
	}
}
