// Stand-in for the maker's UI tools library (com.qualara.uitools): not the library itself, a
// plain replacement that lets the chart editor run.
package com.qualara.uitools.res;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The UI tools' own strings, and the locale the user works in.
 */
public class UIToolResUtil {

    /** The user's locale: the default locale of the Java runtime. */
    public static Locale getSPSSLocale() {
        return Locale.getDefault();
    }

    /** The string under the key in the UI tools' resource (UIToolResources). */
    public static String getString(String key) {
        return ResourceBundle.getBundle(UIToolResources.class.getName(), getSPSSLocale()).getString(key);
    }
}
