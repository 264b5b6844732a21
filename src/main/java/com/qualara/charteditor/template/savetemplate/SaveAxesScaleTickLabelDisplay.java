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
 * Handler for the &quot;axesScaleTickLabelDisplay&quot; settings of the template.
 * 
 * <i>Associated Properties Screen: Axes, Scale</i>
 */
public class SaveAxesScaleTickLabelDisplay implements IBundleSave {

	/*
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.template.IBundleSave#save(org.w3c.dom.Document, com.qualara.vis.specification.VisualizationSpecification, com.qualara.charteditor.template.TemplateInfo)
	 */
	public void save(Document descriptor, VisualizationSpecification visSpec,
			TemplateInfo templateInfo) {
		// Export non-categorical axis properties if selected
		if (templateInfo.isAxesScaleTickDisplaySelected()) {
			final Element rootElement = descriptor.getDocumentElement();

			// Export non-categorical axis properties if elected
			final AxisSpecification[] axisSpecs = (AxisSpecification[]) visSpec
					.findDescendantsOfType(AxisSpecification.class);

			// Here the parent is checked before the categorical test, and setAvailableStatus
			// checks it after; both give the same result because every test must pass.
			for (int i = 0; i < axisSpecs.length; i++) {
				AxisSpecification axisSpec = axisSpecs[i];
				
				// Skip Axes that are not under a Dimension
				if (!(axisSpec.getParent() instanceof DimensionSpecification)) {
					continue;
				}
				
				// Only export non-categorical axis properties.
				if (!TrinityUtil.isCategoricalAxis(axisSpec)) {
					// Don't export styles for derived axes
					if (TemplateSaveHelper.isDerivedAxis(axisSpec)) {
						continue;
					}

					// Only export the tick label properties if a major tick child exists
					if (axisSpec.getMajorTickChild() != null) {
						// Get the role of this axis
						final String role = TemplateSaveHelper.getRoleStr(visSpec,
								axisSpec);
						// The label display is written only for axes that have a major tick child;
						// the role may be null or empty here.
						TemplateSaveHelper.saveAxisTickLabelDisplay(descriptor,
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
		// Find all non-categorical, non-derived axes under a Dimension
		// that have a major tick child.
		boolean enableOption = false;

		// This scan mirrors the filters in save so that the option is offered exactly when
		// something would be written.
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
					if (axisSpec.getMajorTickChild() != null) {
						enableOption = true;
						break;
					}
				}
			}
		}

		// Update the templateInfo
		templateInfo.setHasAxesScaleTickDisplay(enableOption);
	}
}
