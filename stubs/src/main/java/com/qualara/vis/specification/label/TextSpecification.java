// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.label;

import com.qualara.vis.specification.AbstractVisualSpecification;

/** A run of text in a label, with an optional style and position (e.g. superscript). */
public class TextSpecification extends AbstractVisualSpecification {
    public TextSpecification() {
    }

    public TextSpecification(String text) {
        setText(text);
    }

    public void setPosition(TextPositionType position) {
        setString("position", position);
    }
}
