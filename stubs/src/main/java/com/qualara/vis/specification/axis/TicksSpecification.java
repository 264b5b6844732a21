// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.axis;

import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

/** Tick marks of an axis: the marks (part "mark"), their position and grid lines. */
public class TicksSpecification extends AbstractVisualSpecification {
    public TicksSpecification() {
    }

    public GridlineSpecification getGridLinesChild() {
        return getChildOfType(GridlineSpecification.class);
    }

    public void setGridLinesChild(GridlineSpecification gridLines) {
        setChildOfType(GridlineSpecification.class, gridLines);
    }

    public StyleSpecification getMarkStyle() {
        return getStyle("mark");
    }

    public void setMarkStyle(StyleSpecification style) {
        setStyle("mark", style);
    }

    public TickPositionType getPosition() {
        String position = getString("position");
        return position == null ? null : TickPositionType.get(position);
    }

    public void setPosition(TickPositionType position) {
        setString("position", position);
    }
}
