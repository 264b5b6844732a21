// Stand-in for the maker's UI tools library (com.qualara.uitools): not the library itself, a
// plain replacement that lets the chart editor run.
package com.qualara.uitools.map;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds map templates by name, for charts that name a template to draw on.
 */
public class MapTemplateResolver {

    private static MapTemplateResolver sInstance;

    private final Map<String, byte[]> mTemplates = new HashMap<String, byte[]>();

    public static synchronized MapTemplateResolver getInstance() {
        if (sInstance == null) {
            sInstance = new MapTemplateResolver();
        }
        return sInstance;
    }

    /** Keeps the template under the name, replacing any template kept under it before. */
    public synchronized void put(String name, byte[] template) {
        mTemplates.put(name, template);
    }
}
