package com.qualara.charteditor.template;

import com.qualara.vis.specification.VisualizationSpecification;

import org.w3c.dom.Document;

/**
 * One bundle of chart template settings (a node of the template selection tree): it writes its
 * part of the template, and tells whether the chart has anything for it to save.
 */
public interface IBundleSave {

	/**
	 * Writes this bundle's settings of the chart into the template document, when the bundle is
	 * selected in info.
	 * 
	 * @param template the template document being built
	 * @param spec the chart specification
	 * @param info the template selection
	 */
	public void save(Document template, VisualizationSpecification spec, TemplateInfo info);

	/**
	 * Records in info whether the chart has settings for this bundle, so the selection tree
	 * offers it.
	 * 
	 * @param fileSpec the chart specification
	 * @param info the template information to update
	 */
	public void setAvailableStatus(VisualizationSpecification fileSpec, TemplateInfo info);
}
