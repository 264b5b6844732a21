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
 * Handler for the &quot;axesScaleTicksMajor&quot; attribute of the template.
 * 
 * <i>Associated Property screen: Axes, Scale (Major Ticks)</i>
 */
public class SaveAxesScaleTickMajor implements IBundleSave {

	/*
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.template.IBundleSave#save(org.w3c.dom.Document, com.qualara.vis.specification.VisualizationSpecification, com.qualara.charteditor.template.TemplateInfo)
	 */
	public void save(Document descriptor, VisualizationSpecification visSpec,
			TemplateInfo templateInfo) {
		if (templateInfo.isAxesScaleTickMajorSelected()) {
			final Element rootElement = descriptor.getDocumentElement();

			// Export non-categorical axis tick properties if elected
			final AxisSpecification[] axisSpecs = (AxisSpecification[]) visSpec
					.findDescendantsOfType(AxisSpecification.class);

			for (int i = 0; i < axisSpecs.length; i++) {
				AxisSpecification axisSpec = axisSpecs[i];
				// Skip Facet Axes
				if (axisSpec.getParent() instanceof FacetLevelSpecification) {
					continue;
				}
				// Only export non-categorical axis properties.
				if (!TrinityUtil.isCategoricalAxis(axisSpec)) {
					// Don't export styles for derived axes
					if (TemplateSaveHelper.isDerivedAxis(axisSpec)) {
						continue;
					}

					// Get the role of this axis
					final String role = TemplateSaveHelper.getRoleStr(visSpec,
							axisSpec);
					// Axes without a role are skipped when saving, but setAvailableStatus does not
					// check the role, so the option can be enabled and still write nothing.
					if (role == null || role.length() == 0) {
						continue;
					}

					// Only write the tick properties if the axis has a major tick child
					if (axisSpec.getMajorTickChild() != null) {
						TemplateSaveHelper
								.saveAxisTickMajor(descriptor, rootElement,
										axisSpec, role, "false", true);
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
		// The flag is set from the major tick child alone; the role is not tested here.
		boolean enableOption = false;

		final AxisSpecification[] axisSpecs = (AxisSpecification[]) visSpec
				.findDescendantsOfType(AxisSpecification.class);

		// See if there are any axes
		for (int i = 0; i < axisSpecs.length; i++) {
			AxisSpecification axisSpec = axisSpecs[i];

			// Skip Facet Axes
			if (axisSpec.getParent() instanceof FacetLevelSpecification) {
				continue;
			}

			// Handle only non-categorical axes.
			if (!TrinityUtil.isCategoricalAxis(axisSpec)) {
				// Don't export styles for derived axes
				if (!TemplateSaveHelper.isDerivedAxis(axisSpec)) {
					// Make sure we DO export axis properties ONLY if there's a AXIS Tick child
					if (axisSpec.getMajorTickChild() != null) {
						enableOption = true;
						break;
					}
				}
			}

		}

		// Update the templateInfo
		templateInfo.setHasAxesScaleTickMajor(enableOption);
	}
}
