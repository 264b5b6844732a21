// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.processors.json;

/** What ImageMapJsonProcessor makes: the items as JSON and script, and their shapes as an array and a map. */
public class JsonOutput {
    String mJsonArray = "[]";
    String mShapeArray = "[]";
    String mJavaScript = "";
    String mImageMap = "";

    public String getJsonArray() {
        return mJsonArray;
    }

    public String getShapeArray() {
        return mShapeArray;
    }

    public String getJavaScript() {
        return mJavaScript;
    }

    public String getImageMap() {
        return mImageMap;
    }
}
