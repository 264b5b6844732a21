/*
 * Exercises the unified variables palette against the packed data. One test changes a variable's
 * role in the palette table and checks that after Apply the chart redraws with that variable on
 * the x axis. The other asks the table for a tooltip below its last row. Both look up the palette
 * through the editor's palette manager and find the VariablesTable inside the palette's view.
 */
package com.qualara.charteditor.datajobs;

import static org.junit.Assert.assertEquals;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.component.VariablesTable;
import com.qualara.charteditor.palettes.Palette;
import com.qualara.charteditor.palettes.PaletteManager;
import java.util.Arrays;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Test;

/**
 * Job: the variables palette lists the chart's data variables by role; a variable given another
 * role there is what the chart is drawn from after Apply (the palette's own Apply rules are the
 * palette tests' part).
 */
public class VariablesPaletteTest {
    @After
    public void close() throws Exception {
        DataJobSupport.closeAll();
    }

    @Test
    public void quarterMovedToTheXAxisIsDrawnThere() throws Exception {
        MyEditor editor = DataJobSupport.open("variables.xml", "packed.dat");
        // The editor returns its palette manager under a wider type, so it is cast to reach
        // getPaletteByID and getPaletteWin.
        PaletteManager palettes = (PaletteManager) editor.getEditorInfo().getPaletteMgr();
        Palette palette = palettes.getPaletteByID(Palette.UNIFIED_VARIABLE_PALETTE);
        VariablesTable table = DataJobSupport.find(palette.getView(), VariablesTable.class);

        // Column 0 of the table holds variable names and column 1 their roles; a missing Quarter
        // gives index -1, and the getValueAt on the next line then fails.
        java.util.List<String> names = DataJobSupport.column(table, 0);
        int quarter = names.indexOf("Quarter");
        // Quarter starts in the Stack role, so a later x-axis change can only come from the edit
        // below.
        assertEquals("Stack", String.valueOf(table.getValueAt(quarter, 1)));

        // the user picks X Axis in Quarter's role box
        SwingUtilities.invokeAndWait(() -> {
            // The role combo box exists only while the cell is being edited, so editing starts
            // first and the editor component is then taken from the table.
            table.editCellAt(quarter, 1);
            JComboBox<?> roles = (JComboBox<?>) table.getEditorComponent();
            // Every item equal to X Axis is selected in turn, so with duplicates the last match
            // wins; with no match the selection is left unchanged.
            for (int i = 0; i < roles.getItemCount(); i++)
                if ("X Axis".equals(String.valueOf(roles.getItemAt(i))))
                    roles.setSelectedIndex(i);
            // Stopping the edit commits the chosen role to the table; without it, Apply would see
            // the old role.
            if (table.isEditing())
                table.getCellEditor().stopCellEditing();
        });
        DataJobSupport.press(palettes.getPaletteWin(), "Apply");
        DataJobSupport.flush();

        // The x-axis ticks now show Quarter's three values instead of the previous categories.
        assertEquals(Arrays.asList("Q1", "Q2", "Q3"), DataJobSupport.texts(editor, "x_axis", "tickLabel"));
    }

    @Test
    public void pointerBelowTheLastVariableShowsNoTooltip() throws Exception {
        MyEditor editor = DataJobSupport.open("variables.xml", "packed.dat");
        PaletteManager palettes = (PaletteManager) editor.getEditorInfo().getPaletteMgr();
        VariablesTable table = DataJobSupport.find(
                palettes.getPaletteByID(Palette.UNIFIED_VARIABLE_PALETTE).getView(), VariablesTable.class);
        // A one-element array lets the lambda on the event dispatch thread hand back its result;
        // it starts as an empty string so a null read later must come from getToolTipText.
        String[] tip = new String[] { "" };
        // The y coordinate is 5 pixels past the bottom of the last row, for example 4 rows of 16
        // pixels give 69, so the point lies over no row.
        SwingUtilities.invokeAndWait(() -> tip[0] = table.getToolTipText(new java.awt.event.MouseEvent(table,
                java.awt.event.MouseEvent.MOUSE_MOVED, 0L, 0, 5, table.getRowCount() * table.getRowHeight() + 5, 0, false)));
        assertEquals(null, tip[0]);
    }
}
