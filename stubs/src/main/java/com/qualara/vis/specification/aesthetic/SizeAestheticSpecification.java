// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;

/** Sizes the element by the variable, from low= to high=; type= says which size (e.g. width). */
public class SizeAestheticSpecification extends AestheticSpecification {
    public SizeAestheticSpecification() {
    }

    public SizeAestheticSpecification(VariableSpecification variable) {
        super(variable);
    }

    public SizeAestheticSpecification(SizeType type) {
        setString("type", type);
    }

    public SizeType getType() {
        return SizeType.get(getString("type"));
    }

    public StyleCycleSpecification getCycle() {
        return getCycleOrDefault();
    }

    public void setCycle(StyleCycleSpecification cycle) {
        setCycleReference(cycle);
    }

    public Length getLow() {
        return getLength("low");
    }

    public void setLow(Length low) {
        setString("low", low);
    }

    public Length getHigh() {
        return getLength("high");
    }

    public void setHigh(Length high) {
        setString("high", high);
    }
}
