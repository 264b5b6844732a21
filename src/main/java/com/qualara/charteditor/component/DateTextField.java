package com.qualara.charteditor.component;

import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.palettes.PaletteView;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.DataValue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.SwingUtilities;

/***************************************************************************************************
 *Class DateTextField is for editing date value for the text property of element. 
 **************************************************************************************************/

public class DateTextField extends CETextField {
	private ActionListener mApplyListener;
	final static int fColumns = 10;
	DataValue mValue = null;
	private DataValue mFallbackValue;
	private String mActionText = null;

	// optional pattern for a special date format
	private java.lang.String mPattern = null;

	public DateTextField(ActionListener aListener) {
		super();
		mApplyListener = aListener;
		setColumns(fColumns);

		// Notify interest listeners with the parsed date when Apply button
		// is bound with Enter keyboard.
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The apply listener is called only after a successful parse.
				if (checkValid() && mApplyListener != null) {
					mApplyListener.actionPerformed(new ActionEvent(this, 0, "Apply"));
				}
				// This flag makes the focus loss that follows Enter skip a second check and a
				// second warning, unless the text is edited after Enter.
				mIsActionEvtPerformed = true;
				mActionText = getText();
			}
		});

		// Notify interest listeners with the parsed date when focus in this
		// component is lost without Enter key binding.
		addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				if (!mIsActionEvtPerformed || mActionText == null || !mActionText.equals(getText()))
					checkValid();
				// The flag is reset on each focus loss, so the next loss is checked again.
				mIsActionEvtPerformed = false;
			}
		});

	}

	public void setFallBackValue(DataValue fallbackValue) {
		mFallbackValue = fallbackValue;
	}

	private boolean checkValid() {
		boolean isInvalid = false;
		String aStr = getText();
		// Empty or blank text counts as valid and fires no change.
		if (aStr != null && aStr.length() > 0) {
			try {
				String value = null;
				if (mValue != null) {
					if (mValue instanceof DataValue.DateValue) {
						// The stored format pattern holds ten Q's for a quarter; the user types
						// one, so it is widened before parsing.
						aStr = addExtraQ((DataValue.DateValue) mValue, aStr);
					}
					mValue.setValue(aStr);
					value = mValue.format();
				} 
				else if (mPattern != null) {
					DateFormat df = new SimpleDateFormat(mPattern);
					value = df.format(df.parse(aStr));
				} 
				else {
					DateFormat df = DateFormat.getDateInstance();
					value = df.format(df.parse(aStr));
				}
				// The old value is null, so a "value" change is fired even when the text is
				// unchanged.
				firePropertyChange("value", null, value);
			} 
			catch (ParseException e) {
				CETracer.printStackTrace(e, MyEditor.debug);
				isInvalid = true;
			} 
			catch (NumberFormatException e) {
				isInvalid = true;
			}

			if (isInvalid) // then warning
			{
				// The warning is posted later so it does not run inside the focus-lost or action
				// handler.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						String title = UILocale.getLabel("DateTextFieldInvalidMsg");
						PaletteView.showWarningDialog(DateTextField.this, title, UILocale.getLabel("WarningTitle"));
						DateTextField.this.setSelectionStart(0);
						DateTextField.this.setSelectionEnd(DateTextField.this.getText().length());
						DateTextField.this.requestFocus();
					}
				});
				// The fallback restores the text at once, before the deferred dialog selects it.
				if (mFallbackValue != null) {
					setValue(mFallbackValue);
				}
			}
		}
		return !isInvalid;
	}

	public String getText() {
		String val = super.getText();
		if (val != null) {
			val = val.trim();
		}
		return val;
	}

	public DataValue getValue() {
		String aStr = getText();
		if (aStr != null && aStr.length() > 0) {
			if (mValue != null) {
				try {
					if (mValue instanceof DataValue.DateValue) {
						aStr = addExtraQ((DataValue.DateValue) mValue, aStr);
					}
					mValue.setValue(aStr);
				} 
				catch (ParseException e) {
					CETracer.printStackTrace(e, MyEditor.debug);
				}
			} 
			else if (mPattern != null) {
				mValue = DataValue.createDate(aStr, new SimpleDateFormat(mPattern), true);
			} 
			else {
				// With no value and no pattern, the locale's MEDIUM date format is used.
				mValue = DataValue.createDate(aStr, DateFormat.getDateInstance(DateFormat.MEDIUM));
			}
		} 
		else {
			// Blank text clears the stored value, so later calls return null until setValue is
			// called.
			mValue = null;
		}
		return mValue;
	}

	public void setText(String aStr) {
		super.setText(aStr);
	}

	public void setValue(DataValue aValue) {
		if (aValue != null) {
			// Stored as a clone, so parsing new text does not change the caller's object.
			mValue = (DataValue) aValue.clone();
			String str = aValue.format();
			if (mValue instanceof DataValue.DateValue) {
				str = removeExtraQ((DataValue.DateValue) mValue, str);
			}
			super.setText(str);
		}
	}

	/**
	 * This method is used only for removing the extra Q in english quarters.
	 * 
	 * @param dateValue
	 *            object of DataValue.DateValue
	 * @param value
	 *            date text
	 * @return date text without the extra Q for quarters
	 */
	protected String removeExtraQ(DataValue.DateValue dateValue, String value) {
		String ret = value;
		if ((dateValue.getDateFormat() instanceof SimpleDateFormat)
				&& (((SimpleDateFormat) dateValue.getDateFormat()).toPattern().indexOf("QQQQQQQQQQ") != -1)) {
			// Narrows the first ten-Q run to one Q; the opposite of addExtraQ.
			ret = value.replaceFirst("QQQQQQQQQQ", "Q");
		}
		return ret;
	}

	/**
	 * This method is used only for adding extra Q in english quarters.
	 * 
	 * @param dateValue
	 *            object of DataValue.DateValue
	 * @param value
	 *            date text
	 * @return date text with extra Q for quarters
	 */
	protected String addExtraQ(DataValue.DateValue dateValue, String value) {
		String ret = value;
		if ((dateValue.getDateFormat() instanceof SimpleDateFormat)
				&& (((SimpleDateFormat) dateValue.getDateFormat()).toPattern().indexOf("QQQQQQQQQQ") != -1)) {
			// Widens the first Q in the text, so any earlier literal Q would be widened instead.
			ret = value.replaceFirst("Q", "QQQQQQQQQQ");
		}
		return ret;
	}

	// sets the pattern for a special date format
	public void setFormatPattern(String pattern) {
		mPattern = pattern;
	}
}
