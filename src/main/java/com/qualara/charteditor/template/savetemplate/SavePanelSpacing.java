/*
 * Writes panel spacing. When spacing is selected, save adds one setPanelOptions command for every
 * facet level whose level number is set, with an optional gap and a role name. setAvailableStatus
 * offers the option when at least one facet level has a level number.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * write panel spacing: one setPanelOptions command with the gap and role for each defined facet level
 */
public class SavePanelSpacing implements IBundleSave {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.qualara.charteditor.template.IBundleSave#save(org.w3c.dom.Document, com.qualara.vis.specification
	 * .VisualizationSpecification, com.qualara.charteditor.template.TemplateInfo)
	 */
	public void save(Document doc, VisualizationSpecification vizSpec, TemplateInfo selectedTI) {

		boolean isPanelSpacing = selectedTI.isPanelSpacingSelected();

		Element mainElemt = null;
		Element tempElemt = null;

		if (isPanelSpacing) {

			mainElemt = doc.getDocumentElement();

			FacetLevelSpecification[] facetSpecs = vizSpec.findDescendantsOfType(FacetLevelSpecification.class);

			for (int j = 0; j < facetSpecs.length; j++) {
				FacetLevelSpecification facetSpec = facetSpecs[j];
				// A command is obtained for every facet level but inserted only when the level is
				// defined, and only after its attributes are set.
				tempElemt = TemplateSaveHelper.getTheCommand(doc, "setPanelOptions");

				Integer level = facetSpec.getLevel();

				// Only set panel options if the level is defined
				if (level != null) {
					if (facetSpec.getGap() != null) {
						tempElemt.setAttribute("gap", facetSpec.getGap().toString());
					}
					// The level is shifted down by one before the role lookup, so level 1 passes 0
					// and level 2 passes 1.
					tempElemt.setAttribute("role", TemplateSaveHelper.getStringRole(level.intValue() - 1));
					TemplateSaveHelper.documentInsert(mainElemt, tempElemt);
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.template.IBundleSave#setAvailableStatus(com.qualara.vis.specification.VisualizationSpecification,
	 * com.qualara.charteditor.template.TemplateInfo)
	 */
	public void setAvailableStatus(VisualizationSpecification vizSpec, TemplateInfo selectedTI) {
		boolean hasPanelSpacing = false;

		FacetLevelSpecification[] facetSpecs = vizSpec.findDescendantsOfType(FacetLevelSpecification.class);

		for (int i = 0; i < facetSpecs.length; i++) {
			// Stops at the first facet level with a non-null level, the same condition save uses
			// to write a command.
			if (facetSpecs[i].getLevel() != null) {
				hasPanelSpacing = true;
				break;
			}
		}
		selectedTI.setHasPanelSpacing(hasPanelSpacing);
	}
}
