/*
 * Shows or hides data value labels on chart elements when a menu command arrives, and supplies the
 * action, its menu text and its enabled state. The direction comes from mWantToShow, which
 * updateMenuItemText sets from getShowStatus, so the menu text must be refreshed before create
 * runs. create walks the selected graph, or every graph, through doThis. Histogram elements get
 * their whole labeling shown, hidden or created. Other elements get a labeling plus a toggle
 * variable whose per-case values ToggleDataUtil sets. Each labeling touched goes into one list,
 * and doSelection uses that list to select the labels and open a palette, or to deselect them.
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
import com.qualara.charteditor.datamodel.DataResolverEx;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.palettes.IPaletteManager;
import com.qualara.charteditor.palettes.VariablePaletteHelper;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.ElementUtil;
import com.qualara.charteditor.util.StyleCycleMgr;
import com.qualara.charteditor.util.ToggleDataUtil;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.ItemInfo;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.element.AreaSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.LineSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.element.SchemaSpecification;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.LabelInsideType;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.specification.style.SymbolType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.Action;

/*
 * This agent show/hide the data value labels for an element.
 * 
 */

public class DataValueLabelsAgent extends AgentWorker implements Constants {

    /**
     * Built on the first getAction call for this agent's command and reused afterwards;
     * updateEnableState changes it only once it exists.
     */
    private ChartEditorAction cachedAction = null;
    /**
     * True when the next command should show labels. It is assigned only in updateMenuItemText, as
     * the negation of getShowStatus, and read by both showOrHide helpers and doSelection. Until
     * updateMenuItemText runs it stays false, so the command would hide labels.
     */
    private boolean           mWantToShow;

    public DataValueLabelsAgent( IFactory factory ) {
        super( factory );
    }

    /**
     * Casts spec to EventState and its event to MenuItemEvent, then acts only for this agent's
     * command. It records a spec undo before any change and processes one graph or all graphs into
     * a shared labelings list. It then rebuilds the selection and marks chart and data dirty; the
     * returned value is null in every case.
     */
    public Object create( Object spec ) throws Exception {
        Object retval = null;
        EventState state = (EventState) spec;
        MenuItemEvent event = (MenuItemEvent) state.getEvent();
        int selectionType = 0;
        if (event instanceof MenuItemEvent) {
            EditorInfo info = state.getInfo();
            int eventId = event.getID();
            String command = event.getActionCommand();
            // Matches either the numeric id that getAction passes to ChartEditorAction or the
            // command name returned by getActionId.
            if (eventId == 32734 || command.equals("ShowDataValueLabels"))
            {
                ISelection selObj = info.getSelection();
                VisualizationSpecification vizSpec = info.getVisualizationSpecification();
                int[] selectedCases = null;
                // Recorded before any labeling, style or toggle value is changed below, so the
                // snapshot precedes the whole command.
                info.getUndoManager().addSpecUndo();
                // Collects every labeling shown, hidden or created across all processed graphs;
                // doSelection reads it after the loop.
                ArrayList labelings = new ArrayList();
                // Does single selected chart exist (i.e, there may be multiple charts in vizSpec if only one of
                // them is selected)
                GraphSpecification trueGraphSpec = TrinityUtil.getTrueSelectedGraphSpec(info);
                if (trueGraphSpec != null) {
                    doThis( info, selectedCases, trueGraphSpec, labelings );
                } else
                // do all charts
                {
                    // When no single selected graph is found, each graph in the visualization is
                    // processed into the same labelings list.
                    GraphSpecification graphSpecs[] = TrinityUtil.getAllGraphSpecs( vizSpec );
                    for( GraphSpecification graphSpec : graphSpecs ) {
                        doThis( info, selectedCases, graphSpec, labelings );
                    }
                }
                // Runs once after all graphs, so the selection is rebuilt from the complete
                // labelings list.
                doSelection( info, labelings, selectionType, trueGraphSpec, selectedCases );
                // Both flags are raised because the command may change the specification and also
                // the case values of a toggle variable.
                info.setChartDirt(true);
                info.setDataDirty(true);
            }
        }
        return retval;
    }

