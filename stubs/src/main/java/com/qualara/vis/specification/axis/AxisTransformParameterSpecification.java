// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.axis;

import com.qualara.vis.specification.AbstractSpecification;

/** A named parameter of a derived axis's transform (parameterName="base-ratio" value="1"). */
public class AxisTransformParameterSpecification extends AbstractSpecification {
    public AxisTransformParameterSpecification() {
    }

    public AxisTransformParameterSpecification(String parameterName, String value) {
        setString("parameterName", parameterName);
        setValue(value);
    }

    public String getParameterName() {
        return getString("parameterName");
    }

    public String getValue() {
        return getString("value");
    }

    public void setValue(String value) {
        setString("value", value);
    }
}
