package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The implementation class of major grid line <br>
 *
 */
public class SaveAxesScaleGridMajor implements IBundleSave {
	/**
	 * Writes setAxisMajorTicks commands with a gridLines child for every major ticks spec of a
	 * scale axis that has grid lines.
	 */
	@Override
	public void save(final Document doc,
			final VisualizationSpecification visSpec,
			final TemplateInfo templateInfo) {
		if (templateInfo.isAxesScaleGridMajorSelected()) {
			@SuppressWarnings("unused")
			Element topElement = doc.getDocumentElement();
			// Find all the major ticks specifications and check each major tick
			// spec if has grid lines
			MajorTicksSpecification[] majorTicksArray = visSpec
					.findDescendantsOfType(MajorTicksSpecification.class);
			for (int i = 0; i < majorTicksArray.length; i++) {

				MajorTicksSpecification majorTicks = majorTicksArray[i];
				// Get major ticks parent
				Specification parent = majorTicks.getParent();
				// Major ticks may hang off other parents; only those on an axis are handled.
				if (parent instanceof AxisSpecification) {
					AxisSpecification axis = (AxisSpecification) parent;
					// Get the categorical flag and derived flag
					if (!TrinityUtil.isCategoricalAxis(axis)
							&& !TemplateSaveHelper.isDerivedAxis(axis)) {
						// Categorical and derived axes are saved by other groups, so they are
						// skipped here.
						String roleStr = TemplateSaveHelper.getRoleStr(visSpec,
								axis);
						// Grid line settings
						GridlineSpecification gridLine = majorTicks
								.getGridLinesChild();
						// Save the settings to grid lines
						// Set the command element
						if (gridLine != null && roleStr != null
								&& roleStr.length() > 0) {
							// Create and append setAxisMajorTicks element.
							Element axisElement = TemplateSaveHelper
									.getAxisRelatedCommand(doc,
											"setAxisMajorTicks", roleStr,
											"majorTicks");
							// Moves to the majorTicks child of the command, which receives the
							// attributes and grid line element.
							axisElement = TemplateSaveHelper.getAxisTickChildElement(doc,
									axisElement, "majorTicks", true);
							Element gridLineElement = TemplateSaveHelper
									.getAxisTickChildElement(doc, axisElement,
											"gridLines", false);
							// Marks the ticks as scale (non-categorical) ticks for this role.
							axisElement.setAttribute("categorical", "false");
							axisElement.setAttribute("role", roleStr);
							TemplateSaveHelper.importStyleElement(doc,
									gridLine.getStyle(""), gridLineElement);
							// Puts the gridLines element first among the tick element's children;
							// it carries the grid line style copied into it just above.
							axisElement.insertBefore(gridLineElement,
									axisElement.getFirstChild());
						}
					}
				}
			}
		}
	}

	/**
	 * Set the available status of axes scale grid major of the template info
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
		// Get the available status of axis scale grid major according to the
		// type of the axis specifications in the
		// VisualizationSpecification
		boolean status = false;
		// Find all the major ticks specifications and check each major tick
		// spec if has grid lines.
		MajorTicksSpecification[] majorTicksArray = visSpec
				.findDescendantsOfType(MajorTicksSpecification.class);
		// Get the status
		for (int i = 0; i < majorTicksArray.length && !status; i++) {
			// The loop stops at the first match through the !status condition.
			MajorTicksSpecification majorTicks = (MajorTicksSpecification) majorTicksArray[i];
			// Get major ticks parent
			AbstractSpecification parent = (AbstractSpecification) majorTicks
					.getParent();
			if (parent instanceof AxisSpecification) {
				AxisSpecification axis = (AxisSpecification) parent;
				// If this axis is not categorical axis or derived and there is
				// GridLineSpec in this MajorTickSpec , show grid line matched
				// can be saved
				if (!TrinityUtil.isCategoricalAxis(axis)
						&& !TemplateSaveHelper.isDerivedAxis(axis)) {
					// Looks at all descendants rather than the direct grid line child that save
					// uses.
					GridlineSpecification[] gridLineArray = majorTicks
							.findDescendantsOfType(GridlineSpecification.class);
					// Any grid line under these ticks makes the group available.
					if (gridLineArray.length > 0) {
						status = true;
					}
				}
			}
		}
		templateInfo.setHasAxesScaleGridMajor(status);
	}

}
