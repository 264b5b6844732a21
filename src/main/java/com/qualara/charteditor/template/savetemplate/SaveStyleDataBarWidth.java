/*
 * Saves the data bar width choice: for each interval element with a y value it emits a style
 * command through TemplateSaveHelper.saveSetStyle, then writes a setClusterWidth element holding
 * the cluster gap of the x dimension. save returns at once unless bar width styling is selected.
 * setAvailableStatus decides availability from the first interval element alone.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

//Chart Styles->Data Bar Width
public class SaveStyleDataBarWidth implements IBundleSave {

	public void save(Document doc, VisualizationSpecification vis, TemplateInfo templateInfo) {
		if (!templateInfo.isStylesDataBarWidthSelected()) {
			return ;
		}
		Element theElement = null;
		Element root = doc.getDocumentElement();		
		//Step 1: Add the command to explicitly set the styling for each interval element 
		VisSpecificationList intervalList = TrinityUtil.getSpecsByName(vis, "interval");
		int intervalLen = intervalList.getLength();
		IntervalSpecification intervalSpec = null;
		String chartElementType = null;
		String intervalElementSubtype = null;
		for (int i = 0; i < intervalLen; i++) {
			intervalSpec = (IntervalSpecification)intervalList.item(i);
			// Intervals without a y value are skipped, and the empty subtype key selects the
			// element's base style.
			if (intervalSpec.getY() != null) {
				chartElementType = templateInfo.determineStyleMainTypeForDataElement(intervalSpec);
				intervalElementSubtype = templateInfo.determineStyleSubtypeForDataElement(intervalSpec, "");
				TemplateSaveHelper.saveSetStyle(doc, intervalSpec, intervalSpec.getStyle(""), chartElementType, intervalElementSubtype);
			}
		}
		//Step 2: Add the command to set the cluster width
		DimensionSpecification dimS = TrinityUtil.getDimensionSpecByRole(vis, "x");
		if (dimS != null) {
			String gapSize = null;
			if (dimS.getClusterGap() != null) {
				gapSize = dimS.getClusterGap().toString();
			}
			// The gap is written only when an x-role dimension exists and its cluster gap renders
			// as a non-empty string; placement under the root is left to
			// TemplateSaveHelper.documentInsert.
			if (gapSize != null && gapSize.length() > 0) {
				theElement = doc.createElement("setClusterWidth");
				theElement.setAttribute("gap", gapSize);
				TemplateSaveHelper.documentInsert(root, theElement);
			}
		}
	}

	public void setAvailableStatus(VisualizationSpecification vis, TemplateInfo templateInfo) {
		IntervalSpecification intervalSpec = null;
		boolean result = false;
		intervalSpec = (IntervalSpecification)TrinityUtil.getFirstSpecByName(vis, "interval");
		// Only the first interval found is tested, so a later interval with a y value does not
		// make the option available when the first one lacks it.
		if ( (intervalSpec == null) || (intervalSpec.getY() == null)) {
			result = false;
		} else {
			result = true;
		}
		templateInfo.setHasStylesDataBarWidth(result);
	}

}
