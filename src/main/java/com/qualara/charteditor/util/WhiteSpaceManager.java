package com.qualara.charteditor.util;

import com.qualara.vis.Visualization;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.DescriptionGroupSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;

import java.awt.font.FontRenderContext;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

/**
 * This class encapsulates the behavior regarding justify/reclaim, and does layout bottomLabel or legend together.
 *
 */
public class WhiteSpaceManager
{
	/**
	 * The public switch to resize other elemets according to a element size change. 
	 * The other elemets includs bottomLabel and legend layout.
	 * The default value is true.
	 */
	public static boolean sChartResize = true;
	
	private static final int NONE = 0;
	private static final int FOOTNOTE = 1;
	private static final int TITLE = 2;
	private static final int TEXTBOX = 3;
	private static final int SUBTITLE = 4;
	
	
	private WhiteSpaceManager()
	{
	}
	
	/**
	 * Layout chart by legend size changed. 
	 * The layout will justify chart location if show or expand legend displays legend on the right.
	 * It will reclaim space from chart location if hide or collapse legend displays legend on left.
	 *  
	 * @param frame
	 * 	 the chart layout section
	 * @param isDisplay
	 * 	 The boolean if display
	 */
	public static void layoutChartByLegend(FrameSpecification frame, boolean isDisplay)
	{
		if (sChartResize == false) 
		{
			return;
		}
		
		/**
		 *  1. Find the chart element
		 *  2. Find what side the legend locate, get the location by in percent
		 *  3. Get all the legends need handle
		 *  4. Compare only visible legends, if hide or collapse, use the maximal one on the left side as the location.
		 *  	if show or expand use the minimal one on the right side.
		 *  5. If no legend to compare, reset the right of the chart location to 98 percent
		 */
		
		VisualizationSpecification top = frame.getTop();	
		GraphSpecification graphSpecs[] = (GraphSpecification[])
		top.findDescendantsOfType(GraphSpecification.class);
		// Only the first graph is adjusted; an empty result array makes this index throw rather
		// than reach the null check below.
		GraphSpecification graphSpec = graphSpecs[0];
		if (graphSpec == null)
		{
			return;
		}
		
		// The left most on right side
		Length length = null;		
		// Sorted by numeric value only, so two legends with equal values count once; units are not
		// compared.
		TreeSet treeSet = new TreeSet(new LengthComparator());

		// The location of the legend
		Length legendLocation = null;
		LegendSpecification[] legendSpecs = (LegendSpecification[]) top
				.findDescendantsOfType(LegendSpecification.class);
		// The value is read without the visibility check, so a hidden frame still supplies the
		// reference edge.
		legendLocation = getLocationValueByPart(frame, LocationPartType.LEFT,false);
		
		if (legendLocation == null)
		{
			return;
		}
		
		for (LegendSpecification legendSpec : legendSpecs)
		{
			Length location = null;
			location = getLocationValueByPart(legendSpec, LocationPartType.LEFT,true);
			if (location != null)
			{
				// Compate with all other legend, get the left -most one
				if (isDisplay){		
					// On display the frame being changed is left out, so the chart's right edge is
					// taken from the other legends.
					if (legendSpec != frame)
					{
						// Only legends at or right of the reference edge limit the chart when a
						// legend is shown.
						if (location.getValue() >= legendLocation.getValue())
						{
							treeSet.add(location);
						}
					}
					
				}else{
					// On hide, only legends at or left of the reference edge count, and the
					// largest of them becomes the chart's right edge.
					if (location.getValue() <= legendLocation.getValue()){
						treeSet.add(location);
					}else{
						continue;
					}
				}
			}
			else
			{
				continue;
			}
		}
		
		// There are some location to compare
		if (treeSet.size() > 0)
		{
			length = null;
			// if isDisplay, use the minimal one
			if (isDisplay)
			{
				// The leftmost legend on the right side, so the chart stops where the first legend
				// begins.
				length = (Length) treeSet.first();
			}
			else
			{
				// Change the chart location, recliam
				length = (Length) treeSet.last();
			}

			// Setting is skipped when the graph frame is not visible.
			setLocationValueByPart(graphSpec, LocationPartType.RIGHT, length);
		}
		else
		{
			//No legend display, the chart need give place back
			setLocationValueByPart(graphSpec, LocationPartType.RIGHT, new Length(98,UnitType.PERCENT));
		}		
	}
	
	
	/**
	 * Layout chart by LabelLegend size changed. The layout will justify chart location if 
	 * set more locations. It will reclaim space from chart location if set less locations. 
	 * 
     * @param element  the label element 
     * @param isMore  if more
	 */
	public static void layoutChartByLabelLegend(AbstractSpecification element, boolean isMore) 
	{
		if (sChartResize == false) 
		{
			return;
		}
		
		if (!(element instanceof LabelSpecification))
		{
			return;
		}
		
		//The LabelLegend must be the child of the LabelFrame
		AbstractSpecification parent = element.getParent();
		if (!(parent instanceof LabelFrameSpecification))
		{
			return;
		}

		VisualizationSpecification top = element.getTop();			
		LabelFrameSpecification labelFrameSpec = (LabelFrameSpecification) parent;
		// Only the first graph is adjusted; an empty result array makes this index throw.
		GraphSpecification graphSpecs[] = (GraphSpecification[])top.findDescendantsOfType(GraphSpecification.class);
		GraphSpecification graphSpec = graphSpecs[0];
		if (graphSpec == null)
		{
			return;
		}

		DescriptionGroupSpecification[] groups = (DescriptionGroupSpecification[])labelFrameSpec.findDescendantsOfType(DescriptionGroupSpecification.class);
		// Without description groups the frame is one line high, so the chart keeps its right
		// edge.
		if (groups.length==0)
		{
			// If all subtitle element deleted in label, default label frame size is just one line.
			// no need to reclaim space from chart
			return;
		}

		//Recalculate the location of the legend
		ArrayList locations = new ArrayList();
		LegendSpecification[] legendSpecs = null;
		Length location = null;
		Length labelLocation = null;
		labelLocation = getLocationValueByPart(labelFrameSpec, LocationPartType.LEFT,false);
		if (labelLocation == null)
		{
			return;
		}

		legendSpecs = (LegendSpecification[]) top.findDescendantsOfType(LegendSpecification.class);
		for (int i = 0; i < legendSpecs.length; i++) 
		{
			LegendSpecification legendSpec = legendSpecs[i];
			location = getLocationValueByPart(legendSpec, LocationPartType.LEFT,true);
			if (location != null)
			{
				// Compate with all other legend
				if (isMore){		
					// When growing, only visible legends at or right of the label frame count,
					// and the leftmost one wins.
					if (location.getValue() >= labelLocation.getValue()){
						locations.add(location);
					}
				}else if (location.getValue() <= labelLocation.getValue()){
					locations.add(location);
				}else{
					continue;
				}
			}
		}
		
		if (locations.size() > 0) 
		{
			//Sort the locations in ascending order by value
			Collections.sort(locations, new LengthComparator());
			location = null;
			if (isMore) 
			{
				//Right side, so we get the left most element
				location = (Length)locations.get(0);;
			}
			else 
			{
				//Left side, so we get the right most element
				location = (Length)locations.get(locations.size() - 1);
			}
			setLocationValueByPart(graphSpec, LocationPartType.RIGHT, location);
		}
		else
		{
			setLocationValueByPart(graphSpec, LocationPartType.RIGHT, new Length(98 ,UnitType.PERCENT));
		}
	}
	
