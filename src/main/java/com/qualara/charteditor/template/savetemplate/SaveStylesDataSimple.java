/*
 * Saves the default style of every data element in every graph, and reports whether any such
 * element exists. For each element, save asks TemplateInfo for the style main type and subtype. It
 * passes these, together with the graph's index, to saveSetStyle so each style stays tied to its
 * graph. isNonDataLines decides what is skipped: fit lines, which can only be LineSpecification
 * elements, and normal curves. setAvailableStatus applies the same test to the elements from
 * getElementSpecs.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.LineSpecification;

import org.w3c.dom.Document;

/**
 * Save style > data > fill/simple attribute
 * Saves all elements for all graphs ("count")
 *
 */
public class SaveStylesDataSimple implements IBundleSave {

	@Override
	public void save(Document template, VisualizationSpecification spec, TemplateInfo info) {
		if (info.isStylesDataSimpleSelected()) {
			ElementSpecification elements[];
            String styleMainType;
            String styleSubtype;
			// The outer index i identifies the graph and is passed as the last argument to
			// saveSetStyle. Elements of the first graph go out with 0, those of the second with 1.
			GraphSpecification graphSpeArray[] = (GraphSpecification[])spec.findDescendantsOfType(GraphSpecification.class);
			for (int i = 0; i < graphSpeArray.length; i++) {			
				elements = (ElementSpecification[])graphSpeArray[i].findDescendantsOfType(ElementSpecification.class);
				for (int j = 0; j < elements.length; j++) {
					// Skip fit line and normal curve elements
					if(isNonDataLines(elements[j])) {
				         continue;
					}				
		            // Type and subtype are worked out again for each element, so elements of
		            // different kinds in one graph can be saved under different style types.
		            styleMainType = info.determineStyleMainTypeForDataElement(elements[j]);
		            styleSubtype = info.determineStyleSubtypeForDataElement(elements[j], "");
		            TemplateSaveHelper.saveSetStyle(template, elements[j], elements[j].getStyle(""), styleMainType, styleSubtype, i);						
				}
			}
		}
	}
	// Return whether this element is a fit line or a normal curve.
    private boolean isNonDataLines(ElementSpecification elem) {
    	// True for a fit line or a normal curve. The same answer drives both the skip in save and
    	// the availability check, so the two stay consistent.
    	boolean isFilelineNormalcurve = false;        
        if (isFitline(elem) || TrinityUtil.isNormalCurve(elem)) {
        	isFilelineNormalcurve = true;
        }		
        return isFilelineNormalcurve;
    }
    
	private boolean isFitline(ElementSpecification elem) {
		boolean isFitline = false;
        // Only a LineSpecification can be a fit line. Other element kinds return false without
        // calling the fit-line check, which needs that type.
        if (elem instanceof LineSpecification) {
        	isFitline = TrinityUtil.isFitLineElement((LineSpecification) elem);
		}		
		return isFitline;
	}    
	
    private boolean isGroupChart(ElementSpecification elem) {
		boolean isGroupByThisElement = false;		
    	
    	AestheticSpecification[] aestSpec = elem.getAestheticSpecifications();
		for (int i = 0; i < aestSpec.length; i++) {
			VariableSpecification varSpec = aestSpec[i].getVariable();			
			if (varSpec != null) {
				String id = varSpec.getId();
				String categoryAxes;
					categoryAxes = ExtensionResolver.getFromExtension(elem.getTop(), id);
					if (categoryAxes == null || categoryAxes.indexOf("exceptions") < 0) {
						// as encouter one normal categornical variable, we treat it as a group
						isGroupByThisElement = true;
						break;
					}
			}
		}
				
		return isGroupByThisElement;
	}

	@Override
	public void setAvailableStatus(VisualizationSpecification fileSpec, TemplateInfo info) {
		boolean result = false;
		ElementSpecification elemArray[] = TrinityUtil.getElementSpecs(fileSpec);
	    // The search stops at the first element that isn't a fit line or normal curve. A chart
	    // with only a fit line and a normal curve, or with no elements, leaves the option
	    // unavailable.
	    for (int i = 0; i < elemArray.length; i++) {
	    	if (!isNonDataLines(elemArray[i])) {
	    		result = true;
	    		break;  // found non-empty element
	    	}
	    }		
		info.setHasStylesDataSimple(result);
	}

}
