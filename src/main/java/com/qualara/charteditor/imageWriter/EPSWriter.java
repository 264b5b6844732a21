/*
 * Writes a visualization as EPS through an EPSProcessor whose options come from static settings on
 * MyEditor: text as paths, scale, creator name and an optional TIFF preview. All parameters are
 * set before runProcessor, which produces the actual output. Any exception is traced and reported
 * as a false result.
 */
package com.qualara.charteditor.imageWriter;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.util.CETracer;
import com.qualara.vis.Visualization;
import com.qualara.vis.processors.EPSProcessor;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codec.TIFFEncodeParam;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 *Implementation of EPS Output
 */
public class EPSWriter extends BaseImageWriter {
	/**
	 *implements the write() function of IImageWriter interface to write EPS image to stream
	 */
	public boolean write(Visualization geoVis, OutputStream fos) throws Exception {
		CETracer.println("EPSWriter::write(...)", MyEditor.debug);
		boolean ok = false;
		try {
			byte[] creatorBytes = MyEditor.sCreatorName;
			boolean hasPreview = MyEditor.sEPSHasPreview;
			boolean fontCurves = MyEditor.sEPSFontCurves;
			String scale = MyEditor.sScale;

			EPSProcessor proc = new EPSProcessor(fos);
			// Converts the creator bytes using the platform default charset.
			String creatorString = new String(creatorBytes);
			CETracer.println("EPSWriter: preview: " + hasPreview + ";  curves: " + fontCurves
					+ ";  scale: " + scale + ";  creator name: " + creatorString, MyEditor.debug);
			if (fontCurves) proc.setParameter("textAsPaths","true");
			else proc.setParameter("textAsPaths","false");
			// The preview is a raster image rendered with the shared hints, TIFF-encoded in memory
			// and passed to the processor as bytes.
			if (hasPreview) {
				 geoVis.setRenderingHints(getRendingHints());
				 BufferedImage bi = geoVis.makeImage();
				 proc.setParameter("tiff", makeTiffPreview(bi));
			}
			proc.setParameter("scale", scale);
			proc.setParameter("creator", creatorString);
			geoVis.runProcessor(proc);
			ok = true;
		} catch (Exception e) {
			CETracer.printStackTrace(e,MyEditor.debug);
			CETracer.println("EPS Error - " + e.getMessage(), MyEditor.debug);
		}
		return ok;
	}
	
	private byte[] makeTiffPreview(RenderedImage aImage) throws IOException
	{
		 // Encodes into memory so the bytes can be handed to the processor; closing a
		 // ByteArrayOutputStream does not affect toByteArray.
		 ByteArrayOutputStream tiffBytes = new ByteArrayOutputStream();
		 ImageEncoder enc = ImageCodec.createImageEncoder("TIFF", tiffBytes, new TIFFEncodeParam() );
		 enc.encode(aImage);
		 tiffBytes.close();
		 return tiffBytes.toByteArray();
	}
}
