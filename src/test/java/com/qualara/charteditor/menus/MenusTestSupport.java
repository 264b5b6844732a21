package com.qualara.charteditor.menus;

import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.ProcessItemAtPoint;
import com.qualara.charteditor.SelectTestSupport;
import com.qualara.charteditor.events.EditInPlaceEvent;
import com.qualara.charteditor.factory.AgentFactory;
import com.qualara.charteditor.factory.ItemPickHelper;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringWriter;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/** Opens a sample chart as Driver does and presses the editor's menu items and toolbar buttons. */
final class MenusTestSupport {
    /**
     * Holds static helpers only and is never instantiated.
     */
    private MenusTestSupport() {
    }

    static MyEditor open(String sample) throws Exception {
        MyEditor[] editor = new MyEditor[1];
        // The editor is built on the event thread. The one-element array carries it out of the
        // lambda, which cannot assign a local.
        SwingUtilities.invokeAndWait(() -> editor[0] = new MyEditor(false));
        load(editor[0], sample);
        return editor[0];
    }

    /** Reads a sample chart into the editor again (a fresh chart, the undo stack cleared). */
    static void load(MyEditor editor, String sample) throws Exception {
        onEdt(() -> {
            editor.getEditorInfo().resetAgents();
            try (InputStream in = new FileInputStream("samples/" + sample)) {
                editor.RenderXMLAtLocation(200, 200, 500, 500, in);
            }
            // the window's resize event, which draws the chart read
            editor.actionPerformed(new ActionEvent(editor.getFrame(), 101, "Resize"));
        });
        // Lets the drawing queued by the resize event finish before callers read the image.
        flush();
    }

    /** The frame's menu item, else its toolbar button, that carries the action of this id. */
    static AbstractButton control(MyEditor editor, String actionId) throws Exception {
        EditorInfo ei = editor.getEditorInfo();
        Action action = ((AgentFactory) ei.getFactory()).getAction(actionId, ei);
        JMenuBar bar = editor.getFrame().getJMenuBar();
        // Only the direct components of each top-level menu are searched, so an item inside a
        // submenu is not matched here. The search then falls back to the content pane.
        for (int i = 0; i < bar.getMenuCount(); i++)
            for (Component c : bar.getMenu(i).getMenuComponents())
                if (c instanceof JMenuItem && ((JMenuItem) c).getAction() == action)
                    return (JMenuItem) c;
        AbstractButton b = find(editor.getFrame().getContentPane(), action);
        if (b == null)
            throw new AssertionError("no menu item or toolbar button for " + actionId);
        return b;
    }

    /**
     * Depth-first in component order. The first button of any kind with this action is returned,
     * and null when there is none.
     */
    private static AbstractButton find(Container c, Action action) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && ((AbstractButton) k).getAction() == action)
                return (AbstractButton) k;
            if (k instanceof Container) {
                AbstractButton b = find((Container) k, action);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    /** Opens every menu as the user does (which updates enable states and texts). */
    static void openMenus(MyEditor editor) throws Exception {
        onEdt(() -> {
            ChartEditorFrame frame = (ChartEditorFrame) editor.getFrame();
            JMenuBar bar = frame.getJMenuBar();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                JMenu menu = bar.getMenu(i);
                // Called for each menu as opening it would do; the menus are not actually shown.
                frame.updateMenuItemShowHideStatus(menu);
            }
        });
    }

    /** Opens the menus, checks the control of this action is enabled, and clicks it. */
    static void press(MyEditor editor, String actionId) throws Exception {
        openMenus(editor);
        AbstractButton b = control(editor, actionId);
        if (!b.isEnabled())
            throw new AssertionError(actionId + " is disabled");
        // A press time of 0 keeps doClick from sleeping on the event thread.
        onEdt(() -> b.doClick(0));
        flush();
    }

    /** Ends an open in-place text edit, as a click outside it does. */
    static void finishTextEdit(MyEditor editor) throws Exception {
        onEdt(() -> {
            // Does nothing when no in-place edit is open.
            if (editor.getEditorInfo().getTextEditor() != null)
                editor.getEditorInfo().getEventScheduler().actionPerformed(
                        new EditInPlaceEvent("Finish", new ProcessItemAtPoint(null)));
        });
        flush();
    }

    static String xml(MyEditor editor) throws Exception {
        StringWriter w = new StringWriter();
        editor.getEditorInfo().getVisualizationSpecification().writeXml(w);
        return w.toString();
    }

    /** The chart image the canvas shows. */
    static BufferedImage image(MyEditor editor) {
        return editor.getEditorInfo().getImageComponent().getImage();
    }

    /** Whether the two images agree where both have pixels (the canvas may have grown). */
    static boolean samePixels(BufferedImage a, BufferedImage b) {
        // Only the overlap is compared. For example, a 500×500 and a 501×501 image are compared
        // over 500×500, so growth alone never counts as a change.
        for (int y = 0; y < Math.min(a.getHeight(), b.getHeight()); y++)
            for (int x = 0; x < Math.min(a.getWidth(), b.getWidth()); x++)
                if (a.getRGB(x, y) != b.getRGB(x, y))
                    return false;
        return true;
    }

    /** Whether the chart draws anything for the specification of this id. */
    static boolean drawn(MyEditor editor, String id) throws Exception {
        return ItemPickHelper.getInstance().getItemInfosById(id, editor.getEditorInfo()).length > 0;
    }

    static void onEdt(SelectTestSupport.Step step) throws Exception {
        SelectTestSupport.onEdt(step);
    }

    static void flush() throws Exception {
        // The first round waits for events queued before it. The second catches events those
        // posted, one level deep only.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    static void closeAll() throws Exception {
        SelectTestSupport.closeAll();
    }
}
