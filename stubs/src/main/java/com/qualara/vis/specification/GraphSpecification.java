// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.facet.FacetLayoutSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.guide.GuideSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

/** A frame that draws data: its coordinates, elements and guides. */
public class GraphSpecification extends FrameSpecification {
    public GraphSpecification() {
    }

    public void addCoordinates(CoordinatesSpecification coordinates) {
        addChild(coordinates);
    }

    public CoordinatesSpecification[] getCoordinatesSpecifications() {
        return getChildrenOfType(CoordinatesSpecification.class);
    }

    public void addElement(ElementSpecification element) {
        addChild(element);
    }

    public ElementSpecification[] getElementSpecifications() {
        return getChildrenOfType(ElementSpecification.class);
    }

    public void addGuide(GuideSpecification guide) {
        addChild(guide);
    }

    public GuideSpecification[] getGuideSpecifications() {
        return getChildrenOfType(GuideSpecification.class);
    }

    public FacetingSpecification getFacetingChild() {
        return getChildOfType(FacetingSpecification.class);
    }

    public FacetLayoutSpecification getFacetLayoutChild() {
        return getChildOfType(FacetLayoutSpecification.class);
    }

    /** The style of each cell (panel) of the graph: the part "cell". */
    public StyleSpecification getCellStyle() {
        return getStyle("cell");
    }
}
