// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification;

import com.qualara.vis.Identifier;

/** One node of a chart specification. */
public interface Specification extends Identifier, Cloneable {
    Specification getParent();

    VisualizationSpecification getTop();

    Specification[] getChildren();

    Specification[] findDescendantsOfType(Class<?> type);

    Specification findAncestorOfType(Class<?> type);

    void remove(Specification child);

    Object clone();
}
