package com.qualara.charteditor.dialogs;

import java.util.Vector;

//------------------------------------------------------------------------------------------------
// Helper for the Dialogs
// Class StyleData is used for each style vector in the vector which represent the style's property
public class StyleData {
    private String title;
    
    private Vector styleVec;
    
    /**
     * Stores the vector reference as given; the title may be null.
     */
    public StyleData(String titile, Vector styles)
    {
      this.title = titile;
      this.styleVec = styles;
    }
    
    public String getTitle()
    {
      return title;
    }
    
    public Vector getStyleVec()
    {
      return styleVec;
    }
    
    public void setTitle(String title)
    {
      this.title = title;
    }
    
    public void setStyleVec(Vector styles)
    {
      this.styleVec = styles;
    }
}
//------------------------------------------------------------------------------------------------
