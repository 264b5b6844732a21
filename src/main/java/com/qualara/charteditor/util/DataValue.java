/*
 * Wraps one string, number or date behind a common interface so callers can order, compare,
 * average, subtract and format values without knowing their kind. The static factories pick the
 * subclass: any non-null format object yields a date, otherwise a String or Double picks the text
 * or numeric form, and any other input gives null. Each subclass stores its payload in the shared
 * mValue field and casts it back on use. Date text is parsed either with the caller's format or
 * with an ISO formatter chosen from the separators in the text, and that choice also decides how
 * toString prints the date.
 */
package com.qualara.charteditor.util;

import com.qualara.charteditor.MyEditor;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An object that wraps strings, numbers and dates. 
 */
 
public abstract class DataValue {

	/**
	 * Holds a String, Double or Date depending on the subclass, and stays null when construction
	 * could not convert the input.
	 */
	protected Object mValue = null;
	protected static String mIsoFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS";
	/**
	 * These formatters are static, so every instance parses and prints through the same objects.
	 */
	protected static DateFormat isoFormatter = new SimpleDateFormat(mIsoFormat);
	protected static DateFormat isoDateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
	protected static DateFormat isoDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
	protected static DateFormat isoTimeFormatter = new SimpleDateFormat("HH:mm:ss.SSS");

	abstract public String toString();
	abstract public void setValue(String val) throws ParseException;
	abstract public String format(Format fmt);
	abstract public String format();
	
	abstract public boolean lessThan(DataValue val);
	abstract public boolean lessThan(double num);
	/**
	 * Only NumericValue overrides this, so comparing two strings or two dates with it always gives
	 * false.
	 */
	public boolean equalTo(DataValue val) {
		return false;
	}
	abstract public boolean equalTo(double number);
	abstract public DataValue middle(DataValue val);
	abstract public double minus(DataValue val);
	
	abstract public Object clone();
	
	public Object getValue() {
		return mValue;
	}
	
	static public DataValue createValue(Object value, Object formatObj) {
		// A format object takes priority over the value's type, so even a Double becomes a
		// DateValue here.
		if (formatObj != null) {
			return new DateValue(value, formatObj);
		}
		if (value instanceof String) {
			return new StringValue((String)value);
		}
		else if (value instanceof Double) {
			return new NumericValue((Double)value);
		}
		return null;
	}
	
	static public DataValue createNumber(Object val) {
		return new NumericValue(val);
	}
	
	static public DataValue createString(Object val) {
		return new StringValue(val);
	}
	
	static public DataValue createDate(Object val) {
		return new DateValue(val, mIsoFormat);
	}
	
	static public DataValue createDate(Object val, Format fmt) {
		return new DateValue(val, fmt);
	}
	
	static public DataValue createDate(Object val, Format fmt, boolean useSpecialFormat) {
		return new DateValue(val, fmt, useSpecialFormat);
	}

	/**
	 * Checks run in order and a separator at index 0 is ignored: text with 'T' after its first
	 * character gets the date-time formatter, text with '-' but no such 'T' gets the date-only
	 * formatter, text with only ':' gets the time formatter, and anything else returns null so the
	 * caller falls back to its own format.
	 */
	DateFormat getDateFormat(String p_value){
		DateFormat dateFormat = null;
		if (p_value==null){
			return dateFormat;
		}
		if (p_value.indexOf('T')>0) dateFormat = isoDateTimeFormatter;
		else if (p_value.indexOf('-')>0) dateFormat = isoDateFormatter;
		else if (p_value.indexOf(':')>0) dateFormat = isoTimeFormatter;
		return dateFormat;
	}
	 
	public static class StringValue extends DataValue {
		public StringValue(Object val) {
			// Numbers keep Double's own text form and dates use the full ISO date-time pattern;
			// any other type leaves the value null.
			if (val instanceof String) mValue = val;
			if (val instanceof Double) mValue = ((Double)val).toString();
			if (val instanceof Date) mValue = isoFormatter.format((Date)val);
		}
		public String toString() {
			return (String)mValue;
		}
		public void setValue(String val) {
			mValue = val;
		}
		public Object clone() {
			return new StringValue((String) mValue);
		}
		public String format(Format fmt) {
			// a string value ignores the supplied formatter
			return (String)mValue;
		}
		public String format() {
			return (String)mValue;
		}
		public boolean lessThan(DataValue val) {
			boolean res = false;
			if (val instanceof StringValue) {
				int c = ((String)mValue).compareTo((String)((StringValue)val).mValue);
				res = (c < 0);
			}
			return res;
		}
		
		/**
		 * The comparison is by text order, not numeric: for a value of "10" and 5.0 it compares
		 * "10" with "5.0", so the result is true.
		 */
		public boolean lessThan(double num) {
			String sv = Double.toString(num);
			int c = ((String)mValue).compareTo(sv);
			return (c < 0);
		}
		
		public boolean equalTo(double number) {
			String sv = Double.toString(number);
			int c = ((String)mValue).compareTo(sv);
			return (c == 0);
		}
		
		public DataValue middle(DataValue val) {
			return new StringValue("");
		}
		
		public double minus(DataValue val) {
			return 0.0;
		}
	}
	
