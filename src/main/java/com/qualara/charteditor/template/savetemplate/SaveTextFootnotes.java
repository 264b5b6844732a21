/*
 * Footnote variant of AbstractSaveTextContent. save hands off to the superclass when footnotes are
 * selected and otherwise calls removeTextFrame. checkBundle reports whether an extension id is
 * among those listed under the "footnote" key prefix and returns "footnote" or null.
 * setAvailableStatus flags footnotes as present when any label-frame label's parent id passes that
 * check.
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
 * Saves footnotes.
 */
public class SaveTextFootnotes extends AbstractSaveTextContent {

	@Override
	public void save(Document aDocument, VisualizationSpecification aSpec, TemplateInfo aTempInfo) {
		// When footnotes are not selected, removeTextFrame is called on the document instead of
		// saving.
		if (aTempInfo.isTextFootnotesSelected()) {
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
		
		boolean isFootnote = false;
		ExtensionResolver extResolver = new ExtensionResolver(aSpec);
		String[] footnoteId = extResolver.getByKeyPrefix("footnote");
		// A null id or a null or empty list of footnote ids leaves the result false, and the
		// method returns null.
		if (footnoteId != null && aExtId != null && footnoteId.length > 0) {
			isFootnote = Arrays.asList(footnoteId).contains(aExtId);
		}
		
		return isFootnote ? "footnote" : null;
	}

	/*
	 * @see com.qualara.charteditor.template.savetemplate.AbstractSaveTextContent#setAvailableStatus(com.qualara.vis.specification.VisualizationSpecification,
	 *      com.qualara.charteditor.template.TemplateInfo)
	 */
	public void setAvailableStatus(VisualizationSpecification aFromSpec, TemplateInfo aToInfo) {
		
		boolean isFootnote = false;
		LabelSpecification[] labels = aFromSpec.findDescendantsOfType(LabelSpecification.class);
		for (int i = 0; i < labels.length; i++) {
			LabelSpecification child = labels[i];
			if (child.getParent() instanceof LabelFrameSpecification) {
				// The parent id is checked only for labels that sit in a label frame. The search
				// stops at the first match.
				String name = checkBundle(aFromSpec, child.getParent().getId());
				if (name != null) {
					isFootnote = true;
					break;
				}
			}
		}
		
		aToInfo.setHasTextFootnotes(isFootnote);
	}
}
