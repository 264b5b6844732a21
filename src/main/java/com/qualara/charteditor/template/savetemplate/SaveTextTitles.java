/*
 * Title variant of AbstractSaveTextContent. It covers both titles and the single default subtitle.
 * checkBundle first looks the extension id up among the ids listed under the "title" key prefix
 * and, failing that, compares it with the id stored under "subtitle". It returns the matching
 * bundle name or null. save hands off to the superclass when titles are selected and otherwise
 * removes the text frame, and setAvailableStatus applies checkBundle to label-frame parents.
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
 * Saves titles and the subtitle.
 */
public class SaveTextTitles extends AbstractSaveTextContent {

	@Override
	public void save(Document aDocument, VisualizationSpecification aSpec, TemplateInfo aTempInfo) {

		// When titles are not selected, removeTextFrame is called instead of saving.
		if (aTempInfo.isTextTitleSelected()) {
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
		
		boolean isTitle = false;
		String bundleName = "title";
		ExtensionResolver extResolver = new ExtensionResolver(aSpec);
		String[] titleIds = extResolver.getByKeyPrefix(bundleName);
		if (titleIds != null && aExtId != null && titleIds.length > 0) {
			isTitle = Arrays.asList(titleIds).contains(aExtId);
		}
		// A title match takes precedence. For example, an id found in the title list returns
		// "title" even if it also equals the subtitle id, and an id equal only to the subtitle id
		// returns "subtitle".
		if (!isTitle) {
			String defaultSubtitleId = extResolver.get("subtitle");
			// A null id never matches the subtitle, and the comparison stays on aExtId so that a
			// missing subtitle entry does not throw here.
			if (aExtId != null && aExtId.equals(defaultSubtitleId)) {
				isTitle = true;
				bundleName = "subtitle";
			}
		}
		
		return isTitle ? bundleName : null;
	}

	/*
	 * @see com.qualara.charteditor.template.savetemplate.AbstractSaveTextContent#setAvailableStatus(com.qualara.vis.specification.VisualizationSpecification,
	 *      com.qualara.charteditor.template.TemplateInfo)
	 */
	public void setAvailableStatus(VisualizationSpecification aFromSpec, TemplateInfo aToInfo) {

		boolean isTitle = false;
		LabelSpecification[] labels = aFromSpec.findDescendantsOfType(LabelSpecification.class);
		for (int i = 0; i < labels.length; i++) {
			LabelSpecification child = labels[i];
			if (child.getParent() instanceof LabelFrameSpecification) {
				String name = checkBundle(aFromSpec, child.getParent().getId());
				if (name != null) { // title or subtitle
					isTitle = true;
					break;
				}
			}
		}
		aToInfo.setHasTextTitle(isTitle);
	}
}
