/*
 * Saves error-bar visibility into a template XML document, treating an interval as an error bar
 * when its id contains the text errorbar. setAvailableStatus sets the availability flag if any
 * such interval exists. save, when the option is selected, adds one setErrorBarOptions element per
 * matching interval.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveErrorBarSetting implements IBundleSave {

	@Override
	public void save(Document doc, VisualizationSpecification visSpec, TemplateInfo templateSaveInfo) {
		if( templateSaveInfo.isErrorBarSettingSelected() ){
			Element root = doc.getDocumentElement();
			IntervalSpecification[] intervals = visSpec.findDescendantsOfType(IntervalSpecification.class);
			for( int i = 0; i < intervals.length; i++ ){
				IntervalSpecification interval = intervals[i];
				String id = interval.getId();
				// This is a substring match, so an id such as main_errorbar_1 also counts; a null
				// id is skipped.
				if( id != null && id.indexOf( "errorbar" ) != -1 ){
					Element ele = doc.createElement("setErrorBarOptions");	
					TemplateSaveHelper.insertBeforeStyle(root, ele);
					StyleSpecification style = interval.getStyle("");
					// A missing style or an unset visibility is saved as visible true.
					if( style != null && style.getVisible() != null){
						ele.setAttribute("visible", style.getVisible().toString() );
					} else {
						ele.setAttribute("visible", Boolean.TRUE.toString());
					}
				}
			}	
		}
	}

	@Override
	public void setAvailableStatus(VisualizationSpecification visSpec, TemplateInfo templateSaveInfo) {
		boolean condition = false;
		IntervalSpecification[] intervals = visSpec.findDescendantsOfType(IntervalSpecification.class);
		for( int i = 0; i < intervals.length; i++ ){
			String id = intervals[i].getId();
			// Same id test as save, so the option is offered exactly when save would write at
			// least one element.
			if( id != null && id.indexOf( "errorbar" ) != -1 ){
				condition = true;
				break;
			}
		}
		templateSaveInfo.setHasErrorBarSetting(condition);
	}
}
