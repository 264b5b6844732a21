// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

import java.util.LinkedHashSet;
import java.util.Set;

/** Free key-value pairs that the editor keeps in a chart; held as the node's attributes. */
public class ExtensionSpecification extends AbstractSpecification {
    public ExtensionSpecification() {
    }

    public String get(String key) {
        return getAttribute(key);
    }

    public void put(String key, String value) {
        setAttribute(key, value);
    }

    public void remove(String key) {
        setAttribute(key, null);
    }

    /** The keys (a copy, so that the values may change while it is iterated). */
    public Set<String> keySet() {
        Set<String> keys = new LinkedHashSet<>();
        for (String name : getAttributeNames())
            if (!name.equals("id"))
                keys.add(name);
        return keys;
    }
}
