/*
 * Exports a Visualization as an SVG document by drawing it into a Batik SVGGraphics2D.
 */
package com.qualara.charteditor.imageWriter;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.util.CETracer;
import com.qualara.vis.Visualization;
import com.qualara.vis.processors.Graphics2DProcessor;

import java.awt.Dimension;
import java.awt.font.FontRenderContext;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Document;

public class SVGWriter extends BaseImageWriter {
	
	/**
	 * Draws the chart through Graphics2DProcessor onto an SVGGraphics2D of the output size and
	 * writes the SVG document to os as UTF-8. Failures give false instead of being thrown.
	 */
	public boolean write(Visualization visualization, OutputStream os) {
		boolean result = false;
		try {
			// SVGGraphics2D builds its elements from this SVG-namespace DOM document.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.getDOMImplementation().createDocument("http://www.w3.org/2000/svg", "svg", null);
			SVGGraphics2D svg = new SVGGraphics2D(doc);
			FontRenderContext frc = new FontRenderContext(null, true, false);
			svg.setSVGCanvasSize(new Dimension(visualization.getOutputWidth(frc), visualization.getOutputHeight(frc)));
			// Hints are set on the SVG canvas before drawing so they apply to everything the
			// processor draws.
			setRenderingHints(svg);
			visualization.runProcessor(new Graphics2DProcessor(svg));
			Writer out = new OutputStreamWriter(os, "UTF-8");
			// The true argument makes Batik write styling as CSS style attributes.
			svg.stream(out, true);
			out.flush();
			svg.dispose();
			result = true;
		} catch (Exception e) {
			// The error is only traced, so callers see nothing but a false result.
			CETracer.printStackTrace(e, MyEditor.debug);
		}
		return result;
	}

}
