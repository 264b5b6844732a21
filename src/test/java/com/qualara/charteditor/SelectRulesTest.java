/*
 * Checks SelectionModel.isSameInfo on hand-built ItemInfo maps, how the editor's selection adds
 * and finds items, and how ChartUndoManager groups attribute edits into undo steps. One editor on
 * bartest.xml is shared by every test of the class, so each test that touches the selection or the
 * undo history clears it first.
 */
package com.qualara.charteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.qualara.charteditor.datamodel.ChartUndoManager;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;

/**
 * The rules that selecting and undoing rest on: when two picked items are the same item, how the
 * selection adds and finds them, and how the chart's undo manager groups specification edits.
 */
public class SelectRulesTest {

	private static SelectTestSupport s;

	@BeforeClass
	public static void open() throws Exception {
		s = new SelectTestSupport("bartest.xml");
	}

	@AfterClass
	public static void close() throws Exception {
		s.dispose();
	}

	/**
	 * Aesthetics and cases are put only when non-null, so a null argument leaves the key absent
	 * from the map.
	 */
	private static ItemInfo info(String id, String part, String[] aesthetics, int[] cases) {
		HashMap<Object, Object> m = new HashMap<Object, Object>();
		m.put(ItemInfo.PART_KEY, part);
		if (aesthetics != null)
			m.put(ItemInfo.AESTHETICS_KEY, aesthetics);
		if (cases != null)
			m.put(ItemInfo.CASES_KEY, cases);
		return ItemInfo.makeItemInfo(id, m);
	}

	/**
	 * Every item built here has the aesthetics {"North"}, with the given cases and selection type.
	 */
	private static VESelectedItem item(String id, String part, int type, int[] cases) {
		VESelectedItem it = new VESelectedItem(id, null, cases, 0, info(id, part, new String[] { "North" }, cases), null);
		it.setSelectionType(type);
		return it;
	}

	@Test
	public void sameItemNeedsSameIdAndMatchingAestheticsForMainParts() {
		String[] north = { "North" }, south = { "South" }, any = { null };
		// For main parts, ids must be equal and the aesthetics must match one by one with equal
		// length; a null entry matches any value, while other parts ignore aesthetics.
		assertTrue(SelectionModel.isSameInfo(info("bars", "main", north, null), info("bars", "main", north, null)));
		assertFalse(SelectionModel.isSameInfo(info("bars", "main", north, null), info("bars", "main", south, null)));
		assertTrue("a null aesthetic matches any", SelectionModel.isSameInfo(info("bars", "main", any, null), info("bars", "main", south, null)));
		assertFalse(SelectionModel.isSameInfo(info("bars", "main", north, null), info("bars", "main", new String[] { "North", "x" }, null)));
		assertFalse(SelectionModel.isSameInfo(info("bars", "main", north, null), info("x_axis", "main", north, null)));
		assertTrue("other equal parts ignore aesthetics", SelectionModel.isSameInfo(info("x_axis", "tick", north, null), info("x_axis", "tick", south, null)));
	}

	@Test
	public void addReplacesTheSameCaseAndAppendsAnother() throws Exception {
		SelectTestSupport.onEdt(() -> {
			ISelection sel = s.info.getSelection();
			sel.clear(false);
			// The same id, part and case twice keeps one item; case 2 appends a second, which
			// containsCase finds at index 1.
			sel.add(item("bars", "main", 3, new int[] { 0 }), false);
			sel.add(item("bars", "main", 3, new int[] { 0 }), false);
			assertEquals(1, sel.size());
			sel.add(item("bars", "main", 3, new int[] { 2 }), false);
			assertEquals(2, sel.size());
			assertEquals(1, sel.containsCase("bars", 2));
			assertEquals(-1, sel.containsCase("bars", 5));
			assertEquals("names and parts match whatever their case", 0, sel.containsItemName("BARS", "Main"));
			assertEquals(-1, sel.containsItemName("bars", "label"));
			sel.clear(false);
		});
	}

	@Test
	public void specEditsBetweenStepsUndoAsOneAndAnEmptyStepAddsNothing() throws Exception {
		SelectTestSupport.onEdt(() -> {
			ChartUndoManager undo = s.info.getUndoManager();
			// Clears the history left by earlier tests on the shared editor.
			undo.discardAllEdits();
			AbstractSpecification title = (AbstractSpecification) s.info.getVisualizationSpecification().getSpecification("title");
			// addSpecUndo closes a step; the edits made after it up to the next call undo
			// together.
			undo.addSpecUndo();
			assertFalse("a step with no edit is not undoable", undo.canUndo());
			title.setAttribute("a", "1");
			title.setAttribute("b", "2");
			undo.addSpecUndo();
			title.setAttribute("a", "3");
			// The first undo reverts only the open edit a=3, back to "1"; the second removes both
			// a and b.
			undo.undo();
			assertEquals("1", title.getAttribute("a"));
			assertEquals("2", title.getAttribute("b"));
			undo.undo();
			assertEquals(null, title.getAttribute("a"));
			assertEquals(null, title.getAttribute("b"));
			assertFalse(undo.canUndo());
			undo.redo();
			assertEquals("2", title.getAttribute("b"));
			// Starting a new step and editing after a redo clears what could be redone.
			undo.addSpecUndo();
			title.setAttribute("c", "4");
			assertFalse("a new step drops what could be redone", undo.canRedo());
		});
	}
}
