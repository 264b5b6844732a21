package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.axis.MinorTicksSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The implementation class of minor grid line <br>
 *
 */
public class SaveAxesScaleGridMinor implements IBundleSave {

	/**
	 * Writes setAxisMinorTicks commands with a styled gridLines child for every minor ticks spec
	 * of a scale axis that has grid lines.
	 */
	@Override
	public void save(final Document doc,
			final VisualizationSpecification visSpec,
			final TemplateInfo templateInfo) {
		if (templateInfo.isAxesScaleGridMinorSelected()) {
			@SuppressWarnings("unused")
			Element topElement = doc.getDocumentElement();
			// Find all the minor ticks specifications and check each minor tick
			// spec if has grid lines
			MinorTicksSpecification[] minorTicksArray = visSpec
					.findDescendantsOfType(MinorTicksSpecification.class);
			// If the minor tick has grid lines, save the setAxisMinorTicks
			// command.
			for (int i = 0; i < minorTicksArray.length; i++) {
				MinorTicksSpecification minorTicks = minorTicksArray[i];
				// Get minor ticks parent
				Specification minorParent = minorTicks.getParent();
				// Minor ticks not directly under an axis are ignored.
				if (minorParent instanceof AxisSpecification) {
					AxisSpecification axis = (AxisSpecification) minorParent;
					// Get the categorical flag and derived flag
					if (!TrinityUtil.isCategoricalAxis(axis)
							&& !TemplateSaveHelper.isDerivedAxis(axis)) {
						// Categorical and derived axes belong to other groups and are not written
						// here.
						String roleStr = TemplateSaveHelper.getRoleStr(visSpec,
								axis);
						// Grid line settings
						GridlineSpecification gridLine = minorTicks
								.getGridLinesChild();
						// Save the settings to scale minor grid line
						// Set the command element
						if (gridLine != null && roleStr != null
								&& roleStr.length() > 0) {
							// Create and append setAxisMinorTicks element.
							Element axisElement = TemplateSaveHelper
									.getAxisRelatedCommand(doc,
											"setAxisMinorTicks", roleStr,
											"minorTicks");
							// Switches to the minorTicks child, which carries the attributes and
							// the grid line element.
							axisElement = TemplateSaveHelper.getAxisTickChildElement(doc,
									axisElement, "minorTicks", true);
							Element gridLineElement = TemplateSaveHelper
									.getAxisTickChildElement(doc, axisElement,
											"gridLines", false);
							// Marks these as scale ticks for the given role.
							axisElement.setAttribute("categorical", "false");
							axisElement.setAttribute("role", roleStr);
							// Save the value
							TemplateSaveHelper.importStyleElement(doc,
									gridLine.getStyle(""), gridLineElement);
							// The styled gridLines element becomes the first child of the minor
							// ticks element.
							axisElement.insertBefore(gridLineElement,
									axisElement.getFirstChild());
						}
					}
				}
			}
		}
	}

	/**
	 * Set the available status of axes scale grid minor of the template info
	 * according to the visualization specification.
	 * 
	 * @param visSpec
	 *            The visualization specification
	 * @param templateInfo
	 *            The template info which records the available status of each
	 *            group element in the template tree.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void setAvailableStatus(final VisualizationSpecification visSpec,
			final TemplateInfo templateInfo) {
		// Get the available status of axes scale grid minor according to the
		// type of the axis specifications in the
		// VisualizationSpecification
		boolean status = false;
		// Find all the minor ticks specifications and check each minor tick
		// spec if has grid lines.
		MinorTicksSpecification[] minorTicksArray = visSpec
				.findDescendantsOfType(MinorTicksSpecification.class);
		// Get the status
		for (int i = 0; i < minorTicksArray.length && !status; i++) {
			// Stops after the first matching minor ticks spec.
			MinorTicksSpecification minorTicks = (MinorTicksSpecification) minorTicksArray[i];
			// Get minor ticks parent
			Specification minorParent = minorTicks.getParent();
			if (minorParent instanceof AxisSpecification) {
				AxisSpecification axis = (AxisSpecification) minorParent;
				// If this axis is not categorical axis or derived and there is
				// GridLineSpec in this MinorTickSpec , show grid line matched
				// can be saved
				if (!TrinityUtil.isCategoricalAxis(axis)
						&& !TemplateSaveHelper.isDerivedAxis(axis)) {
					// Searches all descendants, which is broader than the direct child check in
					// save.
					GridlineSpecification[] gridLineArray = minorTicks
							.findDescendantsOfType(GridlineSpecification.class);
					// One grid line under a scale axis's minor ticks is enough to offer the group.
					if (gridLineArray.length > 0) {
						status = true;
					}
				}
			}
		}
		templateInfo.setHasAxesScaleGridMinor(status);
	}

}
