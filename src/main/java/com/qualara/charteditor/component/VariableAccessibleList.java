package com.qualara.charteditor.component;

import com.qualara.charteditor.util.ControlUtil;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 *
 * Variable list with icon cells and drag support
 */
public class VariableAccessibleList extends AccessibleList {
	/**
	 * List types; only ASSIGNED_SINGLE changes border and size, and allowSingleItemOnly checks it.
	 */
	public static final int ASSIGNED_SINGLE = 0;
	public static final int ASSIGNED_MULTIPLE = 1;
	public static final int EXCLUDED_MULTIPLE = 2;
	public static final int AVAILABLE_MULTIPLE = 3;

	private int		mListType;

    private boolean         mIsCategoryOnly = false;

	private ControlUtil.ListIconCellRenderer mCellRenderer = ControlUtil.createListIconCellRenderer();

    // whether the list was last modified with something new
    private boolean mIsDirty;

    // starts a drag export whenever the mouse is dragged over the list
    private MouseMotionAdapter mMotionAdapter = new MyMouseMotionAdapter();

	public VariableAccessibleList(boolean allowDrag, int listType) {
		super(allowDrag);

		mListType = listType;

		if (listType == VariableAccessibleList.ASSIGNED_SINGLE) {
		    this.setBorder(BorderFactory.createLoweredBevelBorder());
		    // A single-item list is sized to one 20-pixel row.
		    this.setPreferredSize(new Dimension(150, 20));
		}

		this.setCellRenderer(mCellRenderer);
		// Drag is always on, whatever allowDrag is.
		setDragEnabled(true);
		// add mouse motion listener
        addMouseMotionListener( mMotionAdapter );
	}

	public boolean allowSingleItemOnly() {
		return (mListType == VariableAccessibleList.ASSIGNED_SINGLE);
	}

	public int getListType() {
		return mListType;
	}

	public void setCategoryOnly(boolean isCategoryOnly) {
	    this.mIsCategoryOnly = isCategoryOnly;
	}

    //set last modify status of this list
    public void setDirty(boolean dirty) {
        mIsDirty = dirty;
    }

    // get last modify status of this list
    public boolean isDirty() {
        return this.mIsDirty;
    }

	public boolean isCategoricalOnly() {
		return mIsCategoryOnly;
	}

	//drag anyway if not cancel
	class MyMouseMotionAdapter extends MouseMotionAdapter {
	    public MyMouseMotionAdapter() {
	        super();
	    }

	    /**
	     * Starts a MOVE export on each drag event; a component without a transfer handler causes
	     * an exception here.
	     */
	    public void mouseDragged(MouseEvent e) {
	        JComponent c = (JComponent)e.getSource();
		    TransferHandler th = c.getTransferHandler();
		    th.exportAsDrag(c, e, TransferHandler.MOVE);
	    }
	}
}
