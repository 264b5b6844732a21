package com.qualara.charteditor;

import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Maintains a list of selected Items
 *
 */
public class SelectionModel implements ISelection{

	private Vector<ISelectedItem> sel;    // The object selected on the editor
	private Vector<ActionListener> listeners;  // List of listeners of changes to this selection
	private ActionEvent lastAction = null;
    private Rectangle2D selectionBounds = null;
    private Point2D offset = null;
    private EditorInfo mEditorInfo;
	
	/**
	 * Constructor
	 */
		
	public SelectionModel(EditorInfo editorInfo){
        this.mEditorInfo = editorInfo;
		sel = new Vector<ISelectedItem>();
		listeners = new Vector<ActionListener>();
	}
	
	public Point2D getOffset() {
        return offset;
    }

    public void setOffset(Point2D offset) {
        this.offset = offset;
    }

    public Rectangle2D getSelectionBounds() {
        return selectionBounds;
    }


    public void setSelectionBounds(Rectangle2D selectionBounds) {
        this.selectionBounds = selectionBounds;
    }

	/**
	 * Add an item to this model's list of selected items.
	 *
	 * @param si Item to add
	 *
	 * @return true if a highlight was sent for a newly added item.
	 */

	public boolean add(ISelectedItem si, boolean sendHighlight) {

		return add(si, sendHighlight, false);
	}

	/**
	 * Add an item to this model's list of selected items.
	 *
	 * @param si Item to add
	 * @param fromViewer Was this initiated from the viewer.  This will
	 * indicate whether or not to send a highlight event back to the viewer.
	 * @param notify Whether listeners should receive a change notification.
	 *
	 * @return true if a highlight was sent for a newly added item.
	 */

	public boolean add(ISelectedItem si, boolean fromViewer, boolean notify){
		boolean changed = false;
		
		// contains() matches on item info only, so a hit here means the same id, part and
		// aesthetics, not necessarily the same cases or subpart.
		int index = contains(si);
		// The second clause reduces to isSameSubpart once isSameCases holds, so an existing entry
		// is replaced only when both cases and subpart agree; otherwise the item is appended as a
		// new entry even though an equal-info entry exists.
		if(index != -1 && si.isSameCases(getItem(index))
		   && (!si.isSameCases(getItem(index)) || si.isSameSubpart(getItem(index))))
		{
			// Replacing keeps the list position of the old entry and returns false, since changed
			// stays unset on this path.
			replace(index, si, fromViewer, notify);
		} else {
			sel.addElement(si);
		
			if(fromViewer) {
			    // A highlight is sent only for viewer-initiated additions, and only then does the
			    // method report true.
			    mEditorInfo.getHighlightItemsHolder().setSelectedItems(si, true, mEditorInfo);
		
				// A selection was made
				changed = true;
			}
			if (notify) {
			    Notify(new ActionEvent(this, 0, si.getName()));
			}
		}
			
		return changed;
	}
	
	/**
	 * Replace the selected item in list
     * @param i the item index to be replaced
     * @param si the new selected item
     * @param fromViewer whether the new item is highlighted
     */
    public boolean replace(int i, ISelectedItem si, boolean fromViewer) {
    	return replace(i, si, fromViewer, true);
    }
    
    public boolean replace(int i, ISelectedItem si, boolean fromViewer, boolean notify) {        
        // clear the old selection
        ISelectedItem selection = (ISelectedItem)sel.get(i);
        if (selection != null) {
            // The old item's highlight is turned off before the slot is overwritten, so no stale
            // highlight survives the swap.
            mEditorInfo.getHighlightItemsHolder().setSelectedItems(selection, false, mEditorInfo);
        }
            
        // update with the new selected item
        sel.set(i, si);
        mEditorInfo.getHighlightItemsHolder().setSelectedItems(si, fromViewer, mEditorInfo);
        
        // notify the new selected item
        if (notify) {
            Notify(new ActionEvent(this, 0, si.getName()));
        }
        
        return true;
    }

	/**
	 * Remove an item from this model's list of selected items.
	 *
	 * @param si Item to remove
	 *
	 *@return true if something was removed.
	 */

