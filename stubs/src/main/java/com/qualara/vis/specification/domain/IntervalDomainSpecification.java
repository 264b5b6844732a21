// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.domain;

import java.util.List;

import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;

/** A domain of numbers (or dates): ranges and variable references. */
public class IntervalDomainSpecification extends DomainSpecification {
    public IntervalDomainSpecification() {
    }

    public IntervalDomainSpecification(String id) {
        setId(id);
    }

    /** A domain of the range from min to max. */
    public IntervalDomainSpecification(double min, double max) {
        RangeSpecification range = new RangeSpecification();
        range.setMin(new DataValue(min));
        range.setMax(new DataValue(max));
        addDomainInterval(range);
    }

    public Boolean getCategorical() {
        return Boolean.FALSE;
    }

    public void addDomainInterval(RangeSpecification range) {
        addChild(range);
    }

    /** The ranges and variable references, in order. */
    public List<Specification> getIntervalsAndReferences() {
        return childrenOf(RangeSpecification.class, VariableReferenceSpecification.class);
    }
}
