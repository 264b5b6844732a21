// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.facet;

import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.axis.AxisSpecification;

/** One level of the panel layout: its number (level), the gap between panels, its axes and styles. */
public class FacetLevelSpecification extends AbstractVisualSpecification {
    public FacetLevelSpecification() {
    }

    public Integer getLevel() {
        return getInteger("level");
    }

    public void setLevel(Integer level) {
        setString("level", level);
    }

    public Length getGap() {
        return getLength("gap");
    }

    public void setGap(Length gap) {
        setString("gap", gap);
    }

    public AxisSpecification[] getAxis() {
        return getChildrenOfType(AxisSpecification.class);
    }
}
