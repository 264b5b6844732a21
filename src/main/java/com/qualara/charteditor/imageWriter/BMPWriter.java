/*
 * Renders a visualization to a BMP stream using the shared rendering hints. When rendering throws,
 * write builds a red error-message image with getErrorImage and encodes that instead. write
 * returns true only if the encoding step succeeds. getErrorImage can also be called on its own to
 * turn any message into a 500 by 500 image.
 */
package com.qualara.charteditor.imageWriter;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.util.CETracer;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.RelativeLocationType;
import com.qualara.vis.specification.style.StyleSpecification;
import com.sun.media.jai.codec.BMPEncodeParam;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageEncoder;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.OutputStream;

/**
 * Implementation of BMP image output.
 */
public class BMPWriter extends BaseImageWriter {
	/**
	 * Implements the write() function of IImageWriter interface to write BMP image to the output stream
	 */
	public boolean write(Visualization geovis, OutputStream fos) {
		BufferedImage bi = null;
		try {
			geovis.setRenderingHints(getRendingHints());
			bi = geovis.makeImage();
		}
		catch (VisualizationException ex) {
			CETracer.printStackTrace(ex,MyEditor.debug);
			String eMsg = ex.getMessage();
			// When a cause exists, its toString replaces the wrapper's message.
			if (ex.getCause()!= null) eMsg = ex.getCause().toString();
			// Keeps only the text after the first "Exception:". For example,
			// "java.lang.IllegalStateException: bad axis" splits into two parts and becomes "bad
			// axis". A message without that marker is kept whole.
			String[] eMsgS = eMsg.split("Exception:",2);
			if (eMsgS.length == 2) eMsg = eMsgS[1].trim();
			try {
				// An out-of-memory cause shows only the localized memory message. Any other
				// failure shows the chart-error label, a newline, and then the trimmed detail.
				if (ex.getCause() instanceof OutOfMemoryError) bi = getErrorImage(UILocale.getLabel("VEError_com.qualara.viz.exceptions.OutofMemory"));
				else bi = getErrorImage(UILocale.getLabel("VEError_com.qualara.viz.exceptions.ChartException")+"\n" + eMsg);
			}
			catch (VisualizationException ex2) {
				// If the error image cannot be built, bi stays null here, and any exception the
				// encoder then throws makes write return false.
				CETracer.printStackTrace(ex2,MyEditor.debug);
			}
		}
		// This runs whether the image came from the chart or from the error path; an encoding
		// exception is swallowed and reported only by the false result.
		try {
			BMPEncodeParam encparam = new BMPEncodeParam();
			encparam.setVersion(1);
			ImageEncoder enc = ImageCodec.createImageEncoder("BMP", fos, encparam);
			enc.encode(bi);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static BufferedImage getErrorImage(String message) throws VisualizationException {
		VisualizationSpecification spec = new VisualizationSpecification();
		LabelSpecification lab = new LabelSpecification(message);
		StyleSpecification style = new StyleSpecification();
		style.setColor(Color.red);
		style.setTextLocationVertical(RelativeLocationType.POSITIVE);
		lab.setStyle(style);
		LabelFrameSpecification labelFrameSpec = new LabelFrameSpecification(lab);
		spec.addFrame(labelFrameSpec);
		// A top of 5% and a bottom of 50% keep the red label in the upper half of the 500 by 500
		// output.
		LocationSpecification ls = new LocationSpecification(LocationPartType.TOP);
		ls.setFixedValue(new Length("5%")); 
		labelFrameSpec.addLocation(ls);
		ls = new LocationSpecification(LocationPartType.BOTTOM);
		ls.setFixedValue(new Length("50%")); 
		labelFrameSpec.addLocation(ls);
		Visualization geoVis = VisualizationFactory.getInstance().makeVisualization(spec);
		geoVis.setOutputSize(500, 500);
		return geoVis.makeImage();
	}
}
