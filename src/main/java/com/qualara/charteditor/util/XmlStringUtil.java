package com.qualara.charteditor.util;

import com.qualara.uitools.res.UIToolResUtil;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.StringTokenizer;

/**
 * This class contains some function to deal with XML string.
 *
 */
public class XmlStringUtil {
    
	/**
	 * Text after the first fromStr up to the last toStr, trimmed; a missing fromStr starts at 0, a
	 * missing toStr gives null, and an empty or reversed range gives null.
	 */
	public static String subString (String xmlString, String fromStr, String toStr) {

    	String subStr = null;

    	if (xmlString != null) {
    		xmlString = xmlString.trim();
    	}

    	if (xmlString != null) {
    	    int fromIndex = 0;
	        if (fromStr != null) {
                fromIndex = xmlString.indexOf(fromStr);
                if (fromIndex >= 0) {
                    fromIndex += fromStr.length();
                }
            }
            int toIndex = xmlString.length();
            if (toStr != null) {
                toIndex = xmlString.lastIndexOf(toStr);
            }
            // With fromStr absent, indexOf's -1 stays below zero and no substring is taken.
            if ((fromIndex >= 0) && (toIndex > fromIndex)) {
                subStr = xmlString.substring(fromIndex, toIndex);
            }
	        if (subStr != null) {
	        	subStr = subStr.trim();
	        }
        }

        return subStr;
    }



	/**
	 * Unlike subString, a toStr that is missing or before the start falls back to the end of the
	 * string; a missing fromStr still gives null.
	 */
	public static String subStringBy (String xmlString, String fromStr, String toStr, boolean isIncludingFromStr) {

    	String subStr = null;

    	if (xmlString != null) {
    		xmlString = xmlString.trim();
    	}

    	if (xmlString != null) {
    	    int fromIndex = -1;

	        if (fromStr != null) {
                fromIndex = xmlString.indexOf(fromStr);
                if (fromIndex >= 0  &&  !isIncludingFromStr) {
                    fromIndex += fromStr.length();
                }
            }
            else {
                fromIndex = 0;
            }
	        
	        int toIndex = -1;
	        if (toStr != null) {
                toIndex = xmlString.lastIndexOf(toStr);
                if (toIndex <= fromIndex) {
                    toIndex = xmlString.length();
                }
            }
	        else {
	            toIndex = xmlString.length();
	        }
	        if (fromIndex >= 0) {
	            subStr = xmlString.substring(fromIndex, toIndex);
	        }
	        if (subStr != null) {
	        	subStr = subStr.trim();
	        }
        }

        return subStr;
    }


	/**
	 * This method finds the substring from the begin of of a given string to a given substring;
	 * if the sub string is not found it returns the given string.
	 * @param xmlString The given string.
	 * @param toStr The substring that the returned string should not contain.
	 * @return The substring from the beginning of the given string to toStr; the given string if toStr cannot be found. 
	 */
	public static String fromStartToSubstring(String xmlString, String toStr) {
    	String subStr = subString(xmlString, null, toStr);
    	if (subStr == null) {
    		subStr = xmlString;
    	}
    	return subStr;
	}
    
	/**
	 * This method finds the substring from given substring to end of a given string; if the sub string is not found it
	 * returns the given string.
	 * 
     * @param xmlString
     *            The given string.
     * @param fromStr
     *            The substring that the returned string should not contain.
     * @return The substring from the given string the end of the given string; the given string if fromStr cannot be
     *         found.
     */
    public static String fromSubstringToEnd(String xmlString, String fromStr) {
        String subStr = subString(xmlString, fromStr, null);
        if (subStr == null) {
            subStr = xmlString;
        }
        return subStr;
    }
	
	/**
	 * This method strips numeric value from a value with units.
	 * <p>
	 * Leaves decimal separator (e.g. a real decimal point), and weird periods for humans like thousands separators in tact.
	 * @param sizeStr The string to strip.
	 * @return The stripped numeric value, if any; otherwise a zero-length String.
	 */
	public static String getStrippedNumber(String sizeStr)
	{
		StringBuffer number = new StringBuffer( );
		StringBuffer unit = new StringBuffer();
		if (sizeStr != null)
		{
			stripUnit( sizeStr, number, unit );
		}
		return number.toString();
	}
	
	/**
	 * This method finds the String from a string with unit.
	 * @param sizeStr The string to strip
	 * @return The unit value, if any; otherwise a zero-length String. 
	 */
	public static String getUnit(String sizeStr) {
		StringBuffer number = new StringBuffer( );
		StringBuffer unit = new StringBuffer();
		if (sizeStr != null)
		{
		    sizeStr = sizeStr.trim();
			stripUnit( sizeStr, number, unit );
		}
		return unit.toString();
	}
	
