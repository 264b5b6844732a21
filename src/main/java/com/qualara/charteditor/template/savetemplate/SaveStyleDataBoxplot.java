/*
 * Saves boxplot styling: for every schema element it writes a style command for the base style and
 * each named part. When the chart has no schema elements, it copies the error bar style into the
 * setErrorBarOptions command instead. setAvailableStatus marks the option available for a schema
 * element or, failing that, an error bar chart.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.SchemaSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// Chart Styles->Data Boxplot
public class SaveStyleDataBoxplot implements IBundleSave {

	public void save(Document doc, VisualizationSpecification vis, TemplateInfo templateInfo) {
		if (!templateInfo.isStylesDataBoxplotSelected()) {
			return ;
		}
		VisSpecificationList schemaList = TrinityUtil.getSpecsByName(vis, "schema");
		int schemaLen = schemaList.getLength();
		SchemaSpecification schemaSpec = null;
		String elementType = null;
		// The empty string stands for the base style; each entry is used both to look up the style
		// and to derive the saved subtype, so two schema elements lead to twelve saveSetStyle
		// calls.
		final String elementSubtypes[] = {"",
		                                  "extreme",
		                                  "fence",
		                                  "hinge", 
				                          "outlier", 		                          
				                          "median"};
		String elementSubtype = null;
		elementType = "schema";
		for (int i = 0; i < schemaLen; i++) {
			schemaSpec = (SchemaSpecification)schemaList.item(i);
			for (int j = 0; j < elementSubtypes.length; j++) {
				elementSubtype = templateInfo.determineStyleSubtypeForDataElement(schemaSpec, elementSubtypes[j]);
				TemplateSaveHelper.saveSetStyle(doc, schemaSpec, schemaSpec.getStyle(elementSubtypes[j]), elementType, elementSubtype);
			}
		}
		//No schema elements: save the error bar style instead
		if (schemaLen == 0) {
			IntervalSpecification errorBarElement = TrinityUtil.findErrorBarElement(vis);			
			if (errorBarElement != null) {
				String elementName = "setErrorBarOptions";
				Element theCommandElement = TemplateSaveHelper.getTheCommand(doc, elementName);
				// The command element comes from TemplateSaveHelper.getTheCommand, and the style
				// is imported only when both it and the error bar's base style exist; an element
				// with no parent node is not yet in the tree, so it is then inserted under the
				// root.
				if (theCommandElement != null && errorBarElement.getStyle("") != null ) { //The command exists , and edit it
					TemplateSaveHelper.importStyleElement(doc, errorBarElement.getStyle(""), theCommandElement);
					if (theCommandElement.getParentNode() == null  ) {
						TemplateSaveHelper.insertBeforeStyle(doc.getDocumentElement(), theCommandElement);
					}
				}
			}
		}
	}

	public void setAvailableStatus(VisualizationSpecification vis, TemplateInfo templateInfo) {
		boolean result = false;
		SchemaSpecification schemaSpec = (SchemaSpecification)TrinityUtil.getFirstSpecByName(vis, "schema");
		if (schemaSpec != null) {
			result = true;
		} else {
			GraphSpecification grapSpec = TrinityUtil.getGraphSpec(vis);
			if(TrinityUtil.hasErrorBarChart(grapSpec)) {
				result = true;
			}
			
		}
		templateInfo.setHasStylesDataBoxplot(result);
	}

}
