/*
 * Keeps the list of ItemInfo entries that describe what should be highlighted, derived from
 * selected items. setSelectedItems adds a filtered ItemInfo when an item becomes selected and
 * removes the matching entry when it is deselected; refreshSelectionBounds runs removal then
 * re-addition to rebuild one entry. getItemInfosForHighlightShapes resolves every stored entry
 * through ItemPickHelper into infos carrying shapes for drawing.
 */
package com.qualara.charteditor.factory;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.util.CETracer;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;

import java.awt.Shape;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Entries are ItemInfo objects even though the element type is Object; every iteration casts them.
 */
public class HighlightItemsHolder extends Vector<Object> {
   
    /**
     * Add or remove the item info of the given selected item.
     * @param currentItem
     * @param selected 
     * @return true if ItemInfo data modified
     */
     public boolean setSelectedItems( ISelectedItem currentItem, boolean selected, EditorInfo editorInfo){
        
        ItemInfo infoToChange = null;
        // A null item changes nothing and reports false.
        if( currentItem == null){
            return false;
        }
        
        ItemInfo currentInfo = currentItem.getItemInfo();
        if( selected == false){
           // Deselection removes only the first stored entry that SelectionModel.isSameInfo
           // matches; false is returned when none matches.
           for ( Iterator it = this.iterator(); it.hasNext();){
               ItemInfo info = ( ItemInfo)it.next();
               if( SelectionModel.isSameInfo( currentInfo, info)){
                   infoToChange = info;
                   break;
               }
            }            
            if( infoToChange != null){
                this.remove( infoToChange);
                return true;
            }
            else{
                return false;
            }
        }
        
        Object ticks = null;
        Object aesthetics = null;
        Object part = null;
        Object subParts = null;
        
        if( currentInfo != null){
            ticks = currentInfo.get( ItemInfo.TICKS_KEY);
            aesthetics = currentInfo.get( ItemInfo.AESTHETICS_KEY);
            part = currentInfo.get( ItemInfo.PART_KEY);
            if("side".equals(part)){
            	part = null; // select all sides
            }
            subParts = currentInfo.get( ItemInfo.SUBPARTS_KEY);
        }
            
        Map map = new java.util.HashMap();
        int[] caseNums = currentItem.getCases();
        // Cases are copied only for case-level selections (type 3), aesthetics and sub-parts only
        // for type 2; an "inner" part is not copied, while ticks are always kept.
        if(caseNums != null && caseNums.length > 0 && currentItem.getSelectionType() == 3){
            map.put( ItemInfo.CASES_KEY, caseNums);
        }
        if( currentItem.getSelectionType() == 2 && aesthetics != null){
            // with several aesthetics, the first value is cleared unless the item has a legend target
            String[] aes = ( String[])aesthetics;
            if (aes.length > 1 && (currentItem.getSelectionType() == 1 || 
            		(currentItem.getSelectionType() == 2 && currentItem.getLegendTargetId() == null))) {
            	aes[0] = null;
            }
            map.put(ItemInfo.AESTHETICS_KEY, aes );
        }
        if( ticks != null)
            map.put( ItemInfo.TICKS_KEY, ticks); 
        if( part != null && !part.equals("inner")){
            map.put( ItemInfo.PART_KEY, part); 
        }
        if( subParts != null && currentItem.getSelectionType() == 2){
            map.put( ItemInfo.SUBPARTS_KEY, subParts); 
        }
        
        ItemInfo newInfo = ItemInfo.makeItemInfo( currentItem.getName(), map);
        add( newInfo);
        return true;
    }
     
     public boolean refreshSelectionBounds( EditorInfo ei, ISelectedItem currentItem){
         // True only when an existing entry was removed and a new one added; if no matching entry
         // existed, the && stops evaluation and nothing is added.
         if( setSelectedItems( currentItem, false, ei) && setSelectedItems( currentItem, true, ei)){
             return true;
         }
         else{
             return false;
         }
     }
     
     protected boolean isSameCases( ItemInfo info1, ItemInfo info2){
         boolean bReturn = true;
         // Each info falls back to its aesthetic index array when it has no cases, so case arrays
         // may be compared with index arrays.
         int[] casesKeys1 = (int[])info1.get( ItemInfo.CASES_KEY);
         if( casesKeys1 == null){
             casesKeys1 = (int[])info1.get( ItemInfo.AESTHETICS_INDEX_KEY);
         }         
         int[] casesKeys2 = (int[])info2.get( ItemInfo.CASES_KEY);
         if( casesKeys2 == null){
             casesKeys2 = (int[])info2.get( ItemInfo.AESTHETICS_INDEX_KEY);
         }
         bReturn = VESelectedItem.intArraysEqual( casesKeys1, casesKeys2);
         return bReturn;
     }
     
     public Collection getItemInfosForHighlightShapes( EditorInfo ei){
         VisualizationSpecification vSpec = ei.getVisualizationSpecification();
         ArrayList<ItemInfo> shapes = new  ArrayList<ItemInfo>();
         try{
             for (Iterator iterator = this.iterator(); iterator.hasNext();) {
                 ItemInfo info = (ItemInfo) iterator.next();
                 boolean reloadData = true;
                 String id = info.getId();
                 if( id != null   &&  id.length()>0){                  
                     Specification spec = vSpec.getSpecification( id);
                     if( spec != null){
                         ConditionalStyleSpecification[] css = (ConditionalStyleSpecification[])spec.findDescendantsOfType( ConditionalStyleSpecification.class);
                         // specifications with conditional styles are picked without reloading data
                         if( css.length > 0 ){
                             reloadData =false;
                         }
                     }
                 }
                 // Each stored entry may resolve to several infos; only those with at least one
                 // shape are returned. An exception stops the loop, is traced, and whatever was
                 // collected so far is returned.
                 ItemInfo newInfos[] = ItemPickHelper.getInstance().getInfo( info.getId(), info, ei, reloadData);
                 for( int i = 0; i < newInfos.length; i++){
                	 Shape[] obs = (Shape[])newInfos[i].get(ItemInfo.SHAPE_KEY );
                     if( obs != null && obs.length > 0 ) {
                         shapes.add( newInfos[ i]);
                     }
                 }
             }
         }
         catch(Exception exc){
             CETracer.printStackTrace( exc, MyEditor.debug);
         }
         
         return shapes;
     }

}
