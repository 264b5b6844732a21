package com.qualara.charteditor.util;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * This is a collection of utilities to help make a JTable better appear and have more functionality
 *
 */
public class TableUtilities
{
   /**
    * Applies the given widths as the preferred widths of the table columns.
    *
    * @param aTable the table whose columns are resized
    * @param aSizes the column widths to apply
    */
   public static void restoreColSizes ( JTable aTable, int[] aSizes )
   {
      // Both arrays may differ in length; only the first min(column count, sizes length) columns
      // are touched, so a short array leaves the remaining columns unchanged and extra entries are
      // ignored.
      if ( aSizes != null && aTable != null )
      {
         // Columns are matched by view position in the column model, so sizes saved before the
         // user reorders columns are applied to whatever column now sits at each position.
         for ( int i = 0; i < aTable.getColumnCount ( ) && i < aSizes.length; i++ )
         {
            aTable.getColumnModel ( ).getColumn ( i ).setPreferredWidth ( aSizes[ i ] );
         }
      }
   }

   /**
    * Returns the current widths of the table columns.
    *
    * @param aTable the table to query
    * @return the column widths, or null if the table is null
    */
   public static int[] saveColSizes ( JTable aTable )
   {
      // Stays null when the table is null, so callers of restoreColSizes get a no-op rather than
      // an empty array.
      int[] lSizes = null;
      if ( aTable != null )
      {
         lSizes = new int[ aTable.getColumnCount ( ) ];
         for ( int i = 0; i < aTable.getColumnCount ( ); i++ )
         {
            // Records the current rendered width, not the preferred width, so restoring a saved
            // array fixes the layout as the user last saw it.
            lSizes[ i ] = aTable.getColumnModel ( ).getColumn ( i ).getWidth ( );
         }
      }
      return lSizes;
   }

   public static void scrollToSelectedIndex ( JTable aTable )
   {
      if ( aTable != null )
      {
         // With no selection both indices are -1; getCellRect then returns a rectangle outside the
         // cell grid rather than null, so this still scrolls.
         Rectangle lCellRect = aTable.getCellRect ( aTable.getSelectedRow ( ),
               aTable.getSelectedColumn ( ), false );
         if ( lCellRect != null )
         {
            aTable.scrollRectToVisible ( lCellRect );
         }
      }
   }

   /**
    * calculate minimum column width using the default header renderer
    * for each column
    *
    * @param aTable the JTable to which the min column widths will be applied
    * @return the minimum column widths for the given JTable
    */
   public static int[] calculateMinColumnHeaderSizes (JTable aTable)
   {
      // The array is sized from aTable before the null check below, so a null table fails here and
      // the check never protects anything.
      int[] lMinSizes = new int[aTable.getColumnCount ()];
      if (aTable != null)
      {
         // calculate minimum column width
         for (int i = 0; i < aTable.getColumnCount (); i++)
         {
            // The header's default renderer is cast to Component, so this depends on the renderer
            // being a Component subclass; it is fetched once per column even though it does not
            // vary.
            Component lComp = (Component) aTable.getTableHeader ()
                  .getDefaultRenderer ();
            FontMetrics lFontMetrics = lComp.getFontMetrics (lComp.getFont ());
            if (lFontMetrics != null)
            {
               // Only the header text width is measured, with no renderer insets or padding, so
               // the result is a lower bound on the width the header needs.
               int lMinColumnSize = lFontMetrics.stringWidth (
                     aTable.getColumnName (i));
               lMinSizes[i] = lMinColumnSize;
            }
         }
      }
      return lMinSizes;
   }

   /** Is the input JTable being fully selected?
    *
    * @param aTable a JTable to query.
    * @return true if the JTable is fully selected, otherwise false.
    */
   public static boolean isAllSelected(JTable aTable)
   {
      // With zero rows and zero columns both checks pass, so an empty table reports true.
      boolean lIsAllSelected = true;
      // check for all rows
      if (aTable.getSelectedRows ().length != aTable.getRowCount ())
      {
         lIsAllSelected = false;
      }
      // check for all columns
      if (aTable.getSelectedColumnCount () != aTable.getColumnCount ())
      {
         lIsAllSelected = false;
      }

      return lIsAllSelected;
   }

