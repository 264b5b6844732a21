package com.qualara.charteditor.toolbars;

import com.qualara.charteditor.EditorInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicToolBarUI;

/**
 * Toolbar UI for the editor's toolbars, which dock side by side in one panel at the top of the
 * frame (a flow of several bars, not the sides of a BorderLayout). A bar dropped anywhere on that
 * panel, or on a band of a bar's height at its top while the panel is empty, docks there
 * horizontally, before the bar it was dropped on; elsewhere it floats in its own window. Each
 * change between docked and floating resizes the chart area, so the chart is marked for
 * rendering again.
 */
public class MultiDockToolBarUI extends BasicToolBarUI
{
    private final EditorInfo mEditorInfo;

    private final Point mFloatingLocation = new Point(0, 0);

    public MultiDockToolBarUI(EditorInfo editorInfo)
    {
        mEditorInfo = editorInfo;
    }

    /**
     * The point is in the coordinates of the docking panel.
     */
    @Override
    public boolean canDock(Component c, Point p)
    {
        if (c == null || p == null)
        {
            return false;
        }
        // The band is the taller of the panel and the bar's thickness, so an empty panel of height
        // 0 still takes drops near its top. Example: an empty panel and a horizontal bar 28 high
        // dock for y from 0 to 27.
        int band = Math.max(c.getHeight(), toolBar.getOrientation() == JToolBar.HORIZONTAL
                ? toolBar.getHeight() : toolBar.getWidth());
        return p.x >= 0 && p.x < c.getWidth() && p.y >= 0 && p.y < band;
    }

    /**
     * Floats the bar at the floating location, or docks it horizontally in its panel: at the
     * point's place among the other bars, or after them when the point is null.
     */
    @Override
    public void setFloating(boolean b, Point p)
    {
        // Read before the superclass changes the state, so the check below can see whether
        // floating changed.
        boolean wasFloating = isFloating();
        if (b)
        {
            super.setFloating(true, p);
        }
        else
        {
            // Without a point the superclass docks with its constraint from before floating,
            // which keeps the bar horizontal in the flow panel.
            super.setFloating(false, null);
            // After the superclass has docked the bar, its parent is the docking panel.
            Container dock = toolBar.getParent();
            if (p != null && dock != null)
            {
                // The bar is removed first, so the index is counted among the other bars only and
                // matches the slot it is added at.
                dock.remove(toolBar);
                dock.add(toolBar, getDockIndex(dock, p));
                dock.validate();
                dock.repaint();
            }
        }
        // Docking always relayouts, even when the bar was already docked and only moves within the
        // panel.
        if (wasFloating != isFloating() || !b)
        {
            mEditorInfo.setRenderNeeded(true);
            JFrame frame = mEditorInfo.getFrame();
            if (frame != null)
            {
                frame.getContentPane().validate();
            }
        }
    }

    @Override
    public void setFloatingLocation(int x, int y)
    {
        super.setFloatingLocation(x, y);
        // Kept here as well, so the location can still be returned while no floating window
        // exists.
        mFloatingLocation.setLocation(x, y);
    }

    /**
     * @return the screen location of the floating window, or the last floating location set
     * while there is no such window.
     */
    public Point getFloatingWinLocation()
    {
        Window window = SwingUtilities.getWindowAncestor(toolBar);
        if (isFloating() && window != null)
        {
            return window.getLocation();
        }
        // A copy, so a caller cannot move the stored location.
        return new Point(mFloatingLocation);
    }

    /**
     * The index of the first bar of the panel that the point lies before: on an earlier row, or
     * on the same row left of the bar's middle; the count of bars when there is none.
     */
    private static int getDockIndex(Container panel, Point p)
    {
        int count = panel.getComponentCount();
        for (int i = 0; i < count; i++)
        {
            Component c = panel.getComponent(i);
            // Hidden bars are skipped and take no part in choosing the slot.
            if (!c.isVisible())
            {
                continue;
            }
            Rectangle r = c.getBounds();
            // Example: a bar at x 100 with width 60 comes after a point on its row with x below
            // 130; a point above the bar's top comes before it whatever its x.
            if (p.y < r.y || (p.y < r.y + r.height && p.x < r.x + r.width / 2))
            {
                return i;
            }
        }
        return count;
    }
}
