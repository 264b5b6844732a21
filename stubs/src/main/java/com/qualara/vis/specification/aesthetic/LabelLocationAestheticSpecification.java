// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.aesthetic;

import com.qualara.vis.specification.dimension.DimensionType;

/** Places data labels along one dimension (role=) from the variable's values. */
public class LabelLocationAestheticSpecification extends AestheticSpecification {
    public LabelLocationAestheticSpecification() {
    }

    public LabelLocationAestheticSpecification(DimensionType role) {
        setString("role", role);
    }

    public DimensionType getRole() {
        String role = getString("role");
        return role == null ? null : DimensionType.get(role);
    }
}