	public static class NumericValue extends DataValue {
		public NumericValue(Object val) {
			mValue = null;
			// Text is parsed by the Double constructor, so non-numeric text throws
			// NumberFormatException out of the constructor.
			if (val instanceof String) mValue = new Double((String)val);
			if (val instanceof Double) mValue = (Double)val;		
		}
		public Object clone() {
			return new NumericValue((Double) mValue);
		}
		public void setValue(String val) {
			mValue = new Double(val);
		}
		public String toString() {
			return mValue.toString();
		}
		public String format(Format fmt) {
			return fmt.format(mValue);
		}
		public String format() {
			return mValue.toString();
		}
		public boolean lessThan(DataValue val) {
			boolean res = false;
			if ( val instanceof NumericValue) {
				int c = ((Double)mValue).compareTo((Double)(((NumericValue)val).mValue));
				res = (c == -1);
			}
			return res;
		}
		
		public boolean lessThan(double num) {
			return ((Double)mValue < num);
		}
		
		public boolean equalTo(DataValue val) {
			boolean res = false;
			if ( val instanceof NumericValue) {
				int c = ((Double)mValue).compareTo((Double)(((NumericValue)val).mValue));
				res = (c == 0);
			}
			return res;
		}
		public boolean equalTo(double number) {
			return ((Double)mValue).doubleValue() == number;
		}
		
		public DataValue middle(DataValue val) {
			DataValue mid = null;
			if (val instanceof NumericValue) {
				// Averages the two numbers, so 2.0 and 5.0 give 3.5; a non-numeric argument gives
				// null.
				double l = ((Double)val.mValue + (Double)mValue)/2;
				mid = new NumericValue(new Double(l));
			}
			return mid;
		}
		public double minus(DataValue val) {
			double l = 0.0;
			if (val instanceof NumericValue) {
				l = (Double)mValue - (Double)val.mValue;
			}
			return l;
		}
	}
	
	public static class DateValue extends DataValue {
		protected DateFormat mFmt;
		/**
		 * Remembers which ISO formatter parsed the input so toString can print the value back in
		 * that same shape.
		 */
		protected DateFormat mDynamicFormat;

		public DateValue(Object val, Object fmtObj) {
			// The format is set only for a String pattern or a DateFormat; other objects leave it
			// null.
			if (fmtObj instanceof String) mFmt = new SimpleDateFormat((String)fmtObj);
			if (fmtObj instanceof DateFormat) mFmt = (DateFormat)fmtObj;
			try {
				if (val instanceof String) {
					mDynamicFormat = super.getDateFormat((String)val);
					if (mDynamicFormat!=null){
						mValue = mDynamicFormat.parse((String)val);
					}
					else{
						mValue = mFmt.parse((String)val);
					}
				}
			} catch (ParseException pe) {
				CETracer.printStackTrace(pe, MyEditor.debug);
			}
		}
		
		/**
		 * When easParse is true, mDynamicFormat stays null, so toString prints the full ISO
		 * date-time form instead of the input's shape.
		 */
		public DateValue(Object val, Object fmtObj,boolean easParse) {
			if (fmtObj instanceof String) mFmt = new SimpleDateFormat((String)fmtObj);
			if (fmtObj instanceof DateFormat) mFmt = (DateFormat)fmtObj;
			try {
				if (val instanceof String) {
					// With easParse true the supplied format is always used. Otherwise the ISO
					// form is used when the string has a separator, and the supplied format when
					// it has none.
					if (easParse){
						mValue = mFmt.parse((String)val);
					}
					else{
					mDynamicFormat = super.getDateFormat((String)val);
					mValue = (mDynamicFormat!=null ? mDynamicFormat : mFmt).parse((String)val);
					}
				}
			} catch (ParseException pe) {
				CETracer.printStackTrace(pe, MyEditor.debug);
			}
		}
		
		DateValue(long val, DateFormat fmt) {
			mValue = new java.util.Date(val);
			mFmt = fmt;
		}
			
		public Object clone() {
			// The copy keeps the time and mFmt but not mDynamicFormat, so its toString uses the
			// full ISO date-time form.
			return new DateValue(((Date)mValue).getTime(), mFmt);
		}
		public void setValue(String val) throws ParseException {
			mValue = mFmt.parse(val);
		}
		public String toString() {
			String val = null;
			// Returns null when no date was parsed; a value read from date-only text prints back
			// as date-only text.
			if (mValue != null && mDynamicFormat!=null){
				val = mDynamicFormat.format((Date)mValue);
			}
			else if (mValue != null ){
				val = isoDateTimeFormatter.format((Date)mValue);
			}

			return val;
		}
		public String format(Format fmt) {
			return fmt.format(mValue);
		}
		public String format() {
			return mFmt.format(mValue);
		}
		public boolean lessThan(DataValue val) {
			boolean res = false;
			if (val instanceof DataValue) {
				DateValue dval = (DateValue)val;
				int c = ((java.util.Date)mValue).compareTo((Date)(dval.mValue));
				res = (c < 0);
			}
			return res;
		}
		public boolean lessThan(double num) {
			return ((java.util.Date)mValue).getTime() < num;
		}
		public boolean equalTo(double number) {
			return ((java.util.Date)mValue).getTime() == number;
		}
		public DataValue middle(DataValue val) {
			DataValue mid = null;
			if (val instanceof DataValue) {
				// Averages the two instants in milliseconds, so instants at 1000 and 3000 ms give
				// a new date at 2000 ms carrying this value's format.
				long l = (((java.util.Date)mValue).getTime() + ((java.util.Date)val.mValue).getTime())/2;
				mid = new DateValue(l, mFmt);
			}
			return mid;
		}
		public double minus(DataValue val) {
			double l = 0.0;
			if (val instanceof DateValue) {
				// The result is the difference in milliseconds; an argument that is not a
				// DateValue gives 0.0.
				l = ((java.util.Date)mValue).getTime() - ((java.util.Date)val.mValue).getTime();
			}
			return l;
		}
		public DateFormat getDateFormat() {
			return mFmt;
		}
	}
}