	/**
	 * Layout chart (legend) by LabelFrame size changed. 
	 * The layout will reclaim space from chart location or justify. 
	 * 
     * @param vis  the visualization 
     * @param labelFrame  the labelFrame element 
	 */
	public static void layoutChartByLabelFrame(Visualization vis, LabelFrameSpecification labelFrame) {
		// The switch chooses between re-attaching locations to the frame's own neighbour and
		// pinning them to a computed percent.
		if (sChartResize) {
			doReclaimSpaceForLabelFrame(labelFrame);
		} else {
			doNonReclaimSpaceForLabelFrame(vis, labelFrame);
		}
	}
	
	/**
	 * This method will handle the legend container layout before remove or add some legend 
	 * 
	 * @param legendContainer
	 * 		The legend container
	 * @param isDisplay
	 * 		The boolean if if display 
	 */
	public static void layoutChartByLegendContainer(ContainerFrameSpecification legendContainer, boolean isDisplay)
	{
		if (legendContainer == null)
		{
			return;
		}
		
		// If display, we need to find all the other legend neither displayed on left nor attached to the legend container
		// If not display, we had find all the legend which intend to attach to the container in controller
		VisualizationSpecification top = legendContainer.getTop();
		GraphSpecification gSpec = TrinityUtil.getGraphSpec(top);
		// A graph without a location throws here; every location below the graph is visited.
		LocationSpecification[] locationSpecs = (LocationSpecification[]) gSpec
				.findDescendantsOfType(LocationSpecification.class);
		
		for (LocationSpecification locationSpec : locationSpecs)
		{
			// A location bound to this container gets the container's right edge copied as a fixed
			// value when hiding, and stays attached when showing.
			if (locationSpec.getAttachedTo() == legendContainer)    //Get the locations' attach to this legend, could be null
			{
				LocationSpecification location = FrameUtil.getLocationByPart(legendContainer, LocationPartType.RIGHT);
				Length length = location.getFixedValue();
				//No need to detach if display
				if (!isDisplay)
				{
					locationSpec.setFixedValue(length);
				}
			}
			
			//If display, attach the right part locations to the legend container. 
			if (isDisplay && locationSpec.getPart() == LocationPartType.RIGHT)
			{
				locationSpec.setAttachedTo(legendContainer);
			}


		}
	}
	
