/*
 * Reads sample charts into specifications, asks SaveTemplate which save parts each chart offers,
 * and builds the template document with the chosen parts set on the TemplateInfo. The offered
 * flags are filled before any part is chosen. The document is built again after each change to the
 * choice.
 */
package com.qualara.charteditor.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.qualara.vis.specification.VisualizationSpecification;

/**
 * The rules of the template's save parts: which parts a chart offers, and what a chosen part
 * writes (and that a part not chosen writes nothing).
 */
public class TemplateSavePartsTest {

	private static VisualizationSpecification read(String sample) throws Exception {
		// The path is relative, so the tests need a working directory that holds the samples
		// folder.
		InputStream in = new FileInputStream("samples/" + sample);
		try {
			return new VisualizationSpecification(in);
		} finally {
			in.close();
		}
	}

	private static TemplateInfo available(VisualizationSpecification spec) {
		TemplateInfo info = new TemplateInfo();
		info.setTemplateDescription("");
		info.setSelectionPath("");
		// setAvailableTemplate fills the has-flags of info from the chart, which the tests then
		// read.
		new SaveTemplate().setAvailableTemplate(spec, info);
		return info;
	}

	@Test
	public void partsOfferedFollowTheChart() throws Exception {
		TemplateInfo bar = available(read("bartest.xml"));
		TemplateInfo scatter = available(read("scatter.xml"));
		TemplateInfo line = available(read("line.xml"));
		// Each part is checked on one chart that offers it and one that does not, so a flag that
		// is always true or always false fails.
		assertTrue(bar.isHasStylesDataBarWidth());
		assertFalse(scatter.isHasStylesDataBarWidth());
		assertTrue(scatter.isHasStylesDataMarker());
		assertFalse(bar.isHasStylesDataMarker());
		assertTrue(bar.isHasLegendsShowHide());
		assertFalse(scatter.isHasLegendsShowHide());
		assertTrue(bar.isHasAxesCategoryLocation());
		assertFalse(scatter.isHasAxesCategoryLocation());
		assertTrue(line.isHasOptionalInterpolationLines());
		assertFalse(bar.isHasOptionalInterpolationLines());
	}

	private static Document save(VisualizationSpecification spec, TemplateInfo info) {
		return new SaveTemplate().buildDOM(spec, info);
	}

	private static Element first(Document doc, String command) {
		// Returns the first element of the tag anywhere in the document, or null when there is
		// none, which the null asserts rely on.
		return (Element) doc.getElementsByTagName(command).item(0);
	}

	@Test
	public void dataStylesAreWrittenUnderTheElementsType() throws Exception {
		String[][] cases = { { "bartest.xml", "bar" }, { "scatter.xml", "scatter" }, { "line.xml", "line" } };
		for (String[] c : cases) {
			VisualizationSpecification spec = read(c[0]);
			TemplateInfo info = available(spec);
			info.setStylesDataSimpleSelected(true);
			Element setStyle = first(save(spec, info), "setStyle");
			assertEquals(c[0], c[1], setStyle.getAttribute("type"));
			assertEquals(c[0], 1, setStyle.getElementsByTagName("style").getLength());
		}
	}

	@Test
	public void eachChosenPartWritesItsCommandAndNoOther() throws Exception {
		VisualizationSpecification spec = read("bartest.xml");
		TemplateInfo info = available(spec);
		Document none = save(spec, info);
		// The wildcard counts every element under the root, so zero means nothing is written when
		// no part is chosen.
		assertEquals(0, none.getDocumentElement().getElementsByTagName("*").getLength());

		info.setLayoutChartSizeSelected(true);
		Document size = save(spec, info);
		Element frame = first(size, "addFrame");
		assertEquals("visualization", frame.getAttribute("type"));
		assertEquals("400px", ((Element) frame.getElementsByTagName("location").item(0)).getAttribute("bottom"));
		assertEquals(null, first(size, "setAxisStyle"));

		// The size part is turned off first, so this save holds only what the line part writes.
		info.setLayoutChartSizeSelected(false);
		info.setStylesNonDataLineSelected(true);
		Document lines = save(spec, info);
		assertEquals(2, lines.getElementsByTagName("setAxisStyle").getLength());
		for (int i = 0; i < 2; i++) {
			Element axis = (Element) lines.getElementsByTagName("setAxisStyle").item(i);
			// Only the axis whose role is x must read "true" for categorical; the other must read
			// "false".
			assertEquals(String.valueOf("x".equals(axis.getAttribute("role"))), axis.getAttribute("categorical"));
		}
		assertEquals(null, first(lines, "setStyle"));
	}
}