    /**
     * For a simple histogram chart, only selected histogram elements are toggled; if none is
     * selected, every qualified element of the graph goes through the histogram path. For other
     * charts, each qualified selected element is toggled with its selection type and item part. If
     * none is selected, every qualified element of the graph is toggled across all its cases.
     * Selection names are resolved against the graph's top specification.
     */
    private void doThis( EditorInfo info, int[] selectedCases, GraphSpecification trueGraphSpec, ArrayList labelings ) {
        ISelection selObj = info.getSelection();
        boolean selectedHistogram = false;
        if (TrinityUtil.isSimpleHistogramChart( trueGraphSpec ))
            // Only consider selected Histogram
        {
            Enumeration objs = selObj.elements();
            while( objs.hasMoreElements() ) {
                ISelectedItem selItem = (ISelectedItem) objs.nextElement();
                int selectionType = selItem.getSelectionType();
                String elemId = selItem.getName();
                Specification spec = trueGraphSpec.getTop().getSpecification( elemId );
                // Selected items that are not histogram elements are ignored on this path.
                if (ElementUtil.isHistogramElement( spec )) {
                    selectedHistogram = true;
                    showOrHideLabelingForHistogramElement( (ElementSpecification) spec, labelings );
                }
            }
            // Fallback when no selected item was a histogram element: each qualified element of
            // this graph, histogram or not, is passed to the histogram routine.
            if (!selectedHistogram) {
                for( ElementSpecification element : trueGraphSpec.getElementSpecifications() ) {
                    if (isQualifiedElement( element )) {
                        showOrHideLabelingForHistogramElement( element, labelings );
                    }
                }
            }
        } else {
            // Look for selected elements (i.e., model=bar1, part=all)
            Enumeration objs = selObj.elements();
            while( objs.hasMoreElements() ) {
                ISelectedItem selItem = (ISelectedItem) objs.nextElement();
                int selectionType = selItem.getSelectionType();
                String elemId = selItem.getName();
                Specification spec = trueGraphSpec.getTop().getSpecification( elemId );
                int nSelType = selItem.getSelectionType();
                String part = selItem.getItemPart();
                // Here the flag records that at least one qualified selected element was handled,
                // which suppresses the fallback below.
                if (isQualifiedElement( spec )) {
                    selectedHistogram = true;
                    showOrHideLabelingForNonHistogramElement( info, (ElementSpecification) spec, labelings,
                            false, nSelType, part );
                }
            }
            // With no qualified element in the selection, each qualified element is handled with
            // isChartSelected true, selection type 0 and no part, so all of its cases are toggled.
            if (!selectedHistogram) {
                for( ElementSpecification element : trueGraphSpec.getElementSpecifications() ) {
                    if (isQualifiedElement( element )) {
                        showOrHideLabelingForNonHistogramElement( info, element, labelings, true, 0,
                                null );
                    }
                }
            }
        }
    }

    /**
     * Creates a point element that copies the position, data children and statistics of the given element.
     * 
     * @param originalElement
     *            element to copy from
     */
    private PointSpecification createMarkerPoint( ElementSpecification originalElement ) {
        // Builds a point with the element's X and Y and a style of no symbol, transparent fill and
        // black secondary color. The point is added to the element's enclosing graph, then styled
        // and given copies of the element's data children. Any copied color aesthetic is switched
        // to affect the secondary color, leaving the transparent primary untouched. The element's
        // statistics are cloned onto the point, so the two do not share statistic objects.
        VisualizationSpecification viz = originalElement.getTop();
        PointSpecification pointElement = new PointSpecification();
        pointElement.setX( originalElement.getX() );
        pointElement.setY( originalElement.getY() );

        // black secondary color, transparent color, no symbol
        StyleSpecification localStyle = new StyleSpecification();
        localStyle.setVisible( new Boolean( true ) );
        localStyle.setSecondaryColor( Color.black );
        localStyle.setSymbol( SymbolType.NONE );
        localStyle.setColor( ColorDecoder.getColor( "transparent" ) );

        // add the point inside the same graph specification
        ElementSpecification anyOriginal = originalElement;
        // The element must sit under a GraphSpecification, because the result of this lookup is
        // used directly by addElement.
        GraphSpecification graphSpecification = (GraphSpecification) anyOriginal
                .findAncestorOfType( GraphSpecification.class );
        graphSpecification.addElement( pointElement );

        String part = "";
        TrinityUtil.setStyleForSpecification( viz, pointElement, localStyle, part );
        VariablePaletteHelper.copyDataElementChildren( viz, originalElement, pointElement, false, true, false, false,
                false, false );
        ColorAestheticSpecification aes = (ColorAestheticSpecification) TrinityUtil.findFirstDescendantOfType(
                pointElement, ColorAestheticSpecification.class );
        if (aes != null) {
            aes.setAffect( ColorAffectType.SECONDARY );
        }
        StatisticSpecification[] statistics = originalElement.getStatistics();
        for( StatisticSpecification statistic : statistics ) {
            pointElement.addStatistic( (StatisticSpecification) statistic.clone() );
        }

        return pointElement;
    }

