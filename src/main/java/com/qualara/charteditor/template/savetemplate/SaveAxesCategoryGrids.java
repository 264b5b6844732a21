/*
 * Saves the gridline styles of non-facet categorical axes. Major ticks go into setAxisMajorTicks
 * commands and minor ticks into setAxisMinorTicks commands. save calls saveTicks twice, major
 * first and then minor. Each call builds a ticks child under the role's command, marks it
 * categorical with the role, and places a gridLines element carrying the gridline style as its
 * first child. setAvailableStatus is true when any such axis has gridlines under either tick kind.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.axis.TicksSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveAxesCategoryGrids implements IBundleSave {

	public SaveAxesCategoryGrids() {
		super();
	}

	//Gridlines
	public void save(Document i_domDocument, VisualizationSpecification i_visSpec, TemplateInfo i_templateInfo) {
		if(i_templateInfo.isAxesCategoryGridsSelected()){
			Element elemCurrentNode = i_domDocument.getDocumentElement();
			saveTicks(i_domDocument,i_visSpec,elemCurrentNode,"majorTicks");
			saveTicks(i_domDocument,i_visSpec,elemCurrentNode,"minorTicks");
		}
		
	}

	/* helper method *********************************/
	private void saveTicks(Document domDoc, VisualizationSpecification spec, Element elemCurrentNode,String kind){
		AxisSpecification[] axisSpecs = (AxisSpecification[])spec.findDescendantsOfType(AxisSpecification.class);
		for(int i = 0; i < axisSpecs.length;  i++){
			AxisSpecification axisSpec = axisSpecs[i];
			if(TrinityUtil.isCategoricalAxis(axisSpec) && !(axisSpec.getParent() instanceof FacetLevelSpecification)){
				Element elem = null;
				TicksSpecification ticks = null;

				// Get ticks
				if("majorTicks".equals(kind)){
					ticks = axisSpec.getMajorTickChild();
				}else{
					ticks = axisSpec.getMinorTickChild();
				}
				String roleStr = TemplateSaveHelper.getRoleStr(spec,axisSpec);
				// Axes without ticks of this kind, or ticks without gridlines, write nothing.
				if (ticks != null) {
					GridlineSpecification gridlinesSpec = ticks.getGridLinesChild();
					if (gridlinesSpec != null) {
						// Prepare to write XML cmd
						if("majorTicks".equals(kind)){
							elem = TemplateSaveHelper.getAxisRelatedCommand(domDoc, "setAxisMajorTicks", roleStr, kind);
						}else{
							elem = TemplateSaveHelper.getAxisRelatedCommand(domDoc, "setAxisMinorTicks", roleStr, kind);
						}

						Element elemTicks = TemplateSaveHelper.getAxisTickChildElement(domDoc, elem, kind, true);
						
						// Create a gridlines element
						Element elemGrids = TemplateSaveHelper.getAxisTickChildElement(domDoc, elemTicks, "gridLines", false);
						elemTicks.setAttribute("categorical", "true");
						elemTicks.setAttribute("role", roleStr);

						TemplateSaveHelper.importStyleElement(domDoc, gridlinesSpec.getStyle(""), elemGrids);
						// insertBefore moves the gridLines element to the front of the ticks
						// element, even if getAxisTickChildElement had already attached it
						// elsewhere among the children.
						elemTicks.insertBefore(elemGrids, elemTicks.getFirstChild());
					}
				}
			}
		}
	}

	/**
	 * Uses the same axis filter and tick lookup as saveTicks, so availability matches what
	 * saveTicks would write.
	 */
	private boolean isTicksAvailable(VisualizationSpecification spec, String kind){
		boolean flag = false;
		AxisSpecification[] axisSpecs = (AxisSpecification[])spec.findDescendantsOfType(AxisSpecification.class);
		for(int i = 0; i < axisSpecs.length;  i++){
			AxisSpecification axisSpec = axisSpecs[i];
			if(TrinityUtil.isCategoricalAxis(axisSpec) && !(axisSpec.getParent() instanceof FacetLevelSpecification)){
				TicksSpecification ticks = null;

				// Get ticks
				if("majorTicks".equals(kind)){
					ticks = axisSpec.getMajorTickChild();
				}else{
					ticks = axisSpec.getMinorTickChild();
				}
				
				if (ticks != null) {
					GridlineSpecification gridlinesSpec = ticks.getGridLinesChild();
					if (gridlinesSpec != null) {
						flag = true;
						break;
					}	
				}
			}
		}
		return flag;
	}

	public void setAvailableStatus(VisualizationSpecification visSpec, TemplateInfo fTemplateInfo) {
		boolean flag = isTicksAvailable(visSpec, "majorTicks");
		// Minor ticks are checked only when no major tick gridlines were found.
		if(!flag){
			flag = isTicksAvailable(visSpec, "minorTicks");
		}
	
		fTemplateInfo.setHasAxesCategoryGrids(flag);
	}		
}
