package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.StyleResolver;
import com.qualara.charteditor.util.UserTypeResolver;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;

import java.awt.Point;

import javax.swing.Action;

public class SelectThisAgent extends AgentWorker implements Constants {

	private ChartEditorAction mCachedAction = null;
	private UserTypeResolver mUserTypeResolver = null;
	private Point mClickPoint = null; // The one that was clicked by the user prior to displaying the menu

	// The item picked at the click point and the specification resolved for it
	private ISelectedItem mClickedItem = null;
	private AbstractSpecification mClickedSpec = null;

	/**
	 * Create a SelectThisAgent.
	 */
	public SelectThisAgent(IFactory factory) {
		super(factory);
	}
	
	/**
	 * Create the item in response to an event
	 */
	@Override
	public Object create(Object param) throws Exception {
		EventState evState = (EventState) param;
		if (evState.getEvent() instanceof MenuItemEvent) {
			MenuItemEvent evt = (MenuItemEvent) evState.getEvent();
			EditorInfo info = evState.getInfo();
			int id = evt.getID();
			String actionCommand = evt.getActionCommand();
		
			// The numeric id and the command string both identify this action; 32774 is the same
			// id the cached action is built with in getAction.
			if (id == 32774 || actionCommand.equals("SelectThis")) {
				
				// mUserTypeResolver and mClickedItem are only set by getEnableState, so this
				// relies on the enable check having run after a click point was set; otherwise the
				// resolver is null here.
				if (!canBeSkipped()) {
					
					// Lines of an element and fit/interpolation lines are selected without the picked cases
					int[] cases = null;
					// For a line of an element (isDVL) cases stay null so the whole line is
					// selected; for fit or interpolation lines any picked cases are dropped for
					// the same reason.
					if (!mUserTypeResolver.isDVL()) {
						cases = mClickedItem.getCases();
						if (cases != null && mUserTypeResolver.isFitOrInterpolationLine()) {
							cases = null;
						}
					}
					
					String itemPart = mClickedItem.getItemPart();
					
					// Sub-parts and aesthetics come from the picked item's info map and may be
					// absent, in which case null is passed on.
					int[] subParts = (int[]) mClickedItem.getItemInfo().get(ItemInfo.SUBPARTS_KEY);
					String[] aesthetics = (String[]) mClickedItem.getItemInfo().get(ItemInfo.AESTHETICS_KEY);
					int[] aestheticsIndex = (int[]) mClickedItem.getItemInfo().get(ItemInfo.AESTHETICS_INDEX_KEY);

					// The last argument is false, and the rebuilt item is selected in place of the
					// clicked one.
					selectVeItem(info, buildNewVEItem(info, mClickedSpec, itemPart, aesthetics, aestheticsIndex, cases, subParts), false);
					
					info.setRenderNeeded(true);
					
					// Show the palette when it is not visible
					info.getPaletteMgr().showPaletteWin();
				}
			}
		}
		
		return null;
	}
	
	@Override
	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}
	
	@Override
	protected String getActionId() {
		return "SelectThis";
	}
	
	@Override
	public Action getAction(String id, EditorInfo info) {
		Action action = null;
		
		if (id.equals(getActionId())) {

			// Create and cache the action
			if(mCachedAction == null) {
				mCachedAction = new ChartEditorAction(info, getActionId(), 32774);
				boolean useTransparentIcon = false;
				mCachedAction.configureAction(useTransparentIcon);
			}
			action = mCachedAction;
		}
		
		return action;
	}
	
	/**
	 * Determines if the action identified with the stored actionid should be enabled or disabled.
	 * @param info EditorInfo
	 * @return boolean
	 */
	@Override
	public boolean getEnableState(EditorInfo info) {

		boolean canHaveThis = false;

		// There is only a possibility for selecting if
		// - there is actually something selected
		// - a particular point was clicked by the user
		if (info.getSelection().size() > 0 && mClickPoint != null) {
			
			// Get the item at the point of invocation, so we can construct the style from it
			mClickedItem = ItemPickHelper.getInstance().pick(mClickPoint, info, false);
			
			// Construct the StyleResolver from the picked object
			StyleResolver sr = mClickedItem.getStyleResolver(info.getVisualizationSpecification());
			
			// Pick a suitable spec per style resolver
			mClickedSpec = sr.getSpecForSelection();
			
			mUserTypeResolver = new UserTypeResolver(info.getVisualizationSpecification(), sr.getObjectType(), mClickedSpec);
		}

		// The resolver from an earlier click is kept when there is no selection or no click point,
		// so the enable state can reflect a stale pick.
		if (mUserTypeResolver != null) {
			canHaveThis = mUserTypeResolver.canHaveThis(); 
		}
		
		return canHaveThis;
	}
	
	@Override
	public void updateEnableState(EditorInfo info) {
		boolean isInSpecialMode = isInSpecialMode(this);
		boolean textEditorShowing = (info.getTextEditor() != null);
		boolean enableState = !isInSpecialMode;
		enableState = enableState && !textEditorShowing && getEnableState(info);
		if (mCachedAction != null) {
			mCachedAction.setEnabled(enableState);
		}
	}

	/**
	 * Update the menu item text for this Action, will change depending on the type of the selected item
	 */
	@Override
	public String updateMenuItemText(EditorInfo info) {
		
		// Fallback text shown when no resolver exists or its type name is null.
		String typeMenuText = "??";
		
		if (mUserTypeResolver != null) {
			// Determine the type name of the selected item
			String specUserType = mUserTypeResolver.getUserTypeName();
			if (specUserType != null) {
				typeMenuText = getMenuTextPrefix() + " " + specUserType;
				
			} else {
				CETracer.println("The selected type name is not available yet", MyEditor.debug);
			}
		}
		
		if (mCachedAction != null) {
			mCachedAction.putValue(Action.NAME, typeMenuText);
			mCachedAction.putValue(Action.SHORT_DESCRIPTION, typeMenuText);
		}
		
		return typeMenuText;
	}

	/**
	 * @return a menu prefix that depends on whether such a prefix is needed or not
	 */
	private String getMenuTextPrefix() {
		// Only called when mUserTypeResolver is non-null, since it is dereferenced without a
		// check.
		String menuTextPrefix = UILocale.getLabel("SelectThis");

		String extra = "";
		if (mUserTypeResolver.isDVL()) {
			extra = " " + UILocale.getLabel("Select_LineOf");
		}

		return menuTextPrefix + extra;
	}

	/**
	 * Set the point clicked on by the user
	 */
	public void setClickPoint(Point pointClicked) {
		mClickPoint = pointClicked;
	}

	/**
	 * Something can be skipped if
	 * - it's not a data element nor a legend swatch, OR
	 * - it can have only one of "This"
	 */
	private boolean canBeSkipped() {
		// When this returns true, create does nothing: there is no distinct "this" to select apart
		// from the current selection.
		return (!mUserTypeResolver.isDataElement() && !mUserTypeResolver.isLegendSwatch()) || mUserTypeResolver.canHaveOnlyOneOfThis();
	}

}
