/*
 * A split toolbar button. The left 70 percent of its width paints and applies the current color,
 * and the rest opens a popup color picker. The picker and its descriptors are static: they are
 * built once from the first button's color wells and then moved into whichever button's popup is
 * opened, with only their colors refreshed. A press picks face, arrow or neither by its x
 * position. Because the button keeps receiving drag and release events after a press,
 * reRouteToPicker translates those events into picker coordinates. A picker selection reaches
 * stateChanged, which closes the popup, adopts the color and fires a DropApplyEvent to the
 * ActionListeners.
 */
package com.qualara.charteditor.toolbars;

import com.qualara.charteditor.component.ColorRadioButton;
import com.qualara.charteditor.component.ColorWellPanel;
import com.qualara.charteditor.util.ResUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DropButton extends JButton implements ChangeListener {
        
    private static final ImageIcon sDownArrow = new ImageIcon(ResUtil.getImageResource("smallDown.gif"));
    /**
     * The fraction of the button width used by the face; the remainder is the arrow zone.
     */
    private static final float CONTENT_AREA = 0.7f;
    /**
     * These spaces reserve width for the face, and the arrow icon is placed after them because the
     * text position is LEADING.
     */
    private static final String EMPTY_CHARS = "     ";
    private static final int HIT_NONE = 0;
    private static final int HIT_FACE = 1;
    private static final int HIT_ARROW = 2;
    /**
     * Shared by all buttons; adding it to one popup removes it from any popup it was in before.
     */
    protected static ColorMenuPicker mPicker = null;
    /**
     * Built from the color wells of the first button whose popup opens, then shared by every
     * button.
     */
    protected static ColorItemDescriptor[] mDescriptors = null;
    protected JPopupMenu mPopupMenu = null;
    protected DropButtonDrawer mDrawer = null;
    /**
     * The color painted on the face and sent on a face click; only a picker selection changes it.
     */
    protected Color mColor = Color.BLACK;
    /**
     * The color highlighted in the picker when the popup opens.
     */
    protected Color mSelectColor = Color.BLACK;
    protected ColorWellPanel mColorWells = null;

    /**
     * Kept per instance, so each button registers itself on the shared picker exactly once.
     */
    protected boolean mChangeListenerAdded = false;

    public DropButton(DropButtonDrawer drawer, ColorWellPanel colorWells) {
        super(EMPTY_CHARS, sDownArrow);
        mDrawer = drawer;
        mColorWells = colorWells;
        commonConstruct();
    }

    protected void commonConstruct() {
        mPopupMenu = new JPopupMenu();
        // The popup is not focusable, so opening it does not take focus from the current focus
        // owner.
        mPopupMenu.setFocusable(false);
        mPopupMenu.setLightWeightPopupEnabled(true);

        setVerticalTextPosition(SwingConstants.CENTER);
        setHorizontalTextPosition(SwingConstants.LEADING);

        setMargin(new Insets(0, 0, 0, -1));

        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                int hitType = getHitType(e);
                // A press on the arrow opens the popup, and a press anywhere else closes any open
                // popup.
                if (hitType == HIT_ARROW) {
                    showPopup();
                } else {
                    hidePopup();
                }
            }

            public void mouseReleased(MouseEvent e) {
                int hitType = getHitType(e);
                // A release on the face applies the current color without opening the picker.
                if (hitType == HIT_FACE) {
                    fireActionPerformed(new DropApplyEvent(e.getSource(),
                            DropApplyEvent.DROP_BUTTON_APPLY_ID, "", mColor));
                } else if (hitType == HIT_ARROW) {
                    showPopup();
                } else {
                    if (mPopupMenu.isVisible()) {
                        // A release outside the button, after dragging into the open popup, is
                        // forwarded to the picker. If it selects a cell, stateChanged has already
                        // hidden the popup, so the hidePopup call below does nothing.
                        reRouteToPicker(e);
                    }
                    hidePopup();
                }
            }
        });

        addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                if (mPopupMenu.isVisible()) {
                    // Drags are forwarded while the popup is open, so the picker's hover cell
                    // follows the pointer.
                    reRouteToPicker(e);
                }
            }
        });
    }

    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // Only the height is fixed at 21; the width still comes from the text and icon.
        size.height = 21;
        return size;
    }

    public Color getUserSelectedColor() {
        return mColor;
    }

    public void setSelectColor(Color color) {
        mSelectColor = color;
    }

    private ColorItemDescriptor[] getColorDescriptors() {
        // the size of color block
        Dimension svSize = new Dimension(12, 12);
        // Wide cells span two columns: two 12-pixel cells plus the one-pixel gap between them.
        Dimension lgSize = new Dimension(25, 12);

        ColorItemDescriptor descriptor = null;

        // the beginning location
        Point point = new Point(1, 1);

        int x = 0, y = 0;
        final int length = mColorWells.getColorWellButtons().length;
        ColorItemDescriptor[] descriptors = new ColorItemDescriptor[length];
        for (int i = 0; i < length; i++) {
            ColorRadioButton radio = (ColorRadioButton) mColorWells.getColorWellButtons()[i];
            Color color = radio.getBackground();
            if (radio.isTransparent()) {
                // Transparent wells keep their RGB value but get alpha 0, so the picker and drawer
                // show them as transparent.
                int rgb = color.getRGB() & 0xFFFFFF;
                color = new Color(rgb, true);
            }
            // the size will be decided based on the type
            Dimension size = null;
            // Types 0 to 2 get a wide cell; every other type gets a standard one.
            switch (radio.getType())
            {
            case 0:
            case 1:
            case 2:
                size = lgSize;
                break;
            default:
                size = svSize;
            }
            // set the size & location
            descriptor = new ColorItemDescriptor(size, y, x, color);
            descriptor.setLocation(point);
            // A wide cell advances the column by two instead of one.
            if (size.equals(lgSize))
            {x++;}
            x++;
            // if greater than the allowed maximum
            if (x >= 6) {
                x = 0;
                y++;
            }
            // reset the next location
            point.x = x * svSize.width + (x + 1) * 1;
            point.y = y * svSize.height + (y + 1) * 1;

            // add to the list
            descriptors[i] = descriptor;
        }
        return descriptors;
    }

    /**
     * Updates the colors of the existing descriptors in place and keeps their layout. It relies on
     * the wells being in the same order as when the descriptors were built, and no more numerous.
     */
    protected void refreshDescriptorColors() {
        final int length = mColorWells.getColorWellButtons().length;
        for (int i = 0; i < length; i++) {
            ColorRadioButton radio = (ColorRadioButton) mColorWells.getColorWellButtons()[i];
            Color color = radio.getBackground();
            if (radio.isTransparent()) {
                int rgb = color.getRGB() & 0xFFFFFF;
                color = new Color(rgb, true);
            }
            mDescriptors[i].setColor(color);
        }
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // shift the apply area when pressed
        int shift = 0;
        // While pressed with the pointer still over the button, the separator and face move one
        // pixel down and to the right.
        if (getModel().isPressed() && getModel().isRollover())
            shift++;

        Dimension size = getSize();
        // For a width of 40, the face zone ends at x = 28.
        int area = (int) ((float) size.width * CONTENT_AREA);

        // draw the separator
        Color color = g.getColor();
        g.setColor(SystemColor.controlShadow);
        g.drawLine(area + shift, 3 + shift, area + shift, size.height - 4 + shift);
        g.setColor(color);

        // shift content to the right
        Rectangle rect = new Rectangle(0, 1, area - 1, size.height - 2);
        if (shift != 0)
            rect.setLocation(rect.x + shift, rect.y + shift);

        // draw the apply area
        Color paintColor = isEnabled() ? mColor : SystemColor.controlShadow;

        mDrawer.drawButtonFace(g, rect, paintColor);

    }

    private void setupPicker() {
        if (mDescriptors == null)
            mDescriptors = getColorDescriptors();
        if (mPicker == null) {
            mPicker = new ColorMenuPicker(mDescriptors);
        } else {
            refreshDescriptorColors();
        }
        // Sets the highlighted cell. The change event this fires is ignored by stateChanged,
        // because the popup is not yet visible.
        mPicker.setSelectedColor(mSelectColor);

        if (!mChangeListenerAdded) {
            mPicker.addChangeListener(this);
            mChangeListenerAdded = true;
        }
        // Moves the shared picker into this button's popup, which makes the popup the picker's
        // parent and so the source of its events.
        mPopupMenu.add(mPicker);

        mPicker.repaint();
    }

    protected void showPopup() {
        if (isEnabled()) {
            if ((mPopupMenu != null) && (!mPopupMenu.isVisible())) {
                setupPicker();

                // The popup is shown just below the button, aligned to its left edge.
                mPopupMenu.show(this, 0, getHeight());
            }
        }
    }

    protected void hidePopup() {
        if (mPopupMenu != null && mPopupMenu.isVisible()) {
            // The menu selection path is cleared before hiding, so the menu manager does not keep
            // treating the popup as active.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            mPopupMenu.setVisible(false);

            repaint();
        }
    }

    private void reRouteToPicker(MouseEvent e) {
        Point pt = new Point(e.getPoint());

        Point pt1 = this.getLocationOnScreen();
        Point pt2 = mPicker.getLocationOnScreen();

        // Moves the point from button space to picker space through screen positions. For example,
        // with the button at screen (100,50) and the picker at (100,71), the point (10,30) becomes
        // (10,9). Both components must be showing, which holds because this runs only while the
        // popup is visible.
        pt.translate(pt1.x - pt2.x, pt1.y - pt2.y);
        if (mPicker.contains(pt)) {
            if (e.getID() == MouseEvent.MOUSE_RELEASED) {
                // A release inside the picker selects the cell under it; a drag is re-sent as a
                // new event with the picker as its source.
                mPicker.setSelectedCell(pt);
            } else if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
                mPicker.mouseDragged(new MouseEvent(mPicker, e.getID(), e.getWhen(), e.getModifiers(), pt.x, pt.y, e.getClickCount(), e.isPopupTrigger(), e.getButton()));
            }
        }
    }

    protected int getHitType(MouseEvent e) {
        int type = HIT_NONE;

        // Only the left button counts; any other button gives HIT_NONE, so a right press closes
        // the popup.
        if (SwingUtilities.isLeftMouseButton(e)) {
            int x = e.getX();
            int y = e.getY();

            Dimension size = getSize();
            int area = (int) ((float) size.width * CONTENT_AREA);

            // For a 40x21 button, x from 1 to 27 is the face and x from 28 to 39 is the arrow; x =
            // 0 or y = 0 hits nothing.
            if (y > 0 && y < size.height) {
                if (x > 0 && x < area) {
                    type = HIT_FACE;
                } else if (x >= area && x < size.width) {
                    type = HIT_ARROW;
                }
            }
        }

        return type;
    }

    /**
     * This overload takes a DropApplyEvent so listeners receive the color. It steps through the
     * class-and-listener pairs from last to first.
     */
    protected void fireActionPerformed(DropApplyEvent event) {
        // Guaranteed to return a non-null array
        Object[] listeners = this.listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                ((ActionListener) listeners[i + 1]).actionPerformed(event);
            }
        }
    }

    public void stateChanged(ChangeEvent e) {
        if (mPopupMenu.isVisible()) {
            // Picker events carry the picker's parent as their source, so this matches only when
            // the picker sits in this button's popup; other buttons registered on the shared
            // picker ignore the event.
            if (e.getSource() == mPopupMenu) {
                hidePopup();

                mColor = mPicker.getSelectedColor();
                // The applied color also becomes the one highlighted the next time the popup
                // opens.
                mSelectColor = mColor;
                fireActionPerformed(new DropApplyEvent(this,
                        DropApplyEvent.DROP_BUTTON_APPLY_ID, "", mColor));

                repaint();
            }
        }
    }
}
