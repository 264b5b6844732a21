// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.legend;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.guide.GuideSpecification;

/** What a legend explains: target="id" of an aesthetic, an element or a guide; domain="id". */
public class LegendTargetSpecification extends AbstractSpecification {
    public LegendTargetSpecification() {
    }

    public void setTarget(Specification target) {
        setReference("target", target);
    }

    /** The target when it is an aesthetic, else null. */
    public AestheticSpecification getAesthetic() {
        Specification s = getReference("target");
        return s instanceof AestheticSpecification ? (AestheticSpecification) s : null;
    }

    /** The target when it is an element, else null. */
    public ElementSpecification getElement() {
        Specification s = getReference("target");
        return s instanceof ElementSpecification ? (ElementSpecification) s : null;
    }

    /** The target when it is a guide, else null. */
    public GuideSpecification getGuide() {
        Specification s = getReference("target");
        return s instanceof GuideSpecification ? (GuideSpecification) s : null;
    }

    public DomainSpecification getDomain() {
        Specification s = getReference("domain");
        return s instanceof DomainSpecification ? (DomainSpecification) s : null;
    }

    public void setDomain(DomainSpecification domain) {
        setReference("domain", domain);
    }
}
