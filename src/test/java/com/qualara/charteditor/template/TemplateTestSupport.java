package com.qualara.charteditor.template;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.qualara.charteditor.UILocale;

/**
 * Answers the modal dialogs of the template jobs as a user does, from a thread of its own while
 * the menu item that opened them waits: ticks parts in the save dialog's tree and continues,
 * picks a file in a file chooser and approves it.
 */
public class TemplateTestSupport {

	/** Waits for a showing window holding a component of the type and runs the step on it. */
	public static <T extends Component> Thread answer(final Class<T> type, final Consumer<T> step) {
		// This polls every 50 ms up to 200 times, about ten seconds. If no such window shows by
		// then, the thread ends without running the step.
		Thread t = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					// Windows left over but hidden are passed by.
					final T found = w.isShowing() ? find(w, type) : null;
					if (found != null) {
						try {
							// The step runs on the event dispatch thread. After the first match
							// the thread ends, so one call answers one dialog only.
							SwingUtilities.invokeAndWait(() -> step.accept(found));
						} catch (Exception e) {
							// This ends only this thread. The test thread does not fail from it.
							throw new RuntimeException(e);
						}
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		t.start();
		return t;
	}

	/** Picks the file in the chooser and approves it, as the chooser's Open or Save button does. */
	public static Consumer<JFileChooser> choose(final File file) {
		return chooser -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		};
	}

	/** Unticks every part of the save dialog's tree, ticks the parts of the ids, continues. */
	public static Consumer<TemplateSelectionTree> tick(final int... ids) {
		return tree -> {
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
			// A space toggles the root. If the root is still ticked after one press, a second
			// press unticks it, so the ids are ticked on a clear tree.
			space(tree, root);
			if (tree.isSelected(((StatusLabelData) root.getUserObject()).mId)) {
				space(tree, root);
			}
			for (int id : ids) {
				space(tree, tree.getTreeNode(id));
			}
			Window dialog = SwingUtilities.getWindowAncestor(tree);
			// The button is found by its label in the current locale.
			find(dialog, JButton.class, UILocale.getLabel("TMPContinue")).doClick();
		};
	}

	/** The space key on a selected row, as the tree's key listener takes it. */
	private static void space(TemplateSelectionTree tree, DefaultMutableTreeNode node) {
		tree.setSelectionPath(new TreePath(node.getPath()));
		// The event goes straight to the listeners rather than the event queue, so it is handled
		// at once on the calling thread.
		KeyEvent key = new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' ');
		for (java.awt.event.KeyListener l : tree.getKeyListeners()) {
			l.keyPressed(key);
		}
	}

	static <T extends Component> T find(Component c, Class<T> type) {
		return find(c, type, null);
	}

	static <T extends Component> T find(Component c, Class<T> type, String text) {
		// A text is compared with the button's label, so a text may be given only when the type is
		// JButton.
		if (type.isInstance(c) && (text == null || text.equals(((JButton) c).getText()))) {
			return type.cast(c);
		}
		// The search is depth first and returns the first match in component order.
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
