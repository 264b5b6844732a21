/*
 * Renders a Visualization to PNG and produces HTML image-map data with event handlers for its
 * shapes. The data goes either to side files named after a configured path, or into one
 * length-prefixed stream together with the image. Both write methods draw the image first, then
 * build a JsonParameter from the specification's extension entries: parseExtensionData groups the
 * entries by target in a DrillDownInfoPool, and buildJsonItemInfo merges each group into one
 * EventTarget. An ImageMapJsonProcessor run over the visualization fills a JsonOutput, and
 * setExportJavaScript chooses which pair of texts is taken from it. On any failure, an error chart
 * carrying the exception message is drawn at the original size onto the same stream, and false is
 * returned.
 */
package com.qualara.charteditor.imageWriter;

import com.qualara.vis.Visualization;
import com.qualara.vis.VisualizationFactory;
import com.qualara.vis.processors.ImagemapProcessor;
import com.qualara.vis.processors.json.EventLink;
import com.qualara.vis.processors.json.EventTarget;
import com.qualara.vis.processors.json.ImageMapJsonProcessor;
import com.qualara.vis.processors.json.JsonOutput;
import com.qualara.vis.processors.json.JsonParameter;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.interaction.DrillDownType;
import com.qualara.vis.specification.interaction.InformationType;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageEncoder;
import com.sun.media.jai.codec.PNGEncodeParam;

