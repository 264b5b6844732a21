// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.domain;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;

/**
 * A sort by a method (natural, by data, custom); a custom order is held as
 * &lt;category value="..."/&gt; children.
 */
public class SimpleSortSpecification extends SortSpecification {
    public SimpleSortSpecification() {
    }

    public SortMethodType getSortMethod() {
        String method = getString("method");
        return method == null ? null : SortMethodType.get(method);
    }

    public void setSortMethod(SortMethodType method) {
        setString("method", method);
    }

    /** The custom order of the categories, or null when there is none. */
    public String[] getCategoryOrder() {
        java.util.List<String> order = new java.util.ArrayList<>();
        for (Specification child : getChildren())
            if (((AbstractSpecification) child).getIdType().equals("category"))
                order.add(((AbstractSpecification) child).getAttribute("value"));
        return order.isEmpty() ? null : order.toArray(new String[0]);
    }

    public void setCategoryOrder(String[] categories) {
        for (Specification child : getChildren())
            if (((AbstractSpecification) child).getIdType().equals("category"))
                remove(child);
        if (categories == null)
            return;
        for (String category : categories) {
            AbstractSpecification node = new AbstractSpecification("category");
            node.setAttribute("value", category);
            addChild(node);
        }
    }
}
