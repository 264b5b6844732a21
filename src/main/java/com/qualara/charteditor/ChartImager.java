/*
 * Turns chart specifications plus packed data into images: BufferedImages, byte arrays, or files
 * in BMP, JPG, PNG, EMF, SVG, VML, EPS or image map form. It also converts raster images, applies
 * stylesheets to specifications and embeds a histogram thumbnail into another chart's
 * specification. The render entry points share one path. They register two map templates in the
 * MapTemplateResolver singleton and decode the possibly zlib-compressed spec through
 * getProperInputStream. They load data through the DataResolverEx in mResolver, build a
 * Visualization from the factory, and pass it with a writer from getImageWriter to internalRender.
 * Resolver data is released afterwards. mResolver is instance state created lazily on the first
 * render and reused by every later call on the same imager.
 */
package com.qualara.charteditor;

import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.charteditor.imageWriter.BMPWriter;
import com.qualara.charteditor.imageWriter.BaseImageWriter;
import com.qualara.charteditor.imageWriter.EMFWriter;
import com.qualara.charteditor.imageWriter.EPSWriter;
import com.qualara.charteditor.imageWriter.ImageMapWriter;
import com.qualara.charteditor.imageWriter.JPGWriter;
import com.qualara.charteditor.imageWriter.PNGWriter;
import com.qualara.charteditor.imageWriter.SVGWriter;
import com.qualara.charteditor.imageWriter.VMLWriter;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.uitools.map.MapTemplateResolver;
import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.action.stylesheet.StyleSheetAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.processors.Graphics2DProcessor;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.resources.ImageResourceSpecification;
import com.qualara.vis.specification.resources.ResourcesSpecification;
import com.qualara.vizimager.VizDataProcessor;
import com.qualara.vizimager.VizDataSource;
import com.sun.media.jai.codec.BMPEncodeParam;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageEncoder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.zip.DataFormatException;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.imageio.ImageIO;

/**
 * ChartImager.java 
 * 
 * Helper class for creating and saving images.
 * 
 * Methods:
 * 
 * 	- ConvertImage()
 *		- ApplyStyleSheet()
 *		- render()
 *		- RenderToFile()   // Saves output to a file
 *		- RenderToMem()   // Returns content of image but not saved in a file
 *
 */


public class ChartImager {
	/**
	 * Image type codes taken by getImageWriter(int, String) and by the outType parameters of the
	 * render methods; ConvertImage handles only the first three.
	 */
	public static final int BMP_IMAGE = 0;
	public static final int JPG_IMAGE = 1;
	public static final int PNG_IMAGE = 2;
	public static final int EMF_IMAGE = 3;
	public static final int SVG_IMAGE = 4;
	public static final int VML_IMAGE = 5;
	public static final int EPS_IMAGE = 6;
	public static final int IMAGEMAP_IMAGE = 7;
	
	/**
	 * Unpacks data sources and owns the EditorInfo that receives each new visualization; stays
	 * null until SetDataResolver is called or a render call creates one, after which later calls
	 * reuse it.
	 */
	private DataResolverEx mResolver = null;
	private VisualizationFactory visFactory = VisualizationFactory.getInstance();
	
	/**
	 * A resolver set here makes later render calls install visualizations with setVisualization; a
	 * resolver the imager creates itself gets setVisualization_no_undo instead.
	 */
	public void SetDataResolver(DataResolverEx res)
	{
		mResolver = res;
	}

	/**
	 * Opaque render, identical to the five-argument overload with draw_transparent false.
	 */
	public BufferedImage render(Visualization vis, VizDataProcessor source, int width, int height) throws Exception {
		return render(vis, source, width, height, false);
	}
		
