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
 * The implementation class of minor on a guide <br>
 *
 */
public class SaveAxesDerivedTickMinor implements IBundleSave {

	/**
	 * Writes minor tick settings for derived, non-categorical axes outside facet levels that have
	 * minor ticks.
	 */
	@Override
	public void save(final Document doc,
			final VisualizationSpecification visSpec,
			final TemplateInfo templateInfo) {
		if (templateInfo.isAxesDerivedTickMinorSelected()) {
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
					// Axes without a minor tick child or a role are skipped.
					if (role != null && role.length() > 0
							&& (axisSpec.getMinorTickChild() != null)) {
						Element axisElement = TemplateSaveHelper
								.getAxisRelatedCommand(doc, "addDerivedAxis",
										role, null);
						TemplateSaveHelper.saveAxisTickMinor(doc, axisElement,
								axisSpec, role, "true", false);
					}
				}
			}
		}
	}

	/**
	 * Set the available status of axes minor of the template info according to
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
		// Get the available status of axis minor according to the type of the
		// guides in the VisualizationSpecification
		boolean status = false;
		AxisSpecification[] axisSpecs = visSpec
				.findDescendantsOfType(AxisSpecification.class);
		for (int i = 0; i < axisSpecs.length; i++) {
			AxisSpecification axisSpec = axisSpecs[i];
			// The minor tick check keeps availability in step with what save writes.
			if (!TrinityUtil.isCategoricalAxis(axisSpec)
					&& TemplateSaveHelper.isDerivedAxis(axisSpec)
					&& !(axisSpec.getParent() instanceof FacetLevelSpecification)
					&& (axisSpec.getMinorTickChild() != null)) {
				status = true;
				break;
			}
		}
		templateInfo.setHasAxesDerivedTickMinor(status);
	}

}
