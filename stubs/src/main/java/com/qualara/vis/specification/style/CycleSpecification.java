// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.style;

import com.qualara.vis.specification.AbstractSpecification;

/** One list of styles that an aesthetic's values take in turn (the first value the first). */
public class CycleSpecification extends AbstractSpecification {
    public CycleSpecification() {
    }

    public void addStyle(StyleSpecification style) {
        addChild(style);
    }

    public StyleSpecification[] getStyles() {
        return getChildrenOfType(StyleSpecification.class);
    }
}
