package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class of the selection agents. Holds the selection steps they share: adding or replacing
 * an item, narrowing an element item to its group, subgroup or the whole element, and keeping the
 * legend swatches and the chart elements they stand for selected together.
 */
public abstract class BaseSelectAgent extends AgentWorker
{
	static final String kTickLabel = "tickLabel";
	static final String kSwatch = "swatch";
	static final String kMain = "main";

	public BaseSelectAgent(IFactory aFactory)
	{
		super(aFactory);
	}

	/**
	 * Add an item to the selection, highlighted.
	 * 
	 * @param name the name of the item
	 * @param info the editor info
	 * @param item the item to add
	 * @param notify whether the selection listeners (and the legend state) are told now
	 * @return true if the item was added and highlighted, so a new render is needed
	 */
	protected boolean AddItemToSelection(String name, EditorInfo info, ISelectedItem item, boolean notify)
	{
		// A click on empty space has no name and adds nothing.
		if (name == null || name.length() == 0)
			return false;
		// With notify false the listeners and the legend state are left for a later notification.
		return info.getSelection().add(item, true, notify);
	}

	/**
	 * Replace the item at the given position of the selection.
	 * 
	 * @return true, the selection changed
	 */
	protected boolean ReplaceItemInSelection(int pos, ISelection selection, ISelectedItem item)
	{
		return selection.replace(pos, item, true);
	}

	/**
	 * Narrow an element item to the group it was clicked in: the cases are dropped and only the
	 * first (group) aesthetic is kept.
	 * 
	 * @param info the editor info
	 * @param item the item to change
	 * @param showLegend whether the legend swatch of the group is selected as well
	 */
	protected void selectGroup(EditorInfo info, ISelectedItem item, boolean showLegend)
	{
		String[] aes = (String[]) item.getItemInfo().get(ItemInfo.AESTHETICS_KEY);
		int[] aesIdx = (int[]) item.getItemInfo().get(ItemInfo.AESTHETICS_INDEX_KEY);
		// For a subgroup hit, {"a", "b"} becomes {"a", null}: a null entry matches any value.
		if (aes != null && aes.length > 1)
		{
			String[] groupAes = new String[aes.length];
			groupAes[0] = aes[0];
			aes = groupAes;
		}
		narrowItem(item, aes, aesIdx, ISelectedItem.GROUP_SELECTED);
		if (showLegend)
			selectLegendTarget(info, item, aes, true);
	}

	/**
	 * Narrow an element item to the subgroup it was clicked in: the cases are dropped and all the
	 * aesthetics of the hit are kept.
	 * 
	 * @param info the editor info
	 * @param item the item to change
	 * @param showLegend whether the legend swatch of the subgroup is selected as well
	 */
	protected void selectSubGroup(EditorInfo info, ISelectedItem item, boolean showLegend)
	{
		String[] aes = (String[]) item.getItemInfo().get(ItemInfo.AESTHETICS_KEY);
		int[] aesIdx = (int[]) item.getItemInfo().get(ItemInfo.AESTHETICS_INDEX_KEY);
		narrowItem(item, aes, aesIdx, ISelectedItem.SUBGROUP_SELECTED);
		if (showLegend)
			selectLegendTarget(info, item, aes, true);
	}

	/**
	 * Widen an element item to the whole element: cases, aesthetics and subparts are dropped.
	 */
	protected void selectAll(EditorInfo info, ISelectedItem item)
	{
		narrowItem(item, null, null, ISelectedItem.ALL_SELECTED);
	}

	/**
	 * Rebuild the item info without cases and subparts, with the given aesthetics, and set the
	 * selection type.
	 */
	private static void narrowItem(ISelectedItem item, String[] aes, int[] aesIdx, int selectionType)
	{
		ItemInfo itemInfo = item.getItemInfo();
		// A new map is built from the entries, so removing keys here leaves the map held by the
		// old item info unchanged.
		Map<ItemInfo.Key, Object> map = new HashMap<ItemInfo.Key, Object>(itemInfo.getAll());
		map.remove(ItemInfo.CASES_KEY);
		map.remove(ItemInfo.SUBPARTS_KEY);
		map.remove(ItemInfo.AESTHETICS_KEY);
		map.remove(ItemInfo.AESTHETICS_INDEX_KEY);
		if (aes != null)
			map.put(ItemInfo.AESTHETICS_KEY, aes);
		// The aesthetic index is kept only together with aesthetics; selectAll passes null for
		// both, so the item ends with neither.
		if (aes != null && aesIdx != null)
			map.put(ItemInfo.AESTHETICS_INDEX_KEY, aesIdx);
		item.setItemInfo(ItemInfo.makeItemInfo(itemInfo.getId(), map));
		// The cases are emptied, so the item no longer stands for single data cases.
		item.setCases(new int[0]);
		item.setSelectionType(selectionType);
	}

