package com.qualara.charteditor.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * The StyleAttributeHolder class maps property names (i.e font. color) to property keys 
 * which are used in the style property string for a specification.  In addition, this 
 * class handles custom properties (ex. @textalign, @textstyle, etc)
 * by translating them into the matching style keys.
 * </p>
 */
public class StyleAttributeHolder extends AttributeHolder
{
    /**
     * Keys naming an element node, an attribute name and an attribute value.
     */
    public static final String ELEMENT_NODE_KEY = "ElementNode";
    public static final String ATTR_NAME_KEY = "AttrName";
    public static final String ATTR_VALUE_KEY = "AttrValue";
    
    public static final String STYLE_ELEMENT_ID = "main";

    // custom modifier keys (ex. '@textalign' to align by location)
    public static final String TEXT_COLOR_MARKER = "@textcolor";
    public static final String TEXT_STYLE_MARKER = "@textstyle";
    public static final String TEXT_ALIGN_MARKER = "@textalign";

    // style tags (modifiers)
    public static final String NORMAL = "normal";
    public static final String BOLD = "bold";
    public static final String ITALIC = "italic";
    public static final String BOLDITALIC = "boldItalic";
    
    // alignments
    public static final String TOP_LEFT = "topleft";
    public static final String TOP_CENTER = "topcenter";
    public static final String TOP_RIGHT = "topright";
    public static final String LEFT = "left";
    public static final String CENTER = "center";
    public static final String RIGHT = "right";    
    public static final String BOTTOM_LEFT = "bottomleft";
    public static final String BOTTOM_CENTER = "bottomcenter";
    public static final String BOTTOM_RIGHT = "bottomright";
    public static final String ALIGN_DEFAULT = "auto";
    
    /**
     * <p>
     * Builds the style string for the given attribute/value map. Values held
     * in this holder replace the given ones unless they are "~"; the custom
     * "@textstyle" and "@textalign" tags are expanded into their style keys.
     * </p>
     * 
     * @param attrValMap
     * @return the style string, entries separated by semicolons
     */
    public String getConcatStyleString(HashMap attrValMap)
    {
    	StringBuffer buff = new StringBuffer();
    	
        // The map is raw and must hold only String keys and String values, or the casts below
        // throw.
        for(Map.Entry entry: (Set<Map.Entry>)attrValMap.entrySet())
        {
	        String key = (String)entry.getKey();
	        String value = (String)entry.getValue();            
	        String tmp = (String)attributes.get(key);
			
	        // Only keys that this holder also has end up in the result; all other keys are
	        // dropped.
	        if (tmp != null)
	        {
	        	// The text style and alignment tags are expanded into real style keys and never
	        	// written under their own names.
	        	if (key.equals(TEXT_STYLE_MARKER) || 
	        		key.equals(StyleAttributeHolder.TEXT_ALIGN_MARKER))
	        	{
                	addCustomKeyValueToBuffer(tmp.equals("~") ? value : tmp, key, buff);
	        		continue;
	        	}
	        	else if (key.equals(TEXT_COLOR_MARKER))
	            {
	                // The text colour tag is written as "stroke", taking this holder's colour
	                // unless it is "~".
	                key = "stroke";
	                String color = (String)attributes.get(TEXT_COLOR_MARKER);
	                // The colour is never null here, because tmp was read from the same key and is
	                // not null.
	                if (!color.equals(value) && !color.equals("~"))
	                    value = color;
	            }
	            else if ( !tmp.equals(value) && !tmp.equals("~") )
	            {
	            	// "~" in this holder means keep the incoming value.
	            	value = tmp;
	            }

	            addKeyValueToBuffer(buff, key, value );
	        }
        }
        
        // check for delimiter and delete 
        int end = buff.length() -1;
        // Removes the trailing semicolon, so entries come out as "a:1;b:2"; an empty map gives an
        // empty string.
        if (end > -1 && buff.charAt(end) == ';')
        {
            buff.deleteCharAt(end);
        }
        
        return buff.toString();
    }
    
    /**
     * <p>
     * Creates the key+value.  The append is delimited by a semicolon 
     * and contains a key:key-value pairing.
     * </p>
     * 
     * @param buff
     * @param key
     * @param value
     */
    public void addKeyValueToBuffer(StringBuffer buff, String key, String value)
    {
    	// Writes "key:value;" every time; the caller removes the final semicolon.
    	buff.append(key);
        buff.append( ":" );
        buff.append( value );
        buff.append( ";" );
    }
    
