// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.element;

import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.SymbolStyle;

/** Markers: one point per case or per category. */
public class PointSpecification extends ElementSpecification {
    public PointSpecification() {
    }

    public void setStyle(SymbolStyle style) {
        setStyle((StyleSpecification) style);
    }
}
