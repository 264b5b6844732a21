/*
 * Records on the addDataLabels command whether value labels are colored by marker, and imports the
 * labels' frame style. save takes the command from TemplateSaveHelper.getTheCommandWith and reads
 * only the first labeling whose parent is an element. It sets colorByMarker from whether that
 * labeling has style or color aesthetics beneath it. setAvailableStatus marks the option as
 * available when any labeling sits directly under an element.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Saves the value label color settings.
 */
public class SaveValueLabelColor implements IBundleSave {

	public SaveValueLabelColor() {
		super();
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.qualara.charteditor.template.IBundleSave#save
	 */
	@Override
	public void save(Document aDocument, VisualizationSpecification aSpec, TemplateInfo tempInfo) {

		if (tempInfo.isValueLabelColorSelected()) {
			// /c:chart/c:commands/c:addDataLabels/[colorByMarker="true"]
			Element theDownloadElem = TemplateSaveHelper.getTheCommandWith(aDocument, "addDataLabels", true);

			LabelingSpecification[] labelings = aSpec.findDescendantsOfType(LabelingSpecification.class);
			for (int i = 0; i < labelings.length; i++) {
				LabelingSpecification parentLabeling = labelings[i];
				
				// Only the first labeling under an element is used, because of the break at the
				// end of this block. Later labelings are ignored.
				if (parentLabeling.getParent() instanceof ElementSpecification) {
					StyleAestheticSpecification[] chlidStyleAes = parentLabeling.findDescendantsOfType(StyleAestheticSpecification.class);
					ColorAestheticSpecification[] childColorAes = null;
					if (chlidStyleAes.length == 0)
					{
						childColorAes = parentLabeling.findDescendantsOfType(ColorAestheticSpecification.class);
					}

					AestheticSpecification[] childAes = (chlidStyleAes.length>0) ? chlidStyleAes : childColorAes ;
					// For example, a labeling with one color aesthetic and no style aesthetic
					// gives colorByMarker="true", and a labeling with neither gives "false".
					if (childAes.length > 0) {
						theDownloadElem.setAttribute("colorByMarker", "true");
					} else {
						theDownloadElem.setAttribute("colorByMarker", "false");
					}
					
					// The command is attached to the root element only if it is not already in the
					// tree, which avoids a second copy when the helper returns an existing
					// command.
					if (theDownloadElem.getParentNode() == null) {
						aDocument.getDocumentElement().appendChild(theDownloadElem);
					}
					
					if (parentLabeling.getTextFrameStyle() != null) {
						// The frame style is imported under the tag "1" into the same command.
						TemplateSaveHelper.importStyleElement(aDocument, (StyleSpecification)parentLabeling.getTextFrameStyle(), theDownloadElem, "1");
						
					}
					break;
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
			// This is the same parent check save uses. Availability does not depend on whether any
			// aesthetics are present.
			if (labelSpecs[i].getParent() instanceof ElementSpecification){
				existAvailable = true;
				break;
			}
		}
		toInfo.setHasValueLabelColor(existAvailable);
	}
}
