/*
 * Drives the data labels palette of a live editor through Swing to check that a variable moved
 * into the displayed labels reaches the bars' label texts after Apply. It also checks that a
 * multi-selection shows differing labels as mixed and applies one change to every selected
 * element. Each test starts from showLabels, then reaches the palette's two variable lists through
 * lists and its private button and checkbox arrays by field name. Edits to lists, specification
 * and selection run inside SwingUtilities.invokeAndWait on the event thread. DataJobSupport.flush
 * follows each click or Apply before results are read.
 */
package com.qualara.charteditor.datajobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.component.VariableAccessibleList;
import com.qualara.charteditor.palettes.Palette;
import com.qualara.charteditor.palettes.PaletteManager;
import com.qualara.charteditor.palettes.Palettes2Support;
import com.qualara.charteditor.util.VariableObject;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.style.TextStyle;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTarget;
import java.util.Arrays;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import org.junit.After;
import org.junit.Test;

/**
 * Job: the data labels palette offers the chart's data variables; one dragged into the displayed
 * list labels the bars with its values from the data.
 */
public class DataLabelsVariablesTest {
    /**
     * JUnit runs this after every test, failed ones included, so each test opens its editor
     * without windows left over from the one before.
     */
    @After
    public void close() throws Exception {
        DataJobSupport.closeAll();
    }

