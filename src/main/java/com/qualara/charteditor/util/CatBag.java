/*
 * Serializable holder of a category value together with its original label and an optional
 * replacement label; toString builds the display text from the two labels.
 */
package com.qualara.charteditor.util;

import java.io.Serializable;

public class CatBag implements Serializable
{
   protected String mStrValue;
   protected String mStrOrgLabel;
   protected String mStrNewLabel;
   
   public CatBag(String strValue, String strOrgLabel, String strNewLabel)
   {
        mStrValue = strValue;
        mStrOrgLabel = strOrgLabel;
        mStrNewLabel = strNewLabel;
   }
     
   public String getValue()
   {
        return mStrValue;
   }

   public String toString()
   {
        String strItem=null;
        
        // A null or empty new label falls back to the original label alone; otherwise a new label
        // "Q1" with original "Quarter 1" gives "Q1 (Quarter 1)".
        if(mStrNewLabel != null && mStrNewLabel.length() > 0) {
                  strItem = new String(mStrNewLabel + " (" + mStrOrgLabel + ")");
        } else {
            strItem = new String(mStrOrgLabel);
        }
        
        return strItem;
   }

    
};
