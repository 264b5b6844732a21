/*
 * Handles the Show/Hide Legend command. updateMenuItemText asks getShowStatus whether the targeted
 * legends are visible and stores the opposite in mWantToShow, and create later applies that stored
 * direction through showOrHideLegends. The targets are the selected legends and description-group
 * titles; when none of those is selected, every legend and description-legend frame in the chart
 * is targeted. showOrHideALegend changes each target's visibility, relays out white space and
 * shows or hides the enclosing container, recording ids so the selection can be rebuilt
 * afterwards. getAction must run before updateMenuItemText, which writes into the cached action,
 * and updateMenuItemText must run before create, since create never recomputes the direction.
 */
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
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.palettes.IPaletteManager;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.FrameUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.charteditor.util.WhiteSpaceManager;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.AbstractVisualSpecification;
import com.qualara.vis.specification.ContainerFrameSpecification;
import com.qualara.vis.specification.FrameSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.label.DescriptionGroupSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;

/**
 *
 * This factory will decide the behavior of the Show/Hide Legend menu item and its corresponding tool bar button
 *
 * There are several cases.
 * 1) One or more legend elements are currently selected and the menu item toggles the visibility of those legends
 * 2) One or more description group titles are selected. Only change the visibility of those description legends
 * 3) Nothing of the above is selected. Change the visibility of all legends inside the visualizationspecification
 *
 */
public class ShowLegendAgent extends AgentWorker implements Constants{

    static final String kStyle = "style";
    static final String kValue = "value";
    static final String kVisibility = "visibility";
    static final String kHidden = "hidden";
    static final String kVisible = "visible";
    static final String kFrame = "frame";
    // ***************************************************************************
    // Members
    // ***************************************************************************
    private String mShowLegend = null;
    /**
     * Localized show and hide labels, read once in the constructor; updateMenuItemText uses the
     * show text when mWantToShow is true and the hide text otherwise.
     */
    private String mHideLegend = null;
    /**
     * Built lazily by the first matching getAction call and then reused; updateMenuItemText writes
     * its label and updateEnableState its enabled flag.
     */
    private ChartEditorAction mCachedAction = null;
    /**
     * Direction of the next toggle, where true means show. Only updateMenuItemText assigns it, as
     * the negation of getShowStatus; showOrHideLegends, showOrHideALegend and postShowAction all
     * read it.
     */
    private boolean mWantToShow = false;
    /**
     * Ids of legends made visible during one toggle; postShowAction turns them into the new
     * selection.
     */
    private Vector mLegendsToSelect = new Vector();
    /**
     * Ids of legends hidden during one toggle; showOrHideLegends removes them from the selection
     * at its end.
     */
    private Vector mLegendsToDeselect = new Vector();

    // ***************************************************************************
    /**
     *      Initialize the factory
     */
    // ***************************************************************************
    public ShowLegendAgent( IFactory factory )
    {
        super( factory );
        mShowLegend = UILocale.getLabel("ShowLegend_LABEL");
        mHideLegend = UILocale.getLabel("ShowLegend_HIDE");
    }

    // ***************************************************************************
    /**
     *      Call back when the associated event happened.
     */
    // ***************************************************************************
    public Object create( Object o ) throws Exception
    {
        Object rc = null;
        EventState evtState = ( EventState )o;
        MenuItemEvent e = (MenuItemEvent) evtState.getEvent();
        if( e instanceof MenuItemEvent )  {
            EditorInfo info = evtState.getInfo();
            int id = e.getID();
            String name = e.getActionCommand();

            // Accepts either the numeric id that getAction gives the cached action or the command
            // name returned by getActionId.
            if( id == 32732
            || name.equals( "ShowLegend" ) )
            {
                // The undo snapshot is taken before any spec change, so undo restores the
                // visibility that existed before the toggle.
                info.getUndoManager().addSpecUndo();
                showOrHideLegends( info );
                info.setChartDirt(true);
            }
        }

        // Always null; the command works only through its side effects on the spec and the
        // selection.
        return rc;
    };

