// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.processors.json;

import java.util.List;

/** What the image map is made for: its map name and the event targets (the image's name and link base go unused). */
public class JsonParameter {
    private final String mMapName;
    private final List<EventTarget> mTargets;

    public JsonParameter(String mapName, String imageName, String baseURL, List<EventTarget> targets) {
        mMapName = mapName;
        mTargets = targets;
    }

    public String getMapName() {
        return mMapName;
    }

    public List<EventTarget> getTargets() {
        return mTargets;
    }
}
