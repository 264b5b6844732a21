/*
 * Adds a labeling child to the addDataLabels command for each value labeling that sits under an
 * element and has a variable type. The command comes from TemplateSaveHelper.getTheCommand and is
 * attached to the root element on the first addition if it is not already there.
 * setAvailableStatus applies the same two tests and stops at the first labeling that passes.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.element.ElementSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Saves the value label content.
 */
public class SaveValueLabelContent implements IBundleSave {
	public SaveValueLabelContent() {
		super();
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.charteditor.template.IBundleSave#save
	 */
	@Override
	public void save(Document aDocument, VisualizationSpecification aSpec, TemplateInfo tempInfo) {

		if (tempInfo.isValueLabelContentSelected()) {

			// The command is fetched up front, but it reaches the document only once a labeling
			// child has been appended.
			Element theDownloadElem = TemplateSaveHelper.getTheCommand(aDocument, "addDataLabels");

			LabelingSpecification[] labelings = aSpec.findDescendantsOfType(LabelingSpecification.class);
			// Unlike the color bundle, every qualifying labeling is processed, so several labeling
			// children can be written.
			for (int i = 0; i < labelings.length; i++) {
				LabelingSpecification labeling = labelings[i];
				
				if (labeling.getParent() instanceof ElementSpecification) {
					String varValue = TemplateSaveHelper.getVarType(labeling);
					// A labeling without a variable type is skipped and adds no child.
					if (varValue != null){
						Element labelElem = aDocument.createElement("labeling");
						labelElem.setAttribute("variable", varValue);
						theDownloadElem.appendChild(labelElem);
						
						// The parent check means the command is attached at most once, even when
						// the loop appends several children.
						if (theDownloadElem.getParentNode() == null) {
							aDocument.getDocumentElement().appendChild(theDownloadElem);
						}
					}
				}
			}
		}
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.charteditor.template.IBundleSave#setAvailableStatus
	 */
	public void setAvailableStatus(VisualizationSpecification fromSpec, TemplateInfo toInfo) {
		boolean existAvailable = false;

		LabelingSpecification[] labelSpecs = fromSpec.findDescendantsOfType(LabelingSpecification.class);
		for (int i = 0; i < labelSpecs.length; i++) {
			LabelingSpecification labelSpec = labelSpecs[i];
			// Because the test matches save, the flag is true exactly when save, with the option
			// selected, would add at least one labeling child.
			if (labelSpec.getParent() instanceof ElementSpecification && TemplateSaveHelper.getVarType(labelSpec) != null){
				existAvailable = true;
				break;
			}
		}
		toInfo.setHasValueLabelContent(existAvailable);
	}
	
}
