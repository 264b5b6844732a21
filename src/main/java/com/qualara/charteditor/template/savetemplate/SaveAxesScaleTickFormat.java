package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handler for the &quot;axesScaleTickFormat&quot; settings of the template.
 * 
 * <i>Associated Properties Screen: Axes, Scale</i>
 *
 */
public class SaveAxesScaleTickFormat implements IBundleSave {

	/*
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.template.IBundleSave#save(org.w3c.dom.Document, com.qualara.vis.specification.VisualizationSpecification, com.qualara.charteditor.template.TemplateInfo)
	 */
	public void save(Document descriptor, VisualizationSpecification visSpec,
			TemplateInfo templateInfo) {
		// Export non-categorical axis tick properties
		if (templateInfo.isAxesScaleTickFormatSelected()) {
			final Element rootElement = descriptor.getDocumentElement();

			// Export non-categorical axis tick properties if elected
			final AxisSpecification[] axisSpecs = (AxisSpecification[]) visSpec
					.findDescendantsOfType(AxisSpecification.class);

			// An axis must be non-categorical, non-derived, under a dimension and have a major
			// tick child; setAvailableStatus uses the same test.
			for (int i = 0; i < axisSpecs.length; i++) {
				AxisSpecification axisSpec = axisSpecs[i];

				// Only export non-categorical axis properties.
				if (!TrinityUtil.isCategoricalAxis(axisSpec)) {
					// Don't export styles for derived axes
					if (TemplateSaveHelper.isDerivedAxis(axisSpec)) {
						continue;
					}

					// Skip Axes that are not under a Dimension
					if (!(axisSpec.getParent() instanceof DimensionSpecification)) {
						continue;
					}
					
					// Make sure we DO export axis properties ONLY if there's a AXIS Tick child
					if (axisSpec.getMajorTickChild() != null) {
						// Get the role of this axis
						final String role = TemplateSaveHelper.getRoleStr(visSpec,
								axisSpec);
						// "false" fills the categorical attribute, matching the other
						// non-categorical handlers in this package.
						TemplateSaveHelper.saveAxisTickLabelFormat(descriptor,
								rootElement, axisSpec, role, "false", true);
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
		// Stays false unless save would write tick format for at least one axis.
		boolean enableOption = false;

		final AxisSpecification[] axisSpecs = (AxisSpecification[]) visSpec
				.findDescendantsOfType(AxisSpecification.class);

		// See if there are any axes
		for (int i = 0; i < axisSpecs.length; i++) {
			AxisSpecification axisSpec = axisSpecs[i];

			// Handle only non-categorical axes.
			if (!TrinityUtil.isCategoricalAxis(axisSpec)) {
				// Skip Axes that are not under a Dimension
				if (!(axisSpec.getParent() instanceof DimensionSpecification)) {
					continue;
				}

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
		templateInfo.setHasAxesScaleTickFormat(enableOption);
	}
}
