/*
 * Saves the chart shown on the diagonal of a graph, as found by
 * TrinityUtil.getChartElementInDiagonal, into a template XML document. This happens only when that
 * element carries a bin or distribution statistic. The addChartsOnDiagonal element receives the
 * element's style and a type. When those options are selected, histogram binning and normal-curve
 * settings are nested inside it rather than placed at the document root. setAvailableStatus
 * applies the same bin-or-distribution test to set the availability flag.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveChartsInDiagonal implements IBundleSave {

	@Override
	public void save(Document doc, VisualizationSpecification visSpec, TemplateInfo templateSaveInfo) {
		if( templateSaveInfo.isChartsDiagonalSelected() ){
			Element root = doc.getDocumentElement();
			ElementSpecification element = TrinityUtil.getChartElementInDiagonal(TrinityUtil.getGraphSpec(visSpec));
			if( element != null ){
				Element ele = doc.createElement("addChartsOnDiagonal");
				BinStatisticSpecification[] binSpecs = element.findDescendantsOfType(BinStatisticSpecification.class);
				DistributionStatisticSpecification[] normalSpcs = element.findDescendantsOfType(DistributionStatisticSpecification.class);
				// Without either statistic nothing is inserted, even though the element was
				// already created.
				if( binSpecs.length > 0 || normalSpcs.length > 0 ){
					ele.setAttribute("styleOnly", Boolean.FALSE.toString() );
					// Inserted before the style and type are added; the live DOM node still shows
					// them.
					TemplateSaveHelper.insertBeforeStyle(root, ele);
					TemplateSaveHelper.importStyleElement(doc, element.getStyle(""), ele);
					// Bin statistics take precedence, so an element holding both kinds is saved as
					// histogram.
					if( binSpecs.length > 0 ){
						ele.setAttribute("type", "histogram" );
					} else if( normalSpcs.length > 0 ){
						ele.setAttribute("type", "NormalCurve" );
					}
					
					if( templateSaveInfo.isHistogramBinningSelected() ){
						// Binning is written inside this element; SaveHistogramBinning.save skips
						// the root copy while this option is selected.
						SaveHistogramBinning.setHistogramBinning(doc, visSpec, ele);
					}
					
					if( templateSaveInfo.isOptionalNormalCurvesSelected() ){	
						SaveOptionalNormalCurves.addHistogramNormalLine(doc, visSpec, templateSaveInfo, ele);	
					}
				}
			}
		}
		
	}

	@Override
	public void setAvailableStatus(VisualizationSpecification visSpec, TemplateInfo templateSaveInfo) {
		boolean condition = false;
		ElementSpecification element = TrinityUtil.getChartElementInDiagonal(TrinityUtil.getGraphSpec(visSpec));
		if( element != null ){
			BinStatisticSpecification[] binSpecs = element.findDescendantsOfType(BinStatisticSpecification.class);
			DistributionStatisticSpecification[] normalSpcs = element.findDescendantsOfType(DistributionStatisticSpecification.class);
			if( binSpecs.length > 0 || normalSpcs.length > 0 ){
				condition = true;
			}
		}
		templateSaveInfo.setHasChartsDiagonal(condition);
	}
}
