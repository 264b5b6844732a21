/*
 * Exports a visualization as TIFF: applies the base writer's rendering hints, renders an image and
 * encodes it with JAI straight to the stream.
 */
package com.qualara.charteditor.imageWriter;

import com.qualara.vis.Visualization;

import java.awt.RenderingHints;
import java.awt.image.RenderedImage;
import java.io.OutputStream;

import javax.media.jai.JAI;

public class TIFFWriter extends BaseImageWriter {

@Override
public boolean write(Visualization vis, OutputStream os) throws Exception {
	
	java.util.Map<Object, Object> hints = getRendingHints();      
	vis.setRenderingHints(hints);
	RenderedImage renderedImage = vis.makeImage();
	JAI.create("encode", renderedImage, os, "TIFF", null);
	// Encoding failures propagate as exceptions, so true only means the encode call returned.
	return true;				
}
}
