/*
 * Writes a visualization to the stream as a full VML document and returns true on success. If
 * rendering throws, it writes a chart holding a single red error label instead, sized like the
 * original output, and returns false. Exceptions raised while building that fallback are printed
 * and swallowed, so write throws nothing beyond its declared IOException.
 */
package com.qualara.charteditor.imageWriter;

import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.processors.VMLProcessor;
import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.font.FontRenderContext;
import java.io.IOException;
import java.io.OutputStream;

public class VMLWriter extends BaseImageWriter {
	public boolean write(Visualization vis, OutputStream os) throws IOException {
		boolean success = false;
		boolean isFullDocument = true;
		boolean isStyleOutput = false;
		String patternURL = "file://./patterns";
		try {
			vis.runProcessor(new VMLProcessor(os, isFullDocument,
					isStyleOutput, patternURL));
			success = true;
		} catch (Exception exp) {
			try {
				String errorMessage = getErrorMessage( exp );
				// Minimal graph spec with one frame and one label whose style sets the 10pt red
				// text and the label placement; the error text is inserted into it as is.
				String errorspec = "<?xml version=\"1.0\"?>"+
						       "<graph>" +
						        "   <frame id=\"frameID\">"+
						        "      <label style=\"errorStyle\">"+
						               errorMessage +
						        "     </label>"+
						        "   </frame> " +
						        "<style id=\"errorStyle\" value=\"font-family:Dialog;font-weight:normal;font-style:regular;font-size:10pt;stroke:#ff0000;label-location-x:negative;label-location-y:positive\"/>"+
						"</graph>";
				VisualizationSpecification errormessagespec =  getVisSpecificationForErrorMessage(errorspec); 
				Visualization errorVisualization = VisualizationFactory.getInstance().makeVisualization(errormessagespec);				
				// Identity transform, antialiased, without fractional metrics; it is used only to
				// measure the failed visualization's output size so that the error chart matches
				// it.
				FontRenderContext frc = new FontRenderContext(null, true, false);
				int width = vis.getOutputWidth(frc);
				int height = vis.getOutputHeight(frc);
				errorVisualization.setOutputSize(width,height);
				errorVisualization.runProcessor(new VMLProcessor(os, isFullDocument,
						isStyleOutput, patternURL));				
			} catch (Exception innerExp) {
				innerExp.printStackTrace();
			}
		}
		// Stays false whenever the main render failed, even if the error chart was written.
		return success;
	}
}