	/**
	 * Returns null for a null vis; positive width and height force the output size and pin the
	 * location edges, otherwise the visualization's own measured size is used.
	 */
	public BufferedImage render(Visualization vis, VizDataProcessor source, int width, int height, boolean draw_transparent) throws Exception {
		BufferedImage image = null;
        
        if (vis == null)
        	return null;
        
		// The EditorInfo links vis and the data processor only for this call; the finally block
		// detaches both again even when rendering throws.
		EditorInfo einfo = new EditorInfo();

		try {	
	        einfo.setVisualization(vis);

			einfo.setDataProcessor(source);
			// Size changes and drawing lock on vis, so threads that synchronize on the same
			// visualization cannot interleave with them.
			synchronized(vis){
				if (width > 0 && height > 0) {		
					vis.setOutputSize(width, height);
					resetLocation(vis.getSpecification(),  width, height);
				} else {
					// Reached when either dimension is zero or negative, e.g. width 0 and height
					// 300: both values are then replaced by the measured size, using an
					// antialiased context without fractional metrics.
					FontRenderContext frc = new FontRenderContext(null, true, false);
					width = vis.getOutputWidth(frc);
					height = vis.getOutputHeight(frc);
				}
			}

			synchronized(vis) {
				vis.setRenderingHints(BaseImageWriter.getRendingHints());
				
				// The transparent path lets the visualization allocate its own image over a fully
				// transparent white background.
				if (draw_transparent) {
					image = vis.makeImage(new Color(255, 255, 255, 0), 6);
				}
				else {
					GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
					GraphicsDevice[] screens = null;
					// getScreenDevices throws HeadlessException in a headless environment, so
					// screens stays null there and the makeImage fallback is used.
					if (!GraphicsEnvironment.isHeadless()) {
						screens = env.getScreenDevices();
					}
					if (screens != null && screens.length > 0) {
						// The image is one pixel larger each way than the output size, e.g.
						// 400x300 gives 401x301, and is painted white before the processor draws
						// on it.
						image = screens[0].getDefaultConfiguration().
							createCompatibleImage(width + 1, height + 1);
						Graphics2D gc = image.createGraphics();
						try {
							gc.setColor(Color.white);
							gc.fillRect(0, 0,  width + 1, height + 1);
							gc.setRenderingHints(BaseImageWriter.getRendingHints());
							Graphics2DProcessor vizproc = new Graphics2DProcessor(gc);
							synchronized(vis){ 
								vis.runProcessor(vizproc);
							}
						}
						finally {
							if (gc != null) {
								gc.dispose();
							}
						}
					}
					else {
						image = vis.makeImage();
					}	
				}
			}
			// Applies the same cell limit of 500 that the spec-loading render paths set right
			// after building a visualization.
			vis.setCellLimit(500);
		} catch (VisualizationException e) {
			CETracer.printStackTrace(e, MyEditor.debug);
			
			// Prefers the cause's toString and keeps only the text after the first "Exception:",
			// e.g. "java.lang.IllegalStateException: no data" becomes "no data".
			String errorString = e.getMessage();
			if(e.getCause()!=null) {
				errorString = e.getCause().toString();
			}
			String[] errorParts = errorString.split("Exception:",2);
			if(errorParts.length==2) {
				errorString = errorParts[1].trim();
			}
			// An out-of-memory cause is rethrown after a GC request; any other visualization
			// failure is returned as an error image with a localized heading, so the caller still
			// receives a picture.
			if(e.getCause() instanceof OutOfMemoryError){
				System.gc();
				throw e;
			}
			else {
				return BMPWriter.getErrorImage(UILocale.getLabel("VEError_com.qualara.viz.exceptions.ChartException") + "\n" 
						+ errorString);
			}
		} catch (OutOfMemoryError e) {
			// A direct OutOfMemoryError is traced and rethrown, and the finally block still
			// detaches the editor info.
			System.gc();
			CETracer.println("------- Out Of Memory in ChartImager.render() ------", MyEditor.debug);
			throw e;
		}
		finally {
			// detach the data and visualization from the editor info again
			einfo.setDataProcessor(null);
			einfo.setVisualization_no_undo(null);
		}
		
		return image;
	}

	/**
	 * Fixed-size file render: scale 0.0 turns off percentage scaling, so internalRender applies
	 * width and height directly.
	 */
	public boolean RenderToFile(byte[] spec, ByteBuffer data, String outputName, int outType, int width, int height, String templateName1, byte[] template1, String templateName2, byte[] template2)
			throws Exception {
				return renderToFile(spec, data, outputName, outType, 0.0, width, height, true, templateName1, template1, templateName2, template2);
	}

	/**
	 * Scaled file render: width and height are 0, so only the outScale percentage sets the size.
	 */
	public boolean RenderToFile(byte[] spec, ByteBuffer data, String outputName, int outType, double outScale, String templateName1, byte[] template1, String templateName2, byte[] template2)
			throws Exception {
				return renderToFile(spec, data, outputName, outType, outScale, 0, 0, true, templateName1, template1, templateName2, template2);
	}

