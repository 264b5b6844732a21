/*
 * Toggles the visibility of the chart's error bar interval element from a menu action. When the
 * menu refreshes, updateMenuItemText calls getShowStatus. That call stores a clone of the error
 * bar found by TrinityUtil.findErrorBarElement in mOrigErrorBarElem, stores the live element in
 * mCurErrorBarElem, and sets mWantToShow to the opposite of the current visibility. On the
 * matching command, create records an undo step, applies that visibility through
 * showOrHideErrorBars, and flags the chart as dirty and needing a render. So the menu text update
 * must run before create for the toggle to go the right way. getEnableState enables the action
 * only when an error bar exists and the selected graph qualifies.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.SelectionModel;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.palettes.IPaletteManager;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;

import javax.swing.Action;

/**
 * An agent used to show or hide the 1-D error bar element of the chart.
 * Presently does not support stacked elements and pie
 *
 */
public class ShowErrorBarAgent extends AgentWorker implements Constants
{

    public ShowErrorBarAgent( IFactory parentFactory )
    {
        super( parentFactory );
        mShowErrorBarText = UILocale.getLabel( "ShowErrorBar_LABEL" );
        mHideErrorBarText = UILocale.getLabel( "ShowErrorBar_HIDE" );
    }

    public Object create( Object aObject ) throws Exception
    {
        Object newObj = null;
        EventState eventState = (EventState) aObject;
        MenuItemEvent event = (MenuItemEvent)eventState.getEvent();

            if( event instanceof MenuItemEvent )
            {
                EditorInfo info = eventState.getInfo();
                int id = event.getID();
                String actionCmd = event.getActionCommand();

                // The id 32722 is the same id that getAction gives the cached action, and the
                // command string equals getActionId().
                if (id == 32722 || actionCmd.equals("ShowErrorBar"))
                {
                    info.getUndoManager().addSpecUndo();
                    showOrHideErrorBars(info);
                    info.setChartDirt(true);

                    // set RenderNeeded true
                    info.setRenderNeeded(true);

                    // After error bar is added, display its props.
                    if (mWantToShow)
                    {
                        IPaletteManager paletteMgr = info.getPaletteMgr();
                        paletteMgr.showPaletteWin();
                        paletteMgr.setSelectedPalette(3);
                    }
                }
                else if (actionCmd.equals("ResetErrorBar"))
                {
                    // Dropping the stored clone makes the next getShowStatus capture a fresh one
                    // from the current spec.
                    if (mOrigErrorBarElem != null)
                    {
                        mOrigErrorBarElem = null;
                    }
                }
            }
        return newObj;
    }


    public Class getSpec() throws ClassNotFoundException
    {
        return Class.forName("com.qualara.charteditor.events.MenuItemEvent");
    }


    protected String getActionId()
    {
        return "ShowErrorBar";
    }

    public Action getAction(String actionId, EditorInfo info)
    {
        if (actionId.equals(getActionId()))
        {
             if (mCachedAction == null)
             {
                mCachedAction = new ChartEditorAction(info, getActionId(), 32722);
                mCachedAction.configureAction(true);
             }
             return mCachedAction;
        }
        else
            return null;
    }

    /**
     * Shows or hides the 1-D error bar element of the selected graph.
     * @param info
     * @throws Exception
     */
    private void showOrHideErrorBars(EditorInfo info) throws Exception
    {
        GraphSpecification graphSpec = TrinityUtil.getSelectedGraphSpec(info);
        ISelection selection = info.getSelection();

        //UNDO, currently we don't support the undo of the error bar element,
        //so store the original one here and re-add it when user undo or apply other chartypes.
        if (mOrigErrorBarElem != null && mCurErrorBarElem == null)
        {
            graphSpec.addElement(mOrigErrorBarElem);
            mCurErrorBarElem = mOrigErrorBarElem;
        }

        // With neither a live nor a stored element, nothing changes.
        if(mCurErrorBarElem != null)
        {
            ElementUtil.setVisibility( mCurErrorBarElem, "", mWantToShow);

            // set selection
            if (mWantToShow)
            {
                // On show, the element is looked up for its item info and made the only selected
                // item; on hide, it is removed from the selection, which relies on the selection
                // being a SelectionModel.
                ItemPickHelper pickHelper = ItemPickHelper.getInstance();
                String specId = mCurErrorBarElem.getId();
                ItemInfo itemInfo = pickHelper.getItemInfoById(specId, null,info);
                VESelectedItem selectedItem = new VESelectedItem( specId, null, new int[0], 0, itemInfo, null );
                //set selectionType to single selection
                selectedItem.setSelectionType( 1 );

                // clear out all other selection and add this one
                selection.select(selectedItem, true);
            }
            else
            {
                ((SelectionModel)selection).remove( mCurErrorBarElem, null );
            }
        }
    }


