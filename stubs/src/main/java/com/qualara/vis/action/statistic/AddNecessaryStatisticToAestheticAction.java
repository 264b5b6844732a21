// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.action.statistic;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;

/**
 * Gives a summary statistic to each aesthetic that needs one: an aesthetic of a scale
 * (non-categorical) variable on an element whose items are groups of cases (the element bins or
 * summarizes), and that has no summary yet. It gets a copy of the element's summary, or a count.
 */
public class AddNecessaryStatisticToAestheticAction extends SpecificationAction {
    public AddNecessaryStatisticToAestheticAction() {
    }

    public void modify(VisualizationSpecification spec) throws VisualizationException {
        for (Specification s : spec.findDescendantsOfType(ElementSpecification.class)) {
            ElementSpecification element = (ElementSpecification) s;
            SummaryStatisticSpecification summary = null;
            boolean grouped = false;
            for (StatisticSpecification statistic : element.getStatistics()) {
                if (statistic instanceof SummaryStatisticSpecification && summary == null)
                    summary = (SummaryStatisticSpecification) statistic;
                grouped |= statistic instanceof BinStatisticSpecification || statistic instanceof SummaryStatisticSpecification;
            }
            if (!grouped)
                continue;
            for (AestheticSpecification aesthetic : element.getAestheticSpecifications()) {
                if (aesthetic instanceof LabelingSpecification || aesthetic.getSummaryChild() != null
                        || aesthetic.getVariable() == null || Boolean.TRUE.equals(aesthetic.getVariable().getCategorical()))
                    continue;
                aesthetic.setSummaryChild(summary != null ? (SummaryStatisticSpecification) summary.clone()
                        : new SummaryStatisticSpecification(SummaryType.COUNT));
            }
        }
    }
}
