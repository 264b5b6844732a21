// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.action.legend;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;

/** Adds a frame with the label on one side (left, right, top, bottom) of the chart. */
public class AddPositionedLabelAction extends SpecificationAction {
    private final LocationPartType mPart;
    private final LabelSpecification mLabel;

    public AddPositionedLabelAction(LocationPartType part, LabelSpecification label) {
        mPart = part;
        mLabel = label;
    }

    public void modify(VisualizationSpecification spec) throws VisualizationException {
        LabelFrameSpecification frame = new LabelFrameSpecification(mLabel);
        placeBeside(frame, spec, mPart);
        spec.addChild(frame);
    }
}
