/*
 * Toggles gridline visibility on chart axes from a menu command. updateMenuItemText decides the
 * direction, stored in mWantToShow: show if no gridline in scope is visible, otherwise hide.
 * create then records an undo step and runs showOrHideGridLines. That method picks its axes from
 * the selected axis-related items, or else from the graph being edited, or else from every graph.
 * Gridlines made visible are collected in mGridLinesToSelect and become the new selection.
 * mCachedAction is built lazily by getAction and is shared by the menu-text and enable-state
 * updates.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.palettes.IPaletteManager;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.axis.GridlineSpecification;
import com.qualara.vis.specification.axis.MajorTicksSpecification;
import com.qualara.vis.specification.axis.MinorTicksSpecification;
import com.qualara.vis.specification.axis.TicksSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.style.StyleSpecification;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;

public class ShowGridAgent extends AgentWorker implements Constants {
	/**
	 * Built once by getAction and reused. updateMenuItemText dereferences it without a null check,
	 * so getAction must have run before the menu text is updated.
	 */
	private ChartEditorAction mCachedAction = null;
	private String mShowGridText = null;
	private String mHideGridText = null;
	/**
	 * Direction of the next toggle, set only by updateMenuItemText. It is true when no gridline in
	 * the current scope is visible.
	 */
	private boolean mWantToShow = false;
	/**
	 * Gridlines turned visible by the latest toggle, read by postSelectionUpdate. Minor gridlines
	 * are handled only when hiding, and entries are added only when showing, so the list holds
	 * major gridlines only.
	 */
	private Vector<Specification> mGridLinesToSelect = new Vector<Specification>();

	public ShowGridAgent(IFactory fact) {
		super(fact);
		mShowGridText = UILocale.getLabel("ShowGridline_LABEL");
		mHideGridText = UILocale.getLabel("ShowGridline_HIDE");
	}

	/**
	 * Records the spec undo before any change and marks the chart dirty afterwards. The result is
	 * always null.
	 */
	public Object create(Object spec) throws Exception {
		Object result = null;
		EventState state = (EventState) spec;
		MenuItemEvent event = (MenuItemEvent) state.getEvent();
		if (event != null) {
			EditorInfo info = state.getInfo();
			int id = event.getID();
			String command = event.getActionCommand();

			// The ID is tested first, so the command string is only compared when the ID is not
			// 32723.
			if (id == 32723
					|| command.equals("ShowGridline")) {
				info.getUndoManager().addSpecUndo();
				showOrHideGridLines(info);
				info.setChartDirt(true);
			}
		}
		return result;
	}

	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}

    protected String getActionId() {
        return "ShowGridline";
    }

	/**
	 * Returns the shared action only for the "ShowGridline" id, otherwise null. The EditorInfo
	 * given on the first matching call is the one bound into the action.
	 */
	public Action getAction(String actionId, EditorInfo info) {
		if (actionId.equals(getActionId())) {
			if (mCachedAction == null) {
				mCachedAction = new ChartEditorAction(info, getActionId(), 32723);
				mCachedAction.configureAction(true);
			}
			return mCachedAction;
		}
		return null;
	}

	private void showOrHideGridLines(EditorInfo info) throws Exception {
		VisualizationSpecification vs = info.getVisualizationSpecification();
		ISelection selection = info.getSelection();
		boolean isAxisUnderGraph = false;

		// now check the axis of the selected objects
		Enumeration selectedItems = selection.elements();
		// Cleared so that gridlines from an earlier toggle are not reselected.
		mGridLinesToSelect.clear();
		while (selectedItems.hasMoreElements()) {
			ISelectedItem item = (ISelectedItem) selectedItems.nextElement();
			StyleResolver obj = item
					.getStyleResolver(info.getVisualizationSpecification());
			// A single axis-related item in the selection sets isAxisUnderGraph, which skips the
			// graph-wide fallback below, even if other selected items are not axis-related.
			if (hasAxisAssociatedSelected(obj)) {
				isAxisUnderGraph = true;
				AxisSpecification axis = AxisUtil.getProximateAxisSpecification(
						(AbstractVisualSpecification) vs.getSpecification(item
								.getName()));
				showOrHideGridlinesByAxis(axis);
			}
		}
		// With no axis-related item selected, the toggle falls back to every axis of the graph
		// being edited. If there is no such graph, it applies to the axes of all graphs.
		if (!isAxisUnderGraph) { // just apply to the graph which is under
									// editing
			GraphSpecification gspec = TrinityUtil
					.getTrueSelectedGraphSpec(info);
			if (gspec != null) {
				// get the axis
				AxisSpecification[] axes = (AxisSpecification[]) gspec
						.findDescendantsOfType(AxisSpecification.class);
				for (AxisSpecification axis : axes) {
					showOrHideGridlinesByAxis(axis);
				}
			}
			// otherwise, apply to all graphs
			else {
				GraphSpecification[] gspecs = TrinityUtil.getAllGraphSpecs(info
						.getVisualizationSpecification());
				AxisSpecification[] axes = null;
				for (GraphSpecification spec : gspecs) {
					axes = (AxisSpecification[]) spec
							.findDescendantsOfType(AxisSpecification.class);
					for (AxisSpecification axisSpec : axes) {
						showOrHideGridlinesByAxis(axisSpec);
					}
				}
			}
		}

		// Runs even when nothing changed, so the selection is always rebuilt after a toggle.
		postSelectionUpdate(info);
	}

	// object types that belong to an axis
	private boolean hasAxisAssociatedSelected(StyleResolver obj) {
		// getShowStatus uses this same list of type codes, so the scope that is toggled matches
		// the scope used to pick the menu text.
		int objectType = obj.getObjectType();
		return objectType == 10
				|| objectType == 12
				|| objectType == 13
				|| objectType == 14
				|| objectType == 15
				|| objectType == 8
				|| objectType == 9
				|| objectType == 7
				|| objectType == 11;
	}

	/**
	 * Only axes whose parent is a DimensionSpecification are changed; other axes and null return
	 * early. Major gridlines change only when their visibility differs from mWantToShow. Minor
	 * gridlines are only ever hidden. For example, when showing, a hidden minor gridline stays
	 * hidden, while a hidden major gridline becomes visible.
	 */
	private void showOrHideGridlinesByAxis(AxisSpecification axisSpecification) {
		
		if (axisSpecification != null  && !(axisSpecification.getParent() instanceof DimensionSpecification)) {
			return;
		}
	    if (axisSpecification == null) {
	    	return;
	    }
		MajorTicksSpecification majorSpec = axisSpecification
				.getMajorTickChild();
		MinorTicksSpecification minorSpec = axisSpecification
				.getMinorTickChild();
		if (majorSpec != null && isGridLineVisible(majorSpec) != mWantToShow) {
			// apply major
			doGridLineByType((TicksSpecification) majorSpec);
		}
		if (minorSpec != null && !mWantToShow) {
			// apply minor
			doGridLineByType((TicksSpecification) minorSpec);
		}
	}

	/**
	 * A missing gridline child is created with a style whose color is copied from the tick mark
	 * style. It is then attached through setGridLinesChild on every call.
	 */
	private void doGridLineByType(TicksSpecification tickSpec) {
		GridlineSpecification gridlineSpec = tickSpec.getGridLinesChild();
		if (gridlineSpec == null) {
			gridlineSpec = new GridlineSpecification();
			StyleSpecification ss = new StyleSpecification();
			ss.setColor(tickSpec.getMarkStyle().getColor());
			gridlineSpec.setStyle(ss);
		}
		// Covers an existing gridline child that has no style yet.
		StyleSpecification ss = (StyleSpecification) gridlineSpec.getStyle();
		if (ss == null) {
			ss = new StyleSpecification();
			gridlineSpec.setStyle(ss);
		}
		ss.setVisible(Boolean.valueOf(mWantToShow));
		tickSpec.setGridLinesChild(gridlineSpec);

		// Only gridlines being shown are remembered, so hiding leaves the selection empty after
		// postSelectionUpdate.
		if (mWantToShow) {
			mGridLinesToSelect.add(gridlineSpec); // don't select the gridline
													// when removing gridline,
													// so remember this line for
													// recovering selection
		}
	}

	/**
	 * Inverts the current status: if any gridline in scope is visible, the next toggle hides, so
	 * the hide label is shown.
	 */
	public String updateMenuItemText(EditorInfo info) {
		mWantToShow = !getShowStatus(info);
		String text = mWantToShow ? mShowGridText : mHideGridText;
		mCachedAction.putValue(javax.swing.Action.NAME, text);
		mCachedAction.putValue(Action.SHORT_DESCRIPTION, text);
		return text;
	}

	public boolean getShowStatus(EditorInfo info) {
		boolean retVal = false;
		boolean isAxisUnderGraph = false;
		ISelection selection = info.getSelection();
		VisualizationSpecification vs = info.getVisualizationSpecification();
		// The loop exits on the first visible gridline. Otherwise retVal holds the result for the
		// last selected axis that was checked.
		if (selection.size() > 0) {
			Enumeration selectedItems = selection.elements();
			while (selectedItems.hasMoreElements()) {
				ISelectedItem item = (ISelectedItem) selectedItems
						.nextElement();
				StyleResolver obj = item.getStyleResolver(info
						.getVisualizationSpecification());
				if (hasAxisAssociatedSelected(obj)) {
					isAxisUnderGraph = true;
					AxisSpecification axis = AxisUtil
							.getProximateAxisSpecification((AbstractVisualSpecification) vs
									.getSpecification(item.getName()));
					if (axis != null) {
						// The minor gridline is checked only when the major one is not visible.
						retVal = isGridLineVisible(axis.getMajorTickChild());
						if (!retVal) {
							retVal = isGridLineVisible(axis.getMinorTickChild());
						}
						if (retVal) {
							break;
						}
					}
				}
			}
		}

		// Same fallback scopes as showOrHideGridLines: the graph being edited, or else any graph
		// with a visible gridline.
		if (!isAxisUnderGraph) {
			GraphSpecification gspec = TrinityUtil
					.getTrueSelectedGraphSpec(info);
			if (gspec == null) { // no graph is in edit mode
				GraphSpecification[] gspecs = TrinityUtil.getAllGraphSpecs(vs);
				for (GraphSpecification spec : gspecs) {
					retVal = hasVisibleGridLines(spec);
					if (retVal) {
						break;
					}
				}
			} else {
				retVal = hasVisibleGridLines(gspec);
			}
		}
		return retVal;
	}

	/**
	 * Returns true at the first axis whose major or minor gridline is visible. A graph without
	 * axes gives false.
	 */
	private boolean hasVisibleGridLines(GraphSpecification gspec) {
		boolean retVal = false;
		AxisSpecification[] allAxes = (AxisSpecification[]) gspec
				.findDescendantsOfType(AxisSpecification.class);
		for (AxisSpecification axis : allAxes) {
			MajorTicksSpecification majorTick = axis.getMajorTickChild();
			MinorTicksSpecification minorTick = axis.getMinorTickChild();
			retVal = isGridLineVisible(majorTick);
			if (!retVal) {
				retVal = isGridLineVisible(minorTick);
			}
			if (retVal) {
				break;
			}
		}
		return retVal;
	}

	/**
	 * A gridline counts as visible when its style's visible flag is unset (null) or Boolean.TRUE.
	 * A null tick, a missing gridline child or a missing style all count as not visible.
	 */
	static public boolean isGridLineVisible(TicksSpecification tick) {
		boolean visible = false;
		GridlineSpecification gridlineSpec = null;
		if (tick != null) {
			gridlineSpec = tick.getGridLinesChild();
		}
		if (gridlineSpec != null) {
			StyleSpecification ss = (StyleSpecification) gridlineSpec
					.getStyle();
			if (ss != null) {
				if (ss.getVisible() == null
						|| Boolean.TRUE == ss.getVisible()) {
					visible = true;
				}
			}
		}
		return visible;
	}

	/**
	 * Disabled in special mode or while a text editor is open; otherwise getEnableState decides.
	 * Nothing happens before getAction has created the action.
	 */
	public void updateEnableState(EditorInfo info) {
		boolean disable = isInSpecialMode(this);
		boolean inTextEdit = (info.getTextEditor() != null);
		boolean enable = (!disable && !inTextEdit) ? getEnableState(info)
				: false;
		if (mCachedAction != null) {
			mCachedAction.setEnabled(enable);
		}

	}

	/**
	 * Disabled when a chart in diagonal is selected or when the selected graph is a pie or SPLOM
	 * chart.
	 */
	public boolean getEnableState(EditorInfo info) {

		GraphSpecification gspec = TrinityUtil.getSelectedGraphSpec(info);
		return !isChartInDiagonalSelected(info)
				&& !TrinityUtil.isPieChart(gspec)
				&& !TrinityUtil.isSPLOMChart(gspec);
	}

	/**
	 * Walks up the parent chain from the gridline to the nearest AxisSpecification. It returns
	 * null when no ancestor is an axis.
	 */
	protected AxisSpecification getAxisSpec(GridlineSpecification gridSpec) {
		AbstractSpecification rover = (AbstractSpecification) gridSpec
				.getParent();
		AxisSpecification retVal = null;
		while (rover != null && !(rover instanceof AxisSpecification)) {
			rover = (AbstractSpecification) rover.getParent();
		}
		if (rover != null) {
			retVal = (AxisSpecification) rover;
		}
		return retVal;
	}

	/**
	 * Replaces the selection with the remembered gridlines, each selected as its "majorGridLines"
	 * part keyed by the gridline's own id. When showing, it also opens the palette window and
	 * selects palette 36.
	 */
	private void postSelectionUpdate(EditorInfo info) throws Exception {
		ISelection selection = info.getSelection();
		selection.clear(false);
		ItemInfo selInfo = null;

		for (int i = 0; i < mGridLinesToSelect.size(); i++) {
			GridlineSpecification gridline = (GridlineSpecification) mGridLinesToSelect
					.elementAt(i);
			String ownerId = gridline.getId();
			selInfo = ItemInfo.makeItemInfo(ownerId, ItemInfo.PART_KEY,
					"majorGridLines");
			VESelectedItem visElement = new VESelectedItem(ownerId,
					null, new int[0], 0);
			visElement.setItemInfo(selInfo);
			selection.add(visElement, true);
		}

		IPaletteManager pm = info.getPaletteMgr();
		if (mWantToShow) {
			pm.showPaletteWin();
			pm.setSelectedPalette(36);
		}
	}
}
