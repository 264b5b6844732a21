/*
 * Saves categories removed from categorical domains as setExclude commands, each holding a
 * categoryValue text node. Pass one walks categorical axes that are neither derived nor
 * facet-level. If an axis variable is the same object as the first legend target's variable, it is
 * written once with role "legend". Otherwise it is written with the axis role. Pass two runs only
 * if pass one wrote nothing for the legend, and checks the variables of aesthetics that belong
 * directly to elements. getExcludeListString finds the removed categories. setAvailableStatus uses
 * the same axis-then-aesthetic search without the legend-target check.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.domain.FixedCategorySpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

 /**
 * Axes:Category Exclusion template support
 */
public class SaveAxesCategoryExclusion implements IBundleSave {

	
	public SaveAxesCategoryExclusion() {
		super();
	}

	public void save(Document i_domDocument, VisualizationSpecification i_visSpec, TemplateInfo i_templateInfo) {
		if(i_templateInfo.isAxesCategoryExclusionSelected()){
			Element elemCurrentNode = i_domDocument.getDocumentElement();

			boolean isSaveInLegend = false;
			// Only the first legend target is ever compared, so other legend targets cannot claim
			// an axis variable.
			LegendTargetSpecification[] legendTargetSpecs = (LegendTargetSpecification[])i_visSpec.findDescendantsOfType(LegendTargetSpecification.class);
			
			// PASS 1: Get x or y axis categories
			AxisSpecification[] axisSpecs = (AxisSpecification[])i_visSpec.findDescendantsOfType(AxisSpecification.class);
			for(int i = 0; i < axisSpecs.length; i++){
				AxisSpecification axisSpec = axisSpecs[i];
				if(TrinityUtil.isCategoricalAxis(axisSpec) && !TemplateSaveHelper.isDerivedAxis(axisSpec) && !(axisSpec.getParent() instanceof FacetLevelSpecification)){
					int index = -1;
					// Get axis category variable storing in axis
					VariableSpecification var = VariableUtil.getVariableForAxis(axisSpec);
					if(var != null){
						// decide which role a saving value to be written
						// if the variable in axis is used in both axis and legend, save to legend
						if(legendTargetSpecs.length > 0 && var == TemplateSaveHelper.getVariableForLegend((LegendTargetSpecification)legendTargetSpecs[0])){
							// Guarantees at most one legend write in this pass even when several
							// axes share the legend variable.
							if(!isSaveInLegend){
								isSaveInLegend = true;
								saveExcludeValue(i_domDocument, elemCurrentNode, var, "legend", index);
							}
						}else{
							saveExcludeValue(i_domDocument, elemCurrentNode, var, TemplateSaveHelper.getRoleStr(i_visSpec,axisSpec), index);
						}
					}
				}
			}

			// PASS 2: Get legend categories if nothing was saved to the legend in pass 1
			if(!isSaveInLegend){
				AestheticSpecification[] aestheticSpecs = (AestheticSpecification[])i_visSpec.findDescendantsOfType(AestheticSpecification.class);
				for(int i = 0; i < aestheticSpecs.length; i++){
					AestheticSpecification aestheticSpec = aestheticSpecs[i];
					if(aestheticSpec.getParent() instanceof ElementSpecification){
						VariableSpecification var = aestheticSpec.getVariable();
						if(legendTargetSpecs.length > 0 && var == TemplateSaveHelper.getVariableForLegend((LegendTargetSpecification)legendTargetSpecs[0])){
							saveExcludeValue(i_domDocument, elemCurrentNode, var, "legend", -1);
						}
					}
				}
			}
		}
	}