	public boolean remove(ISelectedItem si) {
		
		// delete removes the entry matched by isSameInfo, which may be a different object than si;
		// the highlight below is then cleared using the passed item.
		boolean changed = delete(si);
		if(changed) {
		    // Clear the highlight
		    mEditorInfo.getHighlightItemsHolder().setSelectedItems(si, false, mEditorInfo);
			
			// The selection changed
			Notify(new ActionEvent(this, 0, si.getName()));
		}
	
		return changed;
	}
	
    /**
     * Remove the item specified by the index from the selection model
     * @param index
     * @return true if sth. was removed.
     */
	public boolean remove(int index) {
	    boolean changed = false;
        
	    // A negative index passes this check and makes sel.get throw.
	    if (sel.size() > index) {
	        ISelectedItem si = (ISelectedItem)sel.get(index);
	        // The name is read before removal so the notification still carries it after the item
	        // leaves the list.
	        String name = si.getName();
	        sel.remove(index);
	        // Clear the highlight
	        mEditorInfo.getHighlightItemsHolder().setSelectedItems(si, false, mEditorInfo);  
	        Notify(new ActionEvent(this, 0, name)); 
	        changed = true;
	    }
        
        return changed;
    }

	/**
	 * Remove an item from this model's list of selected items.  Contrasts with <code>public boolean remove(SelectedItem si)</code>
     * in that this doesn't turn off highlighting.  Used when the highlight is intended to remain on.
	 *
	 * @param si Item to remove
	 *
	 * @return true if something was removed.
	 */

	public boolean delete(ISelectedItem si) {
		boolean changed = false;
		int index = contains(si);
		if(index != -1) {
			sel.remove(index);
			changed = true;
		}

		return changed;
	}

    /**
     * Selects the specified ISelectedItem, clearing out any existing items in the selection list.
     *
     * @param si ISelectedItem to add to the selection model
     * @param fromViewer
     *
     * @return true if a highlight was sent for the item
     */

	public boolean select(ISelectedItem si, boolean fromViewer) {
		boolean changed = false;
		
		if (si != null) {
		    // Clearing also wipes every highlight, so the previous selection loses its highlight
		    // even when fromViewer is false.
		    clearInternal();
		    sel.addElement(si);
		    
		    if(fromViewer) {
		        mEditorInfo.getHighlightItemsHolder().setSelectedItems(si, true, mEditorInfo);
		        // A selection was made
		        changed = true;
		    }
            // Listeners are notified on every non-null select, whether or not a highlight was
            // sent.
            Notify(new ActionEvent(this, 0, si.getName()));
		}
		return changed;
	}
	
    public int size(){
        return sel.size();
    }
    
    public ISelectedItem firstElement() {
        ISelectedItem item = null;
        if (sel.size()>0) {
            item = (ISelectedItem)sel.firstElement();
        }
        return item;
    }
    
    public ISelectedItem lastElement() {
        ISelectedItem item = null;
        if (sel.size()>0) {
            item = (ISelectedItem)sel.lastElement();
        }
        return item;
    }
    
  /**
   * The number of selection concepts, which can be 0, 1 or 2.
   * Two items count as one when the first needs a parent or a swatch is selected.
   * @return the number of the selection concepts
   */
    public int getSelectionAmount() {
        int amount;
        if (size() == 0)
            amount = 0;
        else if (size() == 1)
            amount = 1;
        else if (size() == 2)
            if (((ISelectedItem)sel.firstElement()).needsParent()) 
                amount = 1;
             else if(hasSwatchSelected())
                amount = 1;
             else 
                amount = 2;
        else
            amount = 2;

        return amount;
    }
	
	public String first() {
		String res = null;
		if(!sel.isEmpty()) {
			res = ((ISelectedItem)sel.firstElement()).getName();
		}
		return res;
	}
	
	public String last() {
		String res = null;
		if(!sel.isEmpty()) {
			res = ((ISelectedItem)sel.lastElement()).getName();
		}
		return res;
	}
	
