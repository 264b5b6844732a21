/*
 * Toggles the markers of line and area elements when a menu item event arrives whose id is 32737
 * or whose command is "ShowLineMarkers". create collects the target elements with getTargetLines
 * and picks one direction for all of them from hasVisibleMarkers. It then calls showMarkers or
 * hideMarkers on each element and flags the chart for a redraw. getEnableState runs the same
 * target search, so the action is enabled only when a toggle would find something to act on. The
 * action built by getAction is the one that updateEnableState enables or disables.
 */
package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.ChartEditorFrame;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelectedItem;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.palettes.VariablePaletteHelper;
import com.qualara.charteditor.util.ElementConverter;
import com.qualara.charteditor.util.ToggleDataUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.SymbolType;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Action;

/**
 * This agent shows or hides the markers of line and area elements. A marker is a point element
 * beside the line that shares its variables; showing gives it a visible symbol (adding the point
 * when the line has none), hiding removes it, or only hides its symbol while it carries the data
 * value labels of the line.
 */
public class LineMarkersAgent extends AgentWorker implements Constants {

    /**
     * Built lazily on the first getAction call for this action id and reused afterwards.
     */
    private ChartEditorAction cachedAction = null;

    public LineMarkersAgent( IFactory factory ) {
        super( factory );
    }

    public Class getSpec() throws ClassNotFoundException {
        return Class.forName( "com.qualara.charteditor.events.MenuItemEvent" );
    }

    protected String getActionId() {
        return "ShowLineMarkers";
    }

    /**
     * Any command other than this agent's id gets null; the first matching call builds the action
     * with the info passed then, and later calls return that same object.
     */
    public Action getAction( String command, EditorInfo info ) {
        if (command.equals( getActionId() )) {
            if (cachedAction == null) {
                cachedAction = new ChartEditorAction( info, getActionId(), 32737 );
                cachedAction.configureAction( true );
            }
            return cachedAction;
        }
        return null;
    }

    /**
     * Always returns null. When no target is found, the event changes nothing and records no undo
     * step.
     */
    public Object create( Object spec ) throws Exception {
        EventState state = (EventState) spec;
        MenuItemEvent event = (MenuItemEvent) state.getEvent();
        if (event instanceof MenuItemEvent) {
            EditorInfo info = state.getInfo();
            int eventId = event.getID();
            String command = event.getActionCommand();
            if (eventId == 32737 || command.equals( "ShowLineMarkers" )) {
                List<ElementSpecification> lines = getTargetLines( info );
                if (lines.size() > 0) {
                    // One undo step for the whole toggle.
                    info.getUndoManager().addSpecUndo();
                    // Markers shown on any target line mean the action hides them all.
                    boolean show = !hasVisibleMarkers( lines );
                    for( ElementSpecification line : lines ) {
                        if (show) {
                            showMarkers( info.getVisualizationSpecification(), line );
                        } else {
                            hideMarkers( line );
                        }
                    }
                    info.getSelection().clear( false );
                    // After the change the chart is marked dirty and needing a render, and the
                    // frame's marker buttons are set to match the direction just taken.
                    info.setChartDirt( true );
                    info.setRenderNeeded( true );
                    ((ChartEditorFrame) info.getFrame()).updateLineMarkerButtons( show );
                }
            }
        }
        return null;
    }

    /**
     * The action is disabled while this agent is in special mode, while a text editor is open, or
     * when getEnableState says no. Until getAction has built the action, this method changes
     * nothing.
     */
    public void updateEnableState( EditorInfo info ) {
        boolean soleControlsOwner = isInSpecialMode( this );
        boolean isTextEdit = info.getTextEditor() != null;
        boolean enable = !soleControlsOwner && !isTextEdit && getEnableState( info );
        if (cachedAction != null) {
            cachedAction.setEnabled( enable );
        }
    }

    /**
     * With no visualization, or when isChartInDiagonalSelected holds, the action is off; otherwise
     * it is on when getTargetLines finds at least one element.
     */
    public boolean getEnableState( EditorInfo info ) {
        if (info.getVisualizationSpecification() == null || isChartInDiagonalSelected( info )) {
            return false;
        }
        return getTargetLines( info ).size() > 0;
    }

