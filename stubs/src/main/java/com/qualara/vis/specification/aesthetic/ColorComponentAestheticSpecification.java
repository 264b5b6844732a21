// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.aesthetic;

/** Varies one component of the colour (brightness, saturation) from low= to high= (0 to 1). */
public class ColorComponentAestheticSpecification extends AestheticSpecification {
    public ColorComponentAestheticSpecification() {
    }

    public ColorComponentType getType() {
        return ColorComponentType.get(getString("type"));
    }

    public void setType(ColorComponentType type) {
        setString("type", type);
    }

    public void setLow(Double low) {
        setString("low", low);
    }

    public void setHigh(Double high) {
        setString("high", high);
    }

    public void setAffect(ColorAffectType affect) {
        setString("affect", affect);
    }
}
