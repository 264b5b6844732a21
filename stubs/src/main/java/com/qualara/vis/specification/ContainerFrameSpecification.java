// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

/** A frame that holds other frames. */
public class ContainerFrameSpecification extends FrameSpecification {
    public ContainerFrameSpecification() {
    }

    public FrameSpecification[] getFrameSpecifications() {
        return getChildrenOfType(FrameSpecification.class);
    }
}
