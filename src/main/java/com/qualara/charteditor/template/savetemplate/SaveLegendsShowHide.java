/*
 * Adds legend styling to a template when that option is selected. Legends found anywhere under the
 * visualization each get style number 0 on a legend addFrame command, whose count comes from the
 * document's current legend frame count. Statistics summary frames under legends get their style
 * on statisticsSummary addFrame commands, counted the same way.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Saves the style of each legend frame and of each statistics summary
 * frame under a legend.
 */
public class SaveLegendsShowHide implements IBundleSave 
{

	@Override
	public void save(Document document, VisualizationSpecification vizs,
			TemplateInfo templateInfo) 
	{
		
		if (templateInfo.isLegendsShowHideSelected()) 
		{
		
			LegendSpecification[] legends = (LegendSpecification[]) vizs.findDescendantsOfType(LegendSpecification.class);
	
			for (int i=0; i<legends.length; i++)
			{
				LegendSpecification legend = legends[i];
				
				// Get or add legend frame
				String frameType = "legend";
				
				// The count is read from the document on each pass, so the command chosen depends
				// on what earlier steps have already written.
				int count = TemplateSaveHelper.getFrameCount(document, frameType);
				String strCount = String.valueOf(count);
				// <command name="addFrame" type=legend count=0>
				Element e = TemplateSaveHelper.getTheCommandByAttribute(document, "addFrame", 
							"type", frameType, "count", strCount);
				
				// Save style
				Element style = TemplateSaveHelper.getFirstChildElementWithAttr(document, e, "style", 
						"number", "0", false);
				
				// A style numbered 0 that is already present is kept, so the first writer wins.
				if (null == style)
				{
					TemplateSaveHelper.importStyleElement(document, 
							legend.getStyle(""),
							e,"0");
				}
				
			}
			
			// Save of the frame of Summary of Statistics under legend
			ArrayList<LabelFrameSpecification> descLegendFrames = TrinityUtil.getDescLegendFrames(vizs);

			for (LabelFrameSpecification legendTextFrame : descLegendFrames)
			{
				String frameType = "statisticsSummary";

				// Unlike the legend loop, this one imports the style without first looking for an
				// existing one.
				int count = TemplateSaveHelper.getFrameCount(document, frameType);
				String strCount = String.valueOf(count);
				// <command name="addFrame" type= statisticsSummary count= 0>
				Element frameElem = TemplateSaveHelper.getTheCommandByAttribute(document, "addFrame",
						"type", frameType, "count", strCount);

				// Save style
				TemplateSaveHelper.importStyleElement(document, legendTextFrame.getStyle(""), frameElem);
			}
		}

	}

	@Override
	public void setAvailableStatus(VisualizationSpecification vizs,
			TemplateInfo templateInfo) 
	{
		boolean result = false;
		LegendSpecification[] legendSpecs = (LegendSpecification[]) vizs.findDescendantsOfType(LegendSpecification.class);
		
		ArrayList descLegendFrames = TrinityUtil.getDescLegendFrames(vizs);
		
		// Available if at least one legend or at least one statistics summary frame exists; when
		// both are empty the flag stays false.
		if (legendSpecs.length > 0 || descLegendFrames.size() > 0)
		{
			result = true;
		}
		
		
		templateInfo.setHasLegendsShowHide(result);
	}

}
