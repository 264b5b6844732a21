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
import com.qualara.charteditor.util.FrameUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.FrameSpecification;

import java.util.Enumeration;

import javax.swing.Action;

/**
 * Select the entire chart actions
 */
public class SelectChartAgent extends AgentWorker implements Constants {

    private ChartEditorAction cachedAction = null;

    /**
     * Constructor
     * @param factory The agent factory that creates agent workers
     */
    public SelectChartAgent(IFactory factory) {
        super(factory);
    }

    /**
     * return target event to listen to
     */
    public Class getSpec() throws ClassNotFoundException {
        return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
    }

    /**
     * Get the ID
     * @return String ID
     */
    protected String getActionId() {
        return "SelectChart";
    }

    /**
     * Get the action to bind to the menu item
     * @param agentId    The agent ID
     * @param info       The editor information
     * @returns Action The menu action
     */
    public Action getAction(String agentId, EditorInfo info) {
        Action action = null;

        if (agentId.equals(getActionId())) {
            // Built once and reused so that updateEnableState() changes the bound menu item.
            if (cachedAction == null) {
                               cachedAction = new ChartEditorAction(info, getActionId(), 32781);


                cachedAction.configureAction(false);
            }
            action = cachedAction;
        }

        return action;
    }

    /**
     * Override createXXX method in AgentWorker
     * @param e The corresponding Event
     */
    public Object create(Object e) throws Exception {
        EventState eventStatus = (EventState) e;
        MenuItemEvent event = (MenuItemEvent) eventStatus.getEvent();
        // handle MenuItemEvent only, ignore any others

        if (event instanceof MenuItemEvent) {
            EditorInfo info = eventStatus.getInfo();
            int id = event.getID();
            String actionCommand = event.getActionCommand();
            // Accepts either the id used to build the cached action or the command string.
            if (id == 32781 || actionCommand.equals("SelectChart")) {
                // create the ISelectedItem
                ISelection selection = info.getSelection();
                FrameSpecification tFrameSpec = FrameUtil.getOuterFrame(info.getVisualizationSpecification());

                if (tFrameSpec != null) {
                    // The frame's item info is looked up by id so the selected item carries the
                    // same info as one picked by a click.
                    ItemInfo itemInfo = ItemPickHelper.getInstance().getItemInfoById(tFrameSpec.getId(), null, info);
                    // The item is created with no part, an empty case array and the frame id as
                    // its name, which is what getEnableState() compares against.
                    VESelectedItem veItem = new VESelectedItem(tFrameSpec.getId(), null, new int[]{},0);
                    veItem.setItemInfo(itemInfo);
                    // Adds the frame to the existing selection instead of replacing it.
                    boolean extendedSelection = true;  // multiple selections
                    selection.select(veItem, extendedSelection);
                    info.setRenderNeeded(true);
                    info.getPaletteMgr().showPaletteWin();
                }
            }
        }
        return null;
    }

    public void updateEnableState(EditorInfo info) {
        boolean enabled = false;
        boolean aTextarteaEditorActive = false;
        boolean legalClicked = false;

        // item in text area in editor
        aTextarteaEditorActive = isInSpecialMode(this);

        if (info.getTextEditor() != null) {
            aTextarteaEditorActive = true;
        }

        if (!aTextarteaEditorActive) {
            legalClicked = getEnableState(info);
        }

        enabled = !aTextarteaEditorActive && legalClicked ;

        if (cachedAction != null) {   // through submenu
            cachedAction.setEnabled(enabled);   // validate enable state
        }
    }



    /**
     * Calculate the enable state
     * @param info The editor information
     * @return element found or not
     */
    public boolean getEnableState(EditorInfo info) {
        // Defaults to enabled, including when the chart has no outer frame, in which case create()
        // does nothing.
        boolean result = true;

        FrameSpecification fspec = FrameUtil.getOuterFrame(info.getVisualizationSpecification());
        if (fspec != null) {

            // disabled when the outer frame is already the only selected item
            ISelection selection = info.getSelection();
            // The item is disabled only when exactly one item is selected and that item is the
            // outer frame. Any larger or empty selection keeps it enabled.
            if (selection != null && selection.size() == 1) {
                Enumeration selected = selection.elements();
                while (selected.hasMoreElements()) {
                    ISelectedItem item = (ISelectedItem)
                                         selected.nextElement();
                    // Selected items are matched to the frame by comparing the frame id with the
                    // item name.
                    if (item != null && fspec.getId().equals(item.getName()) ) {
                        result = false;
                        break;
                    }
                }
            }
            else {
                result = true;
            }
        }

        return result;
    }


}
