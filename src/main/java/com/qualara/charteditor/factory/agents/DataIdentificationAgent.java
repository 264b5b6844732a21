package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.ImageComponent;
import com.qualara.charteditor.MyEditor;
import com.qualara.charteditor.component.SelectCasesDlg;
import com.qualara.charteditor.component.SelectCasesViewDlg;
import com.qualara.charteditor.datamodel.DataModifyEdit;
import com.qualara.charteditor.datamodel.DataResolver;
import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentFactory;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.factory.ItemPickHelper;
import com.qualara.charteditor.palettes.VariablePaletteHelper;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.ResUtil;
import com.qualara.charteditor.util.StyleCycleMgr;
import com.qualara.charteditor.util.ToggleDataUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.EmbeddedSourceSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.SchemaSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.SymbolType;
import com.qualara.vizimager.VizDataSource;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.undo.CompoundEdit;

public class DataIdentificationAgent
        extends AgentWorker
        implements Constants, MouseListener, MouseMotionListener
{
    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // need a custom cursor for point ID

    /** pointer to the PointID mode cursor */
    Cursor                      mPointIDCursor = null;
    MouseMotionListener[]       mMotionListeners;
    MouseListener[]             mMouseListeners;
    Cursor                      mSavedCursor = null;
    EditorInfo                  mInfo = null;

    /** track the global state of PointID mode */
    static boolean              mPointIDMode = false;

    ChartEditorAction           cachedAction = null;
    JPopupMenu                  mPopup;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // constructor
    public DataIdentificationAgent( IFactory factory )
    {
        super( factory );

        // Get the pointer to the PointID mode cursor
        ImageIcon   icon = new ImageIcon( ResUtil.getImageResource( "PointID.gif" ) );
        mPointIDCursor = Toolkit.getDefaultToolkit().createCustomCursor(icon.getImage(), new Point(15, 15), "PointID");
        mPopup = new JPopupMenu();
    }


    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // overrides

    //-----------------------------------------------------------------------------------------------
    //
    /**
     * Gets the event type supported by this agent.
     *
     * @return
     * @throws ClassNotFoundException
     */
    public Class<?> getSpec()
            throws ClassNotFoundException
    {
        return Class.forName( "com.qualara.charteditor.events.MenuItemEvent" );
    }


    //-----------------------------------------------------------------------------------------------
    //
    /**
     * Gets the actionID associated with this agent.
     *
     * @return
     */
    protected String getActionId()
    {
        return "MarkPoint";
    }

    //-----------------------------------------------------------------------------------------------
    //
    /**
     * Gets the menu/toolbar Action managed by this agent.
     *
     * @param pActionID     the ID of the menu action
     * @param pInfo         pointer to data structure for this editor instance
     *
     * @return
     */
    public Action getAction(String pActionID, EditorInfo pInfo)
    {
        Action  lAction = null;

        if ( pActionID.equals( getActionId() ) )
        {
            if (cachedAction == null)
            {
                // The action is built once, on the first request, and then reused for every later
                // request. The pInfo of that first call is the one bound to it.
                cachedAction = new ChartEditorAction( pInfo, getActionId(), 32751 );
                cachedAction.configureAction( true );
            }

            lAction = cachedAction;
        }

        return lAction;
    }


    //-----------------------------------------------------------------------------------------------
    //
    /**
     * Factory method for the PointIDAgent
     *
     * @param pEventObj     event object -- generally the EventState object
     *
     * @return
     */
    public Object create(Object pEventObj)
    {
        Object      lObj = null;

        EventState  lEvent = (EventState)pEventObj;
        MenuItemEvent       lMenuEvent = (MenuItemEvent)lEvent.getEvent();
        if ( lMenuEvent != null )
        {
            mInfo = lEvent.getInfo();

            int lInt = lMenuEvent.getID();
            String lActionCmnd = lMenuEvent.getActionCommand();

            // Both checks are needed because the same mode toggle can arrive by event ID 32751 or
            // by the "MarkPoint" command; either one flips the mode. lActionCmnd is dereferenced,
            // so a menu event must always carry a non-null command.
            if (lInt == 32751 || lActionCmnd.equals( "MarkPoint" ) )
            {
                ImageComponent imageComp = mInfo.getImageComponent();
                // mPointIDMode is static, so the mode is shared by every instance of this agent. A
                // second instance entering the toggle branch would try to restore listeners it
                // never saved.
                if (mPointIDMode)             // take imageComponent out of PointID mode
                {
                    // This must run before the 32781 event is dispatched, so that the editor's own
                    // mouse listeners are back on the image component when that event re-enables
                    // interactivity.
                    resetPointIDMode( imageComp );
                    // based on the new mode, go ahead and turn them back on!
                    MenuItemEvent       lNewMenuItemEvent = new MenuItemEvent( lMenuEvent, 32781 );
                    mInfo.getEditor().actionPerformed( lNewMenuItemEvent );
                    mInfo.getPaletteMgr().enablePalette(true);
                }
                else		// put the imageComponent into PointID mode
                {
                    // Save the original MouseListeners/MouseMotionListener
                    mMouseListeners = imageComp.getMouseListeners();
                    // These arrays are the only record of the listeners taken off the component.
                    // resetPointIDMode re-adds them and then nulls both arrays, so calling it
                    // twice without re-entering the mode will fail on the null arrays.
                    mMotionListeners = imageComp.getMouseMotionListeners();

                    // remove existing mouse listeners
                    // Note: these guys are put back in by resetPointIDMode()
                    for (int i = 0; i < mMouseListeners.length; i++)
                        imageComp.removeMouseListener(mMouseListeners[i]);
                    // All original listeners are removed so that clicks reach only this agent
                    // while the mode is on. Otherwise the normal selection handlers would also
                    // react to every pick.
                    for (int i = 0; i < mMotionListeners.length; i++)
                        imageComp.removeMouseMotionListener(mMotionListeners[i]);

                    // Add ourself as the MouseListener/MouseMotionListener
                    imageComp.addMouseListener(this);
                    imageComp.addMouseMotionListener(this);

                    // Change the cursor into the point ID cursor
                    mSavedCursor = imageComp.getCursor();
                    imageComp.setCursor(mPointIDCursor);

                    // The flag is set only after the listeners have been swapped. Until then,
                    // inPointIDMode() still reports false.
                    mPointIDMode = true;

                    // deselect everything
                    if ( mInfo.getSelection().clear( true ) )
                        mInfo.setChartDirt( true );
                    // disable interactivity while ID is on
                    mInfo.getPaletteMgr().enablePalette(false);
                }

                ////////////////////////////////////////////////////////////
                // enable/disable menus and buttons
                ((ChartEditorFrame)mInfo.getFrame()).enableMenuItems( mInfo );
            }

			// This branch is separate from the toggle above, so "ResetPointID" only leaves the
			// mode and never enters it. Unlike the toggle, it does not dispatch 32781 or refresh
			// the menu enablement.
			if (lActionCmnd.equals("ResetPointID") && inPointIDMode())
				resetPointIDMode(mInfo.getImageComponent());
        }

        // Always null; the agent works through side effects on the editor rather than by returning
        // a worker.
        return lObj;
    }



    //-----------------------------------------------------------------------------------------------
    //
    /**
     * Flag indicating if point ID mode is active
     *
     * @return      true in point ID mode
     */
    public static boolean inPointIDMode()
    {
        return mPointIDMode;
    }

    //-----------------------------------------------------------------------------------------------
    //
    /**
     * Clears point ID mode
     */
    public static void clearPointIDMode()
    {
        // This only clears the flag. The saved listeners and cursor stay in place, so the
        // component is not restored by this call.
        mPointIDMode = false;
    }

    //-----------------------------------------------------------------------------------------------
    //
    /**
     * Leave point ID mode and restore the original mouse listeners and cursor
     *
     */
    public void resetPointIDMode( ImageComponent pComp )
    {
        pComp.removeMouseListener( this );
        pComp.removeMouseMotionListener( this );

        for (int i = 0; i < mMouseListeners.length; i++)
        {
            pComp.addMouseListener( mMouseListeners[ i ] );
            // Each slot is nulled as its listener is re-added, so that the agent holds no
            // references after the restore.
            mMouseListeners[ i ] = null;
        }

        for (int i = 0; i < mMotionListeners.length; i++)
        {
            pComp.addMouseMotionListener( mMotionListeners[ i ] );
            mMotionListeners[ i ] = null;
        }

        mMouseListeners = null;
        mMotionListeners = null;

        // This restores the cursor captured on entry. It works only if the mode was entered
        // through create() on this same instance.
        pComp.setCursor( mSavedCursor );

        // enable palette again
        mInfo.getPaletteMgr().enablePalette(true);
        mSavedCursor = null;
        mPointIDMode = false;
    }


    //-----------------------------------------------------------------------------------------------
    //
    /**
     * Mouse support for the event capture
     *
     * @param pEvent
     */
    public void mouseDragged(MouseEvent pEvent) { }
    public void mouseMoved(MouseEvent pEvent) { }
    public void mouseClicked( MouseEvent pEvent ) { }
    public void mousePressed( MouseEvent pEvent ) { }

    /**
     * Handle the Mouse Released event. For a toggle-able element mark it as so.
     * Also toggle the var in the data set.  If the element hasn't yet had a label
     * defined for it, it must have the Case ID = the default.
     *
     * @param pEvent    the mouse event
     */
    public void mouseReleased( MouseEvent pEvent )
    {
        Point lPoint = pEvent.getPoint();
        boolean             lNotifyUpdate = false;
        VisualizationSpecification lSpec = mInfo.getVisualizationSpecification();

        GraphSpecification graphSpec = TrinityUtil.getSelectedGraphSpec(mInfo);
        // Pick this point to ID
		ISelectedItem	pickedItem = ItemPickHelper.getInstance().pick(lPoint, mInfo, false);
		// Only single clicks are handled. Double clicks are ignored so that one identification
		// does not toggle the same case twice.
		if ((pickedItem != null) && (pEvent.getClickCount() <= 1))
		{
            // This is a one-element out-parameter. selectCases sets it to 1 when the case view
            // dialog was shown, and processGotoCase reads it back.
            int[] flagArr = new int[]{0};
            // A popup-trigger release only highlights the item and offers the Goto Case menu; it
            // never toggles any labels.
            if (pEvent.isPopupTrigger())
            {
                // highlight the object, prompt them for a case, and then update the popup
                boolean showPopup = highlightSelection(pickedItem , true, flagArr);
                if (showPopup)
                {
                    processGotoCase(pEvent, flagArr);
                }
                // Return here so that a popup-trigger release never falls through to the toggling
                // below.
                return;
            }

            highlightSelection(pickedItem , false, flagArr);

            /////////////////////////////////////////////////////////////////////////////////////////
            //
            // mark the point and add a text element in if necessary

            // Get the name of the selected object and use this to get the
            // actual spec.

            ElementSpecification	lSelectedElement = null;
            String	name = pickedItem.getName();
            if (name != null)
            {
                boolean isNormalCategory = true; // By default assume this is a normal category

                Specification spec = lSpec.getSpecification( name );

                if (spec instanceof IntervalSpecification)
                {
                    // otherwise its range to make sure it has an error bar element...
                    // if it doesn't have an errorbar element, then it might be point plot...
                    IntervalSpecification intervalSpec = (IntervalSpecification) spec;
                    // Range-only interval charts without error bars are not normal categories. For
                    // those charts the cases are filtered through selectCases further down, unless
                    // the graph has drop lines.
                    isNormalCategory = (!TrinityUtil.hasIntervalRangeChart(intervalSpec) || TrinityUtil.hasErrorBarChart(intervalSpec));
                }

                if ( spec != null &&
                     ( (spec instanceof IntervalSpecification && !TrinityUtil.isErrorBarElement((IntervalSpecification) spec))
                         || TrinityUtil.isPieChart(graphSpec)
                            || spec instanceof PointSpecification
                            || spec instanceof LineSpecification
                            || spec instanceof SchemaSpecification
							|| spec instanceof AreaSpecification
                       )
                   )

                {
                    // for the case of candy these have 2 elements -- the interval is the
                    // wrapper/stick --  the Schema is the candy
                    String  lPartName = ( String )pickedItem.getItemInfo().get( ItemInfo.PART_KEY );
                    // All spec and data changes made by this click go into one compound edit, so a
                    // single undo reverts the whole identification. Every path that leaves after
                    // this point should end lCompounder.
                    CompoundEdit	lCompounder = new CompoundEdit();
                    mInfo.getUndoManager().addEdit( lCompounder );
                    mInfo.getUndoManager().addSpecUndo();
                    lSelectedElement = ( ElementSpecification )spec;

                    // either get the existing labeler item or add a new one

                    LabelingSpecification   lLabeler = ToggleDataUtil.getLabeling( lSelectedElement, false, false );
                    if ( lLabeler == null )
                    {
                        lNotifyUpdate = true;

                        // A new labeler is added hidden, with an empty part name. It becomes
                        // visible further down only after every case toggle has been reset.
                        lLabeler = ToggleDataUtil.getLabeling( lSelectedElement, true, isNormalCategory );
                        ElementUtil.setVisibility( lLabeler, "", false );
                        lSelectedElement.addAesthetic( lLabeler );
                    }

                    // This covers the case where getLabeling could not create a labeler; the
                    // compound edit is closed before leaving.
                    if ( lLabeler == null )
                    {
                        lCompounder.end();
                        return;
                    }

                    // either get the existing toggle variable or add it

                    SourceVariableSpecification lToggleVar =
                        ToggleDataUtil.getToggleVariable( null, lSpec, lLabeler, false );
                    DataResolverEx	lDR = EditorInfo.getDataResolver();
                    if ( lToggleVar == null )
                        lToggleVar = ToggleDataUtil.getToggleVariable( lDR, lSpec, lLabeler, true);

                    // gather the cases that have this value on our graph

                    int[] lCases;
                    // Only the labeling, extreme and outlier parts of a schema can be identified.
                    // This return closes lCompounder first.
                    if ( (spec instanceof SchemaSpecification) &&
                            !"Labeling".equals( lPartName ) && !"extreme".equals( lPartName ) && !"outlier".equals( lPartName ) )
                    {
                        // only the labeling, extreme and outlier parts of a schema can be identified
                        lCompounder.end();
                        if ( lNotifyUpdate == true )
                            updateDisplays();
                        return;
                    }
                    if (isNormalCategory || TrinityUtil.hasDropLineChart(graphSpec))
                    {
                        lCases = pickedItem.getCases();
                    }
                    else
                    {
                        // Here the modal prompt is off (false), so duplicate cases are removed but
                        // no dialog is shown.
                        lCases = selectCases( pickedItem.getCases(), lSelectedElement, graphSpec, false, false, null );
                    }
                    // make the labeler visible if it isn't yet.
                    // we could have points for an IH and we dont want to miss these!
                    boolean lVisible = ElementUtil.isVisible( lLabeler, "");
                    if ( !lVisible )
                    {
                        // When the labeler first becomes visible, all of the element's cases are
                        // switched off first. Otherwise any case already holding "1" would show
                        // its label at once.
                        ElementUtil.setVisibility( lLabeler, "", true );
                        // turn all the current values off, [which typically would be none, asigning "1" into the id param would
                        // have turned all the lines and text on for IH and BH]
                        ToggleDataUtil.setToggle( lDR, lToggleVar, StyleCycleMgr.getCases( lSelectedElement, null ), false );
                    }

                    // do it!
                    for ( int idx : lCases )
                    {
                        // Toggle the case
                        toggleCase( lDR, idx, lToggleVar );

                        // lNotifyUpdate is set only when at least one case was toggled or a
                        // labeler was added; an empty lCases adds nothing.
                        lNotifyUpdate = true;
                    }

                    // Connecting lines are always turned off after a toggle, for new and existing
                    // labelers alike.
                    lLabeler.setConnectingLines( Boolean.FALSE );

                    lCompounder.end();
                }

                if ( lNotifyUpdate == true )
                {
                    updateDisplays();
                }
            }
        }
    }

    //-----------------------------------------------------------------------------------------------
    //
    /**
     * Mouse support for the event capture
     *
     * @param pEvent
     */
    public void mouseEntered(MouseEvent pEvent) { }
    public void mouseExited(MouseEvent pEvent) { }


    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // implementation

    //-----------------------------------------------------------------------------------------------
    //
    /**
     * Update all displays, and fire an event to get the enablements updated.
     */
    private void    updateDisplays()
    {
        mInfo.setChartDirt( true );
        mInfo.setDataDirty( true );
        mInfo.getPaletteMgr().regenerateSelectionHighlights();

        mInfo.getEventScheduler().actionPerformed(
            new MenuItemEvent( this, 0 ) );
    }

    //-----------------------------------------------------------------------------------------------
    //
    /**
     * toggle the data for this case,var
     *
     * @param pDataResolver   pointer to the data being edited
     * @param pCase             case to toggle
     * @param pToggleVar        SourceVariableSpecification for the labeler ID
     */
    private void    toggleCase( DataResolverEx pDataResolver, int pCase, SourceVariableSpecification pToggleVar )
    {
        // Change the value of the data, which will cause the label to be toggled, then redraw.
        if (pToggleVar == null)
            return;

        String  lFldName = pToggleVar.getSourceName();
        // If the resolver holds data, the value is changed through a DataModifyEdit. Otherwise the
        // toggle column is read from and written to the first embedded source in the spec.
        if (pDataResolver != null && pDataResolver.size() > 0)
        { // old style
            String lValue = pDataResolver.getValue( lFldName, pCase );
            // Anything other than "0" or null, such as "1", becomes "0". Null or "0" becomes "1".
            // For example, "0" becomes "1", and "1" becomes "0".
            String lNewValue = (lValue == null || lValue.equals( "0" )) ? "1" : "0";
            VizDataSource source = pDataResolver.getSource(lFldName);
            String sourceId = (source != null) ? source.getID() : null;
            new DataModifyEdit(mInfo, sourceId, lFldName, pCase, lNewValue);
        }
        else
        {
            // code toggle for the data is embedded into the spec
            EmbeddedSourceSpecification lEmbSrcSpec =
                    TrinityUtil.findFirstEmbeddedSourceSpec(pToggleVar.getTop());
            // With neither external data nor an embedded source, the click changes nothing.
            if (lEmbSrcSpec != null)
            {
                String lValue = DataResolver.getDataValue( lEmbSrcSpec, lFldName, pCase );
                String lNewValue = (lValue == null || lValue.equals( "0" )) ? "1" : "0";
                DataResolver.setDataValue( lEmbSrcSpec, lFldName, pCase, lNewValue, mInfo);
            }
        }
    }

    //---------------------------------------------------------------------------------------
    //
    /**
     * Select one or more cases for ID
     *
     * @param pCases                      cases to display
     * @param pElement                    the picked element
     * @param graphSpec                   graph spec
     * @param updateSelectionIfNeeded     true to show the case view dialog and set the flag
     * @param makeGotoCaseDialogModal     true to prompt the user when more than one case is picked
     * @param pFlagArr                    flag set to 1 when the case view dialog was shown
     *
     * @return                  array of case numbers (1 to n) of the cases that the user selected from the list
     */
    int[]   selectCases( int[] pCases, ElementSpecification pElement, GraphSpecification graphSpec, boolean updateSelectionIfNeeded, boolean makeGotoCaseDialogModal, int[] pFlagArr )
    {
        int[]       lRetVal = pCases;

        // more then one case select so prompt the user for an ID
        JFrame          lOwner = mInfo.getFrame();

        // Remove duplicate cases if any
        Vector<Integer> uniqueCases = new Vector<Integer>();
        // Duplicates are dropped while keeping first-seen order; for example, {4,2,4,7} becomes
        // {4,2,7}. A new array is allocated only when something was removed; otherwise pCases
        // itself is returned.
        for (int aCase : lRetVal)
        {
            if (!uniqueCases.contains(aCase))
                uniqueCases.add(aCase);
        }
        if (uniqueCases.size() < lRetVal.length)
        {
            lRetVal = new int[uniqueCases.size()];
            for (int i = 0; i < uniqueCases.size(); i++)
            {
                lRetVal[i] = uniqueCases.get(i);
            }
        }
        // The dialog appears only for modal calls that pick more than one distinct case, and never
        // for simple histograms. In all other cases the de-duplicated list is returned unchanged.
        if ( makeGotoCaseDialogModal && lRetVal.length > 1 && !TrinityUtil.isSimpleHistogramChart(graphSpec))   // Don't allow multiple selected cases for simple histograms.
        {
            VariableSpecification caseVar = null;
            DataSpecification lDataSpec = null;
            Vector<VariableSpecification> caseVarList = getLabelingVariables( pElement );

            if ( caseVarList.size() > 0)
            {
                caseVar = caseVarList.get(0);
                lDataSpec = caseVar.getSource();
            }

            // create this only if the edit case dialog is appropriate. Its usual scenario
            // would be with No case is given (and of course more then one point selected)

            if ( lDataSpec != null )
            {
	            if (updateSelectionIfNeeded)
	            {
	                SelectCasesViewDlg  dlg = new SelectCasesViewDlg(
	                            lOwner, mInfo, lRetVal, caseVarList );
	                dlg.setVisible(true);
	                lRetVal = dlg.getCases();
                    // pFlagArr is written only on this path, so callers that pass null must also
                    // pass updateSelectionIfNeeded as false.
                    pFlagArr[0] = 1;
	            }
	            else
	            {
	                SelectCasesDlg  dlg = new SelectCasesDlg( lOwner, mInfo, lRetVal, caseVarList );
	                dlg.setVisible(true);
	                lRetVal = dlg.getCases();
	            }
			}
        }

        return lRetVal;
    }

    //---------------------------------------------------------------------------------------
    //
    /**
     * Get the variables that can be used as the Case ID var.
     *
     * @param pElem             the variable's ElementSpecification (may be a MarkerSpecification)
     *
     * @return                  a vector of variable specs containing the case variables
     */
    private Vector<VariableSpecification>   getLabelingVariables( ElementSpecification pElem )
    {
        Vector<VariableSpecification>   lLabelVarList = new Vector<VariableSpecification>();
        // The case-ID variable, when there is one, is always first in the list; selectCases takes
        // element 0 as the data source.
        VariableSpecification       lCaseVar = getCaseIDVar( pElem );
        if ( lCaseVar != null )
            lLabelVarList.add( lCaseVar );

        VisSpecificationList    lAesthList = TrinityUtil.getSpecsByName( pElem.getTop(), "labeling" );
        LabelingSpecification       lAesth;
        VariableSpecification       lVar;
        for ( int idx = 0; idx < lAesthList.getLength(); ++idx )
        {
            lAesth = ( LabelingSpecification ) lAesthList.item( idx );
            lVar = lAesth.getVariable();
            if ( lVar != null )
            {
                // This keeps each variable only once when several labeling aesthetics share it.
                if ( !lLabelVarList.contains( lVar ) )
                    lLabelVarList.add( lVar );
            }
        }

        return lLabelVarList;
    }

    //---------------------------------------------------------------------------------------
    //
    /**
     * Find the ID var to Use
     *
     * @param pSpec             the ElementSpecification
     *
     * @return                  the CaseVar
     */
    private VariableSpecification   getCaseIDVar( ElementSpecification pSpec )
    {
        VariableSpecification   lIDVar = VariableUtil.findVariable( pSpec, "$CASENUM" );
        // $CASENUM is used only when its creator is "external_system"; any other creator is
        // treated as having no case-ID variable.
        if ( lIDVar != null && !"external_system".equals( lIDVar.getCreator() ) )
            lIDVar = null;

        return lIDVar;
    }

    //-----------------------------------------------------------------------------------------------
    //
    /**
     * The user invoked a menu or toolbar action.  Decide what the new enabled state
     * can be.
     *
     * @param pInfo         pointer to our data structure
     */
    public void updateEnableState(EditorInfo pInfo)
    {
        // The menu item is disabled while any special mode is on, including this one, or while
        // text is being edited.
        boolean lEnableAll = isInSpecialMode( this );
        boolean lEditText = pInfo.getTextEditor() != null;

        // enable the menu item if we are not already in PointID mode or any other mode...
        boolean lEnableState = (!lEnableAll && !lEditText && getEnableState(pInfo));
        if (cachedAction != null)
        {
            cachedAction.setEnabled( lEnableState );
        }
    }

    //-----------------------------------------------------------------------------------------------
    //
    /**
     * Decide if this action is enabled.
     *
     * @param pInfo         pointer to our data structure
     * @return				true if this action is enabled
     */
    public boolean getEnableState(EditorInfo pInfo)
    {
        VisualizationSpecification  chartSpec = pInfo.getVisualizationSpecification();
        GraphSpecification graphSpec = TrinityUtil.getSelectedGraphSpec(pInfo);
        return !TrinityUtil.isPointBinning( chartSpec ) &&
            	!TrinityUtil.isSimpleHistogramChart( chartSpec ) &&
                !TrinityUtil.isTrue3DBarChart( graphSpec ) &&
				!isChartInDiagonalSelected( pInfo ) &&
                !TrinityUtil.isCountDotPlotChart( graphSpec );
    }

    //-----------------------------------------------------------------------------------------------
    //
    /**
     * Show the Goto Case Popup Menu
     *
     * @param pEvent
     */
    private void processGotoCase(MouseEvent pEvent, int[] pFlagArr)
    {
        // If the case view dialog was already shown for this click, event 32715 is fired instead
        // of showing the popup.
        if (pFlagArr[0] == 1)   // then fire the event
        {
            mInfo.getEventScheduler().actionPerformed(
                    new MenuItemEvent(this, 32715));
            return;
        }
        // The popup is filled once, on first use, and then reused. Its enablement is refreshed
        // only at that time, when it is built.
        if (mPopup.getComponentCount() == 0)
        {
            IFactory lFactory = mInfo.getFactory();
            if ( lFactory instanceof AgentFactory )
            {
                AgentFactory agentFact = ( AgentFactory )lFactory;
                try
                {
                    mPopup.add( agentFact.getActionEx( "GotoCase", mInfo, "" ) );
                    AgentWorker agentWork = agentFact.getWorkerByActionId( "GotoCase", mInfo );
                    if ( agentWork != null )
                        agentWork.updateEnableState( mInfo );
                }
                catch (Exception e)
                {
                    CETracer.printStackTrace(e, MyEditor.debug);
                }
            }
        }
        mPopup.show(pEvent.getComponent(), pEvent.getX(), pEvent.getY());
    }

    /**
     * offer the chance to choose one or more cases
     *
     * @param pickedItem selected pickedItem object
     * @return False no highlight set
     */
    private boolean highlightSelection(ISelectedItem pickedItem, boolean bModal, int[] pFlagArr)
    {
        boolean selection = true;
        String name = pickedItem.getName();
        if (name != null)
        {
            Specification defaultSpec = mInfo.getVisualizationSpecification().getSpecification(name);
            String	lPartName = (String)pickedItem.getItemInfo().get(ItemInfo.PART_KEY);
            // A case prompt is offered only for points and for the extreme and outlier parts of a
            // schema. Every other element type is selected with all of its cases.
            if (defaultSpec != null && (
                  (  defaultSpec instanceof PointSpecification ) ||
                  (  defaultSpec instanceof SchemaSpecification &&
                      ( "extreme".equals( lPartName ) || "outlier".equals( lPartName )
                    )
                  )
                ))
            {
                ElementSpecification spec = (ElementSpecification) defaultSpec;
                GraphSpecification parent = (GraphSpecification) spec.getParent();
                int[] cases = selectCases(pickedItem.getCases(), spec, parent, bModal, true, pFlagArr);
                pickedItem.setCases(cases);
                // An empty choice from the dialog means the user cancelled, so nothing is
                // highlighted. The caller then skips the popup.
                if (cases.length == 0)
                    selection = false;
            }
            if (selection)
            {
                // Selection type 3 marks this item as an identification highlight rather than a
                // normal selection.
                pickedItem.setSelectionType(3);
                mInfo.getSelection().select(pickedItem, true);
                mInfo.setRenderNeeded(true);
            }
        }
        return selection;
    }

    //-----------------------------------------------------------------------------------------------------------------
    //
    /**
     * Create a marker point to place the text
     *
     * @param pSpec             the source of the marker
     *
     * @return                  the new PointSpecification
     */
    private PointSpecification  createMarkerPoint( ElementSpecification pSpec )
    {
        VisualizationSpecification  lTop = pSpec.getTop();
        PointSpecification      lPoint = new PointSpecification();

        lPoint.setX( pSpec.getX() );
        lPoint.setY( pSpec.getY() );

        // set the color and size
        StyleSpecification      lStyle = new StyleSpecification();
        lStyle.setVisible( true );
        lStyle.setSecondaryColor( ColorDecoder.getColor( "transparent" ) );
        lStyle.setSymbol( SymbolType.CIRCLE );
        lStyle.setColor( ColorDecoder.getColor( "transparent" ) );
        // The marker is a 3-unit circle, transparent in both colours, so it only carries the
        // label's position and data and is not drawn.
        lStyle.setSize( new Length( "3" ) );

        ( ( GraphSpecification )pSpec.findAncestorOfType( GraphSpecification.class ) ).addElement( lPoint );
        TrinityUtil.setStyleForSpecification( lTop, lPoint, lStyle, "" );
        //move all data specs, variable specs and aesthetics from the real element
        VariablePaletteHelper.copyDataElementChildren(lTop, pSpec, lPoint, false, true, false,
                false, false, false);
        ColorAestheticSpecification lCAS = 
            (ColorAestheticSpecification)TrinityUtil.findFirstDescendantOfType(lPoint, ColorAestheticSpecification.class);
        if (lCAS != null) {
            // The copied colour aesthetic is redirected to the secondary colour, and its cycle
            // colours are made transparent. This keeps the copied colour aesthetic from making the
            // marker visible.
            lCAS.setAffect(ColorAffectType.SECONDARY);
            for (StyleSpecification style : (StyleSpecification[])(lCAS.getCycle().findDescendantsOfType(StyleSpecification.class))) {
                style.setColor(ColorDecoder.getColor("transparent"));
            }
        }
        for (StatisticSpecification stat : pSpec.getStatistics()) {
            // Statistics are cloned rather than shared, so that editing the marker leaves the
            // source element untouched.
            lPoint.addStatistic((StatisticSpecification) stat.clone());
        }
        return lPoint;
    }
}