    /**
     * Reports MenuItemEvent as the spec class, matching the casts in create.
     */
    public Class getSpec() throws ClassNotFoundException {
        return Class.forName( "com.qualara.charteditor.events.MenuItemEvent" );
    }

    /**
     * The same string is the command name, the cache key in getAction and the prefix of the locale
     * keys in updateMenuItemText.
     */
    protected String getActionId() {
        return "ShowDataValueLabels";
    }

    /**
     * Returns one shared ChartEditorAction for this agent's command name and null for any other
     * name. The action is built and configured with the info given on the first request; later
     * info arguments do not change it.
     */
    public Action getAction( String command, EditorInfo info ) {
        if (command.equals( getActionId() )) {
            if (cachedAction == null) {
                cachedAction = new ChartEditorAction( info, getActionId(), 32734 );
                cachedAction.configureAction( true );
            }
            return cachedAction;
        } else {
            return null;
        }
    }

    /**
     * @param selectedCases
     *            cases to check
     * @param resolver
     *            data resolver
     * @param varSpec
     *            toggle variable
     * @return true if any case is labeled, or if there is no toggle variable or no cases
     */
    private boolean isAnyCaseLabeled( int[] selectedCases, DataResolverEx resolver, SourceVariableSpecification varSpec ) {
        // With no toggle variable or a null case array the answer is true; an empty case array
        // skips the loop and returns false. Inside the loop each case overwrites the result, and
        // only a "0" stops it early.
        boolean nonNull = false;
        if (varSpec == null || selectedCases == null) {
            nonNull = true;
        } else {
            for( int i = 0; i < selectedCases.length; i++ ) {
                String dataVal = ToggleDataUtil.getDataValue( resolver, varSpec, selectedCases[i] );

                // there is an assumption that if a case isn't labeled, then the variable must have non-Null data
                // values, not blank/missing
                if (dataVal != null && dataVal.length() > 0) {
                    if (dataVal.length() > 0) {
                        // A value of "0" marks a labeled case, as the comment above implies.
                        // Traces: ["1","0"] gives false, then true and stops; ["1","1"] ends
                        // false.
                        nonNull = dataVal.equals( "0" );
                        if (nonNull)
                            // This means that the toggle data exist because of at least one case is labeled.
                            // Exit so to reduce time.
                        {
                            break;
                        }
                    }
                } else {
                    // A null value sets the result to false, and a later case can overwrite it, so
                    // [null,"0"] ends true while ["0"] stops at once with true.
                    nonNull = dataVal != null;
                }
            }
        }
        return nonNull;
    } // isAnyCaseLabeled( )

    /**
     * get selected element cases.
     * 
     * @return array of selected cases, null otherwise
     */
    public int[] getSelectedCases( EditorInfo info, DataSpecification source ) {
        // Walks the selection in order and skips items that do not resolve to a qualified element
        // in the whole visualization. It returns the cases of the first item for which
        // StyleCycleMgr yields a non-null array, or null if there is none.
        ISelection selections = info.getSelection();
        int[] selectedCases = null;
        VisualizationSpecification viz = info.getVisualizationSpecification();
        Enumeration enumeration = selections.elements();
        while( enumeration.hasMoreElements() ) {
            ISelectedItem selItem = (ISelectedItem) enumeration.nextElement();
            String elementId = selItem.getName();
            Specification spec = viz.getSpecification( elementId );
            if (!isQualifiedElement( spec )) {
                continue;
            }
            selectedCases = StyleCycleMgr.getSelectedCasesByItem( selItem, viz );
            if (selectedCases != null) {
                break;
            }
        }
        return selectedCases;
    }

