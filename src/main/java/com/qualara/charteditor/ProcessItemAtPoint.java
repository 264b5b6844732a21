package com.qualara.charteditor;

import com.qualara.charteditor.factory.ItemPickHelper;

import java.awt.Point;

/**
 * ProcessItemAtPoint.
 * 
 */
public class ProcessItemAtPoint
{
    Point point;
    ISelectedItem mItem=null;//person want to set specific item.
    
    public ProcessItemAtPoint(Point point) 
    {
        this.point = point;
    } // ProcessItemAtPoint()
    
    public ProcessItemAtPoint(Point point, 
                              ISelectedItem item) 
    {
        this.point = point;
        this.mItem = item;
    } // ProcessItemAtPoint()
    
    
    public Point getPoint() 
    {
        return point;
    } // getPoint()
    
    public ISelectedItem getItem( EditorInfo editInfo ) 
    {
       // The preset item is used when one was given; otherwise the item is picked at the
       // point.
       if (this.mItem!=null) {
          return this.mItem;
       }
       
       return ItemPickHelper.getInstance().pick( point, 
                                                 editInfo, 
                                                 false );
    } // getItem()    
    
} // ProcessItemAtPoint