    // ***************************************************************************
    /**
     *    By default, current selected element' legends are shown/hide unless there is no previous selection
     */
    // ***************************************************************************
    private void showOrHideLegends( EditorInfo info ) throws Exception
    {
        ISelection selection = info.getSelection();
        VisualizationSpecification vizSpec = info.getVisualizationSpecification();
        // Both id lists live across calls, so they are emptied before this run collects new ids.
        mLegendsToSelect.clear();
        mLegendsToDeselect.clear();
        // Set once any selected item counts as a legend target, even if the looked-up spec turns
        // out not to be a toggleable type; any true value skips the whole-chart fallback below.
        boolean hasLegend = false;
        for( Enumeration e = selection.elements();  e.hasMoreElements(); ) {
            ISelectedItem selectedItem = ( ISelectedItem )e.nextElement();
            // The style resolver's object type picks the branch: the legend check below or the
            // description-title check.
            int aType = selectedItem.getStyleResolver( vizSpec ).getObjectType();
            if( aType == 3 )  {   //object under selection is a legend
                hasLegend = true;
                AbstractSpecification selectedObj = ( AbstractSpecification )
                                                    vizSpec.getSpecification( selectedItem.getName() );
                // Only a spec that really is a LegendSpecification is toggled; other specs of this
                // type still mark hasLegend.
                if ( selectedObj instanceof LegendSpecification )    {
                    LegendSpecification legend = ( LegendSpecification )selectedObj;
                    showOrHideALegend( info, legend );
                }
            }
            else if( aType == 1 )  {  //title could be a description group title
                AbstractSpecification selectedObj = ( AbstractSpecification )
                                                vizSpec.getSpecification( selectedItem.getName() );
                // A title counts only when it has at least one DescriptionGroupSpecification
                // descendant, and it is toggled only if the title spec itself is a
                // LabelFrameSpecification.
                DescriptionGroupSpecification[] aDoms =
                    (DescriptionGroupSpecification[])selectedObj.findDescendantsOfType(DescriptionGroupSpecification.class);
                if ( aDoms.length > 0 ) {
                    hasLegend = true;
                    if ( selectedObj instanceof LabelFrameSpecification )   {
                        LabelFrameSpecification descGroup = ( LabelFrameSpecification )selectedObj;
                        showOrHideALegend( info, descGroup );
                    }
                }
            }
        }

        //If no legend is processed, go through the whole chart
        if ( hasLegend == false )   {
            // Fallback when nothing legend-like is selected: every spec named legend is toggled,
            // then every description-legend frame. Example: two legends and one description frame
            // with an unrelated selection give three showOrHideALegend calls.
            VisSpecificationList legends = TrinityUtil.getSpecsByName( vizSpec, "legend" );
            for ( int i = 0, len = legends.getLength(); i < len; i++ )   {
                LegendSpecification theLegend = ( LegendSpecification )legends.item(i);
                showOrHideALegend( info, theLegend );
            }
            // consider description legend
            ArrayList frames = TrinityUtil.getDescLegendFrames( vizSpec  );
            for ( int i = 0, len = frames.size(); i < len; i++ ) {
                showOrHideALegend( info, (FrameSpecification)frames.get(i) );
            }
        }

        // Showing replaces the whole selection with the shown legends and opens the palette;
        // hiding only pulls the hidden ids out of the selection and leaves other selected items in
        // place.
        if( mWantToShow ) {
            postShowAction( info );
        } else {
            // Remove the selected but invisible legends
            for( int i = 0; i< mLegendsToDeselect.size(); i++ )   {
                ( (SelectionModel)selection).remove( ( String)mLegendsToDeselect.elementAt( i ) );
            }
        }
    }

