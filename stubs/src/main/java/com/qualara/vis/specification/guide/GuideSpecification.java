// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.guide;

import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.ZOrderedVisualSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.label.LabelSpecification;

/**
 * A guide drawn in a graph that is not data: reference lines, a frame, planes, functions.
 * coordinates="id" names the coordinates it is drawn in; labels and facet styles are children.
 */
public class GuideSpecification extends ZOrderedVisualSpecification {
    public GuideSpecification() {
    }

    public CoordinatesSpecification getCoordinates() {
        Specification s = getReference("coordinates");
        return s instanceof CoordinatesSpecification ? (CoordinatesSpecification) s : null;
    }

    public void setCoordinates(CoordinatesSpecification coordinates) {
        setReference("coordinates", coordinates);
    }

    public void addLabel(LabelSpecification label) {
        addChild(label);
    }

    public LabelSpecification[] getLabelSpecifications() {
        return getChildrenOfType(LabelSpecification.class);
    }

    public void addFacetStyle(ConditionalStyleSpecification style) {
        addChild(style);
    }
}
