package com.qualara.charteditor.datajobs;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.SelectTestSupport;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.vis.ItemInfo;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

/** Opens a sample chart with its packed data as Driver does, and reads the drawn items back. */
final class DataJobSupport {
    private DataJobSupport() {
    }

    /** Driver's two-argument start: the chart and its packed data through RenderXMLToScreen. */
    static MyEditor open(String xml, String dat) throws Exception {
        return open(new MyEditor(false), xml, dat);
    }

    /**
     * Takes an editor the caller built, so listeners can be attached before the chart and its data
     * are loaded.
     */
    static MyEditor open(MyEditor editor, String xml, String dat) throws Exception {
        editor.RenderXMLToScreen(200, 200, 500, 500, Files.readAllBytes(Paths.get("samples", xml)),
                ByteBuffer.wrap(Files.readAllBytes(Paths.get("samples", dat))));
        flush();
        return editor;
    }

    static void flush() throws Exception {
        // An empty task is run twice. The first waits for the events queued so far, and the second
        // waits for any work those events queued in turn.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The drawn items of one specification, in drawing order. */
    static ItemInfo[] items(MyEditor editor, String id) throws Exception {
        return ItemPickHelper.getInstance().getItemInfosById(id, editor.getEditorInfo());
    }

    /** The middle of an item's first shape, where a click picks it. */
    static Point centre(ItemInfo item) {
        // Only the first shape's bounds count, and the centre is cut to whole pixels.
        Rectangle r = ((Shape[]) item.get(ItemInfo.SHAPE_KEY))[0].getBounds();
        return new Point((int) r.getCenterX(), (int) r.getCenterY());
    }

    /** The text an item draws. */
    static String text(ItemInfo item) {
        java.text.AttributedCharacterIterator it =
                (java.text.AttributedCharacterIterator) item.get(ItemInfo.CONTENT_KEY_STYLED);
        StringBuilder sb = new StringBuilder();
        for (char c = it.first(); c != java.text.CharacterIterator.DONE; c = it.next())
            sb.append(c);
        return sb.toString();
    }

    /** The texts drawn for one part of a specification. */
    static java.util.List<String> texts(MyEditor editor, String id, String part) throws Exception {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (ItemInfo item : items(editor, id))
            if (part.equals(item.get(ItemInfo.PART_KEY)))
                out.add(text(item));
        return out;
    }

    /** A mouse press and release at a point of the chart, as the window hands them to the canvas. */
    static void click(MyEditor editor, Point p, boolean popup) throws Exception {
        java.awt.Component c = editor.getEditorInfo().getImageComponent();
        // A right click uses button 3 and a left click uses button 1. The press carries that
        // button's down mask, and the release carries none because the button is up by then.
        int button = popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
        int mods = popup ? MouseEvent.BUTTON3_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK;
        // The events are posted rather than waited for, because a click may open a modal dialog
        // that would block a waiting caller. Callers then flush or wait with dialog().
        SwingUtilities.invokeLater(() -> {
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0L, mods, p.x, p.y, 1, false, button));
            // Only the release is marked as a popup trigger, so a right click is seen as one when
            // the button comes up.
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0L, 0, p.x, p.y, 1, popup, button));
        });
    }

    /** A menu or toolbar command, as the window sends it. */
    static void command(MyEditor editor, String command) throws Exception {
        // The command runs on the event thread, and flush then lets the work it queued finish.
        SwingUtilities.invokeAndWait(() -> editor.actionPerformed(new MenuItemEvent(editor, command)));
        flush();
    }

    /** Waits for a shown dialog of that class (a modal one blocks the event thread's caller). */
    static <T extends java.awt.Dialog> T dialog(Class<T> type) throws Exception {
        // Checks every 50 ms up to 100 times, about five seconds in all, before failing.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return type.cast(w);
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The texts of one column of the first table in a container. */
    static java.util.List<String> column(java.awt.Container c, int col) {
        // Accepts the table itself, as the variables tests pass it, or a container to search.
        javax.swing.JTable t = c instanceof javax.swing.JTable ? (javax.swing.JTable) c : find(c, javax.swing.JTable.class);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int row = 0; row < t.getRowCount(); row++)
            out.add(String.valueOf(t.getValueAt(row, col)));
        return out;
    }

    /** The entries of a list, as it shows them. */
    static java.util.List<String> entries(javax.swing.JList<?> list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++)
            out.add(String.valueOf(list.getModel().getElementAt(i)));
        return out;
    }

    /**
     * Depth-first search in component order that returns the first match, or null when nothing
     * matches.
     */
    static <T extends java.awt.Component> T find(java.awt.Container c, Class<T> type) {
        for (java.awt.Component k : c.getComponents()) {
            if (type.isInstance(k))
                return type.cast(k);
            if (k instanceof java.awt.Container) {
                T t = find((java.awt.Container) k, type);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    /** Presses the button with that text in a container. */
    static void press(java.awt.Container c, String text) throws Exception {
        // Runs on the event thread. An AssertionError thrown here reaches the caller wrapped in an
        // InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            for (javax.swing.AbstractButton b : all(c, javax.swing.AbstractButton.class))
                if (text.equals(b.getText())) {
                    b.doClick(0);
                    return;
                }
            throw new AssertionError("no button " + text);
        });
    }

    /**
     * Unlike find, this keeps searching inside a matching container, so nested matches are also
     * returned in depth-first order.
     */
    static <T extends java.awt.Component> java.util.List<T> all(java.awt.Container c, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<>();
        for (java.awt.Component k : c.getComponents()) {
            if (type.isInstance(k))
                out.add(type.cast(k));
            if (k instanceof java.awt.Container)
                out.addAll(all((java.awt.Container) k, type));
        }
        return out;
    }

    static void closeAll() throws Exception {
        SelectTestSupport.closeAll();
    }
}
