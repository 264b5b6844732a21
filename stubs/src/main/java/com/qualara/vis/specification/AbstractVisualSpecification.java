// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.qualara.vis.specification.style.StyleSpecification;

/**
 * A node that is drawn and so has styles, one per part. A part's style is a reference by id:
 * the attribute "style" for the main part "", "xxxStyle" for the part "xxx".
 */
public class AbstractVisualSpecification extends AbstractSpecification {
    /** The styles set on this node, for a node not (yet) in a chart, where ids can't be resolved. */
    private Map<String, StyleSpecification> mStyles = new HashMap<>();

    public AbstractVisualSpecification() {
    }

    protected static String styleAttribute(String part) {
        return part == null || part.length() == 0 ? "style" : part + "Style";
    }

    public StyleSpecification getStyle() {
        return getStyle("");
    }

    public StyleSpecification getStyle(String part) {
        String id = getAttribute(styleAttribute(part));
        if (id == null)
            return null;
        VisualizationSpecification top = getTop();
        Specification found = top == null ? null : top.getSpecification(id);
        if (found instanceof StyleSpecification)
            return (StyleSpecification) found;
        StyleSpecification style = mStyles.get(part == null ? "" : part);
        return style != null && id.equals(style.getId()) ? style : null;
    }

    public void setStyle(StyleSpecification style) {
        setStyle("", style);
    }

    /**
     * A style that the chart doesn't hold joins the chart's styles, taking a new id where the
     * chart holds its id, so that it is this node's own.
     */
    public void setStyle(String part, StyleSpecification style) {
        String key = part == null ? "" : part;
        if (style == null)
            mStyles.remove(key);
        else
            mStyles.put(key, style);
        VisualizationSpecification top = getTop();
        if (style != null && top != null && style.getParent() == null)
            top.addStyle(style);
        setAttribute(styleAttribute(part), style == null ? null : style.getId());
    }

    /** When this node joins a chart: the styles set here that the chart doesn't hold join it. */
    protected void joined() {
        for (Map.Entry<String, StyleSpecification> set : Map.copyOf(mStyles).entrySet())
            if (set.getValue().getParent() == null && set.getValue().getId().equals(getAttribute(styleAttribute(set.getKey()))))
                setStyle(set.getKey(), set.getValue());
    }

    /** The parts that have a style here: the main part "" first, then the others. */
    public String[] getStyleParts() {
        List<String> parts = new ArrayList<>();
        parts.add("");
        for (String name : getAttributeNames())
            if (name.endsWith("Style") && name.length() > "Style".length())
                parts.add(name.substring(0, name.length() - "Style".length()));
        return parts.toArray(new String[0]);
    }

    public Object clone() {
        AbstractVisualSpecification copy = (AbstractVisualSpecification) super.clone();
        copy.mStyles = new HashMap<>(mStyles);
        return copy;
    }
}
