// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.processors.json;

import com.qualara.vis.DrawnItem;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.Processor;
import com.qualara.vis.processors.ImagemapProcessor;
import com.qualara.vis.specification.interaction.DrillDownType;
import com.qualara.vis.specification.interaction.InformationType;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Arrays;
import java.util.List;

/**
 * Fills a JsonOutput with the drawn items that an event target names (by id, kind or element
 * name), topmost first: each item as a JSON object (id, kind, part, target, meta and the
 * information asked for), its shape as coordinates, a script that calls the target's functions,
 * and an HTML map whose areas fire the events.
 */
public class ImageMapJsonProcessor implements Processor {
    private final JsonOutput mOutput;
    private final JsonParameter mParameter;

    public ImageMapJsonProcessor(JsonOutput output, JsonParameter parameter) {
        mOutput = output;
        mParameter = parameter;
    }

    public void process(List<DrawnItem> items, Rectangle bounds) {
        String name = mParameter.getMapName() == null ? "chart" : mParameter.getMapName();
        StringBuilder json = new StringBuilder("["), shapes = new StringBuilder("["), map = new StringBuilder();
        map.append("<map name=\"").append(name).append("\">\n");
        int n = 0;
        for (int i = items.size() - 1; i >= 0; i--) {
            DrawnItem it = items.get(i);
            EventTarget target = targetOf(it);
            if (target == null || !it.visible || !it.pickable)
                continue;
            for (Shape s : it.shapes) {
                String coords = ImagemapProcessor.coords(s);
                if (n > 0) {
                    json.append(",\n");
                    shapes.append(",\n");
                }
                json.append('{').append(pair("id", it.spec.getId())).append(',').append(pair("type", it.spec.getIdType()))
                        .append(',').append(pair("part", it.part)).append(',').append(pair("target", target.getTarget()));
                if (target.getMeta() != null)
                    json.append(',').append(pair("meta", target.getMeta()));
                if (target.getInformation() != null)
                    for (Object type : target.getInformation())
                        info(json, it, (InformationType) type);
                json.append('}');
                shapes.append('[').append(coords).append(']');
                map.append("  <area shape=\"poly\" coords=\"").append(coords).append('"');
                if (target.getEvents() != null)
                    for (EventLink e : target.getEvents())
                        map.append(' ').append(attribute(e.getType())).append("=\"").append(e.getFunction()).append('(')
                                .append(name).append("Items[").append(n).append("])\"");
                map.append("/>\n");
                n++;
            }
        }
        json.append(']');
        shapes.append(']');
        map.append("</map>\n");
        mOutput.mJsonArray = json.toString();
        mOutput.mShapeArray = shapes.toString();
        mOutput.mImageMap = map.toString();
        mOutput.mJavaScript = "var " + name + "Items = " + json + ";\nvar " + name + "Shapes = " + shapes + ";\n";
    }

    private EventTarget targetOf(DrawnItem it) {
        if (mParameter.getTargets() == null)
            return null;
        for (EventTarget t : mParameter.getTargets())
            if (t.getTarget() != null && (t.getTarget().equals(it.spec.getId()) || t.getTarget().equals(it.spec.getIdType())
                    || t.getTarget().equals(it.spec.getAttribute("name"))))
                return t;
        return null;
    }

    private static String attribute(DrillDownType type) {
        switch (type.name()) {
        case "ON_CLICK":
            return "onclick";
        case "ON_DOWN":
            return "onmousedown";
        case "ON_UP":
            return "onmouseup";
        case "ON_OUT":
            return "onmouseout";
        default:
            return "onmouseover";
        }
    }

    private static void info(StringBuilder json, DrawnItem it, InformationType infoType) {
        Object value = null;
        String type = infoType.name(), key = infoType.toString();
        if (type.equals("CASES"))
            value = it.info.get(ItemInfo.CASES_KEY);
        else if (type.equals("AESTHETICS"))
            value = it.info.get(ItemInfo.AESTHETICS_KEY);
        else if (type.equals("TICKS"))
            value = it.info.get(ItemInfo.TICKS_KEY);
        else if (type.equals("CLASS"))
            value = it.spec.getIdType();
        else if (type.equals("POPUP") && it.text != null)
            value = it.text;
        if (value == null)
            return;
        json.append(',').append(quote(key)).append(':');
        if (value instanceof int[])
            json.append(Arrays.toString((int[]) value).replace(" ", ""));
        else if (value instanceof Object[]) {
            json.append('[');
            Object[] a = (Object[]) value;
            for (int i = 0; i < a.length; i++)
                json.append(i > 0 ? "," : "").append(quote(String.valueOf(a[i])));
            json.append(']');
        } else
            json.append(quote(String.valueOf(value)));
    }

    private static String pair(String key, String value) {
        return quote(key) + ":" + quote(value);
    }

    private static String quote(String s) {
        if (s == null)
            return "null";
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }
}