	/**
	 * Used to handle the locations specs that connect to shrinked bottomLabel frame.
	 * 
     * @param labelFrame  the labelFrame element 
	 */
	
	private static void doReclaimSpaceForLabelFrame(LabelFrameSpecification labelFrame)
	{
		VisualizationSpecification top = labelFrame.getTop();
		int type = getLabelFrameType(labelFrame);
		// Only titles, subtitles and footnotes pass on their space; text boxes and untyped frames
		// leave the layout as it is.
		if (type == NONE || type == TEXTBOX )
		{
			return;
		}
		
		VisSpecificationList locList =
            TrinityUtil.getSpecsByName(top, "location");
		int numLoc = locList.getLength();
		for (int i = 0; i < numLoc; i++ ){
			LocationSpecification locSpec = ((LocationSpecification) locList.item(i));
			if (locSpec.getAttachedTo() == labelFrame)
			{
				LocationSpecification target = null;
				// Titles and subtitles pass their top edge to whatever hangs below them, footnotes
				// their bottom edge to what sits above.
				if (type == TITLE || type == SUBTITLE){
					target = FrameUtil.getLocationByPart(labelFrame, LocationPartType.TOP);
				} else if (type == FOOTNOTE){
					target = FrameUtil.getLocationByPart(labelFrame, LocationPartType.BOTTOM);
				} else {
					return;
				}
				FrameSpecification targetElement = target.getAttachedTo();
				// If the frame's own edge is free, its fixed value is copied; otherwise the
				// dependent location is chained to the frame this one hangs on.
				if (targetElement == null ){
					locSpec.setAttachedTo(null);
					Length length = target.getFixedValue();
					locSpec.setFixedValue(length);
				}else{
					locSpec.setAttachedTo(targetElement);
				}

			}
		}
	}
	
	/**
	 * Used to handle the bottomLabel frame related invisible and display. 
	 * 
	 * @param vis
	 * 	 The Visualization 
	 * @param labelFrame
	 *	 The labelFrame 
	 */
	private static void doNonReclaimSpaceForLabelFrame(Visualization vis,
			LabelFrameSpecification labelFrame) {
		int type = getLabelFrameType(labelFrame);
		if (type == NONE || type == TEXTBOX) {
			return;
		}

		LocationSpecification[] locSpecs = getLinkedLocationSpecs(labelFrame,
				labelFrame.getTop());
		for (int i = 0; i<locSpecs.length; i++){
			locSpecs[i].setAttachedTo(null);
			// Every linked location gets the same percent, computed again inside the loop for each
			// one.
			locSpecs[i].setFixedValue(new Length(calculatePercentValue(vis, labelFrame, type), UnitType.PERCENT));
		}
	}

