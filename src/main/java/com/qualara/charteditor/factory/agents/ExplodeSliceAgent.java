package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.OffsetAestheticSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.coordinate.InsetTransformSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.CategoricalDomainSpecification;
import com.qualara.vis.specification.domain.FixedCategorySpecification;
import com.qualara.vis.specification.element.ElementSpecification;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;

/**
 * Toggles pie slice explosion. An exploded slice is one whose category appears in the chart-level
 * categorical domain "offsetDomain", and the element's "offset" aesthetic uses that domain. The
 * menu text switches between the explode and implode labels.
 */
public class ExplodeSliceAgent extends AgentWorker implements Constants {
	// Menu labels
	private static String mExplode = "";
	private static String mImplode = "";

	private ChartEditorAction mCachedAction = null;
	/**
	 * This is decided in updateMenuItemText before the command runs. True means the next command
	 * explodes, false means it implodes. create and mergeAes both read it, so the menu text must
	 * be refreshed before the action fires.
	 */
	private boolean mWantToExplode = true;
	private static final String kOffset = "offset";

	public ExplodeSliceAgent(IFactory factory) {
		super(factory);

		mExplode = UILocale.getLabel("ShowExplodeSlice_LABEL");
		mImplode = UILocale.getLabel("ShowExplodeSlice_ALTERNATE");
	}

