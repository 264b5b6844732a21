/*
 * Writes fill and border styles for the chart's non-data frames into addFrame commands, and always
 * reports the option as available. save first handles the visualization frame, then each graph,
 * legend and label frame. For each frame it fetches the command through getTheCommandByAttribute
 * by frame type and count, and imports the matching spec's style into it. Frames whose layout or
 * text options aren't selected are marked styleOnly="true". The graph, legend and visualization
 * counts come from 1-based loop positions, while label frame counts come from determineFrameCount.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.PolarTransformSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveStylesNonDataFill implements IBundleSave {

	@Override
	public void save(Document template, VisualizationSpecification spec, TemplateInfo info) {
		if (info.isStylesNonDataFillSelected()) {
			Element root = template.getDocumentElement();
			Element sp;
			Element labelElem;
			Element displayNode;
            // The visualization frame is always count 1. Its style goes into slot 0, and the
            // container style goes into slot 1.
            sp = TemplateSaveHelper.getTheCommandByAttribute(template, "addFrame", "type", "visualization", "count", "1");
            TemplateSaveHelper.importStyleElement(template, spec.getStyle(""), sp, "0");
            TemplateSaveHelper.importStyleElement(template, TrinityUtil.getContainerStyle(spec), sp, "1");                
            // The visualization frame's flag depends on the chart-size option. The graph and
            // legend frames below depend on the location option instead.
            if(!info.isLayoutChartSizeSelected()) {
                sp.setAttribute("styleOnly", "true");
            }
			
            GraphSpecification graphSpeArray[] = (GraphSpecification[])spec.findDescendantsOfType(GraphSpecification.class);
            for (int i = 0; i < graphSpeArray.length; i++) {
                // Counts are 1-based, so the first graph found maps to the addFrame command with
                // count 1, the second to count 2.
                sp = TemplateSaveHelper.getTheCommandByAttribute(template, "addFrame", "type", "graph", "count", String.valueOf(i + 1));                      
                TemplateSaveHelper.importStyleElement(template, graphSpeArray[i].getStyle( ""), sp);
                // A graph that contains a polar transform stores its cell style in slot 2. Any
                // other graph stores it in slot 1.
                if (((PolarTransformSpecification[])graphSpeArray[i].findDescendantsOfType(PolarTransformSpecification.class)).length > 0) {
                	TemplateSaveHelper.importStyleElement(template, (StyleSpecification) graphSpeArray[i].getCellStyle(), sp, "2");
                }  else {
                	TemplateSaveHelper.importStyleElement(template, (StyleSpecification) graphSpeArray[i].getCellStyle(), sp, "1");
                }   
                if(!info.isLayoutLocationSelected()) {
                	sp.setAttribute("styleOnly", "true");
                }
            }

            // export legend.
            LegendSpecification legendSpeArray[] = (LegendSpecification[])spec.findDescendantsOfType(LegendSpecification.class);
            for (int i = 0; i < legendSpeArray.length; i++) {
                sp = TemplateSaveHelper.getTheCommandByAttribute(template, "addFrame", "type", "legend", "count", String.valueOf(i + 1));
                // The label child is looked up first so the legend style can be placed ahead of
                // it.
                labelElem = TemplateSaveHelper.getFirstChildElement(template, sp, "label", false);
                displayNode = TemplateSaveHelper.getFirstChildElementWithAttr(template, sp, "style", "number", "0", false);
                // An existing style 0 on the command is left as is. Only when none exists is the
                // legend's default style imported as number 0, before the label element.
                if (displayNode == null) {
                    TemplateSaveHelper.importStyleElementBefore(template, legendSpeArray[i].getStyle(""), sp, "0", labelElem);
                }           
                if(!info.isLayoutLocationSelected()) {
                	sp.setAttribute("styleOnly", "true");
                }
            }
            
            // export labelframe
            LabelFrameSpecification labelFSArray[] = (LabelFrameSpecification[])spec.findDescendantsOfType(LabelFrameSpecification.class);
            for (int i = 0; i < labelFSArray.length; i++) {
                // The frame type comes from where the label frame sits in the spec.
                // determineFrameCount then computes its count for that type, instead of using the
                // loop index.
                String type = TemplateSaveHelper.getFrameType(spec, labelFSArray[i]);        
                sp = TemplateSaveHelper.getTheCommandByAttribute(template, "addFrame", "type", type, "count", String.valueOf(TemplateSaveHelper.determineFrameCount(labelFSArray[i], type)));
                labelElem = TemplateSaveHelper.getFirstChildElement(template, sp, "label", false);
                // This looks for an existing style 0 on sp, like the legend branch.
                displayNode = TemplateSaveHelper.getFirstChildElementWithAttr(template, sp, "style", "number", "0", false);
                if (displayNode == null) {
                	// When a label child exists, the style goes before it. Otherwise
                	// importStyleElement places it at its default location, without a number
                	// argument.
                	if (labelElem != null) {
                		TemplateSaveHelper.insertImportedStyleElement(template, labelFSArray[i].getStyle(""), sp, labelElem);
                	} else {
                		TemplateSaveHelper.importStyleElement(template, labelFSArray[i].getStyle(""), sp); // use default insert Location
                	} 
                }                
                // A label frame stays a full command if any of location, title, footnotes or text
                // boxes is selected. styleOnly is set only when all four are off.
                if(!info.isLayoutLocationSelected() && !info.isTextTitleSelected() && !info.isTextFootnotesSelected() && !info.isTextBoxesSelected()) {
                	sp.setAttribute("styleOnly", "true");
                }
            }		

            saveFacetLabelFillStroke(template, spec, root);
            
		}

	}

	/**
	 * Placeholder for saving fill and stroke of facet title and subtitle; currently does nothing.
	 * @param template
	 * @param spec
	 * @param root
	 */
	private void saveFacetLabelFillStroke(Document template, VisualizationSpecification spec, Element root) {
	}

	@Override
	public void setAvailableStatus(VisualizationSpecification fileSpec, TemplateInfo info) {
		// Availability ignores fileSpec, so this option is offered for every chart.
		info.setHasStylesNonDataFill(true); // Always true
	}
}
