package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.DurationUnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.axis.MinorTicksSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The implementation class of major and minor grid line<br>
 *
 */
public class SaveAxesScaleIntervals implements IBundleSave {

	/**
	 * Writes major interval (delta and unit) and minor tick count for each scale axis that is
	 * neither categorical nor derived and not in a facet level.
	 */
	@Override
	public void save(final Document doc,
			final VisualizationSpecification visSpec,
			final TemplateInfo templateInfo) {
		if (templateInfo.isAxesScaleIntervalsSelected()) {
			@SuppressWarnings("unused")
			Element topElement = doc.getDocumentElement();
			// Find all the axes specifications and check each axis spec
			AxisSpecification[] axisSpecs = visSpec
					.findDescendantsOfType(AxisSpecification.class);
			for (int i = 0; i < axisSpecs.length; i++) {
				AxisSpecification axisSpec = axisSpecs[i];
				// The null check comes after the axis is already passed to isCategoricalAxis, so
				// it does not guard that call.
				if (!TrinityUtil.isCategoricalAxis(axisSpec)
						&& !TemplateSaveHelper.isDerivedAxis(axisSpec) && axisSpec != null
						&& !(axisSpec.getParent() instanceof FacetLevelSpecification)) {
					// The role is used without a null or empty check, unlike the grid savers.
					String roleStr = TemplateSaveHelper.getRoleStr(visSpec, axisSpec);
					// Save setMajorTicks to each major tick or minor tick
					// Save the major interval ticks
					MajorTicksSpecification majorTicks = axisSpec
							.getMajorTickChild();
					DurationUnitType type = null;
					Double delta = null;
					if (majorTicks != null) {
						// Get the axisRelatedElement and set the element
						Element axisElement = TemplateSaveHelper
								.getAxisRelatedCommand(doc, "setAxisMajorTicks",
										roleStr, "majorTicks");
						axisElement = TemplateSaveHelper.getAxisTickChildElement(doc,
								axisElement, "majorTicks", true);
						axisElement.setAttribute("categorical", "false");
						axisElement.setAttribute("role", roleStr);
						// Save the major interval value
						String deltaValue = "auto";
						delta = majorTicks.getDelta();
						if (delta != null) {
							// Uses Double.toString, e.g. a delta of 5 is written as "5.0".
							deltaValue = delta.toString();
						}
						// Save the major interval unit
						if (majorTicks.getDeltaUnit() != null) {
							type = majorTicks.getDeltaUnit();
						}
						axisElement.setAttribute("delta", deltaValue);
						// deltaValue is always written, but deltaUnit only when a unit is set.
						if (type != null) {
							axisElement.setAttribute("deltaUnit", type
									.toString());
						}
					}
					// Save the minor interval ticks
					MinorTicksSpecification minorTicks = axisSpec
							.getMinorTickChild();
					// Minor ticks without a number write nothing, even when the major ticks were
					// saved.
					if (minorTicks != null && minorTicks.getNumber() != null) {
						String minorValue = minorTicks.getNumber().toString();
						if (minorValue != null && minorValue.length() > 0) {
							// Get the axisRelatedElement and set the element
							Element axisElement = TemplateSaveHelper
									.getAxisRelatedCommand(doc, "setAxisMinorTicks",
											roleStr, "minorTicks");
							axisElement = TemplateSaveHelper.getAxisTickChildElement(doc,
									axisElement, "minorTicks", true);
							axisElement.setAttribute("categorical", "false");
							axisElement.setAttribute("role", roleStr);
							// The number is taken from the spec's toString.
							axisElement.setAttribute("number", minorValue);
						}
					}
				}
			}
		}
	}

	/**
	 * Set the available status of axes scale intervals of the template info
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
		// Get the available status of axes scale intervals according to
		// the type of the axis specifications in the
		// VisualizationSpecification
		boolean status = false;
		// Find all the axis specifications and check each axis spec
		AxisSpecification[] axisSpecs = visSpec
				.findDescendantsOfType(AxisSpecification.class);
		// Get the status
		for (int i = 0; i < axisSpecs.length && !status; i++) {
			AxisSpecification axisSpec = axisSpecs[i];
			// Same filter as save; either tick child is enough to make intervals available.
			if (!TrinityUtil.isCategoricalAxis(axisSpec)
					&& !TemplateSaveHelper.isDerivedAxis(axisSpec) && axisSpec != null
					&& !(axisSpec.getParent() instanceof FacetLevelSpecification)) {
				// Available when the axis has major or minor ticks
				MajorTicksSpecification majorTicks = axisSpec
						.getMajorTickChild();
				MinorTicksSpecification minorTicks = axisSpec
						.getMinorTickChild();
				if (majorTicks != null || minorTicks != null) {
					status = true;
				}
			}
		}
		templateInfo.setHasAxesScaleIntervals(status);
	}

}
