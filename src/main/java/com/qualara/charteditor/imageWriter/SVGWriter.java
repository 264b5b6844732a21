package com.qualara.charteditor.imageWriter;

import com.qualara.vis.Visualization;

import java.io.OutputStream;

public class SVGWriter extends BaseImageWriter {
	
	/**
	 * Writes nothing and always reports success.
	 */
	public boolean write(Visualization visualization, OutputStream os) {
		return true;

	}

}