    // ***************************************************************************
    /**
     *    Actual show/hide workhorse function
     */
    // ***************************************************************************
    private void showOrHideALegend( EditorInfo info, FrameSpecification legend )
                                                                    throws Exception
    {
        // Visibility is changed first; the layout and container handling below work from the new
        // state.
        ElementUtil.setVisibility( legend, "", mWantToShow );
        if ( mWantToShow )  {
            // The id is queued for selection so that postShowAction can select every shown legend
            // together.
            mLegendsToSelect.add( legend.getId() );
            if ( legend instanceof LegendSpecification )    {
                // Only true legends get a legend-driven relayout when shown; description frames
                // rely on the container step below.
                WhiteSpaceManager.layoutChartByLegend( (LegendSpecification)legend, false );
            }
            ContainerFrameSpecification container =
                        (ContainerFrameSpecification)legend.findAncestorOfType( ContainerFrameSpecification.class );
            // A container that is not the whole visualization is shown and laid out as well, so a
            // legend inside a hidden container becomes visible.
            if ( container != null && !( (Object)container instanceof VisualizationSpecification ) )    {
                ElementUtil.setVisibility( container, "", mWantToShow );
                WhiteSpaceManager.layoutChartByLegendContainer( container, true );
            }
        } else  {
            // Queued for removal from the selection once all targets are processed.
            mLegendsToDeselect.add( legend.getId() );
            ContainerFrameSpecification container =
                        (ContainerFrameSpecification)legend.findAncestorOfType( ContainerFrameSpecification.class );
            // Counts the LegendSpecifications under the same container, visible or not; a
            // description frame triggers the relayout below only when that count is zero.
            LegendSpecification[] legends =
                (LegendSpecification[])container.findDescendantsOfType( LegendSpecification.class );
            if ( legend instanceof LegendSpecification || legends.length == 0 ) {
                WhiteSpaceManager.layoutChartByLegend( (FrameSpecification)legend, true );
            }

            // The container itself is hidden only when FrameUtil.shouldContainerHidden agrees and
            // it is not the whole visualization.
            if ( !( (Object)container instanceof VisualizationSpecification )
            && FrameUtil.shouldContainerHidden(container) ) {
                ElementUtil.setVisibility( container, "", false );
                WhiteSpaceManager.layoutChartByLegendContainer( container, false );
            }
        }

        return;
    }

    // ***************************************************************************
    /**
     *             Get the class spec this factory acts on
     */
    // ***************************************************************************
    public Class getSpec()  throws ClassNotFoundException
    {
        // Registers the agent for MenuItemEvent, the type create casts the event to.
        return Class.forName( "com.qualara.charteditor.events.MenuItemEvent" );
    }

    // ***************************************************************************
    /**
     *             Get the action ID
     */
    // ***************************************************************************
    protected String getActionId()
    {
        // Used both as the command name create compares and as the key getAction answers.
        return "ShowLegend";
    }

    // ***************************************************************************
    /**
     *             Return the Action object associated with this factory.
     */
    // ***************************************************************************
    public javax.swing.Action getAction( String actionId, EditorInfo info )    {
        javax.swing.Action rc = null;
        // Any other id returns null.
        if ( actionId.equals( getActionId() ) ) {
            if ( mCachedAction == null ) {
                // The action keeps the EditorInfo of the first call and carries the same numeric
                // id that create checks.
                mCachedAction = new ChartEditorAction( info, getActionId(), 32732 );
                mCachedAction.configureAction( true );
            }
            rc = mCachedAction;
        }
        return rc;
    }

    // ****************************************************************************
    /**
     *      Show the legend palette window and set the palette to the selected type
     */
    // ****************************************************************************
    private void postShowAction( EditorInfo info ) throws Exception    {
        ISelection selection = info.getSelection();
        // Only called when mWantToShow is true, so this evaluates to 1.
        int visible = (!mWantToShow) ? -1 : 1;

       // Then select legends in the element list and properties panel
        selection.clear( false );

        // Each shown legend id becomes a new VESelectedItem, added after the old selection was
        // cleared.
        for( int i=0; i<mLegendsToSelect.size(); i++ )
        {
            String name = (String)mLegendsToSelect.elementAt( i );
            ISelectedItem selectedItem = new VESelectedItem( name, null,
                                                        new int[0], 0 );
            selection.add( selectedItem, true );
        }

        // Show the legend palette
        IPaletteManager paletteMgr = info.getPaletteMgr();
        // The palette window is opened before a palette is chosen within it.
        paletteMgr.showPaletteWin();
        paletteMgr.setSelectedPalette( visible );
    }

