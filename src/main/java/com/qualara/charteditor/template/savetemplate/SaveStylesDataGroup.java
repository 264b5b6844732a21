/*
 * Records the style and aesthetic cycles used for grouped data, and reports whether grouping
 * styles can be offered. save walks every aesthetic of every element. A style aesthetic's cycle
 * goes to saveSetStyleCycle, numbered by its position in that element. Color, dash, pattern, shape
 * and size aesthetics each get a matching set element whose aestheticNumber comes from a running
 * count kept per kind, and saveCycle fills its cycle. On a pie chart, each aesthetic also leads to
 * a saveSetStyle call with the element's default style. Availability is true as soon as any
 * element has at least one aesthetic.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.DashAestheticSpecification;
import com.qualara.vis.specification.aesthetic.PatternAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ShapeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.aesthetic.StyleAestheticSpecification;
import com.qualara.vis.specification.element.ElementSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveStylesDataGroup implements IBundleSave {

	@Override
	public void save(Document template, VisualizationSpecification spec, TemplateInfo info) {
		if (info.isStylesDataGroupSelected()) {
			Element root = template.getDocumentElement();
			boolean exceptionsExist = false;
			ElementSpecification elements[] = TrinityUtil.getElementSpecs(spec);
	        // 0: color, 1: dash, 2: pattern, 3: shape, 4: size
			int countList[] = new int[5];
	        for (int i = 0; i < elements.length; i++) {
	            AestheticSpecification aestheticSpec[] = elements[i].getAestheticSpecifications();
	            for (int j = 0; j < aestheticSpec.length; j++) {
	                if (aestheticSpec[j] instanceof StyleAestheticSpecification) {
	                    StyleAestheticSpecification aestheticSpecTmp = (StyleAestheticSpecification) aestheticSpec[j];
	                    // j + 1 is the aesthetic's 1-based position inside this element's array,
	                    // not a per-kind count, and it restarts for each element. A style
	                    // aesthetic at index 2 is saved as number 3.
	                    TemplateSaveHelper.saveSetStyleCycle(template, aestheticSpecTmp.getStyleCycleSpecification(), j + 1);
	                    // The extension is looked up on the element's top spec by this aesthetic's
	                    // id. A null result counts as no exceptions, and any value containing
	                    // "exceptions" anywhere sets the flag.
	                    String curCat = ExtensionResolver.getFromExtension(elements[i].getTop(), aestheticSpecTmp.getId());
	                    if (curCat != null && curCat.indexOf("exceptions") >= 0) {
	                        exceptionsExist = true;
	                    }
	                } else if (aestheticSpec[j] instanceof ColorAestheticSpecification) {
	                	// The counter is incremented before it is written, so the first color
	                	// aesthetic gets aestheticNumber 1. The same holds for the other four
	                	// kinds below.
	                	countList[0]++;
	                    ColorAestheticSpecification aestheticSpecTmp = (ColorAestheticSpecification) aestheticSpec[j]; 
	                    // saving color.
	                    Element sp = template.createElement("setColor");	
	                    sp.setAttribute("aestheticNumber", String.valueOf(countList[0]));
	                    TemplateSaveHelper.saveCycle(template, sp, aestheticSpecTmp.getCycle());
	                } else if (aestheticSpec[j] instanceof DashAestheticSpecification) {
	                	countList[1]++;
	                    DashAestheticSpecification aestheticSpecTmp = (DashAestheticSpecification) aestheticSpec[j];
	                    // saving dash.
	                    Element sp = template.createElement("setDash");	
	                    sp.setAttribute("aestheticNumber", String.valueOf(countList[1]));
	                    TemplateSaveHelper.saveCycle(template, sp, aestheticSpecTmp.getCycle());
	                } else if (aestheticSpec[j] instanceof PatternAestheticSpecification) {
	                	countList[2]++;
	                    PatternAestheticSpecification aestheticSpecTmp = (PatternAestheticSpecification) aestheticSpec[j]; 
	                    // saving pattern.
	                    Element sp = template.createElement("setPattern");	
	                    sp.setAttribute("aestheticNumber", String.valueOf(countList[2]));
	                    TemplateSaveHelper.saveCycle(template, sp, aestheticSpecTmp.getCycle());
	                } else if (aestheticSpec[j] instanceof ShapeAestheticSpecification) {
	                	countList[3]++;
	                    ShapeAestheticSpecification aestheticSpecTmp = (ShapeAestheticSpecification) aestheticSpec[j]; 
	                    // saving shape.
	                    Element sp = template.createElement("setShape");	
	                    sp.setAttribute("aestheticNumber", String.valueOf(countList[3]));
	                    TemplateSaveHelper.saveCycle(template, sp, aestheticSpecTmp.getCycle());
	                } else if (aestheticSpec[j] instanceof SizeAestheticSpecification) {
	                	countList[4]++;
	                    SizeAestheticSpecification aestheticSpecTmp = (SizeAestheticSpecification) aestheticSpec[j];
	                    // saving size.
	                    Element sp = template.createElement("setSize");	
	                    sp.setAttribute("aestheticNumber", String.valueOf(countList[4]));
	                    TemplateSaveHelper.saveCycle(template, sp, aestheticSpecTmp.getCycle());
	                }
	                // save associated pie styles as well.
	                if (TrinityUtil.isPieChart(TrinityUtil.getGraphSpec(spec))) {
	                    // The element's default style (key "") is saved under main type "pie" with
	                    // an empty subtype.
	                    TemplateSaveHelper.saveSetStyle(template, elements[i], elements[i].getStyle(""), "pie", "");
	                }
	            }

	        }
		}
	}

	@Override
	public void setAvailableStatus(VisualizationSpecification fileSpec, TemplateInfo info) {
		boolean result = false;
		ElementSpecification elemArray[] = TrinityUtil.getElementSpecs(fileSpec);
	    // The kind of aesthetic doesn't matter: an element whose only aesthetic is a style
	    // aesthetic still makes the option available. The loop stops at the first element with any
	    // aesthetics, and no elements leaves the result false.
	    for (int i = 0; i < elemArray.length; i++) {
	    	AestheticSpecification[] aestSpec = elemArray[i].getAestheticSpecifications();
	    	// check if any one has aesthetic
	    	if (aestSpec.length > 0) {
	    		result = true;  // available
	    		break;
	    	}
	    }
		info.setHasStylesDataGroup(result);
	}

}
