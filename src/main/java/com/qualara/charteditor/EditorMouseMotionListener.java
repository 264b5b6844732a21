/*
 * Forwards drags and moves to one ActionListener, wrapping the MouseEvent as the source of an
 * ActionEvent with the MouseEvent id. The commands "Mouse Dragged" and "Mouse Moved" contain a
 * space, unlike those in EditorMouseListener, so receivers must match them exactly.
 */
package com.qualara.charteditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class EditorMouseMotionListener implements MouseMotionListener
{
	ActionListener listener;

	public EditorMouseMotionListener( ActionListener a )
	{
		listener = a;
	}

	public void mouseDragged( MouseEvent e )
	{
		ActionEvent event = new ActionEvent( e, MouseEvent.MOUSE_DRAGGED, "Mouse Dragged" );
		listener.actionPerformed( event );
	}

	public void mouseMoved( MouseEvent e )
	{
		ActionEvent event = new ActionEvent( e, MouseEvent.MOUSE_MOVED, "Mouse Moved" );
		listener.actionPerformed( event );
	}
}