    @Test
    public void variableDraggedToDisplayedLabelsTheBarsFromTheData() throws Exception {
        MyEditor editor = showLabels();
        // Both locals come from the same lookup; the tests rely on index 0 being the displayed
        // labels and index 1 the offered variables, and the next assertion pins the offered list's
        // contents.
        VariableAccessibleList shown = lists(editor).get(0), offered = lists(editor).get(1);
        assertEquals(Arrays.asList("Product", "Quarter", "Units"), DataJobSupport.entries(offered));

        // drag Quarter from the offered variables and drop it below the displayed ones
        SwingUtilities.invokeAndWait(() -> {
            // In the offered list Product, Quarter, Units, index 1 is Quarter.
            offered.setSelectedIndex(1);
            // The selection is exported with MOVE onto a new local Clipboard named "drag" rather
            // than the system clipboard, and the drop below then imports it.
            offered.getTransferHandler().exportToClipboard(offered, new Clipboard("drag"), TransferHandler.MOVE);
            DropTarget target = shown.getDropTarget();
            // A y of 500 lies below the existing rows, so Quarter lands after Count, giving the
            // Count, Quarter order asserted next.
            target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(2, 500),
                    DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE));
        });
        assertEquals(Arrays.asList("Count", "Quarter"), DataJobSupport.entries(shown));
        // Moving the entry only changes the palette; the bars' labels change only once Apply is
        // pressed.
        apply(editor);

        // Only texts 9 to 17 are checked: after the move they read Q1, Q2, Q3 three times over.
        List<String> labels = DataJobSupport.texts(editor, "bars", "Labeling");
        assertEquals(Arrays.asList("Q1", "Q2", "Q3", "Q1", "Q2", "Q3", "Q1", "Q2", "Q3"), labels.subList(9, 18));
    }

    @Test
    public void variableAddedBesideUnstyledLabelsLabelsTheBarsFromTheData() throws Exception {
        MyEditor editor = showLabels();
        // the labels lose their style, as in a chart file whose labeling names none
        SwingUtilities.invokeAndWait(() -> labelings(editor, "bars")[0].setStyle((TextStyle) null));
        // Clicking the centre of the drawn bar at index 9 reselects the bars, so the palette loads
        // again from the labeling whose style was just removed.
        DataJobSupport.click(editor, DataJobSupport.centre(DataJobSupport.items(editor, "bars")[9]), false);
        DataJobSupport.flush();
        // With the style gone the offered list must still hold all three data variables before
        // Quarter can be moved in.
        assertEquals(Arrays.asList("Product", "Quarter", "Units"), DataJobSupport.entries(lists(editor).get(1)));

        // This path uses the move button instead of drag and drop and applies at once.
        moveQuarterInAndApply(editor);

        List<String> labels = DataJobSupport.texts(editor, "bars", "Labeling");
        assertEquals(Arrays.asList("Q1", "Q2", "Q3", "Q1", "Q2", "Q3", "Q1", "Q2", "Q3"), labels.subList(9, 18));
    }

    @Test
    public void labelsInAnotherOrderOnOneOfThreeSelectedBarsShowAsMixed() throws Exception {
        MyEditor editor = showLabels();
        moveQuarterInAndApply(editor);
        // Three ids come back: the bars and two clones, each carrying the applied labels.
        String[] ids = copiesOfBars(editor, 2);
        // the first copy has its labels the other way round
        SwingUtilities.invokeAndWait(() -> {
            // ids[1] is the first clone; its labeling is taken out of its parent and added back so
            // only its position among that parent's children changes.
            LabelingSpecification first = labelings(editor, ids[1])[0];
            AbstractSpecification copy = first.getParent();
            copy.remove(first);
            copy.addChild(first);
        });
        // All three elements' labels are selected together, so the palette merges their label
        // lists.
        selectLabels(editor, ids);

        VariableAccessibleList shown = lists(editor).get(0);
        assertEquals(Arrays.asList("Count", "Quarter"), DataJobSupport.entries(shown));
        // Both entries, Count and Quarter, are expected to report a mixed state even though only
        // one of the three selected elements differs.
        for (int i = 0; i < 2; i++)
            assertTrue(shown.getModel().getElementAt(i) + " shown as mixed",
                    ((VariableObject) shown.getModel().getElementAt(i)).getMixedState());
    }

    @Test
    public void labelsAndOptionsApplyToEachOfTwoSelectedBars() throws Exception {
        MyEditor editor = showLabels();
        moveQuarterInAndApply(editor);
        // One copy gives two ids, the bars and the clone.
        String[] ids = copiesOfBars(editor, 1);
        selectLabels(editor, ids);

        // Quarter back out of the displayed labels, and overlapping labels no longer suppressed
        Palette palette = palette(editor);
        // The palette's buttons and checkboxes are private, so they are read by field name; index
        // 2 moves the selected displayed entry out and index 3 moves an offered one in.
        JButton[] moves = Palettes2Support.field(palette.getView(), "mContentsButtons");
        JCheckBox[] options = Palettes2Support.field(palette.getView(), "mOptionChecks");
        SwingUtilities.invokeAndWait(() -> {
            // Index 1 of the displayed list is Quarter, which moves[2] then takes out; options[0]
            // is the overlap option, whose click turns on showCollidingLabels.
            lists(editor).get(0).setSelectedIndex(1);
            moves[2].doClick();
            options[0].doClick();
        });
        apply(editor);

        // Each selected element, the original and the clone, must end with exactly one labeling
        // and with showCollidingLabels set to "true".
        for (String id : ids) {
            assertEquals(id, 1, labelings(editor, id).length);
            assertEquals(id, "true", ((AbstractSpecification) editor.getEditorInfo().getVisualizationSpecification()
                    .getSpecification(id)).getAttribute("showCollidingLabels"));
        }
    }

    /** variables.xml with its bars selected and their data labels shown. */
    private static MyEditor showLabels() throws Exception {
        MyEditor editor = DataJobSupport.open("variables.xml", "packed.dat");
        // The bars are selected first so the ShowDataValueLabels command has an element to act on.
        DataJobSupport.click(editor, DataJobSupport.centre(DataJobSupport.items(editor, "bars")[0]), false);
        DataJobSupport.flush();
        DataJobSupport.command(editor, "ShowDataValueLabels");
        return editor;
    }

    private static Palette palette(MyEditor editor) {
        // The palette manager is cast to PaletteManager to look up the data labels palette by its
        // id.
        return ((PaletteManager) editor.getEditorInfo().getPaletteMgr()).getPaletteByID(Palette.DATALABELS_PALETTE);
    }

    /** The displayed labels list and the offered variables list of the data labels palette. */
    private static List<VariableAccessibleList> lists(MyEditor editor) {
        // Callers depend on the order in which the lists are found: the displayed labels first,
        // the offered variables second.
        return DataJobSupport.all(palette(editor).getView(), VariableAccessibleList.class);
    }

    private static LabelingSpecification[] labelings(MyEditor editor, String id) {
        // Callers take element 0 of the result, so the element must already have at least one
        // labeling.
        return editor.getEditorInfo().getVisualizationSpecification().getSpecification(id)
                .findDescendantsOfType(LabelingSpecification.class);
    }

    /** Moves Quarter from the offered variables to the displayed labels with the move button, and applies. */
    private static void moveQuarterInAndApply(MyEditor editor) throws Exception {
        JButton[] moves = Palettes2Support.field(palette(editor).getView(), "mContentsButtons");
        SwingUtilities.invokeAndWait(() -> {
            // Index 1 of the offered list is Quarter, and moves[3] moves the selected offered
            // entry into the displayed list.
            lists(editor).get(1).setSelectedIndex(1);
            moves[3].doClick();
        });
        assertEquals(Arrays.asList("Count", "Quarter"), DataJobSupport.entries(lists(editor).get(0)));
        apply(editor);
    }

    /** Presses Apply in the properties window. */
    private static void apply(MyEditor editor) throws Exception {
        // Apply lives in the palette window, which is reached through the palette manager.
        DataJobSupport.press(((PaletteManager) editor.getEditorInfo().getPaletteMgr()).getPaletteWin(), "Apply");
        DataJobSupport.flush();
    }

    /** The bars and that many copies of them (with their labels) in the graph: their ids. */
    private static String[] copiesOfBars(MyEditor editor, int copies) throws Exception {
        // The ids are collected in an array because the lambda below cannot assign local
        // variables; ids[0] holds the original bars.
        String[] ids = new String[copies + 1];
        SwingUtilities.invokeAndWait(() -> {
            AbstractSpecification bars = (AbstractSpecification) editor.getEditorInfo().getVisualizationSpecification()
                    .getSpecification("bars");
            ids[0] = bars.getId();
            for (int i = 1; i <= copies; i++) {
                // Each clone is added beside the bars under the same parent, so the graph draws
                // all of them.
                AbstractSpecification copy = (AbstractSpecification) bars.clone();
                bars.getParent().addChild(copy);
                ids[i] = copy.getId();
            }
        });
        return ids;
    }

    /** Selects the labels of those elements together, in that order, as a Ctrl-click adds each. */
    private static void selectLabels(MyEditor editor, String... ids) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            SelectionModel selection = (SelectionModel) editor.getEditorInfo().getSelection();
            // The selection is cleared first so only the listed elements' labels end up selected,
            // in the order given.
            selection.clear(false);
            for (String id : ids) {
                VESelectedItem item = new VESelectedItem(id, null, new int[0], 0);
                // The item info names the Labeling part of the element, so the labels are selected
                // rather than the element itself.
                item.setItemInfo(ItemInfo.makeItemInfo(id, ItemInfo.PART_KEY, "Labeling"));
                selection.add(item, true, true);
            }
        });
        // Flushing lets the palette reload for the new selection before the caller reads it.
        DataJobSupport.flush();
    }
}
