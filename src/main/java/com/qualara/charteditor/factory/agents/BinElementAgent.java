package com.qualara.charteditor.factory.agents;

import com.qualara.charteditor.ChartEditorAction;
import com.qualara.charteditor.Constants;
import com.qualara.charteditor.EditorInfo;
import com.qualara.charteditor.EventState;
import com.qualara.charteditor.IFactory;
import com.qualara.charteditor.ISelection;
import com.qualara.charteditor.UILocale;
import com.qualara.charteditor.VESelectedItem;
import com.qualara.charteditor.events.MenuItemEvent;
import com.qualara.charteditor.factory.AgentWorker;
import com.qualara.charteditor.util.CETracer;
import com.qualara.charteditor.util.ColorDecoder;
import com.qualara.charteditor.util.ExtensionResolver;
import com.qualara.charteditor.util.StyleCycleMgr;
import com.qualara.charteditor.util.TrinityUtil;
import com.qualara.vis.action.aesthetic.AddLegendForAestheticAction;
import com.qualara.vis.action.general.RemoveTargetAction;
import com.qualara.vis.action.statistic.AddNecessaryStatisticToAestheticAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.Length;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.UnitType;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.AestheticType;
import com.qualara.vis.specification.aesthetic.ColorAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.ColorComponentAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorComponentType;
import com.qualara.vis.specification.aesthetic.SizeAestheticSpecification;
import com.qualara.vis.specification.data.ExpressionVariableSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.DimensionSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.IntervalSpecification;
import com.qualara.vis.specification.element.PointSpecification;
import com.qualara.vis.specification.label.DescriptionGroupSpecification;
import com.qualara.vis.specification.layout.LocationPartType;
import com.qualara.vis.specification.layout.LocationSpecification;
import com.qualara.vis.specification.statistic.BinLocationType;
import com.qualara.vis.specification.statistic.BinMethodType;
import com.qualara.vis.specification.statistic.BinStatisticSpecification;
import com.qualara.vis.specification.statistic.GridType;
import com.qualara.vis.specification.statistic.StatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.specification.style.StyleSpecification;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Action;

/**
 * Agent implementation for Binning Element.
 * This class controls how the binning menu item appears and behaves within the Chart Editor application.
 * 
 * Adding/removing statistics to elements is achieved by "isSelectedElementsBinned()"
 *      and "binningElement()".
 */
