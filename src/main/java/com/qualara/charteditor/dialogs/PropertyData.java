/*
 * Holds two vectors side by side, one of property values and one of styles, keeping the references
 * it is given rather than copies, so later changes through the caller's vectors show up here and
 * the setters simply swap in new vectors.
 */
package com.qualara.charteditor.dialogs;

import java.util.Vector;

//------------------------------------------------------------------------------------------------
// Used to store the value of a property
public class PropertyData {
    private Vector propertyVec;
    
    private Vector stylesVec;
    
    public PropertyData(Vector property, Vector styles)
    {
      propertyVec = property;
      stylesVec = styles;
    }
    
    public void setPropertyVec(Vector property)
    {
      propertyVec = property;
    }
    
    public void setStylesVec(Vector styles)
    {
      stylesVec = styles;
    }
    
    public Vector getPropertyVec()
    {
      return propertyVec;
    }
    
    public Vector getStylesVec()
    {
      return stylesVec;
    }
}
//------------------------------------------------------------------------------------------------