	private void saveExcludeValue(Document domDoc, Element elemCurrentNode, VariableSpecification variable, String role, int index){
		DomainSpecification domain = variable.getDomain();
		// When the variable has no domain of its own, the domain of the dimension found for this
		// role under the specification's top is used.
		if(domain == null){
			domain = (DomainSpecification)TrinityUtil.getDimensionSpecByRole(variable.getTop(), role).getDomain();
		}
		if(domain instanceof CategoricalDomainSpecification){
			// Only categorical domains with at least one variable reference can hold removed
			// categories in the form getExcludeListString expects.
			if(domain.getVariableReferences().length > 0){
				String excludeStr = getExcludeListString(variable, domain);
				if(excludeStr!=null && excludeStr.length()>0){
					Element elem = domDoc.createElement("setExclude");
					elem.setAttribute("role", role);

					Element elemValue = domDoc.createElement("categoryValue");
					Node nodeValue = domDoc.createTextNode(excludeStr);
					elemValue.appendChild(nodeValue);
					elem.appendChild(elemValue);
					// Unlike setCollapse, this command is appended at the end of the root element.
					elemCurrentNode.appendChild(elem);
				}
			}
		}
	}


	/**
	 * Scans the domain's categories and references in order and returns the relabeled categories
	 * of the first removed FixedCategorySpecification that comes at or after the first
	 * VariableReferenceSpecification. Example: [fixed(remove=false), reference, fixed(remove=true,
	 * A,B)] skips the first fixed entry and returns the relabeled text for A,B. It returns null
	 * when no such entry exists.
	 */
	private String getExcludeListString(VariableSpecification catVarSpec, DomainSpecification domain) {
		String excludeStr = null;
		List categoryList = ((CategoricalDomainSpecification)domain).getCategoriesAndReferences();
		boolean isStarted = false;
		for(Iterator itor = categoryList.iterator(); itor.hasNext(); ){
			Object rawItem = itor.next();
			if(rawItem instanceof VariableReferenceSpecification){
				isStarted = true;
			}
			if(isStarted && rawItem instanceof FixedCategorySpecification){
				FixedCategorySpecification nullItem = (FixedCategorySpecification)rawItem;
				if(nullItem.getRemove()){
					excludeStr = TemplateSaveHelper.getRelabeledCategories(catVarSpec, nullItem.getCategories());
					break;
				}
			}
		}
		return excludeStr;
	}

	private boolean hasExcludeValue(VariableSpecification var) {
		boolean flag = false;
		// Domain lookup here goes through TrinityUtil.getDomainSpec, not the role-based fallback
		// used when saving.
		DomainSpecification domain = TrinityUtil.getDomainSpec(var);
		if(domain instanceof CategoricalDomainSpecification){
			if(domain.getVariableReferences().length > 0){
				String excludeStr = getExcludeListString(var, domain);
				flag = (excludeStr != null && excludeStr.length()>0);
			}
		}
		return flag;
	}
	
	public void setAvailableStatus(VisualizationSpecification visSpec, TemplateInfo i_templateInfo) {
		boolean flag = false;

		// travel axis first to get axis categorical variables
		AxisSpecification[] axisSpecs = (AxisSpecification[])visSpec.findDescendantsOfType(AxisSpecification.class);
		for(int i = 0; i < axisSpecs.length; i++){
			AxisSpecification axisSpec = axisSpecs[i];
			
			if(TrinityUtil.isCategoricalAxis(axisSpec) && !TemplateSaveHelper.isDerivedAxis(axisSpec)
					&& !(axisSpec.getParent() instanceof FacetLevelSpecification)){
				VariableSpecification var = VariableUtil.getVariableForAxis(axisSpec);
				// The search stops at the first axis variable with removed categories; the
				// aesthetic pass runs only if none is found.
				if(var != null && hasExcludeValue(var)){
					flag = true;
					break;
				}
			}
		}

		// no axis variable has excluded values, travel legend to get a categorical variable.
		if(!flag){
			AestheticSpecification[] aestheticSpecs = (AestheticSpecification[])visSpec.findDescendantsOfType(AestheticSpecification.class);
			for(int i = 0; i < aestheticSpecs.length; i++){
				AestheticSpecification aestheticSpec = aestheticSpecs[i];
				if(aestheticSpec.getParent() instanceof ElementSpecification){
					VariableSpecification var = aestheticSpec.getVariable();
					if(var != null && hasExcludeValue(var)){
						flag = true;
						break;
					}
				}
			}
		}
		
		i_templateInfo.setHasAxesCategoryExclusion(flag);
	}
}