    public String updateMenuItemText(EditorInfo info)
    {
        // For example, a visible error bar gives status true, so mWantToShow becomes false and the
        // hide label is shown. mCachedAction must already exist through getAction.
        mWantToShow = !getShowStatus(info);
        String strTextToShow = mWantToShow ? mShowErrorBarText : mHideErrorBarText;
        mCachedAction.putValue( Action.NAME, strTextToShow );
        mCachedAction.putValue( Action.SHORT_DESCRIPTION, strTextToShow );
        return strTextToShow;
    }

    public boolean getShowStatus(EditorInfo info)
    {
        boolean status = false;

        VisualizationSpecification visSpec = info.getVisualizationSpecification();

        // Gets errorBarSpec in specInfo.
        if(mOrigErrorBarElem == null )
        {
            IntervalSpecification intervalSpec = TrinityUtil.findErrorBarElement(visSpec);
            if(intervalSpec != null)
            {
                mOrigErrorBarElem = (IntervalSpecification)intervalSpec.clone();
            }
        }

        // The live element is looked up again on every call and is null when the spec has none.
        mCurErrorBarElem = TrinityUtil.findErrorBarElement(visSpec);

        // Gets whether errorBar exists and visible or not.
        if(mOrigErrorBarElem != null && mCurErrorBarElem != null)
        {
                status = ElementUtil.isVisible(mCurErrorBarElem, "");
        }


        return status;
    }

    public void updateEnableState(EditorInfo info)
    {
        // control mode
        boolean inControlMode = isInSpecialMode(this);
        // textEditor mode
        boolean inEditInPlaceMode = (info.getTextEditor() != null);

        // The action is disabled in control mode or while an in-place text editor is open.
        boolean newState = !inControlMode && !inEditInPlaceMode && getEnableState(info);
        if ( mCachedAction != null )
        {
            mCachedAction.setEnabled(newState);
        }
    }

    public boolean getEnableState(EditorInfo info)
    {
        boolean enableState = false;

        VisualizationSpecification visSpec = info.getVisualizationSpecification();

        // enable only when there is an ErrorBar Element
        if( TrinityUtil.findErrorBarElement(visSpec) != null && isQualifiedChart(info) )
        {
            enableState = true;
        }

        return enableState;
    }

    /**
     * Determine whether the selected graph is 1-D Error Bar Spec appliable.
     * Presently does not support stacked elements and pie.
     * @param info
     * @return true if the selected graph is appliable
     */
    private boolean isQualifiedChart(EditorInfo info)
    {
        boolean isQualifiedChart = true;
        // The selected graph is dereferenced directly, so a graph must be selected.
        GraphSpecification selectedGraph = TrinityUtil.getSelectedGraphSpec(info);
        ElementSpecification[] elementSpecs = selectedGraph.getElementSpecifications();

        // The pie test sits inside the loop, so a pie graph with no elements stays qualified;
        // elements [bar, stacked area] return false at index 1.
        for (int i = 0; i < elementSpecs.length; i++)
        {
            if ( ElementUtil.isStackedElement(elementSpecs[i]) || TrinityUtil.isPieChart(selectedGraph) )
            {
                isQualifiedChart = false;
                break;
            }
        }
        return isQualifiedChart;
    }


    private ChartEditorAction mCachedAction = null;
    private String mShowErrorBarText = null;
    private String mHideErrorBarText = null;
    private boolean mWantToShow = false;
    /**
     * mOrigErrorBarElem is the snapshot used to re-add the error bar, and mCurErrorBarElem is the
     * live element found by the last getShowStatus.
     */
    private IntervalSpecification mOrigErrorBarElem = null;
    private IntervalSpecification mCurErrorBarElem = null;

}
