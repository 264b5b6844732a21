/*
 * Turns a click-at-point selection event into a change of the chart editor's selection. Where a
 * label, axis or legend label is hit, it instead produces an edit-in-place event for the caller to
 * dispatch. create picks the item, either from the lasso shape or at the point, looks up its
 * specification and calls preProcess, which handles a re-click on an item already in the
 * selection. Only when preProcess answers with a String does process run, which clears the
 * selection and adds the new item. Selection state lives in the EditorInfo's ISelection and in
 * each item's selection type and ItemInfo map, which the helpers read and rewrite.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.LegendState;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.ProcessItemAtPoint;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.events.EditInPlaceEvent;
import com.qualara.charteditor.events.SelectItemAtPointEvent;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.StyleCycleMgr;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.Visualization;
import com.qualara.vis.component.hit.HitInfo;
import com.qualara.vis.component.hit.HitProcessor;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedList;

public class SelectAgent extends BaseSelectAgent
{
	/**
	 * Lower-case tokens compared, ignoring case, with a specification's id type (element, label,
	 * axis, legendTarget) or an item part (swatch, labeling); the description group token is a
	 * spec name searched for under the clicked shape.
	 */
	static final String kElement = "element";
	static final String kLabel = "label";
	static final String kAxis = "axis";
	static final String kLegendTarget = "legendTarget";
	static final String kSwatch = "swatch";
	static final String kLabeling = "labeling";
	static final String kDescriptionGroup = "descriptionGroup";

	/****************************************************************************************************
	 *                                        	Constructor(s) and Initialization
	 ***************************************************************************************************/

	public SelectAgent(IFactory aFactory)
	{
		super(aFactory);
	}

	/**
	 * Return the class that we create
	 * 
	 * @return the interface instance
	 */
    @Override
    public Class<?> getSpec() throws ClassNotFoundException 
    {
		// The factory is keyed by this event class, and create acts only on SelectItemAtPointEvent
		// instances.
		return Class.forName("com.qualara.charteditor.events.SelectItemAtPointEvent");
    }
    
    /**
     * Create the specified class.
     * 
     * @param specification A specification.
     * @return an Object
	 * @throws Exception if the selection processing fails
	 * @see IFactory
     */
    @Override
    public Object create(Object specification) throws Exception
    {
    	Object retValue = null;
		final EditorInfo info;
		final EventState state = (EventState)specification;
		final ISelection selection;
		final ProcessItemAtPoint source;
		
		EventObject event = state.getEvent();
		
		// Any other event leaves retValue null, so nothing is selected, nothing is refreshed and
		// null is returned.
		if (event instanceof SelectItemAtPointEvent)
		{
			SelectItemAtPointEvent selectionEventT =  (SelectItemAtPointEvent)event;
			ISelectedItem selectedItem = null;
			ItemPickHelper pickHelper = null;
			source = (ProcessItemAtPoint)event.getSource();

			info = state.getInfo();

			// Select the item.
			if(LassoSelectAgent.inLassoSelectMode())
			{
				// In lasso mode the item comes from the current lasso shape rather than the
				// clicked point, with ctrl fixed to false for this pick.
				pickHelper = ItemPickHelper.getInstance();
				final boolean ctrlDown = false;
				selectedItem = pickHelper.lassoPick(LassoSelectAgent.getLassoShape(), info, ctrlDown);
			}
			else
			{
				selectedItem = source.getItem(info);
			}

			VisualizationSpecification vs = info.getVisualizationSpecification();
			// The item's name keys the specification lookup; a null result still flows on, since
			// preProcess and process both test the specification for null.
			AbstractSpecification specToUse = (AbstractSpecification)vs.getSpecification(selectedItem.getName());
			// Edit mode is on when any of the in-place, axis or legend-target editors is active;
			// it decides whether a click finishes editing or starts a new edit.
			final boolean kEditMode = InPlaceEditAgent.isEditing() || EditAxisAgent.isEditing()
			        || EditLegendTargetAgent.isEditing();
			retValue = preProcess(info, selectionEventT, selectedItem, specToUse, kEditMode);

			// preProcess returns "continue" (a String) to ask for normal processing, null when it
			// finished the work itself, or an EditInPlaceEvent, which is returned unchanged.
			if (retValue instanceof String)
				retValue = process(info, selectionEventT, selectedItem, specToUse, kEditMode, LassoSelectAgent
				        .inLassoSelectMode());
			// A null result becomes the empty string, so the caller gets a non-null value whenever
			// the event was a SelectItemAtPointEvent.
			if (retValue == null)
				retValue = "";

			selection = info.getSelection();
			if (selectedItem.getName() == null)
			{
				// The selection should/may be refreshed for the null name case.
				selection.Notify(new ActionEvent(selection, 0, "refresh"));
			}
			
			// These steps run on every path, so legend state, rendering and palettes follow the
			// new selection even when preProcess stopped early.
			LegendState.setSelectionState(info);

			info.setRenderNeeded(true);

			info.getPaletteMgr().refreshPalettes();
		}

		return retValue;
    }
    
	/**
	 * Are the given items the same type?
	 * 
	 * @param item
	 * @param item1
	 * @return true if the item is the same type
	 */
	boolean isItemSame(final ISelectedItem item, final ISelectedItem item1)
	{
		// Names match ignoring case and the numeric selection types must be equal: "Bar1" with
		// type 2 matches "bar1" with type 2, but not "bar1" with type 1.
		return item.getName().equalsIgnoreCase(item1.getName())
		        && item.getSelectionType() == item1.getSelectionType();
	}
	
	/**
	 * remove all other selections that are not item
	 * 
	 * @param selection
	 * @param item
	 */
	protected void removeAllOtherSelections(final ISelection selection, final ISelectedItem item)
	{
		// pos is the index of the entry matching both name and part, or -1 when none matches, in
		// which case no index equals it and every entry is removed.
		final int pos = selection.containsItemName(item.getName(),item.getItemPart());
		int i = 0;
		for (final Enumeration items = selection.elements(); items.hasMoreElements();)
		{
			final ISelectedItem item1 = (ISelectedItem) items.nextElement();
			// k is the entry's index in enumeration order, compared with pos to spare only the
			// matching entry.
			final int k = i++;
			// Keep only the entry at the position of the item
			if (k != pos) {
				selection.remove(item1);
			}
		}
	}

	/**
	 * Do the aesthetics match?
	 * 
	 * @param selectedItem
	 *            the selected item
	 * @param item
	 *            the current item
	 * @return true if the aesthetics match
	 */
	protected boolean aestheticsMatch(final ISelectedItem selectedItem, final ISelectedItem item)
	{
		final ItemInfo itemInfo = selectedItem.getItemInfo();
		final ItemInfo itemInfo1 = item.getItemInfo();
		// Equality is judged by SelectionModel over the two items' ItemInfo maps, not by name or
		// part.
		return SelectionModel.isSameInfo(itemInfo, itemInfo1);
	}
	
	/** Case selection handler */
	private void doCaseSelection(EditorInfo info, ISelectedItem selectedItem)
			{
		selectedItem.setSelectionType(3);
		
		selectLegendTarget(info, selectedItem, null, false);
		
		// Cases are attached only for charts in which some element uses an exception aesthetic;
		// otherwise the item just carries selection type 3.
		if (isExceptionChart(info.getVisualizationSpecification()))
		{
			Point2D cp = selectedItem.getClickPoint();
			// A 2x2 box at the click point, truncated to ints: a click at (10.7, 20.2) gives the
			// box at (10, 20), and only hits containing that whole box are kept.
			Rectangle selectRect = new Rectangle((int)cp.getX(), (int)cp.getY(), 2, 2);
			HitInfo[] hits = getSelectedHits(getAllHits(info.getVisualization(), selectRect), selectRect);
			HitInfo hit = getHit(hits);
			ItemInfo itemInfo = selectedItem.getItemInfo();
			// getHit may return null when no hit contains the rectangle; then no cases are stored.
			if (hit != null)
			{
				// The cases go both on the item and into its ItemInfo under CASES_KEY, which
				// isItemInSelected later reads.
				selectedItem.setCases(hit.getCases());
				itemInfo.put(ItemInfo.CASES_KEY, hit.getCases());
			}
		}
	}

	/** Group selection handler */
	private void doGroupSelection(EditorInfo info, ISelectedItem selectedItem)
	{
		// Grouping applies only to grouped charts; otherwise the item keeps the selection type it
		// already had.
		if (TrinityUtil.isGroupedChart(info.getVisualizationSpecification()))
			selectGroup(info, selectedItem, true);
	}

	/** SubGroup selection handler */
	private void doSubGroupSelection(EditorInfo info, ISelectedItem selectedItem)
	{
		if (TrinityUtil.isGroupedChart(info.getVisualizationSpecification()))
			selectSubGroup(info, selectedItem, true);
	}

	/** is the same entry selected - i.e. a dvl swatch drilldown */
	private boolean isSameEntrySelected(ISelectedItem selectedItem, ISelectedItem item)
	{
		boolean retValue = false;
		if(selectedItem == null || item == null)
			retValue = false;
		else
		{
			// Same entry means each item has exactly one subpart and both are equal: [5] and [5]
			// match, [5] and [5, 6] do not, and a missing subparts array never matches.
			int parts1[] = (int [])selectedItem.getItemInfo().get(ItemInfo.SUBPARTS_KEY);
			int parts2[] = (int [])item.getItemInfo().get(ItemInfo.SUBPARTS_KEY);
			if(parts1 != null && parts2 != null && parts1.length == 1 && parts2.length == 1 &&
			        parts1[0] == parts2[0])
				retValue = true;
		}

		return retValue;
	}
	
	/** is a dvl drilldown, which we want to do a full reset of the drilldown state on the entire chart */
	private boolean isNoDVLDrillDown(ISelectedItem selectedItem, ISelectedItem item)
	{
		final String itemPart = item.getItemPart();
		final int selType = selectedItem.getSelectionType();
		// True only when the click is on the Labeling part, the previous entry had type 2 and the
		// same single entry is clicked again; preProcess then keeps the selection on a popup or
		// double click.
		return "Labeling".equals(itemPart) && selType == 2 
			&&  isSameEntrySelected(selectedItem, item);
	}

	/** Is the given specification a text specification */
	private boolean isTextSelected(AbstractSpecification specToUse)
	{
		boolean isText = false;
		// The id type must be exactly "text" (case-sensitive), and a null specification counts as
		// not text.
		if(specToUse != null && "text".equals(specToUse.getIdType()))
			isText = true;
		return isText;
	}

	/** Handle a double click */
	private void doubleClickProcess(EditorInfo info, boolean isText, boolean editMode)
	{
		// Text in edit mode finishes the edit through the editor; text outside edit mode does
		// nothing here because the callers return an EditLabel event; any other item opens the
		// palette window.
		if(isText)
		{
			if(editMode)
				info.getEditor().actionPerformed(new EditInPlaceEvent("Finish",
						new ProcessItemAtPoint(null)));		
		}
		else
			info.getPaletteMgr().showPaletteWin();	
	}
	
	/**
	 * @param info
	 * @param selectionEvent
	 * @param selectedItem
	 * @param specToUse
	 * @param isInEditMode
	 * @return "continue" if the selection should be processed further, null if the processing is
	 *         done here, or an edit event to hand on.
	 */
	protected Object preProcess(	final EditorInfo info,
									final SelectItemAtPointEvent selectionEvent,
									final ISelectedItem selectedItem,
									final AbstractSpecification specToUse,
									final boolean isInEditMode)
	{
		Object retValue = null;
		final ISelection selection = info.getSelection();
		final String itemName = selectedItem.getName();
		final String itemPart = selectedItem.getItemPart();
		ProcessItemAtPoint source = (ProcessItemAtPoint)selectionEvent.getSource();
		boolean legendSelection = false;
		// idType is read only when a specification was found; the branch below runs only when
		// specToUse is not null.
		final String idType = specToUse != null ? specToUse.getIdType() : null;
		final VisualizationSpecification vs = info.getVisualizationSpecification();
		
		// Only handle an item that is already part of the active selection
		if( (selection.size() > 0) && itemName != null)
		{
			final int pos = selection.containsItemName(itemName,selectedItem.getItemPart());
			// pos locates the clicked name and part in the current selection; only a re-click on a
			// selected item with a known specification is handled here, and everything else
			// returns "continue".
			if (pos >= 0 && (specToUse != null))
			{
				if(selectionEvent.doDblClick())
				{
					final boolean isText = isTextSelected(specToUse);
					doubleClickProcess(info, isText, isInEditMode);
					// A double click on text returns EditLabel at once, skipping the edit-mode
					// checks below.
					if(isText)
						return new EditInPlaceEvent("EditLabel", source);
				}
				
				// While editing, a re-click falls through to "continue", so process can emit the
				// Finish event.
				if(!isInEditMode)
				{
					// The flags classify the hit: an axis tick label, an element labeling part, a
					// legend target tick label other than the legendTarget_legend_bin_1 entry, and
					// an annotation, which is a labeling item whose name contains "_annotations".
					final boolean isAxis = idType.equalsIgnoreCase(kAxis) && 
												itemPart.equalsIgnoreCase(kTickLabel);
		
					final boolean isLabeling = idType.equalsIgnoreCase(kElement) 
									&& itemPart.indexOf("Labeling") > -1;
		
					final boolean isLegendLabel = 
									idType.equalsIgnoreCase(kLegendTarget) && 
									itemPart.equalsIgnoreCase(kTickLabel) && 
									!itemName.equals("legendTarget_legend_bin_1");
						
					final boolean isAnnotation = isLabeling && itemName.indexOf("_annotations") > -1 ;

					AbstractSpecification selectedshape = (AbstractSpecification) info.getVisualizationSpecification().getSpecification(itemName);
					
					// When the clicked shape has a descendant named descriptionGroup, a label
					// click is swallowed by returning null instead of starting an edit.
					boolean descriptionGroupExists = TrinityUtil.getSpecsByName(selectedshape, kDescriptionGroup).getLength()>0;
					
					if((idType.equalsIgnoreCase(kLabel) || isAnnotation) && !selectionEvent.doPopupMenu())
					{
						String actionCommand;
						// A double click activates the label and a single click edits it;
						// popup-menu clicks skip all three edit branches and reach the later ones.
						if( selectionEvent.doDblClick())
							actionCommand = "ActivateLabel";
						else
							actionCommand = "EditLabel";
						
						if(descriptionGroupExists)
							return null;
						else
							return new EditInPlaceEvent(actionCommand, source);
					}
					else
					if (isAxis && !selectionEvent.doPopupMenu())
					{
				    	return new EditInPlaceEvent("EditAxis", source);
					}
					else if( isLegendLabel && !selectionEvent.doPopupMenu())
					{
						return new EditInPlaceEvent("EditLegend", source);
					}
					else if(specToUse instanceof ElementSpecification)
					{
						// For a re-clicked element, the old entry's selection type decides the new
						// type, so repeated clicks move the item through types via the switch
						// below.
						boolean stop_processing = false;
						
						GraphSpecification gs = TrinityUtil.getSelectedGraphSpec(info);

						final ISelectedItem oldSelectedItem = selection.getItem(pos);
						final int oldSelectType = oldSelectedItem.getSelectionType();
						final boolean isGrouped = TrinityUtil.isGroupedChart(vs);
						// A popup or double click keeps the current selection when the old type is
						// 1, when type 3 already holds the clicked case, when a non-Labeling part
						// had type 2, or on a repeated drilldown entry.
						if( (selectionEvent.doPopupMenu() || selectionEvent.doDblClick()) &&
							 (oldSelectType == 1 ||
						     (oldSelectType == 3 && isItemInSelected(selection, selectedItem)) ||
						     (!"Labeling".equals(itemPart) && oldSelectType == 2) ||
						     isNoDVLDrillDown(oldSelectedItem, selectedItem)))
							stop_processing = true;
						else
						{

							// && binds tighter than ||, so a histogram always sets dontChange,
							// while otherwise it needs a grouped chart with one group and no line
							// or area marker.
							final boolean dontChange = isGrouped
											&& TrinityUtil.oneGroupOnly(vs, specToUse)
											&& !TrinityUtil.hasLineOrAreaMarker(gs)
											|| TrinityUtil.isHistogramChart(gs);
							if(dontChange)
							{
								stop_processing = true;
							}
						}

						if(!stop_processing)
						{
							// Read before the selection is cleared below, so it reflects whether
							// the clicked item was in the selection as it stood.
							final boolean deselectNewItem = selection.contains(selectedItem) != -1;

							final int numLegendTargetItems = 
									TrinityUtil.getSpecsByName(vs, "legend").getLength();
							// More than one specification named legend, e.g. two of them giving 2
							// > 1, makes a type-2 re-click select a subgroup.
							final boolean multiLegend = numLegendTargetItems > 1;

							selection.clear(false);

							switch(oldSelectType)
							{

							case 1:
							{
								// Labeling parts go to type 2 when the item carries subparts and
								// to type 3 when it does not; other elements get cases when
								// ungrouped and groups when grouped.
								if(("Labeling".equals(itemPart)))
								{
									if(selectedItem.getItemInfo().get(ItemInfo.SUBPARTS_KEY) == null)
										selectedItem.setSelectionType(3);
									else
										selectedItem.setSelectionType(2);
								}
								else if(!isGrouped)
									doCaseSelection(info, selectedItem);
								else
									doGroupSelection(info, selectedItem);
							}
							break;

							case 2:
							{
								if(multiLegend)
									doSubGroupSelection(info, selectedItem);
								else if(("Labeling".equals(itemPart)))
								{
									// A different labeling entry stays at type 2, while the same
									// entry clicked again moves to type 3.
									if(!isSameEntrySelected(oldSelectedItem, selectedItem))
										selectedItem.setSelectionType(2);
									else
										selectedItem.setSelectionType(3);
								}
								else
								{
									// An element that was already in the selection moves on to
									// case selection; otherwise it is selected by group.
									if(deselectNewItem)
										doCaseSelection(info, selectedItem);
										else
										doGroupSelection(info, selectedItem);
								}
							}
							break;

							case 3:
								doCaseSelection(info,selectedItem);
								break;
								
							case 4:
								doCaseSelection(info, selectedItem);
								break;

							default:
								// An unknown old type returns null with the selection already
								// cleared and the item not added.
								return retValue;
							}

							// The item replaces the entry at its position when the selection
							// already holds its name and part, and is added otherwise; either call
							// can ask for a render.
							int pos1 = selection.containsItemName(itemName,selectedItem.getItemPart());
							boolean new_render_needed;
							if(pos1 == - 1)
								new_render_needed = AddItemToSelection(selectedItem
										.getName(), info, selectedItem, legendSelection);
							else
								new_render_needed = ReplaceItemInSelection(
										pos1, selection, selectedItem);

							if(new_render_needed)
								info.setRenderNeeded(true);

							/* Shift-click notifies the case selection */
							if(selectionEvent.isShiftKeyDown()
											&& !selectionEvent.doPopupMenu())
								doCaseNotification(info, selectedItem);							
						}

						// The element branch returns null whether or not it stopped, so create
						// turns this into "" and process is skipped.
						return retValue;
					}
					else if(idType.equalsIgnoreCase(kLegendTarget))
					{
						// A popup on a selected legend target ends here with null; other clicks on
						// it continue to process.
						if (selectionEvent.doPopupMenu()) {
							return null;
						}
					}
					else if(idType.equalsIgnoreCase("gridline"))
					{
						// A re-clicked gridline gets type 3, which makes process skip adding its
						// sibling gridlines.
						selectedItem.setSelectionType(3);
					}
				}
			}
		}
		return "continue";
	}

	/**
	 * @param info
	 * @param selectionEventT
	 * @param selectedItem_T
	 * @param selectedSpecification
	 * @param isInEditMode
	 * @param inLassoMode
	 * @return An EditInPlaceEvent if editing should go on or finish, else null.
	 * @throws Exception 
	 */
	protected Object process(
					final EditorInfo info,
					final SelectItemAtPointEvent selectionEventT,
					final ISelectedItem selectedItem_T,
					final AbstractSpecification selectedSpecification,					
					final boolean isInEditMode,
					final boolean inLassoMode)
	throws Exception
	{
		EditInPlaceEvent retValue = null;
		boolean legendSelection = false;
		final ISelection selection = info.getSelection();
		final ProcessItemAtPoint source = (ProcessItemAtPoint)selectionEventT.getSource();
		final String itemName = selectedItem_T.getName();
		final String itemPart = selectedItem_T.getItemPart();

		final String idType = selectedSpecification != null ? selectedSpecification.getIdType() : null;

		//we do not handle multiple selection so clear the selection list.
		selection.clear(false);
		// Without an id type the item is not added, and only the double-click and edit-mode
		// handling below apply.
		final boolean handleAsChart = (selectedItem_T != null) && (idType != null);

		if (handleAsChart)
		{
			final String itemName1 = selectedItem_T.getName();
			
			// Handle a new selection
			if (selection.size() == 0)
			{
				ItemInfo itemInfo = selectedItem_T.getItemInfo();
				// Element parts that are empty, main, side, inner, labeling or a boxplot part
				// become a type-1 selection with a rebuilt ItemInfo.
				if(selectedSpecification instanceof ElementSpecification && 

						 (itemPart.length() == 0 ||"main".equals(itemPart) ||
								"side".equals(itemPart) || kLabeling.equalsIgnoreCase(itemPart) || isBoxplotPart(itemPart) || "inner".equalsIgnoreCase(itemPart)))
				{
					try
					{
						if(selectionEventT.isShiftKeyDown() && !selectionEventT.doPopupMenu())
							this.doCaseNotification(info, selectedItem_T);

						// The map is copied so keys can be dropped: Labeling parts lose
						// SUBPARTS_KEY, and other parts lose AESTHETICS_KEY except in lasso mode,
						// where the aesthetics from the lasso pick are kept.
						HashMap itemInfoMap = new HashMap(itemInfo.getAll());
						if("Labeling".equals(itemPart))
							itemInfoMap.remove(ItemInfo.SUBPARTS_KEY);
						else if(!inLassoMode)
							itemInfoMap.remove(ItemInfo.AESTHETICS_KEY);
						selectedItem_T.setSelectionType(1);
						selectedItem_T.setItemInfo(ItemInfo.makeItemInfo(itemInfo
								.getId(), itemInfoMap));
						
					}
					catch (Exception e)
					{
						// Failures are traced rather than thrown, so the item is still added with
						// the info it already had.
						CETracer.printStackTrace(e, MyEditor.debug);
					}
				}
				
				// An axis hit with no part is recorded as its tick label in the ItemInfo; itemPart
				// still holds the empty string, so the tick-label branch below does not run for
				// it.
				if (selectedSpecification instanceof AxisSpecification && itemPart.length() == 0)
				{
					try
					{
						HashMap itemInfoMap = new HashMap(itemInfo.getAll());
						itemInfoMap.put(ItemInfo.PART_KEY,kTickLabel);
						selectedItem_T.setItemInfo(ItemInfo.makeItemInfo(itemInfo.getId(), itemInfoMap));	
					}
					catch(Exception e)
					{
						CETracer.printStackTrace(e, MyEditor.debug);
					}
				}
				
				
				if( (itemPart.equalsIgnoreCase(kTickLabel) || (selectedSpecification instanceof AxisSpecification  && itemPart.length()>0)))
				{
					try
					{
						// Tick labels and named axis parts get a fresh ItemInfo holding only the
						// part and, when present, ALL_TICKS_KEY; every other key of the hit is
						// dropped.
						HashMap newInfo = new HashMap();
						Object alltics = (Object)itemInfo.get(ItemInfo.ALL_TICKS_KEY);
						if(alltics != null)
						{
						   	newInfo.put(ItemInfo.ALL_TICKS_KEY, alltics);
						}
						newInfo.put(ItemInfo.PART_KEY,itemPart);
						selectedItem_T.setItemInfo(ItemInfo.makeItemInfo(itemInfo.getId(), newInfo));
						selectedItem_T.setSelectionType(1);
					}
					catch(Exception e)
					{
						CETracer.printStackTrace(e, MyEditor.debug);
					}
				}
				else if(selectedSpecification instanceof GridlineSpecification && 
						selectedItem_T.getSelectionType() != 3)
				{

					// Clicking a gridline that is not at type 3 also selects each other visible
					// gridline under the top specification, each as a new item tagged
					// majorGridLines or minorGridLines according to its parent.
					GridlineSpecification[] gridlineSpecs 
							= (GridlineSpecification[])selectedSpecification.getTop().
									findDescendantsOfType(GridlineSpecification.class);
					for (int i = 0; i < gridlineSpecs.length; i++) 
					{
						final GridlineSpecification gridline = (GridlineSpecification)gridlineSpecs[i];
						if(!gridline.getId().equals(itemName1))
						{
							if(ElementUtil.isVisible(gridline, ""))
							{

								final ISelectedItem item = new VESelectedItem(gridline.getId(),
										gridline.getParent().getId(),
										null, -1, null, null, null);
								final String axisPart = gridline.getParent() instanceof MajorTicksSpecification ?
										"majorGridLines" : "minorGridLines";

								item.getItemInfo().put(ItemInfo.PART_KEY, axisPart);
								AddItemToSelection(gridline.getId(), info, item, legendSelection);					
							}
						}
					}							
				}
			}
			
			// Select a swatch
			if((selectedSpecification instanceof LegendTargetSpecification) &&
					(itemPart.equalsIgnoreCase(kSwatch)) && 
					   !itemName.equals("legendTarget_legend_bin_1"))
				legendSelection |= selectLegendElement(info, selectedItem_T, false);
					
			// The clicked item is added after any gridline siblings, with legendSelection set by
			// selectLegendElement for swatch clicks and left false otherwise.
			AddItemToSelection(itemName1, info, selectedItem_T, legendSelection);

			// Show legend target location state
			selectLegendTarget(info, selectedItem_T, null, true);
		}		

		/* Handle a double-click. */
		if(selectionEventT.doDblClick())
		{
			// Double clicks are handled even when no chart item was added above.
			final boolean isText = isTextSelected(selectedSpecification);
			doubleClickProcess(info, isText, isInEditMode);
			if(isText)
				return new EditInPlaceEvent("EditLabel", source);
		}
		
		/* If editing, a single click will finish */
		if(isInEditMode && !selectionEventT.doPopupMenu())
			retValue = new EditInPlaceEvent("Finish", source);

		// null means no edit event; Finish is returned only for a non-popup click while editing.
		return retValue;
	}

	/**
	 * Is a part a part of a boxplot
	 * @param part
	 * @return true if the part belongs to a boxplot
	 */
	private boolean isBoxplotPart(String part) {
		// Case-insensitive match against the five boxplot part names; any other part, including an
		// empty one, gives false.
		return  "extreme".equalsIgnoreCase(part) 
				|| "fence".equalsIgnoreCase(part) 
				|| "hinge".equalsIgnoreCase(part) 
				|| "outlier".equalsIgnoreCase(part) 
				|| "median".equalsIgnoreCase(part);
	}

	/** is an item is the given selection */
	protected boolean isItemInSelected(ISelection selection, ISelectedItem item)
	{
		boolean retValue = false;
		
		// True when the item has exactly one case and that case number appears in any selected
		// entry's case list: selected {4, 7, 9} with item {7} gives true, and item {7, 8} gives
		// false.
		for (final Enumeration items = selection.elements(); items.hasMoreElements();)
		{
			final ISelectedItem selectedItem = (ISelectedItem) items.nextElement();
			if(selectedItem == null || item == null)
				retValue = false;
			else
			{
				int cases1[] = (int [])selectedItem.getItemInfo().get(ItemInfo.CASES_KEY);
				int cases2[] = (int [])item.getItemInfo().get(ItemInfo.CASES_KEY);
				if(cases1 != null && cases2 != null && cases1.length >= 1 && cases2.length == 1)
				{
					for (int i = 0; i < cases1.length; i++) {
						if(cases1[i]  == cases2[0])
						{
							retValue = true;
							break;
						}
					}
					if(retValue)
						break;
				}
			}
		}

		return retValue;
	}
	
	/**
	 * @param v
	 * @param selectRect_T
	 * @return the hits found in the rectangle
	 */
	private Collection<HitInfo> getAllHits(final Visualization v, final Rectangle selectRect_T)
	{
		// Hits are collected within the given rectangle; a VisualizationException is printed and
		// whatever the processor holds is still returned.
		final HitProcessor hit = new HitProcessor(true, true);
		hit.setViewRect(selectRect_T);
		try
		{
			v.runProcessor(hit);
		}
		catch(final VisualizationException e)
		{
			e.printStackTrace();
		}
		return hit.getItems();	
	}

	/**
	 * @param hitCollection_T
	 * @param selectRect_T
	 * @return the hits that contain the rectangle
	 */
	private HitInfo[] getSelectedHits(final Collection<HitInfo> hitCollection_T, final Rectangle selectRect_T)
	{
		// addFirst reverses the order, so the last containing hit in the collection comes first.
		final LinkedList<HitInfo> list =  new LinkedList<HitInfo>();
		for (HitInfo hitInfo : hitCollection_T)
		{
			if(hitInfo.contains(selectRect_T))
				list.addFirst(hitInfo);
		}
		
		return list.toArray(new HitInfo[list.size()]);
	}
	
	/**
	 * @param hitArray
	 */
	private HitInfo getHit(final HitInfo[] hitArray)
	{
		// Returns the first hit that is not a container frame, and a VisualizationSpecification
		// hit counts too: the collection [frame F, element A, element B] becomes [B, A, F] and B
		// is returned, while frames alone give null.
		for(final HitInfo hit : hitArray)
		{
			if(hit.getSpecification() instanceof VisualizationSpecification)
				return hit;
			else if(hit.getSpecification() instanceof ContainerFrameSpecification)
				continue;
			else 
				return hit;
		}
		
		return null;
	}

	private HitInfo modifyHitForLevel(final HitInfo hit)
	{
		// Cases are stripped and, when aesthetic groups exist, all but the first are set to null,
		// so ["a", "b", "c"] becomes ["a", null, null]; without groups, both cases and groups are
		// stripped.
		final HitInfo cloneHit = (HitInfo)hit.stripCases().clone();
		String[] aestheticGroups = cloneHit.getAestheticGroups();
		if(aestheticGroups != null)
		{
			for (int i = 0; i < aestheticGroups.length; i++) {
				if (i != 0) aestheticGroups[i] = null;
			}
		}
		else
			return hit.stripCases().stripGroups();
		
		return cloneHit;
	}

	/**
	 * @param hit_T
	 * @param hitCollection_T
	 * @param all
	 * @return
	 */
	private Shape[] getAllShapesFor(HitInfo hit_T,
			Collection<HitInfo> hitCollection_T, boolean all)
	{
		// A null collection gives null; otherwise the shapes of each sub-hit of hit_T are
		// gathered, only visible ones unless all is true, giving an empty array when none match.
		if(hitCollection_T == null)
			return null;
		Collection<Shape> shapes = new LinkedList<Shape>();
		for (HitInfo hitInfo : hitCollection_T) 
		{
			boolean test = hitInfo.isSubHitOf(hit_T);
			if(test && (all || hitInfo.isVisible()))
			{
				Shape[] itemshapes = hitInfo.getShapes();
				
				if(itemshapes != null)
					shapes.addAll(Arrays.asList(itemshapes));
			}
		}
		return shapes.toArray(new Shape[shapes.size()]);
	}
	
	private boolean isExceptionChart(VisualizationSpecification spec)
	{
		// True as soon as any aesthetic of any element in the tree is an exception aesthetic
		// according to StyleCycleMgr; a tree with no elements or no aesthetics gives false.
		ElementSpecification elementSpecs[] = (ElementSpecification[])spec.findDescendantsOfType(ElementSpecification.class);
		if(elementSpecs != null)
		{
			for (int i = 0; i < elementSpecs.length; i++) 
			{
				ElementSpecification elementSpec = elementSpecs[i];
				AestheticSpecification[] aestheticSpecs = elementSpec.getAestheticSpecifications();
				if(aestheticSpecs != null && aestheticSpecs.length > 0)
				{
					for (int j = 0; j < aestheticSpecs.length; j++) 
					{
						AestheticSpecification aestheticSpec = aestheticSpecs[j];
						if(StyleCycleMgr.isExceptionAesthetic(aestheticSpec))
							return true;
					}
				}
			}
		}
		return false;
	}
}
