/*
 * Supplies the shared pieces that image writers build on. It holds one static map of
 * quality-oriented rendering hints and a method that applies the same hints directly to a
 * Graphics2D. It also has helpers that paint or look up error text, and two ways to describe an
 * error chart: XML prolog and epilog strings, or a VisualizationSpecification. BMPWriter and
 * EPSWriter pass getRendingHints() to setRenderingHints before making raster images, so both
 * render with the same settings.
 */
package com.qualara.charteditor.imageWriter;

import com.qualara.charteditor.IImageWriter;
import com.qualara.charteditor.UILocale;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for image output.
 */
public abstract class BaseImageWriter implements IImageWriter
{
	/**
	 * Filled once by the static initializer and returned as this same instance by getRendingHints,
	 * so a caller that changes it changes the hints for every writer.
	 */
	private static Map<Object,Object> sMap = new HashMap<Object,Object>();
	
	static
	{
		sMap.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		sMap.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		sMap.put(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		sMap.put(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
		sMap.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC );
		sMap.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		sMap.put(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		sMap.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
		sMap.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	}
	
	/**
	 * Sets the same nine hints as sMap, one at a time; a hint added to one list must also be added
	 * to the other to keep both paths alike.
	 */
	void setRenderingHints(Graphics2D g2 )
	{
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC );
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);			
	}

	/**
	 *	Method to output error message to image
	 */
	public void DrawingError(Graphics2D g, Dimension size, String errorMsg) {
		// Clears the whole area to white so that earlier drawing does not show behind the message.
		g.setColor(Color.WHITE);
		g.fillRect(0,0, size.width, size.height);
		g.setColor(Color.RED);
		// Drawn at baseline y=15 with a 5-pixel left margin; drawString does not break lines, so
		// the whole message appears on one line.
		g.drawString(errorMsg,5,15);
	}

	/**
	 *	Returns the localized error message for the exception, or its class name and message if none exists
	 */
	public String getErrorMessage(Exception ex) {
		String exName = ex.getClass().getName();
		// Looks up a label keyed by the exception's class name. For example, java.io.IOException
		// uses "VEError_java.io.IOException". With no label, it falls back to "java.io.IOException
		// " plus the message, which prints as "null" when the message is null.
		String errorMsg = UILocale.getLabel("VEError_" + exName);
		if (errorMsg == null) errorMsg = exName + " " + ex.getMessage();
		return errorMsg;
	}

	public static Map<Object,Object> getRendingHints() {
		return sMap;
	}
	
	/**
	 * The prolog and epilog are meant to be joined around message text, giving one frame with a
	 * label in the red 10pt errorStyle. The text placed between them must be valid XML character
	 * content.
	 */
	final public static String errorProlog =
		"<?xml version=\"1.0\"?>"+
		"<graph>"+
		"   <frame id=\"frameID\">"+
		"      <label style=\"errorStyle\">";
	final public static String errorEpilog =
		"     </label>"+
		"   </frame>"+
		" <style id=\"errorStyle\" value=\"font-family:Dialog;"+
		"font-weight:normal;font-style:regular;font-size:10pt;stroke:#ff0000;"+
		"label-location-x:negative;label-location-y:positive\"/>"+
		"</graph>";

	protected VisualizationSpecification getVisSpecificationForErrorMessage(final String messageId){
		VisualizationSpecification visSpec = new VisualizationSpecification();
	    // Fixes the chart area at 0 to 500 pixels on each axis, whatever the output size.
	    visSpec.addLocation(new LocationSpecification(LocationPartType.TOP,new Length("0px")));
	    visSpec.addLocation(new LocationSpecification(LocationPartType.LEFT,new Length("0px")));
	    visSpec.addLocation(new LocationSpecification(LocationPartType.RIGHT,new Length("500px")));
	    visSpec.addLocation(new LocationSpecification(LocationPartType.BOTTOM,new Length("500px")));
	    LabelSpecification labelSpecPrompt = new LabelSpecification(UILocale.getLabel(messageId));
	    StyleSpecification localStyleSpec = new StyleSpecification();
	    localStyleSpec.setColor(Color.red);
	    labelSpecPrompt.setStyle(localStyleSpec);
	    LabelFrameSpecification frameSpecPrompt = new LabelFrameSpecification(labelSpecPrompt );
	    // The prompt frame spans from 2% to 8% of the height, which is a thin band near the top.
	    frameSpecPrompt.addLocation(new LocationSpecification(LocationPartType.TOP,new Length("2%")));
	    frameSpecPrompt.addLocation(new LocationSpecification(LocationPartType.BOTTOM,new Length("8%")));
	    visSpec.addFrame(frameSpecPrompt);
	   
	    return visSpec;
	}
}
