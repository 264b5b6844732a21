// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.aesthetic;

import java.awt.Color;

import com.qualara.vis.specification.AbstractSpecification;

/** A fixed colour for one value of a colour aesthetic: from="value" toAesthetic="#rrggbb". */
public class ColorMappingSpecification extends AbstractSpecification {
    public ColorMappingSpecification() {
    }

    public Color getToAesthetic() {
        return getColor("toAesthetic");
    }

    public void setToAesthetic(Color color) {
        setColor("toAesthetic", color);
    }
}