	/**
	 * Create the EXPLODE PIE event agent. The state parameter is a EventState
	 * object which contains the EditorInfo and EditEvent. Updates the
	 * ISelection object so it always contains the currently selected
	 * ElementSpec. After updating, calls the loop to go through all of the
	 * ElementSpecs, checks for existence of a subgroup aesthetic and updates the
	 * value of the OffsetAesthetic.
	 * 
	 * @param state
	 *            EventState
	 * @throws Exception
	 */
	@Override
	public Object create(Object state) throws Exception {
		Object item = null;

		EventState eState = (EventState) state;
		MenuItemEvent editEvent = (MenuItemEvent) eState.getEvent();

		if (editEvent instanceof MenuItemEvent) {
			ElementSpecification eSpec = null;
			VariableSpecification variable = null;

			EditorInfo eInfo = eState.getInfo();
			int id = editEvent.getID();
			String command = editEvent.getActionCommand();

			// The command is accepted either by the action id the cached action is built with in
			// getAction, or by the action command string.
			if (id == 32736
					|| command.equals("ShowExplodeSlice")) {
				boolean wantToRender = false;

				// Update the ISelection object
				// This will also make sure that only the PIES are selected
				ISelection currentSelection = eInfo.getSelection();
				// This must run before the enumeration below is taken. When no pie item is
				// selected, it clears the selection and refills it with every "interval" spec.
				// Otherwise the loop would see only non-pie items and do nothing.
				updateSelection(eInfo, currentSelection);

				Enumeration enumSel = currentSelection.elements();

				// The undo snapshot is taken before any spec is changed, so a single undo restores
				// the offset domain, the aesthetic and the inset together.
				eInfo.getUndoManager().addSpecUndo();

				// Look for ElementSpecs currently selected
				VisualizationSpecification chartSpec = eInfo
						.getVisualizationSpecification();

				// Gather the groups that we wish to explode from the selection.
				Vector selectedAesValues = new Vector();
				// This keeps the groups of the last pie processed in the loop. mergeAes later
				// walks only this vector, so with several pies selected, only the last pie's
				// groups are checked for existing explosions.
				Vector groupVector = null; 

				while (enumSel.hasMoreElements()) {
					ISelectedItem selItem = (ISelectedItem) enumSel
							.nextElement();
					String visId = selItem.getName();
					Specification visSpec = chartSpec
							.getSpecification(visId);
					if ((null == visSpec))
						continue;

					// 25 is the pie object type
					if (selItem.getStyleResolver(chartSpec).getObjectType() == 25) {

						eSpec = (ElementSpecification) visSpec;

						// This check is added to account for when a pie chart
						// has multiple subgroup aesthetic children
						AestheticSpecification gBA = VariableUtil
								.getFirstSubgroupAestheticSpec(eSpec);
						if (gBA == null)
							continue;

						// A subgroup aesthetic will be required to get a list
						// of groups for the selected element.
						variable = gBA.getVariable();
						if (variable == null)
							continue;

						// Get the list of groups.
						groupVector = TrinityUtil.aestheticValues(variable);

						// If this command came from the menu
						// the user wants to take an action and the action may
						// be to call for an explosion or implosion.
						// if that explicit request comes thru we will act on
						// it. Otherwise, we decide behavior based on whether or
						// not the selected items are previously exploded.
						boolean wantToExplode = mWantToExplode ? mWantToExplode
								: isExploded(eInfo, eSpec, selItem,
										groupVector, false);
						wantToRender = true;
						if (wantToExplode) {
							// Selection type 1 means the whole pie was selected, as the whole-pie
							// selection built in updateSelection also uses 1. All of its groups
							// are exploded and the loop stops there. Otherwise only the clicked
							// slice's first aesthetic value is added.
							if (selItem.getSelectionType() == 1) {
								selectedAesValues = groupVector;
								break;
							} else {
								// get the aesthetic value of the clicked
								// slice of pie
								String[] aestheticValues = (String[]) selItem
										.getItemInfo().get(
												ItemInfo.AESTHETICS_KEY);
								if (aestheticValues != null
										&& aestheticValues.length > 0)
									selectedAesValues.add(String
											.valueOf(aestheticValues[0]));
							}
						}

					}
				} // while

				// This stays false when nothing was collected, for example on implode. The cleanup
				// branch below then removes the offset domain and the offset aesthetic.
				boolean areWeExploding = false;
				if (!selectedAesValues.isEmpty()) {
					// mergeAes keeps already-exploded groups that were not reselected and appends
					// the new selections. On implode it returns only the former, so an empty
					// result means nothing stays exploded.
					Vector mergedValues = mergeAes(eInfo, selectedAesValues,
							groupVector);
					areWeExploding = mergedValues != null
							&& mergedValues.size() > 0;
					if (areWeExploding) {
						String[] categories = (String[]) mergedValues
								.toArray(new String[0]);

						// Reuse the offset domain if it is already in place,
						// otherwise make a new CategoricalDomain spec.

						CategoricalDomainSpecification categoricalDomain = null;
						AbstractSpecification firstDomain = (AbstractSpecification) chartSpec
								.getSpecification("offsetDomain");
						// There is one "offsetDomain" per chart. It is created with the merged
						// categories, or its first FixedCategorySpecification is overwritten, so
						// the domain always equals the full exploded set rather than being
						// appended to.
						if (null == firstDomain) {
							categoricalDomain = new CategoricalDomainSpecification(
									"offsetDomain");
							categoricalDomain.setDate(new Boolean(false));
							FixedCategorySpecification fcatelem = new FixedCategorySpecification(
									categories);
							fcatelem.setRemove(new Boolean(false));
							categoricalDomain.addDomainCategory(fcatelem);
							chartSpec.addDomain(categoricalDomain);
						} else if (firstDomain instanceof CategoricalDomainSpecification) {
							// We already have a domain specification so all we
							// need to do is update its categories.
							CategoricalDomainSpecification catSpec = (CategoricalDomainSpecification) firstDomain;
							FixedCategorySpecification fcatelem = null;
							List domainItems = catSpec
									.getCategoriesAndReferences();
							for (int i = 0; i < domainItems.size(); i++) {
								if (domainItems.get(i) instanceof FixedCategorySpecification) {
									fcatelem = (FixedCategorySpecification) domainItems
											.get(i);
									fcatelem.setCategories(categories);
									break;
								}
							}
							categoricalDomain = catSpec;
						}
						// The offset aesthetic is added only once, with a 3 percent low/high
						// offset bound to the shared domain. Later explosions change only the
						// domain's categories.
						OffsetAestheticSpecification oAest = (OffsetAestheticSpecification) TrinityUtil
								.getFirstSpecByName(eSpec, kOffset);
						if (oAest == null) {
							oAest = new OffsetAestheticSpecification(variable);
							oAest.setHigh(new Length(3f, UnitType.PERCENT));
							oAest.setLow(new Length(3f, UnitType.PERCENT));
							oAest.setDomain(categoricalDomain);
							eSpec.addAesthetic(oAest);
						}
					}
				}
				// shrink the pie chart
				shrinkChartByDefaultOrUnshrink(eInfo, areWeExploding);

				if (!areWeExploding) // there are no more to explode. We should
										// remove the specs.
				{
					OffsetAestheticSpecification offsetSpec = null;

					// Generally there will only be 1 OffsetAestheticSpec. But
					// for safety...
					AbstractSpecification offsetDomainSpec = (AbstractSpecification) chartSpec
							.getSpecification("offsetDomain");
					// The domain is removed through its parent. Note that on this path eSpec is
					// the last pie seen in the loop, or null if no pie was matched.
					if (null != offsetDomainSpec)
						((AbstractSpecification) offsetDomainSpec.getParent())
								.remove(offsetDomainSpec);
					offsetSpec = (OffsetAestheticSpecification) TrinityUtil
							.getFirstSpecByName(eSpec, kOffset);
					if (null != offsetSpec) {
						((AbstractSpecification) offsetSpec.getParent())
								.remove(offsetSpec);
					}

				}

				// wantToRender is set only when at least one pie with a subgroup variable was
				// processed. Otherwise the spec is left unmarked even though undo was recorded.
				if (wantToRender) {
					eInfo.setChartDirt(true);
					eInfo.setRenderNeeded(true);
					eInfo.getPaletteMgr().regenerateSelectionHighlights();
				}

			}

		}

		return item;
	}

