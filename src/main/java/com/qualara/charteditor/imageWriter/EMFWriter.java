/*
 * Writes a visualization as EMF by running an EMFProcessor sized to the visualization's output
 * width and height. Output goes to the file path given at construction, or to the supplied stream
 * when that path is null.
 */
package com.qualara.charteditor.imageWriter;

import com.qualara.vis.Visualization;
import com.qualara.vis.processors.EMFProcessor;

import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.io.IOException;
import java.io.OutputStream;

/**
 *Implementation of EMF Output
 */

public class EMFWriter extends BaseImageWriter {
		
	private String mFilePath = null;
	
	
	public EMFWriter(String aString) {
		mFilePath = aString;
	}

	/**
	 *implements the write() function of IImageWriter interface to write EMF  image to stream
	 */
	public boolean write(Visualization geoVis, OutputStream fos) throws IOException {
		boolean ok = false;
		boolean ignoreWarning = false;
		// A missing os.name counts as Windows; on macOS and Linux nothing is written and false is
		// returned.
		String os = System.getProperty("os.name", "Windows").toLowerCase();
		boolean isMac = os.startsWith("mac os x");
		boolean isLinux = os.startsWith("linux");
		if (isMac || isLinux) {
			return ok;
		}
		// Any Exception or Error below is printed and turns into a false result.
		try {	
			FontRenderContext frc = new FontRenderContext(null, true, false);
			EMFProcessor proc;
			if (mFilePath != null ) {
				proc = new EMFProcessor(new Rectangle(geoVis.getOutputWidth(frc),geoVis.getOutputHeight(frc)),mFilePath,ignoreWarning);
			}
			else {
			    proc = new EMFProcessor(new Rectangle(geoVis.getOutputWidth(frc),geoVis.getOutputHeight(frc)),fos);
			}
			geoVis.runProcessor(proc);
			ok = true;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		catch(Error e){
			e.printStackTrace();
		}
		return ok;
	}

}
