package com.qualara.charteditor.palettes;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.util.AttributeHolder;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This is the model for palette. This abstract class describes basic methods, which each palette
 * model must have.
 * All palette model that need not use the attribute holder specified in this abstract class, must
 * implement the fillAttributeHolder method plainly;
 */


public abstract class PaletteModel
{	
	/**
	 * Indeterminate value for an <code>double</code> variable.
	 */
	static final double INDETERMINATE_DOUBLE = Double.NaN;

	/**
	 * Indeterminate value for an <code>float</code> variable.
	 */
	static final float INDETERMINATE_FLOAT = Float.NaN;

	/**
	 * Indeterminate value for an <code>int</code> variable.
	 */
	static final int INDETERMINATE_INT = -1;

	/**
	 * Indeterminate value for an <code>Color</code> variable.
	 */
	static final Color INDETERMINATE_COLOR = new Color(1,1,1,1);

	/**
	 * Indeterminate value for an <code>String</code> variable.
	 */
	static final String BLANK_STRING = "";

	// to be used if any of the palette (except chart size palette) is modified 
	// but the modification is not applied (we need to reset it when another Editor
	// item is selected)
	private boolean modified = false;

	private VisualizationSpecification mVis;
	
	/**
	 * Filled per selected item by fillAttributeHolder and emptied by release. With several items
	 * selected, it holds the combined attributes of all of them.
	 */
	protected AttributeHolder attributeHolder = new AttributeHolder();
	
	abstract void fillAttributeHolder(ISelectedItem item, AbstractSpecification spec);

	abstract void loadData();
	
	public void setModified(boolean t)
	{
		// Only the flag is set here. The view's setModifiedState also notifies the apply listener.
		modified = t;
	}
	
	public boolean isModified()
	{
		return modified;
	}
	
	/**
	 * Cleans up all values
	 */
	public void release()
	{
		attributeHolder.clear();
		modified = false;
		// Dropping the cached spec makes the next getVisSpec call fetch it again from the editor
		// info.
		mVis = null;
	}
	
	/**
	 * Returns a map of property names to values, parsed from a
	 * "name:value;name:value" style string.
	 */
	public static Map styleParse(String style)
	{
		Map map = new HashMap();
		// Example: "a:1;b:2;c" gives {a=1, b=2}. A token without exactly two colon-separated
		// parts, such as "c" or "u:h:m", is dropped. A repeated name keeps its last value, and a
		// null style throws.
		StringTokenizer stk = new StringTokenizer(style, ";");
		String token = null;
		while(stk.hasMoreTokens())
		{
			token = stk.nextToken(); //get a complete name:value
			StringTokenizer valuetk = new StringTokenizer(token, ":");
			if(valuetk.countTokens() == 2)
				map.put(valuetk.nextToken(), valuetk.nextToken());
		}
		return map;
	}
	
	/**
	 * Returns a string that is the properties and values concatenated in the proper order
	 * so the stylesheet can be read properly. It is basically some kind of a string serializator.
	 */
	public static String getStyleString(Map props)
	{
		StringBuffer result = new StringBuffer();
		
		Iterator it = props.entrySet().iterator();
		String name;
		String value;
		// Entries with null values are omitted. The order follows the map's iteration order, so a
		// HashMap gives no fixed order.
		while(it.hasNext())
		{
			Map.Entry e = (Map.Entry)it.next();
			name = (String)e.getKey();
			value = (String)e.getValue();
			if(value != null)
			{
				result.append(name);
				result.append(":");
				result.append(value);
				result.append(";");
			}
		}
		// Removes the trailing separator. Example: {a=1} first builds "a:1;" and returns "a:1". An
		// empty map returns "".
		int len = result.length() - 1;
		if(len > -1 && result.charAt(len) == ';')
		{
			result.deleteCharAt(len);
		}
		return result.toString();
	}

	protected VisualizationSpecification getVisSpec(EditorInfo info)
	{
		// Fetched lazily and cached until release. With a null info, it returns whatever is
		// already cached.
		if(mVis == null && info != null)
		{
			mVis = info.getVisualizationSpecification();
		}
		return mVis;
	}
}
