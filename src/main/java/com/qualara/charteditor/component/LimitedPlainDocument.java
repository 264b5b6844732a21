/*
 * Refuses, with a beep, any insert that would make the text longer than mMaxCharacters; the whole
 * insert is refused, so with a limit of 5 and 4 characters present, inserting "ab" adds nothing.
 */
package com.qualara.charteditor.component;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Limits the document to a maximum number of characters.
 */
public class LimitedPlainDocument extends PlainDocument {
  int mMaxCharacters;

  public LimitedPlainDocument(int maxChars)
  {
    mMaxCharacters = maxChars;
  }

  public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
  {
    if ( getLength() + str.length() <= mMaxCharacters )
      super.insertString( offs, str, a );
    else
      Toolkit.getDefaultToolkit().beep();
  }
}
