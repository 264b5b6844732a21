/*
 * Turns key presses and releases into ActionEvents and hands each one to the single ActionListener
 * given at construction. Escape and Delete act on release and Enter acts on press. Arrow keys
 * depend on Shift: without it, a release sends a KeystrokeSelectEvent; with it, both press and
 * release send a MoveItemEvent for the same direction, with a last argument of 0 on press and 3 on
 * release. Keys not handled produce no event.
 */
package com.qualara.charteditor;

import com.qualara.charteditor.events.KeystrokeSelectEvent;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.events.MoveItemEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class EditorKeyboardListener extends KeyAdapter
{
	ActionListener listener;

	public EditorKeyboardListener( ActionListener a )
	{
		super();
		listener = a;
	}

	// directions: 0 = up, 1 = down, 2 = right, 3 = left
	public void keyReleased( KeyEvent e )
	{
		// Stays null for unhandled keys, which the final check relies on to skip dispatch.
		ActionEvent event = null;

		int keycode = e.getKeyCode();
		boolean isShift = e.isShiftDown();

		switch ( keycode )
		{
			case KeyEvent.VK_ESCAPE:
				event = new MenuItemEvent( e.getSource(), "ClearSelection" );
				break;

			case KeyEvent.VK_DELETE:
				event = new MenuItemEvent( e.getSource(), "Delete" );
				break;

			case KeyEvent.VK_UP:
				if ( isShift )
					event = new MoveItemEvent( e.getSource(), 0, "MoveUp", 3 );
				else
					event = new KeystrokeSelectEvent( e.getSource(), 0, "SelectUp" );
				break;

			case KeyEvent.VK_RIGHT:
				if ( isShift )
					event = new MoveItemEvent( e.getSource(), 2, "MoveRight", 3 );
				else
					event = new KeystrokeSelectEvent( e.getSource(),
							2, "SelectRight" );
				break;

			case KeyEvent.VK_DOWN:
				if ( isShift )
					event = new MoveItemEvent( e.getSource(), 1, "MoveDown", 3 );
				else
					event = new KeystrokeSelectEvent( e.getSource(),
							1, "SelectDown" );
				break;

			case KeyEvent.VK_LEFT:
				if ( isShift )
					event = new MoveItemEvent( e.getSource(), 3, "MoveLeft", 3 );
				else
					event = new KeystrokeSelectEvent( e.getSource(), 3, "SelectLeft" );
				break;
		}

		if ( event != null )
			listener.actionPerformed( event );
	}

	public void keyPressed( KeyEvent e )
	{
		ActionEvent event = null;

		int keycode = e.getKeyCode();
		boolean isShift = e.isShiftDown();

		switch ( keycode )
		{
			case KeyEvent.VK_ENTER:
				// Enter sends a text-edit request with SUBGROUP_SELECTED as its argument.
				event = new KeystrokeSelectEvent( e.getSource(), ISelectedItem.SUBGROUP_SELECTED,
						"TextEdit" );
				break;
				
			// Plain arrows send nothing on press; their selection step happens only on release.
			case KeyEvent.VK_UP:
				if ( isShift )
					event = new MoveItemEvent( e.getSource(), 0, "MoveUp", 0 );
				break;

			case KeyEvent.VK_RIGHT:
				if ( isShift )
					event = new MoveItemEvent( e.getSource(), 2, "MoveRight", 0 );
				break;

			case KeyEvent.VK_DOWN:
				if ( isShift )
					event = new MoveItemEvent( e.getSource(), 1, "MoveDown", 0 );
				break;

			case KeyEvent.VK_LEFT:
				if ( isShift )
					event = new MoveItemEvent( e.getSource(), 3, "MoveLeft", 0 );
				break;

		}

		if ( event != null )
			listener.actionPerformed( event );
	}
}
