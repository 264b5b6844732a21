// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

import com.qualara.vis.specification.style.StyleSpecification;

/** A style that applies when its condition holds (e.g. in some facets): when="...", style="id". */
public class ConditionalStyleSpecification extends AbstractSpecification {
    /** The style object given, for a node not (yet) in a chart, where its id can't be resolved. */
    private StyleSpecification mStyle;

    public ConditionalStyleSpecification() {
    }

    public ConditionalStyleSpecification(StyleSpecification style, String when) {
        mStyle = style;
        if (style != null && style.getParent() == null) // a new style is held here, so the chart keeps it
            addChild(style);
        setString("style", style == null ? null : style.getId());
        setWhen(when);
    }

    public String getWhen() {
        return getString("when");
    }

    public void setWhen(String when) {
        setString("when", when);
    }

    public StyleSpecification getStyle() {
        VisualizationSpecification top = getTop();
        Specification style = top == null ? null : top.getSpecification(getString("style"));
        if (style instanceof StyleSpecification)
            return (StyleSpecification) style;
        return mStyle != null && mStyle.getId().equals(getString("style")) ? mStyle : null;
    }
}
