/*
 * save leaves the document unchanged, and setAvailableStatus clears the legend-order flag on every
 * call.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.vis.specification.VisualizationSpecification;

import org.w3c.dom.Document;

/**
 * Legend order is not saved; this bundle is never available.
 */
public class SaveLegendsOrder implements IBundleSave 
{

	@Override
	public void save(Document document, VisualizationSpecification vizs,
			TemplateInfo templateInfo) 
	{

	}

	@Override
	public void setAvailableStatus(VisualizationSpecification vizs,
			TemplateInfo templateInfo) 
	{
		// Setting false unconditionally keeps the option off whatever the visualization contains.
		templateInfo.setHasLegendsOrder(false);
	}

}