   /**
    * Utility method to determine if any of the cells in the selected area are editable.
    *
    * @param aTable The table to check.
    * @return true if any of the cells in the current selection are editable and false
    * if no cells in the current selection are editable
    */
   public static boolean areAnyCellsEditable( JTable aTable )
   {
      boolean lAnswer = checkEditableUniformity(aTable, false);
      return lAnswer;
   }

   /**
    * Utility method to determine if all of the cells in the selected area are editable.
    *
    * @param aTable The table to check.
    * @return true if all of the cells in the current selection are editable and false
    * if any of the cells in the current selection is not editable
    */
   public static boolean areAllCellsEditable( JTable aTable )
   {
      boolean lAnswer = checkEditableUniformity(aTable, true);
      return lAnswer;
   }


   /**
    * Utility method to examine the editable state of a range of cells.
    *
    * @param aTable the table to examine
    * @param aDesiredState the desired editable state of the selected cells
    * @return returns if the selection has the same "editable" value , <code>aDesiredState</code>
    *    as a boolean value.
    */
   protected static boolean checkEditableUniformity( JTable aTable,
         boolean aDesiredState )
   {

      // Starts from the answer assumed when no cell contradicts it; with an empty selection
      // areAnyCellsEditable returns false and areAllCellsEditable returns true.
      boolean lReturnValue = aDesiredState;
      boolean lFound = false;

      int [] lColSelections = aTable.getSelectedColumns();
      int [] lRowSelections = aTable.getSelectedRows();
      if ( lColSelections != null && lRowSelections != null )
      {
         // The break below only leaves the inner loop; lFound stops the outer loop, so the scan
         // ends at the first cell whose editable state is the opposite of aDesiredState.
         for ( int j = 0; j < lRowSelections.length && !lFound; j++ )
         {
            for ( int i = 0; i < lColSelections.length; i++ )
            {
               // Searching for the opposite state lets one routine answer both questions: for
               // "all" a non-editable cell gives false, for "any" an editable cell gives true.
               if ( aTable.isCellEditable ( lRowSelections[ j ], lColSelections[ i ] )
                     == !aDesiredState )
               {
                  lReturnValue = !aDesiredState;
                  lFound = true;
                  break;
               }
            }
         }
      }
      return lReturnValue;
   }

   /**
    * test whether the table's row selection model is in
    * single selection mode.
    */
   public static boolean isSingleSelectionMode (JTable aTable)
   {
      // Only the row selection model is checked; column selection mode is not considered.
      return aTable.getSelectionModel ().getSelectionMode () == ListSelectionModel.SINGLE_SELECTION;
   }

   protected int[] getArrayForAllRows (TableModel aModel)
   {
      // Builds the identity array 0..rowCount-1, e.g. a 3-row model gives {0, 1, 2}.
      int[] lInts = new int[aModel.getRowCount ()];
      for (int i = 0; i < aModel.getRowCount (); i++)
      {
         lInts[i] = i;
      }
      return lInts;
   }

   protected int[] getArrayForAllColumns (TableModel aModel)
   {
      int[] lInts = new int[aModel.getColumnCount ()];
      for (int i = 0; i < aModel.getColumnCount (); i++)
      {
         lInts[i] = i;
      }
      return lInts;
   }

   /**
    * Calculate the column from the given index of the linear one dimensional  array
    * structure
    *
    * @param aIndex a one dimensional index in a array
    * @param aColumnCount  the number of columns in the selected grouping
    * @return  the column of the selected element
    */
   public static int calculateColFromIndex( int aIndex, int aColumnCount )
   {
      // Returns -1 for a negative index, matching calculateRowFromIndex.
      int lPosition = -1;
      if( aIndex >= 0 )
      {
         int lRow = calculateRowFromIndex ( aIndex , aColumnCount );
         // Column is what is left after removing the full rows, e.g. index 7 with 3 columns gives
         // row 2 and column 7 - 6 = 1.
         lPosition = aIndex - ( lRow  * aColumnCount );
      }
      return lPosition;
   }

