/*
 * Selects the dots of dotplot.xml, switches the dot options palette from asymmetric to flat and
 * applies. Flat dots drop the positionModifier attribute and the dot_bins and y_dimension
 * specifications, and all dots are then drawn on one row; Undo restores the XML.
 */
package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import java.awt.Shape;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Test;

import com.qualara.vis.ItemInfo;

public class DotOptionsPaletteTest {
	private Palettes2Support s;

	@After
	public void tearDown() throws Exception {
		if (s != null)
			s.dispose();
	}

	@Test
	public void flatDotsApplyAndUndo() throws Exception {
		s = new Palettes2Support("dotplot.xml");
		final Palette p = s.select("dots", "main", Palette.DOTOPTIONS_PALETTE);
		assertNotNull("dot options palette shown for a dot plot", p);
		final String before = s.xml();
		assertTrue("piled dots stand at several heights", heights() > 1);
		s.run(() -> {
			JRadioButton[] radios = Palettes2Support.field(p.getView(), "mRadios");
			assertTrue("asymmetric (piled) loaded", radios[DotOptionsPaletteModel.ASYMMETRIC].isSelected());
			radios[DotOptionsPaletteModel.FLAT].doClick();
		});
		s.apply();
		assertNull(s.spec("dots").getAttribute("positionModifier"));
		assertNull(s.spec("dot_bins"));
		assertNull(s.spec("y_dimension"));
		assertEquals("flat dots stand in one row", 1, heights());
		s.undo();
		assertEquals(before, s.xml());
	}

	/**
	 * Counts the distinct vertical centres of each dot's first shape, so centres 10, 10 and 20
	 * give 2. The values are compared exactly as doubles.
	 */
	private int heights() throws Exception {
		Set<Double> ys = new HashSet<>();
		for (ItemInfo i : s.drawn("dots"))
			ys.add(((Shape[]) i.get(ItemInfo.SHAPE_KEY))[0].getBounds2D().getCenterY());
		return ys.size();
	}
}
