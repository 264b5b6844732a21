// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.style;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ExtensionSpecification;

/** The cycles of styles of an aesthetic (one cycle per nesting level), with extensions. */
public class StyleCycleSpecification extends AbstractSpecification {
    public StyleCycleSpecification() {
    }

    public StyleCycleSpecification(CycleSpecification[] cycles) {
        for (CycleSpecification cycle : cycles)
            addCycleChild(cycle);
    }

    public void addCycleChild(CycleSpecification cycle) {
        addChild(cycle);
    }

    public CycleSpecification[] getCycles() {
        return getChildrenOfType(CycleSpecification.class);
    }

    public void addExtension(ExtensionSpecification extension) {
        addChild(extension);
    }

    public ExtensionSpecification[] getExtensionSpecifications() {
        return getChildrenOfType(ExtensionSpecification.class);
    }
}
