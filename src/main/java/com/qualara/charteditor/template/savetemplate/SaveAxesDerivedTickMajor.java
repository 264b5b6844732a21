package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The implementation class of major on a guide <br>
 *
 */
public class SaveAxesDerivedTickMajor implements IBundleSave {

	/**
	 * Writes major tick settings for derived, non-categorical axes whose parent is a
	 * DimensionSpecification.
	 */
	@Override
	public void save(final Document doc,
			final VisualizationSpecification visSpec,
			final TemplateInfo templateInfo) {
		if (templateInfo.isAxesDerivedTickMajorSelected()) {
			@SuppressWarnings("unused")
			Element topElement = doc.getDocumentElement();
			AxisSpecification[] axisSpecs = visSpec
					.findDescendantsOfType(AxisSpecification.class);
			for (int i = 0; i < axisSpecs.length; i++) {
				AxisSpecification axisSpec = axisSpecs[i];
				// This filter requires a DimensionSpecification parent, matching the check
				// in setAvailableStatus.
				if (!TrinityUtil.isCategoricalAxis(axisSpec)
						&& TemplateSaveHelper.isDerivedAxis(axisSpec)
						&& (axisSpec.getParent() instanceof DimensionSpecification)) {
					String role = TemplateSaveHelper.getRoleStr(visSpec,
							axisSpec);
					// Without a major tick child there is nothing to save for this axis.
					if (role != null && role.length() > 0
							&& (axisSpec.getMajorTickChild() != null)) {
						Element axisElement = TemplateSaveHelper
								.getAxisRelatedCommand(doc, "addDerivedAxis",
										role, null);
						TemplateSaveHelper.saveAxisTickMajor(doc, axisElement,
								axisSpec, role, "true", false);
					}
				}
			}
		}
	}

	/**
	 * Set the available status of axes major of the template info according to
	 * the visualization specification.
	 * 
	 * @param visSpec
	 *            The visualization specification
	 * @param templateInfo
	 *            The template info which records the available status of each
	 *            group element in the template tree.
	 */
	@Override
	public void setAvailableStatus(final VisualizationSpecification visSpec,
			final TemplateInfo templateInfo) {
		// Get the available status of axis major according to the type of the
		// guides in the VisualizationSpecification
		boolean status = false;
		AxisSpecification[] axisSpecs = visSpec
				.findDescendantsOfType(AxisSpecification.class);
		for (int i = 0; i < axisSpecs.length; i++) {
			AxisSpecification axisSpec = axisSpecs[i];
			if (!TrinityUtil.isCategoricalAxis(axisSpec)
					&& TemplateSaveHelper.isDerivedAxis(axisSpec)
					&& (axisSpec.getParent() instanceof DimensionSpecification)
					&& (axisSpec.getMajorTickChild() != null)) {
				status = true;
				break;
			}
		}
		templateInfo.setHasAxesDerivedTickMajor(status);
	}

}