	/**
	* Check if the model contains an item with the given name and part
	* @return the index to the item in this model's list of
	* internally maintained items; returns -1 if the item
	* is not in the list.
	*/
	public int containsItemName(String name, String part) {
		int index = 0;
		int ret = -1;

		for(Enumeration e = sel.elements(); e.hasMoreElements(); index++) {
			ISelectedItem si = (ISelectedItem)e.nextElement();
			String si_part = si.getItemPart();
			
			// For a top level item we need to match null part from user object
			// and empty string from item's part
			boolean bothNullParts = (si_part.length() == 0 && part == null);
			boolean partMatched = bothNullParts ||
					(part != null) && si_part.equalsIgnoreCase(part);
			// Name and part are compared without regard to case; the first match wins.
			if(name.equalsIgnoreCase(si.getName()) && partMatched) {
				ret = index;
				break;
			}
		}

		return ret;
	}

	/**
	 * Check if the model contains the item
	 * @param si Item in ISelectedItem format
	 *
	 * @return the index to the item in this model's list of
	 * internally maintained ISelectedItems; returns -1 if the item
	 * is not in the list.
	 */

	public int contains(ISelectedItem si) {
		int index = 0;
		int ret = -1;

		for(Enumeration e = sel.elements(); e.hasMoreElements(); index++) {
			ISelectedItem it = (ISelectedItem)e.nextElement();
			// Equality here is isSameInfo on the item info, not object identity or name.
			if(isSameInfo(si.getItemInfo(), it.getItemInfo())) {
				ret = index;
				break;
			}
		}

		return ret;
	}

	/**
	 * Check if a case has been selected
	 * @param id the object id
	 * @param caseNum the case number
	 *
	 * @return the index to the item in this model's list of
	 * internally maintained ISelectedItems; returns -1 if the item
	 * is not in the list.
	 */

	public int containsCase(String id, int caseNum) {
		int index = 0;

		for(Enumeration e = sel.elements(); e.hasMoreElements(); index++) {
			ISelectedItem si = (ISelectedItem)e.nextElement();
			// Only items whose id matches are searched; the first item listing caseNum is
			// returned, and items with null cases never match.
			if(si.getItemInfo().getId().equals(id)) {
				// Check the cases for this item
				int[] cases = si.getCases();

				if(cases != null) {
					for(int i = 0; i < cases.length; i++) {
						if(caseNum == cases[i]) {
							return index;
						}
					}
				}
			}
		}

		return -1;
	}

	/**
	 * Check whether two item info objects describe the same item
	 * @param one 
	 * @param two 
	 *
	 */

	public static boolean isSameInfo(ItemInfo one, ItemInfo two) {
		boolean ret = false;
		if ((one != null) && (two != null)){
			if(one.getId().equals(two.getId())) {
				String one_part = (String)one.get(ItemInfo.PART_KEY);
				String two_part = (String)two.get(ItemInfo.PART_KEY);
				// For a null, main, side or swatch part, or parts that differ, identity rests on
				// the aesthetics comparison rather than the part alone.
				if((one_part == null)
						|| one_part.equals("main")
						|| one_part.equals("side")
						|| "swatch".equals(one_part)
						|| !one_part.equals(two_part)) {
					ret = isAestheticMatch(one, two);
				}
				else {
					String otherSchemaId = (String) one.get(ItemInfo.CLASS_KEY);
					// Even with equal parts, a schema class still needs matching aesthetics.
					if ("schema".equals(otherSchemaId))
						ret = isAestheticMatch(one, two);
					else
						ret = true;
				}
			}
		}
		return ret;
	}

	private static boolean isAestheticMatch(ItemInfo one, ItemInfo two) {
		boolean ret = false;
		String[] oneAest = (String[])one.get(ItemInfo.AESTHETICS_KEY);
		String[] twoAest = (String[])two.get(ItemInfo.AESTHETICS_KEY);
		if (oneAest != null && twoAest != null) {
			ret = true;
			// Null entries at the same position act as wildcards; for example {"a", null} matches
			// {"a", "b"}, but arrays of different length never match.
			if (oneAest.length == twoAest.length) {
				for (int i = 0; i < oneAest.length; i++) {
					if (oneAest[i] != null && twoAest[i] != null
							&& !oneAest[i].equals(twoAest[i])) {
						ret = false;
						break;
					}
				}
			} else
				ret = false;
		} else if (oneAest == null && twoAest == null)
			ret = true;
		return ret;
	}
	
