// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.style;

import java.awt.Color;

/** The view of a style as the style of a text. */
public interface TextStyle extends Cloneable {
    Color getColor();

    Object clone();
}
