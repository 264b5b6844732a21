// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

import java.util.EventListener;

public interface SpecificationChangeListener extends EventListener {
    void specificationChanged(SpecificationChangeEvent event);
}