	// get locations related to the given labelframe spec
	private static LocationSpecification[] getLinkedLocationSpecs(
			LabelFrameSpecification labelFrameSpec, AbstractSpecification subRoot) {
		LinkedList locationList = new LinkedList();
		VisSpecificationList locList = TrinityUtil.getSpecsByName(subRoot,
				"location");
		int length = locList.getLength();
		for (int i = 0; i < length; i++) {
			LocationSpecification locSpec = ((LocationSpecification) locList
					.item(i));
			FrameSpecification attachedFrame = locSpec.getAttachedTo();
			if (attachedFrame == labelFrameSpec) {
				locationList.add(locSpec);
			}
		}
		// Typed array sized to the list, so the cast succeeds even for an empty list.
		return (LocationSpecification[]) locationList
				.toArray((LocationSpecification[]) Array.newInstance(
						LocationSpecification.class, locationList.size()));
	}

	/**
	 * Follows only the first location that is attached; the result is null when that frame is not
	 * a label frame or nothing is attached.
	 */
	private static LabelFrameSpecification getLinkingLabelFrameSpec(
			LabelFrameSpecification labelFrameSpec) {
		LabelFrameSpecification currentLabelFrameSpec = null;
		LocationSpecification[] locations = labelFrameSpec.getLocations();
		for (int j = 0; j < locations.length; j++) {
			LocationSpecification loc = locations[j];
			FrameSpecification attachedFrame = loc.getAttachedTo();
			if (attachedFrame == null) {
				continue;
			} else if (attachedFrame instanceof LabelFrameSpecification) {
				currentLabelFrameSpec = (LabelFrameSpecification) attachedFrame;
			}
			break;
		}
		return currentLabelFrameSpec;
	}

	/**
	 * 
	 * @param vis
	 * @param labelFrameSpec
	 *            the labelFrameSpec
	 * @param type
	 *            the attached type
	 */
	private static int calculatePercentValue(Visualization vis,
			LabelFrameSpecification labelFrameSpec, int type) {
		int value = 0;

		// The frame must have a HEIGHT location, or the getValue call throws.
		Length length = getLocationValueByPart(labelFrameSpec,
				LocationPartType.HEIGHT, false);
		value += (int) length.getValue();

		LabelFrameSpecification linkingLabelFrameSpec = getLinkingLabelFrameSpec(labelFrameSpec);

		LabelFrameSpecification prevLabelFrameSpec = labelFrameSpec;
		// Heights of the whole chain of linked label frames add up; a cycle in the attachments
		// would never end.
		while (linkingLabelFrameSpec != null) {
			length = getLocationValueByPart(linkingLabelFrameSpec,
					LocationPartType.HEIGHT, false);
			if (length != null) {
				value += (int) length.getValue();
			}
			prevLabelFrameSpec = linkingLabelFrameSpec;
			linkingLabelFrameSpec = getLinkingLabelFrameSpec(prevLabelFrameSpec);
		}

		try {
			// Integer percent of output height, e.g. 30 + 20 = 50 units over 400 gives 12; when
			// the height call fails the raw sum is kept.
			value = value * 100
					/ vis.getOutputHeight(new FontRenderContext(null, true,
							false));
		} catch (VisualizationException e) {
			e.printStackTrace();
		}
		// For a title the stack hangs down from the top of the last frame in the chain; for a
		// footnote it rises from that frame's bottom.
		if (type == TITLE || type == SUBTITLE) {
			Length location = WhiteSpaceManager.getLocationValueByPart(
					prevLabelFrameSpec, LocationPartType.TOP, false);
			if (location != null) {
				value = (int) (value + location.getValue());
			}
		} else if (type == FOOTNOTE) {
			Length location = WhiteSpaceManager.getLocationValueByPart(
					prevLabelFrameSpec, LocationPartType.BOTTOM, false);
			if (location != null) {
				value = (int) location.getValue() - value;
			}
		}
		return value;
	}

