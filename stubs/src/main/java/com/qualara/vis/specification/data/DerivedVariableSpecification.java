// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.data;

/** A variable computed from others by a formula (value). */
public class DerivedVariableSpecification extends VariableSpecification {
    public DerivedVariableSpecification() {
    }

    public String getValue() {
        return getString("value");
    }

    public void setValue(String value) {
        setString("value", value);
    }
}
