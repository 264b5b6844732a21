/*
 * Looks up localized user-interface resources through ResUtil by adding a fixed suffix to a
 * caller's base key, so one base key names a family of entries such as label, access key,
 * shortcut, tooltip, images, menu text and speech label. The locale getters and setter only pass
 * through to ResUtil. Image entries hold a resource path that is then resolved with the system
 * class loader.
 */
package com.qualara.charteditor;

import com.qualara.charteditor.util.ResUtil;

import java.net.URL;
import java.util.Locale;

import javax.swing.KeyStroke;

public final class UILocale {
    /**
     * Each suffix is appended to a base key, so base key "X" with LABEL_SUFFIX reads the entry
     * "X_LABEL".
     */
    public static final String LABEL_SUFFIX = "_LABEL";
    public static final String KEY_SUFFIX = "_KEY";
    public static final String SHORTCUT_SUFFIX = "_SHORTCUT";
    public static final String TOOLTIP_SUFFIX = "_TOOLTIP";
    public static final String IMAGE_SUFFIX = "_IMAGE";
    public static final String LARGE_IMAGE_SUFFIX = "_LARGEIMAGE";
    public static final String MENU_SUFFIX = "_MENU";
    public static final String SPEECH_SUFFIX = "_SPEECH";
    
    public static Locale getLocale() {
        return ResUtil.getLocale();
    }
    
    public static Locale getSpssLocale() {
        return ResUtil.getSpssLocale();
    }
    
    public static void setSpssLocale(Locale locale) {
        ResUtil.setSpssLocale(locale);
    }
    
    public static String getLabel(String baseKey) {
        return ResUtil.getString(baseKey);
    }
    
    public static String getSpeechLabel(String baseKey) {
        return getLabel(baseKey + SPEECH_SUFFIX);
    }
    
    public static Integer getAccessKey(String baseKey) {
        // The cast throws ClassCastException if the stored object is not an Integer.
        return (Integer) ResUtil.getObject(baseKey + KEY_SUFFIX);
    }
    
    public static int getAccessMnemonic(String baseKey) {
        // Unboxes the result of getAccessKey, so a null access key raises a NullPointerException
        // here.
        return getAccessKey(baseKey).intValue();
    }
    
    public static KeyStroke getShortcut(String baseKey) {
        return (KeyStroke) ResUtil.getObject(baseKey + SHORTCUT_SUFFIX);
    }
    
    public static String getTooltip(String baseKey) {
        return getLabel(baseKey + TOOLTIP_SUFFIX);
    }
    
    public static String getActionLabel(String baseKey) {
        return getLabel(baseKey + LABEL_SUFFIX);
    }
    
    public static URL getImageURL(String baseKey) {
        return getSystemURL(baseKey + IMAGE_SUFFIX);
    }
    
    public static URL getLargeImageURL(String baseKey) {
        return getSystemURL(baseKey + LARGE_IMAGE_SUFFIX);
    }

    private static URL getSystemURL(String baseKey) {
        String path = ResUtil.getString(baseKey);
        // A null path gives a null URL without calling the class loader.
        if (path != null) {
            return ClassLoader.getSystemResource(path);
        } else {
            return null;
        }
    }
    
    public static String getMenu(String baseKey) {
        return getLabel(baseKey + MENU_SUFFIX);
    }
    
    public static Integer getMenuAccessKey( String baseKey ) {
        // Two suffixes are stacked, so base key "X" reads the entry "X_MENU_KEY".
        return ( Integer )ResUtil.getObject( baseKey + MENU_SUFFIX + KEY_SUFFIX );
    }
}