	/**
	 * Returns true as soon as any selected pie reports an exploded group. Non-pie items and pies
	 * without a subgroup variable are skipped.
	 */
	private boolean isSelectionExploded(EditorInfo eInfo, ISelection selection) {
		boolean isExploded = false;
		ElementSpecification eSpec = null;
		VariableSpecification gBAVar = null;
		AestheticSpecification gBA = null;
		// Look for ElementSpecs currently selected
		VisualizationSpecification chartSpec = eInfo
				.getVisualizationSpecification();
		Enumeration enumSel = selection.elements();

		while (enumSel.hasMoreElements() && !isExploded) {
			ISelectedItem selItem = (ISelectedItem) enumSel.nextElement();

			// 25 is the pie object type
			if (selItem.getStyleResolver(chartSpec).getObjectType() != 25)
				continue;
			eSpec = (ElementSpecification) chartSpec.getSpecification(selItem
					.getName());
			gBA = VariableUtil.getFirstSubgroupAestheticSpec(eSpec);
			if (gBA == null) {
				continue;
			}
			gBAVar = gBA.getVariable();
			if (gBAVar == null)
				continue;

			Vector groupVector = TrinityUtil.aestheticValues(gBAVar);
			isExploded = isExploded(eInfo, eSpec, selItem, groupVector, false);	
		}
		return isExploded;
	}

