package com.qualara.charteditor.imageWriter;

import com.qualara.charteditor.ImageComponent;
import com.qualara.vis.Visualization;

import java.io.OutputStream;

/**
 * Implementation of writting image to the Clipboard.
 */

public class ClipboardWriter extends BaseImageWriter {


	ImageComponent mComp = null;
	/**
	 * The component is kept, but write does not use it.
	 */
	ClipboardWriter(ImageComponent aComp) {
		mComp = aComp;
	}
	
	/**
		Implementation of the IImageWriter interface
		@param geoVis the visualization object
		@param fos the output stream to write the image to
		@return always false, writing to the clipboard is not supported
	*/
	public boolean write(Visualization geoVis, OutputStream fos) {
		return false;
	}
}
