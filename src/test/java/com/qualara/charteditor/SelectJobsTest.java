/*
 * Drives the editor through SelectTestSupport, which sends clicks, drags, keys and menu actions on
 * the event thread, then checks the resulting selection and specification. Most tests use
 * bartest.xml; one swaps in scatter.xml and one opens pie.xml. A fresh editor is opened before
 * each test and every window is disposed after it, so no test sees another's selection or undo
 * history. Selections are compared as "name/part/type" strings, and small helpers read a frame's
 * location attributes, a frame's place among the frames and an item's aesthetics.
 */
package com.qualara.charteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.qualara.charteditor.events.KeystrokeSelectEvent;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;

/**
 * Jobs 3-7 and 17 on samples/bartest.xml, driven by the events the editor window sends.
 */
public class SelectJobsTest {

	private SelectTestSupport s;

	@Before
	public void open() throws Exception {
		// Each test gets its own editor; the lasso test disposes it and opens scatter.xml in its
		// place.
		s = new SelectTestSupport("bartest.xml");
	}

	@After
	public void close() throws Exception {
		s.dispose();
	}

	private VisualizationSpecification spec() {
		return s.info.getVisualizationSpecification();
	}

	/**
	 * Returns the "value" of the first child of the frame whose "part" attribute equals part, e.g.
	 * "5%" for the title's "left"; null when no child has that part.
	 */
	private String location(String frameId, String part) {
		for (Specification c : spec().getSpecification(frameId).getChildren()) {
			AbstractSpecification a = (AbstractSpecification) c;
			if (part.equals(a.getAttribute("part")))
				return a.getAttribute("value");
		}
		return null;
	}

	/**
	 * Counts only FrameSpecification children, so other children of the visualization don't shift
	 * the index; -1 when the id is not one of those frames.
	 */
	private int order(String id) {
		java.util.List<Specification> frames = new java.util.ArrayList<Specification>();
		for (Specification c : spec().getChildren())
			if (c instanceof com.qualara.vis.specification.FrameSpecification)
				frames.add(c);
		return frames.indexOf(spec().getSpecification(id));
	}

	/**
	 * Formats the aesthetics array of the selected item at index, e.g. "[North]".
	 */
	private String aesthetics(int index) {
		return Arrays.toString((Object[]) s.info.getSelection().getItem(index).getItemInfo().get(com.qualara.vis.ItemInfo.AESTHETICS_KEY));
	}

	@Test
	public void clicksSelectElementThenGroupThenBarAndCtrlClickAdds() throws Exception {
		// Repeated plain clicks on one bar step through the levels: type 1 first, then type 2 with
		// the legend swatch, then type 3.
		s.click(SelectTestSupport.APPLES_NORTH);
		assertEquals(Arrays.asList("bars/main/1"), s.selection());
		// bars coloured by region: the second click selects the bar's group with its legend swatch
		s.click(SelectTestSupport.APPLES_NORTH);
		assertEquals(Arrays.asList("legend_target/swatch/2", "bars/main/2"), s.selection());
		assertEquals("[North]", aesthetics(1));
		s.click(SelectTestSupport.APPLES_NORTH);
		assertEquals(Arrays.asList("bars/main/3"), s.selection());
		// Ctrl keeps the bar and appends the title label after it.
		s.click(SelectTestSupport.TITLE, InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK, 1, MouseEvent.BUTTON1);
		assertEquals(Arrays.asList("bars/main/3", "title_label/main/0"), s.selection());
	}

	@Test
	public void ctrlClickOnAnotherGroupAddsThatGroup() throws Exception {
		s.click(SelectTestSupport.APPLES_NORTH);
		s.click(SelectTestSupport.APPLES_NORTH);
		// A Ctrl-click on another group adds only its bars item and no second swatch, so index 2
		// is the South group.
		s.click(SelectTestSupport.PEARS_SOUTH, InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK, 1, MouseEvent.BUTTON1);
		assertEquals(Arrays.asList("legend_target/swatch/2", "bars/main/2", "bars/main/2"), s.selection());
		assertEquals("[South]", aesthetics(2));
	}

	@Test
	public void editMenuSelectsChartAndAxesAndEscapeClears() throws Exception {
		s.menu("SelectChart");
		assertEquals(Arrays.asList("visualization_1/main/0"), s.selection());
		s.menu("SelectHorizontalAxis");
		assertEquals("x_axis", s.info.getSelection().getItem(0).getName());
		s.menu("SelectVerticalAxis");
		assertEquals("y_axis", s.info.getSelection().getItem(0).getName());
		// Escape with no modifiers empties the whole selection.
		s.key(KeyEvent.VK_ESCAPE, 0);
		assertEquals(0, s.info.getSelection().size());
	}

