// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.guide;

import com.qualara.vis.specification.dimension.DimensionType;

/** A back plane of a 3-D graph, normal to one dimension (normal="x"). */
public class PlaneGuideSpecification extends GuideSpecification {
    public PlaneGuideSpecification() {
    }

    public DimensionType getNormal() {
        String v = getString("normal");
        return v == null ? null : DimensionType.get(v);
    }

    public void setNormal(DimensionType normal) {
        setString("normal", normal);
    }
}
