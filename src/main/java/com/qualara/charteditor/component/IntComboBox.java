/*
 * Combo box for typing integers: its editor's text field gets an IntDocument that filters
 * keystrokes, and the value is checked against an inclusive range when Enter is pressed and when
 * focus leaves. A valid Enter passes an "Apply" event to the listener given at construction, while
 * an out-of-range or unparsable value brings up a warning dialog that selects the text and
 * refocuses it. Text holds the locale's minus sign; getText and getSelectedString turn it into
 * '-', and setSelectedString turns '-' back.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.palettes.PaletteView;
import com.qualara.uitools.res.UIToolResUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class IntComboBox extends JComboBox {
  private int fRangeMin = Integer.MIN_VALUE;
  private int fRangeMax = Integer.MAX_VALUE;
  private JTextField fTextField;
  DecimalFormatSymbols fSymbol;
  private ActionListener mApplyListener;
  private boolean mIsActionEvtPerformed;
  private String fActionText;

  /**
   * Could be any value in the list box:
   */
  public IntComboBox(ActionListener l) {
    super();
    fSymbol = new DecimalFormatSymbols(UIToolResUtil.getSPSSLocale());
    mApplyListener = l;
    // No list and no range are given, so the full int range applies and negative numbers are
    // allowed.
    this.validation(false);
  }

  /**
   * Allow negative numbers
   */
  public IntComboBox(Object[] list, ActionListener l) {
    this (list, false, l);
  }
  
  /**
   * @param positiveOnly allow positive numbers only
   */
  public IntComboBox(Object[] list, boolean positiveOnly, ActionListener l) {
    this(list, Integer.MIN_VALUE, Integer.MAX_VALUE, positiveOnly, l);
  }

  public IntComboBox(Object[] list, int min, int max, ActionListener l) {
    this(list, min, max, false, l);
  }

  public IntComboBox(Object[] list, int min, int max, boolean positiveOnly, ActionListener l) {
    super(list);
    // positiveOnly raises a negative minimum to 0, e.g. min -5 becomes 0 while min 3 stays 3; the
    // maximum is kept as given.
    if(positiveOnly && (min < 0))
      fRangeMin = 0;
    else
      fRangeMin = min;
    fRangeMax = max;
    fSymbol = new DecimalFormatSymbols(UIToolResUtil.getSPSSLocale());
    mApplyListener = l;

    this.validation(positiveOnly);
  }

  private void validation(boolean positiveOnly) {
    // The cast requires the editor component to be a JTextField; both listeners and getText read
    // from this field.
    fTextField = (JTextField)this.getEditor().getEditorComponent();
    fTextField.setDocument(new IntDocument(positiveOnly));

    fTextField.addActionListener (
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            if (checkRange()) {
              if (mApplyListener != null) {
                // The apply listener runs later on the event thread, and only then is the flag set
                // that makes the next focus loss skip the range check while the text is unchanged.
                SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                    mApplyListener.actionPerformed(new ActionEvent(this, 0, "Apply"));
                    mIsActionEvtPerformed = true;
                    fActionText = fTextField.getText();
                  }
                });              
              }
            }
          }
        }
    );
    fTextField.addFocusListener( new FocusAdapter() {
          public void focusLost(FocusEvent e) {
            // After Enter was handled, losing focus skips a second check so the warning does not
            // appear twice, unless the text was edited since; the flag is always reset afterwards.
            if (!mIsActionEvtPerformed || !fTextField.getText().equals(fActionText)) {
              checkRange();
            }        
            mIsActionEvtPerformed = false;
          }
        }
    )  ;  
  }

  /**
   * @return false if the integer is out of range.
   */
  private boolean checkRange() {
    boolean outOfRange = false;
    String sInt = getText();
    // Empty text counts as in range and shows no warning. Example with range 1 to 10: "10" passes,
    // "11" fails, and a lone "-" or a number too large for int fails through
    // NumberFormatException.
    if (sInt != null && sInt.length() > 0) {
      try {
        Integer int_ = new Integer(sInt);
        if (int_ > fRangeMax || int_ < fRangeMin) {
          outOfRange = true;
        }
      } 
      catch( NumberFormatException ex) {
        outOfRange = true;
      }
 
      if(outOfRange) {
        // The dialog is queued on the event thread, so checkRange returns its result before the
        // warning appears.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            String message = MessageFormat.format( UILocale.getLabel("WarningMessage"), 
                       int2String(fRangeMin), int2String(fRangeMax));
            PaletteView.showWarningDialog(IntComboBox.this, message, UILocale.getLabel("WarningTitle"));
            fTextField.setSelectionStart(0);
            fTextField.setSelectionEnd(fTextField.getText().length());
            fTextField.requestFocus();
          }
        });
      }
    }
    return !outOfRange;
  }

  public String getText() {
    return removeLocaleInfo(fTextField.getText());
  }

  /**
   * Null stays null; otherwise the locale minus becomes '-' and the text is trimmed, so Integer
   * can parse it.
   */
  private String removeLocaleInfo(String s) {
    String str = null;

    if (s != null) {
      str = s.replace(fSymbol.getMinusSign(), '-').trim();
    }

    return str;
  }

  public String getSelectedString() {
    String str = null;

    Object obj = super.getSelectedItem();
    // Returns null when the selected item is not a String.
    if (obj instanceof String) {
      str = removeLocaleInfo((String)obj);
    }

    return str;
  }

  public void setSelectedString(String s) {
    if (s != null) {
      // Reverse of removeLocaleInfo; null is ignored and the selection left as it is.
      s = s.replace('-', fSymbol.getMinusSign()).trim();
      super.setSelectedItem(s);
    }
  }

  private String int2String(int i) {
    // Formats the bounds for the warning, e.g. -5 becomes the locale minus followed by 5.
    return Integer.toString(i).replace('-', fSymbol.getMinusSign());
  }

}
