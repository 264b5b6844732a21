// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.element;

import com.qualara.vis.specification.style.LineStyle;
import com.qualara.vis.specification.style.StyleSpecification;

/** A line through the element's points, in order of x. */
public class LineSpecification extends BoundarySpecification {
    public LineSpecification() {
    }

    public void setStyle(LineStyle style) {
        setStyle((StyleSpecification) style);
    }
}
