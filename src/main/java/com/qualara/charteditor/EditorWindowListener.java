/*
 * Turns a window-closing request into a "Shutdown" ActionEvent for one listener, with the
 * WindowEvent as source; other window events are ignored.
 */
package com.qualara.charteditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class EditorWindowListener extends WindowAdapter
{
	ActionListener listener;

	public EditorWindowListener( ActionListener a )
	{
		listener = a;
	}

	public void windowClosing( WindowEvent e )
	{
		ActionEvent event = new ActionEvent( e, WindowEvent.WINDOW_CLOSING, "Shutdown" );

		listener.actionPerformed( event );
	}

}
