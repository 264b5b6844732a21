// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.specification.domain;

import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;

/**
 * A list of categories of a domain, held as &lt;category value="..."/&gt; children; with
 * remove="true" they are taken out of the domain.
 */
public class FixedCategorySpecification extends AbstractSpecification {
    public FixedCategorySpecification() {
    }

    public FixedCategorySpecification(String[] categories) {
        setCategories(categories);
    }

    public String[] getCategories() {
        Specification[] children = getChildren();
        String[] categories = new String[children.length];
        for (int i = 0; i < children.length; i++)
            categories[i] = ((AbstractSpecification) children[i]).getAttribute("value");
        return categories;
    }

    public void setCategories(String[] categories) {
        for (Specification child : getChildren())
            remove(child);
        if (categories == null)
            return;
        for (String category : categories) {
            AbstractSpecification node = new AbstractSpecification("category");
            node.setAttribute("value", category);
            addChild(node);
        }
    }

    public Boolean getRemove() {
        return getBoolean("remove");
    }

    public void setRemove(Boolean remove) {
        setString("remove", remove);
    }
}
