/*
 * Saves exploded pie slices: each offset aesthetic attached directly to an element becomes a
 * setExplodeSlice command. Its categoryValue text lists the fixed categories of the offset's
 * domain, relabeled through the offset variable by TemplateSaveHelper.getRelabeledCategories.
 * setAvailableStatus offers the option only when such an offset aesthetic also has a main style
 * aesthetic on its element and both have a variable. That is a stricter test than the one save
 * applies.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.StyleCycleMgr;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.OffsetAestheticSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.domain.FixedCategorySpecification;
import com.qualara.vis.specification.element.ElementSpecification;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

// Chart Styles->Data Pie Exploded Pie Slice
public class SaveStyleDataPieExploded implements IBundleSave {

	public void save(Document doc, VisualizationSpecification vis, TemplateInfo templateInfo) {
		if (!templateInfo.isStylesDataPieExplodeSliceSelected()) {
			return ;
		}
		VisSpecificationList offsetAestheticList = TrinityUtil.getSpecsByName(vis, "offset");		
		int offsetAestheticLen = offsetAestheticList.getLength();
		OffsetAestheticSpecification offsetAestheticSpec = null;
		for (int i = 0; i < offsetAestheticLen; i++) {
			offsetAestheticSpec = (OffsetAestheticSpecification)offsetAestheticList.item(i);
			// Offset aesthetics whose parent is not an element are ignored.
			if (offsetAestheticSpec != null && (offsetAestheticSpec.getParent() instanceof ElementSpecification)) {
				saveExplodedValues(doc, offsetAestheticSpec);
			}
		}
	}
	
	/**
	 * Builds the command for one offset aesthetic and inserts it through
	 * TemplateSaveHelper.insertBeforeStyle only when the relabeled category string is non-empty;
	 * otherwise the created elements are left unattached.
	 */
	private void saveExplodedValues(Document doc, OffsetAestheticSpecification offsetAestheticSpec) {
		Element setExplodeSliceElement = doc.createElement("setExplodeSlice");
		Element categoryValueElement = doc.createElement("categoryValue");
		DomainSpecification domainSpec = offsetAestheticSpec.getDomain();
		String[] categories = null;
		String offsetStr = null;
		VariableSpecification offsetVariableSpec = offsetAestheticSpec.getVariable();
		// Only a categorical domain yields categories; any other domain leaves offsetStr null and
		// nothing is written.
		if (domainSpec instanceof CategoricalDomainSpecification) {
			CategoricalDomainSpecification categoricalDomainSpec = (CategoricalDomainSpecification)domainSpec;
			FixedCategorySpecification fixedCategorySpec = null;
			List categoryRefList = categoricalDomainSpec.getCategoriesAndReferences();
			// The first FixedCategorySpecification among the domain's entries supplies the
			// categories; if there is none, categories is still null when passed for relabeling.
			for (int i = 0; i < categoryRefList.size(); i++) {
				if (categoryRefList.get(i) instanceof FixedCategorySpecification) {
					fixedCategorySpec = (FixedCategorySpecification)categoryRefList.get(i);
					categories = fixedCategorySpec.getCategories();
					break;
				}
			}
			offsetStr = TemplateSaveHelper.getRelabeledCategories(offsetVariableSpec, categories);			
		}
		if (offsetStr != null && offsetStr.length() > 0) {
			Node textNode = doc.createTextNode(offsetStr);
			categoryValueElement.appendChild(textNode);
			setExplodeSliceElement.appendChild(categoryValueElement);
			TemplateSaveHelper.insertBeforeStyle(doc.getDocumentElement(), setExplodeSliceElement);
		}
	}

	public void setAvailableStatus(VisualizationSpecification vis, TemplateInfo templateInfo) {
		AestheticSpecification mainStyleAesthetic = null;
		boolean result= false;
		VisSpecificationList offsetAestheticList = TrinityUtil.getSpecsByName(vis, "offset");
		int len = offsetAestheticList.getLength();
		OffsetAestheticSpecification offsetAestheticSpec = null;
		for (int i = 0; i < len; i++) {
			offsetAestheticSpec = (OffsetAestheticSpecification)offsetAestheticList.item(i);
			if (offsetAestheticSpec != null && (offsetAestheticSpec.getParent() instanceof ElementSpecification) ) {
				// The option needs the parent element to have a main style aesthetic from
				// StyleCycleMgr as well as the offset; without one this offset is skipped.
				mainStyleAesthetic = StyleCycleMgr.getMainStyleAesthetic((ElementSpecification)offsetAestheticSpec.getParent());
				if ( mainStyleAesthetic != null ) {
					// Both variables are cast to SourceVariableSpecification, so a variable of
					// another type throws ClassCastException here rather than counting as absent;
					// null variables pass the cast and fail the check below.
					SourceVariableSpecification sourceOffsetVariableSpec  = (SourceVariableSpecification)offsetAestheticSpec.getVariable();//offset
					SourceVariableSpecification sourceMainStyleVariableSpec = (SourceVariableSpecification)mainStyleAesthetic.getVariable();//Pie slice by
					if (sourceOffsetVariableSpec != null && sourceMainStyleVariableSpec != null) {
						result = true;
						break;
					}
				}
			}
		}
		templateInfo.setHasStylesDataPieExplodeSlice(result);
	}

}