    /**
     * <p>
     * This method places custom key values in the stringBuffer buff.  The stringBuffer 
     * may contain an object's style string.  
     * </p>
     * 
     * @param value
     * @param key
     * @param buff
     */
    private void addCustomKeyValueToBuffer(String value, String key, StringBuffer buff)
    {
    	// Every alignment gives both location keys; "auto" and any unknown value give "auto" on
    	// both axes.
    	if (key.equals(StyleAttributeHolder.TEXT_ALIGN_MARKER))
    	{
            if (value.equals(StyleAttributeHolder.TOP_LEFT))
            {
            	addKeyValueToBuffer( buff, "label-location-x", "negative" );
            	addKeyValueToBuffer( buff, "label-location-y", "positive" );             	
            }	            	
            else if (value.equals(StyleAttributeHolder.TOP_CENTER))
            {
            	addKeyValueToBuffer( buff, "label-location-x", "center" );
            	addKeyValueToBuffer( buff, "label-location-y", "positive" );   
            }	            	
            else if (value.equals(StyleAttributeHolder.TOP_RIGHT))
            {
            	addKeyValueToBuffer( buff, "label-location-x", "positive" );
            	addKeyValueToBuffer( buff, "label-location-y", "positive" );            	
            }	            	
            else if (value.equals(StyleAttributeHolder.LEFT))
            {
            	addKeyValueToBuffer( buff, "label-location-x", "negative" );
            	addKeyValueToBuffer( buff, "label-location-y", "center" );
            }	            	
            else if (value.equals(StyleAttributeHolder.CENTER))
            {
            	addKeyValueToBuffer( buff, "label-location-x", "center" );
            	addKeyValueToBuffer( buff, "label-location-y", "center" );            	
            }	            	
            else if (value.equals(StyleAttributeHolder.RIGHT))
            {
            	addKeyValueToBuffer( buff, "label-location-x", "positive" );
            	addKeyValueToBuffer( buff, "label-location-y", "center" );            	
            }	            	
            else if (value.equals(StyleAttributeHolder.LEFT))
            {
            	addKeyValueToBuffer( buff, "label-location-x", "negative" );
            	addKeyValueToBuffer( buff, "label-location-y", "center" );      
            }	            	
            else if (value.equals(StyleAttributeHolder.BOTTOM_LEFT))
            {
            	addKeyValueToBuffer( buff, "label-location-x", "negative" );
            	addKeyValueToBuffer( buff, "label-location-y", "negative" );            	
            }	            	
            else if (value.equals(StyleAttributeHolder.BOTTOM_CENTER))
            {
            	addKeyValueToBuffer( buff, "label-location-x", "center" );
            	addKeyValueToBuffer( buff, "label-location-y", "negative" );            	
            }	            	
            else if (value.equals(StyleAttributeHolder.BOTTOM_RIGHT))
            {
            	addKeyValueToBuffer( buff, "label-location-x", "positive" );
            	addKeyValueToBuffer( buff, "label-location-y", "negative" );         	
            }
            else
            {
            	addKeyValueToBuffer( buff, "label-location-x", "auto" );
            	addKeyValueToBuffer( buff, "label-location-y", "auto" );  
            }
    	}
        else if (key.equals(StyleAttributeHolder.TEXT_STYLE_MARKER))
        {
        	// An unknown text style adds nothing.
        	if (value.equals(StyleAttributeHolder.NORMAL))
        	{
            	addKeyValueToBuffer( buff, "font-weight", StyleAttributeHolder.NORMAL );
            	addKeyValueToBuffer( buff, "font-style", "regular" );          		
        	}
        	else if (value.equals(StyleAttributeHolder.BOLD))
        	{
            	addKeyValueToBuffer( buff, "font-weight", StyleAttributeHolder.BOLD );       		
        	}
        	else if (value.equals(StyleAttributeHolder.ITALIC))
        	{
            	addKeyValueToBuffer( buff, "font-style", "italic" );       		
        	}
        	else if (value.equals(StyleAttributeHolder.BOLDITALIC))
        	{
            	addKeyValueToBuffer( buff, "font-weight", StyleAttributeHolder.BOLD );       		
            	addKeyValueToBuffer( buff, "font-style", "italic" );          		
        	}
        }

    }
    
}
