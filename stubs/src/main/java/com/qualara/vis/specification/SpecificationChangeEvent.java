// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

import java.util.EventObject;

/** Tells that a specification changed; the reason given is not kept. */
public class SpecificationChangeEvent extends EventObject {
    public SpecificationChangeEvent(Object source, String reason) {
        super(source);
    }
}
