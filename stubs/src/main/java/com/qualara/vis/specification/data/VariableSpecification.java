// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.data;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.AggregationSpecification;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.format.FormatSpecification;

/** A variable of the chart: its data source, label, whether it is categorical, its format. */
public class VariableSpecification extends AbstractSpecification {
    public VariableSpecification() {
    }

    public DataSpecification getSource() {
        Specification source = getReference("source");
        return source instanceof DataSpecification ? (DataSpecification) source : null;
    }

    public void setSource(DataSpecification source) {
        setReference("source", source);
    }

    /** Whether the variable is categorical (false when not said). */
    public Boolean getCategorical() {
        return Boolean.valueOf(getString("categorical"));
    }

    public void setCategorical(Boolean categorical) {
        setString("categorical", categorical);
    }

    public String getCreator() {
        return getString("creator");
    }

    public void setCreator(String creator) {
        setString("creator", creator);
    }

    public String getLabel() {
        return getString("label");
    }

    public String getShortLabel() {
        return getString("shortLabel");
    }

    public String getMetaDescription() {
        return getString("metaDescription");
    }

    public DomainSpecification getDomain() {
        Specification domain = getReference("domain");
        return domain instanceof DomainSpecification ? (DomainSpecification) domain : null;
    }

    public void setDomain(DomainSpecification domain) {
        setString("domain", domain == null ? null : domain.getId());
    }

    public FormatSpecification getDisplayFormatChild() {
        return getChildOfType(FormatSpecification.class);
    }

    public void setDisplayFormatChild(FormatSpecification format) {
        setChildOfType(FormatSpecification.class, format);
    }

    public AggregationSpecification getAggregationChild() {
        return getChildOfType(AggregationSpecification.class);
    }

    public void setAggregationChild(AggregationSpecification aggregation) {
        setChildOfType(AggregationSpecification.class, aggregation);
    }

    public ExtensionSpecification[] getExtensionSpecifications() {
        return getChildrenOfType(ExtensionSpecification.class);
    }
}
