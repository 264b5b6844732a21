/*
 * Handles a click that adds to or removes from the chart editor's current selection. `create`
 * picks the item under the point, or inside the lasso shape while lasso mode is on. It looks up
 * the item's specification and, for each kind of item, either toggles the item out of the
 * selection or tags it with a selection type and adds it. The helpers below scan the shared
 * `ISelection` by name and by case number. After any pick that gets past the specification lookup,
 * the render flag is raised if the selection changed, and the palette window is shown.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.ProcessItemAtPoint;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.events.AddSelectedItemAtPointEvent;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.awt.Shape;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

public class MultipleSelectAgent extends BaseSelectAgent {

    /**
     * Part names; within this class only `kTickLabel` is read, as the part tag given to an axis
     * item that was picked with no part.
     */
    final static String kElement = "element";
    final static String kAxis = "axis";
    final static String kTickLabel = "tickLabel";

	public MultipleSelectAgent(IFactory creator) {
		super(creator);
	}

	@Override
    public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.AddSelectedItemAtPointEvent");
	}

	@Override
    public Object create(Object data) {
    	Object text = null;
		EventState eventState = (EventState)data ;

		EventObject event = eventState.getEvent() ;

		if (event instanceof AddSelectedItemAtPointEvent) {

		    ProcessItemAtPoint pickEvent = (ProcessItemAtPoint)event.getSource() ;
		    EditorInfo info = eventState.getInfo();

		    ISelectedItem curItem = null;
		    ISelection selectedItems = null;

			// In lasso mode the point on the event is not used: the item comes from the lasso
			// shape held statically by `LassoSelectAgent`.
			if(LassoSelectAgent.inLassoSelectMode()){
				Shape mLassoShape = LassoSelectAgent.getLassoShape();
				curItem = ItemPickHelper.getInstance().lassoPick(mLassoShape, info, false);
			}
			else {
				curItem = pickEvent.getItem(info);
			}

			selectedItems = info.getSelection();

			boolean bItemChange = false ;
			if( curItem != null) {

			    int foundIndex = -1 ;
			    int selectedType = 0 ;
			    String name = curItem.getName();
    			ItemInfo curItemInfo = curItem.getItemInfo();
    			AbstractSpecification curSpec = (AbstractSpecification)info.getVisualizationSpecification().getSpecification(name);
    			// When no specification has the item's name, nothing changes and the palette
    			// window is not shown.
    			if( curSpec == null)
    				return text ;

			    // `containsIndex` is the position of a matching entry, or -1; the branches below
			    // read it to decide between toggling off and adding.
			    int containsIndex = selectedItems.contains(curItem);

    			// Names containing "legend" are left out, so `foundIndex` stays -1 for them and a
    			// legend item already in the selection takes the add path again instead of being
    			// removed.
    			if (containsIndex != -1 && curItem.getName().indexOf("legend") == -1) {
    			    selectedType = selectedItems.getItem(containsIndex).getSelectionType() ;

    			    // For selection type 3 the item to remove is found by shared cases; for other
    			    // types the index of the match itself is used.
    			    if( selectedType == 3) {
      					foundIndex = casesIntersect( curItem, selectedItems ) ;
    			    }
    			    else
    			        foundIndex = containsIndex ;
    			}

			    // A labeling part of an element follows the type of the first selected item: type
			    // 2 if the first item is type 2, otherwise type 3.
			    if ("Labeling".equals(curItem.getItemPart())) {
				    if (curSpec instanceof ElementSpecification) {
	                    if( firstSelnType(selectedItems) == 2) {
							curItem.setSelectionType(2) ;
	                    	bItemChange = AddItemToSelection(name, info, curItem, true);
	                    }
	                    else {
	                    	curItem.setSelectionType(3) ;

	                    	bItemChange = AddItemToSelection(name, info, curItem, true);
	                    }
					}
			    }
				else if( foundIndex != -1) {
			        // The entry is removed only while more than one selected entry shares the
			        // name. For example, with two bars of the same element selected, clicking one
			        // removes it; with just one, the click leaves the selection unchanged.
			        if( numberOfSameElements(selectedItems, curItem) > 1 ) {
			            // The item is taken before its legend swatches leave the selection and shift the indexes.
			            ISelectedItem foundItem = selectedItems.getItem(foundIndex);
			            selectLegendTarget(info, curItem, curItemInfo.get(ItemInfo.AESTHETICS_KEY), false);
			            bItemChange = selectedItems.remove(foundItem);
			        }
			    }
			    else {
			        String itemPart = curItem.getItemPart();
                    if (curSpec instanceof ElementSpecification) {
						// In a grouped chart the new pick continues the first item's type: type 2
						// selects the whole group, type 3 keeps per-case selection, and anything
						// else selects all.
						int selType = firstSelnType(selectedItems) ;
						if( TrinityUtil.isGroupedChart(info.getVisualizationSpecification())) {
	                        if( selType == 2) {
	                            selectGroup( info, curItem, false ) ;
	                        }
	                        else if( selType == 3){
	                            curItem.setSelectionType(3) ;
	                        }
	                        else {
	                            selectAll( info, curItem ) ;
	                        }
                        }
	                    else {
	                    	// Clicking a case that is already selected removes it and returns at
	                    	// once, so the palette window is not shown on this path.
	                    	int[] cases = curItem.getCases() ;
	                    	if( cases != null ) {
		                    	if( containsIndex != -1 &&
		                    		selectedItems.containsCase( curItem.getItemInfo().getId(),  cases[0]) != -1) {
		                    		selectedItems.remove( selectedItems.containsCase(  curItem.getItemInfo().getId(),  cases[0]) ) ;
		                    		info.setRenderNeeded(true) ;
		                    		return text;
		                    	}
	                    	}
	                        // `selectedType` can only be 0 or 3 here, because a nonzero type that
	                        // is not 3 always sets `foundIndex`; 3 means an existing type-3 entry
	                        // was found whose cases do not overlap the pick.
	                        if( selectedType == 0)
	                            curItem.setSelectionType(1) ;
	                        else
	                            curItem.setSelectionType(3) ;

	                    }
                    }
                    else if (curSpec instanceof AxisSpecification && itemPart.length() == 0) {

                        //first tag the item with a part specification
                        try {
                            // The copy of the attribute map gets `PART_KEY` set to "tickLabel",
                            // and a new ItemInfo is built under the same id, so the axis item is
                            // treated as a tick label from here on.
                            Map ancestorList = curItemInfo.getAll();
                            HashMap newMap = new HashMap(ancestorList);
                            newMap.put(ItemInfo.PART_KEY, kTickLabel);
                            ItemInfo newItemInfo = ItemInfo.makeItemInfo(curItemInfo.getId(), newMap);
                            curItem.setItemInfo(newItemInfo);
                        }
                        catch (Exception e) {

                            // If the retagging fails, the item keeps its original info and is
                            // still added below.
                            CETracer.printStackTrace(e,MyEditor.debug);
                        }
				    }
                    else if (curSpec instanceof LegendTargetSpecification) {

                        if (itemPart.equalsIgnoreCase("swatch") ) {
                            selectLegendElement(info, curItem, true);
                        }
                    }

                    bItemChange = AddItemToSelection(name, info, curItem, bItemChange);
                }

				if( bItemChange)
					info.setRenderNeeded(true) ;

                //show palette window
                info.getPaletteMgr().showPaletteWin();
			}
		}

		return text;
	}

    /**
     * Returns the selection type of the first selected item, or 0 if nothing is selected.
     */
    protected int firstSelnType( ISelection items) {
        int selType = 0 ;
        ISelectedItem item = items.firstElement() ;
        if( item != null){
            selType = item.getSelectionType() ;
        }
        return selType ;
    }

    /**
   	 * Returns the index of the first selected item with the same name that
   	 * shares a case with the given item, or -1 if there is none.
   	 */
   	protected int casesIntersect( ISelectedItem curItem, ISelection items ) {

   		int foundIdx = -1 ;
   		int currentIndex = 0 ;
   		// `currentIndex` counts every entry, not only those with the same name, so the returned
   		// index is a position in the whole selection.
   		int[] currentCases = (int[])((ItemInfo)curItem.getItemInfo()).get(ItemInfo.CASES_KEY);
   		Enumeration optIter = items.elements();

   		while(optIter.hasMoreElements()) {

   			int[] cases = null ;
   			ISelectedItem item1 = (ISelectedItem)optIter.nextElement() ;
   			if( item1.getName().equals(curItem.getName()) ) {
   				cases = (int[])((ItemInfo)item1.getItemInfo()).get(ItemInfo.CASES_KEY) ;
				// The `foundIdx == -1` test stops later items from overwriting a match, so the
				// first entry that shares any case wins.
				for( int i = 0; i < currentCases.length && foundIdx == -1; i++) {
					for( int j = 0; j < cases.length; j++) {
						if( currentCases[i] == cases[j]) {
							foundIdx = currentIndex ;
						}
					}
				}
   			}
			currentIndex++ ;
   		}
   		return foundIdx ;
   	}

    /**
     * Builds a new selected item for the target whose cases are the target's
     * cases followed by the cases of the given item.
     */
    ISelectedItem addCases( ISelectedItem item, ISelectedItem target ) {

		ISelectedItem retVal = null ;
		int[] bCases = target.getCases() ;
		int[] aCases = item.getCases() ;
		// `aLen` is the target's count and `bLen` the item's, despite the array names. For
		// example, target cases [4,5] and item cases [7] give [4,5,7].
		int aLen = bCases == null ? 0 : bCases.length ;
		int bLen = aCases == null ? 0 : aCases.length ;
		int[] addCases = new int[aLen+bLen] ;
		for( int i = 0; i < aLen; i++) {
			addCases[i] = bCases[i] ;
		}
		for (int i = 0; i < bLen; i++) {
			addCases[aLen+i] = aCases[i] ;
		}
		Map ancestorList = target.getItemInfo().getAll();
		HashMap newMap = new HashMap(ancestorList);
		newMap.put(ItemInfo.CASES_KEY, addCases);
		// The new ItemInfo is keyed by the target's name and holds the merged cases; the target
		// itself is only read.
		ItemInfo newItemInfo = ItemInfo.makeItemInfo(target.getName(), newMap);
		retVal = new VESelectedItem( target.getName(),
								     target.getParentName(),
				  					 addCases,
				  					 target.getHandle(),
				  					 newItemInfo,
				  					 null) ;
		return retVal ;
	}

    int numberOfSameElements(ISelection selection, ISelectedItem item) {

        // Counts every selected entry whose name equals the item's, including the item itself if
        // it is selected; `create` compares the count with 1 to keep the last entry of a name.
        int retValue = 0;
        String itemName = item.getName();
        Enumeration selectedIterator = selection.elements();

        while(selectedIterator.hasMoreElements()){
            ISelectedItem selItem = (ISelectedItem)selectedIterator.nextElement();

            if(selItem.getName().equals(itemName))
                retValue++;

        }
        return retValue;
    }
}
