/*
 * Paints a table whose cells can span several rows and columns. paint narrows the clip to the
 * columns' total width and walks the rows from the first one at the clip's top, and paintRow
 * handles each row that meets the clip. For each column of such a row, paintRow asks the model's
 * span data whether the cell is shown itself; a hidden cell is drawn with the row and column its
 * span offsets lead to. paintCell draws the grid outline, then either places the live editor or
 * paints through the shared renderer pane.
 */
package com.qualara.charteditor.component;

import com.qualara.charteditor.uimodel.AttributiveCellTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellRenderer;

/**
 * Use custom UI for paint MultiSpanCellTable
 */
public class MultiSpanCellTableUI extends BasicTableUI {

    /**
     * Paints only the rows that meet the clip, assuming every row has the same height (row height,
     * which already includes the row margin).
     */
    public void paint(Graphics g, JComponent c) {

        Rectangle oldClipBounds = g.getClipBounds();
        Rectangle clipBounds = new Rectangle(oldClipBounds);
        // Clip width is capped at the total column width so nothing is painted to the right of the
        // last column, e.g. a clip 500 wide over columns totalling 300 becomes 300.
        int tableWidth = table.getColumnModel().getTotalColumnWidth();
        clipBounds.width = Math.min(clipBounds.width, tableWidth);
        g.setClip(clipBounds);

        int firstIndex = table.rowAtPoint(new Point(0, clipBounds.y));
        int lastIndex = table.getRowCount() - 1;
        Rectangle rowRect = new Rectangle(0, 0, tableWidth, table.getRowHeight());
        // Row top is computed from a fixed height, e.g. row 4 with height 16 starts at y 64.
        rowRect.y = firstIndex * rowRect.height;

        // Every row from firstIndex to the end is visited, but only rows whose rectangle meets the
        // narrowed clip are painted.
        for (int rowIndex = firstIndex; rowIndex <= lastIndex; rowIndex++) {
            if (rowRect.intersects(clipBounds)) {
                paintRow(g, rowIndex);
            }
            rowRect.y += rowRect.height;
        }

        // The caller's clip is restored because the narrowed one was set on the shared Graphics.
        g.setClip(oldClipBounds);
    }

    private void paintRow(Graphics g, int row) {

        Rectangle oldClipBounds = g.getClipBounds();
        boolean hasPaintCell = false;
        // The table model must be an AttributiveCellTableModel whose cell attribute implements
        // ICellSpan, otherwise this cast throws ClassCastException.
        ICellSpan cellAtt = (ICellSpan) ((AttributiveCellTableModel) table.getModel()).getCellAttribute();
        int columnCount = table.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            // With spacing included, the rectangle covers the whole cell slot including margins,
            // so the outline drawn later sits on the grid lines.
            Rectangle cellRect = table.getCellRect(row, i, true);

            // check if this cell visible
            int rowSpan, columnSpan;
            if (cellAtt.isVisible(row, i)) {
                rowSpan = row;
                columnSpan = i;
            } else {
                // For a hidden cell the span values are added as offsets, e.g. at row 3 column 2 a
                // span of {-1, 0} paints the value of row 2 column 2 into this cell's rectangle.
                rowSpan = row + cellAtt.getSpan(row, i)[0];
                columnSpan = i + cellAtt.getSpan(row, i)[1];
            }

            if (cellRect.intersects(oldClipBounds)) {
                hasPaintCell = true;
                paintCell(g, cellRect, rowSpan, columnSpan);
            } else {
                // Cells meeting the clip are taken to be contiguous along the row, so the first
                // miss after a hit ends the scan of the remaining columns.
                if (hasPaintCell) break;
            }
        }
    }

    private void paintCell(Graphics g, Rectangle cellRect, int row, int column) {

        int spacingHeight = table.getRowMargin();
        int spacingWidth = table.getColumnModel().getColumnMargin();

        // paint cell
        Color color = g.getColor();
        g.setColor(table.getGridColor());
        // The outline is drawn one pixel inside the width and height so its right and bottom edges
        // stay within the cell rectangle.
        g.drawRect(cellRect.x, cellRect.y, cellRect.width - 1, cellRect.height - 1);
        g.setColor(color);
        // The rectangle is shrunk by the margins for the content, e.g. column margin 1 keeps x
        // (1/2 is 0) and reduces the width by 1.
        cellRect.setBounds(cellRect.x + spacingWidth / 2, cellRect.y + spacingHeight / 2,
                cellRect.width - spacingWidth, cellRect.height - spacingHeight);

        // paint cell component
        if (table.isEditing() && table.getEditingRow() == row && table.getEditingColumn() == column) {
            // The editing cell's editor component is only given the inner bounds and validated
            // here; it is not painted by this method.
            Component component = table.getEditorComponent();
            component.setBounds(cellRect);
            component.validate();
        } else {
            TableCellRenderer renderer = table.getCellRenderer(row, column);
            Component component = table.prepareRenderer(renderer, row, column);
            if (component.getParent() == null) rendererPane.add(component);
            rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y,
                    cellRect.width, cellRect.height, true);
        }
    }
}
