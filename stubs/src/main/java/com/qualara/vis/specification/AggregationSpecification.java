// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

import com.qualara.vis.specification.data.VariableSpecification;

/**
 * How small categories of a variable are gathered into one: categories whose share of the
 * sum variable is under the minimum fraction become the new category.
 */
public class AggregationSpecification extends AbstractSpecification {
    public AggregationSpecification() {
    }

    public Double getMinFraction() {
        return getDouble("minFraction");
    }

    public void setMinFraction(Double minFraction) {
        setString("minFraction", minFraction);
    }

    public String getNewCategoryName() {
        return getString("newCategoryName");
    }

    public void setNewCategoryName(String name) {
        setString("newCategoryName", name);
    }

    public void setSumVariable(VariableSpecification variable) {
        setString("sumVariable", variable == null ? null : variable.getId());
    }
}
