/*
 * Provides a plain text document that refuses insertions which would not form a number in the
 * configured locale. Each inserted string must contain only digits, the decimal separator and the
 * minus sign. The full text that would result must then have at most one separator and a minus
 * sign only at the start, or no minus sign at all in positive-only mode. A refused insertion
 * leaves the text unchanged and beeps unless beeping has been turned off.
 */
package com.qualara.charteditor.component;

import com.qualara.uitools.res.UIToolResUtil;

import java.awt.Toolkit;
import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FloatDocument extends PlainDocument
{
   boolean fIsPositiveNumber;
   DecimalFormatSymbols fSymbol;
   boolean fWantBeep = true;
   
   public FloatDocument()
   {
      this(false);
   }

   public FloatDocument(boolean fIsPositiveNumber)
   {
      super();
      this.fIsPositiveNumber = fIsPositiveNumber;
      fSymbol = new DecimalFormatSymbols(UIToolResUtil.getSPSSLocale());
   }
   
   /**
    * Sets whether must to issue a beep or not
    * @param wantBeep
    */
   public void setWantBeep(boolean wantBeep)
   {
      this.fWantBeep = wantBeep;
   }

   /**
    * The whole inserted string is accepted or refused as one unit, so pasting "12a" inserts
    * nothing. A null or empty string is ignored without a beep.
    */
   public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
   {
      if (str == null || str.length() == 0)
      {
         return;
      } else
      {
         char[] u = str.toCharArray();
         boolean fAllNumbers = true;
         for (int i = 0; i < u.length; i++)
         {
            if (!Character.isDigit(u[i]) && u[i] != fSymbol.getDecimalSeparator() && u[i] != fSymbol.getMinusSign())
            {
               fAllNumbers = false;
               break;
            }
         }
         if (!fAllNumbers)
         {
         } else
         {
            String newText = null;
            // The resulting text is built to check the separator and minus rules. For example,
            // typing another separator at the end of "1,5" in a comma locale gives two separators,
            // and the insertion is refused.
            if (offs >= 0 && getLength() - offs >= 0)
            {
               newText = getText(0, offs) + str + getText(offs, getLength() - offs);

               if (newText.length() > 0 && (getDotCount(newText) > 1 || isInvalidMinus(newText)))
               {
                  fAllNumbers = false;
               }
            }
         }
         if (fAllNumbers)
            super.insertString(offs, str, a);
         else
         {
            if(fWantBeep)
               Toolkit.getDefaultToolkit().beep();
         }
      }
   }

   private int getDotCount(String newText)
   {
      int dotCount = 0;
      int len = newText.length();
      for (int i = 0; i< len; i++)
      {
         if (newText.charAt(i) == fSymbol.getDecimalSeparator())
            dotCount++;
      }
      return dotCount;
   }

   /**
    * In positive-only mode any minus sign is invalid. Otherwise a minus sign is allowed only at
    * index 0, so "-3" passes and "3-" fails.
    */
   private boolean isInvalidMinus(String newText)
   {
      boolean invalid = false;
      if (fIsPositiveNumber)
      {
         if (newText.indexOf(fSymbol.getMinusSign()) > -1)
            invalid = true;
      
      }else if (newText.length() > 1 && (newText.indexOf(fSymbol.getMinusSign(),1) > -1))
         invalid = true;
      
         return invalid;
   }
}
