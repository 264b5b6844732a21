/*
 * Checks the 3-D rotate palette on a 3-D bar chart. It sets spin to 30 and distance to the
 * slider's top value, unticks the walls box, and applies. It then checks the rect3d angle and
 * distance, the hidden wall style and that no plane guides are drawn, and undoes to the first file
 * form.
 */
package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import javax.swing.JCheckBox;
import javax.swing.JSlider;

import org.junit.After;
import org.junit.Test;

public class ThreeDRotatePaletteTest {
	private Palettes2Support s;

	@After
	public void tearDown() throws Exception {
		if (s != null)
			s.dispose();
	}

	@Test
	public void spinDistanceAndWallsApplyAndUndo() throws Exception {
		s = new Palettes2Support("bar3d.xml");
		final Palette p = s.select("bars", "main", Palette.THREED_ROTATE_PALETTE);
		assertNotNull("3-D rotate palette shown for the bars of a 3-D chart", p);
		final String before = s.xml();
		// Three plane guides drawn before the change make the later count of zero show that the
		// untick removed the walls.
		assertEquals("walls drawn", 3, s.drawn("planeGuide").length);
		s.run(() -> {
			JSlider[] sliders = Palettes2Support.field(p.getView(), "mSliders");
			JCheckBox[] boxes = Palettes2Support.field(p.getView(), "mCheckBoxs");
			// distance 1.3 on the 1..100 scale: 80; walls shown
			assertEquals(80, sliders[ThreeDRotatePaletteView.DISTANCE].getValue());
			assertTrue(boxes[0].isSelected());
			sliders[ThreeDRotatePaletteView.SPIN].setValue(30);
			sliders[ThreeDRotatePaletteView.DISTANCE].setValue(100);
			boxes[0].doClick();
		});
		s.apply();
		assertEquals("-30.0", s.spec("rect3d").getAttribute("zeta"));
		assertEquals("1.5", s.spec("rect3d").getAttribute("distance"));
		assertEquals("hidden", s.spec("wallStyle").getAttribute("visibility"));
		assertEquals("walls not drawn", 0, s.drawn("planeGuide").length);
		s.undo();
		assertEquals(before, s.xml());
	}
}
