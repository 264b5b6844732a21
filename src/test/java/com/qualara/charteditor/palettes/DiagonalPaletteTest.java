/*
 * Turns on diagonal charts for the scatterplot matrix in splom.xml by firing the DiagonalCharts
 * action from the factory, then uses the diagonal palette to swap the diagonal histogram for a
 * normal curve. The histogram's id, taken before the change, shows it was replaced and not joined:
 * after Apply no specification has that id, the diagonal element is a LineSpecification, and it is
 * drawn. Undo must give back the XML captured once the histogram was in place.
 */
package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Test;

import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.LineSpecification;

public class DiagonalPaletteTest {
	private Palettes2Support s;

	@After
	public void tearDown() throws Exception {
		if (s != null)
			s.dispose();
	}

	@Test
	public void normalCurveOnTheDiagonalAppliesAndUndoes() throws Exception {
		s = new Palettes2Support("splom.xml");
		// Options > Diagonal charts, as its menu item sends it once the menu has named it "show"
		s.run(() -> {
			((ChartEditorFrame) s.info.getFrame()).updateSelectMenuItem("DiagonalCharts");
			javax.swing.Action a = ((com.qualara.charteditor.factory.AFactory) s.info.getFactory()).getAction("DiagonalCharts", s.info);
			a.actionPerformed(new java.awt.event.ActionEvent(s.info.getFrame(), java.awt.event.ActionEvent.ACTION_PERFORMED, "DiagonalCharts"));
		});
		ElementSpecification hist = TrinityUtil.getChartElementInDiagonal(TrinityUtil.getSelectedGraphSpec(s.info));
		assertNotNull("the diagonal histogram", hist);
		assertTrue("the histogram is drawn", s.drawn(hist.getId()).length > 0);
		final Palette p = s.select(hist.getId(), "main", Palette.DIAGONAL_PALETTE);
		assertNotNull("diagonal palette shown for a scatterplot matrix with diagonal charts", p);
		final String before = s.xml();
		s.run(() -> {
			JRadioButton[] radios = Palettes2Support.field(p.getView(), "mRadios");
			// Radio indices come from the model's constants, so the order of the palette's buttons
			// is not assumed here.
			assertTrue("histogram loaded", radios[DiagonalPaletteModel.HISTOGRAM].isSelected());
			radios[DiagonalPaletteModel.NORMAL_CURVE].doClick();
		});
		s.apply();
		ElementSpecification now = TrinityUtil.getChartElementInDiagonal(TrinityUtil.getSelectedGraphSpec(s.info));
		assertTrue("a normal curve on the diagonal", now instanceof LineSpecification);
		assertNull(s.spec(hist.getId()));
		assertTrue("the curve is drawn", s.drawn(now.getId()).length > 0);
		s.undo();
		assertEquals(before, s.xml());
	}
}
