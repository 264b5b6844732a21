package com.qualara.charteditor.palettes;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;

import com.qualara.charteditor.SelectTestSupport;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.VisualizationSpecification;

/**
 * Opens a sample chart in an editor as Driver does, shows the properties window, selects chart
 * items as the select agents add them, and presses the window's Apply button. Runs on the event
 * thread.
 */
public class Palettes2Support extends SelectTestSupport {

	public final PaletteManager manager;

	public Palettes2Support(final String sample) throws Exception {
		super(sample);
		onEdt(new Step() {
			public void run() throws Exception {
				info.getPaletteMgr().showPaletteWin();
			}
		});
		// Read after the step that shows the palette window has been handed to the event thread,
		// so that window is the one later steps search.
		manager = (PaletteManager) info.getPaletteMgr();
	}

	public VisualizationSpecification spec() {
		return info.getVisualizationSpecification();
	}

	public AbstractSpecification spec(String id) {
		return (AbstractSpecification) spec().getSpecification(id);
	}

	/**
	 * Selects one chart item (its id and drawn part) as the select agents add it, and returns the
	 * palette of the given id if the properties window shows its tab, else null.
	 */
	public Palette select(final String id, final String part, final int paletteId) throws Exception {
		// A one-element array carries the result out of the step. It stays null when the window
		// has no tab for the palette.
		final Palette[] shown = new Palette[1];
		onEdt(new Step() {
			public void run() {
				SelectionModel sel = (SelectionModel) info.getSelection();
				// The selection is emptied first, so this item ends up the only one selected.
				sel.clear(false);
				VESelectedItem item = new VESelectedItem(id, null, new int[0], 0);
				item.setItemInfo(ItemInfo.makeItemInfo(id, ItemInfo.PART_KEY, part));
				sel.add(item, true, true);
				// A negative index means the window shows no tab for this palette. Then nothing is
				// selected and null is returned.
				if (manager.getPaletteWin().findPalette(paletteId) >= 0) {
					manager.setSelectedPalette(paletteId);
					shown[0] = manager.getPaletteByID(paletteId);
				}
			}
		});
		return shown[0];
	}

	/** Presses the properties window's Apply button. */
	public void apply() throws Exception {
		onEdt(new Step() {
			public void run() {
				// If no button has this text, button returns null and isEnabled throws a
				// NullPointerException.
				AbstractButton b = button(manager.getPaletteWin(), "Apply");
				// doClick on a disabled button does nothing, so this fails loudly instead of
				// letting the test go on as if Apply ran.
				if (!b.isEnabled())
					throw new IllegalStateException("Apply is not enabled");
				b.doClick();
			}
		});
	}

	/** Edit > Undo, as the menu sends it. */
	public void undo() throws Exception {
		onEdt(new Step() {
			public void run() throws Exception {
				// This is the same Undo action the menu item uses, sent with the editor frame as
				// its source.
				javax.swing.Action a = ((com.qualara.charteditor.factory.AFactory) info.getFactory()).getAction("Undo", info);
				a.actionPerformed(new java.awt.event.ActionEvent(info.getFrame(), java.awt.event.ActionEvent.ACTION_PERFORMED, "Undo"));
			}
		});
	}

	public void run(Step step) throws Exception {
		onEdt(step);
	}

	/**
	 * Depth-first search in component order: the first button whose text equals the given text
	 * exactly wins. Returns null when none matches.
	 */
	static AbstractButton button(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				return (AbstractButton) k;
			if (k instanceof Container) {
				AbstractButton b = button((Container) k, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** A control of a palette's view, by its field name. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField sees only the class's own fields, so each superclass is tried in turn.
		// setAccessible reaches private fields. If T is the wrong type, the cast fails at the
		// caller's assignment.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** Types new text into a field: the text, then a key as its key listeners get it. */
	public static void type(javax.swing.text.JTextComponent field, String text) {
		field.setText(text);
		// Empty text still sends a space, so the listeners run once.
		char last = text.isEmpty() ? ' ' : text.charAt(text.length() - 1);
		long now = System.currentTimeMillis();
		// Listeners are called directly, not through the event queue. Each gets pressed, typed and
		// released with the same time. The typed event carries VK_UNDEFINED, as KEY_TYPED events
		// must.
		for (java.awt.event.KeyListener l : field.getKeyListeners()) {
			l.keyPressed(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_PRESSED, now, 0,
					java.awt.event.KeyEvent.getExtendedKeyCodeForChar(last), last));
			l.keyTyped(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_TYPED, now, 0,
					java.awt.event.KeyEvent.VK_UNDEFINED, last));
			l.keyReleased(new java.awt.event.KeyEvent(field, java.awt.event.KeyEvent.KEY_RELEASED, now, 0,
					java.awt.event.KeyEvent.getExtendedKeyCodeForChar(last), last));
		}
	}

	/** What the redrawn chart draws for an id, as the information processor reports it. */
	public ItemInfo[] drawn(final String id) throws Exception {
		final ItemInfo[][] out = new ItemInfo[1][];
		onEdt(() -> {
			com.qualara.vis.processors.picking.InformationProcessor ip = com.qualara.vis.processors.picking.InformationProcessor
					.getInfoProcessor(id, null);
			info.getVisualization().runProcessor(ip);
			out[0] = ip.getItems();
		});
		return out[0];
	}

	/** The chart as its file form. */
	public String xml() throws Exception {
		java.io.StringWriter w = new java.io.StringWriter();
		spec().writeXml(w);
		// read once more, so that the attributes stand in one order
		VisualizationSpecification again = new VisualizationSpecification(
				new java.io.ByteArrayInputStream(w.toString().getBytes("UTF-8")));
		java.io.StringWriter out = new java.io.StringWriter();
		again.writeXml(out);
		return out.toString();
	}
}
