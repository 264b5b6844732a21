package com.qualara.charteditor.datajobs;

import static org.junit.Assert.assertEquals;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.component.VariableAccessibleList;
import com.qualara.charteditor.palettes.Palette;
import com.qualara.charteditor.palettes.PaletteManager;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTarget;
import java.util.Arrays;
import java.util.List;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import org.junit.After;
import org.junit.Test;

/**
 * Job: the data labels palette offers the chart's data variables; one dragged into the displayed
 * list labels the bars with its values from the data.
 */
public class DataLabelsVariablesTest {
    @After
    public void close() throws Exception {
        DataJobSupport.closeAll();
    }

    @Test
    public void variableDraggedToDisplayedLabelsTheBarsFromTheData() throws Exception {
        MyEditor editor = DataJobSupport.open("variables.xml", "packed.dat");
        // The labels command comes after a click on the first bar, as in the value labels test.
        DataJobSupport.click(editor, DataJobSupport.centre(DataJobSupport.items(editor, "bars")[0]), false);
        DataJobSupport.flush();
        DataJobSupport.command(editor, "ShowDataValueLabels");
        PaletteManager palettes = (PaletteManager) editor.getEditorInfo().getPaletteMgr();
        Palette palette = palettes.getPaletteByID(Palette.DATALABELS_PALETTE);
        List<VariableAccessibleList> lists = DataJobSupport.all(palette.getView(), VariableAccessibleList.class);
        // The displayed list is found before the offered one in the palette's component order.
        VariableAccessibleList shown = lists.get(0), offered = lists.get(1);
        assertEquals(Arrays.asList("Product", "Quarter", "Units"), DataJobSupport.entries(offered));

        // drag Quarter from the offered variables and drop it below the displayed ones
        SwingUtilities.invokeAndWait(() -> {
            offered.setSelectedIndex(1);
            // The transfer handler exports the selection directly, with no mouse drag. Everything
            // in this block runs on the event thread.
            offered.getTransferHandler().exportToClipboard(offered, new Clipboard("drag"), TransferHandler.MOVE);
            DropTarget target = shown.getDropTarget();
            // y 500 lies below every entry of the displayed list, so Quarter is dropped after
            // Count.
            target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(2, 500),
                    DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE));
        });
        assertEquals(Arrays.asList("Count", "Quarter"), DataJobSupport.entries(shown));
        DataJobSupport.press(palettes.getPaletteWin(), "Apply");
        DataJobSupport.flush();

        List<String> labels = DataJobSupport.texts(editor, "bars", "Labeling");
        // Nine bars carry the Count labels at 0 to 8, followed by the Quarter labels at 9 to 17.
        // For each of the three products these cycle through Q1, Q2 and Q3.
        assertEquals(Arrays.asList("Q1", "Q2", "Q3", "Q1", "Q2", "Q3", "Q1", "Q2", "Q3"), labels.subList(9, 18));
    }
}
