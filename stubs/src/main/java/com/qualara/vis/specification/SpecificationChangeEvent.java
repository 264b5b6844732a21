// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

import java.util.EventObject;

/** Tells listeners of a specification that it changed, and why. */
public class SpecificationChangeEvent extends EventObject {
    private final String reason;

    public SpecificationChangeEvent(Object source, String reason) {
        super(source);
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
