/*
 * Copies the styles of every frame guide in the chart into a single setWireFrame command in the
 * template document, and flags whether the chart has a frame guide at all. save does nothing
 * unless the wireframe option is selected; setAvailableStatus stands apart and only sets the
 * TemplateInfo flag.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.guide.FrameGuideSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveStylesNonDataWireframe implements IBundleSave {
    public void save(Document document, VisualizationSpecification spec, TemplateInfo tInfo) {
        if (!tInfo.isStylesNonDataWireframeSelected()) {
            return;
        }
        Element theRootElm = document.getDocumentElement();
        VisSpecificationList frameGuides = null;
        frameGuides = TrinityUtil.getSpecsByName(spec, "frameGuide");
        int count = frameGuides.getLength();
        // No command is created when the chart has no frame guides. Otherwise each guide's style
        // is imported into the same element in list order, and the element is then placed by
        // insertBeforeStyle.
        if (count > 0) {
            FrameGuideSpecification frameSpec = null;
            Element setWireFrameElm = document.createElement("setWireFrame");
            for (int i = 0; i < count; i++) {
                frameSpec = (FrameGuideSpecification) frameGuides.item(i);
                TemplateSaveHelper.importStyleElement(document, frameSpec.getStyle(""), 
                                                      setWireFrameElm);
            }
            TemplateSaveHelper.insertBeforeStyle(theRootElm, setWireFrameElm);
        }
    }

    public void setAvailableStatus(VisualizationSpecification spec, TemplateInfo tInfo) {
        boolean isAvailable = false;
        if (TrinityUtil.getFirstSpecByName(spec, "frameGuide") != null) {
            isAvailable = true;
        }
        tInfo.setHasStylesNonDataWireframe(isAvailable);
    }
}
