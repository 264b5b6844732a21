/*
 * Drives the panel palette of a paneled sample chart through Palettes2Support. It selects the
 * bars, edits the spacing, wrap and mirror controls in the palette's view, and applies. It then
 * checks the specification, the written file form and the redrawn bars, and finally undoes and
 * compares the file form with the one taken before the edit.
 */
package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import javax.swing.JCheckBox;

import org.junit.After;
import org.junit.Test;

public class PanelPaletteTest {
	private Palettes2Support s;

	@After
	public void tearDown() throws Exception {
		if (s != null)
			s.dispose();
	}

	@Test
	public void spacingWrapAndMirrorApplyAndUndo() throws Exception {
		s = new Palettes2Support("panels.xml");
		final Palette p = s.select("bars", "main", Palette.PANEL_PALETTE);
		assertNotNull("panel palette shown for a paneled chart", p);
		// The file form taken before any edit is the baseline that undo must restore exactly.
		final String before = s.xml();
		// Measured before the change, so the later comparison shows that the wider gap moved the
		// bars.
		final double leftOfSouth = barLeft();
		// The Swing controls are read and changed inside run, which runs the step on the event
		// thread.
		s.run(() -> {
			javax.swing.text.JTextComponent spacing = Palettes2Support.field(p.getView(), "mSpacingTextField");
			assertEquals("5", spacing.getText());
			// type sets the text and then sends key events, so the view's key listeners see the
			// edit.
			Palettes2Support.type(spacing, "20");
			JCheckBox wrap = Palettes2Support.field(p.getView(), "mWrapCheckbox");
			assertFalse(wrap.isSelected());
			wrap.doClick();
			JCheckBox mirror = Palettes2Support.field(p.getView(), "mMirrorXCheckbox");
			mirror.doClick();
		});
		s.apply();
		assertEquals("20%", s.spec("panel_level").getAttribute("gap"));
		assertEquals("unstructured", s.spec("facet_layout").getAttribute("method"));
		assertTrue(s.xml().contains("<reflectionTransform"));
		assertTrue("a wider gap moves the second panel's bars right", barLeft() > leftOfSouth);
		s.undo();
		assertEquals(before, s.xml());
	}

	/** The left edge of the last bar drawn (the second panel's last bar). */
	private double barLeft() throws Exception {
		com.qualara.vis.ItemInfo[] bars = s.drawn("bars");
		return ((java.awt.Shape[]) bars[bars.length - 1].get(com.qualara.vis.ItemInfo.SHAPE_KEY))[0].getBounds2D().getMinX();
	}
}
