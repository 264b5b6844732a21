/*
 * Serves localized labels from one lazily loaded resource bundle, and caches a separate SPSS
 * locale obtained from UIToolResUtil. getLabels, getString and getObject load the bundle for the
 * default locale on first use unless setLocale ran earlier. Lookups swallow any failure and return
 * null, which covers a missing key and also a bundle that failed to load.
 */
package com.qualara.charteditor.util;

import com.qualara.charteditor.resources.LabelsBundle;
import com.qualara.uitools.res.UIToolResUtil;

import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResUtil
{
    // Locale of the SPSS user preference, loaded lazily from UIToolResUtil
    private static Locale sSpssLocale = null;
	private static ResourceBundle sLabels = null;
    
	public static void setLocale( Locale locale )
	{
		sLabels = getBundle( locale );			
	}
	
	public static Locale getLocale()
	{
		// getLocale loads the bundle as a side effect, and it reports the JVM default locale even
		// after setLocale has chosen a different one.
		if ( sLabels == null )
			sLabels = getBundle( Locale.getDefault() );

		return Locale.getDefault();
	}
	
	public static void setSpssLocale ( Locale spssLocale)
	{
        sSpssLocale = spssLocale;
	}
    
	public static Locale getSpssLocale()
	{
        // Fetched on the first call and cached; a null result leaves the cache empty, so the next
        // call asks again.
        if ( sSpssLocale == null )
        {
    	    Locale spssLocale = UIToolResUtil.getSPSSLocale();
		    setSpssLocale (spssLocale);
        }
		return sSpssLocale;
	}
	
	public static ResourceBundle getLabels()
	{
		if ( sLabels == null )
			getLocale();

		return sLabels;
	}
	

	public static Object getObject( String strKey )
	{
		Object result = null;
		try
		{
			result = getLabels().getObject( strKey );
		}
		catch ( Exception e )
		{
		}

		return result;
	}
	
	
	
	public static String getString( String strKey )
	{
		String result = null;
		try
		{
			result = getLabels().getString( strKey );
		}
		catch ( Exception e )
		{
		}

		return result;
	}
	

	
	public static URL getImageResource( String strImageName )
	{
		if ( strImageName != null )
			return ClassLoader.getSystemResource( LabelsBundle.getImageFolder() + strImageName );
		else
			return null;
	}
	
	
	private static ResourceBundle getBundle( Locale locale )
	{
        ResourceBundle rb = null;
        try {
        	   rb =  ResourceBundle.getBundle(LabelsBundle.getDefaultResourceBundleName(), locale);
        }	
        catch (MissingResourceException e)
        {
        		e.printStackTrace();	
        }

        return rb;
	}
	
}