	/**
	 * A legend swatch was clicked: select the chart element group it stands for as well.
	 * 
	 * @param info the editor info
	 * @param swatchItem the selected swatch
	 * @param incremental true to add to the selection, false to first drop the other selected
	 *            items of the same element
	 * @return true if the element was selected
	 */
	protected boolean selectLegendElement(EditorInfo info, ISelectedItem swatchItem, boolean incremental)
	{
		// Callers must pass editor info whose selection is a SelectionModel; any other selection
		// fails this cast.
		SelectionModel selection = (SelectionModel) info.getSelection();
		if (!incremental)
		{
			// Removing the element's items before adding the new one matters: done afterwards, it
			// would drop the item just added, since both carry the element id.
			ElementSpecification element = getLegendElement(info.getVisualizationSpecification(), swatchItem.getName());
			if (element != null)
				selection.remove(element.getId());
		}
		return selectLegendElement(info, selection, swatchItem);
	}

	/**
	 * Select the chart element group that a selected legend swatch stands for. The element item
	 * gets the swatch's aesthetics, the group selection type and the id of the legend target, so
	 * the palettes style the legend entries that are selected.
	 * 
	 * @param ei the editor info
	 * @param selection the selection
	 * @param swatchItem the selected swatch
	 * @return true if the element was selected
	 */
	public static boolean selectLegendElement(EditorInfo ei, SelectionModel selection, ISelectedItem swatchItem)
	{
		VisualizationSpecification vSpec = ei.getVisualizationSpecification();
		ElementSpecification element = getLegendElement(vSpec, swatchItem.getName());
		// An element without an id cannot be found in the selection by name, so nothing is added
		// for it.
		if (element == null || element.getId() == null)
			return false;

		ItemInfo swatchInfo = swatchItem.getItemInfo();
		Map<ItemInfo.Key, Object> map = new HashMap<ItemInfo.Key, Object>();
		map.put(ItemInfo.PART_KEY, kMain);
		Object aes = swatchInfo.get(ItemInfo.AESTHETICS_KEY);
		Object aesIdx = swatchInfo.get(ItemInfo.AESTHETICS_INDEX_KEY);
		if (aes != null)
			map.put(ItemInfo.AESTHETICS_KEY, aes);
		if (aesIdx != null)
			map.put(ItemInfo.AESTHETICS_INDEX_KEY, aesIdx);

		// The new item has no cases; its parent is the element's parent specification.
		VESelectedItem elementItem = new VESelectedItem(element.getId(), element.getParent().getId(), new int[0], 0);
		elementItem.setItemInfo(ItemInfo.makeItemInfo(element.getId(), map));
		elementItem.setSelectionType(ISelectedItem.GROUP_SELECTED);
		// The swatch name ties the element item to its legend target, so clearing the legend later
		// can reset it.
		elementItem.setLegendTargetId(swatchItem.getName());
		// Told at once, so the legend state is rebuilt with the swatch already in the selection.
		selection.add(elementItem, true, true);
		return true;
	}

	/**
	 * Select the legend swatches of an element, e.g. a fit line just added.
	 * 
	 * @param vs the chart specification
	 * @param selection the selection
	 * @param element the element
	 */
	public static void selectLegendSwatch(VisualizationSpecification vs, SelectionModel selection, ElementSpecification element)
	{
		if (element == null)
			return;
		// Each target gets one swatch for the whole entry, with no aesthetics, unlike the group
		// swatches of selectLegendTarget.
		for (LegendTargetSpecification target : getLegendTargets(vs, element))
		{
			VESelectedItem swatch = new VESelectedItem(target.getId(), target.getParent().getId(), new int[0], 0);
			swatch.setItemInfo(ItemInfo.makeItemInfo(target.getId(), ItemInfo.PART_KEY, kSwatch));
			swatch.setSelectionType(ISelectedItem.ALL_SELECTED);
			selection.add(swatch, true);
		}
	}

