/*
 * Saves the point-marker style shown on line and area charts, and reports whether that option can
 * be offered. Both methods apply the same two conditions: a lookup for "line" or "area" must
 * return non-null, and a first "point" spec must exist. save copies that point's default style
 * into a setShowLineMarkers element placed before the style section. setAvailableStatus marks the
 * option available under exactly those conditions.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.PointSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveStylesDataMarker implements IBundleSave {

	@Override
	public void save(Document template, VisualizationSpecification spec, TemplateInfo info) {
		if (info.isStylesDataMarkerSelected()) {
			Element root = template.getDocumentElement();
			// check for line/area, otherwise leave it
			if (TrinityUtil.getSpecsByName(spec, "line") != null 
					|| TrinityUtil.getSpecsByName(spec, "area") != null) {
		        PointSpecification pointSpec = (PointSpecification) TrinityUtil.getFirstSpecByName(spec, "point");		        
		        if (pointSpec != null) {
                    // setshowlinemarkers	                	
		        	Element sp = template.createElement("setShowLineMarkers");
                    // The style is copied from the point spec's default ("") style into the new
                    // element before the element is placed in the document.
                    TemplateSaveHelper.importStyleElement(template, pointSpec.getStyle(""), sp);
                    TemplateSaveHelper.insertBeforeStyle(root, sp);
		        }
			}
		}
	}

	@Override
	public void setAvailableStatus(VisualizationSpecification fileSpec, TemplateInfo info) {
		boolean result = false;
		// This mirrors save's conditions, so the option is offered only when save would produce a
		// setShowLineMarkers element.
		if (TrinityUtil.getSpecsByName(fileSpec, "line") != null 
				|| TrinityUtil.getSpecsByName(fileSpec, "area") != null) {
	        PointSpecification pointSpec = (PointSpecification) TrinityUtil.getFirstSpecByName(fileSpec, "point");		        
	        if (pointSpec != null) {
	        	result = true;  // available
	        }			
		}
		info.setHasStylesDataMarker(result);
	}
}