	/**
	 * Same as the scaled RenderToFile, but the caller decides whether the image map writer exports
	 * JavaScript.
	 */
	public boolean RenderImageMapToFile(byte[] spec, ByteBuffer data, String outputName, int outType, double outScale, boolean exportJavaScript,String templateName1, byte[] template1, String templateName2, byte[] template2)
			throws Exception {
				return renderToFile(spec, data, outputName, outType, outScale, 0, 0, exportJavaScript,templateName1, template1, templateName2, template2);
	}


	/**
	 * Always writes through ImageMapWriter whatever outType is; returns null when the spec is
	 * empty, when writing reports failure or throws, or after an OutOfMemoryError.
	 */
	public byte[] RenderImageMapToMemory(byte[] spec, ByteBuffer data, int outType, double outScale,boolean exportJavaScript,
				String templateName1, byte[] template1, String templateName2, byte[] template2) throws Exception {
		boolean res = false;

		InputStream specStream = getProperInputStream(spec);
		//Add templates to resolver
		MapTemplateResolver.getInstance().put(templateName1, template1);
		MapTemplateResolver.getInstance().put(templateName2, template2);

		EditorInfo einfo = null;
		Visualization vis = null;
		OutputStream resultStream = null;
		// initMode marks that this call created the resolver, so its fresh EditorInfo takes the
		// visualization without undo recording.
		boolean initMode = false;
		try {
			resultStream = new ByteArrayOutputStream();
			if (mResolver == null)
			{
				einfo = new EditorInfo();
				mResolver = new DataResolverEx(einfo);
				initMode = true;
			}
			else
				einfo = mResolver.getEditorInfo();

			// A non-empty buffer must yield at least one data source, or the call aborts with
			// DataFormatException; a null or empty buffer skips reading, and the resolver's
			// current sources are used.
			if ( data != null && data.limit() > 0  && mResolver.readDataSources(data) == 0) {
				throw new DataFormatException("Bad packed chart data");
			}
						
			// A null specStream comes from an empty spec array; nothing is rendered then, res
			// stays false and null is returned.
			if (specStream != null && mResolver != null) {
				VisualizationSpecification refSpec = new VisualizationSpecification(specStream);
				vis = visFactory.makeVisualization(refSpec);
				vis.setCellLimit(500);
				if (initMode)
					einfo.setVisualization_no_undo(vis);
				else
					einfo.setVisualization(vis);
				// First we have to set up the data variables
				mResolver.setupDateVariables();
				
				try {
					if (mResolver != null) {
						Collection<VizDataSource> allSource = mResolver.getSources();
						for (VizDataSource source : allSource) {
							vis.addUserSource(source);
						}
					}
					// outScale is a percentage: 50 with a measured size of 800x600 gives 400x300,
					// and the location edges are rewritten before the output size is set.
					if (outScale > 0.0) {
						FontRenderContext frc = new FontRenderContext(null, true, false);
						int width = (int)(vis.getOutputWidth(frc) * (outScale / 100.0));
						int height = (int)(vis.getOutputHeight(frc) * (outScale / 100.0));
						resetLocation(vis.getSpecification(), width, height);
						vis.setOutputSize(width, height);						
					}
					
					// The writer is built per call because its JavaScript export flag differs
					// between callers.
					ImageMapWriter iw = new ImageMapWriter();
					iw.setExportJavaScript(exportJavaScript);
					res = iw.writeToBytes(vis,resultStream);

				}
				catch (Exception ex) {
					// Writing errors are only printed; res stays false, so the method returns
					// null, and resolver data is still released below.
					ex.printStackTrace();
				}

				
				//release all data from the memory again
				mResolver.releaseAllData();
			}
		} catch (OutOfMemoryError ome) {
			// After running out of memory the resolver data is dropped and the visualization gets
			// an empty specification; res false makes the method return null.
			if (mResolver != null) {
				mResolver.releaseAllData();
			}
			if (vis != null) {
				VisualizationSpecification vspec = new VisualizationSpecification();
				vis.setSpecification(vspec);
			}
			System.gc();

			res = false;
		}
		finally {
			if (resultStream != null) {
				resultStream.close();
			}
		}
		
		if (res == false) {
			return null;
		}
		// resultStream is always a ByteArrayOutputStream here, and closing that class leaves its
		// contents readable.
		return ((ByteArrayOutputStream)resultStream).toByteArray();
	}
	
