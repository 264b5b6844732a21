// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.style;

import java.awt.Color;

import com.qualara.vis.specification.Length;

/** The view of a style as the style of a line. */
public interface LineStyle {
    Length getStrokeWidth();

    void setWidth(Length width);

    void setColor(Color color);
}
