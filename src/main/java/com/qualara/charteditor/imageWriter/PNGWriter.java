/*
 * Draws a Visualization with the shared rendering hints and encodes it as RGB PNG onto the stream
 * through the JAI codec, returning true on success and false on any exception caught inside.
 */
package com.qualara.charteditor.imageWriter;

import com.qualara.vis.Visualization;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codec.PNGEncodeParam;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

public class PNGWriter extends BaseImageWriter {
	
	public PNGWriter() {
		super();
	}
	
	public boolean write(Visualization visualization, OutputStream os) throws IOException {
		 
		boolean result = false;
		
		try {
			visualization.setRenderingHints(BaseImageWriter.getRendingHints());
			BufferedImage bufferedImage = visualization.makeImage();
			ImageEncoder enc = ImageCodec.createImageEncoder("PNG", os, new PNGEncodeParam.RGB());
			enc.encode(bufferedImage);
			result = true;
		} catch (Exception e) {
			result = false;
		}
		
		return result;
	}
}
