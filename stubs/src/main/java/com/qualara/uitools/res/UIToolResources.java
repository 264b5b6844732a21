// Stand-in for the maker's UI tools library (com.qualara.uitools): not the library itself, a
// plain replacement that lets the chart editor run.
package com.qualara.uitools.res;

import java.util.ListResourceBundle;

/**
 * The strings of UIToolResUtil.getString: the keys its callers use.
 */
public class UIToolResources extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return new Object[][] {
            // MessageFormat pattern; the value entered lies outside the range allowed.
            {"WarningMessage", "The value entered is out of range."},
        };
    }
}
