package com.qualara.charteditor.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

//**************************************************************************
// class AttributeHolder
// Class maintained as part of property merge
//**************************************************************************
public class AttributeHolder
{
    HashMap attributes = new HashMap();

    public HashMap getMap(){return this.attributes;}

    public void clear() {attributes.clear();}

    public void addAttributeMap(HashMap stringMap)
    {
        /* copy values for new keys; keys whose values differ
           from the existing ones are marked ambiguous with "~" */

        Iterator mapIte = stringMap.keySet().iterator();
        Object key = null;
        Object newValue = null;
        Object oldValue = null;
        while(mapIte.hasNext())
        {
             key = mapIte.next();
             newValue = stringMap.get(key);
             oldValue = attributes.get(key);
             // A stored null value counts as absent, so the incoming value replaces it.
             if(oldValue == null)
             {
                   attributes.put(key, newValue);
             }
             else if(!oldValue.equals(newValue))
             {
                  // The "~" marker keeps the type of the incoming value, so a DataValue key stays
                  // a DataValue.
                  newValue = (newValue instanceof DataValue)?
                      DataValue.createString("~"):"~";
                  attributes.put(key, newValue);
             }
        }
    }

    public void modifyMap(HashMap newAttributes)
    {
        /* overwrites existing attributes with the given values */
        
        for(Map.Entry<String, String> e : ((Set<Map.Entry<String,String>>)newAttributes.entrySet()))
        {
            String key = (String)e.getKey();
            String val = (String)e.getValue();
            attributes.put(key, val);
        }
    }

    public static void mergeValueToMap(String key, String newValue, HashMap map)
    {
        String oldValue = (String)map.get(key);
        // This mirrors addAttributeMap for a single String value: the first value is kept, and any
        // later different value becomes "~".
        if(oldValue == null || oldValue.equals(newValue))    // if no old value, just copy the new one
             map.put(key, newValue);
        else                                                // different value, mark it ambiguous
             map.put(key, "~");
    }
    
}