    static boolean stringArraysEqual(String[] oneAest, String[] twoAest) {
        boolean ret = false;
        if (oneAest == twoAest)
            return true;
        if (oneAest == null || twoAest == null)
            return false;
        if (oneAest.length == twoAest.length) {
            for (int i = 0; i < oneAest.length; i++) {
                // Entries are compared by reference, not with equals. Two empty arrays that are
                // distinct objects return false, because ret is set only inside the loop.
                if (oneAest[i] != twoAest[i])
                    return false;
                ret = true;
            }
        }
        return ret;
    }

	/**
	* Selecting all items is not supported
	*
	* @return false.
	*/
	public boolean selectAll(boolean fromViewer) {

		return false;
	}

	boolean clearInternal() {
		boolean changed = false;

		if(sel.size() > 0) {
		    // The holder is cleared as a whole rather than per item, so every highlight goes even
		    // if the holder held entries not in this list.
		    mEditorInfo.getHighlightItemsHolder().clear();
			sel.clear();
		    changed = true;
		}

		return changed;
	}

	/**
	* Clear all items from this model
	*
	* @return true if items were removed
	*/
	public boolean clear(boolean notify) {
		boolean changed = clearInternal();
		if(changed && notify) {
			Notify(new ActionEvent(this, 0, "clear"));
		}

		return changed;
	}
	
    public Enumeration elements() {
        return sel.elements();
    }
    
    public ListIterator listIterator(int i) {
        return sel.listIterator(i);
    }
	
	public ISelectedItem getItem(int i){
		ISelectedItem item = null;
		if (i >= 0 && i < sel.size()) {
			item = (ISelectedItem) sel.elementAt(i);
		}
		return item;
	}


	/** Add to the event listener list
	 */

	public void addActionListener(ActionListener l){
		listeners.add(l);
	}

	/** Send event
	 */
	public void Notify(ActionEvent ev){
		
		this.lastAction = ev;
        // Legend state is refreshed before listeners run, so they see it updated.
        LegendState.setSelectionState(mEditorInfo);
		Enumeration e = listeners.elements();
		while(e.hasMoreElements()) {
			// Listeners run in the order they were added, on the caller's thread; one that throws
			// stops the rest.
			ActionListener listener = (ActionListener)e.nextElement();
			listener.actionPerformed(lastAction);
		}
	}
    
    private boolean hasSwatchSelected() {
        boolean selected = false;
        for(Enumeration e = sel.elements(); e.hasMoreElements(); ) {
            ISelectedItem item = (ISelectedItem)e.nextElement();
            String part = item.getItemPart();
            String parentPart = item.getParentName();
            boolean legendParent = false;
            if (parentPart != null) {
                // An item counts as a swatch either by its own part or by having a legend parent.
                legendParent = parentPart.equals("legend");
            }
            boolean swatchPart = (part != null) ? part.equals("swatch") : false; 
            selected = legendParent || swatchPart;
            if (selected) {        
                break;
            }
        }
        
        return selected;
    }

	public boolean hasDataPointSelected() {
		boolean hasDataPointSelected = false;

		int selSize = size();
		if (selSize > 0) {
			for (Enumeration e = elements(); e.hasMoreElements();) {
				ISelectedItem si = (ISelectedItem) e.nextElement();
				int objectType = si.getStyleResolver(mEditorInfo.getVisualizationSpecification()).getObjectType();
				boolean isDataPoint = false;
		           
				// 21 and 43 are the data point object types
				if (objectType == 21 || objectType == 43) 
					isDataPoint = true;

				if (isDataPoint) {
					hasDataPointSelected = true;
					break;
				}
			}
		}

		return hasDataPointSelected;
	}
	
	public boolean isAllPointSelected() {
        boolean isAllPointSelected = false;
        
        int selSize = size();
        if (selSize > 0) {
            for (Enumeration e = elements(); e.hasMoreElements();) {
                ISelectedItem si = (ISelectedItem) e.nextElement();
                
               int objectType = si.getStyleResolver(mEditorInfo.getVisualizationSpecification()).getObjectType();
               boolean isDataPoint = false;
               int selType = si.getSelectionType();
               // 21 and 43 are the data point object types
               if (objectType == 21 || objectType == 43)
                   isDataPoint = true;
               
               // Selection type 1 together with a data point object type sets the result; any one
               // such item is enough.
               if (isDataPoint && selType == 1) {
                   isAllPointSelected = true;
                   break;
               }
            }
        }
        
        return isAllPointSelected;
    }

