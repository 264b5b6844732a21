/*
 * Checks the data labels palette against a bar histogram and a pie chart. Each test builds a
 * Palettes2Support on a sample and selects an element with a part and the palette id. It then
 * works the view's private fields on the event thread through s.run and applies, sometimes
 * followed by undo. tearDown disposes the support if a test created one.
 */
package com.qualara.charteditor.palettes;

import static org.junit.Assert.*;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.RelativeLocationType;

import org.junit.After;
import org.junit.Test;

public class DataLabelsPaletteTest {
	/**
	 * Set by each test so tearDown can dispose it even when the test fails.
	 */
	private Palettes2Support s;

	@After
	public void tearDown() throws Exception {
		if (s != null)
			s.dispose();
	}

	@Test
	public void overlapOptionShowsAppliesAndUndoes() throws Exception {
		s = new Palettes2Support("histogram.xml");
		final Palette p = s.select("histogram", "Labeling", Palette.DATALABELS_PALETTE);
		assertNotNull("data labels palette shown for the bar labels", p);
		// The serialized specification before any change, compared after undo to prove the edit
		// reverses completely.
		final String before = s.xml();
		s.run(() -> {
			JCheckBox[] options = Palettes2Support.field(p.getView(), "mOptionChecks");
			// options[0] starts selected, meaning overlapping labels are suppressed; clicking it
			// sets showCollidingLabels to "true" on Apply.
			assertTrue("overlapping labels suppressed", options[0].isSelected());
			options[0].doClick();
		});
		s.apply();
		assertEquals("true", s.spec("histogram").getAttribute("showCollidingLabels"));
		s.undo();
		assertEquals(before, s.xml());
	}

	@Test
	public void countMovedOutAndBackInAppliesWithTheOtherChanges() throws Exception {
		s = new Palettes2Support("histogram.xml");
		final Palette p = s.select("histogram", "Labeling", Palette.DATALABELS_PALETTE);
		s.run(() -> {
			// lists[0] is the displayed labels and lists[1] the offered ones; moves[2] takes the
			// selected displayed entry out and moves[3] puts the selected offered entry in.
			JList<?>[] lists = Palettes2Support.field(p.getView(), "mLists");
			JButton[] moves = Palettes2Support.field(p.getView(), "mContentsButtons");
			lists[0].setSelectedIndex(0);
			moves[2].doClick();
			lists[1].setSelectedIndex(0);
			moves[3].doClick();
			// After Count goes out and comes back, it must again be the first displayed entry.
			assertEquals("Count", String.valueOf(lists[0].getModel().getElementAt(0)));
			JCheckBox[] options = Palettes2Support.field(p.getView(), "mOptionChecks");
			options[0].doClick();
		});
		s.apply();
		assertEquals("true", s.spec("histogram").getAttribute("showCollidingLabels"));
		// The round trip must leave the labeling on the "counted" variable with a COUNT summary,
		// alongside the option change.
		LabelingSpecification label = (LabelingSpecification) s.spec("histogram_labels");
		assertEquals("counted", label.getVariable().getId());
		assertEquals(SummaryType.COUNT, label.getSummaryChild().getMethod());
	}

	@Test
	public void pieLabelsWithOnlyAHorizontalLocationLoadTheirVariables() throws Exception {
		s = new Palettes2Support("pie.xml");
		s.select("slices", "main", Palette.DATALABELS_PALETTE);
		s.run(() -> {
			// The event is sent straight to the editor's actionPerformed, which adds labels to the
			// slices.
			s.editor.actionPerformed(new MenuItemEvent(s.editor, "ShowDataValueLabels"));
			// the label style sets only a horizontal location, as a chart file may
			LabelingSpecification label = s.spec("slices").findDescendantsOfType(LabelingSpecification.class)[0];
			label.getStyle().setTextLocationHorizontal(RelativeLocationType.CENTER);
		});
		// Selecting the Labeling part makes the palette load from the style changed above.
		final Palette p = s.select("slices", "Labeling", Palette.DATALABELS_PALETTE);
		s.run(() -> {
			JList<?>[] lists = Palettes2Support.field(p.getView(), "mLists");
			// Exactly one displayed entry is expected, the localized percent label.
			assertEquals(1, lists[0].getModel().getSize());
			assertEquals(UILocale.getLabel("ValueLabelsPercent"), String.valueOf(lists[0].getModel().getElementAt(0)));
		});
	}
}
