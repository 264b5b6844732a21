/*
 * Writes one setTranspose element into the template descriptor, set to true when a spec named
 * "transposeTransform" is found in the visualization and false otherwise. save writes nothing
 * unless the orientation option is selected, while setAvailableStatus always marks the option as
 * available, whatever the chart holds.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Handler for the axesScaleOrientation attribute of the template.
 * 
 * <p/> <i>Associated Properties Screen: (N/A)</i>
 */
public class SaveAxesScaleOrientation implements IBundleSave {

	/*
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.template.IBundleSave#save(org.w3c.dom.Document, com.qualara.vis.specification.VisualizationSpecification, com.qualara.charteditor.template.TemplateInfo)
	 */
	public void save(Document descriptor, VisualizationSpecification visSpec,
			TemplateInfo templateInfo) {
		
		if (templateInfo.isAxesScaleOrientationSelected()) {
			final Element rootElem = descriptor.getDocumentElement();
			
			// A null lookup counts as not transposed; the else branch still writes
			// transpose="false", so a saved template states its orientation either way.
			if (TrinityUtil.getFirstSpecByName(visSpec, "transposeTransform") != null) {
				Element exportElem = descriptor.createElement("setTranspose");
				
				exportElem.setAttribute("transpose", "true");
				
				// Placed through the same helper every handler here uses to put its elements into
				// the root.
				TemplateSaveHelper.insertBeforeStyle(rootElem, exportElem);
			} else {
				// Mark it as transposed = false.
				Element exportElem = descriptor.createElement("setTranspose");
				exportElem.setAttribute("transpose", "false");
				TemplateSaveHelper.insertBeforeStyle(rootElem, exportElem);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.qualara.charteditor.template.IBundleSave#setAvailableStatus(com.qualara.vis.specification.VisualizationSpecification, com.qualara.charteditor.template.TemplateInfo)
	 */
	public void setAvailableStatus(VisualizationSpecification visSpec,
			TemplateInfo templateInfo) {
		// Always support the option of exporting transposition.
		templateInfo.setHasAxesScaleOrientation(true);
	}
}
