// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;

public class PatternAestheticSpecification extends AestheticSpecification {
    public PatternAestheticSpecification() {
    }

    public PatternAestheticSpecification(VariableSpecification variable) {
        super(variable);
    }

    public StyleCycleSpecification getCycle() {
        return getCycleOrDefault();
    }

    public void setCycle(StyleCycleSpecification cycle) {
        setCycleReference(cycle);
    }
}
