// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.axis;

import java.util.Arrays;
import java.util.List;

import com.qualara.vis.specification.ZOrderedVisualSpecification;
import com.qualara.vis.specification.label.LabelSpecification;

/** An axis of a dimension: its line (style), title label, ticks and, for a derived axis, its transform. */
public class AxisSpecification extends ZOrderedVisualSpecification {
    public AxisSpecification() {
    }

    public LabelSpecification getLabel() {
        return getChildOfType(LabelSpecification.class);
    }

    public void setLabel(LabelSpecification label) {
        setChildOfType(LabelSpecification.class, label);
    }

    public MajorTicksSpecification getMajorTickChild() {
        return getChildOfType(MajorTicksSpecification.class);
    }

    public void setMajorTickChild(MajorTicksSpecification ticks) {
        setChildOfType(MajorTicksSpecification.class, ticks);
    }

    public MinorTicksSpecification getMinorTickChild() {
        return getChildOfType(MinorTicksSpecification.class);
    }

    public void setMinorTickChild(MinorTicksSpecification ticks) {
        setChildOfType(MinorTicksSpecification.class, ticks);
    }

    /** Whether the axis stands on the far side of the graph. */
    public Boolean getOpposite() {
        return getBoolean("opposite");
    }

    public void setOpposite(Boolean opposite) {
        setString("opposite", opposite);
    }

    public void setCombineAxisLabels(boolean combine) {
        setString("combineAxisLabels", combine);
    }

    public void setRepeatMethod(AxisRepeatType repeat) {
        setString("repeat", repeat);
    }

    public AxisTransformType getTransform() {
        String transform = getString("transform");
        return transform == null ? null : AxisTransformType.get(transform);
    }

    public void setTransform(AxisTransformType transform) {
        setString("transform", transform);
    }

    public List<AxisTransformParameterSpecification> getTransformParameters() {
        return Arrays.asList(getChildrenOfType(AxisTransformParameterSpecification.class));
    }

    public void addTransformParameters(AxisTransformParameterSpecification parameter) {
        addChild(parameter);
    }
}
