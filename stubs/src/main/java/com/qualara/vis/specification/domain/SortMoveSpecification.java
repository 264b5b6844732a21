// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.domain;

import com.qualara.vis.specification.AbstractSpecification;

/** Moves one category to the start (first="true") or the end of the order. */
public class SortMoveSpecification extends AbstractSpecification {
    public SortMoveSpecification() {
    }

    public void setCategory(String category) {
        setString("category", category);
    }

    public void setFirst(Boolean first) {
        setString("first", first);
    }
}