    /**
     * Remove the first selected item that belongs to the given specification
     * @param elements Specification of the item to remove
     * @param part Part of the item to remove, or null for any part
     */
    public void remove(AbstractSpecification elements, String part) {
        for (Enumeration e = elements(); e.hasMoreElements();) {
            ISelectedItem si = (ISelectedItem) e.nextElement();
            String siPart = si.getItemPart();
            VisualizationSpecification vizspec = mEditorInfo.getVisualizationSpecification();
            AbstractSpecification as = (AbstractSpecification) vizspec.getSpecification(si.getName());
            // Specifications are compared by identity, so only the very object returned by
            // getSpecification matches.
            if (as == elements && ((part == null) || (part != null && part.equals(siPart)))) {
                // The loop stops right after removing, so the enumeration is not advanced over a
                // list it has just changed.
                remove(si);
                break;
            }
        }
    }
    
    public boolean hasIllegalCDETElementSelected() {
        boolean illegalElementSelected = false;
        
        for (Enumeration e = this.elements(); e.hasMoreElements();) {
            ISelectedItem si = (ISelectedItem) e.nextElement();
            VisualizationSpecification vizspec = mEditorInfo.getVisualizationSpecification();
            AbstractSpecification as = (AbstractSpecification) vizspec.getSpecification(si.getName());

            if (as instanceof ElementSpecification) {
                illegalElementSelected = TrinityUtil.isIntervalRangeElement((ElementSpecification)as);
                if (illegalElementSelected)
                    break;
            }
        }
        
        return illegalElementSelected;
    }

    /**
     * Ensure that selected item matches those in DOM
     */
    public void refreshSelection() {
        ArrayList<ISelectedItem> dirtyItems = new ArrayList<ISelectedItem>();
        for (Enumeration e = this.elements(); e.hasMoreElements();) {
            ISelectedItem si = (ISelectedItem) e.nextElement();
            VisualizationSpecification vizspec = mEditorInfo.getVisualizationSpecification();
            AbstractSpecification as = (AbstractSpecification) vizspec.getSpecification(si.getName());
            // Items whose specification is gone or no longer has a top are gathered first and
            // removed after the scan, so the list is not changed while being enumerated.
            if (as != null && as.getTop() != null) {
                continue;
            }
            dirtyItems.add(si);
        }
        if (dirtyItems.size() > 0) {
            for (ISelectedItem si : dirtyItems) {
                remove(si);
            }
        }
    }
    
    public void remove(String name) {
        ISelectedItem found = null;
        for (Enumeration e = this.elements(); e.hasMoreElements();) {
            ISelectedItem si = (ISelectedItem) e.nextElement();
            // Name matching here is exact and case-sensitive, unlike containsItemName.
            if (si.getName().equals(name)) {
                found = si;
                break;
            }
        }
        if (found != null)
            remove(found);
    }

    public void releaseStyleReoslver() {
       for (Enumeration e = this.elements(); e.hasMoreElements();) {
          ISelectedItem si = (ISelectedItem) e.nextElement();
          si.clearStyleResolver();
       }
    }
    
    /**
     * Get the legend target of the selected swatch. Could return null if
     * no swatch is selected.
     * 
     * @return selected legend target.
     */
    public LegendTargetSpecification getSelectedLegendTarget() {
        LegendTargetSpecification target = null;
        String name;
        VisualizationSpecification vizspec = mEditorInfo.getVisualizationSpecification();

        for (Enumeration e = this.elements(); e.hasMoreElements();) {
            ISelectedItem si = (ISelectedItem) e.nextElement();
            name = si.getName();

            String selectedItemPart = si.getItemPart();
            if ("swatch".equals(selectedItemPart)) {
                // selected legend target
                target = (LegendTargetSpecification) vizspec.getSpecification(name);
                break;
            }
        }
        return target;
    }
}
