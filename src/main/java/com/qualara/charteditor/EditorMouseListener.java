/*
 * Forwards the pressed, released, entered and clicked callbacks to one ActionListener. Each
 * MouseEvent is wrapped as the source of an ActionEvent whose id is the matching MouseEvent
 * constant and whose command names the callback. Receivers get coordinates by casting getSource
 * back to MouseEvent. mouseExited is not overridden, so exits send nothing.
 */
package com.qualara.charteditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class EditorMouseListener extends MouseAdapter
{
	ActionListener listener;

	public EditorMouseListener( ActionListener a )
	{
		listener = a;
	}

	public void mousePressed( MouseEvent e )
	{
		ActionEvent event = new ActionEvent( e, MouseEvent.MOUSE_PRESSED, "MousePressed" );
		listener.actionPerformed( event );
	}

	public void mouseReleased( MouseEvent e )
	{
		ActionEvent event = new ActionEvent( e, MouseEvent.MOUSE_RELEASED, "MouseReleased" );
		listener.actionPerformed( event );
	}

	public void mouseEntered( MouseEvent e )
	{
		ActionEvent event = new ActionEvent( e, MouseEvent.MOUSE_ENTERED, "MouseEntered" );
		listener.actionPerformed( event );
	}

	public void mouseClicked( MouseEvent e )
	{
		ActionEvent event = new ActionEvent( e, MouseEvent.MOUSE_CLICKED, "MouseClicked" );
		listener.actionPerformed( event );
	}

}
