// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.label;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;

/**
 * A part of a label that describes a target (an element, ...): its descriptions (named values
 * of the target such as "name" or a statistic) and texts, joined by the separator.
 */
public class DescriptionGroupSpecification extends AbstractSpecification {
    public DescriptionGroupSpecification() {
    }

    public DescriptionGroupSpecification(Specification target) {
        setReference("target", target);
    }

    public Specification getTarget() {
        return getReference("target");
    }

    public void setSeparator(String separator) {
        setString("separator", separator);
    }

    public void addDescription(DescriptionSpecification description) {
        addChild(description);
    }

    public void addText(TextSpecification text) {
        addChild(text);
    }

    public TextSpecification[] getTextSpecification() {
        return getChildrenOfType(TextSpecification.class);
    }
}
