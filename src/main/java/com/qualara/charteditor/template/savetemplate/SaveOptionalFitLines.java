/*
 * Writes fit lines into a template as addFitLine commands when that option is selected. save takes
 * every smooth statistic whose parent is a line and whose method is linear, polynomial or LOESS.
 * From each it builds a command using its fit type, its coordinate system, its subgroup target and
 * its LOESS settings. Commands are collected without duplicates, as judged by isNodeEqual, and
 * placed before the style section of the root.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.statistic.RegionStatisticSpecification;
import com.qualara.vis.specification.statistic.SmoothMethodType;
import com.qualara.vis.specification.statistic.SmoothStatisticSpecification;

import java.util.ArrayList;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Save FitLines as addFitLine commands, with an optional
 * confidenceInterval child and line style.
 */
public class SaveOptionalFitLines implements IBundleSave 
{

	@Override
	public void save(Document document, VisualizationSpecification vizs,
			TemplateInfo templateInfo) 
	{
		
		if (templateInfo.isOptionalFitLinesSelected()) 
		{
			
			ArrayList<Element> nodeList = new ArrayList();
			Element root = document.getDocumentElement();
			
			// coords gives the order of coordinate systems; a line's position in it decides the
			// primary attribute below.
			CoordinatesSpecification[] coords = (CoordinatesSpecification[]) vizs.findDescendantsOfType(CoordinatesSpecification.class);
			
			SmoothStatisticSpecification[] smElementList = (SmoothStatisticSpecification[]) vizs.findDescendantsOfType(SmoothStatisticSpecification.class);
			
			for (int i=0; i<smElementList.length; i++)
			{
				SmoothStatisticSpecification sm = smElementList[i];
				if(!(sm.getParent() instanceof LineSpecification))
				{	continue;}
				// Only check for FitLines
				if (!isFitlineSmoothStatistic(sm))
				{	continue;	}
				
				// <command name="addFitLine" type="linear" primary="true" target="subgroup">
				LineSpecification line = (LineSpecification) sm.getParent();
				
				// A line on the second coordinates is not primary
				CoordinatesSpecification lineCoord = line.getCoordinates();
				String primary = "true";
				if (null != lineCoord)
				{
					for (int j=0; j<coords.length; j++)
					{
						// This is an identity comparison: only the very same coordinates object at
						// index 1 makes the line non-primary; lines on any other index stay
						// primary.
						if (coords[j]==lineCoord)
						{
							if (j==1)
							{
								primary = "false";
								break;
							}
						}
					}
				}
				
				boolean bAddElem = true;
				
				Element command = document.createElement("addFitLine");
				// Elem Name
				String fitLineType = getFitLineType(sm);
				if (fitLineType != null)
				{
					command.setAttribute("type", fitLineType);
					bAddElem = true;
				}
				else
				{
					bAddElem = false;
				}
				command.setAttribute("primary", primary);
				
				
				// subgroup is used only when the line has a subgroup aesthetic and its graph is
				// not an overlay scatter chart; otherwise the target is pair.
				String target = "pair";
				if(null != VariableUtil.getFirstSubgroupAestheticSpec(line)
						&& !TrinityUtil.isOverlayScatterChart((GraphSpecification) line.findAncestorOfType(GraphSpecification.class)))
					target = "subgroup";
				command.setAttribute("target", target);	
				
				// proportion="0.25"
				if (sm.getProportion() != null)
					command.setAttribute("proportion", sm.getProportion().toString());
				
				// kernel="quartic"
				if (sm.getKernel() != null)
					command.setAttribute("kernel", sm.getKernel().toString());
				
				// Confidence interval (Optional)
				ExtensionSpecification[] extSpec = vizs.getExtensionSpecifications();
				if (extSpec.length > 0)
				{
					// The first extension specification acts as a lookup from the statistic's id
					// to the id of its confidence region statistic; a null or empty result means
					// no interval.
					String regionSpecId = extSpec[0].get(sm.getId());
					if (regionSpecId != null && regionSpecId.length() > 0)
					{
						RegionStatisticSpecification rgStat = (RegionStatisticSpecification) vizs.getSpecification(regionSpecId);
						if (rgStat != null)
						{
							// <confidenceInterval alpha= "95.0" predictIndividuals= "true"/>
							Element confidenceInterval = document.createElement("confidenceInterval");
							
							// alpha="0.05" predictIndividuals="true" etc
							if (rgStat.getAlpha() != null)
								confidenceInterval.setAttribute("alpha", rgStat.getAlpha().toString());
							if (rgStat.getPredictIndividuals() != null)
								confidenceInterval.setAttribute("predictIndividuals", rgStat.getPredictIndividuals().toString());
							
							//  Line under confidence interval
							if (templateInfo.isStylesNonDataLineSelected())
							{
								// The interval gets the same line style as the fit line itself.
								TemplateSaveHelper.importStyleElement(document, line.getStyle(""), confidenceInterval);
							}
							
							command.appendChild(confidenceInterval);
							
						}
						
					}
				}
				
				
				
				// line style
				if (templateInfo.isStylesNonDataLineSelected())
				{
					TemplateSaveHelper.importStyleElement(document, line.getStyle(""), command);
				}
				
				if (bAddElem)
					addWithUnique(nodeList, command);
				
				for (Element nodeElem : nodeList)
				{
					TemplateSaveHelper.insertBeforeStyle(root,nodeElem);
				}
				
			}
		
		}

	}
	
