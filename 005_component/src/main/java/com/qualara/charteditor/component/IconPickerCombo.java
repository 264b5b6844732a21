/*
 * A button that paints the icon selected in a DefaultIconPicker next to a down arrow, and opens or
 * closes a lightweight popup holding that picker on click, Down or Space. The picker owns the
 * selected index; this combo only reads it when painting and forwards selection calls and change
 * listeners to it. Escape in the picker, or the picker losing focus, closes the popup and repaints
 * the combo. The blank flag stops the image from being drawn while enabled, and showing the popup
 * clears it.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.util.ArrowIcon;
import com.qualara.charteditor.util.DrawUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * 콤보박스 내 이미지를 선택하는 Icon Picker Combo Box<br/>
 */
public class IconPickerCombo extends JButton implements FocusListener {

    /**
     * Added to the arrow length to form the right-hand strip that the icon area leaves free.
     */
    static final int ARROW_PADDING = 10;
    private final JPopupMenu popupMenu;
    protected DefaultIconPicker defaultPicker;

    /**
     * Blank flag of this combo only: setting it changes what this instance paints, and opening its
     * popup clears it.
     */
    private boolean isBlankIcon = false;

    /**
     * Creates the combo with a blank cell in the picker.
     */
    public IconPickerCombo(ImageIcon[] imgIcons, int nCols, int nVisibleRows) {
        this(imgIcons, nCols, nVisibleRows, true);
    }