public class BinElementAgent
    extends AgentWorker
    implements Constants
{
    ChartEditorAction mCachedAction  = null;
    private boolean    mIsBinElem    = false;
        // this is used to tell if the if the element is binned or not.
        // This is used also as a flag to tell if the statistic should be added
        //      or removed.
    private String mBinElement       = null;
    private String mUnBinElement     = null;
        // cache the title string of the menu item
    private Vector<String> mItemsToSelect = new Vector<String>();
        // When the binning feature is used, all the elements that are changed to
        //      binning will be put into the above variable. The elements will be
        //      selected in UpdateSelectionEvent.
    
    static String kBinned = "binned";
    static String kBinMarker = "binMarker";
    static String kXaxisBins = "bins-x";
    static String kYaxisBins = "bins-y";
    static String kZaxisBins = "bins-z";
    static String kTrue = "true";
    static String kFalse = "false";
    static String kIntensity = "intensity";
    static String kSize = "size";
    static String kCentroid = "centroid";
    static String kHexagonal = "hex";
    static String kRectangular = "square";
    static String kLocation = "location";
    static String kGrid = "grid";
    static String kSaturation = "saturation";
    static String kBrightness = "brightness";
    static String kStatSummary = "statisticsSummary";
    
    
    
    /**
     * Constructor.
     * @param factory
     */
    public BinElementAgent(IFactory factory)
    {
        super(factory);
        mBinElement    = UILocale.getLabel("BinElement_LABEL");
        mUnBinElement  = UILocale.getLabel("BinElement_HIDE");
    }

    /* (non-Javadoc)
     * @see com.qualara.charteditor.factory.AgentWorker#create(java.lang.Object)
     */
    public Object create(Object spec) throws Exception
    {
        EventState state = (EventState) spec;
        ActionEvent event = state.getEvent();
        Object     result = null;
        
        if (event instanceof MenuItemEvent)
        {
            EditorInfo    info = state.getInfo();
            int type = event.getID();
            String cmd = event.getActionCommand();
            // The id 32787 must match the id given to the ChartEditorAction in getAction. A menu
            // event is also accepted when its command string is "BinElement".
            if (type == 32787 || cmd.equals("BinElement"))
            {
                // The undo snapshot is taken before anything is changed, so a single undo restores
                // the whole binning or unbinning pass.
                info.getUndoManager().addSpecUndo();

                // Do the actual transaction.
                binningElement(info);
                info.setChartDirt(true);
            }
        }
        return result;
    }

    public Class<?> getSpec() throws ClassNotFoundException
    {
        return 
        Class.forName("com.qualara.charteditor.events.MenuItemEvent");
    }

    @Override
    protected String getActionId()
    {
        return "BinElement";
    }

    @Override
    public Action getAction(String key, EditorInfo info)
    {
        if (key.equals(this.getActionId()))
        {
            if (mCachedAction == null)
            {
                // A single action is built on the first request and reused afterwards. The
                // EditorInfo passed on later calls is not used to rebuild it.
                mCachedAction = new ChartEditorAction(info,
                                                      getActionId(),
                                                      32787  );
                mCachedAction.configureAction(true);
            }
            return mCachedAction;
        }
        return null;
    }

    @Override
    public void updateEnableState(EditorInfo info)
    {
        boolean specialEditing      = isInSpecialMode(this);
        boolean textEditorActive    = info.getTextEditor()!=null;
        // The command is disabled while another special mode or the text editor is active,
        // regardless of the chart.
        boolean isEnable            = !specialEditing && !textEditorActive && getEnableState(info);

        if (  mCachedAction != null )
            mCachedAction.setEnabled(isEnable);
    }

    @Override
    public boolean getEnableState(EditorInfo info)
    {
        VisualizationSpecification vSpec = info.getVisualizationSpecification();
        GraphSpecification gSpec = TrinityUtil.getSelectedGraphSpec(info);
        
        // These conditions apply to any chart; binning also needs an independent scale axis
        boolean enabled = !TrinityUtil.isAggregatedChart(vSpec)
                     && !TrinityUtil.isPieChart(gSpec)
                     && !TrinityUtil.isBoxPlotChart(vSpec)
                     && hasIndependentScaleAxis(vSpec);

        // Normal Charts
        if( enabled && !TrinityUtil.isScatterplotChart(gSpec))
        {
            // Do not enable if the chart doesn't have
            // a percent scale or a frequency summary stat. 
            enabled = hasPercentOrFrequencyAxis(gSpec);
        }
        return enabled;
    }

    @Override
    public String updateMenuItemText(EditorInfo info)
    {
        // Whatever is stored here is what a later create() call acts on: true makes binningElement
        // add binning and false makes it remove binning. This method must therefore run before the
        // menu command fires, so the label shown and the action taken stay in step.
        mIsBinElem = isSelectedElementsBinned(info);
        String menuItemText = mIsBinElem?mBinElement:mUnBinElement;
        // mCachedAction must already exist, which means getAction must have been called with this
        // agent's id before this method runs.
        mCachedAction.putValue(Action.NAME, menuItemText);
        mCachedAction.putValue(Action.SHORT_DESCRIPTION, menuItemText);
        return menuItemText;
    }
    
    /**  Returns true if any of the elements on the selection
     * or within the selected chart(s) is not binned yet, so binning can be applied */
    public boolean isSelectedElementsBinned(EditorInfo info)
    {
        boolean isBinned = false;
        VisualizationSpecification vSpec = info.getVisualizationSpecification();
        GraphSpecification gSpec = TrinityUtil.getTrueSelectedGraphSpec(info);
        // With no single selected graph, the result is true as soon as any graph reports an
        // unbinned element.
        if ( gSpec == null )
        {// could be combine chart situation
            GraphSpecification[] gSpecs = TrinityUtil.getAllGraphSpecs(vSpec);
            for (GraphSpecification gs : gSpecs)
            {
                isBinned = isSelectedElementsBinned(info, gs);
                if ( isBinned)
                    break;
            }
        }
        else
        {
            isBinned = isSelectedElementsBinned(info, gSpec); 
        }
        return isBinned;
    }

    /**
     * Convenience Method Determines if the chart has an independent scale axis for binning.
     * @return true If the x or z independent variable is a scale (non-categorical) variable, false otherwise
     */
    protected boolean hasIndependentScaleAxis(VisualizationSpecification vSpec)
    {
        boolean isIndy = false;
        // Only the first element of the visualization is checked.
        ElementSpecification elemSpec = TrinityUtil.getFirstElementSpec(vSpec);
        // A non-categorical independent axis is needed for "binning"
        VariableSpecification var = getIndependentVariableByRole(elemSpec, "x");
        // Only an explicit FALSE counts as a scale variable. Null or TRUE leaves the axis
        // unqualified.
        if( var!=null && var.getCategorical() == Boolean.FALSE )
            isIndy = true;
        var = getIndependentVariableByRole(elemSpec, "z");
        if( var!=null && var.getCategorical() == Boolean.FALSE )
            isIndy = true;
        return isIndy;
    }

    /**
     * Convenience Method
     * Finds the independent scale variable for an axis.  The independent variable
     * can reside as a variable or a dimension cluster or left in its default position
     * @param role a string representing the axis role ("x" or "z")
     */
    public static VariableSpecification getIndependentVariableByRole( ElementSpecification elemSpec,  String role )
    {
        VariableSpecification var = null;
        DimensionSpecification dim = TrinityUtil.getDimensionSpecByRole(elemSpec.getTop(), role);
        if (dim != null )
        {
            // A cluster variable on the dimension takes precedence over the element's own x or z
            // variable.
            var = dim.getClusterVariable();
        }

        // Basic Coordinate System, Independent Scales may be in their default location,
        // first test the system then the variable in the default location
        if (var==null)
        {
            if ( "x".equals(role) )
                var = elemSpec.getX();
            else if ("z".equals(role) )
                var = elemSpec.getZ();
        }
        if (var==null)
        {
            CETracer.println("VariableUtil:can't find independent variable");
        }
        return var;
    }

    /**  Creates and executes the property change
     * @throws Exception */
    protected void binningElement(EditorInfo info) throws Exception
    {
        mItemsToSelect.clear();
        VisualizationSpecification vSpec = info.getVisualizationSpecification();
        GraphSpecification gSpec = TrinityUtil.getSelectedGraphSpec(info);
        // Scatterplots are the exception to the general rule, bin the
        //      points under the graph.
        if ( TrinityUtil.isScatterplotChart(gSpec) && !TrinityUtil.isDotPlotChart(gSpec) )
        {
            // If a point has been selected the operation will be narrowed to that point only
            ISelection selection = info.getSelection();
            if( hasElementSelected(vSpec, selection))
            {
                Enumeration<?> e = selection.elements();
                boolean binned = false;
                while(e.hasMoreElements())
                {
                    VESelectedItem item = (VESelectedItem) e.nextElement();
                    String id = item.getName();
                    
                    // Get the SpecItem
                    if(id == null || id.length() == 0 ) continue;
                    Specification spec = vSpec.getSpecification(id);
                    if(spec instanceof PointSpecification )
                    {
                        binningScatterplot((PointSpecification)spec);
                        binned = true;
                    }
                }
                // When no selected item is a point, every point in the whole visualization is
                // binned, not only those in the selected graph.
                if( ! binned ) // In case the selected element does not statify
                {
                    // No point being selected, we will change all points to binning
                    PointSpecification[] pSpecs = 
                    (PointSpecification[]) vSpec.findDescendantsOfType(PointSpecification.class);
                    for (PointSpecification pSpec : pSpecs)
                    {
                        binningScatterplot(pSpec);
                    }
                }

            }
            else if ( null != (gSpec = TrinityUtil.getTrueSelectedGraphSpec(info) )) 
            {// There's no selection, but what about the selected chart?
                // get all the point specs within the selected chart
                PointSpecification[] pSpecs = 
                    (PointSpecification[]) gSpec.findDescendantsOfType(PointSpecification.class);

                for (PointSpecification pSpec : pSpecs)
                {
                    binningScatterplot(pSpec);
                }
            }            
            else  
            {// No element specified at all
                GraphSpecification[] gSpecs = TrinityUtil.getAllGraphSpecs(vSpec);
                for (GraphSpecification gs : gSpecs)
                {
                    PointSpecification[] pSpecs = 
                        (PointSpecification[]) gs.findDescendantsOfType(PointSpecification.class);
                    for (PointSpecification pSpec : pSpecs)
                    {
                        binningScatterplot(pSpec);
                    }
                }
            }
            // The ids collected in mItemsToSelect are reselected after the change. It was cleared
            // at the start, so it holds only this pass's elements.
            postSelectionUpdate(info, 1, 18, mItemsToSelect);
        }
        else
        {
            ISelection selection = info.getSelection();
            if( hasElementSelected(vSpec, selection))
            {
                Enumeration<?> e = selection.elements();
                while(e.hasMoreElements())
                {
                    VESelectedItem item = (VESelectedItem) e.nextElement();
                    String id = item.getName();
                    
                    // Get the SpecItem
                    if(id == null || id.length() == 0 ) continue;
                    Specification spec = vSpec.getSpecification(id);
                    if(spec instanceof ElementSpecification )
                    {
                        binningIndepVars(info, (ElementSpecification)spec);
                    }
                }
            }
            else if ( null != (gSpec = TrinityUtil.getTrueSelectedGraphSpec(info)) )
            {// There's no selection, but what about the selected chart?
                // get all the element specs within the selected chart
                ElementSpecification[] eSpecs = 
                    (ElementSpecification[]) gSpec.findDescendantsOfType(ElementSpecification.class);

                for (ElementSpecification eSpec : eSpecs)
                {
                    binningIndepVars(info, eSpec);
                }
            }
            else 
            {// No selection at all
                GraphSpecification[] gSpecs = TrinityUtil.getAllGraphSpecs(vSpec);
                for (GraphSpecification gs : gSpecs)
                {
                    ElementSpecification[] eSpecs = 
                        (ElementSpecification[]) gs.findDescendantsOfType(ElementSpecification.class);
                    for (ElementSpecification eSpec : eSpecs)
                    {
                        binningIndepVars(info, eSpec);
                    }
                }
            }
            postSelectionUpdate(info, 1, 8, mItemsToSelect);
        }
    }

    /**
     * Determines if any of the element targets in the element specification list are not binned.
     * Statistic is binned if it has a Bin Statistic specification, no Bin Statistic specification
     * is unbinned
     * 
     * @param gSpec
     * @return true if any of the relevant elements is currently not binned
     */
    private boolean isSelectedElementsBinned(EditorInfo info, GraphSpecification gSpec)
    {
        boolean isBinned = false;
        VisualizationSpecification vSpec = info.getVisualizationSpecification();

        // normal chart
        if ( ! TrinityUtil.isScatterplotChart(gSpec) )
        {
            ISelection selection = info.getSelection();
            if( hasElementSelected(vSpec, selection))
            {
                Enumeration<?> e = selection.elements();
                while(e.hasMoreElements())
                {
                    VESelectedItem item = (VESelectedItem) e.nextElement();
                    String id = item.getName();
                    
                    // Get the SpecItem
                    if(id == null || id.length() == 0 ) continue;
                    Specification spec = vSpec.getSpecification(id);
                    // Selected ids that no longer resolve in the visualization are skipped.
                    if( spec == null ) continue;
                    BinStatisticSpecification[] specs = (BinStatisticSpecification[]) 
                        spec.findDescendantsOfType(BinStatisticSpecification.class);
                    
                    // Only if no item has been binned yet, this item is unbinned
                    // TODO: should take bin flag into consideration???                    
                    isBinned = (specs.length == 0);
                    if (isBinned)
                        break;

                }
            }
            else
            {// There's no selection, grab the chart
               ElementSpecification[] espec = (ElementSpecification[])
                     vSpec.findDescendantsOfType(ElementSpecification.class);
                
                for (ElementSpecification el : espec)
                {
                        BinStatisticSpecification[] specs = (BinStatisticSpecification[]) 
                            el.findDescendantsOfType(BinStatisticSpecification.class);
                        
                        // Only if no item has been binned yet, this item is unbinned
                        // TODO: should take bin flag into consideration???
                        isBinned = (specs.length == 0);
                        if (isBinned)
                            break;
                }
            }
        }
        // if it is a scatterplot
        else  
        {
            // If it's a dual axis chart, force it to check
            //   Note, if it is a single axis, it can be binned or unbinned since the binning on Y axis
            //      will be empty.
            if( TrinityUtil.isDualAxis(gSpec, "y"))
            {
                ISelection selection = info.getSelection();
                if( hasElementSelected(vSpec, selection))
                {
                    Enumeration<?> e = selection.elements();
                    while(e.hasMoreElements() && !isBinned)
                    {
                        VESelectedItem item = (VESelectedItem) e.nextElement();
                        String id = item.getName();
                        
                        // Get the SpecItem
                        if(id == null || id.length() == 0 ) continue;
                        Specification spec = vSpec.getSpecification(id);
                        if ( spec instanceof PointSpecification )
                        {
                            // In this branch, true means a selected point has no bin statistic of
                            // its own.
                            isBinned |= ! isPointBinned((PointSpecification)spec);
                        }
                    }
                }
                else
                {// There's no selection, grab the chart
                    isBinned = ! TrinityUtil.isPointBinning(vSpec);
                }
            }
            else
            {// Otherwise, if it has no Y binned axis
                isBinned = ! TrinityUtil.isPointBinning(vSpec);
            }
        }

    return isBinned;
}    
    
    //TODO More global convenience methods?
    /**
     * Private convenience method; Interval transition between bin state
     * @param pSpec    the Specification to add the Bin Statistic to
     */
    private void binningScatterplot( PointSpecification pSpec )
            throws VisualizationException
    {
        mItemsToSelect.add(pSpec.getId());
        StyleSpecification style = pSpec.getStyle("");  //(No Style Attribute)
        VisualizationSpecification vSpec = pSpec.getTop();
        GraphSpecification gSpec = (GraphSpecification)pSpec.findAncestorOfType(GraphSpecification.class);
        if (!mIsBinElem)
        {// removing the statistics
            removeBinning(pSpec);
        }
        else
        {// adding the statistics
            
            BinStatisticSpecification binStat = null;
            StatisticSpecification[] children = pSpec.getStatistics();
            // Only the first statistic is examined. A bin statistic elsewhere in the list is not
            // reused, and a new one is inserted at the front.
            StatisticSpecification st = children.length>0?children[0]:null;
            if ( st != null && st instanceof BinStatisticSpecification )
                binStat = (BinStatisticSpecification) st;

            // Need to create the initial statistic since it does not exist.
            if (binStat == null )
            {
                binStat = new BinStatisticSpecification();
                binStat.setMethod(BinMethodType.AGGREGATE);
                int[] binCount = new int[]{0,0};
                if (TrinityUtil.is3DChart(gSpec) )
                    binCount = new int[]{0,0,0};
                binStat.setBinCount(binCount);
                
                TrinityUtil.insertStatisticAtFirst(pSpec, binStat);
            }
                        
            // Initial bin stat default settings and binning
            applyBinStatChange( "grid", binStat, kLocation);
            applyBinStatChange( "hex", binStat, kGrid);
            // The x-bins call replaces the whole count array with a single entry. The 2- or
            // 3-entry array set above becomes {0}, and the y-bins call then widens it to {0,0}.
            // For this reason x must be applied before y.
            applyBinStatChange( "0", binStat, kXaxisBins);
            applyBinStatChange( "0", binStat, kYaxisBins);
            if (TrinityUtil.is3DChart(gSpec) )
                applyBinStatChange( "0", binStat, kZaxisBins);

            // Applies the Size Aesthetic, which highlights element default
            // TODO: Does this make sense!  2-dimensional binning plots highlight by color
            applyBinSizeStyle(pSpec, style);
            
            // binning now remove color if it has
            ColorComponentAestheticSpecification colorSpec = (ColorComponentAestheticSpecification) 
                TrinityUtil.findFirstDescendantOfType(pSpec, ColorComponentAestheticSpecification.class);
            // The legend target is deleted before the colour aesthetic is removed, and this call
            // is made even when colorSpec is null.
            TrinityUtil.deleteLegendTargetFor(vSpec, colorSpec);
            if ( colorSpec != null )
                pSpec.remove(colorSpec);

        }
        
        //...hide the bin symbols a little at first
        updatePointStyle(!mIsBinElem, pSpec);
        
        // A legend is added only when a size aesthetic is present after the change.
        SizeAestheticSpecification[] asSpecs = (SizeAestheticSpecification[]) pSpec
                .findDescendantsOfType(SizeAestheticSpecification.class);
        if (asSpecs.length > 0)
        {
            AddLegendForAestheticAction aAction = new AddLegendForAestheticAction(AestheticType.SIZE,
                    LocationPartType.RIGHT, UILocale.getLabel("ScatterBinLegendTitle"));
            aAction.modify(vSpec);
        }
        
        // Now add necessary statistic to aesthetic
        AddNecessaryStatisticToAestheticAction addStatAsAction = new AddNecessaryStatisticToAestheticAction();
        addStatAsAction.modify(vSpec);

    }

    /**
     * Private convenience method; Interval transition between bin state
     * @param eSpec    the Specification to add the Bin Statistic to
     */
    private void binningIndepVars(EditorInfo info, ElementSpecification eSpec)
    {
        mItemsToSelect.add(eSpec.getId());
        if (mIsBinElem)
        {
            // Verify status
            BinStatisticSpecification[] specs = (BinStatisticSpecification[]) 
                eSpec.findDescendantsOfType(BinStatisticSpecification.class);
            
            // Avoid adding the same statistic multiple times.
            if (specs.length > 0) return;
    
            BinStatisticSpecification binStat = new BinStatisticSpecification();
            
            // Turns on x and z binning
            VariableSpecification xaxis = getIndependentVariableByRole( eSpec, "x");
            VariableSpecification zaxis = getIndependentVariableByRole( eSpec, "z");
            // Dimension 1 is the x role and 3 is the z role. When neither variable is found, no
            // dimensions are set.
            if ( xaxis != null && zaxis != null )
                binStat.setDimensions( new int[] {1, 3});
            else if ( xaxis != null )
                binStat.setDimensions( new int[] {1});
            else if ( zaxis != null )
                binStat.setDimensions( new int[] {3});

            // For a binned normal chart, we need to add a frequency summary stat!!
            if (eSpec instanceof IntervalSpecification &&( ((SummaryStatisticSpecification[]) 
                        eSpec.findDescendantsOfType(SummaryStatisticSpecification.class)).length == 0 ) )
            {// Only add when there's no existing
                SummaryStatisticSpecification summarySpec = new SummaryStatisticSpecification();
                summarySpec.setMethod(SummaryType.COUNT);
                eSpec.addStatistic(summarySpec);
            }
            // special case for dot plot
            GraphSpecification gSpec = (GraphSpecification)eSpec.findAncestorOfType(GraphSpecification.class);
            // Dot plot elements get the DOT grid instead of the default.
            if ( gSpec != null && TrinityUtil.isDotPlotElement(gSpec, eSpec ) )
                binStat.setGridType(GridType.DOT);
            
            // Insert the bin statistic first
            TrinityUtil.insertStatisticAtFirst(eSpec, binStat);
        }
        else  // Removes the BinStatisticSpecification 
        {
            StatisticSpecification [] sSpecs = eSpec.getStatistics();

            // 1. Cache the summary stat for later on readd.
            // 2. Remove the summary stat
            // 3. remove bin stat
            // 4. Add summary stat back
            deleteAddSummaryStatistics(eSpec);
            for ( StatisticSpecification binStat : sSpecs)
            {
                if ( binStat instanceof BinStatisticSpecification )
                    TrinityUtil.deleteSpecWithStyles(binStat);
            }
            
            // 5. Find the label frame
            DescriptionGroupSpecification[] dgs = (DescriptionGroupSpecification[])
                info.getVisualizationSpecification().
                findDescendantsOfType(DescriptionGroupSpecification.class);
            LabelFrameSpecification lf = null;
            for (DescriptionGroupSpecification g : dgs)
            {
                // When several description groups target this element, lf ends up as the frame of
                // the last match, and only that frame is used in step 6.
                if ( g.getTarget() == eSpec )
                {
                    lf = (LabelFrameSpecification)g.findAncestorOfType(LabelFrameSpecification.class);
                    if ( lf != null )
                    {
                        TrinityUtil.deleteSpecWithStyles(lf);
                    }
                }
            }
            // 6. Disconnect the other label frame attached to this label frame
            if ( lf != null )
            {
                for (DescriptionGroupSpecification g : dgs)
                {
                    if ( g.getTarget() != eSpec )
                    {// get the label frame
                        LabelFrameSpecification cf = (LabelFrameSpecification)g.findAncestorOfType(LabelFrameSpecification.class);
                        if ( cf != null )
                        {
                            LocationSpecification[] ls = cf.getLocations();
                            for (LocationSpecification l : ls 
                                    )
                            {
                                // Other label frames anchored to the deleted frame are detached.
                                // Otherwise their locations would point at a frame that is no
                                // longer in the tree.
                                if ( l.getAttachedTo() == lf )
                                {
                                    l.setAttachedTo(null);
                                }
                            }
                        }
                    }
                }
            }
            fixPercentLocation(info);
        }

    }
    
    
    private void fixPercentLocation(EditorInfo info)
     {
         // The summary key is checked plain and with the suffixes 1 to 3. A non-empty value under
         // any of them clears the plain key and fixes the right location of the first graph at 99
         // percent.
         String [] types = new String[]{"", "1","2","3"};
         
         //TODO Should not have any extension stuff in here!!
         for (String t : types )
         {
             String value = ExtensionResolver.getFromExtension(info
                     .getVisualizationSpecification(), kStatSummary + t);
             if (value != null && value.length() > 0)
             {
                 
                 // Clear it
                 ExtensionResolver.putInExtension(info
                         .getVisualizationSpecification(), kStatSummary, null,
                         false);

                 // Remove layout stuff
                 GraphSpecification gspec = TrinityUtil.getGraphSpec(info
                         .getVisualizationSpecification());
                 LocationSpecification lspec = gspec
                         .getLocation(LocationPartType.RIGHT);
                 lspec.setFixedValue(new Length(99.0F, UnitType.PERCENT));
             }
         }
     }
    
    /**
     * Removes the bin statistic (the first statistic) and the size or color
     * aesthetics used for binning from the element.
     * @param eSpec
     * @throws VisualizationException
     */
    public static void removeBinning(ElementSpecification eSpec)
        throws VisualizationException
    {
        // The first statistic is taken to be the bin statistic, as binningScatterplot inserts it
        // at the front. A different type in that position makes the cast throw ClassCastException.
        // With no statistics, null is passed to remove.
        eSpec.remove(eSpec.getStatistics().length > 0
                ? (BinStatisticSpecification) eSpec.getStatistics()[0] : null);
        removeSizeOrColor(eSpec);
        int flags = StyleCycleMgr.getImmutables(eSpec);
        if ( flags != 0 )
        {
            // This clears the 0x20 flag that applyBinStyle sets when it adds a size aesthetic. It
            // runs only when some immutable flag is already set.
            StyleCycleMgr.setImmutables(eSpec, flags & ~0x20, true);
        }
    }
    
    /**
     * Applies the default size aesthetic for binning. The size range is derived
     * from the current style size when there is one.
     * @param eSpec
     * @param style
     */
    public static void applyBinSizeStyle(ElementSpecification eSpec, StyleSpecification style)
    {
        // These percentage defaults are kept when there is no style, no size, or a size of 0 or
        // less.
        String low = "10%";
        String high = "100%";
        if ( eSpec != null && style != null )
        {
            Length size = style.getSize();
            if ( size != null )
            {
                float value = size.getValue();
                if ( value > 0.0F )
                {
                    // The cast applies to value before the division. For example, 25.7 gives 25/10
                    // = 2, and a size of 5 gives 0, which is raised to 1. The high end keeps the
                    // float text, so 25.7 with a point unit gives "25.7" followed by the unit
                    // string.
                    int lowValue = (int) value / 10;
                    if ( lowValue < 1 )
                        lowValue = 1;
                    high = value + size.getUnit().toString();
                    low = lowValue + size.getUnit().toString();
                }
            }
        }
        applyBinStyle(eSpec, null, low, high);
    }
    
    // Only for scatterplot, put it to low lighting
    public static void updatePointStyle( boolean visible, ElementSpecification eSpec )
    {
        StyleSpecification sSpec = eSpec.getStyle("");  //(No Style Attribute)
        if (sSpec != null)
        {
            String name = ColorDecoder.getProperStyleColor(sSpec);
            if (name!=null && name.length()>0)
            {
                // Change point color to include opacity
                if (visible)
                {
                    sSpec.setColor(ColorDecoder.getColor(name));
                }
                else
                {
                    // make it invisible
                    sSpec.setColor(ColorDecoder.getColor("transparent"));
                }
                sSpec.setSecondaryColor(ColorDecoder.getColor(name));
            }
        }
    }
    
    /**
     * Convenience Method; Creation of a binning type defaults as aggregate
     * Applies the aesthetics that are associated with bins so that a distinction
     * of data distribution can be made
     * 
     * For scatterplot, use this method to create a default size aesthetic to
     * ElementSpecification specification.  Or default color component aesthetisc
     * @param eSpec
     */
    public static void applyBinStyle(ElementSpecification eSpec, String kAestheticType, String low, String high)
    {
        AestheticSpecification aSpec = 
            (AestheticSpecification) TrinityUtil.findFirstDescendantOfType(eSpec, 
                    (kAestheticType==null?SizeAestheticSpecification.class:ColorComponentAestheticSpecification.class));
        // An element that already has an aesthetic of the requested kind is left unchanged, so
        // repeated binning does not stack aesthetics.
        if ( aSpec != null )
            return ;

        VariableSpecification xVar = eSpec.getX();
        // Without an x variable, no aesthetic is created at all.
        if ( xVar == null )
            return ;
        VariableSpecification vSpec = getFirstVar(xVar);
        
        if( kAestheticType == null )
        {// Size aesthetic
            aSpec = new SizeAestheticSpecification();
            ((SizeAestheticSpecification)aSpec).setLow(new Length(low));
            ((SizeAestheticSpecification)aSpec).setHigh(new Length(high));
        }
        else  if ( kAestheticType!=null)
        {
            // Create the ColorAesthetic
            aSpec = new ColorComponentAestheticSpecification();
            // Any type other than kBrightness, kSaturation included, gives SATURATION. The low and
            // high text must parse as doubles, or NumberFormatException is thrown.
            ColorComponentType compType = kAestheticType.equals(kBrightness)
                                ? ColorComponentType.BRIGHTNESS
                                : ColorComponentType.SATURATION;
            ((ColorComponentAestheticSpecification)aSpec).setType(compType);
            ((ColorComponentAestheticSpecification)aSpec).setLow(new Double(low));
            ((ColorComponentAestheticSpecification)aSpec).setHigh(new Double(high));
            ((ColorComponentAestheticSpecification)aSpec).setAffect(ColorAffectType.BOTH);
        }
        
        SummaryStatisticSpecification summarySpec = TrinityUtil.getSummaryStatFor(eSpec);;
        // For code like Gradient color, a statistic specification is needed. 
        //  Note it should be a frequency summary.
        if ( summarySpec == null )
        {// No statistic?  this should have be created during point binning.
            // Or this a normal chart binning, then we need to add
            summarySpec = new SummaryStatisticSpecification(SummaryType.COUNT);
        }
        else
        {// The element keeps its own statistic; the aesthetic gets a copy
            summarySpec = (SummaryStatisticSpecification) summarySpec.clone();
        }

        // Apply settings
        aSpec.setVariable(vSpec);
        aSpec.setSummaryChild(summarySpec);

        eSpec.addAesthetic(aSpec);
        
        // Update the immutable style flags for the applied aesthetic
        int flags = StyleCycleMgr.getImmutables(eSpec);
        if ( flags != 0 )
        {
            if ( kAestheticType == null )
            {// size aesthetic
                // 0x20 is set for a size aesthetic and cleared for a colour aesthetic. When flags
                // are 0, they are left unchanged.
                flags |= 0x20;
            }
            else
            {// Color aesthetic
                flags &= ~0x20;
            }
            StyleCycleMgr.setImmutables(eSpec, flags, true);
        }
    }
    
    protected static void removeSizeOrColor(ElementSpecification eSpec)
        throws VisualizationException
    {
        if ( eSpec == null || eSpec.getTop() == null )
            return ;
        
        VisualizationSpecification vSpec = eSpec.getTop();

        // Update legend stuff
        AestheticSpecification[] specs = (AestheticSpecification[]) 
                eSpec.findDescendantsOfType(SizeAestheticSpecification.class);
            for ( AestheticSpecification s : specs )
            {
                RemoveTargetAction ra = new RemoveTargetAction(s);
                ra.modify(vSpec);
            }
                
        // remove the legend for color
         specs = (AestheticSpecification[]) eSpec.findDescendantsOfType(ColorComponentAestheticSpecification.class);
         if( specs.length > 0 )
         {
             for ( AestheticSpecification s : specs )
             {
                 RemoveTargetAction ra = new RemoveTargetAction(s);
                 ra.modify(vSpec);
             }
             
             // Now moify the style affect for normal binning
             ColorAestheticSpecification[] colorSpec = (ColorAestheticSpecification[]) 
                 eSpec.findDescendantsOfType(ColorAestheticSpecification.class);
             for (ColorAestheticSpecification c : colorSpec)
             {
                 c.setAffect(ColorAffectType.SECONDARY);
             }
         }
    }
    
    /**  Convenience method  Used to find the variable in first on the formula
     * <br> bin(value/0.4)
     * @param vSpec
     * @return
     */
    public static VariableSpecification getFirstVar( VariableSpecification vSpec )
    {
        VariableSpecification var = vSpec;
        if ( vSpec != null && vSpec instanceof ExpressionVariableSpecification )
        {// Check the expression
            final String kSplit = " +/";
            String token = null;
            String value = ((ExpressionVariableSpecification)vSpec).getExpression();
            if ( value != null && value.length() > 0 )
            {
                // The expression is split on space, '+' and '/', and the first token is looked up
                // as a specification id; for example, "a/0.4" looks up "a". The result is cast to
                // VariableSpecification, so an id that names another kind of specification throws
                // ClassCastException.
                StringTokenizer stk = new StringTokenizer(value, kSplit);
                if ( stk.hasMoreTokens())
                {
                    token = stk.nextToken();
                }
                var = 
                    (VariableSpecification)vSpec.getTop().getSpecification(token);
            }
        }
        return var;
    }

    void applyBinStatChange(String value, BinStatisticSpecification statSpec,
            String propertyName)
    {
        // null means removing bin options
        if( value == null )
        {// reset the binCount so that it will be removed when derives the declaration
            // A null value clears every bin count to 0 in place and then returns at the next
            // check. No other property is touched.
            if ( statSpec.getBinCount() != null )
            {
                int[] count = statSpec.getBinCount();
                for (int i=0; i<count.length; i++)
                    count[i] = 0;
                statSpec.setBinCount(count);
            }
        }
        
        if ( value == null || value.length() <= 0  )
            return ;
        
        // Setting the bin location (grid or centroid)
        if( propertyName.equals(kLocation) )
        {
            // Only the exact value "grid" selects GRID. Every other non-empty value selects
            // CENTROID.
            statSpec.setLocation((value.equals(kGrid)?
                            BinLocationType.GRID :BinLocationType.CENTROID));
        }

        // Setting the grid (hex or rectangle)
        else if( propertyName.equals(kGrid) )
        {
            // Only "square" selects SQUARE. Every other non-empty value selects HEX.
            statSpec.setGridType((value.equals(kRectangular)?GridType.SQUARE:GridType.HEX));
        }

        else if( propertyName.equals(kXaxisBins) )
        {
            // Integer.parseInt throws NumberFormatException for text that is not an integer.
            statSpec.setBinCount(new int[]{Integer.parseInt(value)});
        }
        else  if( propertyName.equals(kYaxisBins) )
        {
            // With an existing array, only its first entry is kept and the y count is appended;
            // for example {5,7} with "3" becomes {5,3}. Without an existing array, the y count
            // becomes the only entry.
            if ( statSpec.getBinCount() != null )
                statSpec.setBinCount(new int[]{
                            statSpec.getBinCount()[0],
                            Integer.parseInt(value)});
            else
                statSpec.setBinCount(new int[]{Integer.parseInt(value)});
        }
    }
    
    /**   Checks   if ONE of the selected items in the vSpec is 
     * ElementSpecification.
     * @param vSpec   The visualization containing the object to cross-validate
     * @param selection    The current selection
     * @return      boolean value indicating ElementSpec selected or not.
     */
    protected boolean hasElementSelected(VisualizationSpecification vSpec, ISelection selection)
    {
        boolean elementSelected = false;
        // Ensure there is a selection
        if ( selection.size() > 0 )
        { // is the reference to an ElementSpecification?
            Enumeration<?> e = selection.elements();
            while(e.hasMoreElements())
            {
                VESelectedItem item = (VESelectedItem) e.nextElement();
                String id = item.getName();
                
                // Get the SpecItem
                if(id == null || id.length() == 0 ) continue;
                
                if ( vSpec.getSpecification(id) instanceof ElementSpecification )
                {
                    elementSelected = true;
                    break;
                }
            }
        }
        return elementSelected;
    }
    
    /** 
     * <p>If percent or frequency axis is used, we enable the button. 
     * Otherwise,  the button will be disabled.
     * @param gSpec
     * @return   if the summary stat is frequence based, returns true
     */
    protected boolean hasPercentOrFrequencyAxis(GraphSpecification gSpec)
    {
        boolean isPercent = false;
        // Do this for normal charts only
        ElementSpecification[] eSpecs = 
            (ElementSpecification[]) gSpec.findDescendantsOfType(ElementSpecification.class);
        for ( ElementSpecification eSpec : eSpecs)
        {
            SummaryStatisticSpecification[] statSpecs =
                (SummaryStatisticSpecification[])
                eSpec.findDescendantsOfType(SummaryStatisticSpecification.class);
            if( statSpecs.length > 0)
            {    
                // Only the first summary statistic of each element is checked. One element with a
                // count or percent summary enables the command.
                SummaryType aggStat = statSpecs[0].getMethod();
                if( aggStat == SummaryType.COUNT
                 || aggStat == SummaryType.PERCENT
                 || aggStat == SummaryType.PERCENT_COUNT )
                {
                    isPercent = true;
                    break;
                }
            }
        }
        return isPercent;
    }
    
    
    private void deleteAddSummaryStatistics(ElementSpecification element)
    {
        
        StatisticSpecification[] stats = element.getStatistics();
        
        // 1. find out the summary stat specs to cache them
        ArrayList<SummaryStatisticSpecification> cached = new ArrayList<SummaryStatisticSpecification>();
        for (StatisticSpecification s: stats )
        {
            if ( s instanceof SummaryStatisticSpecification )
                cached.add((SummaryStatisticSpecification)s);
        }
        
        // 2. Remove the summary stat
        for (SummaryStatisticSpecification s : cached )
        {
            ((AbstractSpecification)s.getParent()).remove(s);
        }
        
        // 3. Add the summary stat back
        for (SummaryStatisticSpecification s : cached )
        {
            element.addStatistic(s);
        }
    }
    
    /**
     * Determines if an element is a binned point element by examining
     * if it has BinStatistic specifications.
     * 
     * @param pointSpec   Point Specification
     * @return   boolean true if the element is binned.
     */
    private boolean isPointBinned( PointSpecification pointSpec )
    {
        boolean binned = false;
        // The whole visualization is searched, and a bin statistic counts only when its nearest
        // element ancestor is this very point.
        BinStatisticSpecification[] binSpecs = (BinStatisticSpecification[])
            pointSpec.getTop().findDescendantsOfType(
                BinStatisticSpecification.class);
        for ( BinStatisticSpecification bs : binSpecs)
        {
            // Make sure the bin element is on the point
            ElementSpecification es = (ElementSpecification)bs.
                    findAncestorOfType(ElementSpecification.class);
            if ( es == pointSpec )
            {
                binned = true;
                break;
            }
        }
        return binned;
    }
}
