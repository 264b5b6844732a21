/*
 * Writes addHistogramNormalLine commands into a template DOM document for chart lines that carry a
 * distribution statistic, and tells TemplateInfo whether any such line exists. setAvailableStatus
 * sets the availability flag. save checks the user's selection and then calls the static
 * addHistogramNormalLine. That method walks every LineSpecification in the specification and
 * inserts one command per qualifying line ahead of the style section, through
 * TemplateSaveHelper.insertBeforeStyle.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveOptionalNormalCurves implements IBundleSave
{
	public void save(Document doc, VisualizationSpecification vizSpec, TemplateInfo selectedTI)
	{
		boolean isOptionalNormalCurves = selectedTI.isOptionalNormalCurvesSelected();
		// ----If a marginal is checked, the normal curves option is not available
		if(isOptionalNormalCurves && !(selectedTI.isChartsDiagonalSelected()))
		{
			Element mainElemt = doc.getDocumentElement();
			addHistogramNormalLine(doc,vizSpec , selectedTI, mainElemt);
		}
	}
	
	
	public void setAvailableStatus(VisualizationSpecification vizSpec, TemplateInfo selectedTI)
	{
		
		boolean hasOptionalNormalCurves = false;
		LineSpecification lineSpecs[] = vizSpec.findDescendantsOfType(LineSpecification.class);
		// Stops at the first line that has any DistributionStatisticSpecification descendant,
		// since one such line is enough to offer the option.
		for(int i=0; i < lineSpecs.length; i++)
		{
			DistributionStatisticSpecification[] lineDistrSpecs = lineSpecs[i].findDescendantsOfType(DistributionStatisticSpecification.class);
			if(lineDistrSpecs.length>0){
				hasOptionalNormalCurves = true;
				break;
			}
		}
		selectedTI.setHasOptionalNormalCurves(hasOptionalNormalCurves);  
		
		
	}
	
	/**
	 * Adds an addHistogramNormalLine command for each line that carries a distribution statistic.
	 * @param doc
	 * @param vizSpec
	 * @param selectedTI
	 * @param mainElemt
	 */
	public static void addHistogramNormalLine(Document doc, VisualizationSpecification vizSpec, TemplateInfo selectedTI, Element mainElemt)
	{
		LineSpecification lineSpecs[] = vizSpec.findDescendantsOfType(LineSpecification.class);
		for(int i=0; i < lineSpecs.length; i++)
		{
			LineSpecification lineSpec = lineSpecs[i];
			Element histNormalLine = doc.createElement("addHistogramNormalLine");
			DistributionStatisticSpecification[] lineDistrSpecs = lineSpec.findDescendantsOfType(DistributionStatisticSpecification.class);
			// A line with no distribution statistic produces no output, and the element built for
			// it in this pass is dropped.
			if(lineDistrSpecs.length>0){
				// The line's style is copied into the command only when non-data line styles are
				// part of the selected template content.
				if(selectedTI.isStylesNonDataLineSelected())
				{
					TemplateSaveHelper.importStyleElement(doc, lineSpec.getStyle(""), histNormalLine);
				}
				// Only the first distribution statistic of a line sets the type, and any further
				// ones on the same line are ignored.
				histNormalLine.setAttribute("type", lineDistrSpecs[0].getDistributionType().toString());
				TemplateSaveHelper.insertBeforeStyle(mainElemt, histNormalLine);
			}
		}
	}
		
}
