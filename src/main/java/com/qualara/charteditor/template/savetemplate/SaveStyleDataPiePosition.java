/*
 * Saves the pie chart's start angle and direction into the template when the pie first-slice
 * option is selected, and reports whether that option can be offered. Both methods depend on the
 * same lookup of the first "polarTransform" spec. save turns that spec into one setPieTranspose
 * element. setAvailableStatus makes the option available only when the spec exists, so save never
 * runs without something to write.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.PolarTransformSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveStyleDataPiePosition implements IBundleSave {

	@Override
	public void save(Document template, VisualizationSpecification spec, TemplateInfo info) {
		if (info.isStylesDataPieFirstSliceSelected()) {
			Element root = template.getDocumentElement();
			// Whatever is found under "polarTransform" is cast to PolarTransformSpecification. A
			// null result skips the whole write, so no empty setPieTranspose element is produced.
			PolarTransformSpecification polarSpec = (PolarTransformSpecification) TrinityUtil.getFirstSpecByName(spec, "polarTransform");
			if (polarSpec != null) {
				Element sp = template.createElement("setPieTranspose");
	            if (polarSpec.getStartAngle() != null) {
	                sp.setAttribute("startAngle", polarSpec.getStartAngle().toString());
	            } else {
	                // An unset start angle is saved as 90 rather than left out, so the element
	                // always carries both attributes.
	                sp.setAttribute("startAngle", "90");
	            }
	            if (polarSpec.getCounterClockwise() != null) {
	                sp.setAttribute("counterClockwise", polarSpec.getCounterClockwise().toString());
	            } else {
	                // An unset direction is saved as "false". A spec with neither value set
	                // therefore yields startAngle="90" counterClockwise="false".
	                sp.setAttribute("counterClockwise", "false");
	            }
	            TemplateSaveHelper.documentInsert(root, sp);				
			}
		}
	}

	@Override
	public void setAvailableStatus(VisualizationSpecification spec, TemplateInfo info) {
		boolean result = false;
		PolarTransformSpecification polarSpec = (PolarTransformSpecification) TrinityUtil.getFirstSpecByName(spec, "polarTransform");
		if (polarSpec != null) {
			result = true;  // available
		}
		info.setHasStylesDataPieFirstSlice(result);
	}
}
