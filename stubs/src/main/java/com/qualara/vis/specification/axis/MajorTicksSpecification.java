// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.axis;

import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.DurationUnitType;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

/**
 * The major ticks and their labels: step (delta, in deltaUnit on a date axis) from a base, label
 * angle, frequency, stagger and format; the label frames are the part "tickFrame".
 */
public class MajorTicksSpecification extends TicksSpecification {
    public MajorTicksSpecification() {
    }

    public DataValue getBase() {
        return getDataValue("base");
    }

    public void setBase(DataValue base) {
        setString("base", base);
    }

    public Double getDelta() {
        return getDouble("delta");
    }

    public void setDelta(Double delta) {
        setString("delta", delta);
    }

    public DurationUnitType getDeltaUnit() {
        String unit = getString("deltaUnit");
        return unit == null ? null : DurationUnitType.get(unit);
    }

    public void setDeltaUnit(DurationUnitType unit) {
        setString("deltaUnit", unit);
    }

    public Double getLabelAngle() {
        return getDouble("labelAngle");
    }

    public void setLabelAngle(Double angle) {
        setString("labelAngle", angle);
    }

    public Integer getLabelFrequency() {
        return getInteger("labelFrequency");
    }

    public void setLabelFrequency(Integer frequency) {
        setString("labelFrequency", frequency);
    }

    public Boolean getStagger() {
        return getBoolean("stagger");
    }

    public void setStagger(Boolean stagger) {
        setString("stagger", stagger);
    }

    public FormatSpecification getLabelFormatChild() {
        return getChildOfType(FormatSpecification.class);
    }

    public void setLabelFormatChild(FormatSpecification format) {
        setChildOfType(FormatSpecification.class, format);
    }

    public StyleSpecification getTickFrameStyle() {
        return getStyle("tickFrame");
    }
}
