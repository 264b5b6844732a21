/*
 * Saves the 3D rotation of a rectangular coordinate system into the template and reports whether
 * rotation can be offered. Both methods scan the element specs for the first one with a Z
 * variable, and that alone decides availability. save also needs a "rectangularTransform" spec,
 * and only then writes a setRotation element placed before the style section. The option can
 * therefore be offered while save writes nothing, when a Z variable exists but no rectangular
 * transform does.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.RectangularCoordinateSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveStyleDataRotation implements IBundleSave {

	@Override
	public void save(Document template, VisualizationSpecification spec, TemplateInfo info) {
		if (info.isStylesData3DRotationSelected()) {
			Element root = template.getDocumentElement();
			//only non-empty z variable needed
			VariableSpecification zVariableSpec = null;
			ElementSpecification elemArray[] = TrinityUtil.getElementSpecs(spec);
	        // The scan stops at the first element with a Z variable. For elements [A without z, B
	        // with z, C with z] it ends at B, and only the existence of a Z matters afterwards.
	        for (int i = 0; i < elemArray.length; i++) {
	            // get the z variable spec from the new element
	            if (elemArray[i].getZ() != null) {
	                zVariableSpec = elemArray[i].getZ();
	                break; //found one z variable
	            }
	        }		
			if (zVariableSpec != null) {
				RectangularCoordinateSpecification  recSpec = (RectangularCoordinateSpecification) TrinityUtil.getFirstSpecByName(spec, "rectangularTransform");
				if (recSpec != null) {
					Element sp = template.createElement("setRotation");
					// phi, zeta, theta and distance are each optional. An unset value omits its
					// attribute instead of writing a default.
					if (recSpec.getPhi() != null) {
						sp.setAttribute("phi", recSpec.getPhi().toString());
					}
					if (recSpec.getZeta() != null) {
						sp.setAttribute("zeta", recSpec.getZeta().toString());
					}
					if (recSpec.getTheta() != null) {
						sp.setAttribute("theta", recSpec.getTheta().toString());
					}
					if (recSpec.getDistance() != null) {
						sp.setAttribute("distance", recSpec.getDistance().toString());
					}					
					// The method attribute is written unconditionally. A spec with none of the
					// four values still yields a setRotation element carrying only
					// method="rectangular".
					sp.setAttribute("method", "rectangular");
					TemplateSaveHelper.insertBeforeStyle(root, sp);
				}
			}		
		}
	}

	@Override
	public void setAvailableStatus(VisualizationSpecification fileSpec, TemplateInfo info) {
		//only non-empty z variable
		boolean result = false;
		VariableSpecification zVariableSpec = null;
		ElementSpecification elemArray[] = TrinityUtil.getElementSpecs(fileSpec);
        // This is the same scan as in save, so availability and saving agree on what counts as a
        // chart with a Z variable. No elements means the option stays unavailable.
        for (int i = 0; i < elemArray.length; i++) {
            // get the z variable spec from the new element
            if (elemArray[i].getZ() != null) {
                zVariableSpec = elemArray[i].getZ();
                break; //found one z variable
            }
        }		
		if (zVariableSpec != null) {
			result = true;  // available
		}
		info.setHasStylesData3DRotation(result);
	}
}