    // ***************************************************************************
    /**
     *    By default, current selected element's legend visibility is checked unless there is no previous selection
     */
    // ***************************************************************************
    public boolean getShowStatus( EditorInfo info )
    {
        boolean showLegend = false;
        VisualizationSpecification vizSpec = info.getVisualizationSpecification();
        ISelection selection = info.getSelection();
        boolean hasLegend = false;

        // Scans the selection in order, and the first visible legend or description title ends the
        // loop with true. Example: selected legends that are hidden, visible and hidden in that
        // order give true after the second one, so the command reads as Hide.
        if( selection.size() > 0 )  {
            for( Enumeration e = selection.elements();  e.hasMoreElements(); ) {
                ISelectedItem selectedItem = ( ISelectedItem )e.nextElement();
                int aType = selectedItem.getStyleResolver( vizSpec ).getObjectType();
                if( aType == 3 )  {  //object under selection is a legend
                    hasLegend = true;
                    AbstractVisualSpecification selectedObj = ( AbstractVisualSpecification )
                                                        vizSpec.getSpecification( selectedItem.getName() );
                    // Without a break, the result is the visibility of the last legend checked.
                    showLegend = ElementUtil.isVisible( selectedObj, "" );
                    if ( showLegend )
                        break;
                } else if( aType == 1 )  {    //only description group title now
                    AbstractSpecification selectedObj = ( AbstractSpecification )
                                                    vizSpec.getSpecification( selectedItem.getName() );
                    DescriptionGroupSpecification[] aDoms =
                        (DescriptionGroupSpecification[])selectedObj.findDescendantsOfType(DescriptionGroupSpecification.class);
                    if ( aDoms.length > 0 ) {
                        hasLegend = true;
                        // get parent frame
                        Specification parent = ( (AbstractVisualSpecification)vizSpec.getSpecification(selectedItem.getName() ) ).getParent();
                        // The title spec's own visibility is the answer for a description group.
                        showLegend = ElementUtil.isVisible( (AbstractVisualSpecification)selectedObj, "" );
                        if ( showLegend )
                            break;
                    }
                }
            }
        }

        //If no legend is processed, go through the whole chart
        if ( hasLegend == false )   {
            // With no legend-like selection, the answer is whether the chart has any visible
            // legend, matching the whole-chart fallback in showOrHideLegends.
            showLegend = TrinityUtil.hasVisibleLegend( vizSpec );
        }

        return showLegend;
    }

    // ****************************************************************************
    /**
     *      Set the menu item text to show or hide depending on the current legend visibility
     */
    // ****************************************************************************
    public String updateMenuItemText( EditorInfo info )
    {
        // Stores the direction create will apply: visible targets mean the next click hides.
        // mCachedAction must already exist, since the label is written into it.
        mWantToShow = !getShowStatus( info );
        String itemText = (mWantToShow) ? mShowLegend : mHideLegend;
        // NAME drives the menu text and SHORT_DESCRIPTION the tooltip, so both surfaces show the
        // same wording.
        mCachedAction.putValue( mCachedAction.NAME, itemText );
        mCachedAction.putValue( mCachedAction.SHORT_DESCRIPTION, itemText );
        return itemText;
    }

    // ****************************************************************************
    /**
     *      Update the accelerator key's enable state
     *              Update the enable state of buttons and menus associated with
     *              this factory according to the status of the application
     */
    // ****************************************************************************
    public void updateEnableState( EditorInfo info )
    {
        boolean enable = false;
        // The action is disabled while in a special mode or while the text editor is open;
        // otherwise getEnableState decides.
        boolean isInspecialMode = super.isInSpecialMode( this );
        boolean isInTextEditor = (info.getTextEditor() != null );
        if ( !isInspecialMode && !isInTextEditor )   {
            enable = getEnableState( info );
        }

        // Before getAction has built the action there is nothing to update, and the computed state
        // is dropped.
        if ( mCachedAction != null ) {
            mCachedAction.setEnabled( enable );
        }

        return;
    }

    /**
     * Enabled only when the chart has at least one legend or description-legend frame and
     * isChartInDiagonalSelected is false.
     */
    public boolean getEnableState( EditorInfo info )    {
        boolean enable = true;

        VisualizationSpecification vizSpec = info.getVisualizationSpecification();
        VisSpecificationList legends = TrinityUtil.getSpecsByName( vizSpec , "legend" );
        ArrayList descLegends = TrinityUtil.getDescLegendFrames( vizSpec );
        // When there is no legend at all, Enable state should be false.
        if ( ( legends.getLength() == 0 ) && ( descLegends.size() == 0 ) ) {
            enable = false;
        }

            // Checked even when the legend count has already disabled the action; either condition
            // alone is enough to disable it.
            if (isChartInDiagonalSelected(info)) {
                enable = false;
            }

        return enable;
    }
}
