/*
 * Writes minor-tick settings of eligible axes into a template XML document and reports whether any
 * such axis exists. An axis qualifies when it is not categorical, not derived, not directly under
 * a facet level, and has a minor-tick child. setAvailableStatus sets the availability flag in
 * TemplateInfo; save writes only when the matching selection flag is set, and hands each axis to
 * TemplateSaveHelper.saveAxisTickMinor.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveAxesScaleTickMinor implements IBundleSave {
	
	@Override
	public void save(Document doc, VisualizationSpecification visSpec, TemplateInfo templateSaveInfo) {
		if( templateSaveInfo.isAxesScaleTickMinorSelected() ){
			Element root = doc.getDocumentElement();
			AxisSpecification[] allAxes = visSpec.findDescendantsOfType(AxisSpecification.class);
			for( int i = 0; i < allAxes.length; i++ ){
				AxisSpecification axis = allAxes[i];
				// Same eligibility test as setAvailableStatus; save also needs a non-empty role,
				// since the role string is what identifies the axis in the saved entry.
				if( !TrinityUtil.isCategoricalAxis(axis) && !TemplateSaveHelper.isDerivedAxis(axis) && !(axis.getParent() instanceof FacetLevelSpecification)){
					String roleStr = TemplateSaveHelper.getRoleStr(visSpec, axis);
					if( roleStr != null && roleStr.length() > 0 ){
						if( axis.getMinorTickChild() != null ){
							TemplateSaveHelper.saveAxisTickMinor(doc, root, axis, roleStr, Boolean.FALSE.toString(), true );
						}
					}
				}
			}	
		}
	}


	@Override
	public void setAvailableStatus(VisualizationSpecification visSpec, TemplateInfo templateSaveInfo) {
		// Stays false for a chart with no axes; the first qualifying axis ends the scan.
		boolean condition = false;
		AxisSpecification[] allAxes = visSpec.findDescendantsOfType(AxisSpecification.class);
		for( int i = 0; i < allAxes.length; i++ ){
			AxisSpecification axis = allAxes[i];
			if( !TrinityUtil.isCategoricalAxis(axis) && !TemplateSaveHelper.isDerivedAxis(axis) && !(axis.getParent() instanceof FacetLevelSpecification)){
				if( axis.getMinorTickChild() != null ){
					condition = true;
					break;
				}		
			}
		}
		templateSaveInfo.setHasAxesScaleTickMinor(condition);
	}
}
