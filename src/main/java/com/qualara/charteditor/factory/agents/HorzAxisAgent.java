/*
 * Responds to the select-horizontal-axis menu command by replacing the current selection with the
 * chart's x-axis items, asking for a re-render and opening the properties palette. create reads
 * the event and editor state from an EventState. For charts TrinityUtil reports as SPLOM it finds
 * the axes through AxisUtil; for other charts it takes them from the dimension whose role is "x".
 * getAction builds and caches one action. updateEnableState enables it only outside special mode,
 * with no text editor open, when an x-axis exists and the selected graph is not a pie chart.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.palettes.IPaletteManager;
import com.qualara.charteditor.util.AxisUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;

import java.util.HashMap;

import javax.swing.Action;

/**
 * This class creates an action that is used to respond to ActionEvents fired by
 * the "Horizontal Axis" menu item. The action is disabled in special modes, while
 * the text editor is open, for pie charts and when there is no x-axis.
 */
public class HorzAxisAgent extends AgentWorker implements Constants {
	/**
	 * Created in getAction on first request; updateEnableState leaves the enabled state untouched
	 * while this is null.
	 */
	private ChartEditorAction cachedAction= null;	

	public HorzAxisAgent(IFactory factory) {
		super(factory);
	}
	
	public Object create(Object o) throws Exception {
		
		// Initialize
		Object emf= null;
		
		EventState es= (EventState)o;			
		MenuItemEvent e= (MenuItemEvent)es.getEvent();
		
		if (e instanceof MenuItemEvent) {	
			EditorInfo ei= es.getInfo();
			int id= e.getID();
			String cmd= e.getActionCommand();
			
			// The numeric id and the command string are alternative triggers; the id matches the
			// one given to the cached action.
			if (id==32754 || cmd.equals("SelectHorizontalAxis")) {

				// Get the current selected objects
				ISelection sel= ei.getSelection();	
			
				// Clear all of them
				sel.clear(false);
				
				// Select the horizontal axis item
				VisualizationSpecification spec= ei.getVisualizationSpecification();
				
				GraphSpecification gSpec= TrinityUtil.getSelectedGraphSpec(ei);
				
				AxisSpecification[] as= null;
				
				// SPLOM charts get their x-axes from the selected graph through AxisUtil. Other
				// charts use the axes of the "x" dimension, or none when that dimension is
				// missing.
				if (TrinityUtil.isSPLOMChart(TrinityUtil.getSelectedGraphSpec(ei))) {
					as= AxisUtil.getAxisForSplom(gSpec, "x");
				} else {
					DimensionSpecification xDim= TrinityUtil.getDimensionSpecByRole(spec, "x");
					
					as= (xDim!=null) ? xDim.getAxisSpecifications() : null;
				}
				
				if (as==null || as.length==0)
					return emf;
				
				for (int i= 0, len= as.length; i<len; i++) {
					String id1= as[i].getId();
					// Each axis is selected through the item info of its baseline, and axes
					// without a baseline item are skipped. The info's attribute map is copied into
					// a new HashMap for the selected item.
					ItemInfo ii= ItemPickHelper.getInstance().getItemInfoById(id1, "baseline", ei);
					
					if (ii!=null) {
						ItemInfo selectedII= ItemInfo.makeItemInfo(id1, new HashMap(ii.getAll()));
						ISelectedItem item= new VESelectedItem(id1, "all", new int[] {}, 0, selectedII, null);
						sel.add(item, true, true);
					}
				}
				
	
				// need to rebuild the renderengine and re-render the chart
				ei.setRenderNeeded(true);
										
				// display the properties window
		        IPaletteManager pm= ei.getPaletteMgr();
		        pm.showPaletteWin();
			}
		}
		
		return emf;
	}

	public Class getSpec() throws ClassNotFoundException {
		return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
	}
	
	protected String getActionId() {
		return "SelectHorizontalAxis";
	}

	public Action getAction(String cmd, EditorInfo ei) {
		Action a= null;
		
		if (cmd.equals(getActionId())) {
			if (cachedAction==null) {
				cachedAction= new ChartEditorAction(ei, getActionId(), 32754);
				cachedAction.configureAction(true);	
			}
			
			a= cachedAction;
		}
		
		return a;
	}
	
	public void updateEnableState(EditorInfo ei) {
		boolean disabled= isInSpecialMode(this);
		boolean edtExits= (ei.getTextEditor()!=null);
		// Special mode or an open text editor disables the action before getEnableState is
		// consulted.
		boolean result= (disabled || edtExits) ? false : getEnableState(ei);
		
		if (cachedAction!=null) {
			cachedAction.setEnabled(result);
		}
	}
	
	public boolean getEnableState(EditorInfo ei) {
		ei.getVisualizationSpecification();
		
		// Requires an x-axis to exist and the selected graph not to be a pie chart.
		return AxisUtil.doesAxisExist(ei, "x") && !TrinityUtil.isPieChart(TrinityUtil.getSelectedGraphSpec(ei));
	}
}
