package com.qualara.charteditor.util;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class TableKeyboardManager implements KeyListener
{
    // Used to handle keyboard cycle events
    public static final int CYCLE_ROWCOL_NEXT = 0;
    public static final int CYCLE_ROWCOL_END = 1;

    // Keeps track of related GUI control and transfer mechanism
    protected TableKeyboardReciever fTableKeyboardReciever;
    
    
    // Number of columns in the table (not used)
    protected int fNumColumns = -1;

    // Keep track of current active cell
    protected int fActiveIndex = -1;        // Position in table

    // State variable used as indicator to rowcol indices handling mode
    protected int fKeybordCycle = CYCLE_ROWCOL_NEXT;

    //
    // Constructor
    //
    public TableKeyboardManager(Component component, TableKeyboardReciever recv )
    {
        fTableKeyboardReciever = recv;
        component.addKeyListener( this );
    }

    //
    // Constructor
    //
    public TableKeyboardManager( Component [] component, TableKeyboardReciever recv )
    {
        fTableKeyboardReciever = recv;
        
        for (int i=0; i<component.length; i++)
            component[i].addKeyListener( this );
    }

    //
    // Keyboard Listener overridden methods
    //
    public void keyReleased(KeyEvent e)
    {
        // Do nothing
    }

    public void keyTyped(KeyEvent e)
    {
        // Do nothing
    }

    public void keyPressed(KeyEvent e)
    {
        boolean retVal = false;

        // Retrieve data for position and sizing
        int columnCount = fTableKeyboardReciever.getColumnCount();
        int rowCount = fTableKeyboardReciever.getRowCount();

        // Calculate index position in the array; no active cell starts at the first one
        fActiveIndex = TableUtilities.calculateIndex(fTableKeyboardReciever.getActiveRow(),
                fTableKeyboardReciever.getActiveCol(), columnCount);
        // With no active cell the index -1 is turned into 0, so movement starts from the first
        // cell.
        fActiveIndex = fActiveIndex == -1? 0 : fActiveIndex;

        // Move according to the current cycle mode
        if (fKeybordCycle == CYCLE_ROWCOL_NEXT)
            retVal = keyboardCycleNext(e, rowCount, columnCount);
        else
            retVal = keyboardCycleEnd(e, rowCount, columnCount);

        // Move active location therefore, get rid of rectangle and move to the correct one
        if (retVal && fActiveIndex != -1)
            fTableKeyboardReciever.setCellActive(TableUtilities.calculateRowFromIndex(fActiveIndex, columnCount)
               ,TableUtilities.calculateColFromIndex(fActiveIndex, columnCount));
    }

    //
    // Cycle left to right, wrap to next line
    // As an example if counting numbers are placed in respective (width) x (height), they will be filled in order as below.
    // Row,Col:  0,0  0,1  0,2  0,3
    // Row,col:  1,0  1,1  1,2  1,3
    // Result:     1    2    3    4
    //             5    6    7    8
    boolean keyboardCycleNext(KeyEvent e, int rowCount, int columnCount)
    {
        boolean retVal = false;

        // Getting total count of table elements.
        int iTotalCount = rowCount* columnCount;

        // Handle Arrow keys up/down and right/left
        if (e.getKeyCode() == KeyEvent.VK_UP)
        {
            retVal = true;
            if (fActiveIndex == 0)
            {
                // Up from the very first cell goes to the last cell of the table.
                fActiveIndex = iTotalCount - 1;
            }
            else if (fActiveIndex >= columnCount)
            {
                fActiveIndex = (fActiveIndex - columnCount);
            }
            else
                fActiveIndex = (iTotalCount - (columnCount - ((fActiveIndex%columnCount) - 1)));
        }
        else if (e.getKeyCode() == KeyEvent.VK_DOWN)
        {
            retVal = true;
            // Down from the last cell goes back to the first cell.
            if (fActiveIndex == (iTotalCount - 1))
            {
                fActiveIndex = 0;
            }
            else if ((fActiveIndex + columnCount) >= iTotalCount)
            {
                // Down from the bottom row goes to the top row one column to the right, so with 4
                // columns index 5 goes to 2.
                fActiveIndex = (fActiveIndex%columnCount) + 1;
            }
            else
                fActiveIndex = (fActiveIndex + columnCount);
        }
        else if (e.getKeyCode() == KeyEvent.VK_RIGHT)
        {
            retVal = true;
            fActiveIndex = (fActiveIndex + 1);
            // Right from the last cell goes back to index 0.
            fActiveIndex = (fActiveIndex < iTotalCount) ? fActiveIndex : 0;
        }
        else if (e.getKeyCode() == KeyEvent.VK_LEFT)
        {
            retVal = true;
            // Left from index 0 goes to the last cell.
            fActiveIndex = (fActiveIndex == 0) ? iTotalCount - 1 : fActiveIndex - 1;
        }
        else if ((e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE) && fActiveIndex != -1)
        {
            fTableKeyboardReciever.setSelection(TableUtilities.calculateRowFromIndex(fActiveIndex, columnCount)
               ,TableUtilities.calculateColFromIndex(fActiveIndex, columnCount));
        }

        return retVal;
    }

    //
    // Move within the grid without wrapping; the active cell stops at the edges
    boolean keyboardCycleEnd(KeyEvent e, int rowCount, int colCount)
    {
        boolean retVal = false;

        // Number of columns as reported by the receiver
        int maxCells = fTableKeyboardReciever.getColumnCount();

        // Handle Arrow keys up/down and right/left
        if (e.getKeyCode() == KeyEvent.VK_UP)
        {
            if (fActiveIndex >= maxCells)
            {
                retVal = true;
                fActiveIndex = fActiveIndex - maxCells;
            }
        }
        else if (e.getKeyCode() == KeyEvent.VK_DOWN)
        {
            int index = fActiveIndex + maxCells;

            if (index < maxCells * rowCount)
            {
                retVal = true;
                fActiveIndex = index;
            }
        }
        else if (e.getKeyCode() == KeyEvent.VK_RIGHT)
        {
            // Right stops at the last column, so with 4 columns index 3 stays where it is.
            if (((fActiveIndex + 1)%maxCells) != 0)
            {
                retVal = true;
                fActiveIndex++;
            }
        }
        else if (e.getKeyCode() == KeyEvent.VK_LEFT)
        {
            // Left stops at the first column of every row.
            if (fActiveIndex != 0 && (fActiveIndex%maxCells) != 0)
            {
                retVal = true;
                fActiveIndex--;
            }
        }
        else if (e.getKeyCode() == KeyEvent.VK_ENTER && fActiveIndex != -1)
        {
            fTableKeyboardReciever.setSelection(TableUtilities.calculateRowFromIndex(fActiveIndex, maxCells)
               ,TableUtilities.calculateColFromIndex(fActiveIndex, maxCells));
        }

        return retVal;
    }
}