	/**
	 * This method strips a unit value from numeric value.
	 * <p>
	 * Leaves decimal separator (e.g. a real decimal point), and weird periods for humans like thousands separators in tact.
	 * @param sizeStr The string to strip.
	 * @param number StringBuffer for the number.
     * @param unit StringBuffer for the unit.
	 * @throws NullPointerException if sizeStr is null and both buffers are given.
	 */
	private static void stripUnit(String sizeStr, StringBuffer number, StringBuffer unit)
	{
		if (number == null || unit == null)
		{
			return;
		}
		
		sizeStr = sizeStr.trim();
		char[] chars = sizeStr.toCharArray();
		// Find boundary between number and unit.
		int firstNonNumericCharIndex = -1;
		// The first non-numeric char would be the start of the the unit.
		
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(UIToolResUtil.getSPSSLocale());
		
		for(int i = 0; i < chars.length; i++)
		{
			// Digits, the locale decimal separator and '.' all count as number characters, so
			// "1,5cm" in a comma locale splits as "1,5" and "cm".
			if(!Character.isDigit(chars[i]) && 
				(chars[i] != dfs.getDecimalSeparator()) )			
			{
			    // default decimal separator
				char DEFAULT_DECIMAL_SEPARATOR = '.';
				if (chars[i] != DEFAULT_DECIMAL_SEPARATOR)  
				{
					firstNonNumericCharIndex = i;
					break;
				}
			}
		}

		// Return  number and unit.
		if(firstNonNumericCharIndex >= 0)
		{
			number.append(sizeStr.substring(0, firstNonNumericCharIndex));
			unit.append(sizeStr.substring(firstNonNumericCharIndex));
		}
		else
		{
			number.append(sizeStr);			
		}
	}
	
	
	public static String getStrippedDashNumbers(String dashNumbersStr) 
	{
		final String SEPARATOR_COMMA = ","; 
		StringBuffer dashNumbers = new StringBuffer("");
		// Each comma-separated token keeps only its numeric prefix, e.g. "2pt,4pt" becomes "2,4";
		// empty tokens are skipped by the tokenizer and a null input throws.
		StringTokenizer strToken = new StringTokenizer(dashNumbersStr, SEPARATOR_COMMA);
		while (strToken.hasMoreTokens()) 
		{
			String dashNumber = strToken.nextToken();
			if (dashNumbers.length()==0) 
			{
				dashNumbers.append(getStrippedNumber(dashNumber));
			}
			else
			{
				dashNumbers.append(SEPARATOR_COMMA).append(getStrippedNumber(dashNumber));
			}
		}
		
		return dashNumbers.toString();
	}
    
	public static Number toNumber (String numberStr) throws NumberFormatException {

    	Number number = null;

        try {
        	// Whole numbers come back as Integer; anything else Double accepts comes back as
        	// Double, otherwise the exception propagates.
        	number = Integer.valueOf(numberStr);
        }
        catch (NumberFormatException nfe1) {
            try {
            	number = Double.valueOf(numberStr);
            }
            catch (NumberFormatException nfe2) {
                throw nfe2;
                
            }
        }
        return number;
    }
	
	public static double formatDoubleValue(double number) throws ParseException {
		NumberFormat formatter = NumberFormat.getNumberInstance();
		// Round trip through a default-locale formatter, rounding to at most two decimals, e.g.
		// 3.14159 gives 3.14.
		formatter.setGroupingUsed(false);
		formatter.setMaximumFractionDigits(2);	
		
		return formatter.parse(formatter.format(number)).doubleValue();
	}

	
	public static Number toNumberBy (String xmlString, String toStr) {

		xmlString = XmlStringUtil.fromStartToSubstring(xmlString, toStr);
        Number number = XmlStringUtil.toNumber(xmlString);
        
        return number;
    }
	
	public static double toDoubleBy (String xmlString, String toStr) {

		Number number = XmlStringUtil.toNumberBy(xmlString, toStr);
        double dValue = 0;
        if (number instanceof Double) {
	        dValue = number.doubleValue();
        } 
        else {
	        dValue = number.intValue();
        }
        
        return dValue;
    }
	
	public static int toIntBy (String xmlString, String toStr) {

		Number number = XmlStringUtil.toNumberBy(xmlString, toStr);
        int iValue = 0;
        if (number instanceof Integer) {
	        iValue = number.intValue();
        } 
        else {
	        // Fractions truncate toward zero, e.g. 2.9 gives 2.
	        iValue = (int)number.doubleValue();
        }
        
        return iValue;
    }
	
	
	public static String replacePartialWith (String xmlString, String value, String with) {
		
		String leadingStr = null;
		String tailingStr = null;
		
		int index = (xmlString != null) ? xmlString.indexOf(value) : -1;
		if (index < 0) {
			return xmlString;
		}
		leadingStr = xmlString.substring(0, index).trim();
		tailingStr = xmlString.substring(index + value.length()).trim();
		
		// Only the first occurrence of value is replaced; without one the string is returned as it is.
		return leadingStr + with + tailingStr;
	}
	

}
