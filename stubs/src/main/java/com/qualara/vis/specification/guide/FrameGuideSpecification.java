// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.guide;

/** The frame around a graph's data area; complete="true" draws all its sides. */
public class FrameGuideSpecification extends GuideSpecification {
    public FrameGuideSpecification() {
    }

    public void setComplete(boolean complete) {
        setString("complete", complete);
    }
}
