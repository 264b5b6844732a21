// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.style.FrameStyle;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.TextStyle;

/**
 * The data labels of an element: the variable's values (or a summary of them) written at the
 * element's items, with a text style, a text frame style ("textFrame" part), an optional format
 * child and aesthetics of its own (label location, transparency, ...).
 */
public class LabelingSpecification extends AestheticSpecification {
    public LabelingSpecification() {
    }

    public LabelingSpecification(VariableSpecification variable, SummaryStatisticSpecification summary) {
        super(variable);
        if (summary != null)
            setSummaryChild(summary);
    }

    public void addAesthetic(AestheticSpecification aesthetic) {
        addChild(aesthetic);
    }

    public AestheticSpecification[] getAestheticSpecifications() {
        return getChildrenOfType(AestheticSpecification.class);
    }

    public Boolean getConnectingLines() {
        return getBoolean("connectingLines");
    }

    public void setConnectingLines(Boolean connectingLines) {
        setString("connectingLines", connectingLines);
    }

    public FormatSpecification getFormatChild() {
        return getChildOfType(FormatSpecification.class);
    }

    public void setFormatChild(FormatSpecification format) {
        setChildOfType(FormatSpecification.class, format);
    }

    /** The part of the element labelled (e.g. the median of a box), or null for the whole. */
    public BoxPlotPartType getPart() {
        return BoxPlotPartType.get(getString("part"));
    }

    public void setPart(BoxPlotPartType part) {
        setString("part", part);
    }

    public void setStyle(TextStyle style) {
        setStyle((StyleSpecification) style);
    }

    public StyleSpecification getTextFrameStyle() {
        return getStyle("textFrame");
    }

    public void setTextFrameStyle(FrameStyle style) {
        setStyle("textFrame", (StyleSpecification) style);
    }
}
