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
 * The implementation class of label display for ticks on a guide <br>
 *
 */
public class SaveAxesDerivedTickLabelDisplay implements IBundleSave {

	/**
	 * Writes an addDerivedAxis command with tick label display settings for each derived scale
	 * axis outside facet levels, only when that group is selected in the template.
	 */
	@Override
	public void save(final Document doc,
			final VisualizationSpecification visSpec,
			final TemplateInfo templateInfo) {
		if (templateInfo.isAxesDerivedTickLabelDisplaySelected()) {
			@SuppressWarnings("unused")
			Element topElement = doc.getDocumentElement();
			AxisSpecification[] axisSpecs = visSpec
					.findDescendantsOfType(AxisSpecification.class);
			for (int i = 0; i < axisSpecs.length; i++) {
				AxisSpecification axisSpec = axisSpecs[i];
				// Same filter as setAvailableStatus, so an axis counted as available there is one
				// this loop writes, provided it has a role.
				if (!TrinityUtil.isCategoricalAxis(axisSpec)
						&& TemplateSaveHelper.isDerivedAxis(axisSpec)
						&& !(axisSpec.getParent() instanceof FacetLevelSpecification)) {
					String role = TemplateSaveHelper.getRoleStr(visSpec,
							axisSpec);
					// An axis without a role string gets no command, since the command element is
					// keyed by role.
					if (role != null && role.length() > 0) {
						// One addDerivedAxis command is requested per qualifying axis; the command
						// comes from TemplateSaveHelper.
						Element axisElement = TemplateSaveHelper
								.getAxisRelatedCommand(doc, "addDerivedAxis",
										role, null);
						TemplateSaveHelper.saveAxisTickLabelDisplay(doc,
								axisElement, axisSpec, role, "true", false);
					}
				}
			}
		}
	}

	/**
	 * Set the available status of axes tick label display of the template info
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
		// Get the available status of axis label tick display according to the
		// type of the guides in the VisualizationSpecification
		boolean status = false;
		AxisSpecification[] axisSpecs = visSpec
				.findDescendantsOfType(AxisSpecification.class);
		for (int i = 0; i < axisSpecs.length; i++) {
			AxisSpecification axisSpec = axisSpecs[i];
			if (!TrinityUtil.isCategoricalAxis(axisSpec)
					&& TemplateSaveHelper.isDerivedAxis(axisSpec)
					&& !(axisSpec.getParent() instanceof FacetLevelSpecification)) {
				status = true;
				break;
			}
		}
		templateInfo.setHasAxesDerivedTickLabelDisplay(status);
	}

}
