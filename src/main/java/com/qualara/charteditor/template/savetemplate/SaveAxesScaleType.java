/*
 * Records the scale method of each eligible continuous axis into a template XML document as
 * setAxisScale elements, and reports whether any such axis exists. An axis is eligible when it is
 * non-categorical, non-derived, owned by a DimensionSpecification and not by a facet level; that
 * dimension supplies the scale. setAvailableStatus drives the availability flag, while save writes
 * only when the option is selected.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.dimension.ScaleSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveAxesScaleType implements IBundleSave {
	
	@Override
	public void save(Document doc, VisualizationSpecification visSpec, TemplateInfo templateSaveInfo) {
		if( templateSaveInfo.isAxesScaleTypeSelected() ){
			Element root = doc.getDocumentElement();
			AxisSpecification[] allAxes = visSpec.findDescendantsOfType(AxisSpecification.class);
			for( int i = 0; i < allAxes.length; i++){
				AxisSpecification axis = allAxes[i];
				// The cast of the parent below depends on the DimensionSpecification check made
				// here.
				if( !TrinityUtil.isCategoricalAxis(axis) && axis.getParent() instanceof DimensionSpecification 
						&& !TemplateSaveHelper.isDerivedAxis(axis) && !(axis.getParent() instanceof FacetLevelSpecification) ){
					
					DimensionSpecification dim = (DimensionSpecification) axis.getParent();
					String roleStr = TemplateSaveHelper.getRoleStr(visSpec, axis);
					if( roleStr != null && roleStr.length() > 0 ){
						Element ele = doc.createElement("setAxisScale");
						ele.setAttribute("role", roleStr );
						// The element is inserted before its method and base attributes are set;
						// DOM nodes are live, so attributes added afterwards still appear in the
						// document.
						TemplateSaveHelper.insertBeforeStyle(root, ele);
						ScaleSpecification scale = dim.getScaleChild();
						if (scale != null){
							// A scale with no method leaves the element with only its role, and
							// base is written only together with a method; for example, a scale
							// whose base is 10 saves its method plus base 10.0.
							if( scale.getMethod() != null ){
								ele.setAttribute("method", scale.getMethod().toString());
								Double base = scale.getBase();
								if( base != null ){
									ele.setAttribute("base", base.toString());
								}
							}								
						} else {
							// A dimension without a scale child is recorded as linear.
							ele.setAttribute("method", "linear");
						}
					}
				}
			}	
		}
	}

	@Override
	public void setAvailableStatus(VisualizationSpecification visSpec, TemplateInfo templateSaveInfo) {
		boolean condition = false;
		AxisSpecification[] allAxes = visSpec.findDescendantsOfType(AxisSpecification.class);
		for( int i = 0; i < allAxes.length; i++ ){
			AxisSpecification axis = allAxes[i];
			if( !TrinityUtil.isCategoricalAxis(axis) && axis.getParent() instanceof DimensionSpecification && !TemplateSaveHelper.isDerivedAxis(axis) 
					&& !(axis.getParent() instanceof FacetLevelSpecification) ){
				condition = true;
				break;
			}
		}
		templateSaveInfo.setHasAxesScaleType(condition);
	}
}
