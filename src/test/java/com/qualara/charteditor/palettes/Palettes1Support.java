package com.qualara.charteditor.palettes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.qualara.charteditor.ImageComponent;
import com.qualara.charteditor.SelectTestSupport;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.processors.picking.InformationProcessor;
import com.qualara.vis.specification.AbstractSpecification;

import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.concurrent.Callable;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Opens a sample chart in an editor, selects items by clicking on them, and drives the
 * properties window the way a user does (tab, Apply button, undo).
 */
class Palettes1Support extends SelectTestSupport {
    final PaletteManager manager;

    /**
     * Opening the sample is left to the superclass; the palette window is shown on the event
     * thread so its tabs exist before palette() looks them up.
     */
    Palettes1Support(String sample) throws Exception {
        super(sample);
        manager = (PaletteManager) info.getPaletteMgr();
        edt(() -> { manager.showPaletteWin(); return null; });
    }

    /**
     * Runs the task on the event dispatch thread and waits for it. Must not be called from that
     * thread, since invokeAndWait refuses to run there.
     */
    static <T> T edt(Callable<T> c) throws Exception {
        // One-element arrays, because the lambda can only capture effectively final locals.
        Object[] out = new Object[1];
        Exception[] err = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            // Only Exceptions are caught and rethrown as they are. Errors, such as failed
            // assertions inside the task, reach the caller wrapped by invokeAndWait in an
            // InvocationTargetException.
            try { out[0] = c.call(); } catch (Exception e) { err[0] = e; }
        });
        if (err[0] != null)
            throw err[0];
        // Unchecked: if T is chosen wrongly, a ClassCastException comes at the caller's
        // assignment, not here.
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    /** The drawn items of a specification (the chart as drawn now). */
    ItemInfo[] drawn(String id) throws Exception {
        // The processor runs on the event thread so the items match what is drawn at that moment.
        // The array may be empty.
        return edt(() -> {
            InformationProcessor ip = InformationProcessor.getInfoProcessor(id, null);
            info.getVisualization().runProcessor(ip);
            return ip.getItems();
        });
    }

    /** Clicks the middle of the first shape drawn for the id, or the given point. */
    void click(String id) throws Exception {
        ItemInfo[] items = drawn(id);
        // Fails with the id, rather than an index error on items[0].
        assertTrue("nothing drawn for " + id, items.length > 0);
        // The centre of the bounding box lies on the item only for filled, roughly convex shapes.
        // A line's centre can miss its stroke, hence clickOnLine.
        Rectangle2D b = ((Shape[]) items[0].get(ItemInfo.SHAPE_KEY))[0].getBounds2D();
        click((int) b.getCenterX(), (int) b.getCenterY());
    }

    /** Clicks a line's stroke: the point at the fraction t of its first segment. */
    void clickOnLine(String id, double t) throws Exception {
        // The first segment runs from the MOVETO point in a[0..1] to the end point in b[0..1],
        // which is a straight segment's end. Example: a = (10, 40), b = (30, 20), t = 0.5 gives
        // (20, 30). The result is truncated to int.
        java.awt.geom.PathIterator it = ((Shape[]) drawn(id)[0].get(ItemInfo.SHAPE_KEY))[0].getPathIterator(null);
        double[] a = new double[6], b = new double[6];
        it.currentSegment(a);
        it.next();
        it.currentSegment(b);
        click((int) (a[0] + (b[0] - a[0]) * t), (int) (a[1] + (b[1] - a[1]) * t));
    }

    /**
     * Press, release and click share one timestamp, click count 1 and the left button, as a real
     * click sends them.
     */
    void click(int x, int y) throws Exception {
        edt(() -> {
            ImageComponent ic = info.getImageComponent();
            long t = System.currentTimeMillis();
            for (int type : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
                ic.dispatchEvent(new MouseEvent(ic, type, t, 0, x, y, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        // An empty task queued behind the click. When it returns, anything the handlers posted
        // with invokeLater has run, so the caller sees the settled state.
        edt(() -> null);
    }

    /** A mouse click on a control, as a user gives it. */
    static void press(java.awt.Component c) throws Exception {
        // (2, 2) is in the component's own coordinates, just inside its top-left corner.
        edt(() -> {
            long t = System.currentTimeMillis();
            for (int type : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
                c.dispatchEvent(new MouseEvent(c, type, t, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        edt(() -> null);
    }

    /** Types a new text into a text field, as a user does: the keys, then leaving the field. */
    static void type(javax.swing.text.JTextComponent f, String text) throws Exception {
        edt(() -> {
            long t = System.currentTimeMillis();
            // setText alone fires no key events, so the key listeners are fed the last character
            // by hand. Empty text sends a space.
            f.setText(text);
            char last = text.isEmpty() ? ' ' : text.charAt(text.length() - 1);
            f.dispatchEvent(new java.awt.event.KeyEvent(f, java.awt.event.KeyEvent.KEY_PRESSED, t, 0, java.awt.event.KeyEvent.getExtendedKeyCodeForChar(last), last));
            f.dispatchEvent(new java.awt.event.KeyEvent(f, java.awt.event.KeyEvent.KEY_RELEASED, t, 0, java.awt.event.KeyEvent.getExtendedKeyCodeForChar(last), last));
            if (f instanceof javax.swing.JFormattedTextField)
                ((javax.swing.JFormattedTextField) f).commitEdit();
            // The listeners are called directly instead of moving focus, so fields that take their
            // value on leaving do so while focus stays where it is.
            for (java.awt.event.FocusListener l : f.getFocusListeners())
                l.focusLost(new java.awt.event.FocusEvent(f, java.awt.event.FocusEvent.FOCUS_LOST));
            return null;
        });
        edt(() -> null);
    }

    /** The palette of the id, whose tab the properties window shows now; it is brought to front. */
    @SuppressWarnings("unchecked")
    <P extends Palette> P palette(int id) throws Exception {
        // The assertion and the tab selection run on the event thread. The unchecked cast to P
        // fails at the caller if the id's palette is of another type.
        return edt(() -> {
            Palette p = manager.getPaletteByID(id);
            JTabbedPane tabs = manager.getPaletteWin().getTabbedPane();
            int index = tabs.indexOfComponent(p.getView());
            assertTrue(p.getTabTitle() + " tab not shown", index >= 0);
            tabs.setSelectedIndex(index);
            return (P) p;
        });
    }

    /** Presses the Apply button of the properties window. */
    void apply() throws Exception {
        edt(() -> {
            // A change the tab did not register leaves Apply disabled. The test then fails here
            // rather than clicking a dead button.
            assertTrue("Apply is not enabled", manager.getPaletteWin().getButtonPane().getApplyButton().isEnabled());
            manager.getPaletteWin().getButtonPane().getApplyButton().doClick();
            return null;
        });
        edt(() -> null);
    }

    void undo() throws Exception {
        edt(() -> { info.getEventScheduler().actionPerformed(new MenuItemEvent(this, 32770)); return null; });
        edt(() -> null);
    }

    AbstractSpecification spec(String id) {
        AbstractSpecification s = (AbstractSpecification) info.getVisualizationSpecification().getSpecification(id);
        // The id serves as the message, so a missing specification is named in the failure.
        assertNotNull(id, s);
        return s;
    }

    /** The style attribute the specification's style (or its style reference) holds. */
    String style(String id, String attr) {
        // Gives null both when there is no "style" reference and when the lookup returns no
        // specification for it.
        AbstractSpecification s = spec(id);
        String ref = s.getAttribute("style");
        AbstractSpecification st = ref == null ? null : (AbstractSpecification) info.getVisualizationSpecification().getSpecification(ref);
        return st == null ? null : st.getAttribute(attr);
    }
}
