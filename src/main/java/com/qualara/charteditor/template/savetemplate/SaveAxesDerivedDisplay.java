/*
 * When the derived-display option is selected, this code writes transform parameters and axis-line
 * style for each continuous derived axis into its addDerivedAxis command in the template document.
 * Facet-level axes are skipped. setAvailableStatus applies the same test and records on
 * TemplateInfo whether any such axis exists.
 */
package com.qualara.charteditor.template.savetemplate;

import com.qualara.charteditor.template.IBundleSave;
import com.qualara.charteditor.template.TemplateInfo;
import com.qualara.charteditor.template.TemplateSaveHelper;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.AxisTransformParameterSpecification;
import com.qualara.vis.specification.facet.FacetLevelSpecification;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SaveAxesDerivedDisplay implements IBundleSave {

    @Override
    public void save(Document doc, VisualizationSpecification vizSpec, TemplateInfo tempInfo) {
        if (tempInfo.isAxesDerivedDisplaySelected()) {
            doc.getDocumentElement();
            AxisSpecification[] axes = (AxisSpecification[]) vizSpec.findDescendantsOfType(AxisSpecification.class);
            for (int i = 0; i < axes.length; i++) {
                AxisSpecification axis = axes[i];


                //Derived axis
                if (!TrinityUtil.isCategoricalAxis(axis) && TemplateSaveHelper.isDerivedAxis(axis)) {

                    //exclude the third dimension axis (facet)
                    if (axis.getParent() instanceof FacetLevelSpecification)
                        continue;
                    
                    String role = TemplateSaveHelper.getRoleStr(vizSpec, axis);
                    // Passing null as the child name makes the helper return the addDerivedAxis
                    // command itself for this role.
                    Element axisCommand = TemplateSaveHelper.getAxisRelatedCommand(doc, "addDerivedAxis", role, null);

                    //transforms
                    List transformParameterList = axis.getTransformParameters();
                    // A transform element is added only when the axis has at least one parameter;
                    // an empty list adds none.
                    if (transformParameterList.size() > 0) {
                        Element elementTransform = doc.createElement("transform");
                        // The transform element is appended after any children the command already
                        // holds, such as a label placed first by the title saver.
                        axisCommand.appendChild(elementTransform);

                        Iterator iterator = transformParameterList.iterator();
                        while (iterator.hasNext()) {
                            Object innerObject = iterator.next();
                            // Entries that are not transform parameter specs are ignored.
                            if (innerObject instanceof AxisTransformParameterSpecification) {
                                AxisTransformParameterSpecification innerAxisParameterSpec = (AxisTransformParameterSpecification) innerObject;
                                // Each parameter becomes an attribute named after the parameter.
                                // setAttribute overwrites, so if two parameters share a name, for
                                // example base=2 then base=10, only the last value (10) remains.
                                elementTransform.setAttribute(innerAxisParameterSpec.getParameterName(), innerAxisParameterSpec.getValue());
                            }
                        }
                    }



                    //axis line
                    TemplateSaveHelper.importStyleElement(doc, axis.getStyle(""), axisCommand);
                }
            }
            
        }

    }

    @Override
    public void setAvailableStatus(VisualizationSpecification vizSpec, TemplateInfo tempInfo) {
        boolean foundTheAttribute = false;
        AxisSpecification[] axes = (AxisSpecification[]) vizSpec.findDescendantsOfType(AxisSpecification.class);
        for (int i = 0; i < axes.length; i++) {
            AxisSpecification axis = axes[i];
            //continuous & derived axis
            if (!TrinityUtil.isCategoricalAxis(axis) && TemplateSaveHelper.isDerivedAxis(axis)) {
                //exclude the third dimension axis (facet)
                if (axis.getParent() instanceof FacetLevelSpecification)
                    continue;
                // Same condition as save, so the flag matches whether save writes anything.
                foundTheAttribute = true;
                break;
            }
        }
        // The flag is false when there are no axes or when every derived continuous axis is under
        // a facet level.
        tempInfo.setHasAxesDerivedDisplay(foundTheAttribute);
    }

}
