/*
 * Writes panel wrapping. When wrapping is selected and facet levels exist, save adds one
 * setWrapPanels command per FacetLayoutSpecification, with wrap set from the layout method.
 * setAvailableStatus offers the option only when both facet levels and facet layouts are present,
 * the same two conditions save needs before it writes anything.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.FacetMethodType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * write for wrapping: setWrapPanels wrap="false"
 * 
 */
public class SavePanelWrapping implements IBundleSave {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.qualara.charteditor.template.IBundleSave#save(org.w3c.dom.Document, com.qualara.vis.specification
	 * .VisualizationSpecification, com.qualara.charteditor.template.TemplateInfo)
	 */
	public void save(Document doc, VisualizationSpecification vizSpec, TemplateInfo selectedTI) {

		boolean isPanelWrapping = selectedTI.isPanelWrappingSelected();

		Element mainElemt = null;
		Element tempElemt = null;

		if (isPanelWrapping) {

			mainElemt = doc.getDocumentElement();

			FacetLevelSpecification[] facetSpcs = vizSpec.findDescendantsOfType(FacetLevelSpecification.class);

			if (facetSpcs.length <= 0) {
				// Without facet levels there are no panels, so facet layouts alone produce no
				// command.
				return;
			}

			FacetLayoutSpecification[] facetLayoutSpcs = vizSpec.findDescendantsOfType(FacetLayoutSpecification.class);

			for (int i = 0; i < facetLayoutSpcs.length; i++) {
				FacetLayoutSpecification facetLayoutSpec = facetLayoutSpcs[i];
				tempElemt = TemplateSaveHelper.getTheCommand(doc, "setWrapPanels");
				// The command is inserted first, and its wrap attribute is set afterwards on the
				// same element object.
				TemplateSaveHelper.documentInsert(mainElemt, tempElemt);

				FacetMethodType facetMethodType = facetLayoutSpec.getMethod();
				// Only the UNSTRUCTURED method gives wrap="true". Every other method, including a
				// null one, gives wrap="false", so each layout's command always carries a wrap
				// attribute.
				if (facetMethodType == FacetMethodType.UNSTRUCTURED) {
					tempElemt.setAttribute("wrap", "true");
				}
				else {
					tempElemt.setAttribute("wrap", "false");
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
		boolean hasPanelWrapping = false;
		FacetLevelSpecification[] facetSpecs = vizSpec.findDescendantsOfType(FacetLevelSpecification.class);
		if (facetSpecs.length > 0) {
			FacetLayoutSpecification[] facetLayoutSpecs = vizSpec.findDescendantsOfType(FacetLayoutSpecification.class);
			// One layout is enough to offer the option; save writes a separate command for each
			// layout found.
			if (facetLayoutSpecs.length > 0) {
				hasPanelWrapping = true;
			}
		}
		selectedTI.setHasPanelWrapping(hasPanelWrapping);
	}
}