    /**
     * Creates the combo; the popup shows the given icons in a grid.
     */
    public IconPickerCombo(ImageIcon[] imgIcons, int nCols, int nVisibleRows, boolean showBlankCell) {
        defaultPicker = new DefaultIconPicker(imgIcons, nCols, nVisibleRows, showBlankCell);
        // Preselects the first icon so the combo has an image to paint right away.
        defaultPicker.setSelectedIndex(0);
        // This combo listens to the picker's focus, so focusLost closes the popup when focus
        // leaves the picker.
        defaultPicker.addFocusListener(this);

        popupMenu = new JPopupMenu();
        // The popup takes no focus, so the picker can hold it and receive keys such as Escape.
        popupMenu.setFocusable(false);
        popupMenu.add(defaultPicker);

        defaultPicker.addKeyListener(new KeyAdapter() {

            /** {@inheritDoc} */
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    hidePopup();
                    // Consumed so the Escape press is not handled again by other key handlers.
                    evt.consume();
                }
            }
        });

        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (popupMenu.isVisible()) {
                    hidePopup();
                } else {
                    showPopup();
                }
            }
        });

        popupMenu.setLightWeightPopupEnabled(true);
        setOpaque(true);
        // Size is fixed from the first icon; for a 16x16 icon preferred, minimum and maximum size
        // become 38x24. An empty array leaves the button's default sizing.
        if (imgIcons.length > 0) {
            Dimension dim = new Dimension(imgIcons[0].getIconWidth() + 22, imgIcons[0].getIconHeight() + 8);
            setPreferredSize(dim);
            setMinimumSize(dim);
            setMaximumSize(dim);
        }
    }

    public int getSelectedImageIndex() {
        // Returns the picker's index as is, without a range check.
        return defaultPicker.selectedIndex;
    }

    private ImageIcon getSelectedImage() {
        // An index outside the image list gives null, and paintComponent then draws only the
        // background and the arrow.
        if (defaultPicker.selectedIndex >= 0 && defaultPicker.selectedIndex < defaultPicker.getImageList().length) {
            return defaultPicker.getImageList()[defaultPicker.selectedIndex];
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    protected void processKeyEvent(KeyEvent evt) {
        // Down and Space toggle the popup the same way a click does; only key presses are acted
        // on.
        if (evt.getID() == KeyEvent.KEY_PRESSED) {
            if ((evt.getKeyCode() == KeyEvent.VK_DOWN) || (evt.getKeyCode() == KeyEvent.VK_SPACE)) {
                if (popupMenu.isVisible()) {
                    hidePopup();
                } else {
                    showPopup();
                }
            }
        }
    }

    private void showPopup() {
        // The blank flag is cleared on every call, even when the popup is already visible.
        isBlankIcon = false;
        if ((this.popupMenu != null) && !this.popupMenu.isVisible()) {
            // Opens the popup directly below the button, aligned with its left edge.
            this.popupMenu.show(this, 0, getHeight());
            // Focus moves to the picker so its Escape handler and its focus-loss closing can work.
            this.defaultPicker.requestFocusInWindow();
        }
    }

    protected void hidePopup() {
        if (popupMenu != null) {
            popupMenu.setVisible(false);
        }
        // Repaints so a selection made in the popup shows up, then takes focus back so Down or
        // Space can reopen it.
        repaint();
        requestFocusInWindow();
    }

    public void addSelChangeListener(ChangeListener listener) {
        defaultPicker.addChangeListener(listener);
    }

    public void removeSelChangeListener(ChangeListener listener) {
        defaultPicker.removeChangeListener(listener);
    }

    public void setSelectedIndex(int index) {
        defaultPicker.setSelectedIndex(index);
    }

    public void setBlankIcon(boolean flag) {
        isBlankIcon = flag;
    }

    public boolean isBlankIcon() {
        return isBlankIcon;
    }

    /**
     * Paints the background, the drop-down arrow, the selected icon with its contour and the focus border.
     * 
     * @param g
     *            original <code>Graphics</code>
     */
    @Override
    protected void paintComponent(Graphics g) {
        Rectangle r = new Rectangle(0, 0, getWidth(), getHeight());
        IconPickerCombo cbCurrentIcon = this;
        Color bgCr = cbCurrentIcon.getModel().isPressed() ? cbCurrentIcon.getBackground().darker() : cbCurrentIcon.getBackground();

        DrawUtil.fillRect(g, bgCr, r);

        float topDownGap = (float) 0.25;
        // The arrow is a quarter of the height: at a height of 24 it is 6 px long, sits at x =
        // width - 11, and the icon area loses 16 px on the right.
        int arrowLengthPx = (int) (getHeight() * topDownGap);
        int arrowLocationX = (int) r.getWidth() - arrowLengthPx - 5;
        int iconBorderPadding = arrowLengthPx + ARROW_PADDING;
        // Arrow color follows the look and feel's label foreground, or its disabled variant when
        // the combo is disabled.
        Color aCr = UIManager.getColor(cbCurrentIcon.isEnabled() ? "Label.foreground" : "Label.disabledForeground");
        // 배경색과 화살표색이 같을 경우 화살표의 검은색이 invert 되도록
        aCr = DrawUtil.convertIfColorEqualsBackground(bgCr, aCr);

        ArrowIcon.drawDownArrow(arrowLengthPx, bgCr, aCr, aCr, g, arrowLocationX, (getHeight() - arrowLengthPx) / 2);

        Graphics gg = g.create(0, 0, (int) r.getWidth() - iconBorderPadding, r.height);

        try {
            Rectangle paintIconR = new Rectangle(0, 0, (int) r.getWidth() - iconBorderPadding, r.height);

            Color col = cbCurrentIcon.getModel().isPressed() ? cbCurrentIcon.getBackground().darker() : cbCurrentIcon.getBackground();

            ImageIcon img = null;
            if (cbCurrentIcon.isEnabled()) {
                img = cbCurrentIcon.getSelectedImage();
            } else {
                // When disabled, the button's disabled icon is shown instead of the picker's
                // selection and is cast to ImageIcon.
                img = (ImageIcon)cbCurrentIcon.getDisabledIcon();
            }

            if (img == null) {
                // Returning here still disposes the graphics copy in finally, but skips the bevel
                // and the focus border.
                return;
            }

            // Place image
            paintIconR.grow(-3, -3);
            // The icon area is used only for its origin; the image keeps its natural size after
            // the 3 px inset.
            paintIconR.setSize(img.getIconWidth(), img.getIconHeight());

            // blank 이미지인 경우 이미지 표시는 하지 않음
            if (isBlankIcon && cbCurrentIcon.isEnabled()) {
                // blank image
            } else {
                DrawUtil.fillImage(g, img, paintIconR, cbCurrentIcon);
            }

            // Widens the rectangle by 2 px on each side for the bevel; a 16x16 image at (3,3) gets
            // a border at (1,1) sized 20x20.
            paintIconR.grow(2, 2);
            // The lowered bevel is drawn even when the image is left blank, so the icon slot stays
            // visible.
            BorderFactory.createBevelBorder(BevelBorder.LOWERED).paintBorder(cbCurrentIcon, g, paintIconR.x, paintIconR.y, paintIconR.width,
                    paintIconR.height);

            // Draw focus border
            paintFocus(g, this);
        } finally {
            gg.dispose();
        }
    }

    /**
     * Draws a dashed focus border inside the clip bounds when the component has the focus.
     */
    public void paintFocus(Graphics g, JComponent cb) {

        if (cb.hasFocus()) {
            g.setColor(UIManager.getColor("Button.focus"));
            // The clip bounds, inset by 3 px, give the rectangle for the dashed border.
            Rectangle rectFocus = g.getClipBounds();
            rectFocus.grow(-3, -3);
            BasicGraphicsUtils.drawDashedRect(g, rectFocus.x, rectFocus.y, rectFocus.width, rectFocus.height);
        }
    }

    /** {@inheritDoc} */
    public void focusGained(FocusEvent e) {

    }

    /** {@inheritDoc} */
    public void focusLost(FocusEvent e) {
        // Runs when the picker loses focus, for example when the user clicks elsewhere, and hides
        // the popup.
        if (popupMenu != null) {
            popupMenu.setVisible(false);
        }
        repaint();

    }

}
