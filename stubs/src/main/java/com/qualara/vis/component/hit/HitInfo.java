// Stand-in for the outside chart engine (com.qualara.vis): not the engine itself, a plain
// replacement that lets the chart editor run.
package com.qualara.vis.component.hit;

import com.qualara.vis.specification.Specification;

import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Arrays;

/** One drawn item as a hit: its specification, part, shapes, cases and aesthetic groups. */
public class HitInfo implements Cloneable {
    private final Specification mSpecification;
    private final String mPart;
    private Shape[] mShapes;
    private int[] mCases;
    private String[] mGroups;
    private final boolean mVisible;

    public HitInfo(Specification spec, String part, Shape[] shapes, int[] cases, String[] groups, boolean visible) {
        mSpecification = spec;
        mPart = part;
        mShapes = shapes;
        mCases = cases;
        mGroups = groups;
        mVisible = visible;
    }

    public Specification getSpecification() {
        return mSpecification;
    }

    public String getPart() {
        return mPart;
    }

    public Shape[] getShapes() {
        return mShapes;
    }

    public int[] getCases() {
        return mCases;
    }

    public String[] getAestheticGroups() {
        return mGroups;
    }

    public boolean isVisible() {
        return mVisible;
    }

    /** True when one of the shapes meets the rectangle. */
    public boolean contains(Rectangle r) {
        for (Shape s : mShapes)
            if (s.intersects(r) || s.getBounds2D().intersects(r))
                return true;
        return false;
    }

    /**
     * True when this hit is part of the other: the same specification, every case of this one
     * among the other's cases (if it has any), and the same group wherever the other names one.
     */
    public boolean isSubHitOf(HitInfo other) {
        if (other == null || other.mSpecification != mSpecification)
            return false;
        if (other.mCases != null) {
            if (mCases == null)
                return false;
            for (int c : mCases)
                if (Arrays.stream(other.mCases).noneMatch(o -> o == c))
                    return false;
        }
        if (other.mGroups != null) {
            for (int i = 0; i < other.mGroups.length; i++) {
                if (other.mGroups[i] == null)
                    continue;
                if (mGroups == null || i >= mGroups.length || !other.mGroups[i].equals(mGroups[i]))
                    return false;
            }
        }
        return true;
    }

    /** A copy without cases. */
    public HitInfo stripCases() {
        HitInfo copy = (HitInfo) clone();
        copy.mCases = null;
        return copy;
    }

    /** A copy without aesthetic groups. */
    public HitInfo stripGroups() {
        HitInfo copy = (HitInfo) clone();
        copy.mGroups = null;
        return copy;
    }

    public Object clone() {
        try {
            HitInfo copy = (HitInfo) super.clone();
            copy.mShapes = mShapes == null ? null : mShapes.clone();
            copy.mCases = mCases == null ? null : mCases.clone();
            copy.mGroups = mGroups == null ? null : mGroups.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
