// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.label;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.format.FormatSpecification;

/** One named value of a description group's target (name="name", "rsquared", ...). */
public class DescriptionSpecification extends AbstractSpecification {
    public DescriptionSpecification() {
    }

    public DescriptionSpecification(String name) {
        setString("name", name);
    }

    public String getName() {
        return getString("name");
    }

    public void setFormat(FormatSpecification format) {
        setChildOfType(FormatSpecification.class, format);
    }
}
