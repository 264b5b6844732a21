// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.processors.json;

import java.util.List;

/** What the image map is made for: its map name, the image's name, a link base and the event targets. */
public class JsonParameter {
    private final String mMapName;
    private final String mImageName;
    private final String mBaseURL;
    private final List<EventTarget> mTargets;

    public JsonParameter(String mapName, String imageName, String baseURL, List<EventTarget> targets) {
        mMapName = mapName;
        mImageName = imageName;
        mBaseURL = baseURL;
        mTargets = targets;
    }

    public String getMapName() {
        return mMapName;
    }

    public String getImageName() {
        return mImageName;
    }

    public String getBaseURL() {
        return mBaseURL;
    }

    public List<EventTarget> getTargets() {
        return mTargets;
    }
}