   /**
    * Calculate the row from the given index of the linear one dimensional  array
    * structure
    *
    * @param aIndex a one dimensional index in a array
    * @param aColumnCount  the number of columns in the selected grouping
    * @return the row of the selected element
    */
   public static int calculateRowFromIndex( int aIndex, int aColumnCount )
   {
      int lRow = -1;
      if( aIndex >= 0 )
      {
         // Counts rows upward until rows times aColumnCount covers aIndex + 1 cells, then steps
         // back one; e.g. index 7 with 3 columns stops at 3 rows (9 >= 8) and gives row 2.
         int lTemp = 1;
         // find the first row count whose cells reach past the index.
         while( ( ( lTemp  * aColumnCount )  < ( aIndex + 1)) )
         {
             lTemp++;
         }
         // get previous value.
         lRow = lTemp - 1 ;
      }
      return  lRow ;
   }

   /**
    * Method to return a index of a one dimensional structure from a grouping of
    * information
    *
    * @param aRow the given row
    * @param aColumn the given column
    * @param aColumnCount the number of columns in the selected grouping
    * @return the index in a one dimensional array
    */
   public static int calculateIndex( int aRow, int aColumn, int aColumnCount  )
   {
      int lIndex =  -1;
      // Row-major layout: (row, column) maps to row * columnCount + column, e.g. (2, 1) with 3
      // columns gives 7; the column is not checked against aColumnCount.
      if( aRow >= 0 && aColumn >=0  && aColumnCount >= 0 )
      {
         lIndex = ( aRow * aColumnCount )+ aColumn ;
      }
      return lIndex;
   }

   /**
    * Method used to toggle the edit mode of a cell when a space is entered if the selected cell is
    * editable
    *
    * @param aTable table to add listening support for the table.
    *
    */
   public static void enableSpaceActivatesEditableControl( final JTable aTable )
   {
       KeyAdapter lKeyListener = new KeyAdapter()
       {
         public void keyReleased(final KeyEvent aE)
         {
             // Fires on key release, so the space key press has already reached the table's own
             // bindings before the editor starts.
             if ( aE.getKeyCode() == KeyEvent.VK_SPACE )
             {
                // if the selected cell is editable then pressing space
                // should make it go into edit mode
                int lRow = aTable.getSelectionModel().getAnchorSelectionIndex();
                int lCol = aTable.getColumnModel().getSelectionModel()
                      .getAnchorSelectionIndex();

                boolean lEditable = aTable.isCellEditable(
                      lRow , lCol);
                if ( lEditable ) // activate editor
                {
                     // A null event starts editing without a triggering event, so the editor opens
                     // even if it would not normally open on a key.
                     aTable.editCellAt( lRow ,  lCol , null);
                     Component comp = aTable.getEditorComponent();
                     if ( comp != null )
                     {
                         // put focus into editor
                         comp.requestFocus();
                     }

                     // consume the space key
                     aE.consume();
                }
             }
         }
      };
      aTable.addKeyListener( lKeyListener );
   }

   /**
    * Method used to activate editing mode on tables. When a key is pressed on the keyboard
    * if the selected cell is editable then put the cell in edit mode.
    *
    * @param aTable the table to receive focus to respond
    *
    */
   public static void enableKeyActivatesEditableControl( final JTable aTable )
   {
      KeyAdapter keyListener = new KeyAdapter()
      {
         public void keyPressed(final KeyEvent aE )
         {
            // Skipped when another listener has already consumed the key, so the space listener
            // and this one do not both start an edit.
            if ( !isModifierOrMovementKey( aE ) && !aE.isConsumed() )
            {
               // get anchor index
               int lRow = aTable.getSelectionModel().getAnchorSelectionIndex();
               int lCol = aTable.getColumnModel().getSelectionModel()
                  .getAnchorSelectionIndex();
               // if editable activate.
               if ( aTable.isCellEditable( lRow, lCol ) )
               {
                  // start edit
                  aTable.editCellAt( lRow, lCol, null );
                  Component comp = aTable.getEditorComponent();
                  if ( comp != null )
                  {
                     // put focus into editor
                     comp.requestFocus();
                  }
                  // consume the event
                  aE.consume();
               }
             }

         }
      };
      aTable.addKeyListener( keyListener );
   }

