package com.qualara.charteditor.imageWriter;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.util.CETracer;
import com.qualara.vis.Visualization;
import com.qualara.vis.exception.VisualizationException;
import com.sun.media.jai.codec.BMPEncodeParam;
import com.sun.media.jai.codec.ImageCodec;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

/**
 * Implementation of BMP image output.
 */
public class BMPByteArrayWriter extends BaseImageWriter {
	/**
	 * Implements the write() function of IImageWriter interface to write BMP image to the output stream
	 */
	public boolean write(Visualization geovis, OutputStream fos) {
		try {
			geovis.setRenderingHints(getRendingHints());
			if (!encodeBMP(geovis.makeImage(), fos)) {
				return false;
			}
		} catch (VisualizationException ex) {
			CETracer.printStackTrace(ex, MyEditor.debug);
			return false;
		}
		// Returns true only when the image was made and encoded; failures are traced.
		return true;
	}

	public static void storeToByteArray(BufferedImage img, OutputStream out) {
		encodeBMP(img, out);
	}

	private static boolean encodeBMP(BufferedImage img, OutputStream out) {
		try {
			BMPEncodeParam encparam = new BMPEncodeParam();
			// Writes an uncompressed BMP; any encoding failure is traced and the stream is left as
			// far as it got.
			encparam.setVersion(1);
			encparam.setCompressed(false);
			ImageCodec.createImageEncoder("BMP", out, encparam).encode(img);
			return true;
		} catch (Exception e) {
			CETracer.printStackTrace(e, MyEditor.debug);
			return false;
		}
	}
}