    /**
     * Get the "show data value labels" status. If "any" case is labeled in the selected element, then return true.
     * 
     * @param info
     * @return
     */
    public boolean getShowStatus( EditorInfo info ) {
        // For a non-histogram selected graph, the status is true when a qualified selected item is
        // the Labeling part itself or has a visible labeling with a labeled selected case. For a
        // simple histogram chart, it is true when any histogram element's first labeling is
        // visible. If no qualifying element was found, every qualified element of the graph is
        // checked over all of its cases.
        boolean status = false;
        ISelection selections = info.getSelection();
        VisualizationSpecification viz = info.getVisualizationSpecification();
        GraphSpecification selectedGraph = TrinityUtil.getSelectedGraphSpec( info );
        boolean foundElem = false;
        if (!TrinityUtil.isSimpleHistogramChart( selectedGraph )) {
            Enumeration enumeration = selections.elements();

            while( enumeration.hasMoreElements() ) {
                ISelectedItem selItem = (ISelectedItem) enumeration.nextElement();
                String elementId = selItem.getName();
                String part = selItem.getItemPart();
                Specification spec = viz.getSpecification( elementId );
                if (isQualifiedElement( spec )) {
                    foundElem = true;
                    // A selected Labeling part counts as shown without inspecting visibility, so
                    // the next command hides it.
                    if ("Labeling".equals( part ) || hasAnyVisibleLabeling( info, spec, false, part )) {
                        status = true;
                        break;
                    }
                }
            }
        } else {
            // only consider selected histogram charts
            for( ElementSpecification element : selectedGraph.getElementSpecifications() ) {
                if (ElementUtil.isHistogramElement( element )) {
                    foundElem = true;
                    // Histograms check only the labeling at index 0 and ignore toggle data, so
                    // visibility alone decides.
                    LabelingSpecification labeling = ElementUtil.findLabeling( element, 0 );
                    if (labeling != null) {
                        status = ElementUtil.isVisible( labeling, "" );
                        if (status) {
                            break;
                        }
                    }
                }
            }
        }
        if (!foundElem) // Have not found a selected element? Consider all elements in the selected graph.
        {
            for( ElementSpecification element : selectedGraph.getElementSpecifications() ) {
                if (isQualifiedElement( element )) // Is this a valid chart element?
                {
                    if (hasAnyVisibleLabeling( info, element, true, null )) {
                        status = true;
                        break;
                    }
                }
            }
        } // If
        return status;
    }

    /**
     * Get the menu title.
     */
    public String updateMenuItemText( EditorInfo info ) {
        // Stores the opposite of the current show status, then picks the locale label for the key
        // "ShowDataValueLabels_LABEL" when showing or "ShowDataValueLabels_HIDE" when hiding. The
        // action name and tooltip are updated only for a non-empty label, but the label is
        // returned either way and may be null.
        String label = null;
        mWantToShow = !getShowStatus( info );
        if (mWantToShow) {
            label = UILocale.getLabel( getActionId() + "_LABEL" );
        } else {
            label = UILocale.getLabel( getActionId() + "_HIDE" );
        }
        if (label != null && label.length() > 0) {
            // getAction builds the cached action if needed, so this also creates it before
            // updateEnableState can set its enabled state.
            getAction( getActionId(), info ).putValue( Action.NAME, label );
            getAction( getActionId(), info ).putValue( Action.SHORT_DESCRIPTION, label );
        }
        return label;
    }