	private String getFitLineType(SmoothStatisticSpecification fitLine)
	{
		
		// Starts as linear, which is also the result for the LINEAR method, for a polynomial with
		// no degree, and for polynomial degrees other than 0 to 3.
		String typeName = "linear";
		
		// <command name="addFitLine" type="mean" primary="true" target="subgroup">

		// <command name="addFitLine" type="cubic" primary="true" target="subgroup">
		
		// 	<command name="addFitLine" type="loess" proportion="0.25" kernel="quartic" primary="true" target="pair">
		
		Integer level = fitLine.getDegree();
		SmoothMethodType smType = fitLine.getMethod();
		
		if (smType == SmoothMethodType.LOESS)
			typeName = "loess";
		else if (smType == SmoothMethodType.POLYNOMIAL && level != null)
		{
			// Degree maps to name as 0 mean, 1 linear, 2 quadratic, 3 cubic; for example, a
			// polynomial of degree 4 keeps linear.
			switch (level.intValue())
			{
				case 0:
					typeName = "mean";
					break;
				case 1:
					typeName = "linear";
					break;
				case 2:
					typeName = "quadratic";
					break;
				case 3:
					typeName = "cubic";
					break;
			}
		}
		
		return typeName;
	}
	
	// Adds the node unless an equal node is already in the list
	private void addWithUnique(ArrayList nodeList, Element node)
	{
		// A linear scan, so each add costs one isNodeEqual call per command already collected.
		boolean bUnique = true;
		for (Element addedNode : (ArrayList<Element>) nodeList)
		{
			if (isNodeEqual(node, addedNode))
			{
				bUnique = false;
				break;
			}
		}
		
		if (bUnique)
			nodeList.add(node);
	}

	
	/**
	 * Two commands match when every attribute set on node1 has the same value on node2 and both
	 * have the same number of confidenceInterval descendants, with the first pair also matching.
	 * Attributes present only on node2 are not looked at.
	 */
	private boolean isNodeEqual(Element node1, Element node2)
	{
		boolean bEqual = true;
		
		// Check Attributes
		NamedNodeMap attList2 = node1.getAttributes();
		int attLength = attList2.getLength();
		for (int i = 0; i < attLength; i++) 
		{
			Attr att = (Attr) attList2.item(i);
			String name = att.getNodeName();

			String value = att.getNodeValue();
			// getAttribute returns an empty string for a missing attribute, so an attribute absent
			// on node2 is a mismatch unless node1's value is also empty.
			String valueEqual = node2.getAttribute(name);

			if ((null != value) && !value.equals(valueEqual))
			{
				bEqual = false;
				break;
			}
		}
		
		if (bEqual)
		{
			// CI
			NodeList conList = node1.getElementsByTagName("confidenceInterval");
			NodeList conListEqual = node2.getElementsByTagName("confidenceInterval");
			
			int len1 = conList.getLength();
			int len2 = conListEqual.getLength();
			
			if (len1 == len2)
			{
				if (len1 > 0)
				{
					// Only the first interval of each is compared; when neither has one, equality
					// rests on the attributes alone.
					bEqual = isNodeEqual((Element) conList.item(0), (Element) conListEqual.item(0));
				}
			}
			else
			{
				bEqual = false;
			}
		
		}
		
		return bEqual;
	}

	@Override
	public void setAvailableStatus(VisualizationSpecification vizs,
			TemplateInfo templateInfo) 
	{
		
		// Becomes true as soon as one smooth statistic under a line is a fit line with a type; no
		// statistics leaves it false.
		boolean bAvailableFitLines = false;
		SmoothStatisticSpecification[] smElementList = (SmoothStatisticSpecification[]) vizs.findDescendantsOfType(SmoothStatisticSpecification.class);
		
		for (int i=0; i<smElementList.length; i++)
		{
				SmoothStatisticSpecification sm = smElementList[i];
				
				if(!(sm.getParent() instanceof LineSpecification))
				{	continue;}
				
				if (isFitlineSmoothStatistic(sm))
				{
					if (getFitLineType(sm) != null)
					{
						bAvailableFitLines = true;
						break;
					}
				}

		}
		
		templateInfo.setHasOptionalFitLines(bAvailableFitLines);
	}
	
	/**
	 * Determines whether this smooth statistic is a linear, polynomial, or
	 * LOESS fit line graphic element.
	 *
	 * @param sms The smooth statistic element.
	 * @return <b>true</b> if this smooth statistic is a fit line;
	 * <b>false</b> otherwise.
	 */
	protected boolean isFitlineSmoothStatistic(SmoothStatisticSpecification sms)
	{
		// The method is compared by identity against the three constants; any other method, or
		// null, gives false.
		boolean fitline = false;
		
		SmoothMethodType methodType = sms.getMethod();
		
		if (   (methodType == SmoothMethodType.LINEAR)
			|| (methodType == SmoothMethodType.POLYNOMIAL)
			|| (methodType == SmoothMethodType.LOESS) )
		{
			fitline = true;
		}

		return fitline;
	}


}
