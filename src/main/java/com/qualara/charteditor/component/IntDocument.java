/*
 * Filters every insert into the text. The inserted characters must all be digits or the locale's
 * minus sign, and the resulting text may have a minus only as its first character, or none at all
 * in positive mode. Rejected inserts beep and leave the text unchanged.
 */
package com.qualara.charteditor.component;

import com.qualara.uitools.res.UIToolResUtil;

import java.awt.Toolkit;
import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document that accepts only digits and the locale's minus sign.
 */
public class IntDocument extends PlainDocument {
  boolean fIsPositiveNumber;
  DecimalFormatSymbols fSymbol;
  
  public IntDocument() {
    this (false);
  }
  
  public IntDocument(boolean positiveNumber) {
    fIsPositiveNumber = positiveNumber;
    fSymbol = new DecimalFormatSymbols(UIToolResUtil.getSPSSLocale());
  }

  public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
    if (str == null || str.length() == 0)
      return;

    char[] chars = str.toCharArray();
    boolean accept = true;
    for (int i = 0; i < chars.length; i++) {
      // Character.isDigit also accepts digits from scripts other than ASCII.
      if (!Character.isDigit(chars[i])) {
        if (chars[i] != fSymbol.getMinusSign()) {
          accept = false;
          break;
        }
      }
    }
    
    if(accept) {
      String oldValue = null;
      if (offs >= 0 && getLength() - offs >= 0) {
        String newString = getText(0, offs) + str + getText(offs, getLength() - offs);
        if(newString.length() > 0 && isInvalidMinus(newString))
          accept = false;
      }
    }
    
    if ( accept )
      super.insertString( offs, str, a );
    else
      Toolkit.getDefaultToolkit().beep();
  }
  
  private boolean isInvalidMinus(String newString) {
    boolean isBad = false;
    // Examples: "-12" passes unless in positive mode, while "1-2" and "--" fail because the search
    // for a minus starts at index 1.
    if(fIsPositiveNumber) {
      if(newString.indexOf(fSymbol.getMinusSign()) > -1)
        isBad = true;
    }
    else if(newString.length() > 1 && newString.indexOf(fSymbol.getMinusSign(), 1) > -1) {
      isBad = true;
    }
    return isBad;
  }
}
