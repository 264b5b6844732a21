/*
 * Drives chart parts that need their own sample kind, plus three mouse modes, through one shared
 * editor's menus and toolbar. pressAndUndo reloads a sample, presses the action, compares spec and
 * pixels, then undoes. Rescale and rotation dispatch synthetic press, drag and release events to
 * the canvas. The rescale release opens a modal dialog, so it is posted with invokeLater while the
 * test thread polls for the dialog and clicks its first button. Each test loads its own sample
 * first, so tests do not depend on each other's order.
 */
package com.qualara.charteditor.menus;

import static com.qualara.charteditor.menus.ChartPartsMenuTest.pressAndUndo;
import static com.qualara.charteditor.menus.ChartPartsMenuTest.undoAll;
import static com.qualara.charteditor.menus.MenusTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.factory.agents.DataIdentificationAgent;
import com.qualara.charteditor.factory.agents.RescaleChartAgent;
import com.qualara.vis.specification.AbstractSpecification;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 10 and 11, the parts that need a chart of their own kind: each menu item, pressed on its
 * sample, changes the chart, the redrawn chart shows it, and Undo takes it back; and the
 * mouse-driven modes (rescale, 3-D rotation, point ID).
 */
public class MoreChartPartsMenuTest {
    /**
     * A single editor is opened once for the class; each test reloads a sample into it, which also
     * clears the undo stack.
     */
    private static MyEditor sEditor;

    @BeforeClass
    public static void openEditor() throws Exception {
        sEditor = open("bartest.xml");
    }

    @AfterClass
    public static void closeEditor() throws Exception {
        closeAll();
    }

    @Test
    public void gridLinesOnAScatterAreDrawnAndUndone() throws Exception {
        pressAndUndo(sEditor, "scatter.xml", "ShowGridline");
    }

    @Test
    public void elementPartsAreShownOnTheirChartsAndUndone() throws Exception {
        // Each call reloads its sample, so one item's change cannot leak into the next.
        pressAndUndo(sEditor, "groupscatter.xml", "ShowFitLineSubgroup");
        pressAndUndo(sEditor, "histogram.xml", "ShowNormalCurve");
        pressAndUndo(sEditor, "errorbars.xml", "ShowErrorBar");
        pressAndUndo(sEditor, "pie.xml", "ShowExplodeSlice");
        pressAndUndo(sEditor, "stacked.xml", "ScaleTo100");
    }

    /** The element bar's fit line per subgroup is off on a chart without points once it is drawn. */
    @Test
    public void fitLinePerSubgroupButtonIsOffOnABarChart() throws Exception {
        load(sEditor, "bartest.xml");
        // Looks up, through ChangeChartMenuTest.toolbarButton, the toolbar button in the content
        // pane that carries the same action as the item's control.
        AbstractButton b = ChangeChartMenuTest.toolbarButton(sEditor.getFrame().getContentPane(),
                control(sEditor, "ShowFitLineSubgroup").getAction());
        assertFalse(b.isEnabled());
    }

    @Test
    public void rescaleChartSetsTheDraggedRangeAndUndoes() throws Exception {
        load(sEditor, "scatter.xml");
        String before = xml(sEditor);
        java.awt.image.BufferedImage shown = ChartPartsMenuTest.copy(image(sEditor));
        // Pressing the item only enters rescale mode; the range comes from the drag that follows.
        press(sEditor, "RescaleChart");
        assertTrue(RescaleChartAgent.inRescaleChartMode());
        Component canvas = sEditor.getEditorInfo().getImageComponent();
        mouse(canvas, MouseEvent.MOUSE_PRESSED, 150, 150);
        // The drag event carries BUTTON1_DOWN_MASK, so the canvas sees a held left button between
        // (150, 150) and (250, 250).
        mouse(canvas, MouseEvent.MOUSE_DRAGGED, 250, 250);
        // the release asks to confirm the range in a modal dialog
        SwingUtilities.invokeLater(() -> canvas.dispatchEvent(event(canvas, MouseEvent.MOUSE_RELEASED, 250, 250)));
        // Runs on the test thread and clicks OK in the dialog the release opened, which lets the
        // queued release finish.
        confirmDialog();
        flush();
        // Confirming the range ends the mode.
        assertFalse(RescaleChartAgent.inRescaleChartMode());
        String after = xml(sEditor);
        assertNotEquals(before, after);
        // The confirmed range is stored as a range element in the spec.
        assertTrue(after.contains("<range"));
        assertFalse("the new range is drawn", samePixels(shown, image(sEditor)));
        undoAll(sEditor);
        assertEquals(before, xml(sEditor));
    }

