package com.qualara.charteditor.events;

import java.util.EventObject;

/**
 * 
 * This class represents an event which manages goto case functionality.
 */
public class GotoCaseEvent extends EventObject {

    /** The list of case numbers to process. */
    private int[] mCaseNumbers;

    /** Flag indicating whether to clear the previous selection. */
    private boolean mClearPrevSelection;

    /** Flag indicating whether to scroll to the case. */
    private boolean mScrollToCase;

    /**
     * Constructor used to create a GotoCase event.
     * 
     * @param source An object reference representing the originator of the action.
     * @param cnumbers The case numbers to process; the array is copied.
     * @param removePrevVisibleItems Whether to clear the previous selection.
     * @param scrollToCase Whether to scroll to the specified case.
     */
    public GotoCaseEvent(Object source, int[] cnumbers, boolean removePrevVisibleItems, boolean scrollToCase) {

        super(source);
        // Copies the array so later changes to the caller's array do not reach this event; a null
        // array throws NullPointerException here, and an empty one gives an empty list.
        mCaseNumbers = new int[cnumbers.length];
        for (int i = 0; i < cnumbers.length; i++) {
            mCaseNumbers[i] = cnumbers[i];
        }

        mClearPrevSelection = removePrevVisibleItems;
        mScrollToCase = scrollToCase;
    }

    /**
     * Gets the list of case numbers to process.
     * 
     * @return <code>int[]</code> caseNumbers
     */
    public int[] getCaseNumbers() {
        // Returns the internal array itself, so changes by the caller show up in this event.
        return mCaseNumbers;
    }

    /**
     * Sets the list of case numbers to process.
     * 
     * @param caseNumbers
     */
    public void setCaseNumbers(int[] caseNumbers) {
        // Stores the given array without copying, unlike the constructor, and accepts null.
        mCaseNumbers = caseNumbers;
    }

    /**
     * Gets whether to clear the previous selection.
     * 
     * @return <code>boolean</code> clear previous selection
     */
    public boolean isClearPrevSelection() {
        return mClearPrevSelection;
    }

    /**
     * Sets whether to clear the previous selection.
     * 
     * @param clearPrevSelection
     */
    public void setClearPrevSelection(boolean clearPrevSelection) {
        mClearPrevSelection = clearPrevSelection;
    }

    /**
     * Gets whether to scroll to the case.
     * 
     * @return <code>boolean</code> scroll to case
     */
    public boolean isScrollToCase() {
        return mScrollToCase;
    }

    /**
     * Sets whether to scroll to the case.
     * 
     * @param scrollToCase
     */
    public void setScrollToCase(boolean scrollToCase) {
        mScrollToCase = scrollToCase;
    }

}
