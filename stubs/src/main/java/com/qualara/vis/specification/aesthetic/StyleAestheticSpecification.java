// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;

/** Gives the element, for each value of the variable, the next whole style of a style cycle. */
public class StyleAestheticSpecification extends AestheticSpecification {
    public StyleAestheticSpecification() {
    }

    public StyleAestheticSpecification(VariableSpecification variable) {
        super(variable);
    }

    public StyleCycleSpecification getStyleCycleSpecification() {
        return getCycleReference();
    }

    public void setStyleCycle(StyleCycleSpecification cycle) {
        setCycleReference(cycle);
    }
}
