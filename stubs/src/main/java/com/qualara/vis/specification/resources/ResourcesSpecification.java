// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.resources;

import com.qualara.vis.specification.AbstractSpecification;

/** The resources (images) that a chart carries. */
public class ResourcesSpecification extends AbstractSpecification {
    public ResourcesSpecification() {
    }

    public void addResource(ImageResourceSpecification resource) {
        addChild(resource);
    }
}
