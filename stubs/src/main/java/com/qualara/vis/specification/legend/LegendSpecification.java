// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.legend;

import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextStyle;

/**
 * A legend frame: its targets (the aesthetics, elements or guides it explains), an optional
 * title label, and the styles of its swatches ("tickFrame" part) and texts ("tickText" part).
 */
public class LegendSpecification extends FrameSpecification {
    public LegendSpecification() {
    }

    public void addLegendTarget(LegendTargetSpecification target) {
        addChild(target);
    }

    /** Adds a target for the aesthetic. */
    public void addLegendTarget(AestheticSpecification aesthetic) {
        LegendTargetSpecification target = new LegendTargetSpecification();
        target.setTarget(aesthetic);
        addChild(target);
    }

    public LegendTargetSpecification[] getLegendTargetSpecifications() {
        return getChildrenOfType(LegendTargetSpecification.class);
    }

    public LabelSpecification getTitleChild() {
        return getChildOfType(LabelSpecification.class);
    }

    public void setTitleChild(LabelSpecification title) {
        setChildOfType(LabelSpecification.class, title);
    }

    public StyleSpecification getTickFrameStyle() {
        return getStyle("tickFrame");
    }

    public StyleSpecification getTickTextStyle() {
        return getStyle("tickText");
    }

    public void setTickTextStyle(TextStyle style) {
        setStyle("tickText", (StyleSpecification) style);
    }
}
