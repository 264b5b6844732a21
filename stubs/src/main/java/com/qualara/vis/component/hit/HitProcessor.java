// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.component.hit;

import com.qualara.vis.DrawnItem;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.Processor;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Collects the drawn items as hits, in drawing order: all, or those meeting the view rectangle. */
public class HitProcessor implements Processor {
    private final boolean mWithCases;
    private final boolean mWithInvisibles;
    private Rectangle mViewRect;
    private final List<HitInfo> mItems = new ArrayList<>();

    /**
     * @param withCases      whether the hits carry their cases and aesthetic groups
     * @param withInvisibles whether hidden items are hits too
     */
    public HitProcessor(boolean withCases, boolean withInvisibles) {
        mWithCases = withCases;
        mWithInvisibles = withInvisibles;
    }

    public void setViewRect(Rectangle r) {
        mViewRect = r;
    }

    public Collection<HitInfo> getItems() {
        return mItems;
    }

    public void process(List<DrawnItem> items, Rectangle bounds) {
        mItems.clear();
        for (DrawnItem it : items) {
            if (!it.visible && !mWithInvisibles)
                continue;
            HitInfo hit = new HitInfo(it.spec, it.part, it.shapes.toArray(new Shape[0]),
                    mWithCases ? (int[]) it.info.get(ItemInfo.CASES_KEY) : null,
                    mWithCases ? (String[]) it.info.get(ItemInfo.AESTHETICS_KEY) : null, it.visible);
            if (mViewRect == null || hit.contains(mViewRect))
                mItems.add(hit);
        }
    }
}