    /**
     * The line and area elements to act on: those selected, else all of the selected chart, else
     * all of every chart.
     */
    private List<ElementSpecification> getTargetLines( EditorInfo info ) {
        List<ElementSpecification> lines = new ArrayList<ElementSpecification>();
        VisualizationSpecification viz = info.getVisualizationSpecification();
        Enumeration e = info.getSelection().elements();
        while( e.hasMoreElements() ) {
            ISelectedItem item = (ISelectedItem) e.nextElement();
            String name = item.getName();
            // An item with no name gives a null spec, and so does a name the visualization does
            // not resolve; isLineOrArea rejects null because instanceof is false for it.
            Specification spec = (name != null && name.length() > 0) ? viz.getSpecification( name ) : null;
            // The contains check keeps an element selected twice from being toggled twice, which
            // would undo its own change.
            if (isLineOrArea( spec ) && !lines.contains( spec )) {
                lines.add( (ElementSpecification) spec );
            }
        }
        if (lines.isEmpty()) {
            // This fallback runs only when no selected item resolved to a line or area. For
            // example, with only a bar selected in a chart that also holds two lines, both lines
            // become targets.
            GraphSpecification graph = TrinityUtil.getTrueSelectedGraphSpec( info );
            GraphSpecification[] graphs = graph != null ? new GraphSpecification[] { graph }
                    : TrinityUtil.getAllGraphSpecs( viz );
            for( GraphSpecification g : graphs ) {
                for( ElementSpecification element : g.getElementSpecifications() ) {
                    if (isLineOrArea( element )) {
                        lines.add( element );
                    }
                }
            }
        }
        return lines;
    }

    /** Regular lines (not fit lines or curves) and areas carry markers. */
    private boolean isLineOrArea( Specification spec ) {
        return (spec instanceof LineSpecification && TrinityUtil.isRegularLine( (LineSpecification) spec ))
                || spec instanceof AreaSpecification;
    }

    /** The point element beside the line that shares its variables, or null. */
    private PointSpecification findMarkerPoint( ElementSpecification line ) {
        Specification parent = line.getParent();
        if (parent == null) {
            return null;
        }
        // The search covers all descendants, but only points that are direct children of the same
        // parent count. The first one sharing the line's variables is used, so any later match is
        // ignored.
        PointSpecification[] points = (PointSpecification[]) parent.findDescendantsOfType( PointSpecification.class );
        for( PointSpecification point : points ) {
            if (point.getParent() == parent && ToggleDataUtil.sharesChildElementVariables( line, point )) {
                return point;
            }
        }
        return null;
    }

    private boolean hasVisibleMarkers( List<ElementSpecification> lines ) {
        for( ElementSpecification line : lines ) {
            PointSpecification point = findMarkerPoint( line );
            if (point != null) {
                // Only the style stored under the "" key is read, and it is the same key that
                // showMarkers and hideMarkers write. A point with no style, or with no symbol set,
                // counts as visible because only SymbolType.NONE counts as hidden. So a line whose
                // point has no style makes create hide its markers.
                StyleSpecification style = point.getStyle( "" );
                SymbolType symbol = style != null ? style.getSymbol() : null;
                if (symbol != SymbolType.NONE) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showMarkers( VisualizationSpecification viz, ElementSpecification line ) {
        PointSpecification point = findMarkerPoint( line );
        if (point == null) {
            // A new point copies the line's grouping aesthetics, so each group's markers take its
            // colour.
            point = (PointSpecification) ToggleDataUtil.getPointElementForLine( line, true );
            VariablePaletteHelper.copyDataElementChildren( viz, line, point, false, true, false, false, false, false );
        }
        // Whether the point was found or just made, a missing style is created through
        // TrinityUtil. The symbol is then set to CIRCLE, so the next hasVisibleMarkers call
        // reports the markers as visible.
        StyleSpecification style = point.getStyle( "" );
        if (style == null) {
            style = TrinityUtil.setStyleForSpecification( viz, point, null, "" );
        }
        style.setSymbol( SymbolType.CIRCLE );
    }

    private void hideMarkers( ElementSpecification line ) {
        PointSpecification point = findMarkerPoint( line );
        // A line without a marker point is left unchanged when hiding.
        if (point == null) {
            return;
        }
        LabelingSpecification[] labelings = (LabelingSpecification[]) point.findDescendantsOfType( LabelingSpecification.class );
        if (labelings.length > 0) {
            // The point carries the line's data value labels, so only its symbol goes.
            StyleSpecification style = point.getStyle( "" );
            if (style != null) {
                style.setSymbol( SymbolType.NONE );
            }
        } else {
            // With no labelings under it, the point is turned off through ElementConverter, so the
            // next showMarkers call creates a fresh point.
            new ElementConverter( line, null ).turnOffLineMarkers( line );
        }
    }
}
