// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.statistic;

/** Links each point to a place (origin, base, centroid) in each dimension: x=, y=, z=. */
public class LinkStatisticSpecification extends StatisticSpecification {
    public LinkStatisticSpecification() {
    }

    public LinkToType getX() {
        return LinkToType.get(getString("x"));
    }

    public void setX(LinkToType to) {
        setString("x", to);
    }

    public LinkToType getY() {
        return LinkToType.get(getString("y"));
    }

    public void setY(LinkToType to) {
        setString("y", to);
    }

    public LinkToType getZ() {
        return LinkToType.get(getString("z"));
    }

    public void setZ(LinkToType to) {
        setString("z", to);
    }
}
