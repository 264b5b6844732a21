// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.guide;

/** The curve of a function of x (value="2*x+1"), drawn with segments= straight pieces. */
public class FunctionGuideSpecification extends GuideSpecification {
    public FunctionGuideSpecification() {
    }

    public String getValue() {
        return getString("value");
    }

    public void setValue(String value) {
        setString("value", value);
    }

    public Integer getSegments() {
        return getInteger("segments");
    }

    public void setSegments(Integer segments) {
        setString("segments", segments);
    }
}
