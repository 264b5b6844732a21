/*
 * Handles the Show/Hide Normal Curve command for charts that show a count distribution over a
 * quantitative x variable. The curve is a LineSpecification that holds a
 * DistributionStatisticSpecification. updateMenuItemText sets mWantToShow to the opposite of that
 * line's current visibility, and create then toggles it in the truly selected graph, or in every
 * graph when none is selected. When showing and no such line exists, one is built from the graph's
 * first element and attached to a legend. New ids collect in mElementToSelect and go to
 * postSelectionUpdate at the end. getAction must run before updateMenuItemText, which must run
 * before create.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.FrameUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.charteditor.util.VariableUtil;
import com.qualara.charteditor.util.VisSpecificationList;
import com.qualara.charteditor.util.WhiteSpaceManager;
import com.qualara.vis.specification.ConditionalStyleSpecification;
import com.qualara.vis.specification.ExtensionSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.coordinate.CoordinatesSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.legend.LegendSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;
import com.qualara.vis.specification.statistic.DistributionStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.Action;

/**
 *
 * This factory will decide the behavior of the Show/Hide Normal Curve menu item and its corresponding
 * tool bar button
 *
 * There are several cases.
 * 1) There is at least one histogram element, show/hide the normal curve. Line Element with normal curve is create if needed
 *
 */
public class ShowNormalCurveAgent extends AgentWorker implements Constants
{
    //   ******************************************************************
    // Members
    // *******************************************************************
    ChartEditorAction mCachedAction = null;
    /**
     * Direction of the next toggle, where true means show. Only updateMenuItemText assigns it;
     * create reads it indirectly through both showOrHideNormalCurve methods.
     */
    private boolean mWantToShow = false;
    private String mShowNormCurve = null;
    private String mHideNormCurve = null;
    /**
     * Ids of the curve lines and legend targets shown during one toggle; they are cleared at its
     * start and handed to postSelectionUpdate at its end.
     */
    private Vector mElementToSelect = new Vector();

    // ***************************************************************************
    /**
     *      Initialize the factory
     */
    // ***************************************************************************
    public ShowNormalCurveAgent( IFactory factory )    {
        super( factory );
        // Localized show and hide labels, read once in the constructor and chosen by
        // updateMenuItemText.
        mShowNormCurve = UILocale.getLabel("ShowNormalCurve_LABEL");
        mHideNormCurve = UILocale.getLabel("ShowNormalCurve_HIDE");
    }

    // ***************************************************************************
    /**
     *      Call back when the associated event happened.
     */
    // ***************************************************************************
    public Object create( Object o ) throws Exception    {
        Object rc = null;

        EventState evtState = ( EventState )o;
        ActionEvent e = evtState.getEvent();
        // Only menu events are handled; anything else returns null without touching the chart.
        if( e instanceof MenuItemEvent )  {
            EditorInfo info = evtState.getInfo();
            int id = e.getID();
            String name = e.getActionCommand();

            // Accepts either the numeric id given to the cached action in getAction or the command
            // name from getActionId.
            if( id == 32788
            || name.equals( "ShowNormalCurve" ) )  {
                // The undo snapshot precedes every spec change, including lines, legends and
                // dimensions the toggle may create.
                info.getUndoManager().addSpecUndo();
                showOrHideNormalCurve( info );
                info.setChartDirt(true);
            }
        }

        // Always null; the work is done through side effects on the spec.
        return rc;
    };

    // ***************************************************************************
    /**
     *             Get the class spec this factory acts on
     */
    // ***************************************************************************
    public Class getSpec()  throws ClassNotFoundException
    {
        // Registers the agent for MenuItemEvent.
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
        return "ShowNormalCurve";
    }

    // ***************************************************************************
    /**
     *             Return the Action object associated with this factory.
     */
    // ***************************************************************************
    public javax.swing.Action getAction( String actionId, EditorInfo info )    {
        javax.swing.Action rc = null;
        if ( actionId.equals( getActionId() ) ) {
            if ( mCachedAction == null ) {
                // Created once and bound to the EditorInfo of the first call; later calls return
                // the same instance.
                mCachedAction = new ChartEditorAction( info, getActionId(), 32788 );
                mCachedAction.configureAction( true );
            }
            rc = mCachedAction;
        }

        return rc;
    }

