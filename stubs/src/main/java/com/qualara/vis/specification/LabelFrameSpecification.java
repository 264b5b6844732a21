// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

import com.qualara.vis.specification.label.LabelSpecification;

/** A frame that shows one label (a title, a footnote, a text box). */
public class LabelFrameSpecification extends FrameSpecification {
    public LabelFrameSpecification() {
    }

    public LabelFrameSpecification(LabelSpecification label) {
        setLabelChild(label);
    }

    /** A frame with a label of the text. */
    public LabelFrameSpecification(String text) {
        this(new LabelSpecification(text));
    }

    public LabelSpecification getLabelChild() {
        return getChildOfType(LabelSpecification.class);
    }

    public void setLabelChild(LabelSpecification label) {
        setChildOfType(LabelSpecification.class, label);
    }
}
