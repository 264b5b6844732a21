package com.qualara.charteditor.util;

public interface TableKeyboardReciever
{
    /**
     * Called with row and column worked out from the linear index after an arrow key moves the
     * active cell.
     */
    public void setCellActive(int row, int col);        // Set cell as active
    public void setSelection(int row, int col);         // Set cell as selected

    public int getColumnCount();                        // Column count
    public int getRowCount();                           // Row count
    public int getSelectedRow();                        // Get selected row
    public int getSelectedCol();                        // Get selected column
    /**
     * A value of -1 here counts as no active cell.
     */
    public int getActiveRow();                          // Get active row
    public int getActiveCol();                          // Get active column
}
