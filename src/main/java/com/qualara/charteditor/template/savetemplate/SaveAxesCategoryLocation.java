/*
 * Records on which side each non-facet categorical axis is drawn. For every such axis it writes a
 * setAxisOpposite command with the axis role, categorical="true", and the opposite flag.
 * setAvailableStatus reports whether at least one such axis exists.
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

 /**
  * Axes:Category Locations template support
  */
public class SaveAxesCategoryLocation implements IBundleSave {

	public SaveAxesCategoryLocation() {
		super();
	}

	//axis location
	public void save(Document i_domDocument, VisualizationSpecification i_visSpec, TemplateInfo i_templateInfo){
		if(i_templateInfo.isAxesCategoryLocationSelected()){
			Element elemCurrentNode = i_domDocument.getDocumentElement();
			// process only non-faceted axes
			AxisSpecification axpec[] = (AxisSpecification[])i_visSpec.findDescendantsOfType(AxisSpecification.class);
			for(int i=0; i < axpec.length; i++){
				AxisSpecification axisSpec = axpec[i];
				if(TrinityUtil.isCategoricalAxis(axisSpec) && !(axisSpec.getParent() instanceof FacetLevelSpecification)){
					Element elem = i_domDocument.createElement("setAxisOpposite");
					// The element is placed before it is filled; the attributes set below still
					// end up in the document because they go on the same node.
					TemplateSaveHelper.insertBeforeStyle(elemCurrentNode,elem);
					String roleStr = TemplateSaveHelper.getRoleStr(i_visSpec,axisSpec);
					elem.setAttribute("role", roleStr);
					elem.setAttribute("categorical", "true");
					
					axisSpec.getParent();
					// An unset opposite value is written explicitly as "false", so every command
					// carries the attribute.
					Boolean oppsite = axisSpec.getOpposite();
					if(oppsite != null){
						elem.setAttribute("opposite", oppsite.toString());
					} else {
						elem.setAttribute("opposite", "false");
					}
				}
			}
		}
	}

	public void setAvailableStatus(VisualizationSpecification visSpec, TemplateInfo fTemplateInfo) {
		// process only non-faceted axes
		boolean flag = false;
		AxisSpecification axpec[] = (AxisSpecification[])visSpec.findDescendantsOfType(AxisSpecification.class);
		for(int i=0; i < axpec.length; i++){
			AxisSpecification axisSpec = axpec[i];
			// Uses the same filter as save, so the option is offered exactly when save would write
			// at least one command.
			if(TrinityUtil.isCategoricalAxis(axisSpec) && !(axisSpec.getParent() instanceof FacetLevelSpecification)){
				flag = true;
				break;
			}
		}

		fTemplateInfo.setHasAxesCategoryLocation(flag);
	}
}