	/**
	 * Get the type of LabelFrame: FOOTNOTE, TITLE, SUBTITLE, TEXTBOX or NONE
	 * @param labelFrame labelFrame
	 * @return labelframe type
	 */
	private static int getLabelFrameType(LabelFrameSpecification labelFrame) {
		int type = NONE;
		ExtensionSpecification[] extensions = labelFrame.getTop()
				.getExtensionSpecifications();
		if (extensions.length == 0) {
			return type;
		}

		ExtensionSpecification extension = null;
		String key = null;
		String id = null;

		// Only the first extension is searched; keys map element ids to frames by key prefix.
		extension = extensions[0];

		Iterator iter = extension.keySet().iterator();
		while (iter.hasNext()) {
			key = (String) iter.next();
			id = extension.get(key);

			// The first key whose id matches and whose prefix is known decides the type; a null id
			// value would throw.
			if (!id.equals(labelFrame.getId())) {
				continue;
			} else if (key.startsWith("footnote")) {
				type = FOOTNOTE;
			} else if (key.startsWith("title")) {
				type = TITLE;
			} else if (key.startsWith("subtitle")) {
				type = SUBTITLE;
			} else if (key.startsWith("textbox")) {
				type = TEXTBOX;
			}
			if (type != NONE) {
				break;
			}
		}

		return type;
	}
	
	/**
	 * Get the ID of the specific type LabelFrames: FOOTNOTE, TITLE, TEXTBOX
	 * @param labelFrame labelFrame
	 * @param idSet the labelframe ID list
	 * @param type labelframe type
	 */
	private static void getAssociatedLabelFrameIds(
			LabelFrameSpecification labelFrame, ArrayList idSet, int type) {
		ExtensionSpecification[] extensions = labelFrame.getTop()
				.getExtensionSpecifications();
		if (extensions.length == 0) {
			return;
		}

		ExtensionSpecification extension = null;
		String key = null;
		String id = null;

		extension = extensions[0];

		Iterator iter = extension.keySet().iterator();
		while (iter.hasNext()) {
			key = (String) iter.next();
			id = extension.get(key);

			if (type == FOOTNOTE && key.startsWith("footnote")) {
				idSet.add(id);
			} else if (type == TITLE && key.startsWith("title")) {
				idSet.add(id);
			} else if (type == TEXTBOX && key.startsWith("textbox")) {
				idSet.add(id);
			}
		}
	}
	
	/**
	 * This is helper method to get the LocationSpecification value
	 *
     * @param spec 
     * 		The Frame which we want to get the location
     * @param part 
     * 		The location part we want to get
     * @param ignoreMinValue 
     * 		When this value set to true, null is returned for an invisible frame.
     * 		A value smaller than 20 is looked up in the parent container frame.
     * @return Length the location value
	 */
	protected static Length getLocationValueByPart(FrameSpecification spec, LocationPartType part,boolean ignoreMinValue)
	{
		if (ignoreMinValue){
			if (!ElementUtil.isVisible(spec, "")){
				return null;
			}
		}
		Length result = null;		
		LocationSpecification[] locationSpecs = spec.getLocations();
		for (int i=0;i<locationSpecs.length;i++)
		{
			if (part==locationSpecs[i].getPart())
			{
				result= locationSpecs[i].getFixedValue();
				// Values under 20 are taken from the parent container instead, with the same part
				// and flag, recursively.
				if (result != null && result.getValue()< 20 && spec.getParent() instanceof ContainerFrameSpecification){
					//The value is smaller than 20, maybe a invisible legend
					return getLocationValueByPart((ContainerFrameSpecification)spec.getParent(),part,ignoreMinValue);
				}
			}
		}
		return result;
	}

	
	/**
	 * This is helper method to set the LocationSpecification value
	 * 
     * @param frame  The Frame which we want to set the location
     * @param part   The location part we want to set
     * @param length The value to set the corresponding location.
	 */
	protected static void setLocationValueByPart(FrameSpecification frame, LocationPartType part,Length length)
	{
		// Nothing is written to an invisible frame, and only the first location of the given part
		// changes.
		if (!ElementUtil.isVisible(frame, "")){
			return;
		}
		
		LocationSpecification[] locationSpecs = frame.getLocations();

		for (int i=0;i<locationSpecs.length;i++)
		{
			if (part == locationSpecs[i].getPart())
			{
				locationSpecs[i].setFixedValue(length);
				break;
			}
		}
	}

	static class LengthComparator implements Comparator {
		public int compare(Object oa, Object ob) {
			Length a = (Length) oa, b = (Length) ob;
			// Float difference of values, so units and NaN are not told apart; NaN compares equal
			// to everything.
			float delta = a.getValue() - b.getValue();
			if (delta > 0)
				return 1;
			else if (delta < 0)
				return -1;
			else
				return 0;
		}
	}

}
