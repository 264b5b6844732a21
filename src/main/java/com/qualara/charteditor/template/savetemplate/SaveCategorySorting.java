/*
 * Saves the category order of categorical axes, and of the legend variable, into a template XML
 * document. save walks each eligible categorical axis, maps it to its variable and passes it to
 * saveOrder. saveOrder chooses, from the variable's domain, between an explicit custom order
 * (setOrder) and a sort description (setCategorySorting). The axis pass writes the legend variable
 * at most once, under the role legend; if no axis carries it, the element aesthetics are searched
 * instead. setAvailableStatus flags the option when any eligible categorical axis exists.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.domain.SimpleSortSpecification;
import com.qualara.vis.specification.domain.SortSpecification;
import com.qualara.vis.specification.domain.StatisticSortSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveCategorySorting implements IBundleSave {

	@Override
	public void save(Document doc, VisualizationSpecification visSpec, TemplateInfo templateSaveInfo) {
		// Records whether the legend variable has been written; the axis pass and the aesthetic
		// fallback both read it.
		boolean saveLegendOrder = false;
		if( templateSaveInfo.isCategorySortingSelected() ){
			Element root = doc.getDocumentElement();
			// Holds the text true or false and is passed only with legend entries; axis entries
			// pass false.
			String useGroupVar = String.valueOf(TrinityUtil.isGroupedChart(visSpec));
			LegendTargetSpecification[] legendTargetSpecs = visSpec.findDescendantsOfType(LegendTargetSpecification.class);
			AxisSpecification[] axes = visSpec.findDescendantsOfType(AxisSpecification.class);
			for( int i = 0; i < axes.length; i++ ){
				AxisSpecification axis = axes[i];
				if( TrinityUtil.isCategoricalAxis(axis)  && !TemplateSaveHelper.isDerivedAxis(axis) && !(axis.getParent() instanceof FacetLevelSpecification)){
					VariableSpecification vs = VariableUtil.getVariableForAxis(axis);
					if( vs != null ){	
						// Only the first legend target is compared, and by reference, so a
						// variable that is a distinct object is treated as an ordinary axis
						// variable.
						if( legendTargetSpecs.length > 0 && vs == TemplateSaveHelper.getVariableForLegend(legendTargetSpecs[0]) ){
							// Later axes that share the legend variable are skipped, so the legend
							// order is saved once.
							if( !saveLegendOrder ){
								saveOrder(doc, root, vs, "legend", useGroupVar);
								saveLegendOrder = true;
							}
						} else {
							saveOrder(doc, root, vs, TemplateSaveHelper.getRoleStr(visSpec, axis), Boolean.FALSE.toString());
						}
						
					}
				}
			}
			// No axis carried the legend variable: take the legend order from the element aesthetics
			if( !saveLegendOrder ){
				AestheticSpecification[] aes = visSpec.findDescendantsOfType(AestheticSpecification.class);
				for( int i = 0; i < aes.length; i++ ){
					// Only aesthetics attached directly to an element count; the flag is not
					// updated in this loop, so each match writes its own legend entry.
					if( aes[i].getParent() instanceof ElementSpecification ){
						AestheticSpecification ae = aes[i];
						VariableSpecification varSpec = ae.getVariable();
						if( legendTargetSpecs.length > 0 && varSpec == TemplateSaveHelper.getVariableForLegend(legendTargetSpecs[0]) ){
							saveOrder(doc, root, varSpec, "legend", useGroupVar );
						}
					}
				}
			}
		}
	}
	
	/**
	 * A variable without a domain writes nothing. The explicit-order path needs a categorical
	 * domain that references variables and that TrinityUtil.isCustomSorting reports as custom.
	 * Every other domain goes to saveSorting; for a non-categorical domain, that writes only the
	 * role and useGroupVar.
	 */
	private void saveOrder( Document doc, Element root, VariableSpecification vs, String roleStr, String useGroupVar ){
		DomainSpecification domainSpec = TrinityUtil.getDomainSpec(vs);
		if( domainSpec == null ){
			return;
		}
		if (domainSpec instanceof CategoricalDomainSpecification
				&& domainSpec.getVariableReferences().length > 0) {
			if (TrinityUtil.isCustomSorting(domainSpec)) {
				saveCustomSorting(doc, root, vs, roleStr, useGroupVar);
			} else {
				saveSorting(doc, root, vs, roleStr, useGroupVar);
			}
		} else {
			saveSorting(doc, root, vs, roleStr, useGroupVar);
		}
	}
	
	/**
	 * Appends setOrder carrying the role. A categoryValue text child is added only when the
	 * relabeled category list is non-empty; otherwise setOrder has no children.
	 */
	private void saveCustomSorting(Document doc, Element root, VariableSpecification vs, String roleStr, String useGroupVar) {
		Element ele = doc.createElement("setOrder");
		root.appendChild(ele);
		ele.setAttribute("role", roleStr);
		DomainSpecification domainSpec = TrinityUtil.getDomainSpec(vs);
		if (domainSpec instanceof CategoricalDomainSpecification) {
			String catValue = getIncludeListString(vs, domainSpec);
			if (catValue != null && catValue.length() > 0) {
				Element child = doc.createElement("categoryValue");
				child.appendChild(doc.createTextNode(catValue));
				ele.appendChild(child);
			}
		}
	}
	
	/**
	 * Returns null unless the domain's sort child is a SimpleSortSpecification; the category order
	 * is relabeled through TemplateSaveHelper.getRelabeledCategories for this variable.
	 */
	private String getIncludeListString(VariableSpecification vs, DomainSpecification domainSpec) {
		String strList = null;
		SortSpecification sort = ((CategoricalDomainSpecification) domainSpec).getSortChild();
		if (sort instanceof SimpleSortSpecification) {
			String[] arrDataValue = ((SimpleSortSpecification) sort).getCategoryOrder();
			strList = TemplateSaveHelper.getRelabeledCategories(vs, arrDataValue);
		}
		return strList;
	}
	
	/**
	 * Writes setCategorySorting with role and useGroupVar, then a sort child that describes the
	 * domain's sort. A sort that is neither simple nor statistic adds no child.
	 */
	private void saveSorting(Document doc, Element root, VariableSpecification vs, String roleStr, String useGroupVar ){
		Element ele = doc.createElement("setCategorySorting");
		root.appendChild(ele);
		ele.setAttribute("role", roleStr );
		ele.setAttribute("useGroupVar", useGroupVar);
		
		DomainSpecification domainSpec = TrinityUtil.getDomainSpec(vs);
		if( domainSpec instanceof CategoricalDomainSpecification ){
			SortSpecification sort = ((CategoricalDomainSpecification) domainSpec).getSortChild();
			if( sort instanceof SimpleSortSpecification ){
				SimpleSortSpecification simpleSort = (SimpleSortSpecification)sort;
				Element child = doc.createElement("sort");
				// A null descending value or null method is left out, so a simple sort with
				// neither yields an empty sort element.
				if( simpleSort.getDescending() != null ){
					child.setAttribute("descending", simpleSort.getDescending().toString());
				}
				if( simpleSort.getSortMethod() != null  ){
					Element child2 = doc.createElement("simpleSort");
					child2.setAttribute("method", simpleSort.getSortMethod().toString());
					child.appendChild(child2);
				}
				ele.appendChild(child);
			} else if( sort instanceof StatisticSortSpecification ){
				StatisticSortSpecification statSort = (StatisticSortSpecification)sort;
				Element child = doc.createElement("sort");
				if( statSort.getDescending() != null ){
					child.setAttribute("descending", statSort.getDescending().toString());
				}
				// A statistic sort is saved only as an empty statisticSort marker, plus the
				// descending flag when it is set.
				Element child2 = doc.createElement("statisticSort");
				child.appendChild(child2);
				ele.appendChild(child);
				
			}
		}
	}

	@Override
	public void setAvailableStatus(VisualizationSpecification visSpec, TemplateInfo templateSaveInfo) {
		// True when at least one categorical axis passes the same filter that save applies to
		// axes.
		boolean condition = false;
		AxisSpecification[] axes = visSpec.findDescendantsOfType(AxisSpecification.class);
		for( int i = 0; i < axes.length; i++ ){
			AxisSpecification axis = axes[i];
			if( TrinityUtil.isCategoricalAxis(axis) && !TemplateSaveHelper.isDerivedAxis(axis) && !(axis.getParent() instanceof FacetLevelSpecification) ){
				condition = true;
				break;
			}
		}
		templateSaveInfo.setHasCategorySorting(condition);
	}
}
