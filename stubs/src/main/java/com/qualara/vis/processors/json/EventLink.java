// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.processors.json;

import com.qualara.vis.specification.interaction.DrillDownType;

/** One event of a target: the kind of event and the script function it calls. */
public class EventLink {
    private final DrillDownType mType;
    private final String mFunction;

    public EventLink(DrillDownType type, String function) {
        mType = type;
        mFunction = function;
    }

    public DrillDownType getType() {
        return mType;
    }

    public String getFunction() {
        return mFunction;
    }
}