   /**
    * Utility method to check for modifier or movement keys. Returns true if the key is a
    * modifier or movement key.
    */
   private static boolean isModifierOrMovementKey( KeyEvent aE )
   {
      // Shift, Ctrl and Alt combinations and arrow keys keep normal table navigation; other keys,
      // such as Tab or Escape, still start an edit.
      return aE.isShiftDown() ||
             aE.isControlDown() ||
             aE.isAltDown() ||
             aE.getKeyCode() == KeyEvent.VK_UP ||
             aE.getKeyCode() == KeyEvent.VK_DOWN ||
             aE.getKeyCode() == KeyEvent.VK_LEFT ||
             aE.getKeyCode () == KeyEvent.VK_RIGHT;
   }

   /**
    *
    * Accumulates all the names of the selected columns and returns the delimited String from
    * the selection.
    *
    * @param aTable The table to perform the action
    * @param aSeparator the character or string used to separate values
    * @return A String containing the result. Note if the table is empty a empty String
    *                will be returned
    */
   public static String getSelectedColumnNames (final JTable aTable,
    		final String aSeparator )
    {
       // Each name is followed by the separator, so the result ends with a trailing separator,
       // e.g. "A,B," for columns A and B with ",".
       StringBuffer lColumnNames = new StringBuffer();
       // get the table column selections
       int lCols [] =getSelectedColumns( aTable );

       // get each column name appending the delimiter
       for( int i = 0 ; i < lCols.length ; i++ )
       {
          lColumnNames.append(
                aTable.getColumnName ( lCols[i] ) + aSeparator );
       }
       return lColumnNames.toString();
    }


   /**
    * Returns the delimited string containing the names of each column, using the
    * given delimiter.
    *
    * @param aTable The table to perform the action
    * @param aSeparator the character or string used to separate values
    *
    * @return a string containing the column names of the given table delimited by the
    * given separator
    */
   public static String getColumnNames( final JTable aTable,
         final String aSeparator )
   {
      // Also leaves a trailing separator, and returns an empty string for a table with no columns.
      StringBuffer lColumnNames = new StringBuffer();
      for ( int i = 0 ; i < aTable.getColumnCount(); i ++ )
      {
         lColumnNames.append(
               aTable.getColumnName( i ) + aSeparator );
      }
      return lColumnNames.toString();
   }


   /**
    * Returns the current selected columns. When rows and columns are selected,
    * cell selection is disabled and row selection is allowed, all columns of the
    * table are returned; otherwise the table's selected columns are returned.
    *
    * @param aTable the table to query
    * @return the selected column indices
    */
   public static int [] getSelectedColumns( JTable aTable )
   {
      // get the selected columns
      int lColumns [] = aTable.getSelectedColumns();

      // check if we have selected rows and columns without cell selection
      if ( ( aTable.getSelectedRows().length > 0 )  &&
           ( lColumns.length > 0 ) &&
           ( !aTable.getCellSelectionEnabled() ) )
      {
         // whole rows are selected, so all columns are selected
         if ( aTable.getRowSelectionAllowed() )
         {
            // Row selection mode means whole rows are selected, so all view column indices are
            // returned in order.
            lColumns = new int [ aTable.getColumnCount() ];
             for ( int i = 0 ; i <  aTable.getColumnCount(); i++ )
            {
               lColumns[ i ] = i ;
            }
         }
         else if ( aTable.getColumnSelectionAllowed() )
         {
             // lAllRows is never returned, so this branch leaves lColumns as the table's selected
             // columns; its loop fills one entry per row.
             int lAllRows [] = new int [ aTable.getRowCount() ];
             for ( int i = 0 ; i <  aTable.getRowCount(); i++ )
            {
               lAllRows[ i ] = i ;
            }
         }
      }

      return lColumns;
   }
}
