/*
 * Text-box variant of AbstractSaveTextContent. save hands off to the superclass when text boxes
 * are selected and otherwise calls removeTextFrame on the document. checkBundle decides whether an
 * extension id is listed under the "textbox" key prefix. setAvailableStatus applies checkBundle to
 * the parent id of every label that sits in a label frame.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.LabelSpecification;

import java.util.Arrays;

import org.w3c.dom.Document;

/**
 * Saves text boxes.
 */
public class SaveTextBoxes extends AbstractSaveTextContent {

	@Override
	public void save(Document aDocument, VisualizationSpecification aSpec, TemplateInfo aTempInfo) {
		// When text boxes are not selected, the frame is removed from the document instead of
		// being left as it is.
		if (aTempInfo.isTextBoxesSelected()) {
			super.save(aDocument, aSpec, aTempInfo);
		} else {
			removeTextFrame(aDocument);
		}
	}

	/*
	 * @see com.qualara.charteditor.template.savetemplate.AbstractSaveTextContent#checkBundle(com.qualara.vis.specification.VisualizationSpecification, java.lang.String)
	 */
	@Override
	public String checkBundle(VisualizationSpecification aSpec, String aExtId) {

		boolean isTextBox = false;
		ExtensionResolver extResolver = new ExtensionResolver(aSpec);
		String[] textBoxId = extResolver.getByKeyPrefix("textbox");
		// A null id or a null or empty id list means the id is not a text box. The lookup then
		// returns null.
		if (textBoxId != null && aExtId != null && textBoxId.length > 0) {
			isTextBox = Arrays.asList(textBoxId).contains(aExtId);
		}
		
		// The non-null name "labelFrame" is what marks a match, and setAvailableStatus tests only
		// for null.
		return isTextBox ? "labelFrame" : null;
	}

	/*
	 * @see com.qualara.charteditor.template.savetemplate.AbstractSaveTextContent#setAvailableStatus(com.qualara.vis.specification.VisualizationSpecification,
	 *      com.qualara.charteditor.template.TemplateInfo)
	 */
	public void setAvailableStatus(VisualizationSpecification aFromSpec, TemplateInfo aToInfo) {

		boolean isTextBox = false;
		LabelSpecification[] labels = aFromSpec.findDescendantsOfType(LabelSpecification.class);
		for (int i = 0; i < labels.length; i++) {
			LabelSpecification child = labels[i];
			if (child.getParent() instanceof LabelFrameSpecification) {
				// Only labels whose parent is a label frame are considered, and that frame's id is
				// what gets matched against the textbox ids.
				String name = checkBundle(aFromSpec, child.getParent().getId());
				if (name != null) {
					isTextBox = true;
					break;
				}
			}
		}
		aToInfo.setHasTextBoxes(isTextBox);
	}
}