    @Test
    public void rotation3dDragTurnsTheChartAndUndoes() throws Exception {
        load(sEditor, "bar3d.xml");
        String before = xml(sEditor);
        java.awt.image.BufferedImage shown = ChartPartsMenuTest.copy(image(sEditor));
        press(sEditor, "Rotation3D");
        Component canvas = sEditor.getEditorInfo().getImageComponent();
        mouse(canvas, MouseEvent.MOUSE_PRESSED, 200, 200);
        // The spec is read before any flush, so the drag's effect on the rotation attributes is
        // already visible here.
        mouse(canvas, MouseEvent.MOUSE_DRAGGED, 240, 220);
        AbstractSpecification t = (AbstractSpecification) sEditor.getEditorInfo().getVisualizationSpecification()
                .getSpecification("rect3d");
        // A drag of 40 right and 20 down gives phi -15 and theta 20.
        assertEquals(-15.0, Double.parseDouble(t.getAttribute("phi")), 1e-9);
        assertEquals(20.0, Double.parseDouble(t.getAttribute("theta")), 1e-9);
        flush();
        assertFalse("the rotation is drawn", samePixels(shown, image(sEditor)));
        // Pressing Rotation3D again leaves the mode; any dialog still showing is then hidden so
        // undo can run.
        press(sEditor, "Rotation3D");
        closeDialogs();
        undoAll(sEditor);
        assertEquals(before, xml(sEditor));
    }

    @Test
    public void pointIdModeIsToggledFromTheMenu() throws Exception {
        load(sEditor, "scatter.xml");
        // MarkPoint toggles point-ID mode: the first press turns it on and the second turns it
        // off.
        press(sEditor, "MarkPoint");
        assertTrue(DataIdentificationAgent.inPointIDMode());
        press(sEditor, "MarkPoint");
        assertFalse(DataIdentificationAgent.inPointIDMode());
    }

    static MouseEvent event(Component c, int id, int x, int y) {
        // Only drags carry BUTTON1_DOWN_MASK; press and release carry no modifiers. All of them
        // report one click of button 1 and use the current time.
        return new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_DRAGGED
                ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false, MouseEvent.BUTTON1);
    }

    static void mouse(Component c, int id, int x, int y) throws Exception {
        // Dispatches on the event dispatch thread and waits, so each event is handled before the
        // next one is sent.
        onEdt(() -> c.dispatchEvent(event(c, id, x, y)));
    }

    /** Presses OK in the modal dialog that comes up. */
    static void confirmDialog() throws Exception {
        // Polls up to 200 times at 25 ms, about 5 seconds, for the dialog to appear before
        // failing.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
                    AbstractButton ok = firstButton(w);
                    SwingUtilities.invokeAndWait(() -> ok.doClick(0));
                    return;
                }
            Thread.sleep(25);
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Hides every showing Dialog, modal or not, without disposing it.
     */
    static void closeDialogs() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof java.awt.Dialog && w.isShowing())
                    w.setVisible(false);
        });
    }

    /**
     * A depth-first search in component order; buttons whose parent is a JToolBar are skipped so a
     * dialog's own button is found.
     */
    private static AbstractButton firstButton(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && !(k.getParent() instanceof JToolBar))
                return (AbstractButton) k;
            if (k instanceof Container) {
                AbstractButton b = firstButton((Container) k);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    /** A drag from the right to the left keeps the categories it spans, as a drag the other way does. */
    @Test
    public void rescaleDraggedRightToLeftKeepsTheSpannedCategories() throws Exception {
        load(sEditor, "bartest.xml");
        // A drag from (300, 100) to (100, 300) runs right to left.
        rescaleDrag(300, 100, 100, 300);
        String after = xml(sEditor);
        // Cherries lies in the spanned categories and stays; Pears lies outside and is dropped.
        assertTrue(after.contains("<category value=\"Cherries\"/>"));
        assertFalse(after.contains("<category value=\"Pears\"/>"));
    }

    /** A chart whose panel level holds an axis is rescaled to the end and drawn. */
    @Test
    public void rescaleOfAChartWithAPanelAxisIsDrawn() throws Exception {
        load(sEditor, "panels.xml");
        // Adds an empty axis to the panel level on the event dispatch thread before rescaling.
        onEdt(() -> ((com.qualara.vis.specification.facet.FacetLevelSpecification) sEditor.getEditorInfo()
                .getVisualizationSpecification().getSpecification("panel_level"))
                .addChild(new com.qualara.vis.specification.axis.AxisSpecification()));
        java.awt.image.BufferedImage shown = ChartPartsMenuTest.copy(image(sEditor));
        rescaleDrag(100, 100, 300, 300);
        assertFalse("the new range is drawn", samePixels(shown, image(sEditor)));
    }

    /**
     * Shared by the two rescale tests: it enters the mode, drags between the two points, and
     * confirms the dialog the same way the first rescale test does.
     */
    private static void rescaleDrag(int x1, int y1, int x2, int y2) throws Exception {
        press(sEditor, "RescaleChart");
        Component canvas = sEditor.getEditorInfo().getImageComponent();
        mouse(canvas, MouseEvent.MOUSE_PRESSED, x1, y1);
        mouse(canvas, MouseEvent.MOUSE_DRAGGED, x2, y2);
        SwingUtilities.invokeLater(() -> canvas.dispatchEvent(event(canvas, MouseEvent.MOUSE_RELEASED, x2, y2)));
        confirmDialog();
        flush();
    }
}
