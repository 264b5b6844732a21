/*
 * Writes legend frame commands into a template XML document when legend show/hide is selected, and
 * reports whether the chart has any legends to offer that option. save takes legend specifications
 * and descendant legend label frames from the root spec. For each one it obtains an addFrame
 * command element from TemplateSaveHelper, keyed by frame type and that type's current frame
 * count, and imports the frame's style into it. setAvailableStatus sets the availability flag from
 * the same two lookups.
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
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveLegendsShowHide implements IBundleSave {

	@Override
	public void save(Document theDoc, VisualizationSpecification rootSpec, TemplateInfo theInfo) {
		
		// When the option is not selected, nothing is written to the document.
		if( theInfo.isLegendsShowHideSelected() ) {
			
			LegendSpecification[] LegendsArr = (LegendSpecification[])rootSpec.findDescendantsOfType(LegendSpecification.class);
			
			// addFrame command 
			String attrVal = "addFrame";
			Element commandElem = null;
			
			String frameType;
			
			for(int i=0; i < LegendsArr.length; i++ ){
				LegendSpecification theSpec = (LegendSpecification)LegendsArr[i];
				
				
				// add command
				frameType = "legend";
				commandElem = TemplateSaveHelper.getTheCommandByAttribute(theDoc, attrVal, "type", frameType, "count", String.valueOf(TemplateSaveHelper.getFrameCount(theDoc, frameType)));
				// The style is imported as number 0 only when the lookup finds no style child with
				// number 0 already under the command.
				if( TemplateSaveHelper.getFirstChildElementWithAttr(theDoc, commandElem, "style", "number", "0", false) == null ) {
					TemplateSaveHelper.importStyleElement(theDoc, theSpec.getStyle(""), commandElem, "0");
				}
			}
			
	        //Legend
	        ArrayList<LabelFrameSpecification> descLegendFrames = TrinityUtil.getDescLegendFrames(rootSpec);

	        Iterator<LabelFrameSpecification> iter = descLegendFrames.iterator();
	        while (iter.hasNext()) {
	            LabelFrameSpecification theSpec = (LabelFrameSpecification)iter.next();
	            //addFrame command
	            frameType = "statisticsSummary";
	            commandElem = TemplateSaveHelper.getTheCommandByAttribute(theDoc, attrVal, "type", frameType, "count", String.valueOf(TemplateSaveHelper.getFrameCount(theDoc, frameType)));
	            // Label frame styles are imported without a style number and without checking for
	            // an existing style.
	            TemplateSaveHelper.importStyleElement(theDoc, theSpec.getStyle(""), commandElem);
	        }
		}
		
	}

	@Override
	public void setAvailableStatus(VisualizationSpecification theRootSpec, TemplateInfo theInfo) {
		boolean isLegendsVisible = false;
		LegendSpecification[] LegendsArr = (LegendSpecification[])theRootSpec.findDescendantsOfType(LegendSpecification.class);
		ArrayList<LabelFrameSpecification> descLegendFrames = TrinityUtil.getDescLegendFrames(theRootSpec);
		// Either kind of legend is enough; when both lookups are empty the flag stays false.
		if( LegendsArr.length > 0 || descLegendFrames.size() > 0 )
			isLegendsVisible = true;
		theInfo.setHasLegendsShowHide(isLegendsVisible);
		
	}

}
