/*
 * Table model over a vector of rows, each a VariableObjectVector of two VariableObjects shown as
 * two columns. Mutators change the vector in place and call update, which fires a full
 * data-changed event; for value sets and removals it first appends a blank pair when the last row
 * has no empty cell. Query methods report empty names, mixed categorical types and an incomplete
 * last pair. Row-level methods use the vector without a null check, so loadModel or addEmptyPair
 * must run first.
 */
package com.qualara.charteditor.uimodel;

import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.util.VariableObject;
import com.qualara.charteditor.util.VariableObjectVector;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings({"serial", "unchecked"})
public class VariablePairTableModel extends AbstractTableModel
{
    // Column indices double as element indices within each pair, so column 0 reads element 0 of a
    // row's vector.
    public static final int COLUMN_Y = 0;
    public static final int COLUMN_X = 1;

    private final static String[] columnNames =
    {
            UILocale.getLabel("OverlayVarPaletteCol0"),
            UILocale.getLabel("OverlayVarPaletteCol1")
    };

    // Null until loadModel or addEmptyPair runs; loadModel keeps the caller's vector itself, so
    // outside changes to it appear at the next repaint.
    private Vector mVarPairVector;

    public VariablePairTableModel()
    {
    }

    public void loadModel(Vector varPairVector)
    {
        mVarPairVector = varPairVector;
    }

    public void removeAll()
    {
        mVarPairVector = null;
    }

    public Vector getDataVector()
    {
        return mVarPairVector;
    }

    public boolean isNullVector()
    {
        return mVarPairVector == null ? true : false;
    }

    // getting model
    @Override
    public int getColumnCount()
    {
        return columnNames.length;
    }

    @Override
    public int getRowCount()
    {
        // A null vector reads as an empty table rather than failing.
        return mVarPairVector == null ? 0 : mVarPairVector.size();
    }

    @Override
    public String getColumnName(int column)
    {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int row, int column)
    {
        Object value = null;
        VariableObjectVector rowVector = (VariableObjectVector)mVarPairVector.elementAt(row);
        if (rowVector != null)
        {
            value = rowVector.getVarVector().elementAt(column);
        }
        return value;
    }
    
    @Override
    public void setValueAt(Object value, int row, int column)
    {
        VariableObjectVector rowVector = (VariableObjectVector) mVarPairVector.elementAt(row); 
        if (rowVector != null)
        {
            rowVector.getVarVector().setElementAt(value, column);
        }
        // Passing true may append a blank pair, keeping a free row at the bottom once an edit
        // fills the last pair.
        update(true);
    }
    
    @Override
    public boolean isCellEditable(int row, int column)
    {
        // Edits go through this model's methods, not through a table cell editor.
        return false;
    }

    // getting data
    public VariableObjectVector getVariablePairAt(int index)
    {
        return (VariableObjectVector)mVarPairVector.elementAt(index);
    }
    
    public void setVariablePairAt(VariableObjectVector varPair, int index)
    {
        mVarPairVector.setElementAt(varPair, index);
    }

    public void moveVariablePairTo(VariableObjectVector variable, int fromRow, int toRow)
    {
        // Removal comes first, so toRow is an index in the shortened vector: with rows A,B,C,D,
        // moving A from 0 to 2 gives B,C,A,D.
        mVarPairVector.remove(fromRow);
        mVarPairVector.add(toRow, variable);
        // Passes false because a move keeps the row count, so no blank pair is appended.
        update(false);
    }

    // remove data
    public void removeVariablePairAt(int index)
    {
        mVarPairVector.remove(index);
        update(true);
    }
    
    public void swapVariablePairAt(int index)
    {
        VariableObjectVector varPair = getVariablePairAt(index);
        // Exchanges elements 0 and 1 of the pair, moving each variable to the other column.
        VariableObject temp = (VariableObject) varPair.getVariableObjectAt(0);
        varPair.setVariableObjectAt(varPair.getVariableObjectAt(1), 0);
        varPair.setVariableObjectAt(temp, 1);
        update(false);
    }
    
    
    // check data
    public boolean hasEmptyCellAt(int index)
    {
        boolean bRet = false;
        // A negative index yields false, which update relies on when the vector is empty: index -1
        // makes it append the first blank pair.
        if (index >= 0)
        {
            bRet = hasEmptyVariable((VariableObjectVector)mVarPairVector.elementAt(index));
        }
        return bRet;
    }

    // having at least one empty cell
    public boolean hasEmptyVariable(VariableObjectVector varPair)
    {
        boolean hasEmptyVar = false;
        int size = varPair.size();
        for (int i = 0; i < size; i++)
        {
            VariableObject var = (VariableObject)varPair.getVarVector().elementAt(i);
            // A variable with an empty name counts as an empty cell.
            if (var.getName().length() == 0)
            {
                hasEmptyVar = true;
                break;
            }
        }
        return hasEmptyVar;
    }

    public boolean hasMixedType()
    {
        boolean hasMixedType = false;
        boolean[] tempCategorical = new boolean[2];
        boolean[] currentCategorical = new boolean[2];
        for (int i = 0; i < mVarPairVector.size(); i++)
        {
            VariableObjectVector varPair = (VariableObjectVector)mVarPairVector.elementAt(i);
            for (int c = 0; c < varPair.size(); c++)
            {
                VariableObject var = (VariableObject)varPair.getVarVector().elementAt(c);
                if (var.getId().length() != 0)
                {
                    // Each column's categorical flag is compared with row 0's; entries whose id is
                    // empty are skipped, and the first mismatch returns true at once.
                    currentCategorical[c] = var.isCatType();
                    if (i == 0)
                    {
                        tempCategorical[c] = var.isCatType();
                    }
                    else if (currentCategorical[c] != tempCategorical[c])
                    {
                        return true;
                    }
                }
            }
        }
        return hasMixedType;
    }

    // exactly one empty cell left in the last duplet
    public boolean hasIncompletePair()
    {
        boolean bRet = false;
        int nCount = 0;
        // Only the last row is inspected; the vector must be non-empty, or elementAt throws.
        VariableObjectVector varPair = (VariableObjectVector)mVarPairVector.elementAt(mVarPairVector.size() - 1);
        for (int c = 0; c < varPair.size(); c++)
        {
            VariableObject var = (VariableObject)varPair.getVarVector().elementAt(c);
            if (var.getName().length() == 0)
            {
                nCount++;
            }
        }
        // One empty name means half-filled; two (a blank pair) or none both give false.
        if (nCount == 1)
        {
            bRet = true;
        }
        return bRet;
    }

    // fewer than two rows in the palette
    public boolean hasNoneCompletePair()
    {
        return mVarPairVector.size() < 2 ? true : false;
    }

    // add empty row if needed & repaint
    private void update(boolean notified)
    {
        if (notified)
        {
            if (!hasEmptyCellAt(mVarPairVector.size() - 1))
            {
                addEmptyPair();
            }
        }
        // The full-table event fires on every update, whether or not a pair was appended.
        fireTableDataChanged();
    }

    // add data model
    public void addEmptyPair()
    {
        VariableObjectVector varPair;
        Object[] objs =
        {
                new VariableObject(), new VariableObject()
        };
        // Creates the backing vector on first use, so this also works before loadModel.
        if (mVarPairVector == null)
        {
            varPair = new VariableObjectVector(objs);
            Vector varPairVector = new Vector();
            varPairVector.add(varPair);
            loadModel(varPairVector);
        }
        else
        {
            mVarPairVector.addElement(new VariableObjectVector(objs));
        }

    }

}
