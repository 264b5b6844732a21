package com.qualara.charteditor.util;

import java.text.Collator;
import java.util.Comparator;

public class StringComparator implements Comparator<String>
{
    private final int sortOrder;
    /**
     * A single shared collator for the default locale, used by both the ascending and descending
     * instances.
     */
    private static final Collator collator = Collator.getInstance();
    
    /**
     * A sort order of 1 keeps the natural order and -1 reverses it.
     */
    public static final Comparator<String> ASCENDING = new StringComparator(1);
    public static final Comparator<String> DESCENDING = new StringComparator(-1);
    
    private StringComparator(int inSortOrder)
    {
        sortOrder = inSortOrder;
    }

    /**
     * This method compares two strings. If the comparison can be done numerically
     * it indeed does. If the strings can't be converted to doubles than the strings
     * are compared using a collator. The collator compares two strings using locale-
     * specific ordering. A null string sorts after a non-null one.
     * 
     * @param str1
     * @param str2 
     * @return the comparison result multiplied by the sort order
     */
    public int compare(String str1, String str2)
    {
        double dbl1;
        double dbl2;
        try 
        {
            // Any string that does not parse, or is null, falls through to the catch below, so
            // "10" sorts after "9" only when both sides parse as numbers.
            dbl1 = Double.parseDouble(str1);
            dbl2 = Double.parseDouble(str2);
            // NaN is neither less than nor greater than anything, so it compares as equal to every
            // number.
            if  (dbl1 < dbl2) 
            {
                return -sortOrder;
            }
            else if  (dbl1 > dbl2) 
            {
                return sortOrder;
            }
            return 0;
        }
        catch (Exception e) 
        {
            if (str1 == null)
            {
                // A null is put after a non-null in ascending order and before it in descending
                // order.
                return (str2 == null) ? 0 : sortOrder;
            }
            if (str2 == null)
            {
                return -sortOrder;
            }
            else
            {
                int stringCompare = collator.compare(str1, str2);
                return sortOrder * stringCompare;
            }
        }        
    }
}
