/*
 * Goes through the visualization's frames once and shares the editor's frame width and height
 * across all of them. Each frame's type and count pick the command it belongs to. Hidden frames
 * become a hideFrame command. Visible frames get their four sides from fixed values or from their
 * drawn shape, and these are written into a location on the matching addFrame command.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.FrameUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Rectangle;
import java.awt.Shape;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Saves frame locations as location elements of addFrame commands,
 * and hidden frames as hideFrame commands.
 * Locations without a fixed value are calculated as percentages of the
 * frame bounds.
 */
public class SaveLayoutSizeLocation implements IBundleSave { 

	@Override
	public void save(Document doc, VisualizationSpecification vizs, TemplateInfo templateInfo) 
	{
		if (templateInfo.isLayoutLocationSelected()) 
		{
		
			// <defaultsettings>
			Element root = doc.getDocumentElement();
			
			FrameSpecification[] frames = vizs.getFrameSpecifications();
			MyEditor editor = templateInfo.getEditorInfo().getEditor();
			// maxDy and maxDx are the denominators for the percentage sides: vertical sides divide
			// by the height, horizontal sides by the width.
			int maxDy = editor.getFrameHeight();
			int maxDx = editor.getFrameWidth();
			for (FrameSpecification frame : frames)
			{
				boolean isHidden = isHiddenFrame(frame);
				String frameType = TemplateSaveHelper.getFrameType(vizs, frame);
				// Type and count together identify which addFrame command, or which hideFrame,
				// belongs to this frame.
				int count = TemplateSaveHelper.determineFrameCount(frame, frameType);
				String strCount = String.valueOf(count);
				if (isHidden)
				{
					//  <hideFrame type="annotation" count="0"/>
					Element hideFrame = doc.createElement("hideFrame");
					hideFrame.setAttribute("type", frameType);
					hideFrame.setAttribute("count", strCount);
					
					TemplateSaveHelper.insertBeforeStyle(root, hideFrame);
					
				}
				else
				{
					// Any failure while picking the frame's item or building its location is
					// logged and that frame is skipped; the loop carries on with the next frame.
					try {
						Rectangle rec=null;
						ItemInfo info = ItemPickHelper.getInstance().getItemInfoById(frame.getId(), null, templateInfo.getEditorInfo());
						Shape shapeList[] = (Shape[]) info.get(ItemInfo.SHAPE_KEY);
						// With no shapes, rec stays null and only sides that have a fixed value
						// get written.
						if (shapeList.length > 0)
						{
							Shape shape = shapeList[0];
							rec = shape.getBounds();
						}
						
						
						
						Length topValue = getFixedLocationValue(LocationPartType.TOP, frame, rec, maxDy, maxDx);
						Length leftValue = getFixedLocationValue(LocationPartType.LEFT, frame, rec, maxDy, maxDx);
						Length rightValue = getFixedLocationValue(LocationPartType.RIGHT, frame, rec, maxDy, maxDx);
						Length bottomValue = getFixedLocationValue(LocationPartType.BOTTOM, frame, rec, maxDy, maxDx);
						
						// <command name="addFrame" type=title count=0>
						Element e = TemplateSaveHelper.getTheCommandByAttribute(doc, "addFrame", 
								"type", frameType, "count", strCount);
						
						Element location = TemplateSaveHelper.getFirstChildElement(doc, e, "location", false);
						// A location already on the command is left untouched; a new one carries
						// only the sides that produced a value.
						if (null == location)
						{
							location = doc.createElement("location");
							if (null != topValue)
							{
								location.setAttribute("top", topValue.toString());
							}
							if (null != leftValue)
							{
								location.setAttribute("left", leftValue.toString());
							}
							if (null != bottomValue)
							{
								location.setAttribute("bottom", bottomValue.toString());
							}
							if (null != rightValue)
							{
								location.setAttribute("right", rightValue.toString());
							}
							
							e.insertBefore(location, e.getFirstChild());
						}
						
						
						
					} catch (Exception e2) {
						CETracer.printStackTrace(e2, MyEditor.debug);
					}
					
				}
				
				
				
				
			}
			
			
		}

	}
	
	/**
	 * A frame is hidden only when its default style exists and sets visible explicitly to false; a
	 * missing style or unset visibility counts as shown.
	 */
	private boolean isHiddenFrame(FrameSpecification frame)
	{
		boolean isHidden = false;
		StyleSpecification frameStyle = frame.getStyle("");
		if (null != frameStyle && null != frameStyle.getVisible())
		{
			isHidden = !frameStyle.getVisible().booleanValue();
			
		}
		
		return isHidden;
	}

	@Override
	public void setAvailableStatus(VisualizationSpecification vizs,
			TemplateInfo templateInfo) 
	{
		
		// Always available
		templateInfo.setHasLayoutLocation(true);

	}

	/////////////////////////////////////////////////////////////
	// Calculate percentage
	/////////////////////////////////////////////////////////////
	
	private Length getDirectFixedLocationValue(LocationPartType locationPart, FrameSpecification frame)
	{
		LocationSpecification ls = FrameUtil.getLocationByPart(frame, locationPart);
		
		Length value = null;
		if (ls != null)
		{
			value = ls.getFixedValue();
		}
		return value;
	}
	
	/**
	 * The frame's own fixed value takes precedence; the bounds are used only when that part has no
	 * location or no fixed value.
	 */
	private Length getFixedLocationValue(LocationPartType locationPart, FrameSpecification frame, Rectangle bounds, int maxDy, int maxDx)
	{
		Length value = getDirectFixedLocationValue(locationPart, frame);
		if (null == value)
		{
			value = calculateFixedValue(locationPart, bounds, maxDy, maxDx);
		}
		return value;
	}
	
	/**
	 * Returns null for null bounds, for a part other than the four sides, and for a negative
	 * result, so that side is left out of the location.
	 */
	private Length calculateFixedValue(LocationPartType locationPart, Rectangle bounds, int maxDy, int maxDx)
	{
		Length value = null;
		
		if (null == bounds)
			return value;
		
		double per = -1d;
		
		double x1 = bounds.getX();
		double y1 = bounds.getY();

		double x2 = bounds.getMaxX();
		double y2 = bounds.getMaxY();
		if (locationPart == LocationPartType.TOP)
		{
			// Example: a frame whose bounds start at y = 150 in a 600-pixel-high editor gets top =
			// 150 * 100 / 600 = 25%.
			per = y1 * 100d / maxDy;
		}
		else if (locationPart == LocationPartType.LEFT)
		{
			per = x1 * 100d / maxDx;
		}
		else if (locationPart == LocationPartType.RIGHT)
		{
			// Right and bottom use the far edge: x = 100 with width 300 in an 800-pixel-wide
			// editor gives (100 + 300) * 100 / 800 = 50%.
			per = x2 * 100d / maxDx;
		}
		else if (locationPart == LocationPartType.BOTTOM)
		{
			per = y2 * 100d / maxDy;
		}
		
		if (per >= 0d)
		{
			// Fractions are dropped, so 33.9% is saved as 33%.
			per = Math.floor(per);
			value = new Length((float) per, UnitType.PERCENT);
		}
		
		
		return value;
	}
	
	
	
	

}
