package com.qualara.charteditor.datajobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.qualara.charteditor.MyEditor;
import com.qualara.vis.ItemInfo;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;

/** Job: a chart started with packed data (Driver chart.xml data.dat) is drawn from that data. */
public class PackedDataChartTest {
    @After
    public void close() throws Exception {
        DataJobSupport.closeAll();
    }

    @Test
    public void barsAreDrawnFromThePackedRows() throws Exception {
        MyEditor editor = DataJobSupport.open("packed.xml", "packed.dat");

        assertEquals(Arrays.asList("Widgets", "Gadgets", "Gizmos"), DataJobSupport.texts(editor, "x_axis", "tickLabel"));
        ItemInfo[] bars = DataJobSupport.items(editor, "bars");
        // Nine bars: three products times three quarters.
        assertEquals(9, bars.length);
        // the highest stack, Widgets: 120 + 140 + 95 units
        Object top = DataJobSupport.items(editor, "y_axis")[0].get(ItemInfo.DATA_MAXIMUM_KEY);
        // 120 + 140 + 95 = 355, compared with no tolerance.
        assertEquals(355.0, Double.parseDouble(String.valueOf(top)), 0);
        // the first bar stands for the first packed row
        assertArrayEquals(new int[] {0}, (int[]) bars[0].get(ItemInfo.CASES_KEY));
    }
}
