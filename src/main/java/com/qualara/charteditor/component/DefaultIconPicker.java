/*
 * Builds a grid of icon cells from an image array and passes it to the IconPicker superclass, laid
 * out with colNum columns per row.
 */
package com.qualara.charteditor.component;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class DefaultIconPicker extends IconPicker
{
   private int rowNum;
   private int colNum;
   private ImageIcon[] imageList;
   private Icon[] cellList;
   
   public DefaultIconPicker(ImageIcon[] imageList, int rowNum, int colNum, boolean paintFocusBorder)
   {
      super();
      this.rowNum = rowNum;
      this.colNum = colNum;
      this.imageList = imageList;
      setIconList(createCellList(paintFocusBorder), colNum);
   }
   
   /**
    * Returns ImageIcon[] imageList       
    */
   public ImageIcon[] getImageList()
   {
      return imageList;
   }
   
   protected Icon[] createCellList(boolean paintFocusBorder)
   {
      // The grid has exactly rowNum * colNum slots, so extra images are dropped and unused slots
      // stay null; for example, 5 images in a 2 x 3 grid fill slots 0 to 4 and leave slot 5 null.
      IconCell[] cellList = new IconCell[rowNum * colNum];
      for(int i = 0; i < cellList.length && i < imageList.length; i++)
      {
         IconCell icon = new IconCell(imageList[i], i);
         icon.setDrawBorder(paintFocusBorder);
         cellList[i] = icon;
      }
      return cellList;
   }
}
