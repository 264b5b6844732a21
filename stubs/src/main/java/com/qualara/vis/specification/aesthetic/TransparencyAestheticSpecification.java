// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.aesthetic;

/** Varies the opacity by the variable, from low= to high= (0 to 1). */
public class TransparencyAestheticSpecification extends AestheticSpecification {
    public TransparencyAestheticSpecification() {
    }

    public void setLow(double low) {
        setString("low", low);
    }

    public void setHigh(double high) {
        setString("high", high);
    }

    public void setAffect(ColorAffectType affect) {
        setString("affect", affect);
    }
}