    public void updateEnableState( EditorInfo info ) {
        // The action is off while isInSpecialMode reports this agent or a text editor is open;
        // otherwise getEnableState decides.
        boolean soleControlsOwner = isInSpecialMode( this );
        boolean isTextEdit = info.getTextEditor() != null;
        boolean enable = !soleControlsOwner && !isTextEdit && getEnableState( info );
        if (cachedAction != null) {
            cachedAction.setEnabled( enable );
        }
    }

    /**
     * Disabled for a true 3D bar chart or when isChartInDiagonalSelected holds. Otherwise, with a
     * non-empty selection, it is enabled if any selected item resolves to a qualified element.
     * With no selection, it is enabled if the selected graph has any qualified element, which
     * needs that graph to be non-null.
     */
    public boolean getEnableState( EditorInfo info ) {
        boolean enable = false;
        VisualizationSpecification viz = info.getVisualizationSpecification();
        GraphSpecification graph = TrinityUtil.getSelectedGraphSpec( info );
        if (TrinityUtil.isTrue3DBarChart( graph ) || isChartInDiagonalSelected( info )) {
            enable = false;
        } else {
            // Cast relies on the editor's ISelection being a SelectionModel; doSelection casts the
            // same object when hiding.
            SelectionModel sel = (SelectionModel) info.getSelection();
            if (sel != null && sel.size() > 0) {
                Enumeration e = sel.elements();
                Specification spec = null;
                while( e.hasMoreElements() ) {
                    ISelectedItem item = (ISelectedItem) e.nextElement();
                    spec = viz.getSpecification( item.getName() );
                    if (spec instanceof ElementSpecification) {
                        if (isQualifiedElement( spec )) {
                            enable = true;
                            break;
                        }
                    }
                }
            } else {
                // Return true if the graph contains any element that can be labeled.
                ElementSpecification[] elements = graph.getElementSpecifications();
                for( int loop = 0; loop < elements.length; loop++ ) {
                    if (isQualifiedElement( elements[loop] )) {
                        enable = true;
                        break;
                    }
                }
            }
        }
        return enable;
    }

    /**
     * Whether the specification is an element whose data values can be labeled.
     */
    private boolean isQualifiedElement( Specification spec ) {
        // Qualified kinds are points, intervals other than error bars, lines other than normal
        // curves and fit lines, schemas and areas. Anything else, including null, is false; for
        // example a fit-line LineSpecification gives false.
        boolean qualifiedElement = false;
        if (spec instanceof ElementSpecification) {
            ElementSpecification element = (ElementSpecification) spec;
            qualifiedElement = element instanceof PointSpecification
                    || ((element instanceof IntervalSpecification) && !TrinityUtil
                            .isErrorBarElement( (IntervalSpecification) element ))
                    || ((element instanceof LineSpecification) && !TrinityUtil.isNormalCurve( (LineSpecification) spec ) && !TrinityUtil
                            .isFitLineElement( (LineSpecification) spec )) || element instanceof SchemaSpecification
                    || element instanceof AreaSpecification;
        }
        return qualifiedElement;
    } // isQualifiedElement

    /**
     * Whether the element has a visible labeling with at least one labeled case.
     * 
     * @param info
     * @param element
     * @param allCases
     *            check all cases of the element instead of the selected ones
     * @param part
     *            part of element
     */
    private boolean hasAnyVisibleLabeling( EditorInfo info, Specification element, boolean allCases, String part ) {
        // Looks up the labeling by part when the part is non-empty, else at index 0, and starts
        // from its visibility. When a toggle variable already exists, the result also requires a
        // labeled case among all cases (allCases) or the selected ones. A null or non-element
        // spec, or a missing labeling, gives false.
        boolean visible = false;
        if (element != null && element instanceof ElementSpecification) {
            ElementSpecification elementSpec = (ElementSpecification) element;
            LabelingSpecification labeling;
            if (part != null && part.length() > 0) {
                labeling = ElementUtil.findLabeling( elementSpec, part );
            } else {
                labeling = ElementUtil.findLabeling( elementSpec, 0 );
            }
            DataResolverEx resolver = EditorInfo.getDataResolver();
            if (labeling != null) {
                visible = ElementUtil.isVisible( labeling, "" );
                // No side effect here.
                SourceVariableSpecification varSpec = ToggleDataUtil.getToggleVariable( resolver, null, labeling, false );
                if (null != varSpec) {
                    DataSpecification source = varSpec.getSource();
                    int[] selectedCases;
                    if (allCases) {
                        selectedCases = StyleCycleMgr.getCases( elementSpec, null ); // all cases
                    } else {
                        selectedCases = getSelectedCases( info, source ); // selected cases
                    }
                    // Example: a visible labeling whose toggle values for the checked cases are
                    // all "1" yields false.
                    visible = isAnyCaseLabeled( selectedCases, resolver, varSpec ) && visible;
                }
            }
        } // if
        return visible;
    } // hasAnyVisibleLabeling( .. )

