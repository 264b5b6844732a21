/*
 * Writes the y-axis title into the template as a setAxisStyle command that holds a label with the
 * title text. Both methods walk every spec named "axis" and skip null, derived and facet-level
 * axes. They keep only axes whose role, as given by TemplateSaveHelper.getRoleStr, is "y" and that
 * have a label with at least one text. save emits one command for each such axis when the y-axis
 * title is selected. setAvailableStatus uses the same filter and stops at the first axis that
 * passes.
 */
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
import com.qualara.vis.specification.label.TextSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * /view /frame /axis /label
 */
public class SaveTextYAxisTitle implements IBundleSave {

	@Override
	public void save(Document aDocument, VisualizationSpecification aSpec, TemplateInfo aTempInfo) {

		// Nothing is written when the y-axis title option is off.
		if (aTempInfo.isTextYAxisTitleSelected()) {

			Element sourceElem = aDocument.getDocumentElement();

			VisSpecificationList axisList = TrinityUtil.getSpecsByName(aSpec, "axis");

			int length = axisList.getLength();

			for (int i = 0; i < length; i++) {
				AxisSpecification axisSpec = (AxisSpecification) axisList.item(i);

				// Derived axes are skipped so that only the chart's own axes contribute a title.
				if (axisSpec != null && !TemplateSaveHelper.isDerivedAxis(axisSpec)) {
					
					// For 'small multiplot' faceted chart axis
					if (axisSpec.getParent() instanceof FacetLevelSpecification) {
						continue;
					}

					String roleString = TemplateSaveHelper.getRoleStr(aSpec, axisSpec);
					LabelSpecification labelSpec = axisSpec.getLabel();

					// The role check puts the constant first, so a null role fails instead of
					// throwing.
					if ("y".equals(roleString) && null != labelSpec) {
						TextSpecification[] textSpecs = labelSpec.getTextSpecifications();

						// Only the first text becomes the title. A label without texts produces no
						// command.
						if (textSpecs.length > 0) {
							Element axisStyleElem = TemplateSaveHelper.getAxisRelatedCommand(aDocument, "setAxisStyle", roleString, null);
							// The role is also written as an attribute on the command, after it
							// has already been passed to the helper.
							axisStyleElem.setAttribute("role", roleString);

							Element labelElem = aDocument.createElement("label");
							labelElem.appendChild(aDocument.createTextNode(textSpecs[0].getText()));
							axisStyleElem.appendChild(labelElem);

							// Each command is placed before the style section of the root element,
							// one for every axis that passes the filter.
							TemplateSaveHelper.insertBeforeStyle(sourceElem, axisStyleElem);
						}
					}
				}
			}			
		}
	}

	/*
	 * @see com.qualara.charteditor.template.IBundleSave#setAvailableStatus(com.qualara.vis.specification.VisualizationSpecification, com.qualara.charteditor.template.TemplateInfo)
	 */
	public void setAvailableStatus(VisualizationSpecification aFromSpec, TemplateInfo aToInfo) {

		boolean existAvailable = false;

		VisSpecificationList axisList = TrinityUtil.getSpecsByName(aFromSpec, "axis");
		int length = axisList.getLength();

		for (int i = 0; i < length; i++) {
			AxisSpecification axisSpec = (AxisSpecification) axisList.item(i);

			if (axisSpec != null && !TemplateSaveHelper.isDerivedAxis(axisSpec)) {
				
				// For 'small multiplot' faceted chart axis
				if (axisSpec.getParent() instanceof FacetLevelSpecification) {
					continue;
				}
				
				String roleString = TemplateSaveHelper.getRoleStr(aFromSpec, axisSpec);
				LabelSpecification labelSpec = axisSpec.getLabel();

				// The test repeats the filter in save, so the flag is true exactly when save, with
				// the option selected, would write at least one command.
				if ( ("y".equals(roleString)) && (null != labelSpec)) {
					TextSpecification[] textSpecs = labelSpec.getTextSpecifications();

					if (textSpecs.length > 0) {
						existAvailable = true;
						break;
					}
				}
			}
		}
		aToInfo.setHasYAxisTextTitle(existAvailable);
	}
}
