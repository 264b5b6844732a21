package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handler for the &quot;axesScaleLocation&quot; attribute of the template.
 *
 */
public class SaveAxesScaleLocation implements IBundleSave {

	/*
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.template.IBundleSave#save(org.w3c.dom.Document, com.qualara.vis.specification.VisualizationSpecification, com.qualara.charteditor.template.TemplateInfo)
	 */
	public void save(Document descriptor, VisualizationSpecification visSpec,
			TemplateInfo templateInfo) {
		// Nothing is written unless the user picked this option; setAvailableStatus only decides
		// whether the option may be offered.
		if (templateInfo.isAxesScaleLocationSelected()) {
			// Get the existing root element
			final Element rootElement = descriptor.getDocumentElement();
			
			// Get all Axis Specifications
			final AxisSpecification[] axisSpecs = (AxisSpecification[]) visSpec
					.findDescendantsOfType(AxisSpecification.class);
			
			for (int i = 0; i < axisSpecs.length; i++) {
				AxisSpecification axisSpec = axisSpecs[i];
				// Only care about non-categorical axes.
				if (!TrinityUtil.isCategoricalAxis(axisSpec)) {
					// Don't export styles for derived axes
					if (TemplateSaveHelper.isDerivedAxis(axisSpec)) {
						continue;
					}
					
					// Axes whose parent is a facet level are left out, so only plot axes get a
					// setAxisOpposite entry.
					if (axisSpec.getParent() instanceof FacetLevelSpecification) {
						continue;
					}
					
					// Get the role of this axis
					final String role = TemplateSaveHelper.getRoleStr(visSpec, axisSpec);
					
					// Create the DOM for this axis
					final Element styleElem = descriptor.createElement("setAxisOpposite");
					// The element is placed in the tree before its attributes are set; the
					// attributes below still land on that element.
					TemplateSaveHelper.insertBeforeStyle(rootElement, styleElem);
					
					styleElem.setAttribute("role", role);
					styleElem.setAttribute("categorical", "false");
					
					// A null opposite flag is written as "false", so every emitted element carries
					// an explicit opposite attribute.
					Boolean opposite = axisSpec.getOpposite();;
					if (opposite != null) {
						styleElem.setAttribute("opposite", opposite.toString());
					} else {
						styleElem.setAttribute("opposite", "false");
					}
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.template.IBundleSave#setAvailableStatus(com.qualara.vis.specification.VisualizationSpecification, com.qualara.charteditor.template.TemplateInfo)
	 */
	public void setAvailableStatus(VisualizationSpecification visSpec,
			TemplateInfo templateInfo) {
		// Stays false unless some non-categorical, non-derived, non-facet axis has a non-empty
		// role.
		boolean enableOption = false;
		
		// Get all Axis Specifications
		final AxisSpecification[] axes = (AxisSpecification[]) visSpec
				.findDescendantsOfType(AxisSpecification.class);
		
		// Go through all axes looking for one with a role
		for (int i = 0; i < axes.length; i++) {
			AxisSpecification axisSpec = axes[i];
			// Only care about non-categorical axes.
			if (!TrinityUtil.isCategoricalAxis(axisSpec)) {
				// Don't export styles for derived axes
				if (TemplateSaveHelper.isDerivedAxis(axisSpec)) {
					continue;
				}
				
				if (axisSpec.getParent() instanceof FacetLevelSpecification) {
					continue;
				}
				
				// Get the role of this axis
				final String role = TemplateSaveHelper.getRoleStr(visSpec, axisSpec);
				// save writes the role even when it is null or empty, but only a non-empty role
				// turns the option on here.
				if (role != null && role.length() > 0) {
					enableOption = true;
					break;
				}
			}
		}
		
		// Update the templateInfo
		templateInfo.setHasAxesScaleLocation(enableOption);
	}
}
