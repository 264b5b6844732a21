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
 * The implementation class of label format for ticks on a guide <br>
 *
 */
public class SaveAxesDerivedTickLabelFormat implements IBundleSave {

	/**
	 * Writes tick label format settings for derived, non-categorical axes outside facet levels
	 * that have major ticks.
	 */
	@Override
	public void save(final Document doc,
			final VisualizationSpecification visSpec,
			final TemplateInfo templateInfo) {
		if (templateInfo.isAxesDerivedTickLabelFormatSelected()) {
			@SuppressWarnings("unused")
			Element topElement = doc.getDocumentElement();
			AxisSpecification[] axisSpecs = visSpec
					.findDescendantsOfType(AxisSpecification.class);
			for (int i = 0; i < axisSpecs.length; i++) {
				AxisSpecification axisSpec = axisSpecs[i];
				if (!TrinityUtil.isCategoricalAxis(axisSpec)
						&& TemplateSaveHelper.isDerivedAxis(axisSpec)
						&& !(axisSpec.getParent() instanceof FacetLevelSpecification)) {
					String role = TemplateSaveHelper.getRoleStr(visSpec,
							axisSpec);
					// Label format is read from the major tick child, so axes without major ticks
					// are skipped.
					if (role != null && role.length() > 0
							&& (axisSpec.getMajorTickChild() != null)) {
						Element axisElement = TemplateSaveHelper
								.getAxisRelatedCommand(doc, "addDerivedAxis",
										role, null);
						TemplateSaveHelper.saveAxisTickLabelFormat(doc,
								axisElement, axisSpec, role, "true", false);
					}
				}
			}
		}
	}

	/**
	 * Set the available status of axes tick label format of the template info
	 * according to the visualization specification.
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
		// Get the available status of axis label tick format according to the
		// type of the guides in the VisualizationSpecification
		boolean status = false;
		AxisSpecification[] axisSpecs = visSpec
				.findDescendantsOfType(AxisSpecification.class);
		for (int i = 0; i < axisSpecs.length; i++) {
			AxisSpecification axisSpec = axisSpecs[i];
			// Includes the major tick check so the group is offered only when save can write
			// something.
			if (!TrinityUtil.isCategoricalAxis(axisSpec)
					&& TemplateSaveHelper.isDerivedAxis(axisSpec)
					&& !(axisSpec.getParent() instanceof FacetLevelSpecification)
					&& (axisSpec.getMajorTickChild() != null)) {
				status = true;
				break;
			}
		}
		templateInfo.setHasAxesDerivedTickLabelFormat(status);
	}

}
