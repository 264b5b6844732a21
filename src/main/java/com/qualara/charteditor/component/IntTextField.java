/*
 * Integer text field built on CETextField with an IntDocument filter. Enter runs checkRange and,
 * if it passes, calls the apply listener at once; focus loss runs the check again unless Enter
 * already checked the same text. checkRange rewrites the field with the parsed value, clamps it to
 * the nearest allowed bound when out of range, fires a "value" property change and warns about bad
 * input. The field shows the locale's minus sign, and getText returns it as '-'.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.palettes.PaletteView;
import com.qualara.charteditor.util.DataValue;
import com.qualara.uitools.res.UIToolResUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

public class IntTextField extends CETextField {

  private int fRangeMin = Integer.MIN_VALUE;
  private int fRangeMax = Integer.MAX_VALUE;
  private DecimalFormatSymbols fSymbol;
  private ActionListener mApplyListener;
  private int fColumns = 3;
  private String fActionText;

  public IntTextField(ActionListener l) {
    this(false, l);
  }

  public IntTextField(boolean positiveOnly, ActionListener l) {
    this (Integer.MIN_VALUE, Integer.MAX_VALUE, positiveOnly, l);
  }

  public IntTextField(int min, int max, ActionListener l) {
    this(min, max, false, l);
  }

  public IntTextField(int min, int max, boolean positiveOnly, ActionListener l) {
    super();
    if (positiveOnly && (min < 0))
      fRangeMin = 0;
    else
      fRangeMin = min;
    fRangeMax = max;
    this.setDocument(new IntDocument(positiveOnly));
    mApplyListener = l;
    super.setColumns(fColumns);
    fSymbol = new DecimalFormatSymbols(UIToolResUtil.getSPSSLocale());
    this.addActionListener( new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (checkRange()) {
          if (mApplyListener != null) {
            // The event source is the anonymous listener, not the field.
            mApplyListener.actionPerformed(new ActionEvent(this, 0, "Apply"));
          }
        }
        // Set even when the range check fails, so the following focus loss does not check again
        // unless the text has been edited since.
        mIsActionEvtPerformed = true;
        fActionText = getText();
      }
    });
    this.addFocusListener(
        new FocusAdapter() {
          public void focusLost(FocusEvent e) {
            if (!mIsActionEvtPerformed || !getText().equals(fActionText)) {
              checkRange();
            }        
            mIsActionEvtPerformed = false;
          }
         }
      );
  }

  /**
   * @return false if the integer is out of range. Also sets the boundary value into the field and fires the "value" property.
   */
  private boolean checkRange() {
    boolean outOfRange = false;

    String sInt = this.getText();
    if (hasValue(sInt)) {
      try {
        double int_ = Double.parseDouble(sInt);
        // mAllowMax and mAllowMin, inherited from CETextField, make each bound inclusive when true
        // and exclusive when false. Examples with range 0 to 10: 15 becomes 10 when the maximum is
        // allowed and 9 when it is not; -3 becomes 0 or 1 in the same way.
        if ((mAllowMax && int_ > fRangeMax) || (!mAllowMax && int_ >= fRangeMax)
          || (mAllowMin && int_ < fRangeMin) || (!mAllowMin && int_ <= fRangeMin)) {
          outOfRange = true;
          if (mAllowMax && int_ > fRangeMax) {
            int_ = fRangeMax;
          } else if (!mAllowMax && int_ >= fRangeMax) {
            int_ = fRangeMax - 1;
          } else if (mAllowMin && int_ < fRangeMin) {
            int_ = fRangeMin;
          } else if (!mAllowMin && int_ <= fRangeMin) {
            int_ = fRangeMin + 1;
          }
        }
        // Also runs for in-range values, so "007" is rewritten as "7"; the property carries the
        // '-' form while the field shows the locale minus.
        String newValue = String.valueOf((int)int_);
        super.setText(newValue.replace('-', fSymbol.getMinusSign()));
        this.firePropertyChange("value",null, newValue);
      } 
      catch( NumberFormatException ex) {
        outOfRange = true;
      }
      // The clamped text is already in the field by the time the queued warning dialog appears.
      if(outOfRange) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            String message = MessageFormat.format( UILocale.getLabel("WarningMessage"), 
                       int2String(fRangeMin), int2String(fRangeMax));
            PaletteView.showWarningDialog(IntTextField.this, message, UILocale.getLabel("WarningTitle"));
            setSelectionStart(0);
            setSelectionEnd(getText().length());
            requestFocus();
          }
        });
      }
    }
    return !outOfRange;
  }

  public String getText() {
    String str = super.getText();

    if (str != null) {
      // checkRange and getValue depend on this conversion, so parsing sees an ASCII '-'.
      str = str.replace(fSymbol.getMinusSign(), '-').trim();
    }

    return str;
  }

  public DataValue getValue() {
    return DataValue.createNumber(getText());
  }

  public void setText(String s)
  {
    if ( s != null )
    {
      // Blank text is stored trimmed, that is empty; other text keeps its spaces and has '-'
      // swapped for the locale minus; null is passed through.
      String t = s.trim();
      if ( t.length() > 0 )
      {
        s = s.replace( '-', fSymbol.getMinusSign() );
        super.setText( s );
      }
      else
      {
        super.setText( t );
      }
    }
    else
    {
      super.setText( s );
    }
  }

  private String int2String(int i) {
    return Integer.toString(i).replace('-', fSymbol.getMinusSign());
  }
  
  protected boolean hasValue(String newValue) {
    String sInt = newValue;
    // Null, empty text or a lone locale minus sign count as no value, so checkRange skips parsing
    // and the warning.
    if (sInt == null || sInt.length() == 0) {
      return false;
    }
    sInt = sInt.trim();
    if (sInt.charAt(0) == fSymbol.getMinusSign() && sInt.length() == 1) {
      return false;
    }
    
    return true;
  }
}
