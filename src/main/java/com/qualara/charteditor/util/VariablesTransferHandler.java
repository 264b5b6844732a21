package com.qualara.charteditor.util;

import com.qualara.charteditor.component.VariableAccessibleList;
import com.qualara.charteditor.palettes.PaletteView;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

/**
 * Drag and drop of variables between the variable lists of a palette view. A drag takes the
 * selected variables of its list; a drop moves them to the drop row of the target list (or to
 * another row of the same list), and marks both lists dirty and the palette modified.
 */
public class VariablesTransferHandler extends TransferHandler
{
   /**
    * Told of every change, so the palette is marked modified; it may also receive the removemixed
    * event.
    */
   protected PaletteView mOwner;

   /** The list the current drag started from; null when no drag of this handler is going on. */
   protected JList mDragSource;

   public VariablesTransferHandler(PaletteView owner)
   {
        mOwner = owner;
   }

   /**
    * Makes the list a drag source of this handler.
    */
   public void setDNDHandler(VariableAccessibleList list)
   {
        list.setTransferHandler(this);
   }

   /**
    * Makes the list a drop target of this handler.
    */
   public void addDropTargetListener(VariableAccessibleList list)
   {
        // Drops are handled by ListDropListener, not by this handler's importData. Only move drops
        // are offered, and the target is active at once.
        new DropTarget(list, DnDConstants.ACTION_MOVE, new ListDropListener(list), true);
   }

   /**
    * Sets the list's modified state; a change also marks the palette modified and tells the owner
    * to drop the mixed state of its variables.
    */
   public void setDirty(VariableAccessibleList list, boolean dirty)
   {
        list.setDirty(dirty);
        if (dirty)
        {
            mOwner.setModifiedState(true);
            // The event goes straight to the owner, with the list as source, and only when the
            // owner listens for property changes. Clearing the dirty flag tells the owner nothing.
            if (mOwner instanceof PropertyChangeListener)
            {
                ((PropertyChangeListener) mOwner).propertyChange(
                        new PropertyChangeEvent(list, "removemixed", Boolean.FALSE, Boolean.TRUE));
            }
        }
   }

   public int getSourceActions(JComponent c)
   {
        // Lists only give up variables; copying is never offered.
        return MOVE;
   }

   /**
    * The first selected variable stands for the drag; the drop moves every selected one.
    */
   protected Transferable createTransferable(JComponent c)
   {
        JList list = (JList) c;
        Object value = list.getSelectedValue();
        if (!(value instanceof VariableObject))
        {
            return null;
        }
        // Recorded for canDrop and moveVariables, which read this list's selection rather than the
        // transferable; a finished or rejected drop clears it.
        mDragSource = list;
        return (VariableObject) value;
   }

   /**
    * True when every selected variable of the drag source may go to the target: a single-item list
    * takes one variable, a categorical-only list categorical variables only.
    */
   protected boolean canDrop(VariableAccessibleList target)
   {
        if (mDragSource == null)
        {
            return false;
        }
        Object[] values = mDragSource.getSelectedValues();
        if (values.length == 0)
        {
            return false;
        }
        // Reordering within one list is exempt from the single-item limit.
        if (target != mDragSource && target.allowSingleItemOnly() && values.length > 1)
        {
            return false;
        }
        if (target.isCategoricalOnly())
        {
            for (int i = 0; i < values.length; i++)
            {
                // Every selected value is cast, so for a categorical-only target all selected
                // values must be variables.
                if (!((VariableObject) values[i]).isCatType())
                {
                    return false;
                }
            }
        }
        return true;
   }

   /**
    * Moves the selected variables of the drag source to the row of the target; a single-item
    * target gives its present variable back to the source.
    */
   protected void moveVariables(VariableAccessibleList target, int row)
   {
        JList source = mDragSource;
        Object[] values = source.getSelectedValues();
        DefaultListModel srcModel = (DefaultListModel) source.getModel();
        DefaultListModel destModel = (DefaultListModel) target.getModel();

        if (source != target && target.allowSingleItemOnly())
        {
            // The variable the target holds goes to the end of the source before the selection is
            // removed, so it is never one of the moved values.
            while (destModel.getSize() > 0)
            {
                srcModel.addElement(destModel.remove(0));
            }
            row = 0;
        }

        for (int i = 0; i < values.length; i++)
        {
            // Each value is looked up again, because earlier removals shift the indexes.
            int index = srcModel.indexOf(values[i]);
            // Removing an item above the drop row in the same list moves the row up by one.
            if (source == target && index < row)
            {
                row--;
            }
            srcModel.removeElementAt(index);
        }

        // A row out of range after the removals appends to the end.
        if (row < 0 || row > destModel.getSize())
        {
            row = destModel.getSize();
        }
        for (int i = 0; i < values.length; i++)
        {
            // The values keep their selection order and land next to each other.
            destModel.add(row + i, values[i]);
        }

        source.clearSelection();
        // The new block stays selected; for example, row 2 with three values selects rows 2 to 4.
        target.setSelectionInterval(row, row + values.length - 1);
        target.ensureIndexIsVisible(row);

        // A plain JList source is not marked dirty, and a move within one list marks it only once.
        if (source instanceof VariableAccessibleList && source != target)
        {
            setDirty((VariableAccessibleList) source, true);
        }
        setDirty(target, true);
   }

   /**
    * Accepts variable drags from a list of this handler and carries out the drop.
    */
   protected class ListDropListener extends DropTargetAdapter
   {
        private VariableAccessibleList mList;

        public ListDropListener(VariableAccessibleList list)
        {
            mList = list;
        }

        public void dragEnter(DropTargetDragEvent e)
        {
            // Entering checks the same rule as moving over the list.
            dragOver(e);
        }

        public void dragOver(DropTargetDragEvent e)
        {
            if (canDrop(mList))
            {
                e.acceptDrag(DnDConstants.ACTION_MOVE);
            }
            else
            {
                e.rejectDrag();
            }
        }

        public void drop(DropTargetDropEvent e)
        {
            if (!canDrop(mList))
            {
                e.rejectDrop();
                // The drag is over either way, so the source is forgotten.
                mDragSource = null;
                return;
            }
            e.acceptDrop(DnDConstants.ACTION_MOVE);

            // Below the last row (or on an empty list) the variables go to the end.
            int row = mList.locationToIndex(e.getLocation());
            if (row < 0 || !mList.getCellBounds(row, row).contains(e.getLocation()))
            {
                row = mList.getModel().getSize();
            }
            moveVariables(mList, row);
            mDragSource = null;
            e.dropComplete(true);
        }
   }
}
