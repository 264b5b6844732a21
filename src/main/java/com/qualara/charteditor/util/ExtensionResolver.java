package com.qualara.charteditor.util;

import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * This class supports the reading and writing key/value pair extension.
 * Keys may be indexed as "key[index]".
 * 
 * Currently, it only finds the first extension.
 *  
 */
public class ExtensionResolver {

    /**
     * Upper bound on indexed keys: key, then key1 to key49, so at most 50 values per prefix.
     */
    public static final int MAX_NUM=50;
    private VisualizationSpecification mVisSpec;
    private ExtensionSpecification mExtension;
   
    public ExtensionResolver(VisualizationSpecification visSpec){
        mVisSpec=visSpec;
        //use the first extension, if any
        ExtensionSpecification[] eSpecs=mVisSpec.getExtensionSpecifications();
        // Only the first extension is read or written; any later extensions are ignored.
        if(eSpecs.length>0){
            mExtension=eSpecs[0];
        }
    }
    
    public String get(String key){
        String toreturn=null;
        if(mExtension!=null)
            toreturn=mExtension.get(key);
        return toreturn;
    }
   
    public void put(String key, String value){
        //create extension if doesn't exist
        if(mExtension==null){
            // The extension is created lazily on the first write, so reads on a spec without one
            // return null and add nothing.
            mExtension=new ExtensionSpecification();
            mVisSpec.addExtension(mExtension);
        }
        mExtension.put(key, value);
    }
   
     public void remove(String key){
        if(mExtension!=null)
            mExtension.remove(key);
    }
     
    /**
     * retrieve all the non null values of key and key1 up to key49
     * @param key
     * @return a set of values
     */
    public String[] getByKeyPrefix(String key){
        Vector vValue=new Vector(); //only returns non null values
       String baseVal=get(key);
       if(baseVal!=null)
           vValue.add(baseVal);
        // Gaps are allowed: every index up to 49 is scanned, so removing key3 does not hide key4.
        for(int i=1; i< MAX_NUM; i++){
            String value=get(key+i);
            if(value!=null)
                vValue.add(value);
        }
        String[] toreturn=new String[vValue.size()];
        for(int i=0; i< vValue.size(); i++){
            toreturn[i]=(String)vValue.get(i);
        }
        return toreturn;
    }
    
    public boolean isReferredByKeyPrefix (String key, Specification spec) {
        boolean toreturn = false;
        String[] specIds = getByKeyPrefix(key);
        // Ids are matched by equality on the string id; a null spec or no stored ids gives false.
        if (specIds != null && spec != null && specIds.length > 0) {
            List specIdList = Arrays.asList(specIds);
            String id = spec.getId();
            toreturn = specIdList.contains(id);
        }
        return toreturn;
    }
    
    /**
     * Find the first free index and put it in
     * @param key
     * @param value
     */
    public void putByKeyPrefix(String key, String value){
        int index=1;
        // Reuses the lowest free slot, so a gap left by a removed key is filled first. The base
        // key without a number is never written here.
        for(int i=1; i< MAX_NUM; i++){
            String val=get(key+i);
            if(val==null){
                index=i;
                break;
            }
        }
        // If slots 1 to 49 are all taken, index stays 1 and the value in key1 is overwritten.
        put(key+index,value);
    }

    /**
     * Put the value in the extension of the visualization specification
     * 
     * @param keyPrefixedByValue, if false then it is key -> fixed value
     */
    public static void putInExtension(VisualizationSpecification visSpec, String key,String value, boolean keyPrefixedByValue){
        // Each call builds a new resolver, so it picks up an extension created by an earlier call.
        ExtensionResolver er=new ExtensionResolver(visSpec);
        if(keyPrefixedByValue)
            er.putByKeyPrefix(key, value);
        else
            er.put(key, value);
    }
    public static  String getFromExtension(VisualizationSpecification visSpec, String key){
        ExtensionResolver er=new ExtensionResolver(visSpec);
        return er.get(key);        
    }
    
    /**
     * A shortcut to return directly the target spec based on the key
     * @param visSpec
     * @param key
     * @return
     */
    public static  Specification getSpecByExtensionKey(VisualizationSpecification visSpec, String key){
        Specification specToReturn = null;
        
        String id = getFromExtension(visSpec, key);
        if (id != null) {
            // Null is returned when the key is absent or the stored id no longer names a
            // specification.
            specToReturn = visSpec.getSpecification(id) ;
        }
        
       return specToReturn;
    }
    
    public static  void putSpecInExtension(VisualizationSpecification visSpec, Specification target, String key, boolean keyPrefixedByValue){
        if (target != null) {
            String id = target.getId();
            // Specifications without an id cannot be referred to, so nothing is stored for them.
            if (id != null) {
                putInExtension(visSpec, key, id, keyPrefixedByValue);
            }
        }
    }
    
    /**
     * A wrapper function to help find the all the spec with "id" prefix
     * @param visSpec
     * @param prefix
     * @return
     */
    public static LinkedList findTheSpecs(VisualizationSpecification visSpec, String prefix){
        LinkedList toreturn = null;
        String[] ids = (new ExtensionResolver(visSpec)).getByKeyPrefix(prefix);
        // Returns null rather than an empty list when no ids are stored under the prefix.
        if(ids.length > 0)
            toreturn = TrinityUtil.getSpecsByIds(visSpec, ids);
        return toreturn;
    }
    
    /**
     * Check whether the specified value is one of the values stored
     * under the prefix
     * 
     */
    public static boolean isTheOneOf(VisualizationSpecification visSpec, String prefix, String theOne){
        boolean toreturn = false;
        String[] ids = (new ExtensionResolver(visSpec)).getByKeyPrefix(prefix);
        for(int index =0; index<ids.length; index++){
            // A null theOne fails here when any ids are stored.
            if(theOne.equals(ids[index])){
                toreturn =true;
                break;
            }
        }
        return toreturn;
    }
}
