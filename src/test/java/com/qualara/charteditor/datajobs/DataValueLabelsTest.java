/*
 * Checks that the ShowDataValueLabels command labels each bar of a packed-data chart with its
 * packed value.
 */
package com.qualara.charteditor.datajobs;

import static org.junit.Assert.assertEquals;

import com.qualara.charteditor.MyEditor;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;

/** Job: data value labels take their text from the data. */
public class DataValueLabelsTest {
    @After
    public void close() throws Exception {
        DataJobSupport.closeAll();
    }

    @Test
    public void shownLabelsCarryThePackedValues() throws Exception {
        MyEditor editor = DataJobSupport.open("packed.xml", "packed.dat");
        // Clicking the first bar selects it before the label command is sent.
        DataJobSupport.click(editor, DataJobSupport.centre(DataJobSupport.items(editor, "bars")[0]), false);
        DataJobSupport.flush();

        DataJobSupport.command(editor, "ShowDataValueLabels");

        // Nine labels in drawing order, one per bar, each with its packed row value.
        assertEquals(Arrays.asList("120", "140", "95", "80", "110", "130", "60", "75", "90"),
                DataJobSupport.texts(editor, "bars", "Labeling"));
    }
}
