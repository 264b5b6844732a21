/*
 * Writes regular lines' interpolation into a template as addInterpolationLine commands when that
 * option is selected. For each line TrinityUtil treats as regular, save reads its interpolation
 * smoother, break representation and discontinuity flag, and builds an interpolation child. The
 * command is inserted before the style section of the root unless an interpolation of the same
 * type is already in the document. Availability needs just one line that is not a fit line.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.BreakRepresentationType;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.statistic.SmoothMethodType;
import com.qualara.vis.specification.statistic.SmoothStatisticSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SaveOptionalInterpolationLines implements IBundleSave 
{
	@Override
	public void save(Document document, VisualizationSpecification vizs,
			TemplateInfo templateInfo) 
	{
		if (templateInfo.isOptionalInterpolationLinesSelected()) 
		{	
			Element root = document.getDocumentElement();
			
			LineSpecification[] lineElementList = (LineSpecification[]) vizs.findDescendantsOfType(LineSpecification.class);
			
			
			for (int i=0; i<lineElementList.length; i++)
			{
				LineSpecification lineSpec = lineElementList[i];
				
				// Filter out fitLine Elements
				if (!TrinityUtil.isRegularLine(lineSpec))
				{	continue;}
				// Interpolation type
				SmoothStatisticSpecification interSpec = TrinityUtil.getInterpolationSmoother(lineSpec);
				
				// No interpolation smoother means linear
				SmoothMethodType interType = SmoothMethodType.LINEAR;
				// Without a smoother the method stays LINEAR.
				if (null != interSpec)
				{
					interType = interSpec.getMethod();
				}
				
				// Broken line representation
				Boolean showDiscon = lineSpec.getShowDiscontinuity();
				BreakRepresentationType breakRepType = lineSpec.getBreakRepresentation();
				
				
				// command elements
				Element interElem = document.createElement("interpolation");
				
				Element command = document.createElement("addInterpolationLine");
				command.appendChild(interElem);
				
				
				// <command name="addInterpolationLine">
				//  <interpolation type="step" pointPosition="right" missingRepresentation="interruption"/>
				
				
				// missingRepresentation
				if (null != breakRepType)
				{
					// Written only when the line sets a break representation; otherwise the
					// attribute is absent.
					interElem.setAttribute("missingRepresentation", breakRepType.toString());
				}
				
				// interpolation type
				if (interType == SmoothMethodType.LINEAR || interType == SmoothMethodType.SPLINE)
				{
					// Linear and spline methods keep their own name as the type, with no
					// pointPosition.
					interElem.setAttribute("type", interType.toString());
				}
				else
				{
					String keyName = interType.toString();
					int splitIndex = keyName.indexOf('-');
					// Other methods are split at the first hyphen, which must not be the first
					// character: a method string such as step-right would give pointPosition
					// right. A method with no hyphen leaves type unset.
					if (splitIndex > 0)
					{
						// jump is written only when showDiscontinuity is Boolean.TRUE; false or
						// null give step.
						if (showDiscon == Boolean.TRUE)
						{
							interElem.setAttribute("type", "jump");
						}
						else
						{
							interElem.setAttribute("type", "step");
						}
						
						
						interElem.setAttribute("pointPosition", keyName.substring(splitIndex+1));
					}
				}
				
				
				
				// Commands whose interpolation type matches one already anywhere under root are
				// not inserted, so lines sharing a type produce a single command.
				boolean bDuplicateLine = isDuplicateLine(root, command);
				if (!bDuplicateLine)
					TemplateSaveHelper.insertBeforeStyle(root,command);
					
				if (templateInfo.isStylesNonDataLineSelected())
				{
					TemplateSaveHelper.importStyleElement(document, lineSpec.getStyle(""), command);
				}
				
			}
	
		}
	}

	@Override
	public void setAvailableStatus(VisualizationSpecification vizs,
			TemplateInfo templateInfo) 
	{
		
		// Available when any line is not a fit line
		boolean bAvailableInterLine = false;
		
		LineSpecification[] lineElementList = (LineSpecification[]) vizs.findDescendantsOfType(LineSpecification.class);
		for (int i=0; i<lineElementList.length; i++)
		{
			// Filter out fitLine Elements
			if (TrinityUtil.isFitLineElement(lineElementList[i]))
			{	continue;}
			
			bAvailableInterLine = true;
			break;
		}
		
		templateInfo.setHasOptionalInterpolationLines(bAvailableInterLine);

	}
	
	/**
	 * Only the type attribute is checked: an empty or absent type is never a duplicate, and
	 * pointPosition and missingRepresentation play no part.
	 */
	private boolean isDuplicateLine(Element root, Element command)
	{
		boolean bDuplicate = false;
		
		NodeList interList = command.getElementsByTagName("interpolation");
		
		if (interList.getLength() > 0)
		{
			Element interElem = (Element) interList.item(0);
			String interType = interElem.getAttribute("type");
			if (null != interType && interType.length() > 0)
			{
				NodeList interList1 = root.getElementsByTagName("interpolation");
				int len = interList1.getLength();
				for (int i = 0; i < len; i++) 
				{
					interElem = (Element) interList1.item(i);
					String searchType = interElem.getAttribute("type");
					if (interType.equals(searchType))
					{
						bDuplicate = true;
						break;
					}
					
				}
			}
		}
		
		
		
		return bDuplicate;
	}

}