	@Test
	public void tabAndArrowKeysWalkTheChart() throws Exception {
		// (40, 24) lies on the title frame; from there each focus transfer moves the selection to
		// graph, then legend.
		s.click(new Point(40, 24));
		// Tab: the focus manager asks the canvas to pass the focus on
		SelectTestSupport.onEdt(() -> s.info.getImageComponent().transferFocus());
		assertEquals("graph", s.info.getSelection().getItem(0).getName());
		SelectTestSupport.onEdt(() -> s.info.getImageComponent().transferFocus());
		assertEquals("legend", s.info.getSelection().getItem(0).getName());
		s.click(SelectTestSupport.TITLE);
		// Up goes from the title label to the title frame, and Down goes back to the label.
		s.key(KeyEvent.VK_UP, 0);
		assertEquals("title", s.info.getSelection().getItem(0).getName());
		s.key(KeyEvent.VK_DOWN, 0);
		assertEquals("title_label", s.info.getSelection().getItem(0).getName());
	}

	@Test
	public void lassoSelectsWhatItEncloses() throws Exception {
		s.dispose();
		s = new SelectTestSupport("scatter.xml");
		// LassoSelect must run first so that the following drag draws a lasso.
		s.menu("LassoSelect");
		// around the four left-most points of samples/scatter.xml (heights 152 to 165)
		s.dragAround(new Point(31, 40), new Point(246, 40), new Point(246, 380), new Point(31, 380));
		// Waits for events the drag queued before reading the selection.
		SelectTestSupport.settle();
		// The enclosed points come back as one type 3 item whose cases are 0 to 3.
		assertEquals(Arrays.asList("points/main/3"), s.selection());
		int[] cases = (int[]) s.info.getSelection().getItem(0).getItemInfo().get(com.qualara.vis.ItemInfo.CASES_KEY);
		assertEquals("[0, 1, 2, 3]", Arrays.toString(cases));
	}

	@Test
	public void contextMenuSelectThisNarrowsToOneBar() throws Exception {
		// The right click sets the popup flag, opens a popup menu and still selects at type 1;
		// SelectThis then narrows to type 3.
		s.click(SelectTestSupport.APPLES_NORTH, InputEvent.BUTTON3_DOWN_MASK, 1, MouseEvent.BUTTON3);
		SelectTestSupport.settle();
		MenuSelectionManager msm = MenuSelectionManager.defaultManager();
		assertTrue(msm.getSelectedPath().length > 0 && msm.getSelectedPath()[0] instanceof JPopupMenu);
		assertEquals(Arrays.asList("bars/main/1"), s.selection());
		s.menu("SelectThis");
		assertEquals(Arrays.asList("bars/main/3"), s.selection());
	}

	@Test
	public void nudgeAndDragMoveTheTitleFrameAndUndoPutsItBack() throws Exception {
		s.click(new Point(40, 24));
		assertEquals("title", s.info.getSelection().getItem(0).getName());
		// Shift+Right nudges the frame; only the change of left and the kept span (bottom minus
		// top equal to 8 points) are checked.
		s.key(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK);
		assertFalse("5%".equals(location("title", "left")));
		assertEquals(8, Float.parseFloat(location("title", "bottom").replace("%", ""))
				- Float.parseFloat(location("title", "top").replace("%", "")), 0.01); // keeps its height
		// Undo must give back the exact string "5%".
		s.menu("Undo");
		assertEquals("5%", location("title", "left"));
		// Dragging down 40 pixels has to move top above 4%, and undo restores "2%".
		s.drag(new Point(40, 24), new Point(40, 64));
		float top = Float.parseFloat(location("title", "top").replace("%", ""));
		assertTrue("top " + top, top > 4);
		s.menu("Undo");
		assertEquals("2%", location("title", "top"));
	}

	@Test
	public void sendToBackAndBringToFrontReorderAndUndo() throws Exception {
		// The title frame starts at index 0; the reorders are undone and redone as single steps.
		s.click(new Point(40, 24));
		assertEquals(0, order("title"));
		s.menu("BringToFront");
		int front = order("title");
		assertTrue(front > 0);
		s.menu("SendToBack");
		assertEquals(0, order("title"));
		s.menu("Undo");
		assertEquals(front, order("title"));
		s.menu("Redo");
		assertEquals(0, order("title"));
	}

	@Test
	public void doubleClickEditsTitleInPlaceAndUndoRestoresIt() throws Exception {
		s.click(SelectTestSupport.TITLE);
		// The first click selects the title; a second click with count 2 opens the in-place text
		// editor, which settle lets appear.
		s.click(SelectTestSupport.TITLE, InputEvent.BUTTON1_DOWN_MASK, 2, MouseEvent.BUTTON1);
		SelectTestSupport.settle();
		assertNotNull(s.info.getTextEditor());
		SelectTestSupport.onEdt(() -> {
			s.info.getTextEditor().setCaretPosition(s.info.getTextEditor().getDocument().getLength());
			s.info.getTextEditor().replaceSelection(" 2024");
		});
		// Enter commits the edited text to the title label, and one undo restores the old text.
		s.key(s.info.getTextEditor(), KeyEvent.VK_ENTER, '\n', 0);
		SelectTestSupport.settle();
		assertEquals("Fruit Sales by Region 2024", titleText());
		s.menu("Undo");
		assertEquals("Fruit Sales by Region", titleText());
	}

