// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.axis;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

/** The grid lines drawn at the ticks; their style is a reference by id (style="id"). */
public class GridlineSpecification extends AbstractSpecification {
    public GridlineSpecification() {
    }

    public StyleSpecification getStyle() {
        return getStyle("");
    }

    /** The style of the part ("" the lines themselves: attribute "style", else "partStyle"). */
    public StyleSpecification getStyle(String part) {
        String id = getString(part == null || part.length() == 0 ? "style" : part + "Style");
        VisualizationSpecification top = getTop();
        Specification style = top == null || id == null ? null : top.getSpecification(id);
        return style instanceof StyleSpecification ? (StyleSpecification) style : null;
    }

    public void setStyle(StyleSpecification style) {
        setString("style", style == null ? null : style.getId());
    }
}