	/**
	 * Show (or clear) the legend entries of a selected element: when selecting, the swatches of
	 * the legend targets of the element are selected for the aesthetic index of the item; when
	 * clearing, they are taken out of the selection and the item loses its legend target.
	 * 
	 * @param ei the editor info
	 * @param item the selected element item
	 * @param aes the aesthetics of the item, or null to read them from the item
	 * @param select true to select the legend entries, false to clear them
	 */
	public static void selectLegendTarget(EditorInfo ei, ISelectedItem item, String[] aes, boolean select)
	{
		VisualizationSpecification vSpec = ei.getVisualizationSpecification();
		// A missing or unnamed item leaves the selection and the item untouched.
		if (item == null || item.getName() == null)
			return;
		Specification spec = vSpec.getSpecification(item.getName());
		if (!(spec instanceof ElementSpecification))
			return;
		List<LegendTargetSpecification> targets = getLegendTargets(vSpec, (ElementSpecification) spec);
		ISelection selection = ei.getSelection();
		if (!select)
		{
			// Clearing happens before the aesthetic and selection-type checks, so it works for
			// items of any selection type.
			item.setLegendTargetId(null);
			for (LegendTargetSpecification target : targets)
				removeSwatches(selection, target.getId());
			return;
		}

		ItemInfo itemInfo = item.getItemInfo();
		int[] aesIdx = (int[]) itemInfo.get(ItemInfo.AESTHETICS_INDEX_KEY);
		if (aes == null)
			aes = (String[]) itemInfo.get(ItemInfo.AESTHETICS_KEY);
		// Only a group or subgroup has a legend entry of its own; a whole element or a case does not.
		int selectionType = item.getSelectionType();
		if (aesIdx == null || aesIdx.length == 0
				|| (selectionType != ISelectedItem.GROUP_SELECTED && selectionType != ISelectedItem.SUBGROUP_SELECTED))
			return;

		for (LegendTargetSpecification target : targets)
		{
			Map<ItemInfo.Key, Object> map = new HashMap<ItemInfo.Key, Object>();
			map.put(ItemInfo.PART_KEY, kSwatch);
			// Only the first aesthetic index goes to the swatch, e.g. an item with index {2, 5}
			// yields a swatch with {2}, as a group.
			map.put(ItemInfo.AESTHETICS_INDEX_KEY, new int[] { aesIdx[0] });
			if (aes != null && aes.length > 0)
				map.put(ItemInfo.AESTHETICS_KEY, new String[] { aes[0] });
			VESelectedItem swatch = new VESelectedItem(target.getId(), target.getParent().getId(), new int[0], 0);
			swatch.setItemInfo(ItemInfo.makeItemInfo(target.getId(), map));
			swatch.setSelectionType(ISelectedItem.GROUP_SELECTED);
			// contains returns -1 when no equal item is there; this keeps a swatch from being
			// added twice when several items share a group.
			if (selection.contains(swatch) == -1)
				selection.add(swatch, true, false);
		}
	}

	/**
	 * Same as {@link #selectLegendTarget(EditorInfo, ISelectedItem, String[], boolean)} for
	 * aesthetics read from an item info.
	 */
	public static void selectLegendTarget(EditorInfo ei, ISelectedItem item, Object aes, boolean select)
	{
		// Any value that is not a String array fails this cast; null passes through and the
		// aesthetics are then read from the item.
		selectLegendTarget(ei, item, (String[]) aes, select);
	}

	/** Take the swatch items of a legend target out of the selection. */
	private static void removeSwatches(ISelection selection, String targetId)
	{
		// Swatches are gathered first and removed afterwards, so the selection is not changed
		// while it is being enumerated.
		List<ISelectedItem> swatches = new ArrayList<ISelectedItem>();
		for (Enumeration e = selection.elements(); e.hasMoreElements();)
		{
			ISelectedItem si = (ISelectedItem) e.nextElement();
			// Only items of the swatch part are taken out; other items with the target's name stay
			// selected. A target with a null id would throw here.
			if (targetId.equals(si.getName()) && kSwatch.equals(si.getItemPart()))
				swatches.add(si);
		}
		for (ISelectedItem si : swatches)
			selection.remove(si);
	}

	/** The legend targets that stand for the element or for one of its aesthetics. */
	private static List<LegendTargetSpecification> getLegendTargets(VisualizationSpecification vSpec, ElementSpecification element)
	{
		List<LegendTargetSpecification> list = new ArrayList<LegendTargetSpecification>();
		LegendTargetSpecification[] targets = (LegendTargetSpecification[]) vSpec.findDescendantsOfType(LegendTargetSpecification.class);
		for (LegendTargetSpecification target : targets)
		{
			AestheticSpecification aesthetic = target.getAesthetic();
			// Targets match by identity, not equality, for the element itself or for one of its
			// aesthetics.
			if (target.getElement() == element || (aesthetic != null && aesthetic.getParent() == element))
				list.add(target);
		}
		return list;
	}

	/** The chart element a legend target stands for, directly or through its aesthetic. */
	private static ElementSpecification getLegendElement(VisualizationSpecification vSpec, String targetId)
	{
		ElementSpecification element = null;
		// A null target id gives no specification and so no element.
		Specification spec = targetId != null ? vSpec.getSpecification(targetId) : null;
		if (spec instanceof LegendTargetSpecification)
		{
			LegendTargetSpecification target = (LegendTargetSpecification) spec;
			element = target.getElement();
			AestheticSpecification aesthetic = target.getAesthetic();
			// An element named directly by the target wins; the aesthetic's parent is used only
			// when there is none.
			if (element == null && aesthetic != null && aesthetic.getParent() instanceof ElementSpecification)
				element = (ElementSpecification) aesthetic.getParent();
		}
		return element;
	}
}
