// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.util;

import java.awt.Color;
import java.lang.reflect.Field;

/** The colours known by name ("red", "lightGray", ...): java.awt.Color's named constants. */
public class NamedColor {
    public static Color getColor(String name) {
        if (name.equalsIgnoreCase("beige")) // a named colour the editor asks for that Color lacks
            return new Color(0xf5f5dc);
        for (Field f : Color.class.getFields()) {
            if (f.getType() == Color.class && f.getName().equalsIgnoreCase(name.replace("-", "").replace("_", ""))) {
                try {
                    return (Color) f.get(null);
                } catch (IllegalAccessException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
