// Stand-in for the maker's UI tools library (com.qualara.uitools): not the library itself, a
// plain replacement that lets the chart editor run.
package com.qualara.uitools.controls.multispan_table;

import com.qualara.charteditor.component.ICellSpan;
import com.qualara.charteditor.component.MultiSpanCellTableUI;
import com.qualara.charteditor.uimodel.AttributiveCellTableModel;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTable;

/**
 * A table whose cells can span several rows and columns. The spans come from the cell attribute
 * of its model (an AttributiveCellTableModel whose attribute is an ICellSpan): a merged cell
 * covers the rectangle of all the cells it spans, and is painted by MultiSpanCellTableUI.
 */
@SuppressWarnings("serial")
public class MultiSpanCellTable extends JTable {

    public MultiSpanCellTable() {
        super(new AttributiveCellTableModel());
    }

    @Override
    public void updateUI() {
        super.updateUI();
        setUI(new MultiSpanCellTableUI());
    }

    /** The rectangle of the merged cell that covers the given cell. */
    @Override
    public Rectangle getCellRect(int row, int column, boolean includeSpacing) {
        ICellSpan cellSpan = getCellSpan();
        if (cellSpan == null || row < 0 || column < 0 || row >= getRowCount() || column >= getColumnCount()) {
            return super.getCellRect(row, column, includeSpacing);
        }
        int[] span = cellSpan.getSpan(row, column);
        if (!cellSpan.isVisible(row, column)) {
            row += span[ICellSpan.ROW];
            column += span[ICellSpan.COLUMN];
            span = cellSpan.getSpan(row, column);
        }
        Rectangle rect = super.getCellRect(row, column, includeSpacing);
        for (int i = 1; i < span[ICellSpan.ROW]; i++) {
            rect.height += getRowHeight(row + i);
        }
        for (int j = 1; j < span[ICellSpan.COLUMN]; j++) {
            rect.width += getColumnModel().getColumn(column + j).getWidth();
        }
        return rect;
    }

    /** The row of the merged cell, in the column at the point, that the point lies in. */
    @Override
    public int rowAtPoint(Point point) {
        int row = super.rowAtPoint(point);
        int column = super.columnAtPoint(point);
        ICellSpan cellSpan = getCellSpan();
        if (cellSpan == null || row < 0 || column < 0 || cellSpan.isVisible(row, column)) {
            return row;
        }
        return row + cellSpan.getSpan(row, column)[ICellSpan.ROW];
    }

    /** The column of the merged cell, in the row at the point, that the point lies in. */
    @Override
    public int columnAtPoint(Point point) {
        int row = super.rowAtPoint(point);
        int column = super.columnAtPoint(point);
        ICellSpan cellSpan = getCellSpan();
        if (cellSpan == null || row < 0 || column < 0 || cellSpan.isVisible(row, column)) {
            return column;
        }
        return column + cellSpan.getSpan(row, column)[ICellSpan.COLUMN];
    }

    private ICellSpan getCellSpan() {
        if (getModel() instanceof AttributiveCellTableModel) {
            Object attribute = ((AttributiveCellTableModel) getModel()).getCellAttribute();
            if (attribute instanceof ICellSpan) {
                return (ICellSpan) attribute;
            }
        }
        return null;
    }
}
