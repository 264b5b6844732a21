// Stand-in for the maker's UI tools library (com.qualara.uitools): not the library itself, a
// plain replacement that lets the chart editor run.
package com.qualara.uitools.dialogs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps a window from being resized below a minimum size: a resize that makes it narrower or
 * lower than the minimum is undone on that side.
 */
public class ResizeConstrainer extends ComponentAdapter {

    private final Component mComponent;
    private final Dimension mMinimum;

    public ResizeConstrainer(Component component, Dimension minimum) {
        mComponent = component;
        mMinimum = new Dimension(minimum);
    }

    @Override
    public void componentResized(ComponentEvent e) {
        Dimension size = mComponent.getSize();
        if (size.width < mMinimum.width || size.height < mMinimum.height) {
            mComponent.setSize(Math.max(size.width, mMinimum.width), Math.max(size.height, mMinimum.height));
        }
    }
}
