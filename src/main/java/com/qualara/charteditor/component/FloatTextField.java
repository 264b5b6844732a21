/*
 * Provides a text field holding a single number, with locale-aware input, formatting, range
 * clamping and warnings. A FloatDocument filters what is typed. Enter and focus loss both call
 * checkRange, which parses the de-localized text, pulls an out-of-range value back to the bound,
 * rewrites the field through fFormat, fires a "value" property change and queues a warning dialog
 * if the check failed. The mAllowMax, mAllowMin and mIsActionEvtPerformed fields are inherited
 * from CETextField. getText always returns '.' and '-' form, while setText, setValue and
 * setMaxPrecision write text formatted for the locale.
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
import java.text.NumberFormat;

import javax.swing.SwingUtilities;

public class FloatTextField extends CETextField
{
   private double fRangeMin = -Double.MAX_VALUE;
   private double fRangeMax = Double.MAX_VALUE;

   private int fMaxPrecision = -1;

   /**
    * This is the default width in columns, applied in the main constructor.
    */
   private int fColumns = 4;
   private NumberFormat fFormat;
   private DecimalFormatSymbols fSymbol;
   private ActionListener mApplyListener;
   private String fActionText;

   public FloatTextField(ActionListener listener)
   {
      this(false, listener);
   }

   public FloatTextField(boolean fIsPositiveNumber, ActionListener listener)
   {
      this(-Double.MAX_VALUE, Double.MAX_VALUE, -1, fIsPositiveNumber, listener);
   }

   public FloatTextField(int maxPrecision, ActionListener listener)
   {
      this(-Double.MAX_VALUE, Double.MAX_VALUE, maxPrecision, false, listener);
   }

   public FloatTextField(double rangeMin, double rangeMax, int maxPrecision, ActionListener listener)
   {
      this(rangeMin, rangeMax, maxPrecision, false, listener);
   }

   public FloatTextField(double rangeMin, double rangeMax, int maxPrecision, boolean fIsPositiveNumber, ActionListener listener)
   {
      super();
      // A positive-only field raises any negative minimum to 0.
      if (fIsPositiveNumber && rangeMin < 0)
         fRangeMin = 0;
      else
         fRangeMin = rangeMin;
      fRangeMax = rangeMax;
      fMaxPrecision = maxPrecision;
      setDocument(new FloatDocument(fIsPositiveNumber));
      mApplyListener = listener;
      setColumns(fColumns);
      fSymbol = new DecimalFormatSymbols(UIToolResUtil.getSPSSLocale());
      fFormat = NumberFormat.getNumberInstance(UIToolResUtil.getSPSSLocale());
      fFormat.setGroupingUsed(false);
      if (fMaxPrecision > -1)
      {
         fFormat.setMaximumFractionDigits(fMaxPrecision);
      }
      else
      {
         fFormat.setMaximumFractionDigits(100);
      }
      addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            // Unlike FloatComboBox, this calls the apply listener at once rather than later on the
            // event thread.
            if (checkRange() && mApplyListener != null)
               mApplyListener.actionPerformed(new ActionEvent(this, 0, "Apply"));
            // Set even when the check fails, so the focus loss that follows does not show the
            // warning again unless the text has been edited since.
            mIsActionEvtPerformed = true;
            fActionText = getText();
         }
      });
      addFocusListener(new FocusAdapter()
      {
         public void focusLost(FocusEvent e)
         {
            // After Enter, focus loss checks again only if the text changed since Enter recorded
            // it in fActionText.
            if (!mIsActionEvtPerformed || !getText().equals(fActionText))
               checkRange();
            mIsActionEvtPerformed = false;
         }
      });
   }

   /**
    * When mAllowMax or mAllowMin is false, that bound is exclusive. A value beyond a bound is
    * clamped: to the bound itself when it is inclusive, or 0.1 inside it when it is exclusive. For
    * example, with range 0 to 10 and mAllowMax false, "10" becomes 9.9. Clamped values still
    * return false and show the warning. Values in range are also reformatted, so with precision 2,
    * "3.14159" becomes "3.14". Empty text, or text that is only a minus sign, is valid and left as
    * it is.
    */
   public boolean checkRange()
   {
      boolean exceptionThrown = false;
      String value = getText();
      if (hasValue(value))
      {
         try
         {
            double d = Double.parseDouble(value);
            if ((mAllowMax && d > fRangeMax) || (!mAllowMax && d >= fRangeMax)
               || (mAllowMin && d < fRangeMin) || (!mAllowMin && d <= fRangeMin))            
            {
               exceptionThrown = true;
               // clamp the value back into the allowed range
               if (mAllowMax && d > fRangeMax)
                  d = fRangeMax;
               else if (!mAllowMax && d >= fRangeMax)
                  d = fRangeMax - 0.1;
               else if (mAllowMin && d < fRangeMin)
                  d = fRangeMin;
               else if (!mAllowMin && d <= fRangeMin)
                  d = fRangeMin + 0.1;

            }
            String format = fFormat.format(d);
            super.setText(format);
            // Listeners receive the value in '.' and '-' form rather than as displayed.
            firePropertyChange("value", null, removeLocale(format));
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
                  // Very large bounds such as Double.MAX_VALUE print as long digit strings. Any
                  // bound longer than 20 characters falls back to Double.toString form, using the
                  // locale's decimal separator.
                  String min = fFormat.format(fRangeMin);
                  if (min.length() > 20)
                     min = String.valueOf(fRangeMin).replace('.', fSymbol.getDecimalSeparator());

                  String max = fFormat.format(fRangeMax);
                  if (max.length() > 20)
                     max = String.valueOf(fRangeMax).replace('.', fSymbol.getDecimalSeparator());

                  String message = MessageFormat.format(UILocale.getLabel("WarningMessage"), min, max);
                  PaletteView.showWarningDialog(FloatTextField.this, message, UILocale.getLabel("WarningTitle"));
                  FloatTextField.this.setSelectionStart(0);
                  FloatTextField.this.setSelectionEnd(FloatTextField.this.getText().length());
                  FloatTextField.this.requestFocus();
               }
            });
         }
      }
      return !exceptionThrown;
   }

   /**
    * Because of this override, checkRange and both handlers see de-localized text.
    */
   public String getText()
   {
      return removeLocale(super.getText());
   }

   /**
    * Empty text gives a NaN number. Text that Double cannot parse makes the Double constructor
    * throw NumberFormatException.
    */
   public DataValue getValue()
   {
      String text = getText();
      Double value = null;
      if (text != null && text.length() > 0)
         value = new Double(text);
      else
         value = new Double(Double.NaN);
      return DataValue.createNumber(value);
   }

   public void setValue(DataValue val)
   {
      if (val != null)
         super.setText(val.format(fFormat));
   }

   /**
    * The value is parsed as '.' and '-' text, not in locale form. "~" and unparsable text leave
    * the field unchanged, and the error is printed. Empty or null text is set as it is.
    */
   public void setText(String value)
   {
      if (value != null)
      {
         // trim first
         value = value.trim();
         if (value.length() > 0)
         {
            try
            {
               if (!value.equals("~"))
               {
                  double d = Double.parseDouble(value);
                  super.setText(fFormat.format(d));
               }
            }
            catch (NumberFormatException ex)
            {
               ex.printStackTrace();
            }
         }
         else
         {
            super.setText(value);
         }
      }
      else
      {
         super.setText(value);
      }
   }

   /**
    * The current text is reformatted straight away and a "value" change is fired. Text that cannot
    * be parsed is left untouched.
    */
   public void setMaxPrecision(int maxPrecision)
   {
      fMaxPrecision = maxPrecision;
      if (fMaxPrecision > -1)
         fFormat.setMaximumFractionDigits(fMaxPrecision);
      else
         fFormat.setMaximumFractionDigits(100);
      
      String value = getText();
      if (value != null && value.length() > 0)
      {
         try
         {
            double d = Double.parseDouble(value);
            String format = fFormat.format(d);
            super.setText(format);
            firePropertyChange("value", null, removeLocale(format));
         }
         catch (NumberFormatException ex)
         {

         }
      }
   }
    
   private String removeLocale(String content)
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
    * Text that is only the locale's minus sign counts as no value, so a negative number still
    * being typed is not flagged.
    */
   protected boolean hasValue(String str)
   {
      if (str != null && str.length() != 0)
      {
         String trimmedStr = str.trim();
         // exclude the special case where the field contains only minus sign
         if (trimmedStr.charAt(0) == fSymbol.getMinusSign() && trimmedStr.length() == 1)
            return false;
         return true;
      }
      return false;
   }   
}