	/*
	 * imageType - one of the above declared consts.
	 * 
	 */
	public boolean ConvertImage(byte[] memImage, String outputName, int imageType) {
		// Decodes any image ImageIO can read from raw or zlib-compressed bytes and writes it as
		// BMP, JPG or PNG. An unreadable image creates no file and returns false. Any other type
		// code still creates an empty output file and returns false.
		boolean res = false;
		
		InputStream memImageStream = getProperInputStream(memImage);
		try {
			BufferedImage bufferedImage =  ImageIO.read(memImageStream);
			if (bufferedImage != null) {
				FileOutputStream fos = new FileOutputStream(outputName);
				try {
					switch (imageType) {
						case BMP_IMAGE:
						    // BMP is encoded through the JAI codec rather than ImageIO, with the
						    // same parameters the out-of-memory error images use.
						    BMPEncodeParam param = new BMPEncodeParam();
						    param.setVersion(1);
						    ImageEncoder encoder = ImageCodec.createImageEncoder("BMP", fos, param);
							encoder.encode(bufferedImage);
							res = true;						
							break;
							
						case JPG_IMAGE:
							ImageIO.write(bufferedImage, "jpg", fos);
							res = true;
							break;
							
						case PNG_IMAGE:
							ImageIO.write(bufferedImage, "png", fos);
							res = true;
							break;
					}
				} finally {
					fos.close();
				}
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return res;
	}
	
	
	/**
	 * Fixed-size in-memory render; the four template arguments are passed on as nulls.
	 */
	public byte[] RenderToMem(byte[] spec, ByteBuffer data, int outType, int width, int height)
			throws Exception {
		return renderToMem(spec, data, outType, 0.0, width, height, null, null, null, null);
	}
	
	/**
	 * Scaled in-memory render with templates; width and height 0 leave sizing to outScale.
	 */
	public byte[] RenderToMem(byte[] spec, ByteBuffer data, int outType, double outScale, 
			String templateName1, byte[] template1, String templateName2, byte[] template2) throws Exception {
		return renderToMem(spec, data, outType, outScale, 0, 0, templateName1, template1, templateName2, template2);
	}

	
	private byte[] renderToMem(byte[] spec, ByteBuffer data, int outType, double outScale, 
			int width, int height, String templateName1, byte[] template1, String templateName2, byte[] template2)
				throws Exception {
		// The writer is chosen before any data is read; an unknown outType gives null, and the
		// NullPointerException this causes inside internalRender is caught there, so the method
		// returns null.
		IImageWriter iw = getImageWriter(outType, null);
		boolean res = false;
		InputStream specStream = getProperInputStream(spec);

		//Add templates to resolver
		MapTemplateResolver.getInstance().put(templateName1, template1);
		MapTemplateResolver.getInstance().put(templateName2, template2);

		Visualization vis = null;
		OutputStream resultStream = null;
		try {
			resultStream = new ByteArrayOutputStream();

			EditorInfo einfo = null;
			boolean initMode = false;
			if (mResolver == null)
			{
				einfo = new EditorInfo();
				mResolver = new DataResolverEx(einfo);
				initMode = true;
			}
			else
				einfo = mResolver.getEditorInfo();

			if ( data != null && data.limit() > 0  && mResolver.readDataSources(data) == 0) {
				throw new DataFormatException("Bad packed chart data");
			}
			
			
			if (specStream != null && mResolver != null) {
				VisualizationSpecification refSpec = new VisualizationSpecification(specStream);
				vis = visFactory.makeVisualization(refSpec);
				vis.setCellLimit(500);
				if (initMode)
					einfo.setVisualization_no_undo(vis);
				else
					einfo.setVisualization(vis);
				// First we have to set up the data variables
				mResolver.setupDateVariables();
				// The result stays false, and the method returns null, when the spec is empty or
				// internalRender fails.
				res = internalRender(vis, resultStream, outScale, width, height, iw, mResolver);
				//release all data from the memory again
				mResolver.releaseAllData();
			}
		} catch (OutOfMemoryError ome) {
			// On out-of-memory a BMP error image is encoded into the buffer and res is set to
			// true, so the caller gets BMP bytes whatever outType was requested.
			if (mResolver != null) {
				mResolver.releaseAllData();
			}
			if (vis != null) {
				VisualizationSpecification vspec = new VisualizationSpecification();
				vis.setSpecification(vspec);
			}
			System.gc();
			CETracer.println("------- Out Of Memory in renderToFile:renderToMem() ------", MyEditor.debug);
			// try to replace the free buffer image with a default image signaling the OOM
			if (resultStream != null) {
				// Representing an Out of memory error
				BufferedImage bufferedImage = BMPWriter.getErrorImage(UILocale
						.getLabel("VEError_com.qualara.viz.exceptions.OutofMemory"));
				BMPEncodeParam param = new BMPEncodeParam();
				param.setVersion(1);
				ImageEncoder encoder = ImageCodec.createImageEncoder("BMP", resultStream, param);
				encoder.encode(bufferedImage);
			}
			res = true;
		}
		finally {
			if (resultStream != null) {
				resultStream.close();
			}
		}
		
		if (res == false) {
			return null;
		}
		return ((ByteArrayOutputStream)resultStream).toByteArray();
	}
	
	/**
	 * Writes straight to outputName. The EMF writer receives the file name itself and gets no
	 * stream, while every other type streams into a FileOutputStream. Returns false when the spec
	 * is empty or writing fails.
	 */
	private boolean renderToFile(byte[] spec, ByteBuffer data, String outputName, int outType, double outScale, 
					int width, int height, boolean exportJavaScript, String templateName1, byte[] template1, String templateName2, byte[] template2)
			throws Exception {

		//Add templates to resolver
		MapTemplateResolver.getInstance().put(templateName1, template1);
		MapTemplateResolver.getInstance().put(templateName2, template2);
		// outputName reaches only the EMF writer here; the image map writer gets it separately
		// just below.
		IImageWriter iw = getImageWriter(outType, outputName);
		InputStream specStream = getProperInputStream(spec);

		// An image map needs the image file name it refers to and the JavaScript export choice
		// before writing.
		if (iw instanceof ImageMapWriter) {
			ImageMapWriter iw_map = (ImageMapWriter) iw;
			iw_map.setImageFileName(outputName);
			iw_map.setExportJavaScript(exportJavaScript);
		}
		
		boolean res = false;
		Visualization vis = null;
		OutputStream resultStream = null;
		try {
			// For EMF no stream is opened, so resultStream stays null and the out-of-memory branch
			// writes no error image for it.
			if (outType != EMF_IMAGE) {
				File outputFile = new File(outputName);
				//If parent doesn't exists, we create it with all the needed parents.
				if (outputFile.getParentFile() != null && !outputFile.getParentFile().exists()) {
					outputFile.getParentFile().mkdirs();
				}
				resultStream = new FileOutputStream(outputName);
			}
			
			EditorInfo einfo = null;
			boolean isInitMode = false; 
			if (mResolver == null)
			{
				einfo = new EditorInfo();
				mResolver = new DataResolverEx(einfo);
				isInitMode = true;
			}
			else
				einfo = mResolver.getEditorInfo();

			if ( data != null && data.limit() > 0  && mResolver.readDataSources(data) == 0) {
				throw new DataFormatException("Bad packed chart data");
			}
			
			
			if (specStream != null && mResolver != null) {
				VisualizationSpecification refSpec = new VisualizationSpecification(specStream);
				vis = visFactory.makeVisualization(refSpec);
				vis.setCellLimit(500);
				if (isInitMode)
					einfo.setVisualization_no_undo(vis);
				else
					einfo.setVisualization(vis);
				// First we have to set up the data variables
				mResolver.setupDateVariables();
				res = internalRender(vis, resultStream, outScale, width, height, iw, mResolver);
				//release all data from the memory again
				mResolver.releaseAllData();
			}
		} catch (OutOfMemoryError ome) {
			if (mResolver != null) {
				mResolver.releaseAllData();
			}
			if (vis != null) {
				VisualizationSpecification vspec = new VisualizationSpecification();
				vis.setSpecification(vspec);
			}
			System.gc();
			CETracer.println("------- Out Of Memory in renderToFile:renderToFile() ------", MyEditor.debug);
			// try to replace the free buffer image with a default image signaling the OOM
			if (resultStream != null) {
				// Representing an Out of memory error
				BufferedImage bufferedImage = BMPWriter.getErrorImage(UILocale
						.getLabel("VEError_com.qualara.viz.exceptions.OutofMemory"));
				BMPEncodeParam param = new BMPEncodeParam();
				param.setVersion(1);
				ImageEncoder encoder = ImageCodec.createImageEncoder("BMP", resultStream, param);
				encoder.encode(bufferedImage);
			}
			// true is returned after out-of-memory too, although the stream then holds only the
			// BMP error image.
			res = true;
		} finally {
			if (resultStream != null) {
				resultStream.close();
			}
		}
		return res;
	}
	
	/**
	 * Parses the spec, applies the stylesheet decoded as UTF-8, writes the result as XML and
	 * deflates it, which gives the compressed form getProperInputStream recognizes. On an IO or
	 * visualization error the input spec is returned unchanged.
	 */
	public byte[] ApplyStyleSheet(byte[] spec, byte[] stylesheet) {
		byte[] newSpec = spec;
		
		try {
			VisualizationSpecification refSpec = new VisualizationSpecification(getProperInputStream(spec));
			
			// The stylesheet bytes are buffered only so they can be decoded as a UTF-8 string for
			// StyleSheetAction.
			ByteArrayOutputStream stylesheetOut = new ByteArrayOutputStream();
			stylesheetOut.write(stylesheet);
			StyleSheetAction styleSheetAction = new StyleSheetAction(stylesheetOut.toString("UTF-8"));
			styleSheetAction.modify(refSpec);
			
			StringWriter sw = new StringWriter();
			refSpec.writeXml(sw);
			
			ByteArrayOutputStream bas = new ByteArrayOutputStream();
			OutputStream os = new DeflaterOutputStream(bas);
			os.write(sw.toString().getBytes("UTF-8"));
			// Closing the deflater stream finishes compression; bas holds the complete output only
			// after this call.
			os.close();
			newSpec = bas.toByteArray();
			sw.close();
			stylesheetOut.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (VisualizationException ve) {
			CETracer.printStackTrace(ve, MyEditor.debug);
		}
		
		return newSpec;
	}

	/**
	 * Adds every resolver source to vis, sizes the output and writes it with iw. Percentage
	 * scaling runs first, and an explicit width and height then override the output size but not
	 * the location edges. Any exception is printed and false is returned.
	 */
	private boolean internalRender(Visualization vis, OutputStream resultStream,
				double outScale, int width, int height, IImageWriter iw,
				DataResolverEx dataResolver) {
		
		boolean res = false;
		
		try {
			if (dataResolver != null) {
				Collection<VizDataSource> allSource = dataResolver.getSources();
				for (VizDataSource source : allSource) {
					vis.addUserSource(source);
				}
			}
			if (outScale > 0.0) {
				FontRenderContext frc = new FontRenderContext(null, true, false);
				int iwidth = (int)(vis.getOutputWidth(frc) * (outScale / 100.0));
				int iheight = (int)(vis.getOutputHeight(frc) * (outScale / 100.0));
				resetLocation(vis.getSpecification(), iwidth, iheight);
				vis.setOutputSize(iwidth, iheight);						
			}
			// Values of 0 or 1 are ignored, so scaled callers that pass 0,0 keep the scaled size,
			// while e.g. 640,480 with outScale 0 gives exactly 640x480.
			if (width > 1 && height > 1) {
				vis.setOutputSize(width, height);
			}
			res = iw.write(vis, resultStream);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return res;
	}
	
	/**
	 * Return an image writer instance based on the image type. 
	 */
	static IImageWriter getImageWriter(int imageType, String outputName) {
		// Only the EMF writer receives outputName; an unrecognized code returns null.
		IImageWriter iw;
		
		iw = null;
		switch (imageType) {
			case BMP_IMAGE:
				iw = new BMPWriter();
				break;
			case JPG_IMAGE:
				iw = new JPGWriter();
				break;
			case PNG_IMAGE:
				iw = new PNGWriter();
				break;
			case EMF_IMAGE:
				iw = new EMFWriter(outputName);
				break;
			case SVG_IMAGE:
				iw = new SVGWriter();
				break;	
			case VML_IMAGE:
				iw = new VMLWriter();
				break;
			case EPS_IMAGE:
				iw = new EPSWriter();
				break;
			case IMAGEMAP_IMAGE:
				iw = new ImageMapWriter();
				break;
			default:
				break;
		}
		
		return iw;		
	}
	
	
	/**
	 * Return an image writer instance based on the image file name;
	 * unknown types fall back to the EMF writer.
	 */
	static IImageWriter getImageWriter(String filename) {
		// The type comes from the first three characters of the base name, except that a name
		// ending in "EPS" selects EPS. Matching is case-sensitive, e.g. "SVGchart.out" gives
		// SVGWriter and "chart.EPS" gives EPSWriter. Anything unmatched gets an EMF writer.
		IImageWriter iw;
		
		File outFile = new File(filename);
		String fileName = outFile.getName();
		String fileType = fileName.substring(0,3);
		if (fileName.endsWith("EPS")) {
			fileType = "EPS";
		}
		
		iw=null;
		if (fileType.equals("EMF")) {
			iw = new EMFWriter(filename);
		}
		else if (fileType.equals("BMP")) {
			iw = new BMPWriter();
		}
		else if (fileType.equals("SVG")) {
			iw = new SVGWriter();
		}	
		else if (fileType.equals("EPS")) {
			iw = new EPSWriter();
		}
		else
			iw = new EMFWriter(filename);
		return iw;		
	}	
	
	/**
	 * An empty array returns null, which the render methods treat as no specification; otherwise
	 * the bytes are read raw or inflated from memory.
	 */
	static InputStream getProperInputStream(byte[] spec) {
		InputStream specStream = null;
		
		if (spec.length > 0) {
			// a leading 'x' marks zlib-compressed data
			if (spec[0] == 'x') {
				InflaterInputStream deflater = new InflaterInputStream(new ByteArrayInputStream(spec));
				specStream = deflater;
			}
			else {
				specStream = new ByteArrayInputStream(spec);
			}
		}
		return specStream;
	}

	/**
	 * Pins LEFT and TOP to 0 px and RIGHT and BOTTOM to the given size, e.g. 400x300 gives right
	 * 400 px and bottom 300 px. Other location parts are left alone. If the spec has no locations,
	 * all four edges are added.
	 */
	private void resetLocation(VisualizationSpecification spec, int width,
			int height) {
		LocationSpecification[] locations = spec.getLocations();

		if (locations.length > 0) {
			for (LocationSpecification location : locations) {
				LocationPartType part = location.getPart();
				Length locData = null;
				if (LocationPartType.LEFT == part) {
					locData = new Length(0f, UnitType.PX);
				}
				else
				if (LocationPartType.TOP == part) {
					locData = new Length(0f, UnitType.PX);
				}
				else
				if (LocationPartType.RIGHT == part) {
					locData = new Length(width, UnitType.PX);
				}
				else
				if (LocationPartType.BOTTOM == part) {
					locData = new Length(height, UnitType.PX);
				}
				else {
					continue;
				}
				location.setFixedValue(locData);
			}

		}
		else {
			// create it
			LocationSpecification left = new LocationSpecification(LocationPartType.LEFT,new Length(0f, UnitType.PX));
			spec.addLocation(left);
			
			LocationSpecification top = new LocationSpecification(LocationPartType.TOP,new Length(0f, UnitType.PX));
			spec.addLocation(top);

			LocationSpecification right = new LocationSpecification(LocationPartType.RIGHT,new Length(width, UnitType.PX));
			spec.addLocation(right);

			LocationSpecification bottom = new LocationSpecification(LocationPartType.BOTTOM,new Length(height, UnitType.PX));
			spec.addLocation(bottom);
		}
	}
	
	/**
	 * Return the string specification out of a visualization 
	 * 
	 * @param vis
	 * -The given visualization
	 * @param source
	 * -A user source (data)
	 * @param width
	 * -Required width of the image
	 * @param height
	 * -Required height of the image
	 * @return
	 * -A string representing the visualization
	 * @throws Exception
	 */
	public String getVizString(Visualization vis, VizDataProcessor source, int width, int height) throws Exception {

		// Unlike render, this takes no lock on vis and returns null after an OutOfMemoryError
		// instead of rethrowing it; the finally block detaches the editor info either way.
		EditorInfo einfo = new EditorInfo();
		String sVizSpec = null;
		try {	
	        einfo.setVisualization(vis);

			einfo.setDataProcessor(source);
			if (width > 0 && height > 0) {		
				vis.setOutputSize(width, height);
				resetLocation(vis.getSpecification(),  width, height);
			}
			sVizSpec = TrinityUtil.visSpecToString(einfo, true);
			return sVizSpec;
		} catch (OutOfMemoryError ome) {
			System.gc();
			CETracer.println("------- Out Of Memory in ChartImager.render() ------", MyEditor.debug);
		} finally {
			// detach the data and visualization from the editor info again
			einfo.setDataProcessor(null);
			einfo.setVisualization_no_undo(null);
		}
		return sVizSpec;
	}
	
	/**
	 * Returns the smallest positive argument, or -1 when none is positive, e.g. (0, 7, 3) gives 3
	 * and (-2, 0, 0) gives -1.
	 */
	public static int getPositiveMinimum(int i1,int i2,int i3) {
		int res = -1;
		if (i1 > 0) {
			res = i1;
		}
		if (i2 > 0) {
			if (res > 0) {
				res = Math.min(i2, res);
			}
			else {
				res = i2;
			}
		}
		if (i3 > 0) {
			if (res > 0) {
				res = Math.min(i3, res);
			}
			else {
				res = i3;
			}
		}
		return res;
	}
	
	/**
	 * Draws a 157x157 histogram, plus an icon chosen by measurementLevel 0 to 6, onto the image
	 * loaded from images/Target.png. It then adds that image as resource "histoImage" to the graph
	 * spec and returns the spec as uncompressed UTF-8 XML, or null when parsing or writing fails.
	 * Other levels give no icon.
	 */
	public byte[] EmbedHistogramInGraph(byte[] graph, byte[] histogramSpec,
						ByteBuffer histogramData, int measurementLevel) { 
		byte[] newGraph = null;
		BufferedImage typeImg = null;
		BufferedImage targetImg = null;
		
		try {
			switch(measurementLevel) {
				case 0:
					typeImg = ImageIO.read(getClass().getResourceAsStream("images/ml_continuous.gif"));
					break;
					
				case 1:
					typeImg = ImageIO.read(getClass().getResourceAsStream("images/ml_nominal.gif"));
					break;
					
				case 2:
					typeImg = ImageIO.read(getClass().getResourceAsStream("images/ml_ordinal.gif"));
					break;
					
				case 3:
					typeImg = ImageIO.read(getClass().getResourceAsStream("images/ml_flag.gif"));
					break;
					
				case 4:
					typeImg = ImageIO.read(getClass().getResourceAsStream("images/ml_discrete.gif"));
					break;
					
				case 5:
					typeImg = ImageIO.read(getClass().getResourceAsStream("images/ml_typeless.gif"));
					break;
					
				case 6:
					typeImg = ImageIO.read(getClass().getResourceAsStream("images/ml_unkown.gif"));
					break;
			}
		
			targetImg = ImageIO.read(getClass().getResourceAsStream("images/Target.png"));

						
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		// The histogram always occupies a fixed 157x157 area regardless of the target image size.
		int imgWidth = 157;
		int imgHeight = 157;
		Graphics2D g = targetImg.createGraphics();
		int mlWidth = 0;
		// Now we paint the histogram in the image
		if (typeImg != null) {
			mlWidth = typeImg.getWidth();
		}

		// Centers the histogram horizontally, e.g. a 200-px-wide target shifts the origin right by
		// (200 - 157) / 2 = 21 px.
		g.translate((targetImg.getWidth() - imgWidth) / 2, 0);
		
		InputStream specStream = getProperInputStream(histogramSpec);
			
		try {
			VisualizationSpecification refSpec = new VisualizationSpecification(specStream);
			Visualization vis = visFactory.makeVisualization(refSpec);
			
			VizDataProcessor source = new VizDataProcessor();
			// Sources are added only when the packed histogram data yields at least one.
			if (source.readDataSources(histogramData) > 0) {
				// The double cast turns the processor's source collection into the typed
				// collection that addUserSource expects.
				Collection<VizDataSource> allSource = (Collection<VizDataSource>) (Collection) source.getSources();
				for (VizDataSource vsource : allSource) {
					vis.addUserSource(vsource);
				}
			}
			vis.setRenderingHints(BaseImageWriter.getRendingHints());
			// After the source is added we can make an image from the specification
			vis.setOutputSize(imgWidth, imgHeight);
			Graphics2DProcessor vizproc = new Graphics2DProcessor(g);
			vis.runProcessor(vizproc);
			
			// Now we add the image for the measurement level
			if (typeImg != null) {
				// Centers the icon below the histogram with a 2-px gap, e.g. a 16-px icon lands at
				// x 70, y 159 in the translated space.
				g.drawImage(typeImg, (imgWidth - mlWidth) / 2, imgHeight + 2, null);
			}
			
			// Now we have to create map from the spec of the target image
			VisualizationSpecification targetSpec = new VisualizationSpecification(getProperInputStream(graph));
			// Now we add the image as a resource
			ResourcesSpecification imgRes = targetSpec.getResourceChild(); 
			// Without a resources child in the graph spec the composed image is not attached, and
			// the returned spec carries no histogram.
			if (imgRes != null) {
				imgRes.addResource(new ImageResourceSpecification("histoImage", targetImg));
			}
			
			// Now we can create a spec from the target visualization.
			StringWriter sw = new StringWriter();
			targetSpec.writeXml(sw);
			
			// The returned bytes are plain XML, unlike ApplyStyleSheet's deflated output.
			newGraph = sw.toString().getBytes("UTF-8");
		} catch (VisualizationException ve) {
			ve.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			g.dispose();
		}
		return newGraph;
	}
}
