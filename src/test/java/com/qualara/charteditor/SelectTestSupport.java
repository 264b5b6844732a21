package com.qualara.charteditor;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Opens a sample chart in an editor as Driver does and sends it the events the window sends:
 * mouse presses and releases wrapped as EditorMouseListener wraps them, keys as the canvas
 * listeners get them, menu items as their actions fire. Everything runs on the event thread.
 */
public class SelectTestSupport {

	/** Points on samples/bartest.xml drawn at 500 x 400 pixels. */
	public static final Point TITLE = new Point(250, 24);
	public static final Point APPLES_NORTH = new Point(95, 200);
	public static final Point PEARS_SOUTH = new Point(190, 200);
	public static final Point LEGEND = new Point(440, 150);
	public static final Point GRAPH_EMPTY = new Point(330, 70);

	public final MyEditor editor;
	public final EditorInfo info;

	/**
	 * Unlike Runnable, a Step may throw checked exceptions. onEdt carries them back to the caller.
	 */
	public interface Step {
		void run() throws Exception;
	}

	/**
	 * Waits until the step has run on the event thread. Must not be called from that thread, where
	 * invokeAndWait throws an Error. Errors such as failed assertions are not caught here;
	 * invokeAndWait wraps them in an InvocationTargetException.
	 */
	public static void onEdt(final Step step) throws Exception {
		// An array, because the anonymous Runnable can only capture final locals.
		final Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					step.run();
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		});
		if (failure[0] != null)
			throw failure[0];
	}

	public SelectTestSupport(final String sample) throws Exception {
		final MyEditor[] made = new MyEditor[1];
		onEdt(new Step() {
			public void run() throws Exception {
				made[0] = new MyEditor(false);
				// The path is relative to the working directory, so tests must run from the
				// project root.
				InputStream in = new FileInputStream("samples/" + sample);
				made[0].RenderXMLAtLocation(0, 0, 500, 500, in);
				in.close();
			}
		});
		editor = made[0];
		info = editor.getEditorInfo();
	}

	private Component canvas() {
		return info.getImageComponent();
	}

	/** A press and a release at the point, as EditorMouseListener hands them on. */
	public void click(final Point pt, final int modifiers, final int count, final int button) throws Exception {
		onEdt(new Step() {
			public void run() {
				long now = System.currentTimeMillis();
				// Only a button 3 press is flagged as the popup trigger, and a release never is.
				boolean popup = button == MouseEvent.BUTTON3;
				canvas().dispatchEvent(new MouseEvent(canvas(), MouseEvent.MOUSE_PRESSED, now, modifiers, pt.x, pt.y, count, popup, button));
				canvas().dispatchEvent(new MouseEvent(canvas(), MouseEvent.MOUSE_RELEASED, now + 1, modifiers, pt.x, pt.y, count, false, button));
			}
		});
	}

	public void click(Point pt) throws Exception {
		click(pt, InputEvent.BUTTON1_DOWN_MASK, 1, MouseEvent.BUTTON1);
	}

	/** Press at one point, drag through to another, release there, as the mouse listeners send it. */
	public void drag(final Point from, final Point to) throws Exception {
		onEdt(new Step() {
			public void run() {
				long now = System.currentTimeMillis();
				int mod = InputEvent.BUTTON1_DOWN_MASK;
				canvas().dispatchEvent(new MouseEvent(canvas(), MouseEvent.MOUSE_PRESSED, now, mod, from.x, from.y, 1, false, MouseEvent.BUTTON1));
				for (int i = 1; i <= 4; i++) {
					// Four even steps with integer division. From y 24 to 64 the drags go through
					// 34, 44, 54 and 64.
					int x = from.x + (to.x - from.x) * i / 4, y = from.y + (to.y - from.y) * i / 4;
					canvas().dispatchEvent(new MouseEvent(canvas(), MouseEvent.MOUSE_DRAGGED, now + i, mod, x, y, 0, false, MouseEvent.BUTTON1));
				}
				// Modifiers are 0 because no button is held after release.
				canvas().dispatchEvent(new MouseEvent(canvas(), MouseEvent.MOUSE_RELEASED, now + 5, 0, to.x, to.y, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	/** Press at the first corner, drag through the others and back to the first, release there. */
	public void dragAround(final Point... corners) throws Exception {
		onEdt(new Step() {
			public void run() {
				long now = System.currentTimeMillis();
				int mod = InputEvent.BUTTON1_DOWN_MASK;
				canvas().dispatchEvent(new MouseEvent(canvas(), MouseEvent.MOUSE_PRESSED, now, mod, corners[0].x, corners[0].y, 1, false, MouseEvent.BUTTON1));
				for (int i = 1; i <= corners.length; i++) {
					// i % length makes the last drag return to corners[0]. With four corners, the
					// drags go to 1, 2, 3, then 0.
					Point p = corners[i % corners.length];
					canvas().dispatchEvent(new MouseEvent(canvas(), MouseEvent.MOUSE_DRAGGED, now + i, mod, p.x, p.y, 0, false, MouseEvent.BUTTON1));
				}
				canvas().dispatchEvent(new MouseEvent(canvas(), MouseEvent.MOUSE_RELEASED, now + corners.length + 1, 0, corners[0].x, corners[0].y, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	/** A key pressed and released on the canvas, through its key listeners. */
	public void key(int keyCode, int modifiers) throws Exception {
		key(canvas(), keyCode, KeyEvent.CHAR_UNDEFINED, modifiers);
	}

	/** A key pressed and released on a component, through its key listeners. */
	public void key(final Component target, final int keyCode, final char ch, final int modifiers) throws Exception {
		onEdt(new Step() {
			public void run() {
				long now = System.currentTimeMillis();
				// Listeners are called directly instead of dispatching, so the target needs no
				// keyboard focus. No KEY_TYPED event is sent.
				for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED }) {
					KeyEvent e = new KeyEvent(target, id, now, modifiers, keyCode, ch);
					for (java.awt.event.KeyListener l : target.getKeyListeners()) {
						if (id == KeyEvent.KEY_PRESSED)
							l.keyPressed(e);
						else
							l.keyReleased(e);
					}
				}
			}
		});
	}

	/** The action behind a menu item, as the menu fires it. */
	public void menu(final String actionId) throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				javax.swing.Action a = ((com.qualara.charteditor.factory.AFactory) info.getFactory()).getAction(actionId, info);
				((ChartEditorFrame) info.getFrame()).enableMenuItems(info);
				// A disabled action fails the test rather than silently doing nothing.
				if (!a.isEnabled())
					throw new IllegalStateException(actionId + " is disabled");
				a.actionPerformed(new ActionEvent(info.getFrame(), ActionEvent.ACTION_PERFORMED, actionId));
			}
		});
	}

	/** Waits until the events queued so far have run. */
	public static void settle() throws Exception {
		// Runs an empty step behind everything queued so far. Events those steps queue in turn are
		// not waited for.
		onEdt(new Step() {
			public void run() {
			}
		});
	}

	/** The selected items as "name/part/type" strings. */
	public List<String> selection() {
		List<String> out = new ArrayList<String>();
		for (Enumeration e = info.getSelection().elements(); e.hasMoreElements();) {
			ISelectedItem item = (ISelectedItem) e.nextElement();
			out.add(item.getName() + "/" + item.getItemPart() + "/" + item.getSelectionType());
		}
		return out;
	}

	public void dispose() throws Exception {
		closeAll();
	}

	/** Disposes every window the tests opened. */
	public static void closeAll() throws Exception {
		onEdt(new Step() {
			public void run() {
				// Covers every window of the application, including ones opened by other tests.
				for (java.awt.Window w : java.awt.Window.getWindows())
					w.dispose();
			}
		});
	}
}
