/*
 * Saves category collapse settings (aggregation into a new category with a minimum fraction) as
 * setCollapse commands. save handles each categorical axis that is neither derived nor
 * facet-level, using the axis role. It then handles each subgroup aesthetic variable of the first
 * element, using role "legend". setCollapse reads the variable's aggregation child and uses
 * getOtherLabel to prefer a relabeled category name. setAvailableStatus is true when any
 * aggregation sits directly under a source variable.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.vis.specification.AggregationSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;
import com.qualara.vis.specification.format.RelabelSpecification;

import java.util.Collection;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
* Axes:Category Collapse template support<br>
*/
public class SaveAxesCategoryCollapse implements IBundleSave{
	public SaveAxesCategoryCollapse() {
		super();
	}

	 // Axes:Category Collapse
	public void save(Document i_domDocument, VisualizationSpecification i_visSpec, TemplateInfo i_templateInfo) {
		if(i_templateInfo.isAxesCategoryCollapseSelected()){
			// categorical axes
			AxisSpecification[] axesSpecs = (AxisSpecification[])i_visSpec.findDescendantsOfType(AxisSpecification.class);
			for(int i = 0; i < axesSpecs.length; i++){
				AxisSpecification axesSpec = axesSpecs[i];
				// Derived and facet-level axes are skipped, so only the chart's own categorical
				// axes yield axis-role commands.
				if(TrinityUtil.isCategoricalAxis(axesSpec) && !TemplateSaveHelper.isDerivedAxis(axesSpec)
					&& !(axesSpec.getParent() instanceof FacetLevelSpecification)){
					VariableSpecification var = VariableUtil.getVariableForAxis(axesSpec);
					setCollapse(i_domDocument, var, TemplateSaveHelper.getRoleStr(i_visSpec,axesSpec));
				}
			}

			// categorical legends
			ElementSpecification element = (ElementSpecification)TrinityUtil.findFirstDescendantOfType(i_visSpec, ElementSpecification.class);
			Collection subgroupList = (Collection)VariableUtil.getSubgroupAestheticVariables(element);
			for(Iterator itor = subgroupList.iterator(); itor.hasNext(); ){
				final VariableSpecification subgroupVar = (VariableSpecification) itor.next();
				setCollapse(i_domDocument, subgroupVar, "legend");
			}
		}

	}

	/* helper method *********************************/
	private Element setCollapse(Document domDoc, VariableSpecification variable, String role){
		Element elem = null;
		// A null variable or a variable without an aggregation child writes nothing, and null is
		// returned.
		if(variable != null){
			Element elemCurrentNode = domDoc.getDocumentElement();
			final AggregationSpecification aggregate = variable.getAggregationChild();
			if(aggregate != null){
				elem = domDoc.createElement("setCollapse");
				String categoryName = aggregate.getNewCategoryName();
				// The categoryName attribute is omitted when the aggregation has no new category
				// name.
				if(categoryName!=null && categoryName.length()>0){
					// Example: aggregation name "Other" with a relabel from "Other" to "Misc"
					// writes categoryName="Misc"; with no matching relabel it writes "Other".
					String label = getOtherLabel(variable,categoryName);
					if(label != null && label.length() > 0){
						elem.setAttribute("categoryName", label);
					}else{
						elem.setAttribute("categoryName", categoryName);
					}
				}
				
				elem.setAttribute("role", role);

				// minFraction is written with its toString form and only when the aggregation sets
				// one.
				if(aggregate.getMinFraction() != null)
					elem.setAttribute("minFraction", aggregate.getMinFraction().toString());

				// The command is placed by insertBeforeStyle instead of being appended to the end
				// of the root.
				TemplateSaveHelper.insertBeforeStyle(elemCurrentNode, elem);
			}
		}
		return elem;
	}

	/* Get label value if possible */
	private String getOtherLabel(final VariableSpecification variable, final String categoryName){
		String label = null;
		RelabelSpecification[] relableSpecs = (RelabelSpecification[])variable.findDescendantsOfType(RelabelSpecification.class);
		for(int i = 0; i < relableSpecs.length; i++){
			RelabelSpecification relableSpec = (RelabelSpecification)relableSpecs[i];
			// Every relabel under the variable is checked, so when several map the same name, the
			// last match wins.
			if(categoryName.equals(relableSpec.getFrom())){
				label = relableSpec.getTo();
			}
		}
		return label;
	}
	
	public void setAvailableStatus(VisualizationSpecification visSpec, TemplateInfo fTemplateInfo) {
		boolean flag = false;

		AggregationSpecification[] aggregateSpecs = (AggregationSpecification[])visSpec.findDescendantsOfType(AggregationSpecification.class);
		for(int i = 0; i < aggregateSpecs.length; i++){
			AggregationSpecification aggregateSpec = aggregateSpecs[i];
			// Only aggregations directly under a SourceVariableSpecification count, whatever axis
			// or legend uses the variable.
			if(aggregateSpec.getParent() instanceof SourceVariableSpecification ){
				flag = true;
				break;
			}
		}

		fTemplateInfo.setHasAxesCategoryCollapse(flag);
	}
}
