/*
 * Tests for panel roles set in the variables palette. Roles are changed through the role box
 * editor in column 1 of VariablesTable, then committed with the palette's Apply button. After
 * Apply, the tests read the graph specification for panel variables, facet levels and colour
 * aesthetics. The last test sets roles straight through the table model and checks how row panels
 * are numbered after one is taken away. table() must be called again after each Apply, because it
 * reads the palette's view as it is at that moment.
 */
package com.qualara.charteditor.datajobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.component.VariablesTable;
import com.qualara.charteditor.palettes.Palette;
import com.qualara.charteditor.palettes.PaletteManager;
import com.qualara.charteditor.uimodel.VariablesTableModel;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import java.util.Arrays;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import org.junit.After;
import org.junit.Test;

/**
 * Job: a variable given a panel role in the variables palette panels the graph after Apply (the
 * graph's faceting), the palette shows that role again, and taking the role away removes it.
 */
public class PanelRolesTest {
    @After
    public void close() throws Exception {
        DataJobSupport.closeAll();
    }

    /** The variables palette's table, as its tab shows it now. */
    private static VariablesTable table(PaletteManager palettes) throws Exception {
        // The palette tab is selected first, so its view holds the variables table that find()
        // searches.
        SwingUtilities.invokeAndWait(() -> palettes.setSelectedPalette(Palette.UNIFIED_VARIABLE_PALETTE));
        return DataJobSupport.find(palettes.getPaletteByID(Palette.UNIFIED_VARIABLE_PALETTE).getView(), VariablesTable.class);
    }

    /** The user picks another role in the role box that shows one role. */
    private static void pick(VariablesTable table, String from, String to) throws Exception {
        // Finds the row by the role text shown in column 1; the role must be present, or indexOf
        // gives -1.
        int row = DataJobSupport.column(table, 1).indexOf(from);
        SwingUtilities.invokeAndWait(() -> {
            // Opens the role box editor for that row's role cell.
            table.editCellAt(row, 1);
            JComboBox<?> roles = (JComboBox<?>) table.getEditorComponent();
            // Selects the item whose text matches; if none matches, the selection stays unchanged.
            for (int i = 0; i < roles.getItemCount(); i++)
                if (to.equals(String.valueOf(roles.getItemAt(i))))
                    roles.setSelectedIndex(i);
            // Stopping the edit commits the chosen role to the model; without it the choice would
            // stay in the open editor.
            if (table.isEditing())
                table.getCellEditor().stopCellEditing();
        });
    }

    /**
     * Apply is pressed on the event thread, then flush lets the chart update before the
     * specification is read.
     */
    private static void apply(PaletteManager palettes) throws Exception {
        DataJobSupport.press(palettes.getPaletteWin(), "Apply");
        DataJobSupport.flush();
    }

    @Test
    public void quarterAsColumnPanelFacetsTheGraphUntilTheRoleIsTakenAway() throws Exception {
        MyEditor editor = DataJobSupport.open("variables.xml", "packed.dat");
        PaletteManager palettes = (PaletteManager) editor.getEditorInfo().getPaletteMgr();
        GraphSpecification graph = (GraphSpecification) editor.getEditorInfo().getVisualizationSpecification().getSpecification("graph");

        VariablesTable table = table(palettes);
        // The colour role is excluded first, so Quarter's stack role is the one left to turn into
        // a panel.
        pick(table, "Style: Color", "Exclude");
        pick(table, "Stack", "Column Panel (1)");
        apply(palettes);
        // The only panel variable must be the top-level quarter specification, and it gives one
        // facet level.
        assertEquals(Arrays.asList(graph.getTop().getSpecification("quarter")), VariableUtil.getAllPanelVariables(graph));
        assertEquals(1, graph.getFacetLayoutChild().getFacetLevels().length);
        // The table is fetched again after Apply, so it shows the roles as they now stand.
        table = table(palettes);
        // The variable in the Column Panel (1) row is Quarter.
        assertEquals("Quarter", DataJobSupport.column(table, 0).get(DataJobSupport.column(table, 1).indexOf("Column Panel (1)")));

        // Setting the role back to Stack must drop both the faceting and the facet layout from the
        // graph.
        pick(table, "Column Panel (1)", "Stack");
        apply(palettes);
        assertNull(graph.getFacetingChild());
        assertNull(graph.getFacetLayoutChild());
    }

    @Test
    public void quarterAsRowPanelThenColumnPanelKeepsOneColour() throws Exception {
        MyEditor editor = DataJobSupport.open("variables.xml", "packed.dat");
        PaletteManager palettes = (PaletteManager) editor.getEditorInfo().getPaletteMgr();
        ElementSpecification bars = (ElementSpecification) editor.getEditorInfo().getVisualizationSpecification().getSpecification("bars");

        // Each step opens the table again, since Apply may rebuild the palette view.
        pick(table(palettes), "Stack", "Row Panel (1)");
        apply(palettes);
        pick(table(palettes), "Row Panel (1)", "Column Panel (1)");
        apply(palettes);
        // After a row panel and then a column panel, the bars still hold a single colour
        // aesthetic.
        assertEquals(1, bars.findDescendantsOfType(ColorAestheticSpecification.class).length);
    }

    /** The role box of a variable numbers its row panel item, and the row takes the role at that index. */
    private static void role(VariablesTable table, String variable, int index) throws Exception {
        // Works on the model directly, with no cell editor, on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            VariablesTableModel model = (VariablesTableModel) table.getModel();
            int row = DataJobSupport.column(table, 0).indexOf(variable);
            // Refreshes the row's panel role item before the matching item is looked up among its
            // role items.
            model.updatePanelRoleItem(row, VariablesTableModel.ROWPANEL_ROLETYPE);
            // Only RoleType items are matched, by index; setValueAt gives the row that role.
            for (Object item : model.getRoleItems(row))
                if (item instanceof VariablesTableModel.RoleType && ((VariablesTableModel.RoleType) item).getIndex() == index)
                    table.setValueAt(item, row, 1);
        });
    }

    @Test
    public void takingAwayARowPanelRenumbersTheOthersInTheirOrder() throws Exception {
        MyEditor editor = DataJobSupport.open("cases.xml", "cases.dat");
        VariablesTable table = table((PaletteManager) editor.getEditorInfo().getPaletteMgr());
        // Five variables become row panels, in this order.
        for (String variable : new String[] {"Weight (kg)", "Name", "Height (cm)", "Case", "Group"})
            role(table, variable, VariablesTableModel.ROWPANEL_ROLETYPE);
        // Name is excluded, so the panels after it must move up.
        role(table, "Name", VariablesTableModel.EXCLUDE_ROLETYPE);

        VariablesTableModel model = (VariablesTableModel) table.getModel();
        // The remaining four keep their order, with Name gone from between Weight (kg) and Height
        // (cm).
        assertEquals("[Weight (kg), Height (cm), Case, Group]",
                String.valueOf(model.getVariableObjectsByPanelRole(VariablesTableModel.ROWPANEL_ROLETYPE)));
    }
}
