/*
 * Writes the chart's overall size into a template when that option is selected. save scans the
 * visualization's locations for fixed RIGHT and BOTTOM values. Only when both are found does it
 * put a location on the visualization addFrame command with count 1.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveLayoutChartSize implements IBundleSave 
{
	@Override
	public void save(Document document,
			VisualizationSpecification vizs,
			TemplateInfo templateInfo) 
	{
		if (templateInfo.isLayoutChartSizeSelected()) 
		{
			
			Element root = document.getDocumentElement();

			LocationSpecification[] locations = vizs.getLocations();
			
			Length endX = null;
			Length endY = null;
			
		    // When several locations share a part, the last one in the array wins.
		    for (int i=0; i<locations.length; i++)
		    {
		    	LocationPartType type = locations[i].getPart();
		    	
		    	if (LocationPartType.RIGHT == type)
		    	{
		    		endX = locations[i].getFixedValue();
		    	}
		    	else if (LocationPartType.BOTTOM == type)
		    	{
		    		endY = locations[i].getFixedValue();
		    	}
		    }
			
			// If either edge is missing, nothing is written, because the location needs both right
			// and bottom.
			if (null != endX && null != endY)
			{
				// <command name="addFrame" type=visualization count=1>
				Element element = TemplateSaveHelper.getTheCommandByAttribute(document, "addFrame", 
					"type", "visualization", "count", "1");
				
				element.setAttribute("type", "visualization");
				
				Element locationElem = TemplateSaveHelper.getFirstChildElement(document, element, "location", false);
				
				
				// An existing location child is kept as it is; only a new one gets the zero origin
				// and the found edges.
				if (null == locationElem)
				{
					locationElem = document.createElement("location");
					
					locationElem.setAttribute("top", "0px");
					locationElem.setAttribute("left", "0px");
					
					locationElem.setAttribute("bottom", endY.toString());
					locationElem.setAttribute("right", endX.toString());
				}
				
				
				// insertBefore on a node that is already under the command moves it to the front,
				// so in both cases the location ends up as the first child.
				element.insertBefore(locationElem, element.getFirstChild());
			}
			
		}

	}

	@Override
	public void setAvailableStatus(VisualizationSpecification vizs,
			TemplateInfo templateInfo) 
	{
		templateInfo.setHasLayoutChartSize(true);
	}

}
