/*
 * Tests for Data Label Mode and the case chooser. Charts open with packed case data through
 * DataJobSupport. After the MarkPoint command, a click on a point shows the labels drawn for that
 * point's data under the Labeling part. Where several cases stand behind one point, a
 * SelectCasesDlg asks which case to use. The last test builds that dialog by hand for a chart with
 * embedded data.
 */
package com.qualara.charteditor.datajobs;

import static org.junit.Assert.assertEquals;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.component.SelectCasesDlg;
import com.qualara.charteditor.factory.agents.DataIdentificationAgent;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;

/** Job: data identification (Data Label Mode) labels a clicked point from the data. */
public class DataIdentificationTest {
    @After
    public void close() throws Exception {
        // The mode is cleared through a static call on the agent, not on an editor, so it is reset
        // before the next test opens its own editor.
        DataIdentificationAgent.clearPointIDMode();
        DataJobSupport.closeAll();
    }

    @Test
    public void clickedPointIsLabelledWithItsCase() throws Exception {
        MyEditor editor = DataJobSupport.open("cases.xml", "cases.dat");
        // Turns on Data Label Mode; the click that follows labels a point instead of only
        // selecting it.
        DataJobSupport.command(editor, "MarkPoint");

        // Bob, the second packed row, $CASENUM 102
        DataJobSupport.click(editor, DataJobSupport.centre(DataJobSupport.items(editor, "points")[1]), false);
        // The click is only queued by invokeLater, so flushing waits for it and the label it
        // draws.
        DataJobSupport.flush();

        // The label shows the case number, not the name, for this chart.
        assertEquals(Collections.singletonList("102"), DataJobSupport.texts(editor, "points", "Labeling"));
    }

    @Test
    public void ofSeveralCasesBehindAPointTheChosenOneIsLabelled() throws Exception {
        MyEditor editor = DataJobSupport.open("casesmean.xml", "cases.dat");
        DataJobSupport.command(editor, "MarkPoint");

        // group A: Ann, Cid and Fay
        DataJobSupport.click(editor, DataJobSupport.centre(DataJobSupport.items(editor, "points")[0]), false);
        // The dialog is modal, so the click keeps the event thread busy; dialog() polls from the
        // test thread until it shows.
        SelectCasesDlg dialog = DataJobSupport.dialog(SelectCasesDlg.class);
        // Column 1 of the dialog's table holds the names of the cases behind the point.
        assertEquals(Arrays.asList("Ann", "Cid", "Fay"), DataJobSupport.column(dialog.getContentPane(), 1));
        // Row 1 is Cid, the second of the three listed cases.
        DataJobSupport.find(dialog.getContentPane(), javax.swing.JTable.class).setRowSelectionInterval(1, 1);
        DataJobSupport.press(dialog.getContentPane(), "OK");
        DataJobSupport.flush();

        // Only the chosen case is labelled, by name, unlike the case number in the test above.
        assertEquals(Collections.singletonList("Cid"), DataJobSupport.texts(editor, "points", "Labeling"));
    }

    @Test
    public void selectCasesOfEmbeddedDataShowsTheChosenCases() throws Exception {
        // A plain editor with no packed data, so case rows come from the chart's embedded data
        // alone.
        MyEditor editor = new MyEditor(false);
        try (java.io.InputStream in = new java.io.FileInputStream("samples/bartest.xml")) {
            editor.RenderXMLAtLocation(200, 200, 500, 500, in);
        }
        DataJobSupport.flush();
        java.util.Vector<Object> fruit = new java.util.Vector<>();
        // Collects every source variable specification whose id is "fruit"; these become the
        // columns the dialog shows.
        for (SourceVariableSpecification v : editor.getEditorInfo().getVisualizationSpecification()
                .findDescendantsOfType(SourceVariableSpecification.class))
            if ("fruit".equals(v.getId()))
                fruit.add(v);

        // rows 2 and 4 of the embedded data (no packed data, so no resolver rows)
        SelectCasesDlg dialog = new SelectCasesDlg(editor.getEditorInfo().getFrame(), editor.getEditorInfo(),
                new int[] { 2, 4 }, fruit);
        // Column 0 shows the fruit values of rows 2 and 4, in the order the rows were given.
        assertEquals(Arrays.asList("Pears", "Plums"), DataJobSupport.column(dialog.getContentPane(), 0));
    }
}
