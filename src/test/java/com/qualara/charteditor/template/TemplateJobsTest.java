/*
 * Tests that drive an open chart editor's menu actions to save chart settings as a template, apply
 * a saved template to another chart, and export a chart as XML. Before each menu call,
 * TemplateTestSupport.answer sets up one thread per expected dialog type: the template part tree
 * and the file chooser. The test joins these threads once the call returns. Checks run either on
 * the saved template text or on the specification's XML from write, using substrings or whole-text
 * regular expressions. An editor kept in the editor field is disposed after each test.
 */
package com.qualara.charteditor.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.qualara.charteditor.SelectTestSupport;
import com.qualara.charteditor.palettes.Palette;
import com.qualara.charteditor.palettes.Palettes2Support;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.statistic.SmoothMethodType;
import com.qualara.vis.specification.statistic.SmoothStatisticSpecification;

/**
 * The template and export jobs through the menu items of an open editor: save a template of
 * chosen parts, apply a template saved from another sample, export the chart as XML.
 */
public class TemplateJobsTest {

	/**
	 * Gives each test a fresh directory for the template and export files it writes.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Holds the editor a test leaves open after applying a template, so that close() disposes it
	 * even when an assertion fails; editors used only for saving are disposed by saveTemplate
	 * instead.
	 */
	private SelectTestSupport editor;

	@After
	public void close() throws Exception {
		// Stays null in tests that never open a lasting editor, such as the save-only tests and
		// the direct ApplyTemplate test.
		if (editor != null) {
			editor.dispose();
		}
	}

	/**
	 * Opens a new editor on the sample and hands it to the overload below, which also disposes it.
	 */
	private String saveTemplate(String sample, File file, int... parts) throws Exception {
		return saveTemplate(new SelectTestSupport(sample), file, parts);
	}