	/**
	 * Checks whether the selected pie or pie slice is exploded.
	 * 
	 * @param selItem
	 *            : ISelectedItem
	 * @return boolean
	 */
	static public boolean isExploded(EditorInfo eInfo, ElementSpecification eSpec,ISelectedItem selItem ,
			Vector groupVector, boolean checkOnlySelected) {
		boolean check = false;
		boolean wantSelected = checkOnlySelected;
		OffsetAestheticSpecification oAest = null;
		eInfo.getVisualizationSpecification();

		oAest = (OffsetAestheticSpecification) TrinityUtil.getFirstSpecByName(
				eSpec, kOffset);
		if (oAest == null)
			return false;
		if (selItem.getSelectionType() == 1) {
			int i = 0;
			while (i < groupVector.size() && !check) {
				String groupId = (String) groupVector.get(i);
				check = isSliceExploded(eInfo, groupId);
				i++;
			}
			// This is parsed as check && (!wantSelected), so checkOnlySelected being true forces
			// false.
			check = (check && !wantSelected == true);
			return check;

		} else {
			String[] value = (String[]) selItem.getItemInfo().get(
					ItemInfo.AESTHETICS_KEY);
			if (value == null || groupVector == null) {
				check = false;
			} else {
				for (int i = 0; i < groupVector.size(); i++) {
					boolean isSelELement = false;
					String groupId = (String) groupVector.get(i);
					check = isSliceExploded(eInfo, groupId);

					for (int j = 0; j < value.length; j++) {
						if (groupVector.get(i).equals(value[j])) {
							isSelELement = true;
							if (!wantSelected)
							{
								return check;
							}

						}
					}
					// also the case when the user deselects some of them
					// that are already exploded
					check = (check && !isSelELement && wantSelected);
					if (check == true)
						break;
				}
			}

			return check;
		}
	}

	/**
	 * Only the first entry of the domain's category list is read, and it is assumed to be a
	 * FixedCategorySpecification, matching how create builds the domain. A missing domain means
	 * nothing is exploded.
	 */
	static private boolean isSliceExploded(EditorInfo eInfo, String groupId) 
	{
		boolean isExpl = false;
		VisualizationSpecification chartSpec = eInfo
				.getVisualizationSpecification();

		AbstractSpecification firstDomain = (AbstractSpecification) chartSpec
				.getSpecification("offsetDomain");

		if ((firstDomain instanceof CategoricalDomainSpecification)) {
			CategoricalDomainSpecification catSpec = (CategoricalDomainSpecification) firstDomain;
			FixedCategorySpecification fcatelem = null;
			List domainItems = catSpec.getCategoriesAndReferences();
			// Without this guard, an empty domain would make get(0) throw.
			if (domainItems.size() > 0) {
				fcatelem = (FixedCategorySpecification) domainItems.get(0);
				String[] categories = fcatelem.getCategories();
				for (int i = 0; i < categories.length; i++) {
					if (groupId.equals(categories[i])) {
						isExpl = true;
						break;
					}
				}
			}
		}
		return isExpl;
	}

	/*****************************************************************************************************************************
	 * The agent knows about agent worker’s event type. // agent’s interfaces *
	 ****************************************************************************************************************************/

