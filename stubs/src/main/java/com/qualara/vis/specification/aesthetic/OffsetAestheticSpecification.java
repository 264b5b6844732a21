// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.data.VariableSpecification;

/** Moves the element out by the variable (e.g. an exploded pie slice), from low= to high=. */
public class OffsetAestheticSpecification extends AestheticSpecification {
    public OffsetAestheticSpecification() {
    }

    public OffsetAestheticSpecification(VariableSpecification variable) {
        super(variable);
    }

    public void setLow(Length low) {
        setString("low", low);
    }

    public void setHigh(Length high) {
        setString("high", high);
    }
}
