// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.action.aesthetic;

import java.util.ArrayList;
import java.util.List;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorComponentAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorComponentType;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.label.LabelSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

/**
 * Adds a legend, on one side of the chart and with a title, for the aesthetics of a type (size,
 * colour hue, brightness, saturation) of the target element, or of every element when no target
 * is set. Aesthetics that some legend already shows are left alone; with none left, nothing is
 * added.
 */
public class AddLegendForAestheticAction extends SpecificationAction {
    private final AestheticType mType;
    private final LocationPartType mPart;
    private final String mTitle;
    private ElementSpecification mTarget;

    public AddLegendForAestheticAction(AestheticType type, LocationPartType part, String title) {
        mType = type;
        mPart = part;
        mTitle = title;
    }

    public void setTargetSpec(ElementSpecification target) {
        mTarget = target;
    }

    public void modify(VisualizationSpecification spec) throws VisualizationException {
        Specification[] elements = mTarget != null ? new Specification[] { mTarget }
                : spec.findDescendantsOfType(ElementSpecification.class);
        List<AestheticSpecification> shown = new ArrayList<>();
        for (Specification s : spec.findDescendantsOfType(LegendTargetSpecification.class))
            if (((LegendTargetSpecification) s).getAesthetic() != null)
                shown.add(((LegendTargetSpecification) s).getAesthetic());
        LegendSpecification legend = null;
        for (Specification element : elements) {
            for (AestheticSpecification aesthetic : ((ElementSpecification) element).getAestheticSpecifications()) {
                if (!isOfType(aesthetic) || shown.contains(aesthetic))
                    continue;
                if (legend == null) {
                    legend = new LegendSpecification();
                    if (mTitle != null && mTitle.length() > 0)
                        legend.setTitleChild(new LabelSpecification(mTitle));
                    placeBeside(legend, spec, mPart);
                    spec.addChild(legend);
                }
                legend.addLegendTarget(aesthetic);
            }
        }
    }

    private boolean isOfType(AestheticSpecification aesthetic) {
        switch (mType) {
        case SIZE:
            return aesthetic instanceof SizeAestheticSpecification;
        case COLOR_HUE:
            return aesthetic instanceof ColorAestheticSpecification;
        case COLOR_BRIGHTNESS:
            return aesthetic instanceof ColorComponentAestheticSpecification
                    && ((ColorComponentAestheticSpecification) aesthetic).getType() == ColorComponentType.BRIGHTNESS;
        case COLOR_SATURATION:
            return aesthetic instanceof ColorComponentAestheticSpecification
                    && ((ColorComponentAestheticSpecification) aesthetic).getType() == ColorComponentType.SATURATION;
        default:
            return false;
        }
    }
}
