package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.label.LabelSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The implementation class of axis title <br>
 *
 */
public class SaveAxesScaleAxisTitle implements IBundleSave {

	/**
	 * Writes a setAxisStyle command carrying the title label style for each scale axis that is
	 * neither categorical nor derived and not in a facet level.
	 */
	@Override
	public void save(final Document doc,
			final VisualizationSpecification visSpec,
			final TemplateInfo templateInfo) {
		if (templateInfo.isAxesScaleAxisTitleSelected()) {
			@SuppressWarnings("unused")
			Element topElement = doc.getDocumentElement();
			// Get the axis specifications by TrinityUtil methods.
			VisSpecificationList axisList = TrinityUtil.getSpecsByName(visSpec,
					"axis");
			// Axes are found by name here, unlike setAvailableStatus, which searches by type;
			// items may be null, hence the null check below.
			int length = axisList.getLength();
			for (int i = 0; i < length; i++) {
				AxisSpecification axisSpec = (AxisSpecification) axisList
						.item(i);
				// Get the categorical flag and derived flag
				if (axisSpec != null && !TrinityUtil.isCategoricalAxis(axisSpec)
						&& !TemplateSaveHelper.isDerivedAxis(axisSpec)
						&& !(axisSpec.getParent() instanceof FacetLevelSpecification)) {
					String roleStr = TemplateSaveHelper.getRoleStr(visSpec, axisSpec);
					// Save the settings to scale axis title
					Element axisElement = TemplateSaveHelper
							.getAxisRelatedCommand(doc, "setAxisStyle",
									roleStr, null);
					// The role is set on the command even when it is null or empty, since this
					// method does not check it.
					axisElement.setAttribute("role", roleStr);
					// Save the value
					Element styleElement = doc.createElement("axisLabelStyle");
					LabelSpecification labelSpec = axisSpec.getLabel();
					// With no label, the command stays without an axisLabelStyle child.
					if (labelSpec != null) {
						TemplateSaveHelper.importStyleElement(doc, labelSpec
								.getStyle(""), styleElement);
						axisElement.appendChild(styleElement);
					}
				}
			}
		}
	}

	/**
	 * Set the available status of axes scale axis title of the template info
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
		// Get the available status of axis scale axis title according to the
		// type of the axis specifications in the
		// VisualizationSpecification
		boolean status = false;
		AxisSpecification[] axisSpecs = visSpec
				.findDescendantsOfType(AxisSpecification.class);
		for (int i = 0; i < axisSpecs.length; i++) {
			AxisSpecification axisSpec = axisSpecs[i];
			// The same category, derived and facet filter as save; a qualifying axis makes the
			// group available.
			if (!TrinityUtil.isCategoricalAxis(axisSpec)
					&& !TemplateSaveHelper.isDerivedAxis(axisSpec)
					&& !(axisSpec.getParent() instanceof FacetLevelSpecification)) {
				status = true;
				break;
			}
		}
		templateInfo.setHasAxesScaleAxisTitle(status);
	}

}