    /**
     * @param element
     *            histogram element
     * @param labelings
     *            list that receives the element's labeling
     */
    private void showOrHideLabelingForHistogramElement( ElementSpecification element, ArrayList labelings ) {
        // When showing, a hidden labeling is made visible. A missing one is created, its summary
        // copied from the element's own summary statistic, styled with 7-point black text that is
        // not inside and a white secondary color, and then attached. A visible labeling is left
        // unchanged but still listed. When hiding, only an existing labeling is affected.
        LabelingSpecification labeling = ElementUtil.findLabeling( element, 0 );
        if (mWantToShow) {
            if (labeling != null && !ElementUtil.isVisible( labeling, "" )) {
                ElementUtil.setVisibility( labeling, "", true );
            } else if (labeling == null) {
                labeling = ToggleDataUtil.getLabeling( element, true, true );
                SummaryStatisticSpecification summary = labeling.getSummaryChild();
                if (summary != null) {
                    SummaryStatisticSpecification summaryStat = TrinityUtil.getSummaryStatFor( element );
                    if (summaryStat != null) {
                        SummaryType type = SummaryType.COUNT;
                        summary.setMethod( summaryStat.getMethod() );
                        // The null checks keep the new summary's own values for any property the
                        // element's summary statistic leaves unset.
                        if (summaryStat.getAugment() != null)
                            summary.setAugment( summaryStat.getAugment() );
                        if (summaryStat.getBase() != null)
                            summary.setBase( summaryStat.getBase() );
                        if (summaryStat.getSummarizeAcrossPanels() != null)
                            summary.setSummarizeAcrossPanels( summaryStat.getSummarizeAcrossPanels() );
                        if (summaryStat.getSummaryBaseIndex() != null)
                            summary.setSummaryBaseIndex( summaryStat.getSummaryBaseIndex() );
                        if (summaryStat.getPercent() != null) {
                            summary.setPercent( summaryStat.getPercent() );
                        }
                    }
                }
                StyleSpecification style = new StyleSpecification();
                style.setFontSize( new Length( "7.0" ) );
                style.setColor( Color.black );
                LabelInsideType textInside = LabelInsideType.FALSE;
                style.setTextInside( textInside );
                style.setSecondaryColor( Color.white );

                TrinityUtil.setStyleForSpecification( element.getTop(), labeling, style, "" );
                element.addAesthetic( labeling );
            }
        } else if (labeling != null) {
            // When hiding, only an existing labeling is hidden and added to labelings.
            ElementUtil.setVisibility( labeling, "", false );
        }
        if (labeling != null) {
            labelings.add( labeling );
        }
    } // showOrHideLabelingForHistogramElement( )

