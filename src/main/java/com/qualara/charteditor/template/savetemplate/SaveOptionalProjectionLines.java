/*
 * Writes setProjectionLine commands for size aesthetics that sit directly on an element and whose
 * variable is a derived expression containing both '?' and ':'. setAvailableStatus and save apply
 * the same two filters, the second through hasCutVariable. save also requires a scalar x axis. For
 * each match it copies the low and high bounds and derives a before flag and a categoryValue text
 * from the expression string, using getBeforeValue and getCategoryValue. Each command is placed
 * ahead of the style section by TemplateSaveHelper.insertBeforeStyle.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.data.DerivedVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Saves projection lines, taken from size aesthetics of elements whose variable is a cut
 * (condition of the form "... ? ... : ...") on a derived variable.
 */
public class SaveOptionalProjectionLines implements IBundleSave {

	/*
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.template.IBundleSave#save(org.w3c.dom.Document,
	 * com.qualara.vis.specification.VisualizationSpecification, com.qualara.charteditor.template.TemplateInfo)
	 */
	public void save(Document doc, VisualizationSpecification vizSpec, TemplateInfo selectedTI) {
		boolean isOptionalProjectionLines = selectedTI.isOptionalProjectionLinesSelected();
		if (isOptionalProjectionLines) {
			// A non-scalar x axis ends the save before any command is written, while
			// setAvailableStatus does not test the axis at all.
			if (!AxisUtil.isScalarAxis(AxisUtil.getAxisSpecificationByRole(vizSpec, "x")))
				return;
			Element mainElemt = doc.getDocumentElement();
			SizeAestheticSpecification[] sizeAestheticSpecs = vizSpec.findDescendantsOfType(SizeAestheticSpecification.class);
			for (int i = 0; i < sizeAestheticSpecs.length; i++) {
				SizeAestheticSpecification sizeAestheticSpec = sizeAestheticSpecs[i];
				// Size aesthetics whose parent is not an ElementSpecification are skipped in both
				// save and setAvailableStatus.
				if (!(sizeAestheticSpec.getParent() instanceof ElementSpecification))
					continue;
				if (!hasCutVariable(sizeAestheticSpec))
					continue;
				Element projectionLineNode = doc.createElement("setProjectionLine");
				// low and high are each optional, and a null bound leaves its attribute off the
				// command.
				if (sizeAestheticSpec.getLow() != null)
					projectionLineNode.setAttribute("low", sizeAestheticSpec.getLow().toString());
				if (sizeAestheticSpec.getHigh() != null)
					projectionLineNode.setAttribute("high", sizeAestheticSpec.getHigh().toString());
				VariableSpecification sizeVariableSpec = sizeAestheticSpec.getVariable();
				// hasCutVariable has already required a derived variable, so this test holds for
				// every aesthetic that reaches this point.
				if (sizeVariableSpec instanceof DerivedVariableSpecification) {
					DerivedVariableSpecification derivedVariableSpec = (DerivedVariableSpecification) sizeVariableSpec;
					String beforeValue = getBeforeValue(derivedVariableSpec);
					if (beforeValue != null)
						projectionLineNode.setAttribute("before", beforeValue);
					String tempStr = getCategoryValue(derivedVariableSpec);
					if (tempStr != null) {
						Element tempNode = doc.createElement("categoryValue");
						tempNode.appendChild(doc.createTextNode(tempStr));
						projectionLineNode.appendChild(tempNode);
					}
				}
				TemplateSaveHelper.insertBeforeStyle(mainElemt, projectionLineNode);
			}
		}
	}

	/**
	 * Returns "true" when the expression has no '<' and "false" when it has one, so "x < 5 ? 1 :
	 * 0" gives "false". A null or empty expression gives null, and then no before attribute is
	 * written.
	 */
	private String getBeforeValue(DerivedVariableSpecification derivedVariableSpecification) {
		String value = null;
		String tempStr = derivedVariableSpecification.getValue();
		if (tempStr != null && tempStr.length() > 0) {
			value = (tempStr.indexOf('<') == -1) ? "true" : "false";
		}
		return value;
	}

	/**
	 * Returns the last space-separated token before the first '?'. For "x >= 10 ? 1 : 0" the
	 * prefix trims to "x >= 10" and the result is "10". A '?' that is missing or at index 0 gives
	 * null. So does a prefix with no inner space, such as "flag ? 1 : 0".
	 */
	private String getCategoryValue(DerivedVariableSpecification derivedVariableSpecification) {
		String value = null;
		String tempStr = derivedVariableSpecification.getValue();
		if (tempStr != null && tempStr.length() > 0) {
			int endIndex = tempStr.indexOf('?');
			if (endIndex > 0) {
				tempStr = tempStr.substring(0, endIndex).trim();
				if (tempStr != null && tempStr.length() > 0) {
					endIndex = tempStr.lastIndexOf(' ');
					if (endIndex > 0) {
						value = tempStr.substring(endIndex + 1);
					}
				}
			}
		}
		return value;
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.template.IBundleSave#setAvailableStatus(com.qualara.vis.specification.VisualizationSpecification,
	 * com.qualara.charteditor.template.TemplateInfo)
	 */
	public void setAvailableStatus(VisualizationSpecification vizSpec, TemplateInfo selectedTI) {

		boolean hasOptionalProjectionLines = false;
		SizeAestheticSpecification[] sizeAestheticSpecs = vizSpec.findDescendantsOfType(SizeAestheticSpecification.class);
		for (int i = 0; i < sizeAestheticSpecs.length; i++) {
			SizeAestheticSpecification sizeAestheticSpec = sizeAestheticSpecs[i];
			if (!(sizeAestheticSpec.getParent() instanceof ElementSpecification))
				continue;
			if (hasCutVariable(sizeAestheticSpec)) {
				hasOptionalProjectionLines = true;
				break;
			}
		}
		selectedTI.setHasOptionalProjectionLines(hasOptionalProjectionLines);
	}

	/**
	 * True only for derived variables whose expression contains at least one '?' and at least one
	 * ':', in any order or position. No further parsing is done.
	 */
	private boolean hasCutVariable(SizeAestheticSpecification sizeAestheticSpec) {
		boolean hasCutVariable = false;
		VariableSpecification sizeVariable = sizeAestheticSpec.getVariable();
		if (sizeVariable instanceof DerivedVariableSpecification) {
			DerivedVariableSpecification derivedSizeVariable = (DerivedVariableSpecification) sizeVariable;
			String tempStr = derivedSizeVariable.getValue();
			if (tempStr != null && tempStr.indexOf('?') != -1 && tempStr.indexOf(':') != -1)
				hasCutVariable = true;

		}
		return hasCutVariable;
	}
}
