/*
 * Finds summary statistics that use the FRACTION method and records them in a template XML
 * document. setAvailableStatus scans the statistics of every element and sets the availability
 * flag. save runs only when the option is selected and adds an empty setScaleByFraction element
 * for each such statistic.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveAxesScaleTo100 implements IBundleSave {

	@Override
	public void save(Document doc, VisualizationSpecification visSpec, TemplateInfo templateSaveInfo) {
		if( templateSaveInfo.isAxesScaleScale100Selected() ){
			Element root = doc.getDocumentElement();
			ElementSpecification[] elements = visSpec.findDescendantsOfType(ElementSpecification.class);
			for( int i = 0; i < elements.length; i++ ){
				StatisticSpecification[] stats = elements[i].getStatistics();
				for( StatisticSpecification stat : stats ){
					if( stat instanceof SummaryStatisticSpecification ){
						// One setScaleByFraction element is added per matching statistic, so two
						// elements that are each summarised by fraction produce two entries; the
						// element carries no attributes.
						if( ((SummaryStatisticSpecification)stat).getMethod() == SummaryType.FRACTION ){
							Element ele = doc.createElement("setScaleByFraction");
							TemplateSaveHelper.insertBeforeStyle(root, ele);
						}
					}
				}
			}
		}
		
	}

	@Override
	public void setAvailableStatus(VisualizationSpecification visSpec, TemplateInfo templateSaveInfo) {
		boolean condition = false;
		ElementSpecification[] elements = visSpec.findDescendantsOfType(ElementSpecification.class);
		for( int i = 0; i < elements.length; i++ ){
			StatisticSpecification[] stats = elements[i].getStatistics();
			for( StatisticSpecification stat : stats ){
				if( stat instanceof SummaryStatisticSpecification ){
					if( ((SummaryStatisticSpecification)stat).getMethod() == SummaryType.FRACTION ){
						condition = true;
						// This break leaves only the inner loop; the outer loop keeps scanning,
						// but condition stays true once it is set.
						break;
					}
				}
			}
		}
		templateSaveInfo.setHasAxesScaleScale100(condition);
	}

}