    /**
     * Shows or hides the labels of a non-histogram element.
     * 
     * @param info
     * @param element
     * @param labelings
     *            list that receives the element's labeling
     * @param isChartSelected
     *            use all cases of the element instead of the selected ones
     * @param nSelType
     *            selection type of the selected item
     * @param part
     *            part of element
     * @return the toggled cases, or null
     */
    private int[] showOrHideLabelingForNonHistogramElement( EditorInfo info, ElementSpecification element,
            ArrayList labelings, boolean isChartSelected, int nSelType, String part ) {
        // If the Labeling part itself is selected, every labeling is set straight to the wanted
        // visibility. Otherwise the labeling is found or created hidden, and a toggle variable is
        // read or created. Without a toggle variable, the matching labelings' visibility is set
        // directly; with one, the labelings are made visible and the toggle values for the cases
        // are written. Returns those cases, or null.
        int[] selectedCases = null;
        // Is the entire labeling selected? Perhaps the user clicks on a marker of the data label.
        if ("Labeling".equals( part )) {
            // A null part matches every labeling descendant of the element.
            setVisibilityForAllLabelings( element, null, mWantToShow );
            selectedCases = null;
        } else {
            DataResolverEx resolver = EditorInfo.getDataResolver();
            // Does the label exist?
            VisualizationSpecification vizSpec = element.getTop();
            boolean defaultVisibility = true;
            // box plot labelings are looked up by part
            boolean boxPlotChart = TrinityUtil.isBoxPlotChart( vizSpec );
            GraphSpecification graphSpec = TrinityUtil.getSelectedGraphSpec( info );
            // Pie charts, and interval elements in interval-range or error-bar charts, get a new
            // labeling whose default visibility is false.
            if (TrinityUtil.isPieChart( graphSpec )
                    || (element instanceof IntervalSpecification && (TrinityUtil.hasIntervalRangeChart( element ) || TrinityUtil
                            .hasErrorBarChart( element )))) {
                defaultVisibility = false;
            }
            LabelingSpecification labeling = null;
            if (!boxPlotChart) // "normal" charts
            {
                // Box plot charts look up the labeling by item part; other charts take the
                // element's labeling without a part.
                labeling = ToggleDataUtil.getLabeling( element, false, false );
            } else {
                labeling = ToggleDataUtil.getLabeling( element, false, false, part );
            }
            if (labeling == null) {
                labeling = ToggleDataUtil.getLabeling( element, true, defaultVisibility, part );
                // A newly created labeling is hidden at once whatever defaultVisibility was; one
                // of the branches below sets its final visibility.
                ElementUtil.setVisibility( labeling, "", false ); // default visibility false
                element.addAesthetic( labeling );
            }
            if (labeling != null) {
                // No side effect here.
                SourceVariableSpecification varSpec = ToggleDataUtil.getToggleVariable( resolver, null, labeling, false );
                if (null == varSpec) // if the toggle variable doesn't exist, then create one.
                {
                    // Only selection types 2 and 3 request creation of the toggle variable; any
                    // other type passes false.
                    boolean going2Add = 2 == nSelType
                            || 3 == nSelType;
                    varSpec = ToggleDataUtil.getToggleVariable( resolver, vizSpec, labeling, going2Add );
                }
                if (null == varSpec) // toggle variable cannot be created? It means all cases must be labeled.
                {
                    setVisibilityForAllLabelings( element, part, mWantToShow );
                } else {
                    DataSpecification source = varSpec.getSource();
                    if (!isChartSelected) {
                        selectedCases = getSelectedCases( info, source );
                    } else // All selected
                    {
                        selectedCases = StyleCycleMgr.getCases( element, null );
                    }
                    // Now, set the visibilities of all Labeling Specs
                    setVisibilityForAllLabelings( element, part, true ); // default
                    ToggleDataUtil.setToggle( resolver, varSpec, selectedCases, mWantToShow );
                } // if
                // Listed in both branches, so doSelection also sees labelings whose visibility was
                // set directly.
                labelings.add( labeling );
            }
        } // if
        return selectedCases;
    } // showOrHideLabelingForNonHistogramElement( )

