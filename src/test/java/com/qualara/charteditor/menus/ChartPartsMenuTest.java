package com.qualara.charteditor.menus;

import static com.qualara.charteditor.menus.MenusTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.qualara.charteditor.MyEditor;

import java.awt.image.BufferedImage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 10: each "add or show a chart part" menu item or toolbar button, pressed on a sample chart,
 * changes the specification, the redrawn chart shows the change, and Undo takes it back.
 */
public class ChartPartsMenuTest {
    /**
     * Shared by every test in the class; pressAndUndo loads a fresh copy of the sample each time.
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

    /** Presses Undo while it is enabled (an added text's in-place edit is a step of its own). */
    static void undoAll(MyEditor editor) throws Exception {
        // The first press is unconditional, and press throws if Undo is disabled, so the item must
        // have left at least one undo step. The loop allows up to three more, four steps in all.
        press(editor, "Undo");
        for (int i = 0; i < 3 && control(editor, "Undo").isEnabled(); i++)
            press(editor, "Undo");
    }

    /** Presses the item on a fresh copy of the sample, then Undo. */
    static void pressAndUndo(MyEditor editor, String sample, String actionId) throws Exception {
        load(editor, sample);
        String before = xml(editor);
        // Copies the pixels so later drawing into the canvas image cannot alter the baseline.
        BufferedImage shown = copy(image(editor));
        press(editor, actionId);
        // Text items open an in-place edit, which is ended here so the text is committed before
        // comparing.
        finishTextEdit(editor);
        assertNotEquals(actionId + " changes the chart", before, xml(editor));
        assertFalse(actionId + " is drawn", samePixels(shown, image(editor)));
        undoAll(editor);
        assertEquals(actionId + " undone", before, xml(editor));
        assertTrue(actionId + " undone on screen", samePixels(shown, image(editor)));
    }

    static BufferedImage copy(BufferedImage img) {
        // Drawing a BufferedImage completes at once, so a null image observer is enough.
        BufferedImage c = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
        c.getGraphics().drawImage(img, 0, 0, null);
        return c;
    }

    @Test
    public void textPartsAreAddedAndUndone() throws Exception {
        for (String id : new String[] { "TitleText", "FootnoteText", "FloatingText", "AnchoredText" })
            pressAndUndo(sEditor, "bartest.xml", id);
    }

    @Test
    public void referenceAndFitLinesAreAddedAndUndone() throws Exception {
        pressAndUndo(sEditor, "bartest.xml", "VertRefLine");
        pressAndUndo(sEditor, "bartest.xml", "HorzRefLine");
        pressAndUndo(sEditor, "bartest.xml", "ShowInterpolationLine");
        pressAndUndo(sEditor, "scatter.xml", "EquRefLine");
        pressAndUndo(sEditor, "scatter.xml", "ShowFitLine");
    }

    @Test
    public void shownPartsAreToggledAndUndone() throws Exception {
        for (String id : new String[] { "ShowDataValueLabels", "ShowLegend", "ShowGridline", "ShowDerivedAxis" })
            pressAndUndo(sEditor, "bartest.xml", id);
        pressAndUndo(sEditor, "line.xml", "ShowLineMarkers");
    }

    /** A derived axis is added for an axis that has no major ticks. */
    @Test
    public void derivedAxisIsAddedForAnAxisWithoutMajorTicks() throws Exception {
        load(sEditor, "scatter.xml");
        com.qualara.vis.specification.axis.AxisSpecification y = (com.qualara.vis.specification.axis.AxisSpecification)
                sEditor.getEditorInfo().getVisualizationSpecification().getSpecification("y_axis");
        // Removing the major ticks leaves the y axis with none, the case this test needs.
        onEdt(() -> y.remove(y.getMajorTickChild()));
        press(sEditor, "ShowDerivedAxis");
        assertEquals(2, ((com.qualara.vis.specification.dimension.DimensionSpecification) y.getParent())
                .getAxisSpecifications().length);
        // Restores the shared editor's chart.
        undoAll(sEditor);
    }
}
