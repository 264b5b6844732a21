/*
 * Runs one editor, opened once for the class on bartest.xml, through its format bar, View menu and
 * Help menu, and checks each change against the chart's XML, its rendered image or the visibility
 * of components. The editor is static and shared, so every test but the help one reloads
 * bartest.xml before acting, which keeps a change left by an earlier test from leaking in.
 * Controls are found by a depth-first walk of the frame's component tree, by tooltip or by class,
 * and actions on Swing components go through onEdt. Undo is checked by comparing the XML snapshot
 * taken before a change with the XML after Undo.
 */
package com.qualara.charteditor.menus;

import static com.qualara.charteditor.menus.MenusTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.events.SelectItemAtPointEvent;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.palettes.Palettes2Support;
import com.qualara.charteditor.toolbars.ColorMenuPicker;
import com.qualara.charteditor.toolbars.DropButton;
import com.qualara.charteditor.toolbars.FormatBar;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JScrollPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 9: the format bar applies to the selection (and undoes); View shows and hides the bars.
 * Job 16: help topics and the tutorial open through the help stand-in.
 */
public class ToolbarsAndHelpTest {
    /**
     * Shared by every test: created in openEditor before the first test and closed in closeEditor
     * after the last, so tests must not rely on each other's order.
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

    @Test
    public void formatBarBoldAppliesToTheSelectedTextAndUndoes() throws Exception {
        selectBartestTitle();
        String before = xml(sEditor);
        AbstractButton bold = byTip(sEditor.getFrame().getContentPane(), UILocale.getLabel("ToolbarFormatBold"));
        // A press time of zero makes doClick fire without holding the button down.
        onEdt(() -> bold.doClick(0));
        flush();
        assertNotEquals(before, xml(sEditor));
        press(sEditor, "Undo");
        assertEquals(before, xml(sEditor));
    }

    @Test
    public void formatBarBorderColourOutlinesTheSelectedGroup() throws Exception {
        load(sEditor, "bartest.xml");
        ItemInfo south = null;
        // Keeps the last bar whose aesthetics array is exactly ["South"]; if no bar matches, south
        // stays null and the next line throws NullPointerException.
        for (ItemInfo bar : ItemPickHelper.getInstance().getItemInfosById("bars", sEditor.getEditorInfo()))
            if (Arrays.equals(new String[] { "South" }, (Object[]) bar.get(ItemInfo.AESTHETICS_KEY)))
                south = bar;
        Point p = (Point) south.get(ItemInfo.POSITION_KEY);
        Dimension d = (Dimension) south.get(ItemInfo.SIZE_KEY);
        // Centre of the South bar's box: a bar at (100, 40) sized 30 by 60 gives (115, 70), and
        // integer halving drops an odd pixel.
        Point centre = new Point(p.x + d.width / 2, p.y + d.height / 2);
        for (int click = 0; click < 2; click++) // the bars, then the South group
            onEdt(() -> sEditor.actionPerformed(new SelectItemAtPointEvent(centre, false, false, false)));
        // Pixel colour inside the bar before the change; the fill must survive picking a border
        // colour.
        int fill = sEditor.getEditorInfo().getVisualization().makeImage().getRGB(centre.x, centre.y);
        DropButton border = (DropButton) byTip(sEditor.getFrame().getContentPane(),
                UILocale.getLabel("ToolbarFormatStrokeColor"));
        // a press on the button's arrow opens the colour picker; a release on one of its cells picks that colour
        onEdt(() -> border.dispatchEvent(new MouseEvent(border, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK,
                border.getWidth() - 3, border.getHeight() / 2, 1, false, MouseEvent.BUTTON1)));
        // A one-slot array, since the lambda below can only capture effectively final locals; the
        // first window holding a ColorMenuPicker supplies it.
        ColorMenuPicker[] picker = new ColorMenuPicker[1];
        for (Window w : Window.getWindows())
            if (picker[0] == null)
                picker[0] = (ColorMenuPicker) byClass(w, ColorMenuPicker.class);
        // Released at (20, 20) in the picker's own coordinates; the expected colour is read back
        // from the button afterwards instead of being fixed here.
        onEdt(() -> picker[0].dispatchEvent(new MouseEvent(picker[0], MouseEvent.MOUSE_RELEASED, 0, 0, 20, 20, 1, false,
                MouseEvent.BUTTON1)));
        flush();
        BufferedImage after = sEditor.getEditorInfo().getVisualization().makeImage();
        assertEquals(fill, after.getRGB(centre.x, centre.y));
        // x = p.x is the bar's left edge on its middle row, where the outline is drawn.
        assertEquals(border.getUserSelectedColor().getRGB(), after.getRGB(p.x, centre.y));
        // Every non-null id among the specifications must be unique; Set.add returns false on a
        // repeat, and the failure message names that id.
        Set<String> ids = new HashSet<>();
        for (Specification s : sEditor.getEditorInfo().getVisualizationSpecification().findDescendantsOfType(Specification.class)) {
            String id = ((AbstractSpecification) s).getAttribute("id");
            assertTrue(id, id == null || ids.add(id));
        }
    }

    @Test
    public void viewShowsAndHidesTheBars() throws Exception {
        load(sEditor, "bartest.xml");
        FormatBar formatBar = (FormatBar) byClass(sEditor.getFrame().getContentPane(), FormatBar.class);
        assertTrue(formatBar.isVisible());
        press(sEditor, "ViewFormatBar");
        assertFalse(formatBar.isVisible());
        press(sEditor, "ViewFormatBar");
        assertTrue(formatBar.isVisible());
        // The menu item's selected state is recorded first, so the check holds whether the bar
        // starts shown or hidden: one press must flip it and a second must restore it.
        for (String id : new String[] { "ViewChartBar", "ViewElementBar", "ViewEditBar", "ViewStatusBar" }) {
            AbstractButton item = control(sEditor, id);
            boolean shown = item.isSelected();
            press(sEditor, id);
            assertNotEquals(id, shown, item.isSelected());
            press(sEditor, id);
            assertEquals(id, shown, item.isSelected());
        }
        press(sEditor, "ViewPaletteWin");
        assertTrue(sEditor.getEditorInfo().getPaletteMgr().getPaletteWin().isVisible());
    }

    @Test
    public void helpTopicsAndTutorialOpenTheHelp() throws Exception {
        press(sEditor, "HelpTopics");
        // helpText returns an empty string when no visible Help frame exists, so these assertions
        // then fail instead of throwing.
        assertTrue(helpText().contains("IDH_WEBHELP_HELPMENU"));
        press(sEditor, "HelpTutorial");
        assertTrue(helpText().contains("TUTORIAL"));
    }

    /** Opens bartest.xml and clicks the middle of its title. */
    private static void selectBartestTitle() throws Exception {
        load(sEditor, "bartest.xml");
        ItemInfo title = ItemPickHelper.getInstance().getItemInfoById("title_label", null, sEditor.getEditorInfo());
        Point p = (Point) title.get(ItemInfo.POSITION_KEY);
        Dimension d = (Dimension) title.get(ItemInfo.SIZE_KEY);
        onEdt(() -> sEditor.actionPerformed(new SelectItemAtPointEvent(
                new Point(p.x + d.width / 2, p.y + d.height / 2), false, false, false)));
    }

