package com.qualara.charteditor.component;

import java.awt.Dimension;

public interface ICellAttribute
{
   /**
    * Add a column into the current grid. If this attribute interface has no grid, this method
    * will create one grid that has one column at least.
    */
   public void addColumn();

   /**
    * Add a row into the current grid. If this attribute interface has no grid, this method
    * will create one grid that has one row at least.
    */
   public void addRow();
   
   /**
    * rowIndex is the position where the new row is placed.
    */
   public void insertRow(int rowIndex);
    
   /**
    * rowIndex is the position of the row that is removed.
    */
   public void removeRow(int rowIndex);

   /**
    * Returns the size of grid(column and row) in a Dimension object. The width of 
    * the Demension object is the size of column and the height is the size of row. 
    * If there is not any grid element into the grid attribute, the method will return 
    * a Dimension object with a width of 0 and a height of 0.
    * 
    * @return a dimension object that stores the number of columns and rows of grid
    */
   public Dimension getSize();

   /**
    * Updates the width and height of this grid attribute to a value of the specified 
    * dimension object. The new size may be smaller than before if the specified 
    * rectangle is smaller than the current size. The cursor will be locate into 
    * the first cell of the new grid(row = 0, col = 0).
    * 
    * @param dim - the specified dimension object 
    */
   public void setSize(Dimension dim);
}
