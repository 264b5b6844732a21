package com.qualara.charteditor.uimodel;

import com.qualara.charteditor.component.ICellAttribute;
import com.qualara.charteditor.component.ICellSpan;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableModel;

/**
 * A <code>DefaultTableModel</code> that keeps a cell attribute grid beside its data: the grid
 * holds the cell spans that <code>MultiSpanCellTableUI</code> paints. The grid follows the rows:
 * a new data vector gets a new grid of its size, and inserted or removed rows are inserted into
 * or removed from the grid.
 */
@SuppressWarnings("serial")
public class AttributiveCellTableModel extends DefaultTableModel
{
    /**
     * Never null once constructed: every DefaultTableModel constructor goes through setDataVector.
     */
    protected ICellAttribute cellAtt;

    /**
     * Returns the cell attribute grid; it also implements <code>ICellSpan</code>.
     */
    public ICellAttribute getCellAttribute()
    {
        return cellAtt;
    }

    @Override
    public void setDataVector(Vector dataVector, Vector columnIdentifiers)
    {
        // Called from the DefaultTableModel constructor too, before this class's fields are set;
        // the grid is made here after the superclass has stored the new rows and columns.
        super.setDataVector(dataVector, columnIdentifiers);
        // Every cell of the new grid is plain, so any merged cells are dropped.
        // DefaultTableModel.setColumnIdentifiers also calls setDataVector, so setting the columns
        // resets the spans too.
        cellAtt = new CellSpanAttribute(this.dataVector.size(), this.columnIdentifiers.size());
    }

    @Override
    public void insertRow(int row, Vector rowData)
    {
        super.insertRow(row, rowData);
        // Done after the data row is in place, at the same index, so that grid rows stay aligned
        // with data rows. DefaultTableModel.addRow goes through insertRow, so appended rows also
        // grow the grid.
        cellAtt.insertRow(row);
    }

    @Override
    public void removeRow(int row)
    {
        super.removeRow(row);
        cellAtt.removeRow(row);
    }

    /**
     * A clone gets its own listeners; its grid is replaced when the clone's data vector is set.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        AttributiveCellTableModel clone = (AttributiveCellTableModel)super.clone();
        // super.clone is shallow. Without a new list, the clone would notify the original's
        // listeners.
        clone.listenerList = new EventListenerList();
        return clone;
    }

    /**
     * The grid of spans. A visible cell holds {rows, columns} it spans (1, 1 for a plain cell);
     * a cell covered by another holds the offsets {row, column} (zero or negative) back to the
     * cell that covers it.
     */
    private static class CellSpanAttribute implements ICellAttribute, ICellSpan
    {
        private int rowSize;
        private int columnSize;
        /**
         * span[row][column] is the {ROW, COLUMN} pair of a cell; its size is always rowSize by
         * columnSize.
         */
        private int[][][] span;

        CellSpanAttribute(int numRows, int numColumns)
        {
            setSize(new Dimension(numColumns, numRows));
        }

        public void addColumn()
        {
            int[][][] oldSpan = span;
            int numRows = oldSpan.length;
            int numColumns = columnSize;
            // Old cell arrays are shared by reference; only the new last column is made plain.
            // With no rows, only columnSize grows.
            span = new int[numRows][numColumns + 1][2];
            for (int i = 0; i < numRows; i++)
            {
                System.arraycopy(oldSpan[i], 0, span[i], 0, numColumns);
                span[i][numColumns] = new int[] { 1, 1 };
            }
            columnSize++;
        }

        public void addRow()
        {
            insertRow(rowSize);
        }

        public void insertRow(int rowIndex)
        {
            int[][][] oldSpan = span;
            // Row arrays move by reference. Example: with 3 rows, inserting at 1 keeps row 0,
            // moves rows 1 and 2 to 2 and 3, and puts a plain row at 1. rowIndex must lie in
            // 0..rowSize, or arraycopy throws.
            span = new int[rowSize + 1][][];
            System.arraycopy(oldSpan, 0, span, 0, rowIndex);
            System.arraycopy(oldSpan, rowIndex, span, rowIndex + 1, rowSize - rowIndex);
            span[rowIndex] = plainRow(columnSize);
            rowSize++;
        }