    // ***************************************************************************
    /**
     *      Update the enable state of the action
     */
    // ***************************************************************************
    public void updateEnableState( EditorInfo info )
    {
        boolean enable = false;

        // The action is disabled in a special mode or while the text editor is open; otherwise
        // getEnableState decides.
        boolean isInspecialMode = super.isInSpecialMode( this );
        boolean isInTextEditor = (info.getTextEditor() != null );

        if ( !isInspecialMode && !isInTextEditor )    {
            enable = getEnableState( info );
        }

        // Before getAction has built the action there is nothing to update.
        if ( mCachedAction != null ) {
            mCachedAction.setEnabled( enable );
        }

        return;
    }

    // ***************************************************************************
    /**
     *      Enabled when a quantitative-x element is a histogram, a count summary or a count y axis,
     *      or the chart is a dot plot; never for 3D charts
     */
    // ***************************************************************************
    public boolean getEnableState(EditorInfo info) {
        boolean enable = false;
        boolean hasHist = false;

        // The dot-plot and 3D tests use the selected graph, while the element scan below covers
        // the whole visualization.
        VisualizationSpecification vizSpec = info.getVisualizationSpecification();
        GraphSpecification selectedGraphSpec = TrinityUtil.getSelectedGraphSpec( info );
        // get a list of element specifications
        ElementSpecification[] elements =
            (ElementSpecification[])vizSpec.findDescendantsOfType( ElementSpecification.class );
        // Only elements whose x variable's categorical flag equals Boolean.FALSE are tested; a
        // null x or a null flag skips the element. The scan stops at the first element that
        // qualifies.
        for ( int i=0; i<elements.length; i++ ) {
            VariableSpecification varx =  elements[i].getX();
            if ( ( varx != null) && ( varx.getCategorical() == Boolean.FALSE ) ) { // varX is quantitative.
                VariableSpecification vary = elements[i].getY();
                // Any one condition qualifies: a histogram not summarized as cumulative count, a
                // selected dot-plot graph (independent of the element), a y variable carrying the
                // numberOfCases statistic, or a count summary. Example: a histogram whose first
                // summary is CUMULATIVE_COUNT fails the first test but still qualifies if its y is
                // numberOfCases.
                if ( ( TrinityUtil.isHistogramElement(elements[i]) && !hasSummaryMethod( elements[i], SummaryType.CUMULATIVE_COUNT ) )
                ||   TrinityUtil.isDotPlotChart( selectedGraphSpec )
                ||   ( ( vary != null ) && isCountOrPercentYAxis( vary ) )
                ||   hasSummaryMethod( elements[i], SummaryType.COUNT ) ) {
                    hasHist = true;
                    break;
                }
            }
        }

        if ( !hasHist ) {
            enable = false;
        } else  {
            enable = true;
        }

        // A qualifying chart is still disabled when the selected graph is 3D.
        if ((enable != false) && TrinityUtil.is3DChart( selectedGraphSpec ) )   {
            enable = false;
        }

        return enable;
    }

    // ****************************************************************************
    /**
     *      Set the menu item text to show or hide depending on the current curve visibility
     */
    // ****************************************************************************
    public String updateMenuItemText( EditorInfo info ){
        // Stores the direction create will apply: a visible curve means the next click hides.
        // mCachedAction must already exist.
        mWantToShow = !getShowStatus( info );
        String itemText = (mWantToShow) ? mShowNormCurve : mHideNormCurve;
        // NAME drives the menu text and SHORT_DESCRIPTION the tooltip.
        mCachedAction.putValue( mCachedAction.NAME, itemText );
        mCachedAction.putValue( mCachedAction.SHORT_DESCRIPTION, itemText );
        return itemText;
    }

    // ****************************************************************************
    /**
     *      Whether a normal curve is visible in the selected graph, or in any graph when none is selected
     */
    // ****************************************************************************
    public boolean getShowStatus( EditorInfo info ) {
        boolean showNorm = false;
        VisualizationSpecification vizSpec = info.getVisualizationSpecification();

        // A null result switches from the one selected graph to scanning every graph.
        GraphSpecification graphSpec = TrinityUtil.getTrueSelectedGraphSpec( info );
        DistributionStatisticSpecification[] stats;
        LineSpecification aLine = null;
        if ( graphSpec != null )    {
            stats = (DistributionStatisticSpecification[])
                                    graphSpec.findDescendantsOfType( DistributionStatisticSpecification.class);
            // Only the first distribution statistic in a graph is considered, through its
            // enclosing line; a graph without one leaves the result false.
            if ( stats.length > 0 ) {
                aLine  = (LineSpecification)stats[0].findAncestorOfType( LineSpecification.class );
                if ( aLine != null) showNorm = ElementUtil.isVisible( aLine, "" );
            }
        }
        else    {   //  no selection
            GraphSpecification[] specs = TrinityUtil.getAllGraphSpecs( vizSpec );
            for ( int i = 0, len = specs.length; i < len; i++ ) {
                graphSpec = specs[i];
                stats = (DistributionStatisticSpecification[])
                                    graphSpec.findDescendantsOfType( DistributionStatisticSpecification.class);
                if ( stats.length > 0 ) {
                    aLine  = (LineSpecification)stats[0].findAncestorOfType( LineSpecification.class );
                    if ( aLine != null) {
                        showNorm = ElementUtil.isVisible( aLine, "" );
                        // Returns on the first visible curve; otherwise the result is the state of
                        // the last curve checked, or false if no graph has one.
                        if ( showNorm == true ) return showNorm;
                    }
                }
            }
        }

        return showNorm;
    }

