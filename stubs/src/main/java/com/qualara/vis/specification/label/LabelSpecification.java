// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.label;

import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.style.FrameStyle;
import com.qualara.vis.specification.style.StyleSpecification;

/**
 * A label: its text is the text children (and description groups, which write values of a
 * target) in order; a text style (main part) and a text frame style ("textFrame" part).
 */
public class LabelSpecification extends AbstractVisualSpecification {
    public LabelSpecification() {
    }

    public LabelSpecification(String text) {
        addText(text);
    }

    public void addText(String text) {
        addChild(new TextSpecification(text));
    }

    public void addText(TextSpecification text) {
        addChild(text);
    }

    public TextSpecification[] getTextSpecifications() {
        return getChildrenOfType(TextSpecification.class);
    }

    public void addDescriptionGroup(DescriptionGroupSpecification group) {
        addChild(group);
    }

    public StyleSpecification getTextFrameStyle() {
        return getStyle("textFrame");
    }

    public void setTextFrameStyle(FrameStyle style) {
        setStyle("textFrame", (StyleSpecification) style);
    }
}
