/*
 * Describes a grid whose cells can span several rows and columns: reading and setting a cell's
 * span, testing whether it is visible, and combining or splitting cells.
 */
package com.qualara.charteditor.component;

public interface ICellSpan
{
   public static final int ROW = 0; 
   public static final int COLUMN = 1; 
   
   public int[] getSpan(int rowIndex, int colIndex);
   
   public void setSpan(int[] span, int rowIndex, int colIndex);
   
   public boolean isVisible(int rowIndex, int colIndex);
   
   public void combine(int[] beginPoint, int[] endPoint);
   
   public void split(int rowIndex, int colIndex);   
}
