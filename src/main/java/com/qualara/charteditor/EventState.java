/*
 * Pairs an ActionEvent with the EditorInfo it applies to, read back through two getters.
 */
package com.qualara.charteditor;

import java.awt.event.ActionEvent;

public class EventState
{
	ActionEvent event;
	EditorInfo state;

	public EventState( ActionEvent e, EditorInfo i )
	{
		event = e;
		state = i;
	}

	public ActionEvent getEvent()
	{
		return event;
	}

	public EditorInfo getInfo()
	{
		return state;
	}

}