    // ****************************************************************************
    /**
     *    Show or hide the normal curve in the selected graph, or in all graphs when none is selected
     */
    // ****************************************************************************
    protected void showOrHideNormalCurve( EditorInfo info )    throws Exception
    {
        // Ids from an earlier toggle must not leak into this run's selection.
        mElementToSelect.clear();

        // Uses the same graph targeting as getShowStatus, so the toggle matches the label the user
        // saw.
        GraphSpecification graphSpec = TrinityUtil.getTrueSelectedGraphSpec( info );
        if ( graphSpec != null )    {
            showOrHideNormalCurve( info, graphSpec );
        }

        else    {   //  no selection; apply to all graph specs
            GraphSpecification[] specs = TrinityUtil.getAllGraphSpecs(
                                                    info.getVisualizationSpecification() );
            for ( int i = 0, len = specs.length; i < len; i++ ) {
                showOrHideNormalCurve( info, specs[i] );
            }
        }

        // The collected ids go to the base class in a single call after every targeted graph has
        // been processed.
        postSelectionUpdate( info, 1, 43,
                             mElementToSelect );
    }

    // ****************************************************************************
    /**
     *    Show or hide the normal curve of one graph, creating the line element if needed
     */
    // ****************************************************************************
    private void showOrHideNormalCurve( EditorInfo info, GraphSpecification graphSpec )
    {
        VisualizationSpecification vizSpec = info.getVisualizationSpecification();

        LineSpecification aLine = null;
        DistributionStatisticSpecification[] stats = (DistributionStatisticSpecification[])
                                graphSpec.findDescendantsOfType( DistributionStatisticSpecification.class);
        // An existing curve is found through the first distribution statistic's enclosing
        // LineSpecification.
        if ( stats.length > 0 ) {
            aLine  = (LineSpecification)stats[0].findAncestorOfType( LineSpecification.class );
            if ( aLine != null) {
                // Visibility is set in both directions; only showing does the selection and legend
                // work below.
                ElementUtil.setVisibility( aLine, "", mWantToShow );
                if ( mWantToShow ) {
                    mElementToSelect.add( aLine.getId() );
                    VisSpecificationList legends = TrinityUtil.getSpecsByName( vizSpec, "legend" );
                    // Only when the chart has no legend at all is the shown line renamed, if its
                    // name is null or starts with element, and then given a new legend through
                    // addLegend; when a legend exists, the existing line is not added to it again.
                    if ( legends.getLength() == 0 ) {
                        if ( aLine.getName() == null || aLine.getName().startsWith( "element" ) ) {
                            aLine.setName( UILocale.getLabel( "DistCurvePaletteType0" ) );
                        }
                        addLegend( info, aLine );
                    }
                }
            }
        }
        else if ( mWantToShow ) {   //no line element is found; need to create one
            // Reached only when showing a graph without any distribution statistic. The new line
            // copies the coordinates, role variables and first facet style of the graph's first
            // element.
            ElementSpecification elem = TrinityUtil.getFirstElementSpec( graphSpec );
            LineSpecification newElem = new LineSpecification();
            newElem.setName( UILocale.getLabel( "DistCurvePaletteType0" ) );
            newElem.setCoordinates(elem.getCoordinates());
            newElem.setDotAll( Boolean.FALSE );
            VariableUtil.copyRoleVariables( elem, newElem );    // copy all roles
            DistributionStatisticSpecification dist = new DistributionStatisticSpecification();
            // The distribution statistic marks this line as the curve, so later calls find it
            // instead of creating another one.
            newElem.addStatistic( dist );
            ConditionalStyleSpecification[] facetStyles = elem.getFacetStyles();
            if ( facetStyles != null && facetStyles.length > 0 ) {
                // Only a clone of the first facet style is added, whatever the element's
                // facet-style count.
                newElem.addFacetStyle( (ConditionalStyleSpecification)facetStyles[0].clone() );
            }

            // set black, width 2
            StyleSpecification style = new StyleSpecification();
            style.setWidth( new Length( "2pt" ) );
            style.setColor( Color.black );
            TrinityUtil.setStyleForSpecification( vizSpec, newElem, style, "" );

            ( (GraphSpecification)elem.getParent() ).addElement( newElem );
            // The new line is added to the first element's parent graph, queued for selection and
            // linked to a legend.
            mElementToSelect.add( newElem.getId() );
            addLegend( info, newElem );
        }

        // Dot plots get extra handling. Showing adds a second dimension when exactly one exists.
        // Hiding a dot plot that already had a curve deletes that line and its styles outright.
        // Example: hiding a dot-plot curve first sets it invisible above, then removes it here.
        if (TrinityUtil.isDotPlotChart( graphSpec ) ) {
            // need to add or remove the second dimension if there is only one dimension.
            // find coordinate spec
            DimensionSpecification[] dims =
                (DimensionSpecification[])graphSpec.findDescendantsOfType(DimensionSpecification.class);
            if ( mWantToShow && dims.length == 1 )   {
                Specification coord = dims[0].getParent();
                // The new dimension is added only when the single dimension's parent is a
                // CoordinatesSpecification.
                if ( coord instanceof CoordinatesSpecification ) {
                    ( (CoordinatesSpecification)coord ).addDimension( new DimensionSpecification() );
                }
            }
            else if ( !mWantToShow && stats.length > 0 )    {
                aLine  = (LineSpecification)stats[0].findAncestorOfType( LineSpecification.class );
                if ( aLine != null) { TrinityUtil.deleteSpecWithStyles( aLine ); }
            }
        }
    }

