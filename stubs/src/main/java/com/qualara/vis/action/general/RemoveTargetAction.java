// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.action.general;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

/**
 * Removes the legend targets that point at a specification (an aesthetic, an element, a
 * guide); a legend left with no target is removed too.
 */
public class RemoveTargetAction extends SpecificationAction {
    private final Specification mTarget;

    public RemoveTargetAction(Specification target) {
        mTarget = target;
    }

    public void modify(VisualizationSpecification spec) throws VisualizationException {
        String id = mTarget.getId();
        for (Specification s : spec.findDescendantsOfType(LegendTargetSpecification.class)) {
            LegendTargetSpecification target = (LegendTargetSpecification) s;
            if (!id.equals(target.getAttribute("target")))
                continue;
            Specification parent = target.getParent();
            parent.remove(target);
            if (parent instanceof LegendSpecification
                    && ((LegendSpecification) parent).getLegendTargetSpecifications().length == 0
                    && parent.getParent() != null)
                parent.getParent().remove(parent);
        }
    }
}