	/**
	 * Identifies the event class that the agent deals with
	 * 
	 */
	@Override
	public Class getSpec() throws java.lang.ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}

	@Override
	protected String getActionId() {
		return "ShowExplodeSlice";
	}

	/**
	 * create the action binded with this agent
	 * 
	 */
	@Override
	public Action getAction(String actionId, EditorInfo editorInfo) {
		if (actionId.equals(getActionId())) {
			if (mCachedAction == null) {

				mCachedAction = new ChartEditorAction(editorInfo,
						getActionId(), 32736);
				mCachedAction.configureAction(true);
			}
			return mCachedAction;

		} else
			return null;
	}

	@Override
	public String updateMenuItemText(EditorInfo eInfo) {
		ISelection oldSelection = eInfo.getSelection();
		ISelection newSelection = oldSelection;
		String text = null;

		if (getEnableState(eInfo) == true) {
			boolean isPieSelected = hasPieSelected(eInfo);
			if (!isPieSelected) {
				newSelection = new SelectionModel(eInfo);
				updateSelection(eInfo, newSelection);
			} else
				newSelection = oldSelection;

			// Computes whether the next action explodes or implodes. When no pie is selected, it
			// checks a temporary selection of all interval specs. The label shows "implode" only
			// if something is already exploded.
			mWantToExplode = !isSelectionExploded(eInfo, newSelection);
			text = (!mWantToExplode) ? mImplode : mExplode;

			// mCachedAction is dereferenced without a check, so getAction must have run before
			// this method is called while the menu is enabled.
			mCachedAction.putValue(Action.NAME, text);
			mCachedAction.putValue(Action.SHORT_DESCRIPTION, text);
		}

		// Restores the selection in case updateSelection or the SelectionModel replaced it on the
		// editor.
		eInfo.setSelection(oldSelection);
		return text;
	}

	/**
	 * Reports whether the chart has any exploded slice, meaning the offset domain's first fixed
	 * category list is non-empty, regardless of selection.
	 */
	static public boolean isExploded(EditorInfo eInfo) {
		boolean isExp = false;
		VisualizationSpecification chartSpec = eInfo
				.getVisualizationSpecification();

		AbstractSpecification firstDomain = (AbstractSpecification) chartSpec
				.getSpecification("offsetDomain");

		if ((firstDomain instanceof CategoricalDomainSpecification)) {
			CategoricalDomainSpecification catSpec = (CategoricalDomainSpecification) firstDomain;
			FixedCategorySpecification fcatelem = null;
			List domainItems = catSpec.getCategoriesAndReferences();
			if (domainItems.size() > 0) {
				fcatelem = (FixedCategorySpecification) domainItems.get(0);
				String[] categories = fcatelem.getCategories();
				isExp = categories.length > 0;
			}
		}
		return isExp;
	}

	/**
	 * Update the enable state of the explode menu item
	 * 
	 */
	@Override
	public void updateEnableState(EditorInfo editorInfo) {
		
		boolean inSpecialMode = isInSpecialMode(this);	
		boolean textEditorOpen = (editorInfo.getTextEditor() != null);
		
		// The menu is disabled during special modes and while a text editor is open, in addition
		// to requiring a pie chart.
		boolean menuAvailability = !inSpecialMode && !textEditorOpen
				&& getEnableState(editorInfo);
		
		
		if (mCachedAction != null) {
			mCachedAction.setEnabled(menuAvailability);
		}

	}

	@Override
	public boolean getEnableState(EditorInfo eInfo) {
		boolean hasSelection = true;
		eInfo.getVisualizationSpecification();

		GraphSpecification graspec = TrinityUtil.getSelectedGraphSpec(eInfo);
		if (!TrinityUtil.isPieChart(graspec))
			return false;
		return hasSelection;
	}

	private boolean hasPieSelected(EditorInfo eInfo) {
		boolean hasPie = false;
		ISelection currentSelection = eInfo.getSelection();
		Enumeration enumSel = currentSelection.elements();
		if (currentSelection.size() > 0) {
			while (enumSel.hasMoreElements()) {
				ISelectedItem selItem = (ISelectedItem) enumSel.nextElement();

				// 25 is the pie object type
				if (selItem.getStyleResolver(eInfo.getVisualizationSpecification())
						.getObjectType() == 25) {
					hasPie = true;
					break;
				}

			}
		}
		return hasPie;
	}

	/**
	 * Leaves the selection unchanged when a pie item is already selected. Otherwise it replaces
	 * the selection with all "interval" specs, using selection type 1 for whole element. If none
	 * exist, the selection stays empty.
	 */
	private void updateSelection(EditorInfo eInfo, ISelection currentSelection) {
		// If we already have a pie slice selected we'll just return the current
		// selection
		boolean hasPie = hasPieSelected(eInfo);
		if (hasPie)
			return;

		int len;
		currentSelection.clear(false);
		VisSpecificationList specs = TrinityUtil.getSpecsByName(
				eInfo.getVisualizationSpecification(),
				"interval");

		len = specs.getLength();
		for (int i = 0; i < len; i++) {
			addItemToSelection(specs.item(i), currentSelection, 1);
		}
		// If we've gotten this far the selection has been clear'd and if we
		// don't find a PIE chart the selection will still be empty.
	}

	/**
	 * Example: if groupVector is {a,b,c}, a and b are already exploded, and b is reselected, the
	 * result is {a} followed by {b} when exploding, or {a} when imploding. Duplicates cannot arise
	 * because reselected groups are excluded from the first pass.
	 */
	private Vector mergeAes(EditorInfo eInfo, Vector selAes, Vector groupVector) {
		Vector ret = new Vector();
		for (int i = 0; i < groupVector.size(); i++) {
			String currVal = (String) groupVector.get(i);
			// if any of the individual guys are exploded, then we have
			// already exploded away.
			if (isSliceExploded(eInfo, currVal) == true) {
				boolean present = false;
				for (int j = 0; j < selAes.size(); j++) {
					String selVal = (String) selAes.get(j);
					if (selVal.equals(currVal)) {
						present = true;
						break;
					}
				}
				if (!present)
					ret.add(currVal);
			}
		}
		if (mWantToExplode) {
			for (int i = 0; i < selAes.size(); i++) {
				ret.add((String) selAes.get(i));
			}
		}
		return ret;

	}
	
	/**
	 * The inset is a fixed 0.2 on every side. When shrinking, any existing side below 0.2 is
	 * raised by 0.2, for example 0.1 becomes 0.3. When unshrinking, every side is lowered by 0.2
	 * and clamped at 0. An absent inset is created only when shrinking, on the first coordinates
	 * spec of the selected graph.
	 */
	private void shrinkChartByDefaultOrUnshrink(EditorInfo eInfo, boolean shrinkOrUnshrink) {
		// See if we already have an InsetTransformSpecification
		InsetTransformSpecification insetElem = (InsetTransformSpecification) TrinityUtil
				.getFirstSpecByName(eInfo.getVisualizationSpecification(),
						"insetTransform");

		GraphSpecification selGraphSpec = TrinityUtil.getSelectedGraphSpec(eInfo);

		double shrink = 0.2;
		

		if (shrinkOrUnshrink
				&& (insetElem ==null)) {
			CoordinatesSpecification[] coordSpecs = selGraphSpec
					.getCoordinatesSpecifications();
			CoordinatesSpecification coordSpec = coordSpecs.length > 0 ? coordSpecs[0]
					: null;
			if (coordSpec != null) {
				insetElem = new InsetTransformSpecification();

				double maxVal = shrink;
				insetElem.setMaxX(maxVal);
				insetElem.setMaxY(maxVal);

				double minVal = shrink;
				insetElem.setMinX(minVal);
				insetElem.setMinY(minVal);

				coordSpec.addCoordinateTransform(insetElem);
			}

		} else if (insetElem != null) {
			Double maxXObj = insetElem.getMaxX();
			Double maxYObj = insetElem.getMaxY();
			Double minXObj = insetElem.getMinX();
			Double minYObj = insetElem.getMinY();

			if (shrinkOrUnshrink) {
				if ((maxXObj != null) && (maxXObj.doubleValue() - shrink < 0)) {
					insetElem.setMaxX(maxXObj.doubleValue() + shrink);
				}

				if ((maxYObj != null) && (maxYObj.doubleValue() - shrink < 0)) {
					insetElem.setMaxY(maxYObj.doubleValue() + shrink);
				}
				if ((minXObj != null) && (minXObj.doubleValue() - shrink < 0)) {
					insetElem.setMinX(minXObj.doubleValue() + shrink);
				}
				if ((minYObj != null) && (minYObj.doubleValue() - shrink < 0)) {
					insetElem.setMinY(minYObj.doubleValue() + shrink);
				}

			} else {

				if ((maxXObj != null) && (maxXObj.doubleValue() - shrink >= 0)) {
					insetElem.setMaxX(maxXObj.doubleValue() - shrink);
				} else
					insetElem.setMaxX(0.0);

				if ((maxYObj != null) && (maxYObj.doubleValue() - shrink >= 0)) {
					insetElem.setMaxY(maxYObj.doubleValue() - shrink);
				} else
					insetElem.setMaxY(0.0);
				if ((minXObj != null) && (minXObj.doubleValue() - shrink >= 0)) {
					insetElem.setMinX(minXObj.doubleValue() - shrink);
				} else
					insetElem.setMinX(0.0);
				if ((minYObj != null) && (minYObj.doubleValue() - shrink >= 0)) {
					insetElem.setMinY(minYObj.doubleValue() - shrink);
				} else
					insetElem.setMinY(0.0);

			}

		}

	}

}
