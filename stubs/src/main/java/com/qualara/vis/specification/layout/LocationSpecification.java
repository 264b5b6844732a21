// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.layout;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;

/**
 * Where one part (side or size) of a frame is: a fixed length (method="fixed" value="5%"), the
 * facing side of another frame (method="attach" target="id"), or the same as another frame's
 * (method="same" target="id").
 */
public class LocationSpecification extends AbstractSpecification {
    public LocationSpecification() {
    }

    public LocationSpecification(LocationPartType part) {
        setPart(part);
    }

    public LocationSpecification(LocationPartType part, Length value) {
        setPart(part);
        setFixedValue(value);
    }

    public LocationPartType getPart() {
        String part = getString("part");
        return part == null ? null : LocationPartType.get(part);
    }

    public void setPart(LocationPartType part) {
        setString("part", part);
    }

    /** The fixed length, or null when the part is not fixed. */
    public Length getFixedValue() {
        String method = getString("method");
        return method == null || method.equals("fixed") ? getLength("value") : null;
    }

    public void setFixedValue(Length value) {
        setString("target", null);
        setString("method", value == null ? null : "fixed");
        setString("value", value);
    }

    /** The frame this part is attached to, or null. */
    public FrameSpecification getAttachedTo() {
        return "attach".equals(getString("method")) ? target() : null;
    }

    public void setAttachedTo(FrameSpecification frame) {
        if (frame == null) {
            setString("target", null);
            setString("method", getString("value") == null ? null : "fixed");
        } else {
            setString("value", null);
            setString("method", "attach");
            setString("target", frame.getId());
        }
    }

    /** Makes the part the same as the frame's own part. */
    public void setSameAs(FrameSpecification frame) {
        setString("value", null);
        setString("method", "same");
        setString("target", frame.getId());
    }

    private FrameSpecification target() {
        VisualizationSpecification top = getTop();
        Specification spec = top == null ? null : top.getSpecification(getString("target"));
        return spec instanceof FrameSpecification ? (FrameSpecification) spec : null;
    }
}