	/**
	 * The title's text is the text of the first child of title_label.
	 */
	private String titleText() {
		return ((AbstractSpecification) spec().getSpecification("title_label").getChildren()[0]).getText();
	}

	@Test
	public void copyAndPasteWorkOnTheTextBeingEdited() throws Exception {
		s.click(SelectTestSupport.TITLE);
		s.click(SelectTestSupport.TITLE, InputEvent.BUTTON1_DOWN_MASK, 2, MouseEvent.BUTTON1);
		SelectTestSupport.settle();
		// Selects "Fruit" and copies it; pasting at the end gives "Fruit Sales by RegionFruit";
		// cutting 0 to 6 ("Fruit ") leaves "Sales by RegionFruit".
		SelectTestSupport.onEdt(() -> s.info.getTextEditor().select(0, 5));
		s.menu("Copy");
		SelectTestSupport.onEdt(() -> s.info.getTextEditor().setCaretPosition(s.info.getTextEditor().getDocument().getLength()));
		s.menu("Paste");
		SelectTestSupport.onEdt(() -> s.info.getTextEditor().select(0, 6));
		s.menu("Cut");
		assertEquals("Sales by RegionFruit", s.info.getTextEditor().getText());
		s.key(s.info.getTextEditor(), KeyEvent.VK_ENTER, '\n', 0);
		assertEquals("Sales by RegionFruit", titleText());
	}

	/**
	 * Legend visibility as ElementUtil reports it for the legend frame.
	 */
	private boolean legendVisible() {
		return com.qualara.charteditor.util.ElementUtil.isVisible((AbstractSpecification) spec().getSpecification("legend"), "");
	}

	@Test
	public void deleteHidesTheLegendAndUndoRedoFollow() throws Exception {
		s.click(SelectTestSupport.LEGEND);
		// Delete hides the legend rather than removing it, since undo makes it visible again.
		s.key(KeyEvent.VK_DELETE, 0);
		assertFalse(legendVisible());
		// nothing of the hidden legend is drawn: a click on its title finds the graph
		s.click(new Point(415, 82));
		assertEquals(Arrays.asList("graph/main/0"), s.selection());
		s.menu("Undo");
		assertTrue(legendVisible());
		s.menu("Redo");
		assertFalse(legendVisible());
	}

	@Test
	public void copyChartPutsTheChartImageOnTheClipboard() throws Exception {
		s.menu("CopyChart");
		// Reads the system clipboard as an image, so the test needs a usable clipboard.
		Object image = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.imageFlavor);
		assertTrue(image instanceof java.awt.Image);
	}

	@Test
	public void tabOnTheSlicesOfAPieWithoutAxesKeepsThemSelected() throws Exception {
		// A second editor on pie.xml; close disposes its window too, as it disposes every window.
		final SelectTestSupport pie = new SelectTestSupport("pie.xml");
		ItemInfo slice = ItemPickHelper.getInstance().getItemInfosById("slices", pie.info)[0];
		Rectangle r = ((Shape[]) slice.get(ItemInfo.SHAPE_KEY))[0].getBounds();
		// Clicks the centre of the bounds of the first shape of the first slices item.
		pie.click(new Point((int) r.getCenterX(), (int) r.getCenterY()));
		// Tab, as the canvas sends it, straight to the agents so that an error shows
		SelectTestSupport.onEdt(() -> pie.info.getFactory().create(
				new EventState(new KeystrokeSelectEvent(pie.info.getImageComponent(), 2, "selectRight"), pie.info)));
		// After the Tab keystroke the slices must stay selected.
		assertEquals("slices", pie.info.getSelection().getItem(0).getName());
	}

	@Test
	public void ctrlClickOnASelectedGroupDeselectsThatGroup() throws Exception {
		int ctrl = InputEvent.BUTTON1_DOWN_MASK | InputEvent.CTRL_DOWN_MASK;
		s.click(SelectTestSupport.APPLES_NORTH);
		s.click(SelectTestSupport.APPLES_NORTH);
		// The selection is now swatch, North bars, South bars.
		s.click(SelectTestSupport.PEARS_SOUTH, ctrl, 1, MouseEvent.BUTTON1);
		// North goes together with its legend swatch, which stands before it
		s.click(SelectTestSupport.APPLES_NORTH, ctrl, 1, MouseEvent.BUTTON1);
		// Removing North also removed its swatch, leaving only South.
		assertEquals(Arrays.asList("bars/main/2"), s.selection());
		assertEquals("[South]", aesthetics(0));
		// This Ctrl-click adds North again, after South.
		s.click(SelectTestSupport.APPLES_NORTH, ctrl, 1, MouseEvent.BUTTON1);
		// South, now first, goes
		s.click(SelectTestSupport.PEARS_SOUTH, ctrl, 1, MouseEvent.BUTTON1);
		assertEquals(Arrays.asList("bars/main/2"), s.selection());
		assertEquals("[North]", aesthetics(0));
	}

}
