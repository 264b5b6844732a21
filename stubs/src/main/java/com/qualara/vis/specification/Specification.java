// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

import com.qualara.vis.Identifier;

/** One node of a chart specification. */
public interface Specification extends Identifier, Cloneable {
    Specification getParent();

    VisualizationSpecification getTop();

    Specification[] getChildren();

    /** Every node below this one of the type, as an array of that type. */
    <T extends Specification> T[] findDescendantsOfType(Class<T> type);

    Specification findAncestorOfType(Class<?> type);

    void remove(Specification child);

    Object clone();
}
