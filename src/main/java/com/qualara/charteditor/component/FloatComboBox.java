/*
 * Provides an editable combo box whose text editor takes only numbers written in the configured
 * locale and warns when a value falls outside a range. Each constructor stores the range,
 * precision and apply listener, then calls validation(), which installs a FloatDocument in the
 * editor, sets up the NumberFormat used to print the bounds in the warning, and adds the Enter and
 * focus-loss handlers. Pressing Enter runs checkRange; a value in range leads to the apply
 * listener being called later on the event thread. getText and getSelectedString convert the
 * locale's decimal separator and minus sign to '.' and '-', and setSelectedString converts them
 * back.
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
import java.text.NumberFormat;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.PlainDocument;

public class FloatComboBox extends JComboBox
{
   private double fRangeMin = -Double.MAX_VALUE;
   private double fRangeMax = Double.MAX_VALUE;

   private int fMaxPrecision = -1;

   private NumberFormat fFormat;
   DecimalFormatSymbols fSymbol;

   private ActionListener mApplyListener;
   private MyFocusListener mMyFocusListener = new MyFocusListener();

   private JTextField fTextField;

   private FloatDocument mFloatDoc;
   private PlainDocument mPlainDoc;
   private boolean mIsActionEvtPerformed;

   private boolean mHonorFloat = true;

   /**
    * Leaves the full double range and unlimited precision from the field initialisers in place;
    * validation() sets the format and symbols again afterwards.
    */
   public FloatComboBox(ActionListener listener)
   {
      super();
      fSymbol = new DecimalFormatSymbols(UIToolResUtil.getSPSSLocale());
      fFormat = NumberFormat.getNumberInstance(UIToolResUtil.getSPSSLocale());
      mApplyListener = listener;
      validation(false);
   }

   public FloatComboBox(Object[] items, ActionListener listener)
   {
      this(items, false, listener);
   }

   public FloatComboBox(Object[] items, boolean fIsPositiveNumber, ActionListener listener)
   {
      this(items, -Double.MAX_VALUE, Double.MAX_VALUE, -1, fIsPositiveNumber, listener);
   }

   public FloatComboBox(Object[] items, double rangeMin, double rangeMax, int maxPrecision, ActionListener listener)
   {
      this(items, rangeMin, rangeMax, maxPrecision, false, listener);
   }

   public FloatComboBox(Object[] items, double rangeMin, double rangeMax, int maxPrecision, boolean fIsPositiveNumber, ActionListener listener)
   {
      super(items);
      // A positive-only box raises any negative minimum to 0, so rangeMin -5 becomes 0, while
      // rangeMin 3 stays 3.
      if (fIsPositiveNumber && rangeMin < 0)
         fRangeMin = 0;
      else
         fRangeMin = rangeMin;
      fRangeMax = rangeMax;
      fMaxPrecision = maxPrecision;
      mApplyListener = listener;
      validation(fIsPositiveNumber);
   }

   /**
    * Must run after the range and precision fields are set, because it reads fMaxPrecision and
    * builds both documents that setDocument switches between.
    */
   private void validation(boolean fIsPositiveNumber)
   {
      fTextField = (JTextField) editor.getEditorComponent();
      mFloatDoc = new FloatDocument(fIsPositiveNumber);
      mPlainDoc = new PlainDocument();
      // Typing is filtered from the start, because the float document is installed before any
      // handler is added.
      setDocument(true);
      // update locale
      fFormat = NumberFormat.getNumberInstance(UIToolResUtil.getSPSSLocale());
      fSymbol = new DecimalFormatSymbols(UIToolResUtil.getSPSSLocale());
      // With grouping off, the bounds in the warning print as, for example, 1000000 instead of a
      // grouped form.
      fFormat.setGroupingUsed(false);
      // A precision of -1 means unlimited, which is approximated by allowing up to 100 fraction
      // digits.
      if (fMaxPrecision > -1)
      {
         fFormat.setMaximumFractionDigits(fMaxPrecision);
      }
      else
      {
         fFormat.setMaximumFractionDigits(100);
      }

      fTextField.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            // Out-of-range or unparsable text gets its warning from checkRange and never reaches
            // the apply listener. The flag that makes the next focus loss skip its check is set
            // only after the deferred apply has run.
            if (checkRange())
            {
               if (mApplyListener != null)
                  SwingUtilities.invokeLater(new Runnable()
                  {
                     public void run()
                     {
                        mApplyListener.actionPerformed(new ActionEvent(this, 0, "Apply"));
                        mIsActionEvtPerformed = true;
                     }
                  });
            }
         }
      });
      fTextField.addFocusListener(mMyFocusListener);
   }

   /**
    * Switching documents turns the focus-loss range check on or off through mHonorFloat. Each
    * document keeps its own text, so the editor then shows whatever the chosen document holds.
    */
   public void setDocument(boolean floatDocument)
   {
      if (floatDocument)
      {
         mHonorFloat = true;
         fTextField.setDocument(mFloatDoc);
      }
      else
      {
         mHonorFloat = false;
         fTextField.setDocument(mPlainDoc);
      }
   }
   
   /**
    * Only the float document is affected, so the plain document's behaviour does not change.
    */
   public void turnOffBeep()
   {
      mFloatDoc.setWantBeep(false);
   }
   
   class MyFocusListener extends FocusAdapter
   {

      /**
       * The check is skipped once after an Enter that led to an apply, or whenever plain-text mode
       * is active. The flag is cleared on every focus loss, so the next one checks again.
       */
      public void focusLost(FocusEvent e)
      {
         if (!mIsActionEvtPerformed && mHonorFloat)
            checkRange();
         mIsActionEvtPerformed = false;
      }

   }

   /**
    * Empty or null text counts as valid. Otherwise the de-localized text is parsed, and both
    * bounds are inclusive. For example, with range 0 to 100, "150" returns false. The warning
    * dialog is queued on the event thread; it then selects all the text and requests focus back.
    */
   private boolean checkRange()
   {
      boolean exceptionThrown = false;
      String value = getText(); // remove localization
      if (value != null && value.length() > 0)
      {
         try
         {
            Double d = new Double(value);
            if (d.doubleValue() > fRangeMax || d.doubleValue() < fRangeMin)
               exceptionThrown = true;
         }
         catch (NumberFormatException ex)
         {
            exceptionThrown = true;
         }
         if (exceptionThrown)
         {
            SwingUtilities.invokeLater(new Runnable()
            {  
               public void run()
               {
                  // The WarningMessage label is filled with the formatted minimum as argument 0
                  // and the formatted maximum as argument 1.
                  String warning = MessageFormat.format(UILocale.getLabel("WarningMessage"), fFormat.format(fRangeMin), fFormat.format(fRangeMax));
                  PaletteView.showWarningDialog(FloatComboBox.this, warning, UILocale.getLabel("WarningTitle"));
                  fTextField.setSelectionStart(0);
                  fTextField.setSelectionEnd(fTextField.getText().length());
                  fTextField.requestFocus();
               }
            });
         }
      }
      return !exceptionThrown;
   }

   /**
    * Text is returned in '.' and '-' form. For example, in a locale whose decimal separator is a
    * comma, "3,5" becomes "3.5". Null passes through unchanged.
    */
   public String getText()
   {
      return removeLocaleInfo(fTextField.getText());
   }

   private String removeLocaleInfo(String content)
   {
      String string = null;
      if (content != null)
      {
         string = content.replace(fSymbol.getDecimalSeparator(), '.');
         string = string.replace(fSymbol.getMinusSign(), '-');
         string = string.trim();
      }
      return string;
   }

   /**
    * Only String items are converted, and any other kind of selection yields null.
    */
   public String getSelectedString()
   {
      String selected = null;
      Object result = super.getSelectedItem();
      if (result instanceof String)
         selected = removeLocaleInfo((String) result);
      return selected;
   }

   /**
    * This is the reverse of removeLocaleInfo: "-1.5" becomes "-1,5" in a comma-separator locale. A
    * null argument leaves the selection unchanged.
    */
   public void setSelectedString(String anObject)
   {
      if (anObject != null)
      {
         String selected = anObject.replace('.', fSymbol.getDecimalSeparator());
         selected = selected.replace('-', fSymbol.getMinusSign());
         selected = selected.trim();

         super.setSelectedItem(selected);
      }
   }
   
   /**
    * Changes only whether focus loss checks the range, and does not swap the editor's document.
    */
   public void setHonorFloat(boolean honorFloat)
   {
      this.mHonorFloat = honorFloat;
   }
}
