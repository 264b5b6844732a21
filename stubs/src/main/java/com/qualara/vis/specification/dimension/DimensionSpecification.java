// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.dimension;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;

/** One dimension of a coordinate system: its domain, scale, margins and axes. */
public class DimensionSpecification extends AbstractSpecification {
    public DimensionSpecification() {
    }

    /** A dimension, with an axis (that has major ticks) when asked. */
    public DimensionSpecification(boolean withAxis) {
        if (withAxis) {
            AxisSpecification axis = new AxisSpecification();
            axis.setMajorTickChild(new MajorTicksSpecification());
            addAxis(axis);
        }
    }

    public void addAxis(AxisSpecification axis) {
        addChild(axis);
    }

    public AxisSpecification[] getAxisSpecifications() {
        return getChildrenOfType(AxisSpecification.class);
    }

    public DomainSpecification getDomain() {
        Specification domain = getReference("domain");
        return domain instanceof DomainSpecification ? (DomainSpecification) domain : null;
    }

    public void setDomain(DomainSpecification domain) {
        setString("domain", domain == null ? null : domain.getId());
    }

    public void setUnionDomain(Boolean unionDomain) {
        setString("unionDomain", unionDomain);
    }

    public ScaleSpecification getScaleChild() {
        return getChildOfType(ScaleSpecification.class);
    }

    public void setScaleChild(ScaleSpecification scale) {
        setChildOfType(ScaleSpecification.class, scale);
    }

    public Length getLowerMargin() {
        return getLength("lowerMargin");
    }

    public void setLowerMargin(Length margin) {
        setString("lowerMargin", margin);
    }

    public void setLowerMargin(float value, UnitType unit) {
        setLowerMargin(new Length(value, unit));
    }

    public Length getUpperMargin() {
        return getLength("upperMargin");
    }

    public void setUpperMargin(Length margin) {
        setString("upperMargin", margin);
    }

    public void setUpperMargin(float value, UnitType unit) {
        setUpperMargin(new Length(value, unit));
    }

    public Boolean getNiceLowerMapping() {
        return getBoolean("niceLowerMapping");
    }

    public void setNiceLowerMapping(Boolean nice) {
        setString("niceLowerMapping", nice);
    }

    public Boolean getNiceUpperMapping() {
        return getBoolean("niceUpperMapping");
    }

    public void setNiceUpperMapping(Boolean nice) {
        setString("niceUpperMapping", nice);
    }

    /** The variable that splits each category into a cluster, or null. */
    public VariableSpecification getClusterVariable() {
        Specification variable = getReference("clusterVariable");
        return variable instanceof VariableSpecification ? (VariableSpecification) variable : null;
    }

    public void setClusterVariable(VariableSpecification variable) {
        setString("clusterVariable", variable == null ? null : variable.getId());
    }

    public Length getClusterGap() {
        return getLength("clusterGap");
    }

    public void setClusterGap(Length gap) {
        setString("clusterGap", gap);
    }
}
