/*
 * Shows a grid of color cells from a descriptor array, each drawn at its own bounds, and lets the
 * user pick one with the mouse while sitting inside a popup as a menu element. The mouse listeners
 * track a hover index and a drag flag, and getBorderForIndex turns them into raised or lowered
 * bevels. A release over a cell sets the selected index. Each selection change repaints only the
 * old and new cell areas and notifies ChangeListeners, using the parent component as the event
 * source. The preferred size is computed once from the descriptor bounds, so those bounds must be
 * set before construction.
 */
package com.qualara.charteditor.toolbars;

import com.qualara.charteditor.util.DrawUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.accessibility.Accessible;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ColorMenuPicker extends JComponent
        implements MouseMotionListener, MenuElement, Accessible
{
    //---------------------------------------------------------------
    // member variables
    //--------------------------------------------------------------- 
    private static final MenuElement[] sSubElements = new MenuElement[0];
    /**
     * Index into mColorDescriptors of the chosen cell, or -1 when none is chosen; the chosen cell
     * is painted with a lowered bevel.
     */
    protected int mSelectedIndex = -1;
    /**
     * Index of the cell under the pointer, or -1; it is painted raised, or lowered while mDragging
     * is true.
     */
    protected int mMouseOverIndex = -1;
    /**
     * True from a press or drag until the release or exit; it turns the hover border from raised
     * to lowered.
     */
    boolean mDragging = false;

    ColorItemDescriptor[] mColorDescriptors = null;

    protected Border mBorderNoState = BorderFactory.createEmptyBorder();
    protected Border mBorderRaised = BorderFactory.createBevelBorder(BevelBorder.RAISED);
    protected Border mBorderLowered = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
    protected Border mBorder = mBorderNoState;

    //---------------------------------------------------------------
    // constructor
    //--------------------------------------------------------------- 
    public ColorMenuPicker (ColorItemDescriptor[] descriptors)
    {
        mColorDescriptors = descriptors;

        // The component listens to its own motion events, so hover tracking works for events Swing
        // delivers and for mouseDragged calls made directly by a host.
        addMouseMotionListener(this);

        addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                super.mousePressed(e);
                // Marking the hover cell on press gives immediate pressed feedback before any
                // drag.
                setMouseOverCell(e.getPoint());
                mDragging = true;
            }

            public void mouseReleased(MouseEvent e)
            {
                super.mouseReleased(e);
                // A release in a gap or outside every cell keeps the previous selection instead of
                // clearing it to -1.
                if (getCellIndexForPoint(e.getPoint()) >= 0) {
                    setSelectedCell(e.getPoint());
                }
                mDragging = false;
                // Clears hover and drag state so that no cell keeps a pressed look after the
                // release.
                removeMouseStateUI();
            }

            public void mouseExited(MouseEvent e)
            {
                super.mouseExited(e);
                removeMouseStateUI();
            }
        });

        // The size is computed only here, so cells added or moved later are not reflected in it.
        setPreferredSize(calculateSize());
    }

    //---------------------------------------------------------------
    // methods
    //--------------------------------------------------------------- 
    public Color getSelectedColor()
    {
        // Black is returned when nothing is selected, for example after setSelectedColor(null) or
        // after a color with no matching cell.
        Color color = Color.BLACK;

        if (mSelectedIndex > -1)
        {
            color = mColorDescriptors[mSelectedIndex].getColor();
        }

        return color;
    }

    public void setSelectedColor(Color color)
    {
        int index = -1;

        if (color != null)
        {
            int alpha = color.getAlpha();
            for (int i = 0; i < mColorDescriptors.length; i++)
            {
                Color cellColor = mColorDescriptors[i].getColor();
                // Any fully transparent color matches the first cell with alpha 0, whatever the
                // RGB values of either color. Every other color needs exact equality including
                // alpha. With no match the index stays -1.
                if ((alpha == 0 && cellColor.getAlpha() == 0) ||
                    (cellColor.equals(color)))
                {
                    index = i;
                    break;
                }
            }
        }
        // Always goes through setSelectedIndex, so listeners are notified even when the index does
        // not change.
        setSelectedIndex(index);
    }

    private Dimension calculateSize()
    {
        // The size is the largest right and bottom edge among the cell bounds, plus 2 for the
        // bevel that paint draws beyond them. For example, a last cell at (66,14,12,12) gives
        // 78x26, which becomes 80x28. An empty array gives 2x2.
        Dimension size = new Dimension(0, 0);
        ColorItemDescriptor descriptor = null;
        final int length = mColorDescriptors.length;
        Rectangle rect;
        for (int i = 0; i < length; i++)
        {
            rect = mColorDescriptors[i].getBounds();
            if ((int)rect.getMaxX() > size.width)
            {
                size.width = (int)rect.getMaxX();
            }
            if ((int)rect.getMaxY() > size.height)
            {
                size.height = (int)rect.getMaxY();
            }
        }
        size.setSize(size.width + 2, size.height + 2);

        return size;
    }

    private void setMouseOverCell(Point point)
    {
        setMouseOverIndex(getCellIndexForPoint(point));
    }

    private void setMouseOverIndex(int index)
    {
        // Both the old and the new cell are repainted so the old one loses its hover border; an
        // index of -1 maps to an empty rectangle at the origin.
        repaintCellRect(mMouseOverIndex);
        mMouseOverIndex = index;
        repaintCellRect(mMouseOverIndex);
    }

    private void processMouseMove(MouseEvent e)
    {
        setMouseOverCell(e.getPoint());
    }

    private void repaintCellRect(int cell)
    {
        Rectangle rect = getCellRectForIndex(cell);
        // Grown by 2 because paint draws each bevel up to two pixels outside the cell bounds.
        rect.grow(2, 2);
        this.repaint(rect);
    }

    protected void setSelectedCell(Point point)
    {
        // Hover and drag state are dropped first so the newly selected cell shows only the
        // selected border.
        removeMouseStateUI();

        setSelectedIndex(getCellIndexForPoint(point));
    }

    protected void setSelectedIndex(int index)
    {
        boolean oldIndex = (index != mSelectedIndex);

        repaintCellRect(mSelectedIndex);
        mSelectedIndex = index;
        repaintCellRect(mSelectedIndex);

        // Fires on every call, including when the index is unchanged.
        fireStateChanged();
    }

    //---------------------------------------------------------------
    // EventListenerList
    //---------------------------------------------------------------
    public void addChangeListener(ChangeListener listener)
    {
        // The listeners are kept in JComponent's listenerList, which stores them as
        // class-and-listener pairs.
        this.listenerList.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(ChangeListener listener)
    {
        this.listenerList.remove(ChangeListener.class, listener);
    }

    protected void fireStateChanged()
    {
        // Guaranteed to return a non-null array
        Object[] listeners = this.listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                // The source is the parent rather than the picker. Inside a JPopupMenu that parent
                // is the popup, which is what DropButton.stateChanged compares against.
                ChangeEvent event = new ChangeEvent(getParent());
                ((ChangeListener)listeners[i + 1]).stateChanged(event);
            }
        }
    }

    //---------------------------------------------------------------
    // helper methods
    //---------------------------------------------------------------
    private void removeMouseStateUI()
    {
        mMouseOverIndex = -1;
        mDragging = false;

        // The whole component is repainted because the hover index has already been reset and the
        // old hover cell is no longer known.
        repaint();
    }

    protected int getCellIndexForPoint(Point point)
    {
        int index = -1;

        final int length = mColorDescriptors.length;
        for (int i = 0; i < length; i++)
        {
            // The first cell whose bounds contain the point wins; points in the one-pixel gaps
            // between cells give -1.
            if (mColorDescriptors[i].getBounds().contains(point))
            {
                index = i;
                break;
            }
        }

        return index;
    }

    protected Rectangle getCellRectForPoint(Point point)
    {
        return getCellRectForIndex(getCellIndexForPoint(point));
    }

    protected Rectangle getCellRectForIndex(int index)
    {
        Rectangle rect = null;

        if (index >= 0 && index < mColorDescriptors.length)
        {
            // A copy is returned, so callers such as repaintCellRect can grow it without changing
            // the descriptor's bounds.
            rect = new Rectangle(mColorDescriptors[index].getBounds());
        }
        else
        {
            rect = new Rectangle(0, 0, 0, 0);
        }

        return rect;
    }

    protected Border getBorderForIndex(int index)
    {
        Border border = mBorderNoState;

        // Selection takes priority over hover, so hovering or dragging over the selected cell
        // keeps it lowered.
        if (index == mSelectedIndex)
        {
            border = mBorderLowered;
        }
        else if (index == mMouseOverIndex)
        {
            if (mDragging)
            {
                border = mBorderLowered;
            }
            else
            {
                border = mBorderRaised;
            }
        }

        return border;
    }

    //---------------------------------------------------------------
    // override methods
    //---------------------------------------------------------------
    public void paint(Graphics g)
    {
        ColorItemDescriptor descriptor = null;
        Border border = null;

        final int length = mColorDescriptors.length;

        // The current color is saved because the transparent branch sets red; it is restored after
        // the loop.
        Color colorState = g.getColor();

        for (int i = 0; i < length; i++)
        {
            descriptor = mColorDescriptors[i];
            // draw the border
            Rectangle rectBorder = new Rectangle(descriptor.getBounds());
            // For a cell at (1,1,12,12), this gives a bevel rectangle of (0,0,14,14), painted
            // 15x15.
            rectBorder.grow(1, 1);

            border = getBorderForIndex(i);
            border.paintBorder(this, g, rectBorder.x, rectBorder.y, rectBorder.width + 1, rectBorder.height + 1);

            // draw the color
            Rectangle rectColor = rectBorder;
            // rectColor is the same object as rectBorder, so shrinking it by 2 leaves the cell
            // bounds less one pixel per side, for example (2,2,10,10).
            rectColor.grow(-2, -2);
            Color color = descriptor.getColor();

            // Only fully transparent cells get the white fill with a red diagonal from bottom-left
            // to top-right; partly transparent colors are filled as they are.
            if (color.getAlpha() != 0)
            {
                DrawUtil.fillRect(g, color, rectColor);
            }
            else
            {
                DrawUtil.fillRect(g, Color.WHITE, rectColor);
                g.setColor(Color.RED);
                g.drawLine(rectColor.x, rectColor.y+rectColor.height, rectColor.x+rectColor.width, rectColor.y);
            }
            DrawUtil.drawRect(g, SystemColor.controlShadow, rectColor);
        }
        
        g.setColor(colorState);
    }

    //---------------------------------------------------------------
    // MouseMotionListener methods
    //---------------------------------------------------------------
    public void mouseDragged(MouseEvent e)
    {
        // A drag also sets mDragging, so the hover cell is drawn lowered as the pointer moves
        // across cells.
        mDragging = true;
        processMouseMove(e);
        repaint();
    }

    public void mouseMoved(MouseEvent e)
    {
        processMouseMove(e);
    }

    //---------------------------------------------------------------
    // MenuElement methods
    //---------------------------------------------------------------
    public void processMouseEvent(MouseEvent e, MenuElement path[], MenuSelectionManager mgr)
    {
        // Mouse events delivered by the menu system go through normal component processing and
        // reach the listeners added in the constructor.
        processMouseEvent(e);
    }

    public void processKeyEvent(KeyEvent e, MenuElement path[], MenuSelectionManager mgr)
    {
        // Key events from the menu system are likewise handed to normal component processing.
        processKeyEvent(e);
    }

    public void menuSelectionChanged(boolean isIncluded)
    {
    }

    public MenuElement[] getSubElements()
    {
        // A shared empty array, since the picker has no child menu elements.
        return sSubElements;
    }

    public Component getComponent()
    {
        return this;
    }
}