        public void removeRow(int rowIndex)
        {
            int[][][] oldSpan = span;
            // rowIndex must lie in 0..rowSize-1; on an empty grid the array size is -1 and the
            // allocation throws.
            span = new int[rowSize - 1][][];
            System.arraycopy(oldSpan, 0, span, 0, rowIndex);
            System.arraycopy(oldSpan, rowIndex + 1, span, rowIndex, rowSize - rowIndex - 1);
            rowSize--;
        }

        public Dimension getSize()
        {
            // The width is the column count and the height is the row count, as setSize reads
            // them.
            return new Dimension(columnSize, rowSize);
        }

        public void setSize(Dimension dim)
        {
            columnSize = dim.width;
            rowSize = dim.height;
            span = new int[rowSize][][];
            for (int i = 0; i < rowSize; i++)
            {
                span[i] = plainRow(columnSize);
            }
        }

        public int[] getSpan(int rowIndex, int colIndex)
        {
            // This is the stored array itself, not a copy; setSpan likewise keeps the caller's
            // array.
            return span[rowIndex][colIndex];
        }

        public void setSpan(int[] newSpan, int rowIndex, int colIndex)
        {
            span[rowIndex][colIndex] = newSpan;
        }

        /**
         * A cell outside the grid (the table UI may ask for row -1) counts as a plain cell.
         */
        public boolean isVisible(int rowIndex, int colIndex)
        {
            if (rowIndex < 0 || rowIndex >= rowSize || colIndex < 0 || colIndex >= columnSize)
            {
                return true;
            }
            int[] cell = span[rowIndex][colIndex];
            // An anchor holds counts of at least 1. A covered cell holds an offset of 0 in at
            // least one place, so it fails this test.
            return cell[ROW] > 0 && cell[COLUMN] > 0;
        }

        /**
         * Merges the block of the given row indices and column indices (each in increasing order)
         * into one cell anchored at the first row and column.
         */
        public void combine(int[] rows, int[] columns)
        {
            int startRow = rows[0];
            int startColumn = columns[0];
            for (int i = 0; i < rows.length; i++)
            {
                for (int j = 0; j < columns.length; j++)
                {
                    // The anchor first gets {0, 0} here and is overwritten after the loop, so the
                    // order matters. Only rows[0], columns[0] and the lengths are read, so the
                    // block is taken as contiguous. Example: rows {2,3} and columns {1,2,3} give
                    // the anchor (2,1) = {2,3} and cell (3,3) = {-1,-2}.
                    span[startRow + i][startColumn + j] = new int[] { -i, -j };
                }
            }
            span[startRow][startColumn] = new int[] { rows.length, columns.length };
        }

        /**
         * Splits the merged cell that covers the given cell back into plain cells.
         */
        public void split(int rowIndex, int colIndex)
        {
            int[] cell = span[rowIndex][colIndex];
            if (!isVisible(rowIndex, colIndex))
            {
                // Adding a covered cell's offsets leads to its anchor.
                rowIndex += cell[ROW];
                colIndex += cell[COLUMN];
                cell = span[rowIndex][colIndex];
            }
            int numRows = cell[ROW];
            int numColumns = cell[COLUMN];
            for (int i = 0; i < numRows; i++)
            {
                for (int j = 0; j < numColumns; j++)
                {
                    // A plain cell counts as 1 by 1, so splitting one leaves it as it is.
                    span[rowIndex + i][colIndex + j] = new int[] { 1, 1 };
                }
            }
        }

        private static int[][] plainRow(int numColumns)
        {
            int[][] row = new int[numColumns][];
            for (int j = 0; j < numColumns; j++)
            {
                row[j] = new int[] { 1, 1 };
            }
            return row;
        }
    }
}
