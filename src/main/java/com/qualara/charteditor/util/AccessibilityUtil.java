package com.qualara.charteditor.util;

import com.qualara.charteditor.UILocale;

import java.awt.Component;

import javax.accessibility.AccessibleContext;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

/**
 * The AccessibilityUtil class serves as a container for various utility
 * functions used in providing accessibility for Assistive Technology (AT), 
 * such as a screen reader.
 *
 */

public class AccessibilityUtil 
{
	/**
	 * Sets the accessible name of an accessible context can be used to be
	 * read by a screen reader 
	 * @param comp the component on which to set the accessible name	
	 * @param obj the object to use as the accessible name, can be null
	 */
	public static void setAccessibleText( Component comp, Object obj )
	{
		String accName = null;
		AccessibleContext accContext = comp.getAccessibleContext();
		if( accContext != null )
		{		
			// A null obj is never an instanceof String, so the null check below cannot be reached;
			// null is handled by the else branch instead.
			if( obj instanceof String )
			{
				accName = (String)obj;
				accName = (accName == null ) ? "" : accName;
			}
			else
			{
				// Any non-String value is named by its toString(), and null becomes an empty name
				// rather than being passed through.
				accName = (obj == null) ? "" : obj.toString();
			}
			accContext.setAccessibleName( accName );
		}
	}
	
	public static void makeComponentAccessible( JComponent comp, JLabel label, String controlName )
	{
		// Either argument being null makes this a no-op, so a caller may pass a label that was
		// never created.
		if( comp == null || label == null )
		{
			return;
		}
		label.setLabelFor( comp );
		label.setDisplayedMnemonic( UILocale.getAccessMnemonic( controlName ));
	}
	
	public static void makeSpinnerAccessible( JSpinner spinner, JLabel label, String controlName )
	{
		// The cast assumes a numeric spinner model; any other editor type throws
		// ClassCastException here.
		JSpinner.NumberEditor spinEdit = (JSpinner.NumberEditor)spinner.getEditor();
		makeComponentAccessible( spinEdit.getTextField(), label, controlName );
	}
	
	public static void makeEditableComboAccessible( JComboBox comboBox, JLabel label, String controlName )
	{
		// The cast assumes the combo editor is a JTextField, which only holds for an editable
		// combo whose editor has not been replaced.
		JTextField editor = (JTextField)comboBox.getEditor().getEditorComponent();
		makeComponentAccessible( editor, label, controlName );
	}
}
