/*
 * Saves the three back planes of a 3D chart, and reports whether they can be offered. Both methods
 * require exactly three "planeGuide" specs. save builds one setBackPlane element with a plane
 * child for each spec. Each child carries that plane's default style and, when set, its normal as
 * the role attribute. The finished element is inserted before the style section.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.guide.PlaneGuideSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveStylesNonDataBackplane implements IBundleSave {

	@Override
	public void save(Document template, VisualizationSpecification spec, TemplateInfo info) {
		if (info.isStylesNonDataBackplaneSelected()) {
			Element root = template.getDocumentElement();
			VisSpecificationList visSpecList = TrinityUtil.getSpecsByName(spec, "planeGuide");
			int listLen = visSpecList.getLength();
			// Any other count, such as two planes, writes nothing. This matches the availability
			// test below.
			if (listLen == 3) {
                Element sp = template.createElement("setBackPlane");				
				for (int i = 0; i < listLen; i++) {
                    Element planeElem = template.createElement("plane");				
					PlaneGuideSpecification planeSpec = (PlaneGuideSpecification) visSpecList.item(i);
					TemplateSaveHelper.importStyleElement(template, planeSpec.getStyle(""), planeElem);
                    if (planeSpec.getNormal() != null) {
                        // The normal's toString value becomes the role. A plane without a normal
                        // gets no role attribute but still keeps its style.
                        planeElem.setAttribute("role", planeSpec.getNormal().toString());
                    }    
                    // Children are appended in the order the lookup returns the planes. The saved
                    // plane elements follow that order.
                    sp.appendChild(planeElem);
				}
                TemplateSaveHelper.insertBeforeStyle(root, sp);
			}
		}
	}

	@Override
	public void setAvailableStatus(VisualizationSpecification fileSpec, TemplateInfo info) {
		boolean result = false;
		// The count must be exactly three; more or fewer makes the option unavailable.
		if (TrinityUtil.getSpecsByName(fileSpec, "planeGuide").getLength() == 3) {
			result = true;  // available
		}
		info.setHasStylesNonDataBackplane(result);		
	}
}