    /**
     * Reads the text of the first visible frame titled "Help", expecting its content pane's first
     * component to be a scroll pane whose view is a JTextArea; returns an empty string when there
     * is none.
     */
    private static String helpText() {
        for (Frame f : Frame.getFrames())
            if ("Help".equals(f.getTitle()) && f.isVisible())
                return ((JTextArea) ((JScrollPane) ((JFrame) f).getContentPane().getComponent(0))
                        .getViewport().getView()).getText();
        return "";
    }

    /**
     * Depth-first, in component order, it returns the first button under c whose tooltip equals
     * tip, or null; c itself is never tested.
     */
    private static AbstractButton byTip(Container c, String tip) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && tip.equals(((AbstractButton) k).getToolTipText()))
                return (AbstractButton) k;
            if (k instanceof Container) {
                AbstractButton b = byTip((Container) k, tip);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    /**
     * Same walk as byTip, returning the first descendant that is an instance of type, or null.
     */
    private static Component byClass(Container c, Class<?> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k))
                return k;
            if (k instanceof Container) {
                Component b = byClass((Container) k, type);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    @Test
    public void formatBarRefusesASizeThatIsNoNumberAndLeavesTheChart() throws Exception {
        selectBartestTitle();
        String before = xml(sEditor);
        FormatBar formatBar = (FormatBar) byClass(sEditor.getFrame().getContentPane(), FormatBar.class);
        JComboBox<?> size = Palettes2Support.field(formatBar, "mFontSizeCombo");
        // A non-numeric size; afterwards the combo must show "14" and the XML must be unchanged.
        onEdt(() -> size.setSelectedItem("abc"));
        flush();
        assertEquals("14", size.getSelectedItem());
        assertEquals(before, xml(sEditor));
        // The refused entry must leave nothing to undo.
        assertFalse(sEditor.getEditorInfo().getUndoManager().canUndo());
    }
}
