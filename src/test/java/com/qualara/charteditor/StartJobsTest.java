/*
 * Tests for opening a chart the way Driver and MultiRender do and for closing the editor. Each
 * Driver-style test builds an editor with open(), which renders a sample file on the event thread
 * and attaches the recorder, so close actions land in the shared heard list. The MultiRender tests
 * call its main with a chart list, then poll the AWT frame list for new, showing chart frames. The
 * tests read the titles back through the editor's item lookup. disposeWindows closes every window
 * after each test, so frames from one test never count in the next.
 */
package com.qualara.charteditor;

import static com.qualara.charteditor.SelectTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

import org.junit.After;
import org.junit.Test;

import com.qualara.charteditor.SelectTestSupport.Step;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.vis.ItemInfo;

/**
 * Jobs 1 and 2: open a chart as Driver and MultiRender do, and close the editor from the File menu
 * and the window's close box. Driver's own listener exits, so the editors made here carry a
 * listener of the test's own instead; MultiRender's editors are only disposed, never closed.
 */
public class StartJobsTest {

	/**
	 * Action commands heard by the recorder, in arrival order; each test starts with a fresh,
	 * empty list.
	 */
	private final List<String> heard = new ArrayList<String>();

	/**
	 * Attached to each editor from open(), so close actions are recorded here instead of reaching
	 * Driver's exiting listener.
	 */
	private final ActionListener recorder = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			heard.add(e.getActionCommand());
		}
	};

	/** Driver's one-argument start: a new editor with a listener, the chart file at 500 x 500. */
	private MyEditor open(final boolean host, final String sample) throws Exception {
		// One-slot array, so the anonymous Step can hand the editor it builds back to this method.
		final MyEditor[] made = new MyEditor[1];
		onEdt(new Step() {
			public void run() throws Exception {
				made[0] = new MyEditor(host);
				made[0].addActionListener(recorder);
				// The path is relative to the working directory, so the tests expect to run from
				// the project root where samples/ lives.
				InputStream in = new FileInputStream("samples/" + sample);
				// Places the window at 200,200 with a 500 x 500 size and draws the chart read from
				// the stream.
				made[0].RenderXMLAtLocation(200, 200, 500, 500, in);
				in.close();
			}
		});
		// An empty step after the render lets events the render queued on the event thread come
		// before the caller reads the editor.
		onEdt(new Step() { public void run() {} });
		return made[0];
	}

	/**
	 * Runs after every test, pass or fail, so a failed assertion does not leave editors open.
	 */
	@After
	public void disposeWindows() throws Exception {
		SelectTestSupport.closeAll();
	}

	/**
	 * Walks the component tree depth first and collects the class names of showing toolbars in the
	 * order met, so the list follows the container layout order.
	 */
	private static List<String> toolbars(java.awt.Container c) {
		List<String> names = new ArrayList<String>();
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof JToolBar && k.isShowing())
				names.add(k.getClass().getSimpleName());
			if (k instanceof java.awt.Container)
				names.addAll(toolbars((java.awt.Container) k));
		}
		return names;
	}

	/** The title text the editor's chart draws, read back through the editor's item lookup. */
	private static String title(final MyEditor editor) throws Exception {
		final String[] text = new String[1];
		onEdt(new Step() {
			public void run() throws Exception {
				// Takes the first item with the id; the chart must draw at least one title_label
				// item, or indexing throws.
				ItemInfo[] items = ItemPickHelper.getInstance().getItemInfosById("title_label", editor.getEditorInfo());
				AttributedCharacterIterator it = (AttributedCharacterIterator) items[0].get(ItemInfo.CONTENT_KEY_STYLED);
				StringBuilder b = new StringBuilder();
				// Copies every character of the styled text until the iterator reports DONE,
				// leaving out the style attributes.
				for (char c = it.first(); c != AttributedCharacterIterator.DONE; c = it.next())
					b.append(c);
				text[0] = b.toString();
			}
		});
		return text[0];
	}

	@Test
	public void driverStartShowsTheChartDrawnFromTheFile() throws Exception {
		MyEditor editor = open(false, "bartest.xml");
		EditorInfo info = editor.getEditorInfo();
		assertTrue(editor.getFrame().isShowing());
		assertTrue(info.getPaletteMgr().isPaletteWinVisible());
		// The expected order is the depth-first order that toolbars() returns; hidden toolbars are
		// left out.
		assertEquals(Arrays.asList("EditBar", "ChartBar", "FormatBar", "ElementBar"), toolbars(editor.getFrame()));
		assertEquals("Fruit Sales by Region", title(editor));

		// The eight bars stand in the window's image, as tall as the sales in the file's rows.
		double[] sales = { 42, 30, 25, 36, 18, 22, 31, 12 };
		BufferedImage image = info.getImageComponent().getImage();
		Set<Integer> rows = new HashSet<Integer>();
		// Zero marks that no scale is known yet; the first main bar sets pixels per unit, e.g. a
		// row 0 bar 84 pixels tall gives 84 / 42 = 2.0, so a row 1 bar is then expected at 60
		// pixels, give or take 2.
		double unit = 0;
		for (ItemInfo bar : ItemPickHelper.getInstance().getItemInfosById("bars", info)) {
			// Only the bar bodies are measured; items for other parts of the bars specification
			// are skipped.
			if (!"main".equals(bar.get(ItemInfo.PART_KEY)))
				continue;
			// The first case index of a bar is its row in the file and picks its value from sales.
			int row = ((int[]) bar.get(ItemInfo.CASES_KEY))[0];
			rows.add(row);
			Point at = (Point) bar.get(ItemInfo.POSITION_KEY);
			Dimension size = (Dimension) bar.get(ItemInfo.SIZE_KEY);
			if (unit == 0)
				unit = size.height / sales[row];
			assertEquals(sales[row] * unit, size.height, 2.0);
			// Samples the pixel at the bar's centre, so the colour the item reports must be the
			// colour actually painted there.
			assertEquals(bar.get(ItemInfo.FOREGROUND_COLOR_KEY),
					new Color(image.getRGB(at.x + size.width / 2, at.y + size.height / 2)));
		}
		// Counting distinct rows checks that all eight rows are drawn, not just eight items.
		assertEquals(8, rows.size());
	}

	@Test
	public void closeBoxAndFileCloseRunTheCloseListeners() throws Exception {
		// Driver's editor: the window's close box closes it and its listener hears "exit".
		final MyEditor editor = open(false, "bartest.xml");
		onEdt(new Step() {
			public void run() {
				// The WINDOW_CLOSING event is dispatched on the event thread, as a click on the
				// close box would deliver it.
				editor.getFrame().dispatchEvent(new WindowEvent(editor.getFrame(), WindowEvent.WINDOW_CLOSING));
			}
		});
		// Exactly one "exit" is heard; a second command or none fails the list comparison.
		assertEquals(Arrays.asList("exit"), heard);
		assertFalse(editor.getFrame().isVisible());

		// A host's editor: File > Close also runs the host's close listeners.
		heard.clear();
		final MyEditor host = open(true, "bartest.xml");
		final int[] closed = { 0 };
		host.addCECloseListener(new CECloseListener() {
			public void close() {
				closed[0]++;
			}
		});
		onEdt(new Step() {
			public void run() {
				// Menu 0 is File, and its last component is taken as the Close item.
				JMenu file = host.getFrame().getJMenuBar().getMenu(0);
				((JMenuItem) file.getMenuComponent(file.getMenuComponentCount() - 1)).doClick();
			}
		});
		assertEquals(1, closed[0]);
		// heard was cleared above, so this "exit" comes from the host editor's close alone,
		// alongside the one CECloseListener call.
		assertEquals(Arrays.asList("exit"), heard);
		assertFalse(host.getFrame().isVisible());
	}

	@Test
	public void multiRenderOpensOneEditorPerChartOfAListAndAFolder() throws Exception {
		// The list (lines end in CR LF) names a folder of two charts and one chart file.
		Path folder = Files.createTempDirectory("multirender");
		Files.copy(Paths.get("samples/scatter.xml"), folder.resolve("scatter.xml"));
		Files.copy(Paths.get("samples/line.xml"), folder.resolve("line.xml"));
		Path list = folder.resolve("charts.lst");
		// Each line ends in CR LF: the first names the folder holding two charts, the second names
		// a single chart file, so three editors are expected.
		Files.write(list, (folder + "\r\n" + new File("samples/bartest.xml").getAbsolutePath() + "\r\n").getBytes("UTF-8"));

		// Frames that already exist are noted so that only frames opened by this main call are
		// counted.
		final Set<Frame> before = new HashSet<Frame>(Arrays.asList(Frame.getFrames()));
		MultiRender.main(new String[] { "-f", list.toString() });

		List<ChartEditorFrame> opened = new ArrayList<ChartEditorFrame>();
		// Polls every 100 ms up to 300 times, about 30 seconds, until three new chart frames show.
		for (int wait = 0; wait < 300 && opened.size() < 3; wait++) {
			Thread.sleep(100);
			// The list is rebuilt on each pass, so a frame counted earlier but no longer showing
			// drops out.
			opened.clear();
			for (Frame f : Frame.getFrames())
				if (f instanceof ChartEditorFrame && !before.contains(f) && f.isShowing())
					opened.add((ChartEditorFrame) f);
		}
		onEdt(new Step() { public void run() {} });
		Set<String> titles = new HashSet<String>();
		for (ChartEditorFrame f : opened)
			titles.add(title(f.getEditorInfo().getEditor()));
		// Compared as a set, because the order in which the three editors open is not fixed.
		assertEquals(new HashSet<String>(Arrays.asList("Fruit Sales by Region", "Weight by Height", "Visitors per Month")), titles);
		// The files go before the folder, since a directory must be empty to be deleted.
		for (Path p : new Path[] { list, folder.resolve("line.xml"), folder.resolve("scatter.xml"), folder })
			Files.delete(p);
	}

	@Test
	public void multiRenderReadsAListWhoseLinesEndInLineFeedsOnly() throws Exception {
		Path list = Files.createTempFile("charts", ".lst");
		Files.write(list, (new File("samples/line.xml").getAbsolutePath() + "\n"
				+ new File("samples/scatter.xml").getAbsolutePath() + "\n").getBytes("UTF-8"));
		final Set<Frame> before = new HashSet<Frame>(Arrays.asList(Frame.getFrames()));
		MultiRender.main(new String[] { "-f", list.toString() });
		Set<ChartEditorFrame> opened = new HashSet<ChartEditorFrame>();
		// The HashSet keeps each frame once across passes, so it needs no clearing, unlike the
		// list in the test above.
		for (int wait = 0; wait < 300 && opened.size() < 2; wait++) {
			Thread.sleep(100);
			for (Frame f : Frame.getFrames())
				if (f instanceof ChartEditorFrame && !before.contains(f) && f.isShowing())
					opened.add((ChartEditorFrame) f);
		}
		onEdt(new Step() { public void run() {} });
		// The list is deleted only after the wait, once MultiRender has had time to read it.
		Files.delete(list);
		Set<String> titles = new HashSet<String>();
		for (ChartEditorFrame f : opened)
			titles.add(title(f.getEditorInfo().getEditor()));
		assertEquals(new HashSet<String>(Arrays.asList("Weight by Height", "Visitors per Month")), titles);
	}
}
