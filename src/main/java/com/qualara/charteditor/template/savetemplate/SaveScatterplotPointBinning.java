/*
 * Writes a setScatterplotBinning element into the template document for each binned point element.
 * The element carries the bin statistic's location, grid type, bin widths and bin counts, a flag
 * for whether a summary statistic drives size or color, and legend style and label children. save
 * does nothing unless TemplateInfo reports scatterplot point binning as selected.
 * setAvailableStatus records on TemplateInfo whether any bin statistic sits under a point element,
 * the same test save uses to pick candidates. New elements go directly under the document root.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.ColorComponentAestheticSpecification;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.label.TextSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SaveScatterplotPointBinning implements IBundleSave {

	public void save(Document doc, VisualizationSpecification vis, TemplateInfo templateInfo) {
		if (!templateInfo.isScatterplotPointBinningSelected()) {
			return;
		}
		final String SCATTERPLOT_POINT_BINNING = "setScatterplotBinning";
		Element root = doc.getDocumentElement();
		// Every bin statistic in the visualization is a candidate, but only one whose nearest
		// element ancestor is a PointSpecification is written; a null ancestor fails the
		// instanceof test and is skipped.
		BinStatisticSpecification[] binStatS = (BinStatisticSpecification[])vis.findDescendantsOfType(BinStatisticSpecification.class);
		for (int i = 0; i < binStatS.length; i++) {
			BinStatisticSpecification binStatisticSpecification = binStatS[i];
			ElementSpecification elementSpecification = (ElementSpecification)binStatisticSpecification.findAncestorOfType(ElementSpecification.class);
			if (elementSpecification instanceof PointSpecification) {
				// hasAttr becomes true only through location, gridType, binWidth or binCount; the
				// size flag and the legend children alone never cause the element to be appended.
				boolean hasAttr = false;
				Element scatterPlotPointBinningElmt = doc.createElement(SCATTERPLOT_POINT_BINNING);
				if(null != binStatisticSpecification.getLocation()){
					scatterPlotPointBinningElmt.setAttribute("location", binStatisticSpecification.getLocation().toString());
					hasAttr = true;
				}
				if(null != binStatisticSpecification.getGridType()){
					scatterPlotPointBinningElmt.setAttribute("gridType", binStatisticSpecification.getGridType().toString());
					hasAttr = true;
				}
				DataValue [] binWidthA = binStatisticSpecification.getBinWidth();
				if(null != binWidthA && binWidthA.length > 0){
					// Only the first two widths are kept, joined by a semicolon; any further
					// values are dropped.
					scatterPlotPointBinningElmt.setAttribute("binWidth", binWidthA[0]+ (binWidthA.length > 1? ";"+binWidthA[1]: ""));
					hasAttr = true;
				}
				int [] binCountA = binStatisticSpecification.getBinCount();
				if(null != binCountA && binCountA.length > 0){
					// For example, bin counts {5, 8} give "5;8" and {5} gives "5"; a null or empty
					// array adds no attribute.
					scatterPlotPointBinningElmt.setAttribute("binCount", binCountA[0] + (binCountA.length >1?";"+binCountA[1] : ""));
					hasAttr = true;
				}
				//size
				
				SizeAestheticSpecification[] sizeAestheticLArr = (SizeAestheticSpecification[])elementSpecification.findDescendantsOfType(SizeAestheticSpecification.class);
				// Only the first size aesthetic under the point element is checked, and a summary
				// statistic beneath it sets size to "true".
				if(sizeAestheticLArr.length > 0){
					SummaryStatisticSpecification[] sumS = (SummaryStatisticSpecification[])sizeAestheticLArr[0].findDescendantsOfType(SummaryStatisticSpecification.class);
					if(sumS.length > 0){
						scatterPlotPointBinningElmt.setAttribute("size", "true");
					}
					
				}
				
				//color
				ColorComponentAestheticSpecification[] colorAestheticLArr = (ColorComponentAestheticSpecification[])elementSpecification.findDescendantsOfType(ColorComponentAestheticSpecification.class);
				if(colorAestheticLArr.length > 0){
					SummaryStatisticSpecification[] sumS = (SummaryStatisticSpecification[])colorAestheticLArr[0].findDescendantsOfType(SummaryStatisticSpecification.class);
					if(sumS.length > 0){
						// This runs after the size check and writes the same attribute, so when
						// both size and color carry a summary statistic the saved value is
						// "false".
						scatterPlotPointBinningElmt.setAttribute("size", "false");
					}
					
				}
				
				//Style Labels
				LabelSpecification[] allEntries = (LabelSpecification[])vis.findDescendantsOfType(LabelSpecification.class);
				for (int j = 0; j < allEntries.length; j++) {
					LabelSpecification l = allEntries[j];
					if (l.getParent() instanceof LegendSpecification) {
						LegendSpecification legendSpecification = (LegendSpecification)l.getParent();
						//legendStyle
						if (templateInfo.isStylesNonDataFillSelected()) {
							Element legendStyleEle = doc.createElement("legendStyle");
							// The legend's own style is preferred; when it has none, the style of
							// an enclosing ContainerFrameSpecification is used, and with neither
							// no legendStyle child is added.
							if(legendSpecification.getStyle("") != null){
								TemplateSaveHelper.importStyleElement(doc, legendSpecification.getStyle(""), legendStyleEle);
								scatterPlotPointBinningElmt.appendChild(legendStyleEle);
							}else {
								Specification parentSpecification = legendSpecification.getParent();
								if (parentSpecification instanceof ContainerFrameSpecification) {
									TemplateSaveHelper.importStyleElement(doc, ((ContainerFrameSpecification)parentSpecification).getStyle(""), legendStyleEle);
									scatterPlotPointBinningElmt.appendChild(legendStyleEle);
								}
							}
							//legendFrameStyle
							if (null != legendSpecification.getTickFrameStyle()) {
								Element legendFrameStyleEle = doc.createElement("legendFrameStyle");
								TemplateSaveHelper.importStyleElement(doc, (StyleSpecification)legendSpecification.getTickFrameStyle(), legendFrameStyleEle);
								scatterPlotPointBinningElmt.appendChild(legendFrameStyleEle);
							}
						}
						//legendLabelStyle 
						if (templateInfo.isStylesTextFormatSelected()) {
							if (null != legendSpecification.getTickTextStyle()) {
								Element legendLabelStyleEle = doc.createElement("legendLabelStyle");
								TemplateSaveHelper.importStyleElement(doc, (StyleSpecification)legendSpecification.getTickTextStyle(), legendLabelStyleEle);
								scatterPlotPointBinningElmt.appendChild(legendLabelStyleEle);
							}
						
							//Element: label, with the label text as a text node
							if (l.getStyle("") != null) {
								Element label = doc.createElement("label");
								TemplateSaveHelper.importStyleElement(doc, l.getStyle(""), label);
								TextSpecification[] textSpes = (TextSpecification[])l.findDescendantsOfType(TextSpecification.class);
								if (textSpes.length > 0) {
									Node labelNode = doc.createTextNode(textSpes[0].getText());
									label.appendChild(labelNode);
								}
								scatterPlotPointBinningElmt.appendChild(label);
							}
						}
					}
				}
				// Appending only at this point means the legend children are already attached, and
				// an element with no bin attribute is discarded together with them.
				if (hasAttr) {
					root.appendChild(scatterPlotPointBinningElmt);
				}
				
			}
		}
	}

	public void setAvailableStatus(VisualizationSpecification vis, TemplateInfo templateInfo) {
		
		boolean result = false;
		BinStatisticSpecification[] binStatS = (BinStatisticSpecification[])vis.findDescendantsOfType(BinStatisticSpecification.class);
		// Stops at the first bin statistic under a point element; with none found the flag is set
		// to false.
		for (int i = 0; i < binStatS.length; i++) {
			BinStatisticSpecification binStatisticSpecification = binStatS[i];
			ElementSpecification elementSpecification = (ElementSpecification)binStatisticSpecification.findAncestorOfType(ElementSpecification.class);
			if (elementSpecification instanceof PointSpecification) {
				result = true;
				break ;
			}
		}
		templateInfo.setHasScatterplotPointBinning(result);
	}

}
