/*
 * Handles the Z-axis selection menu command for the chart editor. create replaces the current
 * selection with each Z-dimension axis whose baseline item can be found, then asks for a redraw
 * and shows the palette window. getAction builds one ChartEditorAction for this agent the first
 * time it is asked and reuses it after that. updateEnableState enables that action only outside
 * special mode, while no text editor is open, and when a Z axis exists; it does nothing until
 * getAction has been called with the matching command.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;

import java.util.HashMap;

import javax.swing.Action;

public class ZAxisAgent extends AgentWorker implements Constants{	
	private ChartEditorAction cachedAction =  null;

	/**
	 *	Constructor method
	 */
	public ZAxisAgent (IFactory factory){
		super(factory);
	}

	/**
	 *	Selects all Z axes of the chart.
	 */
	public Object create(Object obj) throws java.lang.Exception{
		Object result = null;
		EventState event = (EventState)obj;					
		MenuItemEvent widgetEvent = (MenuItemEvent)event.getEvent();
		// The body is skipped when the event is null, since instanceof is false for null.
		if(widgetEvent instanceof MenuItemEvent){			
			EditorInfo editorInfo = event.getInfo();
			MenuItemEvent menuEvent = (MenuItemEvent)widgetEvent;
			int id = menuEvent.getID();
			String command = menuEvent.getActionCommand();
			// Either the numeric ID or the command string starts the selection; the ID is the same
			// one given to the cached action in getAction.
			if (id == 32718 || command.equals("SelectZAxis")){								
				ISelection selection = editorInfo.getSelection();
				// The old selection is cleared before the Z-axis check, so the selection ends up
				// empty even when the chart has no Z axis.
				selection.clear(false);
				DimensionSpecification zdimSpec = TrinityUtil.getDimensionSpecByRole(editorInfo.getVisualizationSpecification(), "z");
				AxisSpecification[] aspecs = zdimSpec == null ? null : zdimSpec.getAxisSpecifications();
				if (aspecs == null || aspecs.length == 0) return result;	// No Z axis, do nothing
				for (int i=0; i < aspecs.length; i++) {
					String id2 = aspecs[i].getId();
					// An axis with no "baseline" item is skipped, and the loop goes on to the next
					// axis.
					ItemInfo info2 = ItemPickHelper.getInstance().getItemInfoById(id2, "baseline", editorInfo);
					if (info2 == null) continue;
					HashMap itemInfoMap2 = new HashMap(info2.getAll());
					// Removing the part key from a new HashMap copy builds the new ItemInfo
					// without that entry and leaves the map from info2 unchanged.
					itemInfoMap2.remove(ItemInfo.PART_KEY);
					ItemInfo iInfo2 = ItemInfo.makeItemInfo(id2, itemInfoMap2);
					VESelectedItem selectedItem2 = new VESelectedItem(id2,"all",new int[0],0,iInfo2,null);
					selection.add(selectedItem2,true,true);
				}
				editorInfo.setRenderNeeded(true);
				editorInfo.getPaletteMgr().showPaletteWin();
			}

		}
		return result;
	}
	
	public Class getSpec() throws ClassNotFoundException{
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}
	

	protected String getActionId(){
		return "SelectZAxis";
	}
	
	public Action getAction(String command, EditorInfo editorInfo){
		if(command.equals(getActionId())){
		    if(cachedAction == null){
		    	cachedAction = new ChartEditorAction(editorInfo,getActionId(),32718);
		    	cachedAction.configureAction(false);		    	
		    }
	    	return cachedAction;	
		}
		return null;
	}


	public void updateEnableState(EditorInfo editorInfo){
		boolean isSpecialMode = isInSpecialMode(this);
		boolean textEditorVisible = editorInfo.getTextEditor() != null;
		// Special mode or an open text editor disables the action whether or not a Z axis exists.
		boolean enState = isSpecialMode ? false: textEditorVisible ? false: getEnableState(editorInfo);
	    if(cachedAction != null)
		cachedAction.setEnabled(enState);
	}

	public boolean getEnableState(EditorInfo editorInfo){
	    return AxisUtil.doesAxisExist(editorInfo, "z");
	}
}
