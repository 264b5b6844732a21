package com.qualara.charteditor.component;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * The focus traversal setting is for support tab key. 
 * You sometime want to use the tab key as the focus traversal key but at other 
 * times want it to be just a keystroke that gets entered into the text window. 
 */
public class CETextArea extends JTextArea {

	public CETextArea() {

		//  Forward focus traversal
		Set<AWTKeyStroke> forwardFocusKeys = new HashSet<AWTKeyStroke>();
		// Replaces the default traversal keys, so plain Tab moves focus and Shift+Tab moves it
		// back instead of inserting a tab.
		forwardFocusKeys.add( KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0) );
		setFocusTraversalKeys(
				KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
				forwardFocusKeys);

		//  Backward focus traversal
		Set<AWTKeyStroke> backwardFocusKeys = new HashSet<AWTKeyStroke>();
		backwardFocusKeys.add( KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK) );
		setFocusTraversalKeys(
				KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
				backwardFocusKeys);

		//  Key bindings for Ctrl+Tab
		Keymap map = JTextComponent.addKeymap("text area", getKeymap());
		Action action = getTabAction();
		// If no "insert-tab" action is found, the stroke is bound to null.
		map.addActionForKeyStroke(
				KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK),
				action);
		setKeymap(map);
	}

	//  Not sure which Tab key action might be attached to, so simply
	//  click through all the Actions of the text component to find an action
	//  name with value "insert-tab" and then use that Action.

	private Action getTabAction() {
		Action tabAction = null;
		Action[] actions = getActions();
		for (int i = 0; i < actions.length; i++) {
			if ("insert-tab".equals(actions[i].getValue(Action.NAME))) {
				tabAction = actions[i];
				break;
			}
		}
		return tabAction;
	}
}