    /**
     * set the selection state based on the toggle flag
     * 
     * @param info
     * @param labelings
     *            an array list of labelings that are created/modified to have the desired visibility.
     * @param selectionType
     * @param items
     *            selected cases
     */
    private void doSelection( EditorInfo info, ArrayList labelings, int selectionType, GraphSpecification graph,
            int[] items ) {
        // When showing, the selection is cleared and each listed labeling is selected, then the
        // palette window is shown, refreshed and switched to a fixed palette index. When hiding,
        // each labeling's Labeling part is removed from its parent element's selection. The whole
        // selection is cleared only when the list is empty.
        ISelection selObj = info.getSelection();
        if (mWantToShow) {
            // Set the selection state of the just-created labelings
            selObj.clear( false );
            for( int loop = 0; loop < labelings.size(); loop++ ) {
                final LabelingSpecification labeling = (LabelingSpecification) labelings.get( loop );
                // Each labeling's parent must be an ElementSpecification; its id becomes the model
                // name of the selected item.
                String modelName = ((ElementSpecification) labeling.getParent()).getId();
                // Selection type 1 or 0, or a simple histogram graph, selects the labeling as a
                // whole; any other type selects it once per case in items.
                if (selectionType == 1 || selectionType == 0
                        || TrinityUtil.isSimpleHistogramChart( graph )) {
                    ItemInfo newInfo = ItemInfo.makeItemInfo( modelName, ItemInfo.PART_KEY,
                            "Labeling" );
                    VESelectedItem selectedItem = new VESelectedItem( modelName,
                            "labeling", new int[0], 0 );
                    selectedItem.setSelectionType( 1 );
                    selectedItem.setItemInfo( newInfo );
                    info.getSelection().add( selectedItem, true, false );
                } else if (items != null) {
                    for( int i = 0; i < items.length; i++ ) {
                        // Each case gets its own one-element array, used both in the item and in
                        // its ItemInfo map; for example, items {4,9} yield two items with cases
                        // {4} and {9}.
                        int[] itemFortItem = new int[1];
                        itemFortItem[0] = items[i];
                        VESelectedItem selectedItem = new VESelectedItem( modelName, labeling.getParent().getParent()
                                .getId(), itemFortItem, -1 );
                        HashMap itemMap = new HashMap();
                        itemMap.put( ItemInfo.PART_KEY, "Labeling" );
                        itemMap.put( ItemInfo.CASES_KEY, itemFortItem );
                        selectedItem.setItemInfo( ItemInfo.makeItemInfo( modelName, itemMap ) );
                        selectedItem.setSelectionType( 3 );
                        selObj.add( selectedItem, true, false );
                    }
                }
            }
            IPaletteManager pmgr = info.getPaletteMgr();
            pmgr.showPaletteWin();
            pmgr.refreshPalettes();
            pmgr.setSelectedPalette( 29 );

        } else {
            // Each labeling is deselected through its parent element and the Labeling part, so
            // other selected items remain.
            for( int loop = 0; loop < labelings.size(); loop++ ) {
                final LabelingSpecification labeling = (LabelingSpecification) labelings.get( loop );
                // make sure to remove the selection
                ((SelectionModel) selObj).remove( (AbstractSpecification) labeling.getParent(), "Labeling" );
            } // for
            // With nothing collected, the whole selection is cleared.
            if (labelings.size() == 0) {
                selObj.clear( false );
            }
        } // if - else
    } // doSelection( )

    /**
     * iterate through Labeling Specifications and set the visibility of all Labeling.
     * 
     * @param element
     * @param part
     *            part of element, or null for all labelings
     * @param flag
     *            visibility flag
     */
    private void setVisibilityForAllLabelings( final ElementSpecification element, final String part, final boolean flag ) {
        // Gathers every labeling below the element, including part-specific ones such as box plot
        // outlier labelings.
        final LabelingSpecification allLabeling[] = (LabelingSpecification[]) element
                .findDescendantsOfType( LabelingSpecification.class );
        // Because && binds tighter than ||, a labeling matches when part is null or "main", when
        // part is "outlier" or "extreme" and the labeling has no part, or when the labeling's part
        // text equals part. For example, part "outlier" matches partless labelings and labelings
        // whose part is "outlier".
        for( int outerLoop = 0; outerLoop < allLabeling.length; outerLoop++ ) {
            // if "LabelingSpecification" doesn't have part, then it is main labeling.
            if (null == part || "main".equals( part ) || ("outlier".equals( part ) || "extreme".equals( part ))
                    && allLabeling[outerLoop].getPart() == null || allLabeling[outerLoop].getPart() != null
                    && part.equals( allLabeling[outerLoop].getPart().toString() )) {
                ElementUtil.setVisibility( allLabeling[outerLoop], "", flag );
            }
        } // loop
    } // setVisibilityForAllLabelings( )

} // class DataValueLabelsAgent
