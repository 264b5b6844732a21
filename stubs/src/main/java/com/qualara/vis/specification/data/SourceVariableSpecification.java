// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.data;

/** A variable that is a column of a data source (sourceName). */
public class SourceVariableSpecification extends VariableSpecification {
    public SourceVariableSpecification() {
    }

    public SourceVariableSpecification(String sourceName, DataSpecification source, boolean categorical) {
        setSourceName(sourceName);
        setSource(source);
        setCategorical(categorical);
    }

    public String getSourceName() {
        return getString("sourceName");
    }

    public void setSourceName(String sourceName) {
        setString("sourceName", sourceName);
    }

    /** Whether the variable weights the cases. */
    public Boolean getWeight() {
        return getBoolean("weight");
    }
}
