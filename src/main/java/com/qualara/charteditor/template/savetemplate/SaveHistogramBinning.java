/*
 * Saves the histogram binning of bin statistics into a template XML document. Only bin statistics
 * whose parent is an interval, line or area element count, in both setAvailableStatus and
 * setHistogramBinning. setHistogramBinning is public and static so that SaveChartsInDiagonal can
 * nest the binning in its own element. save writes to the document root only when the diagonal
 * option is not also selected, which keeps the settings from being written twice.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveHistogramBinning implements IBundleSave {

	@Override
	public void save(Document doc, VisualizationSpecification visSpec, TemplateInfo templateSaveInfo) {
		if( templateSaveInfo.isHistogramBinningSelected() && !templateSaveInfo.isChartsDiagonalSelected() ){
			Element root = doc.getDocumentElement();
			setHistogramBinning(doc, visSpec, root);
		}
	}
	
	/**
	 * Returns the first summary statistic under the nearest ancestor element of the given
	 * statistic, or null if there is none; the ancestor is dereferenced without a check, so it
	 * must exist.
	 */
	private SummaryStatisticSpecification getSiblingSummaryStatisticSpec(StatisticSpecification binStatSpec) {
		ElementSpecification elem = (ElementSpecification)binStatSpec.findAncestorOfType(ElementSpecification.class);
		SummaryStatisticSpecification[] statArr = elem.findDescendantsOfType(SummaryStatisticSpecification.class);
		if (statArr.length > 0) {
			return statArr[0];
		}
		return null;
	}
	
	@Override
	public void setAvailableStatus(VisualizationSpecification visSpec, TemplateInfo templateSaveInfo) {
		boolean condition = false;
		BinStatisticSpecification[] statistics = visSpec.findDescendantsOfType(BinStatisticSpecification.class);
		for( int i = 0; i < statistics.length; i++ ){
			Specification parentSpec = statistics[i].getParent();
			if( parentSpec instanceof IntervalSpecification || parentSpec instanceof LineSpecification || parentSpec instanceof AreaSpecification ){
				condition = true;
				break;
			}
		}
		templateSaveInfo.setHasHistogramBinning(condition);
	}
	
	/**
	 * Writes one setHistogramBinning element into the given parent for each qualifying bin
	 * statistic; the parent is the document root or an addChartsOnDiagonal element. Each attribute
	 * uses only the first entry of its array and is left out when that array is null or empty. For
	 * example, bin counts {20, 30} save binCount 20.
	 */
	public static void setHistogramBinning(Document doc, VisualizationSpecification visSpec, Element root ){
		BinStatisticSpecification[] statistics = visSpec.findDescendantsOfType(BinStatisticSpecification.class);
		for( int i = 0; i < statistics.length; i++ ){
			BinStatisticSpecification stat = statistics[i];
			Specification parentSpec = stat.getParent();
			if( parentSpec instanceof IntervalSpecification || parentSpec instanceof LineSpecification || parentSpec instanceof AreaSpecification ){
				Element ele = doc.createElement("setHistogramBinning");
				int[] arrBinCount = stat.getBinCount();
				if( arrBinCount != null && arrBinCount.length > 0 ){
					int binCount = arrBinCount[0];
					ele.setAttribute("binCount", String.valueOf(binCount) );
				}
				
				DataValue[] arrBinWidth = stat.getBinWidth();
				if( arrBinWidth != null && arrBinWidth.length > 0 ){
					DataValue binWidth = arrBinWidth[0];
					ele.setAttribute("binWidth", binWidth.toString());
				}
				DataValue[] arrBinStart = stat.getBinStart();
				if( arrBinStart != null && arrBinStart.length > 0 ){
					DataValue binStart = arrBinStart[0];
					ele.setAttribute("binStart", binStart.toString() );
				}
				// Inserted after all attributes are set; an element with no bin settings is still
				// inserted, without attributes.
				TemplateSaveHelper.insertBeforeStyle(root, ele);
			}
		}
	}
	

}
