// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.domain;

import java.util.Arrays;
import java.util.List;

import com.qualara.vis.specification.AbstractSpecification;

/** How the categories of a domain are ordered: descending or not, and moves of single categories. */
public class SortSpecification extends AbstractSpecification {
    public SortSpecification() {
    }

    public Boolean getDescending() {
        return getBoolean("descending");
    }

    public void setDescending(Boolean descending) {
        setString("descending", descending);
    }

    public void addDomainSortMove(SortMoveSpecification move) {
        addChild(move);
    }

    public List<SortMoveSpecification> getDomainSortMoves() {
        return Arrays.asList(getChildrenOfType(SortMoveSpecification.class));
    }
}
