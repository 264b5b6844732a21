/*
 * Tests for go-to-case and case selection with an editor that has a host, a data source and a
 * message listener. Every message the editor sends to its host is collected in sent, and the tests
 * read the case numbers from the GotoCaseEvent. One test uses a plain selection and the GotoCase
 * command. The other uses a right click in Data Label Mode and picks one case in
 * SelectCasesViewDlg.
 */
package com.qualara.charteditor.datajobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.component.SelectCasesViewDlg;
import com.qualara.charteditor.events.GotoCaseEvent;
import com.qualara.charteditor.factory.agents.DataIdentificationAgent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Jobs: go to case and select cases. The host (a Java client here) is told the $CASENUM numbers of
 * the cases behind the picked point.
 */
public class GotoCaseTest {
    /**
     * Every message the editor sends to its host, in order; a test expects exactly one.
     */
    private final List<EventObject> sent = new ArrayList<>();
    private MyEditor editor;

    @Before
    public void host() {
        // A fresh host-mode editor for each test, so messages from one test never reach another's
        // list.
        editor = new MyEditor(true);
        editor.setDataSrcEnabled(true);
        // Messages go to this list instead of a real host connection.
        editor.addSpssMsgListener(sent::add);
    }

    @After
    public void close() throws Exception {
        DataIdentificationAgent.clearPointIDMode();
        DataJobSupport.closeAll();
    }

    @Test
    public void gotoCaseSendsTheCasesOfTheSelectedPoints() throws Exception {
        DataJobSupport.open(editor, "cases.xml", "cases.dat");
        // A left click outside any mode selects point 1 without labelling it.
        DataJobSupport.click(editor, DataJobSupport.centre(DataJobSupport.items(editor, "points")[1]), false);
        DataJobSupport.flush();

        DataJobSupport.command(editor, "GotoCase");

        assertEquals(1, sent.size());
        int[] cases = ((GotoCaseEvent) sent.get(0)).getCaseNumbers();
        // The order of case numbers in the event is not fixed, so they are sorted before the
        // comparison.
        Arrays.sort(cases);
        assertArrayEquals(new int[] {101, 102, 103, 104, 105, 106}, cases);
    }

    @Test
    public void caseChosenAmongThoseOfAPointIsSent() throws Exception {
        DataJobSupport.open(editor, "casesmean.xml", "cases.dat");
        DataJobSupport.command(editor, "MarkPoint");

        // a right click on group A's point in Data Label Mode lists Ann, Cid and Fay
        DataJobSupport.click(editor, DataJobSupport.centre(DataJobSupport.items(editor, "points")[0]), true);
        SelectCasesViewDlg dialog = DataJobSupport.dialog(SelectCasesViewDlg.class);
        // Column 0 holds the $CASENUM values and column 1 the names, row for row.
        assertEquals(Arrays.asList("101", "103", "106"), DataJobSupport.column(dialog.getContentPane(), 0));
        assertEquals(Arrays.asList("Ann", "Cid", "Fay"), DataJobSupport.column(dialog.getContentPane(), 1));
        // Row 2 is Fay, whose case number 106 is the only one expected in the event.
        DataJobSupport.find(dialog.getContentPane(), javax.swing.JTable.class).setRowSelectionInterval(2, 2);
        DataJobSupport.press(dialog.getContentPane(), "OK");
        DataJobSupport.flush();

        assertEquals(1, sent.size());
        assertArrayEquals(new int[] {106}, ((GotoCaseEvent) sent.get(0)).getCaseNumbers());
    }
}