	/**
	 * The answering threads are set up before the menu call that opens the dialogs, and both are
	 * joined before the file is read. The finally block disposes the editor even when a join or
	 * the menu call throws. The varargs parts are TemplateConstants codes passed to tick.
	 */
	private String saveTemplate(SelectTestSupport ed, File file, int... parts) throws Exception {
		try {
			Thread tree = TemplateTestSupport.answer(TemplateSelectionTree.class, TemplateTestSupport.tick(parts));
			Thread chooser = TemplateTestSupport.answer(JFileChooser.class, TemplateTestSupport.choose(file));
			ed.menu("SaveAsTemplate");
			tree.join();
			chooser.join();
		} finally {
			ed.dispose();
		}
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void savedTemplateHoldsTheChosenParts() throws Exception {
		// Only the chart size and node fill parts are ticked, so the checks below expect those
		// values and expect no axis or general style settings.
		String template = saveTemplate("bartest.xml", new File(folder.getRoot(), "size.sgt"),
				TemplateConstants.LAYOUT_CHART_SIZE, TemplateConstants.STYLES_NDE_FILL);
		assertTrue(template, template.contains("type=\"visualization\""));
		assertTrue(template, template.contains("right=\"500px\""));
		assertTrue(template, template.contains("color=\"#f4f4f4\""));
		assertFalse(template, template.contains("setAxisStyle"));
		assertFalse(template, template.contains("setStyle"));
	}

	@Test
	public void templateFromOneSampleChangesAnother() throws Exception {
		File file = new File(folder.getRoot(), "look.sgt");
		saveTemplate("templatelook.xml", file, TemplateConstants.ALL_SETTINGS);
		editor = new SelectTestSupport("packed.xml");
		Thread chooser = TemplateTestSupport.answer(JFileChooser.class, TemplateTestSupport.choose(file));
		editor.menu("ApplyTemplate");
		chooser.join();
		VisualizationSpecification viz = editor.info.getVisualizationSpecification();
		// Takes the first graph found; indexing with [0] throws if the chart has none.
		GraphSpecification graph = (GraphSpecification) viz.findDescendantsOfType(GraphSpecification.class)[0];
		assertEquals("#fff3c4", graph.getStyle("").getAttribute("color"));
		String xml = write(viz);
		assertTrue(xml, xml.contains("stroke-width=\"3pt\""));
		assertTrue(xml, xml.contains("color=\"#8b0000\""));
	}

	/** Saves all settings of one sample as a template and applies it to another through the menu. */
	private String applySaved(String from, String to) throws Exception {
		// The template is named after the source sample, for example histogram.xml.sgt, so that
		// two calls in one test do not collide.
		File file = new File(folder.getRoot(), from + ".sgt");
		saveTemplate(from, file, TemplateConstants.ALL_SETTINGS);
		editor = new SelectTestSupport(to);
		Thread chooser = TemplateTestSupport.answer(JFileChooser.class, TemplateTestSupport.choose(file));
		editor.menu("ApplyTemplate");
		chooser.join();
		return write(editor.info.getVisualizationSpecification());
	}

	@Test
	public void histogramTemplateAddsItsReferenceLineAndDataLabels() throws Exception {
		String xml = applySaved("histogram.xml", "scatter.xml");
		// (?s) lets .* cross newlines, and matches must cover the whole text, which is why each
		// pattern begins and ends with .*.
		assertTrue(xml, xml.matches("(?s).*<lineGuide [^>]*x=\"170\".*"));
		assertTrue(xml, xml.contains("<labeling "));
	}

	@Test
	public void groupTemplateAppliesItsColourCycle() throws Exception {
		String xml = applySaved("groupscatter.xml", "stacked.xml");
		// The pattern fixes the order: the cycled color element with the region_color id comes
		// first, then the two style colours in this sequence.
		assertTrue(xml, xml.matches("(?s).*<color cycle=\"styleCycle[^>]*id=\"region_color\".*<style color=\"#e8743b\".*<style color=\"#1f77b4\".*"));
	}

	/** Applies the template to a sample through the menu, as the user chooses it. */
	private String applyTo(File template, String to) throws Exception {
		editor = new SelectTestSupport(to);
		Thread chooser = TemplateTestSupport.answer(JFileChooser.class, TemplateTestSupport.choose(template));
		editor.menu("ApplyTemplate");
		chooser.join();
		return write(editor.info.getVisualizationSpecification());
	}

	@Test
	public void pieTemplateExplodesItsSlicesAndHidesTheLegend() throws Exception {
		// This editor is not stored in the field, because saveTemplate disposes it.
		SelectTestSupport pie = new SelectTestSupport("pie.xml");
		pie.menu("ShowExplodeSlice");
		pie.menu("ShowLegend");
		File file = new File(folder.getRoot(), "pie.sgt");
		String template = saveTemplate(pie, file, TemplateConstants.ALL_SETTINGS);
		assertTrue(template, template.contains("<hideFrame count=\"1\" type=\"legend\"/>"));
		// The template is applied back to a fresh copy of the same pie sample.
		String xml = applyTo(file, "pie.xml");
		assertTrue(xml, xml.matches("(?s).*<categoricalDomain [^>]*id=\"offsetDomain\".*<category value=\"Cherries\"/>.*"));
		assertTrue(xml, xml.matches("(?s).*<offset [^>]*domain=\"offsetDomain\".*"));
		assertTrue(xml, xml.contains("<insetTransform "));
		VisualizationSpecification viz = editor.info.getVisualizationSpecification();
		assertEquals(Boolean.FALSE, ((com.qualara.vis.specification.legend.LegendSpecification) viz
				.findDescendantsOfType(com.qualara.vis.specification.legend.LegendSpecification.class)[0]).getStyle("").getVisible());
	}

	@Test
	public void scatterTemplateAddsItsFitLine() throws Exception {
		SelectTestSupport scatter = new SelectTestSupport("scatter.xml");
		scatter.menu("ShowFitLine");
		// The mean, as the Fit Line palette's Mean button sets it.
		SmoothStatisticSpecification smooth = (SmoothStatisticSpecification) scatter.info.getVisualizationSpecification()
				.findDescendantsOfType(SmoothStatisticSpecification.class)[0];
		// The change is made directly on the specification, so the saved template carries the
		// adjusted smoother.
		smooth.setMethod(SmoothMethodType.POLYNOMIAL);
		smooth.setDegree(0);
		File file = new File(folder.getRoot(), "fit.sgt");
		saveTemplate(scatter, file, TemplateConstants.ALL_SETTINGS);
		String xml = applyTo(file, "groupscatter.xml");
		// The regex expects bounded, degree and method in that order within smoothStatistic, so it
		// relies on the attribute order writeXml produces.
		assertTrue(xml, xml.matches("(?s).*<line [^>]*>\\s*<smoothStatistic [^>]*bounded=\"false\"[^>]*degree=\"0\"[^>]*method=\"polynomial\".*"));
	}

	/**
	 * Parts a user makes with the menu and the palettes go into the template (a first fit line
	 * from the menu, spikes from the Spikes palette) and are made again on another chart; a
	 * histogram's curve joins a legend.
	 */
	@Test
	public void templatePartsMadeByMenuAndPalettesApplyElsewhere() throws Exception {
		Palettes2Support scatter = new Palettes2Support("scatter.xml");
		scatter.run(() -> {
			javax.swing.Action a = ((com.qualara.charteditor.factory.AFactory) scatter.info.getFactory()).getAction("ShowFitLine", scatter.info);
			a.actionPerformed(new java.awt.event.ActionEvent(scatter.info.getFrame(), java.awt.event.ActionEvent.ACTION_PERFORMED, "ShowFitLine"));
		});
		Palette spikes = scatter.select("points", "main", Palette.SPIKES_PALETTE);
		// Clicks the third spike type button, index 2 of mTypeRadios, and then applies the
		// palette.
		scatter.run(() -> ((JRadioButton[]) Palettes2Support.field(spikes.getView(), "mTypeRadios"))[2].doClick());
		scatter.apply();
		File file = new File(folder.getRoot(), "parts.sgt");
		Thread tree = TemplateTestSupport.answer(TemplateSelectionTree.class, TemplateTestSupport.tick(TemplateConstants.ALL_SETTINGS));
		Thread chooser = TemplateTestSupport.answer(JFileChooser.class, TemplateTestSupport.choose(file));
		scatter.run(() -> {
			javax.swing.Action a = ((com.qualara.charteditor.factory.AFactory) scatter.info.getFactory()).getAction("SaveAsTemplate", scatter.info);
			a.actionPerformed(new java.awt.event.ActionEvent(scatter.info.getFrame(), java.awt.event.ActionEvent.ACTION_PERFORMED, "SaveAsTemplate"));
		});
		tree.join();
		chooser.join();
		// The editor is disposed before the template file is read; it is a local variable, not the
		// field, so close() would not dispose it.
		scatter.dispose();
		String template = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(template, template.matches("(?s).*<addFitLine [^>]*type=\"linear\".*"));
		String xml = applyTo(file, "groupscatter.xml");
		// Spikes show up on the target chart as an edge whose linkStatistic ties x and y to
		// origin.
		assertTrue(xml, xml.matches("(?s).*<edge [^>]*>.*<linkStatistic x=\"origin\" y=\"origin\"/>\\s*</edge>.*"));
		assertTrue(xml, xml.contains("<smoothStatistic "));
		// Disposed here because applySaved reassigns editor, and close() would then only reach the
		// second editor.
		editor.dispose();
		xml = applySaved("histogram.xml", "histogram.xml");
		assertTrue(xml, xml.matches("(?s).*<legend .*<legendTarget target=\"normal\"/>.*"));
	}

	@Test
	public void exportedXmlReadsBackAsTheSameChart() throws Exception {
		File file = new File(folder.getRoot(), "export.xml");
		editor = new SelectTestSupport("bartest.xml");
		Thread chooser = TemplateTestSupport.answer(JFileChooser.class, TemplateTestSupport.choose(file));
		editor.menu("SaveAsXML");
		chooser.join();
		VisualizationSpecification viz = editor.info.getVisualizationSpecification();
		// Reads the exported file back through the specification's stream constructor.
		VisualizationSpecification read = new VisualizationSpecification(new FileInputStream(file));
		// Both sides are serialized by write, so the test compares them as they serialize, not as
		// objects.
		assertEquals(write(viz), write(read));
	}

	/**
	 * Serializes the specification to a string so that tests can match on its XML.
	 */
	static String write(VisualizationSpecification viz) throws Exception {
		StringWriter w = new StringWriter();
		viz.writeXml(w);
		return w.toString();
	}

	@Test
	public void binningTemplateAppliesToPointsStyledWithoutACycle() throws Exception {
		// The sample is read relative to the working directory, and a styleBy element is inserted
		// after sizeAesthetic. This styles the points by a variable without any colour cycle.
		String chart = new String(Files.readAllBytes(new File("samples/binned.xml").toPath()), StandardCharsets.UTF_8)
				.replace("</sizeAesthetic>", "</sizeAesthetic>\n      <styleBy variable=\"weight\"/>");
		// Calls ApplyTemplate on strings directly, with no editor, so the editor field stays null.
		String xml = new ApplyTemplate().apply(chart, "<template><setScatterplotBinning size=\"false\"/></template>");
		assertFalse(xml, xml.contains("<sizeAesthetic"));
	}

	@Test
	public void templateWithAttributesOnSeparateLinesApplies() throws Exception {
		File file = new File(folder.getRoot(), "lines.sgt");
		String template = saveTemplate("templatelook.xml", file, TemplateConstants.ALL_SETTINGS);
		// Replacing each quote-plus-space with quote-plus-newline puts every attribute after the
		// first on a line of its own before the template is applied.
		Files.write(file.toPath(), template.replace("\" ", "\"\n").getBytes(StandardCharsets.UTF_8));
		applyTo(file, "packed.xml");
		GraphSpecification graph = (GraphSpecification) editor.info.getVisualizationSpecification()
				.findDescendantsOfType(GraphSpecification.class)[0];
		assertEquals("#fff3c4", graph.getStyle("").getAttribute("color"));
	}

	@Test
	public void majorGridLineStyleGoesIntoTheTemplate() throws Exception {
		String template = saveTemplate("bartest.xml", new File(folder.getRoot(), "grid.sgt"),
				TemplateConstants.AXES_SCALE_GRIDS_MAJOR);
		// Only the major grid part is ticked, and the grid line style must appear inside
		// gridLines.
		assertTrue(template, template.matches("(?s).*<gridLines>\\s*<style [^>]*color2=\"#d0d0d0\".*"));
	}
}
