/*
 * Minimal event source: listeners register through addActionListener, and Notify delivers an
 * ActionEvent.
 */
package com.qualara.charteditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public interface INotifier
{
	public void addActionListener( ActionListener listener );

	public void Notify( ActionEvent event );
}
