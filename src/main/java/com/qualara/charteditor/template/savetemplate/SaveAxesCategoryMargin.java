/*
 * When the template's category-margin option is selected, this code writes one setAxisMargin
 * command into the template document for each dimension whose first axis is categorical. save
 * walks the dimensions graph by graph. setAvailableStatus scans every dimension in the
 * visualization and records on TemplateInfo whether any such dimension exists.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveAxesCategoryMargin implements IBundleSave {

    @Override
    public void save(Document doc, VisualizationSpecification vizSpec, TemplateInfo tempInfo) {
        // Nothing is written unless this option was selected; an unselected option leaves the
        // document untouched.
        if (tempInfo.isAxesCategoryMarginSelected()) {
            Element rootNode = doc.getDocumentElement();
            GraphSpecification[] graphs = (GraphSpecification[]) vizSpec.findDescendantsOfType(GraphSpecification.class);
            for (int graphIndex = 0; graphIndex < graphs.length; graphIndex++) {
                // daIndex restarts at 0 for every graph and is passed to getStringRole, so the
                // role depends on the dimension's position inside its own graph; for example, the
                // first dimension of two different graphs both get the role for index 0.
                DimensionSpecification[] daSpec = (DimensionSpecification[]) graphs[graphIndex].findDescendantsOfType(DimensionSpecification.class);
                for (int daIndex = 0; daIndex < daSpec.length; daIndex++) {
                    DimensionSpecification thisDimension = daSpec[daIndex];
                    AxisSpecification[] axes = thisDimension.getAxisSpecifications();
                    // Only the first axis decides whether a dimension is categorical; the length
                    // check keeps axes[0] from throwing when a dimension has no axes.
                    if (axes.length > 0 && TrinityUtil.isCategoricalAxis(axes[0])) {
                        //set command
                        Element command = doc.createElement("setAxisMargin");
                        command.setAttribute("categorical", "true");

                        //set attribute
                        TemplateSaveHelper.setAxisMarginAttributes(thisDimension, command, TemplateSaveHelper.getStringRole(daIndex));

                        //insert
                        TemplateSaveHelper.insertBeforeStyle(rootNode, command);
                    }
                }
            }
        }
    }

    @Override
    public void setAvailableStatus(VisualizationSpecification vizSpec, TemplateInfo tempInfo) {
        boolean hasTheAttribute = false;

        // This searches the whole visualization rather than graph by graph as save does, so the
        // flag can differ from what save writes when a dimension sits outside every graph.
        DimensionSpecification[] daSpec = (DimensionSpecification[]) vizSpec.findDescendantsOfType(DimensionSpecification.class);
        for (int daIndex = 0; daIndex < daSpec.length; daIndex++) {
            AxisSpecification[] axes = daSpec[daIndex].getAxisSpecifications();
            if (axes.length > 0 && TrinityUtil.isCategoricalAxis(axes[0])) {
                hasTheAttribute = true;
                break;
            }
        }

        // The flag is always written, so it is false when there are no dimensions or no
        // categorical first axis.
        tempInfo.setHasAxesCategoryMargin(hasTheAttribute);

    }

}
