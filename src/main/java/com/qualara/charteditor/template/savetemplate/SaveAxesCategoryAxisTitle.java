/*
 * Saves the title styles of categorical axes as axisLabelStyle elements and reports whether such
 * axes exist. When the chart uses multiple paneling, facet-level axes are skipped. Otherwise the
 * first facet-level axis writes into a setPanelOptions command placed by insertBeforeStyle. Every
 * other categorical axis writes into the setAxisStyle command for its role. setAvailableStatus
 * counts only categorical axes that are not facet-level.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.label.LabelSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Axis title styles
 */
public class SaveAxesCategoryAxisTitle implements IBundleSave {

	public SaveAxesCategoryAxisTitle() {
		super();
	}

	public void save(Document i_domDocument, VisualizationSpecification i_visSpec, TemplateInfo i_templateInfo) {
		if(i_templateInfo.isAxesCategoryLabelTitleSelected()){
			AxisSpecification[] axisSpecs = (AxisSpecification[]) i_visSpec.findDescendantsOfType(AxisSpecification.class);
			// Lets only the first facet-level axis use setPanelOptions; any later facet-level axis
			// falls to the else branch and gets a setAxisStyle command by role.
			boolean isPanelCreated=false;
			for(int i = 0; i < axisSpecs.length;  i++){
				AxisSpecification axisSpec = axisSpecs[i];
				if(TrinityUtil.isCategoricalAxis(axisSpec)){
					if(axisSpec.getParent() instanceof FacetLevelSpecification && TemplateSaveHelper.isMultiplePaneling(i_visSpec)){
						continue;
					}

					Element elem = null;
					// The role string is computed for every axis, though the setPanelOptions
					// branch does not use it.
					String roleStr = TemplateSaveHelper.getRoleStr(i_visSpec,axisSpec);
					if(!isPanelCreated && axisSpec.getParent() instanceof FacetLevelSpecification){
						isPanelCreated = true;
						elem = TemplateSaveHelper.getTheCommand(i_domDocument, "setPanelOptions");
						Element elemCurrentNode = i_domDocument.getDocumentElement();
						TemplateSaveHelper.insertBeforeStyle(elemCurrentNode,elem);
					}else{
						elem = TemplateSaveHelper.getAxisRelatedCommand(i_domDocument, "setAxisStyle", roleStr, null);
						elem.setAttribute("role", roleStr);
					}

					Element styleTag = i_domDocument.createElement("axisLabelStyle");
					// Get axis title
					LabelSpecification label = axisSpec.getLabel();
					// The axisLabelStyle child is attached only when the axis has a title label
					// with a default style.
					if(label != null && label.getStyle("") != null){
						TemplateSaveHelper.importStyleElement(i_domDocument, label.getStyle(""), styleTag);
						elem.appendChild(styleTag);
					}
				}
			}
		}
	}
	
	public void setAvailableStatus(VisualizationSpecification visSpec, TemplateInfo fTemplateInfo) {		
		boolean flag = false;

		AxisSpecification[] axesSpec = (AxisSpecification[])visSpec.findDescendantsOfType(AxisSpecification.class);
		for(int i = 0; i < axesSpec.length; i++){
			AxisSpecification axisSpec = axesSpec[i];
			// Facet-level axes are excluded here even though save can write one, so the flag
			// reflects plain categorical axes only.
			if(TrinityUtil.isCategoricalAxis(axisSpec) && !(axisSpec.getParent() instanceof FacetLevelSpecification)){
				flag = true;
				break;
			}
			
		}

		fTemplateInfo.setHasAxesCategoryLabelTitle(flag);
		
	}		
}