    // ***************************************************************************
    /**
     *    Whether the variable is a number-of-cases statistic
     */
    // ***************************************************************************
    private boolean isCountOrPercentYAxis( VariableSpecification v )  {
        // True only for a SourceVariableSpecification whose first extension has the statistic
        // numberOfCases; other variable types and an empty extension array give false.
        boolean b = false;
        if ( v instanceof SourceVariableSpecification ) {
            ExtensionSpecification[] spec =
                ( (SourceVariableSpecification)v).getExtensionSpecifications();
            if ( spec.length > 0 && "numberOfCases".equals( spec[0].get( "statistic" ) ) ) {
                b =  true;
            }
        }
        return b;
    }

    // ***************************************************************************
    /**
     *   Whether the element's first summary statistic uses the given method
     */
    // ***************************************************************************
    private boolean hasSummaryMethod( ElementSpecification elem, SummaryType type )    {
        boolean b = false;

        // Only the first SummaryStatisticSpecification descendant is compared to the given
        // SummaryType; an element without one gives false.
        SummaryStatisticSpecification[] spec = (SummaryStatisticSpecification[])
                                elem.findDescendantsOfType( SummaryStatisticSpecification.class );
        if ( spec.length > 0 && spec[0].getMethod() == type )    {
            b = true;
        }

        return b;
    }
    // ****************************************************************************
    /**
     *    Add the line to the first legend, creating a default legend if there is none
     */
    // ****************************************************************************
    private void addLegend( EditorInfo info, LineSpecification aLine ) {

        LegendSpecification aLegend = null;
       VisualizationSpecification vizSpec = info.getVisualizationSpecification();

        // The legend count decides between creating a default legend and reusing the first one.
        VisSpecificationList legends = TrinityUtil.getSpecsByName( vizSpec, "legend" );
        if ( legends.getLength() == 0 )  {
            // With no legend in the chart, a default legend frame is created for the line, and its
            // first legend target, if any, is queued for selection.
            aLegend = FrameUtil.addDefaultLegendFrameAsNeeded( aLine, null, false, "", false );
            LegendTargetSpecification[] targets =
            (LegendTargetSpecification[])aLegend.findDescendantsOfType( LegendTargetSpecification.class );
            if ( targets.length > 0 )   {
                mElementToSelect.add( targets[0].getId() );
            }
        }
        else    {
            // Otherwise a new target pointing at the line is appended to the first legend found,
            // and that target is selected.
            aLegend = (LegendSpecification)legends.item( 0 );
            LegendTargetSpecification target = new LegendTargetSpecification();
            target.setTarget( aLine );
            aLegend.addLegendTarget( target );
            mElementToSelect.add( target.getId() );
        }

        if ( aLegend != null ) {
            // The chart is relaid out after the legend gains its entry, so the white space makes
            // room for the changed legend.
            WhiteSpaceManager.layoutChartByLegend( aLegend, false );
        }
    }
}
