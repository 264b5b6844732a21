/*
 * Checks that renaming a category by editing its x-axis tick label in place recodes that
 * category's value. The test opens the packed sample, picks the first tick label, and clicks it
 * twice to open the label editor. It then types the new name, sends a Finish edit event and reads
 * the tick labels back.
 */
package com.qualara.charteditor.datajobs;

import static org.junit.Assert.assertEquals;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.factory.agents.EditAxisAgent;
import com.qualara.vis.ItemInfo;
import java.util.Arrays;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import org.junit.After;
import org.junit.Test;

/** Job: recode variables. Editing a category's axis label recodes that value of the variable. */
public class RecodeVariablesTest {
    @After
    public void close() throws Exception {
        DataJobSupport.closeAll();
    }

    @Test
    public void editedCategoryLabelRecodesTheValue() throws Exception {
        MyEditor editor = DataJobSupport.open("packed.xml", "packed.dat");
        // Holds the first x-axis item whose part is tickLabel; the null check keeps later tick
        // labels from replacing it.
        ItemInfo widgets = null;
        for (ItemInfo item : DataJobSupport.items(editor, "x_axis"))
            if ("tickLabel".equals(item.get(ItemInfo.PART_KEY)) && widgets == null)
                widgets = item;

        // click the label, then click it again: the label opens for editing
        DataJobSupport.click(editor, DataJobSupport.centre(widgets), false);
        DataJobSupport.flush();
        // The second click on the same centre opens the in-place editor; the flush after each
        // click lets the editor's queued work run before the next step.
        DataJobSupport.click(editor, DataJobSupport.centre(widgets), false);
        DataJobSupport.flush();
        // The editor component is set on the event dispatch thread and cast to a text component so
        // its text can be replaced as typing would.
        SwingUtilities.invokeAndWait(() -> ((JTextComponent) EditAxisAgent.getComponent()).setText("Sprockets"));
        // A Finish event ends the in-place edit; the item at the point is built from null, so it
        // carries no location.
        SwingUtilities.invokeAndWait(() -> editor.actionPerformed(new com.qualara.charteditor.events.EditInPlaceEvent(
                "Finish", new com.qualara.charteditor.ProcessItemAtPoint(null))));
        DataJobSupport.flush();

        // Only the first category becomes Sprockets; the other two keep their order and names,
        // which shows one value was recoded and not the whole axis.
        assertEquals(Arrays.asList("Sprockets", "Gadgets", "Gizmos"), DataJobSupport.texts(editor, "x_axis", "tickLabel"));
    }
}
