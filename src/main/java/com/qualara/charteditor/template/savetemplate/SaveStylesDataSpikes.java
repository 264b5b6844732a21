/*
 * Saves spike settings for each link statistic in the chart, and reports whether any link
 * statistic exists. save turns each "linkStatistic" spec into its own addSpikes element.
 * getLinkStrType copies that spec's x, y and z link targets onto the element. save then imports
 * the default style of the edge element that owns the statistic, and inserts the result before the
 * style section. setAvailableStatus only checks that the first lookup finds something.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.EdgeSpecification;
import com.qualara.vis.specification.statistic.LinkStatisticSpecification;
import com.qualara.vis.specification.statistic.LinkToType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveStylesDataSpikes implements IBundleSave {

	@Override
	public void save(Document template, VisualizationSpecification spec, TemplateInfo info) {
		if (info.isStylesDataSpikesSelected()) {
			Element root = template.getDocumentElement();
			VisSpecificationList visSpecList = TrinityUtil.getSpecsByName(spec, "linkStatistic");
			// An empty list gives zero iterations, so no addSpikes element is written.
			int listLen = visSpecList.getLength();
            LinkStatisticSpecification linkStatSpec; 
            Element sp;          
            EdgeSpecification linkElem;
			for (int i = 0; i < listLen; i++) {				
	            linkStatSpec = (LinkStatisticSpecification) visSpecList.item(i);
	            sp = template.createElement("addSpikes");
	            getLinkStrType(linkStatSpec, sp);
	            // The statistic's parent is cast to EdgeSpecification, and its default style
	            // supplies the spike's look. Without that style, the element keeps only its axis
	            // attributes.
	            linkElem = (EdgeSpecification)linkStatSpec.getParent();
	            if (linkElem.getStyle("") != null) {
                	TemplateSaveHelper.importStyleElement(template, linkElem.getStyle(""), sp);
                }
                // Each spike gets its own insertion, so two link statistics produce two separate
                // addSpikes elements in list order.
                TemplateSaveHelper.insertBeforeStyle(root, sp);
			}
		}
	}

	/**
	 * Each axis attribute is written only when set. A spec with only X set yields addSpikes with
	 * just an x attribute, holding the LinkToType's toString value.
	 */
	private void getLinkStrType(LinkStatisticSpecification visSpec, Element ele) {
		LinkToType xa = visSpec.getX();
		if (xa != null) {
			ele.setAttribute("x", xa.toString());
		}		
		LinkToType ya = visSpec.getY();
        if (ya != null) {
            ele.setAttribute("y", ya.toString());
        }        
        LinkToType za = visSpec.getZ();
        if (za != null) {
            ele.setAttribute("z", za.toString());
        }                				
	}

	@Override
	public void setAvailableStatus(VisualizationSpecification fileSpec, TemplateInfo info) {
		boolean result = false;
		if (TrinityUtil.getFirstSpecByName(fileSpec, "linkStatistic") != null) {
			result = true;  // available
		}
		info.setHasStylesDataSpikes(result);
	}
}
