/*
 * Selects each vertical axis of the current chart in response to a MenuItemEvent with id 32753 or
 * command SelectVerticalAxis. create clears the selection and finds the y axes, either through
 * AxisUtil for a SPLOM chart or through the dimension whose role is y. It then looks up each
 * axis's baseline item info and adds one VESelectedItem per axis before requesting a render and
 * showing the palette window. getAction caches one ChartEditorAction. updateEnableState enables it
 * only outside special mode, with no text editor open and when a y axis exists.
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
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.axis.AxisSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;

/**
 *******************************************************************************
 * 
 * @overview This is an agent chain for selecting the vertical axis for
 * making changes.
 *
 *******************************************************************************
 */
public class VertAxisAgent extends AgentWorker implements Constants {

    /**
     * Created on the first getAction call with a matching id and returned on every later one.
     */
    private ChartEditorAction cachedAction = null;

    /**
     * @param factory -  the factory used to create more agents
     */
    public VertAxisAgent(IFactory factory) {
        super(factory);
    }

    public Object create(Object object) throws Exception {
        Object obj = null;
        EventState eventState = (EventState) object;
        MenuItemEvent event = (MenuItemEvent) eventState.getEvent();
        if (event instanceof MenuItemEvent) {
            EditorInfo info = eventState.getInfo();
            int id = event.getID();
            String action = event.getActionCommand();
            if (id == 32753 || action.equals("SelectVerticalAxis")) 
            {
                // Any pre-existing selected items must be cleared first
                ISelection selection = info.getSelection();
                // Cleared before anything is added, so the vertical axes replace the previous
                // selection instead of joining it.
                selection.clear(false);

                VisualizationSpecification vizSpec = info.getVisualizationSpecification();
                GraphSpecification gSpec = TrinityUtil.getSelectedGraphSpec(info);

                // Retrieve the axis data
                AxisSpecification[] axes = null;
                // For a SPLOM chart the y axes come from the selected graph; otherwise they come
                // from the dimension spec with role y, and axes stays null when no such dimension
                // exists.
                if (TrinityUtil.isSPLOMChart(TrinityUtil.getSelectedGraphSpec(info))) {
                    axes = AxisUtil.getAxisForSplom(gSpec, "y");
                } else {
                    DimensionSpecification dimSpec = TrinityUtil.getDimensionSpecByRole(vizSpec, "y");
                    if (dimSpec != null) {
                        axes = dimSpec.getAxisSpecifications();
                    }
                }
                
                // With no axes found, nothing is selected and no render is requested, yet the
                // earlier selection has already been cleared.
                if(axes != null && axes.length != 0) {
                    VESelectedItem resultInfo;

                    // the baseline info is needed so the axis supplies the
                    // required information to the palette
                    for (int i = 0; i < axes.length; i++) {
                        String id2 = axes[i].getId();
                        // Each axis is looked up under its own id with the baseline part; an axis
                        // with no baseline info is skipped rather than stopping the loop.
                        ItemInfo axisBaseInfo = ItemPickHelper.getInstance().getItemInfoById(id2, "baseline", info);
                        if (axisBaseInfo != null) {
                            Map axisBaseMapInfo = axisBaseInfo.getAll();
                            // The map is copied into a new HashMap and wrapped in a new ItemInfo
                            // under the axis id, so the selected item holds its own map and not
                            // the one returned by getAll.
                            Map info2 = new HashMap(axisBaseMapInfo);
                            axisBaseInfo = ItemInfo.makeItemInfo(id2, info2);
                            // postulate : the id of a axis is the id of its baseline
                            resultInfo = new VESelectedItem(id2, "all", new int[0], 0,
                                    axisBaseInfo, null);
                            selection.add(resultInfo, true, true);
                        }
                    }

                    // Updating the editor
                    info.setRenderNeeded(true);
                    // Runs once after the loop whenever axes is non-empty, even if every baseline
                    // lookup returned null and nothing was added.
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

    protected String getActionId() {
        return "SelectVerticalAxis";
    }

    public Action getAction(String actionId, EditorInfo info) {
        if (actionId.equals(getActionId())) {
            if (cachedAction == null) {
                cachedAction = new ChartEditorAction(info, getActionId(), 32753);
                cachedAction.configureAction(true);
            }
            return cachedAction;
        }

        return null;
    }
    
    @Override
    public void updateEnableState(EditorInfo info) 
    {
        boolean isSpecialMode =   isInSpecialMode(this);
        boolean disablePaletteAccess = info.getTextEditor()  != null;
    	// For example, in special mode enabled is false even when a y axis exists; outside it and
    	// with no text editor open, enabled equals getEnableState.
    	boolean enabled = (!(isSpecialMode || disablePaletteAccess) && getEnableState(info)) ? true : false;
    	if (cachedAction != null)
    		cachedAction.setEnabled(enabled);
    }

    public boolean getEnableState(EditorInfo info) 
    {	return AxisUtil.doesAxisExist(info, "y");
    }
}
