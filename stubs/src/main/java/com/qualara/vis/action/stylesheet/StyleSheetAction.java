// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.action.stylesheet;

import java.io.StringReader;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

/**
 * Applies a style sheet: an XML document in the chart file's form whose &lt;style&gt; elements
 * carry ids. Each sheet style's attributes are set on the chart's style of the same id; a sheet
 * style whose id the chart lacks is added to the chart.
 */
public class StyleSheetAction extends SpecificationAction {
    private final String mStyleSheet;

    public StyleSheetAction(String styleSheet) {
        mStyleSheet = styleSheet;
    }

    public void modify(VisualizationSpecification spec) throws VisualizationException {
        VisualizationSpecification sheet = new VisualizationSpecification(new StringReader(mStyleSheet));
        for (Specification s : sheet.findDescendantsOfType(StyleSpecification.class)) {
            StyleSpecification sheetStyle = (StyleSpecification) s;
            Specification target = spec.getSpecification(sheetStyle.getAttribute("id"));
            if (target instanceof StyleSpecification) {
                for (String name : sheetStyle.getAttributeNames())
                    if (!name.equals("id"))
                        ((StyleSpecification) target).setAttribute(name, sheetStyle.getAttribute(name));
            } else if (target == null && sheetStyle.getAttribute("id") != null && sheetStyle.getParent() == sheet) {
                spec.addChild((StyleSpecification) sheetStyle.clone());
            }
        }
    }
}
