/*
 * Checks the date format and scale palettes on the dated x axis of dated.xml. The tests pick
 * formats through the palette's private radio buttons and combo box, apply, and read the resulting
 * format pattern through the axis item info. One test also confirms undo restores both the
 * serialized specification and the original pattern.
 */
package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Test;

import com.qualara.vis.ItemInfo;

public class DateFormatPaletteTest {
	private Palettes2Support s;

	@After
	public void tearDown() throws Exception {
		if (s != null)
			s.dispose();
	}

	@Test
	public void customDateFormatRelabelsTheAxisAndUndoes() throws Exception {
		s = new Palettes2Support("dated.xml");
		final Palette p = s.select("x_axis", "main", Palette.DATEFORMAT_PALETTE);
		assertNotNull("date format palette shown for a dated axis", p);
		final String before = s.xml();
		// The model is kept so its state can be checked alongside the view's controls.
		final DateFormatPaletteModel model = (DateFormatPaletteModel) p.getModel();
		s.run(() -> {
			JRadioButton[] radios = Palettes2Support.field(p.getView(), "mRadioButtons");
			// radios[0] is automatic, radios[1] a common format and radios[2] custom.
			assertTrue("automatic: the variable's own format", radios[0].isSelected());
			assertTrue(model.getShowDT(DateFormatPaletteModel.DT_MONTHNAME));
			// a common format: month number and short year
			radios[1].doClick();
			javax.swing.JComboBox<?> common = Palettes2Support.field(p.getView(), "mCommonComboBox");
			common.setSelectedIndex(6);
		});
		s.apply();
		// The applied pattern is read from the axis item info that AxisUtil builds, not from the
		// specification text.
		assertEquals("MM/yy", info("x_axis").get(ItemInfo.FORMAT_PATTERN_KEY));
		s.undo();
		assertEquals(before, s.xml());
		// After undo the axis goes back to its own pattern, MMM yyyy.
		assertEquals("MMM yyyy", info("x_axis").get(ItemInfo.FORMAT_PATTERN_KEY));
	}

	@Test
	public void scalePaletteShowsTheDatedAxisRangeAsDates() throws Exception {
		s = new Palettes2Support("dated.xml");
		final ScalePaletteModel model = (ScalePaletteModel) s.select("x_axis", "main", Palette.SCALE_PALETTE).getModel();
		s.run(() -> {
			// The scale model holds the range as dates, so their string forms are compared.
			assertEquals("2023-01-01", model.m_minData.toString());
			assertEquals("2023-12-01", model.m_maxData.toString());
			// A tolerance of 0 means the automatic step must be exactly 50.
			assertEquals(50, model.m_autoDelta, 0); // days between ticks
		});
	}

	private ItemInfo info(String id) throws Exception {
		// A one-element array carries the result out of the lambda, which cannot assign a local
		// variable.
		final ItemInfo[] out = new ItemInfo[1];
		s.run(() -> out[0] = com.qualara.charteditor.util.AxisUtil.getVEItemInfo(
				(com.qualara.vis.specification.axis.AxisSpecification) s.spec(id), s.info));
		return out[0];
	}

	@Test
	public void customAfterACommonFormatStartsFromThatFormat() throws Exception {
		s = new Palettes2Support("dated.xml");
		final Palette p = s.select("x_axis", "main", Palette.DATEFORMAT_PALETTE);
		s.run(() -> {
			JRadioButton[] radios = Palettes2Support.field(p.getView(), "mRadioButtons");
			radios[1].doClick();
			javax.swing.JComboBox<?> common = Palettes2Support.field(p.getView(), "mCommonComboBox");
			common.setSelectedIndex(6); // month number and short year
			// Switching to custom after choosing the common format must keep MM/yy, as the applied
			// pattern below shows.
			radios[2].doClick();
		});
		s.apply();
		assertEquals("MM/yy", info("x_axis").get(ItemInfo.FORMAT_PATTERN_KEY));
	}
}