import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageMapWriter extends BaseImageWriter {

	/**
	 * Path whose name, with any extension removed, names the side files and the template passed to
	 * JsonParameter; the default has no extension.
	 */
	private String mImageFileName = "imagemap";
	/**
	 * True takes JavaScript and image-map text from JsonOutput; false takes its JSON array and
	 * shape array.
	 */
	private boolean mExportJavaScript;

	public ImageMapWriter() {
		super();

	}

	/**
	 * PNG bytes go to out, but the script and map text go to files beside mImageFileName, so out
	 * holds only the image unless the error path runs. Returns true only when all three outputs
	 * complete.
	 */
	public boolean write(Visualization visualization, OutputStream out)
			throws Exception {
		boolean result = false;
		try {
			visualization.setRenderingHints(BaseImageWriter.getRendingHints());
			BufferedImage bufferedImage = visualization.makeImage();
			ImageEncoder enc = ImageCodec.createImageEncoder("PNG", out,
					new PNGEncodeParam.RGB());
			enc.encode(bufferedImage);

			File imgFile = new File(mImageFileName);
			String sFileName = imgFile.getAbsolutePath();
			// The extension is stripped only when the last dot comes after the last separator, so
			// a dot in a directory name is kept: /tmp/a.b/chart.png becomes /tmp/a.b/chart, while
			// /tmp/a.b/chart stays as it is.
			int nSepIdx = sFileName.lastIndexOf('.');
	        if (nSepIdx > sFileName.lastIndexOf(File.separatorChar)) {
	        	sFileName = sFileName.substring(0, nSepIdx);
	        }
			// The bare name without extension is what the HTML refers to, e.g. chart.png gives
			// chart.
			String sFileNameInHTML = imgFile.getName();
			nSepIdx = sFileNameInHTML.lastIndexOf('.');
	        if (nSepIdx >= 0) {
	        	sFileNameInHTML = sFileNameInHTML.substring(0, nSepIdx);
	        }
	        
	    	JsonOutput jsonOutput = new JsonOutput();
	    	JsonParameter jsonParam = getJsonParameter(visualization, sFileNameInHTML);
	    	
	    	ImageMapJsonProcessor processor = new ImageMapJsonProcessor(jsonOutput, jsonParam);

	    	// Running the processor is what fills jsonOutput, so the getters below must come after
	    	// this call.
	    	visualization.runProcessor(processor);
	    	
	    	String jScript = null;
	    	String mapShape = null;
	    	if (mExportJavaScript) {
	    		jScript = jsonOutput.getJavaScript();
	    		mapShape = jsonOutput.getImageMap();
	    	} else {
	    		jScript = jsonOutput.getJsonArray();
	    		mapShape = jsonOutput.getShapeArray();
	    	}
	    	
	    	// Any existing .js and .MAP files at these paths are overwritten.
	    	FileOutputStream fous = new FileOutputStream(sFileName + ".js");
	        PrintStream ps = new PrintStream(fous);
	    	ps.println(jScript);
	    	ps.close();
	    	fous.close();
	    	
	    	fous = new FileOutputStream(sFileName + ".MAP");
	        ps = new PrintStream(fous);
	    	ps.println(mapShape);
	    	ps.close();
	    	fous.close();
			
	    	result = true;
	    	
		} catch (Exception e) {
			// The error chart takes its size from the failed visualization, so it fills the same
			// area; an exception while drawing it is swallowed and false is still returned.
			try {
				// A minimal chart spec with one frame holding a label in red 10pt Dialog text that
				// shows the exception message.
				String errorSpec = "<?xml version=\"1.0\"?>"
					+ "<graph>" + "   <frame id=\"frameID\">" + "      <label style=\"errorStyle\">"
					+ getErrorMessage(e)
					+ "     </label>" + "   </frame>"
					+ " <style id=\"errorStyle\" value=\"font-family:Dialog;font-weight:normal;font-style:regular;font-size:10pt;stroke:#ff0000;label-location-x:negative;label-location-y:positive\"/>"
					+ "</graph>";
		        
		        VisualizationSpecification vspec = getVisSpecificationForErrorMessage(errorSpec);
		       
		        Visualization vis = VisualizationFactory.getInstance().makeVisualization(vspec);
		        FontRenderContext frc = new FontRenderContext(null, true, false);
		        vis.setOutputSize(visualization.getOutputWidth(frc), visualization.getOutputHeight(frc));
		        ImagemapProcessor mps = new ImagemapProcessor(out, mImageFileName);
		        vis.runProcessor(mps);
	        } catch (Exception e2) {
	        	// nothing
	        }
	        result = false;
		}
		
		return result;
	}
	
	/**
	 * Packs three sections into out, each as a 4-byte big-endian length followed by its bytes, in
	 * this order: PNG image, script text, map text. Nothing is written to files here.
	 */
	public boolean writeToBytes(Visualization visualization, OutputStream out)
		throws Exception {
	
		boolean result = false;
		try {
			ByteArrayOutputStream xmlBuffer = new ByteArrayOutputStream();
			ByteArrayOutputStream imgBuffer = new ByteArrayOutputStream();
			ByteArrayOutputStream jsBuffer = new ByteArrayOutputStream();
	    	
			visualization.setRenderingHints(BaseImageWriter.getRendingHints());
	    	BufferedImage bufferedImage = visualization.makeImage();
	    	
			ImageEncoder enc = ImageCodec.createImageEncoder("PNG", imgBuffer,
					new PNGEncodeParam.RGB());
			enc.encode(bufferedImage);

	        File imgFile = new File(mImageFileName);
			String sFileName = imgFile.getAbsolutePath();
			int nSepIdx = sFileName.lastIndexOf('.');
	        if (nSepIdx >= 0) {
	        	sFileName = sFileName.substring(0, nSepIdx);
	        }
			String sFileNameInHTML = imgFile.getName();
			nSepIdx = sFileNameInHTML.lastIndexOf('.');
	        if (nSepIdx >= 0) {
	        	sFileNameInHTML = sFileNameInHTML.substring(0, nSepIdx);
	        }
	        
	    	JsonOutput jsonOutput = new JsonOutput();
	    	JsonParameter jsonParam = getJsonParameter(visualization, sFileNameInHTML);
	    	
	    	ImageMapJsonProcessor processor = new ImageMapJsonProcessor(jsonOutput, jsonParam);

	    	visualization.runProcessor(processor);
	    	
	    	String jScript = null;
	    	String mapShape = null;
	    	if (mExportJavaScript) {
	    		jScript = jsonOutput.getJavaScript();
	    		mapShape = jsonOutput.getImageMap();
	    	} else {
	    		jScript = jsonOutput.getJsonArray();
	    		mapShape = jsonOutput.getShapeArray();
	    	}
	        	
	        PrintStream ps = new PrintStream(jsBuffer);
	    	ps.println(jScript);
	    	ps.close();
	    	jsBuffer.close();
	    	
	        ps = new PrintStream(xmlBuffer);
	    	ps.println(mapShape);
	    	ps.close();
	    	xmlBuffer.close();
	    	
			// ByteArrayOutputStream.close has no effect, so its bytes are still readable after the
			// close calls above.
			byte[] bytesXML = xmlBuffer.toByteArray();
			byte[] bytesImg = imgBuffer.toByteArray();
			byte[] bytesJS = jsBuffer.toByteArray();
			
			// The length is split low byte first into bytesBuffer, then written from index 3 down
			// so the most significant byte comes first; e.g. a 300-byte image (0x12C) is prefixed
			// with 00 00 01 2C.
			int nSize = bytesImg.length;
			byte[] bytesBuffer = new byte[4];
			for (int i = 0; i < 4; ++i) {
				bytesBuffer[i] = (byte)nSize;
				nSize = (nSize >>> 8);
			}

			for (int i = 3; i >= 0; --i) {
				out.write(bytesBuffer[i]);
			}
			
			out.write(bytesImg);
			
			// The same 4-byte prefix for the script section; each loop overwrites all four slots
			// of bytesBuffer, so reusing it is fine.
			nSize = bytesJS.length;
			for (int i = 0; i < 4; ++i) {
				bytesBuffer[i] = (byte)nSize;
				nSize = (nSize >>> 8);
			}

			for (int i = 3; i >= 0; --i) {
				out.write(bytesBuffer[i]);
			}
			
			out.write(bytesJS);
			
			nSize = bytesXML.length;
			for (int i = 0; i < 4; ++i) {
				bytesBuffer[i] = (byte)nSize;
				nSize = (nSize >>> 8);
			}

			for (int i = 3; i >= 0; --i) {
				out.write(bytesBuffer[i]);
			}
			
			out.write(bytesXML);
			
			result = true;
			
		} catch (Exception e) {
			try {
				String errorSpec = "<?xml version=\"1.0\"?>"
					+ "<graph>" + "   <frame id=\"frameID\">" + "      <label style=\"errorStyle\">"
					+ getErrorMessage(e)
					+ "     </label>" + "   </frame>"
					+ " <style id=\"errorStyle\" value=\"font-family:Dialog;font-weight:normal;font-style:regular;font-size:10pt;stroke:#ff0000;label-location-x:negative;label-location-y:positive\"/>"
					+ "</graph>";
		        
		        VisualizationSpecification vspec = getVisSpecificationForErrorMessage(errorSpec);
		       
		        Visualization vis = VisualizationFactory.getInstance().makeVisualization(vspec);
		        FontRenderContext frc = new FontRenderContext(null, true, false);
		        vis.setOutputSize(visualization.getOutputWidth(frc), visualization.getOutputHeight(frc));
		        // Here the error output goes straight to out, with no length prefix, after any
		        // bytes already written.
		        ImagemapProcessor mps = new ImagemapProcessor(out, mImageFileName);
		        
		        vis.runProcessor(mps);
	        } catch (Exception e2) {
	        	// nothing
	        }
	        result = false;
		}
		
		return result;
	}
	
	public void setImageFileName(String fName) {
		mImageFileName = fName;
	}

	public void setExportJavaScript(boolean exportJScript) {
		mExportJavaScript = exportJScript;
	}

	/**
	 * Builds one EventTarget for each distinct target among the extension entries and passes the
	 * template name as both of the first two JsonParameter arguments. The targets come out in
	 * HashMap key order, so their order is not fixed.
	 */
	private JsonParameter getJsonParameter(Visualization v, final String sTemplateName) {
		
		List<EventTarget> itemList = new ArrayList<EventTarget>();
		
		DrillDownInfoPool pool = parseExtensionData(v.getSpecification());
		
		Map<String, List<DrillDownInfo>> map = pool.getMap();
		
		for (String sTaregt : map.keySet()) {
			buildJsonItemInfo(itemList, sTaregt, pool);
		}
		JsonParameter jsonParam = new JsonParameter(sTemplateName, sTemplateName, null, itemList);
		
		return jsonParam;
	}
	
	/**
	 * Entries without a "target" are skipped. A missing or empty "function" becomes handleEvent
	 * and a missing or empty "interactionType" becomes onMouseOver, so an entry with only a target
	 * still yields a mouse-over link. Entries that share a target are collected together.
	 */
	private DrillDownInfoPool parseExtensionData(VisualizationSpecification vSpec) {
		
		DrillDownInfoPool pool = new DrillDownInfoPool();
		
		ExtensionSpecification[] extensionSpecifications = vSpec.getExtensionSpecifications();
		
        for (ExtensionSpecification extSpec : extensionSpecifications) {
            
            String drillDownMark = extSpec.get("drillDown");
            	
            	DrillDownInfo drillDownInfo = null;
            	
            	String sFunction = extSpec.get("function");
            	if (sFunction == null || sFunction.length() == 0) {
            		sFunction = "handleEvent";
            	}
            	
            	String sInteractionType = extSpec.get("interactionType");
            	if (sInteractionType == null || sInteractionType.length() == 0) {
            		sInteractionType = "onMouseOver";
            	}
            	
            	String sMeta = extSpec.get("meta");
            	
            	String sTarget = extSpec.get("target");
            	if (sTarget != null) {
            		drillDownInfo = new DrillDownInfo(drillDownMark, sFunction, sInteractionType, sMeta, sTarget);
            		List<InformationType> infoList = loadInformationTypeList(extSpec);
            		drillDownInfo.setInformationTypeList(infoList);
            		pool.add(drillDownInfo);
            	}
            
        }		
		return pool;
	}
	
	/**
	 * Keys read from each extension entry; each key whose value is "true" adds the matching
	 * InformationType. The strings must match those in resolveInformationType.
	 */
	private final String[] mInformationTypeNames = 
		new String[] {
			"coordinates",
			"facet",
			"part",
			"cases",
			"numericValue",
			"ticks",
			"aesthetics",
			"class",
			"popup",
			"meta",
			"parameters",
			"attach",
	};
	
	/**
	 * Returns null rather than an empty list when no key is set; buildJsonItemInfo checks for null
	 * before merging.
	 */
	private List<InformationType> loadInformationTypeList(ExtensionSpecification extSpec) {
		List<InformationType> list = new ArrayList<InformationType>();

		for (String elem : mInformationTypeNames) {
			String sValue = extSpec.get(elem);
			// Only the exact lowercase string "true" counts; "TRUE" or "yes" are ignored.
			if (sValue != null && "true".equals(sValue)) {
				InformationType infoType = resolveInformationType(elem);
				if (infoType != null) {
					list.add(infoType);
				}
			}
		}
		
		if (list.size() == 0) {
			return null;
		}
		return list;
	}
	
	/**
	 * Any other string, including a difference in case, gives null, and that entry then adds no
	 * event link.
	 */
	private DrillDownType resolveDrillDownType(String sValue) {
		DrillDownType dType = null;
		if ("onClick".equals(sValue)) {
			dType = DrillDownType.ON_CLICK;
		} else if ("onMouseDown".equals(sValue)) {
			dType = DrillDownType.ON_DOWN;
		} else if ("onMouseUp".equals(sValue)) {
			dType = DrillDownType.ON_UP;
		} else if ("onMouseOver".equals(sValue)) {
			dType = DrillDownType.ON_OVER;
		} else if ("onMouseOut".equals(sValue)) {
			dType = DrillDownType.ON_OUT;
		}
		return dType;
	}
	
	/**
	 * Names outside this fixed set give null, and loadInformationTypeList drops them.
	 */
	private InformationType resolveInformationType(String sValue) {
		
		if (sValue.equals("coordinates")) {
			return InformationType.COORDINATES;
		} else if (sValue.equals("facet")) {
			return InformationType.FACET;
		} else if (sValue.equals("part")) {
			return InformationType.PART;
		} else if (sValue.equals("cases")) {
			return InformationType.CASES;
		} else if (sValue.equals("numericValue")) {
			return InformationType.NUMERIC_VALUE;
		} else if (sValue.equals("ticks")) {
			return InformationType.TICKS;
		} else if (sValue.equals("aesthetics")) {
			return InformationType.AESTHETICS;
		} else if (sValue.equals("class")) {
			return InformationType.CLASS;
		} else if (sValue.equals("popup")) {
			return InformationType.POPUP;
		} else if (sValue.equals("meta")) {
			return InformationType.META;
		} else if (sValue.equals("parameters")) {
			return InformationType.PARAMETERS;
		} else if (sValue.equals("attach")) {
			return InformationType.ATTACH;
		}
		return null;
	}

	/**
	 * Merges all entries for one target into one EventLink per event type plus the union of their
	 * information types. When two entries share an event type, the later function wins: onClick→a,
	 * then onClick→b gives one onClick link to b. The meta kept is the last non-empty one from an
	 * entry with a recognised event type. Entries with an unrecognised type still add their
	 * information types, and an empty set is passed on as null.
	 */
	private void buildJsonItemInfo(List<EventTarget> itemList, final String sTarget, DrillDownInfoPool pool) {
		List<DrillDownInfo> list = pool.get(sTarget);
		List<EventLink> itemEvent = new ArrayList<EventLink>();

		if (list != null) {
			String sMeta = null;
			Map<DrillDownType, String> functionMap = new HashMap<DrillDownType, String>();
			Set<InformationType> infoPool = new HashSet<InformationType>();
			
			for (DrillDownInfo info : list) {
				DrillDownType dType = resolveDrillDownType(info.interactionType);
				if (dType != null) {
					functionMap.put(dType, info.function);
					if (info.meta != null && info.meta.length() > 0) {
						sMeta = info.meta;
					}
				}
				if(info.getInformationTypeList() != null){
					infoPool.addAll(info.getInformationTypeList());
				}
			}
			
			for (DrillDownType dType : functionMap.keySet()) {
				itemEvent.add(new EventLink(dType, functionMap.get(dType)));
			}

			List<InformationType> infoList = infoPool.size() == 0 ? null : new ArrayList<InformationType>(infoPool);
			itemList.add(new EventTarget(sTarget, sMeta, infoList, itemEvent));
		}
	}
	
	/**
	 * One extension entry after defaults are applied; its information type list is null when no
	 * flag was set.
	 */
	private class DrillDownInfo {
		final String drillDown;
		final String function;
		final String interactionType;
		final String meta;
		final String target;
		List<InformationType> mInforTypeList;
		
		DrillDownInfo(String drillDown, String function, String interactionType, String meta, String target) {
			this.drillDown = drillDown;
			this.function = function;
			this.interactionType = interactionType;
			this.meta = meta;
			this.target = target;
		}
		
		void setInformationTypeList(List<InformationType> list) {
			mInforTypeList = list;
		}

		List<InformationType> getInformationTypeList() {
			return mInforTypeList;
		}
	}

	/**
	 * Groups DrillDownInfo by target, keeping insertion order within each target; get returns null
	 * for an unknown target.
	 */
	private class DrillDownInfoPool {
		
		Map<String, List<DrillDownInfo>> map = new HashMap<String, List<DrillDownInfo>>();
		
		public DrillDownInfoPool() {
		}
		
		/**
		 * The list for a target is created when its first entry arrives.
		 */
		void add(DrillDownInfo info) {
			List<DrillDownInfo> list = map.get(info.target);
			if (list == null) {
				list = new ArrayList<DrillDownInfo>();
				map.put(info.target, list);
			}
			list.add(info);
		}
		
		List<DrillDownInfo> get(final String sTarget) {
			return map.get(sTarget);
		}
		
		Map<String, List<DrillDownInfo>> getMap() {
			return map;
		}

	}
}
