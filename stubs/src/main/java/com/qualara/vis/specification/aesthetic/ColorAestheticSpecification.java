// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.style.StyleCycleSpecification;

/** Colours the element by the variable; affect= says whether the fill, the border or both. */
public class ColorAestheticSpecification extends AestheticSpecification {
    public ColorAestheticSpecification() {
    }

    public ColorAestheticSpecification(VariableSpecification variable) {
        super(variable);
    }

    public StyleCycleSpecification getCycle() {
        return getCycleOrDefault();
    }

    public void setCycle(StyleCycleSpecification cycle) {
        setCycleReference(cycle);
    }

    public ColorAffectType getAffect() {
        ColorAffectType affect = ColorAffectType.get(getString("affect"));
        return affect == null ? ColorAffectType.MAIN : affect; // the fill, unless written otherwise
    }

    public void setAffect(ColorAffectType affect) {
        setString("affect", affect);
    }

    /** The fixed value-to-colour mappings, in order. */
    public ColorMappingSpecification[] getAestheticMappings() {
        return getChildrenOfType(ColorMappingSpecification.class);
    }
}
